package com.obronix.livechat.GoogleResponse;

import java.util.List;

/**
 * The call history server's answer: the profile's video calls, newest first.
 */
public class VideoCallHistory {
    public boolean success;
    public List<Datum> data;

    public static class Datum {
        public String name;
        public String nickname;
        public String calldatetime;
    }
}

/*
 * Mirrors the chat history JSON; each Datum has the same ten string fields, in the same order, as
 * ChatModal's constructor.
 */
package com.obronix.livechat.GoogleResponse;

import java.util.List;

/**
 * The chat history server's answer: the profile's chat rooms.
 */
public class GetAllChatHistoryResponse {
    public List<Datum> data;

    public static class Datum {
        public String chatroomid;
        public String roomcreatorprofileid;
        public String roomjoinprofileid;
        public String chatmessage;
        public String chatdatetime;
        public String name;
        public String nickname;
        public String profilepic;
        public String unread;
        public String status;
    }
}

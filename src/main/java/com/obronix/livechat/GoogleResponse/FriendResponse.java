/*
 * Mirrors the friends server's JSON: a data list of follow rows, each carrying the other profile's
 * fields in the same order that FriendModal's constructor takes them.
 */
package com.obronix.livechat.GoogleResponse;

import java.util.List;

/**
 * The friends server's answer: the follow rows of the profile, each with the other profile's
 * fields.
 */
public class FriendResponse {
    public List<Datum> data;

    public static class Datum {
        public String profileid;
        public String deviceid;
        public String gender;
        public String dob;
        public String location;
        /**
         * age is an int here but a String in FriendModal, so it must be converted when one is
         * built from the other.
         */
        public int age;
        public String mobile;
        public String facebookid;
        public String email;
        public String nickname;
        public String name;
        public String profilepic;
        public String usertype;
        public String about;
        public String referencecode;
        public String status;
        public String vipstatus;
        public int friendstatus;
        public String totalStar;
        public String sprofileid;
        public String rprofileid;
    }
}

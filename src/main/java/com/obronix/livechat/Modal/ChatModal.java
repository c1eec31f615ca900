/*
 * Holds one chat history row as ten strings, filled by position through the constructor. Since
 * every parameter is a String, passing them in the wrong order still compiles and only shows up as
 * wrong text on screen.
 */
package com.obronix.livechat.Modal;

/**
 * One chat room in the chat history list.
 */
public class ChatModal {
    public String chatroomid;
    public String roomcreatorprofileid;
    public String roomjoinprofileid;
    public String chatmessage;
    public String chatdatetime;
    /**
     * ChatAdpater treats an empty or "null" name as missing and shows nickname instead; name
     * itself must not be null there.
     */
    public String name;
    public String nickname;
    public String profilepic;
    public String unread;
    public String status;

    public ChatModal(String chatroomid, String roomcreatorprofileid, String roomjoinprofileid, String chatmessage, String chatdatetime, String name, String nickname, String profilepic, String unread, String status) {
        this.chatroomid = chatroomid;
        this.roomcreatorprofileid = roomcreatorprofileid;
        this.roomjoinprofileid = roomjoinprofileid;
        this.chatmessage = chatmessage;
        this.chatdatetime = chatdatetime;
        this.name = name;
        this.nickname = nickname;
        this.profilepic = profilepic;
        this.unread = unread;
        this.status = status;
    }
}

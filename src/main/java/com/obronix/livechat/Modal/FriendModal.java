/*
 * Holds one friend as twenty strings and one int, filled by a 21-argument constructor that takes
 * them by position. Because every field except friendstatus is a string, swapped arguments compile
 * without complaint. AdpFriend reads only name, age and location.
 */
package com.obronix.livechat.Modal;

/**
 * One friend in the friends list; friendstatus is that of the follow row.
 */
public class FriendModal {
    public String profileid;
    public String deviceid;
    public String gender;
    public String dob;
    public String location;
    /**
     * A String here, unlike FriendResponse's int age, so AdpFriend can set it as text directly.
     */
    public String age;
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

    /**
     * Parameter order matches the field order above and the fields of FriendResponse.Datum.
     */
    public FriendModal(String profileid, String deviceid, String gender, String dob, String location, String age, String mobile, String facebookid, String email, String nickname, String name, String profilepic, String usertype, String about, String referencecode, String status, String vipstatus, int friendstatus, String totalStar, String sprofileid, String rprofileid) {
        this.profileid = profileid;
        this.deviceid = deviceid;
        this.gender = gender;
        this.dob = dob;
        this.location = location;
        this.age = age;
        this.mobile = mobile;
        this.facebookid = facebookid;
        this.email = email;
        this.nickname = nickname;
        this.name = name;
        this.profilepic = profilepic;
        this.usertype = usertype;
        this.about = about;
        this.referencecode = referencecode;
        this.status = status;
        this.vipstatus = vipstatus;
        this.friendstatus = friendstatus;
        this.totalStar = totalStar;
        this.sprofileid = sprofileid;
        this.rprofileid = rprofileid;
    }
}

/*
 * Holds a user's profile and session token. Only type and userpic have setters; every other field
 * is read-only to code outside the class.
 */
package com.landelia.artist.bean;

import java.io.Serializable;

/**
 * A user. type: 0 visitor, 1 admin, 2 child student, 3 high-school student, 4 teacher, 5 junior
 * member. token is the session the server gave at login or registration.
 */
public class User implements Serializable {
    private int id;
    private int type;
    private int age;
    private String phone;
    private String username;
    private String nickname;
    private String sex;
    private String wxusername;
    private String wxnumbser;
    private String userpic;
    /**
     * LoginActivity.loginSuccess puts this into OkGo's common "token" header, which is sent with
     * later requests.
     */
    private String token;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /**
     * type takes the codes listed in the class comment; this setter does not check the range.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getAge() {
        return age;
    }

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getWxusername() {
        return wxusername;
    }

    public String getWxnumbser() {
        return wxnumbser;
    }

    public String getUserpic() {
        return userpic;
    }

    /**
     * One of only two setters; changing the picture does not change the stored JSON copy of the
     * user.
     */
    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public String getToken() {
        return token;
    }
}

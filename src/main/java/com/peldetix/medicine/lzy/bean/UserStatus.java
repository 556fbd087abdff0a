package com.peldetix.medicine.lzy.bean;

/**
 * The "success" object of /user/session, read with fastjson.
 */
public class UserStatus {
    /**
     * Null when the "success" object has no user.
     */
    User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}

package com.peldetix.medicine.lzy.bean;

import java.io.Serializable;

/**
 * A staff member of the pharmacy, read with fastjson from /pharmacy/staffs and passed to
 * DoctorInfoActivity as the Serializable extra "doctor". createTime keeps the JSON text of the
 * server's [yyyy,M,d,H,m,s] array.
 */
public class DoctorBean implements Serializable {
    String id;
    String name;
    String mobile;
    /**
     * This is the array's JSON text, not a date. Parse it before showing or comparing.
     */
    String createTime;
    /**
     * ImageID implements Serializable so this bean can go in an Intent. Any new field must be
     * Serializable too.
     */
    User.ImageID portrait;
    boolean disabled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public User.ImageID getPortrait() {
        return portrait;
    }

    public void setPortrait(User.ImageID portrait) {
        this.portrait = portrait;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}

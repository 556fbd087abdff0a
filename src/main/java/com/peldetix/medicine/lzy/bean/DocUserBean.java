package com.peldetix.medicine.lzy.bean;

/**
 * A user not yet on this pharmacy's staff, read with fastjson from /pharmacy/staffs
 * (isOnDuty=false); its id is the userID that bindDoctor sends.
 */
public class DocUserBean {
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

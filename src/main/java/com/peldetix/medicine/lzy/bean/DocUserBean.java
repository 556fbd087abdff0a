package com.peldetix.medicine.lzy.bean;

/**
 * A user not yet on this pharmacy's staff, read with fastjson from /pharmacy/staffs
 * (isOnDuty=false); its id is the userID that bindDoctor sends.
 */
public class DocUserBean {
    /**
     * Sent as userID when the user is added to the staff.
     */
    String id;
    String name;
    /**
     * Shown as the phone in ShopDoctorListAdapter.
     */
    String mobile;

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
}

/*
 * Parcelable holder for the current pharmacy: the parcel constructor and writeToParcel move all
 * ten fields in one fixed order, and CREATOR rebuilds an instance from a parcel. The getters and
 * setters only read and write fields, and staffCount has a setter but no getter.
 */
package com.peldetix.medicine.lzy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The current pharmacy, read with fastjson from /pharmacy. fastjson keeps the JSON text of
 * non-string values in the String fields: logo holds {"id":..,"ext":..} and the times hold [H,m].
 */
public class PharmacyBean implements Parcelable {
    String id;
    String name;
    String address;
    String logo;
    String openTime;
    String closeTime;
    boolean disable;
    /**
     * The counts are text, so they cross the parcel with writeString, which also carries a null
     * value through the round trip.
     */
    String orderCount;
    String memberCount;
    String staffCount;

    public PharmacyBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding, removing or moving a field on only
     * one side shifts every later read, so values land in the wrong fields or the boolean byte is
     * taken from string data.
     */
    protected PharmacyBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        address = in.readString();
        logo = in.readString();
        openTime = in.readString();
        closeTime = in.readString();
        // The flag travels as a single byte: true is written as 1 and false as 0, and any nonzero
        // byte reads back as true.
        disable = in.readByte() != 0;
        orderCount = in.readString();
        memberCount = in.readString();
        staffCount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(logo);
        dest.writeString(openTime);
        dest.writeString(closeTime);
        // This byte must stay between closeTime and orderCount to match the read in the parcel
        // constructor.
        dest.writeByte((byte) (disable ? 1 : 0));
        dest.writeString(orderCount);
        dest.writeString(memberCount);
        dest.writeString(staffCount);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to unparcel the class; newArray
     * supplies typed arrays for parcelled lists and arrays.
     */
    public static final Creator<PharmacyBean> CREATOR = new Creator<PharmacyBean>() {
        @Override
        public PharmacyBean createFromParcel(Parcel in) {
            return new PharmacyBean(in);
        }

        @Override
        public PharmacyBean[] newArray(int size) {
            return new PharmacyBean[size];
        }
    };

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public void setStaffCount(String staffCount) {
        this.staffCount = staffCount;
    }
}

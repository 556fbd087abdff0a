package com.peldetix.medicine.lzy.bean;

import java.util.List;

/**
 * A paid order, read with fastjson from /pharmacy/orders and /pharmacy/order. id is a number in
 * text; createAt is the server's [yyyy,M,d,H,m,s] array.
 */
public class OrderMangerBean {
    /**
     * A number in text, so compare it as a number, not as a string.
     */
    String id;
    Person staff;
    Person customer;
    /**
     * Both amounts are text.
     */
    String payment;
    String couponDiscount;
    /**
     * Index 0 is the year and 1 the month, counted from 1, then day, hour, minute and second. Each
     * element is text.
     */
    String[] createAt;
    /**
     * One MyOrderItem per line of the order.
     */
    List<MyOrderItem> items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Person getStaff() {
        return staff;
    }

    public void setStaff(Person staff) {
        this.staff = staff;
    }

    public Person getCustomer() {
        return customer;
    }

    public void setCustomer(Person customer) {
        this.customer = customer;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(String couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public String[] getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String[] createAt) {
        this.createAt = createAt;
    }

    public List<MyOrderItem> getItems() {
        return items;
    }

    public void setItems(List<MyOrderItem> items) {
        this.items = items;
    }

    /**
     * The staff member who took the order, or its customer.
     */
    public static class Person {
        String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

/*
 * xUtils maps each annotated field to a column of hand_order_list; the public no-argument
 * constructor lets it create a row object before it fills the fields from a query.
 */
package com.peldetix.medicine.lzy.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Row type of the xUtils table hand_order_list: one held order, whose lines are the HandItemBean
 * rows with the same link_id.
 */
@Table(name = "hand_order_list")
public class HandOrderBean {
    public HandOrderBean() {
    }

    /**
     * Row key generated by the database on insert; it has no getter or setter, and the tie to the
     * HandItemBean rows is linkId.
     */
    @Column(autoGen = true, isId = true, name = "id")
    int autoId;
    @Column(name = "link_id")
    String linkId;
    /**
     * Subtotal and item count are kept as text, like the prices in the other beans.
     */
    @Column(name = "sub_price")
    String subPrice;
    @Column(name = "create_time")
    String createTime;
    @Column(name = "sub_num")
    String subNum;

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getSubPrice() {
        return subPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSubNum() {
        return subNum;
    }

    public void setSubPrice(String subPrice) {
        this.subPrice = subPrice;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setSubNum(String subNum) {
        this.subNum = subNum;
    }
}

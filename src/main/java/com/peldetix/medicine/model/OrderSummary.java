package com.peldetix.medicine.model;

import java.util.List;

/**
 * One paid summary with its goods, as OrderDataHelper flattens it.
 */
public class OrderSummary {
    String id;
    /**
     * Kept as text, not parsed into a number.
     */
    String totalPrice;
    String status;
    List<OrderGoodsItem> orderDetailList;

    public String getId() {
        return id;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the list itself, so changes to it change the summary.
     */
    public List<OrderGoodsItem> getOrderDetailList() {
        return orderDetailList;
    }
}

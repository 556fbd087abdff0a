package com.peldetix.medicine.model;

/**
 * The pay row that closes a summary's block in OrderDataHelper's list.
 */
public class OrderPayInfo {
    String id;
    /**
     * Kept as text, so no arithmetic or rounding happens on it here.
     */
    String totalAmount;
    String status;

    public void setId(String id) {
        this.id = id;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

package com.peldetix.medicine.model;

/**
 * The header row of one sub-order in OrderDataHelper's list.
 */
public class GoodsOrderInfo {
    /**
     * Only setters are declared. The fields stay package-visible for readers in this package.
     */
    String orderCode;
    String shopName;
    String status;

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

package com.peldetix.medicine.lzy.bean;

import java.util.List;

/**
 * A titled group of order items with its summed price, as MyOrderAdapter shows it.
 */
public class OrderSummaryBean {
    /**
     * This class has getters only and no setters.
     */
    String titleName;
    /**
     * Text, shown as given.
     */
    String summaryPrice;
    List<OrderItemBean> orderItemList;

    public String getTitleName() {
        return titleName;
    }

    public String getSummaryPrice() {
        return summaryPrice;
    }

    public List<OrderItemBean> getOrderItemList() {
        return orderItemList;
    }
}

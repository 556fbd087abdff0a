package com.peldetix.medicine.model;

/**
 * One goods line of an OrderSummary; order is the sub-order it belongs to and orderid the id of
 * the summary, stamped by OrderDataHelper.
 */
public class OrderGoodsItem {
    Order order;
    /**
     * Not part of the goods data itself; it points back to the summary this line was taken from.
     */
    String orderid;

    public Order getOrder() {
        return order;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    /**
     * Carries the same three fields that GoodsOrderInfo is given.
     */
    public static class Order {
        String orderCode;
        String shopName;
        String status;

        public String getOrderCode() {
            return orderCode;
        }

        public String getShopName() {
            return shopName;
        }

        public String getStatus() {
            return status;
        }
    }
}

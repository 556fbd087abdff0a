/*
 * Holds an id string and a list of OrderSummaryBean, with no accessors.
 */
package com.peldetix.medicine.lzy.bean;

import java.util.List;

public class OrderAllBean {
    String orderAllId;

    List<OrderSummaryBean> orderSummaryBeanList;


}

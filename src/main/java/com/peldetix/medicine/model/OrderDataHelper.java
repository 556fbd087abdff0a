/*
 * Flattens order summaries into one mixed list for display. For each summary, its detail items are
 * grouped by order code. Each group adds a GoodsOrderInfo header followed by that group's items. A
 * closing OrderPayInfo carries the summary's total, status and id. Every item is also tagged with
 * its summary's id.
 */
package com.peldetix.medicine.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderDataHelper {
    public static List<Object> getDataAfterHandle(List<OrderSummary> resultList) {
        List<Object> dataList = new ArrayList<>();
        for (OrderSummary orderSummary : resultList) {
            OrderPayInfo orderPayInfo = new OrderPayInfo();
            orderPayInfo.setTotalAmount(orderSummary.getTotalPrice());
            orderPayInfo.setStatus(orderSummary.getStatus());
            orderPayInfo.setId(orderSummary.getId());
            List<OrderGoodsItem> orderDetailList = orderSummary.getOrderDetailList();
            // HashMap keeps no insertion order, so the groups within one summary can come out in
            // any order, not input order.
            Map<String, List<OrderGoodsItem>> orderGoodsMap = new HashMap<>();
            Map<String, GoodsOrderInfo> orderInfoMap = new HashMap<>();
            for (OrderGoodsItem orderGoodsItem : orderDetailList) {
                String orderCode = orderGoodsItem.getOrder().getOrderCode();
                // This changes the caller's item objects, not copies.
                orderGoodsItem.setOrderid(orderSummary.getId());
                List<OrderGoodsItem> goodsList = orderGoodsMap.get(orderCode);
                if (goodsList == null) {
                    goodsList = new ArrayList<>();
                    orderGoodsMap.put(orderCode, goodsList);
                }
                goodsList.add(orderGoodsItem);
                GoodsOrderInfo orderInfo = orderInfoMap.get(orderCode);
                // The header is built from the first item seen for each code; later items with the
                // same code don't change its shop name or status.
                if (orderInfo == null) {
                    GoodsOrderInfo newOrderInfo = new GoodsOrderInfo();
                    newOrderInfo.setOrderCode(orderCode);
                    newOrderInfo.setShopName(orderGoodsItem.getOrder().getShopName());
                    newOrderInfo.setStatus(orderGoodsItem.getOrder().getStatus());
                    orderInfoMap.put(orderCode, newOrderInfo);
                }
            }

            Set<String> keySet = orderGoodsMap.keySet();
            // Example: items with codes A, B, A give header A, item 1, item 3, header B, item 2
            // (or the B group first), then the pay info.
            for (String orderCode : keySet) {
                dataList.add(orderInfoMap.get(orderCode));
                dataList.addAll(orderGoodsMap.get(orderCode));
            }
            dataList.add(orderPayInfo);
        }
        return dataList;
    }
}

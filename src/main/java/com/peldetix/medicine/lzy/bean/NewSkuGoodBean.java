package com.peldetix.medicine.lzy.bean;

import com.peldetix.medicine.lzy.widget.sku.SKUBean;

/**
 * A SKU of one product, read with fastjson from /pharmacy/skus for GoodSkuAdapter; the
 * endpoint sends the same SKU shape as for SKUBean.
 */
public class NewSkuGoodBean extends SKUBean {
}

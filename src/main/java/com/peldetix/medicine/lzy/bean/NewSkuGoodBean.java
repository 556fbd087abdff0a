package com.peldetix.medicine.lzy.bean;

/**
 * A SKU of one product, read with fastjson from /pharmacy/skus for GoodSkuAdapter; no
 * code reads a member of it yet.
 */
public class NewSkuGoodBean {
}

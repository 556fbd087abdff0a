package com.peldetix.medicine.lzy.bean;

/**
 * A catalogue product, read with fastjson from /pharmacy/products for GoodAddAdapter; the
 * endpoint sends the same product shape as for GoodManagerBean.
 */
public class GoodAddBean extends GoodManagerBean {
}

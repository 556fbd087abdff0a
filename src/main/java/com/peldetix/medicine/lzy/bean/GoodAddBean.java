package com.peldetix.medicine.lzy.bean;

/**
 * A catalogue product, read with fastjson from /pharmacy/products for GoodAddAdapter;
 * no code reads a member of it yet.
 */
public class GoodAddBean {
}

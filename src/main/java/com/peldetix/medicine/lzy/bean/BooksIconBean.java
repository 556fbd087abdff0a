package com.peldetix.medicine.lzy.bean;

/**
 * A topic of one section, read with fastjson from /topics for BooksIconAdapter; no code
 * reads a member of it yet.
 */
public class BooksIconBean {
}

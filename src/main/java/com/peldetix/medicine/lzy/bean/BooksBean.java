package com.peldetix.medicine.lzy.bean;

/**
 * A section of the knowledge base, read with fastjson from /sections for BooksAdapter;
 * no code reads a member of it yet.
 */
public class BooksBean {
}

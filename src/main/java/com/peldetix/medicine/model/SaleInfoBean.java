package com.peldetix.medicine.model;

/**
 * A row of MoneyAdapter's sales list; the adapter binds no data yet, so it has no members.
 */
public class SaleInfoBean {
}

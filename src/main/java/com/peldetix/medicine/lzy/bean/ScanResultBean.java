package com.peldetix.medicine.lzy.bean;

/**
 * The text of a scanned QR code, {"key":"shoppingList","value":"<token>"}, read with fastjson.
 */
public class ScanResultBean {
    /**
     * Check that key equals "shoppingList" before using value. Any other code gives another key,
     * or null.
     */
    String key;
    /**
     * The token redeemed through /pharmacy/shopping_list/redeem.
     */
    String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

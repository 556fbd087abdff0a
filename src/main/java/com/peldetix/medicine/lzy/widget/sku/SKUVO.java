package com.peldetix.medicine.lzy.widget.sku;

/**
 * One spec value under its spec key, used to gather the values of each key.
 */
public class SKUVO {

    private int id;
    private String title;
    private String value;

    /**
     * The values are set only here; there are no setters.
     */
    public SKUVO(int id, String title, String value) {
        this.id = id;
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}

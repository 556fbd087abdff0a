package com.peldetix.medicine.lzy.widget.sku;

/**
 * One spec of a SKU, as the server sends it: e.g. keyID 3, keyName "颜色", value "红".
 */
public class SpecBean {

    /**
     * keyID, keyName and value give one spec of a SKU; several SpecBeans can share a keyID with
     * different values.
     */
    private int keyID;
    private String keyName;
    private String value;

    public int getKeyID() {
        return keyID;
    }

    public void setKeyID(int keyID) {
        this.keyID = keyID;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

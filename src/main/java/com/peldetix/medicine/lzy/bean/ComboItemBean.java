/*
 * Plain data holder for four string fields of a combo item, each with a getter and a setter, plus
 * a toString that lists all four values.
 */
package com.peldetix.medicine.lzy.bean;

public class ComboItemBean {
    String comboUrl;
    String skusName;
    /**
     * Inventory is kept as a String, so callers must parse it before doing arithmetic.
     */
    String combo_sku_inventory;

    String combo_spec;

    public String getComboUrl() {
        return comboUrl;
    }

    public void setComboUrl(String comboUrl) {
        this.comboUrl = comboUrl;
    }

    public String getSkusName() {
        return skusName;
    }

    public void setSkusName(String skusName) {
        this.skusName = skusName;
    }

    public String getCombo_sku_inventory() {
        return combo_sku_inventory;
    }

    public void setCombo_sku_inventory(String combo_sku_inventory) {
        this.combo_sku_inventory = combo_sku_inventory;
    }

    public String getCombo_spec() {
        return combo_spec;
    }

    public void setCombo_spec(String combo_spec) {
        this.combo_spec = combo_spec;
    }

    /**
     * Each value is quoted, and Java string concatenation prints any null field as null.
     */
    @Override
    public String toString() {
        return "ComboItemBean{" +
                "comboUrl='" + comboUrl + '\'' +
                ", skusName='" + skusName + '\'' +
                ", combo_sku_inventory='" + combo_sku_inventory + '\'' +
                ", combo_spec='" + combo_spec + '\'' +
                '}';
    }
}

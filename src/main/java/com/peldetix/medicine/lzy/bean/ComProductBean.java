/*
 * Data holder for one part of a combo line in an order; MyOrderItem.Item lists these in skus.
 * Prices stay as the server's text, so they must be parsed before any sum or comparison.
 */
package com.peldetix.medicine.lzy.bean;

import java.util.List;

/**
 * One SKU inside a combo of an order: its own sales price and its share of the combo price.
 */
public class ComProductBean {
    String name;
    String salesPrice;
    /**
     * Beside salesPrice, which is this SKU's price on its own, this is the amount it counts for
     * inside the combo.
     */
    String comboPrice;
    User.ImageID image;
    List<Spec> specs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(String salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getComboPrice() {
        return comboPrice;
    }

    public void setComboPrice(String comboPrice) {
        this.comboPrice = comboPrice;
    }

    public User.ImageID getImage() {
        return image;
    }

    public void setImage(User.ImageID image) {
        this.image = image;
    }

    public List<Spec> getSpecs() {
        return specs;
    }

    public void setSpecs(List<Spec> specs) {
        this.specs = specs;
    }

    /**
     * Only the value text of each spec is kept; any other keys of a spec object have no field here
     * and are dropped when read.
     */
    public static class Spec {
        String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}

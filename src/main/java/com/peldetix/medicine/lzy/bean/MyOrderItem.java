/*
 * Nested holders for one order line: the line carries a quantity and an Item, a combo Item lists
 * its parts as ComProductBean in skus, and a single SKU describes itself through specs. Each list
 * field is set only when the item's JSON has that key, so either one may be null.
 */
package com.peldetix.medicine.lzy.bean;

import java.util.List;

/**
 * One line of an OrderMangerBean: a quantity and its item, a SKU ("sku") or a combo whose parts
 * are in skus.
 */
public class MyOrderItem {
    /**
     * Kept as the server's text; a line total of price times quantity needs both values parsed
     * first.
     */
    String quantity;
    Item item;

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public static class Item {
        /**
         * Kind of the item as sent; which of specs and skus holds data depends on it.
         */
        String type;
        String name;
        String salesPrice;
        User.ImageID image;
        List<Specs> specs;
        /**
         * Parts of a combo, each with its own sales and combo price, read into the same
         * ComProductBean used elsewhere for combo parts.
         */
        List<ComProductBean> skus;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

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

        public User.ImageID getImage() {
            return image;
        }

        public void setImage(User.ImageID image) {
            this.image = image;
        }

        public List<Specs> getSpecs() {
            return specs;
        }

        public void setSpecs(List<Specs> specs) {
            this.specs = specs;
        }

        public List<ComProductBean> getSkus() {
            return skus;
        }

        public void setSkus(List<ComProductBean> skus) {
            this.skus = skus;
        }

        /**
         * Same single-value shape as ComProductBean.Spec, but a distinct type, so a list of one
         * cannot be assigned to a field of the other.
         */
        public static class Specs {
            String value;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}

/*
 * Holder for one redeemed line: a quantity and an Item, whose ComboItem subclass reuses every Item
 * field for the parts of a combo. Because ComboItem extends Item, a part has the same fields as
 * the line's own item, so one JSON shape is read at both levels.
 */
package com.peldetix.medicine.lzy.bean;

import com.peldetix.medicine.lzy.widget.sku.SpecBean;

import java.util.List;

/**
 * One line of a redeemed shopping list, read with fastjson from /pharmacy/shopping_list/redeem:
 * a quantity and its item, a SKU or a combo whose parts are in skus.
 */
public class QRMedicineBean {
    /**
     * Quantity as sent by redeem, in text; multiplying by salesPrice or comparing with inventory
     * needs both values parsed.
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
        String type;
        String id;
        String name;
        /**
         * Stock count as text; this holder does not compare it with quantity.
         */
        String inventory;
        String salesPrice;
        String productID;
        User.ImageID image;
        /**
         * Specs use the SKU widget's SpecBean, unlike MyOrderItem, which has its own single-value
         * Specs type.
         */
        List<SpecBean> specs;
        /**
         * Typed as ComboItem so that fastjson builds each part with all the Item fields; when the
         * JSON has no skus key the field stays null.
         */
        List<ComboItem> skus;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInventory() {
            return inventory;
        }

        public void setInventory(String inventory) {
            this.inventory = inventory;
        }

        public String getSalesPrice() {
            return salesPrice;
        }

        public void setSalesPrice(String salesPrice) {
            this.salesPrice = salesPrice;
        }

        public String getProductID() {
            return productID;
        }

        public void setProductID(String productID) {
            this.productID = productID;
        }

        public User.ImageID getImage() {
            return image;
        }

        public void setImage(User.ImageID image) {
            this.image = image;
        }

        public List<SpecBean> getSpecs() {
            return specs;
        }

        public void setSpecs(List<SpecBean> specs) {
            this.specs = specs;
        }

        public List<ComboItem> getSkus() {
            return skus;
        }

        public void setSkus(List<ComboItem> skus) {
            this.skus = skus;
        }

        /**
         * One SKU inside a combo: the same fields as an item of the list.
         */
        public static class ComboItem extends Item {
        }
    }
}

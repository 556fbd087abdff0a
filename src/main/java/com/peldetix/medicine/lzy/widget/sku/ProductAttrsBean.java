/*
 * Plain data holder with no logic of its own: each field is read and written only through its
 * accessor, and nothing is checked or defaulted. The picker's data is two lists: attribute groups,
 * each with an id, a name and its values, and SKUs, each with a name, price, cover and one
 * ProductInfoBean per group it has a value in.
 */
package com.peldetix.medicine.lzy.widget.sku;

import java.util.List;

/**
 * What the SKU picker shows: the attribute groups with their values, and the SKUs in stock with
 * the value they have in each group.
 */
public class ProductAttrsBean {

    /**
     * Stays null until set; callers must handle a missing list themselves.
     */
    private List<AttributesBean> attributes;
    /**
     * One entry per SKU that is in stock.
     */
    private List<StockProductBean> stockProduct;

    public List<AttributesBean> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<AttributesBean> attributes) {
        this.attributes = attributes;
    }

    public List<StockProductBean> getStockProduct() {
        return stockProduct;
    }

    public void setStockProduct(List<StockProductBean> stockProduct) {
        this.stockProduct = stockProduct;
    }

    /**
     * One attribute group, e.g. colour, with its values.
     */
    public static class AttributesBean {
        /**
         * The group's id; ProductInfoBean carries a tabID for the group a SKU's value belongs to.
         */
        private int tabID;
        private String tabName;
        /**
         * The group's selectable values, kept as display strings.
         */
        private List<String> attributesItem;

        public int getTabID() {
            return tabID;
        }

        public void setTabID(int tabID) {
            this.tabID = tabID;
        }

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public List<String> getAttributesItem() {
            return attributesItem;
        }

        public void setAttributesItem(List<String> attributesItem) {
            this.attributesItem = attributesItem;
        }
    }

    /**
     * One SKU.
     */
    public static class StockProductBean {
        private String productSKUID;
        private String productName;
        /**
         * The price is kept as text, so it is shown as given and never parsed or rounded here.
         */
        private String productPrice;
        private String productCover;
        /**
         * One entry per attribute group in which this SKU has a value; null until set.
         */
        private List<ProductInfoBean> productInfo;

        public void setProductSKUID(String productSKUID) {
            this.productSKUID = productSKUID;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getProductCover() {
            return productCover;
        }

        public void setProductCover(String productCover) {
            this.productCover = productCover;
        }

        public List<ProductInfoBean> getProductInfo() {
            return productInfo;
        }

        public void setProductInfo(List<ProductInfoBean> productInfo) {
            this.productInfo = productInfo;
        }

        /**
         * The SKU's value in one attribute group.
         */
        public static class ProductInfoBean {
            /**
             * The id of the group this value belongs to, the same kind of id as
             * AttributesBean.tabID.
             */
            private int tabID;
            private String tabName;
            /**
             * The value's text within that group, the kind of string a group lists in
             * attributesItem.
             */
            private String tabValue;

            public int getTabID() {
                return tabID;
            }

            public void setTabID(int tabID) {
                this.tabID = tabID;
            }

            public void setTabName(String tabName) {
                this.tabName = tabName;
            }

            public String getTabValue() {
                return tabValue;
            }

            public void setTabValue(String tabValue) {
                this.tabValue = tabValue;
            }
        }
    }
}

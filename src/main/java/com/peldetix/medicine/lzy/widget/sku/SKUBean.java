/*
 * Holds one stock-keeping unit record as plain fields, each with a getter and a setter. The fields
 * cover identity, product link, pricing and stock, shelf and prescription flags, an image, a
 * creation stamp, a spec list and a nested OrderItemBean. Nothing here is validated or converted:
 * setters store what they are given, and getters return the same references.
 */
package com.peldetix.medicine.lzy.widget.sku;

import com.peldetix.medicine.lzy.bean.OrderItemBean;

import java.util.List;

public class SKUBean {

    /**
     * Every field except sku and specs has package access, so classes in this package can read and
     * write them without the accessors.
     */
    String type;
    private OrderItemBean sku;
    private List<SpecBean> specs;
    String id;
    String name;
    String updateAt;
    /**
     * Inventory, sales volume, sales price and threshold are kept as text, and nothing in this
     * class parses them into numbers.
     */
    String inventory;
    String salesVolume;
    String productID;
    String salesPrice;
    String threshold;
    String barCode;
    String pharmacyID;
    /**
     * These three flags are false until a setter changes them.
     */
    boolean inStock;
    boolean prescription;
    boolean onShelf;
    ImageBean image;
    String productName;
    /**
     * Stored as an array of strings rather than a single value.
     */
    String[] createAt;

    public OrderItemBean getSku() {
        return sku;
    }

    public void setSku(OrderItemBean sku) {
        this.sku = sku;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this bean's specs.
     */
    public List<SpecBean> getSpecs() {
        return specs;
    }

    public void setSpecs(List<SpecBean> specs) {
        this.specs = specs;
    }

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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(String salesVolume) {
        this.salesVolume = salesVolume;
    }

    public String getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(String salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String[] getCreateAt() {
        // Returns the stored array itself, so a caller's edits to it appear in this bean.
        return createAt;
    }

    public void setCreateAt(String[] createAt) {
        this.createAt = createAt;
    }

    public String getThreshold() {
        return threshold;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getPharmacyID() {
        return pharmacyID;
    }

    public void setPharmacyID(String pharmacyID) {
        this.pharmacyID = pharmacyID;
    }

    public boolean isInStock() {
        return inStock;
    }

    public void setInStock(boolean inStock) {
        this.inStock = inStock;
    }

    public boolean isPrescription() {
        return prescription;
    }

    public void setPrescription(boolean prescription) {
        this.prescription = prescription;
    }

    public boolean isOnShelf() {
        return onShelf;
    }

    public void setOnShelf(boolean onShelf) {
        this.onShelf = onShelf;
    }

    public ImageBean getImage() {
        return image;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

}

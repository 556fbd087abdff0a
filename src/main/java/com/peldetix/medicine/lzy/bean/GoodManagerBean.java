/*
 * Holder for one stock product with its price range; GoodAddBean extends it with nothing added, so
 * a field added here is read for both product lists.
 */
package com.peldetix.medicine.lzy.bean;

/**
 * A product in the pharmacy's stock, read with fastjson from /pharmacy/products. Prices are kept
 * as the text the server sends.
 */
public class GoodManagerBean {
    String id;
    String name;
    String brandName;
    /**
     * Brand logo in the shared {id, ext} shape; ImageUtils.getImgUrl turns that pair into a URL.
     */
    User.ImageID brandLogoImage;
    /**
     * Both ends of the price range are kept as sent; nothing here parses them or checks that the
     * minimum is not above the maximum.
     */
    String maxSalesPrice;
    String minSalesPrice;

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

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public User.ImageID getBrandLogoImage() {
        return brandLogoImage;
    }

    public void setBrandLogoImage(User.ImageID brandLogoImage) {
        this.brandLogoImage = brandLogoImage;
    }

    public String getMaxSalesPrice() {
        return maxSalesPrice;
    }

    public void setMaxSalesPrice(String maxSalesPrice) {
        this.maxSalesPrice = maxSalesPrice;
    }

    public String getMinSalesPrice() {
        return minSalesPrice;
    }

    public void setMinSalesPrice(String minSalesPrice) {
        this.minSalesPrice = minSalesPrice;
    }
}

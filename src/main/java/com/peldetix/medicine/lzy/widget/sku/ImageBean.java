package com.peldetix.medicine.lzy.widget.sku;

/**
 * An uploaded image, named by its id and extension (see ImageUtils.getImgUrl).
 */
public class ImageBean {

    /**
     * The id and ext together give the image URL through ImageUtils.getImgUrl(id, ext).
     */
    private String id;
    private String ext;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}

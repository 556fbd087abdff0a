package com.peldetix.medicine.lzy.bean;

import java.io.Serializable;

/**
 * The signed-in user, read with fastjson from /user/session and kept by AppManager.
 */
public class User {
    String name;
    /**
     * Null when the session JSON has no portrait.
     */
    ImageID portraitImage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ImageID getPortraitImage() {
        return portraitImage;
    }

    public void setPortraitImage(ImageID portraitImage) {
        this.portraitImage = portraitImage;
    }

    /**
     * An image as the server names it, {id, ext}; ImageUtils.getImgUrl(id, ext) makes its URL.
     * The other beans' images have the same shape and use this class too. Serializable because
     * DoctorBean travels in an Intent.
     */
    public static class ImageID implements Serializable {
        /**
         * Both fields are Strings, which are Serializable. A new field must be Serializable too.
         */
        String id;
        String ext;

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
}

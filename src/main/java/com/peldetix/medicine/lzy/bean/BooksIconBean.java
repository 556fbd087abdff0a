package com.peldetix.medicine.lzy.bean;

/**
 * A topic of one section, read with fastjson from /topics for BooksIconAdapter.
 */
public class BooksIconBean {
    String title;
    /**
     * Make its URL with ImageUtils.getImgUrl(id, ext).
     */
    User.ImageID cover;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public User.ImageID getCover() {
        return cover;
    }

    public void setCover(User.ImageID cover) {
        this.cover = cover;
    }
}

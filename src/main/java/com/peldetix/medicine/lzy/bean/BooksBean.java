package com.peldetix.medicine.lzy.bean;

/**
 * A section of the knowledge base, read with fastjson from /sections for BooksAdapter; its id
 * is the "id" extra of BookIconListActivity.
 */
public class BooksBean {
    String id;
    String name;
    /**
     * Same {id, ext} shape as the other images. It is null when the JSON omits it.
     */
    User.ImageID icon;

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

    public User.ImageID getIcon() {
        return icon;
    }

    public void setIcon(User.ImageID icon) {
        this.icon = icon;
    }
}

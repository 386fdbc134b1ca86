package com.star.android.model;

/**
 * One author category (tab of the authors screen), copied from AuthorItems.data; the slug is
 * the filter the author list is requested with.
 */
public class AuthorItemList {

    private String cId;
    private String title;
    private String slug;

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

}

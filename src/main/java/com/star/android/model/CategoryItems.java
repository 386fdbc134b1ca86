package com.star.android.model;

/**
 * One row of the left menu and the category bar, copied from Category.data (the first row,
 * the home feed, carries only a title).
 */
public class CategoryItems {

    private String categoryId;
    private String title;
    private String slug;
    private String color;
    private String icon;
    private Boolean hasSeperatorBelow;
    private String path;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setHasSeperatorBelow(Boolean hasSeperatorBelow) {
        this.hasSeperatorBelow = hasSeperatorBelow;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}

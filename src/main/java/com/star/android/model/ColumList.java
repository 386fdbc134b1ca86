package com.star.android.model;

/**
 * One further column of a column detail, copied out of AuthorDetails.Data.ItemList.
 */
public class ColumList {

    private String itemType;
    private String itemId;
    private String title;
    private String publishDate;
    private String imageUrl;
    /**
     * Whatever shape the JSON columnist had (see AuthorDetails.Data.ItemList).
     */
    private Object columnist;

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setColumnist(Object columnist) {
        this.columnist = columnist;
    }

}

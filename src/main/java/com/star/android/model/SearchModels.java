/*
 * Holds one search result section, filled only through setters: its display settings and an
 * ArrayList of ItemList rows, each of which may hold a Category. The section has no getters, and
 * each row exposes only its id, type, image URL and title. None of the three classes implements
 * Serializable, unlike the HomeModels tree.
 */
package com.star.android.model;

import java.util.ArrayList;

/**
 * The search result section copied out of a Search response, with its items.
 */
public class SearchModels {

    /**
     * The Integer and Boolean settings start null and stay null unless their setters run; nothing
     * supplies defaults.
     */
    private Integer itemCountInRow;
    private Boolean lazyLoadingEnabled;
    private String repeatType;
    private String title;
    private Integer totalRecords;
    private String sectionType;
    /**
     * A String here, whereas HomeModels keeps titleColor as an Object, so copying a value from
     * there into this setter needs a conversion to String.
     */
    private String titleColor;
    private String sectionBgColor;
    private Boolean titleVisible;
    private String titleBgColor;
    /**
     * Keeps the list passed in, not a copy, so later changes to that list show up in this section.
     */
    private ArrayList<ItemList> itemList;

    public void setItemCountInRow(Integer itemCountInRow) {
        this.itemCountInRow = itemCountInRow;
    }

    public void setLazyLoadingEnabled(Boolean lazyLoadingEnabled) {
        this.lazyLoadingEnabled = lazyLoadingEnabled;
    }

    public void setRepeatType(String repeatType) {
        this.repeatType = repeatType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setSectionBgColor(String sectionBgColor) {
        this.sectionBgColor = sectionBgColor;
    }

    public void setTitleVisible(Boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public void setTitleBgColor(String titleBgColor) {
        this.titleBgColor = titleBgColor;
    }

    public void setItemList(ArrayList<ItemList> itemList) {
        this.itemList = itemList;
    }

    public static class ItemList {

        private String itemId;
        private String itemType;
        private String imageUrl;
        private String title;
        private String shortText;
        private String publishDate;
        /**
         * These Boolean flags are stored as given; a caller that unboxes one directly throws
         * NullPointerException when it was never set.
         */
        private Boolean hasPhotoGallery;
        private Boolean hasVideo;
        private Category category;
        private Boolean titleVisible;

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setShortText(String shortText) {
            this.shortText = shortText;
        }

        public void setPublishDate(String publishDate) {
            this.publishDate = publishDate;
        }

        public void setHasPhotoGallery(Boolean hasPhotoGallery) {
            this.hasPhotoGallery = hasPhotoGallery;
        }

        public void setHasVideo(Boolean hasVideo) {
            this.hasVideo = hasVideo;
        }

        public void setCategory(Category category) {
            this.category = category;
        }

        public void setTitleVisible(Boolean titleVisible) {
            this.titleVisible = titleVisible;
        }

        /**
         * A separate class from HomeModels.Itemlist.Category and without its color field, so a
         * search category cannot be passed where a home category is expected, or the reverse.
         */
        public static class Category {

            private String categoryId;
            private String title;
            private String slug;

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setSlug(String slug) {
                this.slug = slug;
            }
        }

    }

}

/*
 * A mutable holder for one gallery section. It keeps the section's layout settings (type, size,
 * colours, items per row, lazy loading) and its entries as nested ItemList objects. Fields are set
 * only through setters and start as null, with no checks or defaults. getItemlists returns the
 * stored list itself, so a caller that adds to it changes this section's items.
 */
package com.star.android.model;

import java.util.ArrayList;

/**
 * One photo or video gallery section copied out of a Gallery response, with its items.
 */
public class GalleryItems {

    private String sectionType;
    private String adUnit;
    private Boolean titleVisible;
    private String titleColor;
    /**
     * Declared as Object, so it holds whatever value the setter gets. A reader must check its type
     * before treating it as text.
     */
    private Object title;
    /**
     * Boxed Integer, so an unset value is null. Unboxing it into an int, for example in
     * arithmetic, throws NullPointerException.
     */
    private Integer sectionWidth;
    private Integer sectionHeight;
    private String repeatType;
    /**
     * Also boxed and null until set, so the same unboxing rule applies before it is used as a
     * count.
     */
    private Integer itemCountInRow;
    private Boolean lazyLoadingEnabled;
    private String titleBgColor;
    private String sectionBgColor;
    private Integer totalRecords;
    /**
     * setItemlists stores the given list reference as is. An outside change to that list changes
     * this section too.
     */
    private ArrayList<ItemList> itemlists;

    public String getSectionType() {
        return sectionType;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }

    public void setTitleVisible(Boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    public void setSectionWidth(Integer sectionWidth) {
        this.sectionWidth = sectionWidth;
    }

    public void setSectionHeight(Integer sectionHeight) {
        this.sectionHeight = sectionHeight;
    }

    public void setRepeatType(String repeatType) {
        this.repeatType = repeatType;
    }

    public void setItemCountInRow(Integer itemCountInRow) {
        this.itemCountInRow = itemCountInRow;
    }

    public void setLazyLoadingEnabled(Boolean lazyLoadingEnabled) {
        this.lazyLoadingEnabled = lazyLoadingEnabled;
    }

    public void setTitleBgColor(String titleBgColor) {
        this.titleBgColor = titleBgColor;
    }

    public void setSectionBgColor(String sectionBgColor) {
        this.sectionBgColor = sectionBgColor;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    /**
     * Returns null if setItemlists was never called. An empty section returns an empty list only
     * if one was set.
     */
    public ArrayList<ItemList> getItemlists() {
        return itemlists;
    }

    public void setItemlists(ArrayList<ItemList> itemlists) {
        this.itemlists = itemlists;
    }

    /**
     * Static nested class for one gallery entry: its ids, texts, image and video URLs, title flag
     * and path. Each field is null until its setter runs.
     */
    public static class ItemList {

        private String itemType;
        private String shortText;
        private String itemId;
        private String title;
        private String imageUrl;
        private String bodyText;
        private String videoUrl;
        /**
         * Boxed Boolean, so an unset value is null. Testing it directly in an if statement unboxes
         * it and throws NullPointerException.
         */
        private Boolean titleVisible;
        /**
         * Declared as Object and stored as given, so its shape depends on the caller.
         */
        private Object itemList;
        private String fullPath;

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public void setShortText(String shortText) {
            this.shortText = shortText;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setBodyText(String bodyText) {
            this.bodyText = bodyText;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        /**
         * May return null as well as true or false, so compare with Boolean.TRUE.equals to treat
         * null as false.
         */
        public Boolean getTitleVisible() {
            return titleVisible;
        }

        public void setTitleVisible(Boolean titleVisible) {
            this.titleVisible = titleVisible;
        }

        public void setItemList(Object itemList) {
            this.itemList = itemList;
        }

        public void setFullPath(String fullPath) {
            this.fullPath = fullPath;
        }

    }

}

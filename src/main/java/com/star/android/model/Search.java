/*
 * Binds a search reply through Gson inside the usual data, errorCode and errorMessage wrapper.
 * Data describes one result section, with its layout hints, colours and total count, and carries
 * the matching items in itemList. Each item nests its own Category, so the category's id, title
 * and slug arrive with the item.
 */
package com.star.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Search {
    public class Data {
        public class ItemList {

            /**
             * A separate type from other category models; only these three keys are bound, and
             * Gson ignores any other keys in the JSON.
             */
            public class Category {

                @SerializedName("categoryId")
                @Expose
                public String categoryId;
                @SerializedName("title")
                @Expose
                public String title;
                @SerializedName("slug")
                @Expose
                public String slug;

            }


            @SerializedName("itemId")
            @Expose
            public String itemId;
            @SerializedName("itemType")
            @Expose
            public String itemType;
            @SerializedName("imageUrl")
            @Expose
            public String imageUrl;
            @SerializedName("title")
            @Expose
            public String title;
            @SerializedName("shortText")
            @Expose
            public String shortText;
            @SerializedName("publishDate")
            @Expose
            public String publishDate;
            @SerializedName("hasPhotoGallery")
            @Expose
            public Boolean hasPhotoGallery;
            @SerializedName("hasVideo")
            @Expose
            public Boolean hasVideo;
            @SerializedName("category")
            @Expose
            public Category category;
            @SerializedName("titleVisible")
            @Expose
            public Boolean titleVisible;

        }


        /**
         * Boxed and null when absent, so pick a default before using it as a column count.
         */
        @SerializedName("itemCountInRow")
        @Expose
        public Integer itemCountInRow;
        @SerializedName("lazyLoadingEnabled")
        @Expose
        public Boolean lazyLoadingEnabled;
        @SerializedName("repeatType")
        @Expose
        public String repeatType;
        @SerializedName("title")
        @Expose
        public String title;
        /**
         * A count separate from itemList; nothing here checks that the two agree.
         */
        @SerializedName("totalRecords")
        @Expose
        public Integer totalRecords;
        @SerializedName("sectionType")
        @Expose
        public String sectionType;
        /**
         * Colour kept as the raw string from the JSON, with no parsing or checking here.
         */
        @SerializedName("titleColor")
        @Expose
        public String titleColor;
        @SerializedName("sectionBgColor")
        @Expose
        public String sectionBgColor;
        @SerializedName("titleVisible")
        @Expose
        public Boolean titleVisible;
        @SerializedName("titleBgColor")
        @Expose
        public String titleBgColor;
        /**
         * Null if the key is absent, and empty if the JSON array is empty.
         */
        @SerializedName("itemList")
        @Expose
        public List<ItemList> itemList = null;

    }

    @SerializedName("data")
    @Expose
    public Data data;
    @SerializedName("errorCode")
    @Expose
    public Integer errorCode;
    @SerializedName("errorMessage")
    @Expose
    public Object errorMessage;
}

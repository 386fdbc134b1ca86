/*
 * Maps a Gson reply whose data is a list of Datum sections, each with layout keys, a totalRecords
 * count and its own list of ItemList entries. The nesting runs Gallery, Datum, ItemList, all
 * non-static inner classes, so hand-built instances need their enclosing objects first. Here
 * titleColor is a String, whereas News.Datum and External type it as Object.
 */
package com.star.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Gallery {

    @SerializedName("errorCode")
    @Expose
    public Integer errorCode;
    @SerializedName("errorMessage")
    @Expose
    public Object errorMessage;
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public class Datum {

        @SerializedName("sectionType")
        @Expose
        public String sectionType;
        @SerializedName("adUnit")
        @Expose
        public String adUnit;
        @SerializedName("titleVisible")
        @Expose
        public Boolean titleVisible;
        @SerializedName("titleColor")
        @Expose
        public String titleColor;
        @SerializedName("title")
        @Expose
        public Object title;
        /**
         * Integer, so it is null when absent, and unboxing it then throws NullPointerException.
         */
        @SerializedName("sectionWidth")
        @Expose
        public Integer sectionWidth;
        @SerializedName("sectionHeight")
        @Expose
        public Integer sectionHeight;
        @SerializedName("repeatType")
        @Expose
        public String repeatType;
        @SerializedName("itemCountInRow")
        @Expose
        public Integer itemCountInRow;
        @SerializedName("lazyLoadingEnabled")
        @Expose
        public Boolean lazyLoadingEnabled;
        @SerializedName("titleBgColor")
        @Expose
        public String titleBgColor;
        @SerializedName("sectionBgColor")
        @Expose
        public String sectionBgColor;
        /**
         * Read from the server separately from itemList, and nothing here checks that it equals
         * itemList.size().
         */
        @SerializedName("totalRecords")
        @Expose
        public Integer totalRecords;
        /**
         * Null when the key is absent or JSON null, so check it before looping.
         */
        @SerializedName("itemList")
        @Expose
        public List<ItemList> itemList = null;

        public class ItemList {

            @SerializedName("itemType")
            @Expose
            public String itemType;
            @SerializedName("shortText")
            @Expose
            public String shortText;
            @SerializedName("itemId")
            @Expose
            public String itemId;
            @SerializedName("title")
            @Expose
            public String title;
            @SerializedName("imageUrl")
            @Expose
            public String imageUrl;
            @SerializedName("bodyText")
            @Expose
            public String bodyText;
            @SerializedName("videoUrl")
            @Expose
            public String videoUrl;
            @SerializedName("titleVisible")
            @Expose
            public Boolean titleVisible;
            /**
             * A nested list arrives untyped: Gson turns a JSON array into a List and each object
             * inside it into a Map of raw values, not into ItemList. Its elements must therefore
             * be read by key.
             */
            @SerializedName("itemList")
            @Expose
            public Object itemList;
            @SerializedName("fullPath")
            @Expose
            public String fullPath;

        }
    }

}

/*
 * Binds a photo gallery reply through Gson: an outer wrapper of data, errorCode and errorMessage,
 * where data names the gallery and lists its photos as ItemList entries.
 */
package com.star.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotoDetail {
    public class Data {

        /**
         * One photo in the gallery; every field is a String and stays null when its key is
         * missing.
         */
        public class ItemList {

            @SerializedName("itemId")
            @Expose
            public String itemId;
            @SerializedName("imageUrl")
            @Expose
            public String imageUrl;
            @SerializedName("title")
            @Expose
            public String title;
            @SerializedName("fullPath")
            @Expose
            public String fullPath;
            @SerializedName("bodyText")
            @Expose
            public String bodyText;
            @SerializedName("shortText")
            @Expose
            public String shortText;
            @SerializedName("itemType")
            @Expose
            public String itemType;

        }


        @SerializedName("itemId")
        @Expose
        public String itemId;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("imageUrl")
        @Expose
        public String imageUrl;
        @SerializedName("itemType")
        @Expose
        public String itemType;
        /**
         * Stays null when "itemList" is absent, while an empty JSON array gives an empty list, so
         * callers should test for both.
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

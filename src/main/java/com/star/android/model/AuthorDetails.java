/*
 * Maps a Gson reply whose data is a single object rather than a list. Data holds a header ad slot,
 * a footer ad slot, one Column and a list of ItemList entries. Every nested type is a non-static
 * inner class, so building one by hand needs an instance of each enclosing class, for example new
 * AuthorDetails().new Data().new Column(). Columnist is reached only through Column.columnist.
 * ItemList.columnist is typed Object and so holds whatever raw value Gson produces.
 */
package com.star.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthorDetails {

    @SerializedName("errorCode")
    @Expose
    public Integer errorCode;
    @SerializedName("errorMessage")
    @Expose
    public Object errorMessage;
    @SerializedName("data")
    @Expose
    public Data data;

    public class Data {

        @SerializedName("footerAd")
        @Expose
        public FooterAd footerAd;
        @SerializedName("headerAd")
        @Expose
        public HeaderAd headerAd;
        @SerializedName("column")
        @Expose
        public Column column;
        @SerializedName("itemList")
        @Expose
        public List<ItemList> itemList = null;

        /**
         * Has the same four keys as HeaderAd, but the two are separate types, so a value of one
         * cannot be passed where the other is expected.
         */
        public class FooterAd {

            @SerializedName("itemType")
            @Expose
            public String itemType;
            @SerializedName("itemWidth")
            @Expose
            public Integer itemWidth;
            @SerializedName("itemHeight")
            @Expose
            public Integer itemHeight;
            @SerializedName("adUnit")
            @Expose
            public String adUnit;

        }

        public class HeaderAd {

            @SerializedName("itemType")
            @Expose
            public String itemType;
            @SerializedName("itemWidth")
            @Expose
            public Integer itemWidth;
            @SerializedName("itemHeight")
            @Expose
            public Integer itemHeight;
            @SerializedName("adUnit")
            @Expose
            public String adUnit;

        }

        public class ItemList {

            @SerializedName("itemType")
            @Expose
            public String itemType;
            @SerializedName("itemId")
            @Expose
            public String itemId;
            @SerializedName("title")
            @Expose
            public String title;
            @SerializedName("publishDate")
            @Expose
            public String publishDate;
            @SerializedName("imageUrl")
            @Expose
            public String imageUrl;
            /**
             * Declared Object, so a JSON object here arrives as a Map of keys to raw values, not
             * as a Columnist. Read its fields by key.
             */
            @SerializedName("columnist")
            @Expose
            public Object columnist;
        }

        public class Columnist {

            @SerializedName("itemId")
            @Expose
            public String itemId;
            @SerializedName("title")
            @Expose
            public String title;
            @SerializedName("itemType")
            @Expose
            public String itemType;
            @SerializedName("columnistName")
            @Expose
            public String columnistName;
            @SerializedName("imageUrl")
            @Expose
            public String imageUrl;
            @SerializedName("podcastsound")
            @Expose
            public String podcastsound;

        }
        public class Column {

            @SerializedName("itemType")
            @Expose
            public String itemType;
            @SerializedName("itemId")
            @Expose
            public String itemId;
            @SerializedName("title")
            @Expose
            public String title;
            @SerializedName("columnist")
            @Expose
            public Columnist columnist;
            @SerializedName("publishDate")
            @Expose
            public String publishDate;
            /**
             * Object, unlike the String imageUrl in ItemList and Columnist, so check the runtime
             * type before casting.
             */
            @SerializedName("imageUrl")
            @Expose
            public Object imageUrl;
            @SerializedName("bodyText")
            @Expose
            public String bodyText;
            @SerializedName("fullPath")
            @Expose
            public String fullPath;

        }

    }

}

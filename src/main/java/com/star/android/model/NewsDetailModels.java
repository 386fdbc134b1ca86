/*
 * Describes the JSON reply for a news detail screen as Gson-bound fields: an outer wrapper of
 * data, errorCode and errorMessage, where data holds one optional object for each part of the page
 * (header and footer ads, the article, related items, a photo gallery and a video).
 * @SerializedName sets each JSON key, and @Expose matters only when Gson is set to skip unmarked
 * fields. Nothing here checks or converts values, so any key missing from the reply leaves its
 * field null.
 */
package com.star.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsDetailModels {

    /**
     * Payload under "data"; its six sections are independent, so a reply can carry an article with
     * no gallery or video, and those fields then stay null.
     */
    public class Data {

        /**
         * Ad slot above the article; it has the same four keys as FooterAd but is its own type, so
         * changing one leaves the other unchanged.
         */
        public class HeaderAd {

            /**
             * Boxed so that a missing size stays null rather than 0; unboxing it directly, as in
             * int w = itemWidth, throws when the key is absent.
             */
            @SerializedName("itemWidth")
            @Expose
            public Integer itemWidth;
            @SerializedName("itemHeight")
            @Expose
            public Integer itemHeight;
            @SerializedName("itemType")
            @Expose
            public String itemType;
            @SerializedName("adUnit")
            @Expose
            public String adUnit;

        }

        public class FooterAd {

            @SerializedName("itemWidth")
            @Expose
            public Integer itemWidth;
            @SerializedName("itemHeight")
            @Expose
            public Integer itemHeight;
            @SerializedName("itemType")
            @Expose
            public String itemType;
            @SerializedName("adUnit")
            @Expose
            public String adUnit;

        }

        /**
         * One entry of RelatedItem.itemList; it has the same keys as Video, minus shortText.
         */
        public class ItemList {

            @SerializedName("itemId")
            @Expose
            public String itemId;
            @SerializedName("imageUrl")
            @Expose
            public String imageUrl;
            @SerializedName("videoUrl")
            @Expose
            public String videoUrl;
            @SerializedName("title")
            @Expose
            public String title;
            @SerializedName("bodyText")
            @Expose
            public String bodyText;
            @SerializedName("titleVisible")
            @Expose
            public Boolean titleVisible;
            @SerializedName("itemType")
            @Expose
            public String itemType;

        }

        /**
         * The article itself; hasPhotoGallery and hasVideo arrive next to the separate
         * photoGallery and video sections of Data, and nothing here links the flags to those
         * sections.
         */
        public class NewsDetail {

            @SerializedName("itemId")
            @Expose
            public String itemId;
            @SerializedName("imageUrl")
            @Expose
            public String imageUrl;
            @SerializedName("hasPhotoGallery")
            @Expose
            public Boolean hasPhotoGallery;
            @SerializedName("hasVideo")
            @Expose
            public Boolean hasVideo;
            /**
             * Kept as the raw JSON string; no date parsing happens during binding.
             */
            @SerializedName("publishDate")
            @Expose
            public String publishDate;
            @SerializedName("title")
            @Expose
            public String title;
            @SerializedName("shortText")
            @Expose
            public String shortText;
            @SerializedName("bodyText")
            @Expose
            public String bodyText;
            @SerializedName("itemType")
            @Expose
            public String itemType;
            @SerializedName("video")
            @Expose
            public String video;
            @SerializedName("fullPath")
            @Expose
            public String fullPath;
            @SerializedName("resource")
            @Expose
            public String resource;
            @SerializedName("fLike")
            @Expose
            public String fLike;
            @SerializedName("category")
            @Expose
            public CategoryNews category;

        }

        public class PhotoGallery {

            @SerializedName("itemId")
            @Expose
            public String itemId;
            @SerializedName("titleVisible")
            @Expose
            public Boolean titleVisible;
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
             * Typed as Object, so Gson chooses the Java type from the JSON: an array becomes a
             * List, an object a Map, a number a Double, and null stays null, so callers must check
             * the type before casting.
             */
            @SerializedName("itemList")
            @Expose
            public Object itemList;

        }

        /**
         * Wraps the related list because the JSON nests it one level down, under "itemList".
         */
        public class RelatedItem {

            @SerializedName("itemList")
            @Expose
            public ArrayList<ItemList> itemList;

        }

        public class Video {

            @SerializedName("itemId")
            @Expose
            public String itemId;
            @SerializedName("imageUrl")
            @Expose
            public String imageUrl;
            @SerializedName("videoUrl")
            @Expose
            public String videoUrl;
            @SerializedName("title")
            @Expose
            public String title;
            @SerializedName("bodyText")
            @Expose
            public String bodyText;
            @SerializedName("titleVisible")
            @Expose
            public Boolean titleVisible;
            @SerializedName("shortText")
            @Expose
            public String shortText;
            @SerializedName("itemType")
            @Expose
            public String itemType;

        }


        @SerializedName("headerAd")
        @Expose
        public HeaderAd headerAd;
        @SerializedName("footerAd")
        @Expose
        public FooterAd footerAd;
        @SerializedName("newsDetail")
        @Expose
        public NewsDetail newsDetail;
        /**
         * The field name differs from its JSON key "relatedItem".
         */
        @SerializedName("relatedItem")
        @Expose
        public RelatedItem relatedNews;
        @SerializedName("photoGallery")
        @Expose
        public PhotoGallery photoGallery;
        @SerializedName("video")
        @Expose
        public Video video;

    }

    @SerializedName("data")
    @Expose
    public Data data;
    /**
     * Boxed and null when absent, so null-check it before comparing it with a primitive.
     */
    @SerializedName("errorCode")
    @Expose
    public Integer errorCode;
    /**
     * Like PhotoGallery.itemList, this may arrive as a String, Map, List, Double or null.
     */
    @SerializedName("errorMessage")
    @Expose
    public Object errorMessage;

}

/*
 * Maps a Gson reply whose data is a list of Datum sections. Each section holds its layout keys and
 * a list of ItemList entries, and each entry may carry a Category. One ItemList type covers
 * several item shapes, so any key an item does not send stays null, and readers must check the
 * fields they rely on. The nesting runs News, Datum, ItemList, Category, all non-static inner
 * classes, so code that builds these by hand must create each enclosing object first.
 */
package com.star.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class News {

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
        @SerializedName("titleVisible")
        @Expose
        public Boolean titleVisible;
        @SerializedName("adUnit")
        @Expose
        public String adUnit;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("externaltype")
        @Expose
        public String externaltype;
        @SerializedName("sectionWidth")
        @Expose
        public Integer sectionWidth;
        @SerializedName("sectionHeight")
        @Expose
        public Integer sectionHeight;
        @SerializedName("imagePath")
        @Expose
        public String imagePath;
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
        @SerializedName("totalRecords")
        @Expose
        public Integer totalRecords;
        @SerializedName("itemList")
        @Expose
        public List<ItemList> itemList = null;
        /**
         * Object, so a color may arrive as a String or, if the server sends a number, as a Double.
         * Check the type before casting.
         */
        @SerializedName("titleColor")
        @Expose
        public Object titleColor;
        @SerializedName("fontsize")
        @Expose
        public String fontsize;
        @SerializedName("height")
        @Expose
        public String height;
        /**
         * Uses the same extarnalLink spelling as External, and changing this annotation string
         * would stop the field from binding.
         */
        @SerializedName("extarnalLink")
        @Expose
        public String extarnalLink;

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
            /**
             * title2, imageUrl2 and imageUrl3 each bind to their own key, and nothing falls back
             * to title or imageUrl when they are missing.
             */
            @SerializedName("title2")
            @Expose
            public String title2;
            @SerializedName("shortText")
            @Expose
            public String shortText;
            @SerializedName("columnistName")
            @Expose
            public String columnistName;
            @SerializedName("imageUrl")
            @Expose
            public String imageUrl;
            @SerializedName("imageUrl2")
            @Expose
            public String imageUrl2;
            @SerializedName("imageUrl3")
            @Expose
            public String imageUrl3;
            @SerializedName("videoUrl")
            @Expose
            public String videoUrl;
            @SerializedName("titleVisible")
            @Expose
            public Boolean titleVisible;
            /**
             * Bound to the nested Category type, so a JSON object here fills categoryId, title,
             * slug and color. A missing category leaves the field null, and reading category.title
             * then throws NullPointerException.
             */
            @SerializedName("category")
            @Expose
            public Category category;
            /**
             * publishDate and relativeDate are kept as the server's strings, and no date parsing
             * happens here.
             */
            @SerializedName("publishDate")
            @Expose
            public String publishDate;
            @SerializedName("fullPath")
            @Expose
            public String fullPath;
            @SerializedName("image")
            @Expose
            public String image;
            @SerializedName("time")
            @Expose
            public String time;
            @SerializedName("day")
            @Expose
            public String day;
            @SerializedName("vakit")
            @Expose
            public String vakit;
            @SerializedName("zaman")
            @Expose
            public String zaman;
            @SerializedName("city")
            @Expose
            public String city;
            @SerializedName("sicaklik")
            @Expose
            public String sicaklik;
            /**
             * The JSON key starts with a capital letter while the field does not, and the
             * annotation string is what binds them. Renaming the field is harmless, but changing
             * the string breaks reading.
             */
            @SerializedName("HavaRuzgarHiz")
            @Expose
            public String havaRuzgarHiz;
            @SerializedName("durum")
            @Expose
            public String durum;
            @SerializedName("icon")
            @Expose
            public String icon;
            @SerializedName("kur")
            @Expose
            public String kur;
            @SerializedName("change")
            @Expose
            public String change;
            @SerializedName("type")
            @Expose
            public String type;
            @SerializedName("relativeDate")
            @Expose
            public String relativeDate;
            @SerializedName("fLike")
            @Expose
            public String fLike;
            /**
             * hasVideo and hasPhotoGallery are Boolean, so they are null when absent. Unboxing
             * either in a condition then throws NullPointerException, so compare with
             * Boolean.TRUE.equals.
             */
            @SerializedName("hasVideo")
            @Expose
            public Boolean hasVideo;
            @SerializedName("hasPhotoGallery")
            @Expose
            public Boolean hasPhotoGallery;
            @SerializedName("externalUrl")
            @Expose
            public String externalUrl;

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
                @SerializedName("color")
                @Expose
                public String color;

            }

        }

    }

}

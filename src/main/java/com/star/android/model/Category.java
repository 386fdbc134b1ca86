package com.star.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the category list: the menu categories in data, plus the weather, prayer time and
 * exchange rate blocks for the left menu header. Each list stays null when its key is absent.
 */
public class Category {

    @SerializedName("data")
    @Expose
    public List<Datum> data = null;
    @SerializedName("hava")
    @Expose
    public List<Hava> hava = null;
    @SerializedName("namaz")
    @Expose
    public List<Namaz> namaz = null;
    @SerializedName("finans")
    @Expose
    public List<Finans> finans = null;

    public static class Datum {

        /**
         * Text, parsed with Integer.parseInt when the category feed is opened.
         */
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
        @SerializedName("icon")
        @Expose
        public String icon;
        @SerializedName("hasSeperatorBelow")
        @Expose
        public Boolean hasSeperatorBelow;
        /**
         * A non-empty path together with a colour opens the category in the web view.
         */
        @SerializedName("path")
        @Expose
        public String path;

    }

    public static class Hava {

        @SerializedName("itemListHava")
        @Expose
        public List<ItemListHava> itemListHava = null;

        public static class ItemListHava {

            @SerializedName("city")
            @Expose
            public String city;
            @SerializedName("sicaklik")
            @Expose
            public String sicaklik;
            @SerializedName("icon")
            @Expose
            public String icon;

            public String getCity() {
                return city;
            }

            public String getSicaklik() {
                return sicaklik;
            }

            public String getIcon() {
                return icon;
            }

        }

    }

    public static class Namaz {

        @SerializedName("itemListNamaz")
        @Expose
        public List<ItemListNamaz> itemListNamaz = null;

        public static class ItemListNamaz {

            @SerializedName("vakit")
            @Expose
            public String vakit;
            @SerializedName("zaman")
            @Expose
            public String zaman;

        }

    }

    public static class Finans {

        @SerializedName("itemListFinans")
        @Expose
        public List<ItemListFinans> itemListFinans = null;

        public static class ItemListFinans {

            @SerializedName("type")
            @Expose
            public String type;
            @SerializedName("kur")
            @Expose
            public String kur;
            /**
             * A '-' anywhere in it marks the rate as falling.
             */
            @SerializedName("change")
            @Expose
            public String change;
            @SerializedName("image")
            @Expose
            public String image;

            public String getImage() {
                return image;
            }

        }

    }

}

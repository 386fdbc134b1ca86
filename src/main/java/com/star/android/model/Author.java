/*
 * Holds a Gson-mapped reply with errorCode and errorMessage beside a data list of Datum entries,
 * each a flat set of string fields. The JSON key strings in @SerializedName decide what is read,
 * not the Java field names.
 */
package com.star.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Author {

    @SerializedName("errorCode")
    @Expose
    public Integer errorCode;
    @SerializedName("errorMessage")
    @Expose
    public Object errorMessage;
    /**
     * Stays null when the key is missing, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public class Datum {

        @SerializedName("itemType")
        @Expose
        public String itemType;
        @SerializedName("itemId")
        @Expose
        public String itemId;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("columnistId")
        @Expose
        public String columnistId;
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

}

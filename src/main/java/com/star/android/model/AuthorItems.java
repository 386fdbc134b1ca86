/*
 * Maps a Gson reply whose data is a list of Datum entries, each holding only cId, title and slug
 * as strings. An absent key leaves its field null.
 */
package com.star.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthorItems {

    @SerializedName("errorCode")
    @Expose
    public Integer errorCode;
    @SerializedName("errorMessage")
    @Expose
    public Object errorMessage;
    /**
     * Null rather than empty when data is missing.
     */
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public class Datum {

        /**
         * JSON key "cId".
         */
        @SerializedName("cId")
        @Expose
        public String cId;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("slug")
        @Expose
        public String slug;

    }

}

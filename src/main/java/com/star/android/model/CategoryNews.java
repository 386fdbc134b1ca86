package com.star.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "category" object of a news detail, read by Gson (same keys as a news item's category).
 */
public class CategoryNews {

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

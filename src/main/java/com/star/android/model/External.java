/*
 * Describes one display section read by Gson. Its private fields sit behind getter and setter
 * pairs that return and store values unchanged, with no checks or conversion. Each of its keys
 * also appears in News.Datum, including the extarnalLink spelling, though there title is a String
 * instead of Object. Sizes such as fontsize and height arrive as strings, so any numeric use needs
 * parsing.
 */
package com.star.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class External {

    @SerializedName("sectionType")
    @Expose
    private String sectionType;
    @SerializedName("imagePath")
    @Expose
    private String imagePath;
    /**
     * Key as the server spells it.
     */
    @SerializedName("extarnalLink")
    @Expose
    private String extarnalLink;

    @SerializedName("titleVisible")
    @Expose
    private Boolean titleVisible;

    @SerializedName("titleColor")
    @Expose
    private Object titleColor;

    @SerializedName("title")
    @Expose
    private Object title;

    @SerializedName("fontsize")
    @Expose
    private String fontsize;
    @SerializedName("height")
    @Expose
    private String height;
    @SerializedName("repeatType")
    @Expose
    private String repeatType;
    /**
     * Integer, so it is null when the key is absent, and unboxing it to int then throws
     * NullPointerException. A zero value is not rejected here.
     */
    @SerializedName("itemCountInRow")
    @Expose
    private Integer itemCountInRow;
    @SerializedName("lazyLoadingEnabled")
    @Expose
    private Boolean lazyLoadingEnabled;
    @SerializedName("titleBgColor")
    @Expose
    private String titleBgColor;
    @SerializedName("sectionBgColor")
    @Expose
    private String sectionBgColor;

    public String getSectionType() {
        return sectionType;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getExtarnalLink() {
        return extarnalLink;
    }

    public void setExtarnalLink(String extarnalLink) {
        this.extarnalLink = extarnalLink;
    }

    /**
     * Returns the boxed Boolean as stored, which is null when the key was absent. Compare it with
     * Boolean.TRUE.equals rather than unboxing it in an if.
     */
    public Boolean getTitleVisible() {
        return titleVisible;
    }

    public void setTitleVisible(Boolean titleVisible) {
        this.titleVisible = titleVisible;
    }


    /**
     * Returns the raw Gson value: a String for JSON text, a Double for any number, a List or Map
     * for arrays or objects, or null.
     */
    public Object getTitle() {
        return title;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    public Object getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(Object titleColor) {
        this.titleColor = titleColor;
    }


    /**
     * Passed through as the server's string. Integer.parseInt on it throws NumberFormatException
     * for a null or non-numeric value, so callers that need a number must handle that.
     */
    public String getFontsize() {
        return fontsize;
    }

    public void setFontsize(String fontsize) {
        this.fontsize = fontsize;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(String repeatType) {
        this.repeatType = repeatType;
    }

    public Integer getItemCountInRow() {
        return itemCountInRow;
    }

    public void setItemCountInRow(Integer itemCountInRow) {
        this.itemCountInRow = itemCountInRow;
    }

    public Boolean getLazyLoadingEnabled() {
        return lazyLoadingEnabled;
    }

    public void setLazyLoadingEnabled(Boolean lazyLoadingEnabled) {
        this.lazyLoadingEnabled = lazyLoadingEnabled;
    }

    public String getTitleBgColor() {
        return titleBgColor;
    }

    public void setTitleBgColor(String titleBgColor) {
        this.titleBgColor = titleBgColor;
    }

    public String getSectionBgColor() {
        return sectionBgColor;
    }

    public void setSectionBgColor(String sectionBgColor) {
        this.sectionBgColor = sectionBgColor;
    }
}

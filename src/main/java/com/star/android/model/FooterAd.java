package com.star.android.model;

/**
 * The footer ad slot of a detail response, copied out field by field; NewDetail.Data.FooterAd is
 * the same slot for news details.
 */
public class FooterAd {

    private String itemType;
    private Integer itemWidth;
    private Integer itemHeight;
    private String adUnit;

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setItemWidth(Integer itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemHeight(Integer itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }

}

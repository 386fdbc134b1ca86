package com.star.android.model;

/**
 * The header ad slot of a detail response, copied out field by field; NewDetail.Data.HeaderAd is
 * the same slot for news details.
 */
public class HeaderAd {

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

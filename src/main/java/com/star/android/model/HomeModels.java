/*
 * Carries one feed section and its items as plain mutable beans. A caller fills a HomeModels
 * through its setters and hands it an ArrayList of Itemlist rows, then reads the same values back
 * through the getters, with no validation or derived values in between. Each row may hold a
 * Category, and all three classes implement Serializable, so Java serialization can write out the
 * whole tree. None declares a serialVersionUID, so Java derives one from each class's shape;
 * adding, removing or retyping a field makes objects serialized before the change fail to read
 * back after it.
 */
package com.star.android.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One home (or category feed) section copied out of a News response. Serializable, like its items,
 * so lists of them can travel in bundles.
 */
public class HomeModels implements Serializable {

    /**
     * Every field starts null, the Integer and Boolean wrappers included, and stays null until its
     * setter runs; nothing in the class fills in or checks a value.
     */
    private String sectionType;
    private String adUnit;
    private Integer itemCountInRow;
    private Boolean lazyLoadingEnabled;
    private String repeatType;
    private String sectionBgColor;
    private Integer sectionHeight;
    private Integer sectionWidth;
    private String title;
    private String titleBgColor;
    /**
     * Typed Object, unlike the String colors around it, so it accepts any value. For the section
     * to serialize, whatever is stored here must itself be Serializable, or writing the object
     * throws NotSerializableException.
     */
    private Object titleColor;
    private Boolean titleVisible;
    private Integer totalRecords;
    private String externalLink;
    /**
     * Copied from the section only when the response names a type; "webview" otherwise, the
     * type ExternalBrowser shows a link with.
     */
    private String externaltype = "webview";
    private String fontSize;
    private String height;
    private String imagePath;
    /**
     * Stored and returned as the very list passed in, with no copy. Changes a caller makes to it
     * after setItemlists, or through getItemlists, show up in this section too.
     */
    private ArrayList<Itemlist> itemlists;

    public String getSectionType() {
        return sectionType;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }

    public void setItemCountInRow(Integer itemCountInRow) {
        this.itemCountInRow = itemCountInRow;
    }

    public void setLazyLoadingEnabled(Boolean lazyLoadingEnabled) {
        this.lazyLoadingEnabled = lazyLoadingEnabled;
    }

    public void setRepeatType(String repeatType) {
        this.repeatType = repeatType;
    }

    public void setSectionBgColor(String sectionBgColor) {
        this.sectionBgColor = sectionBgColor;
    }

    /**
     * Returns an Integer that may be null; unboxing it straight into an int, as in int h =
     * getSectionHeight(), throws NullPointerException when no height was set.
     */
    public Integer getSectionHeight() {
        return sectionHeight;
    }

    public void setSectionHeight(Integer sectionHeight) {
        this.sectionHeight = sectionHeight;
    }

    public Integer getSectionWidth() {
        return sectionWidth;
    }

    public void setSectionWidth(Integer sectionWidth) {
        this.sectionWidth = sectionWidth;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleBgColor(String titleBgColor) {
        this.titleBgColor = titleBgColor;
    }

    public void setTitleColor(Object titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * May return null as well as true or false. A test written as if (section.getTitleVisible())
     * throws NullPointerException in the null case, so a caller wanting a default must check for
     * null first.
     */
    public Boolean getTitleVisible() {
        return titleVisible;
    }

    public void setTitleVisible(Boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public void setExternalLink(String externalLink) {
        this.externalLink = externalLink;
    }

    public String getExternaltype() {
        return externaltype;
    }

    /**
     * Overwrites the default unconditionally: setExternaltype(null) leaves null rather than
     * falling back to "webview", since that default exists only in the field initializer.
     */
    public void setExternaltype(String externaltype) {
        this.externaltype = externaltype;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * This height is a String, kept apart from the Integer sectionHeight; the two are stored
     * independently and nothing keeps them in agreement.
     */
    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public ArrayList<Itemlist> getItemlists() {
        return itemlists;
    }

    public void setItemlists(ArrayList<Itemlist> itemlists) {
        this.itemlists = itemlists;
    }

    /**
     * One item of a section. Passed as a serialized list in the "objects" bundle extra.
     */
    public static class Itemlist implements Serializable {

        /**
         * Like the section, a row is a flat set of nullable fields filled only through setters.
         * One class carries the fields for every kind of row, and nothing ties a field to a
         * particular itemType, so a row can have any mix of them set or null.
         */
        private String itemType;
        private String itemId;
        private String title;
        private String title2;
        private String shortText;
        private String columnistName;
        private String imageUrl;
        private String imageUrl2;
        private String imageUrl3;
        /**
         * videoUrl and the hasVideo flag are set independently, so nothing stops a row from having
         * hasVideo true with a null videoUrl, or the reverse.
         */
        private String videoUrl;
        private Boolean titleVisible;
        /**
         * Holds whatever Category object was passed in, as given. Two rows set with the same
         * Category object share it, and a change to that object shows in both.
         */
        private Category category;
        private String publishDate;
        private String fullPath;
        private String image;
        private String time;
        private String day;
        private String vakit;
        private String zaman;
        private String city;
        private String sicaklik;
        private String havaRuzgarHiz;
        private String durum;
        private String icon;
        private String kur;
        private String change;
        private String type;
        private String relativeDate;
        private String fLike;
        /**
         * Boolean, so a row can report true, false or null; testing either flag with a bare if
         * unboxes it and throws NullPointerException on null.
         */
        private Boolean hasVideo;
        private Boolean hasPhotoGallery;
        private String externalUrl;

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle2() {
            return title2;
        }

        public void setTitle2(String title2) {
            this.title2 = title2;
        }

        public String getShortText() {
            return shortText;
        }

        public void setShortText(String shortText) {
            this.shortText = shortText;
        }

        public String getColumnistName() {
            return columnistName;
        }

        public void setColumnistName(String columnistName) {
            this.columnistName = columnistName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageUrl2(String imageUrl2) {
            this.imageUrl2 = imageUrl2;
        }

        public String getImageUrl3() {
            return imageUrl3;
        }

        public void setImageUrl3(String imageUrl3) {
            this.imageUrl3 = imageUrl3;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public Boolean getTitleVisible() {
            return titleVisible;
        }

        public void setTitleVisible(Boolean titleVisible) {
            this.titleVisible = titleVisible;
        }

        /**
         * Returns null for a row whose category was never set, so a caller must check it before
         * reaching getTitle or getColor on the result.
         */
        public Category getCategory() {
            return category;
        }

        public void setCategory(Category category) {
            this.category = category;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public void setPublishDate(String publishDate) {
            this.publishDate = publishDate;
        }

        public String getFullPath() {
            return fullPath;
        }

        public void setFullPath(String fullPath) {
            this.fullPath = fullPath;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getVakit() {
            return vakit;
        }

        public void setVakit(String vakit) {
            this.vakit = vakit;
        }

        public String getZaman() {
            return zaman;
        }

        public void setZaman(String zaman) {
            this.zaman = zaman;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getSicaklik() {
            return sicaklik;
        }

        public void setSicaklik(String sicaklik) {
            this.sicaklik = sicaklik;
        }

        public String getHavaRuzgarHiz() {
            return havaRuzgarHiz;
        }

        public void setHavaRuzgarHiz(String havaRuzgarHiz) {
            this.havaRuzgarHiz = havaRuzgarHiz;
        }

        public String getDurum() {
            return durum;
        }

        public void setDurum(String durum) {
            this.durum = durum;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getKur() {
            return kur;
        }

        public void setKur(String kur) {
            this.kur = kur;
        }

        public String getChange() {
            return change;
        }

        public void setChange(String change) {
            this.change = change;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRelativeDate() {
            return relativeDate;
        }

        public void setRelativeDate(String relativeDate) {
            this.relativeDate = relativeDate;
        }

        public String getfLike() {
            return fLike;
        }

        public void setfLike(String fLike) {
            this.fLike = fLike;
        }

        public Boolean getHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(Boolean hasVideo) {
            this.hasVideo = hasVideo;
        }

        public Boolean getHasPhotoGallery() {
            return hasPhotoGallery;
        }

        public void setHasPhotoGallery(Boolean hasPhotoGallery) {
            this.hasPhotoGallery = hasPhotoGallery;
        }

        public String getExternalUrl() {
            return externalUrl;
        }

        public void setExternalUrl(String externalUrl) {
            this.externalUrl = externalUrl;
        }

        /**
         * Must stay Serializable because Itemlist holds one in its category field; serializing a
         * row whose Category was not serializable would throw NotSerializableException. Being
         * static, it carries no reference to an enclosing Itemlist, just as Itemlist carries none
         * to HomeModels, so serializing a row writes only the row and its category.
         */
        public static class Category implements Serializable {

            private String categoryId;
            private String title;
            private String slug;
            private String color;

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSlug() {
                return slug;
            }

            public void setSlug(String slug) {
                this.slug = slug;
            }

            /**
             * The color is kept as the String it was given; nothing here parses or validates it.
             */
            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }

    }

}

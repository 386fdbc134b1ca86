/*
 * A mutable holder filled field by field through its setters and read back through its getters.
 * Nothing is parsed, checked or defaulted, so every field stays null until its setter runs. The
 * columnist is a separate nested object that the caller builds and attaches with setColumnist, so
 * getColumnist returns null until then.
 */
package com.star.android.model;

/**
 * The column of a column detail with its columnist, copied out of AuthorDetails.Data.Column.
 */
public class Column {

    private String itemType;
    private String itemId;
    private String title;
    /**
     * Holds the Columnist reference that was passed in, not a copy, so changes made through the
     * returned object show up here too.
     */
    private Columnist columnist;
    private String publishDate;
    /**
     * Whatever shape the JSON imageUrl had (see AuthorDetails.Data.Column).
     */
    private Object imageUrl;
    private String bodyText;
    private String fullPath;

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns null if setColumnist was never called, so callers reading the name or image through
     * it must check first.
     */
    public Columnist getColumnist() {
        return columnist;
    }

    public void setColumnist(Columnist columnist) {
        this.columnist = columnist;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setImageUrl(Object imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBodyText() {
        return bodyText;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    /**
     * Static, so a Columnist can be built on its own before it is attached to a Column. It keeps
     * the columnist's name, title, image URL and podcast sound as plain strings.
     */
    public static class Columnist {

        private String itemId;
        private String title;
        private String itemType;
        private String columnistName;
        private String imageUrl;
        private String podcastsound;

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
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

        public void setPodcastsound(String podcastsound) {
            this.podcastsound = podcastsound;
        }

    }

}

/*
 * Wraps ItemList, the one photo bean, in Data, which has no fields of its own and serves only to
 * name it. ItemList is filled through setters, and only its image URL and body text can be read
 * back here.
 */
package com.star.android.model;

import java.io.Serializable;

/**
 * Holds the photo of a gallery as copied out of a PhotoDetail response. The items travel as a
 * serialized list in the "objects" bundle extra.
 */
public class PhotoDetails {

    public static class Data {

        /**
         * Serializable and static, so serializing an item writes only its own seven strings, with
         * no enclosing PhotoDetails or Data instance.
         */
        public static class ItemList implements Serializable {

            private String itemId;
            private String imageUrl;
            private String title;
            private String fullPath;
            private String bodyText;
            private String shortText;
            private String itemType;

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setFullPath(String fullPath) {
                this.fullPath = fullPath;
            }

            public String getBodyText() {
                return bodyText;
            }

            public void setBodyText(String bodyText) {
                this.bodyText = bodyText;
            }

            public void setShortText(String shortText) {
                this.shortText = shortText;
            }

            public void setItemType(String itemType) {
                this.itemType = itemType;
            }

        }

    }

}

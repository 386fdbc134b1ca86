/*
 * Gathers the parts of one news detail in Data, which a caller fills through setters only. The
 * parts are the footer and header ad slots, a photo gallery, the article itself and a video, each
 * a separate bean set independently of the others. No part is required and none is checked, so any
 * of the five can stay null. Unlike HomeModels, none of these classes implements Serializable, so
 * they cannot be put into a bundle as Serializable extras.
 */
package com.star.android.model;

/**
 * A news detail copied out of a NewsDetailModels response, part by part.
 */
public class NewDetail {

    public static class Data {

        private FooterAd footerAd;
        private HeaderAd headerAd;
        private PhotoGallery photoGallery;
        private NewsDetail newsDetail;
        private Video video;

        public void setFooterAd(FooterAd footerAd) {
            this.footerAd = footerAd;
        }

        /**
         * Inside Data the simple name HeaderAd means the nested Data.HeaderAd, which shadows the
         * top-level class. This setter therefore accepts only a Data.HeaderAd, and passing a plain
         * com.star.android.model.HeaderAd does not compile; setFooterAd works the same way with
         * FooterAd.
         */
        public void setHeaderAd(HeaderAd headerAd) {
            this.headerAd = headerAd;
        }

        public void setPhotoGallery(PhotoGallery photoGallery) {
            this.photoGallery = photoGallery;
        }

        public void setNewsDetail(NewsDetail newsDetail) {
            this.newsDetail = newsDetail;
        }

        public void setVideo(Video video) {
            this.video = video;
        }

        /**
         * The parent is named in full because the simple name FooterAd inside Data would refer to
         * this class itself, making it extend itself. The empty body gives it exactly the parent's
         * fields and setters.
         */
        public static class FooterAd extends com.star.android.model.FooterAd {
        }

        /**
         * Has the same shape as Data.FooterAd and adds nothing to the top-level HeaderAd, so its
         * four fields are set through the inherited setters.
         */
        public static class HeaderAd extends com.star.android.model.HeaderAd {
        }

        public static class PhotoGallery {

            private String itemId;
            private Boolean titleVisible;
            private String title;
            private String imageUrl;
            private String itemType;
            /**
             * Whatever shape the JSON itemList had (see NewsDetailModels.Data.PhotoGallery).
             */
            private Object itemList;

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public void setTitleVisible(Boolean titleVisible) {
                this.titleVisible = titleVisible;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setItemType(String itemType) {
                this.itemType = itemType;
            }

            /**
             * Accepts any object with no type check. A reader must test the runtime type before
             * casting, since a wrong cast fails with ClassCastException.
             */
            public void setItemList(Object itemList) {
                this.itemList = itemList;
            }

        }

        public static class NewsDetail {

            private String itemId;
            private String imageUrl;
            private Boolean hasPhotoGallery;
            /**
             * These flags may be null as well as true or false. They are stored as given, and
             * nothing compares them with whether a photo gallery or a video was set on Data.
             */
            private Boolean hasVideo;
            private String publishDate;
            private String title;
            private String shortText;
            private String bodyText;
            private String itemType;
            /**
             * This video is a String on the article, distinct from the Video part set through
             * Data.setVideo; the two are filled separately and nothing links them.
             */
            private String video;
            private String fullPath;
            private String resource;
            private String fLike;
            private CategoryNews category;

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setHasPhotoGallery(Boolean hasPhotoGallery) {
                this.hasPhotoGallery = hasPhotoGallery;
            }

            public void setHasVideo(Boolean hasVideo) {
                this.hasVideo = hasVideo;
            }

            public void setPublishDate(String publishDate) {
                this.publishDate = publishDate;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setShortText(String shortText) {
                this.shortText = shortText;
            }

            public void setBodyText(String bodyText) {
                this.bodyText = bodyText;
            }

            public void setItemType(String itemType) {
                this.itemType = itemType;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public void setFullPath(String fullPath) {
                this.fullPath = fullPath;
            }

            public void setResource(String resource) {
                this.resource = resource;
            }

            public void setfLike(String fLike) {
                this.fLike = fLike;
            }

            public void setCategory(CategoryNews category) {
                this.category = category;
            }

        }

        public static class Video {

            private String itemId;
            private String imageUrl;
            private String videoUrl;
            private String title;
            private String bodyText;
            private Boolean titleVisible;
            private String shortText;
            private String itemType;

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setBodyText(String bodyText) {
                this.bodyText = bodyText;
            }

            public void setTitleVisible(Boolean titleVisible) {
                this.titleVisible = titleVisible;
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

/*
 * Shows one news item opened from a notification, either by loading a given web address into a
 * WebView or, when only an item id arrives, by fetching the item over Retrofit and filling a
 * title, summary, date, header image, HTML body and optional related-gallery and related-video
 * panels. onCreate reads both values from the launching intent's extras and picks one path. The
 * network callback copies the response into a NewDetail.Data record held in a one-element list,
 * binds the views, wires tap-to-play video on the header image and rebinds the share button to the
 * item's full path. Back, by button or key, returns to the previous screen only when the intent
 * marks a search origin; otherwise it hands off to Request.leftMenuItems.
 */
package com.star.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.VideoView;

import com.star.android.R;
import com.star.android.api.Request;
import com.star.android.model.NewDetail;
import com.star.android.model.NewsDetailModels;
import com.star.android.util.DialogUtil;
import com.star.android.util.TWTextView;
import com.star.android.util.Utility;
import com.star.android.util.WideImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationDetailActivity extends Activity {
    /**
     * Tag for the debug log of the incoming notification URL.
     */
    private static final String TAG = "NEWS";

    /**
     * detailWebView shows a whole page from the notification URL, while webview_detail renders
     * only the article body HTML built in setupWebView.
     */
    WebView webview_detail, detailWebView;
    ImageView bck_notifi_detail, share_notifi_detail, img_photo;
    WideImageView detail_image;
    TWTextView detail_title, detail_news, detail_time, news_short_text, news_short_text_video;
    /**
     * Rebuilt on every successful response and holds exactly one Data record; the shown code reads
     * it only for its size.
     */
    ArrayList<NewDetail.Data> newDetailArrayList;
    ProgressBar progressBar;
    LinearLayout linear_header, linear_footer;
    RelativeLayout rl_video;
    VideoView detail_video;
    MediaController mediaController;
    /**
     * Set from whether the response carries a relatedNews section, and gates the loop that fills
     * the related panels.
     */
    private boolean isRelated = false;
    ScrollView scrollView;


    /**
     * shareUrl is copied from notificationUrl each time the initial share listener fires.
     */
    String newsId, notificationUrl, shareUrl;
    RelativeLayout items_header_add, items_footer_add,rl_related;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificationdetail);

        bck_notifi_detail = findViewById(R.id.bck_notifi_detail);
        share_notifi_detail = findViewById(R.id.share_notifi_detail);
        // Requires the launching intent to carry an extras bundle; either key may be absent and
        // then reads as null.
        newsId = this.getIntent().getExtras().getString("newsId");
        notificationUrl = this.getIntent().getExtras().getString("url-with-utm-android");

        detailWebView = findViewById(R.id.ntfDetailWebView);
        progressBar = findViewById(R.id.progress_detail);
        scrollView = findViewById(R.id.scrollview);
        detail_image = findViewById(R.id.detail_image);
        img_photo = findViewById(R.id.img_photo);
        detail_video = findViewById(R.id.detail_video);
        detail_title = findViewById(R.id.detail_title);
        detail_news = findViewById(R.id.detail_news);
        detail_time = findViewById(R.id.detail_time);
        webview_detail = findViewById(R.id.webview_detail);
        rl_related = findViewById(R.id.rl_related);
        news_short_text = findViewById(R.id.news_short_text);
        rl_video = findViewById(R.id.rl_video);
        news_short_text_video = findViewById(R.id.news_short_text_video);
        Log.d(TAG, "NewsUrl: " + notificationUrl);
        // The URL wins when both extras are present, so no API call is made and the progress bar
        // is never shown; with neither extra the screen stays empty and only back and share are
        // wired.
        if (notificationUrl != null) {
            webView(notificationUrl);
        } else if (newsId != null) {
            newDetailItemsList(newsId);
        }

        // sharedClick installs a share listener for the notification URL; if the API path later
        // succeeds, shareClick replaces it, because a View keeps only one click listener.
        backClick();
        sharedClick();

    }

    /**
     * A plain WebViewClient makes links open inside this WebView instead of being handed to an
     * external browser.
     */
    private void webView(String url) {
        WebSettings webSettings = detailWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        detailWebView.setWebViewClient(new WebViewClient());
        detailWebView.loadUrl(url);
    }


    private void newDetailItemsList(String newsId) {
        // Stays visible until the response or failure callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        Call<NewsDetailModels> call = Request.retroBaseApi.getNewsDetail(newsId);
        call.enqueue(new Callback<NewsDetailModels>() {
            @Override
            public void onResponse(Call<NewsDetailModels> call, Response<NewsDetailModels> response) {
                // A missing body or missing data section both lead to the generic error dialog
                // instead of binding views.
                if (response.body() != null && response.body().data != null) {
                    NewsDetailModels newsDetailModels = response.body();
                    newDetailArrayList = new ArrayList<>();
                    NewDetail.Data data = new NewDetail.Data();

                    // Ad sections are optional and are copied only when the response includes
                    // them.
                    if (newsDetailModels.data.footerAd != null) {
                        NewDetail.Data.FooterAd footerAd = new NewDetail.Data.FooterAd();
                        footerAd.setAdUnit(newsDetailModels.data.footerAd.adUnit);
                        footerAd.setItemHeight(newsDetailModels.data.footerAd.itemHeight);
                        footerAd.setItemType(newsDetailModels.data.footerAd.itemType);
                        footerAd.setItemWidth(newsDetailModels.data.footerAd.itemWidth);
                        data.setFooterAd(footerAd);
                    }
                    if (newsDetailModels.data.headerAd != null) {

                        NewDetail.Data.HeaderAd headerAd = new NewDetail.Data.HeaderAd();
                        headerAd.setAdUnit(newsDetailModels.data.headerAd.adUnit);
                        headerAd.setItemHeight(newsDetailModels.data.headerAd.itemHeight);
                        headerAd.setItemType(newsDetailModels.data.headerAd.itemType);
                        headerAd.setItemWidth(newsDetailModels.data.headerAd.itemWidth);
                        data.setHeaderAd(headerAd);
                    }
                    // The gallery, detail and video sections are copied without null checks, so
                    // this path expects the response to include all three.
                    NewDetail.Data.PhotoGallery photoGallery = new NewDetail.Data.PhotoGallery();
                    photoGallery.setImageUrl(newsDetailModels.data.photoGallery.imageUrl);
                    photoGallery.setItemId(newsDetailModels.data.photoGallery.itemId);
                    photoGallery.setItemList(newsDetailModels.data.photoGallery.itemList);
                    photoGallery.setItemType(newsDetailModels.data.photoGallery.itemType);
                    photoGallery.setTitle(newsDetailModels.data.photoGallery.title);
                    photoGallery.setTitleVisible(newsDetailModels.data.photoGallery.titleVisible);
                    data.setPhotoGallery(photoGallery);

                    if (newsDetailModels.data.relatedNews != null) {
                        isRelated = true;
                    } else {
                        isRelated = false;
                    }
                    NewDetail.Data.NewsDetail newsDetail = new NewDetail.Data.NewsDetail();
                    newsDetail.setBodyText(newsDetailModels.data.newsDetail.bodyText);
                    newsDetail.setfLike(newsDetailModels.data.newsDetail.fLike);
                    newsDetail.setFullPath(newsDetailModels.data.newsDetail.fullPath);
                    newsDetail.setHasPhotoGallery(newsDetailModels.data.newsDetail.hasPhotoGallery);
                    newsDetail.setHasVideo(newsDetailModels.data.newsDetail.hasVideo);
                    newsDetail.setImageUrl(newsDetailModels.data.newsDetail.imageUrl);
                    newsDetail.setItemId(newsDetailModels.data.newsDetail.itemId);
                    newsDetail.setItemType(newsDetailModels.data.newsDetail.itemType);
                    newsDetail.setPublishDate(newsDetailModels.data.newsDetail.publishDate);
                    newsDetail.setResource(newsDetailModels.data.newsDetail.resource);
                    newsDetail.setShortText(newsDetailModels.data.newsDetail.shortText);
                    newsDetail.setTitle(newsDetailModels.data.newsDetail.title);
                    newsDetail.setVideo(newsDetailModels.data.newsDetail.video);
                    newsDetail.setCategory(newsDetailModels.data.newsDetail.category);
                    data.setNewsDetail(newsDetail);

                    NewDetail.Data.Video videoDetail = new NewDetail.Data.Video();
                    videoDetail.setBodyText(newsDetailModels.data.video.bodyText);
                    videoDetail.setImageUrl(newsDetailModels.data.video.imageUrl);
                    videoDetail.setItemId(newsDetailModels.data.video.itemId);
                    videoDetail.setItemType(newsDetailModels.data.video.itemType);
                    videoDetail.setShortText(newsDetailModels.data.video.shortText);
                    videoDetail.setTitle(newsDetailModels.data.video.title);
                    videoDetail.setTitleVisible(newsDetailModels.data.video.titleVisible);
                    videoDetail.setVideoUrl(newsDetailModels.data.video.videoUrl);
                    data.setVideo(videoDetail);

                    newDetailArrayList.add(data);

                    // The list always holds the one record just added, so this branch runs on
                    // every successful response.
                    if (newDetailArrayList.size() > 0) {

                        Utility.getCustomGlide(NotificationDetailActivity.this).load(newsDetailModels.data.newsDetail.imageUrl).into(detail_image);
                        detail_title.setText(newsDetailModels.data.newsDetail.title);
                        detail_news.setText(newsDetailModels.data.newsDetail.shortText);
                        detail_time.setText(newsDetailModels.data.newsDetail.publishDate);
                        // The body text is raw HTML and is rendered through the styled wrapper
                        // rather than a text view.
                        setupWebView(webview_detail, newsDetailModels.data.newsDetail.bodyText);


                        if (isRelated) {
                            // Each matching item overwrites the panel's title and listener, so the
                            // last gallery and the last video win; for items [gallery A, video B,
                            // gallery C] the gallery panel shows C and the video panel shows B,
                            // and other item types are ignored.
                            for (int i = 0; i < newsDetailModels.data.relatedNews.itemList.size(); i++) {
                                // Null entries in the related list are skipped; itemType is
                                // compared directly, so a non-null entry must carry a type.
                                if (newsDetailModels.data.relatedNews.itemList.get(i) != null) {
                                    if (newsDetailModels.data.relatedNews.itemList.get(i).itemType.equals("PHOTO_GALLERY")) {
                                        rl_related.setVisibility(View.VISIBLE);
                                        news_short_text.setText(newsDetailModels.data.relatedNews.itemList.get(i).title);
                                        // Copies the loop index into an effectively final local so
                                        // the click lambda can capture it.
                                        int position = i;
                                        rl_related.setOnClickListener(view -> {
                                            Intent galleryIntent = new Intent(NotificationDetailActivity.this, FullScreenViewActivity.class);
                                            // The gallery screen receives the related item's id
                                            // under the "fotoItemId" key.
                                            galleryIntent.putExtra("fotoItemId", newsDetailModels.data.relatedNews.itemList.get(position).itemId);
                                            startActivity(galleryIntent);
                                        });
                                    } else if (newsDetailModels.data.relatedNews.itemList.get(i).itemType.equals("VIDEO")) {
                                        rl_video.setVisibility(View.VISIBLE);
                                        news_short_text_video.setText(newsDetailModels.data.relatedNews.itemList.get(i).title);
                                        int position = i;
                                        rl_video.setOnClickListener(view -> {
                                            Intent videoIntent = new Intent(NotificationDetailActivity.this, VideoActivity.class);
                                            // The video screen receives the related item's video
                                            // URL under the "video" key.
                                            videoIntent.putExtra("video", newsDetailModels.data.relatedNews.itemList.get(position).videoUrl);
                                            startActivity(videoIntent);
                                        });
                                    }
                                }
                            }
                        }
                        // Only a non-null, non-empty video address shows the play overlay and
                        // makes the header image tappable.
                        if (newsDetailModels.data.newsDetail.video != null && !newsDetailModels.data.newsDetail.video.equals("")) {
                            img_photo.setVisibility(View.VISIBLE);
                            // The tap hides the image and overlay, reveals the VideoView and
                            // starts streaming; the change is one-way and nothing restores the
                            // image.
                            detail_image.setOnClickListener(view -> {
                                detail_image.setVisibility(View.GONE);
                                detail_video.setVisibility(View.VISIBLE);
                                img_photo.setVisibility(View.GONE);
                                // A new MediaController is created on every tap and attached
                                // before playback starts.
                                mediaController = new MediaController(NotificationDetailActivity.this);
                                Uri uri = Uri.parse(newsDetailModels.data.newsDetail.video);

                                detail_video.setVideoURI(uri);
                                detail_video.setMediaController(mediaController);
                                detail_video.start();


                            });
                        }

                        // Hides the spinner and scrolls to the top so the title is in view once
                        // content is bound.
                        progressBar.setVisibility(View.GONE);
                        scrollView.fullScroll(View.FOCUS_UP);
                        // Replaces the earlier share listener so the button now shares the item's
                        // full path instead of the notification URL.
                        shareClick(newsDetailModels.data.newsDetail.fullPath);

                    }
                    // The screen-view event is logged only when the response carried data; error
                    // and failure paths skip it.
                    Utility.INSTANCE.analyticsOnViewLog(NotificationDetailActivity.this, "BildirimHaberDetay");
                } else {
                    DialogUtil.showErrorDialog(NotificationDetailActivity.this, getString(R.string.unknown_error_occured));
                }
                // Runs on every response path, including the error branch, so the spinner never
                // stays up after a reply.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<NewsDetailModels> call, Throwable t) {
                // Network or parsing failures hide the spinner and show the same generic error
                // dialog as an empty response.
                progressBar.setVisibility(View.GONE);
                DialogUtil.showErrorDialog(NotificationDetailActivity.this, getString(R.string.unknown_error_occured));
            }
        });
    }

    private void shareClick(String full_path) {
        // Captures the path at bind time; later taps always share this same value.
        share_notifi_detail.setOnClickListener(view -> share(full_path));
    }

    private void sharedClick() {
        // With a null or empty notification URL the tap does nothing.
        share_notifi_detail.setOnClickListener(view -> {
            shareUrl = notificationUrl;
            if (shareUrl != null && !shareUrl.equals("")) {
                share(shareUrl);
            }
        });

    }


    /**
     * Builds one explicit ACTION_SEND text intent per activity that accepts plain-text sends, each
     * carrying full_path as its text; the first becomes the chooser's main target and the rest go
     * in as initial intents, so with four matching activities and one skipped, the chooser gets
     * one main intent plus two extras.
     */
    public void share(String full_path) {
        List<Intent> targetShareIntents = new ArrayList<>();

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Queries with a bare text/plain send intent only to list the candidate activities; this
        // intent itself is never started.
        List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);

        for (ResolveInfo resInfo : resInfos) {
            String packageName = resInfo.activityInfo.packageName;
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");

            // Twitter direct messages are left out of the share targets
            if (resInfo.activityInfo.name.equals("com.twitter.android.DMActivity")) {
                continue;
            } else {
                intent.setPackage(resInfo.activityInfo.packageName);
                // For this one composer activity the intent is pinned to the exact class, while
                // every other target is pinned only to its package.
                if (resInfo.activityInfo.name.equals("com.twitter.android.composer.ComposerActivity")) {
                    intent.putExtra(Intent.EXTRA_TEXT, full_path);
                    intent.setClassName(resInfo.activityInfo.packageName, resInfo.activityInfo.name);
                } else {
                    intent.putExtra(Intent.EXTRA_TEXT, full_path);
                }
            }
            intent.setPackage(packageName);
            targetShareIntents.add(intent);
        }
        // The chooser is given an empty title.
        Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "");
        // EXTRA_INITIAL_INTENTS takes a Parcelable array, so the remaining intents are converted
        // after the first is removed.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
        startActivity(chooserIntent);
    }


    private void backClick() {
        bck_notifi_detail.setOnClickListener(view -> {
            // Read on each tap; only the exact value "search" counts as a search origin.
            String search = getIntent().getExtras().getString("search");
            if (search != null && search.equals("search")) {
                // Returning normally is kept for screens opened from search; all other entries go
                // to the menu flow instead of back.
                onBackPressed();
            } else {
                Request.leftMenuItems(NotificationDetailActivity.this);
            }
        });

    }

    /**
     * Wraps the body in a fixed HTML shell with a non-zoomable viewport, a bundled condensed font
     * from the app's assets, and images and iframes stretched to full width with auto height so
     * they fit the screen.
     */
    private void setupWebView(WebView webView, String bodyText) {
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript and plugins are enabled so embedded content in the article body can run.
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(true);
        String html =
                "<html>\n" +
                        "<head>\n" +
                        "<meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=no\"/><style type=\"text/css\">\n" +
                        "@font-face {\n" +
                        "    font-family: RobotoCondensedRegular;\n" +
                        "    src: url(\"file:///android_asset/fonts/RobotoCondensed-Regular.ttf\")\n" +
                        "}\n" +
                        "body {\n" +
                        "    font-family: RobotoCondensedRegular,Helvetica; color: #3a3a3a;\n" +
                        "    font-size: 13pt;\n" +
                        "    line-height: 19pt;\n" +
                        "    margin-left: 0;\n" +
                        "    margin-right: 0;\n" +
                        "    margin-bottom: 0;\n" +
                        "    padding-left: 0;\n" +
                        "    padding-right: 0;\n" +
                        "    padding-bottom: 0;\n" +
                        "}\n" +
                        "img {\n" +
                        "    display: block;\n" +
                        "    width: 100% !important;\n" +
                        "    height: auto !important;\n" +
                        "}" +
                        "iframe {\n" +
                        "    display: block;\n" +
                        "    width: 100% !important;\n" +
                        "    height: auto !important;\n" +
                        "}" +
                        "</style>\n" +
                        "</head>\n" +
                        "<body>\n" +
                        bodyText +
                        "</body>\n" +
                        "</html>";
        // Loads the assembled page as a string in UTF-8, with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key returns false, reporting it as
        // unhandled.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // Uses the same search-origin check as the back button so both exits behave alike.
                String search = getIntent().getExtras().getString("search");
                if (search != null && search.equals("search")) {
                    onBackPressed();
                } else {
                    // Unlike the on-screen back button, the hardware key shows the spinner before
                    // handing off to the menu flow.
                    progressBar.setVisibility(View.VISIBLE);
                    Request.leftMenuItems(NotificationDetailActivity.this);
                }

                // Returning true consumes the back key so the default finish does not also run.
                return true;
        }
        return false;
    }
}

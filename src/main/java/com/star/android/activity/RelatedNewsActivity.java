/*
 * Shows one news article whose id arrives in the launching intent's "itemId" extra. When the
 * device is online, onCreate starts an asynchronous fetch in listItems and wires the share button;
 * the back button is wired in every case. A successful response fills the header image, title,
 * summary and an HTML body built by setupWebView, and stores the article's full path in fulPath.
 * The share button reads fulPath, so it does nothing until a load has succeeded. A photo gallery
 * entry, when present, opens RelatedPhotoActivity with the gallery's image URL and title.
 */
package com.star.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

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

public class RelatedNewsActivity extends Activity {
    ImageView bck_related_news, shared_related_news;

    ScrollView scrollView;
    RelativeLayout linear_toych, items_header_add;
    LinearLayout linear_header, linear_footer;
    RelativeLayout items_footer_add;
    RelativeLayout relative_news_gallery;
    String itemId;
    /**
     * Full path of the loaded article, assigned only after a successful response; share() is
     * called with it only when it is non-empty.
     */
    String fulPath;

    /**
     * Rebuilt on each successful response and given a single copied entry; this class only reads
     * its size.
     */
    private ArrayList<NewDetail.Data> newDetailArrayList;
    RelativeLayout relative_news_;
    ProgressBar progressBar;
    TWTextView detail_title, detail_news;

    WideImageView detail_image, image_gallery, image_video, image_news;

    WebView webview_detail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relatednews);
        bck_related_news = findViewById(R.id.bck_related_news);
        shared_related_news = findViewById(R.id.shared_related_news);
        scrollView = findViewById(R.id.scrollview_related);
        linear_toych = findViewById(R.id.linear_toych);

        detail_title = findViewById(R.id.detail_title);
        detail_news = findViewById(R.id.detail_news);
        webview_detail = findViewById(R.id.webview_detail);
        detail_image = findViewById(R.id.detail_image);
        image_video = findViewById(R.id.image_video);
        image_gallery = findViewById(R.id.image_gallery);
        image_news = findViewById(R.id.image_news);
        items_header_add = findViewById(R.id.items_header_add);
        linear_footer = findViewById(R.id.linear_footer);
        linear_header = findViewById(R.id.linear_header);
        items_footer_add = findViewById(R.id.items_footer_add);
        relative_news_gallery = findViewById(R.id.relative_news_gallery);
        relative_news_ = findViewById(R.id.relative_news_);
        progressBar = findViewById(R.id.progress_detail);

        Bundle bundle = getIntent().getExtras();
        // A missing or empty id closes the screen through onBackPressed instead of fetching, but
        // only when online; offline, the no-connection dialog is shown and no id check happens.
        itemId = bundle.getString("itemId");
        boolean isConnected = Utility.INSTANCE.isConnected(this);
        if (isConnected) {
            if (itemId != null && !itemId.equals("")) {
                listItems(itemId);
            } else {
                onBackPressed();
            }

            // Registered only on the online path, so offline the share button has no listener.
            shareClick();
        } else {
            DialogUtil.showNoInternetConnectionDialog(RelatedNewsActivity.this, null);
        }


        // Runs on every path, so the back button always works, including after the no-connection
        // dialog.
        backClick();
    }


    /**
     * Asynchronous fetch. The progress bar stays visible until a response arrives or the call
     * fails; a null body, as with an HTTP error status, shows the error dialog.
     */
    private void listItems(String itemId) {
        progressBar.setVisibility(View.VISIBLE);

        Call<NewsDetailModels> call = Request.retroBaseApi.getNewsDetail(itemId);
        call.enqueue(new Callback<NewsDetailModels>() {
            @Override
            public void onResponse(Call<NewsDetailModels> call, Response<NewsDetailModels> response) {
                if (response.body() != null) {
                    NewsDetailModels newsDetailModels = response.body();
                    newDetailArrayList = new ArrayList<NewDetail.Data>();

                    // Copies each part of the response into a new NewDetail.Data: footer ad,
                    // header ad, photo gallery, article detail and video, field by field through
                    // setters.
                    NewDetail.Data data = new NewDetail.Data();

                    NewDetail.Data.FooterAd footer = new NewDetail.Data.FooterAd();
                    footer.setAdUnit(newsDetailModels.data.footerAd.adUnit);
                    footer.setItemHeight(newsDetailModels.data.footerAd.itemHeight);
                    footer.setItemType(newsDetailModels.data.footerAd.itemType);
                    footer.setItemWidth(newsDetailModels.data.footerAd.itemWidth);
                    data.setFooterAd(footer);

                    NewDetail.Data.HeaderAd header = new NewDetail.Data.HeaderAd();
                    header.setAdUnit(newsDetailModels.data.headerAd.adUnit);
                    header.setItemHeight(newsDetailModels.data.headerAd.itemHeight);
                    header.setItemType(newsDetailModels.data.headerAd.itemType);
                    header.setItemWidth(newsDetailModels.data.headerAd.itemWidth);
                    data.setHeaderAd(header);

                    NewDetail.Data.PhotoGallery gallery = new NewDetail.Data.PhotoGallery();
                    gallery.setImageUrl(newsDetailModels.data.photoGallery.imageUrl);
                    gallery.setItemId(newsDetailModels.data.photoGallery.itemId);
                    gallery.setItemList(newsDetailModels.data.photoGallery.itemList);
                    gallery.setItemType(newsDetailModels.data.photoGallery.itemType);
                    gallery.setTitle(newsDetailModels.data.photoGallery.title);
                    gallery.setTitleVisible(newsDetailModels.data.photoGallery.titleVisible);
                    data.setPhotoGallery(gallery);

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

                    NewDetail.Data.Video video = new NewDetail.Data.Video();
                    video.setBodyText(newsDetailModels.data.video.bodyText);
                    video.setImageUrl(newsDetailModels.data.video.imageUrl);
                    video.setItemId(newsDetailModels.data.video.itemId);
                    video.setItemType(newsDetailModels.data.video.itemType);
                    video.setShortText(newsDetailModels.data.video.shortText);
                    video.setTitle(newsDetailModels.data.video.title);
                    video.setTitleVisible(newsDetailModels.data.video.titleVisible);
                    video.setVideoUrl(newsDetailModels.data.video.videoUrl);
                    data.setVideo(video);

                    newDetailArrayList.add(data);

                    // The list was given exactly one entry just above, so this branch always runs
                    // and the progress bar is always hidden here.
                    if (newDetailArrayList.size() > 0) {
                        // The view contents are filled straight from the response model rather
                        // than from the copied NewDetail.Data.
                        Utility.getCustomGlide(RelatedNewsActivity.this).load(newsDetailModels.data.newsDetail.imageUrl).into(detail_image);
                        detail_title.setText(newsDetailModels.data.newsDetail.title);
                        detail_news.setText(newsDetailModels.data.newsDetail.shortText);
                        // bodyText is article HTML that is wrapped in a styled page before it is
                        // shown.
                        setupWebView(webview_detail, newsDetailModels.data.newsDetail.bodyText);
                        // From here on the share button can act, since fulPath is now set.
                        fulPath = newsDetailModels.data.newsDetail.fullPath;

                        // The gallery block and its image are made visible only when the gallery
                        // has a non-null item id; otherwise they keep their layout visibility.
                        if (newsDetailModels.data.photoGallery.itemId != null) {
                            relative_news_gallery.setVisibility(View.VISIBLE);
                            image_gallery.setVisibility(View.VISIBLE);
                            Utility.getCustomGlide(RelatedNewsActivity.this).load(newsDetailModels.data.photoGallery.imageUrl).into(image_gallery);
                            image_gallery.setOnClickListener(v -> {
                                // The "url" and "title" extras match the keys RelatedPhotoActivity
                                // reads in its onCreate.
                                Intent photo = new Intent(RelatedNewsActivity.this, RelatedPhotoActivity.class);
                                photo.putExtra("url", newsDetailModels.data.photoGallery.imageUrl);
                                photo.putExtra("title", newsDetailModels.data.photoGallery.title);
                                startActivity(photo);
                            });
                        }

                        // Returns the scroll view to the top once the new content has been placed.
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    // A null body reuses the failure path; the null throwable is never read there.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<NewsDetailModels> call, Throwable t) {
                // Covers network and conversion failures. HTTP error statuses arrive in onResponse
                // with a null body instead, which shows the same dialog there.
                progressBar.setVisibility(View.GONE);
                DialogUtil.showErrorDialog(RelatedNewsActivity.this, getString(R.string.unknown_error_occured));
            }
        });
    }


    /**
     * Shows bodyText inside a full HTML page with fixed styling and loads it into the given
     * WebView. The page is a head with a viewport tag and a style block, then a body that holds
     * bodyText unchanged.
     */
    private void setupWebView(WebView webview_detail, String bodyText) {
        webview_detail.setVisibility(View.VISIBLE);
        // JavaScript and plugins are enabled so scripts and embeds inside the article body can
        // run; the wide viewport setting lets the page's viewport meta tag take effect.
        webview_detail.getSettings().setJavaScriptEnabled(true);
        webview_detail.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview_detail.getSettings().setUseWideViewPort(true);
        StringBuilder sb = new StringBuilder();
        sb.append("<html>\n");
        sb.append("<head>\n");
        // Fixes the initial scale at 1.0 and turns off user zoom, so text keeps the 13pt size set
        // below.
        sb.append("<meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=no\"/><style type=\"text/css\">\n");
        sb.append("@font-face {\n");
        sb.append("    font-family: RobotoCondensedRegular;\n");
        // The font is read from the app's own assets through the android_asset file URL, with
        // Helvetica as the fallback in the body rule.
        sb.append("    src: url(\"file:///android_asset/fonts/RobotoCondensed-Regular.ttf\")\n");
        sb.append("}\n");
        sb.append("body {\n");
        sb.append("    font-family: RobotoCondensedRegular,Helvetica; color: #3a3a3a;\n");
        sb.append("    font-size: 13pt;\n");
        sb.append("    line-height: 19pt;\n");
        sb.append("    margin-left: 0;\n");
        sb.append("    margin-right: 0;\n");
        sb.append("    margin-bottom: 0;\n");
        sb.append("    padding-left: 0;\n");
        sb.append("    padding-right: 0;\n");
        sb.append("    padding-bottom: 0;\n");
        sb.append("}\n");
        // Forces every image and iframe in the article to the full page width, with the height
        // scaled to match, whatever size the markup gives them.
        sb.append("img {\n");
        sb.append("    display: block;\n");
        sb.append("    width: 100% !important;\n");
        sb.append("    height: auto !important;\n");
        sb.append("}");
        sb.append("iframe {\n");
        sb.append("    display: block;\n");
        sb.append("    width: 100% !important;\n");
        sb.append("    height: auto !important;\n");
        sb.append("}");
        sb.append("</style>\n");
        sb.append("</head>\n");
        sb.append("<body>\n");
        // Appended as raw HTML, not escaped, so the article's own markup renders as markup.
        sb.append(bodyText);
        sb.append("</body>\n");
        sb.append("</html>");
        // With a null base URL and history URL the page is loaded as in-memory data, encoded as
        // UTF-8 text/html.
        webview_detail.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);

    }


    /**
     * Registered from onCreate only on the online path; the listener checks fulPath at click time,
     * so a click before the article has loaded is ignored.
     */
    private void shareClick() {
        shared_related_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fulPath != null && !fulPath.equals("")) {
                    share(fulPath);
                }
            }
        });
    }

    private void backClick() {
        bck_related_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds one text/plain intent per app that can receive shared text, each carrying the
     * message as EXTRA_TEXT.
     */
    public void share(String message) {
        // For example, if three apps accept text and one of them is the excluded direct-message
        // activity, the list ends with two intents.
        List<Intent> shareIntents = new ArrayList<Intent>();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        PackageManager packManager = getPackageManager();
        // The target apps are the ones that accept shared text.
        List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(intent, 0);
        // One text share intent per target app, leaving out Twitter direct messages
        for (ResolveInfo resolveInfo : resolvedInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // One named direct-message activity is skipped; each other target gets its own intent
            // pinned to its package.
            if (!resolveInfo.activityInfo.name.equals("com.twitter.android.DMActivity")) {
                shareIntent.setPackage(resolveInfo.activityInfo.packageName);
                // For the named composer activity the intent also names the exact class, so that
                // activity is opened rather than another activity in the same package.
                if (resolveInfo.activityInfo.name.equals("com.twitter.android.composer.ComposerActivity")) {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                    shareIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                }
                // Sets the same package as above again, so both branches end with the intent
                // pinned to the target's package.
                shareIntent.setPackage(packageName);
                shareIntents.add(shareIntent);
            }

        }
        // The first collected intent becomes the chooser's main target, with an empty title; the
        // remaining intents are passed as EXTRA_INITIAL_INTENTS, which the chooser lists alongside
        // its own matches.
        Intent chooserIntent = Intent.createChooser(shareIntents.remove(0), "");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, shareIntents.toArray(new Parcelable[]{}));
        startActivity(chooserIntent);
    }


}

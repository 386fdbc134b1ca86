/*
 * Shows one column: the columnist's photo, name, title and date, the column body in a WebView, and
 * a list of other items that open in place. When a connection exists and an id was passed,
 * onCreate calls loadItems. loadItems resets the lists, sizes the header text from the stored font
 * preference and fetches the detail over Retrofit. The callback copies the response into the
 * lists, fills the views and builds one row per list item; tapping a row calls loadItems again
 * with that row's id. The back, share and all-columns handlers read the intent extras, columns and
 * authorId that this flow leaves behind.
 */
package com.star.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.star.android.R;
import com.star.android.api.Request;
import com.star.android.model.AuthorDetails;
import com.star.android.model.ColumList;
import com.star.android.model.Column;
import com.star.android.model.FooterAd;
import com.star.android.model.HeaderAd;
import com.star.android.util.DialogUtil;
import com.star.android.util.TWTextView;
import com.star.android.util.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthorDetailActivity extends AppCompatActivity {
    private ProgressBar progressBar;
    private ImageView bck, share_author_detail;
    /**
     * Each screen keeps its own lists. loadItems clears them, so they hold this screen's latest
     * load, and the display and share code read index 0 of columns.
     */
    public ArrayList<HeaderAd> headerAds = new ArrayList<>();
    public ArrayList<FooterAd> footerAds = new ArrayList<>();
    public ArrayList<Column> columns = new ArrayList<>();
    public ArrayList<Column.Columnist> columnists = new ArrayList<>();
    public ArrayList<ColumList> columLists = new ArrayList<>();
    LinearLayout itemlist_adlayout, header_ad, footer_ad;
    ScrollView scrollView;
    WebView author_detail_webview;
    ImageView single_columnist_image_detail;
    TextView single_columnist_title_detail, single_columnist_subtitle_detail, single_columnist_time_detail;
    RelativeLayout header_layout, footer_layout, addlayout_Visible;
    /**
     * Set again on each share tap from columns, so it holds the last link read, or null.
     */
    String fulPath;
    /**
     * The columnist id from the last loaded column. loadItems does not clear it, so a response
     * without a column keeps the previous columnist's id.
     */
    private String authorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_detail);
        // Extras are read without a null check, so the screen must be started with extras. If the
        // columnId extra is absent, nothing loads, but the buttons still get their listeners.
        Bundle extras = getIntent().getExtras();
        String columnId = extras.getString("columnId");
        scrollView = findViewById(R.id.scrollview);
        addlayout_Visible = findViewById(R.id.addlayout_Visible);
        bck = findViewById(R.id.bck_author_detail);
        share_author_detail = findViewById(R.id.share_author_detail);
        progressBar = findViewById(R.id.progressAuthorDetail);
        itemlist_adlayout = findViewById(R.id.itemlist_adlayout);
        footer_ad = findViewById(R.id.footerAd);
        footer_layout = findViewById(R.id.footer_layout);
        header_ad = findViewById(R.id.header_ad);
        header_layout = findViewById(R.id.header_layout);
        single_columnist_image_detail = findViewById(R.id.single_columnist_image_detail);
        single_columnist_title_detail = findViewById(R.id.single_columnist_title_detail);
        single_columnist_subtitle_detail = findViewById(R.id.single_columnist_subtitle_detail);
        single_columnist_time_detail = findViewById(R.id.single_columnist_time_detail);
        author_detail_webview = findViewById(R.id.author_detail_webview);
        // Without a connection only the dialog appears: nothing loads and the back and share
        // buttons get no listeners, while the hardware back key still goes through onKeyDown.
        if (Utility.INSTANCE.isConnected(this)) {
            if (columnId != null) {
                loadItems(columnId);
            }
            backClick();
            sharedClick();
        } else {
            DialogUtil.showNoInternetConnectionDialog(AuthorDetailActivity.this, null);
        }
    }

    private void sharedClick() {
        share_author_detail.setOnClickListener(view -> {
            // This reads the column from the latest load when the button is tapped, not when the
            // listener was attached. Before a column has loaded there is nothing to share.
            fulPath = columns.isEmpty() ? null : columns.get(0).getFullPath();
            if (fulPath != null) {
                // An empty link is skipped as well, so share is only called with a non-empty path.
                if (!fulPath.equals("")) {
                    share(fulPath);
                }
            }
        });
    }

    private void loadItems(String columnId) {
        // Clearing every list and removing the old rows first lets a row tap reuse this method.
        // The new response replaces the previous column and list rather than adding to them.
        headerAds.clear();
        footerAds.clear();
        columns.clear();
        columnists.clear();
        columLists.clear();
        itemlist_adlayout.removeAllViews();
        // The progress bar is hidden again in both the success path and onFailure.
        progressBar.setVisibility(View.VISIBLE);
        // The stored size is a string. "16", "18" and "22" pick three sets of sizes in sp, for
        // example "22" gives subtitle 22, time 16 and title 25. Empty or missing uses the branch
        // below, and any other value leaves the current sizes unchanged.
        String fontSizePref = getSharedPreferences("font", Context.MODE_PRIVATE).getString("fontSize", "");
        if (fontSizePref != null && !fontSizePref.equals("")) {
            if (fontSizePref.equals("16")) {
                single_columnist_subtitle_detail.setTextSize(16);
                single_columnist_time_detail.setTextSize(10);
                single_columnist_title_detail.setTextSize(18);
            } else if (fontSizePref.equals("18")) {
                single_columnist_subtitle_detail.setTextSize(19);
                single_columnist_time_detail.setTextSize(13);
                single_columnist_title_detail.setTextSize(22);
            } else if (fontSizePref.equals("22")) {
                single_columnist_subtitle_detail.setTextSize(22);
                single_columnist_time_detail.setTextSize(16);
                single_columnist_title_detail.setTextSize(25);
            }
        } else {
            // The empty-preference sizes are the same as the "18" set.
            single_columnist_subtitle_detail.setTextSize(19);
            single_columnist_time_detail.setTextSize(13);
            single_columnist_title_detail.setTextSize(22);
        }

        // The second argument is always the string "5". Retrofit on Android runs this callback on
        // the main thread, so it can update views directly.
        Request.retroBaseApi.getAuthorDetail(columnId,"5").enqueue(new Callback<AuthorDetails>() {
            @Override
            public void onResponse(Call<AuthorDetails> call, Response<AuthorDetails> response) {
                // A null body, as with an HTTP error status, gets the failure's dialog.
                if (response.body() != null) {
                    AuthorDetails authorDetail = response.body();
                    // Each part of the response that is present is copied into a new model object.
                    // Missing parts are skipped, so any of the lists may stay empty.
                    if (authorDetail.data.headerAd != null) {
                        HeaderAd headerAd = new HeaderAd();
                        headerAd.setAdUnit(authorDetail.data.headerAd.adUnit);
                        headerAd.setItemHeight(authorDetail.data.headerAd.itemHeight);
                        headerAd.setItemType(authorDetail.data.headerAd.itemType);
                        headerAd.setItemWidth(authorDetail.data.headerAd.itemWidth);
                        headerAds.add(headerAd);
                    }
                    if (authorDetail.data.footerAd != null) {
                        FooterAd footerAd = new FooterAd();
                        footerAd.setAdUnit(authorDetail.data.footerAd.adUnit);
                        footerAd.setItemHeight(authorDetail.data.footerAd.itemHeight);
                        footerAd.setItemType(authorDetail.data.footerAd.itemType);
                        footerAd.setItemWidth(authorDetail.data.footerAd.itemWidth);
                        footerAds.add(footerAd);
                    }
                    if (authorDetail.data.column != null) {
                        Column column = new Column();
                        column.setBodyText(authorDetail.data.column.bodyText);
                        column.setFullPath(authorDetail.data.column.fullPath);
                        column.setImageUrl(authorDetail.data.column.imageUrl);
                        column.setItemId(authorDetail.data.column.itemId);
                        column.setTitle(authorDetail.data.column.title);
                        column.setPublishDate(authorDetail.data.column.publishDate);
                        column.setItemType(authorDetail.data.column.itemType);

                        // The columnist is stored both in columnists and inside the column; the
                        // display code below reads it through the column.
                        Column.Columnist columnist = new Column.Columnist();
                        columnist.setColumnistName(authorDetail.data.column.columnist.columnistName);
                        columnist.setImageUrl(authorDetail.data.column.columnist.imageUrl);
                        columnist.setItemId(authorDetail.data.column.columnist.itemId);
                        columnist.setItemType(authorDetail.data.column.columnist.itemType);
                        columnist.setTitle(authorDetail.data.column.columnist.title);
                        columnist.setPodcastsound(authorDetail.data.column.columnist.podcastsound);
                        columnists.add(columnist);
                        column.setColumnist(columnist);
                        columns.add(column);
                        // This is the only place authorId is set, so it changes only when a
                        // response includes a column.
                        authorId = authorDetail.data.column.columnist.itemId;
                    }
                    if (authorDetail.data.itemList != null) {
                        // The related-items section is shown whenever itemList is non-null, even
                        // if it is empty. Nothing in this class hides it again.
                        addlayout_Visible.setVisibility(View.VISIBLE);
                        for (int k = 0; k < authorDetail.data.itemList.size(); k++) {
                            ColumList columList = new ColumList();
                            columList.setColumnist(authorDetail.data.itemList.get(k).columnist);
                            columList.setImageUrl(authorDetail.data.itemList.get(k).imageUrl);
                            columList.setItemId(authorDetail.data.itemList.get(k).itemId);
                            columList.setItemType(authorDetail.data.itemList.get(k).itemType);
                            columList.setPublishDate(authorDetail.data.itemList.get(k).publishDate);
                            columList.setTitle(authorDetail.data.itemList.get(k).title);
                            columLists.add(columList);
                        }
                    }
                    // The header ad container is hidden on every successful load, and the footer
                    // container is hidden a few lines later.
                    header_ad.setVisibility(View.GONE);
                    // A response without a column leaves the columnist header and body empty.
                    if (!columns.isEmpty()) {
                        Log.e("BaseApp", ":onResponse " + columns.get(0).getColumnist().getImageUrl());
                        // Any exception while starting the image load is caught and ignored, so
                        // the text fields below are still filled.
                        try {
                            if (columns.get(0).getColumnist().getImageUrl() != null) {
                                if (!columns.get(0).getColumnist().getImageUrl().isEmpty()) {
                                    Utility
                                            .getCustomGlide(AuthorDetailActivity.this)
                                            .load(columns.get(0).getColumnist().getImageUrl())
                                            .into(single_columnist_image_detail);
                                }
                            }
                        } catch (Exception e) {
                        }
                        single_columnist_title_detail.setText(columns.get(0).getColumnist().getColumnistName());
                        single_columnist_subtitle_detail.setText(columns.get(0).getColumnist().getTitle());
                        single_columnist_time_detail.setText(columns.get(0).getPublishDate());
                        // The body font size in pt follows the preference. Empty or "18" gives 13,
                        // "16" gives 10 and "22" gives 16. Any other value skips setupWebview, so
                        // the WebView keeps whatever it showed before.
                        if (fontSizePref == null || fontSizePref.equals("")) {
                            setupWebview(columns.get(0).getBodyText(), author_detail_webview, 13);
                        } else if (fontSizePref.equals("16")) {
                            setupWebview(columns.get(0).getBodyText(), author_detail_webview, 10);
                        } else if (fontSizePref.equals("18")) {
                            setupWebview(columns.get(0).getBodyText(), author_detail_webview, 13);
                        } else if (fontSizePref.equals("22")) {
                            setupWebview(columns.get(0).getBodyText(), author_detail_webview, 16);
                        }
                    }

                    footer_ad.setVisibility(View.GONE);
                    if (authorDetail.data.itemList != null) {
                        // Rows are added in response order, and each row keeps its item's id for
                        // its tap handler.
                        for (int l = 0; l < authorDetail.data.itemList.size(); l++) {
                            itemlistAdView(itemlist_adlayout, authorDetail.data.itemList.get(l).title, authorDetail.data.itemList.get(l).itemId, authorDetail.data.itemList.get(l).publishDate);
                        }
                    }
                    // Scrolling to the top matters when a row tap near the bottom of the list
                    // reloads the screen.
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                    progressBar.setVisibility(View.GONE);
                    Utility.INSTANCE.analyticsOnViewLog(AuthorDetailActivity.this, "YazarDetay");
                } else {
                    // Passing null as the Throwable is fine because onFailure never reads it.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<AuthorDetails> call, Throwable t) {
                DialogUtil.showErrorDialog(AuthorDetailActivity.this,"Veriler alınırken hata meydana geldi");
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    private void backClick() {
        bck.setOnClickListener(view -> {
            // The extra is read on each tap. The value "author" shows the progress bar and calls
            // Request.leftMenuItems; any other value, or none, goes back normally.
            String auth = getIntent().getExtras().getString("author");
            if (auth != null) {
                if (auth.equals("author")) {
                    progressBar.setVisibility(View.VISIBLE);
                    Request.leftMenuItems(this);
                } else {
                    onBackPressed();
                }
            } else {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Does the same as the back button handler for the hardware back key, and returns true to
        // consume it. Every other key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String auth = getIntent().getExtras().getString("author");
            if (auth != null) {
                if (auth.equals("author")) {
                    progressBar.setVisibility(View.VISIBLE);
                    Request.leftMenuItems(this);
                } else {
                    onBackPressed();
                }
            } else {
                onBackPressed();
            }
            return true;
        }
        return false;
    }

    private void setupWebview(String bodyHtml, WebView webView, int fontSize) {
        // These settings are applied before the page loads, so scripts in the body HTML can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(true);
        // The body HTML is inserted as-is into a fixed page. The font size is in points while line
        // height stays at 19pt; for example, 13 gives "font-size: 13pt;". Images and iframes are
        // stretched to the full view width.
        String base = "<html>\n" +
                "<head>\n" +
                "<meta name=\"viewport\" " +
                "content=\"initial-scale=1.0, user-scalable=no\"/>" +
                "<style type=\"text/css\">\n" +
                "@font-face {\n" +
                "    font-family: RobotoCondensedRegular;\n" +
                "    src: url(\"file:///android_asset/fonts/RobotoCondensed-Regular.ttf\")\n" +
                "}\n" +
                "body {\n" +
                "    font-family: RobotoCondensedRegular,Helvetica; color: #3a3a3a;\n" +
                "    font-size: " + fontSize + "pt;\n" +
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
                "" + bodyHtml + "" +
                "</body>\n" +
                "</html>";
        // With a null base URL and a null history URL, the page is loaded straight from the
        // string.
        webView.loadDataWithBaseURL(null, base, "text/html", "UTF-8", null);
    }

    private void itemlistAdView(ViewGroup main, String title, String itemId, String publishDate) {
        // Each call inflates a new row and appends it to main; loadItems removes all rows before
        // the next load.
        View view = View.inflate(this, R.layout.item_author_detail, null);
        TWTextView itemlisttitle = view.findViewById(R.id.addTitle);
        RelativeLayout relativeLayout = view.findViewById(R.id.clicksss);
        TWTextView itemlisttime = view.findViewById(R.id.addTime);
        itemlisttitle.setText(title);
        itemlisttime.setText(publishDate);
        // The tap reloads this same screen with the row's id instead of starting a new activity,
        // so back still follows the original intent's extras.
        relativeLayout.setOnClickListener(v -> {
            loadItems(itemId);
        });
        main.addView(view);
    }

    public void share(String fullPath) {
        // Builds one ACTION_SEND intent per app that accepts plain text, each holding the link in
        // EXTRA_TEXT, then shows a chooser listing those targets.
        List<Intent> targetShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);
        Intent targetShare;
        String resolveInfoPackageName;
        // Twitter's direct-message target is left out of the share list
        for (ResolveInfo resInfo : resInfos) {
            resolveInfoPackageName = resInfo.activityInfo.packageName;
            targetShare = new Intent(Intent.ACTION_SEND);
            targetShare.setType("text/plain");
            if (!resInfo.activityInfo.name.equals("com.twitter.android.DMActivity")) {
                targetShare.setPackage(resInfo.activityInfo.packageName);
                // For this composer activity the exact class is set, so that screen opens
                // directly. Other targets are only limited to their package.
                if (resInfo.activityInfo.name.equals("com.twitter.android.composer.ComposerActivity")) {
                    targetShare.putExtra(Intent.EXTRA_TEXT, fullPath);
                    targetShare.setClassName(resInfo.activityInfo.packageName, resInfo.activityInfo.name);
                } else {
                    targetShare.putExtra(Intent.EXTRA_TEXT, fullPath);
                }
                targetShare.setPackage(resolveInfoPackageName);
                targetShareIntents.add(targetShare);
            }
        }
        // remove(0) makes the first target the chooser's main intent and leaves the rest for
        // EXTRA_INITIAL_INTENTS, so each app appears once. This needs at least one target in the
        // list; the chooser title is empty.
        Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
        startActivity(chooserIntent);
    }

    public void onTumYazilariClick(View view) {
        // Before any column has loaded, authorId is null, so a toast is shown instead of opening
        // the list.
        if (authorId != null && !authorId.isEmpty()) {
            Intent intent = new Intent(this, ColumnistDetailListActivity.class);
            // The columnist's id is passed under the columnId key, the same key this screen reads
            // for a column id.
            intent.putExtra("columnId", authorId);
            startActivity(intent);
        } else {
            Toast.makeText(this, "Yazılar açılırken bir hata meydana geldi", Toast.LENGTH_SHORT).show();
        }
    }
}

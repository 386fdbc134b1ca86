/*
 * Shows an external link in an in-app web browser or in a video player, chosen by the
 * "externalType" extra, with the address taken from the "externalLink" extra. onCreate picks the
 * layout and then the matching setup method, which binds views and starts loading. Any exception
 * on that path falls back to the browser layout with a fixed address. Leaving through the back key
 * or the "back to app" label goes through onBackPressed, which either returns to a running main
 * screen or relaunches the app in a fresh task.
 */
package com.star.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.star.android.R;

public class ExternalBrowser extends Activity {

    /**
     * Defaults to "webview", so an extras bundle without "externalType" opens the browser layout.
     */
    private String mExternalType = "webview";
    private String mExternalLink;

    private WebView mWebview;
    private ProgressBar mPb_externalLoading;
    private ImageView mImg_previousPage, mImg_nextPage;
    private TextView mTv_goToApp;
    private VideoView mVv_video;

    /**
     * Shared static flag; this class only ever clears it, and only when MainActivity.active is
     * true on leaving.
     */
    public static boolean isComePush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is null when the intent has no extras; the resulting NullPointerException
        // lands in the catch below, as does any exception thrown from setVideoPlayer or
        // setWebView.
        Bundle extras = getIntent().getExtras();
        try {
            mExternalType = extras.getString("externalType", mExternalType);
            mExternalLink = extras.getString("externalLink");
            // Only "video" and "webview" pick a layout (a missing type keeps "webview"); any other
            // type leaves the content view unset.
            if (mExternalType != null && !TextUtils.isEmpty(mExternalType)) {
                if (mExternalType.equals("video")) {
                    setContentView(R.layout.external_video);
                    setVideoPlayer();
                } else if (mExternalType.equals("webview")) {
                    setContentView(R.layout.external_browser);
                    setWebView();
                }
            }
        } catch (Exception e) {
            // Fallback address used whenever setup failed, replacing any link read before the
            // failure.
            mExternalLink = "https://www.news-portal.example/";
            e.printStackTrace();
            setContentView(R.layout.external_browser);
            setWebView();
        }
    }

    private void setWebView() {
        final Activity activity = this;
        mWebview = findViewById(R.id.web_externalBrowser);

        mImg_previousPage = findViewById(R.id.img_previousPage);
        mImg_nextPage = findViewById(R.id.img_nextPage);
        mTv_goToApp = findViewById(R.id.tv_backToApp);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to the deprecated overload
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(),
                        req.getUrl().toString());
            }
        });
        mWebview.loadUrl(mExternalLink);
        mWebview.getSettings().setDomStorageEnabled(true);
        // Forward and back move through the WebView's own page history.
        mImg_nextPage.setOnClickListener(v -> {
            mWebview.goForward();
        });
        mImg_previousPage.setOnClickListener(v -> {
            mWebview.goBack();
        });

        // Routed through onBackPressed so the relaunch logic there runs, unlike the video screen's
        // back button.
        mTv_goToApp.setOnClickListener(v -> {
            onBackPressed();
        });
    }

    private void setVideoPlayer() {
        ImageView backButton = findViewById(R.id.menu_externalBack);
        mVv_video = findViewById(R.id.videoView);
        mPb_externalLoading = findViewById(R.id.vv_externalLoading);
        // Calls finish() directly, so unlike the back key it never relaunches the app.
        backButton.setOnClickListener(v -> {
            this.finish();
        });

        MediaController vv_mediaController = new MediaController(this);
        vv_mediaController.setAnchorView(mVv_video);
        mVv_video.setMediaController(vv_mediaController);
        mVv_video.setVideoPath(mExternalLink);
        mVv_video.requestFocus();
        // The loading spinner stays visible until the player is prepared; only then is it hidden
        // and playback started.
        mVv_video.setOnPreparedListener(mp -> {
            mPb_externalLoading.setVisibility(View.GONE);
            mVv_video.start();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // MainActivity.active is read as whether the main screen still exists; if not, the app's
        // launch intent is started with NEW_TASK, CLEAR_TOP and CLEAR_TASK so it opens in a fresh
        // task in place of the old one.
        if (MainActivity.active) {
            isComePush = false;
        } else {
            Intent intent = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        this.finish();
    }
}

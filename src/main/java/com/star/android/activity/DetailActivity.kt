/*
 * Opens a news article in an embedded WebView, using a URL path passed as the "newsPath" extra.
 * Loading happens only when Utility.isConnected is true and the path is present, and otherwise an
 * error dialog appears. The back button is wired in either case.
 */
package com.star.android.activity

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.star.android.R
import com.star.android.databinding.ActivityDetailBinding
import com.star.android.util.DialogUtil
import com.star.android.util.Utility

class DetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDetailBinding
    private lateinit var webView: WebView
    private lateinit var backButton: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail)

        webView = binding.detailWebView
        backButton = binding.bckNewsDetail

        val bundle = intent.extras
        // The as String? cast returns null for a missing extra, but a non-String value stored
        // under this key would throw ClassCastException.
        val newsPath: String? = bundle?.get("newsPath") as String?
        if (Utility.isConnected(this) && newsPath != null) {
            newsDetailWebView(newsPath)
        } else {
            DialogUtil.showErrorDialog(this, getString(R.string.unknown_error_occured))
        }

        backClickListener()
    }

    private fun newsDetailWebView(newsPath: String) {
        val webSettings: WebSettings = webView.settings
        webSettings.javaScriptEnabled = true
        // With a plain WebViewClient set, links tapped in the page load inside this WebView
        // instead of handing off to another app.
        webView.webViewClient = WebViewClient()
        // The query suffix is added as literal text to whatever path was passed.
        webView.loadUrl("${newsPath}?header=0")
        Utility.analyticsOnViewLog(this, "HaberDetay")
    }

    private fun backClickListener() {
        backButton.setOnClickListener {
            onBackPressed()
        }
    }
}

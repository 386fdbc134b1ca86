package com.star.android.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_detail: the back button (id bck_news_detail) and the web view
 * (id detail_web_view). The layout declares no variables.
 */
public abstract class ActivityDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bckNewsDetail;

  @NonNull
  public final WebView detailWebView;

  protected ActivityDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bckNewsDetail, WebView detailWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bckNewsDetail = bckNewsDetail;
    this.detailWebView = detailWebView;
  }
}

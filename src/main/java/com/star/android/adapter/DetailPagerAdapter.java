/*
 * Pages news details in a ViewPager, one WebView per page. Creating a page starts a detail request
 * by the item's id, and the response's fullPath is then loaded into that page's WebView. The
 * inflated layout itself serves as the page key, which isViewFromObject compares by identity.
 */
package com.star.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.star.android.R;
import com.star.android.api.Request;
import com.star.android.model.NewsDetailModels;
import com.star.android.model.TypeNewsModel;
import com.star.android.util.DialogUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailPagerAdapter extends PagerAdapter {

    private ArrayList<TypeNewsModel> itemLists;
    private LayoutInflater inflater;
    private Activity _activity;

    public DetailPagerAdapter(Activity activity, ArrayList<TypeNewsModel> listPagerItems) {
        _activity = activity;
        itemLists = listPagerItems;
    }

    @Override
    public int getCount() {
        // itemLists must not be null, because its size is read directly.
        return itemLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View viewLayout;
        // The inflater is fetched again for every page created.
        inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewLayout = inflater.inflate(R.layout.detail_pager_layout, container, false);
        WebView detailWebView = viewLayout.findViewById(R.id.detailActivityWebView);

        // Each page creation starts its own request, so a page that is destroyed and recreated
        // fetches its detail again.
        Call<NewsDetailModels> listCall = Request.retroBaseApi.getNewsDetail(itemLists.get(position).getItemId());
        listCall.enqueue(new Callback<NewsDetailModels>() {
            @Override
            public void onResponse(Call<NewsDetailModels> call, Response<NewsDetailModels> response) {
                // A null body, as on an error status, leaves the page blank without a dialog. Only
                // a failed call shows the error dialog.
                if (response.body() != null) {
                    NewsDetailModels newsDetailModels = response.body();
                    // The chained reads assume data and newsDetail are present in the body.
                    String mobilePathLink = newsDetailModels.data.newsDetail.fullPath;

                    detailWebView(detailWebView, mobilePathLink);
                }
            }

            @Override
            public void onFailure(@NonNull Call<NewsDetailModels> call, Throwable t) {
                DialogUtil.showErrorDialog(_activity, _activity.getString(R.string.unknown_error_occured));
            }
        });

        // The page is added and returned at once, before the asynchronous response fills its
        // WebView.
        container.addView(viewLayout);
        return viewLayout;
    }

    private void detailWebView(WebView webView, String mobilePathLink) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside the WebView instead of passing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // The suffix is appended to fullPath exactly as it is.
        webView.loadUrl(mobilePathLink + "?header=0");
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }
}

/*
 * Searches for the keyword passed in the "KEYWORD" extra and lists the results vertically. When
 * online with a non-empty keyword, onCreate starts an asynchronous request; an empty keyword shows
 * the error dialog, and offline no request is made and no dialog is shown. The response's items
 * are copied into searchItemList, which then backs a new SearchAdapter. No results lead to a
 * warning dialog instead of the list.
 */
package com.star.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.star.android.R;
import com.star.android.adapter.SearchAdapter;
import com.star.android.api.Request;
import com.star.android.model.Search;
import com.star.android.model.SearchModels;
import com.star.android.util.DialogUtil;
import com.star.android.util.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends Activity {
    private RecyclerView recyclerView;
    private ImageView bck_iv;
    /**
     * Final and only ever appended to; one search runs per activity, so it holds that search's
     * results.
     */
    private final ArrayList<SearchModels.ItemList> searchItemList = new ArrayList<>();
    private SearchAdapter searchAdapter;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        recyclerView = findViewById(R.id.recyclerview_search);
        bck_iv = findViewById(R.id.bck_search);
        progressBar = findViewById(R.id.progressSearch);
        Bundle bundle = getIntent().getExtras();
        // The key must match the one used by whatever starts this screen.
        String keyword = bundle.getString("KEYWORD");
        boolean isConnected = Utility.INSTANCE.isConnected(this);
        if (isConnected) {
            if (keyword != null && !keyword.equals("")) {
                listSearchItems(keyword);
            } else {
                DialogUtil.showErrorDialog(SearchActivity.this, getString(R.string.unknown_error_occured));
            }
        }
        backClick();
    }

    private void listSearchItems(String keyword) {
        progressBar.setVisibility(View.VISIBLE);

        // Sends the keyword with two fixed string arguments; the paging of the response is decided
        // by the server.
        Call<Search> call = Request.retroBaseApi.getSearch(keyword, "0", "100");
        call.enqueue(new Callback<Search>() {
            @Override
            public void onResponse(Call<Search> call, Response<Search> response) {
                // A null body, as with an HTTP error status, hides the progress bar and shows the
                // error dialog.
                if (response.body() != null) {
                    Search result = response.body();
                    SearchModels searchModel = new SearchModels();
                    // Copies the section settings from the response into a SearchModels; the list
                    // below is built from searchItemList, not from this object.
                    searchModel.setItemCountInRow(result.data.itemCountInRow);
                    searchModel.setLazyLoadingEnabled(result.data.lazyLoadingEnabled);
                    searchModel.setRepeatType(result.data.repeatType);
                    searchModel.setSectionBgColor(result.data.sectionBgColor);
                    searchModel.setSectionType(result.data.sectionType);
                    searchModel.setTitle(result.data.title);
                    searchModel.setTitleBgColor(result.data.titleBgColor);
                    searchModel.setTitleColor(result.data.titleColor);
                    searchModel.setTitleVisible(result.data.titleVisible);
                    searchModel.setTotalRecords(result.data.totalRecords);

                    // A null item list skips the copy entirely, leaving searchItemList empty,
                    // which the size check below turns into the warning dialog.
                    if (result.data.itemList != null) {
                        for (int i = 0; i < result.data.itemList.size(); i++) {
                            // Each result item is copied field by field, including a nested
                            // category copied into its own Category object.
                            SearchModels.ItemList itemList = new SearchModels.ItemList();
                            itemList.setHasPhotoGallery(result.data.itemList.get(i).hasPhotoGallery);
                            itemList.setHasVideo(result.data.itemList.get(i).hasVideo);
                            itemList.setImageUrl(result.data.itemList.get(i).imageUrl);
                            itemList.setItemId(result.data.itemList.get(i).itemId);
                            itemList.setItemType(result.data.itemList.get(i).itemType);
                            itemList.setPublishDate(result.data.itemList.get(i).publishDate);
                            itemList.setShortText(result.data.itemList.get(i).shortText);
                            itemList.setTitle(result.data.itemList.get(i).title);
                            itemList.setTitleVisible(result.data.itemList.get(i).titleVisible);

                            SearchModels.ItemList.Category category = new SearchModels.ItemList.Category();
                            category.setCategoryId(result.data.itemList.get(i).category.categoryId);
                            category.setSlug(result.data.itemList.get(i).category.slug);
                            category.setTitle(result.data.itemList.get(i).category.title);
                            itemList.setCategory(category);
                            searchItemList.add(itemList);
                        }
                        searchModel.setItemList(searchItemList);
                    }
                    // Empty results show the warning dialog and leave the list untouched; for
                    // example, zero items gives the warning, while three items build a three-row
                    // list.
                    if (searchItemList.size() < 1) {
                        DialogUtil.showWarningDialog(SearchActivity.this, getString(R.string.search_null));
                    } else {
                        // Clears recycled views and existing children before attaching a new
                        // adapter, so no rows from an earlier layout are reused.
                        recyclerView.getRecycledViewPool().clear();
                        recyclerView.removeAllViews();
                        searchAdapter = new SearchAdapter(searchItemList);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this, RecyclerView.VERTICAL, false);
                        recyclerView.setLayoutManager(layoutManager);
                        // setHasFixedSize tells the RecyclerView that item changes will not change
                        // its own size, so it can skip re-measuring itself on updates.
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(searchAdapter);
                        searchAdapter.notifyDataSetChanged();
                    }
                    // Hidden on both the empty and non-empty paths; the failure path hides it too.
                    progressBar.setVisibility(View.GONE);
                } else {
                    // A null body, as with an HTTP error status, is treated as a failure; the null
                    // throwable is not read.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<Search> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                DialogUtil.showErrorDialog(SearchActivity.this, getString(R.string.unknown_error_occured));
            }
        });
    }

    private void backClick() {
        bck_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}

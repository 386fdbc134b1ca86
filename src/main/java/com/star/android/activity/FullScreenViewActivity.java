/*
 * Shows photos full screen in a swipeable pager, taken from one of two sources. If the intent
 * carries a "fotoItemId" string, listPhoto fetches that gallery asynchronously through Retrofit
 * and fills the pager when the response arrives. Otherwise the photo list and starting index come
 * straight from the intent. In both cases FullScreenImageAdapter gets a list of
 * PhotoDetails.Data.ItemList, and the close button leaves through onBackPressed.
 */
package com.star.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.star.android.R;
import com.star.android.adapter.FullScreenImageAdapter;
import com.star.android.api.Request;
import com.star.android.model.PhotoDetail;
import com.star.android.model.PhotoDetails;
import com.star.android.util.DialogUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FullScreenViewActivity extends Activity {

    private FullScreenImageAdapter adapter;
    private ViewPager viewPager;
    private ImageButton btnClose;
    /**
     * Stays null until a response with a data item list arrives; listPhoto uses that null to
     * decide whether to show the error dialog.
     */
    private ArrayList<PhotoDetails.Data.ItemList> itemLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);

        viewPager = findViewById(R.id.pager);
        btnClose = findViewById(R.id.btnClose);
        // Precondition: the intent must carry extras, as b is used without a null check.
        Bundle b = getIntent().getExtras();
        String galeri = b.getString("fotoItemId");
        if (galeri != null) {
            listPhoto(galeri);
        } else {
            int position = getIntent().getIntExtra("position", 0);
            Bundle args = getIntent().getBundleExtra("extra");
            // This path expects an "extra" bundle holding the list under "objects" as a
            // Serializable; "position" picks the page shown first, 0 when absent.
            ArrayList<PhotoDetails.Data.ItemList> objects = (ArrayList<PhotoDetails.Data.ItemList>) args.getSerializable("objects");
            adapter = new FullScreenImageAdapter(FullScreenViewActivity.this,
                    objects);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(position);
        }

        btnClose.setOnClickListener(v -> {
            onBackPressed();
        });

    }

    private void listPhoto(String id) {
        // enqueue runs the request off the main thread; Retrofit on Android delivers the callbacks
        // on the main thread, so the pager is updated directly in them.
        Call<PhotoDetail> api = Request.retroBaseApi.getPhotoDetail(id);
        api.enqueue(new Callback<PhotoDetail>() {
            @Override
            public void onResponse(Call<PhotoDetail> call, Response<PhotoDetail> response) {
                if (response.body() != null) {
                    if (response.body().data != null) {
                        if (response.body().data.itemList != null) {
                            PhotoDetail res = response.body();

                            // Each response entry is copied field by field into a new
                            // PhotoDetails.Data.ItemList, the type the adapter takes, so both
                            // entry paths feed it the same class. An empty item list still yields
                            // an empty, non-null list: the pager shows nothing and no error dialog
                            // appears.
                            itemLists = new ArrayList<>();
                            for (int i = 0; i < res.data.itemList.size(); i++) {
                                PhotoDetails.Data.ItemList item = new PhotoDetails.Data.ItemList();
                                item.setBodyText(res.data.itemList.get(i).bodyText);
                                item.setFullPath(res.data.itemList.get(i).fullPath);
                                item.setImageUrl(res.data.itemList.get(i).imageUrl);
                                item.setItemId(res.data.itemList.get(i).itemId);
                                item.setItemType(res.data.itemList.get(i).itemType);
                                item.setShortText(res.data.itemList.get(i).shortText);
                                item.setTitle(res.data.itemList.get(i).title);
                                itemLists.add(item);
                            }

                            if (itemLists != null) {
                                adapter = new FullScreenImageAdapter(FullScreenViewActivity.this,
                                        itemLists);
                                viewPager.setAdapter(adapter);
                                // A fetched gallery always opens at its first photo.
                                viewPager.setCurrentItem(0);
                            }
                        }
                    }
                }
                // An error status, or a body without data or item list, gets the failure's dialog.
                if (itemLists == null) {
                    DialogUtil.showErrorDialog(FullScreenViewActivity.this, getString(R.string.unknown_error_occured));
                }
            }

            @Override
            public void onFailure(Call<PhotoDetail> call, Throwable t) {
                // Network or conversion failures show the same generic error dialog as a bad
                // response.
                DialogUtil.showErrorDialog(FullScreenViewActivity.this, getString(R.string.unknown_error_occured));
            }
        });
    }
}

/*
 * Shows news articles in a swipeable pager, opened at the article whose id the caller passed. It
 * receives a serialized list of mixed items, keeps only those of type NEWS, copies each into a
 * TypeNewsModel and publishes the result in a static list. The start page is the index of the
 * matching id within that filtered list, or 0 when none matches. Offline, or when no news items
 * remain, a dialog is shown instead; the back button is wired in every case.
 */
package com.star.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.star.android.R;
import com.star.android.adapter.DetailPagerAdapter;
import com.star.android.model.HomeModels;
import com.star.android.model.TypeNewsModel;
import com.star.android.util.DialogUtil;
import com.star.android.util.Utility;

import java.util.ArrayList;

public class NewDetailActivity extends Activity {

    private ViewPager pager_detail;
    private DetailPagerAdapter detailPagerAdapter;
    private ImageView bck_news_detail;
    /**
     * Defaults to 0, so an unknown or null id opens the first news page.
     */
    private int position;

    /**
     * Static and public. It is replaced on every connected launch, so a missing or empty incoming
     * list leaves it empty and the warning is shown.
     */
    public static ArrayList<TypeNewsModel> typeNewsModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newdetail);


        pager_detail = findViewById(R.id.pager_detail);
        bck_news_detail = findViewById(R.id.bck_news_detail);

        // Offline, the intent is not read at all, the static list keeps its previous contents and
        // an error dialog is shown.
        if (Utility.INSTANCE.isConnected(NewDetailActivity.this)) {

            // Compared with each item's id below; a null id matches nothing.
            String id = getIntent().getStringExtra("id");
            // The intent must carry an "extra" bundle; args is dereferenced without a check, while
            // a missing "objects" entry only yields an empty list.
            Bundle args = getIntent().getBundleExtra("extra");
            @SuppressWarnings("unchecked")
            ArrayList<HomeModels.Itemlist> arrayList = (ArrayList<HomeModels.Itemlist>) args.getSerializable("objects");

            typeNewsModels = new ArrayList<>();
            if (arrayList != null) {
                if (arrayList.size() > 0) {

                    for (int i = 0; i < arrayList.size(); i++) {
                        // Case-sensitive filter; other types are dropped, so indexes shift.
                        // Example: [NEWS a, AD b, NEWS c] becomes [a, c], and id c later gives
                        // position 1, not 2.
                        if (arrayList.get(i).getItemType().equals("NEWS")) {
                            TypeNewsModel typeNewsModel = new TypeNewsModel();

                            typeNewsModel.setChange(arrayList.get(i).getChange());
                            typeNewsModel.setCity(arrayList.get(i).getCity());
                            typeNewsModel.setColumnistName(arrayList.get(i).getColumnistName());
                            typeNewsModel.setDay(arrayList.get(i).getDay());
                            typeNewsModel.setDurum(arrayList.get(i).getDurum());
                            typeNewsModel.setExternalUrl(arrayList.get(i).getExternalUrl());
                            typeNewsModel.setfLike(arrayList.get(i).getfLike());
                            typeNewsModel.setHasPhotoGallery(arrayList.get(i).getHasPhotoGallery());
                            typeNewsModel.setHasVideo(arrayList.get(i).getHasVideo());
                            typeNewsModel.setHavaRuzgarHiz(arrayList.get(i).getHavaRuzgarHiz());
                            typeNewsModel.setIcon(arrayList.get(i).getIcon());
                            typeNewsModel.setImageUrl(arrayList.get(i).getImageUrl());
                            typeNewsModel.setItemId(arrayList.get(i).getItemId());
                            typeNewsModel.setItemType(arrayList.get(i).getItemType());
                            typeNewsModel.setKur(arrayList.get(i).getKur());
                            typeNewsModel.setPublishDate(arrayList.get(i).getPublishDate());
                            typeNewsModel.setRelativeDate(arrayList.get(i).getRelativeDate());
                            typeNewsModel.setShortText(arrayList.get(i).getShortText());
                            typeNewsModel.setSicaklik(arrayList.get(i).getSicaklik());
                            typeNewsModel.setTime(arrayList.get(i).getTime());
                            typeNewsModel.setTitle(arrayList.get(i).getTitle());
                            typeNewsModel.setTitleVisible(arrayList.get(i).getTitleVisible());
                            typeNewsModel.setType(arrayList.get(i).getType());
                            typeNewsModel.setVakit(arrayList.get(i).getVakit());
                            typeNewsModel.setVideoUrl(arrayList.get(i).getVideoUrl());
                            typeNewsModel.setZaman(arrayList.get(i).getZaman());

                            // A null category leaves the copy's category unset rather than
                            // creating an empty one.
                            if (arrayList.get(i).getCategory() != null) {
                                TypeNewsModel.Category category = new TypeNewsModel.Category();
                                category.setCategoryId(arrayList.get(i).getCategory().getCategoryId());
                                category.setColor(arrayList.get(i).getCategory().getColor());
                                category.setSlug(arrayList.get(i).getCategory().getSlug());
                                category.setTitle(arrayList.get(i).getCategory().getTitle());

                                typeNewsModel.setCategory(category);
                            }

                            typeNewsModels.add(typeNewsModel);
                        }
                    }
                }
            }

            // First match wins; every kept item needs a non-null itemId, since equals is called on
            // it.
            for (int i = 0; typeNewsModels != null && i < typeNewsModels.size(); i++) {
                if (typeNewsModels.get(i).getItemId().equals(id)) {
                    position = i;

                    break;
                }
            }

            if (this.getApplicationContext() != null) {
                // With at least one news item the pager opens at position; with none, a warning
                // dialog replaces it.
                if (typeNewsModels != null && typeNewsModels.size() > 0) {

                    detailPagerAdapter = new DetailPagerAdapter(NewDetailActivity.this, typeNewsModels);
                    // Keeps one page on each side of the current one alive.
                    pager_detail.setOffscreenPageLimit(1);
                    pager_detail.setAdapter(detailPagerAdapter);
                    pager_detail.setCurrentItem(position);
                }else {
                    DialogUtil.showWarningDialog(NewDetailActivity.this, getString(R.string.unknown_error_occured));
                }
            }

            // Logs the screen view only on the connected path, even when the warning dialog was
            // shown.
            Utility.INSTANCE.analyticsOnViewLog(NewDetailActivity.this,"HaberDetay");
        } else {
            DialogUtil.showErrorDialog(NewDetailActivity.this, getString(R.string.unknown_error_occured));
        }

        // Wired on both branches, so the user can always leave via the back image.
        backClick();
    }

    private void backClick() {
        bck_news_detail.setOnClickListener(view -> onBackPressed());
    }


}

/*
 * Feeds a gallery screen whose rows are GalleryItems sections, each bound into one home_item
 * layout that holds several blocks. Every bind hides all the blocks and then shows one by section
 * type: SWIPE gets a pager with dot tabs, LIST gets one inflated row per item, and AD shows
 * nothing. galeri picks the mode. "foto" gives photo icons and opens FullScreenViewActivity, and
 * any other value gives video icons and opens VideoActivity. add, clearItems and setMovies change
 * the shared list.
 */
package com.star.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.star.android.R;
import com.star.android.activity.FullScreenViewActivity;
import com.star.android.activity.VideoActivity;
import com.star.android.model.GalleryItems;
import com.star.android.util.DynamicViewPager;
import com.star.android.util.TWTextView;
import com.star.android.util.Utility;
import com.star.android.util.WideImageView;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter {

    private static final String finans = "FINANS";
    private static final String hava = "HAVA";
    private static final String namaz = "NAMAZ";
    private static final String ad = "AD";
    private static final String swipe = "SWIPE";
    /**
     * The section type for plain item rows.
     */
    private static final String list = "LIST";
    /**
     * When true, the last position reports view type 1. It starts false.
     */
    private boolean isLoadingAdded = false;

    private List<GalleryItems> arrayList;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * A new pager adapter is built on every SWIPE bind, so this field holds only the latest one.
     */
    private GalleryPagerAdapter galleryPagerAdapter;
    /**
     * Compared with "foto" to choose photo or video mode for the icons and the click targets.
     */
    private String galeri;

    public GalleryAdapter(ArrayList<GalleryItems> arrayList, Activity activity, String galeri) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.galeri = galeri;
    }

    public List<GalleryItems> getMovies() {
        return arrayList;
    }

    /**
     * Only swaps the list reference. The caller must notify the adapter for the change to show.
     */
    public void setMovies(List<GalleryItems> movieResults) {
        this.arrayList = movieResults;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.home_item, parent, false);
                viewHolder = new MovieVH(view);


                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 items and isLoadingAdded set, position 9 reports 1 and positions 0 to 8 report
        // 0. Without the flag, every position reports 0.
        return (position == arrayList.size() - 1 && isLoadingAdded) ? 1 : 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GalleryItems result = arrayList.get(position);
        switch (getItemViewType(position)) {
            case 0:

                final MovieVH movieVH = (MovieVH) holder;
                // Every block is hidden first, so a recycled row that showed another section type
                // does not keep that block on screen.
                movieVH.ll_finans.setVisibility(View.GONE);
                movieVH.pager_layout.setVisibility(View.GONE);
                movieVH.ll_namaz.setVisibility(View.GONE);
                movieVH.ll_hava.setVisibility(View.GONE);
                movieVH.layout_reklam.setVisibility(View.GONE);
                movieVH.linearAdlayout.setVisibility(View.GONE);

                if (result.getSectionType().equals(ad)) {
                    // ad sections stay hidden
                } else if (result.getSectionType().equals(swipe)) {
                    movieVH.pager_layout.setVisibility(View.VISIBLE);
                    // setupWithViewPager with autoRefresh true keeps the dot tabs in step with the
                    // pager adapter's page count.
                    galleryPagerAdapter = new GalleryPagerAdapter(activity, result.getItemlists(), galeri);
                    movieVH.dynamicViewPager.setAdapter(galleryPagerAdapter);
                    movieVH.tabLayout.setupWithViewPager(movieVH.dynamicViewPager, true);

                } else if (result.getSectionType().equals(list)) {
                    movieVH.linearAdlayout.setVisibility(View.VISIBLE);
                    // The rows of an earlier bind are removed, then one galley_news row is
                    // appended per item, in list order.
                    movieVH.linearAdlayout.removeAllViews();
                    for (int a = 0; a < result.getItemlists().size(); a++) {
                        // Each element of getItemlists is cast to GalleryItems.ItemList before its
                        // row is built.
                        newsItemList(movieVH.linearAdlayout, (GalleryItems.ItemList) result.getItemlists().get(a), a);
                    }
                }
                break;


        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return arrayList == null ? 0 : arrayList.size();
    }


    /**
     * Appends one section and redraws the whole list, not just the new position.
     */
    public void add(GalleryItems r) {
        arrayList.add(r);
        notifyDataSetChanged();
    }

    public void clearItems() {
        // Clears and notifies only when there was something to remove, which spares an empty list
        // a redraw.
        if (arrayList.size() > 0) {
            arrayList.clear();
            notifyDataSetChanged();
        }
    }


    public GalleryItems getItem(int position) {
        return arrayList.get(position);
    }


    /**
     * Inflates one galley_news row with no parent, so it is attached only by the addView at the
     * end. The index argument is not read here.
     */
    private void newsItemList(ViewGroup parent, GalleryItems.ItemList itemList, int itemsPositionWithThis) {
        View view = View.inflate(activity, R.layout.galley_news, null);
        TWTextView titleItemList = view.findViewById(R.id.title_item_list);
        WideImageView singleImageList = view.findViewById(R.id.single_item_image_list);
        LinearLayout segmentLayout = view.findViewById(R.id.linearAdlayout);
        ImageView imgVideo = view.findViewById(R.id.img_video);
        ImageView imgPhoto = view.findViewById(R.id.img_photo);

        // The image is loaded through the project's Glide helper, bound to the new row view.
        Utility.getCustomGlide(view).load(itemList.getImageUrl()).into(singleImageList);
        titleItemList.setText(itemList.getTitle());
        // Exactly one of the two icons is visible, chosen by galeri.
        if (galeri.equals("foto")) {
            imgPhoto.setVisibility(View.VISIBLE);
            imgVideo.setVisibility(View.GONE);
        } else {
            imgVideo.setVisibility(View.VISIBLE);
            imgPhoto.setVisibility(View.GONE);
        }


        // The click target is the inner linearAdlayout of galley_news. Photo mode passes the item
        // id as "fotoItemId", and video mode passes the video URL as "video".
        segmentLayout.setOnClickListener(v -> {
            if (galeri.equals("foto")) {
                Intent switchNewsDetail = new Intent(activity, FullScreenViewActivity.class);
                switchNewsDetail.putExtra("fotoItemId", itemList.getItemId());
                activity.startActivity(switchNewsDetail);
            } else {
                Intent switchNewsDetail = new Intent(activity, VideoActivity.class);
                switchNewsDetail.putExtra("video", itemList.getVideoUrl());
                activity.startActivity(switchNewsDetail);
            }
        });

        parent.addView(view);
    }


    /**
     * Holds the home_item views, looked up once per holder creation.
     */
    protected class MovieVH extends RecyclerView.ViewHolder {
        DynamicViewPager dynamicViewPager;
        TabLayout tabLayout;
        WideImageView wideImageView;
        TWTextView twTextView, txt_il, txt_vakit, tv_dolar, tv_altin, tv_euro, tv_bist;
        LinearLayout linearAdlayout, layout_reklam, ll_finans, ll_hava, pager_layout;
        RelativeLayout ll_namaz, ad_layout;


        public MovieVH(View itemView) {
            super(itemView);

            // The id linearAdlayoutt in home_item is a different view from the linearAdlayout
            // inside each galley_news row.
            linearAdlayout = itemView.findViewById(R.id.linearAdlayoutt);
            pager_layout = itemView.findViewById(R.id.pager_layout);

            dynamicViewPager = itemView.findViewById(R.id.viewpager);
            tabLayout = itemView.findViewById(R.id.tabDots);
            wideImageView = itemView.findViewById(R.id.single_item_image_list);
            twTextView = itemView.findViewById(R.id.title_item_list);
            ll_namaz = itemView.findViewById(R.id.ll_namaz);
            ad_layout = itemView.findViewById(R.id.ad_layout);
            layout_reklam = itemView.findViewById(R.id.layout_reklam);
            ll_hava = itemView.findViewById(R.id.ll_hava);
            ll_finans = itemView.findViewById(R.id.ll_finans);
            tv_dolar = itemView.findViewById(R.id.title_dolar);
            tv_altin = itemView.findViewById(R.id.title_altin);
            tv_euro = itemView.findViewById(R.id.title_euro);
            tv_bist = itemView.findViewById(R.id.title_bist);
            txt_il = itemView.findViewById(R.id.txt_il);
            txt_vakit = itemView.findViewById(R.id.txt_vakit);


        }


    }
}

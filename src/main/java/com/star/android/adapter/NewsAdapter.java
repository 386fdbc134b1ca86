/*
 * Binds a list of HomeModels to a RecyclerView in which every row inflates the same home_item
 * layout and shows at most one of several section blocks, chosen by the model's section type
 * string. onBindViewHolder first hides every block and then shows and fills the one that matches,
 * so a recycled row never keeps a block from its former model. Sections that carry nested item
 * lists hand them to child adapters: PagerHomeAdapters for swipe pages, MainAuthorAdapter for
 * authors and ListAdapters for news. The adapter holds the caller's list by reference, so add and
 * clearItems change that list and then notify.
 */
package com.star.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.star.android.R;
import com.star.android.activity.ExternalBrowser;
import com.star.android.fragment.HomeFragment;
import com.star.android.model.HomeModels;
import com.star.android.util.DynamicViewPager;
import com.star.android.util.PaginationScrollListener;
import com.star.android.util.TWTextView;
import com.star.android.util.Utility;
import com.star.android.util.WideImageView;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are compared with getSectionType in onBindViewHolder; LIST_SECTION matches no
     * branch there, so a LIST row ends with every block hidden.
     */
    private static final String NEWS_SECTION = "NEWS";
    private static final String LIST_SECTION = "LIST";
    private static final String SWIPE_SECTION = "SWIPE";
    private static final String AUTHOR_SECTION = "AUTHOR";
    private static final String EXTERNAL_SECTION = "EXTERNAL";
    private static final String NAMAZ_SECTION = "NAMAZ";
    private static final String HAVA_SECTION = "HAVA";
    private static final String FINANS_SECTION = "FINANS";
    private static final String AD_SECTION = "AD";

    private Activity activity;
    private List<HomeModels> arrayList;
    /**
     * Holds only the pager adapter from the most recent SWIPE bind, because each such bind
     * replaces it.
     */
    private PagerHomeAdapters pagerHomeAdapters;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean isLoadingAdded = false;
    /**
     * Replaced on every NEWS bind; pagenationsItems passes whichever manager is current at the
     * moment it attaches its listener.
     */
    private LinearLayoutManager linearLayoutManager;
    private String kategoriId;
    /**
     * Paging state read back by the listener from pagenationsItems; currentPage is reset to 0 on
     * each NEWS bind.
     */
    private int TOTAL_PAGES = 999999999;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int currentPage = 0;
    /**
     * Passed on to every PagerHomeAdapters, where the exact value "Home" picks the main page look.
     */
    private String isHome = "Home";
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created; the EXTERNAL branch needs it for dp conversion and for starting the browser
     * activity.
     */
    private Context context;

    /**
     * Stores the given list itself rather than a copy, so the caller's list and this adapter
     * always share contents.
     */
    public NewsAdapter(ArrayList<HomeModels> arrayList, Activity activity, SwipeRefreshLayout swipeRefreshLayout,String mHome) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.isHome = mHome;
    }

    public List<HomeModels> getMovies() {
        return arrayList;
    }

    /**
     * Swaps the list without any notify call, so the caller must notify afterwards for the rows to
     * redraw.
     */
    public void setMovies(List<HomeModels> arrayList) {
        this.arrayList = arrayList;
    }

    /**
     * Only viewType 0 builds a holder, inflating home_item into a MovieVH; the parent's context is
     * saved for later binds.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        context =parent.getContext();
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.home_item, parent, false);
                vh = new MovieVH(view);
                break;
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == arrayList.size() - 1 && isLoadingAdded) ? 1 : 0;
    }

    /**
     * Empties the shared list and redraws all rows; an already empty list skips the notify call.
     */
    public void clearItems() {
        if (arrayList.size() > 0) {
            arrayList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Casts each holder to MovieVH, hides all eight blocks and then takes the first branch whose
     * constant equals the section type. A type that matches no branch, or a matched branch whose
     * data is missing, leaves the row with nothing visible.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final HomeModels model = arrayList.get(position);
        final MovieVH vh = (MovieVH) holder;
        vh.ll_finans.setVisibility(View.GONE);
        vh.ly_external.setVisibility(View.GONE);
        vh.pager_layout.setVisibility(View.GONE);
        vh.ll_namaz.setVisibility(View.GONE);
        vh.ll_hava.setVisibility(View.GONE);
        vh.layout_reklam.setVisibility(View.GONE);
        vh.linearAdlayout.setVisibility(View.GONE);
        vh.card_mainAuthor.setVisibility(View.GONE);
        // Needs at least four items, because indexes 0 to 3 fill the img_dolar, img_euro,
        // img_altin and img_bist slots in that fixed order; a list of only three hides the block.
        if (model.getSectionType().equals(FINANS_SECTION)) {
            if (model.getItemlists() != null && model.getItemlists().size() > 3) {
                vh.ll_finans.setVisibility(View.VISIBLE);
                Utility.getCustomGlide(holder.itemView).load(model.getItemlists().get(0).getImage()).into(vh.img_dolar);
                Utility.getCustomGlide(holder.itemView).load(model.getItemlists().get(1).getImage()).into(vh.img_euro);
                Utility.getCustomGlide(holder.itemView).load(model.getItemlists().get(2).getImage()).into(vh.img_altin);
                Utility.getCustomGlide(holder.itemView).load(model.getItemlists().get(3).getImage()).into(vh.img_bist);
                // A change string that contains a minus sign colours the value red (#E60002), and
                // any other change colours it green (#129217); for example "-0.3" gives red and
                // "0.3" gives green.
                if (model.getItemlists().get(0).getChange().contains("-")) {
                    vh.tv_dolar.setTextColor(Color.parseColor("#E60002"));
                } else {
                    vh.tv_dolar.setTextColor(Color.parseColor("#129217"));
                }
                if (model.getItemlists().get(1).getChange().contains("-")) {
                    vh.tv_euro.setTextColor(Color.parseColor("#E60002"));
                } else {
                    vh.tv_euro.setTextColor(Color.parseColor("#129217"));
                }
                if (model.getItemlists().get(2).getChange().contains("-")) {
                    vh.tv_altin.setTextColor(Color.parseColor("#E60002"));
                } else {
                    vh.tv_altin.setTextColor(Color.parseColor("#129217"));
                }
                if (model.getItemlists().get(3).getChange().contains("-")) {
                    vh.tv_bist.setTextColor(Color.parseColor("#E60002"));
                } else {
                    vh.tv_bist.setTextColor(Color.parseColor("#129217"));
                }
                vh.tv_dolar.setText(model.getItemlists().get(0).getKur());
                vh.tv_euro.setText(model.getItemlists().get(1).getKur());
                vh.tv_altin.setText(model.getItemlists().get(2).getKur());
                vh.tv_bist.setText(model.getItemlists().get(3).getKur());
            } else {
                vh.ll_finans.setVisibility(View.GONE);
            }
        } else if (model.getSectionType().equals(SWIPE_SECTION)) {
            if (model.getItemlists() != null) {
                vh.pager_layout.setVisibility(View.VISIBLE);
                // Each bind creates a fresh pager adapter for this row; setupWithViewPager with
                // autoRefresh true makes the tab dots follow the pager and any change to its
                // adapter.
                pagerHomeAdapters = new PagerHomeAdapters(activity, model.getItemlists(), isHome);
                vh.dynamicViewPager.setAdapter(pagerHomeAdapters);
                vh.tabLayout.setupWithViewPager(vh.dynamicViewPager, true);
            } else {
                vh.pager_layout.setVisibility(View.GONE);
            }
        } else if (model.getSectionType().equals(AUTHOR_SECTION)) {
            if (model.getItemlists() != null) {
                // Each bind sets a new horizontal layout manager and a new MainAuthorAdapter; when
                // the list is null the card stays hidden from the reset above.
                vh.card_mainAuthor.setVisibility(View.VISIBLE);
                vh.rec_mainAuthorList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                vh.rec_mainAuthorList.setAdapter(new MainAuthorAdapter(model.getItemlists(), activity));
            }
        } else if (model.getSectionType().equals(EXTERNAL_SECTION)) {
            if (model.getExternalLink() != null) {
                // A false title flag makes the title INVISIBLE rather than GONE, so it still takes
                // up its space.
                if (model.getTitleVisible()) {
                    vh.tv_externalTitle.setVisibility(View.VISIBLE);
                } else {
                    vh.tv_externalTitle.setVisibility(View.INVISIBLE);
                }
                vh.ly_external.setVisibility(View.VISIBLE);
                vh.tv_externalTitle.setText(model.getTitle());
                // getFontSize and getHeight are strings parsed at bind time, and a non-numeric
                // value throws NumberFormatException here. The height is treated as dp, so "100"
                // on a screen with density 2.0 becomes 200 pixels.
                vh.tv_externalTitle.setTextSize(Float.parseFloat(model.getFontSize()));
                Utility.getCustomGlide(vh.itemView).load(model.getImagePath()).into(vh.img_externalImg);
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(model.getHeight()), context.getResources().getDisplayMetrics());
                vh.ly_external.getLayoutParams().height = height;
                // The click opens ExternalBrowser with the extras "externalLink" and
                // "externalType". The lambda captures this bind's model, and a later bind of the
                // row sets a new listener in its place.
                vh.ly_external.setOnClickListener(view -> {
                    Intent i = new Intent(context, ExternalBrowser.class);
                    Bundle extras = new Bundle();
                    extras.putString("externalLink", model.getExternalLink());
                    extras.putString("externalType", model.getExternaltype());
                    i.putExtras(extras);
                    context.startActivity(i);
                });
            } else {
                vh.ly_external.setVisibility(View.GONE);
            }
        } else if (model.getSectionType().equals(NAMAZ_SECTION)) {
            if (model.getItemlists() != null) {
                // Only the first item is used: its city goes to txt_il, and getVakit and getZaman
                // joined by a space go to txt_vakit.
                vh.ll_namaz.setVisibility(View.VISIBLE);
                vh.txt_il.setText(model.getItemlists().get(0).getCity());
                vh.txt_vakit.setText(model.getItemlists().get(0).getVakit() + " " + model.getItemlists().get(0).getZaman());
            } else {
                vh.ll_namaz.setVisibility(View.GONE);
            }
        } else if (model.getSectionType().equals(HAVA_SECTION)) {
            if (model.getItemlists() != null) {
                // Requires more than two items but shows only the first two, each with its day,
                // icon and getSicaklik followed by "°C"; a value of 18 is shown as "18°C".
                if (model.getItemlists().size() > 2) {
                    vh.ll_hava.setVisibility(View.VISIBLE);
                    vh.txt_gunOne.setText(model.getItemlists().get(0).getDay());
                    Utility.getCustomGlide(vh.itemView).load(model.getItemlists().get(0).getIcon()).into(vh.img_one);
                    vh.txtDurum_one.setText(model.getItemlists().get(0).getSicaklik()+"°C");
                    vh.txt_gunTwo.setText(model.getItemlists().get(1).getDay());
                    Utility.getCustomGlide(vh.itemView).load(model.getItemlists().get(1).getIcon()).into(vh.img_two);
                    vh.txtDurum_two.setText(model.getItemlists().get(1).getSicaklik()+"°C");
                } else {
                    vh.ll_hava.setVisibility(View.GONE);
                }
            } else {
                vh.ll_hava.setVisibility(View.GONE);
            }
        } else if (model.getSectionType().equals(AD_SECTION)) {
            // When the ad unit, width and height are all set, the ad container is emptied; the
            // block keeps the GONE state from the reset at the top.
            if (model.getAdUnit() != null && model.getSectionWidth() != null && model.getSectionHeight() != null) {
                vh.layout_reklam.removeAllViews();
            }
        } else if (model.getSectionType().equals(NEWS_SECTION)) {
            if (model.getItemlists() != null) {
                vh.linearAdlayout.setVisibility(View.VISIBLE);
                // Clearing the pool and the child views drops holders made by the previous
                // adapter, so they are not reused by the new one.
                vh.recyclerView.getRecycledViewPool().clear();
                vh.recyclerView.removeAllViews();
                linearLayoutManager = new LinearLayoutManager(activity);
                // The new ListAdapters is also stored in the static HomeFragment.listAdapter, so
                // every NEWS bind replaces the instance held there.
                HomeFragment.listAdapter = new ListAdapters(model.getItemlists(), activity);
                vh.recyclerView.setLayoutManager(linearLayoutManager);
                vh.recyclerView.setAdapter(HomeFragment.listAdapter);
                currentPage = 0;
                HomeFragment.listAdapter.notifyDataSetChanged();
            } else {
                vh.linearAdlayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (arrayList == null) ? 0 : arrayList.size();
    }

    /**
     * Appends to the shared list and notifies only the new last position; with 3 items, the new
     * model goes to index 3.
     */
    public void add(HomeModels mc) {
        arrayList.add(mc);
        notifyItemInserted(arrayList.size() - 1);
    }

    public HomeModels getItem(int position) {
        // The position must lie between 0 and getItemCount minus 1, otherwise the list throws.
        return arrayList.get(position);
    }

    /**
     * Attaches a scroll listener built on the current linearLayoutManager whose total page count,
     * last-page and loading answers read this adapter's fields, so changing those fields steers
     * the listener.
     */
    private void pagenationsItems(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {

            }

            @Override
            public int getTotalPageCount() {
                return NewsAdapter.this.TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return NewsAdapter.this.isLastPage;
            }

            @Override
            public boolean isLoading() {
                return NewsAdapter.this.isLoading;
            }
        });
    }

    /**
     * Looks up every block's views once in the constructor, so each bind only toggles visibility
     * and sets content on existing references.
     */
    protected class MovieVH extends RecyclerView.ViewHolder {
           RecyclerView rec_externalList;
        TWTextView txt_il, txt_vakit;
        LinearLayout linearAdlayout,layout_reklam;
        TabLayout tabLayout;
        RecyclerView recyclerView;
        MultiSnapRecyclerView rec_mainAuthorList;
        DynamicViewPager dynamicViewPager;
        RelativeLayout ly_external;
        ImageView img_externalImg;
        WideImageView wideImageView;
        TWTextView twTextView;
        RelativeLayout ll_namaz;
        CardView card_mainAuthor;
        LinearLayout pager_layout;
        RelativeLayout ad_layout;
        TWTextView tv_externalTitle;
        TWTextView txt_gunOne,txt_gunTwo,txt_gunThree,txt_gunFour,txt_gunfive;
        TWTextView txtDurum_one,txtDurum_two,txtDurum_three,txtDurum_four,txtDurum_five;
        ImageView img_one,img_two;
        LinearLayout ll_hava,ll_finans;
        ImageView img_dolar,img_euro,img_altin,img_bist;
        TWTextView tv_dolar,tv_altin,tv_euro,tv_bist;

        public MovieVH(View itemView) {
            super(itemView);
            card_mainAuthor = itemView.findViewById(R.id.card_mainAuthor);
            img_dolar = itemView.findViewById(R.id.img_dolar);
            img_euro = itemView.findViewById(R.id.img_euro);
            img_altin = itemView.findViewById(R.id.img_altin);
            img_bist = itemView.findViewById(R.id.img_bist);
            img_externalImg = itemView.findViewById(R.id.img_externalImg);
            linearAdlayout = itemView.findViewById(R.id.linearAdlayoutt);
            pager_layout = itemView.findViewById(R.id.pager_layout);
            ly_external = itemView.findViewById(R.id.ly_externalList);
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
            tv_externalTitle = itemView.findViewById(R.id.tv_externalTitle);
            txt_il = itemView.findViewById(R.id.txt_il);
            txt_vakit = itemView.findViewById(R.id.txt_vakit);
            txt_gunOne = itemView.findViewById(R.id.txt_gunOne);
            img_one = itemView.findViewById(R.id.img_one);
            txtDurum_one = itemView.findViewById(R.id.txtDurum_one);
            txt_gunTwo = itemView.findViewById(R.id.txt_gunTwo);
            img_two = itemView.findViewById(R.id.img_two);
            txtDurum_two = itemView.findViewById(R.id.txtDurum_two);
            recyclerView = itemView.findViewById(R.id.recyclerview_list_adapters);
            rec_mainAuthorList = itemView.findViewById(R.id.rec_mainAuthorList);
        }
    }
}

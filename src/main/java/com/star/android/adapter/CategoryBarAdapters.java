/*
 * Drives a side-menu list of categories and, when a row is chosen, loads the matching news feed
 * into a separate RecyclerView that the caller owns. Each CategoryItems row is drawn in
 * onBindViewHolder with a style that marks the static select index. switchCategory moves that
 * mark, then does one of three things: it fetches the home feed (listItems), opens an
 * ExternalBrowser page, or fetches one category (categoryList); finally it toggles the
 * SlidingMenu. Both loaders map the Retrofit News response into HomeModels sections held in the
 * static Request.homeModelsList, install a fresh NewsAdapter on the feed list and attach a
 * PaginationScrollListener. Those listeners share currentPage, isLoading and the newsAdapter field
 * with the loaders, so a new first-page load resets the paging that later scrolls continue.
 */
package com.star.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.star.android.R;
import com.star.android.activity.ExternalBrowser;
import com.star.android.api.Request;
import com.star.android.model.CategoryItems;
import com.star.android.model.HomeModels;
import com.star.android.model.News;
import com.star.android.slidingmenu.SlidingMenu;
import com.star.android.util.DialogUtil;
import com.star.android.util.PaginationScrollListener;
import com.star.android.util.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Raw RecyclerView.Adapter, so onCreateViewHolder and onBindViewHolder work with the base
 * ViewHolder type. onBindViewHolder casts to the inner ViewHolder, which is the only holder this
 * adapter ever creates.
 */
public class CategoryBarAdapters extends RecyclerView.Adapter {
    /**
     * Holds the container view of the row most recently bound. It is overwritten on every bind, so
     * it does not refer to any fixed row.
     */
    private RelativeLayout rowLayout;
    /**
     * Used for the inflater, string lookups and the error dialog, and as the context of each
     * NewsAdapter and LinearLayoutManager; set once in the constructor and not reassigned.
     */
    private Activity activity;
    /**
     * Shown when a first-page load starts and hidden when its response carries a body or when the
     * call fails; next-page loads do not touch it.
     */
    private ProgressBar progressBar;
    /**
     * The feed list, not the menu list: each first-page load swaps its layout manager and adapter
     * and adds a scroll listener to it.
     */
    private RecyclerView recyclerViews;
    /**
     * Menu rows; the positions used by getItemViewType, onBindViewHolder and switchCategory index
     * straight into this list, which the adapter itself never changes.
     */
    private List<CategoryItems> arrayList;
    private LayoutInflater inflater;
    /**
     * Title view of the row most recently bound, overwritten on every bind like rowLayout.
     */
    private TextView tv_title;
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first menu row has
     * been created; switchCategory's browser branch and the analytics calls in both loaders read
     * it.
     */
    private Context context;
    /**
     * Adapter of the feed list; null until a first-page load gets a body, then replaced by each
     * such load. The scroll listeners read this field when a page arrives, so extra pages go to
     * whichever NewsAdapter is current at that moment.
     */
    private NewsAdapter newsAdapter;
    /**
     * Created anew for each first-page load and handed to the PaginationScrollListener attached
     * right after, so each listener watches the manager of the feed it was attached with.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * Returned from getTotalPageCount by both scroll listeners; nothing in this class changes it.
     */
    private int TOTAL_PAGES = 999999999;
    /**
     * Set before a next-page request and cleared in both of its callbacks; the home and category
     * listeners both read this one field through isLoading().
     */
    private boolean isLoading = false;
    /**
     * Reported by both listeners from isLastPage(); this class assigns it only at this
     * declaration.
     */
    private boolean isLastPage = false;
    /**
     * Index of the last page requested. Both loaders set it to 0 and request page 0; each
     * loadMoreItems adds 1 before its request, so the first trigger asks for page 1 and the next
     * one for page 2.
     */
    private int currentPage = 0;
    /**
     * Passed on unchanged to each NewsAdapter this class creates.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Position of the highlighted menu row. As an int field it starts at 0, so row 0 is drawn as
     * selected until switchCategory stores another position.
     */
    public static int select;


    /**
     * Keeps references to the caller's list and views, not copies. The inflater comes from the
     * activity, so activity must be non-null here or the constructor throws.
     */
    public CategoryBarAdapters(ArrayList<CategoryItems> arrayList,
                               Activity activity, RecyclerView recyclerViews,
                               ProgressBar progressBar, SwipeRefreshLayout swipeRefreshLayout) {
        this.arrayList = arrayList;
        this.activity = activity;
        this.progressBar = progressBar;
        this.recyclerViews = recyclerViews;
        this.swipeRefreshLayout =swipeRefreshLayout;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. RecyclerView only hands a
        // holder to an item of the same type, so a holder built for one position is never rebound
        // to another row, and each new position goes through onCreateViewHolder.
        return position;
    }

    /**
     * Looks up the title and container views once, when the row is inflated, so each bind only
     * sets text and style.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_left;
        RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            title_left = itemView.findViewById(R.id.title_left);
            relativeLayout = itemView.findViewById(R.id.relative_sources);
        }
    }

    /**
     * Every view type gets the same layout and the same holder; the type only keeps holders from
     * moving between rows.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to parent by itself.
        View view = inflater.inflate(R.layout.items_leftmenu, parent, false);
        // The only place context is set, so context depends on at least one row having been
        // created.
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * Every bind restyles the row from scratch. The base style goes on first, then the selected
     * style on top for the select position, then the title text, then the row's own color. Rows
     * are bound again after notifyDataSetChanged, so without the reset a row that lost the
     * selection would keep its old selected look.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // position indexes arrayList directly; the bound row and the stored data always share the
        // same index.
        CategoryItems category = arrayList.get(position);
        // The cast holds because onCreateViewHolder builds this ViewHolder for every view type.
        ViewHolder viewHolder = (ViewHolder) holder;
        // These fields keep the views of the row being bound, which gets its own title and style.
        rowLayout = viewHolder.relativeLayout;
        tv_title = viewHolder.title_left;

        //Kırmızı Olan Seçili Elemanı Anlamak İçin TextViewCompat tekrardan resetlendi
        TextViewCompat.setTextAppearance(tv_title, R.style.textItalic);

        // Only the selected row (select) gets the selected style. select is static, so all
        // instances of this adapter share one value.
        if (select == position) {

            // Applied after the base style, so where both styles set the same attribute the
            // TextStyle value wins.
            TextViewCompat.setTextAppearance(tv_title, R.style.TextStyle);

        }

        tv_title.setText(category.getTitle());

        // Only rows with a non-empty path and a color get their own text color, and these are
        // exactly the rows switchCategory opens in ExternalBrowser. The color is set after
        // setTextAppearance, so it replaces any color the styles give, selected or not.
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for a string it cannot parse, which ends the bind.
        if (category.getPath() != null && !category.getPath().isEmpty()) {
            if (category.getColor() != null) {
                tv_title.setTextColor(Color.parseColor(category.getColor()));
            }
        }
    }

    /**
     * Handles a tap on menu row position: marks the row selected, runs one of three actions, then
     * toggles the menu. The tests are made in order: the row whose title equals R.string.gündem
     * loads the home feed; a row with a non-empty path and a color opens that path in
     * ExternalBrowser; every other row loads its category by id. For example, a row with path ""
     * and a color goes to categoryList, because the empty path fails the browser test.
     */
    public void switchCategory(int position, SlidingMenu slidingMenu) {

        // position must lie within arrayList; otherwise get throws IndexOutOfBoundsException
        // before select or any view changes.
        CategoryItems category = arrayList.get(position);

        // Each row draws its title and style when bound, so storing the selection and binding
        // every row again moves the selected style to the chosen row.
        select = position;
        notifyDataSetChanged();

        // This branch picks the home feed by title, not by id.
        if (activity.getString(R.string.gündem).equals(category.getTitle())) {
            // This test comes first, so the matching row loads the home feed even if it also has a
            // path and a color.
            listItems();
        } else {
            // A null path and a path that is empty or has no color both lead to categoryList with
            // the same arguments.
            if (category.getPath() != null) {
                if (!category.getPath().isEmpty() && category.getColor() != null) {
                    // Uses the context field, so a menu row must have been created first; with a
                    // null context, startActivity below throws NullPointerException.
                    Intent intent = new Intent(context, ExternalBrowser.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("externalLink", category.getPath());
                    bundle.putString("externalType", "webview");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    // Integer.parseInt throws NumberFormatException when the id is null or not a
                    // decimal int, as with "12a"; "12" gives 12, which is sent to
                    // getCategoryDetail.
                    categoryList(Integer.parseInt(category.getCategoryId()), category.getTitle());
                }
            } else {
                categoryList(Integer.parseInt(category.getCategoryId()), category.getTitle());
            }
        }

        // Runs after whichever action was taken. The loaders only enqueue their requests, so the
        // menu toggles before any feed data arrives.
        slidingMenu.toggle();


    }

    /**
     * Loads page 0 of a category feed, 30 entries per page. categoryId is the numeric id sent
     * to getCategoryDetail, and categoriAdı is used only as the analytics screen name.
     */
    private void categoryList(final int categoryId, final String categoriAdı) {
        // Stays visible until a response with a body or a failure hides it.
        progressBar.setVisibility(View.VISIBLE);

        // The old feed is emptied and redrawn at once, so the previous category's items are not
        // shown while the request is in flight. currentPage goes back to 0 so that the listener
        // attached after this load counts pages from the start.
        if (newsAdapter != null) {
            newsAdapter.clearItems();
        }
        currentPage = 0;

        if (newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
        }

       // Requests page currentPage, which is 0 here, with 30 entries. Retrofit's enqueue runs the
       // call off the main thread and on Android delivers onResponse or onFailure on the main
       // thread, which is why the callbacks can touch views directly.
       Request.retroBaseApi.getCategoryDetail(categoryId, currentPage, 30)

                .enqueue(new Callback<News>() {
                    @Override
                    public void onResponse(Call<News> call, Response<News> response) {
                        // Only a non-null body is processed; Retrofit gives a null body for an
                        // error status, and then the feed and progress bar are left as they are.
                        if (response.body() != null) {
                            News news = response.body();
                            // Replaces the static Request.homeModelsList with a new list for this
                            // response, so the list handed to NewsAdapter below holds exactly this
                            // page's sections.
                            Request.homeModelsList = new ArrayList<>();
                            // news.data must be non-null here; a body without data throws
                            // NullPointerException at size(). The field-by-field copy below is one
                            // of four in this class, alongside listItems and the two
                            // loadMoreItems, so a new response field needs a setter call in each
                            // of them.
                            for (int j = 0; j < news.data.size(); j++) {
                                HomeModels listItems = new HomeModels();
                                listItems.setSectionType(news.data.get(j).sectionType);
                                listItems.setAdUnit(news.data.get(j).adUnit);
                                listItems.setItemCountInRow(news.data.get(j).itemCountInRow);
                                listItems.setLazyLoadingEnabled(news.data.get(j).lazyLoadingEnabled);
                                listItems.setRepeatType(news.data.get(j).repeatType);
                                listItems.setSectionBgColor(news.data.get(j).sectionBgColor);
                                listItems.setSectionHeight(news.data.get(j).sectionHeight);
                                listItems.setSectionWidth(news.data.get(j).sectionWidth);
                                listItems.setTitle(news.data.get(j).title);
                                listItems.setTitleBgColor(news.data.get(j).titleBgColor);
                                listItems.setTitleColor(news.data.get(j).titleColor);
                                listItems.setTitleVisible(news.data.get(j).titleVisible);
                                listItems.setTotalRecords(news.data.get(j).totalRecords);
                                listItems.setExternalLink(news.data.get(j).extarnalLink);
                                listItems.setFontSize(news.data.get(j).fontsize);

                                // Copied only when present, so a missing externaltype leaves
                                // whatever value HomeModels starts with.
                                if (news.data.get(j).externaltype != null) {
                                    listItems.setExternaltype(news.data.get(j).externaltype);
                                }
                                listItems.setHeight(news.data.get(j).height);
                                listItems.setImagePath(news.data.get(j).imagePath);

                                // A section without an itemList gets no item list set. A section
                                // with one gets a fresh Request.itemLists, so each section keeps
                                // its own list even though the static field is reused for the next
                                // section.
                                if (news.data.get(j).itemList != null) {
                                    Request.itemLists = new ArrayList<>();

                                    for (int i = 0; i < news.data.get(j).itemList.size(); i++) {
                                        // Items are copied in response order into new Itemlist
                                        // objects, so the feed shows them in the order the server
                                        // sent.
                                        HomeModels.Itemlist itemlist = new HomeModels.Itemlist();

                                        itemlist.setChange(news.data.get(j).itemList.get(i).change);
                                        itemlist.setCity(news.data.get(j).itemList.get(i).city);
                                        itemlist.setColumnistName(news.data.get(j).itemList.get(i).columnistName);
                                        itemlist.setDay(news.data.get(j).itemList.get(i).day);
                                        itemlist.setDurum(news.data.get(j).itemList.get(i).durum);
                                        itemlist.setExternalUrl(news.data.get(j).itemList.get(i).externalUrl);
                                        listItems.setFontSize(news.data.get(j).fontsize);
                                        itemlist.setfLike(news.data.get(j).itemList.get(i).fLike);
                                        itemlist.setHasPhotoGallery(news.data.get(j).itemList.get(i).hasPhotoGallery);
                                        itemlist.setHasVideo(news.data.get(j).itemList.get(i).hasVideo);
                                        itemlist.setHavaRuzgarHiz(news.data.get(j).itemList.get(i).havaRuzgarHiz);
                                        itemlist.setIcon(news.data.get(j).itemList.get(i).icon);
                                        itemlist.setImageUrl(news.data.get(j).itemList.get(i).imageUrl);
                                        itemlist.setImageUrl2(news.data.get(j).itemList.get(i).imageUrl2);
                                        itemlist.setImageUrl3(news.data.get(j).itemList.get(i).imageUrl3);
                                        itemlist.setItemId(news.data.get(j).itemList.get(i).itemId);
                                        itemlist.setItemType(news.data.get(j).itemList.get(i).itemType);
                                        itemlist.setKur(news.data.get(j).itemList.get(i).kur);
                                        itemlist.setPublishDate(news.data.get(j).itemList.get(i).publishDate);
                                        itemlist.setFullPath(news.data.get(j).itemList.get(i).fullPath);
                                        itemlist.setRelativeDate(news.data.get(j).itemList.get(i).relativeDate);
                                        itemlist.setShortText(news.data.get(j).itemList.get(i).shortText);
                                        itemlist.setSicaklik(news.data.get(j).itemList.get(i).sicaklik);
                                        itemlist.setTime(news.data.get(j).itemList.get(i).time);
                                        itemlist.setTitle(news.data.get(j).itemList.get(i).title);
                                        itemlist.setTitleVisible(news.data.get(j).itemList.get(i).titleVisible);
                                        itemlist.setType(news.data.get(j).itemList.get(i).type);
                                        itemlist.setVakit(news.data.get(j).itemList.get(i).vakit);
                                        itemlist.setVideoUrl(news.data.get(j).itemList.get(i).videoUrl);
                                        itemlist.setZaman(news.data.get(j).itemList.get(i).zaman);

                                        // The nested category is copied only when present;
                                        // otherwise the item has no category set.
                                        if (news.data.get(j).itemList.get(i).category != null) {
                                            HomeModels.Itemlist.Category category = new HomeModels.Itemlist.Category();
                                            category.setCategoryId(news.data.get(j).itemList.get(i).category.categoryId);
                                            category.setColor(news.data.get(j).itemList.get(i).category.color);
                                            category.setSlug(news.data.get(j).itemList.get(i).category.slug);
                                            category.setTitle(news.data.get(j).itemList.get(i).category.title);
                                            itemlist.setCategory(category);
                                        }
                                        Request.itemLists.add(itemlist);
                                    }
                                    listItems.setItemlists(Request.itemLists);
                                }
                                Request.homeModelsList.add(listItems);
                            }

                            if (activity != null) {
                                // Clearing the recycled pool and removing the child views drops
                                // holders built by the previous NewsAdapter before the new adapter
                                // is set, so none of them are handed to the new one.
                                recyclerViews.getRecycledViewPool().clear();
                                recyclerViews.removeAllViews();
                                // A new vertical, non-reversed manager for each load, kept in the
                                // field so that pagination can watch it.
                                linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                                // The tag Other marks a category feed; listItems passes Home for
                                // the home feed.
                                newsAdapter = new NewsAdapter(Request.homeModelsList, activity,swipeRefreshLayout,"Other");
                                recyclerViews.setLayoutManager(linearLayoutManager);
                                recyclerViews.setDrawingCacheEnabled(true);
                                recyclerViews.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                                // Tells RecyclerView that adapter changes do not alter the list's
                                // own size, so item changes need not trigger a full layout of the
                                // list.
                                recyclerViews.setHasFixedSize(true);
                                recyclerViews.setAdapter(newsAdapter);
                                newsAdapter.notifyDataSetChanged();

                                // Attaches the next-page listener for this category only after the
                                // first page is in place, so loadMoreItems appends to the adapter
                                // just set.
                                if (Request.homeModelsList != null) {
                                    pagination(categoryId);
                                }
                            }
                            progressBar.setVisibility(View.GONE);
                            // Logs categoriAdı as the screen name, using the context field taken
                            // from onCreateViewHolder.
                            Utility.INSTANCE.analyticsOnViewLog(context,categoriAdı);

                        }
                    }

                    @Override
                    public void onFailure(Call<News> call, Throwable throwable) {
                        // Any network or conversion failure shows the generic error dialog and
                        // hides the progress bar. Items cleared at the start of the load stay
                        // gone.
                        DialogUtil.showErrorDialog(activity,activity.getString(R.string.unknown_error_occured));
                        progressBar.setVisibility(View.GONE);

                    }
                });

    }

    /**
     * Loads page 0 of the home feed with 30 entries per page, following the same steps as
     * categoryList. The differences are that it calls getHomePage, passes the tag Home to
     * NewsAdapter, attaches paginationHomeEvents and logs the fixed screen name Anasayfa.
     */
    private void listItems() {


        // Clears the current feed and resets paging before the request, so the home listener
        // attached later starts from page 1.
        if (newsAdapter != null) {
            newsAdapter.clearItems();
        }

        progressBar.setVisibility(View.VISIBLE);
        currentPage = 0;


        Request.retroBaseApi.getHomePage(currentPage, 30)

                .enqueue(new Callback<News>() {
                    @Override
                    public void onResponse(Call<News> call, Response<News> response) {
                        // A response without a body changes nothing, as in categoryList.
                        if (response.body() != null) {
                            News news = response.body();
                            Request.homeModelsList = new ArrayList<>();
                            for (int j = 0; j < news.data.size(); j++) {
                                HomeModels listItems = new HomeModels();
                                listItems.setSectionType(news.data.get(j).sectionType);
                                listItems.setAdUnit(news.data.get(j).adUnit);
                                listItems.setItemCountInRow(news.data.get(j).itemCountInRow);
                                listItems.setLazyLoadingEnabled(news.data.get(j).lazyLoadingEnabled);
                                listItems.setRepeatType(news.data.get(j).repeatType);
                                listItems.setSectionBgColor(news.data.get(j).sectionBgColor);
                                listItems.setSectionHeight(news.data.get(j).sectionHeight);
                                listItems.setSectionWidth(news.data.get(j).sectionWidth);
                                listItems.setTitle(news.data.get(j).title);
                                listItems.setTitleBgColor(news.data.get(j).titleBgColor);
                                listItems.setTitleColor(news.data.get(j).titleColor);
                                listItems.setTitleVisible(news.data.get(j).titleVisible);
                                listItems.setTotalRecords(news.data.get(j).totalRecords);
                                listItems.setExternalLink(news.data.get(j).extarnalLink);
                                listItems.setFontSize(news.data.get(j).fontsize);

                                if (news.data.get(j).externaltype != null) {
                                    listItems.setExternaltype(news.data.get(j).externaltype);
                                }


                                listItems.setFontSize(news.data.get(j).fontsize);
                                listItems.setHeight(news.data.get(j).height);
                                listItems.setImagePath(news.data.get(j).imagePath);

                                if (news.data.get(j).itemList != null) {
                                    // A fresh list for each section, as in categoryList, so
                                    // sections do not share item lists.
                                    Request.itemLists = new ArrayList<>();

                                    for (int i = 0; i < news.data.get(j).itemList.size(); i++) {
                                        HomeModels.Itemlist itemlist = new HomeModels.Itemlist();

                                        itemlist.setChange(news.data.get(j).itemList.get(i).change);
                                        itemlist.setCity(news.data.get(j).itemList.get(i).city);
                                        itemlist.setColumnistName(news.data.get(j).itemList.get(i).columnistName);
                                        itemlist.setDay(news.data.get(j).itemList.get(i).day);
                                        itemlist.setDurum(news.data.get(j).itemList.get(i).durum);
                                        itemlist.setExternalUrl(news.data.get(j).itemList.get(i).externalUrl);
                                        itemlist.setfLike(news.data.get(j).itemList.get(i).fLike);
                                        itemlist.setHasPhotoGallery(news.data.get(j).itemList.get(i).hasPhotoGallery);
                                        itemlist.setHasVideo(news.data.get(j).itemList.get(i).hasVideo);
                                        itemlist.setHavaRuzgarHiz(news.data.get(j).itemList.get(i).havaRuzgarHiz);
                                        itemlist.setIcon(news.data.get(j).itemList.get(i).icon);
                                        itemlist.setImageUrl(news.data.get(j).itemList.get(i).imageUrl);
                                        itemlist.setImageUrl2(news.data.get(j).itemList.get(i).imageUrl2);
                                        itemlist.setImageUrl3(news.data.get(j).itemList.get(i).imageUrl3);
                                        itemlist.setItemId(news.data.get(j).itemList.get(i).itemId);
                                        itemlist.setItemType(news.data.get(j).itemList.get(i).itemType);
                                        itemlist.setKur(news.data.get(j).itemList.get(i).kur);
                                        itemlist.setPublishDate(news.data.get(j).itemList.get(i).publishDate);
                                        itemlist.setFullPath(news.data.get(j).itemList.get(i).fullPath);
                                        itemlist.setRelativeDate(news.data.get(j).itemList.get(i).relativeDate);
                                        itemlist.setShortText(news.data.get(j).itemList.get(i).shortText);
                                        itemlist.setSicaklik(news.data.get(j).itemList.get(i).sicaklik);
                                        itemlist.setTime(news.data.get(j).itemList.get(i).time);
                                        itemlist.setTitle(news.data.get(j).itemList.get(i).title);
                                        itemlist.setTitleVisible(news.data.get(j).itemList.get(i).titleVisible);
                                        itemlist.setType(news.data.get(j).itemList.get(i).type);
                                        itemlist.setVakit(news.data.get(j).itemList.get(i).vakit);
                                        itemlist.setVideoUrl(news.data.get(j).itemList.get(i).videoUrl);
                                        itemlist.setZaman(news.data.get(j).itemList.get(i).zaman);
                                        itemlist.setImage(news.data.get(j).itemList.get(i).image);

                                        if (news.data.get(j).itemList.get(i).category != null) {
                                            HomeModels.Itemlist.Category category = new HomeModels.Itemlist.Category();
                                            category.setCategoryId(news.data.get(j).itemList.get(i).category.categoryId);
                                            category.setColor(news.data.get(j).itemList.get(i).category.color);
                                            category.setSlug(news.data.get(j).itemList.get(i).category.slug);
                                            category.setTitle(news.data.get(j).itemList.get(i).category.title);
                                            itemlist.setCategory(category);
                                        }

                                        Request.itemLists.add(itemlist);
                                    }
                                    listItems.setItemlists(Request.itemLists);
                                }
                                Request.homeModelsList.add(listItems);
                            }

                            if (activity != null) {
                                // Same teardown as in categoryList: holders of the old adapter are
                                // dropped before the Home adapter is installed.
                                recyclerViews.getRecycledViewPool().clear();
                                recyclerViews.removeAllViews();
                                linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                                newsAdapter = new NewsAdapter(Request.homeModelsList, activity,swipeRefreshLayout, "Home");
                                recyclerViews.setLayoutManager(linearLayoutManager);
                                recyclerViews.setDrawingCacheEnabled(true);
                                recyclerViews.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                                recyclerViews.setHasFixedSize(true);
                                recyclerViews.setAdapter(newsAdapter);
                                newsAdapter.notifyDataSetChanged();

                                if (Request.homeModelsList != null) {
                                    // Attaches the home feed's next-page listener to the feed
                                    // list.
                                    paginationHomeEvents();
                                }
                            }

                            progressBar.setVisibility(View.GONE);
                            // Logs the fixed screen name Anasayfa for the home feed.
                            Utility.INSTANCE.analyticsOnViewLog(context,"Anasayfa");

                        }
                    }

                    @Override
                    public void onFailure(Call<News> call, Throwable throwable) {
                        // Same handling as a failed category load: error dialog, progress bar
                        // hidden.
                        DialogUtil.showErrorDialog(activity,activity.getString(R.string.unknown_error_occured));
                        progressBar.setVisibility(View.GONE);

                    }
                });
    }

    /**
     * Adds a scroll listener that fetches further home pages and appends them to newsAdapter. The
     * listener's isLoading(), isLastPage() and getTotalPageCount() return this adapter's fields,
     * so while one page request is pending, isLoading() reports true.
     */
    private void paginationHomeEvents() {
        recyclerViews.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {

                // Set before the request so that the listener sees a load in progress until one of
                // the callbacks clears it.
                isLoading = true;
                // Incremented before the call: after listItems set it to 0, the first trigger
                // requests page 1 and the second page 2. categoryList resets the same field, so a
                // category load in between restarts the count at 0.
                currentPage += 1;

                Request.retroBaseApi.getHomePage(currentPage,30)

                        .enqueue(new Callback<News>() {
                            @Override
                            public void onResponse(Call<News> call, Response<News> response) {

                                if (response.body() != null) {
                                    News news = response.body();
                                    // Request.homeModelsList is set to a new empty list and not
                                    // filled here; the sections built below go straight into
                                    // newsAdapter through add.
                                    Request.homeModelsList = new ArrayList<>();
                                    for (int i = 0; i < news.data.size(); i++) {
                                        HomeModels homeModels = new HomeModels();
                                        homeModels.setSectionType(news.data.get(i).sectionType);
                                        homeModels.setAdUnit(news.data.get(i).adUnit);
                                        homeModels.setItemCountInRow(news.data.get(i).itemCountInRow);
                                        homeModels.setLazyLoadingEnabled(news.data.get(i).lazyLoadingEnabled);
                                        homeModels.setRepeatType(news.data.get(i).repeatType);
                                        homeModels.setSectionBgColor(news.data.get(i).sectionBgColor);
                                        homeModels.setSectionHeight(news.data.get(i).sectionHeight);
                                        homeModels.setSectionWidth(news.data.get(i).sectionWidth);
                                        homeModels.setTitle(news.data.get(i).title);
                                        homeModels.setTitleBgColor(news.data.get(i).titleBgColor);
                                        homeModels.setTitleColor(news.data.get(i).titleColor);
                                        homeModels.setTitleVisible(news.data.get(i).titleVisible);
                                        homeModels.setTotalRecords(news.data.get(i).totalRecords);
                                        homeModels.setExternalLink(news.data.get(i).extarnalLink);
                                        homeModels.setFontSize(news.data.get(i).fontsize);

                                        if (news.data.get(i).externaltype != null) {
                                            homeModels.setExternaltype(news.data.get(i).externaltype);
                                        }

                                        homeModels.setFontSize(news.data.get(i).fontsize);
                                        homeModels.setHeight(news.data.get(i).height);
                                        homeModels.setImagePath(news.data.get(i).imagePath);

                                        if (news.data.get(i).itemList != null) {
                                            Request.itemLists = new ArrayList<>();

                                            for (int j = 0; j < news.data.get(i).itemList.size(); j++) {
                                                HomeModels.Itemlist itemlist = new HomeModels.Itemlist();
                                                itemlist.setChange(news.data.get(i).itemList.get(j).change);
                                                itemlist.setCity(news.data.get(i).itemList.get(j).city);
                                                itemlist.setColumnistName(news.data.get(i).itemList.get(j).columnistName);
                                                itemlist.setDay(news.data.get(i).itemList.get(j).day);
                                                itemlist.setDurum(news.data.get(i).itemList.get(j).durum);
                                                itemlist.setExternalUrl(news.data.get(i).itemList.get(j).externalUrl);
                                                itemlist.setfLike(news.data.get(i).itemList.get(j).fLike);
                                                itemlist.setHasPhotoGallery(news.data.get(i).itemList.get(j).hasPhotoGallery);
                                                itemlist.setHasVideo(news.data.get(i).itemList.get(j).hasVideo);
                                                itemlist.setHavaRuzgarHiz(news.data.get(i).itemList.get(j).havaRuzgarHiz);
                                                itemlist.setIcon(news.data.get(i).itemList.get(j).icon);
                                                itemlist.setImageUrl(news.data.get(i).itemList.get(j).imageUrl);
                                                itemlist.setImageUrl2(news.data.get(i).itemList.get(j).imageUrl2);
                                                itemlist.setImageUrl3(news.data.get(i).itemList.get(j).imageUrl3);
                                                itemlist.setItemId(news.data.get(i).itemList.get(j).itemId);
                                                itemlist.setItemType(news.data.get(i).itemList.get(j).itemType);
                                                itemlist.setKur(news.data.get(i).itemList.get(j).kur);
                                                itemlist.setPublishDate(news.data.get(i).itemList.get(j).publishDate);
                                                itemlist.setFullPath(news.data.get(i).itemList.get(j).fullPath);
                                                itemlist.setRelativeDate(news.data.get(i).itemList.get(j).relativeDate);
                                                itemlist.setShortText(news.data.get(i).itemList.get(j).shortText);
                                                itemlist.setSicaklik(news.data.get(i).itemList.get(j).sicaklik);
                                                itemlist.setTime(news.data.get(i).itemList.get(j).time);
                                                itemlist.setTitle(news.data.get(i).itemList.get(j).title);
                                                itemlist.setTitleVisible(news.data.get(i).itemList.get(j).titleVisible);
                                                itemlist.setType(news.data.get(i).itemList.get(j).type);
                                                itemlist.setVakit(news.data.get(i).itemList.get(j).vakit);
                                                itemlist.setImage(news.data.get(i).itemList.get(j).image);
                                                itemlist.setVideoUrl(news.data.get(i).itemList.get(j).videoUrl);
                                                itemlist.setZaman(news.data.get(i).itemList.get(j).zaman);

                                                if (news.data.get(i).itemList.get(j).category != null) {
                                                    HomeModels.Itemlist.Category category = new HomeModels.Itemlist.Category();
                                                    category.setCategoryId(news.data.get(i).itemList.get(j).category.categoryId);
                                                    category.setColor(news.data.get(i).itemList.get(j).category.color);
                                                    category.setSlug(news.data.get(i).itemList.get(j).category.slug);
                                                    category.setTitle(news.data.get(i).itemList.get(j).category.title);
                                                    itemlist.setCategory(category);
                                                }

                                                Request.itemLists.add(itemlist);
                                            }
                                            homeModels.setItemlists(Request.itemLists);
                                        }
                                        // Each section is appended as soon as it is built;
                                        // newsAdapter is read at response time, so a page that
                                        // arrives after a newer first-page load goes to the newer
                                        // adapter.
                                        newsAdapter.add(homeModels);
                                    }
                                }
                                // Cleared whether or not the body was null, so a response without
                                // a body still lets the next trigger request a page.
                                isLoading = false;
                            }

                            @Override
                            public void onFailure(Call<News> call, Throwable throwable) {
                                // Only isLoading is cleared on failure; currentPage keeps its
                                // incremented value, so the next trigger asks for the page after
                                // the one that failed.
                                isLoading = false;
                            }
                        });
            }

            @Override
            public int getTotalPageCount() {
                // Both listeners report this one field as the total page count.
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                // Both listeners report the same isLastPage field.
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                // Read by the listener to hold back further requests while one is pending.
                return isLoading;
            }
        });
    }

    /**
     * Same next-page listener as paginationHomeEvents, but each page comes from getCategoryDetail
     * for the given categoryId. Unlike the home version, it leaves Request.homeModelsList
     * untouched and appends each section straight to newsAdapter.
     */
    private void pagination(int categoryId) {
        recyclerViews.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {

                isLoading = true;
                // Shares currentPage with the loaders: after categoryList reset it to 0, the first
                // trigger requests page 1 of this category, then page 2.
                currentPage += 1;

                // categoryId is captured when the listener is attached, so it keeps asking
                // for the category that was loaded at that time.
                Request.retroBaseApi.getCategoryDetail(categoryId, currentPage,30)

                        .enqueue(new Callback<News>() {
                            @Override
                            public void onResponse(Call<News> call, Response<News> response) {

                                if (response.body() != null) {
                                    News news = response.body();

                                    for (int i = 0; i < news.data.size(); i++) {
                                        HomeModels homeModels = new HomeModels();
                                        homeModels.setSectionType(news.data.get(i).sectionType);
                                        homeModels.setAdUnit(news.data.get(i).adUnit);
                                        homeModels.setItemCountInRow(news.data.get(i).itemCountInRow);
                                        homeModels.setLazyLoadingEnabled(news.data.get(i).lazyLoadingEnabled);
                                        homeModels.setRepeatType(news.data.get(i).repeatType);
                                        homeModels.setSectionBgColor(news.data.get(i).sectionBgColor);
                                        homeModels.setSectionHeight(news.data.get(i).sectionHeight);
                                        homeModels.setSectionWidth(news.data.get(i).sectionWidth);
                                        homeModels.setTitle(news.data.get(i).title);
                                        homeModels.setTitleBgColor(news.data.get(i).titleBgColor);
                                        homeModels.setTitleColor(news.data.get(i).titleColor);
                                        homeModels.setTitleVisible(news.data.get(i).titleVisible);
                                        homeModels.setTotalRecords(news.data.get(i).totalRecords);
                                        homeModels.setExternalLink(news.data.get(i).extarnalLink);
                                        homeModels.setFontSize(news.data.get(i).fontsize);

                                        if (news.data.get(i).externaltype != null) {
                                            homeModels.setExternaltype(news.data.get(i).externaltype);
                                        }

                                        homeModels.setFontSize(news.data.get(i).fontsize);
                                        homeModels.setHeight(news.data.get(i).height);
                                        homeModels.setImagePath(news.data.get(i).imagePath);

                                        if (news.data.get(i).itemList != null) {
                                            // Replaces the static Request.itemLists for each
                                            // section, so each section added below keeps its own
                                            // item list.
                                            Request.itemLists = new ArrayList<>();

                                            for (int j = 0; j < news.data.get(i).itemList.size(); j++) {
                                                HomeModels.Itemlist itemlist = new HomeModels.Itemlist();
                                                itemlist.setChange(news.data.get(i).itemList.get(j).change);
                                                itemlist.setCity(news.data.get(i).itemList.get(j).city);
                                                itemlist.setColumnistName(news.data.get(i).itemList.get(j).columnistName);
                                                itemlist.setDay(news.data.get(i).itemList.get(j).day);
                                                itemlist.setDurum(news.data.get(i).itemList.get(j).durum);
                                                itemlist.setExternalUrl(news.data.get(i).itemList.get(j).externalUrl);
                                                itemlist.setfLike(news.data.get(i).itemList.get(j).fLike);
                                                itemlist.setHasPhotoGallery(news.data.get(i).itemList.get(j).hasPhotoGallery);
                                                itemlist.setHasVideo(news.data.get(i).itemList.get(j).hasVideo);
                                                itemlist.setHavaRuzgarHiz(news.data.get(i).itemList.get(j).havaRuzgarHiz);
                                                itemlist.setIcon(news.data.get(i).itemList.get(j).icon);
                                                itemlist.setImageUrl(news.data.get(i).itemList.get(j).imageUrl);
                                                itemlist.setImageUrl2(news.data.get(i).itemList.get(j).imageUrl2);
                                                itemlist.setImageUrl3(news.data.get(i).itemList.get(j).imageUrl3);
                                                itemlist.setItemId(news.data.get(i).itemList.get(j).itemId);
                                                itemlist.setItemType(news.data.get(i).itemList.get(j).itemType);
                                                itemlist.setKur(news.data.get(i).itemList.get(j).kur);
                                                itemlist.setPublishDate(news.data.get(i).itemList.get(j).publishDate);
                                                itemlist.setFullPath(news.data.get(i).itemList.get(j).fullPath);
                                                itemlist.setRelativeDate(news.data.get(i).itemList.get(j).relativeDate);
                                                itemlist.setShortText(news.data.get(i).itemList.get(j).shortText);
                                                itemlist.setSicaklik(news.data.get(i).itemList.get(j).sicaklik);
                                                itemlist.setTime(news.data.get(i).itemList.get(j).time);
                                                itemlist.setTitle(news.data.get(i).itemList.get(j).title);
                                                itemlist.setTitleVisible(news.data.get(i).itemList.get(j).titleVisible);
                                                itemlist.setType(news.data.get(i).itemList.get(j).type);
                                                itemlist.setVakit(news.data.get(i).itemList.get(j).vakit);
                                                itemlist.setVideoUrl(news.data.get(i).itemList.get(j).videoUrl);
                                                itemlist.setZaman(news.data.get(i).itemList.get(j).zaman);

                                                if (news.data.get(i).itemList.get(j).category != null) {
                                                    HomeModels.Itemlist.Category category = new HomeModels.Itemlist.Category();
                                                    category.setCategoryId(news.data.get(i).itemList.get(j).category.categoryId);
                                                    category.setColor(news.data.get(i).itemList.get(j).category.color);
                                                    category.setSlug(news.data.get(i).itemList.get(j).category.slug);
                                                    category.setTitle(news.data.get(i).itemList.get(j).category.title);
                                                    itemlist.setCategory(category);
                                                }

                                                Request.itemLists.add(itemlist);
                                            }
                                            homeModels.setItemlists(Request.itemLists);

                                        }
                                        // Appended to whichever NewsAdapter is in the field when
                                        // the page arrives.
                                        newsAdapter.add(homeModels);
                                    }

                                }
                                // Cleared for every response, with or without a body.
                                isLoading = false;
                            }

                            @Override
                            public void onFailure(Call<News> call, Throwable throwable) {
                                // currentPage is not rolled back, so this listener does not
                                // request the failed page again.
                                isLoading = false;
                            }
                        });
            }

            @Override
            public int getTotalPageCount() {
                // Same total page count as the home listener.
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                // Same end-of-feed flag as the home listener.
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                // Shared with the home listener, so a pending request from either one holds back
                // both.
                return isLoading;
            }
        });
    }
}

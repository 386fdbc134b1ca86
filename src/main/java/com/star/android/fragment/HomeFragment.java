/*
 * Shows the home screen as a vertical category bar and a news list, both filled from lists kept in
 * static fields of Request and rebuilt from the server. onCreateView draws whatever those lists
 * already hold and registers the pull-to-refresh handler without sending any request. onResume
 * sends the first load when either list is empty, and a pull refresh sends a fresh one; both fetch
 * categories first and then call listItems(), which replaces the home list and rebuilds both
 * adapters. Scroll loads add further pages through PaginationScrollListener instances attached by
 * paginationHomeEvents(), sharing currentPage, isLoading and newsAdapter with listItems(). The
 * view fields stay null when the view was created without a connection, so callbacks test them
 * before use.
 */
package com.star.android.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.star.android.R;
import com.star.android.activity.MainActivity;
import com.star.android.adapter.CategoryBarAdapters;
import com.star.android.adapter.ListAdapters;
import com.star.android.adapter.NewsAdapter;
import com.star.android.api.Request;
import com.star.android.model.Category;
import com.star.android.model.CategoryItems;
import com.star.android.model.HomeModels;
import com.star.android.model.News;
import com.star.android.util.DialogUtil;
import com.star.android.util.PaginationScrollListener;
import com.star.android.util.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
    This is the class that manages the first page that appears when the user opens the application.
 */
public class HomeFragment extends Fragment
{
    /**
     * Set together with the other view fields only when onCreateView finds a connection, so
     * callbacks test one of them for null before touching any.
     */
    private ProgressBar progressBar;

    /**
     * Handed to both adapters; pull to refresh is enabled only while the news list is scrolled to
     * its top.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView recyclerviewNews;
    /**
     * Holds the category bar, whose adapter is kept in the static MainActivity.categoryBarAdapters
     * and replaced on each rebuild.
     */
    private RecyclerView recyclerviewBar;

    /**
     * Replaced whenever the news list is rebuilt; a scroll load appends to whichever adapter this
     * field holds when its answer arrives.
     */
    private NewsAdapter newsAdapter;
    /**
     * Replaced together with newsAdapter; each paging listener is built on the instance held at
     * the moment it is attached.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * Index of the last home page requested. Page 0 is loaded by listItems(), and scroll loads
     * increment it; a scroll load that fails moves it back.
     */
    private int currentPage = 0;
    /**
     * isLoading is true from the start of a scroll load until its answer or failure, and every
     * paging listener reads it through isLoading(); isLastPage is reported through isLastPage().
     */
    private boolean isLoading = false, isLastPage = false;
    /**
     * Returned as the total page count by every paging listener attached in
     * paginationHomeEvents().
     */
    private int TOTAL_PAGES = 999999999;

    public static ListAdapters listAdapter;


    /**
     * A fragment needs a public no-argument constructor so the system can recreate it.
     */
    public HomeFragment()
    {

    }

    /**
     * Inflates the layout and, only when an activity is attached and a connection is present,
     * binds the views, rebuilds the category bar from Request.leftMenuItemses and, if
     * Request.homeModelsList exists, the news list over it. No request is sent here: the first
     * load comes from onResume when the shared lists are empty, and later ones from pull to
     * refresh.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_home, container, false);

        if (getActivity() != null)
        {
            // Without a connection every view field stays null, and neither the refresh handler
            // nor any paging listener is attached to this view.
            if (Utility.INSTANCE.isConnected(getActivity()))
            {
                swipeRefreshLayout = v.findViewById(R.id.home_refresh);
                recyclerviewNews   = v.findViewById(R.id.recyclerviewNews);
                recyclerviewBar    = v.findViewById(R.id.recyclerviewBar);
                progressBar        = v.findViewById(R.id.progressHome);

                // Clearing the pool drops row views kept for an earlier adapter so they are not
                // reused with the new one.
                recyclerviewBar.getRecycledViewPool().clear();
                // The bar adapter is stored in MainActivity's static field and also receives the
                // news list, progress bar and refresh layout.
                MainActivity.categoryBarAdapters = new CategoryBarAdapters(Request.leftMenuItemses, getActivity(), recyclerviewNews, progressBar, swipeRefreshLayout);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                recyclerviewBar.setLayoutManager(mLayoutManager);
                recyclerviewBar.setItemAnimator(new DefaultItemAnimator());
                recyclerviewBar.setAdapter(MainActivity.categoryBarAdapters);
                MainActivity.categoryBarAdapters.notifyDataSetChanged();

                // Only the cached home list is drawn here; when it is null the news list stays
                // empty until a load finishes in listItems().
                if (Request.homeModelsList != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Pooled views and current rows are discarded before the new adapter is set.
                    recyclerviewNews.getRecycledViewPool().clear();
                    recyclerviewNews.removeAllViews();

                    linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    // The adapter is built over the shared Request.homeModelsList itself, together
                    // with the refresh layout and the label Home.
                    newsAdapter = new NewsAdapter(Request.homeModelsList, getActivity(), swipeRefreshLayout, "Home");

                    recyclerviewNews.setLayoutManager(linearLayoutManager);
                    recyclerviewNews.setDrawingCacheEnabled(true);
                    recyclerviewNews.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    recyclerviewNews.setHasFixedSize(true);
                    recyclerviewNews.setAdapter(newsAdapter);
                    // Added once per created view, separately from the paging listeners added by
                    // paginationHomeEvents().
                    recyclerviewNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            // The top of the first attached child is 0 or more only while that row
                            // is fully in view at the top, and an empty list counts as 0. For
                            // example, a first row scrolled 40 pixels up gives -40 and disables
                            // pull to refresh, so a downward drag scrolls the list back instead of
                            // starting a refresh.
                            int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                            swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
                        }

                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }
                    });

                    newsAdapter.notifyDataSetChanged();

                    // The adapter is set synchronously, so the progress bar is hidden again within
                    // the same call.
                    progressBar.setVisibility(View.GONE);

                    // Scroll paging is attached here for the cached data, and again by listItems()
                    // for each list it builds.
                    paginationHomeEvents();
                }

                // Only registers the pull handler; nothing is fetched until the user pulls.
                refreshItems();


                // The screen view is logged for analytics here.
                Utility.INSTANCE.analyticsOnViewLog(v.getContext(), "Anasayfa");
            }
            else
            {
                // If there is a connection problem, an error dialog will be displayed.
                DialogUtil.showNoInternetConnectionDialog(getActivity(), null);
            }
        }

        // The inflated view is returned in every case, with or without bound data.
        return v;
    }

    //Pull to refresh reloads the categories and then the homepage data.
    private void refreshItems()
    {
        // Runs on each pull: it empties the shared category list, asks the server for categories,
        // refills the list behind a fixed first entry, stores the hava, namaz and finans lists
        // that are present and starts a home page load for each of them.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // The list is emptied before the request is sent, so until the answer arrives it
                // holds nothing.
                Request.leftMenuItemses.clear();

                Request.retroBaseApi.getCategory()
                        .enqueue(new Callback<Category>()
                        {
                            @Override
                            public void onResponse(Call<Category> call, Response<Category> response)
                            {
                                // This entry is always added first, even when the body is null, so
                                // index 0 of the category bar is this fixed title. It has no
                                // category id, colour or slug set. The title comes from the view's
                                // context, which an answer after the fragment was detached still has.
                                CategoryItems categoryItemsAll = new CategoryItems();
                                categoryItemsAll.setTitle(swipeRefreshLayout.getContext().getString(R.string.gündem));
                                Request.leftMenuItemses.add(categoryItemsAll);

                                if (response.body() != null)
                                {
                                    Category category = response.body();

                                    // Each server category is copied field by field into a new
                                    // CategoryItems appended after the fixed entry; with 8
                                    // categories the list ends with 9 entries.
                                    for (int i = 0; i < category.data.size(); i ++)
                                    {
                                        CategoryItems items = new CategoryItems();

                                        items.setCategoryId(category.data.get(i).categoryId);
                                        items.setColor(category.data.get(i).color);
                                        items.setHasSeperatorBelow(category.data.get(i).hasSeperatorBelow);
                                        items.setIcon(category.data.get(i).icon);
                                        items.setSlug(category.data.get(i).slug);
                                        items.setTitle(category.data.get(i).title);
                                        items.setPath(category.data.get(i).path);

                                        Request.leftMenuItemses.add(items);
                                    }

                                    // Writes hava to the debug log; String.valueOf prints null
                                    // when it is absent.
                                    Log.d("Test-1002-2", String.valueOf(category.hava));

                                    // Each of the three lists that is present replaces its Request
                                    // field with a fresh copy and starts its own listItems() call,
                                    // so one refresh can send up to three page-0 requests. Each
                                    // answer rebuilds the home list and both adapters, and the
                                    // last to arrive is what stays shown. If none of the three is
                                    // present, no home page is requested.
                                    if (category.hava != null)
                                    {
                                        Request.itemListHava = new ArrayList<>();
                                        Request.itemListHava.addAll(category.hava);

                                        listItems();
                                    }

                                    if (category.namaz != null)
                                    {
                                        Request.itemListNamaz = new ArrayList<>();
                                        Request.itemListNamaz.addAll(category.namaz);

                                        listItems();
                                    }

                                    if (category.finans != null)
                                    {
                                        Request.itemListFinans = new ArrayList<>();
                                        Request.itemListFinans.addAll(category.finans);

                                        listItems();
                                    }
                                }
                                else
                                {
                                    // An error status brings no body and ends the refresh as a
                                    // failure does.
                                    onFailure(call, null);
                                }
                            }

                            @Override
                            public void onFailure(Call<Category> call, Throwable t)
                            {
                                // In this method the refresh indicator is cleared only here or
                                // inside listItems(). Request.leftMenuItemses was cleared before
                                // the call and stays empty after a failure, or holds only the
                                // fixed first entry after an error status.
                                swipeRefreshLayout.setRefreshing(false);
                                // The dialog needs an attached activity; an answer after
                                // detachment only clears the indicator.
                                if (getActivity() != null)
                                {
                                    DialogUtil.showErrorDialog(getActivity(), getActivity().getString(R.string.unknown_error_occured));
                                }
                            }
                        });
            }
        });
    }

    //Homepage news data is brought here.
    private void listItems()
    {
        // Resetting to 0 makes the next scroll load ask for page 1 of the fresh list, whatever
        // page earlier scroll loads had reached. The second argument, 30, is the same in this and
        // every scroll request.
        currentPage = 0;

        // The answer is converted into HomeModels sections in a new shared list, and both adapters
        // are then rebuilt over that list.
        Request.retroBaseApi.getHomePage(currentPage, 30)
                .enqueue(new Callback<News>()
                {
                    @Override
                    public void onResponse(Call<News> call, Response<News> response)
                    {
                        if (response.body() != null)
                        {
                            News news = response.body();
                            HomeModels homeModels;

                            // A new list object replaces the shared one instead of clearing it, so
                            // the previous object is left as it was.
                            Request.homeModelsList = new ArrayList<>();

                            // Every section is kept whatever its sectionType, while scroll loads
                            // keep only NEWS sections.
                            for (int i = 0; i < news.data.size(); i++)
                            {
                                homeModels = new HomeModels();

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

                                // externaltype is set only when present, so for a null the setter
                                // is not called at all.
                                if (news.data.get(i).externaltype != null)
                                {
                                    homeModels.setExternaltype(news.data.get(i).externaltype);
                                }

                                homeModels.setFontSize(news.data.get(i).fontsize);
                                homeModels.setHeight(news.data.get(i).height);
                                homeModels.setImagePath(news.data.get(i).imagePath);

                                // A section without itemList gets no item list set. Otherwise a
                                // fresh Request.itemLists is made for it, so after the loop that
                                // shared field refers to the item list of the last section that
                                // had one.
                                if (news.data.get(i).itemList != null)
                                {
                                    Request.itemLists = new ArrayList<>();

                                    for (int t = 0; t < news.data.get(i).itemList.size(); t++)
                                    {
                                        HomeModels.Itemlist itemlist = new HomeModels.Itemlist();

                                        itemlist.setChange(news.data.get(i).itemList.get(t).change);
                                        itemlist.setCity(news.data.get(i).itemList.get(t).city);
                                        itemlist.setColumnistName(news.data.get(i).itemList.get(t).columnistName);
                                        itemlist.setDay(news.data.get(i).itemList.get(t).day);
                                        itemlist.setDurum(news.data.get(i).itemList.get(t).durum);
                                        itemlist.setExternalUrl(news.data.get(i).itemList.get(t).externalUrl);
                                        itemlist.setfLike(news.data.get(i).itemList.get(t).fLike);
                                        itemlist.setHasPhotoGallery(news.data.get(i).itemList.get(t).hasPhotoGallery);
                                        itemlist.setHasVideo(news.data.get(i).itemList.get(t).hasVideo);
                                        itemlist.setHavaRuzgarHiz(news.data.get(i).itemList.get(t).havaRuzgarHiz);
                                        itemlist.setIcon(news.data.get(i).itemList.get(t).icon);
                                        itemlist.setImageUrl(news.data.get(i).itemList.get(t).imageUrl);
                                        itemlist.setImageUrl2(news.data.get(i).itemList.get(t).imageUrl2);
                                        itemlist.setImageUrl3(news.data.get(i).itemList.get(t).imageUrl3);
                                        itemlist.setItemId(news.data.get(i).itemList.get(t).itemId);
                                        itemlist.setItemType(news.data.get(i).itemList.get(t).itemType);
                                        itemlist.setKur(news.data.get(i).itemList.get(t).kur);
                                        itemlist.setPublishDate(news.data.get(i).itemList.get(t).publishDate);
                                        itemlist.setRelativeDate(news.data.get(i).itemList.get(t).relativeDate);
                                        itemlist.setShortText(news.data.get(i).itemList.get(t).shortText);
                                        itemlist.setFullPath(news.data.get(i).itemList.get(t).fullPath);
                                        itemlist.setSicaklik(news.data.get(i).itemList.get(t).sicaklik);
                                        itemlist.setTime(news.data.get(i).itemList.get(t).time);
                                        itemlist.setTitle(news.data.get(i).itemList.get(t).title);
                                        itemlist.setTitleVisible(news.data.get(i).itemList.get(t).titleVisible);
                                        itemlist.setType(news.data.get(i).itemList.get(t).type);
                                        itemlist.setVakit(news.data.get(i).itemList.get(t).vakit);
                                        itemlist.setVideoUrl(news.data.get(i).itemList.get(t).videoUrl);
                                        itemlist.setZaman(news.data.get(i).itemList.get(t).zaman);
                                        itemlist.setImage(news.data.get(i).itemList.get(t).image);

                                        // The nested category is copied only when present; items
                                        // without one get no setCategory call.
                                        if (news.data.get(i).itemList.get(t).category != null) {
                                            HomeModels.Itemlist.Category category = new HomeModels.Itemlist.Category();

                                            category.setCategoryId(news.data.get(i).itemList.get(t).category.categoryId);
                                            category.setColor(news.data.get(i).itemList.get(t).category.color);
                                            category.setSlug(news.data.get(i).itemList.get(t).category.slug);
                                            category.setTitle(news.data.get(i).itemList.get(t).category.title);

                                            itemlist.setCategory(category);
                                        }

                                        Request.itemLists.add(itemlist);
                                    }

                                    homeModels.setItemlists(Request.itemLists);
                                }

                                Request.homeModelsList.add(homeModels);
                            }

                            // recyclerviewNews and the other view fields are null when the view was
                            // created offline. The new data is then only kept for the next view.
                            if (recyclerviewNews == null) return;

                            // After clearing the content of the recyclerviews in the main page, the new data are added and loaded into the adapter.
                            if (getActivity() != null)
                            {
                                // The bar is rebuilt over the current Request.leftMenuItemses, so
                                // the categories refilled by the refresh or by onResume are shown;
                                // clearing its pool and rows first keeps old row views from being
                                // reused.
                                recyclerviewBar.getRecycledViewPool().clear();
                                recyclerviewBar.removeAllViews();

                                MainActivity.categoryBarAdapters = new CategoryBarAdapters(Request.leftMenuItemses, getActivity(), recyclerviewNews, progressBar, swipeRefreshLayout);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                recyclerviewBar.setLayoutManager(mLayoutManager);
                                recyclerviewBar.setItemAnimator(new DefaultItemAnimator());
                                recyclerviewBar.setAdapter(MainActivity.categoryBarAdapters);
                                // select is reset to 0 before the bar is redrawn.
                                CategoryBarAdapters.select = 0;
                                MainActivity.categoryBarAdapters.notifyDataSetChanged();

                                // The news list is rebuilt in the same steps as in onCreateView,
                                // now over the list built above.
                                recyclerviewNews.getRecycledViewPool().clear();
                                recyclerviewNews.removeAllViews();

                                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                newsAdapter = new NewsAdapter(Request.homeModelsList, getActivity(), swipeRefreshLayout, "Home");

                                recyclerviewNews.setLayoutManager(linearLayoutManager);
                                recyclerviewNews.setDrawingCacheEnabled(true);
                                recyclerviewNews.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                                recyclerviewNews.setHasFixedSize(true);
                                recyclerviewNews.setAdapter(newsAdapter);
                                newsAdapter.notifyDataSetChanged();

                                // The paging listener keeps the layout manager it is given, so the
                                // new one needs its own.
                                paginationHomeEvents();
                            }

                            // These run even when no activity is attached, since the view fields
                            // are all set once recyclerviewNews is.
                            progressBar.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        else
                        {
                            // An error status brings no body and ends the load as a failure does.
                            onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<News> call, Throwable t)
                    {
                        // The views are null if the view was created without a connection.
                        if (progressBar != null)
                        {
                            // Both fields are bound together in onCreateView, so a non-null
                            // progress bar means the refresh layout is set too.
                            swipeRefreshLayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }

                        if (getActivity() != null)
                        {
                            DialogUtil.showErrorDialog(getActivity(), getActivity().getString(R.string.unknown_error_occured));
                        }
                    }
                });
    }

    /**
     * When either shared list is missing or empty, fetches categories and then, through
     * listItems(), the home page. The request is sent without checking the connection, so a view
     * created offline still fills the shared lists, though listItems() then leaves that view
     * untouched.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        // Either condition is enough: a filled category list with an empty home list still
        // triggers the full fetch, which also rebuilds the categories.
        if (Request.leftMenuItemses == null || Request.leftMenuItemses.size() < 1 || Request.homeModelsList == null || Request.homeModelsList.size() < 1)
        {
            // The progress bar is null when the view was created without a connection.
            if (progressBar != null)
            {
                progressBar.setVisibility(View.VISIBLE);
            }

            Request.retroBaseApi.getCategory()
                    .enqueue(new Callback<Category>()
                    {
                        @Override
                        public void onResponse(Call<Category> call, Response<Category> response)
                        {
                            // An answer that arrives after the fragment was detached is dropped.
                            // The lists are left as they were, so the next view fetches again.
                            if (getActivity() == null) return;

                            if (response.body() != null)
                            {
                                Category category = response.body();
                                // The list can still hold categories when only the home list was
                                // empty, so it is refilled from the start.
                                Request.leftMenuItemses.clear();
                                CategoryItems categoryItemsAll = new CategoryItems();
                                // getString needs an attached fragment, which the check above
                                // ensures.
                                categoryItemsAll.setTitle(getString(R.string.gündem));
                                Request.leftMenuItemses.add(categoryItemsAll);

                                for (int i = 0; i < category.data.size(); i ++)
                                {
                                    CategoryItems items = new CategoryItems();

                                    items.setCategoryId(category.data.get(i).categoryId);
                                    items.setColor(category.data.get(i).color);
                                    items.setHasSeperatorBelow(category.data.get(i).hasSeperatorBelow);
                                    items.setIcon(category.data.get(i).icon);
                                    items.setSlug(category.data.get(i).slug);
                                    items.setTitle(category.data.get(i).title);
                                    items.setPath(category.data.get(i).path);

                                    Request.leftMenuItemses.add(items);
                                }

                                // Only hava is stored here and only its presence leads to
                                // listItems(); namaz and finans are not read, and without hava no
                                // home page is requested.
                                if (category.hava != null)
                                {
                                    Request.itemListHava = new ArrayList<>();
                                    Request.itemListHava.addAll(category.hava);

                                    listItems();
                                }
                            }
                            else
                            {
                                // An error status brings no body and ends the load as a failure
                                // does.
                                onFailure(call, null);
                            }
                        }

                        @Override
                        public void onFailure(Call<Category> call, Throwable t)
                        {
                            // Only the progress bar is reset here; onResume shows no refresh
                            // indicator.
                            if (progressBar != null)
                            {
                               progressBar.setVisibility(View.GONE);
                            }

                            if (getActivity() != null)
                            {
                                DialogUtil.showErrorDialog(getActivity(), getActivity().getString(R.string.unknown_error_occured));
                            }
                        }
                    });
        }
    }

    /**
     * Adds a new PaginationScrollListener to the news list on each call and removes none of the
     * earlier ones. Each keeps the layout manager current at its creation and shares currentPage,
     * isLoading, isLastPage and newsAdapter through the fragment's fields, so listeners attached
     * over time act on the same paging state.
     */
    private void paginationHomeEvents()
    {
        recyclerviewNews.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems()
            {
                // Set before the request so isLoading() reports true until the answer or failure
                // arrives.
                isLoading = true;
                // Example: after listItems() has loaded page 0 the first scroll load asks for page
                // 1 and the next for page 2; if page 2 fails, currentPage goes back to 1 and the
                // next try asks for page 2 again.
                currentPage += 1;

                Request.retroBaseApi.getHomePage(currentPage, 30)
                        .enqueue(new Callback<News>()
                        {
                            @Override
                            public void onResponse(Call<News> call, Response<News> response)
                            {
                                // A response without a body leaves currentPage advanced, so,
                                // unlike onFailure, the next scroll load asks for the page after
                                // it.
                                if (response.body() != null)
                                {
                                    News news = response.body();
                                    HomeModels homeModels;

                                    // The shared home list is replaced with an empty one and
                                    // nothing is added to it here; new sections go only to the
                                    // adapter. After a scroll load, onResume therefore finds an
                                    // empty home list and fetches again.
                                    Request.homeModelsList = new ArrayList<>();

                                    for (int i = 0; i < news.data.size(); i++)
                                    {
                                        // Only sections whose sectionType equals NEWS are
                                        // appended; any other section on a later page is dropped.
                                        if (news.data.get(i).sectionType.equals("NEWS"))
                                        {
                                            homeModels = new HomeModels();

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

                                            if (news.data.get(i).externaltype != null)
                                            {
                                                homeModels.setExternaltype(news.data.get(i).externaltype);
                                            }

                                            homeModels.setFontSize(news.data.get(i).fontsize);
                                            homeModels.setHeight(news.data.get(i).height);
                                            homeModels.setImagePath(news.data.get(i).imagePath);

                                            if (news.data.get(i).itemList != null)
                                            {
                                                // As in listItems(), a fresh shared item list is
                                                // made for each section that has items.
                                                Request.itemLists = new ArrayList<>();

                                                for (int t = 0; t < news.data.get(i).itemList.size(); t++)
                                                {
                                                    HomeModels.Itemlist itemlist = new HomeModels.Itemlist();

                                                    itemlist.setChange(news.data.get(i).itemList.get(t).change);
                                                    itemlist.setCity(news.data.get(i).itemList.get(t).city);
                                                    itemlist.setColumnistName(news.data.get(i).itemList.get(t).columnistName);
                                                    itemlist.setDay(news.data.get(i).itemList.get(t).day);
                                                    itemlist.setDurum(news.data.get(i).itemList.get(t).durum);
                                                    itemlist.setExternalUrl(news.data.get(i).itemList.get(t).externalUrl);
                                                    itemlist.setfLike(news.data.get(i).itemList.get(t).fLike);
                                                    itemlist.setHasPhotoGallery(news.data.get(i).itemList.get(t).hasPhotoGallery);
                                                    itemlist.setHasVideo(news.data.get(i).itemList.get(t).hasVideo);
                                                    itemlist.setHavaRuzgarHiz(news.data.get(i).itemList.get(t).havaRuzgarHiz);
                                                    itemlist.setIcon(news.data.get(i).itemList.get(t).icon);
                                                    itemlist.setImageUrl(news.data.get(i).itemList.get(t).imageUrl);
                                                    itemlist.setImageUrl2(news.data.get(i).itemList.get(t).imageUrl2);
                                                    itemlist.setImageUrl3(news.data.get(i).itemList.get(t).imageUrl3);
                                                    itemlist.setItemId(news.data.get(i).itemList.get(t).itemId);
                                                    itemlist.setItemType(news.data.get(i).itemList.get(t).itemType);
                                                    itemlist.setKur(news.data.get(i).itemList.get(t).kur);
                                                    itemlist.setPublishDate(news.data.get(i).itemList.get(t).publishDate);
                                                    itemlist.setRelativeDate(news.data.get(i).itemList.get(t).relativeDate);
                                                    itemlist.setShortText(news.data.get(i).itemList.get(t).shortText);
                                                    itemlist.setFullPath(news.data.get(i).itemList.get(t).fullPath);
                                                    itemlist.setSicaklik(news.data.get(i).itemList.get(t).sicaklik);
                                                    itemlist.setTime(news.data.get(i).itemList.get(t).time);
                                                    itemlist.setTitle(news.data.get(i).itemList.get(t).title);
                                                    itemlist.setTitleVisible(news.data.get(i).itemList.get(t).titleVisible);
                                                    itemlist.setType(news.data.get(i).itemList.get(t).type);
                                                    itemlist.setVakit(news.data.get(i).itemList.get(t).vakit);
                                                    itemlist.setVideoUrl(news.data.get(i).itemList.get(t).videoUrl);
                                                    itemlist.setZaman(news.data.get(i).itemList.get(t).zaman);
                                                    itemlist.setImage(news.data.get(i).itemList.get(t).image);

                                                    if (news.data.get(i).itemList.get(t).category != null)
                                                    {
                                                        HomeModels.Itemlist.Category category = new HomeModels.Itemlist.Category();

                                                        category.setCategoryId(news.data.get(i).itemList.get(t).category.categoryId);
                                                        category.setColor(news.data.get(i).itemList.get(t).category.color);
                                                        category.setSlug(news.data.get(i).itemList.get(t).category.slug);
                                                        category.setTitle(news.data.get(i).itemList.get(t).category.title);

                                                        itemlist.setCategory(category);
                                                    }

                                                    Request.itemLists.add(itemlist);
                                                }

                                                homeModels.setItemlists(Request.itemLists);
                                            }

                                            // newsAdapter is read when the answer arrives, so the
                                            // section goes to the adapter current at that moment,
                                            // even if listItems() replaced it after the request
                                            // was sent.
                                            newsAdapter.add(homeModels);
                                        }
                                    }
                                }

                                // isLoading is cleared on both success and failure, so a failed
                                // page does not block later scroll loads. A failure shows no
                                // dialog and moves currentPage back, so the next scroll load asks
                                // for the same page again.
                                isLoading = false;
                            }

                            @Override
                            public void onFailure(Call<News> call, Throwable t)
                            {
                                currentPage -= 1;
                                isLoading = false;
                            }
                        });
            }

            @Override
            public int getTotalPageCount() {
                // Every listener reports the same fragment field.
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                // Reads the fragment's field, so every attached listener sees the same value.
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                // Reads the shared flag, so a load started by any listener is seen by all the
                // others.
                return isLoading;
            }
        });
    }
}

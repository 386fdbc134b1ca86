/*
 * Shows gallery sections in two tabs, photo and video, loaded from the remote API thirty entries
 * per page. Creating the view or tapping a tab resets the shared page counter, clears the current
 * adapter and requests page 0. The response is copied into GalleryItems sections, put in a new
 * GalleryAdapter, and given a scroll listener that appends later pages. Both tabs share
 * currentPage and isLoading, so only one paging state exists at a time. Failed requests, error
 * statuses and bodies without data end in an error dialog.
 */
package com.star.android.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.star.android.R;
import com.star.android.adapter.GalleryAdapter;
import com.star.android.api.Request;
import com.star.android.model.Gallery;
import com.star.android.model.GalleryItems;
import com.star.android.util.DialogUtil;
import com.star.android.util.PaginationScrollListener;
import com.star.android.util.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses android.app.Fragment, so getActivity() is null before attachment and after detachment; the
 * callbacks check it before using the activity.
 */
public class GalleryFragment extends Fragment {

    /**
     * Public and static, so every instance and other classes share it. Each mapped section with a
     * non-null item list replaces it with a new list. After a load it holds the items of the last
     * such section, in photo or video form depending on the last response.
     */
    public static ArrayList<GalleryItems.ItemList> itemListArrayList = null;
    private TextView txt_foto, txt_video;
    private View view;
    private RecyclerView recyclerView;
    private ArrayList<GalleryItems> galleryItemsArray;
    private GalleryAdapter galleryAdapter;
    private ProgressBar progressGallery;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Zero-based page index shared by both tabs. Each first load resets it to 0, and each
     * scroll-triggered request moves it on by one, for example 0, then 1, then 2 as the user
     * scrolls.
     */
    private int currentPage = 0;
    /**
     * True while a later page is in flight. Both listeners report it through isLoading(), and the
     * page callbacks clear it whatever the outcome.
     */
    private boolean isLoading = false;
    /**
     * Read only through isLastPage(); no code in this class assigns it, so both listeners report
     * false.
     */
    private boolean isLastPage = false;
    /**
     * Handed to both listeners through getTotalPageCount().
     */
    private int TOTAL_PAGES = 999999999;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_gallery, container, false);
        txt_foto = view.findViewById(R.id.txt_foto_galery);
        txt_video = view.findViewById(R.id.txt_video_galery);
        recyclerView = view.findViewById(R.id.recyclerviewGaleri);
        progressGallery = view.findViewById(R.id.progressGallery);
        // With no activity, nothing is loaded and no click handler is set; the bare layout is
        // returned.
        if (getActivity() != null) {
            boolean isNetwork = Utility.INSTANCE.isConnected(getActivity());
            if (isNetwork) {
                // The photo tab is the default. The request runs asynchronously, so the tab
                // styling below is applied before any data arrives.
                getPhotoGallery();
                TextViewCompat.setTextAppearance(txt_foto, R.style.TextStyle);
                TextViewCompat.setTextAppearance(txt_video, R.style.textItalic);
                // Each tap restyles both labels and reloads from page 0, even when the tapped tab
                // is already selected.
                txt_foto.setOnClickListener(view -> {
                    TextViewCompat.setTextAppearance(txt_foto, R.style.TextStyle);
                    TextViewCompat.setTextAppearance(txt_video, R.style.textItalic);
                    getPhotoGallery();
                });
                txt_video.setOnClickListener(view -> {
                    TextViewCompat.setTextAppearance(txt_video, R.style.TextStyle);
                    TextViewCompat.setTextAppearance(txt_foto, R.style.textItalic);
                    getVideoGallery();
                });
            } else {
                // Offline at creation, the tabs get no click handlers, so nothing loads from this
                // view even if the connection returns.
                DialogUtil.showNoInternetConnectionDialog(getActivity(), null);
            }
        }
        return view;
    }

    /**
     * Starts a fresh photo list. It shows the progress bar, empties the current adapter, resets
     * the counter and requests page 0 with 30 entries. The response then replaces the adapter and
     * layout manager and sets up paging through photoPage().
     */
    private void getPhotoGallery() {
        progressGallery.setVisibility(View.VISIBLE);
        if (galleryAdapter != null) {
            // The old rows vanish while the request is in flight; the adapter itself is only
            // replaced when the response arrives.
            galleryAdapter.clearItems();
        }
        currentPage = 0;
        // Page and page size are sent as strings. currentPage was just set to 0, so this always
        // asks for the first page.
        Request.retroBaseApi.getPhotoGallery(String.valueOf(currentPage), "30").enqueue(new Callback<Gallery>() {
            @Override
            public void onResponse(Call<Gallery> call, Response<Gallery> response) {
                if (response.body() != null) {
                    if (response.body().data != null) {
                        Gallery photoList = response.body();
                        // Each data entry becomes one GalleryItems section, copied field by field
                        // into a list built anew for this response.
                        galleryItemsArray = new ArrayList<>();
                        for (int i = 0; i < photoList.data.size(); i++) {
                            GalleryItems photoGallery = new GalleryItems();
                            photoGallery.setAdUnit(photoList.data.get(i).adUnit);
                            photoGallery.setItemCountInRow(photoList.data.get(i).itemCountInRow);
                            photoGallery.setLazyLoadingEnabled(photoList.data.get(i).lazyLoadingEnabled);
                            photoGallery.setRepeatType(photoList.data.get(i).repeatType);
                            photoGallery.setSectionBgColor(photoList.data.get(i).sectionBgColor);
                            photoGallery.setSectionHeight(photoList.data.get(i).sectionHeight);
                            photoGallery.setSectionType(photoList.data.get(i).sectionType);
                            photoGallery.setSectionWidth(photoList.data.get(i).sectionWidth);
                            photoGallery.setTitle(photoList.data.get(i).title);
                            photoGallery.setTitleBgColor(photoList.data.get(i).titleBgColor);
                            photoGallery.setTitleColor(photoList.data.get(i).titleColor);
                            photoGallery.setTitleVisible(photoList.data.get(i).titleVisible);
                            photoGallery.setTotalRecords(photoList.data.get(i).totalRecords);

                            // A section whose item list is null is added without item lists; an
                            // empty list gives a section with an empty list.
                            if (photoList.data.get(i).itemList != null) {
                                itemListArrayList = new ArrayList<>();
                                for (int j = 0; j < photoList.data.get(i).itemList.size(); j++) {
                                    GalleryItems.ItemList itemlist = new GalleryItems.ItemList();
                                    itemlist.setImageUrl(photoList.data.get(i).itemList.get(j).imageUrl);
                                    itemlist.setItemId(photoList.data.get(i).itemList.get(j).itemId);
                                    // Photo items keep their nested item list exactly as the
                                    // response gave it.
                                    itemlist.setItemList(photoList.data.get(i).itemList.get(j).itemList);
                                    itemlist.setItemType(photoList.data.get(i).itemList.get(j).itemType);
                                    itemlist.setTitle(photoList.data.get(i).itemList.get(j).title);
                                    itemlist.setTitleVisible(photoList.data.get(i).itemList.get(j).titleVisible);
                                    itemListArrayList.add(itemlist);
                                }
                                photoGallery.setItemlists(itemListArrayList);
                            }
                            galleryItemsArray.add(photoGallery);
                        }
                        // If the fragment detached while the request ran, the mapped data is
                        // dropped and the RecyclerView stays as it was.
                        if (getActivity() != null) {
                            // Drops cached view holders and child views made for the previous
                            // adapter, so none are reused under the new one.
                            recyclerView.getRecycledViewPool().clear();
                            recyclerView.removeAllViews();
                            galleryAdapter = new GalleryAdapter(galleryItemsArray, getActivity(), "foto");
                            // The field must be assigned before photoPage() runs, because the
                            // scroll listener is built around linearLayoutManager.
                            linearLayoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(linearLayoutManager);
                            // Tells the RecyclerView its own size does not depend on how many
                            // items the adapter holds.
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(galleryAdapter);
                            // currentPage is 0 here, so the listener's first load-more asks for
                            // page 1.
                            photoPage();
                        }
                        // Hidden here only on success; every other outcome hides it in onFailure.
                        progressGallery.setVisibility(View.GONE);
                    }
                }
                // An error status or a body without data ends the load as a failure does.
                if (response.body() == null || response.body().data == null) {
                    // Passes a null Throwable, which onFailure never reads.
                    onFailure(call, null);
                }
                // Logged after every response, successful or not, but not after a transport
                // failure. view is the root inflated in onCreateView.
                Utility.INSTANCE.analyticsOnViewLog(view.getContext(), "FotoGaleri");
            }

            @Override
            public void onFailure(Call<Gallery> call, Throwable t) {
                // Hidden even when the fragment is detached, since the bar belongs to the
                // fragment's own view.
                progressGallery.setVisibility(View.GONE);
                // The dialog needs the activity, which a detached fragment no longer has.
                if (getActivity() != null) {
                    DialogUtil.showErrorDialog(getActivity(), getActivity().getString(R.string.unknown_error_occured));
                }
            }
        });
    }

    /**
     * Same flow as getPhotoGallery for the video tab: clear, reset to page 0, request 30 entries,
     * then rebuild the adapter in "video" mode and set up paging through videoPage().
     */
    private void getVideoGallery() {
        progressGallery.setVisibility(View.VISIBLE);
        currentPage = 0;
        if (galleryAdapter != null) {
            galleryAdapter.clearItems();
        }
        // The literal "0" matches the reset counter, so the first page from videoPage() is 1.
        Request.retroBaseApi.getVideoGallery("0", "30").enqueue(new Callback<Gallery>() {
            @Override
            public void onResponse(Call<Gallery> call, Response<Gallery> response) {
                if (response.body() != null) {
                    if (response.body().data != null) {
                        Gallery videoList = response.body();
                        galleryItemsArray = new ArrayList<>();
                        for (int i = 0; i < videoList.data.size(); i++) {
                            GalleryItems itemGallery = new GalleryItems();
                            itemGallery.setAdUnit(videoList.data.get(i).adUnit);
                            itemGallery.setItemCountInRow(videoList.data.get(i).itemCountInRow);
                            itemGallery.setLazyLoadingEnabled(videoList.data.get(i).lazyLoadingEnabled);
                            itemGallery.setRepeatType(videoList.data.get(i).repeatType);
                            itemGallery.setSectionBgColor(videoList.data.get(i).sectionBgColor);
                            itemGallery.setSectionHeight(videoList.data.get(i).sectionHeight);
                            itemGallery.setSectionType(videoList.data.get(i).sectionType);
                            itemGallery.setSectionWidth(videoList.data.get(i).sectionWidth);
                            itemGallery.setTitle(videoList.data.get(i).title);
                            itemGallery.setTitleBgColor(videoList.data.get(i).titleBgColor);
                            itemGallery.setTitleColor(videoList.data.get(i).titleColor);
                            itemGallery.setTitleVisible(videoList.data.get(i).titleVisible);
                            itemGallery.setTotalRecords(videoList.data.get(i).totalRecords);

                            if (videoList.data.get(i).itemList != null) {
                                itemListArrayList = new ArrayList<>();
                                for (int j = 0; j < videoList.data.get(i).itemList.size(); j++) {
                                    GalleryItems.ItemList itemlist = new GalleryItems.ItemList();
                                    // Besides the common fields, video items copy short text, body
                                    // text, video URL and full path. They carry no nested item
                                    // list.
                                    itemlist.setShortText(videoList.data.get(i).itemList.get(j).shortText);
                                    itemlist.setBodyText(videoList.data.get(i).itemList.get(j).bodyText);
                                    itemlist.setVideoUrl(videoList.data.get(i).itemList.get(j).videoUrl);
                                    itemlist.setItemId(videoList.data.get(i).itemList.get(j).itemId);
                                    itemlist.setTitle(videoList.data.get(i).itemList.get(j).title);
                                    itemlist.setImageUrl(videoList.data.get(i).itemList.get(j).imageUrl);
                                    itemlist.setItemType(videoList.data.get(i).itemList.get(j).itemType);
                                    itemlist.setFullPath(videoList.data.get(i).itemList.get(j).fullPath);
                                    itemlist.setTitleVisible(videoList.data.get(i).itemList.get(j).titleVisible);
                                    itemListArrayList.add(itemlist);
                                }
                                itemGallery.setItemlists(itemListArrayList);
                            }
                            galleryItemsArray.add(itemGallery);
                        }
                        // As in the photo load, a detached fragment drops the mapped data and
                        // leaves the list untouched.
                        if (getActivity() != null) {
                            recyclerView.getRecycledViewPool().clear();
                            recyclerView.removeAllViews();
                            galleryAdapter = new GalleryAdapter(galleryItemsArray, getActivity(), "video");
                            linearLayoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(linearLayoutManager);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(galleryAdapter);
                            videoPage();
                        }
                        progressGallery.setVisibility(View.GONE);
                    }
                }
                // Same rule as the photo load: a missing body or missing data is handled as a
                // failure.
                if (response.body() == null || response.body().data == null) {
                    onFailure(call, null);
                }
                // Logged under its own screen name after every video response.
                Utility.INSTANCE.analyticsOnViewLog(view.getContext(), "VideoGaleri");
            }

            @Override
            public void onFailure(Call<Gallery> call, Throwable t) {
                progressGallery.setVisibility(View.GONE);
                if (getActivity() != null) {
                    DialogUtil.showErrorDialog(getActivity(), getActivity().getString(R.string.unknown_error_occured));
                }
            }
        });
    }

    /**
     * Sets up paging for the photo list. The listener reports the shared isLoading and isLastPage
     * flags. On loadMoreItems it fetches the next photo page of 30 and appends its sections to the
     * adapter.
     */
    private void photoPage() {
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the request, so the listener sees a load in flight until one of the
                // callbacks clears it.
                isLoading = true;
                // The page counter is advanced before the request is sent and is moved back if the
                // request fails, so the next scroll asks for the same page again.
                currentPage += 1;
                // The page belongs to the list shown now, even if the tab is switched before it
                // arrives.
                GalleryAdapter adapter = galleryAdapter;
                // Example: after the first load currentPage is 0, so this asks for page "1". After
                // a success the next scroll asks for "2". If that fails, the counter goes back to
                // 1 and the next scroll asks for "2" again.
                Request.retroBaseApi.getPhotoGallery(String.valueOf(currentPage), "30").enqueue(new Callback<Gallery>() {
                    @Override
                    public void onResponse(Call<Gallery> call, Response<Gallery> response) {
                        // Only transport failures reach onFailure here. An error status or an
                        // empty body lands in this method, appends nothing and leaves currentPage
                        // advanced, so the next scroll asks for the page after it.
                        if (response.body() != null) {
                            if (response.body().data != null) {
                                Gallery photoList = response.body();
                                galleryItemsArray = new ArrayList<>();
                                for (int i = 0; i < photoList.data.size(); i++) {
                                    GalleryItems photoGallery = new GalleryItems();
                                    photoGallery.setAdUnit(photoList.data.get(i).adUnit);
                                    photoGallery.setItemCountInRow(photoList.data.get(i).itemCountInRow);
                                    photoGallery.setLazyLoadingEnabled(photoList.data.get(i).lazyLoadingEnabled);
                                    photoGallery.setRepeatType(photoList.data.get(i).repeatType);
                                    photoGallery.setSectionBgColor(photoList.data.get(i).sectionBgColor);
                                    photoGallery.setSectionHeight(photoList.data.get(i).sectionHeight);
                                    photoGallery.setSectionType(photoList.data.get(i).sectionType);
                                    photoGallery.setSectionWidth(photoList.data.get(i).sectionWidth);
                                    photoGallery.setTitle(photoList.data.get(i).title);
                                    photoGallery.setTitleBgColor(photoList.data.get(i).titleBgColor);
                                    photoGallery.setTitleColor(photoList.data.get(i).titleColor);
                                    photoGallery.setTitleVisible(photoList.data.get(i).titleVisible);
                                    photoGallery.setTotalRecords(photoList.data.get(i).totalRecords);

                                    // Same null rule as the first load: sections without an item
                                    // list are appended without one.
                                    if (photoList.data.get(i).itemList != null) {
                                        itemListArrayList = new ArrayList<>();
                                        for (int j = 0; j < photoList.data.get(i).itemList.size(); j++) {
                                            GalleryItems.ItemList itemlist = new GalleryItems.ItemList();
                                            itemlist.setImageUrl(photoList.data.get(i).itemList.get(j).imageUrl);
                                            itemlist.setItemId(photoList.data.get(i).itemList.get(j).itemId);
                                            itemlist.setItemList(photoList.data.get(i).itemList.get(j).itemList);
                                            itemlist.setItemType(photoList.data.get(i).itemList.get(j).itemType);
                                            itemlist.setTitle(photoList.data.get(i).itemList.get(j).title);
                                            itemlist.setTitleVisible(photoList.data.get(i).itemList.get(j).titleVisible);
                                            itemListArrayList.add(itemlist);
                                        }
                                        photoGallery.setItemlists(itemListArrayList);
                                    }
                                    // Appends to the adapter that was current when the page was
                                    // asked for, never to the other tab's adapter.
                                    adapter.add(photoGallery);
                                }
                            }
                        }
                        // Cleared after every response, including ones that carried nothing, so
                        // paging can resume.
                        isLoading = false;
                    }

                    @Override
                    public void onFailure(Call<Gallery> call, Throwable t) {
                        // From page 2, a failure sets the counter back to 1, and the next scroll
                        // requests 2 again.
                        currentPage -= 1;
                        isLoading = false;
                    }
                });
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    /**
     * Video counterpart of photoPage(), with the same shared counter, shared flags and
     * captured-adapter rule; it fetches video pages and maps the video item fields.
     */
    private void videoPage() {
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Marks a page as in flight before the request, as in photoPage().
                isLoading = true;
                currentPage += 1;
                // Captured so a late page joins the video list it was asked for, even after a
                // switch to the photo tab.
                GalleryAdapter adapter = galleryAdapter;
                // Uses the shared counter. A tab switch runs getVideoGallery, which resets it to
                // 0, so this asks for page 1 first.
                Request.retroBaseApi.getVideoGallery(String.valueOf(currentPage), "30").enqueue(new Callback<Gallery>() {
                    @Override
                    public void onResponse(Call<Gallery> call, Response<Gallery> response) {
                        // As in photoPage, an error status or empty body appends nothing and keeps
                        // the advanced page.
                        if (response.body() != null) {
                            if (response.body().data != null) {
                                Gallery videoList = response.body();
                                galleryItemsArray = new ArrayList<>();
                                for (int i = 0; i < videoList.data.size(); i++) {
                                    GalleryItems videoGallery = new GalleryItems();
                                    videoGallery.setAdUnit(videoList.data.get(i).adUnit);
                                    videoGallery.setItemCountInRow(videoList.data.get(i).itemCountInRow);
                                    videoGallery.setLazyLoadingEnabled(videoList.data.get(i).lazyLoadingEnabled);
                                    videoGallery.setRepeatType(videoList.data.get(i).repeatType);
                                    videoGallery.setSectionBgColor(videoList.data.get(i).sectionBgColor);
                                    videoGallery.setSectionHeight(videoList.data.get(i).sectionHeight);
                                    videoGallery.setSectionType(videoList.data.get(i).sectionType);
                                    videoGallery.setSectionWidth(videoList.data.get(i).sectionWidth);
                                    videoGallery.setTitle(videoList.data.get(i).title);
                                    videoGallery.setTitleBgColor(videoList.data.get(i).titleBgColor);
                                    videoGallery.setTitleColor(videoList.data.get(i).titleColor);
                                    videoGallery.setTitleVisible(videoList.data.get(i).titleVisible);
                                    videoGallery.setTotalRecords(videoList.data.get(i).totalRecords);

                                    if (videoList.data.get(i).itemList != null) {
                                        itemListArrayList = new ArrayList<>();
                                        for (int j = 0; j < videoList.data.get(i).itemList.size(); j++) {
                                            // Copies the same video fields as the first video
                                            // load, so appended rows match the first page.
                                            GalleryItems.ItemList videolist = new GalleryItems.ItemList();
                                            videolist.setShortText(videoList.data.get(i).itemList.get(j).shortText);
                                            videolist.setBodyText(videoList.data.get(i).itemList.get(j).bodyText);
                                            videolist.setVideoUrl(videoList.data.get(i).itemList.get(j).videoUrl);
                                            videolist.setItemId(videoList.data.get(i).itemList.get(j).itemId);
                                            videolist.setTitle(videoList.data.get(i).itemList.get(j).title);
                                            videolist.setImageUrl(videoList.data.get(i).itemList.get(j).imageUrl);
                                            videolist.setItemType(videoList.data.get(i).itemList.get(j).itemType);
                                            videolist.setFullPath(videoList.data.get(i).itemList.get(j).fullPath);
                                            videolist.setTitleVisible(videoList.data.get(i).itemList.get(j).titleVisible);
                                            itemListArrayList.add(videolist);
                                        }
                                        videoGallery.setItemlists(itemListArrayList);
                                    }
                                    // Appends to the adapter that was current when the page was
                                    // asked for.
                                    adapter.add(videoGallery);
                                }
                            }
                        }
                        // Cleared after every response so later scrolls can request again.
                        isLoading = false;
                    }

                    @Override
                    public void onFailure(Call<Gallery> call, Throwable t) {
                        // Moves the counter back so the next scroll repeats the failed page.
                        currentPage -= 1;
                        isLoading = false;
                    }
                });
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }
}

/*
 * Shows author categories as a row of text items and, when one is tapped, fetches that category
 * and fills two author lists in a host layout passed in from outside. selectedPosition is the
 * shared state: binds read it to style rows, clicks set it, and each response compares against it
 * to drop stale replies. The host widgets are looked up in onCreateViewHolder, so they are set
 * before any bind can call listAuthor. The upper list's adapter is kept in authorAdapters, and the
 * stop and pause calls pass through to it.
 */
package com.star.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.star.android.R;
import com.star.android.api.Request;
import com.star.android.model.AuthorItemList;
import com.star.android.model.ColumnistCategoryList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthorHorizontalAdapters extends RecyclerView.Adapter {
    /**
     * Index of the highlighted category. It starts at 0, so the first row is highlighted and
     * loaded without a tap.
     */
    int selectedPosition = 0;
    private List<AuthorItemList> arrayList;
    private RecyclerView recycAuthorList, recycAuthorAllList;
    /**
     * Adapter of the upper list (recycAuthorList), replaced by each AuthorOfDay or podcastler
     * section. It stays null until the first such section arrives.
     */
    private AuthorAdapters authorAdapters;
    /**
     * Host layout that holds both lists, the headings, the separators and the progress bar. Every
     * widget lookup goes through it, and the error toast uses its context.
     */
    private View view, topSeperator;
    private ProgressBar progressBar;
    private NestedScrollView nestedScrollView;
    private TextView tv_author_of_today;

    public AuthorHorizontalAdapters(ArrayList<AuthorItemList> arrayList, View view) {
        this.arrayList = arrayList;
        this.view = view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These lookups run again on every holder creation and find the same widgets each time,
        // because view never changes. They are null until the first holder is created.
        recycAuthorList = view.findViewById(R.id.recycAuthorList);
        recycAuthorAllList = view.findViewById(R.id.recycAuthorAllList);
        nestedScrollView = view.findViewById(R.id.author_nested_scroll_view);
        progressBar = view.findViewById(R.id.progressAuthor);
        tv_author_of_today = view.findViewById(R.id.author_of_today);
        topSeperator = view.findViewById(R.id.view_top_seperator);
        // The row is inflated with the host view's context and not attached, because RecyclerView
        // attaches it to parent itself.
        View itemView = LayoutInflater.from(view.getContext()).inflate(R.layout.items_leftmenu, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the bar shows no rows.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AuthorItemList authorItemList = arrayList.get(position);
        ViewHolder viewH = (ViewHolder) holder;
        viewH.title_left.setText(authorItemList.getTitle());
        // Every bind first resets the row to the italic style, so a recycled row that was selected
        // before loses the selected style.
        TextViewCompat.setTextAppearance(viewH.title_left, R.style.textItalic);
        // Loads the first category on its own while nothing else has been chosen and no list has
        // arrived yet, so a later bind of row 0 does not fetch it again.
        if (holder.getAdapterPosition() == 0 && selectedPosition == 0 && authorAdapters == null) {
            listAuthor(authorItemList.getSlug());
        }
        // For example, with selectedPosition 2, rows 0, 1 and 3 keep textItalic and only row 2
        // gets TextStyle.
        if (selectedPosition == position) {
            TextViewCompat.setTextAppearance(viewH.title_left, R.style.TextStyle);
        }

        // The listener captures the bind-time position. It records the selection, starts the
        // fetch, and rebinds every row so the highlight moves. stopMediaPlayer runs before the
        // response can replace authorAdapters, so it stops the previous category's list.
        viewH.relative_sources.setOnClickListener(view -> {
            selectedPosition = position;
            listAuthor(authorItemList.getSlug());
            notifyDataSetChanged();
            stopMediaPlayer();
        });
    }

    /**
     * Delegates to the upper list's AuthorAdapters, the only list whose rows can play. Does
     * nothing before the first response arrives.
     */
    public void stopMediaPlayer() {
        if (authorAdapters != null) {
            authorAdapters.stopMediaPlayer();
        }
    }

    /**
     * Counterpart of stopMediaPlayer that pauses instead of stopping. It also does nothing before
     * the first response.
     */
    public void pauseMediaPlayer() {
        if (authorAdapters != null) {
            authorAdapters.pauseMediaPlayer();
        }
    }

    /**
     * Order: scroll to top, set block visibility, show progress, then fetch. The progress bar is
     * hidden when a known section arrives, or with an error toast when the call fails or its
     * answer holds no sections.
     */
    private void listAuthor(String slug) {
        // nestedScrollView and the other host widgets must already be set by onCreateViewHolder.
        nestedScrollView.scrollTo(0, 0);
        layoutVisibilityState(slug);
        progressBar.setVisibility(View.VISIBLE);
        // The selection this request answers. A reply that arrives after another category was
        // tapped is dropped.
        int asked = selectedPosition;
        // The call is asynchronous. Retrofit on Android runs these callbacks on the main thread,
        // which is why they can touch views directly.
        Request.retroBaseApi.getAuthor(slug).enqueue(new Callback<ColumnistCategoryList>() {
            @Override
            public void onResponse(@NonNull Call<ColumnistCategoryList> call, @NonNull Response<ColumnistCategoryList> response) {
                if (asked != selectedPosition) return;
                // A null body (an error status) or empty data leaves the previous lists as they
                // are and is shown like a failed call.
                if (response.body() != null) {
                    ColumnistCategoryList authorList = response.body();
                    if (authorList.getData() != null && authorList.getData().size() > 0) {

                        // Sections are handled in response order. If one response carries both
                        // AuthorOfDay and podcastler, the later one wins the upper list and
                        // authorAdapters.
                        for (int a = 0; a < authorList.getData().size(); a++) {
                            // Each known section type fills one list, and unknown types are
                            // skipped. authorAdapters keeps the upper list's adapter, and that is
                            // the one the media controls act on.
                            switch (authorList.getData().get(a).getSectionType()) {
                                case "AuthorOfDay":
                                    // An empty AuthorOfDay section hides its heading and the top
                                    // separator, but it still installs an empty adapter, so old
                                    // rows do not linger.
                                    if (authorList.getData().get(a).getItemList().isEmpty()) {
                                        topSeperator.setVisibility(View.GONE);
                                        tv_author_of_today.setVisibility(View.GONE);
                                    } else {
                                        topSeperator.setVisibility(View.VISIBLE);
                                        tv_author_of_today.setVisibility(View.VISIBLE);
                                    }
                                    // The pooled and attached row views of the old adapter are
                                    // dropped before the new adapter is set.
                                    recycAuthorList.getRecycledViewPool().clear();
                                    recycAuthorList.removeAllViews();
                                    recycAuthorList.setHasFixedSize(true);
                                    authorAdapters = new AuthorAdapters(authorList.getData().get(a).getItemList(), "AuthorOfDay");
                                    recycAuthorList.setAdapter(authorAdapters);
                                    progressBar.setVisibility(View.GONE);
                                    break;
                                case "AllAuthors":
                                    recycAuthorAllList.getRecycledViewPool().clear();
                                    recycAuthorAllList.removeAllViews();
                                    recycAuthorAllList.setHasFixedSize(true);
                                    // The lower list's adapter is not kept in a field, so the
                                    // media controls never act on it.
                                    recycAuthorAllList.setAdapter(new AuthorAdapters(authorList.getData().get(a).getItemList(), "AllAuthors"));
                                    progressBar.setVisibility(View.GONE);
                                    break;
                                case "podcastler":
                                    // podcastler leaves the heading visibility untouched.
                                    // layoutVisibilityState has already hidden the lower block for
                                    // this slug.
                                    recycAuthorList.getRecycledViewPool().clear();
                                    recycAuthorList.removeAllViews();
                                    recycAuthorList.setHasFixedSize(true);
                                    authorAdapters = new AuthorAdapters(authorList.getData().get(a).getItemList(), "podcastler");
                                    recycAuthorList.setAdapter(authorAdapters);
                                    progressBar.setVisibility(View.GONE);
                                    break;
                            }
                        }
                        // The return skips the failure path once the data list is non-empty,
                        // whatever section types it holds.
                        return;
                    }
                }
                // onFailure is called directly with a null throwable, which its body never reads.
                onFailure(call, null);
            }

            @Override
            public void onFailure(@NonNull Call<ColumnistCategoryList> call, @NonNull Throwable t) {
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.error_loading_data), Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * It runs before the fetch, so the layout switches at once. The slug "podcastler" hides the
     * lower heading, separator and list, and any other slug shows them.
     */
    private void layoutVisibilityState(String slug) {
        int GONE_OR_VISIBLE = slug.equals("podcastler") ? View.GONE : View.VISIBLE;
        view.findViewById(R.id.author_of_all).setVisibility(GONE_OR_VISIBLE);
        view.findViewById(R.id.view_bottom_seperator).setVisibility(GONE_OR_VISIBLE);
        view.findViewById(R.id.recycAuthorAllList).setVisibility(GONE_OR_VISIBLE);
    }

    /**
     * Holds the title text and the clickable container of one category row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relative_sources;
        TextView title_left;

        public ViewHolder(View itemView) {
            super(itemView);
            title_left = itemView.findViewById(R.id.title_left);
            relative_sources = itemView.findViewById(R.id.relative_sources);
        }
    }
}

package com.star.android.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.star.android.R;
import com.star.android.adapter.AuthorHorizontalAdapters;
import com.star.android.api.Request;
import com.star.android.util.DialogUtil;
import com.star.android.util.Utility;

/**
 * Authors tab. The author categories loaded at start (Request.authorItemLists) are shown in a
 * horizontal bar. AuthorHorizontalAdapters loads the first category when its first row is bound,
 * and every tapped category, into the two author lists of this fragment's layout, which it looks
 * up itself through the root view handed to it.
 */
public class AuthorFragment extends Fragment {

    private View view;
    private RecyclerView recyclerviewAuthorBar;
    private AuthorHorizontalAdapters authorHorizontalAdapters;

    public AuthorFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_author, container, false);
        // Without an activity there is no context for the adapters or the dialogs, so only the
        // bare view is returned.
        if (getActivity() != null) {
            if (Utility.INSTANCE.isConnected(getActivity())) {
                // The section lists sit inside author_nested_scroll_view, so they do not scroll on
                // their own. AuthorHorizontalAdapters only sets their adapters.
                RecyclerView recycAuthorList = view.findViewById(R.id.recycAuthorList);
                RecyclerView recycAuthorAllList = view.findViewById(R.id.recycAuthorAllList);
                recycAuthorList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                recycAuthorList.setNestedScrollingEnabled(false);
                recycAuthorAllList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                recycAuthorAllList.setNestedScrollingEnabled(false);

                recyclerviewAuthorBar = view.findViewById(R.id.recyclerviewAuthorBar);
                recyclerviewAuthorBar.getRecycledViewPool().clear();
                recyclerviewAuthorBar.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                recyclerviewAuthorBar.setItemAnimator(new DefaultItemAnimator());
                // The adapter gets this fragment's root view and finds the lists, progress bar and
                // headers in it. Binding its first row loads the first category.
                authorHorizontalAdapters = new AuthorHorizontalAdapters(Request.authorItemLists, view);
                recyclerviewAuthorBar.setAdapter(authorHorizontalAdapters);
                Utility.INSTANCE.analyticsOnViewLog(getActivity(), "Yazarlar");
            } else {
                DialogUtil.showNoInternetConnectionDialog(getActivity(), null);
            }
        }
        return view;
    }

    /**
     * A podcast playing in the list is paused when the tab is left or the app goes to the
     * background.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (authorHorizontalAdapters != null) {
            authorHorizontalAdapters.pauseMediaPlayer();
        }
    }

    /**
     * The player is released when the tab's views go away, for example when another tab replaces
     * this fragment.
     */
    @Override
    public void onDestroyView() {
        if (authorHorizontalAdapters != null) {
            authorHorizontalAdapters.stopMediaPlayer();
        }
        super.onDestroyView();
    }
}

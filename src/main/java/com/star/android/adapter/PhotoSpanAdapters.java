/*
 * Shows a list of photo items in a RecyclerView, loading each item's image URL into a
 * WideImageView through the Glide wrapper from Utility. Tapping an image starts
 * FullScreenViewActivity with the whole list, serialized into a bundle, plus the tapped index, so
 * the full-screen screen can page through the same items. The list can be swapped through
 * setMovies, and every bind reads it afresh.
 */
package com.star.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.star.android.R;
import com.star.android.activity.FullScreenViewActivity;
import com.star.android.model.PhotoDetails;
import com.star.android.util.Utility;
import com.star.android.util.WideImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoSpanAdapters extends RecyclerView.Adapter {
    Activity activity;
    /**
     * When true, getItemViewType reports type 1 for the last row instead of 0.
     */
    boolean isLoadingAdded = false;

    List<PhotoDetails.Data.ItemList> arrayList;

    public List<PhotoDetails.Data.ItemList> getMovies() {
        return arrayList;
    }

    /**
     * Swaps the backing list without calling any notify method, so the caller must notify the
     * adapter before the RecyclerView redraws.
     */
    public void setMovies(List<PhotoDetails.Data.ItemList> movieResults) {
        arrayList = movieResults;
    }

    public PhotoSpanAdapters(ArrayList<PhotoDetails.Data.ItemList> items, Activity activity) {
        this.activity = activity;
        arrayList = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.item_photospan, parent, false);
                viewHolder = new MovieVH(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PhotoDetails.Data.ItemList result = arrayList.get(position);
        MovieVH movieVH = (MovieVH) holder;
        Utility.getCustomGlide(holder.itemView).load(result.getImageUrl())
                .into(movieVH.wideImageView);

        // The listener captures the position from this bind, so it sends the index the row had
        // when it was last bound.
        movieVH.wideImageView.setOnClickListener(view -> {
            Bundle extra = new Bundle();
            // The cast needs the list to be Serializable; the ArrayList given to the constructor
            // is, and a list passed to setMovies must be too.
            extra.putSerializable("objects", (Serializable) arrayList);
            Intent intent = new Intent(activity, FullScreenViewActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("extra", extra);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items and isLoadingAdded true, position 4 gives type 1 and positions 0 to 3 give
        // 0.
        return (position == arrayList.size() - 1 && isLoadingAdded) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows until a list is set.
        return arrayList == null ? 0 : arrayList.size();
    }

    public PhotoDetails.Data.ItemList getItem(int position) {
        return arrayList.get(position);
    }

    protected class MovieVH extends RecyclerView.ViewHolder {

        WideImageView wideImageView;

        public MovieVH(View itemView) {
            super(itemView);
            wideImageView = itemView.findViewById(R.id.photo_wideimage);

        }
    }

}

/*
 * Shows a flat list of HomeModels.Itemlist two items per row: row r shows items 2r and 2r+1, so
 * there are n/2 rows rounded up. For each cell, onBindViewHolder loads the image and title, shows
 * a photo or video badge from the item type, and stores the item's list index as the view's tag.
 * The click listeners read that tag and open a screen by item type: FullScreenViewActivity,
 * DetailActivity, VideoActivity, AuthorDetailActivity, or an ACTION_VIEW intent for an external
 * URL. add updates the list and refreshes the rows; setMovies swaps the list without notifying.
 */
package com.star.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.star.android.R;
import com.star.android.activity.AuthorDetailActivity;
import com.star.android.activity.DetailActivity;
import com.star.android.activity.FullScreenViewActivity;
import com.star.android.activity.VideoActivity;
import com.star.android.model.HomeModels;
import com.star.android.util.TWTextView;
import com.star.android.util.Utility;
import com.star.android.util.WideImageView;

import java.util.ArrayList;
import java.util.List;

public class ListAdapters extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Item list, not row list: row r reads indices 2r and 2r+1 here.
     */
    private List<HomeModels.Itemlist> arrayList;
    private boolean isLoadingAdded = false;
    /**
     * Kept as fields rather than locals. A bind that finds no item at 2r+1 sets homeModels2 to
     * null, so the row's second cell stays empty.
     */
    private HomeModels.Itemlist homeModels;
    private HomeModels.Itemlist homeModels2;

    public ListAdapters(ArrayList<HomeModels.Itemlist> arrayList,  Activity activity) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    /**
     * Returns the adapter's own list, so changes to it show up on the next bind.
     */
    public List<HomeModels.Itemlist> getMovies() {
        return arrayList;
    }

    /**
     * Swaps the backing list without notifying, so the caller must call notifyDataSetChanged for
     * the rows to update.
     */
    public void setMovies(List<HomeModels.Itemlist> movieResults) {
        this.arrayList = movieResults;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Only view type 0 builds a MovieVH; any other type returns null.
        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.header_news, parent, false);
                viewHolder = new MovieVH(view);

                break;
        }

        return viewHolder;
    }


    @Override
    public int getItemViewType(int position) {
        // Type 1 needs isLoadingAdded to be true, and this class never sets it, so every row gets
        // type 0.
        return (position == arrayList.size() - 1 && isLoadingAdded) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MovieVH movieVH = (MovieVH) holder;

        // each row shows two consecutive items
        if (arrayList.size()>2*position){
            // For any valid row this test holds: with n items, r is at most ceil(n/2)-1, so 2r is
            // at most n-1.
            homeModels = arrayList.get(2 * position);
        }
        // Reset first, so an odd-sized list leaves the last row's second cell empty. For example,
        // with 5 items row 2 reads item 4, and index 5 does not exist.
        homeModels2 = null;
        if (arrayList.size()>2*position+1){
            homeModels2 = arrayList.get(2 * position+1);
        }

        // The first cell hides when the image or the title is null; its item type is still read
        // below, so it must be non-null.
        if (homeModels.getImageUrl()==null||homeModels.getTitle()==null){
            movieVH.linearAdlayout.setVisibility(View.GONE);
        }else {
            movieVH.linearAdlayout.setVisibility(View.VISIBLE);
            // The first test holds whenever the second does, so the first cell's tag is always 2r.
            if (arrayList.size()>2*position){
                movieVH.linearAdlayout.setTag(2*position);
            }else if (arrayList.size()>2*position+1){
                movieVH.linearAdlayout.setTag(2*position+1);
            }
            Utility.getCustomGlide(holder.itemView).load(homeModels.getImageUrl()).into(movieVH.wideImageView);
            movieVH.addTitle.setText(homeModels.getTitle());
        }

        // Only PHOTO_GALLERY and VIDEO show a badge. Both badges are hidden first, because the
        // holder may have shown another item.
        movieVH.img_foto.setVisibility(View.GONE);
        movieVH.img_video.setVisibility(View.GONE);
        movieVH.img_foto2.setVisibility(View.GONE);
        movieVH.img_video2.setVisibility(View.GONE);
        // getItemType must be non-null, since equals is called on it.
        if (homeModels.getItemType().equals("PHOTO_GALLERY")){
            movieVH.img_foto.setVisibility(View.VISIBLE);
        }
        else if (homeModels.getItemType().equals("VIDEO")){
            movieVH.img_video.setVisibility(View.VISIBLE);
        }

        if (homeModels2 != null && homeModels2.getItemType().equals("PHOTO_GALLERY")){
            movieVH.img_foto2.setVisibility(View.VISIBLE);
        }
        else if (homeModels2 != null && homeModels2.getItemType().equals("VIDEO")){
            movieVH.img_video2.setVisibility(View.VISIBLE);
        }

        // The tag is read at click time, so the click follows whatever item the latest bind put in
        // this cell. Item types other than the five tested do nothing.
        movieVH.linearAdlayout.setOnClickListener(v -> {

            if (arrayList.get((Integer) movieVH.linearAdlayout.getTag()).getItemType().equals("PHOTO_GALLERY")){
                Intent detail = new Intent(activity, FullScreenViewActivity.class);
                detail.putExtra("fotoItemId", arrayList.get((Integer) movieVH.linearAdlayout.getTag()).getItemId());
                activity.startActivity(detail);
            }else if (arrayList.get((Integer) movieVH.linearAdlayout.getTag()).getItemType().equals("NEWS")){
                Intent detail = new Intent(activity, DetailActivity.class);
                detail.putExtra("newsPath", arrayList.get((Integer) movieVH.linearAdlayout.getTag()).getFullPath());
                activity.startActivity(detail);
            }
            else if (arrayList.get((Integer) movieVH.linearAdlayout.getTag()).getItemType().equals("VIDEO")){
                Intent detail = new Intent(activity, VideoActivity.class);
                // VIDEO items pass their item id, not a URL, under the "video" key.
                detail.putExtra("video", arrayList.get((Integer) movieVH.linearAdlayout.getTag()).getItemId());
                activity.startActivity(detail);
            }
            else if (arrayList.get((Integer) movieVH.linearAdlayout.getTag()).getItemType().equals("COLUMNIST")){
                Intent detail = new Intent(activity, AuthorDetailActivity.class);
                detail.putExtra("columnId", arrayList.get((Integer) movieVH.linearAdlayout.getTag()).getItemId());
                activity.startActivity(detail);
            }
            else if (arrayList.get((Integer) movieVH.linearAdlayout.getTag()).getItemType().equals("EXTERNAL_CONTENT")){
                // The external URL is parsed and handed to whatever app handles ACTION_VIEW for
                // it.
                Intent detail = new Intent(Intent.ACTION_VIEW, Uri.parse(arrayList.get((Integer) movieVH.linearAdlayout.getTag()).getExternalUrl()));
                activity.startActivity(detail);
            }
        });

        // second item of the row
        if (homeModels2 == null||homeModels2.getImageUrl()==null||homeModels2.getTitle()==null){
            movieVH.linearAdlayout2.setVisibility(View.GONE);
        }else {
            movieVH.linearAdlayout2.setVisibility(View.VISIBLE);
            // The later assignment wins, so the tag is 2r+1, the item this cell shows.
            if (arrayList.size()>2*position){
                movieVH.linearAdlayout2.setTag(2*position);
            }
            if (arrayList.size()>2*position+1){
                movieVH.linearAdlayout2.setTag(2*position+1);
            }
            Utility.getCustomGlide(movieVH.itemView).load(homeModels2.getImageUrl()).into(movieVH.wideImageView2);
            movieVH.addTitle2.setText(homeModels2.getTitle());
        }

        // Same dispatch by item type as the first cell, but it reads linearAdlayout2's tag, which
        // is 2r+1.
        movieVH.linearAdlayout2.setOnClickListener(v -> {
            if (arrayList.get((Integer) movieVH.linearAdlayout2.getTag()).getItemType().equals("PHOTO_GALLERY")){
                Intent detail = new Intent(activity, FullScreenViewActivity.class);
                detail.putExtra("fotoItemId", arrayList.get((Integer) movieVH.linearAdlayout2.getTag()).getItemId());
                activity.startActivity(detail);
            }else if (arrayList.get((Integer) movieVH.linearAdlayout2.getTag()).getItemType().equals("NEWS")){
                Intent detail = new Intent(activity, DetailActivity.class);
                detail.putExtra("newsPath", arrayList.get((Integer) movieVH.linearAdlayout2.getTag()).getFullPath());
                activity.startActivity(detail);
            }
            else if (arrayList.get((Integer) movieVH.linearAdlayout2.getTag()).getItemType().equals("VIDEO")){
                Intent detail = new Intent(activity, VideoActivity.class);
                detail.putExtra("video", arrayList.get((Integer) movieVH.linearAdlayout2.getTag()).getItemId());
                activity.startActivity(detail);
            }
            else if (arrayList.get((Integer) movieVH.linearAdlayout2.getTag()).getItemType().equals("COLUMNIST")){
                Intent detail = new Intent(activity, AuthorDetailActivity.class);
                detail.putExtra("columnId", arrayList.get((Integer) movieVH.linearAdlayout2.getTag()).getItemId());
                activity.startActivity(detail);
            }
            else if (arrayList.get((Integer) movieVH.linearAdlayout2.getTag()).getItemType().equals("EXTERNAL_CONTENT")){
                Intent detail = new Intent(Intent.ACTION_VIEW, Uri.parse(arrayList.get((Integer) movieVH.linearAdlayout2.getTag()).getExternalUrl()));
                activity.startActivity(detail);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Rounds n/2 up: 5 items give 2+1 = 3 rows, 4 give 2, and 0 give 0.
        return arrayList.size() % 2==0? arrayList.size()/2 : arrayList.size()/2+1;
    }



    /**
     * A full refresh. An added item can fill an existing row's empty second cell: going from 5 to
     * 6 items keeps 3 rows, and row 2 now shows items 4 and 5.
     */
    public void add(HomeModels.Itemlist mc) {
        arrayList.add(mc);
        notifyDataSetChanged();
    }

    /**
     * Indexes the flat item list, not a row position.
     */
    public HomeModels.Itemlist getItem(int position) {
        return arrayList.get(position);
    }

    /**
     * Holds the views of both cells of a row; fields ending in 2 belong to the second cell, item
     * 2r+1.
     */
    protected class MovieVH extends RecyclerView.ViewHolder {
        TWTextView addTitle;
        WideImageView wideImageView;
        LinearLayout linearAdlayout;
        ImageView img_video , img_foto;

        TWTextView addTitle2;
        WideImageView wideImageView2;
        LinearLayout linearAdlayout2;
        ImageView img_video2 , img_foto2;

        public MovieVH(View itemView) {
            super(itemView);
            addTitle=itemView.findViewById(R.id.title_item_list);
            wideImageView=itemView.findViewById(R.id.single_item_image_list);
            linearAdlayout = itemView.findViewById(R.id.linearAdlayout);
            img_video=itemView.findViewById(R.id.img_video);
            img_foto=itemView.findViewById(R.id.img_photo);

            addTitle2=itemView.findViewById(R.id.title_item_list2);
            wideImageView2=itemView.findViewById(R.id.single_item_image_list2);
            linearAdlayout2 = itemView.findViewById(R.id.linearAdlayout2);
            img_video2=itemView.findViewById(R.id.img_video2);
            img_foto2=itemView.findViewById(R.id.img_photo2);
        }
    }
}

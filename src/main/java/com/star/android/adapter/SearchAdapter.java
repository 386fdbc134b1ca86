/*
 * Lists search results as rows of image plus title, and a tap on a row opens the screen that
 * matches the result's item type, passing its item id. The list given to the constructor is used
 * directly, so items added through add also appear in the caller's list and the reverse. Every row
 * uses view type 0, which is the type onCreateViewHolder inflates.
 */
package com.star.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.star.android.R;
import com.star.android.activity.AuthorDetailActivity;
import com.star.android.activity.FullScreenViewActivity;
import com.star.android.activity.NotificationDetailActivity;
import com.star.android.activity.VideoActivity;
import com.star.android.model.SearchModels;
import com.star.android.util.TWTextView;
import com.star.android.util.Utility;
import com.star.android.util.WideImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter {

    /**
     * Holds the constructor's list itself, not a copy; final fixes the reference, but add changes
     * the contents.
     */
    private final List<SearchModels.ItemList> arrayList;

    public SearchAdapter(ArrayList<SearchModels.ItemList> items) {
        arrayList = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.galley_news, parent, false);
            viewHolder = new MovieVH(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SearchModels.ItemList result = arrayList.get(position);
        MovieVH movieVH = (MovieVH) holder;
        // The row's own context starts the target activities, so the adapter keeps no activity
        // reference.
        Context context = holder.itemView.getContext();
        Utility.getCustomGlide(holder.itemView).load(result.getImageUrl())
                .into(movieVH.wideImageView);
        movieVH.addTitle.setText(result.getTitle());

        movieVH.linearAdlayout.setOnClickListener(view -> {

            // getItemType must be non-null, since a switch on a null String throws
            // NullPointerException; a type matching no case makes the tap do nothing. Each target
            // reads the id under its own extra key, so a NEWS result with id 12 starts
            // NotificationDetailActivity with newsId 12.
            switch (result.getItemType()){
                case "COLUMNIST":
                    Intent intent = new Intent(context, AuthorDetailActivity.class);
                    intent.putExtra("columnId",result.getItemId());
                    context.startActivity(intent);
                    break;
                case "NEWS":
                    Intent intentNews= new Intent(context, NotificationDetailActivity.class);
                    intentNews.putExtra("newsId",result.getItemId());
                    // The extra search, set to search, is added only on this news path.
                    intentNews.putExtra("search","search");
                    context.startActivity(intentNews);
                    break;

                case "VIDEO":
                    Intent videoIntent= new Intent(context, VideoActivity.class);
                    videoIntent.putExtra("video",result.getItemId());
                    context.startActivity(videoIntent);
                    break;
                case "PHOTO_GALLERY":
                    Intent intentGallery=new Intent(context, FullScreenViewActivity.class);
                    intentGallery.putExtra("fotoItemId",result.getItemId());
                    context.startActivity(intentGallery);
                    break;
                case "EXTERNAL_CONTENT":
                    // External content opens no screen and only shows a short toast.
                    Toast.makeText(context, "Sayfa Bulunamadı!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void add(SearchModels.ItemList r) {
        arrayList.add(r);
        // Redraws every row, not just the appended one, because no position-specific notify call
        // is used.
        notifyDataSetChanged();
    }

    public SearchModels.ItemList getItem(int position) {
        return arrayList.get(position);
    }

    protected class MovieVH extends RecyclerView.ViewHolder {

        WideImageView wideImageView;
        TWTextView addTitle;
        LinearLayout linearAdlayout;

        public MovieVH(View itemView) {
            super(itemView);
            linearAdlayout = itemView.findViewById(R.id.linearAdlayout);
            wideImageView = itemView.findViewById(R.id.single_item_image_list);
            addTitle = itemView.findViewById(R.id.title_item_list);

        }
    }
}

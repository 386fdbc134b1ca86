/*
 * Binds HomeModels.Itemlist entries as main_author_item rows showing a title, a columnist name and
 * an image. Null text clears its TextView, and a null or empty URL clears the image, so a recycled
 * row keeps nothing from its last item. Tapping a row starts AuthorDetailActivity with that item's
 * id under "columnId". View types alternate between 0 and 2 by position parity, but every type
 * inflates the same layout.
 */
package com.star.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.star.android.R;
import com.star.android.activity.AuthorDetailActivity;
import com.star.android.model.HomeModels;
import com.star.android.util.Utility;

import java.util.List;

public class MainAuthorAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then reports 0 rows.
     */
    private List<HomeModels.Itemlist> arrayList;
    private LayoutInflater inflater;
    private Context context;
    private  View vRoot;


    public MainAuthorAdapter(List<HomeModels.Itemlist> arrayList, Activity activity) {
        this.arrayList = arrayList;
        // The activity is stored as the context that later starts AuthorDetailActivity.
        this.context = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The first inflation is the one kept for type 2, which matches no case; types 0 and 1
        // inflate the same layout again.
        vRoot = inflater.inflate(R.layout.main_author_item, parent, false);

        switch (viewType) {
            case 0:
                vRoot = inflater.inflate(R.layout.main_author_item, parent, false);

                break;
            case 1:
                vRoot = inflater.inflate(R.layout.main_author_item, parent, false);
                break;
        }

        return new ViewHolder(vRoot);
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1, 2, 3 map to types 0, 2, 0, 2, so holders are recycled only between rows
        // of the same parity.
        if (position % 2 == 1) {
            return 2;
        } else
            return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The click listener captures this item, so a tap opens the item bound at that time rather
        // than re-reading the list.
        HomeModels.Itemlist current =arrayList.get(position);
        ViewHolder authorHolder = (ViewHolder) holder;
        // A null title or name empties the TextView, so a recycled row shows nothing of its last
        // item.
        if (current.getTitle() != null) {
            authorHolder.tv_mainAuthorTitle.setText(current.getTitle());
        } else {
            authorHolder.tv_mainAuthorTitle.setText("");
        }
        if (current.getColumnistName() != null) {
            authorHolder.tv_mainAuthorName.setText(current.getColumnistName());
        } else {
            authorHolder.tv_mainAuthorName.setText("");
        }
        // A null or empty URL skips the image load and clears the photo of the row's last item.
        if (current.getImageUrl()!= null&&!current.getImageUrl().equals("")){
            Utility.getCustomGlide(holder.itemView).load(current.getImageUrl()).into(authorHolder.img_galleryFoto);
        } else {
            Utility.getCustomGlide(holder.itemView).clear(authorHolder.img_galleryFoto);
        }

        // The listener is replaced on every bind, so a recycled row opens its current item.
        authorHolder.itemView.setOnClickListener(view -> {
            Intent detail = new Intent(context, AuthorDetailActivity.class);
            detail.putExtra("columnId", current.getItemId());
            context.startActivity(detail);
        });

    }

    /**
     * Looks up the title, name and image views once per created row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
       ImageView img_galleryFoto;
       TextView tv_mainAuthorName, tv_mainAuthorTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_mainAuthorTitle = itemView.findViewById(R.id.tv_mainAuthorTitle);
            tv_mainAuthorName = itemView.findViewById(R.id.tv_mainAuthorName);
            img_galleryFoto = itemView.findViewById(R.id.img_galleryFoto);
        }
    }
}

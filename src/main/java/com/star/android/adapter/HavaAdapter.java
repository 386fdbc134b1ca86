/*
 * Binds each Category.Hava.ItemListHava entry to a hava_item row in a RecyclerView.
 * onCreateViewHolder inflates the row, and HavaHolder looks up its views once. onBindViewHolder
 * then writes the city, the getSicaklik value and the icon, which Glide loads.
 */
package com.star.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.star.android.R;
import com.star.android.model.Category;
import com.star.android.slidingmenu.SlidingMenu;

import java.util.List;

public class HavaAdapter extends RecyclerView.Adapter<HavaAdapter.HavaHolder> {
    private LayoutInflater inflater;
    private List<Category.Hava.ItemListHava> itemListHava;
    private SlidingMenu mMenu;


    public HavaAdapter(Context context, List<Category.Hava.ItemListHava> itemListHava, SlidingMenu mMenu) {
        // The inflater is made once from the context and reused for every row.
        inflater = LayoutInflater.from(context);
        this.itemListHava = itemListHava;
        this.mMenu = mMenu;
    }

    @Override
    public HavaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.hava_item, parent, false);
        return new HavaHolder(view);
    }

    @Override
    public void onBindViewHolder(HavaHolder holder, int position) {
        Category.Hava.ItemListHava current = itemListHava.get(position);
        holder.tv_city_name.setText(current.getCity());
        // getSicaklik goes straight to setText, so its value is shown as given.
        holder.tv_city_degree.setText(current.getSicaklik());
        // With a null icon no image is loaded, and the icon the holder last showed is cleared.
        if (current.getIcon() != null) {
            // Glide.with on the row view ties the request to that view, so a later load or clear
            // on the same ImageView replaces it.
            Glide.with(holder.itemView).load(current.getIcon()).into(holder.iv_cloud);
        } else {
            Glide.with(holder.itemView).clear(holder.iv_cloud);
        }

    }


    @Override
    public int getItemCount() {
        // The list must be non-null; there is no null guard as in the other adapters.
        return itemListHava.size();
    }

    /**
     * Looks up six views per row once at creation; onBindViewHolder writes only iv_cloud,
     * tv_city_name and tv_city_degree.
     */
    class HavaHolder extends RecyclerView.ViewHolder {
            ImageView iv_cloud, iv_mosque;
            TextView tv_city_name, tv_city_degree, tv_time_prayer_name, tv_time_prayer;

        public HavaHolder(View itemView) {
            super(itemView);
            iv_cloud = itemView.findViewById(R.id.iv_cloud);
            iv_mosque = itemView.findViewById(R.id.iv_mosque);
            tv_city_name = itemView.findViewById(R.id.tv_city_name);
            tv_city_degree = itemView.findViewById(R.id.tv_city_degree);
            tv_time_prayer_name = itemView.findViewById(R.id.tv_time_prayer_name);
            tv_time_prayer = itemView.findViewById(R.id.tv_time_prayer);
        }

    }
}

/*
 * Binds the rows of a finance list. Each row shows the entry's type and kur text as given, plus an
 * icon that Glide loads from the image when one is set.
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

public class FinansAdapter extends RecyclerView.Adapter<FinansAdapter.FinansHolder> {
    private LayoutInflater inflater;
    private List<Category.Finans.ItemListFinans> finansItems;

    private SlidingMenu mMenu;

    public FinansAdapter(Context context, List<Category.Finans.ItemListFinans> finansItems, SlidingMenu mMenu) {
        // The inflater is created once from the given context and reused for every row.
        inflater = LayoutInflater.from(context);
        this.finansItems = finansItems;
        this.mMenu = mMenu;
    }


    @Override
    public FinansHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.hava_item, parent, false);
        return new FinansHolder(view);
    }

    @Override
    public void onBindViewHolder(FinansHolder holder, int position) {
        Category.Finans.ItemListFinans itemListFinans = finansItems.get(position);

        // type and kur go into the row as given, with no formatting.
        holder.tv_exchange_name.setText(itemListFinans.type);
        holder.tv_value_exchange.setText(itemListFinans.kur);
        // Glide is used only when an image is set. Glide.with(itemView) ties the load to that row
        // view's lifecycle. Without an image, the icon a recycled row showed is cleared.
        if (itemListFinans.getImage() != null) {
            Glide.with(holder.itemView)
                    .load(itemListFinans.getImage())
                    .into(holder.img_down);
        } else {
            Glide.with(holder.itemView).clear(holder.img_down);
        }


    }

    @Override
    public int getItemCount() {
        // finansItems must not be null, because its size is read directly.
        return finansItems.size();
    }

    /**
     * Caches the icon and the two text views of one hava_item row so binds skip the view lookups.
     */
    class FinansHolder extends RecyclerView.ViewHolder {
        ImageView img_down;
        TextView tv_exchange_name, tv_value_exchange;

        public FinansHolder(View itemView) {
            super(itemView);

            img_down = itemView.findViewById(R.id.img_down);
            tv_exchange_name = itemView.findViewById(R.id.tv_exchange_name);
            tv_value_exchange = itemView.findViewById(R.id.tv_value_exchange);

        }

    }
}

/*
 * Lists CategoryItems as left_menu_item rows, each with a title and an optional colour, and tracks
 * one selected row. Tapping an unselected row stores its position in selectedPosition. It then
 * rebinds every row so the styles move, and calls MainActivity.categoryBarAdapters.switchCategory
 * with that position and the SlidingMenu. The selected row is drawn with TextStyle, and every
 * other row with textItalic plus its colour.
 */
package com.star.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.star.android.R;
import com.star.android.activity.MainActivity;
import com.star.android.model.Category;
import com.star.android.model.CategoryItems;
import com.star.android.slidingmenu.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class LeftAdapter extends RecyclerView.Adapter {

   /**
    * May be null; getItemCount then reports 0 rows.
    */
   private ArrayList<CategoryItems> arrayList;
   private LayoutInflater inflater;
   private Context context;
   private  View vRoot;
    private List<Category.Namaz> categoryNamazList;
    private List<Category.Finans> categoryFinansList;
    private List<Category.Hava> categoryHavaList;
    private static final String namaz = "NAMAZ";
    private static final String finans = "FINANS";
    private static final String hava = "HAVA";
   /**
    * NO_POSITION means no row is selected, so every row starts with the unselected style.
    */
   int selectedPosition = RecyclerView.NO_POSITION;
    private SlidingMenu mMenu;



    public LeftAdapter(ArrayList<CategoryItems> arrayList, Activity activity, SlidingMenu mMenu) {
        this.arrayList = arrayList;
        this.context = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mMenu = mMenu;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same left_menu_item layout, so the holder is the same
        // whatever getItemViewType returns.
        vRoot = inflater.inflate(R.layout.left_menu_item, parent, false);

        switch (viewType) {
            case 0:
                vRoot = inflater.inflate(R.layout.left_menu_item, parent, false);

                break;
            case 1:
                vRoot = inflater.inflate(R.layout.left_menu_item, parent, false);
                break;
        }

        return new ViewHolder(vRoot);
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       CategoryItems current =arrayList.get(position);
       ViewHolder leftHolder = (ViewHolder) holder;
       leftHolder.title_left.setText(current.getTitle());
       if (selectedPosition == position){
           // This branch sets no colour and no click listener; the holder keeps whatever listener
           // an earlier bind gave it.
           TextViewCompat.setTextAppearance(leftHolder.title_left, R.style.TextStyle);
       }else {
           TextViewCompat.setTextAppearance(leftHolder.title_left, R.style.textItalic);
           // The colour is applied only if the string contains '#', such as "#FF0000" for red.
           // Color.parseColor throws IllegalArgumentException on strings it cannot read, such as
           // "#12".
           if (current.getColor() != null && !TextUtils.isEmpty(current.getColor()) && current.getColor().contains("#")) {
               leftHolder.title_left.setTextColor(Color.parseColor(current.getColor()));
           }

           leftHolder.relative_sources.setOnClickListener(v -> {
               // position is the value captured at bind time. notifyDataSetChanged rebinds every
               // row, so the old selection reverts to textItalic and the new one gets TextStyle.
               selectedPosition = position;
               notifyDataSetChanged();
               MainActivity.categoryBarAdapters.switchCategory(position, mMenu);
           });
       }

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
      TextView title_left;
        RelativeLayout relative_sources;

        public ViewHolder(View itemView) {
            super(itemView);
            title_left =itemView.findViewById(R.id.title_left);
            relative_sources =itemView.findViewById(R.id.relative_sources);
        }
    }
}

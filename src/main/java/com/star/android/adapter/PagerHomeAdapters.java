/*
 * Supplies ViewPager pages, one per HomeModels.Itemlist, each inflated from pager_item and styled
 * by the isHome mode and the item's type. instantiateItem builds a page and adds it to the
 * container; it fills the image, titles, category label and type badges and sets a click whose
 * target activity depends on the item type. destroyItem removes the page again, and
 * getItemPosition together with clearItems lets a data change rebuild all pages.
 */
package com.star.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.star.android.R;
import com.star.android.activity.AuthorDetailActivity;
import com.star.android.activity.DetailActivity;
import com.star.android.activity.FullScreenViewActivity;
import com.star.android.activity.VideoActivity;
import com.star.android.model.HomeModels;
import com.star.android.util.TWTextView;
import com.star.android.util.Utility;
import com.star.android.util.WVideImageView;

import java.util.ArrayList;

public class PagerHomeAdapters extends PagerAdapter {

    private Activity _activity;
    private ArrayList<HomeModels.Itemlist> arrayList;
    private LayoutInflater inflater;
    /**
     * Only the exact value "Home" selects the main look; a null value skips image loading
     * altogether, because that block checks for null first.
     */
    private String isHome = "Home";

    /**
     * Keeps the list by reference, so clearItems also empties the caller's list.
     */
    public PagerHomeAdapters(Activity activity, ArrayList<HomeModels.Itemlist> arrayList, String mHome) {
        this._activity = activity;
        this.arrayList = arrayList;
        this.isHome = mHome;
    }

    @Override
    public int getCount() {
        // The count is the list size at the time of the call, so the list must not be null.
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view as its key, so the pager matches a key to a
        // page by identity.
        return view == object;
    }

    /**
     * The inflater is fetched again on each call, and the page is inflated unattached so it can be
     * added to the container explicitly once it is filled.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pager_item, container, false);
        WVideImageView imageView = view.findViewById(R.id.single_item_image);
        LinearLayout singleItem = view.findViewById(R.id.relative_click);
        ImageView singleItemVideo = view.findViewById(R.id.img_video);
        ImageView singleItemImg = view.findViewById(R.id.img_photo);
        TWTextView title = view.findViewById(R.id.title_item_list_pager);
        TWTextView title2 = view.findViewById(R.id.title2_item_list_pager);
        RelativeLayout singleItemBox = view.findViewById(R.id.single_item_title_box_pager);
        TWTextView category = view.findViewById(R.id.txt_category);
        if (isHome != null) {
            // The "Home" mode loads getImageUrl with ratio 0.64; any other non-null mode loads
            // getImageUrl3 with ratio 0.8548, makes both titles white and puts them on the shape_
            // background.
            if (isHome.equals("Home")) {
                Utility.getCustomGlide(view).load(arrayList.get(position).getImageUrl()).into(imageView);
                imageView.setRatio(0.64);
            } else {
                Utility.getCustomGlide(view).load(arrayList.get(position).getImageUrl3()).into(imageView);
                imageView.setRatio(0.8548);
                title.setTextColor(Color.WHITE);
                title2.setTextColor(Color.WHITE);
                singleItemBox.setBackground(ContextCompat.getDrawable(_activity, R.drawable.shape_));
            }
        }


        // A hidden title box uses GONE, so it takes no room on the page.
        if (arrayList.get(position).getTitleVisible()) {
            singleItemBox.setVisibility(View.VISIBLE);
            title.setText(arrayList.get(position).getTitle());
            title2.setText(arrayList.get(position).getTitle2());
        } else {
            singleItemBox.setVisibility(View.GONE);
        }
        // Only NEWS items can show the category label, which gets the category title when a
        // category exists; the label is hidden for every other type.
        if (arrayList.get(position).getItemType().equals("NEWS")) {
            if (arrayList.get(position).getCategory() != null) {
                category.setText(arrayList.get(position).getCategory().getTitle());
            }
            // The color is applied only when it contains "#" and Color.parseColor can read it;
            // otherwise the category label is hidden.
            if (arrayList.get(position).getCategory() != null && arrayList.get(position).getCategory().getColor() != null && arrayList.get(position).getCategory().getColor().contains("#") && !TextUtils.isEmpty(arrayList.get(position).getCategory().getColor())) {
                try {
                    category.setBackgroundColor(Color.parseColor(arrayList.get(position).getCategory().getColor()));
                } catch (IllegalArgumentException e) {
                    category.setVisibility(View.GONE);
                }
            } else {
                category.setVisibility(View.GONE);
            }
        } else {
            category.setVisibility(View.GONE);
        }
        // For PHOTO_GALLERY and VIDEO only the matching badge is made visible, and the other badge
        // keeps the state the layout gives it; any other type hides both badges.
        if (arrayList.get(position).getItemType().equals("PHOTO_GALLERY")) {
            singleItemImg.setVisibility(View.VISIBLE);
        } else {
            if (arrayList.get(position).getItemType().equals("VIDEO")) {
                singleItemVideo.setVisibility(View.VISIBLE);
            } else {
                singleItemVideo.setVisibility(View.GONE);
                singleItemImg.setVisibility(View.GONE);
            }
        }
        // The click handler below reads the list at click time, so it acts on whatever item sits
        // at this position when the tap happens.
        container.addView(view);

        // Opens a screen chosen by item type: the gallery id as "fotoItemId", the news path as
        // "newsPath", the video id as "video", the columnist id as "columnId", or a view intent
        // for the external URL; any other type does nothing on click.
        imageView.setOnClickListener(v -> {
            if (arrayList.get(position).getItemType().equals("PHOTO_GALLERY")) {
                Intent i = new Intent(_activity, FullScreenViewActivity.class);
                i.putExtra("fotoItemId", arrayList.get(position).getItemId());
                _activity.startActivity(i);
            } else if (arrayList.get(position).getItemType().equals("NEWS")) {
                Intent i = new Intent(_activity, DetailActivity.class);
                i.putExtra("newsPath", arrayList.get(position).getFullPath());
                _activity.startActivity(i);
            } else if (arrayList.get(position).getItemType().equals("VIDEO")) {
                Intent i = new Intent(_activity, VideoActivity.class);
                i.putExtra("video", arrayList.get(position).getItemId());
                _activity.startActivity(i);
            } else if (arrayList.get(position).getItemType().equals("COLUMNIST")) {
                Intent i = new Intent(_activity, AuthorDetailActivity.class);
                i.putExtra("columnId", arrayList.get(position).getItemId());
                _activity.startActivity(i);
            } else if (arrayList.get(position).getItemType().equals("EXTERNAL_CONTENT")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(arrayList.get(position).getExternalUrl()));
                _activity.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Casts the key to LinearLayout and the container to ViewPager, so pager_item's root must be a
     * LinearLayout and the pages must live in a ViewPager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);

    }

    /**
     * Every page is made again after a change, so pages of items that clearItems removed go away.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Clears the list only when it has items, but always notifies, so the pager rebuilds its pages
     * even if the list was already empty.
     */
    public void clearItems() {
        if (arrayList.size() > 0) {
            arrayList.clear();
        }
        notifyDataSetChanged();
    }
}

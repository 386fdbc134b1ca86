/*
 * Pages through a list of gallery items, one page per item, for a ViewPager. instantiateItem
 * inflates pager_photo and loads the item's image with Utility.getCustomGlide. It picks a photo or
 * video badge from galeri, shows the title box only when the item asks for it, and adds the page
 * to the container. The page view itself is the key object that isViewFromObject compares and
 * destroyItem removes. Tapping a page starts FullScreenViewActivity with the item id, or
 * VideoActivity with the video URL, again chosen by galeri.
 */
package com.star.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.star.android.R;
import com.star.android.activity.FullScreenViewActivity;
import com.star.android.activity.VideoActivity;
import com.star.android.model.GalleryItems;
import com.star.android.util.TWTextView;
import com.star.android.util.Utility;
import com.star.android.util.WideImageView;

import java.util.ArrayList;

public class GalleryPagerAdapter extends PagerAdapter {
    /**
     * Held by reference, so clearItems empties the caller's list too.
     */
    private ArrayList<GalleryItems.ItemList> arrayList;

    private LayoutInflater inflater;
    private Activity _activity;
    /**
     * Must be non-null, since equals is called on it; "foto" selects the photo badge and the
     * full-screen photo screen, and any other value selects video.
     */
    private String galeri;

    // constructor
    public GalleryPagerAdapter(Activity activity, ArrayList<GalleryItems.ItemList> arrayList, String galeri) {
        this._activity = activity;
        this.arrayList = arrayList;
        this.galeri = galeri;
    }

    @Override
    public int getCount() {
        return this.arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) _activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Not attached here, because the page is added to the container at the end of this method.
        View viewLayout = inflater.inflate(R.layout.pager_photo, container,
                false);
        WideImageView imgDisplay = viewLayout.findViewById(R.id.single_item_image);
        LinearLayout relative_click = viewLayout.findViewById(R.id.relative_click);
        ImageView img_video=viewLayout.findViewById(R.id.img_video);
        ImageView img_photo=viewLayout.findViewById(R.id.img_photo);
        RelativeLayout single_item_title_box=viewLayout.findViewById(R.id.single_item_title_box);
        TWTextView title_item_list=viewLayout.findViewById(R.id.title_item_list);
        Utility.getCustomGlide(viewLayout).load(arrayList.get(position).getImageUrl()).into(imgDisplay);

        if (galeri.equals("foto")){
            img_photo.setVisibility(View.VISIBLE);
            img_video.setVisibility(View.GONE);

        }else {
            img_video.setVisibility(View.VISIBLE);
            img_photo.setVisibility(View.GONE);


        }

        if (arrayList.get(position).getTitleVisible()){
            single_item_title_box.setVisibility(View.VISIBLE);

            title_item_list.setText(arrayList.get(position).getTitle());
        }else {
            single_item_title_box.setVisibility(View.GONE);

        }

        // Adding the page before returning it is what the pager expects from instantiateItem.
        container.addView(viewLayout);


        // The listener reads the list when it is clicked, so it sees the item at that position
        // then, not when the page was built.
        relative_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (galeri.equals("foto")){
                    Intent detail = new Intent(_activity, FullScreenViewActivity.class);
                    detail.putExtra("fotoItemId", arrayList.get(position).getItemId());
                    _activity.startActivity(detail);
                }else {
                    Intent detail = new Intent(_activity, VideoActivity.class);
                    detail.putExtra("video", arrayList.get(position).getVideoUrl());
                    _activity.startActivity(detail);

                }
            }
        });


        return viewLayout;
    }

    /**
     * The cast needs the pager_photo root to be a LinearLayout and the container to be a
     * ViewPager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);

    }



    /**
     * The size check only skips clearing an already empty list; notifyDataSetChanged runs either
     * way, so getCount drops to 0.
     */
    public void clearItems() {
        if(arrayList.size()>0){
            arrayList.clear();
        }
        notifyDataSetChanged();
    }


}

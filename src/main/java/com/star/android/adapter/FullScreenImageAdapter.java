/*
 * Pages through photos full screen, one inflated layout per photo. Each page shows the image, a
 * position counter and an optional HTML caption. Its share button sends the image URL through a
 * chooser, and its list button opens ListPhotoActivity with the whole list and the page's
 * position. Each page returns its own layout as the key, which isViewFromObject compares by
 * identity.
 */
package com.star.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.star.android.R;
import com.star.android.activity.ListPhotoActivity;
import com.star.android.model.PhotoDetails;
import com.star.android.util.TouchImageView;
import com.star.android.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class FullScreenImageAdapter extends PagerAdapter {

    private Activity _activity;
    private ArrayList<PhotoDetails.Data.ItemList> itemlist;
    private LayoutInflater inflater;

    public FullScreenImageAdapter(Activity activity,
                                  ArrayList<PhotoDetails.Data.ItemList> items) {
        this._activity = activity;
        this.itemlist = items;
    }

    @Override
    public int getCount() {
        return this.itemlist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View viewLayout;
        inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container,
                false);

        TouchImageView imgDisplay = viewLayout.findViewById(R.id.imgDisplay);
        TextView textviewPager = viewLayout.findViewById(R.id.textview_pager);
        TextView textviewSpot = viewLayout.findViewById(R.id.textview_spot);
        ImageButton listAlbum = viewLayout.findViewById(R.id.new_list_button);
        ImageButton shareWith = viewLayout.findViewById(R.id.share_with);

        Utility.getCustomGlide(viewLayout).load(itemlist.get(position).getImageUrl()).into(imgDisplay);
        // The counter is one-based, so position 0 of 12 photos shows "1/12".
        textviewPager.setText((position + 1) + "/" + itemlist.size());
        // With no body text the caption is not set, so it keeps whatever the layout gives it.
        if (itemlist.get(position).getBodyText() != null) {
            // Html.fromHtml turns the caption markup into styled text.
            textviewSpot.setText(Html.fromHtml(itemlist.get(position).getBodyText()));
        }
        shareWith.setOnClickListener(view -> {
            share(itemlist.get(position).getImageUrl());
        });
        listAlbum.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The whole list goes in as a Serializable under "objects" inside a bundle stored as
            // "extra", with "position" next to it. ListPhotoActivity must read these same keys.
            bundle.putSerializable("objects", itemlist);
            Intent listAlbums = new Intent(_activity, ListPhotoActivity.class);
            listAlbums.putExtra("position", position);
            listAlbums.putExtra("extra", bundle);
            _activity.startActivity(listAlbums);
        });

        // The page is added to the container and then returned as its own key.
        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);

    }

    /**
     * Builds one ACTION_SEND text intent for each activity that handles text/plain, each pinned to
     * that activity's package and carrying urlPath as EXTRA_TEXT. The first intent becomes the
     * chooser's main intent and the rest go in as extra initial targets.
     */
    public void share(String urlPath) {
        final List<Intent> targetShareIntents = new ArrayList<>();
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        PackageManager pm = _activity.getPackageManager();
        List<ResolveInfo> resInfos = pm.queryIntentActivities(sharingIntent, 0);

        for (ResolveInfo resInfo : resInfos) {
            String packageName = resInfo.activityInfo.packageName;
            Intent targetShare = new Intent(android.content.Intent.ACTION_SEND);
            targetShare.setType("text/plain");

            // This activity is left out by its class name, so the chooser never offers it.
            if (resInfo.activityInfo.name.equals("com.twitter.android.DMActivity")) {
                continue;
            } else {
                targetShare.setPackage(resInfo.activityInfo.packageName);
            }

            // This activity also gets an explicit class name, so that exact activity opens and not
            // just its package. Both branches put the URL in the same way.
            if (resInfo.activityInfo.name.equals("com.twitter.android.composer.ComposerActivity")) {
                targetShare.putExtra(android.content.Intent.EXTRA_TEXT, urlPath);
                targetShare.setClassName(resInfo.activityInfo.packageName, resInfo.activityInfo.name);
            } else {
                targetShare.putExtra(android.content.Intent.EXTRA_TEXT, urlPath);
            }

            targetShare.setPackage(packageName);
            targetShareIntents.add(targetShare);
        }
        // With no target resolved (package visibility can hide them all) the chooser gets the
        // plain text intent.
        if (targetShareIntents.isEmpty()) {
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, urlPath);
            targetShareIntents.add(sharingIntent);
        }
        // remove(0) takes the first intent out so it is not listed twice. For example, three
        // targets give one main intent and two initial intents. The fallback above guarantees the
        // list is not empty here.
        Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
        _activity.startActivity(chooserIntent);
    }
}

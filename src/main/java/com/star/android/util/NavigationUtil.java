package com.star.android.util;

import android.app.Activity;
import android.content.Intent;

import com.star.android.activity.MainActivity;
import com.star.android.activity.SearchActivity;

/**
 * Screen changes started from more than one place.
 */
public class NavigationUtil {

    /**
     * Opens the main screen once the start chain has loaded its data, and closes the calling
     * (splash) screen so Back does not return to it.
     */
    public static void navigateToNews(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    /**
     * Opens the search results for the keyword, passed as the "KEYWORD" extra SearchActivity
     * reads.
     */
    public static void search(Activity activity, String keyword) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("KEYWORD", keyword);
        activity.startActivity(intent);
    }
}

/*
 * Runs the start chain that NewSplashActivity begins, against the server that ApiStandIn runs. The
 * chain is a version check, then the category, columnist and homepage requests, then MainActivity.
 * Each test sets versions or failures on the server before building the splash. It then waits on
 * the main looper for the dialog or started activity the chain produces. ApiStandIn.answered
 * counts the requests per endpoint.
 */
package com.star.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.star.android.activity.MainActivity;
import com.star.android.activity.NewSplashActivity;
import com.star.android.api.Request;
import com.star.android.standin.ApiStandIn;
import com.star.android.standin.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Also before each test, so answered() counts only this test's requests. */
    @Before
    @After
    public void restore() {
        ApiStandIn.reset();
    }

    @Test
    public void startChainOpensMainActivityWithTheHomeSections() {
        MainActivity main = AppStart.launch();
        // The homepage answer fills the static Request.homeModelsList with ten sections and the
        // news adapter shows all ten; a child count above zero shows that rows were laid out.
        assertEquals(10, Request.homeModelsList.size());
        RecyclerView news = main.findViewById(R.id.recyclerviewNews);
        assertEquals(10, news.getAdapter().getItemCount());
        assertTrue(news.getChildCount() > 0);
    }

    @Test
    public void newerOptionalVersionAsksAndLaterContinuesTheChain() {
        ApiStandIn.start();
        // A newer version that is not required gets a dialog that offers both update and later.
        ApiStandIn.setVersions("1.9.0", false);
        NewSplashActivity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) AppStart.waitFor(ShadowDialog::getLatestDialog);
        // Update opens the store with ACTION_VIEW; the same dialog's negative button then still
        // continues the chain to MainActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = AppStart.waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, store.getAction());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent next = AppStart.waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newerRequiredVersionAsksOnlyToUpdateAndStopsTheChain() {
        ApiStandIn.start();
        ApiStandIn.setVersions("1.9.0", true);
        NewSplashActivity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) AppStart.waitFor(ShadowDialog::getLatestDialog);
        // When the version is required the later button is hidden, so updating is the only choice.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Intent.ACTION_VIEW, AppStart.waitFor(() -> shadowOf(splash).getNextStartedActivity()).getAction());
        // Run the main looper for a second, time enough for a continued chain to ask for the categories.
        long end = System.currentTimeMillis() + 1000;
        AppStart.waitUntil(() -> System.currentTimeMillis() > end);
        // Neither an activity after the store intent nor a category request shows that the chain
        // stopped at the dialog.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(0, ApiStandIn.answered("CategoryListV5.asp"));
    }

    /** "1.7.10" is older than the installed 1.8.0; each step of the chain runs once. */
    @Test
    public void versionsNotNewerContinueTheChainOnceWithoutDialog() {
        ApiStandIn.start();
        ApiStandIn.setVersions("1.7.10", "1.8.0");
        NewSplashActivity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        Intent next = AppStart.waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The extra second would catch a repeated step; each endpoint must be answered exactly
        // once, with no dialog shown.
        long end = System.currentTimeMillis() + 1000;
        AppStart.waitUntil(() -> System.currentTimeMillis() > end);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(splash).getNextStartedActivity());
        for (String endpoint : new String[] {"CategoryListV5.asp", "ColumnistCategoryListV2.asp", "HomepageP1.asp"}) {
            assertEquals(endpoint, 1, ApiStandIn.answered(endpoint));
        }
    }

    @Test
    public void failingServiceShowsTheErrorDialog() {
        ApiStandIn.start();
        // A 500 on the first chain request shows the error dialog instead of going on.
        ApiStandIn.failWith("CategoryListV5.asp", 500);
        Robolectric.buildActivity(NewSplashActivity.class).setup();
        assertTrue(AppStart.waitFor(ShadowDialog::getLatestDialog).isShowing());
    }

    @Test
    public void startWithNothingAnsweringShowsTheErrorDialog() {
        // With the server stopped the request cannot connect, and the chain shows the same dialog.
        ApiStandIn.stop();
        Robolectric.buildActivity(NewSplashActivity.class).setup();
        assertTrue(AppStart.waitFor(ShadowDialog::getLatestDialog).isShowing());
    }
}

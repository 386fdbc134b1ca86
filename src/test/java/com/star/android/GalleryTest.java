/*
 * Robolectric tests for the gallery tab in MainActivity, for FullScreenViewActivity and for
 * ListPhotoActivity, plus static helpers that DetailScreensTest also uses. Paging is observed
 * through the OkHttp logging lines ShadowLog captures, loss of network through the
 * ConnectivityManager shadow, and server failure by stopping ApiStandIn or giving it an error
 * status, which the finally blocks undo. Each test drives the screens by clicks, then reads the
 * next recorded start with started() and checks dialogs with assertDialog().
 */
package com.star.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.star.android.activity.FullScreenViewActivity;
import com.star.android.activity.ListPhotoActivity;
import com.star.android.activity.MainActivity;
import com.star.android.activity.VideoActivity;
import com.star.android.standin.ApiStandIn;
import com.star.android.standin.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Covers the whole tab: photo rows, taps that open a photo gallery or a video, paging on
     * scroll with a retry after failure, and switching between the photo and video lists with the
     * matching label styles.
     */
    @Test
    public void galleryTabPagesPhotosAndVideosAndOpensThem() {
        MainActivity main = AppStart.launch();
        main.findViewById(R.id.relative_gallery).performClick();
        // The list exists only after the tab's fragment is shown, so waitFor polls findViewById
        // until it is non-null.
        RecyclerView list = AppStart.waitFor(() -> main.findViewById(R.id.recyclerviewGaleri));
        TextView foto = main.findViewById(R.id.txt_foto_galery);
        TextView video = main.findViewById(R.id.txt_video_galery);
        waitForRows(list, R.id.img_photo);
        assertSelected(foto, video);

        // SWIPE pages and LIST rows open the photo gallery by its id.
        click(list, R.id.relative_click, 0);
        // A SWIPE page and a LIST row open different galleries, 3001 and 3003, so each click must
        // start FullScreenViewActivity with its own id.
        assertEquals("3001", started(main, FullScreenViewActivity.class).getStringExtra("fotoItemId"));
        click(list, R.id.linearAdlayout, 0);
        assertEquals("3003", started(main, FullScreenViewActivity.class).getStringExtra("fotoItemId"));
        // each added page rebinds the list; a LIST section keeps one row per item
        int rows = views(list, R.id.linearAdlayout).size();
        // Rebinding and idling the main looper must leave the row count unchanged; a bind that
        // appended rows again would fail this equality.
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows, views(list, R.id.linearAdlayout).size());

        // Scrolling to the end asks for page 1; the request and its answer show in the app's own OkHttp log.
        list.scrollBy(0, 5000);
        // The request line is awaited first and then its 200 answer, so page 1 is known to have
        // arrived before the failure part begins.
        AppStart.waitUntil(() -> logged("GET " + ApiStandIn.baseUrl() + "PhotoGallery.asp?start=1&offset=30"));
        AppStart.waitUntil(() -> logged("<-- 200 OK " + ApiStandIn.baseUrl() + "PhotoGallery.asp?start=1&offset=30"));
        // A next page that fails is asked for again on the next scroll.
        ApiStandIn.stop();
        // The log is cleared so that any "HTTP FAILED" line comes from this stopped run. scrollOn
        // always returns false, so each poll scrolls again until the failure is logged.
        try {
            ShadowLog.clear();
            AppStart.waitUntil(() -> logged("<-- HTTP FAILED") || scrollOn(list));
        } finally {
            ApiStandIn.start();
        }
        // After restarting, the next successful page answer is awaited; since page 1 was already
        // answered, a logged start=2 shows that the page which failed was asked for again.
        ShadowLog.clear();
        AppStart.waitUntil(() -> logged("<-- 200 OK " + ApiStandIn.baseUrl() + "PhotoGallery.asp?start=") || scrollOn(list));
        assertTrue(logged("PhotoGallery.asp?start=2&offset=30"));

        // On the video tab the rows show the video badge, and a row tap starts VideoActivity with
        // the media address under "video".
        video.performClick();
        waitForRows(list, R.id.img_video);
        assertSelected(video, foto);
        click(list, R.id.linearAdlayout, 0);
        assertEquals(ApiStandIn.baseUrl() + "podcast.wav", started(main, VideoActivity.class).getStringExtra("video"));

        foto.performClick();
        waitForRows(list, R.id.img_photo);
        assertSelected(foto, video);
    }

    /**
     * Three failures in turn: no network gives the no-connection dialog, a stopped server gives
     * the error dialog, and a 500 status gives the same error dialog. Each must leave the progress
     * view GONE.
     */
    @Test
    public void galleryTabOfflineOrUnansweredShowsItsDialog() {
        MainActivity main = AppStart.launch();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        main.findViewById(R.id.relative_gallery).performClick();
        AppStart.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertDialog(R.string.dialog_no_connection_title);
        // Tapping the video tab while still offline must not leave the progress spinner showing.
        main.findViewById(R.id.txt_video_galery).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.progressGallery).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Clears the recorded dialogs so the next wait waits for a new one and does not stop on
        // the earlier no-connection dialog.
        ShadowDialog.reset();
        ApiStandIn.stop();
        try {
            main.findViewById(R.id.relative_gallery).performClick();
            AppStart.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            assertDialog(R.string.dialog_error);
            assertEquals(View.GONE, main.findViewById(R.id.progressGallery).getVisibility());
        } finally {
            ApiStandIn.start();
        }

        // An error status ends the load as a failure does.
        ShadowDialog.reset();
        ApiStandIn.failWith("PhotoGallery.asp", 500);
        try {
            main.findViewById(R.id.relative_gallery).performClick();
            AppStart.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            assertDialog(R.string.dialog_error);
            assertEquals(View.GONE, main.findViewById(R.id.progressGallery).getVisibility());
        } finally {
            ApiStandIn.reset();
        }
    }

    @Test
    public void galleryFailureThatReachesARebuiltScreenCrashesNothing() {
        // A tab is tapped as the screen is rebuilt (a rotation) with the server gone: the failure
        // reaches the old fragment.
        for (int tab : new int[] {R.id.txt_foto_galery, R.id.txt_video_galery}) {
            // A fresh app is launched for each tab so the second pass does not start from the
            // first pass's rebuilt screen.
            MainActivity main = AppStart.launch();
            main.findViewById(R.id.relative_gallery).performClick();
            waitForRows(AppStart.waitFor(() -> main.findViewById(R.id.recyclerviewGaleri)), R.id.img_photo);
            // The progress view is taken before recreate(), so the wait is on the old fragment's
            // view, which the failure must still reach and hide without throwing.
            View progress = main.findViewById(R.id.progressGallery);
            ApiStandIn.stop();
            try {
                main.recreate();
                main.findViewById(tab).performClick();
                AppStart.waitUntil(() -> progress.getVisibility() == View.GONE);
            } finally {
                ApiStandIn.start();
            }
        }
    }

    @Test
    public void photoGalleryPagesSharesAndListsItsPhotos() {
        ApiStandIn.start();
        Activity pager = Robolectric.buildActivity(FullScreenViewActivity.class,
                new Intent().putExtra("fotoItemId", "3001")).setup().get();
        ViewPager viewPager = pager.findViewById(R.id.pager);
        AppStart.waitUntil(() -> viewPager.getAdapter() != null);
        assertEquals(3, viewPager.getAdapter().getCount());
        assertEquals(0, viewPager.getCurrentItem());
        View first = page(viewPager, "1/3");
        assertEquals("Takımlar sahaya çıkıyor.", text(first, R.id.textview_spot).trim());

        // with no share target resolved the chooser gets the plain text intent
        first.findViewById(R.id.share_with).performClick();
        Intent plain = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ApiStandIn.baseUrl() + "img/gallery.png", plain.getStringExtra(Intent.EXTRA_TEXT));

        // Once a text/plain ACTION_SEND target exists, the share click starts an ACTION_CHOOSER
        // that wraps the same image address.
        addShareTarget(pager, "text/plain");
        first.findViewById(R.id.share_with).performClick();
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ApiStandIn.baseUrl() + "img/gallery.png", share.getStringExtra(Intent.EXTRA_TEXT));

        // The list button opens ListPhotoActivity, a 4-span grid of the same three photos; tapping
        // the third starts FullScreenViewActivity, which opens at index 2 with counter "3/3".
        first.findViewById(R.id.new_list_button).performClick();
        Intent all = started(pager, ListPhotoActivity.class);
        Activity grid = Robolectric.buildActivity(ListPhotoActivity.class, all).setup().get();
        RecyclerView photos = grid.findViewById(R.id.recyclerview_photo);
        AppStart.waitUntil(() -> photos.getChildCount() == 3);
        assertEquals(4, ((GridLayoutManager) photos.getLayoutManager()).getSpanCount());
        photos.getChildAt(2).findViewById(R.id.photo_wideimage).performClick();
        Intent at = started(grid, FullScreenViewActivity.class);
        Activity third = Robolectric.buildActivity(FullScreenViewActivity.class, at).setup().get();
        ViewPager thirdPager = third.findViewById(R.id.pager);
        assertEquals(2, thirdPager.getCurrentItem());
        assertEquals("Stat tamamen doluydu.", text(page(thirdPager, "3/3"), R.id.textview_spot).trim());

        // Both back buttons only finish their own screen.
        grid.findViewById(R.id.bck_lst_photo).performClick();
        assertTrue(grid.isFinishing());
        pager.findViewById(R.id.btnClose).performClick();
        assertTrue(pager.isFinishing());
    }

    /**
     * With the server stopped the request fails, the error dialog shows, and the pager is never
     * given an adapter.
     */
    @Test
    public void photoGalleryRequestThatFailsShowsTheErrorDialog() {
        ApiStandIn.stop();
        try {
            Activity pager = Robolectric.buildActivity(FullScreenViewActivity.class,
                    new Intent().putExtra("fotoItemId", "3001")).setup().get();
            AppStart.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            assertDialog(R.string.dialog_error);
            assertNull(((ViewPager) pager.findViewById(R.id.pager)).getAdapter());
        } finally {
            ApiStandIn.start();
        }
    }

    /**
     * Registers a share component in the PackageManager shadow with an ACTION_SEND filter and an
     * optional MIME type; a malformed type is rethrown as AssertionError so callers need no
     * checked exception.
     */
    static void addShareTarget(Activity activity, String type) {
        ComponentName target = new ComponentName("org.example.share", "org.example.share.ShareActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        if (type != null) {
            try {
                filter.addDataType(type);
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(target, filter);
    }

    /**
     * Takes the next recorded start and checks its target class. Each call uses up one Intent, so
     * calls must follow the order in which the screens were started.
     */
    static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Checks that the latest dialog is showing and that its AppCompat alert title equals the given
     * string resource.
     */
    static void assertDialog(int titleId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(dialog.getContext().getString(titleId), title.getText().toString());
    }

    /**
     * The selected label is bold and black and the other is italic in fontcolor; both colours are
     * resolved from the selected view's context.
     */
    private static void assertSelected(TextView selected, TextView other) {
        assertEquals(Typeface.BOLD, selected.getTypeface().getStyle());
        assertEquals(Typeface.ITALIC, other.getTypeface().getStyle());
        assertEquals(selected.getContext().getColor(R.color.black), selected.getCurrentTextColor());
        assertEquals(selected.getContext().getColor(R.color.fontcolor), other.getCurrentTextColor());
    }

    /** Waits until the list shows rows whose badge (img_photo or img_video) is the visible one. */
    private static void waitForRows(RecyclerView list, int badge) {
        // Only the first row is checked, which is enough for the waits here, since after a tab
        // switch the lists show either photos or videos.
        AppStart.waitUntil(() -> {
            List<View> rows = views(list, R.id.linearAdlayout);
            return !rows.isEmpty() && rows.get(0).findViewById(badge).getVisibility() == View.VISIBLE;
        });
    }

    /** Scrolls the list back and to its end again; false, so that a wait goes on. */
    private static boolean scrollOn(RecyclerView list) {
        // Moves away from the end and back, so the list's scroll handling runs again and can ask
        // once more for the next page.
        list.scrollBy(0, -5000);
        list.scrollBy(0, 5000);
        return false;
    }

    /**
     * Searches only lines tagged "OkHttp" and skips items whose message is null.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OkHttp")) {
            if (item.msg != null && item.msg.contains(text)) return true;
        }
        return false;
    }

    /**
     * Clicks the match at index in the depth-first order of views(), so index 0 is the first row
     * in layout order.
     */
    private static void click(View root, int id, int index) {
        views(root, id).get(index).performClick();
    }

    /**
     * Returns the counter's grandparent as the page root. Only pages near the current one are
     * attached, so asking for a distant counter throws the AssertionError.
     */
    private static View page(ViewPager pager, String counter) {
        for (View v : views(pager, R.id.textview_pager)) {
            if (((TextView) v).getText().toString().equals(counter)) return (View) v.getParent().getParent();
        }
        throw new AssertionError("no page " + counter);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Unlike findViewById, which stops at the first match, this collects every view with the id in
     * depth-first preorder, root included; RecyclerView rows and ViewPager pages repeat their ids.
     */
    static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }
}

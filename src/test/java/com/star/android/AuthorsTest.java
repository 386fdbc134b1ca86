/*
 * Robolectric tests that drive the authors screens through their real activities against
 * ApiStandIn's answers: the authors tab in MainActivity, the column detail screen
 * AuthorDetailActivity and the columnist article list ColumnistDetailListActivity. Each test opens
 * a screen, waits with the AppStart helpers for its asynchronous loads, then clicks views and
 * checks adapter counts, visibility, title colours, started intents, toasts and dialogs. The
 * podcast tests follow one Player as its row is played, rebound to another holder and then left
 * when the tab or screen goes away. Several tests change ApiStandIn's answers with failWith or
 * stop, so it is reset after each test.
 */
package com.star.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.star.android.activity.AuthorDetailActivity;
import com.star.android.activity.ColumnistDetailListActivity;
import com.star.android.activity.MainActivity;
import com.star.android.standin.ApiStandIn;
import com.star.android.standin.AppStart;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthorsTest {
    /**
     * ARGB colours of the category bar titles: the selected category's title is BLACK and the
     * others are GREY, as the checks after each bar click show.
     */
    private static final int BLACK = 0xFF000000, GREY = 0xFF9E9E9E;

    @After
    public void restore() {
        // Runs after every test, so a failure set with failWith in one test does not carry over
        // into the next.
        ApiStandIn.reset();
    }

    @Test
    public void authorsTabListsCategoriesSectionsAndOpensColumnsAndArticles() {
        MainActivity main = openAuthorsTab();
        RecyclerView bar = main.findViewById(R.id.recyclerviewAuthorBar);
        RecyclerView ofDay = main.findViewById(R.id.recycAuthorList);
        RecyclerView all = main.findViewById(R.id.recycAuthorAllList);
        // Three categories are shown, with the first selected on opening, one author of the day
        // and three authors in the full list.
        assertEquals(3, bar.getAdapter().getItemCount());
        assertEquals(BLACK, title(bar, 0).getCurrentTextColor());
        assertEquals(GREY, title(bar, 1).getCurrentTextColor());
        assertEquals(1, ofDay.getAdapter().getItemCount());
        assertEquals(3, all.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.author_of_today).getVisibility());

        View today = row(ofDay, 0);
        assertEquals("Ayşe Yılmaz", text(today, R.id.author_today_title));
        // The author-of-the-day row opens that column's detail by columnId, while the all-articles
        // button of a full-list row opens the columnist's article list with the columnist's id
        // instead.
        today.performClick();
        Intent column = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthorDetailActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("7001", column.getStringExtra("columnId"));
        row(all, 2).findViewById(R.id.author_all_tum_yazilari).performClick();
        Intent articles = shadowOf(main).getNextStartedActivity();
        assertEquals(ColumnistDetailListActivity.class.getName(), articles.getComponent().getClassName());
        assertEquals("503", articles.getStringExtra("columnId"));

        // Choosing the third category cuts the full list to one entry, hides the author-of-the-day
        // section and its separator, and moves the black title from the first category to the
        // third.
        row(bar, 2).performClick();
        // The category answer arrives asynchronously, so the counts are polled; checking at once
        // would still see the previous category's lists.
        AppStart.waitUntil(() -> all.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, main.findViewById(R.id.author_of_today).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.view_top_seperator).getVisibility());
        assertEquals(BLACK, title(bar, 2).getCurrentTextColor());
        assertEquals(GREY, title(bar, 0).getCurrentTextColor());

        // The second category fills the day list with three podcast rows, each with a listen
        // button, and hides the full list and its heading.
        row(bar, 1).performClick();
        AppStart.waitUntil(() -> ofDay.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, main.findViewById(R.id.author_of_all).getVisibility());
        assertEquals(View.GONE, all.getVisibility());
        assertEquals(View.VISIBLE, row(ofDay, 0).findViewById(R.id.author_podcast_img_dinle).getVisibility());
    }

    @Test
    public void podcastInTheListPlaysMovesAndStopsWhenTheTabIsLeft() throws Exception {
        MainActivity main = openAuthorsTab();
        RecyclerView bar = main.findViewById(R.id.recyclerviewAuthorBar);
        RecyclerView list = main.findViewById(R.id.recycAuthorList);
        row(bar, 1).performClick();
        AppStart.waitUntil(() -> list.getAdapter().getItemCount() == 3);

        // Tapping listen shows this row's player in place of its
        // author_podcast_ll_tum_yazilar_dinle view.
        row(list, 0).findViewById(R.id.author_podcast_img_dinle).performClick();
        PlayerView first = row(list, 0).findViewById(R.id.author_podcast_player);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.author_podcast_ll_tum_yazilar_dinle).getVisibility());
        // Kept so the later checks can see this Player return to idle once another row starts
        // playing.
        Player player = first.getPlayer();
        // Under Robolectric the audio track takes every sample at once, so the stand-in's one-second
        // clip is played through at once and the countdown's ticks cannot be followed.
        AppStart.play(() -> player.getPlaybackState() == Player.STATE_ENDED);

        // Starting a second row closes the first row's player, restores its bar and stops the
        // first Player, leaving one row playing at a time.
        row(list, 1).findViewById(R.id.author_podcast_img_dinle).performClick();
        PlayerView second = row(list, 1).findViewById(R.id.author_podcast_player);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.author_podcast_player).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.author_podcast_ll_tum_yazilar_dinle).getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        Player now = second.getPlayer();
        AppStart.play(() -> now.getPlaybackState() == Player.STATE_ENDED);
        // Neither clip showed the podcast error toast, so both loaded.
        assertNull(ShadowToast.getLatestToast());

        // the playing row bound to another holder, as after scrolling it away and back, takes the player
        PlayerView moved = rebind(list, 2, 1).findViewById(R.id.author_podcast_player);
        // The holder now bound to the playing position shows the player and holds the same Player
        // instance, and the view it came from has been cleared, so one Player is never attached to
        // two views.
        assertEquals(View.VISIBLE, moved.getVisibility());
        assertSame(now, moved.getPlayer());
        assertNull(second.getPlayer());

        // Leaving the tab through relative_home pauses the player and detaches it from the row;
        // idling the main looper runs the tab change before the checks.
        main.findViewById(R.id.relative_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(now.getPlayWhenReady());
        assertNull(moved.getPlayer());
    }

    @Test
    public void failedPodcastOrCategoryLoadShowsTheToast() {
        MainActivity main = openAuthorsTab();
        RecyclerView bar = main.findViewById(R.id.recyclerviewAuthorBar);
        RecyclerView list = main.findViewById(R.id.recycAuthorList);
        row(bar, 1).performClick();
        AppStart.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // A 404 for the audio file makes playback fail; the toast only appears once the player
        // reports the error, so AppStart.play advances playback until it shows.
        ApiStandIn.failWith("podcast.wav", 404);
        row(list, 2).findViewById(R.id.author_podcast_img_dinle).performClick();
        AppStart.play(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Podcast yüklenirken bir hata meydana geldi.", ShadowToast.getTextOfLatestToast());

        // A 500 for the category list ends the load with the progress bar hidden and the generic
        // error_loading_data toast.
        ApiStandIn.failWith("ColumnistListV3.asp", 500);
        row(bar, 0).performClick();
        ProgressBar progress = main.findViewById(R.id.progressAuthor);
        AppStart.waitUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals(main.getString(R.string.error_loading_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void columnDetailShowsTheColumnReloadsSharesAndOpensAllArticles() throws Exception {
        ApiStandIn.start();
        // Registers an activity that accepts ACTION_SEND with text/plain, so the share intent can
        // resolve to a package, checked further down.
        ComponentName app = new ComponentName("org.example.share", "org.example.share.Share");
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(app, send);

        // Opening column 7001 shows its name, subtitle, date and body HTML in the WebView; the
        // photo loads separately, so it is waited for on its own.
        AuthorDetailActivity detail = Robolectric.buildActivity(AuthorDetailActivity.class, column("7001")).setup().get();
        TextView name = detail.findViewById(R.id.single_columnist_title_detail);
        AppStart.waitUntil(() -> name.length() > 0);
        assertEquals("Ayşe Yılmaz", name.getText().toString());
        assertEquals("Pazar Notları", text(detail.getWindow().getDecorView(), R.id.single_columnist_subtitle_detail));
        assertEquals("2024-03-10", text(detail.getWindow().getDecorView(), R.id.single_columnist_time_detail));
        assertTrue(body(detail).contains("Şehirler de insanlar gibi hatırlar."));
        ImageView photo = detail.findViewById(R.id.single_columnist_image_detail);
        AppStart.waitUntil(() -> photo.getDrawable() != null);
        ViewGroup rows = detail.findViewById(R.id.itemlist_adlayout);
        assertEquals(4, rows.getChildCount());

        // A row's clicksss view loads that column into the same screen: the name changes and the
        // row count stays at four.
        rows.getChildAt(1).findViewById(R.id.clicksss).performClick();
        AppStart.waitUntil(() -> name.getText().toString().equals("Mehmet Demir"));
        assertEquals(4, rows.getChildCount());
        assertTrue(body(detail).contains("Fiyatlar her ay yeniden yazılıyor."));

        // Sharing wraps a SEND intent in a chooser; its text is the base URL plus "yazi/<id>.html"
        // of the column now shown, 7003 after the click above, addressed to the registered
        // package.
        detail.findViewById(R.id.share_author_detail).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ApiStandIn.baseUrl() + "yazi/7003.html", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("org.example.share", shared.getPackage());

        // All articles opens the list for columnist 502, the columnist of the column loaded by the
        // click, not of 7001.
        detail.findViewById(R.id.author_detail_all_articles).performClick();
        Intent articles = shadowOf(detail).getNextStartedActivity();
        assertEquals(ColumnistDetailListActivity.class.getName(), articles.getComponent().getClassName());
        assertEquals("502", articles.getStringExtra("columnId"));
    }

    @Test
    public void columnBodyTakesTheFontSizeFromTheSettings() {
        ApiStandIn.start();
        // Each pair is a stored fontSize preference and the CSS size expected in the body: "16"
        // gives 10pt, "22" gives 16pt and an empty value falls back to 13pt.
        String[][] cases = {{"16", "10pt"}, {"22", "16pt"}, {"", "13pt"}};
        for (String[] c : cases) {
            // commit writes synchronously, so the value is stored before the new activity reads
            // it; each case builds a fresh activity.
            context().getSharedPreferences("font", Context.MODE_PRIVATE).edit().putString("fontSize", c[0]).commit();
            AuthorDetailActivity detail = Robolectric.buildActivity(AuthorDetailActivity.class, column("7002")).setup().get();
            AppStart.waitUntil(() -> shadowOf((WebView) detail.findViewById(R.id.author_detail_webview)).getLastLoadDataWithBaseURL() != null);
            // The message c[0] names the failing case.
            assertTrue(c[0], body(detail).contains("font-size: " + c[1] + ";"));
        }
    }

    @Test
    public void columnDetailBackWithAuthorRerunsTheStartAndWithoutGoesBack() {
        ApiStandIn.start();
        // The "author" extra marks a column opened from outside the app, so Back shows the
        // progress bar, starts MainActivity once the start chain runs and finishes this screen.
        AuthorDetailActivity fromPush = Robolectric.buildActivity(AuthorDetailActivity.class, column("7001").putExtra("author", "author")).setup().get();
        ProgressBar progress = fromPush.findViewById(R.id.progressAuthorDetail);
        AppStart.waitUntil(() -> progress.getVisibility() == View.GONE);
        fromPush.findViewById(R.id.bck_author_detail).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The MainActivity intent is started only after the start chain's loads, so it is polled
        // for rather than read at once.
        Intent main = AppStart.waitFor(() -> shadowOf(fromPush).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(fromPush.isFinishing());

        // Without a loaded column (the answer fails here) "all articles" has no columnist to open,
        // share has nothing to share, and the failed answer shows the error dialog.
        ApiStandIn.failWith("ColumnDetail.asp", 500);
        AuthorDetailActivity plain = Robolectric.buildActivity(AuthorDetailActivity.class, column("7001")).setup().get();
        plain.findViewById(R.id.share_author_detail).performClick();
        plain.findViewById(R.id.author_detail_all_articles).performClick();
        // Only all articles shows a toast, neither button starts an activity, and the failed
        // answer ends in a dialog with the progress bar hidden.
        assertEquals("Yazılar açılırken bir hata meydana geldi", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(plain).getNextStartedActivity());
        assertTrue(AppStart.waitFor(ShadowDialog::getLatestDialog).isShowing());
        assertEquals(View.GONE, plain.findViewById(R.id.progressAuthorDetail).getVisibility());
        plain.findViewById(R.id.bck_author_detail).performClick();
        // Without the extra, Back simply finishes the screen.
        assertTrue(plain.isFinishing());
    }

    @Test
    public void columnistArticlesListTheColumnsAndPauseAndStopThePlayer() throws Exception {
        ApiStandIn.start();
        Intent intent = new Intent(context(), ColumnistDetailListActivity.class).putExtra("columnId", "501");
        ActivityController<ColumnistDetailListActivity> controller = Robolectric.buildActivity(ColumnistDetailListActivity.class, intent).setup();
        ColumnistDetailListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.columnist_detail_recyclerView);
        // The adapter is set only when the answer arrives, so its presence marks the end of the
        // load.
        AppStart.waitUntil(() -> list.getAdapter() != null);
        View screen = activity.getWindow().getDecorView();
        assertEquals("Ayşe Yılmaz", text(screen, R.id.columnist_name));
        assertEquals("ayse.yilmaz@example.com", text(screen, R.id.columnist_email));
        ImageView photo = activity.findViewById(R.id.columnist_detail_image);
        AppStart.waitUntil(() -> photo.getDrawable() != null);
        // Two articles are listed and each row's player frame stays hidden until listen is tapped.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Kış bitmeden", text(row(list, 1), R.id.item_columnist_detail_title));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_columnist_detail_fl_player).getVisibility());

        row(list, 0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("7001", open.getStringExtra("columnId"));

        row(list, 1).findViewById(R.id.item_columnist_detail_img_dinle).performClick();
        PlayerView view = row(list, 1).findViewById(R.id.item_columnist_detail_playerview);
        assertEquals(View.VISIBLE, view.getVisibility());
        Player player = view.getPlayer();
        AppStart.play(() -> player.getPlaybackState() == Player.STATE_ENDED);
        // Rebinding the holder at position 0 to the playing position 1 moves the same Player to it
        // and clears the old view.
        PlayerView moved = rebind(list, 0, 1).findViewById(R.id.item_columnist_detail_playerview);
        assertSame(player, moved.getPlayer());
        assertNull(view.getPlayer());
        // Pausing the activity only stops playWhenReady; stop and destroy detach the Player from
        // its view and return it to idle.
        controller.pause();
        assertFalse(player.getPlayWhenReady());
        controller.stop().destroy();
        assertNull(moved.getPlayer());
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }

    @Test
    public void columnistArticlesWithoutAnAnswerShowTheErrorDialog() {
        // With ApiStandIn stopped no answer arrives, and the screen shows its error dialog;
        // finally starts it again even if the check fails.
        ApiStandIn.stop();
        try {
            Intent intent = new Intent(context(), ColumnistDetailListActivity.class).putExtra("columnId", "501");
            Robolectric.buildActivity(ColumnistDetailListActivity.class, intent).setup();
            assertTrue(AppStart.waitFor(ShadowDialog::getLatestDialog).isShowing());
        } finally {
            ApiStandIn.start();
        }
    }

    /**
     * Launches MainActivity, opens the authors tab, then waits for the full list to exist and to
     * have bound rows before any test reads them.
     */
    private static MainActivity openAuthorsTab() {
        MainActivity main = AppStart.launch();
        main.findViewById(R.id.relative_author).performClick();
        RecyclerView all = AppStart.waitFor(() -> main.findViewById(R.id.recycAuthorAllList));
        AppStart.waitUntil(() -> all.getAdapter() != null && all.getChildCount() > 0);
        return main;
    }

    private static Context context() {
        // Application context used for preferences, the package manager and the test intents.
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Intent for AuthorDetailActivity carrying the column's id as the "columnId" extra.
     */
    private static Intent column(String id) {
        return new Intent(context(), AuthorDetailActivity.class).putExtra("columnId", id);
    }

    private static String body(AuthorDetailActivity detail) {
        // HTML last passed to loadDataWithBaseURL on the detail WebView; null until the column has
        // loaded, which is why callers wait first.
        return shadowOf((WebView) detail.findViewById(R.id.author_detail_webview)).getLastLoadDataWithBaseURL().data;
    }

    private static View row(RecyclerView list, int position) {
        // Idles the main looper first so pending layouts and binds have run;
        // findViewHolderForAdapterPosition returns null for a position not laid out, which would
        // throw here.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Binds the holder shown at one position to another, the way RecyclerView rebinds a recycled holder. */
    @SuppressWarnings("unchecked")
    private static View rebind(RecyclerView list, int holderAt, int position) throws Exception {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(holderAt);
        // Clears the holder's private mBindingAdapter field by reflection before binding it again;
        // if RecyclerView renames that field, getDeclaredField throws NoSuchFieldException.
        Field adapter = RecyclerView.ViewHolder.class.getDeclaredField("mBindingAdapter");
        adapter.setAccessible(true);
        adapter.set(holder, null);
        // Binding through the adapter runs the same code as a scroll-driven rebind, so the player
        // handover can be checked.
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static TextView title(RecyclerView bar, int position) {
        // The title_left text of a bar row, whose colour marks the selected category.
        return row(bar, position).findViewById(R.id.title_left);
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if it is
        // not found under parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

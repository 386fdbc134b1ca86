/*
 * Tests of the home feed as the start chain opens it. Before each test ApiStandIn is reset, the
 * app is launched and the feed RecyclerView is taken; row() scrolls to a position and returns that
 * row's view. Tests check each section type's views, call onBindViewHolder directly with another
 * position to check that reused holders reset what they showed, and drive paging and
 * pull-to-refresh. Requests are counted from the OkHttp log lines captured by ShadowLog. The
 * static helpers row, tap, text, requested and idle are package-visible.
 */
package com.star.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.star.android.activity.AuthorDetailActivity;
import com.star.android.activity.DetailActivity;
import com.star.android.activity.ExternalBrowser;
import com.star.android.activity.FullScreenViewActivity;
import com.star.android.activity.MainActivity;
import com.star.android.activity.VideoActivity;
import com.star.android.adapter.ListAdapters;
import com.star.android.adapter.MainAuthorAdapter;
import com.star.android.adapter.NewsAdapter;
import com.star.android.adapter.PagerHomeAdapters;
import com.star.android.api.Request;
import com.star.android.standin.ApiStandIn;
import com.star.android.standin.AppStart;
import com.star.android.util.DynamicViewPager;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Home feed (HomeFragment, NewsAdapter and the adapters it joins) as the start chain opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    /**
     * The two text colours the finance rates are checked against, compared as ints with
     * getCurrentTextColor().
     */
    private static final int RED = Color.parseColor("#E60002"), GREEN = Color.parseColor("#129217");

    private MainActivity main;
    private RecyclerView feed;

    @Before
    public void launch() {
        // Reset comes first so an error status left by an earlier test, as pullToRefresh leaves
        // one, does not reach this launch.
        ApiStandIn.reset();
        main = AppStart.launch();
        feed = main.findViewById(R.id.recyclerviewNews);
    }

    /**
     * Row layout of the launched feed: 0 swipe pager, 1 news list, 2 authors, 3 ll_hava, 4 mixed
     * list, 5 ll_namaz, 6 external, 7 ll_finans, 8 ad, 9 external with a hidden title.
     */
    @Test
    public void everySectionTypeRendersItsOwnViews() {
        View swipe = row(feed, 0);
        assertEquals(View.VISIBLE, swipe.findViewById(R.id.pager_layout).getVisibility());
        ViewPager pager = swipe.findViewById(R.id.viewpager);
        assertTrue(pager instanceof DynamicViewPager && pager.getAdapter() instanceof PagerHomeAdapters);
        // The pager and the dot tabs both count the section's items, 5 each, so the dots must
        // follow the adapter.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, ((TabLayout) swipe.findViewById(R.id.tabDots)).getTabCount());
        assertEquals("Derbide kazanan çıkmadı", text(pager.getChildAt(0), R.id.title_item_list_pager));

        RecyclerView news = row(feed, 1).findViewById(R.id.recyclerview_list_adapters);
        assertTrue(news.getAdapter() instanceof ListAdapters);
        // The news list puts two items in each row, so 4 items make 2 rows; the first row shows
        // items 0 and 1 through title_item_list and title_item_list2.
        assertEquals(2, news.getAdapter().getItemCount());
        assertEquals("Milli takımın aday kadrosu açıklandı", text(news.getChildAt(0), R.id.title_item_list));
        assertEquals("Basketbolda final serisi başlıyor", text(news.getChildAt(0), R.id.title_item_list2));

        RecyclerView authors = row(feed, 2).findViewById(R.id.rec_mainAuthorList);
        assertTrue(authors instanceof MultiSnapRecyclerView && authors.getAdapter() instanceof MainAuthorAdapter);
        assertEquals(3, authors.getAdapter().getItemCount());
        assertEquals("Ayşe Yılmaz", text(authors.getChildAt(0), R.id.tv_mainAuthorName));
        assertEquals("Bir şehrin hafızası", text(authors.getChildAt(0), R.id.tv_mainAuthorTitle));
        // a row bound again to an author without a photo drops the photo it showed
        RecyclerView.ViewHolder first = authors.getChildViewHolder(authors.getChildAt(0));
        ImageView photo = first.itemView.findViewById(R.id.img_galleryFoto);
        // The wait makes sure a photo was loaded first, so the null checked below comes from the
        // rebind and not from a photo that never arrived.
        AppStart.waitUntil(() -> photo.getDrawable() != null);
        ((NewsAdapter) feed.getAdapter()).getItem(2).getItemlists().get(2).setImageUrl(null);
        ((MainAuthorAdapter) authors.getAdapter()).onBindViewHolder(first, 2);
        assertNull(photo.getDrawable());

        View hava = row(feed, 3);
        assertEquals(View.VISIBLE, hava.findViewById(R.id.ll_hava).getVisibility());
        assertEquals("Bugün 18°C Yarın 21°C", text(hava, R.id.txt_gunOne) + " " + text(hava, R.id.txtDurum_one)
                + " " + text(hava, R.id.txt_gunTwo) + " " + text(hava, R.id.txtDurum_two));

        View namaz = row(feed, 5);
        assertEquals(View.VISIBLE, namaz.findViewById(R.id.ll_namaz).getVisibility());
        assertEquals("İstanbul İmsak 05:21", text(namaz, R.id.txt_il) + " " + text(namaz, R.id.txt_vakit));

        View external = row(feed, 6);
        float density = main.getResources().getDisplayMetrics().density;
        View box = external.findViewById(R.id.ly_externalList);
        TextView title = external.findViewById(R.id.tv_externalTitle);
        assertEquals(View.VISIBLE, box.getVisibility());
        // The banner height is 120dp turned into pixels by density; at density 2.0 that is 240.
        assertEquals((int) (120 * density), box.getLayoutParams().height);
        assertEquals("Seçim Özel", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        // The title size is 16sp turned into pixels by scaledDensity; the 0.01 delta absorbs float
        // rounding.
        assertEquals(16 * main.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01);
        // an EXTERNAL section whose title is hidden keeps the title's space
        assertEquals(View.INVISIBLE, row(feed, 9).findViewById(R.id.tv_externalTitle).getVisibility());

        View finans = row(feed, 7);
        assertEquals(View.VISIBLE, finans.findViewById(R.id.ll_finans).getVisibility());
        int[] ids = {R.id.title_dolar, R.id.title_euro, R.id.title_altin, R.id.title_bist};
        String[] kur = {"32,41", "35,12", "2.412,50", "9.104"};
        int[] colour = {RED, GREEN, GREEN, RED};
        // The rate string is the assertion message, so a failure names the rate whose colour is
        // wrong.
        for (int i = 0; i < 4; i++) {
            TextView rate = finans.findViewById(ids[i]);
            assertEquals(kur[i], rate.getText().toString());
            assertEquals(kur[i], colour[i], rate.getCurrentTextColor());
        }

        // The ad row must hide every other section's container, including linearAdlayoutt.
        View ad = row(feed, 8);
        for (int id : new int[] {R.id.ll_finans, R.id.ly_externalList, R.id.pager_layout, R.id.ll_namaz, R.id.ll_hava, R.id.linearAdlayoutt}) {
            assertEquals(View.GONE, ad.findViewById(id).getVisibility());
        }

        // a holder reused from the AUTHOR row for the EXTERNAL row shows the banner without the author card
        RecyclerView.ViewHolder reused = feed.getChildViewHolder(row(feed, 2));
        // The holder first shows the author card; binding it to position 6 must switch it to the
        // banner and hide the card.
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.card_mainAuthor).getVisibility());
        ((NewsAdapter) feed.getAdapter()).onBindViewHolder(reused, 6);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.ly_externalList).getVisibility());
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.card_mainAuthor).getVisibility());
    }

    /**
     * Row 4 holds four items, two per row. The rebinds below reuse row 0's holder to check that
     * badges, hidden cells and the second cell are reset for each item.
     */
    @Test
    public void newsListRowsShowOnlyTheirOwnItems() {
        View section = row(feed, 4);
        RecyclerView mixed = section.findViewById(R.id.recyclerview_list_adapters);
        ListAdapters list = (ListAdapters) mixed.getAdapter();
        // the holder of row 0 (gallery | video) bound again for row 1 (external | news) shows no badge
        RecyclerView.ViewHolder reused = mixed.getChildViewHolder(mixed.getChildAt(0));
        // Row 1 holds items 2 and 3, neither a gallery nor a video, so all four badges must go
        // back to GONE.
        list.onBindViewHolder(reused, 1);
        for (int id : new int[] {R.id.img_photo, R.id.img_video, R.id.img_photo2, R.id.img_video2}) {
            assertEquals(View.GONE, reused.itemView.findViewById(id).getVisibility());
        }
        // an item without an image hides its cell, and the holder shows the cell again for the next one
        list.getItem(2).setImageUrl(null);
        // Item 2 is row 1's first cell, so removing its image hides linearAdlayout; binding row 0
        // again must show it.
        list.onBindViewHolder(reused, 1);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.linearAdlayout).getVisibility());
        list.onBindViewHolder(reused, 0);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.linearAdlayout).getVisibility());
        // with three items the last row has no second cell
        list.getMovies().remove(3);
        // Removing item 3 leaves three items, so row 1 has only item 2 and its second cell is
        // GONE.
        list.onBindViewHolder(reused, 1);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.linearAdlayout2).getVisibility());
        // a section with one item shows it alone
        list.getMovies().subList(1, 3).clear();
        ((NewsAdapter) feed.getAdapter()).onBindViewHolder(feed.getChildViewHolder(section), 4);
        // Only item 0 is left; the whole section is rebound through NewsAdapter and the looper
        // idled so the inner list lays out its single row again.
        idle();
        assertEquals("Derbiden kareler", text(mixed.getChildAt(0), R.id.title_item_list));
        assertEquals(View.GONE, mixed.getChildAt(0).findViewById(R.id.linearAdlayout2).getVisibility());
    }

    @Test
    public void swipePagesAndAddedSectionsFollowTheirLists() {
        NewsAdapter sections = (NewsAdapter) feed.getAdapter();
        // a category colour that Color.parseColor can't read leaves the page without its label
        sections.getItem(0).getItemlists().get(0).getCategory().setColor("#12");
        // Row 0 is rebound after the colour change, and the looper idled so the pager rebuilds its
        // pages.
        sections.onBindViewHolder(feed.getChildViewHolder(row(feed, 0)), 0);
        idle();
        ViewPager pager = row(feed, 0).findViewById(R.id.viewpager);
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.txt_category).getVisibility());
        // clearing the pages' list takes the pages away
        ((PagerHomeAdapters) pager.getAdapter()).clearItems();
        // Clearing the pager adapter's list must leave the ViewPager with no children.
        idle();
        assertEquals(0, pager.getChildCount());
        // a section added at the end is shown when the feed scrolls to it
        row(feed, 9);
        // The added section becomes position 10, one past the last row; the long scroll must bring
        // its holder into layout.
        sections.add(sections.getItem(5));
        feed.scrollBy(0, 100000);
        idle();
        assertTrue(feed.findViewHolderForAdapterPosition(10) != null);
    }

    /**
     * Each tap must start a screen. tap() reads the start from the application's shadow and fails
     * when nothing was recorded.
     */
    @Test
    public void tapsOpenTheScreensTheAdaptersName() {
        String base = ApiStandIn.baseUrl();
        // "Galeri ve Dosyalar": gallery 3001, video 4002 (its address) | external 9001, news 1008
        RecyclerView mixed = row(feed, 4).findViewById(R.id.recyclerview_list_adapters);
        // Row 0 shows the photo badge on its first cell and the video badge on its second, which
        // are the two cells tapped next.
        assertEquals(View.VISIBLE, mixed.getChildAt(0).findViewById(R.id.img_photo).getVisibility());
        assertEquals(View.VISIBLE, mixed.getChildAt(0).findViewById(R.id.img_video2).getVisibility());
        Intent gallery = tap(mixed.getChildAt(0).findViewById(R.id.linearAdlayout));
        assertEquals(FullScreenViewActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("3001", gallery.getStringExtra("fotoItemId"));
        Intent video = tap(mixed.getChildAt(0).findViewById(R.id.linearAdlayout2));
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(base + "podcast.wav", video.getStringExtra("video"));
        Intent link = tap(mixed.getChildAt(1).findViewById(R.id.linearAdlayout));
        // An external item opens its address as ACTION_VIEW with the link as data, not through a
        // screen of the app.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse(base + "web/ozel-dosya.html"), link.getData());
        Intent news = tap(mixed.getChildAt(1).findViewById(R.id.linearAdlayout2));
        assertEquals(DetailActivity.class.getName(), news.getComponent().getClassName());
        // A news item opens DetailActivity with its path under "newsPath".
        assertEquals(base + "haber/1008.html", news.getStringExtra("newsPath"));

        RecyclerView authors = row(feed, 2).findViewById(R.id.rec_mainAuthorList);
        // The second author card starts AuthorDetailActivity with that author's "columnId".
        Intent column = tap(authors.getChildAt(1));
        assertEquals(AuthorDetailActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("7003", column.getStringExtra("columnId"));

        // The EXTERNAL banner opens ExternalBrowser with type "webview" and the banner's own link.
        Intent external = tap(row(feed, 6).findViewById(R.id.ly_externalList));
        assertEquals(ExternalBrowser.class.getName(), external.getComponent().getClassName());
        assertEquals(base + "web/secim-ozel.html", external.getStringExtra("externalLink"));
        assertEquals("webview", external.getStringExtra("externalType"));
    }

    /**
     * pull() fires the refresh listener directly. ShadowLog is cleared first so every count below
     * starts at zero.
     */
    @Test
    public void pullToRefreshReloadsCategoriesAndTheFirstPage() throws Exception {
        SwipeRefreshLayout refresh = main.findViewById(R.id.home_refresh);
        RecyclerView.Adapter<?> before = feed.getAdapter();
        ShadowLog.clear();
        pull(refresh);
        // one first-page load for each of hava, namaz and finans
        String firstPage = "<-- 200 OK " + ApiStandIn.baseUrl() + "HomepageP1.asp?start=0&offset=30";
        AppStart.waitUntil(() -> feed.getAdapter() != before && !refresh.isRefreshing() && requested(firstPage) >= 3);
        // Waiting for at least 3 and then asserting exactly 3 shows that no fourth load happened.
        assertEquals(3, requested(firstPage));
        assertEquals(10, feed.getAdapter().getItemCount());
        assertEquals(5, Request.leftMenuItemses.size());
        assertEquals("Gündem", Request.leftMenuItemses.get(0).getTitle());
        // Every request adds a "-->" request line and an "<--" answer line that both contain the
        // path, so a count of 2 is one request.
        assertEquals(2, requested("CategoryListV5.asp"));
        // the new list pages on scroll
        AppStart.waitUntil(() -> {
            feed.scrollBy(0, 100000);
            return requested("HomepageP1.asp?start=1&") > 0;
        });

        // with the server gone the spinner stops and the error dialog shows
        ApiStandIn.stop();
        // With the server stopped, the refresh must end with the error dialog and the spinner off.
        try {
            pull(refresh);
            AppStart.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Bilinmeyen bir hata oluştu.", text(dialog.findViewById(android.R.id.message)));
            assertFalse(refresh.isRefreshing());
        } finally {
            ApiStandIn.start();
        }

        // an error status does the same
        ShadowDialog.reset();
        // The 500 is not reset in this test; the next test's @Before calls ApiStandIn.reset.
        ApiStandIn.failWith("CategoryListV5.asp", 500);
        pull(refresh);
        AppStart.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(refresh.isRefreshing());
    }

    /**
     * The refresh layout is taken before recreate(), so the answer and the failure reach the old
     * fragment; the test passes if the old spinner stops and nothing throws.
     */
    @Test
    public void answersThatReachARebuiltScreenCrashNothing() throws Exception {
        // a refresh pulled as the screen is rebuilt (a rotation) is answered to the old fragment
        SwipeRefreshLayout refresh = main.findViewById(R.id.home_refresh);
        main.recreate();
        pull(refresh);
        AppStart.waitUntil(() -> !refresh.isRefreshing());

        // and so is its failure when the server is gone
        MainActivity second = AppStart.launch();
        // A second launch gives a fresh screen, so the failure case does not run on the already
        // rebuilt one.
        SwipeRefreshLayout again = second.findViewById(R.id.home_refresh);
        ApiStandIn.stop();
        try {
            second.recreate();
            pull(again);
            AppStart.waitUntil(() -> !again.isRefreshing());
        } finally {
            ApiStandIn.start();
        }
    }

    @Test
    public void aHomeViewOpenedWithoutHomeDataFetchesIt() {
        // the home list is empty (the categories are not) and the home tab is opened offline
        Request.homeModelsList.clear();
        // The home list is cleared while the categories stay, then the home tab is opened with no
        // network; the data must arrive once the connection is restored.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        main.findViewById(R.id.relative_home).performClick();
        idle();
        // the fetch onResume started is answered as the connection comes back
        shadowOf(cm).setActiveNetworkInfo(online);
        // Both lists are checked afterwards: 10 home sections and 5 left-menu items.
        AppStart.waitUntil(() -> Request.homeModelsList.size() == 10);
        assertEquals(5, Request.leftMenuItemses.size());
    }

    /**
     * A short scroll must not ask for page 1. A scroll to the end asks for it exactly once, and
     * afterwards the feed still shows 10 sections.
     */
    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        ShadowLog.clear();
        feed.scrollBy(0, 100);
        idle();
        assertEquals(0, requested("HomepageP1.asp?start=1"));
        feed.scrollBy(0, 100000);
        AppStart.waitUntil(() -> requested("<-- 200 OK " + ApiStandIn.baseUrl() + "HomepageP1.asp?start=1&offset=30") == 1);
        idle();
        assertEquals(10, feed.getAdapter().getItemCount());
    }

    /**
     * Scrolls first and idles so the row is laid out; a position that still has no holder fails
     * with a message naming it.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position + " is shown", holder != null);
        return holder.itemView;
    }

    /**
     * performClick returns true only when a click listener is set, so a row without one fails here
     * before any start is looked for.
     */
    static Intent tap(View view) {
        assertTrue(view.performClick());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("a screen was started", next != null);
        return next;
    }

    static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Requests and answers OkHttp's logging interceptor wrote that contain part. */
    static long requested(String part) {
        // Each matching log line counts once, so one request with its answer counts 2 when the
        // part appears in both lines.
        return ShadowLog.getLogsForTag("OkHttp").stream().filter(item -> item.msg.contains(part)).count();
    }

    /**
     * Runs the tasks posted to the main looper, which layout passes and rebinds wait on before
     * views can be read.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric cannot drag the layout, so the private mListener is read by reflection;
     * setRefreshing(true) comes first so the spinner state matches a real pull when onRefresh
     * runs.
     */
    private static void pull(SwipeRefreshLayout refresh) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }
}

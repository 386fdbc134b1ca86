/*
 * Drives the MainActivity returned by AppStart.launch() under Robolectric. Each test taps views,
 * then reads back the intents the activity starts, the dialogs and toasts it shows, and the text,
 * colours and drawables it sets. Tapping does not run a started activity. When a test needs to
 * check the next screen, it builds that activity itself from the captured intent. Asynchronous
 * loads are awaited with AppStart.waitUntil on a visible condition. The helpers at the end share
 * the search-then-build step and the reading of the feed's first section.
 */
package com.star.android;

import static com.star.android.HomeFeedTest.idle;
import static com.star.android.HomeFeedTest.row;
import static com.star.android.HomeFeedTest.tap;
import static com.star.android.HomeFeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.star.android.activity.AuthorDetailActivity;
import com.star.android.activity.DetailActivity;
import com.star.android.activity.ExternalBrowser;
import com.star.android.activity.FullScreenViewActivity;
import com.star.android.activity.MainActivity;
import com.star.android.activity.NotificationDetailActivity;
import com.star.android.activity.SearchActivity;
import com.star.android.activity.VideoActivity;
import com.star.android.adapter.NewsAdapter;
import com.star.android.fragment.AuthorFragment;
import com.star.android.fragment.GalleryFragment;
import com.star.android.fragment.HomeFragment;
import com.star.android.fragment.SettingsFragment;
import com.star.android.slidingmenu.SlidingMenu;
import com.star.android.standin.ApiStandIn;
import com.star.android.standin.AppStart;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** News page, left menu, search and bottom tabs of the MainActivity the start chain opens. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Replaced before every test by launch(); all tests and helpers look up their views through
     * it.
     */
    private MainActivity main;

    @Before
    public void launch() {
        // Reset runs before launch, so the requests the activity makes on start see the reset
        // ApiStandIn state.
        ApiStandIn.reset();
        main = AppStart.launch();
    }

    @Test
    public void newsPageLoadsItsPathWithoutHeaderAndGoesBack() {
        RecyclerView feed = main.findViewById(R.id.recyclerviewNews);
        // The first feed row holds a view pager, and tapping the image of its single item gives
        // back the intent that would open the detail page.
        Intent open = tap(row(feed, 0).findViewById(R.id.viewpager).findViewById(R.id.single_item_image));
        assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric only records the started intent, so the detail activity is built from it by
        // hand.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, open).setup().get();
        WebView web = detail.findViewById(R.id.detail_web_view);
        // The page appends header=0 to the news path it was given, so item 1001 loads as baseUrl
        // plus haber/1001.html?header=0, and no dialog is shown.
        assertEquals(ApiStandIn.baseUrl() + "haber/1001.html?header=0", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertNull(ShadowDialog.getLatestDialog());
        detail.findViewById(R.id.bck_news_detail).performClick();
        assertTrue(detail.isFinishing());

        // Built with no intent, the page has no path, so it shows the dialog with this message and
        // never loads the web view.
        DetailActivity noPath = Robolectric.buildActivity(DetailActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Bilinmeyen bir hata oluştu.", text(dialog.findViewById(android.R.id.message)));
        assertNull(shadowOf((WebView) noPath.findViewById(R.id.detail_web_view)).getLastLoadedUrl());
    }

    @Test
    public void leftMenuOpensListsCategoriesAndShowsTheHeader() {
        // The sliding menu wraps the whole layout, so it is the first child of the content frame;
        // the menu icon toggles it open and closed.
        SlidingMenu menu = (SlidingMenu) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        View icon = main.findViewById(R.id.menu_icon);
        assertFalse(menu.isMenuShowing());
        icon.performClick();
        assertTrue(menu.isMenuShowing());
        icon.performClick();
        assertFalse(menu.isMenuShowing());

        RecyclerView list = main.findViewById(R.id.recyclerview_left);
        String[] titles = {"Gündem", "Spor", "Ekonomi", "Dünya", "Canlı Yayın"};
        // The count check pins the menu to exactly these five rows, in adapter order.
        assertEquals(titles.length, list.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], text(row(list, i), R.id.title_left));

        // City with temperature and the prayer name with its time are joined with a space,
        // matching how the two header lines read.
        assertEquals("İstanbul 18", shown(R.id.tv_city_name) + " " + shown(R.id.tv_city_degree));
        assertEquals("İmsak 05:21", shown(R.id.tv_time_prayer_name) + " " + shown(R.id.tv_time_prayer));
        // down and up are the only two tints a rate takes; for the four rates in order the
        // expected pattern is down, up, up, down.
        int down = main.getColor(R.color.colorPrimary), up = main.getColor(R.color.prayerColor);
        int[] rates = {R.id.dolar, R.id.euro, R.id.altin, R.id.bist};
        int[] arrows = {R.id.img1, R.id.img2, R.id.img3, R.id.img4};
        String[] kur = {"32,41", "35,12", "2.412,50", "9.104"};
        int[] colour = {down, up, up, down};
        // Waits for the fourth arrow's drawable; the loop then expects all four rates and all four
        // arrows already filled in.
        AppStart.waitUntil(() -> ((ImageView) main.findViewById(R.id.img4)).getDrawable() != null);
        for (int i = 0; i < 4; i++) {
            TextView rate = main.findViewById(rates[i]);
            assertEquals(kur[i], rate.getText().toString());
            // The rate string is the assertion message, so a failure names which rate had the
            // wrong colour.
            assertEquals(kur[i], colour[i], rate.getCurrentTextColor());
            assertTrue(((ImageView) main.findViewById(arrows[i])).getDrawable() != null);
        }
    }

    @Test
    public void leftMenuCategoriesSwitchTheFeedAndCloseTheMenu() {
        SlidingMenu menu = (SlidingMenu) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView list = main.findViewById(R.id.recyclerview_left);
        RecyclerView feed = main.findViewById(R.id.recyclerviewNews);
        RecyclerView bar = main.findViewById(R.id.recyclerviewBar);

        menu.toggle();
        // Clicking a category closes the menu at once, which is checked before waiting for the
        // feed to reload.
        row(list, 1).performClick();
        assertFalse(menu.isMenuShowing());
        // The feed reloads asynchronously; once it has, its first section carries the chosen
        // category's title.
        AppStart.waitUntil(() -> "Spor".equals(firstSection(feed)));
        // each bar row shows its own category, the chosen one in the selected style
        String[] titles = {"Gündem", "Spor", "Ekonomi"};
        for (int i = 0; i < titles.length; i++) {
            TextView title = row(bar, i).findViewById(R.id.title_left);
            assertEquals(titles[i], title.getText().toString());
            // Only index 1, the chosen row, is black; the other bar rows use fontcolor.
            assertEquals(titles[i], main.getColor(i == 1 ? R.color.black : R.color.fontcolor), title.getCurrentTextColor());
        }
        // This category's feed has two sections; the second holds a nested list whose first item
        // is checked.
        assertEquals(2, feed.getAdapter().getItemCount());
        RecyclerView sport = row(feed, 1).findViewById(R.id.recyclerview_list_adapters);
        assertEquals("Derbide kazanan çıkmadı", text(sport.getChildAt(0), R.id.title_item_list));

        // a colour with an empty path is still a numeric category
        menu.toggle();
        row(list, 2).performClick();
        AppStart.waitUntil(() -> "Ekonomi".equals(firstSection(feed)));
        // No activity is started here, unlike the last menu row below.
        assertNull(shadowOf(main).getNextStartedActivity());

        menu.toggle();
        // This row does not change the feed; it closes the menu and hands its link to
        // ExternalBrowser with type webview.
        row(list, 4).performClick();
        assertFalse(menu.isMenuShowing());
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(ExternalBrowser.class.getName(), web.getComponent().getClassName());
        assertEquals(ApiStandIn.baseUrl() + "web/canli-yayin.html", web.getStringExtra("externalLink"));
        assertEquals("webview", web.getStringExtra("externalType"));

        menu.toggle();
        row(list, 0).performClick();
        assertFalse(menu.isMenuShowing());
        // The first category's feed opens with a section titled differently from its menu row and
        // holds ten sections.
        AppStart.waitUntil(() -> "Manşet".equals(firstSection(feed)));
        assertEquals(10, feed.getAdapter().getItemCount());
        // A news row in a nested list passes its full URL as newsPath, with no header parameter;
        // the detail page adds that itself.
        Intent news = tap(row(feed, 1).findViewById(R.id.recyclerview_list_adapters).findViewById(R.id.linearAdlayout));
        assertEquals(ApiStandIn.baseUrl() + "haber/1002.html", news.getStringExtra("newsPath"));
    }

    @Test
    public void searchBarSearchesTheKeywordAndListsMatches() {
        View bar = main.findViewById(R.id.relativelayout_topmenu);
        EditText field = main.findViewById(R.id.search_text);
        // The search icon toggles the top bar: the first click shows it, the second hides it, the
        // third leaves it open for typing.
        main.findViewById(R.id.search_icon).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        main.findViewById(R.id.search_icon).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        main.findViewById(R.id.search_icon).performClick();

        field.onEditorAction(EditorInfo.IME_ACTION_NEXT); // no key event: not a search
        assertNull(shadowOf(main).getNextStartedActivity());
        // A search with empty text only shows a toast and starts nothing.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Aranacak metni giriniz.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        field.setText("derbi");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A non-empty search hides the bar and passes the keyword to SearchActivity under KEYWORD.
        assertEquals(View.GONE, bar.getVisibility());
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("derbi", search.getStringExtra("KEYWORD"));

        // The results list gets its adapter only when the response arrives, hence the wait on a
        // non-null adapter.
        SearchActivity results = Robolectric.buildActivity(SearchActivity.class, search).setup().visible().get();
        RecyclerView list = results.findViewById(R.id.recyclerview_search);
        AppStart.waitUntil(() -> list.getAdapter() != null);
        String[] titles = {"Derbide kazanan çıkmadı", "Derbiden kareler", "Derbinin golleri"};
        assertEquals(titles.length, list.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], text(row(list, i), R.id.title_item_list));

        results.findViewById(R.id.bck_search).performClick();
        assertTrue(results.isFinishing());

        // Cancel empties the field even though the earlier search has already hidden the bar.
        field.setText("yeni");
        main.findViewById(R.id.search_cancel).performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void searchResultsOpenTheScreenForTheirTypeAndNoMatchWarns() {
        // Keyed by target class with putIfAbsent, so only the first intent for each screen is kept
        // and later rows of the same type do not replace it.
        Map<String, Intent> opened = new HashMap<>();
        // A one-letter keyword returns results of several types, one of which is checked per
        // screen below.
        SearchActivity results = search("e");
        RecyclerView list = results.findViewById(R.id.recyclerview_search);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            row(list, i).performClick();
            Intent next = shadowOf(results).getNextStartedActivity();
            // Rows that start nothing are skipped here.
            if (next != null) opened.putIfAbsent(next.getComponent().getClassName(), next);
        }
        assertEquals("3001", opened.get(FullScreenViewActivity.class.getName()).getStringExtra("fotoItemId"));
        assertEquals(ApiStandIn.baseUrl() + "podcast.wav", opened.get(VideoActivity.class.getName()).getStringExtra("video"));
        assertEquals("7001", opened.get(AuthorDetailActivity.class.getName()).getStringExtra("columnId"));
        Intent news = opened.get(NotificationDetailActivity.class.getName());
        assertEquals("1001", news.getStringExtra("newsId"));
        assertEquals("search", news.getStringExtra("search"));
        // Exactly four distinct screens are reached; apart from them, clicking the rows is
        // expected to have shown this toast.
        assertEquals(4, opened.size());
        assertEquals("Sayfa Bulunamadı!", ShadowToast.getTextOfLatestToast());

        // With no matches, search() returns on its dialog condition instead of a list.
        search("zzzz");
        AppStart.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Aradığınız kelimeye uygun sonuç bulunamadı.", text(dialog.findViewById(android.R.id.message)));

        // Search.asp now answers with status 500; the finally block resets it even if an assertion
        // throws.
        ApiStandIn.failWith("Search.asp", 500);
        try {
            SearchActivity failed = search("derbi");
            // A hidden progress bar marks the failed request as handled, and the same dialog
            // message as a detail page without a path is then expected.
            AppStart.waitUntil(() -> failed.findViewById(R.id.progressSearch).getVisibility() == View.GONE);
            assertEquals("Bilinmeyen bir hata oluştu.", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
        } finally {
            ApiStandIn.reset();
        }
    }

    @Test
    public void tabsPutTheirFragmentAndMarkThemselvesSelected() {
        // Tabs are clicked in this order, so home comes last; fragments[t] is what tab t puts into
        // main_framelayout.
        int[] tabs = {R.id.relative_author, R.id.relative_gallery, R.id.relative_settings, R.id.relative_home};
        Class<?>[] fragments = {AuthorFragment.class, GalleryFragment.class, SettingsFragment.class, HomeFragment.class};
        // The indicator arrays follow a different order, with the news tab at index 0, followed by
        // author, gallery and settings.
        int[] icons = {R.id.image_news, R.id.image_author, R.id.image_gallery, R.id.image_settings};
        int[] texts = {R.id.text_news, R.id.text_author, R.id.text_gallery, R.id.text_settings};
        int[] plain = {R.drawable.main, R.drawable.writer, R.drawable.gallery, R.drawable.settings};
        int[] black = {R.drawable.mainblack, R.drawable.writerblack, R.drawable.galleryblack, R.drawable.settingsblack};
        for (int t = 0; t < tabs.length; t++) {
            main.findViewById(tabs[t]).performClick();
            // idle() runs pending work, so the replaced fragment is in place before the frame is
            // read.
            idle();
            Fragment shown = main.getFragmentManager().findFragmentById(R.id.main_framelayout);
            assertEquals(fragments[t], shown.getClass());
            // Tab t in click order is indicator (t + 1) % 4: author (t = 0) is icon 1, and home (t
            // = 3) wraps to icon 0.
            int selected = (t + 1) % 4;
            for (int i = 0; i < 4; i++) {
                ImageView icon = main.findViewById(icons[i]);
                // Only the selected tab uses its black drawable and #000000 text; the rest use the
                // plain drawable and #555555.
                assertEquals(i == selected ? black[i] : plain[i], shadowOf(icon.getBackground()).getCreatedFromResId());
                assertEquals(Color.parseColor(i == selected ? "#000000" : "#555555"), ((TextView) main.findViewById(texts[i])).getCurrentTextColor());
            }
        }

        // Back is consumed: the activity starts a HOME-category main intent and does not finish
        // itself.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    /**
     * Types the keyword, submits it and builds SearchActivity from the intent just started. The
     * wait ends on either a set adapter or a dialog, so the helper also serves the no-match and
     * failure cases.
     */
    private SearchActivity search(String keyword) {
        EditText field = main.findViewById(R.id.search_text);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchActivity results = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = results.findViewById(R.id.recyclerview_search);
        AppStart.waitUntil(() -> list.getAdapter() != null || ShadowDialog.getLatestDialog() != null);
        return results;
    }

    /**
     * Title of the feed's first section, or null while the adapter is empty, so waitUntil can poll
     * it through a reload.
     */
    private static String firstSection(RecyclerView feed) {
        NewsAdapter sections = (NewsAdapter) feed.getAdapter();
        return sections.getItemCount() == 0 ? null : sections.getItem(0).getTitle();
    }

    /**
     * Reads a main-activity TextView as a string, for joining the header fields.
     */
    private String shown(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}

/*
 * Robolectric tests for the detail screens: NotificationDetailActivity (opened by URL or by news
 * id), RelatedNewsActivity with RelatedPhotoActivity, NewDetailActivity, ExternalBrowser and
 * VideoActivity. Each test builds a screen from an Intent carrying the extras that screen reads,
 * waits for its asynchronous loads, then checks views, loaded URLs and the Intents the screen
 * starts. ApiStandIn is started before every test, and a test that sets a failure status resets it
 * in finally. Helpers from GalleryTest find views, read the next started screen and check dialogs,
 * while shared() reads the text handed to a share chooser.
 */
package com.star.android;

import static com.star.android.GalleryTest.addShareTarget;
import static com.star.android.GalleryTest.assertDialog;
import static com.star.android.GalleryTest.started;
import static com.star.android.GalleryTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.star.android.activity.ExternalBrowser;
import com.star.android.activity.FullScreenViewActivity;
import com.star.android.activity.MainActivity;
import com.star.android.activity.NewDetailActivity;
import com.star.android.activity.NewSplashActivity;
import com.star.android.activity.NotificationDetailActivity;
import com.star.android.activity.RelatedNewsActivity;
import com.star.android.activity.RelatedPhotoActivity;
import com.star.android.activity.VideoActivity;
import com.star.android.api.Request;
import com.star.android.model.HomeModels;
import com.star.android.standin.ApiStandIn;
import com.star.android.standin.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    /**
     * Read once per test instance; every expected URL below is built from it, so the assertions
     * follow whatever address ApiStandIn reports.
     */
    private final String base = ApiStandIn.baseUrl();

    /**
     * Runs before every test, so the requests each screen makes during setup() have ApiStandIn to
     * answer them.
     */
    @Before
    public void serve() {
        ApiStandIn.start();
    }

    /**
     * The "url-with-utm-android" extra makes the screen load that exact address, query included,
     * and the share button hands on the same string.
     */
    @Test
    public void newsByUrlLoadsThatPageAndSharesIt() {
        String url = base + "haber/1001.html?utm_source=android";
        // setup() takes the activity through create, start and resume, so the WebView has already
        // been given its URL when the assertion runs.
        Activity news = Robolectric.buildActivity(NotificationDetailActivity.class,
                new Intent().putExtra("url-with-utm-android", url)).setup().get();
        WebView page = news.findViewById(R.id.ntfDetailWebView);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        // Registers an ACTION_SEND text/plain target so the share click produces a chooser;
        // shared() then requires ACTION_CHOOSER and returns the wrapped intent's EXTRA_TEXT.
        addShareTarget(news, "text/plain");
        news.findViewById(R.id.share_notifi_detail).performClick();
        assertEquals(url, shared(news));
    }

    @Test
    public void newsByIdShowsTheNewsAndOpensItsGalleryAndVideo() {
        // With only "newsId" the screen fetches the news itself, so the title stays empty until
        // the answer arrives; the wait below is on its length for that reason.
        Activity news = Robolectric.buildActivity(NotificationDetailActivity.class,
                new Intent().putExtra("newsId", "1001")).setup().get();
        AppStart.waitUntil(() -> text(news, R.id.detail_title).length() > 0);
        assertEquals("Derbide kazanan çıkmadı", text(news, R.id.detail_title));
        assertEquals("İstanbul'daki derbi 1-1 sona erdi.", text(news, R.id.detail_news));
        assertEquals("2024-03-10 21:45", text(news, R.id.detail_time));
        WebView body = news.findViewById(R.id.webview_detail);
        assertEquals(View.VISIBLE, body.getVisibility());
        // The body is handed over with loadDataWithBaseURL rather than as a URL, so the check
        // looks inside the loaded data for the paragraph.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<p>Derbide iki takım da birer gol attı.</p>"));
        // The image arrives after the text, so the wait is on its drawable; only then is the
        // progress view expected to be GONE.
        AppStart.waitUntil(() -> ((ImageView) news.findViewById(R.id.detail_image)).getDrawable() != null);
        assertEquals(View.GONE, news.findViewById(R.id.progress_detail).getVisibility());

        assertEquals("Derbiden kareler", text(news, R.id.news_short_text));
        // started() takes the next recorded start, so each click has to be checked before the next
        // one; the gallery link passes the gallery id as "fotoItemId".
        news.findViewById(R.id.rl_related).performClick();
        assertEquals("3001", started(news, FullScreenViewActivity.class).getStringExtra("fotoItemId"));
        assertEquals("Derbinin golleri", text(news, R.id.news_short_text_video));
        news.findViewById(R.id.rl_video).performClick();
        // The video link passes the full media address under "video", not an id.
        assertEquals(base + "podcast.wav", started(news, VideoActivity.class).getStringExtra("video"));
    }

    /**
     * The same news (1002, with no gallery and no video) is opened twice: with the "search" extra,
     * back only finishes the screen; without it, back shows the progress view and then starts
     * MainActivity.
     */
    @Test
    public void newsByIdBackReturnsFromSearchOrRerunsTheStart() {
        Activity fromSearch = Robolectric.buildActivity(NotificationDetailActivity.class,
                new Intent().putExtra("newsId", "1002").putExtra("search", "search")).setup().get();
        AppStart.waitUntil(() -> text(fromSearch, R.id.detail_title).length() > 0);
        // A news without gallery or video shows neither link.
        assertEquals(View.GONE, fromSearch.findViewById(R.id.rl_related).getVisibility());
        // Both links are hidden for this item, so a maintainer must keep the GONE state for news
        // that lack them.
        assertEquals(View.GONE, fromSearch.findViewById(R.id.rl_video).getVisibility());
        fromSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(fromSearch.isFinishing());

        Activity fromPush = Robolectric.buildActivity(NotificationDetailActivity.class,
                new Intent().putExtra("newsId", "1002")).setup().get();
        AppStart.waitUntil(() -> text(fromPush, R.id.detail_title).length() > 0);
        fromPush.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, fromPush.findViewById(R.id.progress_detail).getVisibility());
        // The start of MainActivity is recorded some time after back is pressed, so waitFor is
        // used to wait until the next started activity is non-null.
        Intent next = AppStart.waitFor(() -> shadowOf(fromPush).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newsByIdWithAnErrorStatusShowsTheErrorDialog() {
        // Makes newsdetail3.asp answer 500; the finally block calls reset so the status does not
        // stay in force for later tests even when an assertion fails.
        ApiStandIn.failWith("newsdetail3.asp", 500);
        try {
            Activity news = Robolectric.buildActivity(NotificationDetailActivity.class,
                    new Intent().putExtra("newsId", "1001")).setup().get();
            // The error path has to show the dialog and also hide the progress view; a handler
            // that did only one of the two fails here.
            assertTrue(AppStart.waitFor(ShadowDialog::getLatestDialog).isShowing());
            assertEquals(View.GONE, news.findViewById(R.id.progress_detail).getVisibility());
        } finally {
            ApiStandIn.reset();
        }
    }

    /**
     * RelatedNewsActivity takes the id under "itemId" and shows the same news text as the id path,
     * plus a gallery cover when the news has one.
     */
    @Test
    public void relatedNewsShowsTheNewsItsGalleryCoverAndSharesItsPath() {
        Activity news = Robolectric.buildActivity(RelatedNewsActivity.class,
                new Intent().putExtra("itemId", "1001")).setup().get();
        AppStart.waitUntil(() -> text(news, R.id.detail_title).length() > 0);
        assertEquals("İstanbul'daki derbi 1-1 sona erdi.", text(news, R.id.detail_news));
        assertTrue(shadowOf((WebView) news.findViewById(R.id.webview_detail)).getLastLoadDataWithBaseURL().data
                .contains("Taraftarlar maçı sonuna kadar izledi."));
        assertEquals(View.VISIBLE, news.findViewById(R.id.relative_news_gallery).getVisibility());

        news.findViewById(R.id.image_gallery).performClick();
        // Robolectric records the start but does not run the new screen, so the recorded Intent is
        // reused below to build RelatedPhotoActivity by hand.
        Intent cover = started(news, RelatedPhotoActivity.class);
        // The cover click passes the image address under "url", while the caption shown on the
        // photo screen is the gallery title.
        assertEquals(base + "img/gallery.png", cover.getStringExtra("url"));
        Activity photo = Robolectric.buildActivity(RelatedPhotoActivity.class, cover).setup().get();
        assertEquals("Derbiden kareler", text(photo, R.id.textview_spot));
        photo.findViewById(R.id.image_close).performClick();
        assertTrue(photo.isFinishing());

        addShareTarget(news, "text/plain");
        news.findViewById(R.id.shared_related_news).performClick();
        // Here the shared text is the plain news path with no query, unlike the URL passed in the
        // first test.
        assertEquals(base + "haber/1001.html", shared(news));
        assertNull(shadowOf(news).getNextStartedActivity()); // one chooser, for the text alone
    }

    /**
     * A RelatedNewsActivity given a null "itemId" finishes at once; a NewDetailActivity given
     * items of which none is NEWS shows the warning dialog and never sets a pager adapter.
     */
    @Test
    public void screensMissingTheirItemCloseOrWarn() {
        Activity related = Robolectric.buildActivity(RelatedNewsActivity.class,
                new Intent().putExtra("itemId", (String) null)).setup().get();
        assertTrue(related.isFinishing());

        // homeItems() returns a copy, so removeIf changes only this test's list and leaves
        // Request.homeModelsList as it was.
        ArrayList<HomeModels.Itemlist> items = homeItems();
        items.removeIf(item -> item.getItemType().equals("NEWS"));
        Activity detail = newDetail(items, base + "podcast.wav");
        assertDialog(R.string.dialog_warning);
        assertNull(((ViewPager) detail.findViewById(R.id.pager_detail)).getAdapter());
    }

    /**
     * Only NEWS items become pages. With the first home section that gives 2 pages, and id "1005"
     * is the second of them, so the pager opens at index 1.
     */
    @Test
    public void newDetailPagesOnlyTheNewsItemsAndOpensAtTheId() {
        ArrayList<HomeModels.Itemlist> items = homeItems();
        Activity detail = newDetail(items, "1005");
        ViewPager pager = detail.findViewById(R.id.pager_detail);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Each page loads its news path with "?header=0" added, for example base +
        // "haber/1005.html?header=0".
        String url = base + "haber/1005.html?header=0";
        // ViewPager keeps neighbouring pages attached, so every WebView under the pager is
        // searched rather than assuming which child holds page 1.
        AppStart.waitUntil(() -> {
            for (View v : views(pager, R.id.detailActivityWebView)) {
                if (url.equals(shadowOf((WebView) v).getLastLoadedUrl())) return true;
            }
            return false;
        });
        // Opening on a valid id must show no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * With externalType "webview" the link is loaded in the screen's WebView, with JavaScript and
     * DOM storage on; the arrow buttons call goBack and goForward.
     */
    @Test
    public void externalBrowserShowsTheLinkAndGoesBackToTheApp() {
        String link = base + "web/ozel-dosya.html";
        Bundle extras = new Bundle();
        extras.putString("externalType", "webview");
        extras.putString("externalLink", link);
        Activity browser = Robolectric.buildActivity(ExternalBrowser.class, new Intent().putExtras(extras)).setup().get();
        WebView web = browser.findViewById(R.id.web_externalBrowser);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        shadowOf(web).pushEntryToHistory(link); // the page, then a link followed in it
        shadowOf(web).pushEntryToHistory(base + "web/canli-yayin.html");
        browser.findViewById(R.id.img_previousPage).performClick();
        browser.findViewById(R.id.img_nextPage).performClick();
        // Only the calls are counted, one each, so this checks the button wiring and not how the
        // shadow navigates.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(1, shadowOf(web).getGoForwardInvocations());

        // Other tests leave a MainActivity running in this JVM; here it is not.
        ReflectionHelpers.setStaticField(MainActivity.class, "active", false);
        // With "active" false the back-to-app button starts NewSplashActivity with
        // FLAG_ACTIVITY_CLEAR_TASK and finishes the browser.
        browser.findViewById(R.id.tv_backToApp).performClick();
        Intent relaunch = started(browser, NewSplashActivity.class);
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(browser.isFinishing());
    }

    /**
     * With externalType "video" the path is set on the VideoView, but playback starts only inside
     * the prepared callback, which also hides the loading view.
     */
    @Test
    public void externalBrowserPlaysVideoWhenPreparedFallsBackWithoutExtrasAndReturnsToARunningApp() {
        Bundle extras = new Bundle();
        extras.putString("externalType", "video");
        extras.putString("externalLink", base + "podcast.wav");
        Activity player = Robolectric.buildActivity(ExternalBrowser.class, new Intent().putExtras(extras)).setup().get();
        VideoView video = player.findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(base + "podcast.wav", shadow.getVideoPath());
        assertNotEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // The shadow never prepares media on its own, so the registered listener is called
        // directly; the null player is enough for it.
        shadow.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertEquals(View.GONE, player.findViewById(R.id.vv_externalLoading).getVisibility());

        // Built with no extras, the screen falls back to loading a fixed default address in its
        // WebView.
        Activity fallback = Robolectric.buildActivity(ExternalBrowser.class).setup().get();
        WebView web = fallback.findViewById(R.id.web_externalBrowser);
        assertEquals("https://www.news-portal.example/", shadowOf(web).getLastLoadedUrl());

        // AppStart.launch leaves a MainActivity running, so back-to-app is expected only to
        // finish; clearing the recorded starts first means the null check sees only what the click
        // started.
        AppStart.launch();
        shadowOf(fallback).clearNextStartedActivities();
        fallback.findViewById(R.id.tv_backToApp).performClick();
        assertNull(shadowOf(fallback).getNextStartedActivity());
        assertTrue(fallback.isFinishing());
    }

    /**
     * VideoActivity sets the "video" address as a URI, starts playback at once and attaches a
     * MediaController, read here through VideoView's private mMediaController field.
     */
    @Test
    public void videoActivityPlaysItsVideoOrSaysItIsOffline() {
        String url = base + "podcast.wav";
        Activity player = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("video", url)).setup().get();
        VideoView video = player.findViewById(R.id.videoView);
        assertEquals(url, shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertNotNull(ReflectionHelpers.getField(video, "mMediaController"));
        player.findViewById(R.id.back_video).performClick();
        assertTrue(player.isFinishing());

        // The current network info is saved and later put back, because the offline case is
        // produced by setting the active network to null.
        ConnectivityManager cm = (ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity offline = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("video", url)).setup().get();
        // Offline, the screen shows the no-connection dialog and never sets a video URI.
        assertDialog(R.string.dialog_no_connection_title);
        assertNull(shadowOf((VideoView) offline.findViewById(R.id.videoView)).getVideoURIString());
        shadowOf(cm).setActiveNetworkInfo(online);
    }

    /** The home items of the first home section, as the start chain leaves them. */
    private static ArrayList<HomeModels.Itemlist> homeItems() {
        // launch runs the whole start chain, which fills Request.homeModelsList; the list is
        // copied so callers can change it freely.
        AppStart.launch();
        return new ArrayList<>(Request.homeModelsList.get(0).getItemlists());
    }

    /**
     * Packs the items as a Serializable ArrayList under "objects" inside a Bundle, which goes in
     * the "extra" extra, with the id to open at under "id".
     */
    private static Activity newDetail(ArrayList<HomeModels.Itemlist> items, String id) {
        Bundle extra = new Bundle();
        extra.putSerializable("objects", items);
        return Robolectric.buildActivity(NewDetailActivity.class,
                new Intent().putExtra("extra", extra).putExtra("id", id)).setup().get();
    }

    /** The text of the share chooser the activity started last. */
    private static String shared(Activity activity) {
        // Takes the next recorded start, so it must be called right after the share click and
        // before any other start is read.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and the shared text is
        // that inner intent's EXTRA_TEXT.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

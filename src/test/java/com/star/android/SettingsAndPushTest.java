/*
 * Drives MainActivity's settings tab and the two push paths under Robolectric. The settings tests
 * click switches, font rows and link rows. They read back the "true"/"false" strings stored in
 * preferences, OneSignal's subscription flag and tag map, and the intents the app starts. The push
 * tests hand a RemoteMessage straight to NotificationService, or a JSON payload to
 * OneSignal.openNotification. They then inspect the posted Notification or the next activity
 * started on the application.
 */
package com.star.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.onesignal.OneSignal;
import com.star.android.activity.AuthorDetailActivity;
import com.star.android.activity.ExternalBrowser;
import com.star.android.activity.MainActivity;
import com.star.android.activity.NewSplashActivity;
import com.star.android.activity.NotificationDetailActivity;
import com.star.android.notification.NotificationService;
import com.star.android.standin.AppStart;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndPushTest {

    /**
     * The seven topic switches, every one except the master sw_bildirimler; they are checked as a
     * group when the master switch or the stored "tümü" key turns them all off.
     */
    private static final int[] TOPICS = {R.id.sw_sondakika, R.id.sw_spor, R.id.sw_siyaset, R.id.sw_tekneloji,
            R.id.sw_ekonomi, R.id.sw_dünya, R.id.sw_yasam};

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The test takes the appearance of txt_version as the sign that the settings view is built, so
     * callers can look up its switches at once.
     */
    private MainActivity openSettings() {
        MainActivity main = AppStart.launch();
        main.findViewById(R.id.relative_settings).performClick();
        AppStart.waitUntil(() -> main.findViewById(R.id.txt_version) != null);
        return main;
    }

    private static boolean checked(MainActivity main, int id) {
        return ((Switch) main.findViewById(id)).isChecked();
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void settingsTabShowsVersionAndAppliesSwitchesToOneSignal() {
        // Called first so the subscription and tag checks below reflect only this test's calls.
        OneSignal.reset();
        MainActivity main = openSettings();
        assertEquals("Versiyon  1.8.0", ((TextView) main.findViewById(R.id.txt_version)).getText().toString());
        // With nothing stored, the master switch and every topic start checked.
        assertTrue(checked(main, R.id.sw_bildirimler));
        for (int id : TOPICS) assertTrue(checked(main, id));

        // Turning one topic off stores "false" under its key but keeps the device subscribed, and
        // the tags become the six other topics. Keys and tags use plain spellings such as
        // "teknoloji" and "dunya", not the switch ids sw_tekneloji and sw_dünya.
        main.findViewById(R.id.sw_spor).performClick();
        assertEquals("false", prefs("bildirimler").getString("spor", null));
        assertEquals(Boolean.TRUE, OneSignal.isSubscribed());
        assertEquals(Set.of("sondakika", "siyaset", "teknoloji", "ekonomi", "dunya", "yasam"), OneSignal.getTags().keySet());

        // The master switch off unchecks every topic, writes "false" for "tümü" and for topics
        // such as "yasam", unsubscribes and empties the tags.
        main.findViewById(R.id.sw_bildirimler).performClick();
        for (int id : TOPICS) assertFalse(checked(main, id));
        assertEquals("false", prefs("bildirimler").getString("tümü", null));
        assertEquals("false", prefs("bildirimler").getString("yasam", null));
        assertEquals(Boolean.FALSE, OneSignal.isSubscribed());
        assertTrue(OneSignal.getTags().isEmpty());

        // Turning one topic on while all are off checks the master switch again and stores "true"
        // for both. The tags hold only dunya, since the other topics stay off.
        main.findViewById(R.id.sw_dünya).performClick();
        assertTrue(checked(main, R.id.sw_bildirimler));
        assertEquals("true", prefs("bildirimler").getString("dunya", null));
        assertEquals("true", prefs("bildirimler").getString("tümü", null));
        assertEquals(Boolean.TRUE, OneSignal.isSubscribed());
        assertEquals(Map.of("dunya", "dunya"), OneSignal.getTags());
    }

    @Test
    public void settingsStartFromStoredChoicesAndFontRowsStoreTheirSize() {
        // commit() writes synchronously, so the values are stored before the tab reads them;
        // topics with no stored key still start checked.
        prefs("bildirimler").edit().putString("spor", "false").commit();
        prefs("font").edit().putString("fontSize", "16").commit();
        MainActivity main = openSettings();
        assertTrue(checked(main, R.id.sw_bildirimler));
        assertFalse(checked(main, R.id.sw_spor));
        assertTrue(checked(main, R.id.sw_sondakika) && checked(main, R.id.sw_yasam));
        // The chosen font row is drawn black and the others in the fontcolor grey; with "16"
        // stored, txt_onaltı is the black one.
        int black = main.getColor(R.color.black);
        int grey = main.getColor(R.color.fontcolor);
        TextView f16 = main.findViewById(R.id.txt_onaltı);
        TextView f18 = main.findViewById(R.id.txt_onsekiz);
        TextView f22 = main.findViewById(R.id.txt_yirmiiki);
        assertEquals(black, f16.getCurrentTextColor());
        assertEquals(grey, f22.getCurrentTextColor());

        f22.performClick();
        assertEquals("22", prefs("font").getString("fontSize", null));
        assertEquals(black, f22.getCurrentTextColor());
        assertEquals(grey, f16.getCurrentTextColor());
        assertEquals(grey, f18.getCurrentTextColor());

        // All notifications stored off turns every topic off, whatever the topic keys hold.
        prefs("bildirimler").edit().putString("tümü", "false").putString("spor", "true").commit();
        // A second click on the tab builds the view again from the preferences, and idling the
        // main looper runs its posted work before the switches are read.
        main.findViewById(R.id.relative_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(checked(main, R.id.sw_bildirimler));
        for (int id : TOPICS) assertFalse(checked(main, id));
        assertEquals("22", prefs("font").getString("fontSize", null));
        assertEquals(black, ((TextView) main.findViewById(R.id.txt_yirmiiki)).getCurrentTextColor());
    }

    @Test
    public void socialRateAndShareRowsStartTheirIntents() {
        MainActivity main = openSettings();
        // Drains the activities started during launch, so each getNextStartedActivity below
        // returns the one started by the click just made.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        // rows[i] must open urls[i]: the four social rows and the rate row rl_oyla each start
        // ACTION_VIEW on a fixed address.
        int[] rows = {R.id.rl_twitter, R.id.rl_facebook, R.id.rl_instagram, R.id.rl_googlepls, R.id.rl_oyla};
        String[] urls = {"https://twitter.com/examplenews", "https://www.facebook.com/examplenews/",
                "https://www.instagram.com/_u/examplenews/", "https://plus.google.com/+examplenewspaper",
                "https://play.google.com/store/apps/details?id=com.example.newsapp"};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(urls[i], started.getDataString());
        }
        // The share text begins with the rate row's store address and two spaces, and only that
        // start is compared.
        main.findViewById(R.id.rl_paylas).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id=com.example.newsapp  "));
    }

    @Test
    public void pushMessageWithDataPostsNotificationThatOpensTheUrl() throws Exception {
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        String url = "http://127.0.0.1/haber/1001.html";
        // The data entry under "url-with-utm-android" is what makes the service post; the
        // notification part supplies the title and text.
        service.onMessageReceived(new RemoteMessage.Builder().addData("url-with-utm-android", url)
                .setNotification("Başlık", "Metin").build());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("test", n.getChannelId());
        assertEquals("Başlık", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Metin", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.default_ntf_small_icon, n.getSmallIcon().getResId());

        // The content intent's activity is recorded on the application, not on an activity, and
        // carries the url back under the same key.
        n.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(url, tap.getStringExtra("url-with-utm-android"));
    }

    @Test
    public void pushMessageWithoutDataPostsNothing() {
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder().setNotification("Başlık", "Metin").build());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    /**
     * openNotification must report true; the activity started from the payload is then the next
     * one recorded on the application.
     */
    private Intent open(JSONObject data) {
        assertTrue(OneSignal.openNotification(data));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedNotificationRoutesNewsAuthorExternalAndOtherData() throws Exception {
        // A non-empty newsId opens NotificationDetailActivity with FLAG_ACTIVITY_NEW_TASK, which a
        // start from a non-activity context needs.
        Intent news = open(new JSONObject().put("newsId", "1001"));
        assertEquals(NotificationDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("1001", news.getStringExtra("newsId"));
        assertTrue((news.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // An empty newsId counts as absent, so routing moves on to authorId, which arrives as
        // "columnId" with "author" as marker.
        Intent author = open(new JSONObject().put("newsId", "").put("authorId", "7001"));
        assertEquals(AuthorDetailActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("7001", author.getStringExtra("columnId"));
        assertEquals("author", author.getStringExtra("author"));

        Intent external = open(new JSONObject().put("external", "http://127.0.0.1/web/canli-yayin.html"));
        assertEquals(ExternalBrowser.class.getName(), external.getComponent().getClassName());
        assertEquals("http://127.0.0.1/web/canli-yayin.html", external.getStringExtra("externalLink"));
        assertEquals("webview", external.getStringExtra("externalType"));

        // Any other payload, null included, opens NewSplashActivity; the final assertNull shows
        // that each open started exactly one activity.
        assertEquals(NewSplashActivity.class.getName(), open(new JSONObject().put("type", "x")).getComponent().getClassName());
        assertEquals(NewSplashActivity.class.getName(), open(null).getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

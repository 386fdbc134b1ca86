/*
 * Checks what the app does at start-up through the Firebase test hooks, the Robolectric log and
 * ApiStandIn's record of posted tokens. It covers collection flags, the topic subscription, the
 * device token, the in-app review request and the analytics screen names. The Firebase objects are
 * static singletons shared by all tests, so failures and analytics records are cleared after each
 * one. App.onCreate runs again before each test body, so a flag read at the start of a test comes
 * from that test's own start-up.
 */
package com.star.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.star.android.activity.AuthorDetailActivity;
import com.star.android.activity.DetailActivity;
import com.star.android.activity.MainActivity;
import com.star.android.activity.NewDetailActivity;
import com.star.android.activity.NotificationDetailActivity;
import com.star.android.fragment.HomeFragment;
import com.star.android.standin.ApiStandIn;
import com.star.android.standin.AppStart;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartupCallsTest {

    /**
     * Up before App.onCreate of the first test, which posts the device token. Robolectric makes each
     * test's App before @Before runs, so the analytics flag is cleared here and after every test: what
     * a test reads is what its own App.onCreate set.
     */
    @BeforeClass
    public static void server() {
        ApiStandIn.start();
        FirebaseAnalytics.reset();
    }

    @After
    public void succeedAgain() {
        // Undoes the failures set in failingStartUpCallsOnlyLog so that the next test's start-up
        // succeeds.
        FirebaseMessaging.getInstance().setFailure(null);
        FirebaseInstanceId.getInstance().setFailure(null);
        FirebaseAnalytics.reset();
    }

    @Test
    public void mainActivityStartUpCallsReachTheirPackages() {
        // All three flags were set by this test's App.onCreate, before any activity starts.
        assertEquals(Boolean.TRUE, FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
        assertEquals(Boolean.TRUE, FirebaseAnalytics.isAnalyticsCollectionEnabled());
        assertTrue(FirebaseMessaging.getInstance().isAutoInitEnabled());
        // Dropping the topics and logs that App.onCreate left leaves the checks below to the
        // launch alone.
        FirebaseMessaging.getInstance().reset();
        ShadowLog.clear();

        AppStart.launch();
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("starall-app"));
        String token = FirebaseInstanceId.getInstance().getToken();
        // The logged token is the process-wide one that FirebaseInstanceId holds.
        assertEquals(token, ShadowLog.getLogsForTag("newToken").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(l -> l.msg.endsWith("requestInAppReview (com.star.android)")));
    }

    @Test
    public void failingStartUpCallsOnlyLog() {
        // A device without the Play Store: the review service can't be bound, so the request fails.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        // The token and topic calls now return failed tasks, yet the launch still reaches
        // HomeFragment and logs neither a token nor a topic.
        FirebaseMessaging.getInstance().setFailure(new IllegalStateException("no service"));
        FirebaseInstanceId.getInstance().setFailure(new IllegalStateException("no service"));
        ShadowLog.clear();
        MainActivity main = AppStart.launch();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.main_framelayout) instanceof HomeFragment);
        assertTrue(ShadowLog.getLogsForTag("newToken").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("TOPIC").isEmpty());
        // The review failure reaches the log only after the launch, so the test waits for it.
        AppStart.waitUntil(() -> !ShadowLog.getLogsForTag("degerlendirmeError").isEmpty());
    }

    @Test
    public void deviceTokenFetchedAtStartArrivesAtTheTokenApi() {
        // The task is already complete, so getResult returns at once. The token is the same for
        // the whole process, so a post from any test's start-up matches it.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        JsonObject posted = AppStart.waitFor(() -> ApiStandIn.postedTokens().stream()
                .filter(t -> token.equals(t.get("token").getAsString())).findFirst().orElse(null));
        // The post carries the app's version name and the platform SDK level.
        assertEquals("1.8.0", posted.get("appVersion").getAsString());
        assertEquals(Build.VERSION.SDK_INT, posted.get("deviceVersion").getAsInt());
    }

    @Test
    public void everyScreenLogsItsViewUnderItsName() {
        // Clears the names recorded before this launch.
        FirebaseAnalytics.reset();
        MainActivity main = AppStart.launch();
        RecyclerView left = main.findViewById(R.id.recyclerview_left);
        // The second row of the left list opens the "Spor" category screen.
        left.getChildAt(1).findViewById(R.id.relative_sources).performClick();
        AppStart.waitUntil(() -> FirebaseAnalytics.getLoggedScreenNames().contains("Spor"));
        int[] tabs = {R.id.relative_author, R.id.relative_gallery, R.id.relative_settings};
        // Idling after each tab click lets that screen show and log before the next tab.
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppStart.waitUntil(() -> FirebaseAnalytics.getLoggedScreenNames().contains("FotoGaleri"));
        // The video gallery entry exists only while the gallery tab is showing, so the tab is
        // clicked again and the entry waited for.
        main.findViewById(R.id.relative_gallery).performClick();
        AppStart.waitUntil(() -> main.findViewById(R.id.txt_video_galery) != null);
        main.findViewById(R.id.txt_video_galery).performClick();

        // Each detail screen is built directly with the extra it reads: a news path on the local
        // server, an empty bundle, a news id and a columnist id.
        Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("newsPath", ApiStandIn.baseUrl() + "haber/1001.html")).setup();
        Robolectric.buildActivity(NewDetailActivity.class, new Intent().putExtra("extra", new Bundle())).setup();
        Robolectric.buildActivity(NotificationDetailActivity.class, new Intent().putExtra("newsId", "1001")).setup();
        Robolectric.buildActivity(AuthorDetailActivity.class, new Intent().putExtra("columnId", "7001")).setup();

        // containsAll ignores order and extra names, and waiting allows for screens that log after
        // a load.
        List<String> expected = List.of("Anasayfa", "Yazarlar", "FotoGaleri", "Ayarlar", "VideoGaleri", "HaberDetay",
                "BildirimHaberDetay", "YazarDetay");
        AppStart.waitUntil(() -> FirebaseAnalytics.getLoggedScreenNames().containsAll(expected));
    }
}

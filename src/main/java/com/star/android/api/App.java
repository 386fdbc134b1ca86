/*
 * Sets up app-wide services when the process starts: it turns on crash reporting, analytics and
 * push auto-init, registers OneSignal with a handler for opened notifications, and then fetches
 * the Firebase messaging token. A non-empty token is wrapped by Utility into an FcmSendTokenModel
 * and posted through the Retrofit notification API created in the constructor, and the reply is
 * only logged. When a notification is opened, its additional data decides which screen starts: a
 * news detail, an author page, an in-app browser or the splash screen.
 */
package com.star.android.api;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.star.android.activity.AuthorDetailActivity;
import com.star.android.activity.ExternalBrowser;
import com.star.android.activity.NewSplashActivity;
import com.star.android.activity.NotificationDetailActivity;
import com.star.android.model.FcmSendTokenModel;
import com.star.android.util.Utility;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class App extends MultiDexApplication {

    private static String TAG = "BaseApp";

    /**
     * Created in the constructor, so it exists before onCreate and before any token callback
     * reaches sendTokenInfo.
     */
    private RetroNtfApi retroNtfApi;

    public App() {
        retroNtfApi = RetroNtfService.getService();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        try {

            PackageInfo info = getPackageManager().getPackageInfo("com.star.android", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored){

        }

        // Registers the opened-notification handler. With inFocusDisplaying set to Notification,
        // messages that arrive while the app is in front still show as system notifications, and
        // the device is unsubscribed when notifications are turned off.
        OneSignal.startInit(this).setNotificationOpenedHandler(new MyNotificationOpenedHandler(this))
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        getFirebaseToken();
    }

    private void getFirebaseToken() {
        // The token arrives asynchronously; a failed task is logged and ends the flow, and a null
        // or empty token is not sent.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener((Task<String> task) -> {
                    if (!task.isSuccessful()) {
                        Log.e("Baseapp", "Fetching FCM registration token failed", task.getException());
                        return;
                    }
                    String token = task.getResult();
                    Log.e("BaseApp", ": "+token);
                    if ((token != null) && !token.isEmpty()) {
                        sendTokenInfo(token);
                    }

                });
    }

    private void sendTokenInfo(String token) {
        FcmSendTokenModel pushModel = Utility.getFcmPushModel(token,getApplicationContext());
        // enqueue runs the call in the background; both outcomes only write to the log, so a
        // failed upload is not retried here.
        retroNtfApi.sendTokenInfo(pushModel).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            if (response.body()!=null){
                Log.e(TAG, "onResponse: "+response.body());
            }else{
                Log.e(TAG, "onResponse: null body" );
            }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e(TAG, "onFailure: " );
            }
        });
    }

    /**
     * Keeps the Application it is given and uses it as the context for every activity it starts.
     */
    public class MyNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        private Application application;
        public MyNotificationOpenedHandler(Application application) {
            this.application = application;
        }
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            // Get custom datas from notification
            JSONObject data = result.notification.payload.additionalData;
            if (data != null) {

                 // optString returns an empty string for a missing key, so the empty check decides
                 // the branch. Keys are tried in the order newsId, authorId, external, so data
                 // with newsId 42 and authorId 7 opens only the news detail for 42.
                 if (!data.optString("newsId").equals("")&&data.optString("newsId")!=null){
                     String newsId = data.optString("newsId",null);
                     if (newsId!=null){
                         Intent newsIntent = new Intent(application,NotificationDetailActivity.class);
                         newsIntent.putExtra("newsId",newsId);
                         // NEW_TASK is required when starting an activity from the Application
                         // context, and combined with CLEAR_TASK it clears the app's existing task
                         // before the detail screen starts.
                         newsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         newsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                         newsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                         application.startActivity(newsIntent);

                     }
                 }else if (!data.optString("authorId").equals("")&&data.optString("authorId")!=null){
                     String authorId = data.optString("authorId",null);
                     if (authorId!=null){
                         Intent authorIntent = new Intent(application,AuthorDetailActivity.class);
                         // The author screen reads the id as columnId, the same key the search
                         // results use; the extra author is added only on this path.
                         authorIntent.putExtra("columnId",authorId);
                         authorIntent.putExtra("author","author");
                         authorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         authorIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                         authorIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                         application.startActivity(authorIntent);

                     }
                 }else if (!data.optString("external").equals("")&&data.optString("external")!=null){
                     String externalLink = data.optString("external",null);
                     if (externalLink!=null){
                         Intent intent = new Intent(application, ExternalBrowser.class);
                         Bundle bundle = new Bundle();
                         bundle.putString("externalLink", externalLink);
                         bundle.putString("externalType", "webview");
                         intent.putExtras(bundle);
                         // Only NEW_TASK is set here, so the browser opens without clearing the
                         // existing task.
                         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         application.startActivity(intent);
                     }
                 }else {
                     // Data with no usable key falls back to the splash screen; REORDER_TO_FRONT
                     // brings an existing splash instance in the task forward instead of creating
                     // a new one.
                     Intent mainIntent = new Intent(application, NewSplashActivity.class)
                             .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                     application.startActivity(mainIntent);
                 }

            }else {
                // Notifications without additional data also open the splash screen with the same
                // flags.
                Intent mainIntent = new Intent(application, NewSplashActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                application.startActivity(mainIntent);
            }

            OSNotificationAction.ActionType actionType = result.action.type;
        }
    }

}

package com.star.android.util

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.star.android.model.FcmSendTokenModel
import java.util.Locale

/**
 * Shared helpers: connectivity, image loading, analytics and the token model sent to the
 * notification API.
 */
object Utility {

    /**
     * True when the active network is connected. A missing ConnectivityManager or no active
     * network counts as offline.
     */
    fun isConnected(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        @Suppress("DEPRECATION")
        return cm?.activeNetworkInfo?.isConnected == true
    }

    /**
     * Glide bound to the view's lifecycle (its fragment or activity).
     */
    @JvmStatic
    fun getCustomGlide(view: View): RequestManager = Glide.with(view)

    /**
     * Glide for an activity, service or application context; Glide picks the lifecycle that
     * belongs to the context.
     */
    @JvmStatic
    fun getCustomGlide(context: Context): RequestManager = Glide.with(context)

    /**
     * Logs a screen view under the given screen name.
     */
    fun analyticsOnViewLog(context: Context?, screenName: String) {
        if (context == null) return
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, context.javaClass.simpleName)
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    /**
     * Token model for the notification API: the token with the device's SDK level and model, the
     * app's version name and the country of the current locale.
     */
    @JvmStatic
    fun getFcmPushModel(token: String, context: Context): FcmSendTokenModel {
        val appVersion = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale
        }
        val country = (locale ?: Locale.getDefault()).country
        return FcmSendTokenModel(token, Build.VERSION.SDK_INT, Build.MODEL ?: "", appVersion, country)
    }

    /**
     * Formats milliseconds as "mm:ss", or "h:mm:ss" from one hour up, e.g. 180000 gives "03:00".
     */
    fun stringForTime(timeMs: Long): String {
        val totalSeconds = (if (timeMs < 0) 0 else timeMs) / 1000
        val seconds = totalSeconds % 60
        val minutes = (totalSeconds / 60) % 60
        val hours = totalSeconds / 3600
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }
}

/*
 * Shows a splash screen and runs Request.versionControl at once. After a two-second delay it
 * forwards a notification URL to NotificationDetailActivity, but only when one was passed.
 */
package com.star.android.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

import com.star.android.api.Request

class NewSplashActivity : AppCompatActivity() {

    lateinit var handler: Handler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val newsUrl = intent.extras?.getString("url-with-utm-android")
        handler = Handler()
        // If no URL extra was given, the delayed block does nothing and this activity stays open.
        handler.postDelayed({
            try {
            if (newsUrl != null) {
                val intent = Intent(this@NewSplashActivity, NotificationDetailActivity::class.java)
                intent.putExtra("url-with-utm-android", newsUrl)
                startActivity(intent)
                finish()
            }
            } catch (e: IllegalArgumentException) {

            }
        }, 2000)

        // This runs right away in onCreate, before the two-second delay ends.
        Request.versionControl(this)

    }
}

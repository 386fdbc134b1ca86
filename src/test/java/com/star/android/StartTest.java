package com.star.android;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.star.android.activity.NewSplashActivity;
import com.star.android.standin.ApiStandIn;
import com.star.android.standin.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startWithNothingAnsweringShowsTheErrorDialog() {
        ApiStandIn.stop();
        Robolectric.buildActivity(NewSplashActivity.class).setup();
        AppStart.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }
}

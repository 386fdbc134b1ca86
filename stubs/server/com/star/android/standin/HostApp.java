package com.star.android.standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import com.star.android.api.App;

/**
 * Stands in for the parts of the Android host that Robolectric leaves out: a device's VM calls itself
 * Dalvik, so Retrofit delivers answers on the main thread as it does on a phone; and a device hands
 * every installed package its signing certificate, which App.onCreate reads. Both are set before App
 * starts; everything else is App's own. Named in robolectric.properties.
 */
public class HostApp extends App {
    static {
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[] {new Signature("00")};
        super.onCreate();
    }
}

package com.star.android.standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.star.android.R;
import com.star.android.activity.MainActivity;
import com.star.android.activity.NewSplashActivity;
import com.star.android.api.Request;
import com.star.android.model.HomeModels;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Stands in for the Android host in the README's start command (not part of the test run: its name
 * matches no test pattern). It does the host's part only: starts the stand-in server, launches the
 * launcher activity NewSplashActivity (App.onCreate runs first), runs the main looper while the start
 * chain works, opens the MainActivity the chain asks for, prints what the main screen shows and saves
 * a screenshot to target/main-screen.png.
 */
@RunWith(AppStart.Host.class)
public class AppStart {

    /** How long waitFor, waitUntil and play wait before the test fails. */
    private static final long TIMEOUT_MILLIS = 60_000;

    /**
     * Draws the screen with Robolectric's native graphics where its runtime ships them (x86-64
     * Linux, macOS); elsewhere the screen is only printed.
     */
    public static class Host extends RobolectricTestRunner {
        static final boolean NATIVE_GRAPHICS = System.getProperty("os.name").startsWith("Mac")
                || System.getProperty("os.arch").matches("amd64|x86_64");

        static {
            if (NATIVE_GRAPHICS) System.setProperty("robolectric.graphicsMode", "NATIVE");
        }

        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws Exception {
        MainActivity main = launch();

        System.out.println("== Home sections");
        for (HomeModels section : Request.homeModelsList) {
            System.out.println("[" + section.getSectionType() + "] " + (section.getTitle() == null ? "" : section.getTitle()));
            if (section.getItemlists() != null) {
                for (HomeModels.Itemlist item : section.getItemlists()) {
                    if (item.getTitle() != null) System.out.println("    " + item.getItemType() + " " + item.getItemId() + ": " + item.getTitle());
                }
            }
        }
        System.out.println("== Left menu");
        int[] header = {R.id.tv_city_name, R.id.tv_city_degree, R.id.tv_time_prayer_name, R.id.tv_time_prayer,
                R.id.dolar, R.id.euro, R.id.altin, R.id.bist};
        for (int id : header) {
            System.out.println("    " + main.getResources().getResourceEntryName(id) + ": " + ((TextView) main.findViewById(id)).getText());
        }
        System.out.println("== Screen text");
        printTexts(main.getWindow().getDecorView());

        if (!Host.NATIVE_GRAPHICS) {
            System.out.println("No screenshot: Robolectric has no native graphics for this machine.");
            return;
        }
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File("target/main-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /**
     * Starts the stand-in server, launches NewSplashActivity, runs the start chain and opens the
     * MainActivity it asks for (the chain asks for it once the home feed has arrived).
     */
    public static MainActivity launch() {
        ApiStandIn.start();
        NewSplashActivity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("    " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Runs the main looper, as the host does, until the condition holds (answers arrive on OkHttp's threads). */
    public static void waitUntil(BooleanSupplier condition) {
        waitFor(() -> condition.getAsBoolean() ? Boolean.TRUE : null);
    }

    public static <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null) return result;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper with the clock moving, so a player's own thread (timed by that clock) gets on. */
    public static void play(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out playing");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

/*
 * Static helpers the tests share to start screens through Robolectric's full setup and act on them
 * as a user would. Started activities are read from the caller's shadow queue and rebuilt from
 * their intent's class name. The ad and network helpers change global state: the main looper's
 * clock, IronSource's static ready flag and the shadow ConnectivityManager.
 */
package com.app.mishree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** Starts and drives the screens the way a user does, for the tests. */
final class Screens {
    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the screen that {@code from} asked for last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) throws Exception {
        return start(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws Exception {
        // The unchecked cast trusts the caller's T, so a wrong type fails only where the result is
        // used; an empty queue gives a null intent and a NullPointerException here.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T song(Class<T> screen, int row) {
        // The screens read the row as a String extra named id, so row 0 is passed as "0".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", String.valueOf(row));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Lets the loading dialog's 500 ms pass, so a waiting interstitial shows. */
    static void waitForAd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The ready interstitial is gone by the time it is shown, so showing it fails. */
    static void adFailsToShow() throws Exception {
        // The field is private, hence reflection; with it false the next showInterstitial calls
        // onAdShowFailed instead of opening the ad.
        Field ready = IronSource.class.getDeclaredField("interstitialReady");
        ready.setAccessible(true);
        ready.setBoolean(null, false);
    }

    static void offline() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}

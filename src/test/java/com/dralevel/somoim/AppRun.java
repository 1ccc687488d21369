package com.dralevel.somoim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * The program as the host runs it: the backend stand-in on loopback with the app's setting pointed
 * at it, the launcher started by its intent, and every activity that the app itself starts after
 * that started the same way. Tests drive the screens only through the views the app shows.
 */
final class AppRun {
    static BackendServer server;

    private AppRun() {
    }

    static void startBackend() {
        server = BackendServer.start(0);
        System.setProperty("fc.server.url", server.getBaseUrl());
    }

    static void stopBackend() {
        server.stop();
    }

    /** Runs the main looper and lets worker threads finish, until an activity is started or time is up. */
    static Intent waitForNextActivity(long millis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Starts each activity the app asks for, from the given intent on, and returns the one it settles on. */
    static Activity follow(Intent intent, Activity top) throws Exception {
        for (int hop = 0; intent != null && hop < 8; hop++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            top = Robolectric.buildActivity(screen, intent).setup().get();
            intent = waitForNextActivity(3000);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return top;
    }

    /** Starts the launcher and follows the app to the screen it settles on. */
    static Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null);
    }

    /** Taps a view as a user would, then follows the app to the screen it opens (or stays on). */
    static Activity tap(Activity current, View view) throws Exception {
        view.performClick();
        return follow(waitForNextActivity(3000), current);
    }

    /** The visible texts of a window, top to bottom, left to right. */
    static List<String> texts(Activity activity) {
        List<int[]> places = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), places, texts);
        return texts;
    }

    private static void collectTexts(View view, List<int[]> places, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                int[] place = new int[2];
                view.getLocationOnScreen(place);
                int i = 0;
                while (i < places.size() && (places.get(i)[1] < place[1] || (places.get(i)[1] == place[1] && places.get(i)[0] <= place[0]))) {
                    i++;
                }
                places.add(i, place);
                texts.add(i, text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), places, texts);
            }
        }
    }
}

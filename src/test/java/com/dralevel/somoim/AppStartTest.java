package com.dralevel.somoim;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * The program's start under Robolectric: the manifest's Application (FCApplication) is created by the
 * host, the launcher activity is started by its intent, and each activity that the app itself starts
 * after it is started the same way. Prints the visible texts of the last screen and saves a PNG of it.
 * README: mvn -B -q test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
    private static BackendServer sServer;

    @BeforeClass
    public static void startBackend() {
        sServer = BackendServer.start(0);
        System.setProperty("fc.server.url", sServer.getBaseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        sServer.stop();
    }

    /** Runs the main looper and lets worker threads finish, until an activity is started or time is up. */
    static Intent waitForNextActivity(Application app, long millis) throws InterruptedException {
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

    /** Starts the launcher and follows the app to the screen it settles on. */
    static Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity top = null;
        for (int hop = 0; intent != null && hop < 8; hop++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            top = Robolectric.buildActivity(screen, intent).setup().get();
            intent = waitForNextActivity(app, 3000);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return top;
    }

    static void collectTexts(View view, List<int[]> places, List<String> texts) {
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

    @Test
    public void startsOnTheAppsFirstScreen() throws Exception {
        Activity screen = start();
        assertNotNull(screen);
        View window = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(window, new ArrayList<>(), texts);
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
        assertFalse(texts.isEmpty());
    }
}

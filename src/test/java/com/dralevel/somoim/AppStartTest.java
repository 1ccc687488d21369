package com.dralevel.somoim;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import com.dralevel.somoim.ui.FCOnboardingActivity;

/**
 * The program's start (README): prints the screen the app settles on and its visible texts, and
 * saves a PNG of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void newMemberLandsOnOnboarding() throws Exception {
        Activity screen = AppRun.start();
        List<String> texts = AppRun.texts(screen);
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        View window = screen.getWindow().getDecorView();
        // A window not yet laid out has zero size, and createBitmap rejects zero, so 1 keeps the
        // drawing step from throwing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // FileOutputStream fails if the target directory is absent.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
        // The asserts come after saving, so the printout and PNG exist even when a check fails.
        assertTrue(screen instanceof FCOnboardingActivity);
        assertTrue(texts.contains("시작하기"));
    }
}

package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import com.dralevel.somoim.ui.FCMakePhotoActivity;
import com.dralevel.somoim.ui.FCShowBigImageActivity;

/**
 * The group's photo album: a new member makes a group, opens its photo tab, adds a photo from the
 * phone's gallery folder; the photo is uploaded to the backend stand-in and stored for the group,
 * the album lists it, and opening it shows the image downloaded from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoAlbumTest {

    /** The phone's media store, holding one photo in the "Camera" folder. */
    public static class PhoneGallery extends ContentProvider {
        static File photo;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "bucket_display_name", "orientation", "_size"});
            cursor.addRow(new Object[]{7, "Camera", 0, photo.length()});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        /** The phone holds one photo of that size, and the member lets the app see the phone's photos. */
        static void holdOnePhoto(String name, int width, int height) throws java.io.IOException {
            photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Robolectric.setupContentProvider(PhoneGallery.class, "media");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        }
    }

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void memberAddsPhotoToAlbum() throws Exception {
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember("01013572468", "김사진"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        Activity group = AppRun.createGroup(main, "사진 동호회");
        View groupWindow = group.getWindow().getDecorView();

        // The phone holds one photo, and the member lets the app see the phone's photos.
        PhoneGallery.holdOnePhoto("camera_photo.png", 320, 240);

        // The photo tab, its add button, the gallery folder, the photo, then upload.
        AppRun.tapText(groupWindow, "사진첩");
        AppRun.tapText(groupWindow, "등록");
        Activity make = AppRun.openAsked();
        assertTrue(make.getClass().getName(), make instanceof FCMakePhotoActivity);
        AppRun.waitUntil(() -> AppRun.texts(make).contains("Camera (1)"), 3000);
        AppRun.tapText(make.getWindow().getDecorView(), "Camera (1)");
        GridView grid = make.findViewById(R.id.main_grid);
        AppRun.waitUntil(() -> grid.getChildCount() > 0, 3000);
        grid.getChildAt(0).findViewById(0).performClick();
        AppRun.tapText(make.getWindow().getDecorView(), "업로드");
        assertTrue(AppRun.waitUntil(make::isFinishing, 10000));
        AppRun.returnTo(group, make);

        // The stand-in keeps the photo for the group, with its image and small size in the album's storage.
        List<String> photos = AppRun.server.getRecords("photos/");
        assertEquals(photos.toString(), 1, photos.size());
        JsonObject photo = JsonParser.parseString(photos.get(0)).getAsJsonObject();
        assertEquals(JsonParser.parseString(AppRun.server.getGroupByName("사진 동호회")).getAsJsonObject().get("gid"), photo.get("gid"));
        assertEquals("김사진", photo.get("wn").getAsString());
        byte[] full = download(photo.get("pid").getAsString() + ".png");
        Bitmap stored = BitmapFactory.decodeByteArray(full, 0, full.length);
        assertEquals(320, stored.getWidth());
        assertTrue(download(photo.get("pid").getAsString() + "s.png").length > 0);

        // The album lists it: the first row's first cell, whose image the app gives the row's position as id.
        AppRun.waitUntil(() -> AppRun.shown(groupWindow, R.id.layout1) != null, 3000);
        ImageView listed = (ImageView) AppRun.shown(AppRun.shown(groupWindow, R.id.layout1), 0);
        assertTrue(AppRun.waitUntil(() -> listed.getDrawable() instanceof BitmapDrawable, 3000));

        // Opened, the photo shows full size as the stand-in serves it, with its writer.
        Activity big = AppRun.tap(group, listed);
        assertTrue(big.getClass().getName(), big instanceof FCShowBigImageActivity);
        ImageView image = (ImageView) AppRun.shown(big.getWindow().getDecorView(), R.id.image);
        assertTrue(AppRun.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable, 3000));
        Bitmap shownBitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(stored.getWidth() + "x" + stored.getHeight(), shownBitmap.getWidth() + "x" + shownBitmap.getHeight());
        assertTrue(AppRun.texts(big).toString(), AppRun.texts(big).containsAll(Arrays.asList("사진첩(1/1)", "김사진")));
    }

    /** An image as the stand-in serves it from the album's storage. */
    private static byte[] download(String name) throws Exception {
        try (InputStream in = new URL(AppRun.server.getBaseUrl() + "sm-tokyo/" + name).openStream()) {
            return in.readAllBytes();
        }
    }
}

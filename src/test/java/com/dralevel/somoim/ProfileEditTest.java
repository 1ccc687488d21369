package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;

import com.dralevel.somoim.ui.FCMyInfoActivity;
import com.dralevel.somoim.ui.FCProfileLocation4Activity;
import com.google.android.material.tabs.TabLayout;

/**
 * A member edits their own profile from the profile tab: a photo from the gallery, a new name, an
 * introduction and an MBTI, saved with the edit screen's done item (which first asks for the workplace
 * area the member skipped at sign-up; that screen, made again when the phone turns, still hands the area on).
 * The stand-in stores them and serves the photo, and the profile
 * tab then shows the new name, introduction, MBTI and photo. Then a photo from the camera replaces it
 * (카메라 shows the access notice first, once), and 삭제 leaves the member without one. Opening the edit
 * screen, first or again, starts nothing by itself: no notice, no picker or camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileEditTest {

    private static final String PHONE = "01035792468";

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void memberEditsProfileAndProfileTabShowsIt() throws Exception {
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember(PHONE, "최수정"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        TabLayout tabs = main.findViewById(R.id.fc_bottom_tabs);
        ((View) tabs.getTabAt(3).getCustomView().getParent()).performClick();
        AppRun.waitUntil(() -> main.findViewById(R.id.name_text) != null, 3000);
        Activity edit = AppRun.open((View) main.findViewById(R.id.name_text).getParent());
        assertTrue(edit.getClass().getName(), edit instanceof FCMyInfoActivity);
        // Opening it starts nothing: no notice of the app's access, no picker.
        assertNull(AppRun.waitForNextActivity(3000));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // The photo: the face, the gallery among the choices, a photo picked there.
        edit.findViewById(R.id.face_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("프로필 사진", shadowOf(choices).getTitle().toString());
        shadowOf(choices).clickOnItem(0);
        AppRun.pickGalleryPhoto(edit);
        assertTrue(AppRun.waitUntil(() -> member().has("i_t"), 5000));

        // The name, the introduction and the MBTI, then done.
        ((EditText) edit.findViewById(R.id.name_edit)).setText("최바뀜");
        ((EditText) edit.findViewById(R.id.keyword_edit)).setText("주말마다 책 읽고 산책해요");
        ((EditText) edit.findViewById(R.id.mbti_edit)).setText("INFP");
        shadowOf(edit).clickMenuItem(Menu.FIRST);

        // The app asks for the member's area first: the workplace row, a search, the place found.
        Activity places = AppRun.openAsked();
        assertEquals("지역을 선택해 주세요.", ShadowToast.getTextOfLatestToast());
        assertTrue(places.getClass().getName(), places instanceof FCProfileLocation4Activity);
        // The phone is turned there: the screen is made again, and the place picked on it still reaches the edit screen.
        places = AppRun.rotate(places);
        assertTrue(places.getClass().getName(), places instanceof FCProfileLocation4Activity);
        Activity search = AppRun.open(places.findViewById(R.id.location_button2));
        // 부산 강서구's 대저1동 is found by its name.
        ((EditText) search.findViewById(R.id.search_searchedit)).setText("대저1동");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(AppRun.findText(search.getWindow().getDecorView(), "대저1동"));
        ((EditText) search.findViewById(R.id.search_searchedit)).setText("역삼1동");
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.tapText(search.getWindow().getDecorView(), "역삼1동");
        AppRun.waitUntil(search::isFinishing, 3000);
        AppRun.returnTo(places, search);
        assertEquals("역삼1동", ((TextView) places.findViewById(R.id.location_button2)).getText().toString());
        places.onBackPressed();
        assertTrue(AppRun.waitUntil(places::isFinishing, 2000));
        AppRun.returnTo(edit, places);
        shadowOf(edit).clickMenuItem(Menu.FIRST);
        assertTrue(AppRun.waitUntil(edit::isFinishing, 5000));
        AppRun.returnTo(main, edit);

        // The stand-in keeps the new values and the area, and serves the photo from the members' storage.
        JsonObject stored = member();
        assertEquals("최바뀜", stored.get("n").getAsString());
        assertEquals("주말마다 책 읽고 산책해요", stored.get("k").getAsString());
        assertEquals("INFP", stored.get("h5").getAsString());
        assertEquals(stored.get("ng_loc4"), stored.get("w_loc4"));
        assertEquals("Y", stored.get("i").getAsString());
        byte[] photo;
        try (InputStream in = new URL(AppRun.server.getBaseUrl() + "sm-seoul/" + stored.get("id").getAsString() + ".png").openStream()) {
            photo = in.readAllBytes();
        }
        Bitmap kept = BitmapFactory.decodeByteArray(photo, 0, photo.length);
        assertEquals(200, kept.getWidth());

        // The profile tab shows them.
        assertTrue(AppRun.waitUntil(() -> "최바뀜".equals(text(main, R.id.name_text)), 3000));
        assertEquals("주말마다 책 읽고 산책해요", text(main, R.id.keyword_text));
        assertEquals("INFP", text(main, R.id.mbti_text));
        ImageView face = (ImageView) AppRun.shown(main.getWindow().getDecorView(), R.id.face_image);
        assertTrue(face.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) face.getDrawable()).getBitmap();
        assertEquals(kept.getWidth() + "x" + kept.getHeight(), shown.getWidth() + "x" + shown.getHeight());

        // The photo from the camera, which the member lets the app use: my info, opened again, starts nothing; 카메라
        // first tells of the access the app takes (this once), then asks the camera for its image, which becomes the photo.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        Activity info = AppRun.open((View) main.findViewById(R.id.name_text).getParent());
        assertNull(AppRun.waitForNextActivity(3000));
        info.findViewById(R.id.face_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("접근 권한 안내", shadowOf(notice).getTitle().toString());
        AppRun.tapText(notice.getWindow().getDecorView(), "확인");
        Intent camera = AppRun.waitForNextActivity(3000);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (OutputStream out = info.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.returnTo(info, AppRun.openAsked());
        assertTrue(AppRun.waitUntil(() -> storedPhotoWidth() == 160, 5000));

        // 삭제, confirmed: the member has no photo (the face drops it), and the face then offers the gallery and the camera alone.
        info.findViewById(R.id.face_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        AppRun.confirm("프로필 사진을 삭제하시겠습니까?");
        assertTrue(AppRun.waitUntil(() -> "N".equals(member().get("i").getAsString()), 5000));
        assertTrue(AppRun.waitUntil(() -> !(((ImageView) info.findViewById(R.id.face_image)).getDrawable() instanceof BitmapDrawable), 5000));
        info.findViewById(R.id.face_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[사진첩, 카메라]", Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
    }

    /** The width of the profile photo the stand-in serves, or 0 while it serves none. */
    private static int storedPhotoWidth() {
        try (InputStream in = new URL(AppRun.server.getBaseUrl() + "sm-seoul/" + member().get("id").getAsString() + ".png").openStream()) {
            byte[] photo = in.readAllBytes();
            return BitmapFactory.decodeByteArray(photo, 0, photo.length).getWidth();
        } catch (java.io.IOException e) {
            return 0;
        }
    }

    private static JsonObject member() {
        return AppRun.server.getMemberRecord(PHONE);
    }

    private static String text(Activity screen, int id) {
        View view = AppRun.shown(screen.getWindow().getDecorView(), id);
        return view == null ? null : ((TextView) view).getText().toString();
    }
}

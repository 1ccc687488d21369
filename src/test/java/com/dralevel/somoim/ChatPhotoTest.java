package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import com.dralevel.somoim.ui.FCChatSelectPhotoFolderActivity;

/**
 * A photo in the group chat: a new member makes a group, opens its chat tab, picks a photo from the
 * phone's gallery with the input's photo button and sends it; the photo is uploaded to the backend
 * stand-in, the chat that refers to it is stored for the group, and the chat list shows it as a
 * photo row with the image downloaded from the stand-in. An emoticon sent alone, and one sent with
 * text, show their sticker in their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatPhotoTest {

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void memberSendsPhotoInChat() throws Exception {
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember("01024681357", "김사진톡"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        Activity group = AppRun.createGroup(main, "사진수다");
        View groupWindow = group.getWindow().getDecorView();

        // The phone holds one photo, and the member lets the app see the phone's photos.
        PhotoAlbumTest.PhoneGallery.holdOnePhoto("chat_photo.png", 300, 200);

        // The chat tab, the input's photo button, the photo in the gallery's recent items, then send.
        AppRun.tapText(groupWindow, "채팅");
        Activity picker = AppRun.open(group.findViewById(R.id.inputtext_photoplus_layout));
        assertTrue(picker.getClass().getName(), picker instanceof FCChatSelectPhotoFolderActivity);
        RecyclerView grid = picker.findViewById(R.id.main_grid);
        assertTrue(AppRun.waitUntil(() -> AppRun.shown(grid, R.id.thumb_image) != null, 3000));
        AppRun.shown(grid, R.id.thumb_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppRun.texts(picker).toString(), AppRun.texts(picker).contains("1/10"));
        AppRun.tapText(picker.getWindow().getDecorView(), "전송");
        assertTrue(AppRun.waitUntil(picker::isFinishing, 10000));
        AppRun.returnTo(group, picker);

        // The stand-in keeps the chat for the group, with the photo under the chat's message id.
        assertTrue(AppRun.waitUntil(() -> !AppRun.server.getGroupChats("사진수다").isEmpty(), 5000));
        List<JsonObject> chats = AppRun.server.getGroupChats("사진수다");
        assertEquals(1, chats.size());
        JsonObject chat = chats.get(0);
        assertEquals(1, chat.get("ic").getAsInt());
        assertEquals("김사진톡", chat.get("sn").getAsString());
        byte[] stored;
        try (InputStream in = new URL(AppRun.server.getBaseUrl() + "sm-seoul-groupchat/" + chat.get("mid").getAsString() + "0.png").openStream()) {
            stored = in.readAllBytes();
        }
        assertEquals(300, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());

        // The chat list shows a photo row whose image is the one downloaded from the stand-in.
        View list = AppRun.shown(groupWindow, R.id.fragment_layout_event_chat);
        assertTrue(AppRun.waitUntil(() -> AppRun.shown(list, R.id.picture_image1) != null
                && ((ImageView) AppRun.shown(list, R.id.picture_image1)).getDrawable() instanceof BitmapDrawable, 5000));
        Bitmap shown = ((BitmapDrawable) ((ImageView) AppRun.shown(list, R.id.picture_image1)).getDrawable()).getBitmap();
        assertEquals("300x200", shown.getWidth() + "x" + shown.getHeight());

        // The same input's emoticon button opens the panel of the set synced from the stand-in's
        // catalogue; the member picks its first emoticon and sends it alone.
        AppRun.shown(groupWindow, R.id.inputtext_emoticonsbutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel != null && panel.isShowing());
        assertTrue(AppRun.waitUntil(() -> AppRun.shown(panel.getContentView(), R.id.image) != null, 3000));
        AppRun.shown(panel.getContentView(), R.id.image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.shown(groupWindow, R.id.inputtext_sendbutton).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.server.getGroupChats("사진수다").size() == 2, 5000));
        // The set's newest emoticon comes first.
        assertEquals("000104", AppRun.server.getGroupChats("사진수다").get(1).get("emid").getAsString());
        assertTrue(AppRun.waitUntil(() -> AppRun.shown(list, R.id.sticker_image) != null
                && ((ImageView) AppRun.shown(list, R.id.sticker_image)).getDrawable() instanceof BitmapDrawable, 5000));

        // An emoticon sent with text: the row shows the text and, beside it, the sticker.
        AppRun.shown(groupWindow, R.id.inputtext_emoticonsbutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.shown(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) AppRun.shown(groupWindow, R.id.inputtext_edittext)).setText("신난다");
        AppRun.shown(groupWindow, R.id.inputtext_sendbutton).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.server.getGroupChats("사진수다").size() == 3, 5000));
        assertEquals("000104", AppRun.server.getGroupChats("사진수다").get(2).get("emid").getAsString());
        View row = AppRun.rowShowing((RecyclerView) AppRun.shown(list, R.id.main_recyclerview), "신난다");
        assertTrue(AppRun.waitUntil(() -> AppRun.shown(row, R.id.sticker_image) != null
                && ((ImageView) AppRun.shown(row, R.id.sticker_image)).getDrawable() instanceof BitmapDrawable, 5000));
    }
}

package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.List;

import com.dralevel.somoim.ui.FCMyInfoActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;

/**
 * An account made on another phone (a joined group, 1:1 chats whose deliveries that phone took) is
 * taken back on a new install: its phone's code is accepted, the app offers 복원하기, and the terms
 * and the form, already filled in, lead to the main screen. The profile tab shows the account's name,
 * introduction and photo (the form fetches it), 내모임 the group, and the 1:1 list each room's partner and
 * last line; a photo set on the old phone since is fetched by 프로필 편집 and shown on the profile tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RejoinTest {

    private static final String PHONE = "01088889999";

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void memberTakesAccountBack() throws Exception {
        // On the other phone: the account joined a group, chatted 1:1 (writing the last line in one room,
        // reading it in the other) and set a photo.
        String owner = AppRun.otherMemberSignsUp("01011112222", "{\"n\":\"박모임\",\"p\":\"01011112222\"}");
        String gid = AppRun.server.request("join_groups/make_group", owner, "{\"it\":\"200000\",\"loc\":\"010000\",\"loc4\":\"01019917\","
                + "\"an\":\"박모임\",\"gn\":\"주말 산행\",\"ge\":\"주말마다 함께 올라요.\",\"gmm\":50}").get("gid").getAsString();
        String friend = AppRun.otherMemberSignsUp("01033334444", "{\"n\":\"최친구\",\"p\":\"01033334444\"}");
        String me = AppRun.otherMemberSignsUp(PHONE, "{\"n\":\"윤복원\",\"p\":\"" + PHONE + "\",\"s\":\"F\",\"bir\":19880505,"
                + "\"loc\":\"010000\",\"ng_loc4\":\"01019917\",\"it\":\"200000\",\"key\":\"주말마다 산에 올라요\"}");
        AppRun.server.request("join_groups/join_group", me, "{\"gid\":\"" + gid + "\"}");
        chat(me, "윤복원", owner, "박모임", "안녕하세요");
        chat(owner, "박모임", me, "윤복원", "반가워요");
        chat(me, "윤복원", owner, "박모임", "토요일에 봬요");
        chat(friend, "최친구", me, "윤복원", "사진 잘 봤어요");
        JsonObject delivered = AppRun.server.request("fc_sqs/recv_msgs", me, "{}");
        JsonArray handles = new JsonArray();
        delivered.getAsJsonArray("msgs").forEach(message -> handles.add(message.getAsJsonObject().get("h")));
        AppRun.server.request("fc_sqs/delete_msgs", me, "{\"h\":" + handles + "}");
        setPhoto(me, 120);

        // The new install: the phone's code, 복원하기, the terms (agreed to before) and the filled-in form.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Activity verify = AppRun.open(AppRun.start().findViewById(R.id.btnStart));
        ((EditText) verify.findViewById(R.id.sms_verify_edit)).setText(PHONE);
        verify.findViewById(R.id.sms_verify_button).performClick();
        AppRun.waitUntil(() -> verify.findViewById(R.id.sms_verify_edit2).isEnabled(), 3000);
        ((EditText) verify.findViewById(R.id.sms_verify_edit2)).setText(AppRun.server.getVerifyCode(PHONE));
        verify.findViewById(R.id.btn_next).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.dialogAsking("재가입 복원으로 응답이 길어질 수 있습니다.") != null, 3000));
        AppRun.tapText(AppRun.dialogAsking("재가입 복원으로 응답이 길어질 수 있습니다.").getWindow().getDecorView(), "복원하기");
        assertTrue(AppRun.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.layout_terms_all) != null, 5000));
        Activity form = AppRun.open(ShadowDialog.getLatestDialog().findViewById(R.id.btn_terms_next));
        Activity main = AppRun.tap(form, form.findViewById(R.id.register_button));
        assertTrue(main.getClass().getName(), main instanceof FCTabBarFragmentActivity);

        // The profile tab shows the account's name, introduction and photo.
        TabLayout tabs = main.findViewById(R.id.fc_bottom_tabs);
        ((View) tabs.getTabAt(3).getCustomView().getParent()).performClick();
        assertTrue(AppRun.waitUntil(() -> "윤복원".equals(text(main, R.id.name_text)), 3000));
        assertEquals("주말마다 산에 올라요", text(main, R.id.keyword_text));
        assertTrue(AppRun.waitFor(() -> faceWidth(main) == 120));

        // 내모임 (after the work neighbourhood it asks for, left unset) lists the group.
        AppRun.tapText(tabs, "내모임");
        if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
            Activity neighbourhoods = AppRun.openAsked();
            neighbourhoods.onBackPressed();
            AppRun.returnTo(main, neighbourhoods);
        }
        RecyclerView myGroups = (RecyclerView) AppRun.shown(main.getWindow().getDecorView(), R.id.main_recyclerview);
        assertNotNull(AppRun.texts(main).toString(), AppRun.scrollToText(myGroups, "주말 산행"));

        // The 1:1 list names each room's partner with its last line.
        Activity chats = AppRun.open(main.findViewById(R.id.privatechat_notification_btn_layout));
        assertTrue(AppRun.texts(chats).toString(), AppRun.waitUntil(() -> AppRun.texts(chats).containsAll(List.of("박모임", "토요일에 봬요", "최친구", "사진 잘 봤어요")), 5000));
        assertFalse(AppRun.texts(chats).contains("윤복원"));
        chats.onBackPressed();
        AppRun.returnTo(main, chats);

        // The old phone sets a photo; 프로필 편집 fetches it and shows it on its own face, and back on the profile
        // tab the face shows it.
        setPhoto(me, 160);
        ((View) tabs.getTabAt(3).getCustomView().getParent()).performClick();
        AppRun.waitUntil(() -> text(main, R.id.name_text) != null, 3000);
        Activity edit = AppRun.open((View) AppRun.shown(main.getWindow().getDecorView(), R.id.name_text).getParent());
        assertTrue(edit.getClass().getName(), edit instanceof FCMyInfoActivity);
        assertTrue(AppRun.waitFor(() -> faceWidth(edit) == 160));
        edit.onBackPressed();
        AppRun.returnTo(main, edit);
        assertTrue(AppRun.waitFor(() -> faceWidth(main) == 160));
    }

    /** A member's app sends a 1:1 line to another, with the names FCPrivateChatActivity sends. */
    private static void chat(String from, String fromName, String to, String toName, String line) throws Exception {
        String room = from.compareTo(to) < 0 ? from + ":" + to : to + ":" + from;
        AppRun.server.request("talk_private/send_msg", from, "{\"gid\":\"" + room + "\",\"mt\":\"1\",\"m\":\"" + line + "\",\"n\":\"" + fromName
                + "\",\"rid\":\"" + to + "\",\"rn\":\"" + toName + "\",\"o\":0,\"emid\":\"N\"}");
    }

    /** The old phone uploads a square photo of that many pixels and makes it the account's. */
    private static void setPhoto(String member, int pixels) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, pixels, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        AppRun.server.request("fc_s3/upload_image_to_s3", member, "{\"b\":\"sm-tokyo-temp\",\"k\":\"" + member + ".png\",\"i\":\""
                + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"}");
        AppRun.server.request("members/update_image", member, "{\"i\":\"Y\"}");
    }

    /** The width of the photo on the screen's face (the profile tab's or 프로필 편집's), 0 while it shows none. */
    private static int faceWidth(Activity screen) {
        ImageView face = (ImageView) AppRun.shown(screen.getWindow().getDecorView(), R.id.face_image);
        return face.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) face.getDrawable()).getBitmap().getWidth() : 0;
    }

    private static String text(Activity screen, int id) {
        View view = AppRun.shown(screen.getWindow().getDecorView(), id);
        return view == null ? null : ((TextView) view).getText().toString();
    }
}

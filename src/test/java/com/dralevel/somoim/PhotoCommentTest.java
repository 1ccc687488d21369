package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.List;

import com.dralevel.somoim.ui.FCCommentActivity;
import com.dralevel.somoim.ui.FCLoveActivity;
import com.dralevel.somoim.ui.FCPhotoActivity;
import com.dralevel.somoim.ui.FCShowBigImageActivity;

/**
 * A photo in the group's album gets a like and a comment: a member makes a group and adds a photo to
 * its album, a second member joins and comments on it; the member opens that comment's notification
 * from the notification list, which opens the photo with its comments; then opens the photo from the
 * album, likes it on the full-size screen, opens its comments (the like row opens its likers, the
 * second member's comment is listed) and writes one, then opens that comment's replies. The screens
 * show the like count and the comments, and the backend stand-in keeps both against the photo. With
 * the photo off the album's first page, its comment's push still opens the photo screen on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoCommentTest {

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void memberLikesAndCommentsPhoto() throws Exception {
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember("01036925814", "김댓글"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        Activity made = AppRun.createGroup(main, "풍경 사진반");
        String gid = JsonParser.parseString(AppRun.server.getGroupByName("풍경 사진반")).getAsJsonObject().get("gid").getAsString();

        // The member's app uploads a photo and adds it to the album (PhotoAlbumTest does it through the
        // screens); the second member joins and comments on it.
        String me = AppRun.server.getMemberRecord("01036925814").get("id").getAsString();
        String newcomer = AppRun.otherMemberJoins("01074185296", "이풍경", "풍경 사진반");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String image = Base64.getEncoder().encodeToString(png.toByteArray());
        for (String size : new String[]{"", "s"}) {
            AppRun.server.request("fc_s3/upload_image_to_s3", me, "{\"b\":\"sm-tokyo-temp\",\"k\":\"hill-photo1" + size + ".png\",\"i\":\"" + image + "\"}");
        }
        AppRun.server.request("photos/make_photos", me, "{\"pids\":[\"hill-photo1\"],\"gid\":\"" + gid + "\",\"gn\":\"풍경 사진반\",\"wn\":\"김댓글\",\"utb\":\"Y\"}");
        JsonObject photo = JsonParser.parseString(AppRun.server.getRecords("photos/").get(0)).getAsJsonObject();
        String photoKey = gid + photo.get("w_t").getAsLong();
        AppRun.server.request("comments/create_comment", newcomer, "{\"gid\":\"" + gid + "\",\"aid\":\"hill-photo1\",\"gn\":\"풍경 사진반\",\"cid\":\"" + newcomer + "1\",\"c\":\"언덕에서 찍었어요\",\"wn\":\"이풍경\",\"new\":\"Y\",\"up_hk\":\"" + gid
                + "\",\"up_rk\":" + photo.get("w_t").getAsLong() + ",\"up_fcid\":\"" + me + "\",\"up_name\":\"이풍경\",\"up_name2\":\"김댓글\",\"ia\":\"N\"}");
        AppRun.push("pt", "125", "gid", gid);
        assertTrue(AppRun.waitForNotifications(125, 1));

        // From the main screen's notification button, the comment's row opens the photo with its comment.
        made.onBackPressed();
        AppRun.returnTo(main, made);
        Activity notices = AppRun.open(main.findViewById(R.id.notification_btn_layout));
        String row = "이풍경님이 풍경 사진반 모임의 회원님의 사진에 댓글을 남겼습니다. : 언덕에서 찍었어요";
        assertTrue(AppRun.texts(notices).toString(), AppRun.waitUntil(() -> AppRun.texts(notices).contains(row), 3000));
        Activity noticed = AppRun.tap(notices, AppRun.rowShowing(notices, row));
        assertTrue(noticed.getClass().getName(), noticed instanceof FCPhotoActivity);
        RecyclerView noticedList = noticed.findViewById(R.id.main_recyclerview);
        assertTrue(AppRun.texts(noticed).toString(), AppRun.waitUntil(() -> AppRun.scrollToText(noticedList, "언덕에서 찍었어요") != null
                && "hill-photo1".equals(((FCPhotoActivity) noticed).photo.photoId), 3000));
        noticed.onBackPressed();
        AppRun.returnTo(notices, noticed);
        notices.onBackPressed();
        AppRun.returnTo(main, notices);

        // Back on the group from the my-groups tab, its photo tab lists the photo; the member opens
        // it full size and taps its heart.
        AppRun.tapText(main.getWindow().getDecorView(), "풍경 사진반");
        Activity group = AppRun.openAsked();
        View groupWindow = group.getWindow().getDecorView();
        AppRun.tapText(groupWindow, "사진첩");
        assertTrue(AppRun.waitUntil(() -> AppRun.shown(groupWindow, R.id.layout1) != null, 3000));
        ImageView listed = (ImageView) AppRun.shown(AppRun.shown(groupWindow, R.id.layout1), 0);
        assertTrue(AppRun.waitUntil(() -> listed.getDrawable() instanceof BitmapDrawable, 3000));
        Activity big = AppRun.tap(group, listed);
        assertTrue(big.getClass().getName(), big instanceof FCShowBigImageActivity);
        View bigWindow = big.getWindow().getDecorView();
        AppRun.shown(bigWindow, R.id.heart_image).performClick();
        TextView loves = big.findViewById(R.id.bottombar_lovetext);
        assertTrue(AppRun.waitUntil(() -> !AppRun.server.getRecords("loves/" + photoKey).isEmpty() && loves.isShown(), 5000));
        assertEquals("1", loves.getText().toString());
        assertTrue(AppRun.shown(bigWindow, R.id.heart_image).isSelected());

        // The photo's bar opens its comments, which count the like; the member writes a comment.
        Activity comments = AppRun.tap(big, AppRun.shown(bigWindow, R.id.bottombar_layout));
        assertTrue(comments.getClass().getName(), comments instanceof FCPhotoActivity);
        RecyclerView list = comments.findViewById(R.id.main_recyclerview);
        assertTrue(AppRun.texts(comments).toString(), AppRun.waitUntil(() -> AppRun.scrollToText(list, "명이 좋아하셨습니다.") != null, 5000));
        List<String> shown = AppRun.texts(comments);
        assertEquals("1", shown.get(shown.indexOf("명이 좋아하셨습니다.") - 1));
        // The like row opens the photo's likers, which name the member; the other member's comment is listed.
        Activity likers = AppRun.open(AppRun.shown(comments.getWindow().getDecorView(), R.id.show_list_button));
        assertTrue(likers.getClass().getName(), likers instanceof FCLoveActivity);
        assertTrue(AppRun.texts(likers).toString(), AppRun.waitUntil(() -> AppRun.texts(likers).contains("김댓글"), 3000));
        likers.finish();
        AppRun.returnTo(comments, likers);
        assertTrue(AppRun.texts(comments).toString(), AppRun.waitUntil(() -> AppRun.scrollToText(list, "언덕에서 찍었어요") != null, 3000));
        ((EditText) comments.findViewById(R.id.inputtext_edittext)).setText("노을 색이 정말 좋네요");
        comments.findViewById(R.id.inputtext_sendbutton).performClick();
        assertTrue(AppRun.texts(comments).toString(), AppRun.waitUntil(() -> AppRun.scrollToText(list, "노을 색이 정말 좋네요") != null, 5000));
        list.scrollToPosition(0);
        assertTrue(AppRun.texts(comments).toString(), AppRun.waitUntil(() -> AppRun.scrollToText(list, "댓글 2개") != null, 3000));

        // "답글 달기" under the comment opens the comment's replies, headed by the comment.
        AppRun.tapText(AppRun.rowShowing(comments, "노을 색이 정말 좋네요"), "답글 달기");
        Activity replies = AppRun.openAsked();
        assertTrue(replies.getClass().getName(), replies instanceof FCCommentActivity);
        assertTrue(AppRun.texts(replies).toString(), AppRun.waitUntil(() -> AppRun.texts(replies).contains("노을 색이 정말 좋네요"), 3000));

        // The stand-in keeps the like and the comment against the photo, and counts them on it.
        List<String> liked = AppRun.server.getRecords("loves/" + photoKey);
        assertEquals(1, liked.size());
        assertEquals(me, JsonParser.parseString(liked.get(0)).getAsJsonObject().get("fcid").getAsString());
        List<String> written = AppRun.server.getRecords("comments/" + photoKey);
        assertEquals(2, written.size());
        JsonObject comment = JsonParser.parseString(written.get(1)).getAsJsonObject();
        assertEquals("노을 색이 정말 좋네요", comment.get("c").getAsString());
        assertEquals(me, comment.get("wid").getAsString());
        assertEquals("hill-photo1", comment.get("aid").getAsString());
        photo = JsonParser.parseString(AppRun.server.getRecords("photos/").get(0)).getAsJsonObject();
        assertEquals(1, photo.get("lc").getAsInt());
        assertEquals(2, photo.get("rn").getAsInt());

        // Twenty photos added later push the photo off the album's first page; the push of the other
        // member's comment on it, tapped, opens the group, whose photo tab opens the photo screen on it.
        StringBuilder later = new StringBuilder("\"later-photo0\"");
        for (int i = 1; i < 20; i++) {
            later.append(",\"later-photo").append(i).append("\"");
        }
        AppRun.server.request("photos/make_photos", me, "{\"pids\":[" + later + "],\"gid\":\"" + gid + "\",\"gn\":\"풍경 사진반\",\"wn\":\"김댓글\"}");
        String alert = "이풍경님이 회원님의 사진에 댓글을 남겼습니다.";
        AppRun.push("pt", "441", "gid", gid, "aid", "hill-photo1", "chk", photoKey, "crk", JsonParser.parseString(written.get(0)).getAsJsonObject().get("w_t").getAsString(), "alert", alert);
        Activity pushedPhoto = AppRun.tapNotification(main, alert, FCPhotoActivity.class);
        RecyclerView pushedList = pushedPhoto.findViewById(R.id.main_recyclerview);
        assertTrue(AppRun.texts(pushedPhoto).toString(), AppRun.waitUntil(() -> AppRun.scrollToText(pushedList, "언덕에서 찍었어요") != null
                && "hill-photo1".equals(((FCPhotoActivity) pushedPhoto).photo.photoId), 3000));
    }
}

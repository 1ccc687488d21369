package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import com.dralevel.somoim.libs.richeditor.FCRichEditor;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCCommentActivity;
import com.dralevel.somoim.ui.FCCreateArticleActivity;
import com.dralevel.somoim.ui.FCLoveActivity;
import com.dralevel.somoim.ui.FCShowCommentPhotoActivity;
import com.dralevel.somoim.ui.FCWebBrowserActivity;

/**
 * A member writes an article on the board of the group they made, sees it in the board list, opens
 * it, taps the link in its body (the in-app browser opens on it), leaves a comment and likes it; the
 * backend stand-in keeps them. Then a comment with a gallery photo, whose thumbnail opens the photo
 * screen; the board's 가입인사 chip listing another member's greeting alone and 전체 all articles again; and two
 * replies to another member's comment on the comment's screen, where the member likes the comment and a
 * reply and opens the comment's likers. Last the member pins the first article above a newer one
 * as a notice from its row's long-press menu, then unpins it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BoardTest {

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void memberWritesArticleAndComment() throws Exception {
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember("01024681357", "김소모"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        Activity group = AppRun.createGroup(main, "주말 등산모임");
        View groupWindow = group.getWindow().getDecorView();

        // The board tab, then its write button.
        AppRun.tapText(groupWindow, "게시판");
        AppRun.tapText(groupWindow, "작성");
        Activity write = AppRun.follow(AppRun.waitForNextActivity(3000), group);
        assertTrue(write instanceof FCCreateArticleActivity);
        ((EditText) write.findViewById(R.id.title_edit)).setText("첫 산행 공지");
        // The body is typed into the editor page.
        ((FCRichEditor) write.findViewById(R.id.rich_editor)).setHtml("<p>토요일 아침 7시에 만나요</p><p><a href=\"https://example.com/course\">코스 안내</a></p>");
        AppRun.tapText(write.getWindow().getDecorView(), "완료");
        assertTrue(AppRun.waitUntil(write::isFinishing, 5000));
        AppRun.returnTo(group, write);

        List<String> board = AppRun.texts(group);
        assertTrue(board.toString(), board.contains("첫 산행 공지") && board.contains("토요일 아침 7시에 만나요\n\n코스 안내"));

        AppRun.tapText(groupWindow, "첫 산행 공지");
        Activity article = AppRun.follow(AppRun.waitForNextActivity(3000), group);
        assertTrue(article instanceof FCArticleActivity);
        // An article of this version shows its body in the read-only editor.
        FCRichEditor body = (FCRichEditor) AppRun.shown(article.getWindow().getDecorView(), R.id.rich_editor);
        assertTrue(body.getHtml().contains("토요일 아침 7시에 만나요"));
        // The link in the body, tapped: the page asks the editor's client, which opens the in-app browser on it.
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, linkTapped("https://example.com/course")));
        Activity browser = AppRun.follow(AppRun.waitForNextActivity(3000), article);
        assertTrue(browser.getClass().getName(), browser instanceof FCWebBrowserActivity);
        assertEquals("https://example.com/course", shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl());
        browser.onBackPressed();
        AppRun.returnTo(article, browser);
        ((EditText) article.findViewById(R.id.inputtext_edittext)).setText("저도 갈게요!");
        AppRun.tapText(article.getWindow().getDecorView(), "보내기");
        AppRun.waitUntil(() -> AppRun.texts(article).contains("댓글 1개"), 3000);
        // The new comment is below the article: the member scrolls down to it.
        ((RecyclerView) article.findViewById(R.id.main_recyclerview)).scrollBy(0, 2000);
        AppRun.waitUntil(() -> AppRun.texts(article).contains("저도 갈게요!"), 3000);
        assertTrue(AppRun.texts(article).toString(), AppRun.texts(article).contains("저도 갈게요!"));
        // "좋아요" under the comment likes it.
        AppRun.shown(AppRun.rowShowing(article, "저도 갈게요!"), R.id.love_me_text).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.server.getRecords("loves/").size() == 1 && "1".equals(loveCount(article, "저도 갈게요!")), 5000));

        List<String> articles = AppRun.server.getRecords("articles/");
        List<String> comments = AppRun.server.getRecords("comments/");
        assertTrue(articles.toString(), articles.size() == 1 && articles.get(0).contains("\"at\":\"첫 산행 공지\"")
                && articles.get(0).contains("토요일 아침 7시에 만나요") && articles.get(0).contains("\"rn\":1"));
        assertTrue(comments.toString(), comments.size() == 1 && comments.get(0).contains("\"c\":\"저도 갈게요!\""));

        // A comment with a photo from the phone's gallery: its thumbnail, loaded from the stand-in, opens the photo screen.
        PhotoAlbumTest.PhoneGallery.holdOnePhoto("comment_photo.png", 300, 200);
        Activity picker = AppRun.open(article.findViewById(R.id.inputtext_photoplus_layout));
        RecyclerView grid = picker.findViewById(R.id.main_grid);
        assertTrue(AppRun.waitUntil(() -> AppRun.shown(grid, R.id.thumb_image) != null, 3000));
        AppRun.shown(grid, R.id.thumb_image).performClick();
        picker.findViewById(R.id.bottom_next_btn).performClick();
        assertTrue(AppRun.waitUntil(picker::isFinishing, 10000));
        AppRun.returnTo(article, picker);
        RecyclerView list = article.findViewById(R.id.main_recyclerview);
        assertTrue(AppRun.waitUntil(() -> AppRun.shown(list, R.id.photos_container_layout) != null
                && AppRun.shown(AppRun.shown(list, R.id.photos_container_layout), R.id.picture_image1) != null, 5000));
        ImageView thumbnail = (ImageView) AppRun.shown(AppRun.shown(list, R.id.photos_container_layout), R.id.picture_image1);
        assertTrue(AppRun.waitUntil(() -> thumbnail.getDrawable() instanceof BitmapDrawable, 5000));
        // A second like on the same screen: the photo comment's "좋아요" lands too.
        View photoRow = AppRun.rowOf(list, AppRun.shown(list, R.id.photos_container_layout));
        AppRun.shown(photoRow, R.id.love_me_text).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.server.getRecords("loves/").size() == 2, 5000));
        Activity photo = AppRun.tap(article, thumbnail);
        assertTrue(photo.getClass().getName(), photo instanceof FCShowCommentPhotoActivity);
        assertTrue(AppRun.waitUntil(() -> AppRun.shown(photo.getWindow().getDecorView(), R.id.image) != null
                && ((ImageView) AppRun.shown(photo.getWindow().getDecorView(), R.id.image)).getDrawable() instanceof BitmapDrawable, 5000));

        // Another member comments; the member answers from that comment's reply button, on the comment's own screen.
        String gid = JsonParser.parseString(AppRun.server.getGroupByName("주말 등산모임")).getAsJsonObject().get("gid").getAsString();
        String other = AppRun.otherMemberJoins("01097531246", "박산악", "주말 등산모임");
        AppRun.server.request("comments/create_comment", other, "{\"gid\":\"" + gid + "\",\"aid\":\""
                + JsonParser.parseString(articles.get(0)).getAsJsonObject().get("aid").getAsString() + "\",\"c\":\"몇 시에 출발하나요?\",\"new\":\"Y\"}");
        photo.onBackPressed();
        article.onBackPressed();
        AppRun.returnTo(group, article);
        // With their greeting and a free article beside the member's, the board's 가입인사 chip lists the greeting alone; 전체 all three.
        AppRun.server.request("articles/create_article", other, "{\"gid\":\"" + gid + "\",\"at\":\"가입인사 드려요\",\"c\":\"반갑습니다\",\"cat\":\"J\"}");
        AppRun.server.request("articles/create_article", other, "{\"gid\":\"" + gid + "\",\"at\":\"등산화 추천\",\"c\":\"가벼운 게 좋아요\",\"cat\":\"F\"}");
        AppRun.tapText(groupWindow, "가입인사");
        assertTrue(AppRun.texts(group).toString(), AppRun.waitUntil(() -> AppRun.texts(group).contains("가입인사 드려요")
                && !AppRun.texts(group).contains("등산화 추천") && !AppRun.texts(group).contains("첫 산행 공지"), 5000));
        AppRun.tapText(groupWindow, "전체");
        assertTrue(AppRun.texts(group).toString(), AppRun.waitUntil(() -> AppRun.texts(group).containsAll(List.of("가입인사 드려요", "등산화 추천", "첫 산행 공지")), 5000));
        AppRun.tapText(groupWindow, "첫 산행 공지");
        Activity again = AppRun.follow(AppRun.waitForNextActivity(3000), group);
        assertTrue(AppRun.waitUntil(() -> AppRun.scrollToText(again.findViewById(R.id.main_recyclerview), "몇 시에 출발하나요?") != null, 3000));
        List<String> listed = AppRun.texts(again);
        assertTrue(listed.toString(), listed.contains("저도 갈게요!") && listed.indexOf("저도 갈게요!") < listed.indexOf("몇 시에 출발하나요?"));
        AppRun.tapText(AppRun.rowShowing(again, "몇 시에 출발하나요?"), "답글 달기");
        Activity thread = AppRun.openAsked();
        assertTrue(thread.getClass().getName(), thread instanceof FCCommentActivity);
        ((EditText) thread.findViewById(R.id.inputtext_edittext)).setText("아침 7시예요");
        thread.findViewById(R.id.inputtext_sendbutton).performClick();
        // The screen shows the reply as it is sent; the stand-in has it once the request is answered.
        assertTrue(AppRun.waitUntil(() -> AppRun.texts(thread).contains("아침 7시예요") && AppRun.server.getRecords("replys/").size() == 1, 5000));
        List<String> replies = AppRun.server.getRecords("replys/");
        assertTrue(replies.toString(), replies.size() == 1 && replies.get(0).contains("\"c\":\"아침 7시예요\""));

        // A second reply in the thread is listed too.
        RecyclerView replyList = thread.findViewById(R.id.main_recyclerview);
        ((EditText) thread.findViewById(R.id.inputtext_edittext)).setText("늦지 마세요");
        thread.findViewById(R.id.inputtext_sendbutton).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.server.getRecords("replys/").size() == 2 && AppRun.scrollToText(replyList, "늦지 마세요") != null, 5000));
        // "좋아요" under the comment, then under the first reply: each like lands on its own row and record.
        AppRun.shown(AppRun.rowShowing(thread, "몇 시에 출발하나요?"), R.id.love_me_text).performClick();
        assertTrue(AppRun.waitUntil(() -> "1".equals(loveCount(thread, "몇 시에 출발하나요?")), 5000));
        AppRun.shown(AppRun.rowShowing(thread, "아침 7시예요"), R.id.love_me_text).performClick();
        assertTrue(AppRun.waitUntil(() -> "1".equals(loveCount(thread, "아침 7시예요")), 5000));
        assertEquals(null, loveCount(thread, "늦지 마세요"));
        assertEquals(1, stored("comments/", "몇 시에 출발하나요?").get("lc").getAsInt());
        assertEquals(1, stored("replys/", "아침 7시예요").get("lc").getAsInt());
        assertEquals(0, stored("replys/", "늦지 마세요").get("lc").getAsInt());
        assertEquals(1, stored("comments/", "저도 갈게요!").get("lc").getAsInt());
        // The comment's like count opens those who liked it.
        Activity likers = AppRun.open(AppRun.shown(AppRun.rowShowing(thread, "몇 시에 출발하나요?"), R.id.love_layout));
        assertTrue(likers.getClass().getName(), likers instanceof FCLoveActivity);
        assertTrue(AppRun.texts(likers).toString(), AppRun.waitUntil(() -> AppRun.texts(likers).contains("김소모"), 3000));

        // Back on the board, a second article; the first, pinned from its row's long-press menu (상위고정), leads the list
        // as a notice ([필독]), and 상위해제 puts it back after the newer one.
        likers.onBackPressed();
        AppRun.returnTo(thread, likers);
        thread.onBackPressed();
        AppRun.returnTo(again, thread);
        again.onBackPressed();
        AppRun.returnTo(group, again);
        AppRun.tapText(groupWindow, "작성");
        Activity second = AppRun.follow(AppRun.waitForNextActivity(3000), group);
        ((EditText) second.findViewById(R.id.title_edit)).setText("하산 후 식사");
        ((FCRichEditor) second.findViewById(R.id.rich_editor)).setHtml("<p>두부집 예약했어요</p>");
        AppRun.tapText(second.getWindow().getDecorView(), "완료");
        assertTrue(AppRun.waitUntil(second::isFinishing, 5000));
        AppRun.returnTo(group, second);
        chooseOnRow(group, "첫 산행 공지", "상위고정");
        assertTrue(AppRun.texts(group).toString(), AppRun.waitUntil(() -> AppRun.texts(group).indexOf("[필독]") == AppRun.texts(group).indexOf("첫 산행 공지") - 1
                && AppRun.texts(group).indexOf("첫 산행 공지") < AppRun.texts(group).indexOf("하산 후 식사"), 3000));
        chooseOnRow(group, "첫 산행 공지", "상위해제");
        assertTrue(AppRun.texts(group).toString(), AppRun.waitUntil(() -> !AppRun.texts(group).contains("[필독]")
                && AppRun.texts(group).indexOf("하산 후 식사") < AppRun.texts(group).indexOf("첫 산행 공지"), 3000));
        // Three articles pinned in turn, newest first, lead the board newest first.
        chooseOnRow(group, "하산 후 식사", "상위고정");
        chooseOnRow(group, "등산화 추천", "상위고정");
        chooseOnRow(group, "첫 산행 공지", "상위고정");
        assertTrue(AppRun.texts(group).toString(), AppRun.waitUntil(() -> AppRun.texts(group).indexOf("하산 후 식사") < AppRun.texts(group).indexOf("등산화 추천")
                && AppRun.texts(group).indexOf("등산화 추천") < AppRun.texts(group).indexOf("첫 산행 공지")
                && AppRun.texts(group).indexOf("첫 산행 공지") < AppRun.texts(group).indexOf("가입인사 드려요"), 3000));
    }

    /** A long press on the board's row of that title, then that item of the menu it opens. */
    private static void chooseOnRow(Activity group, String title, String item) {
        View row = AppRun.rowShowing((RecyclerView) AppRun.shown(group.getWindow().getDecorView(), R.id.main_recyclerview), title);
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            if (item.equals(String.valueOf(((MenuItem) menu.getListView().getItemAtPosition(i)).getTitle()))) {
                shadowOf(menu).clickOnItem(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The request a WebView puts to its client when the user taps a link in its page. */
    private static WebResourceRequest linkTapped(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    /** The like count a list row shows under the text, or null while it shows none. */
    private static String loveCount(Activity screen, String text) {
        View count = AppRun.shown(AppRun.rowShowing(screen, text), R.id.love_layout);
        return count == null ? null : ((TextView) count.findViewById(R.id.love_text)).getText().toString();
    }

    /** The stand-in's record under the prefix whose text is the given one. */
    private static JsonObject stored(String prefix, String text) {
        for (String record : AppRun.server.getRecords(prefix)) {
            JsonObject json = JsonParser.parseString(record).getAsJsonObject();
            if (json.has("c") && text.equals(json.get("c").getAsString())) {
                return json;
            }
        }
        throw new AssertionError("No " + prefix + " record of " + text);
    }
}

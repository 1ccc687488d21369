package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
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
import com.dralevel.somoim.ui.FCCreateArticleActivity;

/**
 * The writer of a board article deletes a comment on it, changes the article and then deletes it,
 * all from the article screen: the comment's long-press menu, then the screen's 게시글 수정 (the write
 * screen in modify mode) and 게시글 삭제. The article is written by the member's own create_article
 * request. The article and board screens show each change; the backend stand-in keeps them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticleEditTest {

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    /** Answers the confirmation the screen asks for with 확인. */
    private static void confirm(String question) {
        Dialog asked = ShadowDialog.getLatestDialog();
        assertEquals(question, String.valueOf(((TextView) asked.findViewById(android.R.id.message)).getText()));
        AppRun.tapText(asked.getWindow().getDecorView(), "확인");
    }

    /** The item of that id in the screen's menu, as the window builds it for the action bar. */
    private static MenuItem menuItem(Activity screen, int id) {
        Menu menu = new com.android.internal.view.menu.MenuBuilder(screen);
        screen.onCreateOptionsMenu(menu);
        return menu.findItem(id);
    }

    @Test
    public void writerEditsThenDeletesArticle() throws Exception {
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember("01075319864", "이글쓴"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        Activity first = AppRun.createGroup(main, "목요 독서토론");

        // The member's article, as the member's own create_article request writes it; the member comes
        // back to the group and opens its board tab.
        JsonObject made = JsonParser.parseString(AppRun.server.getGroupByName("목요 독서토론")).getAsJsonObject();
        AppRun.server.request("articles/create_article", made.get("aid").getAsString(), "{\"gid\":\"" + made.get("gid").getAsString()
                + "\",\"at\":\"이번 주 책\",\"c\":\"이번 주 책\\n\\n데미안을 읽어요\",\"chtml\":\"<p>데미안을 읽어요</p>\",\"cat\":\"F\",\"ic\":0,\"utb\":\"Y\"}");
        first.onBackPressed();
        AppRun.returnTo(main, first);
        AppRun.tapText(main.getWindow().getDecorView(), "목요 독서토론");
        Activity group = AppRun.openAsked();
        View groupWindow = group.getWindow().getDecorView();
        AppRun.tapText(groupWindow, "게시판");
        AppRun.waitUntil(() -> AppRun.texts(group).contains("이번 주 책"), 3000);
        AppRun.tapText(groupWindow, "이번 주 책");
        Activity article = AppRun.follow(AppRun.waitForNextActivity(3000), group);
        assertTrue(article instanceof FCArticleActivity);

        // A comment, then its long-press menu's 삭제하기.
        ((EditText) article.findViewById(R.id.inputtext_edittext)).setText("잘못 쓴 댓글");
        AppRun.tapText(article.getWindow().getDecorView(), "보내기");
        AppRun.waitUntil(() -> AppRun.texts(article).contains("댓글 1개"), 3000);
        View comment = AppRun.scrollToText((RecyclerView) article.findViewById(R.id.main_recyclerview), "잘못 쓴 댓글");
        while (!comment.isLongClickable()) {
            comment = (View) comment.getParent();
        }
        comment.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            if ("삭제하기".equals(String.valueOf(((MenuItem) menu.getListView().getItemAtPosition(i)).getTitle()))) {
                shadowOf(menu).clickOnItem(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        confirm("이글쓴님의 댓글을 삭제하시겠습니까?");
        AppRun.waitUntil(() -> !AppRun.texts(article).contains("잘못 쓴 댓글"), 3000);
        assertFalse(AppRun.texts(article).toString(), AppRun.texts(article).contains("잘못 쓴 댓글"));
        assertTrue(AppRun.server.getRecords("comments/").toString(), AppRun.server.getRecords("comments/").isEmpty());

        // The screen's menu: 게시글 수정 opens the write screen in modify mode with the article in it.
        assertEquals("게시글 수정", menuItem(article, 1).getTitle().toString());
        shadowOf(article).clickMenuItem(1);
        Activity write = AppRun.openAsked();
        assertTrue(write instanceof FCCreateArticleActivity);
        EditText title = write.findViewById(R.id.title_edit);
        assertEquals("이번 주 책", title.getText().toString());
        title.setText("이번 주 책 (변경)");
        ((FCRichEditor) write.findViewById(R.id.rich_editor)).setHtml("<p>싯다르타로 바꿨어요</p>");
        AppRun.tapText(write.getWindow().getDecorView(), "완료");
        assertTrue(AppRun.waitUntil(write::isFinishing, 5000));
        AppRun.returnTo(article, write);
        // This version's article shows its body in the read-only editor.
        java.util.function.Supplier<String> body = () -> ((FCRichEditor) AppRun.shown(article.getWindow().getDecorView(), R.id.rich_editor)).getHtml();
        AppRun.waitUntil(() -> body.get().contains("싯다르타로 바꿨어요"), 3000);
        List<String> changed = AppRun.texts(article);
        assertTrue(changed.toString(), changed.contains("이번 주 책 (변경)") && body.get().contains("싯다르타로 바꿨어요"));
        List<String> stored = AppRun.server.getRecords("articles/");
        assertTrue(stored.toString(), stored.size() == 1 && stored.get(0).contains("\"at\":\"이번 주 책 (변경)\"")
                && stored.get(0).contains("싯다르타로 바꿨어요") && !stored.get(0).contains("데미안"));

        // 게시글 삭제, confirmed: the screen closes and the board no longer lists it.
        assertEquals("게시글 삭제", menuItem(article, 2).getTitle().toString());
        shadowOf(article).clickMenuItem(2);
        confirm("게시글을 삭제하시겠습니까?");
        assertTrue(AppRun.waitUntil(article::isFinishing, 5000));
        AppRun.returnTo(group, article);
        AppRun.waitUntil(() -> AppRun.texts(group).stream().noneMatch(text -> text.startsWith("이번 주 책")), 3000);
        List<String> board = AppRun.texts(group);
        assertTrue(board.toString(), board.stream().noneMatch(text -> text.startsWith("이번 주 책")) && board.contains("게시판"));
        assertTrue(AppRun.server.getRecords("articles/").toString(), AppRun.server.getRecords("articles/").isEmpty());
    }
}

package com.dralevel.somoim;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import com.dralevel.somoim.libs.richeditor.FCRichEditor;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCCreateArticleActivity;

/**
 * A member writes an article on the board of the group they made, sees it in the board list, opens
 * it and leaves a comment; the backend stand-in keeps both.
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
        ((FCRichEditor) write.findViewById(R.id.rich_editor)).setHtml("<p>토요일 아침 7시에 만나요</p>");
        AppRun.tapText(write.getWindow().getDecorView(), "완료");
        assertTrue(AppRun.waitUntil(write::isFinishing, 5000));
        AppRun.returnTo(group, write);

        List<String> board = AppRun.texts(group);
        assertTrue(board.toString(), board.contains("첫 산행 공지") && board.contains("토요일 아침 7시에 만나요"));

        AppRun.tapText(groupWindow, "첫 산행 공지");
        Activity article = AppRun.follow(AppRun.waitForNextActivity(3000), group);
        assertTrue(article instanceof FCArticleActivity);
        assertTrue(AppRun.texts(article).contains("토요일 아침 7시에 만나요"));
        ((EditText) article.findViewById(R.id.inputtext_edittext)).setText("저도 갈게요!");
        AppRun.tapText(article.getWindow().getDecorView(), "보내기");
        AppRun.waitUntil(() -> AppRun.texts(article).contains("댓글 1개"), 3000);
        // The new comment is below the article: the member scrolls down to it.
        ((RecyclerView) article.findViewById(R.id.main_recyclerview)).scrollBy(0, 2000);
        AppRun.waitUntil(() -> AppRun.texts(article).contains("저도 갈게요!"), 3000);
        assertTrue(AppRun.texts(article).toString(), AppRun.texts(article).contains("저도 갈게요!"));

        List<String> articles = AppRun.server.getRecords("articles/");
        List<String> comments = AppRun.server.getRecords("comments/");
        assertTrue(articles.toString(), articles.size() == 1 && articles.get(0).contains("\"at\":\"첫 산행 공지\"")
                && articles.get(0).contains("토요일 아침 7시에 만나요") && articles.get(0).contains("\"rn\":1"));
        assertTrue(comments.toString(), comments.size() == 1 && comments.get(0).contains("\"c\":\"저도 갈게요!\""));
    }
}

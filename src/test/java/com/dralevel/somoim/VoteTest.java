package com.dralevel.somoim;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCCreateArticleActivity;
import com.dralevel.somoim.ui.FCVotersListActivity;

/**
 * A member makes a vote on the board of the group they made (the write screen's category menu,
 * "투표"), votes for one of its two choices and sees it counted and marked, and finds themself in
 * the choice's voter list; another member votes, the group's board list opened again counts both in
 * the article's vote block with the member's 참여완료, and the article shows both after it is opened
 * again; the writer ends the vote, and the article opened again shows it ended. The backend
 * stand-in keeps the vote and its voters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VoteTest {

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void membersVoteAndWriterEndsTheVote() throws Exception {
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember("01024681359", "김투표"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        Activity group = AppRun.createGroup(main, "주말 모임 투표방");
        View groupWindow = group.getWindow().getDecorView();

        // The board's write button; the write screen asks for the article's category: a vote.
        AppRun.tapText(groupWindow, "게시판");
        Dialog before = ShadowDialog.getLatestDialog();
        AppRun.tapText(groupWindow, "작성");
        Activity write = AppRun.follow(AppRun.waitForNextActivity(3000), group);
        assertTrue(write instanceof FCCreateArticleActivity);
        AppRun.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowDialog.getLatestDialog() != before;
        }, 3000);
        ListView categories = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            if ("투표".equals(String.valueOf(categories.getAdapter().getItem(i)))) {
                categories.performItemClick(categories.getAdapter().getView(i, null, categories), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) write.findViewById(R.id.vote_name_edit)).setText("다음 모임 날짜");
        ((EditText) write.findViewById(R.id.vote_item_name1).findViewById(R.id.item_name_edit)).setText("토요일");
        ((EditText) write.findViewById(R.id.vote_item_name2).findViewById(R.id.item_name_edit)).setText("일요일");
        AppRun.tapText(write.getWindow().getDecorView(), "완료");
        assertTrue(AppRun.waitUntil(write::isFinishing, 5000));
        AppRun.returnTo(group, write);

        assertTrue(AppRun.server.getRecords("votes").toString(), AppRun.server.getRecords("votes").size() == 1);
        JsonObject vote = storedVote();
        assertTrue(vote.toString(), "다음 모임 날짜".equals(vote.get("vn").getAsString()) && "토요일;일요일".equals(vote.get("ins").getAsString()));

        // The member opens the vote, ticks the first choice and votes.
        Activity article = openArticle(group, "다음 모임 날짜");
        View articleWindow = article.getWindow().getDecorView();
        assertTrue(AppRun.texts(article).toString(), AppRun.texts(article).containsAll(List.of("토요일", "일요일", "투표하기", "0명 참여")));
        article.findViewById(R.id.item_layout1).findViewById(R.id.check_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.tapText(articleWindow, "투표하기");
        assertTrue(AppRun.texts(article).toString(), AppRun.waitUntil(() -> AppRun.texts(article).contains("1명 참여"), 3000));
        assertTrue(AppRun.texts(article).toString(), AppRun.texts(article).containsAll(List.of("다시 투표하기", "1명", "0명")));
        assertTrue(article.findViewById(R.id.item_layout1).findViewById(R.id.check_vote_image).isShown());

        // The first choice's voters: the member.
        Activity voters = AppRun.tap(article, article.findViewById(R.id.item_layout1).findViewById(R.id.voters_count_text));
        assertTrue(voters instanceof FCVotersListActivity);
        assertTrue(AppRun.texts(voters).toString(), AppRun.waitUntil(() -> AppRun.texts(voters).contains("김투표"), 3000));
        voters.onBackPressed();
        AppRun.returnTo(article, voters);
        article.onBackPressed();
        AppRun.returnTo(group, article);

        // Another member votes for the second choice, as the voting screen sends it.
        String other = AppRun.otherMemberJoins("01097531357", "박회원", "주말 모임 투표방");
        AppRun.server.request("voters/join_vote", other, "{\"v_hk\":\"" + vote.get("v_hk").getAsString() + "\",\"v_rk\":"
                + vote.get("v_rk").getAsLong() + ",\"inums\":\"1\",\"mn\":\"박회원\"}");
        // The group opened again from "내모임": its board's vote row counts both votes and marks the member's own.
        group.onBackPressed();
        AppRun.returnTo(main, group);
        AppRun.tapText(main.getWindow().getDecorView(), "주말 모임 투표방");
        group = AppRun.openAsked();
        AppRun.tapText(group.getWindow().getDecorView(), "게시판");
        Activity board = group;
        assertTrue(AppRun.texts(board).toString(), AppRun.waitUntil(() -> AppRun.texts(board).contains("2명 참여 • 참여완료"), 3000));
        Activity again = openArticle(group, "다음 모임 날짜");
        assertTrue(AppRun.texts(again).toString(), AppRun.waitUntil(() -> AppRun.texts(again).contains("2명 참여"), 3000));
        assertTrue(again.findViewById(R.id.item_layout1).findViewById(R.id.check_vote_image).isShown());

        // The writer ends the vote: the app says so, and the stand-in keeps it closed with both voters.
        AppRun.tapText(again.getWindow().getDecorView(), "투표 종료");
        AppRun.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "확인");
        assertTrue(AppRun.waitUntil(() -> "투표가 종료되었습니다.".equals(ShadowToast.getTextOfLatestToast()), 3000));
        List<String> stored = AppRun.server.getRecords("voters/");
        assertTrue(stored.toString(), stored.size() == 2 && stored.get(0).contains("\"inums\":\"0\"") && stored.get(1).contains("\"inums\":\"1\""));
        assertTrue(storedVote().toString(), "Y".equals(storedVote().get("closed").getAsString())
                && storedVote().get("tvc").getAsInt() == 2 && "1:1".equals(storedVote().get("ivcs").getAsString()));

        // Opened again from the board, the article shows the vote ended.
        again.onBackPressed();
        AppRun.returnTo(group, again);
        Activity ended = openArticle(group, "다음 모임 날짜");
        assertTrue(AppRun.texts(ended).toString(), AppRun.waitUntil(() -> AppRun.texts(ended).contains("2명 참여"), 3000));
        assertTrue(AppRun.texts(ended).toString(), !AppRun.texts(ended).contains("다시 투표하기") && !AppRun.texts(ended).contains("투표 종료"));
    }

    private static Activity openArticle(Activity group, String title) throws Exception {
        AppRun.tapText(group.getWindow().getDecorView(), title);
        Activity article = AppRun.follow(AppRun.waitForNextActivity(3000), group);
        assertTrue(article instanceof FCArticleActivity);
        AppRun.waitUntil(() -> AppRun.texts(article).contains(title), 3000);
        return article;
    }

    private static JsonObject storedVote() {
        return JsonParser.parseString(AppRun.server.getRecords("votes").get(0)).getAsJsonObject();
    }
}

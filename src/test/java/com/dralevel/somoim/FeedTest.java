package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCFeedProfileActivity;
import com.dralevel.somoim.ui.FCLoveActivity;

/**
 * The part of the feed that the app reaches from its start: a member's feed profile. A neighbour
 * joins the group the member made and writes on its board; the member taps the neighbour in the
 * group's member list, sees their feed profile (the group they joined, then their article under
 * "작성한 글"), opens the article from there and likes it; the backend stand-in keeps the like and
 * gives it back when the article is opened again, whose like row lists the member. The neighbour's comment on a
 * third member's article is listed under "작성한 댓글", naming that writer, and opens the article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedTest {

    private static final String GROUP = "동네 산책모임";

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void memberLikesArticleFromNeighbourFeedProfile() throws Exception {
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember("01055550001", "김산책"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        Activity group = AppRun.createGroup(main, GROUP);
        // The neighbour's own app joins and writes, through the stand-in's path handlers.
        String neighbour = AppRun.otherMemberJoins("01055550002", "이웃주민", GROUP);
        String gid = com.google.gson.JsonParser.parseString(AppRun.server.getGroupByName(GROUP)).getAsJsonObject().get("gid").getAsString();
        AppRun.server.request("articles/create_article", neighbour, "{\"gid\":\"" + gid + "\",\"at\":\"한강 산책 코스\",\"c\":\"반포에서 잠수교까지 걸어요\"}");

        // The member opens the group again from "내모임" and taps the neighbour in its member list.
        group.finish();
        AppRun.returnTo(main, group);
        AppRun.tapText(main.getWindow().getDecorView(), GROUP);
        group = AppRun.openAsked();
        RecyclerView members = group.findViewById(R.id.main_recyclerview);
        View row = AppRun.rowShowing(members, "이웃주민");
        Activity profile = AppRun.tap(group, row);
        assertTrue(profile.getClass().getName(), profile instanceof FCFeedProfileActivity);
        AppRun.waitUntil(() -> AppRun.texts(profile).contains(GROUP), 3000);
        List<String> shown = AppRun.texts(profile);
        assertTrue(shown.toString(), shown.contains("이웃주민") && shown.contains(GROUP));

        // The written-articles tab lists the neighbour's article; the member opens and likes it.
        AppRun.tapText(profile.getWindow().getDecorView(), "작성한 글");
        AppRun.waitUntil(() -> AppRun.texts(profile).contains("한강 산책 코스"), 3000);
        AppRun.tapText(profile.getWindow().getDecorView(), "한강 산책 코스");
        Activity article = AppRun.openAsked();
        assertTrue(article instanceof FCArticleActivity);
        assertTrue(AppRun.texts(article).toString(), AppRun.texts(article).contains("반포에서 잠수교까지 걸어요"));
        AppRun.tapText(article.getWindow().getDecorView(), "좋아요 누르기");
        AppRun.waitUntil(() -> !AppRun.server.getRecords("loves/").isEmpty(), 3000);
        List<String> loves = AppRun.server.getRecords("loves/");
        assertEquals(loves.toString(), 1, loves.size());
        assertTrue(loves.get(0), loves.get(0).contains("\"name\":\"김산책\""));
        assertTrue(AppRun.server.getRecords("articles/").get(0).contains("\"lc\":1"));

        // Back on the profile, the article opened again shows the like the stand-in gives back.
        article.onBackPressed();
        AppRun.returnTo(profile, article);
        AppRun.tapText(profile.getWindow().getDecorView(), "한강 산책 코스");
        Activity reopened = AppRun.openAsked();
        AppRun.waitUntil(() -> AppRun.texts(reopened).contains("명이 좋아하셨습니다."), 3000);
        List<String> again = AppRun.texts(reopened);
        assertTrue(again.toString(), again.contains("1") && again.contains("명이 좋아하셨습니다."));

        // The like row's arrow opens the list of those who liked it, which names the member.
        Activity likers = AppRun.open(AppRun.shown(reopened.getWindow().getDecorView(), R.id.show_list_button));
        assertTrue(likers.getClass().getName(), likers instanceof FCLoveActivity);
        assertTrue(AppRun.texts(likers).toString(), AppRun.waitUntil(() -> AppRun.texts(likers).contains("김산책"), 3000));

        // A third member writes; the neighbour comments on it. The neighbour's 작성한 댓글 tab names that article's
        // writer on the comment's row, and the row opens the article.
        String writer = AppRun.otherMemberJoins("01055550003", "박작가", GROUP);
        String aid = AppRun.server.request("articles/create_article", writer, "{\"gid\":\"" + gid + "\",\"at\":\"야간 산책\",\"c\":\"달빛 아래 걸어요\"}")
                .getAsJsonObject("atc").get("aid").getAsString();
        AppRun.server.request("comments/create_comment", neighbour, "{\"gid\":\"" + gid + "\",\"aid\":\"" + aid + "\",\"c\":\"저도 갈게요\",\"new\":\"Y\"}");
        likers.onBackPressed();
        AppRun.returnTo(reopened, likers);
        reopened.onBackPressed();
        AppRun.returnTo(profile, reopened);
        AppRun.tapText(profile.getWindow().getDecorView(), "작성한 댓글");
        assertTrue(AppRun.texts(profile).toString(), AppRun.waitUntil(() -> AppRun.texts(profile).contains("박작가님의 게시글에 남긴 댓글"), 3000));
        Activity commented = AppRun.tap(profile, AppRun.rowShowing(profile, "저도 갈게요"));
        assertTrue(commented.getClass().getName(), commented instanceof FCArticleActivity);
        assertTrue(AppRun.texts(commented).toString(), AppRun.waitUntil(() -> AppRun.texts(commented).contains("달빛 아래 걸어요"), 3000));
    }
}

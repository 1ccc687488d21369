package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.dralevel.somoim.ui.FCAppActivity;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCEventActivity;

/**
 * What a push or a link asks the main screen to open: a group chat notification tapped opens the
 * group on its chat, a comment notification the article, a group link into the launcher the group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchTest {

    private static final String GROUP = "저녁 러닝 모임";

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void notificationsAndGroupLinkOpenTheirScreens() throws Exception {
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember("01055556666", "이알림"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        Activity group = AppRun.createGroup(main, GROUP);
        group.onBackPressed();
        AppRun.returnTo(main, group);
        String gid = JsonParser.parseString(AppRun.server.getGroupByName(GROUP)).getAsJsonObject().get("gid").getAsString();

        // A group chat push: its notification opens the group on its chat tab.
        AppRun.push("pt", "30", "gid", gid, "alert", "오늘 몇 시에 뛰어요?");
        Activity chat = AppRun.tapNotification(main, "오늘 몇 시에 뛰어요?", FCEventActivity.class);
        assertEquals(FCEventActivity.TAB_CHAT, ((TabLayout) chat.findViewById(R.id.fc_tabs)).getSelectedTabPosition());

        // Another member writes an article and tags the member in a comment on it: its notification opens the article.
        String other = AppRun.otherMemberJoins("01066667777", "박러너", GROUP);
        String aid = AppRun.server.request("articles/create_article", other,
                "{\"gid\":\"" + gid + "\",\"at\":\"코스 안내\",\"c\":\"한강 5km 코스예요\"}").getAsJsonObject("atc").get("aid").getAsString();
        AppRun.push("pt", "440", "gid", gid, "aid", aid, "alert", "박러너님이 댓글에서 회원님을 언급했어요");
        Activity article = AppRun.tapNotification(main, "박러너님이 댓글에서 회원님을 언급했어요", FCArticleActivity.class);
        assertTrue(AppRun.texts(article).toString(), AppRun.waitUntil(() -> AppRun.texts(article).contains("한강 5km 코스예요"), 3000));

        // A group link into the launcher opens the group.
        Activity linked = AppRun.opened(new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/g/" + gid)).setClass(main, FCAppActivity.class), FCEventActivity.class);
        assertTrue(AppRun.texts(linked).toString(), AppRun.texts(linked).contains(GROUP));
    }
}

package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.service.notification.StatusBarNotification;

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
        Activity chat = tapNotification(main, "오늘 몇 시에 뛰어요?", FCEventActivity.class);
        assertEquals(FCEventActivity.TAB_CHAT, ((TabLayout) chat.findViewById(R.id.fc_tabs)).getSelectedTabPosition());

        // Another member writes an article and tags the member in a comment on it: its notification opens the article.
        String other = AppRun.otherMemberJoins("01066667777", "박러너", GROUP);
        String aid = AppRun.server.request("articles/create_article", other,
                "{\"gid\":\"" + gid + "\",\"at\":\"코스 안내\",\"c\":\"한강 5km 코스예요\"}").getAsJsonObject("atc").get("aid").getAsString();
        AppRun.push("pt", "440", "gid", gid, "aid", aid, "alert", "박러너님이 댓글에서 회원님을 언급했어요");
        Activity article = tapNotification(main, "박러너님이 댓글에서 회원님을 언급했어요", FCArticleActivity.class);
        assertTrue(AppRun.texts(article).toString(), AppRun.waitUntil(() -> AppRun.texts(article).contains("한강 5km 코스예요"), 3000));

        // A group link into the launcher opens the group.
        Activity linked = opened(new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/g/" + gid)).setClass(main, FCAppActivity.class), FCEventActivity.class);
        assertTrue(AppRun.texts(linked).toString(), AppRun.texts(linked).contains(GROUP));
    }

    /** Taps the shown notification with that text: the host starts its intent. Returns the screen of that kind the app opens from it. */
    private static Activity tapNotification(Activity screen, String text, Class<? extends Activity> kind) throws Exception {
        NotificationManager notifications = screen.getSystemService(NotificationManager.class);
        StatusBarNotification[] tapped = new StatusBarNotification[1];
        AppRun.waitUntil(() -> {
            for (StatusBarNotification shown : notifications.getActiveNotifications()) {
                if (text.equals(String.valueOf(shown.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                    tapped[0] = shown;
                }
            }
            return tapped[0] != null;
        }, 3000);
        return opened(shadowOf(tapped[0].getNotification().contentIntent).getSavedIntent(), kind);
    }

    /**
     * Starts the intent as the host does, then each screen the app opens (the my-groups tab also asks
     * for a work neighbourhood, left for later), until a screen of that kind opens; returns it.
     */
    private static Activity opened(Intent intent, Class<? extends Activity> kind) throws Exception {
        for (int hop = 0; intent != null && hop < 8; hop++) {
            Activity screen = AppRun.startScreen(intent);
            if (kind.isInstance(screen)) {
                return screen;
            }
            intent = AppRun.waitForNextActivity(3000);
        }
        throw new AssertionError(kind.getName() + " not opened");
    }
}

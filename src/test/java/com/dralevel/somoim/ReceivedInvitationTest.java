package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCNotificationActivity;
import com.dralevel.somoim.ui.FCReceivedInvitationActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;

/**
 * A received invitation: another member makes a group and invites the app's member, with the
 * body their invite screen sends; the push service tells the app, whose sync fetches the
 * notification. The member opens the app again; the profile tab's invited groups count the group, whose card
 * tags its province;
 * the main screen's 1:1 list, open when the owner writes the member, lists the owner after the
 * push's sync; the main screen's notification button opens the list, which shows the invitation
 * once; the member taps it and joins the group it opens. The backend stand-in lists them among its members.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReceivedInvitationTest {
    private static final String GROUP = "삼성동 독서모임";
    private static final String PHONE = "01053535353";

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void memberAcceptsInvitation() throws Exception {
        AppRun.chooseInterests(AppRun.registerNewMember(PHONE, "강초대받음"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        String me = AppRun.server.getMemberRecord(PHONE).get("id").getAsString();

        // The other member signs up on their own phone, makes the group and invites the member, as their app calls the backend.
        String phone = "01064646464";
        String owner = AppRun.otherMemberSignsUp(phone, "{\"n\":\"오모임장\",\"p\":\"" + phone + "\",\"s\":\"F\",\"bir\":19870707,\"loc\":\"010000\"}");
        String gid = AppRun.server.request("join_groups/make_group", owner, "{\"it\":\"200000\",\"loc\":\"160000\",\"loc4\":\"16019901\","
                + "\"an\":\"오모임장\",\"gn\":\"" + GROUP + "\",\"ge\":\"한 달에 한 권 읽어요.\",\"gmm\":30,"
                + "\"gits\":[{\"id\":\"N20001\",\"gid\":\"N\",\"it\":\"200000\",\"it2\":\"20001\",\"name\":\"책/독서\",\"tsc\":1,\"loc\":\"010000\"}]}").get("gid").getAsString();
        AppRun.server.request("recent_visitors/invite_members", owner, "{\"ver\":1,\"os\":\"a1\",\"sn\":\"오모임장\",\"gid\":\"" + gid
                + "\",\"it\":\"200000\",\"gn\":\"" + GROUP + "\",\"ge\":\"한 달에 한 권 읽어요.\",\"sgid\":\"" + gid + "\",\"oid\":\"" + owner
                + "\",\"mim\":\"N\",\"gim\":\"N\",\"gms\":[\"" + me + "\"]}");
        AppRun.push("pt", "50", "gid", gid);
        assertTrue(AppRun.waitForNotifications(50, 1));

        // The member opens the app again: its start syncs the member's messages and groups, and asks
        // for a work neighbourhood, which the member leaves. The profile tab's invited groups then count
        // the inviting group and list its row.
        Application app = RuntimeEnvironment.getApplication();
        AppRun.startScreen(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity again = AppRun.openAsked();
        assertTrue(again.getClass().getName(), again instanceof FCTabBarFragmentActivity);
        Activity location = AppRun.openAsked();
        location.onBackPressed();
        AppRun.returnTo(again, location);
        AppRun.tapText(again.findViewById(R.id.fc_bottom_tabs), "프로필");
        assertTrue(AppRun.waitUntil(() -> AppRun.shown(again.getWindow().getDecorView(), R.id.invitation_group_button) != null, 3000));
        Activity invited = AppRun.open(AppRun.shown(again.getWindow().getDecorView(), R.id.invitation_group_button));
        assertTrue(invited.getClass().getName(), invited instanceof FCReceivedInvitationActivity);
        assertTrue(AppRun.texts(invited).toString(), AppRun.waitUntil(() -> AppRun.texts(invited).contains("1개의 모임에서 초대합니다."), 3000));
        assertTrue(AppRun.texts(invited).toString(), AppRun.waitUntil(() -> AppRun.texts(invited).contains(GROUP), 3000));
        // Its card tags the group's province (the group is outside the member's neighbourhoods) and interest.
        assertTrue(AppRun.texts(invited).toString(), AppRun.texts(invited).contains("#경기도 #인문학/책/글"));
        invited.onBackPressed();
        AppRun.returnTo(again, invited);

        // The main screen's 1:1 list is open when the owner writes the member; the push's sync tells the app, and the list shows the line's sender.
        Activity chats = AppRun.open(again.findViewById(R.id.privatechat_notification_btn_layout));
        assertTrue(AppRun.texts(chats).toString(), !AppRun.texts(chats).contains("오모임장"));
        String chatId = me.compareTo(owner) < 0 ? me + ":" + owner : owner + ":" + me;
        AppRun.server.request("talk_private/send_msg", owner, "{\"gid\":\"" + chatId + "\",\"mt\":\"1\",\"m\":\"초대장 보냈어요\",\"rid\":\"" + me + "\",\"o\":0,\"emid\":\"N\"}");
        AppRun.push("pt", "400", "gid", chatId);
        assertTrue(AppRun.texts(chats).toString(), AppRun.waitUntil(() -> AppRun.texts(chats).contains("오모임장"), 5000));
        chats.onBackPressed();
        AppRun.returnTo(again, chats);

        // The main screen's notification button, the invitation's one row, and the group it opens.
        Activity list = AppRun.open(again.findViewById(R.id.notification_btn_layout));
        assertTrue(list.getClass().getName(), list instanceof FCNotificationActivity);
        String row = "오모임장님께서 " + GROUP + " 모임으로 초대하셨습니다.";
        assertTrue(AppRun.texts(list).toString(), AppRun.waitUntil(() -> AppRun.texts(list).contains(row), 3000));
        assertEquals(AppRun.texts(list).toString(), 1, java.util.Collections.frequency(AppRun.texts(list), row));
        Activity group = AppRun.tap(list, AppRun.rowShowing(list, row));
        assertTrue(group.getClass().getName(), group instanceof FCEventActivity);
        assertTrue(AppRun.texts(group).toString(), AppRun.waitUntil(() -> AppRun.texts(group).contains(GROUP), 3000));

        // The member joins, registering the profile photo that joining asks for.
        AppRun.joinWithProfilePhoto(group, PHONE, "안녕하세요, 책 좋아해요!");
        assertTrue(AppRun.texts(group).toString(), AppRun.waitUntil(() -> AppRun.texts(group).contains("멤버 2"), 5000));
        assertTrue(AppRun.server.request("group_infos/get_gi", owner, "{\"gid\":\"" + gid + "\"}").get("l").toString().contains("\"mid\":\"" + me + "\""));
        assertEquals(2, AppRun.server.request("group_infos/get_gi", owner, "{\"gid\":\"" + gid + "\"}").getAsJsonObject("g").get("gmc").getAsInt());
    }
}

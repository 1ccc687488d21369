package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The owner of a group bans a member: a second member joins, the owner opens member management
 * from the info tab ("관리"), taps the newcomer's "강퇴", writes a reason, clears "모임 재가입 허용"
 * and confirms. The member screen then offers "해제" for them, the backend stand-in no longer lists
 * them among the group's members, keeps the ban with its reason and refuses their rejoining, the
 * group's chat announces it, and the info tab no longer lists them. A second member is banned from
 * the info tab's own member row; with the list then redrawn, a third member is appointed staff from
 * their row, and the second member's ban is lifted there with "해제".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BanMemberTest {
    private static final String GROUP = "선릉 보드게임";
    private static final String OWNER = "한모임장";
    private static final String NEWCOMER = "오강퇴";
    private static final String SECOND = "윤해제";
    private static final String THIRD = "서임명";

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void ownerBansMember() throws Exception {
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember("01055556666", OWNER), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        Activity group = AppRun.createGroup(main, GROUP);
        String newcomer = AppRun.otherMemberJoins("01022223333", NEWCOMER, GROUP);
        String me = AppRun.server.getMemberRecord("01055556666").get("id").getAsString();
        String gid = JsonParser.parseString(AppRun.server.getGroupByName(GROUP)).getAsJsonObject().get("gid").getAsString();

        // Back on the group from the my-groups tab, the owner opens member management from the info tab.
        group.onBackPressed();
        AppRun.returnTo(main, group);
        AppRun.tapText(main.getWindow().getDecorView(), GROUP);
        Activity groupScreen = AppRun.openAsked();
        RecyclerView info = groupScreen.findViewById(R.id.main_recyclerview);
        assertNotNull(AppRun.texts(groupScreen).toString(), AppRun.scrollToText(info, NEWCOMER));
        info.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(AppRun.texts(groupScreen).toString(), AppRun.scrollToText(info, "관리"));
        AppRun.tapText(info, "관리");
        Activity members = AppRun.openAsked();

        // The owner bans the newcomer: a reason, no rejoining, confirmed.
        AppRun.tapText(AppRun.rowShowing(members, NEWCOMER), "강퇴");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask.findViewById(R.id.report_edit));
        ((EditText) ask.findViewById(R.id.report_edit)).setText("모임 규칙을 여러 번 어겼습니다.");
        ask.findViewById(R.id.check_box).performClick();
        AppRun.tapText(ask.getWindow().getDecorView(), "확인");
        assertTrue(AppRun.texts(members).toString(), AppRun.waitUntil(() -> AppRun.texts(members).contains("해제"), 5000));
        assertEquals(AppRun.rowShowing(members, NEWCOMER), AppRun.rowShowing(members, "해제"));

        // The stand-in no longer lists the newcomer in the group, and refuses their joining again.
        for (JsonElement row : AppRun.server.request("group_infos/get_gi", me, "{\"gid\":\"" + gid + "\"}").getAsJsonArray("l")) {
            assertTrue(row.toString(), !newcomer.equals(row.getAsJsonObject().get("mid").getAsString()));
        }
        List<String> bans = AppRun.server.getRecords("bans/" + gid);
        assertEquals(1, bans.size());
        JsonObject ban = JsonParser.parseString(bans.get(0)).getAsJsonObject();
        assertEquals(newcomer, ban.get("bid").getAsString());
        assertEquals("모임 규칙을 여러 번 어겼습니다.", ban.get("why").getAsString());
        assertEquals("N", ban.get("perm").getAsString());
        assertEquals(212, AppRun.server.request("join_groups/join_group", newcomer, "{\"gid\":\"" + gid + "\"}").get("res").getAsInt());

        // The group's chat tells its members.
        assertTrue(AppRun.waitUntil(() -> AppRun.server.getGroupChats(GROUP).toString().contains(NEWCOMER + "님을 강퇴처리했습니다."), 5000));

        // Two more members join meanwhile. Back on the group screen, the info tab lists the owner but not the newcomer.
        String second = AppRun.otherMemberJoins("01033334444", SECOND, GROUP);
        AppRun.otherMemberJoins("01044445555", THIRD, GROUP);
        members.onBackPressed();
        AppRun.returnTo(groupScreen, members);
        assertTrue(AppRun.texts(groupScreen).toString(), AppRun.waitUntil(() -> {
            info.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            return AppRun.scrollToText(info, OWNER) != null && AppRun.scrollToText(info, NEWCOMER) == null;
        }, 5000));

        // On the info tab's own member row the owner bans the second member (no rejoining), then lifts it with "해제":
        // the stand-in keeps their ban, then no longer, and the row leaves the tab.
        AppRun.tapText(AppRun.rowShowing(info, SECOND), "강퇴");
        Dialog banAsk = ShadowDialog.getLatestDialog();
        ((EditText) banAsk.findViewById(R.id.report_edit)).setText("광고 글을 올렸습니다.");
        banAsk.findViewById(R.id.check_box).performClick();
        AppRun.tapText(banAsk.getWindow().getDecorView(), "확인");
        assertTrue(AppRun.waitUntil(() -> AppRun.server.getRecords("bans/" + gid).toString().contains("광고 글을 올렸습니다.")
                && AppRun.scrollToText(info, "해제") != null, 5000));
        // With the list redrawn by its sort row ("먼저 가입"), each row's buttons still act on that row's member:
        // the third member's "운영진임명" asks about them and appoints them, and the banned member's "해제" asks about them.
        info.scrollToPosition(0);
        AppRun.scrollToText(info, "최근 가입");
        AppRun.tapText(info, "최근 가입");
        assertTrue(AppRun.waitUntil(() -> AppRun.scrollToText(info, "먼저 가입") != null, 3000));
        AppRun.tapText(AppRun.rowShowing(info, THIRD), "운영진임명");
        Dialog appointAsk = ShadowDialog.getLatestDialog();
        assertEquals(THIRD + "님을 운영진으로 임명하시겠습니까?", String.valueOf(((TextView) appointAsk.findViewById(android.R.id.message)).getText()));
        AppRun.tapText(appointAsk.getWindow().getDecorView(), "확인");
        assertTrue(AppRun.texts(groupScreen).toString(), AppRun.waitUntil(() -> AppRun.scrollToText(info, "운영진해제") != null
                && AppRun.rowShowing(info, THIRD) == AppRun.rowShowing(info, "운영진해제"), 5000));
        AppRun.tapText(AppRun.rowShowing(info, SECOND), "해제");
        Dialog liftAsk = ShadowDialog.getLatestDialog();
        assertEquals(SECOND + "님의 강퇴를 해제하시겠습니까?", String.valueOf(((TextView) liftAsk.findViewById(android.R.id.message)).getText()));
        AppRun.tapText(liftAsk.getWindow().getDecorView(), "확인");
        assertTrue(AppRun.waitUntil(() -> !AppRun.server.getRecords("bans/" + gid).toString().contains(second), 5000));
        assertEquals(1, AppRun.server.getRecords("bans/" + gid).size());
        assertTrue(AppRun.waitUntil(() -> AppRun.scrollToText(info, SECOND) == null, 5000));
    }
}

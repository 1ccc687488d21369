package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.dralevel.somoim.ui.FCEventActivity;

/**
 * A member joins a group another member made (from the home tab, registering the profile photo that
 * joining asks for), finds it on the my-groups tab, opens it there and leaves it from the group
 * screen's menu. The backend stand-in no longer lists them among its members, and the my-groups tab
 * no longer shows the group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LeaveGroupTest {
    private static final String GROUP = "선릉 보드게임";
    private static final String PHONE = "01044443333";

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void memberLeavesGroup() throws Exception {
        // The other member signs up on their own phone and makes the group, as their app calls the backend.
        String phone = "01022221111";
        String owner = AppRun.otherMemberSignsUp(phone, "{\"n\":\"한모임\",\"p\":\"" + phone + "\",\"s\":\"M\",\"bir\":19880505,\"loc\":\"010000\"}");
        String gid = AppRun.server.request("join_groups/make_group", owner, "{\"it\":\"200000\",\"loc\":\"010000\",\"loc4\":\"01019917\","
                + "\"an\":\"한모임\",\"gn\":\"" + GROUP + "\",\"ge\":\"주말마다 보드게임 해요.\",\"gmm\":30,"
                + "\"gits\":[{\"id\":\"N20001\",\"gid\":\"N\",\"it\":\"200000\",\"it2\":\"20001\",\"name\":\"책/독서\",\"tsc\":1,\"loc\":\"010000\"}]}").get("gid").getAsString();

        // The app's member joins it from the home tab.
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember(PHONE, "윤탈퇴"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        assertTrue(AppRun.texts(main).toString(), AppRun.waitUntil(() -> AppRun.texts(main).contains(GROUP), 3000));
        AppRun.tapText(main.getWindow().getDecorView(), GROUP);
        Activity group = AppRun.follow(AppRun.waitForNextActivity(3000), main);
        assertTrue(group.getClass().getName(), group instanceof FCEventActivity);
        AppRun.joinWithProfilePhoto(group, PHONE, "안녕하세요, 보드게임 좋아해요!");
        assertTrue(AppRun.waitUntil(() -> AppRun.texts(group).contains("멤버 2"), 5000));
        String me = AppRun.server.getMemberRecord(PHONE).get("id").getAsString();
        assertTrue(listsMember(owner, gid, me));

        // The my-groups tab shows it; the member opens it from there.
        group.onBackPressed();
        AppRun.returnTo(main, group);
        AppRun.tapText(main.findViewById(R.id.fc_bottom_tabs), "내모임");
        if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
            // The tab asks for the member's neighbourhoods first; the member leaves that for later.
            Activity neighbourhoods = AppRun.openAsked();
            neighbourhoods.onBackPressed();
            AppRun.returnTo(main, neighbourhoods);
        }
        assertTrue(AppRun.texts(main).toString(), AppRun.waitUntil(() -> AppRun.texts(main).contains(GROUP), 3000));
        AppRun.tapText(main.getWindow().getDecorView(), GROUP);
        Activity mine = AppRun.openAsked();

        // The group screen's menu: "모임 나가기", then the question answered with "나가기".
        AppRun.tapMenu(mine, "모임 나가기");
        Dialog ask = ShadowDialog.getLatestDialog();
        AppRun.tapText(ask.getWindow().getDecorView(), "나가기");
        assertTrue(AppRun.waitUntil(mine::isFinishing, 3000));
        assertFalse(listsMember(owner, gid, me));
        JsonObject info = AppRun.server.request("group_infos/get_gi", owner, "{\"gid\":\"" + gid + "\"}");
        assertEquals(1, info.getAsJsonObject("g").get("gmc").getAsInt());

        // Back on the my-groups tab, the group is gone from the joined groups; once the tab's sync has answered, it
        // may show again among the groups recommended to the member, counting its one member.
        AppRun.returnTo(main, mine);
        assertTrue(AppRun.texts(main).toString(), AppRun.waitUntil(() -> AppRun.texts(main).contains("가입한 모임")
                && !AppRun.texts(main).contains(GROUP) || AppRun.texts(main).contains("인문학/책/글 ∙ Premium ∙ 멤버 1"), 3000));
    }

    /** Whether the stand-in lists the member among the group's members (as the owner's app reads it). */
    private static boolean listsMember(String owner, String gid, String member) throws Exception {
        return AppRun.server.request("group_infos/get_gi", owner, "{\"gid\":\"" + gid + "\"}").get("l").toString().contains("\"mid\":\"" + member + "\"");
    }
}

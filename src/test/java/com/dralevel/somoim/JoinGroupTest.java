package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.time.LocalDate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCSearchMoimActivity;

/**
 * Another member has made a reading group with a meetup to come, and invites a new member to it; the
 * new member finds it on the home tab (among the active groups, its meetup in 다가오는 정기모임 on its day, without
 * a third member's meetup two days later, the 신규모임 top tab's 내 주변에 새로 생겼어요 and the invitation in
 * 초대받은 모임, each card opening the group), in the "내모임" tab's new groups nearby, under its category (whose
 * strip of new groups nearby moves to the hiking group when the member picks that category) and by search, and
 * joins it from the group screen (registering the profile photo that joining asks for). The backend stand-in then
 * lists the new member, and the group screen shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JoinGroupTest {
    private static final String GROUP = "강남 독서모임";

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    /** A tap on the main screen opened that group's screen: checked (and by the step), then left with back. */
    private static void leaveOpenedGroup(Activity main, String gid, AppRun.ScreenStep check) throws Exception {
        Activity opened = AppRun.follow(AppRun.waitForNextActivity(3000), main);
        assertTrue(opened instanceof FCEventActivity);
        assertEquals(gid, ((FCEventActivity) opened).getGroupId());
        check.run(opened);
        opened.onBackPressed();
        AppRun.returnTo(main, opened);
    }

    @Test
    public void memberFindsGroupAndJoins() throws Exception {
        // The other member signs up on their own phone and makes the group, as their app calls the backend.
        String phone = "01098765432";
        String owner = AppRun.otherMemberSignsUp(phone, "{\"n\":\"박모임\",\"p\":\"" + phone + "\",\"s\":\"F\",\"bir\":19920101,\"loc\":\"010000\"}");
        // A third member has a writing group, with a meetup in a week.
        String writer = AppRun.otherMemberSignsUp("01098760000", "{\"n\":\"최글방\",\"p\":\"01098760000\",\"s\":\"F\",\"bir\":19900101,\"loc\":\"010000\"}");
        String writing = AppRun.server.request("join_groups/make_group", writer, "{\"it\":\"200000\",\"loc\":\"010000\",\"loc4\":\"01019917\","
                + "\"an\":\"최글방\",\"gn\":\"강남 글쓰기모임\",\"ge\":\"매주 한 편씩 써요.\",\"gmm\":50}").get("gid").getAsString();
        LocalDate week = LocalDate.now().plusDays(7);
        AppRun.server.request("join_groups/create_event", writer, "{\"gid\":\"" + writing + "\",\"en\":\"강남 글쓰기 정모\",\"e_d\":"
                + (week.getYear() * 10000 + week.getMonthValue() * 100 + week.getDayOfMonth()) + ",\"e_t\":1900,\"el\":\"강남역 카페\",\"ee\":\"무료\",\"emm\":10}");
        String gid = AppRun.server.request("join_groups/make_group", owner, "{\"it\":\"200000\",\"loc\":\"010000\",\"loc4\":\"01019917\","
                + "\"an\":\"박모임\",\"gn\":\"" + GROUP + "\",\"ge\":\"한 달에 한 권 함께 읽어요.\",\"gmm\":50,"
                + "\"gits\":[{\"id\":\"N20001\",\"gid\":\"N\",\"it\":\"200000\",\"it2\":\"20001\",\"name\":\"책/독서\",\"tsc\":1,\"loc\":\"010000\"}]}").get("gid").getAsString();

        // The owner sets up a meetup in five days, as the owner's create_event request makes it.
        LocalDate day = LocalDate.now().plusDays(5);
        AppRun.server.request("join_groups/create_event", owner, "{\"gid\":\"" + gid + "\",\"en\":\"강남역 독서 정모\",\"e_d\":"
                + (day.getYear() * 10000 + day.getMonthValue() * 100 + day.getDayOfMonth()) + ",\"e_t\":1900,\"el\":\"강남역 11번 출구\",\"ee\":\"무료\",\"emm\":10}");

        Activity interests = AppRun.registerNewMember("01055556666", "김가입");
        // The owner invites the new member to the group, as the owner's app calls the backend.
        String invited = AppRun.server.getMemberRecord("01055556666").get("id").getAsString();
        AppRun.server.request("recent_visitors/invite_members", owner, "{\"ver\":1,\"os\":\"a1\",\"sn\":\"박모임\",\"gid\":\"" + gid
                + "\",\"it\":\"200000\",\"gn\":\"" + GROUP + "\",\"ge\":\"한 달에 한 권 함께 읽어요.\",\"sgid\":\"" + gid + "\",\"oid\":\"" + owner
                + "\",\"mim\":\"N\",\"gim\":\"N\",\"gms\":[\"" + invited + "\"]}");
        Activity main = AppRun.chooseInterests(interests, "인문학/책/글", "책/독서", "IT/포털/인터넷");
        // The home tab lists it among the active groups.
        assertTrue(AppRun.texts(main).toString(), AppRun.waitUntil(() -> AppRun.texts(main).contains(GROUP), 3000));
        // 다가오는 정기모임, on the day picked in its date strip, shows the owner's meetup and not the writing meetup two days
        // later; its card opens the group's info tab on the meetup.
        RecyclerView home = (RecyclerView) AppRun.shown(main.getWindow().getDecorView(), R.id.main_recyclerview);
        assertTrue(AppRun.texts(main).toString(), AppRun.waitUntil(() -> AppRun.scrollToText(home, "다가오는 정기모임") != null, 5000));
        AppRun.tapText(AppRun.rowShowing(home, "다가오는 정기모임"), String.format("%02d", day.getDayOfMonth()));
        assertTrue(AppRun.texts(main).toString(), AppRun.waitUntil(() -> AppRun.scrollToText(home, "강남역 독서 정모") != null, 5000));
        assertFalse(AppRun.texts(main).toString(), AppRun.texts(main).contains("강남 글쓰기 정모"));
        AppRun.tapText(AppRun.rowShowing(home, "다가오는 정기모임"), "강남역 독서 정모");
        leaveOpenedGroup(main, gid, meetupGroup -> {
            assertEquals(FCEventActivity.TAB_GROUP_INFO, ((FCEventActivity) meetupGroup).currentTab);
            assertTrue(AppRun.texts(meetupGroup).toString(), AppRun.waitUntil(() -> AppRun.texts(meetupGroup).contains("강남역 독서 정모"), 3000));
        });
        // The 신규모임 top tab loads its groups; shown again once they came in, its 내 주변에 새로 생겼어요 lists them (the
        // reading and the writing group, made the same second, in either order), and a card opens its group.
        View window = main.getWindow().getDecorView();
        AppRun.tapText(window, "신규모임");
        RecyclerView newTab = (RecyclerView) AppRun.shown(window, R.id.main_recyclerview4);
        View[] card = new View[1];
        assertTrue(AppRun.waitUntil(() -> {
            AppRun.tapText(window, "발견");
            AppRun.tapText(window, "신규모임");
            View header = AppRun.rowShowing(newTab, "내 주변에 새로 생겼어요");
            newTab.scrollBy(0, header.getTop());
            View strip = newTab.getChildAt(newTab.indexOfChild(header) + 1);
            card[0] = strip == null ? null : AppRun.findText(strip, GROUP) != null ? AppRun.findText(strip, GROUP) : AppRun.findText(strip, "강남 글쓰기모임");
            return card[0] != null;
        }, 5000));
        String cardGroup = GROUP.equals(((TextView) card[0]).getText().toString()) ? gid : writing;
        AppRun.tapText(card[0], ((TextView) card[0]).getText().toString());
        leaveOpenedGroup(main, cardGroup, newTabGroup -> { });
        AppRun.tapText(window, "발견");
        // The owner makes a hiking group too.
        AppRun.server.request("join_groups/make_group", owner, "{\"it\":\"120000\",\"loc\":\"010000\",\"loc4\":\"01019917\","
                + "\"an\":\"박모임\",\"gn\":\"강남 등산모임\",\"ge\":\"주말마다 산에 올라요.\",\"gmm\":50}");

        // The "내모임" tab (after the work neighbourhood it asks for, which the member leaves unset): the strip of
        // new groups nearby, whose rows come in above those shown first, so the member scrolls back up; a card opens its group.
        AppRun.tapText(main.findViewById(R.id.fc_bottom_tabs), "내모임");
        Activity neighbourhoods = AppRun.openAsked();
        neighbourhoods.onBackPressed();
        AppRun.returnTo(main, neighbourhoods);
        RecyclerView myGroups = (RecyclerView) AppRun.shown(main.getWindow().getDecorView(), R.id.main_recyclerview);
        assertTrue(AppRun.texts(main).toString(), AppRun.waitUntil(() -> {
            myGroups.scrollToPosition(0);
            return AppRun.texts(main).contains("내 주변에 새로 생겼어요");
        }, 5000));
        View newHeader = AppRun.rowShowing(myGroups, "내 주변에 새로 생겼어요");
        AppRun.tapText(myGroups.getChildAt(myGroups.indexOfChild(newHeader) + 1), GROUP);
        leaveOpenedGroup(main, gid, newGroup -> { });

        // Back on the home tab, pulled down to refresh (the "내모임" tab has synced the invitation): 초대받은 모임
        // shows the group the member was invited to; its card opens the group.
        AppRun.tapText(main.findViewById(R.id.fc_bottom_tabs), "홈");
        View pulled = AppRun.shown(main.getWindow().getDecorView(), R.id.swipe_refresh_layout);
        long now = SystemClock.uptimeMillis();
        pulled.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        pulled.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        pulled.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 600, 0));
        RecyclerView refreshed = (RecyclerView) AppRun.shown(main.getWindow().getDecorView(), R.id.main_recyclerview);
        assertTrue(AppRun.texts(main).toString(), AppRun.waitUntil(() -> AppRun.scrollToText(refreshed, "초대받은 모임") != null, 5000));
        AppRun.tapText(AppRun.rowShowing(refreshed, "초대받은 모임"), GROUP);
        leaveOpenedGroup(main, gid, invitedGroup -> { });

        // The category tab: the group's interest opens that category's groups.
        AppRun.tapText(main.findViewById(R.id.fc_bottom_tabs), "카테고리");
        AppRun.tapText(main.findViewById(R.id.fc_fragment_container), "인문학/책/글");
        Activity category = AppRun.openAsked();
        assertTrue(category instanceof FCFindGroupInCategoryActivity);
        assertTrue(AppRun.texts(category).toString(), AppRun.waitUntil(() -> AppRun.texts(category).contains(GROUP), 3000));
        // The strip of new groups nearby shows the category's group; another category's tab moves the strip to its own.
        RecyclerView[] shownStrip = new RecyclerView[1];
        assertTrue(AppRun.waitUntil(() -> (shownStrip[0] = (RecyclerView) AppRun.shown(category.getWindow().getDecorView(), R.id.horizontal_recyclerview)) != null
                && AppRun.scrollToText(shownStrip[0], GROUP) != null, 3000));
        RecyclerView strip = shownStrip[0];
        AppRun.tapText(category.getWindow().getDecorView(), "아웃도어/여행");
        assertTrue(AppRun.waitUntil(() -> AppRun.scrollToText(strip, "강남 등산모임") != null && AppRun.scrollToText(strip, GROUP) == null, 3000));
        category.onBackPressed();
        AppRun.returnTo(main, category);

        // The search: a word of its name.
        Activity search = AppRun.searchGroups(main, "독서", GROUP);
        assertTrue(search instanceof FCSearchMoimActivity);
        AppRun.tapText(search.getWindow().getDecorView(), GROUP);
        Activity group = AppRun.follow(AppRun.waitForNextActivity(3000), search);
        assertTrue(group instanceof FCEventActivity);
        assertTrue(AppRun.texts(group).contains("멤버 1"));

        // Joining asks for a greeting; a member without a profile photo registers one first.
        AppRun.joinWithProfilePhoto(group, "01055556666", "안녕하세요, 책 좋아합니다!");
        AppRun.waitUntil(() -> AppRun.texts(group).contains("멤버 2"), 5000);

        String me = AppRun.server.getMemberRecord("01055556666").get("id").getAsString();
        JsonObject info = AppRun.server.request("group_infos/get_gi", owner, "{\"gid\":\"" + gid + "\"}");
        assertEquals(2, info.getAsJsonObject("g").get("gmc").getAsInt());
        assertTrue(info.get("l").toString(), info.get("l").toString().contains("\"mid\":\"" + me + "\""));
        assertTrue(AppRun.texts(group).toString(), AppRun.texts(group).contains("멤버 2"));
        // The greeting goes to the group's chat.
        AppRun.waitUntil(() -> !AppRun.server.getGroupChats(GROUP).isEmpty(), 3000);
        assertEquals("안녕하세요, 책 좋아합니다!", AppRun.server.getGroupChats(GROUP).get(0).get("msg").getAsString());
        // The group's member list shows the new member.
        assertNotNull(AppRun.scrollToText((RecyclerView) group.findViewById(R.id.main_recyclerview), "김가입"));
    }
}

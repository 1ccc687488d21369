package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.handlers.InterestTabAdapter4;
import app.handlers.KeepEventsAdapter;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCGDiscoveryEventListActivity;
import com.dralevel.somoim.ui.FCKeepEventActivity;
import com.dralevel.somoim.ui.FCJoinGroupNowActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.function.Predicate;

/**
 * A member keeps (hearts) a group they have not joined, from the recommendations of the "내모임" tab;
 * the group is kept beside the one they joined, listed on the kept-groups screen the profile tab
 * opens, and un-kept from there; its card on the 카테고리 tab keeps and un-keeps it with its heart. Kept
 * again from its own screen's menu, it shows the groups that its other
 * keepers keep too. A meetup kept with its heart on the group screen (a second one that day kept and un-kept
 * again) is counted on the profile tab and
 * listed by its kept meetups, whose row counts its attendees and opens the group; the groups opened are
 * its 최근 본 모임; the home tab lists the other members' new groups (내 주변에 새로 생겼어요), which open
 * from there, and the section's 더보기 opens their list where the strip stands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KeepGroupTest {

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    /** Another member signs up and makes a book group in the same neighbourhood, through the stand-in's own paths. */
    private static String otherMemberMakesGroup(String phone, String name, String groupName) throws Exception {
        String fcid = AppRun.otherMemberSignsUp(phone, "{\"n\":\"" + name + "\",\"p\":\"" + phone + "\"}");
        return AppRun.server.request("join_groups/make_group", fcid, "{\"it\":\"200000\",\"loc\":\"010000\",\"loc4\":\"01019917\","
                + "\"an\":\"" + name + "\",\"gn\":\"" + groupName + "\",\"ge\":\"함께 글을 써요.\",\"gmm\":50}").get("gid").getAsString();
    }

    /** The heart of the group thumbnail that shows the given name. */
    private static ImageView heartOf(View groupName) {
        return ((View) groupName.getParent()).findViewById(R.id.keep_group_btn);
    }

    private static int picture(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void memberKeepsAndUnkeepsGroup() throws Exception {
        String gid = otherMemberMakesGroup("01077778888", "이모임", "역삼 글쓰기");
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember("01012340000", "최찜"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        Activity group = AppRun.createGroup(main, "강남 산책");
        group.onBackPressed();
        AppRun.returnTo(main, group);

        // The "내모임" tab: the group joined, then recommendations for the member's interests, each with a heart.
        assertTrue(AppRun.texts(main).containsAll(Arrays.asList("가입한 모임", "강남 산책")));
        RecyclerView myGroups = main.findViewById(R.id.main_recyclerview);
        // The strip of new groups nearby above them shows the other member's group too, with no heart: the member scrolls past it.
        myGroups.scrollBy(0, AppRun.rowShowing(myGroups, "가입한 모임").getTop());
        assertTrue(AppRun.waitUntil(() -> AppRun.scrollToText(myGroups, "역삼 글쓰기") != null, 5000));
        ImageView heart = heartOf(AppRun.scrollToText(myGroups, "역삼 글쓰기"));
        assertEquals(R.drawable.ic_heart3_fill_transparent, picture(heart));
        heart.performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.server.getRecords("keeps/").size() == 1, 3000));
        assertTrue(AppRun.server.getRecords("keeps/").get(0).contains("\"gid\":\"" + gid + "\""));
        assertTrue(AppRun.waitUntil(() -> picture(heartOf(AppRun.scrollToText(myGroups, "역삼 글쓰기"))) == R.drawable.ic_heart3_fill_red, 3000));

        // The profile tab counts one kept group and opens the kept-groups list.
        AppRun.tapText(main.findViewById(R.id.fc_bottom_tabs), "프로필");
        assertTrue(AppRun.waitUntil(() -> AppRun.shown(main.getWindow().getDecorView(), R.id.keep_group_button) != null, 3000));
        assertEquals("1", ((TextView) AppRun.shown(main.getWindow().getDecorView(), R.id.keep_group_text)).getText().toString());
        Activity kept = AppRun.open(AppRun.shown(main.getWindow().getDecorView(), R.id.keep_group_button));
        assertTrue(AppRun.waitUntil(() -> AppRun.texts(kept).contains("역삼 글쓰기"), 3000));

        // Un-keeping from the list: the stand-in drops it, the heart empties, and the list opened again is empty.
        heart = heartOf(AppRun.scrollToText(kept.findViewById(R.id.main_recyclerview), "역삼 글쓰기"));
        assertEquals(R.drawable.ic_heart3_fill_red, picture(heart));
        heart.performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.server.getRecords("keeps/").isEmpty(), 3000));
        ImageView emptied = heart;
        assertTrue(AppRun.waitUntil(() -> picture(emptied) == R.drawable.ic_heart3_fill_transparent, 3000));
        kept.onBackPressed();
        AppRun.returnTo(main, kept);
        Activity again = AppRun.open(AppRun.shown(main.getWindow().getDecorView(), R.id.keep_group_button));
        assertTrue(AppRun.waitUntil(() -> AppRun.texts(again).contains("찜한 모임이 없습니다."), 3000));
        assertFalse(AppRun.texts(again).contains("역삼 글쓰기"));
        again.onBackPressed();
        AppRun.returnTo(main, again);

        // The 카테고리 tab: the group's card in its category's strip is kept with its heart, shows kept, and is un-kept.
        AppRun.tapText(main.findViewById(R.id.fc_bottom_tabs), "카테고리");
        RecyclerView categories = (RecyclerView) AppRun.shown(main.findViewById(R.id.fc_fragment_container), R.id.main_recyclerview);
        assertTrue(AppRun.waitUntil(() -> AppRun.scrollToText(categories, "역삼 글쓰기") != null, 5000));
        heartOf(AppRun.scrollToText(categories, "역삼 글쓰기")).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.server.getRecords("keeps/").size() == 1, 3000));
        assertTrue(AppRun.waitUntil(() -> picture(heartOf(AppRun.scrollToText(categories, "역삼 글쓰기"))) == R.drawable.ic_heart3_fill_red, 3000));
        heartOf(AppRun.scrollToText(categories, "역삼 글쓰기")).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.server.getRecords("keeps/").isEmpty(), 3000));

        // Kept from its own screen's menu, the group shows the groups its other keepers keep too; a row opens one.
        String keeper = AppRun.otherMemberSignsUp("01055556666", "{\"n\":\"박찜\",\"p\":\"01055556666\"}");
        String similar = otherMemberMakesGroup("01066667777", "삼모임", "선릉 필사");
        AppRun.server.request("keep_group/keep_gi", keeper, "{\"gid\":\"" + gid + "\"}");
        AppRun.server.request("keep_group/keep_gi", keeper, "{\"gid\":\"" + similar + "\"}");
        AppRun.tapText(main.findViewById(R.id.fc_bottom_tabs), "내모임");
        // The tab asks first for the member's work neighbourhood, which the member leaves unset.
        Activity location = AppRun.openAsked();
        location.onBackPressed();
        AppRun.returnTo(main, location);
        RecyclerView shownGroups = main.findViewById(R.id.main_recyclerview);
        assertTrue(AppRun.waitUntil(() -> AppRun.scrollToText(shownGroups, "역삼 글쓰기") != null, 5000));
        // Its owner has made a meetup meanwhile, and a second one later that day (their app's calls).
        String meetupDay = LocalDate.now().plusDays(7).format(DateTimeFormatter.BASIC_ISO_DATE);
        AppRun.server.request("join_groups/create_event", AppRun.server.getMemberRecord("01077778888").get("id").getAsString(),
                "{\"gid\":\"" + gid + "\",\"en\":\"역삼 필사 정모\",\"e_d\":" + meetupDay + ",\"e_t\":1900,\"emm\":10}");
        AppRun.server.request("join_groups/create_event", AppRun.server.getMemberRecord("01077778888").get("id").getAsString(),
                "{\"gid\":\"" + gid + "\",\"en\":\"역삼 필사 뒤풀이\",\"e_d\":" + meetupDay + ",\"e_t\":2100,\"emm\":10}");
        AppRun.tapText(shownGroups, "역삼 글쓰기");
        Activity groupScreen = AppRun.follow(AppRun.waitForNextActivity(3000), main);
        // The meetup row's heart keeps the meetup, and the row redraws it red.
        AppRun.rowShowing(groupScreen, "역삼 필사 정모").findViewById(R.id.keep_event_btn).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.server.getRecords("keep_events/").size() == 1, 3000));
        assertTrue(AppRun.waitUntil(() -> picture(AppRun.rowShowing(groupScreen, "역삼 필사 정모").findViewById(R.id.keep_event_btn))
                == R.drawable.ic_heart2_fill_red, 3000));
        // The second meetup, kept and un-kept again, leaves the first kept.
        AppRun.rowShowing(groupScreen, "역삼 필사 뒤풀이").findViewById(R.id.keep_event_btn).performClick();
        assertTrue(AppRun.waitUntil(() -> picture(AppRun.rowShowing(groupScreen, "역삼 필사 뒤풀이").findViewById(R.id.keep_event_btn))
                == R.drawable.ic_heart2_fill_red, 3000));
        AppRun.rowShowing(groupScreen, "역삼 필사 뒤풀이").findViewById(R.id.keep_event_btn).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.server.getRecords("keep_events/").size() == 1, 3000));
        AppRun.tapMenu(groupScreen, "찜하기");
        assertTrue(AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.menu_popup_recyclerview) != null, 3000));
        RecyclerView cluster = ShadowDialog.getLatestDialog().findViewById(R.id.menu_popup_recyclerview);
        assertNotNull(AppRun.scrollToText(cluster, "찜한 모임과 비슷한 모임"));
        // Its heart keeps that group too, and the popup redraws it kept.
        heartOf(AppRun.scrollToText(cluster, "선릉 필사")).performClick();
        assertTrue(AppRun.waitUntil(() -> picture(heartOf(AppRun.scrollToText(cluster, "선릉 필사"))) == R.drawable.ic_heart3_fill_red, 3000));
        Activity opened = AppRun.tap(groupScreen, AppRun.rowShowing(cluster, "선릉 필사"));
        assertTrue(opened instanceof FCEventActivity);
        assertEquals(similar, ((FCEventActivity) opened).getGroupId());
        opened.onBackPressed();
        AppRun.returnTo(groupScreen, opened);
        groupScreen.onBackPressed();
        AppRun.returnTo(main, groupScreen);

        // The profile tab: it counts the three groups opened as its 최근 본 모임, whose list shows the other
        // members' two, the last opened first; one meetup is kept, and the kept meetups' list shows it.
        AppRun.tapText(main.findViewById(R.id.fc_bottom_tabs), "프로필");
        View window = main.getWindow().getDecorView();
        assertTrue(AppRun.waitUntil(() -> AppRun.shown(window, R.id.keep_event_text) != null
                && "1".equals(((TextView) AppRun.shown(window, R.id.keep_event_text)).getText().toString()), 3000));
        assertEquals("3", ((TextView) AppRun.shown(window, R.id.viewed_group_text)).getText().toString());
        Activity viewed = AppRun.open(AppRun.shown(window, R.id.viewed_group_button));
        assertTrue(AppRun.waitUntil(() -> AppRun.texts(viewed).containsAll(Arrays.asList("선릉 필사", "역삼 글쓰기")), 3000));
        assertTrue(AppRun.texts(viewed).toString(), AppRun.texts(viewed).indexOf("선릉 필사") < AppRun.texts(viewed).indexOf("역삼 글쓰기"));
        viewed.onBackPressed();
        AppRun.returnTo(main, viewed);
        // Meanwhile its owner and 박찜, who joins the group, attend the meetup (their apps' calls): its row counts
        // both, with their faces, and opens the group, which counts them alike.
        AppRun.server.request("join_groups/join_group", keeper, "{\"gid\":\"" + gid + "\"}");
        for (String attendee : Arrays.asList(AppRun.server.getMemberRecord("01077778888").get("id").getAsString(), keeper)) {
            AppRun.server.request("group_members/set_offmoim", attendee, "{\"gid\":\"" + gid + "\",\"edid\":" + meetupDay + ",\"etid\":1900}");
        }
        // Notifications are off now, and the system has no rationale to show: the list's alert asks with the system's request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Activity keptMeetups = AppRun.open(AppRun.shown(window, R.id.keep_event_button));
        assertTrue(AppRun.waitUntil(() -> AppRun.texts(keptMeetups).containsAll(Arrays.asList("역삼 필사 정모", "2명 참석중 (2/10)")), 3000));
        RecyclerView keptList = keptMeetups.findViewById(R.id.main_recyclerview);
        keptList.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.shown(keptList, R.id.btnEnableAlert).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, AppRun.waitForNextActivity(3000).getAction());
        assertNotNull(shadowOf(keptMeetups).getLastRequestedPermission());
        assertEquals(Arrays.asList(Manifest.permission.POST_NOTIFICATIONS),
                Arrays.asList(shadowOf(keptMeetups).getLastRequestedPermission().requestedPermissions));
        // The member allows them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        View meetupRow = AppRun.rowShowing(keptMeetups, "역삼 필사 정모");
        assertEquals(View.VISIBLE, meetupRow.findViewById(R.id.faces_layout2).getVisibility());
        assertEquals(View.GONE, meetupRow.findViewById(R.id.face_layout).findViewById(R.id.more_image).getVisibility());
        Activity meetupGroup = AppRun.tap(keptMeetups, meetupRow);
        assertTrue(meetupGroup instanceof FCEventActivity);
        assertEquals(gid, ((FCEventActivity) meetupGroup).getGroupId());
        assertTrue(AppRun.waitUntil(() -> AppRun.texts(meetupGroup).containsAll(Arrays.asList("역삼 필사 정모", "2명 참석중 (2/10)")), 3000));
        meetupGroup.onBackPressed();
        AppRun.returnTo(keptMeetups, meetupGroup);
        keptMeetups.onBackPressed();
        AppRun.returnTo(main, keptMeetups);

        // The home tab: 내 주변에 새로 생겼어요 lists the other members' new groups of the member's interests; a row opens one.
        // Its sections load one after another as the rows before them are bound, which takes longer on a slow machine.
        AppRun.tapText(main.findViewById(R.id.fc_bottom_tabs), "홈");
        RecyclerView home = (RecyclerView) AppRun.shown(window, R.id.main_recyclerview);
        assertTrue(AppRun.waitUntil(() -> {
            home.scrollToPosition(0);
            return AppRun.scrollToText(home, "내 주변에 새로 생겼어요") != null;
        }, 30000));
        RecyclerView newGroups = stripBelow(home, "내 주변에 새로 생겼어요");
        assertTrue(AppRun.waitUntil(() -> AppRun.scrollToText(newGroups, "선릉 필사") != null, 3000));
        // The strip's cards hold several groups each; the group's own slot is what a tap opens.
        AppRun.tapText(newGroups, "선릉 필사");
        Activity newGroup = AppRun.follow(AppRun.waitForNextActivity(3000), main);
        assertTrue(newGroup instanceof FCEventActivity);
        assertEquals(similar, ((FCEventActivity) newGroup).getGroupId());
        // The section's 더보기 (below the strip) opens the list of new groups where the strip stands, at its start.
        newGroup.onBackPressed();
        AppRun.returnTo(main, newGroup);
        home.scrollBy(0, AppRun.rowShowing(home, "내 주변에 새로 생겼어요").getTop());
        Activity more = AppRun.tap(main, AppRun.scrollToText(home, "더보기"));
        assertTrue(more instanceof FCJoinGroupNowActivity);
        assertEquals(0, more.getIntent().getIntExtra("currentPageStartIndex", -1));

        // The strip of meetups in kept groups ends with its plus tile, which opens their list.
        more.onBackPressed();
        AppRun.returnTo(main, more);
        home.scrollToPosition(0);
        RecyclerView keptEvents = stripOf(home, adapter -> adapter instanceof KeepEventsAdapter);
        assertNotNull(keptEvents);
        keptEvents.scrollToPosition(keptEvents.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View plus = AppRun.shown(keptEvents, R.id.plus_layout);
        assertNotNull(plus);
        Activity keptMeetupList = AppRun.tap(main, AppRun.rowOf(keptEvents, plus));
        assertTrue(keptMeetupList instanceof FCKeepEventActivity);
        // So does the strip of meetups near the member (none yet), whose plus tile opens their list.
        keptMeetupList.onBackPressed();
        AppRun.returnTo(main, keptMeetupList);
        home.scrollToPosition(0);
        RecyclerView nearEvents = stripOf(home, adapter -> adapter instanceof InterestTabAdapter4 && ((InterestTabAdapter4) adapter).tabType == 2);
        assertNotNull(nearEvents);
        View nearPlus = AppRun.shown(nearEvents, R.id.plus_layout);
        assertNotNull(nearPlus);
        assertTrue(AppRun.tap(main, AppRun.rowOf(nearEvents, nearPlus)) instanceof FCGDiscoveryEventListActivity);
    }

    /** The strip (a row's horizontal list) of the list whose adapter matches, scrolled to as a user would. */
    private static RecyclerView stripOf(RecyclerView list, Predicate<Object> adapter) {
        for (int step = 0; step < 30; step++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View strip = list.getChildAt(i).findViewById(R.id.horizontal_recyclerview);
                if (strip != null && adapter.test(((RecyclerView) strip).getAdapter())) {
                    return (RecyclerView) strip;
                }
            }
            list.scrollBy(0, list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    /** The strip (a row's horizontal list) that follows the section title in the list. */
    private static RecyclerView stripBelow(RecyclerView list, String title) {
        // The title is brought to the top, so that the strip below it is laid out too.
        list.scrollBy(0, AppRun.rowShowing(list, title).getTop());
        shadowOf(Looper.getMainLooper()).idle();
        View header = AppRun.rowShowing(list, title);
        for (int i = list.indexOfChild(header) + 1; i < list.getChildCount(); i++) {
            View strip = list.getChildAt(i).findViewById(R.id.horizontal_recyclerview);
            if (strip != null) {
                return (RecyclerView) strip;
            }
        }
        return null;
    }
}

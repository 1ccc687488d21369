package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import com.dralevel.somoim.ui.FCEventActivity;

/**
 * A new member makes a group from the main screen, taps the offered store's monthly pass (unpaid,
 * nothing bought) and goes back, and lands on the group's screen. The menu's "초대하기" of the group,
 * which has no premium pass, shows the invitation popup: its "모임 URL복사" shares the group's link,
 * and its close button closes it. With another member joined, the info tab's sort row reverses the
 * member order; the monthly pass, paid for (the test's own billing call) and activated from the store that
 * the info tab's "👑 프리미엄 모임권" opens, turns the info tab to the premium layout without reopening the
 * group. Another member's group, found by search, is kept with its heart and shows kept when
 * opened again, where its info tab's 정모 더보기 ▼ lists its fourth meetup and 접기 ▲ folds it away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupTest {

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    /** Whether the list, read from its top, shows the row with the text upper above the row with the text lower. */
    private static boolean listedBefore(RecyclerView list, String upper, String lower) {
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        if (AppRun.scrollToText(list, upper) == null) {
            return false;
        }
        int upperRow = list.getChildAdapterPosition(AppRun.rowShowing(list, upper));
        return AppRun.scrollToText(list, lower) != null && upperRow >= 0
                && upperRow < list.getChildAdapterPosition(AppRun.rowShowing(list, lower));
    }

    @Test
    public void memberCreatesGroup() throws Exception {
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember("01012345678", "김소모"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        Activity group = AppRun.createGroup(main, "강남 보드게임", false, store -> {
            // The store offered for the new group: the monthly pass, unpaid; the store looks for it
            // again a second later and stays, with nothing bought.
            Dialog shown = ShadowDialog.getLatestDialog();
            store.findViewById(R.id.buttonlayout1).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertFalse(store.isFinishing());
            assertSame(shown, ShadowDialog.getLatestDialog());
            store.onBackPressed();
        });
        assertTrue(group instanceof FCEventActivity);
        assertNotNull(AppRun.server.getGroupByName("강남 보드게임"));
        assertEquals("강남 보드게임", ((FCEventActivity) group).getGroupInfo().groupName);
        assertTrue(AppRun.texts(group).containsAll(java.util.Arrays.asList("정보", "게시판", "채팅")));

        // The menu's "초대하기": the popup's "모임 URL복사" opens the share sheet with the group's link.
        AppRun.tapMenu(group, "초대하기");
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        AppRun.tapText(popup.getContentView(), "모임 URL복사");
        Intent share = AppRun.waitForNextActivity(3000);
        assertNotNull(share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        String gid = com.google.gson.JsonParser.parseString(AppRun.server.getGroupByName("강남 보드게임")).getAsJsonObject().get("gid").getAsString();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/" + gid));
        AppRun.shown(popup.getContentView(), R.id.close_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());

        // Another member joins. Opened again from the "내모임" tab, the info tab lists the newest member first;
        // its sort row turns "최근 가입" into "먼저 가입" and lists the owner first.
        AppRun.otherMemberJoins("01022224444", "이신입", "강남 보드게임");
        group.onBackPressed();
        AppRun.returnTo(main, group);
        AppRun.tapText(main.getWindow().getDecorView(), "강남 보드게임");
        Activity reopened = AppRun.openAsked();
        RecyclerView info = reopened.findViewById(R.id.main_recyclerview);
        assertTrue(AppRun.waitUntil(() -> listedBefore(info, "이신입", "김소모"), 3000));
        info.scrollToPosition(0);
        AppRun.scrollToText(info, "최근 가입");
        AppRun.tapText(info, "최근 가입");
        assertTrue(AppRun.waitUntil(() -> listedBefore(info, "김소모", "이신입"), 3000));
        info.scrollToPosition(0);
        assertNotNull(AppRun.scrollToText(info, "먼저 가입"));

        // The info tab's "👑 프리미엄 모임권" opens the store; the monthly pass, now paid for (this test's own
        // purchase, in billing and backend), is activated for the group, and the group screen shows its premium layout.
        AppRun.paidSubscription("01010301006", "0003");
        AppRun.server.setPaid(AppRun.server.getMemberRecord("01012345678").get("id").getAsString(), null, true);
        View buttons = AppRun.shown(reopened.getWindow().getDecorView(), R.id.inviting_btn_layout);
        Activity store = AppRun.open(buttons.findViewById(R.id.free_layout).findViewById(R.id.button1));
        store.findViewById(R.id.buttonlayout1).performClick();
        assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "프리미엄 모임 선택".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.dialogAsking("모임이 설정되었습니다.") != null));
        AppRun.confirm("모임이 설정되었습니다.");
        store.onBackPressed();
        AppRun.returnTo(reopened, store);
        assertTrue(AppRun.waitFor(() -> buttons.findViewById(R.id.premium_layout).isShown()));
        reopened.onBackPressed();
        AppRun.returnTo(main, reopened);

        // Another member's group, found by search: its heart keeps it (the stand-in keeps it for the member), and
        // the group opened again shows it kept.
        String owner = AppRun.otherMemberSignsUp("01077778888", "{\"n\":\"이모임\",\"p\":\"01077778888\"}");
        String kept = AppRun.server.request("join_groups/make_group", owner, "{\"it\":\"200000\",\"loc\":\"010000\",\"loc4\":\"01019917\","
                + "\"an\":\"이모임\",\"gn\":\"역삼 글쓰기\",\"ge\":\"함께 글을 써요.\",\"gmm\":50}").get("gid").getAsString();
        Activity search = AppRun.searchGroups(main, "글쓰기", "역삼 글쓰기");
        AppRun.tapText(search.getWindow().getDecorView(), "역삼 글쓰기");
        Activity other = AppRun.follow(AppRun.waitForNextActivity(3000), search);
        ImageView heart = (ImageView) AppRun.shown(other.getWindow().getDecorView(), R.id.keep_group_btn);
        assertEquals(R.drawable.ic_heart2_fill_lightgray, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.server.getRecords("keeps/").toString().contains("\"gid\":\"" + kept + "\""), 3000));
        other.onBackPressed();
        AppRun.returnTo(search, other);
        // Meanwhile its owner makes four meetups (their app's calls).
        for (int day = 1; day <= 4; day++) {
            AppRun.server.request("join_groups/create_event", owner, "{\"gid\":\"" + kept + "\",\"en\":\"글쓰기 정모 " + day + "\",\"e_d\":"
                    + LocalDate.now().plusDays(day).format(DateTimeFormatter.BASIC_ISO_DATE) + ",\"e_t\":1900,\"emm\":10}");
        }
        AppRun.tapText(search.getWindow().getDecorView(), "역삼 글쓰기");
        Activity otherAgain = AppRun.follow(AppRun.waitForNextActivity(3000), search);
        heart = (ImageView) AppRun.shown(otherAgain.getWindow().getDecorView(), R.id.keep_group_btn);
        assertEquals(R.drawable.ic_heart2_fill_red, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // The info tab lists three meetups; its 정모 더보기 ▼ lists the fourth and reads 접기 ▲, which folds back to three.
        RecyclerView meetups = otherAgain.findViewById(R.id.main_recyclerview);
        assertNotNull(AppRun.scrollToText(meetups, "정모 더보기 ▼"));
        assertFalse(AppRun.texts(otherAgain).contains("글쓰기 정모 4"));
        AppRun.tapText(meetups, "정모 더보기 ▼");
        assertTrue(AppRun.waitFor(() -> AppRun.scrollToText(meetups, "접기 ▲") != null && AppRun.texts(otherAgain).contains("글쓰기 정모 4")));
        AppRun.tapText(meetups, "접기 ▲");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(otherAgain).contains("정모 더보기 ▼") && !AppRun.texts(otherAgain).contains("글쓰기 정모 4")));
    }
}

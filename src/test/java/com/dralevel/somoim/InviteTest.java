package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dralevel.somoim.ui.FCInvitingActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.List;

/**
 * Inviting people to a group: the owner of a new premium group (this test marks the premium pass
 * paid, in billing and in the backend) taps "초대하기" on the group's info tab; the invite screen
 * lists a member who is not in the group with their intro, the owner checks them and invites them. The backend
 * stand-in keeps the invitation for the invited member. A plain member of another member's premium group is
 * offered no invitations by its info tab's "초대하기", told this month's invitations are used up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InviteTest {

    private static final String PHONE = "01077778888";
    private static final String GROUP = "역삼 보드게임";

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void ownerInvitesMember() throws Exception {
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember(PHONE, "최모임장"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        // The monthly premium pass, paid for (this test's own purchase, in billing and backend).
        AppRun.paidSubscription("01010301006", "0002");
        Activity group = AppRun.createGroup(main, GROUP, false, store -> {
            // The store offered for the new group: the monthly pass, then the group it is for.
            AppRun.server.setPaid(AppRun.server.getMemberRecord(PHONE).get("id").getAsString(), null, true);
            store.findViewById(R.id.buttonlayout1).performClick();
            assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "프리미엄 모임 선택".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(AppRun.waitFor(store::isFinishing));
        });
        String owner = AppRun.server.getMemberRecord(PHONE).get("id").getAsString();

        // Another member signs up with an intro (through the stand-in's own paths, as their app would) and has not joined.
        String phone = "01066665555";
        String invitee = AppRun.otherMemberSignsUp(phone, "{\"n\":\"정초대\",\"p\":\"" + phone + "\",\"key\":\"주말마다 보드게임해요\"}");

        // The info tab's "초대하기": the owner is asked for the group's detailed interests first, on the edit screen.
        assertTrue(AppRun.waitFor(() -> AppRun.shown(group.getWindow().getDecorView(), R.id.inviting_btn_layout) != null));
        Button invite = group.findViewById(R.id.inviting_btn_layout).findViewById(R.id.button1);
        assertEquals("초대하기", invite.getText().toString());
        invite.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertEquals("상세 관심사를 먼저 설정하세요.", String.valueOf(((TextView) asked.findViewById(android.R.id.message)).getText()));
        AppRun.tapText(asked.getWindow().getDecorView(), "확인");
        Activity edit = AppRun.openAsked();
        Activity interests = AppRun.open(edit.findViewById(R.id.groupinterest_layout));
        AppRun.tapText(interests.getWindow().getDecorView(), "관심사 선택하기");
        Activity select1 = AppRun.openAsked();
        AppRun.tapText(select1.getWindow().getDecorView(), "사교/인맥");
        shadowOf(select1).clickMenuItem(1);
        Activity select2 = AppRun.openAsked();
        RecyclerView chips = select2.findViewById(R.id.main_recyclerview);
        AppRun.tapText(chips, "맛집/미식회");
        assertTrue(AppRun.waitFor(() -> AppRun.scrollToText(chips, "맛집/미식회").isSelected()));
        shadowOf(select2).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog save = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(((TextView) save.findViewById(android.R.id.message)).getText()).startsWith("모임의 상세관심사를 설정하시겠습니까?"));
        AppRun.tapText(save.getWindow().getDecorView(), "확인");
        assertTrue(AppRun.waitFor(select2::isFinishing));
        AppRun.returnTo(select1, select2);
        AppRun.returnTo(interests, select1);
        assertTrue(AppRun.texts(interests).toString(), AppRun.texts(interests).contains("맛집/미식회"));
        interests.onBackPressed();
        AppRun.returnTo(edit, interests);
        edit.onBackPressed();
        AppRun.returnTo(group, edit);

        // Now "초대하기" opens the invite screen, which lists the member who is not in the group, with their intro.
        Activity inviting = AppRun.open(invite);
        assertTrue(inviting.getClass().getName(), inviting instanceof FCInvitingActivity);
        assertTrue(AppRun.texts(inviting).toString(), AppRun.waitFor(() -> AppRun.texts(inviting).containsAll(Arrays.asList("정초대", "주말마다 보드게임해요", "전체초대", "초대하기"))));
        assertTrue(!AppRun.texts(inviting).contains("최모임장"));

        // The owner checks the member and invites them.
        View check = AppRun.shown(inviting.findViewById(R.id.main_recyclerview), R.id.check_box);
        check.performClick();
        assertTrue(check.isSelected());
        inviting.findViewById(R.id.inviting_btn_layout).findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("정초대님을 초대하시겠습니까?", String.valueOf(((TextView) confirm.findViewById(android.R.id.message)).getText()));
        AppRun.tapText(confirm.getWindow().getDecorView(), "확인");
        assertTrue(AppRun.waitFor(inviting::isFinishing));
        assertEquals("초대메시지를 보냈습니다.\n(이용약관 위배시 초대 제한됩니다.)", ShadowToast.getTextOfLatestToast());

        // The stand-in keeps the invitation for the invited member (the one record their app is sent),
        // and lists the group among the groups inviting them.
        String gid = JsonParser.parseString(AppRun.server.getGroupByName(GROUP)).getAsJsonObject().get("gid").getAsString();
        List<String> invitations = AppRun.server.getRecords("invitations/" + invitee);
        assertEquals(1, invitations.size());
        JsonObject invitation = JsonParser.parseString(invitations.get(0)).getAsJsonObject();
        assertEquals(Arrays.asList(gid, GROUP, owner, "최모임장"), Arrays.asList(invitation.get("gid").getAsString(),
                invitation.get("gn").getAsString(), invitation.get("sid").getAsString(), invitation.get("sn").getAsString()));
        JsonObject invitingGroups = AppRun.server.request("group_infos/get_inviting_active_groups", invitee, "{}");
        assertEquals(gid, invitingGroups.getAsJsonArray("igs").get(0).getAsJsonObject().get("gid").getAsString());

        // Another member's premium group (their pass, paid for, activated through the stand-in's own path), found by
        // search, joined and opened again. Its info tab's "초대하기" offers this plain member no invitations, as its chat tab's does.
        String other = AppRun.otherMemberSignsUp("01044443333", "{\"n\":\"한모임장\",\"p\":\"01044443333\"}");
        String otherGid = AppRun.server.request("join_groups/make_group", other, "{\"it\":\"200000\",\"loc\":\"010000\",\"loc4\":\"01019917\","
                + "\"an\":\"한모임장\",\"gn\":\"역삼 글쓰기\",\"ge\":\"함께 글을 써요.\",\"gmm\":50}").get("gid").getAsString();
        AppRun.server.setPaid(other, otherGid, true);
        AppRun.server.request("purchase/activate_group_item", other, "{\"gid\":\"" + otherGid + "\",\"rid\":\"GPA.0009\",\"iid\":\"01010301006\"}");
        group.onBackPressed();
        AppRun.returnTo(main, group);
        Activity search = AppRun.searchGroups(main, "글쓰기", "역삼 글쓰기");
        AppRun.tapText(search.getWindow().getDecorView(), "역삼 글쓰기");
        Activity joined = AppRun.follow(AppRun.waitForNextActivity(3000), search);
        AppRun.tapText(joined.getWindow().getDecorView(), "가입하기");
        Dialog hello = ShadowDialog.getLatestDialog();
        ((EditText) hello.findViewById(R.id.edittext)).setText("안녕하세요!");
        AppRun.tapText(hello.getWindow().getDecorView(), "확인");
        assertTrue(AppRun.waitFor(() -> AppRun.shown(joined.getWindow().getDecorView(), R.id.inviting_btn_layout) != null));
        // The group opened again, as a member.
        joined.onBackPressed();
        AppRun.returnTo(search, joined);
        AppRun.tapText(search.getWindow().getDecorView(), "역삼 글쓰기");
        Activity member = AppRun.follow(AppRun.waitForNextActivity(3000), search);
        assertTrue(AppRun.waitFor(() -> AppRun.shown(member.getWindow().getDecorView(), R.id.inviting_btn_layout) != null));
        Button memberInvite = AppRun.shown(member.getWindow().getDecorView(), R.id.inviting_btn_layout).findViewById(R.id.premium_layout).findViewById(R.id.button1);
        assertEquals("초대하기", memberInvite.getText().toString());
        Activity memberInviting = AppRun.open(memberInvite);
        assertTrue(AppRun.texts(memberInviting).toString(), AppRun.waitFor(() -> AppRun.texts(memberInviting).contains("정초대")));
        memberInviting.findViewById(R.id.inviting_btn_layout).findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String refused = String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
        assertEquals(ZonedDateTime.now(ZoneId.of("Asia/Seoul")).getMonthValue() + "월 초대가 모두 소진되었습니다.", refused);
    }
}

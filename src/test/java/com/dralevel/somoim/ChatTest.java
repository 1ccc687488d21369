package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCPrivateChatActivity;

/**
 * The group chat: a new member makes a group, opens its chat tab, types a message and sends it; the
 * chat list shows it, the input is cleared, and the backend stand-in stores it for the group. Another
 * member's line opens the sender menu, whose 1:1 row opens the private chat with them; back closes
 * an open sender menu before it leaves the group screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatTest {

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void memberSendsChat() throws Exception {
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember("01012345678", "김채팅"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        Activity group = AppRun.createGroup(main, "수다모임");
        assertTrue(group.getClass().getName(), group instanceof FCEventActivity);

        AppRun.tapText(group.getWindow().getDecorView(), "채팅");
        EditText input = group.findViewById(R.id.inputtext_edittext);
        assertTrue(input.isShown());
        input.setText("안녕하세요 반갑습니다");
        group.findViewById(R.id.inputtext_sendbutton).performClick();
        AppRun.waitUntil(() -> !AppRun.server.getGroupChats("수다모임").isEmpty()
                && AppRun.texts(group).contains("안녕하세요 반갑습니다"), 3000);

        List<String> texts = AppRun.texts(group);
        assertTrue(texts.toString(), texts.contains("안녕하세요 반갑습니다"));
        assertEquals("", input.getText().toString());
        List<JsonObject> chats = AppRun.server.getGroupChats("수다모임");
        assertEquals(1, chats.size());
        assertEquals("안녕하세요 반갑습니다", chats.get(0).get("msg").getAsString());
        assertEquals("김채팅", chats.get(0).get("sn").getAsString());
        assertEquals(AppRun.server.getMemberRecord("01012345678").get("id").getAsString(), chats.get(0).get("sid").getAsString());

        // Another member joins and answers; the push brings the line. Tapping it opens the sender menu,
        // whose 1:1 row opens the private chat with them.
        String other = AppRun.otherMemberJoins("01087654321", "박답장", "수다모임");
        String gid = JsonParser.parseString(AppRun.server.getGroupByName("수다모임")).getAsJsonObject().get("gid").getAsString();
        AppRun.server.request("talks/send_msg", other, "{\"gid\":\"" + gid + "\",\"mt\":\"1\",\"m\":\"저도 반가워요\",\"o\":0,\"emid\":\"N\"}");
        AppRun.push("pt", "30", "gid", gid);
        assertTrue(AppRun.texts(group).toString(), AppRun.waitUntil(() -> AppRun.texts(group).contains("저도 반가워요"), 5000));
        AppRun.tapText(group.getWindow().getDecorView(), "저도 반가워요");
        // Dragging the chat list closes the open sender menu; the line opens it again.
        assertTrue(AppRun.texts(group).contains("1:1메시지"));
        android.view.View chatList = AppRun.shown(group.getWindow().getDecorView(), R.id.main_recyclerview);
        long now = android.os.SystemClock.uptimeMillis();
        chatList.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 200, 0));
        chatList.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 100, 400, 0));
        assertTrue(AppRun.texts(group).toString(), !AppRun.texts(group).contains("1:1메시지"));
        AppRun.tapText(group.getWindow().getDecorView(), "저도 반가워요");
        AppRun.tapText(group.getWindow().getDecorView(), "1:1메시지");
        Activity privateChat = AppRun.openAsked();
        assertTrue(privateChat.getClass().getName(), privateChat instanceof FCPrivateChatActivity);
        assertTrue(AppRun.texts(privateChat).toString(), AppRun.texts(privateChat).contains("박답장"));

        // Back on the main screen, the other member mentions the member in a line and talks on; the push brings them.
        // The mention's row in the notification list opens the group on its chat tab, showing that line.
        privateChat.onBackPressed();
        AppRun.returnTo(group, privateChat);
        // In this free group, the owner's 귓속말 on the line offers the premium pass.
        AppRun.tapText(group.getWindow().getDecorView(), "저도 반가워요");
        AppRun.tapText(group.getWindow().getDecorView(), "귓속말");
        Dialog premium = AppRun.dialogAsking("프리미엄 모임에서만 사용할 수 있는 기능입니다.\n스토어에서 확인하시겠습니까?");
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), premium != null);
        AppRun.tapText(premium.getWindow().getDecorView(), "취소");
        // Back first closes the sender menu, and the group screen stays; a second back leaves it.
        AppRun.tapText(group.getWindow().getDecorView(), "저도 반가워요");
        assertTrue(AppRun.texts(group).contains("1:1메시지"));
        group.onBackPressed();
        assertTrue(AppRun.texts(group).toString(), !AppRun.texts(group).contains("1:1메시지") && !group.isFinishing());
        group.onBackPressed();
        assertTrue(group.isFinishing());
        AppRun.returnTo(main, group);
        String me = AppRun.server.getMemberRecord("01012345678").get("id").getAsString();
        AppRun.server.request("talks/send_msg", other, "{\"gid\":\"" + gid + "\",\"mt\":\"1\",\"m\":\"@김채팅 내일 몇 시에 봐요?\",\"o\":1,\"emid\":\"N\",\"tl\":\"" + me + "\"}");
        for (int line = 1; line <= 20; line++) {
            AppRun.server.request("talks/send_msg", other, "{\"gid\":\"" + gid + "\",\"mt\":\"1\",\"m\":\"수다 " + line + "\",\"o\":" + (line + 1) + ",\"emid\":\"N\"}");
        }
        AppRun.push("pt", "30", "gid", gid);
        assertTrue(AppRun.waitForNotifications(150, 1));
        Activity notifications = AppRun.open(main.findViewById(R.id.notification_btn_layout));
        String mention = "박답장님이 수다모임 모임에서 태그메시지를 보냈습니다. : @김채팅 내일 몇 시에 봐요?";
        assertTrue(AppRun.texts(notifications).toString(), AppRun.waitUntil(() -> AppRun.texts(notifications).contains(mention), 3000));
        Activity mentioned = AppRun.tap(notifications, AppRun.rowShowing(notifications, mention));
        assertTrue(mentioned.getClass().getName(), mentioned instanceof FCEventActivity);
        assertEquals(FCEventActivity.TAB_CHAT, ((FCEventActivity) mentioned).currentTab);
        assertTrue(AppRun.texts(mentioned).toString(), AppRun.waitUntil(() -> AppRun.texts(mentioned).contains("@김채팅 내일 몇 시에 봐요?"), 3000));

        // The member left the group's chat on another phone (their app's set_joinchat): the group opened again
        // offers 입장하기 on its chat tab, whose 확인 enters the chat.
        mentioned.onBackPressed();
        AppRun.returnTo(notifications, mentioned);
        notifications.onBackPressed();
        AppRun.returnTo(main, notifications);
        AppRun.server.request("group_members/set_joinchat", me, "{\"gid\":\"" + gid + "\",\"bt\":\"N\"}");
        AppRun.tapText(main.getWindow().getDecorView(), "수다모임");
        Activity again = AppRun.openAsked();
        AppRun.tapText(again.getWindow().getDecorView(), "채팅");
        AppRun.tapText(again.getWindow().getDecorView(), "입장하기");
        AppRun.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "확인");
        assertTrue(AppRun.waitUntil(() -> "채팅방에 입장하셨습니다.".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertTrue(!ShadowToast.showedToast("Y") && again.findViewById(R.id.inputtext_edittext).isShown());
    }
}

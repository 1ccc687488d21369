package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;


import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCPrivateChatActivity;

/**
 * Private and meetup chat: a member makes a group and a second member joins it. The first opens
 * the newcomer from the group's member list, sends a private message, and gets the answer through
 * the chat delivery queue; then attends the newcomer's meetup and opens its chat from the group
 * (reached from the my-groups tab), where the newcomer's message shows. Chat rows fit their text.
 * Reopened from the 1:1 list, the private chat lists its lines in the order written. In both chats a
 * long press on one's own line offers 복사하기, which puts its text on the clipboard; a push of the meetup chat
 * shows no notification while that chat is in front, and shows one once it is paused; the newcomer's
 * mention in the meetup chat, opened from the notification list, opens that chat on the line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PrivateChatTest {

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void memberChatsPrivatelyAndInMeetup() throws Exception {
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember("01012345678", "김모임장"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        Activity group = AppRun.createGroup(main, "책읽는 밤");
        String newcomer = AppRun.otherMemberJoins("01055556666", "박새내기", "책읽는 밤");
        String me = AppRun.server.getMemberRecord("01012345678").get("id").getAsString();
        String gid = JsonParser.parseString(AppRun.server.getGroupByName("책읽는 밤")).getAsJsonObject().get("gid").getAsString();

        // Back on the group from the my-groups tab, the owner greets the newcomer from the member list.
        group = reopenGroup(main, group, "책읽는 밤");
        Activity chat = AppRun.open(AppRun.rowShowing(group, "박새내기").findViewById(R.id.privatechat_button2));
        assertTrue(chat.getClass().getName(), chat instanceof FCPrivateChatActivity);
        EditText input = chat.findViewById(R.id.inputtext_edittext);
        input.setText("반가워요 새내기님");
        chat.findViewById(R.id.inputtext_sendbutton).performClick();
        AppRun.waitUntil(() -> AppRun.texts(chat).contains("반가워요 새내기님") && !AppRun.server.getRecords("private/" + newcomer).isEmpty(), 3000);
        assertTrue(AppRun.texts(chat).contains("반가워요 새내기님"));
        assertEquals("", input.getText().toString());
        List<String> received = AppRun.server.getRecords("private/" + newcomer);
        assertEquals(1, received.size());
        JsonObject sent = JsonParser.parseString(received.get(0)).getAsJsonObject();
        assertEquals("반가워요 새내기님", sent.get("m").getAsString());
        assertEquals(me, sent.get("sid").getAsString());
        assertEquals(newcomer, sent.get("rid").getAsString());

        // The newcomer answers; the push service wakes the app, which takes it from the delivery queue.
        String chatId = me.compareTo(newcomer) < 0 ? me + ":" + newcomer : newcomer + ":" + me;
        AppRun.server.request("talk_private/send_msg", newcomer, "{\"gid\":\"" + chatId + "\",\"mt\":\"1\",\"m\":\"네 반갑습니다\",\"rid\":\"" + me + "\",\"o\":0,\"emid\":\"N\"}");
        AppRun.push("pt", "400", "gid", chatId);
        assertTrue(AppRun.texts(chat).toString(), AppRun.waitUntil(() -> AppRun.texts(chat).contains("네 반갑습니다"), 5000));
        assertTrue(AppRun.rowShowing(chat, "네 반갑습니다").getHeight() < 400);
        assertTrue(AppRun.rowShowing(chat, "반가워요 새내기님").getHeight() < 400);
        // A long press on one's own line, then 복사하기, puts its text on the clipboard.
        copyOwnLine(chat, "반가워요 새내기님");

        // The newcomer opens a meetup; the owner attends it and opens its chat from the group.
        int day = Integer.parseInt(java.time.LocalDate.now().plusDays(3).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
        AppRun.server.request("join_groups/create_event", newcomer, "{\"gid\":\"" + gid + "\",\"en\":\"주말 독서 정모\",\"e_d\":" + day
                + ",\"e_t\":1900,\"el\":\"강남역\",\"ee\":\"10000원\",\"emm\":10}");
        chat.onBackPressed();
        AppRun.returnTo(group, chat);
        // Reopened from the main screen's 1:1 list, the chat lists its lines in the order written.
        group.onBackPressed();
        AppRun.returnTo(main, group);
        Activity chats = AppRun.open(main.findViewById(R.id.privatechat_notification_btn_layout));
        AppRun.tapText(chats.getWindow().getDecorView(), "박새내기");
        Activity reopened = AppRun.openAsked();
        assertTrue(reopened.getClass().getName(), reopened instanceof FCPrivateChatActivity);
        List<String> lines = AppRun.texts(reopened);
        assertTrue(lines.toString(), lines.contains("네 반갑습니다") && lines.indexOf("반가워요 새내기님") < lines.indexOf("네 반갑습니다"));
        reopened.onBackPressed();
        AppRun.returnTo(chats, reopened);
        chats.onBackPressed();
        AppRun.returnTo(main, chats);
        AppRun.tapText(main.getWindow().getDecorView(), "책읽는 밤");
        group = AppRun.openAsked();
        AppRun.tapText(AppRun.rowShowing(group, "주말 독서 정모"), "참석");
        Dialog ask = ShadowDialog.getLatestDialog();
        AppRun.tapText(ask.getWindow().getDecorView(), "확인");
        String attendees = "{\"gid\":\"" + gid + "\",\"e_d\":" + day + ",\"e_t\":1900}";
        assertTrue(AppRun.waitUntil(() -> attending(me, attendees), 3000));
        AppRun.server.request("talks/send_msg", newcomer, "{\"gid\":\"" + gid + "\",\"eid\":\"" + gid + day + "1900\",\"mt\":\"1\",\"m\":\"토요일에 봬요\",\"o\":0,\"emid\":\"N\"}");
        Activity meetupChat = AppRun.open(AppRun.rowShowing(group, "주말 독서 정모").findViewById(R.id.article_btn_layout));
        assertTrue(meetupChat.getClass().getName(), meetupChat instanceof FCEventChatActivity);
        AppRun.push("pt", "30", "gid", gid);
        assertTrue(AppRun.texts(meetupChat).toString(), AppRun.waitUntil(() -> AppRun.texts(meetupChat).contains("토요일에 봬요"), 5000));
        assertTrue(AppRun.texts(meetupChat).contains("박새내기"));
        assertTrue(AppRun.rowShowing(meetupChat, "토요일에 봬요").getHeight() < 400);
        EditText meetupInput = meetupChat.findViewById(R.id.inputtext_edittext);
        meetupInput.setText("저도 갈게요");
        meetupChat.findViewById(R.id.inputtext_sendbutton).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.texts(meetupChat).contains("저도 갈게요"), 3000));
        copyOwnLine(meetupChat, "저도 갈게요");
        // A chat push of the meetup shows no notification while its chat is in front; with that screen
        // paused (the member turned to another app), the next one shows.
        AppRun.push("pt", "30", "gid", gid + day + "1900", "alert", "박새내기: 몇 시에 만나요?");
        AppRun.waitUntil(() -> false, 500);
        assertTrue(AppRun.notificationShowing(main, "박새내기: 몇 시에 만나요?") == null);
        Instrumentation instrumentation = ReflectionHelpers.getField(meetupChat, "mInstrumentation");
        instrumentation.callActivityOnPause(meetupChat);
        AppRun.push("pt", "30", "gid", gid + day + "1900", "alert", "박새내기: 두 시 어때요?");
        assertTrue(AppRun.waitUntil(() -> AppRun.notificationShowing(main, "박새내기: 두 시 어때요?") != null, 3000));
        instrumentation.callActivityOnResume(meetupChat);

        // The newcomer mentions the owner in the meetup chat and talks on; back on the main screen, the
        // mention's notification opens the meetup chat on that line.
        String line = "{\"gid\":\"" + gid + "\",\"eid\":\"" + gid + day + "1900\",\"mt\":\"1\",\"emid\":\"N\",\"o\":";
        AppRun.server.request("talks/send_msg", newcomer, line + "1,\"m\":\"@김모임장 장소 확인 부탁드려요\",\"tl\":\"" + me + ":김모임장\"}");
        for (int i = 1; i <= 20; i++) {
            AppRun.server.request("talks/send_msg", newcomer, line + (i + 1) + ",\"m\":\"준비물 " + i + "\"}");
        }
        meetupChat.onBackPressed();
        AppRun.returnTo(group, meetupChat);
        group.onBackPressed();
        AppRun.returnTo(main, group);
        AppRun.push("pt", "30", "gid", gid);
        assertTrue(AppRun.waitForNotifications(150, 1));
        Activity notifications = AppRun.open(main.findViewById(R.id.notification_btn_layout));
        Activity mentioned = AppRun.tap(notifications, AppRun.rowShowing(notifications, "박새내기님이 책읽는 밤 모임에서 태그메시지를 보냈습니다. : @김모임장 장소 확인 부탁드려요"));
        assertTrue(mentioned.getClass().getName(), mentioned instanceof FCEventChatActivity);
        List<String> shown = AppRun.texts(mentioned);
        assertTrue(shown.toString(), shown.contains("@김모임장 장소 확인 부탁드려요") && !shown.contains("준비물 20"));
    }

    /** A long press on the member's own chat line, then 복사하기 in its menu: the clipboard holds the line. */
    private static void copyOwnLine(Activity chat, String line) {
        AppRun.scrollToText((RecyclerView) chat.findViewById(R.id.main_recyclerview), line).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("[복사하기, 삭제하기]", java.util.Arrays.toString(shadowOf(menu).getItems()));
        shadowOf(menu).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(line, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Whether the meetup's attendees, as the backend lists them, include the member. */
    private static boolean attending(String fcid, String meetup) {
        try {
            return AppRun.server.request("group_events/get_event_attending_members", fcid, meetup).toString().contains("\"" + fcid + "\"");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The member leaves the group screen and opens the group again from the my-groups tab. */
    private static Activity reopenGroup(Activity main, Activity group, String name) throws Exception {
        group.onBackPressed();
        AppRun.returnTo(main, group);
        AppRun.tapText(main.getWindow().getDecorView(), name);
        return AppRun.openAsked();
    }
}

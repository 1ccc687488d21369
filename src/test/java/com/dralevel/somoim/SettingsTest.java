package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.dralevel.somoim.ui.FCPushSettingActivity;
import com.dralevel.somoim.ui.FCSettingActivity;

/**
 * A member who runs a group opens the settings from the profile tab's menu button, then the chat
 * notification settings, and switches the group's chat notifications off: the backend keeps it for
 * the member, the switch shows off when the screen is opened again, and a later chat push of the
 * group no longer shows a notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

    private static final String PHONE = "01077778888";
    private static final String GROUP = "아침 산책 모임";

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void memberSwitchesGroupChatNotificationsOff() throws Exception {
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember(PHONE, "정설정"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        Activity group = AppRun.createGroup(main, GROUP);
        group.onBackPressed();
        AppRun.returnTo(main, group);
        String me = AppRun.server.getMemberRecord(PHONE).get("id").getAsString();
        String gid = JsonParser.parseString(AppRun.server.getGroupByName(GROUP)).getAsJsonObject().get("gid").getAsString();

        // While the group's chat notifications are on, a chat push of the group shows one.
        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        AppRun.push("pt", "30", "gid", gid, "alert", "첫 번째 채팅");
        assertTrue(AppRun.waitUntil(() -> "첫 번째 채팅".equals(shownText(notifications, gid)), 3000));

        // The profile tab's menu button opens the settings; its chat notification row, the push settings.
        TabLayout tabs = main.findViewById(R.id.fc_bottom_tabs);
        ((View) tabs.getTabAt(3).getCustomView().getParent()).performClick();
        AppRun.waitUntil(() -> main.findViewById(R.id.menu_btn_layout).isShown(), 3000);
        Activity settings = AppRun.open(main.findViewById(R.id.menu_btn_layout));
        assertTrue(settings.getClass().getName(), settings instanceof FCSettingActivity);
        Activity push = openPushSettings(settings);
        assertTrue(AppRun.texts(push).toString(), AppRun.texts(push).contains(GROUP));
        Switch groupSwitch = (Switch) AppRun.shown(push.getWindow().getDecorView(), R.id.push_switch);
        assertTrue(groupSwitch.isChecked());

        // The member switches the group's chat notifications off; the backend keeps it.
        groupSwitch.performClick();
        assertTrue(AppRun.waitUntil(() -> "N".equals(memberPush(me, gid)), 3000));

        // Opened again from the settings, the switch shows off.
        push.onBackPressed();
        AppRun.returnTo(settings, push);
        Activity again = openPushSettings(settings);
        Switch switchAgain = (Switch) AppRun.shown(again.getWindow().getDecorView(), R.id.push_switch);
        assertNotNull(switchAgain);
        assertFalse(switchAgain.isChecked());

        // A later chat push of the group shows no notification.
        AppRun.push("pt", "30", "gid", gid, "alert", "두 번째 채팅");
        AppRun.waitUntil(() -> false, 500);
        assertEquals("첫 번째 채팅", shownText(notifications, gid));
    }

    /** The settings' chat notification row opens the push settings. */
    private static Activity openPushSettings(Activity settings) throws Exception {
        View row = AppRun.scrollToText(settings.findViewById(R.id.main_recyclerview), "채팅 알림 사용");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        Activity push = AppRun.open(row);
        assertTrue(push.getClass().getName(), push instanceof FCPushSettingActivity);
        return push;
    }

    /** The text of the notification shown for the group, or null. */
    private static String shownText(NotificationManager notifications, String gid) {
        for (StatusBarNotification shown : notifications.getActiveNotifications()) {
            CharSequence text = shown.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
            if (gid.equals(shown.getTag()) && text != null) {
                return text.toString();
            }
        }
        return null;
    }

    /** The member's push setting for the group, as the backend lists the group's members. */
    private static String memberPush(String fcid, String gid) {
        try {
            for (JsonElement member : AppRun.server.request("group_infos/get_gi", fcid, "{\"gid\":\"" + gid + "\"}").getAsJsonArray("l")) {
                JsonObject record = member.getAsJsonObject();
                if (fcid.equals(record.get("mid").getAsString())) {
                    return record.has("push") ? record.get("push").getAsString() : null;
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import com.dralevel.somoim.ui.FCEventActivity;

/**
 * A new member makes a group from the main screen, taps the offered store's monthly pass (unpaid,
 * nothing bought) and goes back, and lands on the group's screen. The menu's "초대하기" of the group,
 * which has no premium pass, shows the invitation popup: its "모임 URL복사" shares the group's link,
 * and its close button closes it.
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
    }
}

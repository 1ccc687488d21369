/*
 * Drives the app as a user would, through AppRun helpers, against the backend started once for the
 * class and stopped after it. The member is registered and given interests, then the test walks
 * from the profile tab to the edit screen, its refusal dialog, the store and the purchase button.
 * Each step checks the screen shown, and the backend's record for PHONE confirms the stored name
 * and the absence of any purchase.
 */
package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import com.dralevel.somoim.ui.FCMyInfoActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * A new member sees their name on the profile tab; the power-user feature (hiding joined groups)
 * stays refused, and the store's purchase does not go through while billing answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileTest {

    /**
     * Keys both the sign-up and every backend lookup below (member record, item count), so all the
     * checks read this one member.
     */
    private static final String PHONE = "01024681357";
    private static final String NAME = "박프로";

    /**
     * Runs once before the test; registration and every server query need the backend up.
     */
    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void profileShowsNameAndPowerUserStaysUnpaid() throws Exception {
        Activity screen = AppRun.registerNewMember(PHONE, NAME);
        screen = AppRun.chooseInterests(screen, "인문학/책/글", "책/독서", "IT/포털/인터넷");
        // Interest choice must end on the tab screen, since the tabs and the profile views are
        // looked up on it.
        assertTrue(screen.getClass().getName(), screen instanceof FCTabBarFragmentActivity);

        // The profile tab shows the member's name.
        Activity main = screen;
        TabLayout tabs = main.findViewById(R.id.fc_bottom_tabs);
        ((View) tabs.getTabAt(3).getCustomView().getParent()).performClick();
        // The wait's result is not asserted; if the tab never loads, the lookup on the next line
        // returns null and getText throws.
        AppRun.waitUntil(() -> main.findViewById(R.id.name_text) != null, 3000);
        TextView name = main.findViewById(R.id.name_text);
        assertEquals(NAME, name.getText().toString());
        assertTrue(AppRun.texts(main).contains("파워 유저 이용권"));
        // The name shown matches the backend record's "n" field.
        assertEquals(NAME, AppRun.server.getMemberRecord(PHONE).get("n").getAsString());

        // Hiding joined groups from the profile is a power-user feature: refused, with the store offered.
        screen = AppRun.open((View) name.getParent());
        assertTrue(screen instanceof FCMyInfoActivity);
        assertEquals(NAME, ((TextView) screen.findViewById(R.id.name_edit)).getText().toString());
        screen.findViewById(R.id.ipo_btn).performClick();
        // The refusal dialog may appear after the click returns, so its arrival is polled for up
        // to two seconds.
        AppRun.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 2000);
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("파워 유저에게 제공되는 기능입니다.", shadowOf(refusal).getMessage().toString());
        screen = AppRun.open(refusal.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(screen instanceof FCStoreMemberActivity);
        assertTrue(AppRun.texts(screen).contains("2,900원"));

        // Buying the monthly pass: billing answers unpaid, so nothing is granted or stored.
        screen.findViewById(R.id.buttonlayout1).performClick();
        // Within one second, tapping the pass starts no further screen.
        assertNull(AppRun.waitForNextActivity(1000));
        // The latest dialog is still the refusal, so the purchase raised no dialog of its own.
        assertSame(refusal, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(AppRun.texts(screen).contains("파워유저권이 설정되었습니다."));
        assertEquals(0, AppRun.server.getItemCount(PHONE));
        // The check searches the record's JSON text for a literal "ipu":"Y" pair.
        assertFalse(AppRun.server.getMemberRecord(PHONE).toString().contains("\"ipu\":\"Y\""));
    }
}

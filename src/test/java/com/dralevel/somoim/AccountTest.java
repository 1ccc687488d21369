package com.dralevel.somoim;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.dralevel.somoim.ui.FCAppActivity;
import com.dralevel.somoim.ui.FCOnboardingActivity;
import com.dralevel.somoim.ui.FCSettingActivity;

/**
 * A member withdraws from the settings (opened from the profile tab's menu button): the underlined
 * "회원탈퇴" at the bottom of the list, then "탈퇴하기" on the warning. The backend drops the member,
 * the app clears the member's local data, thanks the member and leaves for the home screen; started
 * again, the app lands on the onboarding, and the phone number is unknown to the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {

    private static final String PHONE = "01066667777";

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void memberWithdrawsFromSettings() throws Exception {
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember(PHONE, "한탈퇴"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        assertNotNull(AppRun.server.getMemberRecord(PHONE));

        // The profile tab's menu button opens the settings; the withdrawal link sits at the bottom.
        TabLayout tabs = main.findViewById(R.id.fc_bottom_tabs);
        ((View) tabs.getTabAt(3).getCustomView().getParent()).performClick();
        AppRun.waitUntil(() -> main.findViewById(R.id.menu_btn_layout).isShown(), 3000);
        Activity settings = AppRun.open(main.findViewById(R.id.menu_btn_layout));
        assertTrue(settings.getClass().getName(), settings instanceof FCSettingActivity);
        View leave = AppRun.scrollToText(settings.findViewById(R.id.main_recyclerview), "회원탈퇴");
        assertNotNull(AppRun.texts(settings).toString(), leave);
        leave.performClick();
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertNotNull(warning);

        // The member confirms; the backend drops the member and the app thanks the member.
        AppRun.tapText(warning.getWindow().getDecorView(), "탈퇴하기");
        assertTrue(AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != warning && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog), 5000));
        assertNull(AppRun.server.getMemberRecord(PHONE));
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) thanks.findViewById(android.R.id.message)).getText().toString().endsWith("사랑해주셔서 감사합니다."));
        AppRun.tapText(thanks.getWindow().getDecorView(), "확인");

        // The app closes its screens and leaves for the home screen.
        Intent exit = AppRun.waitForNextActivity(3000);
        assertNotNull(exit);
        assertTrue(exit.getBooleanExtra("exit", false));
        Activity app = AppRun.startScreen(exit);
        assertTrue(app instanceof FCAppActivity);
        Intent home = AppRun.waitForNextActivity(3000);
        assertNotNull(home);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());

        // Started again, the app greets a newcomer.
        Activity again = AppRun.start();
        assertTrue(again.getClass().getName(), again instanceof FCOnboardingActivity);
        assertFalse(AppRun.texts(again).isEmpty());
        assertNotNull(again.findViewById(R.id.btnStart));
    }
}

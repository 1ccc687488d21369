package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.dralevel.somoim.ui.FCSelectInterest1Activity;

/**
 * A new member signs up from the app's start (phone, SMS code, terms, name, sex, birth, home
 * neighbourhood) and lands where the app sends a member without interests: the interest choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegistrationTest {

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void newMemberRegisters() throws Exception {
        Activity screen = AppRun.registerNewMember("01012345678", "김소모");

        assertTrue(screen.getClass().getName(), screen instanceof FCSelectInterest1Activity);
        assertTrue(AppRun.texts(screen).toString(), AppRun.texts(screen).contains("다음"));
        // Opened after sign-up (selectMode 2), the chooser shows its header's title.
        assertTrue(AppRun.texts(screen).toString(), AppRun.texts(screen).contains("나의 관심사에 맞는 모임을 찾을 수 있어요!"));
        JsonObject member = AppRun.server.getMemberRecord("01012345678");
        assertNotNull(member);
        assertEquals("김소모", member.get("n").getAsString());
        assertEquals("M", member.get("s").getAsString());
        assertEquals(19900315, member.get("bir").getAsInt());
        assertNotNull(member.get("ng_loc4"));
        assertNotNull(member.get("pw"));
    }
}

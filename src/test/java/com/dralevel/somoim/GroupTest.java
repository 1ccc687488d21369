package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.dralevel.somoim.ui.FCEventActivity;

/** A new member makes a group from the main screen and lands on the group's screen. */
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
        Activity group = AppRun.createGroup(main, "강남 보드게임");
        assertTrue(group instanceof FCEventActivity);
        assertNotNull(AppRun.server.getGroupByName("강남 보드게임"));
        assertEquals("강남 보드게임", ((FCEventActivity) group).getGroupInfo().groupName);
        assertTrue(AppRun.texts(group).containsAll(java.util.Arrays.asList("정보", "게시판", "채팅")));
    }
}

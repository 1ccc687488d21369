package com.dralevel.somoim;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import com.dralevel.somoim.ui.FCMemberInterestsActivity;
import com.dralevel.somoim.ui.FCMyInfoActivity;
import com.dralevel.somoim.ui.FCSelectInterest1Activity;

/**
 * A new member's interests, opened for editing: from the profile tab's name row to the member's
 * info, whose "관심사 수정" opens the interests screen; it lists the interests stored at sign-up
 * and its button opens the interest chooser again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InterestsEditTest {

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void memberOpensInterestsToEdit() throws Exception {
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember("01024681357", "한관심"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        TabLayout tabs = main.findViewById(R.id.fc_bottom_tabs);
        ((View) tabs.getTabAt(3).getCustomView().getParent()).performClick();
        AppRun.waitUntil(() -> main.findViewById(R.id.name_text) != null, 3000);
        Activity info = AppRun.open((View) main.findViewById(R.id.name_text).getParent());
        assertTrue(info instanceof FCMyInfoActivity);
        RecyclerView rows = info.findViewById(R.id.main_recyclerview);
        Activity interests = AppRun.open(AppRun.scrollToText(rows, "관심사 수정"));
        assertTrue(interests.getClass().getName(), interests instanceof FCMemberInterestsActivity);
        AppRun.waitUntil(() -> AppRun.texts(interests).contains("IT/포털/인터넷"), 3000);
        List<String> shown = AppRun.texts(interests);
        assertTrue(shown.toString(), shown.contains("선택한 상세관심사") && shown.contains("책/독서") && shown.contains("IT/포털/인터넷"));

        // Its button opens the interest chooser again.
        AppRun.tapText(interests.getWindow().getDecorView(), "관심사 선택하기");
        assertTrue(AppRun.openAsked() instanceof FCSelectInterest1Activity);
    }
}

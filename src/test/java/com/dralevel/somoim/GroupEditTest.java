package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCMakeEventActivity;

/**
 * The owner of a new group edits it from the info tab's edit button: the edit screen comes up
 * with the group's name, goal and member limit; the owner moves the group to another category from its
 * 상세 관심사 row, changes all three and saves. The backend stand-in keeps the change, the info tab shows
 * the new name and goal, the my-groups list shows the new name, and the group opened again its new category.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupEditTest {

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void ownerEditsGroupInfo() throws Exception {
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember("01024681357", "박모임"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        Activity group = AppRun.createGroup(main, "역삼 와인모임");
        assertTrue(group instanceof FCEventActivity);
        AppRun.waitUntil(() -> AppRun.texts(group).contains("함께 모여 즐겁게 활동해요."), 3000);

        // The owner sees the edit button beside the group's name and goal.
        Activity edit = AppRun.open(AppRun.shown(group.getWindow().getDecorView(), R.id.edit_btn));
        assertTrue(edit instanceof FCMakeEventActivity);
        List<String> form = AppRun.texts(edit);
        assertTrue(form.toString(), form.containsAll(Arrays.asList("모임명", "수정하기")));
        EditText name = edit.findViewById(R.id.groupname_modify_edit);
        EditText explain = edit.findViewById(R.id.explain_edit);
        EditText maxCount = edit.findViewById(R.id.max_count_edit);
        assertEquals("역삼 와인모임", name.getText().toString());
        assertEquals("함께 모여 즐겁게 활동해요.", explain.getText().toString());
        assertEquals("(30 ~ 100명)", ((TextView) edit.findViewById(R.id.max_count_text2)).getText().toString());
        assertEquals("100", maxCount.getText().toString());

        // Its 상세 관심사 row: the owner moves the group to 인문학/책/글, with 책/독서 there.
        Activity groupInterests = AppRun.open(edit.findViewById(R.id.groupinterest_layout));
        assertTrue(AppRun.waitUntil(() -> AppRun.texts(groupInterests).contains("관심사 선택하기"), 3000));
        AppRun.tapText(groupInterests.getWindow().getDecorView(), "관심사 선택하기");
        Activity categories = AppRun.openAsked();
        AppRun.tapText(categories.getWindow().getDecorView(), "인문학/책/글");
        shadowOf(categories).clickMenuItem(1);
        Activity details = AppRun.openAsked();
        RecyclerView detailRows = details.findViewById(R.id.main_recyclerview);
        AppRun.tapText(detailRows, "책/독서");
        assertTrue(AppRun.waitFor(() -> AppRun.scrollToText(detailRows, "책/독서").isSelected()));
        shadowOf(details).clickMenuItem(1);
        AppRun.confirm("모임의 상세관심사를 설정하시겠습니까?\n(모임 관심사 설정시, 1시간 후 변경 가능합니다.)");
        assertTrue(AppRun.waitUntil(details::isFinishing, 5000));
        AppRun.returnTo(categories, details);
        AppRun.returnTo(groupInterests, categories);
        groupInterests.onBackPressed();
        AppRun.returnTo(edit, groupInterests);

        name.setText("역삼 와인 시음회");
        explain.setText("매달 둘째 토요일에 와인을 함께 맛봐요.");
        maxCount.setText("50");
        edit.findViewById(R.id.save_button).performClick();
        assertTrue(AppRun.waitUntil(edit::isFinishing, 5000));
        AppRun.returnTo(group, edit);

        // The stand-in keeps the change under the new name.
        assertNull(AppRun.server.getGroupByName("역삼 와인모임"));
        JsonObject stored = JsonParser.parseString(AppRun.server.getGroupByName("역삼 와인 시음회")).getAsJsonObject();
        assertEquals("매달 둘째 토요일에 와인을 함께 맛봐요.", stored.get("ge").getAsString());
        assertEquals(50, stored.get("gmm").getAsInt());

        // The info tab shows the new name and goal.
        AppRun.waitUntil(() -> AppRun.texts(group).contains("매달 둘째 토요일에 와인을 함께 맛봐요."), 3000);
        List<String> info = AppRun.texts(group);
        assertTrue(info.toString(), info.containsAll(Arrays.asList("역삼 와인 시음회", "매달 둘째 토요일에 와인을 함께 맛봐요.")));
        assertEquals(50, ((FCEventActivity) group).getGroupInfo().groupMemberMax);

        // Back on the main screen, the my-groups list shows the new name.
        group.onBackPressed();
        AppRun.returnTo(main, group);
        AppRun.waitUntil(() -> AppRun.texts(main).contains("역삼 와인 시음회"), 3000);
        List<String> mine = AppRun.texts(main);
        assertTrue(mine.toString(), mine.contains("역삼 와인 시음회") && !mine.contains("역삼 와인모임"));
        // Opened again, the group shows its new category.
        AppRun.tapText(AppRun.shown(main.getWindow().getDecorView(), R.id.main_recyclerview), "역삼 와인 시음회");
        Activity reopened = AppRun.openAsked();
        assertTrue(AppRun.texts(reopened).toString(), AppRun.waitUntil(() -> AppRun.texts(reopened).contains("인문학/책/글"), 3000));
    }
}

package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import com.dralevel.somoim.ui.FCMakeEventMeetingActivity;

/**
 * A meetup's owner changes it and then deletes it: the owner of a new group has a meetup (made by
 * the owner's own create_event request), opens it from the row's 수정 on the group's info tab,
 * changes its place and cost, and the tab shows them; then 정모 삭제하기 on the same screen removes
 * it. The backend stand-in keeps the changed place and cost, then no meetup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeetupEditTest {

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    private static JsonObject storedGroup() {
        return JsonParser.parseString(AppRun.server.getGroupByName("수요 러닝크루")).getAsJsonObject();
    }

    /** The owner taps the meetup row's 수정 on the info tab; the meetup screen opens in edit mode. */
    private static Activity openEdit(Activity group) throws Exception {
        ((RecyclerView) group.findViewById(R.id.main_recyclerview)).scrollBy(0, 800);
        AppRun.waitUntil(() -> AppRun.shown(group.getWindow().getDecorView(), R.id.edit_text_layout) != null, 3000);
        Activity edit = AppRun.open(AppRun.shown(group.getWindow().getDecorView(), R.id.edit_text_layout));
        assertTrue(edit instanceof FCMakeEventMeetingActivity);
        assertEquals("수정하기", ((TextView) edit.findViewById(R.id.save_button)).getText().toString());
        return edit;
    }

    @Test
    public void ownerEditsThenDeletesMeetup() throws Exception {
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember("01086420975", "박러너"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        Activity group = AppRun.createGroup(main, "수요 러닝크루");

        // The owner's meetup, as the owner's create_event request makes it; the owner comes back to the group.
        LocalDate day = LocalDate.now().plusDays(5);
        int eventDate = day.getYear() * 10000 + day.getMonthValue() * 100 + day.getDayOfMonth();
        JsonObject made = storedGroup();
        AppRun.server.request("join_groups/create_event", made.get("aid").getAsString(), "{\"gid\":\"" + made.get("gid").getAsString()
                + "\",\"en\":\"한강 야간 러닝\",\"e_d\":" + eventDate + ",\"e_t\":2000,\"el\":\"여의나루역 1번 출구\",\"ee\":\"무료\",\"emm\":12}");
        group.onBackPressed();
        AppRun.returnTo(main, group);
        AppRun.tapText(main.getWindow().getDecorView(), "수요 러닝크루");
        Activity shown = AppRun.openAsked();
        AppRun.waitUntil(() -> AppRun.texts(shown).contains("한강 야간 러닝"), 3000);

        // The place and cost change on the edit screen.
        Activity edit = openEdit(shown);
        assertEquals("여의나루역 1번 출구", ((EditText) edit.findViewById(R.id.location_edit)).getText().toString());
        ((EditText) edit.findViewById(R.id.location_edit)).setText("뚝섬유원지역 2번 출구");
        ((EditText) edit.findViewById(R.id.expense_edit)).setText("5천원");
        edit.findViewById(R.id.save_button).performClick();
        assertTrue(AppRun.waitUntil(edit::isFinishing, 5000));
        AppRun.returnTo(shown, edit);
        AppRun.waitUntil(() -> AppRun.texts(shown).contains("뚝섬유원지역 2번 출구"), 3000);
        List<String> listed = AppRun.texts(shown);
        assertTrue(listed.toString(), listed.containsAll(Arrays.asList("한강 야간 러닝", "뚝섬유원지역 2번 출구", "5천원")));
        assertFalse(listed.toString(), listed.contains("여의나루역 1번 출구"));
        JsonObject stored = storedGroup();
        assertEquals("뚝섬유원지역 2번 출구", stored.get("el").getAsString());
        assertEquals("5천원", stored.get("ee").getAsString());
        assertEquals(eventDate, stored.get("e_d").getAsInt());
        assertEquals(2000, stored.get("e_t").getAsInt());

        // The same screen deletes it, once the owner confirms.
        Activity again = openEdit(shown);
        again.findViewById(R.id.delete_button).performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertEquals("정모를 삭제하시겠습니까?", String.valueOf(((TextView) asked.findViewById(android.R.id.message)).getText()));
        AppRun.tapText(asked.getWindow().getDecorView(), "확인");
        assertTrue(AppRun.waitUntil(again::isFinishing, 5000));
        AppRun.returnTo(shown, again);
        ((RecyclerView) shown.findViewById(R.id.main_recyclerview)).scrollBy(0, -800);
        AppRun.waitUntil(() -> AppRun.texts(shown).contains("아직 열려 있는 정모가 없어요!"), 3000);
        List<String> after = AppRun.texts(shown);
        assertTrue(after.toString(), after.contains("아직 열려 있는 정모가 없어요!") && !after.contains("한강 야간 러닝"));
        assertEquals(0, storedGroup().get("e_d").getAsInt());
    }
}

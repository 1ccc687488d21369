package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.dralevel.somoim.ui.FCEventMemberActivity;

/**
 * The owner of a group manages a member: a second member joins the group, the owner opens the
 * member management list from the group's info tab ("관리" over the members), appoints the newcomer
 * as staff ("운영진임명", confirmed), and the row then offers "운영진해제" with the staff star. The
 * backend stand-in records the newcomer as a manager, and the group's info tab marks them too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MemberManagementTest {
    private static final String GROUP = "역삼 러닝크루";
    private static final String NEWCOMER = "정새멤버";

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void ownerAppointsStaff() throws Exception {
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember("01077778888", "최모임장"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        Activity group = AppRun.createGroup(main, GROUP);
        String newcomer = AppRun.otherMemberJoins("01033334444", NEWCOMER, GROUP);
        String me = AppRun.server.getMemberRecord("01077778888").get("id").getAsString();
        String gid = JsonParser.parseString(AppRun.server.getGroupByName(GROUP)).getAsJsonObject().get("gid").getAsString();

        // Back on the group from the my-groups tab, the owner opens member management from the info tab.
        group.onBackPressed();
        AppRun.returnTo(main, group);
        AppRun.tapText(main.getWindow().getDecorView(), GROUP);
        Activity groupScreen = AppRun.openAsked();
        RecyclerView info = groupScreen.findViewById(R.id.main_recyclerview);
        assertEquals(AppRun.rowShowing(groupScreen, NEWCOMER), AppRun.rowShowing(groupScreen, "운영진임명"));
        info.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(AppRun.texts(groupScreen).toString(), AppRun.scrollToText(info, "관리"));
        AppRun.tapText(info, "관리");
        Activity members = AppRun.openAsked();
        assertTrue(members.getClass().getName(), members instanceof FCEventMemberActivity);

        // The newcomer's row offers the appointment; the owner confirms it.
        View row = AppRun.rowShowing(members, NEWCOMER);
        assertTrue(AppRun.texts(members).toString(), AppRun.texts(members).contains("운영진임명"));
        AppRun.tapText(row, "운영진임명");
        Dialog ask = ShadowDialog.getLatestDialog();
        AppRun.tapText(ask.getWindow().getDecorView(), "확인");
        assertTrue(AppRun.texts(members).toString(), AppRun.waitUntil(() -> AppRun.texts(members).contains("운영진해제"), 5000));
        View appointed = AppRun.rowShowing(members, NEWCOMER);
        assertEquals(View.VISIBLE, appointed.findViewById(R.id.chief_image).getVisibility());
        assertEquals("운영진해제", ((TextView) appointed.findViewById(R.id.set_manager_button)).getText().toString());

        // The stand-in lists the newcomer as a manager of the group.
        assertEquals("Y", memberOf(me, gid, newcomer).get("i_m").getAsString());

        // Back on the group screen, the info tab marks the newcomer as staff.
        members.onBackPressed();
        AppRun.returnTo(groupScreen, members);
        assertTrue(AppRun.texts(groupScreen).toString(), AppRun.waitUntil(() -> AppRun.scrollToText(info, "운영진해제") != null, 5000));
        View infoRow = AppRun.rowShowing(groupScreen, NEWCOMER);
        assertEquals(View.VISIBLE, infoRow.findViewById(R.id.chief_image).getVisibility());
        assertEquals(infoRow, AppRun.rowShowing(groupScreen, "운영진해제"));
    }

    /** The member's record in the group, as the stand-in hands it to the owner's app. */
    private static JsonObject memberOf(String owner, String gid, String member) throws Exception {
        for (JsonElement row : AppRun.server.request("group_infos/get_gi", owner, "{\"gid\":\"" + gid + "\"}").getAsJsonArray("l")) {
            if (member.equals(row.getAsJsonObject().get("mid").getAsString())) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError("Not a member: " + member);
    }
}

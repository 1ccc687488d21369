package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCEventAttendingMembersActivity;
import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCMakeEventMeetingActivity;
import com.dralevel.somoim.ui.FCPastEventsActivity;
import com.dralevel.somoim.ui.FCShowChatPhotoActivity;

import drawer.DrawerLayoutView;

/**
 * A group's meetup: the owner of a new group makes one from the group's info tab (name, date and
 * time, place, cost, size, a photo); the tab lists it with the owner attending; the owner cancels
 * and attends again from the tab, and the attending members list shows them. The backend stand-in
 * keeps the meetup in the group and the owner among its attendees. In the meetup's chat, 더보기
 * opens the drawer, whose bell turns the group's pushes off, whose (지도보기) opens the meetup's map
 * link and whose overflow shares the meetup to KakaoTalk, and whose meetup row opens the group
 * screen on the meetup, which brings another member's attending and cancelling to the next chat's
 * drawer; a gallery photo is sent in the chat, and two photos of another member's there open in the
 * photo screen as the meetup's photos. A meetup dated last week is listed among the past meetups.
 * A next meetup's screen, its date picked, takes the latest meetup's contents on today's date; saved
 * offline it shows the upload error without the progress dialog, and saved online it is made on today.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeetupTest {

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    /** The member picks the item of that title in the popup menu that is showing. */
    private static void choose(String title) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (title.contentEquals(popup.getMenu().getItem(i).getTitle())) {
                popup.getMenu().performIdentifierAction(popup.getMenu().getItem(i).getItemId(), 0);
                return;
            }
        }
        throw new AssertionError("No " + title + " in the menu");
    }

    /** The group's push flag ("push") that the stand-in keeps on the member. */
    private static String memberPush(String fcid, String gid) {
        try {
            for (JsonElement member : AppRun.server.request("group_infos/get_gi", fcid, "{\"gid\":\"" + gid + "\"}").getAsJsonArray("l")) {
                if (fcid.equals(member.getAsJsonObject().get("mid").getAsString())) {
                    return member.getAsJsonObject().has("push") ? member.getAsJsonObject().get("push").getAsString() : null;
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The chat's photos shown, top to bottom, gathered afresh into the list. */
    private static List<View> shownPhotos(View root, List<View> photos) {
        if (root == root.getRootView()) {
            photos.clear();
        }
        if (root.getId() == R.id.picture_image1 && root.isShown()) {
            photos.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                shownPhotos(((ViewGroup) root).getChildAt(i), photos);
            }
        }
        return photos;
    }

    /** Another member attends ("Y") or cancels ("N") the meetup of that day at 19:30, through their app's call to the stand-in. */
    private static void attendAs(String fcid, String gid, LocalDate day, String flag) throws Exception {
        AppRun.server.request("group_members/set_offmoim", fcid, "{\"gid\":\"" + gid + "\",\"edid\":"
                + day.format(DateTimeFormatter.BASIC_ISO_DATE) + ",\"etid\":1930,\"bt\":\"" + flag + "\"}");
    }

    /**
     * The meetup row of the chat's drawer opens the group screen's info tab on that meetup, which
     * shows its count; there the owner cancels and attends again, which opens the meetup's chat anew.
     * Returns the group screen and that chat.
     */
    private static Activity[] reopenChat(Activity chat, String count) throws Exception {
        AppRun.tapMenu(chat, "더보기");
        AppRun.tapText(chat.findViewById(R.id.right_drawer_recyclerview), "강남역 2번 출구 카페");
        Activity detail = AppRun.openAsked();
        assertEquals(FCEventActivity.TAB_GROUP_INFO, ((FCEventActivity) detail).currentTab);
        assertTrue(AppRun.texts(detail).toString(), AppRun.waitUntil(() -> AppRun.texts(detail).containsAll(Arrays.asList("강남역 독서 정모", count)), 3000));
        AppRun.tapText(detail.getWindow().getDecorView(), "취소");
        AppRun.confirm("'강남역 독서 정모' 정모 참석을 취소하시겠습니까?");
        assertTrue(AppRun.waitUntil(() -> AppRun.texts(detail).contains("참석"), 3000));
        AppRun.tapText(detail.getWindow().getDecorView(), "참석");
        AppRun.confirm("'강남역 독서 정모' 정모에 참석하시겠습니까?");
        return new Activity[] { detail, AppRun.openAsked() };
    }

    @Test
    public void ownerMakesMeetupAndAttends() throws Exception {
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember("01013572468", "김정모"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        Activity group = AppRun.createGroup(main, "토요 독서모임");
        View window = group.getWindow().getDecorView();
        // The info tab shows its rows: the group's name and goal, the meetups, the members.
        AppRun.waitUntil(() -> AppRun.texts(group).contains("정모 만들고 모임 활성화하기"), 3000);
        List<String> info = AppRun.texts(group);
        assertTrue(info.toString(), info.containsAll(Arrays.asList("토요 독서모임", "함께 모여 즐겁게 활동해요.", "정기모임", "아직 열려 있는 정모가 없어요!")));

        AppRun.tapText(window, "정모 만들고 모임 활성화하기");
        Activity make = AppRun.openAsked();
        assertTrue(make instanceof FCMakeEventMeetingActivity);
        ((EditText) make.findViewById(R.id.name_edit)).setText("강남역 독서 정모");
        // A date a week from now; the time picker comes next by itself.
        LocalDate day = LocalDate.now().plusDays(7);
        AppRun.pickDateTime(make.findViewById(R.id.date_text), day, 19, 30);
        ((EditText) make.findViewById(R.id.location_edit)).setText("강남역 2번 출구 카페");
        ((EditText) make.findViewById(R.id.expense_edit)).setText("1만원");
        // The place's map link, typed into the map dialog.
        AppRun.tapText(make.getWindow().getDecorView(), "지도 URL 추가");
        AlertDialog mapDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) mapDialog.findViewById(R.id.edittext)).setText("https://naver.me/gangnam2");
        mapDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) make.findViewById(R.id.max_count_edit)).setText("10");
        // The meetup's photo: the gallery hands one back, the crop screen takes it.
        AppRun.tapText(make.getWindow().getDecorView(), "정모사진을 등록해주세요.");
        Intent gallery = AppRun.waitForNextActivity(3000);
        File photo = new File(make.getCacheDir(), "meetup_photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(make).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.returnTo(make, AppRun.openAsked());
        make.findViewById(R.id.save_button).performClick();
        assertTrue(AppRun.waitUntil(make::isFinishing, 5000));
        AppRun.returnTo(group, make);

        // The tab lists the meetup below the group's name; its maker attends it.
        ((RecyclerView) group.findViewById(R.id.main_recyclerview)).scrollBy(0, 800);
        AppRun.waitUntil(() -> AppRun.texts(group).contains("강남역 독서 정모"), 3000);
        List<String> listed = AppRun.texts(group);
        assertTrue(listed.toString(), listed.containsAll(Arrays.asList("강남역 독서 정모", "강남역 2번 출구 카페", "1만원", "1명 참석중 (1/10)", "취소")));

        // The owner cancels, then attends again; attending opens the meetup's chat, whose drawer lists the owner, who comes back.
        AppRun.tapText(window, "취소");
        AppRun.confirm("'강남역 독서 정모' 정모 참석을 취소하시겠습니까?");
        assertTrue(AppRun.waitUntil(() -> AppRun.texts(group).contains("0명 참석중 (0/10)"), 3000));
        AppRun.tapText(window, "참석");
        AppRun.confirm("'강남역 독서 정모' 정모에 참석하시겠습니까?");
        Activity chat = AppRun.openAsked();
        assertTrue(chat instanceof FCEventChatActivity);
        // The chat's drawer counts and lists its attendee.
        assertTrue(AppRun.texts(chat).toString(), AppRun.texts(chat).containsAll(Arrays.asList("정모 멤버 (1)", "김정모")));
        String gid = JsonParser.parseString(AppRun.server.getGroupByName("토요 독서모임")).getAsJsonObject().get("gid").getAsString();
        String me = AppRun.server.getMemberRecord("01013572468").get("id").getAsString();

        // The toolbar's 더보기 opens the drawer; its bell's 알림없음 turns the group's pushes off.
        AppRun.tapMenu(chat, "더보기");
        assertTrue(DrawerLayoutView.isDrawerOpen(chat.findViewById(R.id.group_drawer_layout)));
        chat.findViewById(R.id.push_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        choose("알림없음");
        assertTrue(AppRun.waitUntil(() -> "N".equals(memberPush(me, gid)), 3000));

        // The drawer's (지도보기) opens the meetup's map link.
        AppRun.tapText(chat.getWindow().getDecorView(), "(지도보기)");
        Intent map = AppRun.waitForNextActivity(3000);
        assertEquals("https://naver.me/gangnam2", map.getDataString());

        // With KakaoTalk on the phone, the drawer's overflow 정모 공유하기 hands the meetup to it.
        ComponentName kakao = new ComponentName("com.kakao.talk", "com.kakao.talk.SplashActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(kakao);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(kakao, launcher);
        chat.findViewById(R.id.overflow_btn_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        choose("정모 공유하기");
        Intent share = AppRun.waitForNextActivity(3000);
        assertEquals("kakaolink", share.getData().getScheme());
        assertTrue(share.getDataString(), Uri.decode(share.getDataString()).contains("강남역 독서 정모"));

        // A photo picked from the gallery with the input's photo button is sent in the meetup chat:
        // the stand-in keeps it for the meetup, and the chat shows it.
        PhotoAlbumTest.PhoneGallery.holdOnePhoto("meetup_chat_photo.png", 300, 200);
        Activity picker = AppRun.open(chat.findViewById(R.id.inputtext_photoplus_layout));
        RecyclerView grid = picker.findViewById(R.id.main_grid);
        assertTrue(AppRun.waitUntil(() -> AppRun.shown(grid, R.id.thumb_image) != null, 3000));
        AppRun.shown(grid, R.id.thumb_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.tapText(picker.getWindow().getDecorView(), "전송");
        assertTrue(AppRun.waitUntil(picker::isFinishing, 10000));
        AppRun.returnTo(chat, picker);
        assertTrue(AppRun.waitUntil(() -> !AppRun.server.getGroupChats("토요 독서모임").isEmpty(), 5000));
        List<JsonObject> chats = AppRun.server.getGroupChats("토요 독서모임");
        assertEquals(chats.toString(), 1, chats.size());
        assertEquals(1, chats.get(0).get("ic").getAsInt());
        assertTrue(chats.get(0).get("eid").getAsString().startsWith(gid));
        URL sent = new URL(AppRun.server.getBaseUrl() + "sm-seoul-groupchat/" + chats.get(0).get("mid").getAsString() + "0.png");
        assertEquals(200, ((HttpURLConnection) sent.openConnection()).getResponseCode());
        View list = chat.findViewById(R.id.main_recyclerview);
        assertTrue(AppRun.waitUntil(() -> AppRun.shown(list, R.id.picture_image1) != null
                && ((ImageView) AppRun.shown(list, R.id.picture_image1)).getDrawable() instanceof BitmapDrawable, 5000));
        // Another member attends: the group screen that the drawer's meetup row opens loads them, and
        // the chat opened from there lists them; once they cancel, the next such chat does not.
        String other = AppRun.otherMemberJoins("01024681357", "박참석", "토요 독서모임");
        attendAs(other, gid, day, "Y");
        // The owner has made them staff too (their app's call).
        AppRun.server.request("group_members/set_manager", me, "{\"gid\":\"" + gid + "\",\"bid\":\"" + other + "\",\"bt\":\"Y\"}");
        Activity[] again = reopenChat(chat, "2명 참석중 (2/10)");
        assertTrue(AppRun.texts(again[1]).toString(), AppRun.texts(again[1]).containsAll(Arrays.asList("정모 멤버 (2)", "박참석")));
        // Their line in the chat wears the staff star; tapped, it opens the sender menu in this free group, which back closes.
        String eid = gid + day.format(DateTimeFormatter.BASIC_ISO_DATE) + "1930";
        AppRun.server.request("talks/send_msg", other, "{\"gid\":\"" + gid + "\",\"eid\":\"" + eid + "\",\"mt\":\"1\",\"m\":\"저도 갈게요\",\"o\":0,\"emid\":\"N\"}");
        AppRun.push("pt", "30", "gid", gid);
        assertTrue(AppRun.texts(again[1]).toString(), AppRun.waitUntil(() -> AppRun.texts(again[1]).contains("저도 갈게요"), 5000));
        View staffLine = AppRun.rowShowing(again[1], "저도 갈게요");
        assertTrue(staffLine.findViewById(R.id.chief_image).isShown());
        AppRun.tapText(staffLine, "저도 갈게요");
        assertTrue(AppRun.texts(again[1]).toString(), AppRun.texts(again[1]).containsAll(Arrays.asList("귓속말", "1:1메시지")));
        again[1].onBackPressed();
        // They send two photos in the meetup chat; the second, tapped, opens the photo screen on its own
        // page, whose pages are the meetup's two photos.
        for (int o = 1; o <= 2; o++) {
            AppRun.server.request("talks/send_msg", other, "{\"gid\":\"" + gid + "\",\"eid\":\"" + eid + "\",\"mt\":\"1\",\"m\":\"\",\"o\":" + o + ",\"ic\":1,\"emid\":\"N\"}");
        }
        AppRun.push("pt", "30", "gid", gid);
        List<View> photos = new ArrayList<>();
        assertTrue(AppRun.waitUntil(() -> shownPhotos(again[1].getWindow().getDecorView(), photos).size() == 2, 5000));
        Activity viewer = AppRun.open(photos.get(1));
        assertTrue(viewer.getClass().getName(), viewer instanceof FCShowChatPhotoActivity);
        ViewPager2 pages = viewer.findViewById(R.id.showbigimage_pager);
        assertEquals(2, pages.getAdapter().getItemCount());
        assertEquals(1, pages.getCurrentItem());
        assertEquals(2, ((FCShowChatPhotoActivity) viewer).getChat(pages.getCurrentItem()).offset);
        RecyclerView pageList = (RecyclerView) pages.getChildAt(0);
        assertEquals(1, ((LinearLayoutManager) pageList.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        viewer.onBackPressed();
        AppRun.returnTo(again[1], viewer);
        attendAs(other, gid, day, "N");
        Activity[] last = reopenChat(again[1], "1명 참석중 (1/10)");
        assertTrue(AppRun.texts(last[1]).toString(), AppRun.texts(last[1]).contains("정모 멤버 (1)") && !AppRun.texts(last[1]).contains("박참석"));
        // Back leaves them, down to the first chat (the second chat's open drawer closes first).
        last[1].onBackPressed();
        AppRun.returnTo(last[0], last[1]);
        last[0].onBackPressed();
        AppRun.returnTo(again[1], last[0]);
        again[1].onBackPressed();
        again[1].onBackPressed();
        AppRun.returnTo(again[0], again[1]);
        again[0].onBackPressed();
        AppRun.returnTo(chat, again[0]);
        // Back closes the drawer, then the chat.
        chat.onBackPressed();
        chat.onBackPressed();
        AppRun.returnTo(group, chat);
        assertTrue(AppRun.texts(group).toString(), AppRun.texts(group).contains("1명 참석중 (1/10)"));

        // The attendees' faces open the attending members list.
        Activity attending = AppRun.open(group.findViewById(R.id.faces_layout));
        assertTrue(attending instanceof FCEventAttendingMembersActivity);
        AppRun.waitUntil(() -> AppRun.texts(attending).contains("김정모"), 3000);
        List<String> attendees = AppRun.texts(attending);
        String header = day.getMonthValue() + "/" + day.getDayOfMonth() + " 오후 7:30 정모 참석자 (1명)";
        assertTrue(attendees.toString(), attendees.contains(header) && attendees.contains("김정모"));

        JsonObject stored = JsonParser.parseString(AppRun.server.getGroupByName("토요 독서모임")).getAsJsonObject();
        int eventDate = day.getYear() * 10000 + day.getMonthValue() * 100 + day.getDayOfMonth();
        assertEquals("강남역 독서 정모", stored.get("en").getAsString());
        assertEquals(eventDate, stored.get("e_d").getAsInt());
        assertEquals(1930, stored.get("e_t").getAsInt());
        assertEquals("강남역 2번 출구 카페", stored.get("el").getAsString());
        assertEquals(10, stored.get("emm").getAsInt());
        // The photo is kept where the app loads it from (the event images' bucket, by group, date and time);
        // the attendees came from the stand-in too.
        URL image = new URL(AppRun.server.getBaseUrl() + "/sm-seoul/" + stored.get("gid").getAsString() + eventDate + "1930s1.png");
        assertEquals(200, ((HttpURLConnection) image.openConnection()).getResponseCode());

        // A meetup the owner made last week (its call to the stand-in), dated six days ago, is listed
        // under the past meetups that the info tab's button opens, and the coming one is not.
        LocalDate past = LocalDate.now().minusDays(6);
        AppRun.server.request("join_groups/create_event", AppRun.server.getMemberRecord("01013572468").get("id").getAsString(), "{\"gid\":\""
                + stored.get("gid").getAsString() + "\",\"en\":\"지난주 독서 정모\",\"e_d\":" + past.format(DateTimeFormatter.BASIC_ISO_DATE) + ",\"e_t\":1900,\"emm\":10}");
        ((RecyclerView) group.findViewById(R.id.main_recyclerview)).scrollToPosition(0);
        Activity pastEvents = AppRun.open(AppRun.shown(window, R.id.past_events_btn));
        assertTrue(pastEvents instanceof FCPastEventsActivity);
        assertTrue(AppRun.texts(pastEvents).toString(), AppRun.waitUntil(() -> AppRun.texts(pastEvents).contains("지난주 독서 정모"), 3000));
        assertFalse(AppRun.texts(pastEvents).contains("강남역 독서 정모"));

        // On a new meetup's screen, a date picked and then 최근 개설한 내용 붙여넣기 tapped: the form
        // shows today, the date that the restored meetup is saved with, not the date picked before.
        pastEvents.onBackPressed();
        AppRun.returnTo(group, pastEvents);
        AppRun.tapText(window, "정모 만들기");
        Activity next = AppRun.openAsked();
        assertTrue(next instanceof FCMakeEventMeetingActivity);
        AppRun.pickDateTime(next.findViewById(R.id.date_text), LocalDate.now().plusDays(3), 20, 0);
        AppRun.tapText(next.getWindow().getDecorView(), "최근 개설한 내용 붙여넣기");
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Seoul")); // the app's today is Seoul's
        String dateShown = ((TextView) next.findViewById(R.id.date_text)).getText().toString();
        assertTrue(dateShown, dateShown.startsWith(today.getMonthValue() + "월 " + today.getDayOfMonth() + "일 ("));

        // Its photo, then 정모 만들기 with the phone offline: the upload fails, the error shows, and the
        // upload's progress dialog is gone from the form.
        AppRun.tapText(next.getWindow().getDecorView(), "정모사진을 등록해주세요.");
        shadowOf(next).receiveResult(AppRun.waitForNextActivity(3000), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.returnTo(next, AppRun.openAsked());
        ConnectivityManager connectivity = (ConnectivityManager) FCApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        network.setActiveNetworkInfo(null);
        next.findViewById(R.id.save_button).performClick();
        String failed = "이미지 업로드 중 오류가 발생하였습니다.\n다시 시도해주세요.\n(MEMA 200 502)";
        assertTrue(AppRun.waitUntil(() -> AppRun.dialogAsking(failed) != null, 5000));
        assertTrue(AppRun.waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()), 3000));
        // Back online, 정모 만들기 again makes the meetup on the date shown.
        network.setActiveNetworkInfo(online);
        AppRun.tapText(AppRun.dialogAsking(failed).getWindow().getDecorView(), "확인");
        next.findViewById(R.id.save_button).performClick();
        assertTrue(AppRun.waitUntil(next::isFinishing, 5000));
        int todayDate = today.getYear() * 10000 + today.getMonthValue() * 100 + today.getDayOfMonth();
        JsonObject made = JsonParser.parseString(AppRun.server.getGroupByName("토요 독서모임")).getAsJsonObject();
        assertTrue(made.toString(), Arrays.asList("", "2", "3", "4").stream().anyMatch(slot -> made.has("e_d" + slot)
                && made.get("e_d" + slot).getAsInt() == todayDate && made.get("e_t" + slot).getAsInt() == 1930));
    }
}

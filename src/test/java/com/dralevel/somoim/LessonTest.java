package com.dralevel.somoim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.ui.FCCreateLessonActivity;
import com.dralevel.somoim.ui.FCLessonArticleActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The owner of a new class group (bought with the class-group pass: this test marks that purchase
 * paid in billing and in the backend) opens a lesson from the group screen; the backend keeps it,
 * the lesson list shows it and it opens. Cancelling and attending the lesson on the info tab post the group's notices,
 * which the lesson's article lists; it shows the attending student's face under 수업멤버, the teacher's second lesson
 * under 진행하는 다른 수업, and to the teacher, its writer, a student's secret question.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LessonTest {

    private static final String PHONE = "01055554444";
    private static final String GROUP = "역삼 드로잉 클래스";

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void ownerCreatesLesson() throws Exception {
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember(PHONE, "이강사"), "인문학/책/글", "책/독서", "IT/포털/인터넷");

        // The monthly class-group pass, paid for (this test's own purchase, in billing and backend).
        AppRun.paidSubscription("01010302004", "0001");
        Activity group = AppRun.createGroup(main, GROUP, true, store -> {
            // The store offered for the new class group: the monthly pass, then the group it is for.
            AppRun.server.setPaid(AppRun.server.getMemberRecord(PHONE).get("id").getAsString(), null, true);
            store.findViewById(R.id.buttonlayout1).performClick();
            assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "클래스 모임 선택".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(String.valueOf(shadowOf(confirm).getMessage()).contains(GROUP));
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(AppRun.waitFor(store::isFinishing));
        });
        Activity make = makeLesson(group, "수채화 원데이 클래스", 7);

        // The backend keeps the lesson (with its board article) and the teacher as its first student.
        List<String> lessons = AppRun.server.getRecords("lessons");
        assertTrue(lessons.toString(), lessons.size() == 1 && lessons.get(0).contains("\"ln\":\"수채화 원데이 클래스\"")
                && lessons.get(0).contains("\"st_t\":1930") && lessons.get(0).contains("\"price\":30000"));
        assertTrue(AppRun.server.getRecords("ng_articles").toString().contains("\"at\":\"수채화 원데이 클래스\""));
        assertEquals(1, AppRun.server.getRecords("lesson_students/").size());

        // On the info tab the teacher cancels attending the lesson, then attends again through the 참석 신청서:
        // the backend drops and re-adds the student, and each time the group's notice is posted.
        AppRun.returnTo(group, make);
        RecyclerView info = (RecyclerView) AppRun.shown(group.getWindow().getDecorView(), R.id.main_recyclerview);
        assertTrue(AppRun.waitFor(() -> {
            // From the top each time: the list may have been scrolled past the row before the reload showed it.
            info.scrollToPosition(0);
            return AppRun.scrollToText(info, "수채화 원데이 클래스") != null
                    && AppRun.findText(AppRun.rowShowing(info, "수채화 원데이 클래스"), "취소") != null;
        }));
        AppRun.tapText(AppRun.rowShowing(info, "수채화 원데이 클래스"), "취소");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.server.getRecords("ng_comments").toString().contains("\"c\":\"참석취소했습니다.\"")));
        assertEquals(0, AppRun.server.getRecords("lesson_students/").size());
        assertTrue(AppRun.waitFor(() -> {
            info.scrollToPosition(0);
            return AppRun.scrollToText(info, "수채화 원데이 클래스") != null
                    && AppRun.findText(AppRun.rowShowing(info, "수채화 원데이 클래스"), "참석") != null;
        }));
        AppRun.tapText(AppRun.rowShowing(info, "수채화 원데이 클래스"), "참석");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.server.getRecords("ng_comments").toString().contains("\"c\":\"참석신청했습니다.\"")));
        assertEquals(1, AppRun.server.getRecords("lesson_students/").size());
        // The app then opens the meetup's chat; the teacher goes back.
        Activity chat = AppRun.openAsked();
        chat.onBackPressed();
        AppRun.returnTo(group, chat);
        // A second lesson, ten days ahead.
        AppRun.returnTo(group, makeLesson(group, "유화 주말 클래스", 10));
        // A student of the group asks a secret question (io N) under the first lesson's article.
        String student = AppRun.otherMemberJoins("01066667777", "박수강", GROUP);
        JsonObject first = JsonParser.parseString(lessons.get(0)).getAsJsonObject();
        AppRun.server.request("ng_comments/create_comment", student, "{\"c\":\"재료비는 따로 있나요?\",\"wn\":\"박수강\",\"up_hk\":\""
                + first.get("article_hk").getAsString() + "\",\"up_rk\":" + first.get("article_rk").getAsLong() + ",\"up_fcid\":\""
                + first.get("tid").getAsString() + "\",\"up_name\":\"이강사\",\"bid\":\"board002\",\"io\":\"N\"}");

        // Back on the "내모임" tab, both lessons are listed among the member's classes, and the first opens.
        group.onBackPressed();
        AppRun.returnTo(main, group);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(main).containsAll(Arrays.asList("수채화 원데이 클래스", "유화 주말 클래스"))));
        AppRun.tapText(main.getWindow().getDecorView(), "수채화 원데이 클래스");
        Activity lesson = AppRun.openAsked();
        assertTrue(lesson instanceof FCLessonArticleActivity);
        // The teacher, the article's writer, lands on its comments: the notices of the info tab's cancel and attend,
        // and the student's secret question, readable.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(lesson).containsAll(Arrays.asList("(비밀) 참석취소했습니다.", "(비밀) 참석신청했습니다.",
                "(비밀) 재료비는 따로 있나요?"))));
        RecyclerView rows = lesson.findViewById(R.id.main_recyclerview);
        rows.scrollToPosition(0);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(lesson).containsAll(Arrays.asList("수채화 원데이 클래스", "역삼역 3번 출구 화실", "30,000원"))));
        // The teacher and the plan are further down.
        assertTrue(AppRun.waitFor(() -> AppRun.scrollToText(rows, "10년차 수채화 작가입니다.") != null));
        assertTrue(AppRun.waitFor(() -> AppRun.scrollToText(rows, "풍경 수채화 한 점을 완성해요.") != null));
        // Under 수업멤버, the face of its one attending student (the teacher, attending again above).
        assertTrue(AppRun.waitFor(() -> AppRun.scrollToText(rows, "수업멤버") != null));
        View joiners = AppRun.rowShowing(rows, "수업멤버");
        assertTrue(joiners.findViewById(R.id.face_layout1).isShown() && !joiners.findViewById(R.id.face_layout2).isShown());
        // Under 진행하는 다른 수업, the teacher's second lesson alone, by its weekday.
        View others = AppRun.rowShowing(rows, "진행하는 다른 수업");
        assertTrue(others.findViewById(R.id.lesson_layout1).isShown() && !others.findViewById(R.id.lesson_layout2).isShown());
        assertEquals(LocalDate.now().plusDays(10).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.KOREAN),
                ((TextView) others.findViewById(R.id.lesson_layout1).findViewById(R.id.day_text)).getText().toString());
    }

    /** In a class group, "정모 만들기" opens a lesson: its photo, title, day (days ahead) and time, place, texts and numbers. */
    private static Activity makeLesson(Activity group, String name, int daysAhead) throws Exception {
        AppRun.tapText(group.getWindow().getDecorView(), "정모 만들기");
        Activity make = AppRun.openAsked();
        assertTrue(make instanceof FCCreateLessonActivity);
        make.findViewById(R.id.picture_layout2).performClick(); // the photo, from the gallery
        AppRun.pickGalleryPhoto(make);
        ((EditText) make.findViewById(R.id.name_edit)).setText(name);
        AppRun.pickDateTime(make.findViewById(R.id.date_text), LocalDate.now().plusDays(daysAhead), 19, 30);
        ((EditText) make.findViewById(R.id.location_edit)).setText("역삼역 3번 출구 화실");
        ((EditText) make.findViewById(R.id.teacher_introduce_edit)).setText("10년차 수채화 작가입니다.");
        ((EditText) make.findViewById(R.id.lesson_plan_edit)).setText("풍경 수채화 한 점을 완성해요.");
        ((EditText) make.findViewById(R.id.max_count_edit)).setText("8");
        ((EditText) make.findViewById(R.id.min_count_edit)).setText("2");
        ((EditText) make.findViewById(R.id.expense_edit)).setText("30000");
        ((EditText) make.findViewById(R.id.lesson_ktid_edit)).setText("drawing_lee");
        make.findViewById(R.id.save_button).performClick();
        assertTrue(AppRun.waitFor(make::isFinishing));
        return make;
    }
}

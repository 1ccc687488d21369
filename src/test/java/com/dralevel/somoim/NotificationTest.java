package com.dralevel.somoim;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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

import app.model.Article3;

import com.dralevel.somoim.libs.richeditor.FCRichEditor;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCCommentActivity;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCLessonArticleActivity;
import com.dralevel.somoim.ui.FCNGArticleActivity;
import com.dralevel.somoim.ui.FCNGCommentActivity;
import com.dralevel.somoim.ui.FCNotificationActivity;
import com.dralevel.somoim.ui.FCStoreActivity;
import com.dralevel.somoim.ui.FCTripArticleActivity;

/**
 * The notification list: a member writes an article on their group's board, another member
 * comments on it, and the push service tells the app, which fetches the notification. From the
 * main screen's notification button the member opens the list, sees the row and taps it: the
 * article opens with the comment, where the member comments too. Likewise a neighbour's new article
 * on the neighbourhood board opens from its row: the neighbour's comment there offers 좋아요 and 답글 달기,
 * and the member likes it, which shows counted and liked, also when the article is opened again; the member's own
 * comment is kept and opens its own screen as written, where a reply is written that the article then shows under
 * that comment and that its screen, opened again, lists; the article's ⋯ menu copies it, and inviting its writer
 * to the member's free group offers the store. A neighbour's class article that takes open comments opens the
 * lesson article from its row, listing the neighbour's question and another's secret question as 비밀 댓글입니다., whose
 * open-comment panel closes with its 닫기; the member's own question is listed when it is opened again. A neighbour's trip
 * that another member joined opens the trip article from its row, showing both members' faces under 채팅멤버, and the
 * joiner's face opens their profile; it shows its days and place, and its 채팅하기 joins the member with a greeting and
 * opens the trip group, straight away once joined. Their second trip, written without photos and then edited, opens from
 * its row on its own trip article, showing the edited title, plan, days and place. Last the
 * other member replies to the member's comment on the article: that row opens the comment's screen, whose header names the article's writer and opens the article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotificationTest {

    @BeforeClass
    public static void startBackend() {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppRun.stopBackend();
    }

    @Test
    public void memberOpensNotifications() throws Exception {
        Activity main = AppRun.chooseInterests(AppRun.registerNewMember("01031415926", "이알림"), "인문학/책/글", "책/독서", "IT/포털/인터넷");
        Activity group = AppRun.createGroup(main, "저녁 산책모임");
        String newcomer = AppRun.otherMemberJoins("01027182818", "정댓글", "저녁 산책모임");

        // The member writes an article on the group's board.
        AppRun.tapText(group.getWindow().getDecorView(), "게시판");
        AppRun.tapText(group.getWindow().getDecorView(), "작성");
        Activity write = AppRun.follow(AppRun.waitForNextActivity(3000), group);
        ((EditText) write.findViewById(R.id.title_edit)).setText("한강 산책 코스");
        ((FCRichEditor) write.findViewById(R.id.rich_editor)).setHtml("<p>반포에서 출발해요</p>");
        AppRun.tapText(write.getWindow().getDecorView(), "완료");
        assertTrue(AppRun.waitUntil(write::isFinishing, 5000));
        AppRun.returnTo(group, write);
        group.onBackPressed();
        AppRun.returnTo(main, group);

        // The newcomer comments on it as their app does; the push service wakes the member's app.
        JsonObject article = JsonParser.parseString(AppRun.server.getRecords("articles/").get(0)).getAsJsonObject();
        String me = AppRun.server.getMemberRecord("01031415926").get("id").getAsString();
        AppRun.server.request("comments/create_comment", newcomer, "{\"gid\":\"" + article.get("gid").getAsString() + "\",\"aid\":\""
                + article.get("aid").getAsString() + "\",\"gn\":\"저녁 산책모임\",\"c\":\"저도 같이 걸을래요\",\"wn\":\"정댓글\",\"new\":\"N\",\"up_hk\":\""
                + article.get("gid").getAsString() + "\",\"up_rk\":" + article.get("ot").getAsLong() + ",\"up_fcid\":\"" + me
                + "\",\"up_name\":\"정댓글\",\"up_name2\":\"이알림\"}");
        AppRun.push("pt", "120", "gid", article.get("gid").getAsString());
        assertTrue(AppRun.waitForNotifications(120, 1));

        // The notification button of the main screen, the row, and the article it opens.
        String row = "정댓글님이 저녁 산책모임 모임의 회원님의 게시글에 댓글을 남겼습니다. : 저도 같이 걸을래요";
        Activity list = notificationList(main, row);
        assertTrue(list.getClass().getName(), list instanceof FCNotificationActivity);
        Activity opened = AppRun.tap(list, AppRun.rowShowing(list, row));
        assertTrue(opened.getClass().getName(), opened instanceof FCArticleActivity);
        AppRun.waitUntil(() -> AppRun.texts(opened).contains("반포에서 출발해요"), 3000);
        ((RecyclerView) opened.findViewById(R.id.main_recyclerview)).scrollBy(0, 2000);
        assertTrue(AppRun.texts(opened).toString(), AppRun.waitUntil(() -> AppRun.texts(opened).contains("저도 같이 걸을래요"), 3000));

        // The member comments there too.
        ((EditText) opened.findViewById(R.id.inputtext_edittext)).setText("7시에 봬요");
        AppRun.tapText(opened.getWindow().getDecorView(), "보내기");
        assertTrue(AppRun.waitUntil(() -> AppRun.server.getRecords("comments/").size() == 2, 5000));
        JsonObject mine = JsonParser.parseString(AppRun.server.getRecords("comments/").get(1)).getAsJsonObject();
        opened.onBackPressed();
        AppRun.returnTo(list, opened);
        list.onBackPressed();
        AppRun.returnTo(main, list);

        // The newcomer writes on the member's neighbourhood board, with the body its write screen sends.
        JsonObject home = AppRun.server.getMemberRecord("01031415926");
        StringBuilder body = new StringBuilder("{\"bid\":\"board001\",\"wn\":\"정댓글\",\"at\":\"골목 벼룩시장 열려요\",\"c\":\"골목 벼룩시장 열려요\\n\\n토요일 오후 공원 앞입니다\",\"ic\":0");
        for (String key : new String[] {"ng_loc1", "ng_loc2", "ng_loc3", "ng_loc4", "ng_id"}) {
            body.append(",\"").append(key).append("\":\"").append(home.get(key).getAsString()).append('"');
        }
        JsonObject posted = AppRun.server.request("ng_articles/create_article", newcomer, body.append('}').toString()).getAsJsonObject("atc");
        // The newcomer adds a line under it, as their app's comment bar sends it.
        JsonObject line = AppRun.server.request("ng_comments/create_comment", newcomer, "{\"c\":\"비 오면 일요일로 미뤄요\",\"wn\":\"정댓글\",\"up_hk\":\""
                + posted.get("hk").getAsString() + "\",\"up_rk\":" + posted.get("rk").getAsLong() + ",\"up_fcid\":\"" + newcomer
                + "\",\"up_name\":\"정댓글\",\"bid\":\"board001\",\"io\":\"Y\"}").getAsJsonObject("cmt");
        AppRun.push("pt", "294");
        assertTrue(AppRun.waitForNotifications(294, 1));

        // The notification button again, the row, and the neighbourhood board's article it opens.
        Activity list2 = AppRun.open(main.findViewById(R.id.notification_btn_layout));
        String row2 = "우리동네 정댓글님이 게시글을 작성했습니다. : 골목 벼룩시장 열려요";
        assertTrue(AppRun.texts(list2).toString(), AppRun.waitUntil(() -> AppRun.texts(list2).contains(row2) && AppRun.texts(list2).contains(row), 3000));
        Activity first = AppRun.tap(list2, AppRun.rowShowing(list2, row2));
        assertTrue(first.getClass().getName(), first instanceof FCNGArticleActivity);
        assertTrue(AppRun.texts(first).toString(), AppRun.waitUntil(() -> AppRun.texts(first).toString().contains("토요일 오후 공원 앞입니다"), 3000));

        // The newcomer's line offers 좋아요 and 답글 달기; the member's 좋아요 likes it, and the line shows its one like, liked.
        View lineRow = AppRun.rowShowing(first, "비 오면 일요일로 미뤄요");
        TextView like = lineRow.findViewById(R.id.love_me_text);
        TextView answer = lineRow.findViewById(R.id.reply_me_text);
        assertTrue(like.isShown() && "좋아요".contentEquals(like.getText()) && answer.isShown() && "답글 달기".contentEquals(answer.getText()));
        like.performClick();
        String lineKey = line.get("article_pk").getAsString() + line.get("cw_t").getAsLong();
        assertTrue(AppRun.waitUntil(() -> AppRun.server.getRecords("ng_loves/" + lineKey).toString().contains("\"fcid\":\"" + me + "\""), 3000));
        assertTrue(AppRun.waitUntil(() -> likedOnce(first, "비 오면 일요일로 미뤄요"), 3000));

        // The member answers under the article.
        EditText input = first.findViewById(R.id.inputtext_edittext);
        input.setText("저도 구경갈게요");
        AppRun.tapText(first.getWindow().getDecorView(), "보내기");
        // The input is cleared once the comment is stored and listed.
        assertTrue(AppRun.texts(first).toString(), AppRun.waitUntil(() -> input.length() == 0 && AppRun.texts(first).contains("저도 구경갈게요"), 5000));
        String comments = AppRun.server.getRecords("ng_comments/").toString();
        assertTrue(comments, comments.contains("\"c\":\"저도 구경갈게요\"") && comments.contains("\"upper_fcid\":\"" + newcomer + "\""));

        // Opened again from its row, the article lists both comments, the liked line still liked once.
        first.onBackPressed();
        AppRun.returnTo(list2, first);
        Activity board = AppRun.tap(list2, AppRun.rowShowing(list2, row2));
        assertTrue(AppRun.texts(board).toString(), AppRun.waitUntil(() -> likedOnce(board, "비 오면 일요일로 미뤄요"), 3000));

        // The open comment, tapped, opens its own screen, where it shows as written.
        AppRun.tapText(board.getWindow().getDecorView(), "저도 구경갈게요");
        Activity thread = AppRun.openAsked();
        assertTrue(thread.getClass().getName(), thread instanceof FCNGCommentActivity);
        assertTrue(AppRun.texts(thread).toString(), AppRun.waitUntil(() -> AppRun.texts(thread).contains("저도 구경갈게요"), 3000));
        // Opened from the article, not from a notification, its header offers no way back to the article.
        assertTrue(!AppRun.shown(thread.getWindow().getDecorView(), R.id.top_button).hasOnClickListeners());

        // A reply written there, once the screen has loaded its (no) replies, shows on the article when the member comes back.
        assertTrue(AppRun.waitUntil(() -> ((FCNGCommentActivity) thread).dataModel.eof, 3000));
        ((EditText) thread.findViewById(R.id.inputtext_edittext)).setText("입구에서 만나요");
        thread.findViewById(R.id.inputtext_sendbutton).performClick();
        assertTrue(AppRun.texts(thread).toString(), AppRun.waitUntil(() -> AppRun.texts(thread).contains("입구에서 만나요"), 5000));
        thread.onBackPressed();
        AppRun.returnTo(board, thread);
        assertTrue(AppRun.texts(board).toString(), AppRun.waitUntil(() -> AppRun.scrollToText(board.findViewById(R.id.main_recyclerview), "입구에서 만나요") != null, 3000));
        // It shows right under the comment it answers, and that comment's screen, opened again, lists it.
        RecyclerView boardRows = board.findViewById(R.id.main_recyclerview);
        int replyPosition = boardRows.getChildAdapterPosition(AppRun.rowShowing(board, "입구에서 만나요"));
        assertTrue(replyPosition == boardRows.getChildAdapterPosition(AppRun.rowShowing(board, "저도 구경갈게요")) + 1);
        AppRun.tapText(board.getWindow().getDecorView(), "저도 구경갈게요");
        Activity again = AppRun.openAsked();
        assertTrue(AppRun.texts(again).toString(), AppRun.waitUntil(() -> ((FCNGCommentActivity) again).dataModel.eof && AppRun.texts(again).contains("입구에서 만나요"), 3000));
        again.onBackPressed();
        AppRun.returnTo(board, again);

        // Back at the top, the article's ⋯ button opens its menu, whose 복사하기 copies the article's text.
        ((RecyclerView) board.findViewById(R.id.main_recyclerview)).scrollBy(0, -5000);
        AppRun.rowShowing(board, "모임초대").findViewById(R.id.setting_button).performClick();
        ListView articleMenu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertTrue("복사하기".contentEquals(String.valueOf(articleMenu.getItemAtPosition(0))) && "얼리기".contentEquals(String.valueOf(articleMenu.getItemAtPosition(1))));
        articleMenu.performItemClick(articleMenu.getChildAt(0), 0, articleMenu.getItemIdAtPosition(0));
        ClipboardManager clipboard = (ClipboardManager) board.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()).contains("토요일 오후 공원 앞입니다"));

        // Its 모임초대 lists the member's groups; the free group asks for the pass first, whose 확인 opens the store.
        AppRun.tapText(board.getWindow().getDecorView(), "모임초대");
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView groups = ((AlertDialog) menu).getListView();
        assertTrue("저녁 산책모임".contentEquals(String.valueOf(groups.getItemAtPosition(0))));
        groups.performItemClick(groups.getChildAt(0), 0, groups.getItemIdAtPosition(0));
        assertTrue(AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != menu, 3000));
        Dialog pass = ShadowDialog.getLatestDialog();
        assertTrue("프리미엄 기능입니다.".contentEquals(((TextView) pass.findViewById(android.R.id.message)).getText()));
        AppRun.tapText(pass.getWindow().getDecorView(), "확인");
        Activity store = AppRun.openAsked();
        assertTrue(store.getClass().getName(), store instanceof FCStoreActivity);
        store.onBackPressed();
        AppRun.returnTo(board, store);
        board.onBackPressed();
        AppRun.returnTo(list2, board);
        list2.onBackPressed();
        AppRun.returnTo(main, list2);

        // The newcomer writes a class article (board002) that takes open comments and asks a question under it: its
        // row opens the lesson article listing the question, where the input's button shows the 비밀 panel and its 닫기 hides it.
        JsonObject lessonArticle = AppRun.server.request("ng_articles/create_article", newcomer, body.toString()
                .replace("\"board001\"", "\"board002\",\"uoc\":\"Y\"").replace("골목 벼룩시장", "주말 가죽공방")).getAsJsonObject("atc");
        AppRun.server.request("ng_comments/create_comment", newcomer, "{\"c\":\"재료는 준비되나요?\",\"wn\":\"정댓글\",\"up_hk\":\"" + lessonArticle.get("hk").getAsString()
                + "\",\"up_rk\":" + lessonArticle.get("rk").getAsLong() + ",\"up_fcid\":\"" + newcomer + "\",\"up_name\":\"정댓글\",\"bid\":\"board002\",\"io\":\"Y\"}");
        // A third member's secret question (io N) there stays hidden from the member, who did not write the article.
        AppRun.server.request("ng_comments/create_comment", AppRun.otherMemberSignsUp("01027182819", "{\"n\":\"한비밀\",\"p\":\"01027182819\"}"),
                "{\"c\":\"할인되나요?\",\"wn\":\"한비밀\",\"up_hk\":\"" + lessonArticle.get("hk").getAsString() + "\",\"up_rk\":" + lessonArticle.get("rk").getAsLong()
                + ",\"up_fcid\":\"" + newcomer + "\",\"up_name\":\"정댓글\",\"bid\":\"board002\",\"io\":\"N\"}");
        AppRun.push("pt", "294");
        assertTrue(AppRun.waitForNotifications(294, 2));
        String row3 = "우리동네 정댓글님이 게시글을 작성했습니다. : 주말 가죽공방 열려요";
        Activity list3 = notificationList(main, row3);
        Activity lesson = AppRun.tap(list3, AppRun.rowShowing(list3, row3));
        assertTrue(lesson.getClass().getName(), lesson instanceof FCLessonArticleActivity);
        assertTrue(((Article3) lesson.getIntent().getParcelableExtra("article")).isUseOpenComment());
        assertTrue(AppRun.texts(lesson).toString(), AppRun.waitUntil(() -> AppRun.scrollToText(lesson.findViewById(R.id.main_recyclerview), "재료는 준비되나요?") != null, 3000));
        assertTrue(AppRun.scrollToText(lesson.findViewById(R.id.main_recyclerview), "비밀 댓글입니다.") != null);
        AppRun.shown(lesson.getWindow().getDecorView(), R.id.inputtext_edittext_button).performClick();
        View panel = lesson.findViewById(R.id.open_comment_layout);
        assertTrue(AppRun.waitUntil(panel::isShown, 3000));
        AppRun.tapText(panel, "닫기");
        assertTrue(AppRun.waitUntil(() -> !panel.isShown(), 3000));
        // The member's own question, sent there, is listed when the article is opened again.
        ((EditText) lesson.findViewById(R.id.inputtext_edittext)).setText("초보도 괜찮나요?");
        lesson.findViewById(R.id.inputtext_sendbutton).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.server.getRecords("ng_comments/").toString().contains("\"c\":\"초보도 괜찮나요?\""), 5000));
        lesson.onBackPressed();
        AppRun.returnTo(list3, lesson);
        Activity lessonAgain = AppRun.tap(list3, AppRun.rowShowing(list3, row3));
        assertTrue(AppRun.texts(lessonAgain).toString(), AppRun.waitUntil(() -> AppRun.scrollToText(lessonAgain.findViewById(R.id.main_recyclerview), "초보도 괜찮나요?") != null, 3000));
        lessonAgain.onBackPressed();
        AppRun.returnTo(list3, lessonAgain);
        list3.onBackPressed();
        AppRun.returnTo(main, list3);

        // The newcomer makes a trip as their trip screen sends it (keyed by trip/get_article_pk), which another member joins:
        // its row opens the trip article, whose 채팅멤버 shows both faces; the joiner's face opens the joiner's profile.
        JsonObject tripKey = AppRun.server.request("trip/get_article_pk", newcomer, "{\"bid\":\"board003\",\"ng_loc3\":\"" + home.get("ng_loc3").getAsString() + "\"}");
        String keys = "\"a_hk\":\"" + tripKey.get("hk").getAsString() + "\",\"a_rk\":" + tripKey.get("rk").getAsLong();
        AppRun.server.request("trip/create_trip", newcomer, body.toString().replace("\"bid\":\"board001\"", keys + ",\"st_d\":20300510,\"end_d\":20300512,\"place\":\"제주\"")
                .replace("골목 벼룩시장", "제주 올레길"));
        AppRun.server.request("trip/join_trip", AppRun.otherMemberSignsUp("01016180339", "{\"n\":\"김동행\",\"p\":\"01016180339\"}"), "{" + keys + "}");
        AppRun.push("pt", "294");
        assertTrue(AppRun.waitForNotifications(294, 3));
        String row4 = "우리동네 정댓글님이 게시글을 작성했습니다. : 제주 올레길 열려요";
        Activity list4 = notificationList(main, row4);
        Activity trip = AppRun.tap(list4, AppRun.rowShowing(list4, row4));
        assertTrue(trip.getClass().getName(), trip instanceof FCTripArticleActivity);
        RecyclerView tripRows = trip.findViewById(R.id.main_recyclerview);
        assertTrue(AppRun.texts(trip).toString(), AppRun.waitUntil(() -> AppRun.scrollToText(tripRows, "채팅멤버") != null, 3000));
        View faces = AppRun.rowShowing(tripRows, "채팅멤버");
        assertTrue(faces.findViewById(R.id.face_layout2).isShown() && !faces.findViewById(R.id.face_layout3).isShown());
        Activity joinerProfile = AppRun.tap(trip, AppRun.shown(faces.findViewById(R.id.face_layout2), R.id.face_button));
        assertTrue(AppRun.texts(joinerProfile).toString(), AppRun.waitUntil(() -> AppRun.texts(joinerProfile).contains("김동행"), 3000));
        joinerProfile.onBackPressed();
        AppRun.returnTo(trip, joinerProfile);
        // It shows its days and place; its 채팅하기 takes the member's greeting and opens the trip group, and once they
        // have joined, opens it straight away.
        tripRows.scrollToPosition(0);
        assertTrue(AppRun.texts(trip).toString(), AppRun.waitUntil(() -> AppRun.texts(trip).contains("5/10(금)~5/12(일)") && AppRun.texts(trip).contains("제주"), 3000));
        AppRun.tapText(trip.getWindow().getDecorView(), "채팅하기");
        AppRun.greet("제주에서 봬요");
        Activity tripGroup = AppRun.openAsked();
        assertTrue(tripGroup.getClass().getName(), tripGroup instanceof FCEventActivity);
        tripGroup.onBackPressed();
        AppRun.returnTo(trip, tripGroup);
        Activity tripGroupAgain = AppRun.open(trip.findViewById(R.id.join_chat_button));
        assertTrue(tripGroupAgain.getClass().getName(), tripGroupAgain instanceof FCEventActivity);
        tripGroupAgain.onBackPressed();
        AppRun.returnTo(trip, tripGroupAgain);
        trip.onBackPressed();
        AppRun.returnTo(list4, trip);
        list4.onBackPressed();
        AppRun.returnTo(main, list4);

        // The newcomer makes a second trip without photos (for which their trip screen fetches no key) and edits it as
        // their edit screen sends it, with the keys of its article on the trip board: its row opens its trip article,
        // which shows the new title, plan, days and place.
        AppRun.server.request("trip/create_trip", newcomer, body.toString().replace("\"bid\":\"board001\"", "\"st_d\":20300601,\"end_d\":20300602,\"place\":\"부산\"")
                .replace("골목 벼룩시장", "부산 바다"));
        JsonObject busan = AppRun.server.request("ng_articles/select_articles", newcomer, "{\"bid\":\"board003\"}").getAsJsonArray("atcs").get(0).getAsJsonObject();
        AppRun.server.request("trip/modify_trip", newcomer, "{\"a_hk\":" + busan.get("l3id_bid") + ",\"a_rk\":" + busan.get("w_t")
                + ",\"at\":\"부산 해운대 가요\",\"c\":\"부산 해운대 가요\\n\\n광안리도 들러요\",\"st_d\":20300602,\"end_d\":20300604,\"place\":\"해운대\"}");
        AppRun.push("pt", "294");
        assertTrue(AppRun.waitForNotifications(294, 4));
        String row5 = "우리동네 정댓글님이 게시글을 작성했습니다. : 부산 바다 열려요";
        Activity list5 = notificationList(main, row5);
        Activity trip2 = AppRun.tap(list5, AppRun.rowShowing(list5, row5));
        assertTrue(trip2.getClass().getName(), trip2 instanceof FCTripArticleActivity);
        assertTrue(AppRun.texts(trip2).toString(), AppRun.waitUntil(() -> AppRun.texts(trip2).containsAll(java.util.List.of("부산 해운대 가요", "6/2(일)~6/4(화)", "해운대")), 3000));
        assertTrue(AppRun.scrollToText(trip2.findViewById(R.id.main_recyclerview), "광안리도 들러요") != null);
        trip2.onBackPressed();
        AppRun.returnTo(list5, trip2);
        list5.onBackPressed();
        AppRun.returnTo(main, list5);

        // The newcomer replies to the member's comment on the group article as their app does.
        String articleKey = "\"" + mine.get("article_pk").getAsString() + "\"";
        long time = mine.get("cw_t").getAsLong();
        AppRun.server.request("comments/create_reply", newcomer, "{\"gid\":\"" + article.get("gid").getAsString() + "\",\"gn\":\"저녁 산책모임\",\"c\":\"네 7시에 봐요\",\"wn\":\"정댓글\",\"new\":\"Y\",\"type\":2,\"c_hk\":"
                + articleKey + ",\"c_rk\":" + time + ",\"up_hk\":" + articleKey + ",\"up_rk\":" + time + ",\"up_fcid\":\"" + me + "\",\"up_name\":\"정댓글\",\"up_name2\":\"이알림\"}");
        AppRun.push("pt", "130", "gid", article.get("gid").getAsString());
        assertTrue(AppRun.waitForNotifications(130, 1));

        // Its row opens the comment's screen, whose header names the article's writer and opens the article.
        String replyRow = "정댓글님이 저녁 산책모임 모임의 회원님의 댓글에 답글을 남겼습니다. : 네 7시에 봐요";
        Activity replyList = notificationList(main, replyRow);
        Activity replies = AppRun.tap(replyList, AppRun.rowShowing(replyList, replyRow));
        assertTrue(replies.getClass().getName(), replies instanceof FCCommentActivity);
        assertTrue(AppRun.texts(replies).toString(), AppRun.waitUntil(() -> AppRun.texts(replies).contains("이알림님의 게시글에 있는 내 댓글에 달린 답글입니다.")
                && AppRun.texts(replies).contains("네 7시에 봐요"), 3000));
        Activity header = AppRun.open(AppRun.shown(replies.getWindow().getDecorView(), R.id.top_button));
        assertTrue(header.getClass().getName(), header instanceof FCArticleActivity);
        assertTrue(AppRun.texts(header).toString(), AppRun.waitUntil(() -> AppRun.texts(header).contains("한강 산책 코스"), 3000));
    }

    /** The main screen's notification button: the notification list, once it shows the row. */
    private static Activity notificationList(Activity main, String row) throws Exception {
        Activity list = AppRun.open(main.findViewById(R.id.notification_btn_layout));
        assertTrue(AppRun.texts(list).toString(), AppRun.waitUntil(() -> AppRun.texts(list).contains(row), 3000));
        return list;
    }

    /** The comment row showing the text counts one like and shows its 좋아요 in the liked (blue) look. */
    private static boolean likedOnce(Activity screen, String text) {
        if (AppRun.scrollToText(screen.findViewById(R.id.main_recyclerview), text) == null) {
            return false;
        }
        View row = AppRun.rowShowing(screen, text);
        TextView count = row.findViewById(R.id.love_text);
        TextView like = row.findViewById(R.id.love_me_text);
        return count.isShown() && "1".contentEquals(count.getText())
                && like.getCurrentTextColor() == screen.getColorStateList(R.color.selector_text_blue_darkgray).getDefaultColor();
    }
}

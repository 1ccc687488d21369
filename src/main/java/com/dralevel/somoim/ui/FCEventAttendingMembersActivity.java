/*
 * Shows the attendee list of one group event and handles a member leaving it. start packs group,
 * event date and time, name, lesson flag and origin into an intent; handleIntent reads them back
 * with fallbacks, and onCreate closes the screen when no group came through. When attendance is
 * canceled, unjoinEvent clears the event's chat messages, logs analytics and resets the monthly
 * and first-join preferences, sendCancelComment posts a cancellation comment to the server, and
 * notifyCancellation whispers the cancellation to the removed member.
 */
package com.dralevel.somoim.ui;

import app.ui.ScreenAdapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.result.ActionResult;

import java.util.ArrayList;

import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.model.Event;
import app.model.GroupMember;
import app.model.MoimGroup;
import app.model.UserInfo;

import app.db.GroupChatsDb;

import org.json.JSONObject;

import app.util.ApiRequest;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import app.handlers.AttendingMembersTask;
import app.handlers.AttendingMembersTask2;

public class FCEventAttendingMembersActivity extends ToolbarActivity {
    public static final int DEFAULT_INDEX = 0;
    public FirebaseAnalytics analytics;

    /**
     * Read from the isFromArticleUI extra, defaulting to false.
     */
    public boolean fromArticleUi;
    public MoimGroup group;
    public int eventDate, eventTime, fromType;
    public String eventName;
    public boolean isLesson;

    public ArrayList<GroupMember> attendees;

    public static void start(Activity activity, MoimGroup group, int eventDate, int eventTime,
                             String eventName, boolean isLesson, int fromType, boolean isFromArticleUI) {
        Intent intent = new Intent(activity, FCEventAttendingMembersActivity.class);
        intent.putExtra("group", group);
        intent.putExtra("eventDate", eventDate);
        intent.putExtra("eventTime", eventTime);
        intent.putExtra("eventName", eventName);
        intent.putExtra("isLesson", isLesson);
        intent.putExtra("fromType", fromType);
        intent.putExtra("isFromArticleUI", isFromArticleUI);
        activity.startActivity(intent);
    }

    @Override
    public final void handleIntent(Intent intent) {
        // Group is read before isLesson because the lesson default depends on the group's type.
        if (intent.hasExtra("group"))
            group = (MoimGroup) intent.getParcelableExtra("group");

        eventDate = intent.getIntExtra("eventDate", 0);
        eventTime = intent.getIntExtra("eventTime", 0);
        eventName = intent.getStringExtra("eventName");
        isLesson = intent.getBooleanExtra("isLesson", group != null && group.isTypeTwo());
        // 56 is the origin used when the caller gave none.
        fromType = intent.getIntExtra("fromType", 56);

        // Name lookup order: the extra, then the group's event with the same date and time, then a
        // generic phrase chosen by isLesson.
        if(eventName==null||eventName.length()==0){
            if (group != null) {
                Event event = group.findEvent(eventDate, eventTime);
                if (event != null) {
                    eventName = event.eventName;
                }
            }
        }
        if (TextHelper.isBlank(eventName)) {
            eventName = isLesson ? "이 레슨" : "이 정모";
        }
        fromArticleUi = intent.getBooleanExtra("isFromArticleUI", false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.dralevel.somoim.R.layout.z_activity_eventmember);

        analytics = FirebaseAnalytics.getInstance(this);
        attendees = new ArrayList<>();

        try {
            // Without a group there is nothing to list, so the screen closes before any view
            // setup.
            if (this.group == null) {
                finish();
                return;
            }

            this.initActionBar("참석자", true);
            // Each search view is hidden only if the layout has it.
            View searchContainer = findViewById(com.dralevel.somoim.R.id.search_layout);
            if (searchContainer != null)
                searchContainer.setVisibility(View.GONE);

            View searchBtnContainer = findViewById(com.dralevel.somoim.R.id.search_bgbutton);
            if (searchBtnContainer != null)
                searchBtnContainer.setVisibility(View.GONE);

            this.setRecyclerAdapter(new ScreenAdapter(3, this), false);
            // The list is drawn first, possibly empty; the posted task then loads attendees on the
            // app's thread.
            refreshAll();

            AttendingMembersTask task = new AttendingMembersTask(this, DEFAULT_INDEX);
            postToApp(task);

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Runs on the UI thread so background results can show a dialog safely.
     */
    public final void postDialog(ActionResult result, String message, boolean isFinished) {
        AttendingMembersTask2 task = new AttendingMembersTask2(this, result, message, isFinished);
        runOnUiThread(task);
    }

    /**
     * Each step has its own try block, so a failure in message deletion or analytics does not skip
     * the preference resets.
     */
    public final void unjoinEvent() { //참석자빼기
        try {
            //group_chats 메세지 삭제
            GroupChatsDb.deleteMessages(group.groupId, eventDate, eventTime);

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            if(analytics!=null) {

                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/UnJoinEvent"));

                // Splits the event between groups with an owner id (premium) and free groups.
                if (SomoimUtil.hasOwnerId(group)) {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/UnJoinEventPremium"));
                } else {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/UnJoinEventFree"));
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            int year = SomoimUtil.getYearKst();
            int month = SomoimUtil.getMonthKst();
            // The key joins year and month with no separator, so each month has its own counter.
            String key = "joinEventOnlyOnePerMonth" + year + month;
            SharedPreferences pref = SomoimUtil.getPrefs();

            int joinEventCount = pref.getInt(key, 0);
            // Only a count of exactly 1 is reset to 0; commit writes synchronously.
            if (joinEventCount == 1) {
                if(analytics!=null)
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/unJoinEventOnlyOnePerMonth"));

                SharedPreferences.Editor edit = pref.edit();
                edit.putInt(key, 0);
                edit.commit();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            // Both first-join preferences are reset to 0.
            SomoimUtil.putPrefFirstJoinEventType(0);
            SomoimUtil.putPrefFirstJoinEventYYMMDD(0);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }


    public final void sendCancelComment() {
        try {
            UserInfo user = UserInfo.getInstance();
            String nickname = user.nickname;
            String message = "참석취소했습니다.";
            // Starts from the shared device parameters, then adds the comment text, author, group,
            // event date and time, board id and location.
            JSONObject data = ApiRequest.buildDeviceParams();

            data.put("c", message);
            data.put("wn", nickname);
            data.put("gid", this.group.groupId);
            data.put("e_d", this.eventDate);
            data.put("e_t", this.eventTime);
            data.put("up_name", nickname);
            data.put("bid", "board002");
            data.put("ng_loc4", user.ngLocation4Id);
            data.put("uoc", "Y");
            data.put("io", "N");

            data.put("loc1", user.location);

            ApiRequest.putMessageImageFlag(data);
            ApiRequest request = ApiRequest.create("ng_comments/create_comment", data, this);
            // Marks the request as needing authentication before it is sent.
            request.authRequired = true;
            ApiClient.performRequest(request);

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void notifyCancellation(GroupMember gm) {
        try {
            // Sends a one-element list holding a copy with only the member's id and name, so the
            // whisper goes to that member alone.
            ArrayList<GroupMember> list = new ArrayList<>();
            GroupMember member = new GroupMember();
            member.memberId = gm.memberId;
            member.memberName = gm.memberName;

            list.add(member);

            // 범용 귓말 전송
            String nickname = gm.memberName;
            // Uses eventName, which handleIntent always fills, so the text never has a null name.
            String text = nickname + "님의 " + eventName + " 참석이 취소되었습니다.";
            SomoimHelper.sendWhisperToGroup(text, group, list);


        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }


}

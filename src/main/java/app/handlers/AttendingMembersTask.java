/*
 * Loads the attendee list of one group event from the server and cancels the current user's
 * attendance, using a single Runnable whose mode picks the step. The load (mode 0) builds a
 * request from the activity's group, event date and time, parses the reply into GroupMember
 * objects and hands either the list or the failure to a new mode-2 task through the activity's
 * runOnUiThread. Cancelling calls SomoimHelper.setOffMoim; for lessons it first unjoins the lesson
 * on the server and deletes the matching rows from the local lesson table, then reports the
 * outcome through the activity's postDialog.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCEventAttendingMembersActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.db.MyLessonsDbHelper;
import app.model.GroupMember;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.net.ApiClient;
import app.result.ActionResult;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

/**
 * Worker task for {@link com.dralevel.somoim.ui.FCEventAttendingMembersActivity}
 * (mode 0 = load attendees; mode 2 = show the loaded attendees on the UI thread; any other
 * mode = cancel attendance (and remove the lesson from the local lesson schedule if this is a
 * lesson event)).
 */
public final class AttendingMembersTask implements Runnable {

    public final int mode;
    public final FCEventAttendingMembersActivity activity;

    /** Mode 2 only: the loaded attendees (null when the load failed) and the failure's code and message. */
    public final ArrayList<GroupMember> members;
    /**
     * Stays -1 unless the load failed with a positive server result code; only then are this code
     * and the server message filled in.
     */
    public final int errorCode;
    public final String errorMessage;

    /**
     * Used for the load and cancel modes, which read their inputs from the activity; the result
     * fields start as null, -1 and null.
     */
    public AttendingMembersTask(FCEventAttendingMembersActivity activity, int mode) {
        this(activity, null, -1, null, mode);
    }

    public AttendingMembersTask(FCEventAttendingMembersActivity activity, ArrayList<GroupMember> members,
            int errorCode, String errorMessage, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.members = members;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
            {
                FCEventAttendingMembersActivity self = activity;
                int defaultIndex = FCEventAttendingMembersActivity.DEFAULT_INDEX;
                ArrayList<GroupMember> membersList = null;
                int errorCode = -1;
                String errorMessage = null;
                try {
                    // The device parameters are extended with group id, first interest id and the
                    // event's date and time, which together identify the event on the server.
                    JSONObject reqBody = ApiRequest.buildDeviceParams();
                    reqBody.put("gid", self.group.groupId);
                    reqBody.put("it", self.group.interest1Id);
                    reqBody.put("e_d", self.eventDate);
                    reqBody.put("e_t", self.eventTime);
                    ApiRequest req = ApiRequest.create(
                            "group_events/get_event_attending_members",
                            reqBody, self);
                    req.authRequired = true;
                    ApiResponse response = ApiClient.performRequest(req);
                    // A reply succeeds only with no error flag, result code exactly 100 and a JSON
                    // body. For example, code 100 with a null body counts as failed, and because
                    // 100 is positive, errorCode becomes 100 and the server message is kept.
                    final boolean failed = response.hasError
                            || response.resultCode != 100
                            || response.resultJson == null;
                    if (failed) {
                        // only a positive result code is reported back with its message
                        if (response.resultCode > 0) {
                            errorCode = response.resultCode;
                            errorMessage = response.message;
                        }
                    } else {
                        // A missing or non-array members key yields an empty list rather than
                        // null, so mode 2 still treats it as a successful load and redraws an
                        // empty attendee list.
                        JSONArray arr = response.resultJson.optJSONArray("members");
                        membersList = new ArrayList<>();
                        if (arr != null) {
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject json = arr.getJSONObject(i);
                                GroupMember member = new GroupMember();
                                member.fromJson(json, null);
                                membersList.add(member);
                            }
                        }
                        // The list is reordered by SomoimUtil.sortGroupsByOwner against the
                        // event's group, and the returned list replaces the parsed one.
                        if (self.group != null) {
                            membersList = SomoimUtil.sortGroupsByOwner(
                                    self.group, membersList, 0);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a JSON parse failure, discards partial results;
                    // errorCode is still -1 here, so mode 2 shows the generic server error.
                    SomoimHelper.logException(e);
                    membersList = null;
                }
                // The results travel back in a fresh mode-2 task posted with runOnUiThread, so the
                // attendee field and the screen are only touched inside that task.
                self.runOnUiThread(new AttendingMembersTask(self,
                        membersList, errorCode, errorMessage, 2));
                return;
            }

            case 2:
            {
                // On the UI thread: a loaded list replaces the attendees and redraws the screen;
                // a failure shows the server's message for a positive code, else the server error.
                FCEventAttendingMembersActivity self = activity;
                if (members != null) {
                    self.attendees = members;
                    self.reloadData();
                } else if (errorCode > 0 && errorMessage != null) {
                    PurchaseHelper.showPurchaseError(self, errorMessage);
                } else {
                    PurchaseHelper.showServerError(self);
                }
                return;
            }

            default:
            {
                FCEventAttendingMembersActivity self = activity;
                ActionResult result = null;

                // A non-lesson event needs only setOffMoim. unjoinEvent runs only on success,
                // while postDialog always receives the success text and true.
                if (!self.isLesson) {
                    result = SomoimHelper.setOffMoim(
                            self, self.group,
                            UserInfo.getInstance().fcid,
                            self.eventDate, self.eventTime,
                            self.fromType);
                    if (result.isSuccess()) {
                        self.unjoinEvent();
                    }
                    self.postDialog(result, "참석을 취소했습니다.", true);
                } else {
                    // this is a lesson event
                    result = null;
                    // flag is postDialog's third argument: false while the lesson unjoin fails,
                    // true once the local lesson rows have been deleted, and false again when an
                    // exception escapes to the outer catch.
                    boolean flag = false;
                    try {
                        MoimGroup group = self.group;
                        int eventDate = self.eventDate;
                        int eventTime = self.eventTime;

                        try {
                            JSONObject reqBody = ApiRequest.buildDeviceParams();
                            reqBody.put("gid", group.groupId);
                            reqBody.put("e_d", eventDate);
                            reqBody.put("e_t", eventTime);
                            result = SomoimHelper.requestAction(self,
                                    "lesson/unjoin_lesson", reqBody, false);
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                            // A failure while building or sending the lesson request becomes
                            // ActionResult(null, -1, 1) and then goes through the same isSuccess
                            // check as a server reply.
                            result = new ActionResult(null, -1, 1);
                        }

                        if (!result.isSuccess()) {
                            self.postDialog(result, null, flag);
                        } else {
                            // delete lesson from the db
                            MyLessonsDbHelper db = MyLessonsDbHelper.getInstance();
                            // Rows are matched on group id and the event's start day and time,
                            // with the ints bound as decimal strings; for example, an eventDate of
                            // 5 is bound as "5".
                            String where = "group_id = ? AND lesson_start_day = ? AND lesson_start_time = ?";
                            // The local delete happens before setOffMoim, so the lesson row is
                            // already gone even when that later call fails.
                            db.deleteRows(where, new String[]{
                                    self.group.groupId,
                                    "" + self.eventDate,
                                    "" + self.eventTime
                            });

                            flag = true;
                            // After a successful lesson unjoin, the same setOffMoim call used for
                            // ordinary events runs; unjoinEvent and sendCancelComment happen only
                            // when both succeed.
                            final ActionResult result2 = SomoimHelper.setOffMoim(
                                    self,
                                    self.group,
                                    UserInfo.getInstance().fcid,
                                    self.eventDate,
                                    self.eventTime,
                                    self.fromType);
                            if (!result2.isSuccess()) {
                                result = result2;
                                self.postDialog(result, null, flag);
                            } else {
                                result = result2;
                                self.unjoinEvent();
                                self.sendCancelComment();
                                self.postDialog(result, "참석을 취소했습니다.", flag);
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions anywhere in the lesson path, such as from setOffMoim or the
                        // database delete, end in a generic failed result shown with flag false.
                        SomoimHelper.logException(e);
                        result = new ActionResult(null, -1, 1);
                        self.postDialog(result, null, false);
                    }
                }
                return;
            }
        }
    }
}

/*
 * Builds and drives a full-screen popup for creating or editing a same-day event, either inside an
 * existing group or together with a new group. The constructor picks the group from the display
 * type. It then runs loadEvent to prepare the working event and bindViews to fill and wire the
 * inflated layout, in that order, because binding reads the working event, isExisting and group.
 * readInput validates the form into todayEvent, and the static submitEvent sends one of four
 * requests, stores the result in the local event and group tables, notifies the ListChangeListener
 * and tears the popup down by posting PopupRunnable instances to the UI thread. The public fields
 * hold the shared state that callbacks and runnables built with this popup read and write.
 */
package app.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.core.AppContext;
import app.db.GroupInfoHelper;
import app.db.TodayCommentDbHelper;
import app.db.TodayEventInfosHelper;
import app.model.AppConfig;
import app.model.GroupEvent;
import app.model.Interest;
import app.model.LocalArea;
import app.model.MoimGroup;
import app.model.Region;
import app.model.UserInfo;
import app.net.ApiClient;
import app.startup.AppBridge;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.ColorPalette;
import app.util.EventListParser;
import app.util.NumberPickerDialogHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import app.util.TimePickerDialogHelper;

import com.dralevel.somoim.FCApplication;
import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import app.handlers.DrariRexFragment;

/*
 * Popup for creating or modifying a today event.
 */
public final class TodayEventPopup {
    /**
     * Display type given to the constructor. Types 1 and 200 show the group picker row, while type
     * 2 hides it and takes the group from the hosting activity. Type 200 is also treated like a
     * public event for member limits and changes the "ft" flag sent on create and sync.
     */
    public final int source;
    /**
     * Null while no group is chosen, "N" when the new-group choice was made, otherwise the id of
     * the chosen group. readInput, submitGroupChoice and refreshGroupHeader branch on these three
     * states.
     */
    public String groupId;
    /**
     * Set only to a fixed value when the new-group choice is made. submitEvent action 2 sends it
     * as the "it" parameter, and refreshGroupHeader passes it to Interest.setIconImage.
     */
    public String startTime;
    /**
     * Created in the constructor after binding. If anything before that throws, it stays null and
     * show fails inside its own try block, where the failure is logged.
     */
    public PopupWindow popupWindow;
    public View popupView;
    public final Activity activity;
    /**
     * May be null; each place that notifies it checks for null first.
     */
    public final ListChangeListener listener;
    /**
     * Used for hints and for placeholder values such as the default time and maximum count;
     * textColor replaces it once a real value is shown.
     */
    public final int hintColor = ColorPalette.colorDivider;
    public final int textColor = ColorPalette.colorText;
    /**
     * Working event edited by the form, built by loadEvent either from originalEvent.copy() or as
     * a new GroupEvent.
     */
    public GroupEvent todayEvent;
    /**
     * Event passed to the constructor. After a successful modify or sync it is replaced by the row
     * read back from the local table, and the listener receives it on modify, removal and sync.
     */
    public GroupEvent originalEvent;
    public MoimGroup group;
    /**
     * True when the constructor received an event. In that case bindViews fills the form, locks
     * the group row and gives the save button the modify action.
     */
    public boolean isExisting;
    public EditText nameEdit;
    public ImageView groupNameImage;
    public TextView groupNameText;
    public TextView timeText;
    public EditText locationEdit;
    public EditText expenseEdit;
    public TextView maxCountText;
    public EditText minCountEdit;
    /**
     * Assigned only by bindViews in create mode. In edit mode it stays null, and
     * setGroupListVisible just logs the resulting exception.
     */
    public View selectGroupLayout;
    /**
     * Passed to TimePickerDialogHelper as its listener in showTimePicker.
     */
    public final AppBridge timePicker = new AppBridge(this);
    /**
     * Passed to NumberPickerDialogHelper as its dialog in showMemberCountPicker.
     */
    public final AdaptableAlertDialog locationListener = new AdaptableAlertDialog(this);

    public TodayEventPopup(int displayType, Activity activity, GroupEvent source, ListChangeListener listener) {
        this.source = displayType;
        this.listener = listener;
        this.activity = activity;
        try {
            this.originalEvent = source;
            // Types 1 and 200 derive the group from the passed event. For a new event (null
            // source), group stays null until onGroupSelected sets it.
            if (displayType == 1) {
                if (source != null) {
                    group = source.toGroupSummary();
                }
            } else if (displayType == 2) {
                // Type 2 requires the activity to be an FCEventActivity. Any other activity makes
                // the cast throw; the exception is logged and the popup is left without a view or
                // window.
                group = ((FCEventActivity) activity).groupInfo;
            } else if (displayType == 200) {
                if (source != null) {
                    group = source.toGroupSummary();
                }
            }
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            this.popupView = layoutInflater.inflate(R.layout.view_popup_create_todayevent, null);
            // loadEvent must run before bindViews, which reads todayEvent, isExisting and group.
            // Both must run before the window wraps the bound view.
            loadEvent();
            bindViews();
            this.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Only type 2 in create mode starts a BackgroundTaskRunnable, with an empty argument
            // array, on the application's background runner.
            if (displayType == 2 && !isExisting) {
                Object[] args = new Object[0];
                ((FCApplication) activity.getApplication()).runOnBackground(new BackgroundTaskRunnable(this, args));
            }
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    /*
     * action: 1 = create an event in a group, 2 = create a new group with its event,
     * 3 = modify the event, 4 = sync the event of the group
     */
    public static void submitEvent(final TodayEventPopup event, int action, Object[] args) {
        // The activity and listener are read once up front; every branch uses them for toasts,
        // dialogs and callbacks. An action outside 1 to 4 does nothing.
        final Activity context = event.activity;
        final ListChangeListener listener = event.listener;
        if (action == 1) {
            GroupEvent groupEvent = (GroupEvent) args[0];
            Context application = AppContext.context;
            try {
                MoimGroup group = event.group;
                UserInfo userInfo = UserInfo.getInstance();
                String groupId = group.groupId;
                String interest1Id = group.interest1Id;
                int groupTime = group.groupTime;
                String groupName = group.groupName;
                int ageLine = group.ageLine;
                int freeDays = group.freeDays;
                int imageTime = group.imageTime;
                String nickname = userInfo.nickname;
                String keyword = userInfo.keyword;
                String notiId = userInfo.notiId;
                String local1_id = groupEvent.local1Id;
                String local2_id = groupEvent.local2Id;
                // Any second-level code that Region.isValidCode rejects is replaced by "N", both
                // in the request and in the location saved after success.
                if (!Region.isValidCode(local2_id)) {
                    local2_id = "N";
                }
                // Device parameters come first; the group's fields and the validated form fields
                // are then added to the same object.
                JSONObject params = ApiRequest.buildDeviceParams();
                params.put("gid", groupId);
                params.put("it", interest1Id);
                params.put("g_t", groupTime);
                params.put("gn", groupName);
                params.put("hn", nickname);
                params.put("key", keyword);
                params.put("en", groupEvent.eventName);
                params.put("e_t", groupEvent.eventTime);
                params.put("el", groupEvent.eventLocation);
                params.put("ee", groupEvent.eventExpenses);
                params.put("min", groupEvent.minMember);
                params.put("max", groupEvent.maxMember);
                params.put("loc", local1_id);
                params.put("loc2", local2_id);
                params.put("nid", notiId);
                params.put("al", ageLine);
                params.put("fr_d", freeDays);
                // The "ft" flag is 2, together with the user's neighbor location ids, for type
                // 200. It is 1 for type 2 and is left out for type 1.
                if (event.source == 200) {
                    params.put("ft", 2);
                    params.put("ng_loc1", userInfo.ngLocation1Id);
                    params.put("ng_loc2", userInfo.ngLocation2Id);
                    params.put("ng_loc3", userInfo.ngLocation3Id);
                    params.put("ng_loc4", userInfo.ngLocation4Id);
                    params.put("ng_id", userInfo.neighborId);
                } else if (event.source == 2) {
                    params.put("ft", 1);
                }
                // Adds image flags; the group flag depends on the group's imageTime.
                ApiRequest.putMessageImageFlag(params);
                ApiRequest.putGroupImageFlag(params, imageTime);
                ApiRequest request = ApiRequest.create("today_event_infos/create_today_event", params, context);
                ApiResponse response = ApiClient.performRequest(request);
                // On a transport error the method returns with no message here and leaves the
                // popup open.
                if (response.hasError) {
                    return;
                }
                int resultCode = response.resultCode;
                // 100 means success. The returned "ei" object is parsed both into a new GroupEvent
                // and into the ContentValues row to store.
                if (resultCode == 100) {
                    JSONObject jsonTodayEvent = response.resultJson.getJSONObject("ei");
                    ContentValues values = new ContentValues();
                    GroupEvent newEvent = new GroupEvent();
                    newEvent.fromJson(jsonTodayEvent, values);
                    // The stored row is marked unfolded, joined and with push on. The same three
                    // flags are then set on newEvent, so the listener sees what the table holds.
                    values.put("is_folded", "N");
                    values.put("is_join", "Y");
                    values.put("is_push", "Y");
                    // A failed insert is only logged; the user is still told the event was
                    // created.
                    if (!TodayEventInfosHelper.getInstance().insertOrReplace(values)) {
                        SomoimHelper.logError("db error");
                    }
                    newEvent.isFolded = "N";
                    newEvent.isJoin = "Y";
                    newEvent.isPush = "Y";
                    SomoimHelper.saveTodayLocation1(local1_id);
                    SomoimHelper.saveTodayLocation2(local2_id);
                    // Deletes the stored comments for this group and calls putPrefInt with 1 and
                    // the last-read comment key.
                    TodayCommentDbHelper.deleteByGroupId(groupId);
                    SomoimUtil.putPrefInt(1, "lastReadCmtNumInTodayEventDB");
                    // Only type 2 flags the tabs for reload: the today tab only when AppConfig
                    // enables it, and the neighbor tab always.
                    if (event.source == 2) {
                        if (AppConfig.isUseTodayEvent()) {
                            FCTabTodayActivity tabTodayActivity = FCTabTodayActivity.getInstance();
                            if (tabTodayActivity != null) {
                                tabTodayActivity.needsRefresh = true;
                            }
                            FCTabTodayActivity.needsRefresh = true;
                        }
                        FCTabNeighborActivity.pendingReload = true;
                    }
                    PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, context, "번개가 개설되었습니다.");
                    if (listener != null) {
                        listener.onItemStatusChanged(newEvent, 1);
                    }
                    // hidePopup and then closePopup post hide runnables ahead of the close
                    // runnable; the UI thread runs them in that order.
                    event.hidePopup();
                    event.closePopup();
                } else if (resultCode == 282) {
                    PurchaseHelper.showPurchaseError(context, "당일 번개가 존재합니다.");
                } else if (resultCode == 210) {
                    PurchaseHelper.showPurchaseError(context, "존재하지 않는 모임입니다.");
                } else if (resultCode == 211) {
                    PurchaseHelper.showPurchaseError(context, "강퇴된 모임입니다.");
                } else {
                    PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, context, "서버 연결에 문제가 있습니다.(CTEPV-02-" + response.resultCode + ")");
                }
            } catch (Exception exception) {
                // Any exception, including a response with no "ei" object, is logged and reported
                // as a server error.
                SomoimHelper.logException(exception);
                PurchaseHelper.showServerError(context);
            }
        } else if (action == 2) {
            // Creates a new group and its event in one request. The group name is the event name,
            // and the group id is whatever groupId holds, which is "N" after the new-group choice.
            GroupEvent eventInfo = (GroupEvent) args[0];
            Context application = AppContext.context;
            try {
                UserInfo userInfo = UserInfo.getInstance();
                String nickname = userInfo.nickname;
                String keyword = userInfo.keyword;
                String notiId = userInfo.notiId;
                int imageTime = userInfo.image1Time;
                int ageLine = userInfo.ageLine;
                String groupId = event.groupId;
                // startTime is the value sent as the "it" parameter.
                String interest1Id = event.startTime;
                String groupName = eventInfo.eventName;
                String local1_id = eventInfo.local1Id;
                String local2_id = eventInfo.local2Id;
                if (!Region.isValidCode(local2_id)) {
                    local2_id = "N";
                }
                JSONObject params = ApiRequest.buildDeviceParams();
                params.put("gid", groupId);
                params.put("it", interest1Id);
                params.put("gn", groupName);
                params.put("hn", nickname);
                params.put("key", keyword);
                params.put("en", eventInfo.eventName);
                params.put("e_t", eventInfo.eventTime);
                params.put("el", eventInfo.eventLocation);
                params.put("ee", eventInfo.eventExpenses);
                params.put("min", eventInfo.minMember);
                params.put("max", eventInfo.maxMember);
                params.put("loc", local1_id);
                params.put("loc2", local2_id);
                params.put("nid", notiId);
                params.put("al", ageLine);
                // The remaining user data comes from UserInfo: image time, birth year derived from
                // the yymmdd birth through yymmddToYear, and sex, plus the current year-month from
                // MoimGroup.getYearMonth.
                params.put("i_t", imageTime);
                params.put("cm", MoimGroup.getYearMonth());
                params.put("ng_loc1", userInfo.ngLocation1Id);
                params.put("ng_loc2", userInfo.ngLocation2Id);
                params.put("ng_loc3", userInfo.ngLocation3Id);
                params.put("ng_loc4", userInfo.ngLocation4Id);
                params.put("ng_id", userInfo.neighborId);
                params.put("ab", SomoimUtil.yymmddToYear(userInfo.birth));
                params.put("as", userInfo.sex);
                ApiRequest request = ApiRequest.create("today_event_infos/create_group_and_today_event", params, context);
                ApiResponse response = ApiClient.performRequest(request);
                if (response.hasError) {
                    return;
                }
                int resultCode = response.resultCode;
                if (resultCode == 100) {
                    JSONObject jsonResult = response.resultJson;
                    JSONObject jsonGroup = jsonResult.getJSONObject("gi");
                    ContentValues values = new ContentValues();
                    MoimGroup newGroup = new MoimGroup();
                    newGroup.parseJson(jsonGroup, values);
                    // join_time is stored only when "j_t" is present and not JSON null.
                    if (!jsonResult.isNull("j_t")) {
                        values.put("join_time", Integer.valueOf(jsonResult.getInt("j_t")));
                    }
                    // If the group row cannot be stored, the method stops before storing the
                    // event, shows a toast with code 900 and keeps the popup open.
                    if (!GroupInfoHelper.getInstance().insertOrReplace(values)) {
                        SomoimHelper.logError("db error");
                        PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, context, "서버 연결에 문제가 있습니다.(CTEPV-03-900)");
                        return;
                    }
                    JSONObject jsonTodayEvent = jsonResult.getJSONObject("ei");
                    ContentValues events = new ContentValues();
                    GroupEvent newEvent = new GroupEvent();
                    newEvent.fromJson(jsonTodayEvent, events);
                    events.put("is_folded", "N");
                    events.put("is_join", "Y");
                    events.put("is_push", "Y");
                    // Unlike a group insert failure, an event insert failure is only logged and
                    // the flow continues.
                    if (!TodayEventInfosHelper.getInstance().insertOrReplace(events)) {
                        SomoimHelper.logError("db error#2");
                    }
                    newEvent.isFolded = "N";
                    newEvent.isJoin = "Y";
                    newEvent.isPush = "Y";
                    /*
                     * Location Prefs
                     */
                    SomoimHelper.saveTodayLocation1(local1_id);
                    SomoimHelper.saveTodayLocation2(local2_id);
                    // Flags two other screens for sync and refresh, in place of the tab flags that
                    // action 1 sets.
                    FCDrariRexActivity.pendingSync = true;
                    DrariRexFragment.needRefresh = true;
                    if (listener != null) {
                        // Listener code 2 marks this as group-plus-event creation, while the plain
                        // create reports 1.
                        listener.onItemStatusChanged(newEvent, 2);
                    }
                    event.hidePopup();
                    event.closePopup();
                } else if (resultCode == 282) {
                    PurchaseHelper.showPurchaseError(context, "당일 번개가 존재합니다.");
                } else if (resultCode == 210) {
                    PurchaseHelper.showPurchaseError(context, "존재하지 않는 모임입니다.");
                } else if (resultCode == 211) {
                    PurchaseHelper.showPurchaseError(context, "강퇴된 모임입니다.");
                } else {
                    // Same error mapping as action 1, but with the CTEPV-03- prefix in the
                    // fallback toast.
                    PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, context, "서버 연결에 문제가 있습니다.(CTEPV-03-" + response.resultCode + ")");
                }
            } catch (Exception exception) {
                SomoimHelper.logException(exception);
                PurchaseHelper.showServerError(context);
            }
        } else if (action == 3) {
            // Modify sends the same event fields as create plus the user's neighbor location ids,
            // but neither "fr_d" nor "ft".
            GroupEvent groupEvent = (GroupEvent) args[0];
            Context application = AppContext.context;
            try {
                MoimGroup group = event.group;
                UserInfo userInfo = UserInfo.getInstance();
                String groupId = group.groupId;
                String interest1Id = group.interest1Id;
                int groupTime = group.groupTime;
                String groupName = group.groupName;
                int ageLine = group.ageLine;
                int imageTime = group.imageTime;
                String nickname = userInfo.nickname;
                String keyword = userInfo.keyword;
                String notiId = userInfo.notiId;
                String local1_id = groupEvent.local1Id;
                String local2_id = groupEvent.local2Id;
                if (!Region.isValidCode(local2_id)) {
                    local2_id = "N";
                }
                JSONObject params = ApiRequest.buildDeviceParams();
                params.put("gid", groupId);
                params.put("it", interest1Id);
                params.put("g_t", groupTime);
                params.put("gn", groupName);
                params.put("hn", nickname);
                params.put("key", keyword);
                params.put("en", groupEvent.eventName);
                params.put("e_t", groupEvent.eventTime);
                params.put("el", groupEvent.eventLocation);
                params.put("ee", groupEvent.eventExpenses);
                params.put("min", groupEvent.minMember);
                params.put("max", groupEvent.maxMember);
                params.put("loc", local1_id);
                params.put("loc2", local2_id);
                params.put("nid", notiId);
                params.put("al", ageLine);
                params.put("ng_loc1", userInfo.ngLocation1Id);
                params.put("ng_loc2", userInfo.ngLocation2Id);
                params.put("ng_loc3", userInfo.ngLocation3Id);
                params.put("ng_loc4", userInfo.ngLocation4Id);
                params.put("ng_id", userInfo.neighborId);
                ApiRequest.putMessageImageFlag(params);
                ApiRequest.putGroupImageFlag(params, imageTime);
                ApiRequest request = ApiRequest.create("today_event_infos/modify_today_event", params, context);
                ApiResponse response = ApiClient.performRequest(request);
                if (response.hasError) {
                    return;
                }
                switch (response.resultCode) {
                    case 100:
                        JSONObject jsonTodayEvent = response.resultJson.getJSONObject("ei");
                        ContentValues values = new ContentValues();
                        GroupEvent modifiedEvent = new GroupEvent();
                        modifiedEvent.fromJson(jsonTodayEvent, values);
                        // Updates the group's row if the local table already has one, otherwise
                        // inserts it. When the write reports success, the stored row is read back.
                        if (TodayEventInfosHelper.getTodayEventInfoByGroupId(groupId) != null ?
                                TodayEventInfosHelper.getInstance().updateRows(values, "group_id = ?", new String[]{groupId}) :
                                TodayEventInfosHelper.getInstance().insertOrReplace(values)) {
                            GroupEvent tempEvent = TodayEventInfosHelper.getTodayEventInfoByGroupId(groupId);
                            // If the read-back finds nothing, originalEvent keeps the pre-edit
                            // event, and that is what onItemAdded receives.
                            if (tempEvent != null) {
                                event.originalEvent = tempEvent;
                            }
                        } else {
                            SomoimHelper.logError("db error");
                        }
                        // The success toast, the listener call and the close all happen even when
                        // the table write failed.
                        PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, context, "번개가 수정되었습니다.");
                        if (listener != null) {
                            listener.onItemAdded(event.originalEvent);
                        }
                        event.hidePopup();
                        event.closePopup();
                        return;
                    // Codes 210, 211 and 281 (no permission) show a dialog and return with the
                    // popup still open.
                    case 210:
                        PurchaseHelper.showPurchaseError(context, "존재하지 않는 모임입니다.");
                        return;
                    case 211:
                        PurchaseHelper.showPurchaseError(context, "강퇴된 모임입니다.");
                        return;
                    case 281:
                        PurchaseHelper.showPurchaseError(context, "수정 권한이 없습니다.");
                        return;
                    // 280 means the event is gone on the server. The local row is deleted and
                    // putPrefInt is called with 0 and the recent-join key; a failure in this
                    // cleanup is only logged. The user is then told, the listener removes
                    // originalEvent and the popup closes.
                    case 280:
                        try {
                            TodayEventInfosHelper.deleteByGroupId(groupId);
                            SomoimUtil.putPrefInt(0, "recentJoinTodayEventDB");
                        } catch (Exception exception) {
                            SomoimHelper.logException(exception);
                        }
                        PurchaseHelper.showPurchaseError(context, "번개가 존재하지 않습니다.");
                        if (listener != null) {
                            listener.onItemRemoved(event.originalEvent);
                        }
                        event.hidePopup();
                        event.closePopup();
                        return;
                    // Any other code shows a toast with the CTEPV-04- prefix and leaves the popup
                    // open.
                    default:
                        PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, context, "서버 연결에 문제가 있습니다.(CTEPV-04-" + response.resultCode + ")");
                }
            } catch (Exception exception) {
                SomoimHelper.logException(exception);
                PurchaseHelper.showServerError(context);
            }
        } else if (action == 4) {
            // Sync runs as a silent background request. EventListParser parses the response into
            // syncedEvent; the two lists it also receives are not read here.
            Context application = AppContext.context;
            try {
                MoimGroup group = event.group;
                String groupId = group.groupId;
                String userId = UserInfo.getInstance().fcid;
                String interest1Id = group.interest1Id;
                int groupTime = group.groupTime;
                String groupName = group.groupName;
                JSONObject params = ApiRequest.buildDeviceParams();
                params.put("gid", groupId);
                params.put("it", interest1Id);
                params.put("g_t", groupTime);
                params.put("gn", groupName);
                if (event.source == 200) {
                    params.put("ft", 2);
                } else if (event.source == 2) {
                    params.put("ft", 1);
                }
                GroupEvent syncedEvent = new GroupEvent();
                ArrayList list = new ArrayList<>();
                ArrayList secondList = new ArrayList<>();
                ApiRequest request = ApiRequest.createWithParser("today_event_infos/sync_today_event", params, context,
                        new EventListParser(syncedEvent, list, secondList, 3));
                request.isSilent = true;
                request.isBackground = true;
                ApiResponse response = ApiClient.performRequest(request);
                if (response.hasError) {
                    return;
                }
                int resultCode = response.resultCode;
                if (resultCode == 100) {
                    ContentValues values = new ContentValues();
                    syncedEvent.toContentValues(values);
                    // When isEventHost reports the current user as host of the synced event, the
                    // stored row is marked joined.
                    if (SomoimHelper.isEventHost(syncedEvent, userId)) {
                        values.put("is_join", "Y");
                    }
                    // Same update-or-insert and read-back as modify.
                    if (TodayEventInfosHelper.getTodayEventInfoByGroupId(groupId) != null ?
                            TodayEventInfosHelper.getInstance().updateRows(values, "group_id = ?", new String[]{groupId}) :
                            TodayEventInfosHelper.getInstance().insertOrReplace(values)) {
                        GroupEvent tempEvent = TodayEventInfosHelper.getTodayEventInfoByGroupId(groupId);
                        if (tempEvent != null) {
                            event.originalEvent = tempEvent;
                        }
                    } else {
                        SomoimHelper.logError("database error");
                    }
                    // Only type 2 reacts here. In edit mode, loadEvent rebuilds todayEvent from
                    // the refreshed originalEvent. In create mode the popup closes and the
                    // listener receives the synced event.
                    if (event.source == 2) {
                        if (event.isExisting) {
                            event.loadEvent();
                        } else {
                            event.closePopup();
                            if (listener != null) {
                                listener.onItemAdded(event.originalEvent);
                            }
                        }
                    }
                    // Posted after every successful sync, whichever branch ran above.
                    event.runOnUiThread(new PopupRunnable(event, 2));
                } else if (resultCode == 280 && event.isExisting) {
                    TodayEventInfosHelper.deleteByGroupId(groupId);
                    PurchaseHelper.showPurchaseError(context, "번개가 존재하지 않습니다.");
                    event.hidePopup();
                    event.closePopup();
                }
            } catch (Exception exception) {
                // Sync failures are only logged, with no server-error dialog, matching the silent
                // request.
                SomoimHelper.logException(exception);
            }
        }
    }

    /**
     * Receives the group the user tapped, or null for the new-group choice. A group that already
     * has an event for today in the local table is refused with a dialog, and the previous
     * selection is kept. Otherwise the group's ids, name and locations are copied into todayEvent,
     * with a null second location stored as "N", and a clone becomes the popup's group. Both paths
     * that do not return early redraw the header.
     */
    public static void onGroupSelected(TodayEventPopup popup, MoimGroup selectedGroup) {
        try {
            // The list is hidden first, so it is also hidden when the choice is refused.
            popup.setGroupListVisible(false);
            View popupView = popup.popupView;
            View imageView = (ImageView) popupView.findViewById(R.id.groupname_image);
            TextView textView = (TextView) popupView.findViewById(R.id.groupname_text);
            String none = "N";
            if (selectedGroup != null) {
                String[] selectionArgs = new String[2];
                String groupId = selectedGroup.groupId;
                selectionArgs[0] = groupId;
                TodayEventInfosHelper instance = TodayEventInfosHelper.instance;
                int today = SomoimUtil.getTodayYymmdd();
                TodayEventInfosHelper helper = TodayEventInfosHelper.getInstance();
                selectionArgs[1] = Integer.toString(today);
                // Looks up local rows for this group whose yymmdd equals today's value; only the
                // first row is checked.
                ArrayList list = helper.queryEventInfos("SELECT * FROM today_event_infos WHERE group_id = ? AND yymmdd = ?", selectionArgs, true);
                // Only one event per group and day
                if ((list != null && !list.isEmpty() ? (GroupEvent) list.get(0) : null) != null) {
                    PurchaseHelper.showOkDialog(popup.activity, "개설된 번개가 존재합니다.",
                            new DialogActionListener(popup, 1));
                    return;
                }
                GroupEvent todayEvent = popup.todayEvent;
                todayEvent.groupId = groupId;
                todayEvent.interest1Id = selectedGroup.interest1Id;
                todayEvent.groupName = selectedGroup.groupName;
                todayEvent.local1Id = selectedGroup.local1Id;
                String local2Id = selectedGroup.local2Id;
                todayEvent.local2Id = local2Id != null ? local2Id : none;
                popup.groupId = groupId;
                popup.group = selectedGroup.clone();
            } else {
                // These direct header changes are redrawn immediately by refreshGroupHeader, which
                // takes its "N" path.
                imageView.setBackgroundResource(R.drawable.thunder_button_newon);
                textView.setText("새로 모임 만들기");
                popup.groupId = "N";
                // This fixed startTime is later sent as "it" by submitEvent action 2 and used as
                // the header icon id.
                popup.startTime = "190000";
            }
            popup.refreshGroupHeader();
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    /**
     * Opens the member-count picker with limits that depend on the event kind. Private events in
     * popups other than type 200 allow 1 to 20. Public events, and all type 200 popups, allow 3 to
     * 12, narrowed to 3 to 9 when no group or the new group is chosen or the group's freeDays is
     * 99. The starting value is maxMember, or 12 when there is no event or maxMember is not
     * positive. For example, a public event with groupId "N" and maxMember 0 passes 9, 3 and 12.
     */
    public final void showMemberCountPicker() {
        try {
            Activity activity = this.activity;
            AdaptableAlertDialog dialog = this.locationListener;
            NumberPickerDialogHelper helper = new NumberPickerDialogHelper();
            helper.activity = activity;
            helper.dialog = dialog;
            GroupEvent todayEvent = this.todayEvent;
            int maxCount = 12;
            int currentCount;
            if (todayEvent == null || (currentCount = todayEvent.maxMember) <= 0) {
                currentCount = 12;
            }
            int minCount = 1;
            if (!(source == 200 || (todayEvent != null && todayEvent.isPublic()))) {
                /*
                 * max member count in exclusive events
                 */
                maxCount = 20;
            } else {
                if (groupId == null || groupId.equals("N") || (group != null && group.freeDays == 99)) {
                    maxCount = 9;
                }
                minCount = 3;
            }
            helper.showNumberPicker(maxCount, minCount, currentCount);
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    /**
     * Validates the form in a fixed order: group, name, time, locations, place, expense, maximum,
     * then minimum. At the first failure it shows a toast, moves focus or opens a picker or the
     * group list, and returns null. Each value that passes is written into todayEvent as it is
     * checked, so a failed run can leave earlier fields updated. On success it returns the
     * todayEvent field itself.
     */
    public final GroupEvent readInput() {
        try {
            GroupEvent todayEvent = this.todayEvent;
            String groupId = this.groupId;
            Activity activity = this.activity;
            if (groupId == null) {
                PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, activity, "개설할 모임을 선택해 주세요.");
                try {
                    /*
                     * Show the group list so that a group can be picked
                     */
                    hidePopup();
                    setGroupListVisible(true);
                } catch (Exception exception) {
                    SomoimHelper.logException(exception);
                }
                return null;
            }
            EditText nameEdit = this.nameEdit;
            String text = ViewHelper.getTrimmedText(nameEdit);
            if (TextHelper.isBlank(text)) {
                PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, activity, "이름을 입력해 주세요.");
                nameEdit.requestFocus();
                return null;
            }
            todayEvent.eventName = text;
            /*
             * time
             */
            if (todayEvent.eventTime < 0) {
                // Only a negative time counts as unset; a time of 0 passes.
                PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, activity, "시간을 선택해주세요.");
                showTimePicker();
                return null;
            }
            /*
             * location
             */
            String local1_id = todayEvent.local1Id;
            // The second-level code is required only when Region supports the first-level code;
            // otherwise any local2Id passes.
            if (!LocalArea.isValidCode(local1_id)) {
                PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, activity, "지역을 선택해주세요.");
                // onLocationRequired only asks the listener to refresh; with no listener, nothing
                // opens.
                onLocationRequired();
                return null;
            }
            if (Region.isSupportedCode(local1_id)) {
                String location2 = todayEvent.local2Id;
                if (!Region.isValidCode(location2)) {
                    PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, activity, "지역을 선택해주세요.");
                    onLocationRequired();
                    return null;
                }
            }
            EditText locationEdit = this.locationEdit;
            String location = ViewHelper.getTrimmedText(locationEdit);
            if (TextHelper.isBlank(location)) {
                PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, activity, "장소를 입력해 주세요.");
                locationEdit.requestFocus();
                return null;
            }
            todayEvent.eventLocation = location;
            EditText expenseEdit = this.expenseEdit;
            String expense = ViewHelper.getTrimmedText(expenseEdit);
            if (TextHelper.isBlank(expense)) {
                PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, activity, "경비를 입력해 주세요.");
                expenseEdit.requestFocus();
                return null;
            }
            todayEvent.eventExpenses = expense;
            /*
             * max member count
             */
            try {
                // maxMember is set by the picker, not typed, and must be between 1 and 20.
                int maxMember = todayEvent.maxMember;
                if (maxMember < 1 || maxMember > 20) {
                    PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, activity, "정원을 선택해주세요.");
                    showMemberCountPicker();
                    return null;
                }
                todayEvent.maxMember = maxMember;
            } catch (Exception exception) {
                PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, activity, "정원을 다시 입력해주세요.");
                return null;
            }
            /*
             * min member count
             */
            try {
                EditText minCountEdit = this.minCountEdit;
                String minCountText = ViewHelper.getTrimmedText(minCountEdit);
                // Text that does not parse as an int, such as an empty field showing only its
                // hint, throws and ends in the catch with the same toast.
                int minMember = Integer.parseInt(minCountText);
                if (minMember < 1) {
                    PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, activity, "최소인원을 다시 입력해주세요.");
                    minCountEdit.requestFocus();
                    return null;
                }
                todayEvent.minMember = minMember;
            } catch (Exception exception) {
                PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, activity, "최소인원을 다시 입력해주세요.");
                return null;
            }
            // For example, a minimum of 15 with a maximum of 9 becomes 9.
            if (todayEvent.minMember > todayEvent.maxMember) {
                /*
                 * You cannot go over the maximum number.
                 */
                todayEvent.minMember = todayEvent.maxMember;
            }
            /*
             * You cannot be less than the minimum number.
             */
            if (!(this.todayEvent != null && this.todayEvent.isPublic()) && source != 200) {
                // For a private event outside type 200 the floor is 1. The else branch raises
                // anything below 3 to 3, applied after the cap; for example, a public event with
                // minimum 2 and maximum 9 sends 3.
                if (todayEvent.minMember < 1) {
                    todayEvent.minMember = 1;
                }
            } else if (todayEvent.minMember < 3) {
                todayEvent.minMember = 3;
            }
            return todayEvent;
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
            return null;
        }
    }

    /*
     * Sends the event; "N" as group id means that a new group is created along with it.
     */
    public final void submitGroupChoice() {
        // Does not validate the form itself. It passes todayEvent as it stands to the upload task,
        // with mode 2 for "N" and mode 1 for a real group id, and only logs when no group is
        // chosen.
        try {
            String groupId = this.groupId;
            if (groupId == null) {
                SomoimHelper.logError("group is not selected error");
                return;
            }
            if (groupId.equals("N")) {
                new ProfileImageUploadTask(this, 2).execute(this.todayEvent);
                return;
            }
            new ProfileImageUploadTask(this, 1).execute(this.todayEvent);
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    /**
     * Posts mode 0 (hide) and then mode 1 to the UI thread, so it can be called from the non-UI
     * paths in submitEvent.
     */
    public final void closePopup() {
        hidePopup();
        runOnUiThread(new PopupRunnable(this, 1));
    }

    /**
     * Only posts PopupRunnable mode 0; nothing happens when the activity is null.
     */
    public final void hidePopup() {
        runOnUiThread(new PopupRunnable(this, 0));
    }

    /**
     * Resets isExisting and todayEvent from originalEvent, so calling it again after a sync
     * rebuilds the working event from the stored row. A new event takes its locations from the
     * group for type 2, with a null second location stored as "N", and from the user's neighbor
     * locations for other types. For type 2 it also sets groupId from group; if group is null, the
     * exception is logged.
     */
    public final void loadEvent() {
        try {
            GroupEvent originalEvent = this.originalEvent;
            this.isExisting = originalEvent != null;
            if (originalEvent != null) {
                this.todayEvent = originalEvent.copy();
            } else {
                this.todayEvent = new GroupEvent();
            }
            boolean isExisting = this.isExisting;
            int source = this.source;
            if (!isExisting) {
                if (source == 2) {
                    todayEvent.local1Id = group.local1Id;
                    String location2 = group.local2Id;
                    if (location2 == null) {
                        location2 = "N";
                    }
                    todayEvent.local2Id = location2;
                } else {
                    UserInfo userInfo = UserInfo.getInstance();
                    todayEvent.local1Id = userInfo.ngLocation1Id;
                    todayEvent.local2Id = userInfo.ngLocation2Id;
                }
            } else {
                int minMember = originalEvent.minMember;
            }
            if (source == 2) {
                this.groupId = group.groupId;
            }
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    /**
     * Looks up every view, sets texts, hints and listeners, and then splits by mode. In edit mode
     * the group row shows the existing group and is not clickable, the fields are filled from
     * todayEvent, and save gets action code 0 in place of 6. In create mode the group list gets a
     * SearchResultAdapter, and the group button and the list background get listeners. All
     * ActionClickListener instances are told apart by their integer code.
     */
    public final void bindViews() {
        final int hintColor = this.hintColor;
        final int textColor = this.textColor;
        View popupView = this.popupView;
        try {
            View background = popupView.findViewById(R.id.bg_button);
            View contentLayout = popupView.findViewById(R.id.main_layout);
            View groupNameLayout = popupView.findViewById(R.id.groupname_layout);
            groupNameImage = popupView.findViewById(R.id.groupname_image);
            groupNameText = popupView.findViewById(R.id.groupname_text);
            Button groupNameButton = popupView.findViewById(R.id.groupname_button);
            nameEdit = popupView.findViewById(R.id.name_edit);
            TextView timeText1 = popupView.findViewById(R.id.time_text);
            timeText = popupView.findViewById(R.id.time_text2);
            popupView.findViewById(R.id.select_local_layout);
            TextView selectLocalText = popupView.findViewById(R.id.select_local_text);
            locationEdit = popupView.findViewById(R.id.location_edit);
            expenseEdit = popupView.findViewById(R.id.expense_edit);
            TextView maxCountText1 = popupView.findViewById(R.id.max_count_text);
            maxCountText = popupView.findViewById(R.id.max_count_text2);
            TextView minCountText1 = popupView.findViewById(R.id.min_count_text);
            minCountEdit = popupView.findViewById(R.id.min_count_edit);
            TextView minCountText2 = popupView.findViewById(R.id.min_count_text2);
            Button cancelButton = popupView.findViewById(R.id.close_button);
            Button saveButton = popupView.findViewById(R.id.save_button);
            // The outer background and the content layout get separate ClickHandler codes.
            background.setOnClickListener(new ClickHandler(3));
            contentLayout.setOnClickListener(new ClickHandler(4));
            int source = this.source;
            if (source == 1 || source == 200) {
                groupNameLayout.setVisibility(View.VISIBLE);
            } else if (source == 2) {
                groupNameLayout.setVisibility(View.GONE);
            }
            nameEdit.setHint("번개 이름");
            nameEdit.setHintTextColor(hintColor);
            timeText1.setText("오늘");
            // Placeholders in hint color stand for 07:00 PM and a maximum of 9 until real values
            // are shown.
            timeText.setText("오후 07:00");
            timeText.setTextColor(hintColor);
            timeText.setOnClickListener(new ActionClickListener(this, 3));
            locationEdit.setHint("번개 장소");
            locationEdit.setHintTextColor(hintColor);
            locationEdit.setOnFocusChangeListener(new EmptyFocusListener());
            expenseEdit.setHint("15000원");
            expenseEdit.setHintTextColor(hintColor);
            maxCountText1.setText("정원");
            maxCountText.setText("9");
            maxCountText.setTextColor(hintColor);
            maxCountText.setOnClickListener(new ActionClickListener(this, 4));
            StringBuilder minCountBuilder = new StringBuilder("");
            int defaultValue = 1;
            GroupEvent todayEvent = this.todayEvent;
            // The minimum hint follows the same 3-or-1 floor that readInput applies.
            if ((todayEvent != null && todayEvent.isPublic()) || source == 200) {
                defaultValue = 3;
            }
            minCountEdit.setHint(minCountBuilder.append(defaultValue).toString());
            minCountEdit.setHintTextColor(hintColor);
            minCountText1.setText("최소");
            minCountText2.setText("명 참석시 진행합니다.");
            cancelButton.setText("취소");
            cancelButton.setOnClickListener(new ActionClickListener(this, 5));
            ViewHelper.removeElevation(cancelButton);
            saveButton.setText("번개 만들기");
            saveButton.setOnClickListener(new ActionClickListener(this, 6));
            ViewHelper.removeElevation(saveButton);
            // Edit mode needs group to be set, which the constructor derives from the passed event
            // or the hosting activity.
            if (isExisting) {
                String interest1Id = group.interest1Id;
                String groupName = group.groupName;
                Interest.setIconImage(groupNameImage, interest1Id);
                groupNameText.setText(groupName);
                groupNameText.setTextColor(textColor);
                // groupId is taken from group here, so readInput's group check passes in edit
                // mode.
                groupId = group.groupId;
                groupNameButton.setOnClickListener(null);
                GroupEvent tei = this.todayEvent;
                nameEdit.setText(tei.eventName);
                timeText.setText(tei.formatTime());
                timeText.setTextColor(textColor);
                expenseEdit.setText(tei.eventExpenses);
                locationEdit.setText(tei.eventLocation);
                maxCountText.setText(Integer.toString(tei.maxMember));
                maxCountText.setTextColor(textColor);
                minCountEdit.setText(Integer.toString(tei.minMember));
                saveButton.setText("수정하기");
                saveButton.setOnClickListener(new ActionClickListener(this, 0));
            } else {
                groupNameImage.setBackgroundResource(R.drawable.allinterest);
                groupNameText.setHint("번개를 개설할 모임을 선택하세요.");
                groupNameText.setTextColor(hintColor);
                groupNameButton.setOnClickListener(new ActionClickListener(this, 1));
                View groupListLayout = popupView.findViewById(R.id.selectgroup_layout);
                View groupListBg = popupView.findViewById(R.id.selectgroup_bgbutton);
                ListView groupListView = popupView.findViewById(R.id.selectgroup_list);
                selectGroupLayout = groupListLayout;
                SearchResultAdapter adapter = new SearchResultAdapter(this);
                groupListView.setAdapter(adapter);
                groupListBg.setOnClickListener(new ActionClickListener(this, 2));
            }
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    /**
     * Runs readInput and, if it returns an event, starts the upload task in mode 3 with it. A null
     * result is only logged; in the validation cases readInput has already shown its toast.
     */
    public final void onSaveClicked() {
        try {
            GroupEvent tei = readInput();
            if (tei == null) {
                SomoimHelper.logError("tei null error");
                return;
            }
            new ProfileImageUploadTask(this, 3).execute(tei);
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    /**
     * Posts the action through the activity. A null activity silently drops it, and any exception
     * is logged.
     */
    public final void runOnUiThread(Runnable action) {
        try {
            Activity activity = this.activity;
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(action);
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    /**
     * Redraws the group row from groupId. Null shows the new-group icon and label in hint color.
     * "N" shows the icon for startTime, or the new-group icon when startTime is null, with the
     * label in text color. Any other id shows the group's interest icon and name, which requires
     * group to be set.
     */
    public final void refreshGroupHeader() {
        try {
            final ImageView imageView = this.groupNameImage;
            final TextView textView = this.groupNameText;
            final int textColor;
            String groupId = this.groupId;
            if (groupId == null) {
                imageView.setBackgroundResource(R.drawable.thunder_button_newon);
                textView.setText("새로 모임 만들기");
                textView.setTextColor(hintColor);
            } else {
                boolean isNewGroup = groupId.equals("N");
                textColor = this.textColor;
                if (isNewGroup) {
                    String iconImage = this.startTime;
                    if (iconImage != null) {
                        Interest.setIconImage(imageView, iconImage);
                    } else {
                        ImageView imageView2 = imageView;
                        imageView2.setBackgroundResource(R.drawable.thunder_button_newon);
                    }
                    textView.setText("새로 모임 만들기");
                    textView.setTextColor(textColor);
                } else {
                    String itemImage = group.interest1Id;
                    String groupName = group.groupName;
                    Interest.setIconImage(imageView, itemImage);
                    textView.setText(groupName);
                    textView.setTextColor(textColor);
                }
            }
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    /**
     * Applies a location choice to todayEvent only when it passes the checks. An invalid
     * first-level code is logged and ignored. For a first-level code that Region supports, an
     * invalid second-level code leaves both fields unchanged. For other first-level codes the
     * second code is stored as given, and submitEvent later sends any invalid one as "N".
     */
    public final void setLocation(String nextLocation1Id, String nextLocation2Id) {
        Context context = AppContext.context;
        try {
            if (!LocalArea.isValidCode(nextLocation1Id)) {
                SomoimHelper.logError("location1 error = " + nextLocation1Id);
                return;
            }
            if (Region.isSupportedCode(nextLocation1Id)) {
                if (Region.isValidCode(nextLocation2Id)) {
                    todayEvent.local1Id = nextLocation1Id;
                    todayEvent.local2Id = nextLocation2Id;
                } else {
                    SomoimHelper.logError("location2 error = " + nextLocation2Id);
                    SomoimHelper.logError("location1 = " + nextLocation1Id);
                }
            } else {
                todayEvent.local1Id = nextLocation1Id;
                todayEvent.local2Id = nextLocation2Id;
            }
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    /**
     * Does nothing when the activity is missing or finishing, because adding a window for a
     * finishing activity can fail. The popup is made focusable so its EditTexts can receive
     * keyboard input, dismisses on outside touches, and is centered over the activity's decor
     * view.
     */
    public final void show() {
        final PopupWindow popupWindow = this.popupWindow;
        try {
            Activity activity = this.activity;
            if (activity == null || activity.isFinishing()) {
                Context context = AppContext.context;
                return;
            }
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden list takes no layout space.
     */
    public final void setGroupListVisible(boolean visible) {
        try {
            selectGroupLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    /**
     * Hands the location prompt to the listener's onRefresh.
     */
    public final void onLocationRequired() {
        try {
            ListChangeListener listener = this.listener;
            if (listener != null) {
                listener.onRefresh();
            }
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    /**
     * Opens the time picker at the event's current time, or at 00:00 when eventTime is 0 or
     * negative.
     */
    public final void showTimePicker() {
        try {
            int hour = 0;
            int minute = 0;
            int eventTime = todayEvent.eventTime;
            // eventTime is stored as HHMM
            if (eventTime > 0) {
                // For example, 1930 gives hour 19 and minute 30.
                hour = eventTime / 100;
                minute = eventTime % 100;
            }
            Activity activity = this.activity;
            AppBridge timePicker = this.timePicker;
            TimePickerDialogHelper helper = new TimePickerDialogHelper();
            helper.activity = activity;
            helper.listener = timePicker;
            helper.showTimePicker(hour, minute);
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }
}

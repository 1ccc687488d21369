/*
 * Shows one group event with its header, join button and share menu, and runs the network flows
 * for attending it: joining its group first when the user is not yet a member, and signing up for
 * or cancelling a lesson tied to the event. onCreate takes the event and group passed in through
 * newIntent, binds the views and posts background tasks. runTask then chains the blocking API
 * methods joinGroup, joinEvent, joinLesson and unjoinLesson, and its chained cases stop at the
 * first result other than 100. syncEventInfo fetches fresh group, membership, event and attendee
 * data, and applyMemberData reconciles the four attendance slots of the group. The fields group,
 * eventInfo, isMember and the isIjo flags are shared across these steps, and after a successful
 * join several other screens' static refresh flags are raised.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.appbar.AppBarOffsetListener;
import app.base.ToolbarActivity;
import app.check.MiscUtils;
import app.core.AppContext;
import app.db.GroupChatsDb;
import app.db.GroupInfoHelper;
import app.db.GroupMembersDbHelper;
import app.db.MemberInterestHelper;
import app.db.MyLessonsDbHelper;
import app.model.AppConfig;
import app.model.EntryList;
import app.model.Event;
import app.model.GroupMember;
import app.model.InterestGroupRecord;
import app.model.InterestItem;
import app.model.Lesson;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.net.ApiClient;
import app.permission.SplashController;
import push.PushSettingRunnable;
import app.state.EventViewHolder;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.AppSettings;
import app.util.ColorPalette;
import app.util.ImageRequest;
import app.util.MenuItemHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import app.ui.JoinDialog;
import app.ui.ViewHelper;
import app.handlers.CallbackDispatcher;
import app.handlers.ClickHandler;
import app.handlers.EventTaskRunnable2;
import app.handlers.IntentEventReceiver;
import app.handlers.MultiListener;
import app.handlers.ProfileTabFragment;
import app.handlers.PublicEventClickListener;
import app.handlers.PublicEventClickListener2;
import app.handlers.PublicEventDialogListener;
import app.handlers.PublicEventTask;
import app.handlers.ScreenAdapter;
import app.handlers.DrariRexFragment;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Many collaborators are built with a numeric selector and this activity, for example
 * ScreenAdapter(12, this), PublicEventClickListener(this, n) and PublicEventTask(this, n). The
 * selector picks which behaviour the shared class applies, so changing a number changes which
 * action runs.
 */
public class FCPublicEventActivity extends ToolbarActivity {
    /**
     * Static, so every instance shares it and other code can set it while this screen is in the
     * background. onCreate clears it, and onResume consumes it by clearing it and posting
     * PublicEventTask 2.
     */
    public static boolean needsRefresh;
    public FirebaseAnalytics analytics;

    public Event eventInfo;
    public MoimGroup group;

    /**
     * Read from the "fromType" extra, with 0 when the extra is missing, and passed into analytics
     * bundles. joinGroup and joinEvent declare a local fromType of 264 that hides this field
     * inside those methods.
     */
    public int fromType;
    /**
     * Becomes true when the group is found in the local group-info table at creation, or when a
     * sync response carries a "me" object. A sync that returns 110 or 210 sets it back to false.
     * It selects the join button text, the share analytics path and the group-join limit check in
     * onJoinClicked.
     */
    public boolean isMember;
    /**
     * Filled in onCreate with only the group admin's id and name.
     */
    public GroupMember shareInfo;
    /**
     * Created lazily by fillJoinInfo and then updated in place by applyMemberData, which writes
     * each slot's final attendance flag, join time and grade level.
     */
    public GroupMember memberStatus;

    public boolean isManager = false;
    /**
     * isIjo1 to isIjo4 mirror the attendance flags of the group's four event slots.
     * applyMemberData sets them from the reconciled "Y"/"N" value, and fillJoinInfo turns them
     * back into "Y"/"N" on memberStatus.
     */
    public boolean isIjo1;
    public boolean isIjo2;
    public boolean isIjo3;
    public boolean isIjo4;
    public boolean didJoinChat;
    /**
     * Volatile so that a check made on another thread sees the latest value. syncEventInfo returns
     * at once while a sync is in flight and resets the flag in its finally block.
     */
    public volatile boolean isSyncing = false;
    public volatile boolean isRequesting;
    /**
     * When it is non-null, activity results and permission results are forwarded to it after the
     * superclass has handled them.
     */
    public SplashController resultHandler;
    public boolean canJoin;
    public EntryList premiumState;
    /**
     * Only the size is read here, as the current attendee count in the header. A null list counts
     * as 0.
     */
    public ArrayList memberList;

    /**
     * Field initializers run before onCreate, so this listener, the receiver and the other
     * listener fields already exist when the views are bound.
     */
    public final ClickHandler keepGroupListener = new ClickHandler(28, this);
    public final IntentEventReceiver receiver = new IntentEventReceiver(this, 8);


    /**
     * Builds the launch intent for this screen. The group extra is added only when it is non-null,
     * so handleIntent leaves the group field null when no group was passed.
     */
    public static Intent newIntent(int type, Activity activity, Event ei, MoimGroup group) {
        Intent intent = new Intent(activity, FCPublicEventActivity.class);
        intent.putExtra("fromType", type);
        intent.putExtra("event", ei);
        if (group != null) {
            intent.putExtra("group", group);
        }
        return intent;
    }

    @Override
    public final void handleIntent(Intent intent) {
        // Each extra is read only when present, so a missing extra keeps the field's earlier
        // value. Any failure while reading the parcelables is logged and swallowed rather than
        // thrown.
        try {
            fromType = intent.getIntExtra("fromType", 0);
            if (intent.hasExtra("event")) {
                eventInfo = intent.getParcelableExtra("event");
            }
            if (intent.hasExtra("group")) {
                group = intent.getParcelableExtra("group");
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publicevent);
        analytics = FirebaseAnalytics.getInstance(this);

        try {
            // group 정보 얻어오기
            MoimGroup localGroup = GroupInfoHelper.getGroupInfo(group.groupId);
            if (localGroup != null) {
                group = localGroup;
                isMember = true;
            }
            // shareInfo 정보 채워 놓기
            GroupMember member = new GroupMember();
            member.memberId = group.adminId;
            member.memberName = group.adminName;
            shareInfo = member;
            // Cleared here so that a refresh requested before this screen existed does not trigger
            // another reload on the first onResume.
            needsRefresh = false;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        try {
            // 콜랩스툴 바 설정
            setupNavigationBar();

            // 레이아웃 설정
            setRecyclerAdapter(new ScreenAdapter(12, this), false);
            // 가입 버튼 셋팅
            setupJoinButton();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        IntentFilter intentFilter = new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION");
        // Listens for the app's notification broadcast. The matching unregister happens in
        // onDestroy.
        registerReceiverSafe(receiver, intentFilter);

        // Two background tasks are posted, with selectors 0 and 1, after the layout is bound, so
        // anything they post back to the UI finds the views already in place.
        postToApp(new PublicEventTask(this, 0));
        postToApp(new PublicEventTask(this, 1));
        // The analytics bundle uses the fromType read from the intent, or 0 when the intent had
        // none.
        analytics.logEvent("fc_visitPublicEvent", SomoimHelper.buildGroupBaseBundle(fromType, group));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Clearing the menu first keeps the share submenu from being added twice when the menu
            // is rebuilt.
            menu.clear();
            // Item id 20 is the id that onOptionsItemSelected handles for sharing.
            SubMenu subMenu = menu.addSubMenu(Menu.NONE, 20, 1, "공유하기");
            MenuItemHelper.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT, subMenu.getItem());
            subMenu.setIcon(R.drawable.ic_share_2);
            return true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return false;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Sharing does nothing more when eventInfo is null. When the share helper returns
            // false, the user sees a toast asking them to update the messaging app, and no share
            // analytics are logged.
            case 20: {
                try {
                    MoimGroup localGroup = group;
                    if (eventInfo == null) {
                        SomoimHelper.logError("ei is null");
                        return true;
                    }
                    if (!SomoimHelper.shareEventNoticeType52(this, localGroup, eventInfo)) {
                        PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, this, "카카오톡을 최신버전으로 업데이트해주세요.");
                        return true;
                    }
                    analytics.logEvent("fc_shareGroupEvent", SomoimHelper.buildGroupBaseBundle(264, localGroup));
                    // The same click is logged under a different path for non-members, so member
                    // and non-member shares can be counted apart.
                    String param = "/clickKaKaoShareGroupEventButton";
                    if (!isMember) {
                        param = "/clickKaKaoShareGroupEventButtonNonMem";
                    }
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", param));

                    SharedPreferences prefs = SomoimUtil.getPrefs();
                    // firstInvitation defaults to false, so the "/firstInvitation" event is logged
                    // once per install, after which the flag stays true.
                    boolean firstInvitation = prefs.getBoolean("firstInvitation", false);
                    if (!firstInvitation) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/firstInvitation"));
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("firstInvitation", true);
                        editor.commit();
                    }

                    // The stored count is logged before it is incremented. Starting from 0, the
                    // first share logs bucket 1 and stores 1 as the new count.
                    int totalInvitationCount = prefs.getInt("totalInvitationCount", 0);
                    logInvitation(totalInvitationCount);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("totalInvitationCount", totalInvitationCount + 1);
                    editor.commit();

                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return true;
            }
            default: {
                return super.onOptionsItemSelected(menuItem);
            }
        }
    }

    // invite 파라미터 :  /totalInvitation_1~15,  /totalInvitation_N
    public final void logInvitation(int total) {
        // Maps the count of earlier shares to a bucket. A total of 0 gives "/totalInvitation_1", a
        // total of 14 gives "_15", and a total of 15 or more gives "_N".
        String param = "/totalInvitation_";
        if (total > 14) {
            param += "N";
        } else {
            param += (total + 1);
        }
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", param));
    }

    /**
     * Sets the heart-shaped keep button and the main join button at the bottom of the screen.
     * Every failure, including a null group or event, is logged and leaves the buttons as they
     * were.
     */
    public final void setupJoinButton() {
        try {
            View joinBtnLayout = findViewById(R.id.join_btn_layout);
            ImageView keepGroupBtn = joinBtnLayout.findViewById(R.id.keep_group_btn);
            // The heart is drawn filled when the group id is in the purchase helper's primary id
            // cache, and as an outline when it is not.
            final boolean isKeep = PurchaseHelper.isInPrimaryIdCache(group.groupId);
            keepGroupBtn.setOnClickListener(keepGroupListener);
            keepGroupBtn.setImageResource(isKeep ? R.drawable.ic_heart_fill_red : R.drawable.ic_heart);

            TextView joinBtn = joinBtnLayout.findViewById(R.id.join_btn);
            ViewHelper.removeElevation(joinBtn);
            boolean hasPermission = false;
            // Attending is offered only when canJoin is true and the event's isPublicEvent flag
            // counts as yes. Otherwise the button only leads to the group.
            if (canJoin && MiscUtils.isYesFlag(eventInfo.isPublicEvent)) {
                hasPermission = true;
            }
            // Non-members see text saying that attending also joins the group, and members see
            // plain attend text. Both use click selector 2, while the visit button uses selector
            // 3.
            if (hasPermission) {
                if (!isMember) {
                    joinBtn.setText("참석 및 모임가입");
                } else {
                    joinBtn.setText("참석하기");
                }
                joinBtn.setOnClickListener(new PublicEventClickListener(this, 2));
            } else {
                joinBtn.setText("모임 방문하기");
                joinBtn.setOnClickListener(new PublicEventClickListener(this, 3));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // The flag is cleared before the task is posted, so a second resume does not reload
            // again unless something sets the flag anew.
            if (needsRefresh) {
                needsRefresh = false;
                postToApp(new PublicEventTask(this, 2));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Paired with the registration in onCreate. Unregistering a receiver that is not
            // registered throws, and that exception is caught and logged here.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Binds the collapsing header from eventInfo and memberList: image, name, date and time, a
     * relative-day label, location, expense text and an attendee count. It has no try block, so
     * callers handle any exception from a null event.
     */
    public final void bindHeaderViews() {
        Event ei = eventInfo;
        View headerView = findViewById(R.id.collapsingToolbar_layout);
        EventViewHolder holder = new EventViewHolder(headerView);
        holder.thumbnailImage = headerView.findViewById(R.id.thumbnail_image);
        holder.nameText = headerView.findViewById(R.id.event_name_text);
        holder.calText = headerView.findViewById(R.id.cal_text);
        holder.timeText = headerView.findViewById(R.id.time_text);
        holder.locationText = headerView.findViewById(R.id.location_text);
        holder.spareText2 = headerView.findViewById(R.id.expense_text);
        holder.spareText5 = headerView.findViewById(R.id.joiner_count_text);

        FCGlide.showImage(ImageRequest.createEventImage(ei), holder.thumbnailImage);
        holder.nameText.setText(ei.eventName);

        // 시간 설정
        int month = ei.eventDate % 10000 / 100;
        // eventDate is read as a yymmdd number. For 240315, 240315 % 10000 = 315 and 315 / 100 = 3
        // give the month above, and 240315 % 100 = 15 gives the day.
        int day = ei.eventDate % 100;
        String dow = SomoimUtil.getKoreanWeekdayOf(ei.eventDate);
        // eventTime is read as an hhmm number. For 1930 the hour is 1930 / 100 = 19 and the minute
        // is 1930 % 100 = 30, and formatAmPm formats that pair.
        String hh = SomoimUtil.formatAmPm(ei.eventTime / 100, ei.eventTime % 100);
        String time = month + "/" + day + " (" + dow + "), " + hh;
        holder.timeText.setText(" \u2219 " + time);

        // 달력 설정
        String cal = "";
        // Today, tomorrow and the day after get the words for those days. Any other date gets
        // "(D-n)", where n is the day count from SomoimUtil.daysUntilYymmdd, for example "(D-5)".
        if (ei.isToday()) {
            cal = "오늘";
        } else if (ei.isTomorrow()) {
            cal = "내일";
        } else if (ei.isDayAfterTomorrow()) {
            cal = "모레";
        } else {
            int dday = SomoimUtil.daysUntilYymmdd(ei.eventDate);
            cal = "(D-" + dday + ")";
        }
        holder.calText.setText(cal);
        holder.locationText.setText(ei.eventLocation);

        String expense = ei.eventExpenses;
        holder.spareText2.setText(expense);

        int currentMember = 0;
        if (memberList != null) {
            currentMember = memberList.size();
        }
        // Shows current over maximum attendees, for example "3/10" when memberList holds 3 entries
        // and eventMaxMember is 10.
        String joinerCount = currentMember + "/" + ei.eventMaxMember;
        SpannableStringBuilder info = new SpannableStringBuilder(joinerCount);
        // The map passes a red foreground span, a bold span and the isOnlyFirstWord flag to
        // TextHelper.applySpans, which is given the current count as the text to style. In "10/10"
        // that text appears twice, so the flag is passed along with it.
        HashMap map = new HashMap();
        int accentColor = ColorPalette.colorAccent;
        int color2 = getResources().getColor(R.color.fc_cal_red);
        ForegroundColorSpan brandColorSpan = new ForegroundColorSpan(color2);
        map.put("fcspan", brandColorSpan);
        map.put("isOnlyFirstWord", Boolean.TRUE);
        StyleSpan boldNotiStyleSpan = new StyleSpan(Typeface.BOLD);
        map.put("sspan", boldNotiStyleSpan);
        TextHelper.applySpans(info, "" + currentMember, map);
        holder.spareText5.setText(info);
    }

    /**
     * Builds the current user's membership record for this group from the UserInfo singleton and
     * this activity's flags. The boolean fields become "Y"/"N" strings, and the ban and exit flags
     * are always "N".
     */
    public final void fillJoinInfo() {
        try {
            UserInfo user = UserInfo.getInstance();
            // An existing memberStatus is reused and overwritten, so values set earlier by
            // applyMemberData are replaced by the current field values.
            if (memberStatus == null) {
                memberStatus = new GroupMember();
            }
            memberStatus.groupId = group.groupId;
            memberStatus.memberId = user.fcid;
            memberStatus.memberName = user.nickname;
            memberStatus.memberKeyword = user.keyword;
            memberStatus.memberImageTime = user.image1Time;
            memberStatus.isBan = "N";
            memberStatus.isManager = isManager ? "Y" : "N";
            // The admin flag comes from whether the current user owns the group, not from the
            // group's admin id.
            memberStatus.isAdm = SomoimUtil.isOwnedGroup(group) ? "Y" : "N";
            memberStatus.isExit = "N";
            memberStatus.isJoinOffmoim = isIjo1 ? "Y" : "N";
            memberStatus.isJoinOffmoim2 = isIjo2 ? "Y" : "N";
            memberStatus.isJoinOffmoim3 = isIjo3 ? "Y" : "N";
            memberStatus.isJoinOffmoim4 = isIjo4 ? "Y" : "N";
            memberStatus.didJoinChat = didJoinChat ? "Y" : "N";
            memberStatus.gradeLevel = group.myGradeLevel;
            memberStatus.joinTime = group.joinTime;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Sets the action bar title to the event name, wires the back and share buttons, registers the
     * app bar offset listener and then binds the header. A null eventInfo throws at the first
     * line.
     */
    public final void setupNavigationBar() {
        initActionBar(eventInfo.eventName, true);

        // back, share
        navBar = new ViewHelper(0);
        // The navBar slots hold, in order, the back button, the back image, the share image and
        // the share button. The slot names do not match these roles, so use the view ids when
        // changing them.
        navBar.headerView = findViewById(R.id.navigationbar_back_button);
        navBar.footerView = findViewById(R.id.navigationbar_back_image);
        navBar.dividerView = findViewById(R.id.navigationbar_share_image);
        navBar.badgeView = findViewById(R.id.navigationbar_share_button);
        // Click selector 0 goes on the back button and selector 1 on the share button.
        navBar.headerView.setOnClickListener(new PublicEventClickListener(this, 0));
        navBar.badgeView.setOnClickListener(new PublicEventClickListener(this, 1));

        AppBarLayout appBarLayout = findViewById(R.id.appbar_layout);
        // offsetListener is a field initializer, so it already exists when it is registered here.
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        bindHeaderViews();
    }

    public final AppBarOffsetListener offsetListener = new AppBarOffsetListener(this, 1);

    public ViewHelper navBar;

    /**
     * Handles the attend button. It stops with a toast when the user already attends the matching
     * slot, then checks the group-join limit for non-members and whether the user has a profile
     * photo. Finally it shows either the extra-question join dialog or a yes/no dialog.
     */
    public final void onJoinClicked() {
        // 이미 참석중이면 중단
        boolean isJoiner = false;
        try {
            // findEventSlot maps the event's date and time to a group slot from 1 to 4. Any other
            // result leaves isJoiner false, so the flow goes on as if the user were not attending.
            int i = group.findEventSlot(eventInfo.eventDate, eventInfo.eventTime);
            if (i == 1) {
                isJoiner = MiscUtils.isYesFlag(group.isJoinOffMoim);
            } else if (i == 2) {
                isJoiner = MiscUtils.isYesFlag(group.isJoinOffMoim2);
            } else if (i == 3) {
                isJoiner = MiscUtils.isYesFlag(group.isJoinOffMoim3);
            } else if (i == 4) {
                isJoiner = MiscUtils.isYesFlag(group.isJoinOffMoim4);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        try {
            if (isJoiner) {
                PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, this, "현재 참석중입니다.");
                return;
            }
            // 가입 가능 여부 검증
            if (!isMember && !SomoimUtil.availableForCreateGroup()) {
                // Applies only to non-members when the create/join limit check fails. Non-premium
                // users are logged and shown the premium login dialog, and premium users get the
                // limit message as an error.
                if (!UserInfo.isPremiumUser()) {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForJoin"));
                    FCStoreMemberActivity.showLoginDialog(this, SomoimUtil.getJoinLimitMessage());
                } else {
                    PurchaseHelper.showPurchaseError(this, SomoimUtil.getJoinLimitMessage());
                }
                return;
            }

            // 프로필 사진이 없으면 사진 등록 다이얼로그
            if (!UserInfo.hasImage()) {
                // Joining stops here until a photo is registered, and dialog listener selector 1
                // handles the dialog's outcome.
                SplashController.showRegisterPhotoDialog(this, new PublicEventDialogListener(this, 1));
                return;
            }

            // 추가정보 질문 다이얼로그 노출
            if (group.isTypeTwo()) {
                // Groups of type two use JoinDialog with joinCallback and join type -1. A failure
                // there is logged separately so it does not reach the outer handler.
                try {
                    new JoinDialog(this, joinCallback).setJoinType(-1);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            } else {
                // The confirmation text warns non-members that attending also joins the group. OK
                // is handled by PublicEventClickListener2 with selector 0.
                String text = "정모에 참석하시겠습니까?";
                if (!isMember) {
                    text = "정모에 참석하시겠습니까?\n(정모 참석과 동시에 모임에 가입됩니다.)";
                }
                PurchaseHelper.showOkDialog(this, text, new PublicEventClickListener2(this, 0));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Passed to JoinDialog in onJoinClicked, so it receives that dialog's result.
     */
    public final MultiListener joinCallback = new MultiListener(4, this);

    public final CallbackDispatcher eventVoteCallback = new CallbackDispatcher(7, this);

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only forwarded when a handler has been set. Otherwise the result is handled by the
            // superclass alone.
            if (resultHandler != null) {
                resultHandler.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (resultHandler != null) {
                resultHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Calls the join-group API and returns 100 on success, or the server code 210, 211 or 212,
     * which each show a message first. It returns -1 on any other outcome. On success it stores
     * the group and its other members locally, logs analytics, notifies the group and raises other
     * screens' refresh flags.
     */
    public final int joinGroup() {
        try {
            // 가입
            UserInfo localInfo = UserInfo.getInstance();
            String memberId = localInfo.fcid;
            int memberImageTime = 0;
            // The image time is sent only when the image flag is exactly "Y". Otherwise it stays
            // 0.
            if (localInfo.image.equals("Y")) {
                memberImageTime = localInfo.image1Time;
            }
            String groupId = group.groupId;
            String interest1Id = group.interest1Id;
            JSONObject param = ApiRequest.buildDeviceParams();
            param.put("gid", groupId);
            param.put("it", interest1Id);
            param.put("n", localInfo.nickname);
            param.put("nid", localInfo.notiId);
            param.put("i_t", memberImageTime);
            if (localInfo.keyword != null) {
                param.put("key", localInfo.keyword);
            }
            ApiRequest.putMessageImageFlag(param);
            // This local fromType hides the field, so the join request and the join analytics
            // below always use 264.
            int fromType = 264;
            param.put("ft", fromType);
            Context context = AppContext.context;
            // performRequest returns the response directly, so this method waits for the network
            // call to finish.
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("join_groups/join_group", param, this));

            // return check
            if (response.hasError) {
                return -1;
            }
            int resultCode = response.resultCode;
            // Server codes 100 and 110 are both treated as a successful join, and both return 100.
            if (resultCode == 100 || resultCode == 110) {
                JSONObject obj = response.resultJson;
                int currentTime = SomoimUtil.nowTimeInt();
                JSONObject groupObj = obj.getJSONObject("g");
                ContentValues values = new ContentValues();
                MoimGroup newGroup = new MoimGroup();
                // parseJson fills both newGroup and the ContentValues row. The lines that follow
                // add local-only columns such as version, chat, push and visit times.
                newGroup.parseJson(groupObj, values);
                values.put("version", AppContext.getVersionCode());
                values.put("did_join_chat", "Y");
                values.put("is_push", "Y");
                // join_time is stored only when "j_t" is present and not null.
                if (!obj.isNull("j_t")) {
                    values.put("join_time", obj.getInt("j_t"));
                }
                values.put("phone_visit_time", currentTime);
                values.put("latest_article_write_time", currentTime);
                values.put("latest_photo_write_time", currentTime);
                GroupInfoHelper groupInfos = GroupInfoHelper.getInstance();
                // When the local insert fails, a server-error dialog is shown and -1 is returned,
                // even though the server join itself succeeded.
                boolean result = groupInfos.insertOrReplace(values);
                if (result == false) {
                    SomoimHelper.logError("db groupinfo error");
                    PurchaseHelper.showServerError(this);
                    return -1;
                }

                // Counted only after the local insert succeeds.
                SomoimUtil.incrementDailyJoinGroupsCount();
                try {
                    analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/joinGroupOnHobby"));
                    // Worker task 17 is requested here, and runTask's case 17 holds the location
                    // and interest match logging. Failures are caught here so that they cannot
                    // stop the rest of the join handling.
                    runOnWorker(17);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                analytics.logEvent("fc_join_group", SomoimHelper.buildRecommendBundle(fromType, newGroup));
                if (SomoimUtil.isRecentlyActiveGroup(newGroup, 7776000, 30)) {
                    analytics.logEvent("fc_join_new_group", SomoimHelper.buildGroupInfoBundle(fromType, newGroup));
                }

                try {
                    // The first-join logging and the premium/free page view sit in their own try
                    // block, so a failure there still lets the member list be stored.
                    logFirstJoinGroup();
                    boolean isPremiumGroup = SomoimUtil.hasOwnerId(newGroup);
                    if (isPremiumGroup) {
                        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/firstJoinGroupPremium"));
                    } else {
                        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/firstJoinGroupFree"));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                // 가입한 모임 최대 개수 도달 로깅
                logJoinMaxGroups();

                // 멤버들 db insert
                if (!obj.isNull("l")) {
                    // Members are inserted inside one transaction so that the whole list is
                    // written together.
                    GroupMembersDbHelper members = GroupMembersDbHelper.getInstance();
                    SQLiteDatabase db = members.getWritableDatabase();
                    db.beginTransaction();
                    JSONArray list = obj.getJSONArray("l");
                    for (int i = 0; i < list.length(); i++) {
                        // obj is reused for each list entry, so after the loop it no longer points
                        // to the response object.
                        obj = list.getJSONObject(i);
                        values = new ContentValues();
                        // Entries with no member id, and the current user's own entry, are
                        // skipped.
                        if ((!obj.isNull("mid")) && (!obj.getString("mid").equals(memberId))) {
                            GroupMember gm = new GroupMember();
                            gm.fromJson(obj, values);
                            values.put("group_id", groupId);
                            // The row key joins the two ids without a separator, for example group
                            // "g1" and member "m9" give "g1m9". CONFLICT_REPLACE overwrites an
                            // existing row with the same key.
                            values.put("gm_id", groupId + gm.memberId);
                            db.insertWithOnConflict("group_members", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                        }
                    }
                    if (db.inTransaction()) {
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }
                // 운영진에게 가입 알림 쪽지
                Context appContext = AppContext.context;
                String message = "(운영진에게만) " + UserInfo.getInstance().nickname + "님께서 모임에 가입하셨습니다.";
                // Sends the whisper message, which tells the group's managers that this user
                // joined, to the visible members of the group.
                SomoimHelper.sendWhisperMessage(message, group, GroupMembersDbHelper.getVisibleMembers(group));
                // 가입리스트 갱신 필요
                FCDrariRexActivity.pendingSync = true;
                // These static flags make other screens reload the next time they check them. They
                // are only set after a successful join.
                DrariRexFragment.needRefresh = true;
                FCEventActivity.needsRefresh = true;
                FCEventChatActivity.needsRefresh = true;
                FCTabProfileActivity.needsRefresh = true;
                ProfileTabFragment.pendingReload = true;
                FCTabFeedActivity.isReady = true;
                return 100;
            } else if (resultCode == 210) { // no group
                PurchaseHelper.showPurchaseError(this, "현재 모임이 존재하지 않습니다.");
                return 210;
            } else if (resultCode == 211) { // max count
                PurchaseHelper.showPurchaseError(this, "정원이 초과되었습니다.");
                return 211;
            } else if (resultCode == 212) { // ban
                PurchaseHelper.showPurchaseError(this, "강퇴된 모임에는 가입하실 수 없습니다.");
                SomoimUtil.setBanFlag();
                return 212;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        // 기본 서버 에러 다이얼로그
        PurchaseHelper.showServerError(this);
        // Reached on an unhandled result code or on an exception. Both show the generic
        // server-error dialog and return -1.
        return -1;
    }

    // lesson 신청 api
    public final int joinLesson(UserProfile2 profile) {
        // Signs up for the lesson of this event's date and time, sending the profile's nickname
        // and phone number only when they are non-null. On 100 it stores any returned lesson in
        // the local lessons table. Any other result shows the server error and returns -1, except
        // a transport error, which returns -1 silently.
        try {
            MoimGroup group2 = group;
            Event ei = eventInfo;
            String groupId = group2.groupId;
            int eventDate = ei.eventDate;
            int eventTime = ei.eventTime;
            JSONObject param = ApiRequest.buildDeviceParams();
            param.put("gid", groupId);
            param.put("e_d", eventDate);
            param.put("e_t", eventTime);

            String sn = profile.nickname;
            if (sn != null) {
                param.put("sn", sn);
            }
            String spn = profile.phoneNum;
            if (spn != null) {
                param.put("spn", spn);
            }
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("lesson/join_lesson", param, this));

            // return check
            if (response.hasError) {
                return -1;
            }
            int resultCode = response.resultCode;
            if (resultCode == 100) {
                JSONObject obj = response.resultJson;
                // The local lesson row is written only when the response includes a "lesson"
                // object, and 100 is returned either way.
                if (obj.isNull("lesson") == false) {
                    JSONObject lessonObj = obj.getJSONObject("lesson");
                    Lesson lesson = new Lesson();
                    lesson.readJson(lessonObj);

                    ContentValues values = new ContentValues();
                    lesson.toContentValues(values);
                    MyLessonsDbHelper.getInstance().insertOrReplace(values);
                }
                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("lesson", "/joinLesson"));
                return 100;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // 기본 서버 에러 다이얼로그
        PurchaseHelper.showServerError(this);
        return -1;
    }

    /**
     * Logs first-attendance analytics at most once per flag. The three flags are read once at the
     * start, so the checks below see the values from before this call.
     */
    public final void logFirstJoinEvent(int eventYymmdd) {
        try {
            UserInfo user = UserInfo.getInstance();
            SharedPreferences pref = SomoimUtil.getPrefs();
            SharedPreferences.Editor editor = pref.edit();
            String userStatus = pref.getString("userStatus", "N");
            boolean firstJoinEvent = pref.getBoolean("firstJoinEvent", false);
            boolean newFirstJoinEvent = pref.getBoolean("newFirstJoinEvent", false);
            boolean returningFirstJoinEvent = pref.getBoolean("returningFirstJoinEvent", false);
            String eventName = "fc_first_join_event";
            // 버전 구분없이 첫 참석 때 한번만 호출
            if (!firstJoinEvent) {
                // This event is logged whenever firstJoinEvent was false, whatever the user
                // status, and it uses analytics type 264.
                analytics.logEvent(eventName, SomoimHelper.buildJoinBundle(264, group));
            }
            long join4 = 105;

            // Users with joinWeek below 105 never get "/newFirstJoinEvent". Only users at or above
            // 105 with status "N" get it, together with "/firstJoinEvent".
            if (user.joinWeek < join4) {
                if (userStatus.equals("N")) {
                    if (!firstJoinEvent) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/firstJoinEvent"));
                        editor.putBoolean("firstJoinEvent", true);
                        editor.commit();
                    }
                } else if (userStatus.equals("R")) {
                    if (!returningFirstJoinEvent) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/returningFirstJoinEvent"));
                        editor.putBoolean("returningFirstJoinEvent", true);
                        editor.commit();
                    }
                    if (!firstJoinEvent) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/firstJoinEvent"));
                        editor.putBoolean("firstJoinEvent", true);
                        editor.commit();
                    }
                }
            } else {
                if (userStatus.equals("N")) {
                    if (!firstJoinEvent) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/firstJoinEvent"));
                        editor.putBoolean("firstJoinEvent", true);
                        editor.commit();
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/newFirstJoinEvent"));
                        editor.putBoolean("newFirstJoinEvent", true);
                        editor.commit();
                    }

                } else if (userStatus.equals("R")) {
                    // 복귀유저
                    if (!returningFirstJoinEvent) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/returningFirstJoinEvent"));
                        editor.putBoolean("returningFirstJoinEvent", true);
                        editor.commit();
                    }
                    if (!firstJoinEvent) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/firstJoinEvent"));
                        editor.putBoolean("firstJoinEvent", true);
                        editor.commit();
                    }
                }
            }

            // The first-attendance type and yymmdd are stored whenever firstJoinEvent was false at
            // the start. joinEvent resets both to 0 when attendance is cancelled.
            if (!firstJoinEvent) {
                long nowtime = SomoimUtil.nowTimeInt();
                SomoimUtil.putPrefFirstJoinEventType(1);
                SomoimUtil.putPrefFirstJoinEventYYMMDD(eventYymmdd);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Same structure as logFirstJoinEvent, using the group flags and events. The first
     * fc_first_join_group bundle uses analytics type 207 instead of 264, and nothing is stored
     * after the logging.
     */
    public final void logFirstJoinGroup() {
        try {
            long nowTime = SomoimUtil.nowTimeInt();
            UserInfo user = UserInfo.getInstance();
            SharedPreferences pref = SomoimUtil.getPrefs();
            SharedPreferences.Editor editor = pref.edit();
            String userStatus = pref.getString("userStatus", "N");
            boolean firstJoinGroup = pref.getBoolean("firstJoinGroup", false);
            boolean newFirstJoinGroup = pref.getBoolean("newFirstJoinGroup", false);
            boolean returningFirstJoinGroup = pref.getBoolean("returningFirstJoinGroup", false);
            String eventName = "fc_first_join_group";
            // 버전 구분없이 첫 가입 때 한번만 호출
            if (!firstJoinGroup) {
                analytics.logEvent(eventName, SomoimHelper.buildRecommendBundle(207, group));
            }
            long join4 = 105;

            // The split at joinWeek 105 works as in logFirstJoinEvent: "/newFirstJoinGroup" is
            // logged only for status "N" users at or above 105.
            if (user.joinWeek < join4) {
                if (userStatus.equals("N")) {
                    if (!firstJoinGroup) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/firstJoinGroup"));
                        editor.putBoolean("firstJoinGroup", true);
                        editor.commit();
                    }
                } else if (userStatus.equals("R")) {
                    if (!returningFirstJoinGroup) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/returningFirstJoinGroup"));
                        editor.putBoolean("returningFirstJoinGroup", true);
                        editor.commit();
                    }
                    if (!firstJoinGroup) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/firstJoinGroup"));
                        editor.putBoolean("firstJoinGroup", true);
                        editor.commit();
                    }
                }
            } else {
                if (userStatus.equals("N")) {
                    if (!firstJoinGroup) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/firstJoinGroup"));
                        editor.putBoolean("firstJoinGroup", true);
                        editor.commit();
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/newFirstJoinGroup"));
                        editor.putBoolean("newFirstJoinGroup", true);
                        editor.commit();
                    }

                } else if (userStatus.equals("R")) {
                    // 복귀유저
                    if (!returningFirstJoinGroup) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/returningFirstJoinGroup"));
                        editor.putBoolean("returningFirstJoinGroup", true);
                        editor.commit();
                    }
                    if (!firstJoinGroup) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/firstJoinGroup"));
                        editor.putBoolean("firstJoinGroup", true);
                        editor.commit();
                    }
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // 가입한 모임 최대 개수 도달을 한 달에 한 번 로깅한다.
    public final void logJoinMaxGroups() {
        // Runs only when the group count has reached AppConfig's joinGroupMax. A count below the
        // max logs nothing.
        try {
            int count = SomoimUtil.getGroupCount();
            AppConfig config = AppConfig.getInstance();
            if (count >= config.joinGroupMax) {
                String prefKey = "joinMaxGroupsOnlyOnePerMonth";
                // The key carries the current year and month, so each new month starts from a
                // missing key that reads as 0, which allows one more log that month.
                prefKey += SomoimUtil.getYearKst();
                prefKey += SomoimUtil.getMonthKst();
                SharedPreferences prefs = SomoimUtil.getPrefs();
                int isLogged = prefs.getInt(prefKey, 0);
                if (isLogged == 0) {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/joinMaxGroupsOnlyOnePerMonth"));
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt(prefKey, 1);
                    editor.commit();
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Sets or clears attendance for this event's slot through the API. type "Y" means attend and
     * "N" means cancel. It returns 100, 110 (no permission), 352 (event not found) or -1, and on
     * 100 it updates the local slot flag, clears the slot's chat messages and logs analytics.
     */
    public final int joinEvent(String type) {
        try {
            MoimGroup group2 = group;
            Event local = eventInfo;
            int eventDate = local.eventDate;
            int eventTime = local.eventTime;
            UserInfo info = UserInfo.getInstance();
            String loc1 = info.nickname;
            String loc2 = info.fcid;
            String groupId = group2.groupId;
            String interest1Id = group2.interest1Id;
            int groupTime = group2.groupTime;
            JSONObject param = ApiRequest.buildDeviceParams();
            // As in joinGroup, the request always sends 264 as "ft", not the intent's fromType.
            int fromType = 264;

            param.put("n", loc1);
            param.put("gid", groupId);
            param.put("it", interest1Id);
            param.put("bid", loc2);
            param.put("bt", type);
            param.put("edid", eventDate);
            param.put("etid", eventTime);
            param.put("g_t", groupTime);
            param.put("ft", fromType);
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("group_members/set_offmoim", param, this));

            // return check
            if (response.hasError) {
                return -1;
            }
            int resultCode = response.resultCode;
            if (resultCode == 100) {
                int i = group2.findEventSlot(eventDate, eventTime);
                // The slot from findEventSlot is passed to the local update. If that update fails,
                // -1 is returned after the server has already accepted the change.
                if (!GroupInfoHelper.setJoinOffmoim(groupId, i, type)) {
                    SomoimHelper.logError("db fail");
                    PurchaseHelper.showServerError(this);
                    return -1;
                }

                // Local chat messages for this event's date and time are removed after the server
                // accepts the change.
                GroupChatsDb.deleteMessages(groupId, eventDate, eventTime);

                logJoinEvent(eventDate, type);

                // 참석/참석취소를 한 달에 한 번 로깅
                String prefKey = "joinEventOnlyOnePerMonth";
                prefKey += SomoimUtil.getYearKst();
                prefKey += SomoimUtil.getMonthKst();
                SharedPreferences prefs = SomoimUtil.getPrefs();
                // The monthly key works like the one in logJoinMaxGroups. Attending logs once and
                // stores 1, and cancelling logs the un-join event only when 1 is stored, then
                // stores 0, so a later attend in the same month logs again.
                int isJoinEventLogged = prefs.getInt(prefKey, 0);

                if (type.equals("Y")) {
                    analytics.logEvent("fc_join_event", SomoimHelper.buildJoinBundle(fromType, group2));
                    if (isJoinEventLogged == 0) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/joinEventOnlyOnePerMonth"));
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt(prefKey, 1);
                        editor.commit();
                    }

                } else {
                    if (isJoinEventLogged == 1) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/unJoinEventOnlyOnePerMonth"));
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt(prefKey, 0);
                        editor.commit();
                    }
                    // 이벤트 참석을 취소하면 첫 참석 정보 초기화
                    SomoimUtil.putPrefFirstJoinEventType(0);
                    // Cancelling clears the stored first-attendance type and date that
                    // logFirstJoinEvent wrote.
                    SomoimUtil.putPrefFirstJoinEventYYMMDD(0);
                }

                if (type.equals("Y")) {
                    AppSettings settings = AppSettings.DEFAULT_STYLE;
                }

                // 갱신 필요
                FCTabFeedActivity.isReady = true;
                // Unlike joinGroup, this path does not raise the event-chat and profile flags.
                FCDrariRexActivity.pendingSync = true;
                DrariRexFragment.needRefresh = true;
                FCEventActivity.needsRefresh = true;
                // Runnable selector 2 is posted to the UI thread, because this method can run off
                // it.
                runOnUiThread(new EventTaskRunnable2(this, 2));
                return 100;
            } else if (resultCode == 110) { // no permission
                PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, this, "설정권한이 없습니다.");
                return 110;
            } else if (resultCode == 352) { // schedule
                PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, this, "정모가 존재하지 않습니다.");
                return 352;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        // 기본 서버 에러 다이얼로그
        PurchaseHelper.showServerError(this);
        return -1;
    }

    /**
     * Logs join or un-join analytics split by whether the group has an owner id. The local
     * isManager holds that owner check, not the user's manager role. First-attendance logging runs
     * only for "Y".
     */
    public final void logJoinEvent(int eventDate, String type) {
        try {
            MoimGroup group2 = group;
            boolean isManager;
            UserInfo user = UserInfo.getInstance();
            if (type.equals("Y")) {
                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/joinEvent"));
                isManager = SomoimUtil.hasOwnerId(group2);
                if (isManager) {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/joinEventPremium"));
                } else {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/joinEventFree"));
                }
                logFirstJoinEvent(eventDate);
            } else {
                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/UnJoinEvent"));
                isManager = SomoimUtil.hasOwnerId(group2);
                if (isManager) {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/UnJoinEventPremium"));
                } else {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/UnJoinEventFree"));
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void sendBroadcastAndFinish() {
        // The event is left in a static field of AppContext before broadcast type 11 is sent, so a
        // receiver of that broadcast can read it.
        AppContext.pendingEvent = eventInfo;

        Intent i = new Intent("com.dralevel.somoim.BC_BASE_APP");
        i.putExtra("type", 11);
        SomoimUtil.sendBroadcastSafe(AppContext.context, i, true);
        finish();
    }

    /**
     * Fetches the current group, the user's membership, the event and its attendees from the
     * server, then hands the parsed results to a UI-thread runnable. Results 110 and 210 remove
     * the group locally and show a dialog, 220 and 221 show the server's message, and other
     * failures return quietly.
     */
    public final void syncEventInfo() {
        // A second call while a sync is running returns without doing anything. The check and the
        // set are separate steps, so two threads can both pass the check at the same moment.
        if (isSyncing) {
            Context context = AppContext.context;
            return;
        }
        isSyncing = true;
        try {
            MoimGroup group2 = group;
            Event ei = eventInfo;
            String groupId = group2.groupId;
            String currentId = group2.interest1Id;
            JSONObject param = ApiRequest.buildDeviceParams();
            param.put("gid", groupId);
            param.put("it", currentId);
            param.put("edid", ei.eventDate);
            param.put("etid", ei.eventTime);
            ApiRequest request = ApiRequest.create("group_infos/sync_ei", param, this);
            // This is the only request in this class that is marked retryable.
            request.retryable = true;
            ApiResponse response = ApiClient.performRequest(request);

            // return check
            if (response.hasError) {
                return;
            }
            JSONObject obj = response.resultJson;
            MoimGroup newGroup;
            Event newEvent;
            ArrayList<GroupMember> joinMembers;
            GroupMember newAdmin = null;
            int resultCode = response.resultCode;
            if (resultCode != 100) {
                // 110 (banned) and 210 (group gone) remove the local group and member rows, flag
                // other screens to reload, set isMember to false and post runnable selector 1
                // before showing the matching dialog.
                if (resultCode == 110 || resultCode == 210) {
                    GroupInfoHelper gis = GroupInfoHelper.getInstance();
                    gis.deleteRows("group_id = ?", new String[]{groupId});
                    GroupMembersDbHelper gms = GroupMembersDbHelper.getInstance();
                    gms.deleteRows("group_id = ?", new String[]{groupId});
                    FCDrariRexActivity.pendingSync = true;
                    DrariRexFragment.needRefresh = true;
                    FCTabFeedActivity.isReady = true;
                    isMember = false;
                    runOnUiThread(new EventTaskRunnable2(this, 1));
                    if (resultCode == 110) {  // 강퇴
                        PurchaseHelper.showConfirmDialog(this, null, "강퇴된 모임입니다.", new PublicEventClickListener2(this, 1), false);
                    } else if (resultCode == 210) {
                        PurchaseHelper.showConfirmDialog(this, null, "존재하지 않는 모임입니다.", new PublicEventDialogListener(this, 0), false);
                    }
                    return;
                } else if (resultCode == 220 || resultCode == 221) {
                    // For 220 and 221 the dialog text is the server's own message, and nothing
                    // local is removed.
                    PurchaseHelper.showConfirmDialog(this, null, response.message, new PublicEventClickListener2(this, 2), false);
                    return;
                } else {
                    return;
                }
            }
            // 그룹 파싱
            if (obj.isNull("g") == false) {
                JSONObject groupObj = obj.getJSONObject("g");
                // The server fields are parsed onto a clone of the current group with the id
                // forced back to this group, so fields missing from "g" keep their current values.
                newGroup = group.clone();
                newGroup.groupId = groupId;
                newGroup.parseJson(groupObj, null);
            } else {
                newGroup = null;
            }
            joinMembers = new ArrayList();
            if (obj.isNull("me") == false) {
                JSONObject meObj = obj.getJSONObject("me");
                // applyMemberData runs before "ei" is parsed and reads newGroup's slot dates, so
                // it depends on "g" being present in the same response.
                isMember = true;
                applyMemberData(meObj, newGroup);
            } else {
                isMember = false;
            }
            if (obj.isNull("ei") == false) {
                JSONObject groupObj = obj.getJSONObject("ei");
                // Like the group, the event is parsed onto a copy, so fields missing from the
                // response keep their current values.
                newEvent = eventInfo.copyEvent();
                newEvent.readFromJson(groupObj, null);
            } else {
                newEvent = null;
            }
            // joinMembers 파싱
            joinMembers = new ArrayList();
            // Each attendee entry becomes a GroupMember. A missing or null "eags" gives an empty
            // list rather than null.
            if (obj.isNull("eags") == false) {
                JSONArray eagsObj = obj.getJSONArray("eags");
                for (int i = 0; i < eagsObj.length(); i++) {
                    JSONObject gmObj = eagsObj.getJSONObject(i);
                    GroupMember member = new GroupMember();
                    member.fromJson(gmObj, null);
                    joinMembers.add(member);
                }
            }
            // 대장정보 파싱
            if (obj.isNull("adm") == false) {
                JSONObject meObj = obj.getJSONObject("adm");
                newAdmin = new GroupMember();
                newAdmin.fromJson(meObj, null);
            }
            // The new group, event, attendee list and admin are passed to PushSettingRunnable with
            // selector 2 to be applied on the UI thread. Any of them except the list can be null.
            runOnUiThread(new PushSettingRunnable(this, newGroup, newEvent, joinMembers, newAdmin, 2));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            // Reset in finally, so any return or exception above ends the sync and allows the next
            // one.
            isSyncing = false;
        }
    }

    /**
     * Signs up for the lesson, then sets attendance to "Y", and returns the first result that is
     * not 100. On success it requests the completion message and finishes the screen.
     */
    public final int joinLessonAndEvent(UserProfile2 profile) {
        try {
            // 강좌
            int result = joinLesson(profile);
            if (result != 100) {
                SomoimHelper.logError("join lesson fail !!");
                return result;
            }
            int eventResult = joinEvent("Y");
            if (eventResult != 100) {
                SomoimHelper.logError("join event fail !!");
                return eventResult;
            }
            // 성공했다면 신청완료 노출
            runOnWorker(7, "참석신청했습니다.");
            // This runs only when both calls returned 100, so a failed step keeps the screen open.
            sendBroadcastAndFinish();
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return -1;
        } finally {
            // The finally block reloads data and refreshes the menu on every path, including the
            // early returns and after finish.
            reloadData();
            refreshOptionsMenu();
        }
        return 100;
    }

    /**
     * Cancels the lesson of this event's date and time on the server. On 100 it deletes the
     * matching local lesson row, matched by group id and the start day and time written as
     * strings. Other results show the server error and return -1, and a transport error returns -1
     * without it.
     */
    public final int unjoinLesson() {
        try {
            // lesson unjoin api
            MoimGroup group2 = group;
            Event ei = eventInfo;
            String groupId = group2.groupId;
            int date = ei.eventDate;
            int time = ei.eventTime;
            JSONObject param = ApiRequest.buildDeviceParams();
            param.put("gid", groupId);
            param.put("e_d", date);
            param.put("e_t", time);
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("lesson/unjoin_lesson", param, this));

            // return check
            if (response.hasError) {
                return -1;
            }
            int resultCode = response.resultCode;
            if (resultCode == 100) {
                // 로컬 myLesson db 삭제
                MyLessonsDbHelper holder = MyLessonsDbHelper.getInstance();
                holder.deleteRows("group_id = ? AND lesson_start_day = ? AND lesson_start_time = ?", new String[]{groupId, date + "", time + ""});
                return 100;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // 기본 서버 에러 다이얼로그
        PurchaseHelper.showServerError(this);
        return -1;
    }

    /**
     * Runs the join flows selected by taskId, with arguments passed as varargs. The ids are 1, 2
     * and 3 for group and event attendance, 4 to 6 for lessons, 17 for match analytics and 7 for
     * posting a comment. Unknown ids do nothing.
     */
    @Override
    public final void runTask(int taskId, Object... values) {
        switch (taskId) {
            // Joins the group first and only then attends, so a non-member never gets an
            // attendance request before the join succeeds.
            case 1: {
                try {
                    int result = joinGroup();
                    if (result != 100) {
                        SomoimHelper.logError("join group fail !!");
                        return;
                    }
                    int eventResult = joinEvent("Y");
                    if (eventResult != 100) {
                        SomoimHelper.logError("join event fail !!");
                        return;
                    }
                    sendBroadcastAndFinish();
                    // Logged only after both steps succeed. sendBroadcastAndFinish has already
                    // called finish, which does not stop the rest of this method.
                    analytics.logEvent("fc_joinEventAndGroup", SomoimHelper.buildRecommendBundle(fromType, group));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case 2: {
                try {
                    int result2 = joinEvent("Y");
                    if (result2 != 100) {
                        SomoimHelper.logError("join event fail !!");
                        return;
                    }
                    sendBroadcastAndFinish();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            // values[0] must be the "Y"/"N" type string, and the result is ignored.
            case 3: {
                joinEvent((String) values[0]);
                break;
            }
            // values[0] must be a UserProfile2. The group join runs before the lesson and event
            // sign-up, and the combined analytics are logged only if all three succeed.
            case 4: {
                UserProfile2 profile = (UserProfile2) values[0];
                try {
                    int result = joinGroup();
                    if (result != 100) {
                        SomoimHelper.logError("join group fail !!");
                        return;
                    }
                    int eventResult = joinLessonAndEvent(profile);
                    if (eventResult != 100) {
                        SomoimHelper.logError("join lesson or event fail !!");
                        return;
                    }
                    analytics.logEvent("fc_joinEventAndGroup", SomoimHelper.buildRecommendBundle(fromType, group));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            // Lesson and event sign-up for users who are already members. Its result is ignored
            // here because joinLessonAndEvent already finishes or reloads the screen itself.
            case 5: {
                UserProfile2 profile = (UserProfile2) values[0];
                joinLessonAndEvent(profile);
                break;
            }
            // The lesson is cancelled before attendance, so a failed lesson cancel leaves
            // attendance as it was.
            case 6: {
                try {
                    int result1 = unjoinLesson();
                    if (result1 != 100) {
                        SomoimHelper.logError("unjoin lesson fail !!");
                        return;
                    }
                    int eventResult = joinEvent("N");
                    if (eventResult != 100) {
                        SomoimHelper.logError("unjoin event fail !!");
                        return;
                    }
                    // 성공했다면 취소완료 노출
                    runOnWorker(7, "참석취소했습니다.");
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            // Logs whether the group's first location, second location, main interest and
            // sub-interests match the current user. Each match is logged at most once per run.
            case 17: {
                try {
                    MoimGroup localGroup = group;
                    if (null == localGroup) {
                        SomoimHelper.logError("group is null error");
                        return;
                    }
                    String groupId = localGroup.groupId;
                    UserInfo user = UserInfo.getInstance();
                    ArrayList myInterests = MemberInterestHelper.getInterestsByMember(user.fcid);

                    // 지역 일치 로깅
                    String local1Id = localGroup.local1Id;
                    // The first location must match exactly, while the second uses contains on
                    // user.location2, and only when the group has a valid secondary id.
                    if (user.location.equals(local1Id)) {
                        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/matched_location1"));
                    }
                    if (SomoimUtil.hasValidSecondaryId(localGroup)) {
                        String local2Id = localGroup.local2Id;
                        if (user.location2.contains(local2Id)) {
                            analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/matched_location2"));
                        }
                    }
                    // 관심사 일치 로깅
                    String interest1Id = localGroup.interest1Id;
                    // The main interest is checked in the user's interest string first, then in
                    // the member-interest rows. In either case at most one "/matched_interest1"
                    // event is logged.
                    if (user.interests.contains(interest1Id) == true) {
                        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/matched_interest1"));
                    } else {
                        for (Iterator iterator = myInterests.iterator(); iterator.hasNext(); ) {
                            InterestItem item = (InterestItem) iterator.next();
                            if (item.interest1Id.equals(interest1Id)) {
                                analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/matched_interest1"));
                                break;
                            }
                        }
                    }
                    // sent limits "/matched_interest2" to one log, even when several of the
                    // group's sub-interests match. The inner break only ends the search for the
                    // current group sub-interest.
                    boolean sent = false;
                    ArrayList subInterests = SomoimHelper.fetchGroupInterest2(groupId);
                    if (subInterests == null) {
                        subInterests = new ArrayList();
                    }
                    for (Iterator iterator = subInterests.iterator(); iterator.hasNext(); ) {
                        InterestGroupRecord item2 = (InterestGroupRecord) iterator.next();
                        for (Iterator iterator1 = myInterests.iterator(); iterator1.hasNext(); ) {
                            InterestItem item = (InterestItem) iterator1.next();
                            if (item.interest2Id.equals(item2.interest2Id)) {
                                if (!sent) {
                                    analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/matched_interest2"));
                                    sent = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case 7: {
                // The comment text must be passed as the third vararg, values[2]. The first two
                // are not read.
                String content = (String) values[2];
                try {
                    MoimGroup localGroup = group;
                    Event localEvent = eventInfo;
                    int currentDate = localEvent.eventDate;
                    int currentTime = localEvent.eventTime;
                    UserInfo info = UserInfo.getInstance();
                    JSONObject param = ApiRequest.buildDeviceParams();
                    param.put("c", content);
                    param.put("wn", info.nickname);
                    param.put("gid", localGroup.groupId);
                    param.put("e_d", currentDate);
                    param.put("e_t", currentTime);
                    param.put("up_name", info.nickname);
                    param.put("bid", "board002");
                    param.put("ng_loc4", info.ngLocation4Id);
                    param.put("uoc", "Y");
                    param.put("io", "N");
                    param.put("loc1", info.location);
                    ApiRequest.putMessageImageFlag(param);
                    ApiRequest request = ApiRequest.create("ng_comments/create_comment", param, this);
                    // The comment request is sent with authentication required and posts to board
                    // "board002" for this event's date and time. Its response is not checked.
                    request.authRequired = true;
                    ApiClient.performRequest(request);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Applies the server's membership object to this screen's state for the group. For each of the
     * four slots it chooses a final attendance flag and writes it to the isIjo fields, the current
     * group, newGrope and memberStatus. It then reads chat, push, manager, join time and grade
     * level.
     */
    public final void applyMemberData(JSONObject memberInfo, MoimGroup newGrope) {
        try {
            // Today's yymmdd is what decides whether a slot from the server is past or still
            // upcoming.
            int currentDate = SomoimUtil.getTodayYymmdd();

            MoimGroup localGroup = group;
            String groupId = localGroup.groupId;
            ContentValues values = new ContentValues();
            ContentValues infoValues = new ContentValues();

            // fillJoinInfo runs first so that memberStatus exists before the per-slot values are
            // written to it.
            fillJoinInfo();

            // These three arrays hold the current local group's slots, indexed 0 to 3 for slots 1
            // to 4.
            int[] dates = new int[]{localGroup.eventDate, localGroup.eventDate2, localGroup.eventDate3, localGroup.eventDate4};
            int[] times = new int[]{localGroup.eventTime, localGroup.eventTime2, localGroup.eventTime3, localGroup.eventTime4};
            String[] flags = new String[]{localGroup.isJoinOffMoim, localGroup.isJoinOffMoim2, localGroup.isJoinOffMoim3, localGroup.isJoinOffMoim4};
            // 서버에서 받은 정보
            int[] dates2 = new int[]{newGrope.eventDate, newGrope.eventDate2, newGrope.eventDate3, newGrope.eventDate4};
            // These arrays hold the server group's slots. flags2 starts as "N" for each slot and
            // takes the server's "ijo".."ijo4" value only when that key is present and not null.
            int[] times2 = new int[]{newGrope.eventTime, newGrope.eventTime2, newGrope.eventTime3, newGrope.eventTime4};
            String[] flags2 = new String[]{"N", "N", "N", "N"};
            String[] members = new String[]{"ijo", "ijo2", "ijo3", "ijo4"};
            for (int i = 0; i < members.length; i++) {
                if (true == memberInfo.isNull(members[i])) {
                    continue;
                }
                flags2[i] = memberInfo.getString(members[i]);
            }
            String[] columns = {"is_join_offmoim", "is_join_offmoim2", "is_join_offmoim3", "is_join_offmoim4"};
            for (int i2 = 0; i2 < columns.length; i2++) {
                int date = dates[i2];
                int time = times[i2];
                int dateClient = dates2[i2];
                int timeClient = times2[i2];
                String flag = flags[i2];
                String localFlag = flags2[i2];
                String col = columns[i2];
                // A slot is treated as changed when its date or time differs from the local one
                // and the server date is already past. For example, with today 240310, a local
                // slot at 240305 1900 and a server slot at 240308 1900, the result is 1, while a
                // server date of 240320 gives 0.
                int seperate = (dateClient == date && timeClient == time || dateClient >= currentDate) ? 0 : 1;
                // Despite the names, localFlag holds the server value and flag holds the local
                // one. This is true when the server says not attending and the local copy says
                // attending.
                boolean changeTwo = MiscUtils.isNoFlag(localFlag) && MiscUtils.isYesFlag(flag);
                // A server slot whose date is before today but is still marked attending is forced
                // to "N".
                boolean past3 = dateClient < currentDate && MiscUtils.isYesFlag(localFlag);
                // 일정이 바뀌어 이미 지났거나, 서버는 미참석인데 로컬은 참석이거나,
                // 지난 일정이 참석으로 되어 있으면 미참석(N)으로 맞춘다.
                if (seperate == 1 || changeTwo || past3) {
                    // infoValues records "N" only for changed or past slots, not for the case
                    // where the server and the local flag disagree.
                    if (seperate == 1 || past3) {
                        infoValues.put(col, "N");
                    }
                    localFlag = "N";
                }
                // set join off flag
                values.put(col, localFlag);
                // replace
                switch (i2) {
                    case 0: {
                        // Each case writes the same reconciled flag to four places, so those
                        // places cannot disagree after this loop. Case 0 updates the first slot,
                        // and cases 1 to 3 the others.
                        isIjo1 = localFlag.equals("Y");
                        group.isJoinOffMoim = localFlag;
                        newGrope.isJoinOffMoim = localFlag;
                        memberStatus.isJoinOffmoim = localFlag;
                        break;
                    }
                    case 1: {
                        isIjo2 = localFlag.equals("Y");
                        group.isJoinOffMoim2 = localFlag;
                        newGrope.isJoinOffMoim2 = localFlag;
                        memberStatus.isJoinOffmoim2 = localFlag;
                        break;
                    }
                    case 2: {
                        isIjo3 = localFlag.equals("Y");
                        group.isJoinOffMoim3 = localFlag;
                        newGrope.isJoinOffMoim3 = localFlag;
                        memberStatus.isJoinOffmoim3 = localFlag;
                        break;
                    }
                    case 3: {
                        isIjo4 = localFlag.equals("Y");
                        group.isJoinOffMoim4 = localFlag;
                        newGrope.isJoinOffMoim4 = localFlag;
                        memberStatus.isJoinOffmoim4 = localFlag;
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }

            // 채팅방 참여 여부
            didJoinChat = false;
            // didJoinChat is reset first, so a missing "djc" leaves it false instead of keeping an
            // earlier value.
            if (!memberInfo.isNull("djc")) {
                String djc = memberInfo.getString("djc");
                didJoinChat = djc.equals("Y");
                values.put("did_join_chat", djc);
            }
            // 푸시 여부
            if (false == memberInfo.isNull("push")) {
                values.put("is_push", memberInfo.getString("push"));
            }
            // 본인의 운영진 여부
            isManager = false;
            // isManager also starts from false and becomes true only for an exact "Y" in "i_m".
            if (!memberInfo.isNull("i_m")) {
                String b = memberInfo.getString("i_m");
                isManager = b.equals("Y");
                values.put("am_i_manager", b);
            }
            // The manager flag is written to newGrope even when "i_m" is missing, as "N".
            newGrope.amIManager = isManager ? "Y" : "N";
            // 가입 시간
            if (!memberInfo.isNull("j_t")) {
                int i = memberInfo.getInt("j_t");
                values.put("join_time", i);
                memberStatus.joinTime = i;
                newGrope.joinTime = i;
            }
            // 등급
            int level = 1;
            // Grade level defaults to 1 when "g_l" is missing or null, and it is always written to
            // the values, newGrope and memberStatus.
            if (!memberInfo.isNull("g_l")) {
                level = memberInfo.getInt("g_l");
            }
            values.put("my_grade_level", level);
            newGrope.myGradeLevel = level;
            memberStatus.gradeLevel = level;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}

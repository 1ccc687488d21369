/*
 * Dispatches one UI action per call, chosen by mode: modes 0 to 28 each have their own branch, and
 * every other value uses the home-tab branch. Each branch casts target to the type it expects,
 * either an activity or a listener or task holding one, so mode and target must be paired. A wrong
 * pair throws ClassCastException, which only the branches that cast inside a try block catch.
 * Several branches switch between a content layout and a no-content layout, looking up and
 * labelling the no-content view on first use. Others reset paging state and reload, show
 * confirmation dialogs, clear a stored handler before continuing a flow, or re-run a search from
 * trimmed input. Most branches catch exceptions and pass them to SomoimHelper.logException instead
 * of propagating them.
 */
package app.handlers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.base.BaseActivity;
import app.core.AppContext;
import app.model.ItemList;
import app.model.Region;
import app.model.UserInfo;
import app.state.PagingState;
import app.ui.ViewHelper;
import app.util.BadgeCounter;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCGroupInterestsActivity;
import com.dralevel.somoim.ui.FCImagePageActivity;
import com.dralevel.somoim.ui.FCInformServiceActivity;
import com.dralevel.somoim.ui.FCInvitingActivity;
import com.dralevel.somoim.ui.FCKeepEventActivity;
import com.dralevel.somoim.ui.FCKeepGroupActivity;
import com.dralevel.somoim.ui.FCKeepGroupEventActivity;
import com.dralevel.somoim.ui.FCLessonArticleActivity;
import com.dralevel.somoim.ui.FCMakeEventActivity;
import com.dralevel.somoim.ui.FCMakeEventMeetingActivity;
import com.dralevel.somoim.ui.FCMoimInvitationActivity;
import com.dralevel.somoim.ui.FCMyInfoActivity;
import com.dralevel.somoim.ui.FCNGArticleActivity;
import com.dralevel.somoim.ui.FCNaverSearchWebActivity;
import com.dralevel.somoim.ui.FCPublicEventActivity;
import com.dralevel.somoim.ui.FCPushSettingActivity;
import com.dralevel.somoim.ui.FCReceivedInvitationActivity;
import com.dralevel.somoim.ui.FCSearchLocation4Activity;
import com.dralevel.somoim.ui.FCSelectLocation2Activity;
import com.dralevel.somoim.ui.FCSelectLocationActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;
import com.dralevel.somoim.ui.FCTabSettingActivity;
import com.dralevel.somoim.ui.FCTripListActivity;
import com.dralevel.somoim.ui.FCViewedListActivity;
import com.dralevel.somoim.ui.backup.FCLessonJoinActivity;
import com.dralevel.somoim.ui.backup.FCTabHomeActivity;

import java.util.ArrayList;
import java.util.HashMap;

// Runs one of several UI updates on the target object, chosen by mode.
public final class UiTaskRunnable implements Runnable {
    /**
     * Selects the branch in run(). Any value outside 0 to 28 falls to the default branch, which
     * casts target to FCTabHomeActivity.
     */
    public final int mode;
    /**
     * The object the chosen branch acts on. Its required type depends on mode, e.g. an
     * FCImagePageActivity for mode 1 but a ListUpdateTask5 for mode 5.
     */
    public final Object target;

    public UiTaskRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        Activity activity;
        int exitMask;
        boolean refreshFlag;
        switch (this.mode) {
            // Reloads interests and list data, then sets RESULT_OK so the screen reports a
            // successful result when it finishes.
            case 0:
                FCGroupInterestsActivity interestsActivity = (FCGroupInterestsActivity) this.target;
                exitMask = FCGroupInterestsActivity.DEFAULT_UNSET;
                interestsActivity.loadInterests();
                interestsActivity.reloadData();
                interestsActivity.setResult(Activity.RESULT_OK);
                return;
            case 1:
                FCImagePageActivity imagePageActivity = (FCImagePageActivity) this.target;
                try {
                    int count = imagePageActivity.imageNames.size();
                    // With no image names there is nothing to page, so the screen is closed
                    // instead of showing an empty pager.
                    if (count == 0) {
                        imagePageActivity.finish();
                        return;
                    }
                    // A new adapter is attached before setCurrentItem is called, so the pager has
                    // pages to select from.
                    app.handlers.ImagePagerAdapter adapter = new app.handlers.ImagePagerAdapter(imagePageActivity);
                    imagePageActivity.viewPager.setAdapter(adapter);
                    int target = imagePageActivity.currentPage;
                    // Clamps the saved index to the last page, e.g. index 5 with 3 images becomes
                    // 2. The pager and updatePageIndicator receive the same value.
                    if (count <= target) {
                        target = count - 1;
                    }
                    imagePageActivity.viewPager.setCurrentItem(target);
                    imagePageActivity.updatePageIndicator(target);
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 2:
                FCInformServiceActivity informActivity = (FCInformServiceActivity) this.target;
                exitMask = FCInformServiceActivity.DEFAULT_VALUE_UNUSED_COUNT;
                informActivity.reloadInforms();
                return;
            case 3:
                // Shows the sent-invitation toast, then closes the inviting screen right away.
                activity = (FCInvitingActivity) this.target;
                PurchaseHelper.showToastOnUi(0, activity, "초대메시지를 보냈습니다.\n(이용약관 위배시 초대 제한됩니다.)");
                activity.finish();
                return;
            case 4:
                FCKeepEventActivity keepEventActivity = (FCKeepEventActivity) this.target;
                try {
                    // The no-content view is looked up and labelled only while rootView is null.
                    // Later calls reuse the cached view and only toggle visibility.
                    if (keepEventActivity.rootView == null) {
                        keepEventActivity.rootView = keepEventActivity.findViewById(R.id.nocontent_layout);
                        ((TextView) keepEventActivity.findViewById(R.id.nocontent_text)).setText("찜 정모가 없습니다.");
                    }
                    View mainLayout = keepEventActivity.findViewById(R.id.main_layout);
                    ArrayList events = keepEventActivity.events;
                    // A null list counts as empty, so the no-content view is shown rather than
                    // throwing.
                    boolean hasEvents = (events != null) && (events.size() > 0);
                    if (hasEvents) {
                        mainLayout.setVisibility(View.VISIBLE);
                        keepEventActivity.rootView.setVisibility(View.GONE);
                    } else {
                        mainLayout.setVisibility(View.GONE);
                        keepEventActivity.rootView.setVisibility(View.VISIBLE);
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 5:
                // Hands the task's data to the keep-event screen as loadedEvents and redraws it.
                // updateTask.activity must be an FCKeepEventActivity and data an ArrayList, or the
                // casts fail.
                ListUpdateTask5 updateTask = (ListUpdateTask5) this.target;
                FCKeepEventActivity keepEventTarget = (FCKeepEventActivity) updateTask.activity;
                keepEventTarget.loadedEvents = (ArrayList) updateTask.data;
                keepEventTarget.reloadData();
                return;
            case 6:
                FCKeepGroupActivity keepGroupActivity = (FCKeepGroupActivity) this.target;
                try {
                    if (keepGroupActivity.rootView == null) {
                        keepGroupActivity.rootView = keepGroupActivity.findViewById(R.id.nocontent_layout);
                        ((TextView) keepGroupActivity.findViewById(R.id.nocontent_text)).setText("찜한 모임이 없습니다.");
                    }
                    View mainLayout = keepGroupActivity.findViewById(R.id.main_layout);
                    ArrayList groups = keepGroupActivity.keepGroups;
                    boolean hasGroups = (groups != null) && (groups.size() > 0);
                    if (hasGroups) {
                        mainLayout.setVisibility(View.VISIBLE);
                        keepGroupActivity.rootView.setVisibility(View.GONE);
                        // This inner try logs a failure in the bottom-notice step without undoing
                        // the visibility changes already made.
                        try {
                            View bottomLayout = keepGroupActivity.findViewById(R.id.bottom_layout);
                            ArrayList groupList = keepGroupActivity.keepGroups;
                            // The bottom notice appears only when the list holds 100 or more
                            // entries. For example, 100 groups shows it and 99 hides it.
                            boolean showBottom = (groupList != null) && (groupList.size() >= 100);
                            if (showBottom) {
                                bottomLayout.setVisibility(View.VISIBLE);
                                ((TextView) keepGroupActivity.findViewById(R.id.bottom_text)).setText("찜모임은 최근 100개까지만 제공됩니다.");
                            } else {
                                bottomLayout.setVisibility(View.GONE);
                            }
                            return;
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                            return;
                        }
                    } else {
                        mainLayout.setVisibility(View.GONE);
                        keepGroupActivity.rootView.setVisibility(View.VISIBLE);
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 7:
                FCKeepGroupEventActivity keepGroupEventActivity = (FCKeepGroupEventActivity) this.target;
                try {
                    if (keepGroupEventActivity.rootView == null) {
                        keepGroupEventActivity.rootView = keepGroupEventActivity.findViewById(R.id.nocontent_layout);
                        ((TextView) keepGroupEventActivity.findViewById(R.id.nocontent_text)).setText("찜 정모가 없습니다.");
                    }
                    View mainLayout = keepGroupEventActivity.findViewById(R.id.main_layout);
                    ArrayList events = keepGroupEventActivity.keepEvents;
                    boolean hasEvents = (events != null) && (events.size() > 0);
                    if (hasEvents) {
                        mainLayout.setVisibility(View.VISIBLE);
                        keepGroupEventActivity.rootView.setVisibility(View.GONE);
                        try {
                            View bottomLayout = keepGroupEventActivity.findViewById(R.id.bottom_layout);
                            ArrayList eventList = keepGroupEventActivity.keepEvents;
                            // The same 100-entry rule as mode 6 applies here to kept events, e.g.
                            // 150 events shows the notice.
                            boolean showBottom = (eventList != null) && (eventList.size() >= 100);
                            if (showBottom) {
                                bottomLayout.setVisibility(View.VISIBLE);
                                ((TextView) keepGroupEventActivity.findViewById(R.id.bottom_text)).setText("찜정모는 최근 100개까지만 제공됩니다.");
                            } else {
                                bottomLayout.setVisibility(View.GONE);
                            }
                            return;
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                            return;
                        }
                    } else {
                        mainLayout.setVisibility(View.GONE);
                        keepGroupEventActivity.rootView.setVisibility(View.VISIBLE);
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 8:
                // The listener's activity has its splashController cleared before the static
                // onClickAttend is called on it.
                FCLessonArticleActivity lessonArticleActivity = ((LessonArticleCallback) this.target).activity;
                lessonArticleActivity.splashController = null;
                FCLessonArticleActivity.onClickAttend(lessonArticleActivity);
                return;
            case 9:
                // onCleanup runs before executeTask(1), so the activity's cleanup happens before
                // task 1 is started.
                activity = ((DialogClickListener3) this.target).activity;
                ((FCMakeEventActivity) activity).onCleanup();
                ((FCMakeEventActivity) activity).executeTask(1);
                return;
            case 10:
                // Clears the stored resultHandler, then asks the user to confirm the group's
                // purpose.
                activity = ((MakeEventListener) this.target).activity;
                ((FCMakeEventActivity) activity).resultHandler = null;
                FCMakeEventActivity makeEventActivity = (FCMakeEventActivity) activity;
                // The message is chosen by isLessonGroup: lesson groups get the paid-class notice,
                // and all others get the meeting-focused pledge.
                String message = makeEventActivity.isLessonGroup() ? "유료회원을 모집하는, 클래스 모임을 개설합니다." : "정모 중심의 모임을 만들 것을 약속합니다.";
                // The OK handler is a DialogClickListener3 with mode 2. DialogClickListener3 is
                // also the listener type that mode 9 reads its activity from.
                PurchaseHelper.showOkDialog(makeEventActivity, message, new DialogClickListener3(makeEventActivity, 2));
                return;
            case 11:
                // The IntentEventReceiver's activity must be an FCMakeEventActivity. This branch
                // only asks it to show its store section.
                activity = ((FCMakeEventActivity) ((IntentEventReceiver) this.target).activity);
                refreshFlag = FCMakeEventActivity.finishOnResume;
                ((FCMakeEventActivity) activity).showStoreSection();
                return;
            case 12:
                try {
                    MeetingDialogClickListener listener = (MeetingDialogClickListener) this.target;
                    FCMakeEventMeetingActivity makeEventMeetingActivity = listener.activity;
                    // Date and time are read before the reset, because the reset sets them to 0
                    // and startCallbackTask(2, ...) still needs the old values.
                    int eventDate = makeEventMeetingActivity.event.eventDate;
                    int eventTime = makeEventMeetingActivity.event.eventTime;
                    // Every event field is reset to a placeholder: "none" for text, 0 for numbers
                    // and "N" for the map coordinate. The saved date and time still reach
                    // startCallbackTask.
                    makeEventMeetingActivity.event.eventName = "none";
                    makeEventMeetingActivity.event.eventDate = 0;
                    makeEventMeetingActivity.event.eventTime = 0;
                    makeEventMeetingActivity.event.eventLocation = "none";
                    makeEventMeetingActivity.event.eventExpenses = "none";
                    makeEventMeetingActivity.event.eventMaxMember = 0;
                    makeEventMeetingActivity.event.eventMapLatLng = "N";
                    makeEventMeetingActivity.startCallbackTask(2, eventDate, eventTime);
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 13:
                // Clears pendingDialog, then asks for confirmation. The OK handler is a
                // MeetingDialogClickListener with mode 1, the same listener type mode 12 reads its
                // activity from.
                FCMakeEventMeetingActivity meetingActivity = ((InputCallbackListener) this.target).activity;
                meetingActivity.pendingDialog = null;
                PurchaseHelper.showOkDialog(meetingActivity, "정모를 만드시겠습니까?", new MeetingDialogClickListener(meetingActivity, 1));
                return;
            case 14:
                FCMoimInvitationActivity moimInvitationActivity = (FCMoimInvitationActivity) this.target;
                try {
                    View nocontentLayout = moimInvitationActivity.findViewById(R.id.nocontent_layout);
                    // A null selection list counts as zero members, which shows the no-content
                    // prompt.
                    int selectedCount = moimInvitationActivity.selectedGroupMembers != null
                            ? moimInvitationActivity.selectedGroupMembers.size()
                            : 0;
                    boolean hasSelection = selectedCount > 0;
                    // Only the no-content layout is toggled here, and its text is set on every
                    // call that has no selection, not just the first.
                    if (hasSelection) {
                        nocontentLayout.setVisibility(View.GONE);
                    } else {
                        nocontentLayout.setVisibility(View.VISIBLE);
                        ((TextView) moimInvitationActivity.findViewById(R.id.nocontent_text)).setText("초대할 멤버들이 있는\n모임을 먼저 선택해주세요.");
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 15:
                // The target is a CallbackDispatcher whose own target must be an FCMyInfoActivity.
                // The mediaHelper is cleared before the profile is updated.
                FCMyInfoActivity myInfoActivity = (FCMyInfoActivity) ((CallbackDispatcher) this.target).target;
                myInfoActivity.mediaHelper = null;
                UserInfo currentUser = UserInfo.getInstance();
                // Copies image and image1Time from the UserInfo singleton into myProfile, shows
                // the default drawable, and sets RESULT_OK.
                myInfoActivity.myProfile.image = currentUser.image;
                myInfoActivity.myProfile.image1Time = currentUser.image1Time;
                myInfoActivity.profileImage.setImageDrawable(AppContext.getDefaultImage());
                myInfoActivity.setResult(Activity.RESULT_OK);
                return;
            case 16:
                try {
                    FCNGArticleActivity ngArticleActivity = (FCNGArticleActivity) this.target;
                    // Replacing dataModel with a new PagingState resets paging before loadComments
                    // runs.
                    ngArticleActivity.dataModel = new PagingState();
                    refreshFlag = FCNGArticleActivity.needsRefresh;
                    ngArticleActivity.loadComments();
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 17:
                FCNaverSearchWebActivity naverSearchWebActivity = (FCNaverSearchWebActivity) this.target;
                try {
                    // A missing search field is logged and the branch stops, so no search runs.
                    if (naverSearchWebActivity.searchEdit == null) {
                        SomoimHelper.logError("mSearchEditText is null");
                        return;
                    }
                    String query = ViewHelper.getTrimmedText(naverSearchWebActivity.searchEdit);
                    boolean isBlankText = TextHelper.isBlank(query);
                    // Blank or whitespace-only input clears the field and stops without searching.
                    if (isBlankText) {
                        naverSearchWebActivity.searchEdit.setText("");
                        return;
                    }
                    // The trimmed text is written back with the cursor at its end. For example, "
                    // cafe " becomes "cafe" with the selection at 4.
                    naverSearchWebActivity.searchEdit.setText(query);
                    naverSearchWebActivity.searchEdit.setSelection(query.length());
                    // Re-submitting the current keyword does nothing, so an identical query does
                    // not restart the search.
                    if (query.equals(naverSearchWebActivity.keyword)) {
                        return;
                    }
                    naverSearchWebActivity.keyword = query;
                    // onCleanup runs before executeCancellable(1, keyword), so cleanup happens
                    // before the new search starts.
                    naverSearchWebActivity.onCleanup();
                    naverSearchWebActivity.executeCancellable(1, naverSearchWebActivity.keyword);
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 18:
                FCPublicEventActivity publicEventActivity = (FCPublicEventActivity) ((CallbackDispatcher) this.target).target;
                publicEventActivity.resultHandler = null;
                publicEventActivity.onJoinClicked();
                return;
            case 19:
                FCPushSettingActivity pushSettingActivity = (FCPushSettingActivity) this.target;
                try {
                    // Same lazy setup as the keep screens. Here the cached field is rootView and
                    // the list checked is settings.
                    if (pushSettingActivity.rootView == null) {
                        pushSettingActivity.rootView = pushSettingActivity.findViewById(R.id.nocontent_layout);
                        ((TextView) pushSettingActivity.findViewById(R.id.nocontent_text)).setText("가입하신 모임이 없습니다.");
                    }
                    boolean hasSettings = (pushSettingActivity.settings != null) && (pushSettingActivity.settings.size() > 0);
                    if (hasSettings) {
                        // With settings present, refreshEmptyState runs and the no-content view is
                        // hidden. With none, refreshScrollPosition runs and the view is shown.
                        pushSettingActivity.refreshEmptyState();
                        pushSettingActivity.rootView.setVisibility(View.GONE);
                    } else {
                        pushSettingActivity.refreshScrollPosition();
                        pushSettingActivity.rootView.setVisibility(View.VISIBLE);
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 20:
                FCReceivedInvitationActivity receivedInvitationActivity = (FCReceivedInvitationActivity) this.target;
                try {
                    // Follows the same show-or-hide pattern as mode 19. The cached no-content view
                    // here is the field named view, and the list checked is groups.
                    if (receivedInvitationActivity.view == null) {
                        receivedInvitationActivity.view = receivedInvitationActivity.findViewById(R.id.nocontent_layout);
                        ((TextView) receivedInvitationActivity.findViewById(R.id.nocontent_text)).setText("초대 모임이 없습니다.");
                    }
                    boolean hasGroups = (receivedInvitationActivity.groups != null) && (receivedInvitationActivity.groups.size() > 0);
                    if (hasGroups) {
                        receivedInvitationActivity.refreshEmptyState();
                        receivedInvitationActivity.view.setVisibility(View.GONE);
                    } else {
                        receivedInvitationActivity.refreshScrollPosition();
                        receivedInvitationActivity.view.setVisibility(View.VISIBLE);
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 21:
                FCSearchLocation4Activity searchLocationActivity = (FCSearchLocation4Activity) this.target;
                try {
                    // Trims and writes back the query like mode 17. Unlike mode 17, any non-blank
                    // query always triggers searchLocations, even when it matches the previous
                    // keyword.
                    String query = ViewHelper.getTrimmedText(searchLocationActivity.searchEdit);
                    boolean isBlankText = TextHelper.isBlank(query);
                    if (isBlankText) {
                        searchLocationActivity.searchEdit.setText("");
                        return;
                    }
                    searchLocationActivity.searchEdit.setText(query);
                    searchLocationActivity.searchEdit.setSelection(query.length());
                    searchLocationActivity.keyword = query;
                    searchLocationActivity.searchLocations();
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 22:
                FCSelectLocation2Activity selectLocation2Activity = (FCSelectLocation2Activity) this.target;
                try {
                    int selectedCount = selectLocation2Activity.selectedLocation2s != null
                            ? selectLocation2Activity.selectedLocation2s.size()
                            : 0;
                    // The title shows selected count over maxSelectCount. For example, 2 chosen
                    // with a limit of 5 gives the prefix followed by "(2/5)". A null list shows 0.
                    String title = "지역선택(" + selectedCount + "/" + selectLocation2Activity.maxSelectCount + ")";
                    selectLocation2Activity.setTitleText(title);
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 23:
                FCSelectLocationActivity selectLocationActivity = (FCSelectLocationActivity) this.target;
                try {
                    ArrayList regions = new ArrayList();
                    if (selectLocationActivity.selectedLocation2Ids != null) {
                        // The count comes from splitting the colon-joined id string and keeping
                        // tokens of six or more characters. For example, "110101:110102:12" counts
                        // 2, and empty tokens from "::" are skipped.
                        String[] ids = selectLocationActivity.selectedLocation2Ids.split(":");
                        int length = ids.length;

                        for (int i = 0; i < length; ++i) {
                            String id = ids[i];
                            if (id != null && id.length() >= 6) {
                                Region region = new Region();
                                region.localId = id;
                                regions.add(region);
                            }
                        }
                    }

                    // The denominator here is displayMode, not a separate maximum field.
                    String title = "지역선택(" + regions.size() + "/" + selectLocationActivity.displayMode + ")";
                    selectLocationActivity.setTitleText(title);
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 24:
                // Clears permissionRequester, then resumes the action recorded in locationMode.
                FCTabNeighborActivity neighborActivity = ((NeighborTabListener2) this.target).activity;
                neighborActivity.permissionRequester = null;
                // With locationMode 1 the join click is handled. With 2, today's event is joined
                // only if teiLoader exists and is showing. Any other value does nothing.
                int pendingState = neighborActivity.locationMode;
                if (pendingState == 1) {
                    FCTabNeighborActivity.handleJoinClick(neighborActivity);
                    return;
                } else {
                    if (pendingState == 2 && neighborActivity.teiLoader != null && neighborActivity.teiLoader.isShowing()) {
                        neighborActivity.teiLoader.joinTodayEvent();
                        return;
                    }
                    return;
                }
            case 25:
                FCTabSettingActivity tabSettingActivity = (FCTabSettingActivity) this.target;
                try {
                    // The inform tab badge is updated first. Then the setting badge is shown only
                    // when countPendingInforms is above 0, before the list reloads.
                    BadgeCounter.updateInformTabBadge();
                    boolean hasBadge = BadgeCounter.countPendingInforms() > 0;
                    boolean x = FCTabSettingActivity.needsRefresh;
                    tabSettingActivity.setSettingBadgeVisible(hasBadge);
                    tabSettingActivity.reloadData();
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 26:
                FCTripListActivity tripListActivity = (FCTripListActivity) this.target;
                try {
                    // Both the paging state and the trip list are replaced before loadTrips runs,
                    // so the reload does not reuse the earlier list object.
                    tripListActivity.dataModel = new PagingState();
                    refreshFlag = FCTripListActivity.needsReload;
                    tripListActivity.tripList = new ItemList(5);
                    tripListActivity.loadTrips();
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 27:
                FCViewedListActivity viewedListActivity = (FCViewedListActivity) this.target;
                try {
                    // Same show-or-hide pattern as mode 19, using the emptyView field and the
                    // groups list.
                    if (viewedListActivity.emptyView == null) {
                        viewedListActivity.emptyView = viewedListActivity.findViewById(R.id.nocontent_layout);
                        ((TextView) viewedListActivity.findViewById(R.id.nocontent_text)).setText("최근 본 모임이 없습니다.");
                    }
                    boolean hasGroups = (viewedListActivity.groups != null) && (viewedListActivity.groups.size() > 0);
                    if (hasGroups) {
                        viewedListActivity.refreshEmptyState();
                        viewedListActivity.emptyView.setVisibility(View.GONE);
                    } else {
                        viewedListActivity.refreshScrollPosition();
                        viewedListActivity.emptyView.setVisibility(View.VISIBLE);
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 28:
                FCLessonJoinActivity lessonJoinActivity = (FCLessonJoinActivity) this.target;
                try {
                    InputMethodManager imm = (InputMethodManager) lessonJoinActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Collects the three edit fields so the keyboard can be hidden for each one. A
                    // field that is null is skipped, and flag 0 passes no extra hide options.
                    ArrayList inputs = new ArrayList();
                    inputs.add(lessonJoinActivity.editText1);
                    inputs.add(lessonJoinActivity.editText2);
                    inputs.add(lessonJoinActivity.editText3);
                    int size = inputs.size();

                    for (int i = 0; i < size; ++i) {
                        View view = (EditText) inputs.get(i);
                        if (view != null) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            default:
                // The target must be an FCTabHomeActivity. Casting happens outside the try, so a
                // wrong type is not logged.
                BaseActivity homeActivity = (FCTabHomeActivity) this.target;
                try {
                    boolean homeEnabled = FCTabHomeActivity.needsReload;
                    HashMap unreadCounts = BadgeCounter.unreadCounts;
                    // Calls updateBadge(0, 0) before reloading the home data.
                    FCTabBarFragmentActivity.updateBadge(0, 0);
                    homeActivity.reloadData();
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
        }
    }
}

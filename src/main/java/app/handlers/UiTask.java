/*
 * Dispatches follow-up work for many screens through one Runnable: the task id picks a branch,
 * which casts target to the screen, adapter or fragment that branch expects and payload to its
 * data, so an id built with the wrong target fails at the cast. Ids 20 and 21 build a JSON request
 * from the UserInfo singleton, wait for ApiClient.performRequest, and write results into shared
 * static flags or per-id paging state before handing the next step to the UI thread. Ids 17, 19
 * and 21 also keep a minimum one-second duration by sleeping. Most other branches copy the payload
 * into a host field, call a host method, or post another task to the UI thread.
 */
package app.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCChatSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCCommentSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCEventAttendingMembersActivity;
import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCEventMemberActivity;
import com.dralevel.somoim.ui.FCKeepGroupActivity;
import com.dralevel.somoim.ui.FCMakeEventMeetingActivity;
import com.dralevel.somoim.ui.FCPastEventsActivity;
import com.dralevel.somoim.ui.FCSMSVerificationActivity;
import com.dralevel.somoim.ui.FCSelectEventArticleActivity;
import com.dralevel.somoim.ui.FCTabCategoryActivity;
import com.dralevel.somoim.ui.FCTabFeedActivity;
import com.dralevel.somoim.ui.FCTabInterestActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.FCTabSearchActivity;

import app.core.AppContext;
import app.db.GroupInfoHelper;
import app.db.GroupMembersDbHelper;
import app.db.InvitingGroupTempHelper;
import app.db.MemberInterestHelper;
import app.check.MiscUtils;
import app.model.GroupMember;
import app.model.InterestItem;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.Region;
import app.model.ReplyItem;
import app.model.UserInfo;
import app.net.ApiClient;
import app.result.ActionResult;
import app.state.InterestPagingState;
import app.state.PagedListState;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.AppSettings;
import app.util.ImageRequest;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import app.ui.ImageZoomDialog;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UiTask implements Runnable {
    /**
     * Both are untyped; each branch of run casts them, so the pair must match the taskId it was
     * built with.
     */
    public final Object target;
    public final Object payload;
    public final int taskId;

    public UiTask(Object target, int taskId, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }



    /**
     * Worker for id 21: for each id in payload whose PagedListState is flagged for a server
     * request and not already fetching, it fetches one page from find_category_groups and moves
     * that state's cursor and eof. It then pads the run to at least a second when feedOffset is
     * above 1 and posts FeedTabRunnable id 2 to the UI thread.
     */
    private final void syncGroupInfos() {
        ArrayList needsRefresh = (ArrayList) this.payload;
        FCTabFeedActivity activity = ((FeedTabAdapter) this.target).tabActivity;
        boolean ready = FCTabFeedActivity.isReady;
        long startTime = System.currentTimeMillis();

        // 1. Fetch groups for each category
        Iterator it = needsRefresh.iterator();
        while (it.hasNext()) {
            String groupId = (String) it.next();

            // A missing feedStateMap or an id with no state skips that id.
            PagedListState state = activity.feedStateMap == null ? null
                    : (PagedListState) activity.feedStateMap.get(groupId);
            if (state != null && state.shouldRequestToServer) {
                // The request flag is cleared before the running check, so a request flagged while
                // another fetch for the same state is in flight is dropped, not queued.
                state.shouldRequestToServer = false;

                if (!state.runningRequestToServer) {
                    // Guards against two fetches for one state; the finally block resets it even
                    // after an exception.
                    state.runningRequestToServer = true;
                    state.showMoreButton = true;

                    long serverTime = state.cursor;
                    // A zero cursor means no page has been fetched yet: cursor 0 gives itemIndex
                    // 1, and any cursor stored from an earlier response gives 2.
                    int itemIndex = (serverTime == 0) ? 1 : 2; // 1: 첫 조회, 2: 이후 조회

                    try {
                        UserInfo m = UserInfo.getInstance();
                        int accessRequirement = m.ageLine;
                        String targetLoc = m.location;
                        // loc2 falls back to "N" whenever Region rejects location2 as a code.
                        String subLoc = Region.isValidCode(m.location2) ? m.location2 : "N";

                        // JSONObject.put with a null value leaves the key out
                        JSONObject params = ApiRequest.buildDeviceParams()
                                .put("s_t", serverTime)
                                .put("it", groupId)
                                .put("it2", "N")
                                .put("loc", targetLoc)
                                .put("loc2", subLoc)
                                .put("al", accessRequirement)
                                .put("ran", 0)
                                .put("aran", 0)
                                .put("age", SomoimUtil.yymmddToYear(m.birth))
                                .put("ng_loc4", LocationDetail.isValidCode(m.ngLocation4Id) ? m.ngLocation4Id : null)
                                .put("w_loc4", LocationDetail.isValidCode(m.workingLocation4Id) ? m.workingLocation4Id : null)
                                .put("b_loc4", LocationDetail.isValidCode(m.bookmarkLocation4Id) ? m.bookmarkLocation4Id : null)
                                .put("typ", 2)
                                .put("utyp", 2);

                        // Response 파싱용 객체 준비
                        ArrayList out = new ArrayList();
                        // The parser is given r2 and out; after the call s_t, eof, ran and aran
                        // are read from r2, where a Bundle yields 0 or null for a missing key, and
                        // out goes to showGroupsWithEvents.
                        Bundle r2 = new Bundle();
                        ApiRequest request = ApiRequest.createWithCallback("group_infos/find_category_groups", params, activity,
                                new ResponseParser(3, r2, out));
                        request.retryable = true;

                        ApiResponse response = ApiClient.performRequest(request);
                        // A failed request ends paging for this id: eof is set and the more button
                        // flag cleared, so no later page is asked for.
                        if (response.hasError) {
                            // 네트워크 오류 처리
                            state.eof = true;
                            state.showMoreButton = false;
                        } else {
                            // 정상 응답 시 데이터 파싱
                            long serverTimestamp = r2.getLong("s_t");
                            String eof = r2.getString("eof");
                            int sixLoc = r2.getInt("ran");
                            int byTaste = r2.getInt("aran");

                            // Only result code 100 counts as success: the groups are shown, the
                            // cursor moves to the server's s_t for the next page, and eof comes
                            // from the returned flag through isYesFlag.
                            if (response.resultCode == 100) {

                                activity.showGroupsWithEvents(groupId, out);
                                state.cursor = serverTimestamp;
                                state.eof = MiscUtils.isYesFlag(eof);
                                state.showMoreButton = !state.eof;

                            } else {
                                // Any other code ends paging the same way a network error does.
                                state.eof = true;
                                state.showMoreButton = false;
                            }
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        state.eof = true;
                        state.showMoreButton = false;
                    } finally {
                        state.runningRequestToServer = false;
                        // Runs for first fetches even when they failed, so each id is counted
                        // once: a state whose count is 1 advances feedOffset, any other count
                        // advances feedPosition.
                        if (itemIndex == 1) { // 첫값 조회 처리
                            if (state.count == 1)
                                activity.feedOffset++;
                            else
                                activity.feedPosition++;
                        }
                    }
                }
            }
        }

        // 2. Keep a minimum delay
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        // With more than one first load counted and a loop under a second, the remainder is slept:
        // a 300 ms loop sleeps 700 ms. With feedOffset 0 or 1 no delay is added.
        if ((activity.feedOffset > 1) && (duration < (1000 * 1))) { // 최소 딜레이
            SomoimHelper.sleepQuietly((1000 * 1) - duration);
        }

        // 3. Continue on the UI thread
        activity.runOnUiThread(new FeedTabRunnable(activity, 2));
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                ArticleImageBridge bridge = (ArticleImageBridge) this.target;
                String imageName = (String) this.payload;
                FCArticleActivity host = bridge.activity;
                int noFlags = FCArticleActivity.NO_FLAGS;
                try {
                    int imageTime = host.article.moderationType;
                    // 이미지 불러오기 정보 먼저 세팅
                    ImageRequest imgInfo = ImageRequest.createArticleLarge();
                    // A zero or negative moderationType leaves the ImageRequest's own imageTime
                    // untouched.
                    if (imageTime > 0) {
                        imgInfo.imageTime = imageTime;
                    }
                    imgInfo.imageName = imageName;

                    // 미리보기 이미지 정보
                    AppSettings appSettings = AppSettings.DEFAULT_STYLE;
                    String previewImageUrl = "";
                    // The preview name inserts "m" before the last character: "abc" has length 2
                    // after the minus one and becomes "ab" + "m" + "c" = "abmc". A null or empty
                    // imageName skips the insertion.
                    if (imageName != null) {
                        int length = imageName.length() - 1;
                        if (length >= 0) {
                            previewImageUrl = (imageName.substring(0, length)
                                    + "m" + imageName.substring(length));
                        }
                    }
                    imgInfo.previewImage = previewImageUrl;

                    // 이미지 보여주기
                    ImageZoomDialog imageViewer = new ImageZoomDialog(
                            host, imgInfo);
                    // Any failure building or showing the dialog is only logged.
                    imageViewer.show();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case 1: {
                FCChatSelectPhotoFolderActivity host = (FCChatSelectPhotoFolderActivity) this.target;
                String title = (String) this.payload;
                int defaultFlag = FCChatSelectPhotoFolderActivity.DEFAULT_CODE;
                try {
                    // The title is set only when the bar, its text view and the payload are all
                    // non-null.
                    if ((host.titleBar != null) && (host.titleBar.titleText != null) && (title != null)) {
                        host.titleBar.titleText.setText(title);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case 2: {
                FCCommentSelectPhotoFolderActivity host = (FCCommentSelectPhotoFolderActivity) this.target;
                String title = (String) this.payload;
                int defaultFlag = FCCommentSelectPhotoFolderActivity.DEFAULT_FLAG;
                try {
                    // Same guarded title update as id 1, through this activity's titleViews.
                    if ((host.titleViews != null) && (host.titleViews.titleText != null) && (title != null)) {
                        host.titleViews.titleText.setText(title);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case 3: {
                FCEventActivity host = (FCEventActivity) this.target;
                // 푸시 동기화 상태 업데이트
                MoimGroup pushSyncUpdate = (MoimGroup) this.payload;
                // Only isPush is copied from the payload group into eventGroup; its other fields
                // are ignored before refreshGroupView redraws.
                host.eventGroup.isPush = pushSyncUpdate.isPush;

                host.refreshGroupView();
                break;
            }
            case 4: {
                FCEventActivity host = (FCEventActivity) this.target;
                // The payload list replaces pendingEvents as a whole before reloadEvents reads it.
                host.pendingEvents = (ArrayList) this.payload;
                host.reloadEvents();
                break;
            }
            case 5: {
                FCEventAttendingMembersActivity host = (FCEventAttendingMembersActivity) this.target;
                GroupMember member = (GroupMember) this.payload;
                // For a lesson, banJoinLesson runs first and setOffMoim only after it succeeds; a
                // first-step failure posts its result with false as the last argument, a
                // second-step failure with true, and full success also calls notifyCancellation
                // before posting the done message.
                if (host.isLesson) {
                    try {
                        ActionResult setOff = SomoimHelper.banJoinLesson(host, host.group, host.eventDate,
                                host.eventTime, member.memberId);
                        if (!setOff.isSuccess()) {
                            host.postDialog(setOff, null, false);
                        } else {
                            setOff = SomoimHelper.setOffMoim(host, host.group, member.memberId, host.eventDate,
                                    host.eventTime, host.fromType);
                            if (!setOff.isSuccess()) {
                                host.postDialog(setOff, null, true);
                            } else {
                                host.notifyCancellation(member);
                                host.postDialog(setOff, "처리되었습니다.", true);
                            }
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        // An exception from either step still ends in a dialog, built from an
                        // ActionResult of null, -1 and 1.
                        ActionResult errorResult = new ActionResult(null, -1, 1);
                        host.postDialog(errorResult, null, false);
                    }
                } else {
                    // Other events skip banJoinLesson and post setOffMoim's result straight to
                    // postDialog with the done message.
                    ActionResult setOff = SomoimHelper.setOffMoim(host, host.group, member.memberId, host.eventDate,
                            host.eventTime, host.fromType);
                    host.postDialog(setOff, "처리되었습니다.", true);
                }
                break;
            }
            case 6: {
                FCEventChatActivity host = (FCEventChatActivity) this.target;

                // 푸시 동기화 상태 업데이트
                MoimGroup pushSyncUpdate = (MoimGroup) this.payload;
                host.group.isPush = pushSyncUpdate.isPush;
                host.refreshHeader();

                host.showDrawer();
                break;
            }
            case 7: {
                FCEventMemberActivity host = (FCEventMemberActivity) this.target;
                String text = (String) this.payload;
                // Sends the payload text as a whisper to the members getVisibleMembers returns for
                // the host's group; ids 11 and 12 do the same for two other screens.
                SomoimHelper.sendWhisperMessage(text, host.group,
                        GroupMembersDbHelper.getVisibleMembers(host.group));
                break;
            }
            case 8: {
                PhotoFragment host = (PhotoFragment) this.target;
                String idToRemove = (String) this.payload;
                // A null photoData skips the removal; id 9 guards its add the same way.
                if (host.photoData != null) {
                    host.photoData.removeByUpperPk(idToRemove);
                }
                break;
            }
            case 9: {
                PhotoFragment host = (PhotoFragment) this.target;
                ReplyItem newItem = (ReplyItem) this.payload;
                if (host.photoData != null) {
                    host.photoData.addIfPresent(newItem);
                }
                break;
            }
            case 10: {
                ListUpdateTask5 host = (ListUpdateTask5) this.target;
                ArrayList serverGroups = (ArrayList) this.payload;
                // The target here is a ListUpdateTask5 whose activity field is cast to
                // FCKeepGroupActivity; the payload list replaces keepGroups before reloadData.
                FCKeepGroupActivity keepHost = (FCKeepGroupActivity) host.activity;
                keepHost.keepGroups = serverGroups;
                keepHost.reloadData();
                break;
            }
            case 11: {
                FCMakeEventMeetingActivity host = (FCMakeEventMeetingActivity) this.target;
                String text = (String) this.payload;
                SomoimHelper.sendWhisperMessage(text, host.group,
                        GroupMembersDbHelper.getVisibleMembers(host.group));
                break;
            }
            case 12: {
                FCPastEventsActivity host = (FCPastEventsActivity) this.target;
                String text = (String) this.payload;
                SomoimHelper.sendWhisperMessage(text, host.group,
                        GroupMembersDbHelper.getVisibleMembers(host.group));
                break;
            }
            case 13: {
                FCSMSVerificationActivity host = (FCSMSVerificationActivity) this.target;
                String authCode = (String) this.payload;
                // Marks the code as sent and restyles the resend button; setAlpha takes 0 to 255,
                // so 255 makes the new background fully opaque.
                host.smsSent = true;
                host.resendButton.setText("재전송");
                host.resendButton.setBackgroundResource(R.drawable.shape_rounded_btn_gray_outline);
                host.resendButton.setTextColor(Color.LTGRAY);
                host.resendButton.getBackground().setAlpha(255);

                if (host.contentView != null) {
                    host.contentView.setVisibility(View.VISIBLE);
                }

                // The code input is enabled whether or not a code arrived, but filled only when
                // the payload carries one.
                host.codeInput.setEnabled(true);
                if (authCode != null) {
                    host.codeInput.setText(authCode);
                }

                break;
            }
            case 14: {
                IntentEventReceiver host = (IntentEventReceiver) this.target;
                String text = (String) this.payload;
                ((FCSMSVerificationActivity) host.activity).codeInput.setText(text);
                break;
            }
            case 15: {
                FCSelectEventArticleActivity host = (FCSelectEventArticleActivity) this.target;
                ArrayList articles = (ArrayList) this.payload;
                int idx = FCSelectEventArticleActivity.DEFAULT_TYPE;
                host.updateArticles(articles);
                break;
            }
            case 16: {
                FCTabCategoryActivity host = (FCTabCategoryActivity) this.target;
                InterestPagingState interestState = (InterestPagingState) this.payload;
                boolean isActive = FCTabCategoryActivity.isPaused;
                // Posts TabRefreshTask id 0 with the paging state to the UI thread; ids 18 and 27
                // post the same task with ids 1 and 8 through their own hosts.
                host.runOnUiThread((Runnable) (new TabRefreshTask(interestState, 0)));
                break;
            }
            case 17: {
                ListRowAdapter host = (ListRowAdapter) this.target;
                ArrayList loadedCategories = (ArrayList) this.payload;

                FCTabCategoryActivity tabHost = (FCTabCategoryActivity) host.host;
                boolean isActive = FCTabCategoryActivity.isPaused;
                long startTime = System.currentTimeMillis();

                // Each payload id is loaded in turn on this thread before the delay is measured.
                for (Object categoryId : loadedCategories) {
                    tabHost.loadCategory((String) categoryId);
                }

                long duration = System.currentTimeMillis() - startTime;
                // Pads to one second only when loadingCount is above 1: a 400 ms run sleeps 600
                // ms, a 1200 ms run not at all.
                if ((tabHost.loadingCount > 1) && (duration < (1000 * 1))) { // 최소 1초
                    SomoimHelper.sleepQuietly((1000 * 1) - duration);
                }

                // ActionRunnable id 2 runs on the UI thread after loading and any delay.
                tabHost.runOnUiThread(new ActionRunnable(2, tabHost));
                break;
            }
            case 18: {
                CategoryGroupFragment host = (CategoryGroupFragment) this.target;
                InterestPagingState interestState = (InterestPagingState) this.payload;
                host.runOnUi((Runnable) (new TabRefreshTask(interestState, 1)));
                break;
            }
            case 19: {
                ListRowAdapter host = (ListRowAdapter) this.target;
                ArrayList loadedCategories = (ArrayList) this.payload;

                CategoryGroupFragment tabHost = (CategoryGroupFragment) host.host;
                long startTime = System.currentTimeMillis();

                for (Object categoryId : loadedCategories) {
                    tabHost.loadCategory((String) categoryId);
                }

                long duration = System.currentTimeMillis() - startTime;
                // Same padding as id 17, driven by the fragment's activeLoads instead, before
                // CacheRefreshTask id 1 is posted.
                if ((tabHost.activeLoads > 1) && (duration < (1000 * 1))) { // 최소 1초
                    SomoimHelper.sleepQuietly((1000 * 1) - duration);
                }

                tabHost.runOnUi((Runnable) (new CacheRefreshTask(tabHost, 1)));
                break;
            }
            case 20: {
                FCTabFeedActivity host = (FCTabFeedActivity) this.target;
                String forceSyncFlag = (String) this.payload;
                // isLoading keeps syncs on one host from overlapping: a call arriving while one
                // runs does nothing, and the finally block clears the flag even after an
                // exception.
                if (host.isLoading) {
                    Context globalContext = AppContext.context;
                } else {
                    host.isLoading = true;
                    try {
                        // 그룹 로드
                        ArrayList groups = GroupInfoHelper.getAllGroups();
                        JSONArray gids = new JSONArray();
                        JSONArray gps = new JSONArray();
                        // Each stored group adds its id to ids and an object of gid and
                        // interest1Id to pgs.
                        Iterator it = groups.iterator();
                        while (it.hasNext()) {
                            MoimGroup g = (MoimGroup) it.next();
                            gids.put(g.groupId);
                            JSONObject gp = new JSONObject();
                            gp.put("gid", g.groupId);
                            gp.put("it", g.interest1Id);
                            gps.put(gp);
                        }

                        UserInfo m = UserInfo.getInstance();
                        int accessRequirement = m.ageLine;
                        String targetLoc = m.location;
                        String subLoc = Region.isValidCode(m.location2) ? m.location2 : "N";

                        // 서버로 보낼 파라미터 구성 (null 값은 키가 빠진다)
                        JSONObject params = ApiRequest.buildDeviceParams()
                                .put("ids", gids)
                                .put("vg", forceSyncFlag)
                                .put("al", accessRequirement)
                                .put("loc", targetLoc)
                                .put("loc2", subLoc)
                                .put("day", SomoimUtil.getTodayYymmdd())
                                .put("pgs", gps)
                                .put("age", SomoimUtil.yymmddToYear(m.birth))
                                .put("ng_loc4", LocationDetail.isValidCode(m.ngLocation4Id) ? m.ngLocation4Id : null)
                                .put("w_loc4", LocationDetail.isValidCode(m.workingLocation4Id) ? m.workingLocation4Id : null)
                                .put("b_loc4", LocationDetail.isValidCode(m.bookmarkLocation4Id) ? m.bookmarkLocation4Id : null)
                                .put("its", m.interests)
                                .put("ran", 0)
                                .put("aran", 0)
                                .put("utyp", 1);

                        // it2s carries the interest2Id of every InterestItem stored for the
                        // member's fcid.
                        ArrayList subInterests = MemberInterestHelper.getInterestsByMember(m.fcid);
                        JSONArray it2s = new JSONArray();
                        for (Object obj : subInterests) {
                            InterestItem item = (InterestItem) obj;
                            it2s.put(item.interest2Id);
                        }
                        params.put("it2s", it2s);
                        params.put("cex_t", InvitingGroupTempHelper.getLatestExecutionTime());

                        ApiRequest request = ApiRequest.create("group_infos/sync_only_gis", params, host);
                        request.retryable = true;
                        request.authRequired = true;

                        // This call also sets authRequired, which the per-id fetch of id 21 does
                        // not.
                        ApiResponse response = ApiClient.performRequest(request);
                        // Only an error-free response with code 100 is applied; anything else
                        // leaves stored data and flags as they were.
                        if (!response.hasError && response.resultCode == 100) {
                            JSONObject json = response.resultJson;

                            // The response JSON is stored by four helpers before the sync time is
                            // saved, so a throw here skips the time and the flags.
                            FCTabFeedActivity.applyGroupInfoJson(json);
                            FCTabFeedActivity.saveRecommendedGroups(json);
                            FCTabFeedActivity.saveInterestGroups(json);
                            SomoimUtil.saveEventAttendMembers(json);

                            // 마지막 작업 동기화 시간 저장
                            int now = SomoimUtil.nowTimeInt();
                            SharedPreferences.Editor sp = SomoimUtil.getPrefsEditor();
                            sp.putInt("latestSyncOnlyGroupInfosTime", now);
                            if (forceSyncFlag.equals("Y")) {
                                sp.putInt("latestGroupVisitTime", now);
                            }
                            // commit writes the preferences synchronously on this thread before
                            // the flags are raised.
                            sp.commit();

                            // These static flags on the other tab screens are raised only after a
                            // successful sync, and reloadFeed then redraws this screen.
                            FCDrariRexActivity.pendingSync = true;
                            FCTabFeedActivity.isReady = true;
                            FCTabInterestActivity.needsRefresh = true;
                            FCTabSearchActivity.pendingReset = true;
                            FCTabCategoryActivity.isPaused = true;
                            host.reloadFeed();
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    } finally {
                        host.isLoading = false;
                    }
                }
                break;
            }
            case 21: {
                // 카테고리별 모임 목록 조회
                syncGroupInfos();
                break;
            }
            case 22: {
                FCTabInterestActivity host = (FCTabInterestActivity) this.target;
                // Ids 22, 24 and 25 only store the payload list on the host; none of them triggers
                // a reload.
                host.pendingGroups = (ArrayList) this.payload;
                break;
            }
            case 23: {
                TabInterestFragment host = (TabInterestFragment) this.target;
                String whichSection = (String) this.payload;
                host.markSectionLoaded(whichSection);
                break;
            }
            case 24: {
                TabInterestFragment host = (TabInterestFragment) this.target;
                host.invitedGroups = (ArrayList) this.payload;
                break;
            }
            case 25: {
                FCDrariRexActivity host = (FCDrariRexActivity) this.target;
                host.myEvents = (ArrayList) this.payload;
                break;
            }
            case 26: {
                FCDrariRexActivity host = (FCDrariRexActivity) this.target;
                String selectedCategory = (String) this.payload;
                boolean isActive = FCDrariRexActivity.isFirstRun;

                // Ids 26 and 28 hand the payload id to FCDrariRexActivity's sync and category
                // loaders.
                host.syncOnlyGroupInfos(selectedCategory);
                break;
            }
            case 27: {
                FCDrariRexActivity host = (FCDrariRexActivity) this.target;
                InterestPagingState interestState = (InterestPagingState) this.payload;
                boolean isActive = FCDrariRexActivity.isFirstRun;
                host.runOnUiThread((Runnable) (new TabRefreshTask(interestState, 8)));
                break;
            }
            case 28: {
                DrariRexAdapter2 host = (DrariRexAdapter2) this.target;
                String selectedCategory = (String) this.payload;
                FCDrariRexActivity.loadCategoryGroups(host.activity, selectedCategory);
                break;
            }
            // Every taskId not handled above, including negatives and anything over 28, lands here
            // with a DrariRexFragment target.
            default: {
                DrariRexFragment host = (DrariRexFragment) this.target;
                String selectedCategory = (String) this.payload;
                host.syncGroupsFromServer(selectedCategory);
                break;
            }
        }
    }
}

/*
 * Screen for picking detailed (second-level) interests, either for a group (selectMode 1) or for
 * the member (selectMode 2). In sub-mode 2 it instead picks typed items under the fixed category
 * id "170000". handleIntent fills the mode fields. onCreate then calls loadInterests, which builds
 * interest1Categories and seeds selectedInterests from the local database. Each tap reaches
 * runTask(3), which toggles an item subject to checkLimitExceeded. onNextClicked validates the
 * selection and starts a save. The save (runTask 1 or 2) posts the picks to the API and, on result
 * code 100, rewrites the local tables and raises static refresh flags on other screens.
 */
package com.dralevel.somoim.ui;

import app.adrop.AdropUtils;

import app.ui.ClickDispatcher;
import app.ui.ViewHelper;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.backup.FCTabHomeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;


import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.model.Interest;
import app.model.Interest2;
import app.model.InterestGroupRecord;
import app.model.InterestItem;
import app.model.ItemPage;
import app.model.MoimGroup;
import app.model.UserInfo;

import app.db.GroupInfoHelper;
import app.db.GroupInterestDbHelper;
import app.db.InterestDbHelper;
import app.db.InterestDbHelper2;
import app.db.MemberInterestHelper;
import app.db.MyInfoDbHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.ColorPalette;
import app.util.MenuItemHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import app.handlers.ActionTask2;
import app.handlers.ActivityRowAdapter;
import app.handlers.CategoryGroupFragment;
import app.handlers.ProfileTabFragment;
import app.handlers.SelectInterestClickListener;
import app.handlers.TabInterestFragment;
import app.handlers.DrariRexFragment;

/**
 * Mode fields and selection lists are shared by every method, so loadInterests must run only after
 * selectMode, selectSubMode, selectedInterest1Ids and group are set.
 */
public class FCSelectInterest2Activity extends ToolbarActivity {
    /**
     * Used both as the "nothing selected" count in runTask and as the value selectedJob is reset
     * to.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Created in onCreate; events are logged only in onboarding mode.
     */
    public FirebaseAnalytics analytics;

    /**
     * One page per displayed category: source is the Interest and items its Interest2 list. In
     * sub-mode 2 there are three pages with the same source, told apart by count holding type 1, 2
     * or 3.
     */
    public ArrayList<ItemPage> interest1Categories; // 분류1 => { 분류2 }
    /**
     * Group save sends only the first id as the new top-level interest; member save joins all of
     * them with ":".
     */
    public ArrayList<String> selectedInterest1Ids; // 본인이 선택한 대분류 아이템
    /**
     * One entry per interest1 id, matched by title, with keys holding the picked interest2 ids. An
     * entry with empty keys is a category still lacking details: it blocks onNextClicked and is
     * sorted to the front.
     */
    public ArrayList<ItemPage> selectedInterests; // 선택된 분류2

    public int selectMode; // 1: 모임, 2: 회원
    public int selectSubMode; // 2: 직무, 직종, 테마
    /**
     * False together with selectMode 2 means onboarding; true skips the signup-only steps after a
     * member save and just finishes.
     */
    public boolean isModificationMode;

    public MoimGroup group;

    /**
     * Set to the type of the last item added in sub-mode 2, and reset to 0 when a group sub-mode 2
     * selection becomes empty.
     */
    public int selectedJob; // 선택된 직무
    /**
     * Looked up only in onboarding mode; elsewhere it stays null and updateNextButton does
     * nothing.
     */
    public Button nextButton;

    public TextView hintView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is chosen first because every later findViewById depends on which one is
        // inflated.
        if (isOnboardingMode()) {
            setContentView(R.layout.activity_select_interest2_new);
        } else {
            setContentView(R.layout.activity_selectinterest2);
        }

        analytics = FirebaseAnalytics.getInstance(this);

        // A failure here is only logged, so the screen still opens; the lists may then be null and
        // later steps throw into their own catch blocks.
        try {
            loadInterests();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            if (isOnboardingMode()) {
                View layoutToolbar = findViewById(R.id.layout_toolbar);
                View layoutJobHeader = findViewById(R.id.layout_job_header);

                // Both header views are null-checked because each layout may lack one of them.
                if (selectSubMode == 2) {
                    // 직무 선택 모드: 새 스타일 헤더
                    if (layoutToolbar != null) layoutToolbar.setVisibility(View.GONE);
                    if (layoutJobHeader != null) layoutJobHeader.setVisibility(View.VISIBLE);
                } else {
                    // 일반 모드: 기존 toolbar
                    if (layoutToolbar != null) layoutToolbar.setVisibility(View.VISIBLE);
                    if (layoutJobHeader != null) layoutJobHeader.setVisibility(View.GONE);

                    // toolbar 설정
                    View btnBack = findViewById(R.id.btn_back);
                    if (btnBack != null) {
                        btnBack.setOnClickListener(new SelectInterestClickListener(this, 0));
                    }

                    TextView tvNavTitle = (TextView) findViewById(R.id.tv_nav_title);
                    if (tvNavTitle != null) {
                        tvNavTitle.setText("상세 관심사 선택");
                    }
                }

                // hint text
                hintView = (TextView) findViewById(R.id.tv_hint);

                nextButton = (Button) findViewById(R.id.btn_next);
                if (nextButton != null) {
                    ViewHelper.removeElevation(nextButton);
                    // Starts disabled; updateNextButton below enables it from the selection
                    // loadInterests restored.
                    nextButton.setEnabled(false);
                    nextButton.setOnClickListener(new SelectInterestClickListener(this, 1));
                }

                updateNextButton();
            } else {
                // Title priority: default text, then the group-type override, then sub-mode 2
                // replaces both with the work-interest name.
                String title = "상세 관심사 선택";

                if (group != null && group.isTypeTwo()) {
                    title = "상세 키워드 선택";
                }

                if (selectSubMode == 2) {
                    title = InterestDbHelper.getWorkInterestName();
                }

                boolean hasBackButton = true;

                // 직무/직종 선택의 경우는 '이전' 버튼없이 보여준다.
                if (isOnboardingMode() && selectSubMode == 2) {
                    hasBackButton = false;
                    title = "     " + title; // 왼쪽 패딩
                }

                initActionBar(title, hasBackButton);
            }

            setRecyclerAdapter(new ActivityRowAdapter(this, 0), false);

            adjustInputMode();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // Only onboarding visits are logged, and the event value tells the sub-mode 2 screen from
        // the normal one.
        if (isOnboardingMode()) {
            if (selectSubMode == 2) {
                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "visitSelectIt2Job"));
            } else {
                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "visitSelectIt2"));
            }
        }
    }


    /**
     * Each extra is read only when present, so a missing one keeps the field's current value. For
     * example, an intent without "selectMode" leaves selectMode at 0, and no mode-specific branch
     * runs. isModificationMode is always overwritten and falls back to false.
     */
    @Override
    public final void handleIntent(Intent intent) {
        if (intent.hasExtra("selectMode")) {
            selectMode = intent.getIntExtra("selectMode", 1);
        }

        if (intent.hasExtra("selectSubMode")) {
            selectSubMode = intent.getIntExtra("selectSubMode", 1);
        }

        if (intent.hasExtra("selectedInterest1Ids")) {
            selectedInterest1Ids = intent.getStringArrayListExtra("selectedInterest1Ids");
        }

        isModificationMode = intent.getBooleanExtra("isModificationMode", false); // 관심사 정보를 변경한 모드

        if (intent.hasExtra("group")) {
            group = (MoimGroup) intent.getParcelableExtra("group");
        }
    }

    /**
     * For example, selectMode 2 with isModificationMode false gives true; any group screen
     * (selectMode 1) gives false.
     */
    public final boolean isOnboardingMode() {
        return !isModificationMode && selectMode == 2;
    }

    /**
     * The menu is cleared before rebuilding so repeated calls don't stack items. Onboarding shows
     * no Save item because the bottom button takes its place.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        try {
            menu.clear();

            if (isOnboardingMode()) {
                // 온보딩 모드에서는 '저장' 버튼없이 보여준다.
                return true;
            }

            MenuItem item1 = menu.add(Menu.NONE, 1, 1, "저장");

            MenuItemHelper.setShowAsAction((MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT), item1);

            return true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return false;
        }
    }

    /**
     * Item id 1 is the Save item added in onCreateOptionsMenu and goes through the same validation
     * as the next button.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == 1) {
            onNextClicked();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Dispatch by code: 1 saves group interests, 2 saves member interests, 3 toggles one item, 4
     * and 5 fetch group lists.
     */
    @Override
    public final void runTask(int code, Object... params) {
        switch (code) {
            case 1:

                try {
                    // group and a non-empty selectedInterest1Ids are required; if either is
                    // missing, the exception is caught and the server-error dialog is shown.
                    MoimGroup group = this.group;
                    String group_id = group.groupId;
                    int age_line = group.ageLine;
                    String local1_id = group.local1Id;
                    String local2_id = group.local2Id;
                    String interest1_id = group.interest1Id;
                    // Every selected interest2 id is looked up under this single first id; ids not
                    // found there are logged and left out of both the request and the local rows.
                    String current_interest1_id = selectedInterest1Ids.get(0);
                    // The count covers every picked id, including any later skipped, and is stored
                    // on each record.
                    int total_select_count = countAllSelected();

                    // API request parameter
                    JSONObject requestData = ApiRequest.buildDeviceParams();
                    requestData.put("gid", group_id);
                    requestData.put("oit", interest1_id);
                    requestData.put("nit", current_interest1_id);

                    ArrayList<InterestGroupRecord> interests = new ArrayList<InterestGroupRecord>(); // DB 전달용
                    JSONArray gits = new JSONArray(); // API 전달용

                    // 모든 아이템 가져와서, 옵션값을 셋트한다.
                    ArrayList<String> allInterest2Ids = new ArrayList<String>();
                    for (ItemPage it1 : selectedInterests) {
                        for (String it2_id : it1.keys) {
                            allInterest2Ids.add(it2_id);
                        }
                    }

                    for (String interest2_id : allInterest2Ids) {
                        Interest2 it2 = findInterest2(current_interest1_id, interest2_id);

                        if (it2 == null) {
                            SomoimHelper.logError("it2 is null : interest2_id = " + interest2_id);
                            continue;
                        }

                        InterestGroupRecord git = new InterestGroupRecord();
                        // The primary key is plain concatenation, e.g. group "g1" and interest2
                        // "i2" give "g1i2".
                        git.pkId = group_id + interest2_id;
                        git.groupId = group_id;
                        git.interest1Id = current_interest1_id;
                        git.interest2Id = interest2_id;
                        git.type = it2.type;
                        git.interest2Name = it2.name;
                        git.totalSelectCount = total_select_count;
                        git.ageLine = age_line;
                        git.local1Id = local1_id;
                        git.local2Id = local2_id;

                        interests.add(git);
                        gits.put(git.toJson());
                    }

                    requestData.put("gits", gits);

                    ApiRequest request = ApiRequest.create("group_interest/set_group_interest", requestData, this);
                    ApiResponse response = ApiClient.performRequest(request);

                    // A transport error leaves the switch without the server-error dialog that a
                    // bad result code gets.
                    if (response.hasError) break;

                    // On success the group's local rows are replaced by delete-then-save, so the
                    // table matches exactly what was sent.
                    if (response.resultCode == 100) {
                        GroupInterestDbHelper groupInterestDbHelper = GroupInterestDbHelper.getInstance();
                        groupInterestDbHelper.deleteRows("group_id = ?", new String[]{group_id});
                        GroupInterestDbHelper.saveInterests(interests);

                        ContentValues values = new ContentValues();
                        values.put("interest1_id", current_interest1_id);

                        GroupInfoHelper groupInfoHelper = GroupInfoHelper.getInstance();
                        groupInfoHelper.updateRows(values, "group_id = ?", new String[]{group_id});

                        String pref_key = group.groupId + "recentModifyInterestDB";
                        // Stores the current time under a key made from the group id, marking when
                        // this group's interests last changed.
                        SomoimUtil.putPrefInt(SomoimUtil.nowTimeInt(), pref_key);

                        reloadData();

                        setResult(RESULT_OK);

                        // Static flags ask the event screens to refresh, since the group's
                        // interests changed.
                        FCEventActivity.needsRefresh = true;
                        FCEventChatActivity.needsRefresh = true;
                        FCPublicEventActivity.needsRefresh = true;

                        finish();
                    } else {
                        PurchaseHelper.showServerError(this);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    PurchaseHelper.showServerError(this);
                }
                break;

            case 2:

                try {
                    // my_interest
                    UserInfo userInfo = UserInfo.getInstance();

                    String member_id = userInfo.fcid;
                    int age_line = userInfo.ageLine;
                    String local1_id = userInfo.location;
                    String local2_id = userInfo.location2;
                    String old_interest1_ids = userInfo.interests;
                    String new_interest1_ids = "";

                    // new_interest_ids
                    if (selectedInterest1Ids == null) {
                        new_interest1_ids = "";
                    } else {
                        StringBuilder builder = new StringBuilder();

                        for (int i = 0; i < selectedInterest1Ids.size(); i++) {
                            String interest1_id = selectedInterest1Ids.get(i);

                            if (i > 0) {
                                builder.append(":");
                            }

                            builder.append(interest1_id);
                        }

                        new_interest1_ids = builder.toString();
                    }

                    int total_select_count = countAllSelected();

                    // API request parameter
                    JSONObject requestData = ApiRequest.buildDeviceParams();
                    requestData.put("oit", old_interest1_ids);
                    requestData.put("nit", new_interest1_ids);

                    // 직무, 직종, 테마
                    if (selectSubMode == 2) {
                        requestData.put("job", "Y");
                    }

                    ArrayList<InterestItem> interests = new ArrayList<InterestItem>();
                    JSONArray mits = new JSONArray();

                    // 모든 아이템 가져와서, 옵션값을 셋트한다.
                    for (ItemPage it1 : selectedInterests) {
                        String interest1_id = it1.title;

                        for (String interest2_id : it1.keys) {
                            Interest2 it2 = findInterest2(interest1_id, interest2_id);

                            if (it2 == null) {
                                SomoimHelper.logError("it2 is null : interest2_id = " + interest2_id);
                                continue;
                            }

                            InterestItem mit = new InterestItem();
                            mit.pkId = member_id + interest2_id;
                            mit.memberId = member_id;
                            mit.interest1Id = interest1_id;
                            mit.interest2Id = interest2_id;
                            mit.type = it2.type;
                            mit.interest2Name = it2.name;
                            mit.totalSelectCount = total_select_count;
                            mit.ageLine = age_line;
                            mit.local1Id = local1_id;
                            mit.local2Id = local2_id;

                            interests.add(mit);
                            mits.put(mit.toJson());
                        }
                    }

                    requestData.put("mits", mits);

                    ApiRequest request = ApiRequest.create("member_interest/set_member_interest", requestData, this);
                    ApiResponse response = ApiClient.performRequest(request);

                    if (response.hasError) break;

                    if (response.resultCode == 100) {
                        // The two sub-modes own disjoint slices of the member's rows. Sub-mode 1
                        // deletes everything except "170000" rows, and sub-mode 2 deletes only
                        // "170000" rows, so neither save wipes the other's data.
                        if (selectSubMode == 1) {
                            // interests 에 직무, 직종, 테마 저장안한다.
                            String whereClause = "member_id = ? AND interest1_id != ?";
                            MemberInterestHelper memberInterestHelper = MemberInterestHelper.getInstance();
                            memberInterestHelper.deleteRows(whereClause, new String[]{member_id, "170000"});
                            MemberInterestHelper.replaceInterests(interests);

                            ContentValues values = new ContentValues();
                            values.put("interests", new_interest1_ids);

                            // Rebuilding the UserInfo instance makes the next save send the
                            // interests string written here as "oit".
                            MyInfoDbHelper.updateMyInfo(values);
                            UserInfo.createInstance();

                            // Signup only: marks the interest step done and queues code 5, the
                            // number runTask uses to fetch recommended groups.
                            if (!isModificationMode) {
                                // 회원 가입 프로세스
                                SomoimUtil.putPrefBoolean("isInterestSelected", true);
                                runOnWorker(5);
                            }

                            setResult(RESULT_OK);

                            // 직무 선택 화면 이동
                            try {
                                final int selectMode = this.selectMode;
                                final boolean isModificationMode = this.isModificationMode;

                                Intent intent = new Intent(this, FCSelectInterest2Activity.class);
                                intent.putExtra("selectMode", selectMode);
                                intent.putExtra("selectSubMode", 2);
                                intent.putExtra("isModificationMode", isModificationMode);
                                intent.putExtra("selectedInterest1Ids", selectedInterest1Ids);

                                launch(intent);
                                finish();
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                            }
                        } else if (selectSubMode == 2) {
                            String whereClause = "member_id = ? AND interest1_id = ?";
                            MemberInterestHelper memberInterestHelper = MemberInterestHelper.getInstance();
                            memberInterestHelper.deleteRows(whereClause, new String[]{member_id, "170000"});
                            MemberInterestHelper.replaceInterests(interests);

                            if (!isModificationMode) {
                                // 회원 가입 프로세스. 직무, 직종, 테마까지 선택함
                                SomoimUtil.putPrefBoolean("isJobSelected", true);

                                SomoimUtil.showTabBarAd();

                                SomoimHelper.sleepQuietly(2000L);

                                try {
                                    Intent intent = FCTabBarFragmentActivity.createIntent(this);
                                    launch(intent);
                                    finish();
                                } catch (Exception e) {
                                    SomoimHelper.logException(e);
                                }
                            } else {
                                finish();
                            }
                        }

                        // Runs after a successful save in either sub-mode. The return skips the
                        // server-error dialog below, which only non-100 result codes and
                        // exceptions reach.
                        AdropUtils.applyTargeting();

                        // Resetting the stored recommendation time to 0 lets recommendations be
                        // fetched again for the new interests.
                        SomoimUtil.putPrefInt(0, "recentMyRcmdGroupTime"); // 추천 타임 초기화

                        // 관심사가 바뀌었으므로 각 화면을 새로고침하도록 표시한다.
                        FCDrariRexActivity.showLocationPrompt = true;

                        DrariRexFragment drariRexFragment = DrariRexFragment.getInstance();
                        if (drariRexFragment != null) {
                            drariRexFragment.needLocalRefresh = true;
                            drariRexFragment.needsRebuild = true;
                        }
                        FCTabHomeActivity.needsReload = true;
                        FCTabSettingActivity.needsRefresh = true;
                        FCTabProfileActivity.needsRefresh = true;
                        ProfileTabFragment.pendingReload = true;
                        FCTabInterestActivity.needsRefresh = true;
                        TabInterestFragment.needsReload = true;
                        FCTabCategoryActivity.isPaused = true;
                        CategoryGroupFragment.reloadPending = true;
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                PurchaseHelper.showServerError(this);
                break;

            // params[0] must be an Interest2; an item already selected is removed, otherwise it is
            // added if the limit allows.
            case 3: // 3 : Interest2
                Interest2 it2 = (Interest2) params[0];
                try {
                    final String interest1_id = it2.interest1Id;
                    final String interest2_id = it2.interest2Id;

                    if (isSelected(interest1_id, interest2_id)) {
                        // 안에 있는 상세관심사 삭제시킨다.
                        REMOVE:
                        for (ItemPage it1 : selectedInterests) {
                            if (!it1.title.equals(interest1_id)) continue;

                            for (String _it2_id : it1.keys) {
                                if (!_it2_id.equals(interest2_id)) continue;

                                it1.keys.remove(_it2_id);
                                break REMOVE;
                            } // for
                        } // for

                        if (selectMode == 1 && selectSubMode == 2 && countAllSelected() == DEFAULT_VALUE) {
                            selectedJob = DEFAULT_VALUE; // 전체 취소시, 직무선택 해제해 버린다.
                        }
                    } else {
                        // checkLimitExceeded shows its own message, so returning here also skips
                        // the reload.
                        if (checkLimitExceeded(it2)) {
                            return;
                        }

                        addInterest(interest1_id, interest2_id);

                        if (selectSubMode == 2) {
                            this.selectedJob = it2.type;
                        }
                    }

                    // The list is redrawn after every change. In onboarding, a UI-thread task is
                    // posted too, since the button state depends on the new counts.
                    reloadData();

                    if (isOnboardingMode()) {
                        runOnUiThread(new ActionTask2(25, this));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;

            case 4: {
                PurchaseHelper.fetchLocalGroupList();
                break;
            }

            case 5: {
                PurchaseHelper.fetchRecommendedGroups();
                break;
            }
        } // switch
    }

    /**
     * Checks run in order: nothing picked at all, then any category with no details, then
     * onboarding analytics, then the save. For example, categories A (2 picks) and B (0) pass the
     * first check with a count of 2, but B is then reported by name.
     */
    public final void onNextClicked() {
        try {
            if (countAllSelected() == 0) {
                if (selectSubMode == 2) {
                    PurchaseHelper.showPurchaseError(this, "현재 분야나 관심사를 선택해 주세요.");
                } else {
                    PurchaseHelper.showPurchaseError(this, "상세 관심사를 선택해주세요.");
                }

                return;
            }

            // Only the first incomplete category is named; the user fixes them one at a time.
            String uncheckedInterest1Id = null;
            for (ItemPage it1 : selectedInterests) {
                if (it1.keys == null || it1.keys.size() == 0) {
                    uncheckedInterest1Id = it1.title;
                    break;
                }
            }

            if (uncheckedInterest1Id != null) {
                String itemName = '\'' + Interest.getName(uncheckedInterest1Id) + '\'';
                PurchaseHelper.showPurchaseError(this, itemName + "의 상세관심사를 선택해 주세요.");
                return;
            }

            if (isOnboardingMode()) {
                try {
                    if (selectSubMode == 2) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "clickNextBtnInSelectIt2Job"));
                        analytics.logEvent("fc_join_app_saveJob", SomoimHelper.buildRejoinBundle(false));
                    } else {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "clickNextBtnInSelectIt2"));
                        analytics.logEvent("fc_join_app_saveInterest2", SomoimHelper.buildRejoinBundle(false));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }

            if (selectMode == 1) {
                // A group save needs confirmation through a dialog whose button is handled by
                // ClickDispatcher code 27. Member mode passes code 2, the member-save branch of
                // runTask, straight to executeWithSpinner.
                PurchaseHelper.showOkDialog(this, "모임의 상세관심사를 설정하시겠습니까?\n(모임 관심사 설정시, 1시간 후 변경 가능합니다.)", new ClickDispatcher(27, this));
            } else if (selectMode == 2) {
                executeWithSpinner(2);
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Linear search by the page source's id; returns null when no page matches. In sub-mode 2 all
     * three pages share one source, so the first is returned.
     */
    public final Interest findInterest1(String interest1_id) {
        for (ItemPage it1 : interest1Categories) {
            Interest it = it1.source;

            if (it.id.equals(interest1_id)) {
                return it;
            }
        }

        return null;
    }

    /**
     * Keeps scanning past the first matching category page, so in sub-mode 2 all three type lists
     * are searched; null if the id is in none.
     */
    public final Interest2 findInterest2(String interest1_id, String interest2_id) {
        for (ItemPage it1 : interest1Categories) {
            Interest it = it1.source;

            if (it.id.equals(interest1_id)) {
                for (Interest2 it2 : (ArrayList<Interest2>) it1.items) {
                    if (it2.interest2Id.equals(interest2_id)) {
                        return it2;
                    }
                } // for
            }
        } // for

        return null;
    }

    /**
     * Size of the first entry whose title matches; 0 when the category has no entry.
     */
    public final int countSelectedInterest2(String interest1_id) {
        for (ItemPage it1 : selectedInterests) {
            if (it1.title.equals(interest1_id)) {
                return it1.keys.size();
            }
        } // for

        return 0;
    }

    /**
     * Sum of all keys across entries, e.g. A:{x,y} and B:{} give 2; entries with empty keys add
     * nothing.
     */
    public final int countAllSelected() {
        int result = 0;

        for (ItemPage it1 : selectedInterests) {
            result += it1.keys.size();
        }

        return result;
    }

    /**
     * Rebuilds the selection list from scratch on each call. interest1Categories is assigned only
     * at the end, so a failure midway leaves its previous value.
     */
    public final void loadInterests() {
        try {
            ArrayList<ItemPage> categories = new ArrayList<ItemPage>();
            selectedInterests = new ArrayList<ItemPage>();

            if (selectSubMode == 2) {
                // interest_type 별로 하나씩 만든다.
                Interest upperInterest = Interest.findById("170000");

                // Types 1 to 3 each become a page under "170000". Only member mode restores stored
                // picks here; a group in sub-mode 2 starts empty.
                for (int interestType = 1; interestType <= 3; interestType++) {
                    ItemPage item1 = new ItemPage(upperInterest);

                    ArrayList<Interest2> items = InterestDbHelper2.getSubInterestsByType(interestType);
                    items.size();

                    // set item
                    item1.items = items;
                    item1.count = interestType;
                    int accentColor = ColorPalette.colorAccent;
                    getResources().getColor(R.color.light_gray);
                    getResources().getColor(R.color.gray);
                    categories.add(item1);

                    if (selectMode != 1) {
                        if (selectMode == 2) {
                             addDisplayedInterests("170000", items);
                        }
                    }
                } // for
            } else { // normal mode
                // 회원 가입시라면 '선택한 대분류1'을 여기서 셋트해 주면 된다.
                if (selectMode == 2) {
                    for (String interest1_id : selectedInterest1Ids) {
                        ItemPage it1 = new ItemPage(interest1_id);
                        selectedInterests.add(it1);
                    } // for
                }

                for (String interest1_id : selectedInterest1Ids) {
                    Interest it = Interest.findById(interest1_id);
                    ItemPage item1 = new ItemPage(it);

                    ArrayList<Interest2> items = InterestDbHelper2.getSubInterests(interest1_id);
                    items.size();

                    // set item
                    item1.items = items;
                    int accentColor = ColorPalette.colorAccent;
                    getResources().getColor(R.color.light_gray);
                    getResources().getColor(R.color.gray);
                    categories.add(item1);

                    // Restored picks go through addInterest, which merges them into the entries
                    // added above instead of duplicating them.
                    addDisplayedInterests(interest1_id, items);
                } // for
            }

            // Sorting needs selectedInterests filled, so it must come after every
            // addDisplayedInterests call.
            categories = sortEmptyCategoriesFirst(categories);
            interest1Categories = categories;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Restores stored picks for one category. A pick is kept only when it appears in it2Items with
     * isDisplay "Y", so hidden or removed interest2 ids are dropped silently, or logged for
     * groups. Groups read group_interest by group id; members read by member id.
     */
    public final void addDisplayedInterests(String interest1_id, ArrayList<Interest2> it2Items) {
        try {
            if (selectMode == 1) { // 모임의 경우
                final String groupId = group.groupId;
                final String sql = "SELECT * FROM group_interest WHERE group_id = ? AND interest1_id = ?";
                final String[] selectionArgs = new String[]{groupId, interest1_id};
                final boolean is_rand = false;

                GroupInterestDbHelper db = GroupInterestDbHelper.getInstance();
                ArrayList<InterestGroupRecord> items = db.queryInterests(sql, selectionArgs, is_rand);

                for (InterestGroupRecord it : items) {
                    String interest2_id = it.interest2Id;

                    boolean displayable = false;
                    for (Interest2 it2 : it2Items) {
                        if (it2.interest2Id.equals(interest2_id)) {
                            displayable = it2.isDisplay.equals("Y");
                            break;
                        }
                    }

                    if (!displayable) {
                        SomoimHelper.logError("no display : interest2_id = " + interest2_id);
                        continue;
                    }

                    addInterest(interest1_id, interest2_id);
                }
            } else if (selectMode == 2) { // 회원의 경우
                final String fcid = UserInfo.getInstance().fcid;
                ArrayList<InterestItem> items = MemberInterestHelper.getInterestsByMemberPair(fcid, interest1_id);

                for (InterestItem it : items) {
                    String interest2_id = it.interest2Id;

                    boolean displayable = false;
                    for (Interest2 it2 : it2Items) {
                        if (it2.interest2Id.equals(interest2_id)) {
                            displayable = it2.isDisplay.equals("Y");
                            break;
                        }
                    }

                    if (!displayable) continue;

                    addInterest(interest1_id, interest2_id);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Appends to the first entry with this title, unless the id is already there; otherwise it
     * creates a new entry. For example, with A:{x}, adding (A,x) changes nothing and adding (B,y)
     * appends entry B:{y}.
     */
    public final void addInterest(String interest1_id, String interest2_id) {
        boolean is_added = false;

        for (ItemPage it1 : selectedInterests) {
            if (!it1.title.equals(interest1_id)) continue;

            boolean is_found = false;
            for (String _it2_id : it1.keys) {
                if (!_it2_id.equals(interest2_id)) continue;

                is_found = true;
            } // for

            if (!is_found) it1.keys.add(interest2_id);
            is_added = true;
            break;
        } // for

        if (!is_added) {
            ItemPage it1 = new ItemPage(interest1_id);
            it1.keys.add(interest2_id);

            selectedInterests.add(it1);
        }
    }

    /**
     * True only if the id sits under the entry for the same interest1 id; the same interest2 id
     * under another category doesn't count.
     */
    public final boolean isSelected(String interest1_id, String interest2_id) {
        for (ItemPage it1 : selectedInterests) {
            if (!it1.title.equals(interest1_id)) continue;

            for (String _it2_id : it1.keys) {
                if (_it2_id.equals(interest2_id)) return true;
            } // for
        } // for

        return false;
    }

    /**
     * Returns true, after showing a message, when the current count already equals or exceeds the
     * limit, so adding would go past it. A type outside 1 to 3 keeps limit 1 and an empty name.
     */
    public final boolean checkLimitExceeded(Interest2 it2) {
        final String interest1_id = it2.interest1Id;
        int limit = 1; // < limit 까지 가능
        String limitName = "";

        if (selectMode == 1) { // 모임
            if (selectSubMode == 2) { // 모임 직무, 직종, 테마
                switch (it2.type) {
                    case 1:
                        limitName = "업종은";
                        limit = 1;
                        break;

                    case 2:
                        limitName = "직무는";
                        limit = 1;
                        break;

                    case 3:
                        limitName = "테마는";
                        limit = 2;
                        break;
                } // switch

                // For groups, the total over all types is compared with the limit of the tapped
                // type. For example, with one industry picked, count 1 is below the theme limit of
                // 2, so a theme may still be added.
                int count = countAllSelected();
                if (count >= limit) {
                    PurchaseHelper.showPurchaseError(this, limitName + " 최대 " + limit + "개 선택이 가능합니다.");
                    return true;
                }
            } else { // 모임 일반 관심사
                Interest it1 = findInterest1(interest1_id);
                limit = it1.groupInterest2Max;

                int count = countSelectedInterest2(interest1_id);
                if (count >= limit) {
                    PurchaseHelper.showPurchaseError(this, "최대 " + limit + "개까지 선택이 가능합니다.");
                    return true;
                }
            }
        } else if (selectMode == 2) {
            if (selectSubMode == 2) { // 회원 직무, 직종, 테마
                switch (it2.type) {
                    case 1:
                        limitName = "업종은";
                        limit = 2;
                        break;

                    case 2:
                        limitName = "직무는";
                        limit = 2;
                        break;

                    case 3:
                        limitName = "테마는";
                        limit = 3;
                        break;
                } // switch

                // Members count only earlier picks of the same type under "170000". For example,
                // two themes and one job leave a theme count of 2, below its limit of 3.
                int interest_type = it2.type;
                int count = 0;

                // 같은 타입으로 이미 선택된 개수
                for (ItemPage it1 : selectedInterests) {
                    if (!it1.title.equals("170000")) continue;

                    for (String _it2_id : it1.keys) {
                        Interest2 _it2 = findInterest2("170000", _it2_id);
                        if (_it2.type != interest_type) continue;
                        count++;
                    }
                }

                if (count >= limit) {
                    PurchaseHelper.showPurchaseError(this, limitName + " 최대 " + limit + "개 선택이 가능합니다.");
                    return true;
                }
            } else { // 회원 일반 관심사
                // In normal mode the limit comes from the category's own user maximum and counts
                // only that category's picks.
                Interest it1 = findInterest1(interest1_id);
                limit = it1.userInterest2Max;

                int count = countSelectedInterest2(interest1_id);
                if (count >= limit) {
                    PurchaseHelper.showPurchaseError(this, "최대 " + limit + "개까지 선택이 가능합니다.");
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * A stable partition: categories whose entry has empty keys come first, everything else keeps
     * its order after them. For example, [A,B,C] with A:{x} and B:{} gives [B,A,C]. A category
     * with no entry counts as non-empty. On an exception the input list is returned unchanged.
     */
    @SuppressWarnings("unchecked")
    public final ArrayList<ItemPage> sortEmptyCategoriesFirst(ArrayList<ItemPage> categories) {
        try {
            ArrayList<ItemPage> emptyItems = new ArrayList<ItemPage>();
            ArrayList<ItemPage> nonEmptyItems = new ArrayList<ItemPage>();

            // 상세 관심사가 선택되지 않은 분류를 앞으로 보낸다.
            LOOP:
            for (ItemPage category : categories) {
                for (ItemPage it1 : selectedInterests) {
                    if (!TextHelper.safeEquals(it1.title, category.title)) continue;

                    if (it1.keys == null || it1.keys.size() == 0) {
                        emptyItems.add(category);
                        // Jumps to the next category so a category placed as empty isn't also
                        // added to the non-empty list.
                        continue LOOP;
                    }
                } // for

                nonEmptyItems.add(category);
            } // for categories

            ArrayList<ItemPage> result = new ArrayList<ItemPage>();
            result.addAll(emptyItems);
            result.addAll(nonEmptyItems);

            return result;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        return categories;
    }

    /**
     * Has effect only when the bottom button exists, i.e. in onboarding.
     */
    public final void updateNextButton() {
        try {
            if (nextButton != null) {
                if (selectSubMode == 2) {
                    // 직무, 직종, 테마 모드일 때는 간단한 버튼 텍스트
                    int count = countAllSelected();
                    nextButton.setEnabled(count > 0);
                    nextButton.setText("완료");

                    if (hintView != null) {
                        hintView.setVisibility(View.GONE);
                    }
                } else {
                    // 일반 모드: 선택된 관심사 개수 표시
                    final int selectedInterestCount = selectedInterests != null ? selectedInterests.size() : 0;
                    int completedCount = 0;

                    if (selectedInterests != null) {
                        for (ItemPage it1 : selectedInterests) {
                            if (it1.keys != null && it1.keys.size() > 0) {
                                completedCount++;
                            }
                        }
                    }

                    boolean allCompleted = selectedInterestCount > 0 && completedCount == selectedInterestCount;

                    if (allCompleted) {
                        nextButton.setText("다음");
                        nextButton.setEnabled(true);

                        if (hintView != null) {
                            hintView.setVisibility(View.GONE);
                        }
                    } else {
                        nextButton.setText("선택한 관심사 " + selectedInterestCount + "개 중 " + completedCount + "개 완료");
                        nextButton.setEnabled(false);

                        if (hintView != null) {
                            hintView.setVisibility(countAllSelected() > 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}

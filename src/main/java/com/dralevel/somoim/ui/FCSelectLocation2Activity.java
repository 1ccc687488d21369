/*
 * Lets the user pick up to maxSelectCount location2 regions inside location1 and saves the choice
 * in a way chosen by selectMode. onCreate sets the limit and turns the colon-joined
 * selectedLocation2Ids into Region entries in selectedLocation2s. It keeps a copy in
 * initialLocation2s so onSaveClicked can tell whether anything changed. onSaveClicked checks the
 * count, then does one of three things: hands the joined ids straight back to the caller, stores
 * them in preferences, or starts task 1 or 2. runTask sends those tasks to the server and writes
 * to the local database before finishing. Static flags on other screens are set along the way.
 */
package com.dralevel.somoim.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import app.net.ApiClient;
import app.ui.ClickDispatcher;
import app.base.ToolbarActivity;
import app.db.GroupInfoHelper;
import app.db.LocalGroupDb;
import app.db.MyInfoDbHelper;
import app.model.LocalArea;
import app.model.MoimGroup;
import app.model.Region;
import app.model.UserInfo;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.MenuItemHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.handlers.LocationSelectClickListener;
import app.handlers.ScreenAdapter;
import app.handlers.DrariRexFragment;
import app.handlers.UiTaskRunnable;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.backup.FCTabHomeActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public class FCSelectLocation2Activity extends ToolbarActivity {
    public final LocationSelectClickListener primaryClickListener = new LocationSelectClickListener(this, 0);
    public final LocationSelectClickListener secondaryClickListener = new LocationSelectClickListener(this, 1);
    public int selectMode = 0;
    public MoimGroup group;
    public LocalArea location1;
    public ArrayList location2Options; // 행정구역2 선택 항목
    public String selectedLocation2Ids; // 기존 location2
    /**
     * Snapshot of the starting selection; hasLocation2Changed compares against it, and tasks 1 and
     * 2 do nothing while either list is null.
     */
    public ArrayList initialLocation2s;
    /**
     * Holds regions with only localId set; joinLocation2Ids turns them into the colon-joined
     * string that every save path returns or sends.
     */
    public ArrayList selectedLocation2s;

    /**
     * Reset per selectMode in onCreate, then capped at the number of available options.
     */
    public int maxSelectCount = 3;
    /**
     * Only the mode 1 branch of onSaveClicked reads this field, and it starts false.
     */
    public boolean isFirstSetupMode = false; // 초기설정 여부

    /***********************************************************************************************
     *
     * Activity Events
     *
     **********************************************************************************************/

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectlocation2);

        try {

            // location1 must already be set from the intent; if it is null, the exception is
            // logged and both selection lists stay null.
            location2Options = Region.getLocations(location1.localId);
            final UserInfo myInfo = UserInfo.getInstance();

            ArrayList oldLocation2s = new ArrayList();

            // Working copy of the incoming ids; the mode branches below may set it to null so
            // nothing is preselected, without touching selectedLocation2Ids.
            String location2Ids = selectedLocation2Ids;
            // Limits per mode: modes 1 and 4 allow one region, and modes 0, 2 and 3 allow three;
            // mode 2 also drops any earlier selection.
            if (selectMode == 1) {
                maxSelectCount = 1;
            } else if (selectMode == 2) {
                maxSelectCount = 3;
                location2Ids = null;
            } else if (selectMode == 3) {
                maxSelectCount = 3;
            } else if (selectMode == 4) {
                maxSelectCount = 1;
            } else if (selectMode == 0) {
                maxSelectCount = 3;
                // In mode 0 the earlier ids survive only if the user's own location is this
                // location1 and every id of at least 6 characters is among its regions; a single
                // miss clears them all. For example, ids "A:B" with B absent from location1's
                // regions give no preselection.
                if (myInfo.location != null && myInfo.location.equals(location1.localId)) {
                    // 기존 선택항목 중 이 행정구역1 에 없는 것이 있으면 선택된것이 없게한다.
                    String location1Id = location1.localId;
                    try {
                        // A null id string makes split throw; the inner catch logs it and
                        // location2Ids stays null, so onCreate carries on with no preselection.
                        for (String location2Id : location2Ids.split(":")) {
                            if (location2Id != null && location2Id.length() >= 6) {
                                ArrayList regions = Region.getLocations(location1Id);
                                Region found = null;
                                if (regions != null) {
                                    for (int i = 0; i < regions.size(); i++) {
                                        Region region = (Region) regions.get(i);
                                        if (region.localId.equals(location2Id)) {
                                            found = region;
                                            break;
                                        }
                                    }
                                }
                                if (found == null) {
                                    location2Ids = null;
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                } else {
                    // 내동네가 아니라면 선택된것이 없게한다.
                    location2Ids = null;
                }
            }

            // For example, two options with a limit of 3 lower the limit to 2.
            if (location2Options.size() < maxSelectCount) {
                maxSelectCount = location2Options.size();
            }
            // Parts shorter than 6 characters are skipped; each kept id becomes a Region with only
            // localId set.
            if (location2Ids != null) {
                String results[] = location2Ids.split(":"); // location2Ids로 기존선택항목이 분해되어야한다.
                for (String location2Id : results) {
                    if (location2Id != null && location2Id.length() >= 6) {
                        Region region = new Region();
                        region.localId = location2Id;
                        oldLocation2s.add(region);
                    }
                }
            }
            selectedLocation2s = oldLocation2s;
            // Shallow list copy, so later adds and removes on selectedLocation2s do not change the
            // snapshot.
            initialLocation2s = (ArrayList) selectedLocation2s.clone();


        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            initActionBar(null, true);

            runOnUiThread(new UiTaskRunnable(22, this));


            ScreenAdapter adapter = new ScreenAdapter(14, this);
            setRecyclerAdapter(adapter, false);


        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }


    @Override
    public final void handleIntent(Intent intent) {
        // Without a selectMode extra the field keeps 0; location1, selectedLocation2Ids and group
        // likewise stay null when their extras are missing.
        if (intent.hasExtra("selectMode")) {
            this.selectMode = intent.getIntExtra("selectMode", 0);
        }

        if (intent.hasExtra("location1")) {
            location1 = intent.getParcelableExtra("location1");
        }

        if (intent.hasExtra("selectedLocation2Ids")) {
            selectedLocation2Ids = intent.getStringExtra("selectedLocation2Ids");
        }

        if (intent.hasExtra("group")) {
            group = intent.getParcelableExtra("group");
        }
    }

    @Override
    public final boolean interceptBack() {
        return false;
    }



    /***********************************************************************************************
     *
     * Menu
     *
     **********************************************************************************************/

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        try {
            menu.clear();
            // Adds one "저장" item with id 1, which onOptionsItemSelected routes to onSaveClicked.
            MenuItemHelper.setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_IF_ROOM,
                    menu.add(Menu.NONE, 1, 1, "저장"));

            return true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                onSaveClicked();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }


    /***********************************************************************************************
     *
     * Menu Event
     *
     **********************************************************************************************/

    public final void onSaveClicked() {
        try {
            // First-setup branch for mode 1. The selection is cleared first, so an unsaved group
            // gets an empty location2 string and a saved one starts task 2 with an empty list; the
            // method ends here either way.
            if (selectMode == 1 && isFirstSetupMode) {

                selectedLocation2s.clear();

                // A group id that is null or shorter than 5 characters is handled locally with no
                // server call; group must be non-null, or the outer catch only logs.
                if (group.groupId == null || group.groupId.length() < 5) {
                    String locations = joinLocation2Ids();

                    Intent result = new Intent();
                    result.putExtra("location2", locations);
                    setResult(RESULT_OK, result);
                    finish();

                    return;
                } else {
                    executeCancellable(2);
                }

                return; // 여기서 종료한다.
            }

            // Count checks depend on location1. For this code: at least one region, and two in
            // mode 0. For the code below: one is enough. For any other: at least one, and two in
            // mode 0 when location1 offers two or more options. For example, mode 0 with a single
            // option accepts one pick.
            if (location1.localId.equals("010000")) {
                if (selectedLocation2s.size() == 0) {
                    String message = "지역을 선택해주세요.";
                    PurchaseHelper.showToastOnUi(0, this, message);
                    return;
                } else if (selectedLocation2s.size() < 2 && selectMode == 0) {
                    String message = "2개 이상 선택해주세요.";
                    PurchaseHelper.showToastOnUi(0, this, message);
                    return;
                }
            } else if (location1.localId.equals("160000")) {
                if (selectedLocation2s.size() == 0) {
                    String message = "지역을 선택해주세요.";
                    PurchaseHelper.showToastOnUi(0, this, message);
                    return;
                }
            } else {
                if (selectedLocation2s.size() == 0) {
                    String message = "지역을 선택해주세요.";
                    PurchaseHelper.showToastOnUi(0, this, message);
                    return;
                } else if (selectedLocation2s.size() < 2 && location2Options.size() >= 2 && selectMode == 0) {
                    String message = "2개 이상 선택해주세요.";
                    PurchaseHelper.showToastOnUi(0, this, message);
                    return;
                }
            }

            // 지역 선택 변경이 없다면 바로 ok 처리해주고 끝낸다.
            if (!hasLocation2Changed()) {
                setResult(RESULT_OK, new Intent());
                finish();
                return;
            }

            String locations;
            switch (selectMode) {
                case 0:
                    // Below step 3 the ids go back to the caller with no request; otherwise task
                    // 1, the member location case in runTask, is started.
                    if (UserInfo.getInstance().step < 3) {
                        // 레벨이 3 미만이면 요청 없이 Activity 결과만 전달한다.
                        locations = joinLocation2Ids();
                        Intent result = new Intent();
                        result.putExtra("location2", locations);
                        setResult(RESULT_OK, result);
                        finish();
                        return;
                    }

                    executeCancellable(1);

                    // Stores nowTimeInt minus 60 * 60 * 6 = 21600, six hours earlier. It then sets
                    // the static prompt flag, and the fragment's needLocalRefresh when an instance
                    // exists.
                    int recentMyLocalGroupTime = SomoimUtil.nowTimeInt() - 60 * 60 * 6; // 6시간 전
                    SharedPreferences.Editor prefs = SomoimUtil.getPrefsEditor();
                    prefs.putInt("recentMyLocalGroupTime", recentMyLocalGroupTime);
                    prefs.commit();

                    FCDrariRexActivity.showLocationPrompt = true;
                    DrariRexFragment fragment = DrariRexFragment.getInstance();
                    if (fragment != null) {
                        fragment.needLocalRefresh = true;
                    }
                    break;

                // Modes 3 and 4 only return the joined ids; nothing is saved by this screen.
                case 3:
                    locations = joinLocation2Ids();
                    Intent result = new Intent();
                    result.putExtra("location2", locations);
                    setResult(RESULT_OK, result);
                    finish();
                    break;

                case 1:

                    // Same local return as the first-setup branch for a group without a usable id;
                    // a group with one goes on to task 2.
                    if (group.groupId == null || group.groupId.length() < 5) {
                        locations = joinLocation2Ids();

                        Intent intent = new Intent();
                        intent.putExtra("location2", locations);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // If group.local1Id is not a valid code and the group is marked deleted, a
                        // dialog ends the save; its positive button goes to ClickDispatcher with
                        // id 28. In every other case task 2 runs.
                        if (LocalArea.isValidCode(group.local1Id)) {
                            executeCancellable(2);
                        } else {
                            if (SomoimUtil.isMarkedDeleted(group)) {
                                String message = "지역모임은 프리미엄만 가능합니다.\n(다시 일반모임으로 전환할 수 없습니다.)";
                                PurchaseHelper.createDialogBuilder(this).setTitle("지역모임 만들기")
                                        .setMessage(message)
                                        .setPositiveButton("지역모임하기", new ClickDispatcher(28, this))
                                        .setNegativeButton("취소", null).setCancelable(true).show();
                                return;
                            }

                            executeCancellable(2);
                        }
                    }

                    break;

                case 4:

                    locations = joinLocation2Ids();
                    result = new Intent();
                    result.putExtra("location2", locations);
                    setResult(RESULT_OK, result);
                    finish();

                    break;

                case 2:
                    // Mode 2 saves the choice as the manual location in preferences rather than on
                    // the server. It calls deleteRows on LocalGroupDb with no selection and sets
                    // the first-run and refresh flags before returning the ids.
                    String ondoLocation1 = location1.localId;
                    String ondoLocation2 = joinLocation2Ids();

                    SharedPreferences.Editor editor = SomoimUtil.getPrefs().edit();
                    editor.putString("manualLocation", ondoLocation1);
                    editor.putString("manualLocation2", ondoLocation2);
                    editor.commit();

                    LocalGroupDb localGroupDb = LocalGroupDb.getInstance();
                    localGroupDb.deleteRows(null, null);

                    FCDrariRexActivity.isFirstRun = true;
                    FCDrariRexActivity.showLocationPrompt = true;
                    DrariRexFragment drariRexFragment = DrariRexFragment.getInstance();
                    if (drariRexFragment != null) {
                        drariRexFragment.firstGroupLoad = true;
                        drariRexFragment.needLocalRefresh = true;
                    }

                    Intent intent = new Intent();
                    intent.putExtra("location2", ondoLocation2);
                    setResult(RESULT_OK, intent);
                    finish();

                    break;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }



    /* *********************************************************************************************
     *
     * utility
     *
     ***********************************************************************************************/

    public static boolean containsLocation2(FCSelectLocation2Activity activity, String locationId) {
        try {
            if (activity.selectedLocation2s != null) {
                for (int i = 0; i < activity.selectedLocation2s.size(); i++) {
                    Region region = (Region) activity.selectedLocation2s.get(i);
                    if (locationId != null && region.localId.equals(locationId)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return false;
    }

    /**
     * Joins localIds with ':'. For example, regions a and b give "a:b", an empty list gives "",
     * and any exception also returns "".
     */
    public final String joinLocation2Ids() {
        try {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectedLocation2s.size(); i++) {
                Region region = (Region) selectedLocation2s.get(i);
                if (i > 0) {
                    sb.append(":");
                }
                sb.append(region.localId);
            }
            return sb.toString();

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        return "";
    }

    /**
     * Returns false when either list is null. Otherwise a size difference means changed; with
     * equal sizes, it is changed only if some initial id is missing from the selection. For
     * example, initial A,B against selection B,A is unchanged, but against A,C it is changed
     * because B is gone.
     */
    public final boolean hasLocation2Changed() {
        try {
            if (selectedLocation2s == null || initialLocation2s == null) {
                return false;
            }

            if (selectedLocation2s.size() != initialLocation2s.size()) {
                return true;
            }

            for (Object obj1 : initialLocation2s) {
                Region region1 = (Region) obj1;

                boolean is_added = true; // 현재 선택에서 빠진 지역인가?
                for (Object obj2 : selectedLocation2s) {
                    Region region2 = (Region) obj2;
                    if (region1.localId.equals(region2.localId)) {
                        is_added = false;
                    }
                }

                if (is_added) {
                    return true;
                }
            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        return false;
    }


    /***********************************************************************************************
     *
     * Task
     *
     **********************************************************************************************/

    @Override
    public final void runTask(int taskId, Object... args) {
        try {
            switch (taskId) {
                case 1: // 내 지역 변경
                    // Task 1 always sends loc, and sends loc2 only when Region.isValidCode accepts
                    // the joined ids.
                    if (selectedLocation2s != null && initialLocation2s != null) {
                        String location = location1.localId;
                        String location2 = joinLocation2Ids();

                        JSONObject jsonObject = ApiRequest.buildDeviceParams();
                        jsonObject.put("loc", location);
                        if (Region.isValidCode(location2)) {
                            jsonObject.put("loc2", location2);
                        }

                        ApiRequest request1 = ApiRequest.create("members/update_loc", jsonObject, this);
                        ApiResponse response = ApiClient.performRequest(request1);

                        // A transport error leaves the screen open with no message; only result
                        // code 100 counts as success, and any other code shows the server error.
                        if (response.hasError) {
                            // nothing to do. do nothing.
                        } else {
                            if (response.resultCode == 100) {
                                ContentValues values = new ContentValues();
                                values.put("location", location);
                                values.put("location2", location2);
                                // A failed local write logs and returns without finishing the
                                // screen.
                                boolean result = MyInfoDbHelper.updateMyInfo(values);
                                if (!result) {
                                    SomoimHelper.logError("update myinfo table error");
                                    return;
                                }

                                // Runs only after the table update succeeds; two sync timestamps
                                // are then zeroed and the home and settings screens are flagged.
                                UserInfo.createInstance(); // 현재 userInfo 를 다시 만든다.
                                SomoimUtil.putPrefInt(0, "latestSyncOnlyGroupInfosTime"); // 0으로 초기화한다.
                                SomoimUtil.putPrefInt(0, "recentMyRcmdGroupTime");

                                FCTabHomeActivity.needsReload = true;
                                FCTabSettingActivity.needsRefresh = true;

                                Intent intent = new Intent();
                                intent.putExtra("location2", location2);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                PurchaseHelper.showServerError(this);
                            }
                        }
                    }
                    break;

                case 2: // 모임 지역 변경
                    if (selectedLocation2s != null && initialLocation2s != null) {
                        String location = location1.localId;
                        String location2 = joinLocation2Ids();

                        // Task 2 sends the group id, interest1 id, loc and loc2 unconditionally,
                        // including an empty loc2.
                        MoimGroup group2 = group;
                        String interest1Id = group2.interest1Id;
                        String groupId = group2.groupId;

                        JSONObject jsonObject = ApiRequest.buildDeviceParams();
                        jsonObject.put("gid", groupId);
                        jsonObject.put("it", interest1Id);
                        jsonObject.put("loc", location);
                        jsonObject.put("loc2", location2);

                        ApiRequest request1 = ApiRequest.create("group_infos/update_loc", jsonObject, this);
                        ApiResponse response = ApiClient.performRequest(request1);

                        if (response.hasError) {
                            // nothing to do. do nothing.
                        } else {
                            if (response.resultCode == 100) {
                                ContentValues values = new ContentValues();
                                values.put("local1_id", location);
                                values.put("local2_id", location2);
                                // Updates the local group_infos row for this group id; a failed
                                // update logs and returns without finishing the screen.
                                boolean result = GroupInfoHelper.getInstance().updateRows(values, "group_id = ?", new String[]{groupId});
                                if (!result) {
                                    SomoimHelper.logError("group_infos table error");
                                    return;
                                }

                                FCEventActivity.applyMyGroupMember = true;

                                Intent intent = new Intent();
                                intent.putExtra("location2", location2);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else if (response.resultCode == 110) {
                                String message = "존재하지 않는 모임입니다.";
                                PurchaseHelper.showPurchaseError(this, message);
                            } else {
                                PurchaseHelper.showServerError(this);
                            }
                        }

                    }
                    break;
            }

        } catch (Exception e) {
            // Any exception in either task is logged and also shows the server error.
            SomoimHelper.logException(e);
            PurchaseHelper.showServerError(this);
        }
    }
}

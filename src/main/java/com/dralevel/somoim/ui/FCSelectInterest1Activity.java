/*
 * Shows the first step of interest selection. onCreate copies the displayed interests, preselects
 * ids according to selectMode and isModificationMode, starts an interest sync as task 1, and
 * installs a list adapter. The chosen ids live in selectedInterest1Ids. The next button or the
 * "다음" menu item hands them to FCSelectInterest2Activity under request code 26, and an OK result
 * from there is passed back and closes this screen. Mode 2 without modification is the new flow:
 * it uses another layout, a next button in place of the action bar title, and analytics events.
 * pendingInterest1Ids lets other code swap in a selection that onResume applies and redraws.
 */
package com.dralevel.somoim.ui;

import app.db.GroupInterestDbHelper;
import app.db.MemberInterestHelper;
import app.model.Interest;
import app.model.InterestGroupRecord;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.ui.ViewClickListener;
import app.ui.ViewHelper;
import app.base.ToolbarActivity;
import app.util.MenuItemHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.handlers.MultiTypeAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class FCSelectInterest1Activity extends ToolbarActivity {

    public static final int DEFAULT_MODE = 0;

    /**
     * Builds the launch intent with only the two mode extras that handleIntent reads back; no
     * group extra is added here.
     */
    public static Intent createIntent(Activity activity, int selectMode, boolean isModificationMode) {
        Intent result = new Intent(activity, FCSelectInterest1Activity.class);
        result.putExtra("selectMode", selectMode);
        result.putExtra("isModificationMode", isModificationMode);

        return result;
    }

    public MoimGroup group;

    /**
     * Stays 0 unless the launch intent carries a selectMode extra; the code below branches on the
     * values 1 and 2.
     */
    public int selectMode = FCSelectInterest1Activity.DEFAULT_MODE;
    public boolean isModificationMode;
    public ArrayList pendingInterest1Ids; // 다음 onResume 에서 선택 항목으로 적용된다.
    /**
     * Holds interest1 ids as strings; startInterest2Activity casts each entry to String, and
     * onNextClicked refuses to continue while the list is empty.
     */
    public ArrayList selectedInterest1Ids;
    /**
     * Shallow copy of Interest.getDisplayed(), so the career entry removed in mode 2 leaves the
     * shared list untouched.
     */
    public ArrayList allInterests;

    public FirebaseAnalytics analytics;
    public Button nextButton;
    public long startTime = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // isNewSelectFlow reads selectMode and isModificationMode, so both must already be set
        // from the intent when this runs.
        if (isNewSelectFlow()) {
            setContentView(R.layout.activity_select_interest1_new);
        } else {
            setContentView(R.layout.activity_selectinterest1);
        }
        analytics = FirebaseAnalytics.getInstance(this);

        try {
            // Order matters here: allInterests and an empty selection must exist before
            // preselectInterests reads and fills them.
            allInterests = (ArrayList) Interest.getDisplayed().clone();
            selectedInterest1Ids = new ArrayList();

            preselectInterests();

            // Task id 1 is the case that runTask handles by calling SomoimUtil.syncInterest2.
            runOnWorker(1); // 관심사 동기화 task
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }


        try {
            if (isNewSelectFlow()) {

                nextButton = findViewById(R.id.btn_next);
                ViewHelper.removeElevation(nextButton);
                nextButton.setEnabled(false);
                nextButton.setOnClickListener(new ViewClickListener(28, this));
            } else {
                initActionBar("관심사 선택", true);
            }

            MultiTypeAdapter adapter = new MultiTypeAdapter(this);
            setRecyclerAdapter(adapter, false);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        startTime = System.currentTimeMillis();

        if (isNewSelectFlow()) {
            analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "visitSelectIt1"));
        }
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (intent.hasExtra("selectMode")) {
            // The default 1 applies only when the extra exists but cannot be read as an int; with
            // no extra at all, selectMode keeps DEFAULT_MODE.
            selectMode = intent.getIntExtra("selectMode", 1);
        }
        isModificationMode = intent.getBooleanExtra("isModificationMode", false);

        if (intent.hasExtra("group")) {
            group = intent.getParcelableExtra("group");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The pending list is applied once: it replaces the selection, is then cleared, and
        // reloadData refreshes the screen.
        if (pendingInterest1Ids != null) {
            selectedInterest1Ids = pendingInterest1Ids;
            pendingInterest1Ids = null;
            reloadData();
        }
    }

    public final boolean isNewSelectFlow() {
        // True only for selectMode 2 outside modification; for example, mode 2 with
        // isModificationMode true gives false and keeps the old layout.
        return !isModificationMode && (selectMode == 2);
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
            // Mode 1 without modification gets no menu item; every other combination gets item 1,
            // labelled "다음", shown with text when there is room.
            if (selectMode == 1 && !isModificationMode) {
                // do nothing
            } else {
                MenuItemHelper.setShowAsAction(
                        MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_IF_ROOM,
                        menu.add(Menu.NONE, 1, 1, "다음"));
            }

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
                onNextClicked();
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

    public final void onNextClicked() {
        try {

            // An empty selection only shows a toast and leaves the user on this screen.
            if (selectedInterest1Ids.isEmpty()) {
                PurchaseHelper.showToastOnUi(0, this, "관심사를 선택해주세요.");
            } else {
                if (isNewSelectFlow()) {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "clickNextBtnInSelectIt1"));
                }

                startInterest2Activity();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }


    /***********************************************************************************************
     *
     * utility
     *
     **********************************************************************************************/

    public final void preselectInterests() {
        try {
            // In modification, mode 1 preselects the interest1 id of the first stored record for
            // the group, so group must have come in through the intent.
            if (selectMode == 1) {
                if (isModificationMode) {
                    ArrayList<InterestGroupRecord> groupInterestRecords = GroupInterestDbHelper.getInterestsByGroup(group.groupId);
                    if (groupInterestRecords.size() > 0) {
                        InterestGroupRecord groupInterestRecord = groupInterestRecords.get(0);
                        selectedInterest1Ids.add(groupInterestRecord.interest1Id);
                    }
                }
            } else if (selectMode == 2) {
                // Removes only the first career interest from the copy. The break ends the loop
                // right after the removal, which also keeps the for-each iterator from failing on
                // the changed list.
                for (Object obj : allInterests) {
                    Interest interest = (Interest) obj;
                    if (Interest.isCareerId(interest.id)) {
                        allInterests.remove(interest);
                        break;
                    }
                }

                if (isModificationMode) {
                    String fcid = UserInfo.getInstance().fcid;
                    // Leaves one fixed interest1 id out of the member's stored interests; DISTINCT
                    // returns each id once.
                    String[] whereArgs = {fcid, "170000"};

                    ArrayList<String> interest1IdResults = MemberInterestHelper.getInstance().queryStrings(
                            "SELECT DISTINCT(interest1_id) FROM member_interest " +
                                    "WHERE member_id = ? AND interest1_id != ?",
                            whereArgs);
                    // The query result replaces the selection only when it has rows, so a null or
                    // empty result keeps the empty list made in onCreate.
                    if (interest1IdResults != null && interest1IdResults.size() > 0) {
                        selectedInterest1Ids = interest1IdResults;
                    }
                }

            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void startInterest2Activity() {
        try {
            // Sub mode is 2 if any selected id is a career id, otherwise 1; for example, three ids
            // with one career id among them give 2.
            int select_sub_mode = 1;
            for (Object obj : selectedInterest1Ids) {
                String interest1Id = (String) obj;
                if (Interest.isCareerId(interest1Id)) {
                    select_sub_mode = 2;
                    break;
                }
            }

            int select_mode2 = selectMode;
            boolean isModification2 = isModificationMode;
            final Intent intent = new Intent(this, FCSelectInterest2Activity.class);
            intent.putExtra("selectMode", select_mode2);
            intent.putExtra("selectSubMode", select_sub_mode);
            intent.putExtra("isModificationMode", isModification2);
            intent.putExtra("selectedInterest1Ids", selectedInterest1Ids);
            if (this.group != null) {
                intent.putExtra("group", group.clone());
            }
            // Request code 26 is the one onActivityResult watches for.
            launchForResult(intent, 26, null);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }


    /***********************************************************************************************
     *
     * Activity Events
     *
     **********************************************************************************************/

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from step 2 closes this screen and returns OK to its caller; any other
        // result leaves the selection in place for another try.
        if (requestCode == 26) {
            if (resultCode == RESULT_OK) {
                try {
                    setResult(Activity.RESULT_OK); // 완료 event를 전달한다.
                    finish();
                } catch (Exception ea) {
                    SomoimHelper.logException(ea);
                }
            }
        }
    }

    /***********************************************************************************************
     *
     * Task
     *
     **********************************************************************************************/

    @Override
    public final void runTask(int taskId, Object... args) {
        switch (taskId) {
            case 1: // 관심사 동기화
                SomoimUtil.syncInterest2(null);
                break;
        }
    }


}

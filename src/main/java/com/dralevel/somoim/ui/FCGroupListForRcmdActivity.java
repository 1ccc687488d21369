/*
 * Asks the user to join suggested groups, for a mode chosen by the intent. Mode 1 reads groups
 * from a temporary recommendation table and mode 3 from the local group store. Each group is split
 * into `groups` (has a first event and `earliestEventTime` other than 1) or `excludedGroups`. An
 * empty source closes the screen through finishSelection. The toolbar title follows the mode, and
 * both the "다음" menu item and back call finishSelection, which closes the screen only in modes 1
 * and 3.
 */
package com.dralevel.somoim.ui;

import app.base.NeighborBaseActivity;
import app.base.ToolbarActivity;
import app.db.InterestDbHelper;
import app.db.LocalGroupDb;
import app.db.RcmdGroupTempHelper;
import app.model.Event;
import app.model.MoimGroup;
import app.ui.MixedViewAdapter;
import app.util.MenuItemHelper;
import app.util.SomoimHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class FCGroupListForRcmdActivity extends ToolbarActivity {

    public static Intent newIntent(NeighborBaseActivity c) {
        Intent intent = new Intent(c, FCGroupListForRcmdActivity.class);

        // The factory always opens the screen in mode 1.
        intent.putExtra("selectMode", 1);

        return intent;
    }

    public int selectMode;

    public ArrayList<MoimGroup> groups;

    public ArrayList<MoimGroup> excludedGroups;

    public FirebaseAnalytics analytics;

    public int selectedIndex;

    @Override
    public final void handleIntent(Intent intent) {
        if (intent.hasExtra("selectMode")) {
            // Without this extra the field stays 0; no branch below matches 0, so no groups load
            // and the title is empty.
            selectMode = intent.getIntExtra("selectMode", 1);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_grouplistforrcmd);

        analytics = FirebaseAnalytics.getInstance(this);

        // selectMode 1
        try {
            if (selectMode == 1) {
                List<MoimGroup> items = RcmdGroupTempHelper.selectAll();

                if (items.isEmpty()) {
                    SomoimHelper.logError("no groups error! #1");
                    // finish() does not return early, so the rest of onCreate (title, adapter,
                    // analytics) still runs.
                    finishSelection();
                }
                else {
                    List<MoimGroup> docList = new ArrayList<>();
                    List<MoimGroup> excludedList = new ArrayList<>();

                    for(MoimGroup r : items) {
                        Event e = r.getFirstEvent();

                        // 일정 표시 추가
                        if (r.earliestEventTime == 1 || e == null) {
                            excludedList.add(r);
                            continue;
                        }

                        // Kept groups carry their first event so the list can show it.
                        r.firstEvent = e;

                        docList.add(r);
                    }

                    // The casts hold because both lists were created as ArrayList just above.
                    groups = (ArrayList<MoimGroup>) docList;
                    excludedGroups = (ArrayList<MoimGroup>) excludedList;
                    reloadData();
                }
            }		// selectMode 3
            else if (selectMode == 3) {
                List<MoimGroup> items = LocalGroupDb.getAllGroups();

                // Unlike mode 1, this source is also checked for null.
                if (items == null || items.isEmpty()) {
                    SomoimHelper.logError("no groups error! #3");
                    finishSelection();
                }
                else {
                    List<MoimGroup> docList = new ArrayList<>();
                    List<MoimGroup> excludedList = new ArrayList<>();

                    for(MoimGroup r : items) {
                        Event e = r.getFirstEvent();

                        // 일정 표시 추가
                        if (r.earliestEventTime == 1 || e == null) {
                            excludedList.add(r);
                            continue;
                        }

                        r.firstEvent = e;

                        docList.add(r);
                    }

                    groups = (ArrayList<MoimGroup>) docList;
                    excludedGroups = (ArrayList<MoimGroup>) excludedList;
                    reloadData();
                }
            }
        }
        catch(Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            String title = "";

            // Mode 2 only sets a title from the work interest name; no groups are loaded for it in
            // onCreate.
            switch(selectMode) {
                case 1 :
                    title = "맞춤모임에 가입해보세요!";
                    break;
                case 2 :
                    title = InterestDbHelper.getWorkInterestName() + " 모임에 가입해보세요!";
                    break;
                case 3 :
                    title = "인근지역 모임에 가입해보세요!";
                    break;
            }

            // The leading spaces are part of the title text.
            initActionBar("     " + title, false);

            MixedViewAdapter adapter = new MixedViewAdapter(this);

            setRecyclerAdapter(adapter, false);
        }
        catch(Exception e) {
            SomoimHelper.logException(e);
        }

        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "visitGroupListForRcmd"));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        try {
            menu.clear();

            // Item id 1 is the id onOptionsItemSelected matches to run finishSelection.
            MenuItem item = menu.add(0, 1, 1, "다음");
            MenuItemHelper.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT, item);
            return true;
        }
        catch (Exception e) {
            SomoimHelper.logException(e);
        }

        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id) {
            case 1:
                try {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "clickNextBtnInGroupList"));

                    finishSelection();
                }
                catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                // The click is reported as handled even when finishSelection leaves the screen
                // open.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean interceptBack() {
        try {
            // Returns true only when the screen was closed; otherwise false is returned.
            if (finishSelection()) return true;
        }
        catch(Exception e) {
            SomoimHelper.logException(e);
        }

        return false;
    }

    /**
     * Modes 1 and 3 close the screen and return true; any other mode stays open and returns false.
     */
    public final boolean finishSelection() {
        switch(selectMode) {
            case 1 :
                finish();
                return true;
            case 3 :
                finish();
                return true;
            default :
        }

        return false;
    }

}

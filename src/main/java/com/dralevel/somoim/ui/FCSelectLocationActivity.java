/*
 * Runs a screen that lists top-level local areas so the user can pick one, either for a group's
 * location or to drill into a second-level area picker. onCreate builds the list in locations and
 * sets displayMode from selectMode, which handleIntent fills from extras along with the group and
 * any preselected ids. Drilling down goes through startLocation2Activity with request code 2.
 * onActivityResult turns that picker's OK result into this screen's result. runTask code 1 instead
 * saves the chosen area (held in location) straight to the group on the server and in the local
 * group table, then finishes with the same result extras.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;

import app.base.ToolbarActivity;
import com.dralevel.somoim.R;
import app.db.GroupInfoHelper;
import app.model.MoimGroup;
import app.model.LocalArea;
import app.net.ApiClient;
import org.json.JSONObject;
import app.handlers.MultiTypeAdapter;
import app.handlers.UiTaskRunnable;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

public class FCSelectLocationActivity extends ToolbarActivity {
    // opens the location2 picker for the chosen location1
    public static void startLocation2Activity(FCSelectLocationActivity s, LocalArea location) {
        // Carries this screen's selectMode, selectedLocation2Ids and, when set, a clone of group
        // into the second-level picker, so that picker works on its own group object rather than
        // this field.
        try {
            int mode = s.selectMode;
            String local2 = s.selectedLocation2Ids;
            Intent intent = new Intent(s, FCSelectLocation2Activity.class);
            intent.putExtra("selectMode", mode);
            intent.putExtra("location1", location);
            intent.putExtra("selectedLocation2Ids", local2);
            if (s.group != null) {
                intent.putExtra("group", s.group.clone());
            }
            // Request code 2 is the value onActivityResult checks for. A different code would
            // leave the picker's result unforwarded.
            s.launchForResult(intent, 2, null);
        }
        catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // create intent
    public static Intent createIntent(int selectMode, Activity source, String location1) {
        // Builds the launch intent whose extras handleIntent reads back.
        Intent intent = new Intent(source, FCSelectLocationActivity.class);
        intent.putExtra("selectMode", selectMode);
        if (location1 != null){
            // The location1 argument is stored under the "selectedLocation2Ids" key, which
            // handleIntent copies into selectedLocation2Ids. A null argument adds no extra, so
            // that field keeps its previous value.
            intent.putExtra("selectedLocation2Ids", location1);
        }
        return intent;
    }

    @Override
    public final void runTask(int code, Object... arg1) {
        // 1: save the selected location1 to the group
        if (code == 1){
            // Needs both location and group. A null location returns quietly, while a null group
            // throws, is logged and falls through to the common server error.
            try {
                // parameter
                if (location == null){
                    return;
                }
                String location1Id = location.localId;
                String interestId = group.interest1Id;
                String groupId = group.groupId;

                // request
                JSONObject reqData = ApiRequest.buildDeviceParams();
                // The request carries the group id, its interest1Id and the new area id. loc2 is
                // sent as "N", so saving a top-level area clears any second-level choice.
                reqData.put("gid", groupId);
                reqData.put("it", interestId);
                reqData.put("loc", location1Id);
                reqData.put("loc2", "N");

                ApiResponse response = ApiClient.parseResponse(ApiRequest.sendRequest("group_infos/update_loc", reqData, this));
                // The double negation makes this return when hasError is true, so a failed
                // response ends without the common error dialog.
                if (!response.hasError == false) { return; }

                int resultCode = response.resultCode;
                // Code 100 means saved, 110 means the group is gone, and any other code falls
                // through to the common error below.
                if (resultCode == 100) {
                    // group info db update
                    ContentValues values = new ContentValues();
                    values.put("local1_id", location1Id);
                    values.put("local2_id", "N");
                    // The local row is matched by group_id and gets the same pair sent to the
                    // server ("N" for local2). If the update reports failure, the error is logged
                    // and the method returns with no dialog and no result.
                    if (!GroupInfoHelper.getInstance().updateRows(values, "group_id = ?", new String[]{groupId})) {
                        SomoimHelper.logError("db error");
                        return;
                    }

                    // apply state
                    FCEventActivity.applyMyGroupMember = true;

                    // The result extras use the same keys ("locationId", "location2") that
                    // onActivityResult produces, so the caller reads both paths the same way.
                    Intent result = new Intent();
                    result.putExtra("locationId", location1Id);
                    result.putExtra("location2", "N");
                    setResult(Activity.RESULT_OK, result);
                    finish();
                    return;
                } else if (resultCode == 110) {
                    // The message tells the user the group does not exist.
                    PurchaseHelper.showPurchaseError(this, "존재하지 않는 모임입니다.");
                    return;
                }
            }
            catch (Exception ex){
                // Exceptions are logged and then share the server-error dialog with unhandled
                // result codes.
                SomoimHelper.logException(ex);
            }

            // common error
            PurchaseHelper.showServerError(this);
        }
    }

    public int selectMode = 0;

    @Override
    public final void handleIntent(Intent intent) {
        // A field is overwritten only when its extra is present, so absent extras keep the
        // defaults: selectMode 0, displayMode 3.
        if (intent.hasExtra("selectMode")){
            this.selectMode = intent.getIntExtra("selectMode", 0);
        }
        if (intent.hasExtra("selectedLocation2Ids")){
            this.selectedLocation2Ids = intent.getStringExtra("selectedLocation2Ids");
        }
        if (intent.hasExtra("group")){
            this.group = intent.getParcelableExtra("group");
        }
        // modificationMode is always reset, to false when the extra is missing.
        this.modificationMode = intent.getBooleanExtra("isModificationMode", false);
    }

    /**
     * location is the area runTask saves and onActivityResult reports. locations is the list
     * onCreate builds for display.
     */
    public LocalArea location;
    public ArrayList locations;
    public String selectedLocation2Ids;
    public MoimGroup group;
    public boolean modificationMode;
    public int displayMode = 3;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result from the location2 picker
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Any exception here, such as a null data intent or a null location, is logged and the
            // screen does not finish.
            try {
                Intent result = new Intent();
                // The result pairs this screen's location id with the second-level value from the
                // picker. When the picker sent no "location2", only "locationId" is set.
                result.putExtra("locationId", this.location.localId);
                if (data.hasExtra("location2")) {
                    result.putExtra("location2", data.getStringExtra("location2"));
                }
                setResult(Activity.RESULT_OK, result);
                String result_locationId = result.getStringExtra("locationId");
                String result_locationId2 = result.getStringExtra("location2");

                // Finishing after setResult hands both ids straight back to whoever opened this
                // screen.
                finish();
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }
        }
    }

    @Override
    public final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selectlocation);

        // data setting
        int mode = this.selectMode;
        // With the default selectMode 0 the full list is built. Mode 2 shows only the same two
        // fixed leading entries.
        try {
            if(mode == 2) {
                displayMode = 3;
                this.locations = new ArrayList();
                // Both branches start the list with these two areas, looked up by id and copied.
                this.locations.add(LocalArea.findById("010000").copy());
                this.locations.add(LocalArea.findById("160000").copy());

            } else {
                this.locations = new ArrayList();
                this.locations.add(LocalArea.findById("010000").copy());
                this.locations.add(LocalArea.findById("160000").copy());
                // The shared static list is loaded only if it has not been loaded yet. It is then
                // cloned so the removals below do not change it.
                if (LocalArea.localList == null) {
                    LocalArea.loadAll();
                }
                ArrayList array = (ArrayList) LocalArea.localList.clone();

                // filter constraints (removed by position, not by id)
                array.remove(15);
                // Index 15 is removed before index 0 so positions have not shifted. Removing 0
                // first would make the second call drop what was originally at 16. A list shorter
                // than 16 throws here, leaving locations with just the two fixed entries.
                array.remove(0);
                // sort
                try {
                    // Sorting is skipped for fewer than two items, and a failing comparator is
                    // only logged, so the unsorted list is still appended.
                    if (array.size() >= 2) {
                        Collections.sort(array, LocalArea.lock);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                this.locations.addAll(array);

                // Modes 0 and 3 give displayMode 3, and modes 1 and 4 give 1. Any other mode keeps
                // the previous value, 3 by default.
                switch (this.selectMode) {
                    case 0: {
                        displayMode = 3;
                        break;
                    }
                    case 3: {
                        displayMode = 3;
                        break;
                    }
                    case 4: {
                        displayMode = 1;
                        break;
                    }
                    case 1: {
                        displayMode = 1;
                        break;
                    }
                }
                ;
            }
        }
        catch(Exception e){
            // A failure while building the list is logged, and the view setup below still runs
            // with whatever locations holds.
            SomoimHelper.logException(e);
        }

        // view setting
        try {
            initActionBar(null, true);

            // Posts a UI task with code 23 that holds this activity, ahead of attaching the
            // adapter.
            runOnUiThread(new UiTaskRunnable(23, this));

            // recycler adapter
            MultiTypeAdapter adapter = new MultiTypeAdapter(this);
            // The adapter gets the activity itself, so it can read locations and displayMode from
            // its fields.
            setRecyclerAdapter(adapter, false);

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

}

/*
 * Lets the user find a fourth-level location by typing into a search box that queries the local
 * location4s table, then saves the pick on the server and returns it to the calling screen.
 * handleIntent copies the launch extras into fields, and onCreate relies on type, location4Id and
 * location4Type having been set that way to build its title and first list entry. searchLocations
 * runs the query and posts the ordered results to the UI thread. runTask code 1 moves a group to
 * the chosen location and code 2 moves the user's own home, workplace or interest location. On
 * success, both codes end in finishWithResult.
 */
package com.dralevel.somoim.ui;

import app.adrop.AdropUtils;

import app.base.ToolbarActivity;

import app.db.GroupInfoHelper;
import app.db.Location4Db;
import app.db.MyInfoDbHelper;

import app.handlers.ListUpdateTask5;
import app.handlers.SearchLocationAdapter;
import app.handlers.SearchLocationClickListener;

import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.UserInfo;

import app.net.ApiClient;

import app.ui.ActivityTextWatcher;
import app.ui.EditorActionHandler;

import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.ColorPalette;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dralevel.somoim.R;

import java.util.ArrayList;

import listeners.ScrollListener;

import org.json.JSONObject;

public class FCSearchLocation4Activity extends ToolbarActivity {

    /**
     * Starts with only the location named by location4Id when that code is valid; otherwise it
     * stays empty.
     */
    public ArrayList locations;
    public int type;
    public MoimGroup group;
    public boolean modificationMode;
    public String location4Id;
    public int location4Type;
    public final ScrollListener scrollListener=new ScrollListener(7, this);
    /**
     * Default for type when the launching Intent has no "type" extra; it matches neither title
     * case, so the title stays "지역".
     */
    final static public int NONE=0;
    @Override
    public final void runTask(int taskCode,Object ...objects){
        switch(taskCode){
            case 1:
                LocationDetail loc1=(LocationDetail)objects[0];
                try{
                    // Needs group, which handleIntent sets only when the Intent carries a "group"
                    // extra; if group is null the exception is caught and the server error dialog
                    // is shown.
                    MoimGroup g=group;
                    String ik=g.interest1Id;
                    String gid=g.groupId;
                    JSONObject json= ApiRequest.buildDeviceParams();
                    json.put("gid", gid);
                    json.put("it", ik);
                    json.put("loc4", loc1.location4Id);
                    ApiResponse ei=ApiClient.performRequest(ApiRequest.create("group_infos/update_loc4", json, this));
                    // A transport error returns without showing the server error dialog.
                    if( ei.hasError==true){ return; }
                    if (ei.resultCode==100){
                        ContentValues cv=new ContentValues();
                        JSONObject resultJson=ei.resultJson;
                        // Only the location fields the server sent as non-null go into cv, so the
                        // update leaves the other columns as they were.
                        if( resultJson.isNull("loc")==false ){
                            cv.put("local1_id", resultJson.getString("loc"));
                        }
                        if( resultJson.isNull("loc2")==false ){
                            cv.put("local2_id", resultJson.getString("loc2"));
                        }
                        if( resultJson.isNull("loc3")==false ){
                            cv.put("local3_id", resultJson.getString("loc3"));
                        }
                        if( resultJson.isNull("loc4")==false ){
                            cv.put("local4_id", resultJson.getString("loc4"));
                        }
                        if( resultJson.isNull("ng_id")==false ){
                            cv.put("neighbor_id", resultJson.getString("ng_id"));
                        }

                        // If the row update fails, the error is logged and the activity stays open
                        // with no dialog.
                        boolean ok=GroupInfoHelper.getInstance().updateRows(cv, "group_id = ?", new String[]{gid});
                        if( ok==false ){
                            SomoimHelper.logError("group_infos table error");
                            return;
                        }
                        FCEventActivity.applyMyGroupMember=true;
                        finishWithResult(loc1);
                        return;
                    }else if( ei.resultCode==110 ){
                        PurchaseHelper.showPurchaseError(this, "존재하지 않는 모임입니다.");
                        return;
                    }
                }catch(Exception e){
                    SomoimHelper.logException(e);
                }
                PurchaseHelper.showServerError(this);
                break;
            case 2:
                loc1=(LocationDetail)objects[0];
                try{
                    JSONObject json= ApiRequest.buildDeviceParams();
                    // location4Type picks which of the member's locations changes; the titles in
                    // onCreate map 1, 2 and 3 to home, workplace and interest area.
                    json.put("lt", location4Type);
                    json.put("loc4", loc1.location4Id);
                    ApiResponse ei=ApiClient.performRequest(ApiRequest.create("members/update_loc4", json, this));
                    if( ei.hasError==true){ return; }
                    if (ei.resultCode==100){
                        json=ei.resultJson;
                        // The returned "mem" object is turned into columns by UserInfo.fromJson
                        // and written to the local record before UserInfo.createInstance and the
                        // targeting update run.
                        json=json.getJSONObject("mem");
                        ContentValues cv=new ContentValues();
                        new UserInfo().fromJson(json, cv);
                        MyInfoDbHelper.updateMyInfo(cv);
                        UserInfo.createInstance();
                        AdropUtils.applyTargeting();
                        FCTabNeighborActivity.needsRefresh=true;
                        finishWithResult(loc1);
                        return;
                    }
                }catch(Exception e){
                    SomoimHelper.logException(e);
                }
                PurchaseHelper.showServerError(this);
                break;
        }
    }
    public final ActivityTextWatcher textWatcher=new ActivityTextWatcher(20, this);
    public String keyword;
    public EditText searchEdit;
    public View clearButton;
    public final void searchLocations(){
        Location4Db db=Location4Db.getInstance();
        // location1_name is matched only as a prefix (keyword%), while the other three names match
        // anywhere in the text.
        final ArrayList<LocationDetail> locations_original=db.queryLocations("SELECT * FROM location4s WHERE location4_name LIKE ? OR location3_name LIKE ? OR location1_name LIKE ? OR location2_name LIKE ?", new String[]{"%"+keyword+"%","%"+keyword+"%", keyword+"%", "%"+keyword+"%"}, false);
        // locations whose location1Name contains the keyword are listed first
        ArrayList matched=new ArrayList(), others=new ArrayList();
        { Object[] arrayO=locations_original.toArray(); int size=arrayO.length; for( int i=0; i<size; i++ ){
            LocationDetail loc1=(LocationDetail)arrayO[i];
            if( TextHelper.containsText(loc1.location1Name, keyword)==true ){
                matched.add(loc1);
            }else{
                others.add(loc1);
            }
        }}
        // Matched rows come first and others follow, each group keeping query order: results A, B,
        // C where only B's location1Name contains the keyword become B, A, C.
        ArrayList<Object> arr=new ArrayList();
        arr.addAll(matched); arr.addAll(others);
        // The list change is posted with runOnUiThread under code 27, not applied directly.
        runOnUiThread(new ListUpdateTask5(this, 27, arr));
    }
    /**
     * Returns location4Type along with the location so the caller knows which slot changed; if
     * building the result fails, the exception is logged and the activity does not finish.
     */
    public final void finishWithResult(LocationDetail location){
        try{
            Intent intent=new Intent();
            intent.putExtra("location4", location);
            intent.putExtra("location4Type", location4Type);
            setResult(RESULT_OK, intent);
            finish();
        }catch(Exception e){
            SomoimHelper.logException(e);
        }
    }
    /**
     * Sets only "type"; callers that need a group, a preselected location or a location type must
     * add those extras before starting it.
     */
    final static public Intent createIntent(Activity activity, int type){
        Intent intent=new Intent(activity, FCSearchLocation4Activity.class);
        intent.putExtra("type", type);
        return intent;
    }
    @Override
    public final void handleIntent(Intent intent){
        // Missing extras fall back to NONE, false or 0; group and location4Id keep their previous
        // values.
        type=intent.getIntExtra("type", NONE);
        if( intent.hasExtra("group")==true ){
            group=(MoimGroup)intent.getParcelableExtra("group");
        }
        modificationMode=intent.getBooleanExtra("isModificationMode", false);
        if( intent.hasExtra("location4Id")==true ){
            location4Id=intent.getStringExtra("location4Id");
        }
        location4Type=intent.getIntExtra("location4Type", 0);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchlocation4);
        try{
            locations=new ArrayList();
            if( LocationDetail.isValidCode(location4Id)==true ) {
                LocationDetail loc1=LocationDetail.findById(location4Id);
                locations.add(loc1);
            }
        }catch(Exception e){
            SomoimHelper.logException(e);
        }
        try{
            String title="지역";
            // Type 2 means a group location; type 3 uses location4Type for a home, workplace or
            // interest group search; any other combination keeps the default title.
            switch(type){
                case 2:
                    title="모임 지역"; break;
                case 3:
                    switch( location4Type ){
                        case 1:
                            title="집 모임 찾기"; break;
                        case 2:
                            title="직장(활동지역) 모임 찾기"; break;
                        case 3:
                            title="관심지역 모임 찾기"; break;
                    }
                    break;
            }
            initActionBar(title, true);
            // The clear button starts hidden and uses listener code 0.
            clearButton=findViewById(R.id.search_clearbutton); { View view=clearButton;
                view.setOnClickListener(new SearchLocationClickListener(this, 0));
                view.setVisibility(View.GONE);
            }
            searchEdit=(EditText)findViewById(R.id.search_searchedit);{ EditText edit=searchEdit;
                // The hint asks for a dong, eup or myeon name, the level the location4s table is
                // searched by.
                edit.setHint("동·읍·면을 입력해주세요.");
                edit.setHintTextColor(ColorPalette.colorDivider);
                edit.addTextChangedListener(textWatcher);
                edit.setOnEditorActionListener(new EditorActionHandler(6, this));
                edit.requestFocus();
            }findViewById(R.id.search_bgbutton).setOnClickListener(new SearchLocationClickListener(this, 1));
            setRecyclerAdapter(new SearchLocationAdapter(this), false);
            recyclerView.setOnScrollListener(scrollListener);
        }catch(Exception e){
            SomoimHelper.logException(e);
        }
    }
    @Override
    public final void onPause(){
        super.onPause();
        // Hiding the keyboard on every pause keeps it from staying open over the next screen.
        onCleanup();
    }
    @Override
    public final void onCleanup(){
        try{
            // searchEdit is null if onCreate failed before assigning it.
            if( searchEdit!=null ) {
                InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0 );
            }
        }catch(Exception e){
            SomoimHelper.logException(e);
        }
    }
}

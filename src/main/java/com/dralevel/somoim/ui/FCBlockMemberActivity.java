/*
 * Shows the blocked-members screen. onCreate first fills blockMembers from the local block_members
 * table, newest write_time first, then sets up the toolbar and a ScreenAdapter and queues a worker
 * load in mode 1. runTask mode 1 fetches the list from block_members/get_block_members, replaces
 * the whole local table with it on result code 100, re-queries the table and posts the rows to the
 * UI through an ActionRunnable. dataModel.runningRequestToServer stops fetches from overlapping
 * and is reset in finally.
 */
package com.dralevel.somoim.ui;

import app.ui.ClickDispatcher3;
import app.ui.ConstraintTracker;

import android.os.Bundle;
import android.view.View;

import app.runnable.ActionRunnable;

import com.dralevel.somoim.R;

import java.util.ArrayList;


import app.base.TaskRunnable;
import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.db.BlockMembersDbHelper;

import org.json.JSONObject;

import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.SomoimHelper;

import app.core2.Dispatcher;

import app.state.PagingState;

import app.handlers.ScreenAdapter;

@SuppressWarnings({"rawtypes", "unchecked", "UnusedDeclaration", "Convert2Diamond"})
public class FCBlockMemberActivity extends ToolbarActivity {

    public static final int DEFAULT_CODE = 0;

    public View contentView;

    public ArrayList blockMembers;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blockmember);



        try{
            // runTask reads and writes flags on dataModel, so it must exist before runOnWorker(1)
            // queues the fetch.
            dataModel = new PagingState();

            // The locally cached list is available at once, before the server answers.
            blockMembers = BlockMembersDbHelper.getInstance().queryList("SELECT * FROM block_members ORDER BY write_time desc", null, false);


        }catch (Exception e){
            SomoimHelper.logException(e);
        }

        try{
            initActionBar("차단 회원 관리", true);
            setRecyclerAdapter(new ScreenAdapter(0, this), false);

            runOnUiThread(new TaskRunnable(14,  this));
        }catch (Exception e){
            SomoimHelper.logException(e);
        }


        // This sits outside both try blocks, so the server fetch is queued even if the database
        // read or the UI setup threw.
        runOnWorker(1);


    }

    public final Dispatcher loader = new Dispatcher(21, this);
    public final ClickDispatcher3 refreshTask = new ClickDispatcher3(24, this);

    @Override
    public final void runTask(int loadMode, Object... param) {

        switch (loadMode) {
            case 1: {
                // A second call while a fetch is still in flight returns at once instead of
                // issuing a duplicate request.
                if (dataModel.runningRequestToServer) {
                    return;
                }
                dataModel.runningRequestToServer = true;
                JSONObject apiParams = null;
                try {
                    apiParams = ApiRequest.buildDeviceParams();
                    final ArrayList resultArrayList = new ArrayList();
                    // The callback object is given resultArrayList, and that same list is written
                    // to the database below as the server's block list.
                    ApiRequest req = ApiRequest.createWithCallback("block_members/get_block_members", apiParams, this, new ConstraintTracker(11, resultArrayList));
                    req.authRequired = true;
                    ApiResponse res = ApiClient.performRequest(req);
                    // These early returns still pass through finally, which clears the flag and
                    // leaves the local table untouched.
                    if (res.hasError) {
                        return;
                    }
                    int returnCode = res.resultCode;

                    if (returnCode != 100) {
                        return;
                    }

                    // The whole list arrives in one response, so paging is marked finished and the
                    // more button is hidden.
                    dataModel.eof = true;
                    dataModel.showMoreButton = false;

                    // 서버에서 받은 목록으로 로컬 DB를 갱신한다.
                    BlockMembersDbHelper.getInstance().deleteRows(null, null);
                    // This runs right after deleteRows(null, null) has cleared every row, so the
                    // table ends up holding exactly the server list. loadBlockedIds runs only
                    // after the insert, so it reads the new rows.
                    BlockMembersDbHelper.insertBlockMembers(resultArrayList);
                    BlockMembersDbHelper.getInstance().loadBlockedIds();
                    // The list is re-read from the table rather than taken from resultArrayList,
                    // so the screen uses the same write_time ordering as onCreate.
                    final ArrayList dbList = BlockMembersDbHelper.getInstance().queryList("SELECT * FROM block_members ORDER BY write_time desc", null, false);

                    resultArrayList.size();
                    dbList.size();

                    runOnUiThread(new ActionRunnable(this, 27, dbList));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                } finally {
                    dataModel.runningRequestToServer = false;
                }
            }
            break;
        }

    }

    @Override
    public final void reloadData() {
        // Posts the same TaskRunnable mode 14 that onCreate uses, then lets the base class reload.
        runOnUiThread(new TaskRunnable(14, this));
        super.reloadData();
    }

}

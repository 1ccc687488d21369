/*
 * Shows the chat push settings and sends changes to the server. When pushSettingType is 0, which
 * is the default, the list is every group from GroupInfoHelper, and it is loaded again after each
 * successful change. A successful change also sets refresh flags on the recommendation screens.
 */
package com.dralevel.somoim.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralevel.somoim.R;

import java.util.ArrayList;

import app.base.ToolbarActivity;
import app.db.GroupInfoHelper;
import app.util.PurchaseHelper;
import app.util.PushHelper;
import app.util.SomoimHelper;
import app.handlers.ScreenAdapter;
import app.handlers.DrariRexFragment;
import app.handlers.UiTaskRunnable;

public class FCPushSettingActivity extends ToolbarActivity {

    public static final int DEFAULT_TYPE = 0;

    public int pushSettingType;
    public View rootView;
    public ArrayList settings;

    @Override
    public final void handleIntent(Intent intent) {
        // Without the extra, pushSettingType stays at its default of 0.
        if(intent.hasExtra("pushSettingType"))
            pushSettingType = intent.getIntExtra("pushSettingType", DEFAULT_TYPE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pushsetting);
        try {
            if (pushSettingType == 0)
                settings = GroupInfoHelper.getAllGroups();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        try{
            // Only type 0 has a title ("chat notification settings"); any other type gets an empty
            // title and no settings list.
            initActionBar( (pushSettingType ==0)? "채팅 알림 설정" : "", true);
            ScreenAdapter adapter = new ScreenAdapter(13, this);
            setRecyclerAdapter(adapter, false);
            runOnUiThread(new UiTaskRunnable(19, this));
        } catch(Exception e){
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void runTask(int taskId, final Object... params) {
        // Result code 100 reloads the group list and sets the sync flags; any other code shows a
        // server error. An exception is only logged, with no dialog.
        if(taskId == 1){    //  change push setting
            Bundle changes = (Bundle)params[0];
            try{
                final int resultCode = PushHelper.updateGroupPushSetting(changes);
                if(resultCode == 100){
                    try{
                        if(pushSettingType == 0)
                            settings = GroupInfoHelper.getAllGroups();
                    } catch(Exception e){
                        SomoimHelper.logException(e);
                    }
                    FCDrariRexActivity.pendingSync = true;
                    DrariRexFragment.needRefresh = true;
                }
                else
                    PurchaseHelper.showServerError(this);
            } catch(Exception e){
                SomoimHelper.logException(e);
            }
        }
    }

}

/*
 * Runnable shared by the viewed groups and voters screens; the mode decides what target is. Mode 0
 * deletes old viewed group rows and reloads the list, mode 1 reloads it through an
 * ActivityRowAdapter's activity, and any other mode fetches a vote's voters from the server. The
 * fetch is guarded by dataModel.runningRequestToServer. Results go to a BackgroundTask on the UI
 * thread; a bad result code or an exception shows a server error.
 */
package app.handlers;

import android.content.Context;
import android.os.Bundle;

import app.analytics.BackgroundTask;
import app.core.AppContext;
import app.db.ViewedGroupDb;
import app.model.Poll;
import app.net.ApiClient;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import com.dralevel.somoim.ui.FCViewedListActivity;
import com.dralevel.somoim.ui.FCVotersListActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ViewedOrVotersTask implements Runnable {

    public final Object target;
    public final int mode;

    /**
     * target must match mode: an FCViewedListActivity for 0, an ActivityRowAdapter for 1, and an
     * FCVotersListActivity otherwise. A mismatch throws ClassCastException, and none of these
     * casts is inside a try.
     */
    public ViewedOrVotersTask(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                final FCViewedListActivity fCViewedListActivity = (FCViewedListActivity) this.target;
                final int default_TYPE = FCViewedListActivity.DEFAULT_FROM_TYPE;
                try {
                    // Drop entries viewed more than 90 days ago
                    ViewedGroupDb.getInstance().deleteRows("viewed_time < ?", new String[]{"" + (SomoimUtil.nowTimeInt() - 7776000)});
                    fCViewedListActivity.loadViewedGroups();
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 1:
                final FCViewedListActivity fCViewedListActivity2 = (FCViewedListActivity) ((ActivityRowAdapter) this.target).activity;
                final int default_TYPE_ = FCViewedListActivity.DEFAULT_FROM_TYPE;
                fCViewedListActivity2.loadViewedGroups();
                return;
            default:
                final FCVotersListActivity votersListAct = (FCVotersListActivity) this.target;
                final int defaultFlag = FCVotersListActivity.DEFAULT_FLAG;
                // Skip while another request is in progress
                if (votersListAct.dataModel.runningRequestToServer) {
                    Context applicationC_DI = AppContext.appContext;
                    return;
                }
                // The flag is set before the request and cleared only in finally, so every way out
                // of the try resets it.
                votersListAct.dataModel.runningRequestToServer = true;
                failed: {
                    try {
                        final JSONObject defaultParams_V2 = ApiRequest.buildDeviceParams();
                        defaultParams_V2.put("v_hk", votersListAct.vote.groupId);
                        defaultParams_V2.put("v_rk", votersListAct.vote.writeTime);
                        // Sends the vote's groupId and writeTime, and adds itemNumber as "inum"
                        // only when isSingleItem is false.
                        if (!votersListAct.isSingleItem()) {
                            defaultParams_V2.put("inum", votersListAct.itemNumber);
                        }
                        final ArrayList list_Common10 = new ArrayList();
                        final Bundle bundle = new Bundle();
                        // ResponseParser is given the bundle and the list. Afterwards the vote is
                        // read from the "vot" key, and the list is passed on as the voters.
                        final ApiResponse apiResponse = ApiClient.performRequest(ApiRequest.createWithCallback("voters/select_voters_list", defaultParams_V2, votersListAct, new ResponseParser(bundle, list_Common10)));
                        // When hasError is true the method returns without any message. Result
                        // code 100 posts BackgroundTask 26; any other code or a thrown exception
                        // leads to showServerError after the flag is cleared.
                        if (!apiResponse.hasError) {
                            final Poll model_Vote = (Poll) bundle.getParcelable("vot");
                            if (apiResponse.resultCode != 100) {
                                break failed;
                            }
                            final int size = list_Common10.size();
                            Context applicationC_DI2 = AppContext.appContext;
                            votersListAct.runOnUiThread(new BackgroundTask(26, votersListAct, model_Vote, list_Common10, false));
                        }
                    } catch (Exception ex) {
                        SomoimHelper.logException(ex);
                        break failed;
                    } finally {
                        votersListAct.dataModel.runningRequestToServer = false;
                    }
                    return;
                }
                PurchaseHelper.showServerError(votersListAct);
                return;
        }
    }
}

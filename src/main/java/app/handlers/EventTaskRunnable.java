/*
 * Runs one of several actions for an FCEventActivity, picked by kind. Kinds 0 and 5 move the
 * activity's keepCount up or down by one, update the count and keep button, and pass a message to
 * PurchaseHelper.showToastOnUi; kinds 1, 3, 4 and the default each call a single refresh method.
 * Kind 2 builds a request from the current UserInfo and the activity's group, sends it through
 * ApiClient.performRequest, and on code 100 posts a UiTask of kind 4 carrying the result list to
 * the UI thread. Only kind 2 catches exceptions.
 */
package app.handlers;

import android.content.Context;

import app.core.AppContext;
import app.model.LocationDetail;
import app.model.Region;
import app.model.UserInfo;
import app.net.ApiClient;
import app.ui.ConstraintTracker;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import com.dralevel.somoim.ui.FCEventActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public final class EventTaskRunnable implements Runnable {
    /**
     * Selects the branch in run; values other than 0 to 5 fall to the default, which only updates
     * the keep button.
     */
    public final int kind;
    public final FCEventActivity activity;
    public EventTaskRunnable(FCEventActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // Sent as the member count when groupMembers is null.
        int defaultCount = 0;
        switch (kind) {
            case 0:
                FCEventActivity activity = this.activity;
                // keepCount is changed before updateKeepCount runs so the display reads the new
                // value; kind 5 mirrors this with a decrement.
                activity.keepCount++;
                activity.updateKeepCount();
                activity.updateKeepButton();
                PurchaseHelper.showToastOnUi(0, activity, "\ucc1c\ubaa8\uc784\uc5d0 \ucd94\uac00\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \ud504\ub85c\ud544\ud0ed\uc5d0\uc11c \ud655\uc778\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.");
                return;
            case 1:
                boolean fcSheetSettings2 = FCEventActivity.needsRefresh;
                this.activity.reloadEvent();
                return;
            case 2:
                boolean fcSheetSettings3 = FCEventActivity.needsRefresh;
                try {
                    UserInfo userInfio = UserInfo.getInstance();
                    String loc = userInfio.location;
                    String loc2;
                    // location2 is sent only when Region accepts it; otherwise the literal "N" is
                    // sent, so loc2 is never null at the check below.
                    if (Region.isValidCode(userInfio.location2)) {
                        loc2 = userInfio.location2;
                    } else {
                        loc2 = "N";
                    }
                    // Starts from the device parameters, then adds the group id and member count.
                    JSONObject query = ApiRequest.buildDeviceParams();
                    query.put("gid", this.activity.getGroupId());
                    ArrayList arrayList = this.activity.groupMembers;
                    query.put("gmc", arrayList != null ? arrayList.size() : defaultCount);
                    // Optional fields are put only when present or valid, so the request omits
                    // them rather than carrying nulls.
                    if (userInfio.interests != null) {
                        query.put("its", userInfio.interests);
                    }
                    if (loc != null) {
                        query.put("loc", loc);
                    }
                    if (loc2 != null) {
                        query.put("loc2", loc2);
                    }
                    // age is whatever yymmddToYear returns for the stored birth value.
                    query.put("age", SomoimUtil.yymmddToYear(userInfio.birth));
                    if (LocationDetail.isValidCode(userInfio.ngLocation4Id)) {
                        query.put("ng_loc4", userInfio.ngLocation4Id);
                    }
                    if (LocationDetail.isValidCode(userInfio.workingLocation4Id)) {
                        query.put("w_loc4", userInfio.workingLocation4Id);
                    }
                    if (LocationDetail.isValidCode(userInfio.bookmarkLocation4Id)) {
                        query.put("b_loc4", userInfio.bookmarkLocation4Id);
                    }
                    // The same list object goes to the ConstraintTracker callback and, on success,
                    // to UiTask, so entries added while the request runs reach the UI.
                    ArrayList keep_groups = new ArrayList<>();
                    ApiRequest request = ApiRequest.createWithCallback("group_infos/get_keepgroup_cluster", query, this.activity, new ConstraintTracker(12, keep_groups));
                    request.silent = true;
                    // The response is read right here, so the UI work is posted with runOnUiThread
                    // rather than done in this branch.
                    ApiResponse response = ApiClient.performRequest(request);
                    // Only a non-failed response with code 100 posts the result; any other outcome
                    // returns without showing anything.
                    if (!response.failed && response.code == 100) {
                        Context context = AppContext.context;
                        this.activity.runOnUiThread(new UiTask(this.activity, 4, keep_groups));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 3:
                boolean fcSheetSettings4 = FCEventActivity.needsRefresh;
                this.activity.refreshMemberList();
                return;
            case 4:
                boolean fcSheetSettings5 = FCEventActivity.needsRefresh;
                this.activity.refreshHeader();
                return;
            case 5:
                FCEventActivity activity2 = this.activity;
                activity2.keepCount--;
                activity2.updateKeepCount();
                activity2.updateKeepButton();
                PurchaseHelper.showToastOnUi(0, activity2, "\ucc1c\ubaa8\uc784\uc774 \ud574\uc81c\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
                return;
            default:
                boolean fcSheetSettings6 = FCEventActivity.needsRefresh;
                this.activity.updateKeepButton();
                return;
        }
    }
}

/*
 * Offers release from dormant-account status. show2 posts a DispatchRunnable with code 2 to the
 * activity's UI thread, and the request is sent only when onCodeChanged receives 1. The response
 * decides between a success message, a silent return or a connection-error message.
 */
package app.ui;

import android.app.Activity;

import app.net.ApiClient;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

/**
 * 휴면 계정 해제 task.
 * - onCodeChanged(1): 휴면 해제 API 호출
 * - 휴면 해제 성공 시 recentVisitorTimeDB 초기화
 */
public final class DormantWithdrawTask extends DialogBase {

    public DormantWithdrawTask(Activity activity, DismissListener l) {
        super(activity, l);
    }

    @Override
    public final void show2() {
        try {
            ((Activity) activity).runOnUiThread(new DispatchRunnable(2, this));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onCodeChanged(int which) {
        // Any other code is ignored.
        if (which == 1) {
            run();
        }
    }

    /** Performs the actual dormant-withdrawal HTTP call and applies side effects. */
    private void run() {
        Activity a = (Activity) this.activity;
        try {
            ApiResponse resp = ApiClient.performRequest(
                    ApiRequest.create("dormant_members/withdraw_member_dormancy", ApiRequest.buildDeviceParams(), a));
            // An error response returns without showing any message.
            if (resp.hasError) return;
            // Only result code 100 counts as success; any other code, or a caught exception, falls
            // through to the connection-error message below.
            if (resp.resultCode == 100) {
                PurchaseHelper.showPurchaseError(a, "휴면상태가 해제되었습니다.");
                // clear recentVisitorTimeDB
                SomoimUtil.putPrefInt(0, "recentVisitorTimeDB");
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showPurchaseError(a, "서버 연결에 문제가 있습니다.");
    }
}

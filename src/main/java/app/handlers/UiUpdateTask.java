/*
 * Applies one boolean to a UI setting, with the kind choosing which. Kind 0 sets the article
 * screen's placeholder minimum height to the display height or to 0. Kind 1 shows or hides the
 * settings badge on the tab bar. Any other kind sends the profile-open choice to the server as "Y"
 * or "N", saves it locally on success and reloads the feed screen. The target is cast to the
 * screen type for its kind outside any try, so a target of the wrong type throws
 * ClassCastException.
 */
package app.handlers;

import android.content.ContentValues;
import android.util.DisplayMetrics;

import app.base.ToolbarActivity;
import app.db.MyInfoDbHelper;
import app.model.UserInfo;
import app.net.ApiClient;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.dralevel.somoim.ui.FCTabFeedActivity;
import com.dralevel.somoim.ui.FCTabProfileActivity;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class UiUpdateTask implements Runnable {
    public final ToolbarActivity target;
    public final boolean enabled;
    public final int kind;

    public UiUpdateTask(ToolbarActivity target, boolean enabled, int kind) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ToolbarActivity toolbarActivity = this.target;
        boolean isEnabled = this.enabled;
        switch (this.kind) {
            case 0:
                FCArticleActivity articleActivity = (FCArticleActivity) toolbarActivity;
                // A null placeholder view makes kind 0 do nothing.
                if (articleActivity.placeholderView != null) {
                    try {
                        if (isEnabled) {
                            int height = 0;
                            try {
                                DisplayMetrics displayMetrics = new DisplayMetrics();
                                articleActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                height = displayMetrics.heightPixels;
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                            }
                            // If reading the display metrics fails, height stays 0 and the current
                            // minimum height is left as it is rather than set to 0.
                            if (height > 0) {
                                articleActivity.placeholderView.setMinimumHeight(height);
                                return;
                            }
                            return;
                        }
                        articleActivity.placeholderView.setMinimumHeight(0);
                        return;
                    } catch (Exception e2) {
                        SomoimHelper.logException(e2);
                        return;
                    }
                }
                return;
            case 1:
                FCTabBarFragmentActivity tabBarActivity = (FCTabBarFragmentActivity) toolbarActivity;
                WeakReference reference = FCTabBarFragmentActivity.activityRef;
                tabBarActivity.setSettingBadgeVisible(isEnabled);
                return;
            default:
                FCTabFeedActivity feedActivity = (FCTabFeedActivity) toolbarActivity;
                boolean ready = FCTabFeedActivity.isReady;
                // The same string is sent as "ipo" and stored locally as is_profile_open.
                String value = isEnabled ? "Y" : "N";
                try {
                    JSONObject apiJson = ApiRequest.buildDeviceParams();
                    apiJson.put("ipo", value);
                    ApiResponse response = ApiClient.performRequest(ApiRequest.create("members/update_ipo", apiJson, feedActivity));
                    // A response with an error returns at once, without a reload or any message.
                    if (response.hasError) {
                        return;
                    }
                    // Only result code 100 counts as success. The local row is updated,
                    // UserInfo.createInstance is called, the profile tab is flagged for refresh,
                    // and the message is then chosen by isProfileOpenUnset.
                    if (response.resultCode == 100) {
                        ContentValues values = new ContentValues();
                        values.put("is_profile_open", value);
                        MyInfoDbHelper.updateMyInfo(values);
                        UserInfo.createInstance();
                        FCTabProfileActivity.needsRefresh = true;
                        PurchaseHelper.showPurchaseError(feedActivity, UserInfo.isProfileOpenUnset() ? "프로필에서 내가 가입한 모임이 공개됩니다." : "프로필에서 내가 가입한 모임이 비공개됩니다.\n(프로필 방문자와 공통으로 가입된 모임과 내가 개설한 모임은 공개될 수 있습니다.)");
                        feedActivity.reloadData();
                        return;
                    }
                    // Any other result code, like an exception below, reloads the feed screen and
                    // shows the server error message.
                    feedActivity.reloadData();
                    PurchaseHelper.showServerError(feedActivity);
                    return;
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                    feedActivity.reloadData();
                    PurchaseHelper.showServerError(feedActivity);
                    return;
                }
        }
    }
}

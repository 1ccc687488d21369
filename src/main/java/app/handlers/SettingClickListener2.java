/*
 * Handles clicks on the settings rows of a SettingHolder whose owner is the settings activity;
 * mode picks the row. Mode 0 shows a two-button confirmation dialog, 1 opens the store, 2 starts
 * creating a lesson group, 3 opens the member store, 4 the service center, 5 the version screen, 6
 * the blocked member list, and any other mode the push settings. Every screen opens through the
 * activity's launch.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.base.BaseActivity;
import app.core.AppContext;
import app.model.UserInfo;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.ui.FCBlockMemberActivity;
import com.dralevel.somoim.ui.FCMakeEventActivity;
import com.dralevel.somoim.ui.FCPushSettingActivity;
import com.dralevel.somoim.ui.FCServiceCenterActivity;
import com.dralevel.somoim.ui.FCSettingActivity;
import com.dralevel.somoim.ui.FCStoreActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.dralevel.somoim.ui.FCVersionActivity;
import adapter.SettingHolder;

public final class SettingClickListener2 implements View.OnClickListener {
    public final int mode;
    public final SettingHolder owner;

    public SettingClickListener2(SettingHolder owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                SettingHolder owner = this.owner;
                FCSettingActivity st = (FCSettingActivity) owner.owner;
                int code = FCSettingActivity.DEFAULT_MODE;

                {
                    String title = "\uacc4\uc815 \ud0c8\ud1f4"; // 계정 탈퇴
                    // The confirm button is handled by SettingDialogClickListener in mode 1; the
                    // cancel button has no listener.
                    SettingDialogClickListener listener = new SettingDialogClickListener(st, 1);
                    PurchaseHelper.showDialogWithButtons(st, title,
                            "\uc18c\ubaa8\uc784 \uc11c\ube44\uc2a4\uc758 \uac74\uc804\uc131 \ud655\ubcf4\ub97c \uc704\ud574, \ud0c8\ud1f4\ud55c \ud6c4\uc5d0\ub294 7\uc77c \ub3d9\uc548 \uc7ac\uac00\uc785\uc774 \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4. \uc2e0\uc911\ud55c \uacb0\uc815 \ubd80\ud0c1\ub4dc\ub9bd\ub2c8\ub2e4. \uac10\uc0ac\ud569\ub2c8\ub2e4.",
                            "\ud0c8\ud1f4\ud558\uae30", listener, "\ucde8\uc18c", null, true);
                }
                break;
            }

            case 1: {
                SettingHolder owner = this.owner;
                FCSettingActivity parent = (FCSettingActivity) owner.owner;
                int i = FCSettingActivity.DEFAULT_MODE;
                BaseActivity activity = parent;
				Intent intent = FCStoreActivity.createIntent(activity);

				activity.launch(intent);
                break;
            }

            case 2: {
                final SettingHolder owner = this.owner;
                final FCSettingActivity parent = (FCSettingActivity) owner.owner;
                int i = FCSettingActivity.DEFAULT_MODE;
				try {

					// This is the same creation gate as on the group search screen: a non-premium
					// user gets an analytics event and the premium dialog, a premium user gets the
					// purchase error, and nothing is launched.
					if (!SomoimUtil.availableForCreateGroup()) {
						if (!UserInfo.isPremiumUser()) {
							parent.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForJoin"));
							FCStoreMemberActivity.showLoginDialog(parent, SomoimUtil.getJoinLimitMessage());
						}
						else {
							PurchaseHelper.showPurchaseError(parent, SomoimUtil.getJoinLimitMessage());
						}
						return;
					}

					// The lesson event is logged only after the gate passes. The screen then opens
					// with request code 55 and groupType 2.
					parent.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("lesson", "/createLessonBtn_tabSetting"));

					BaseActivity activity = parent;
					Intent intent = FCMakeEventActivity.createIntent(activity, 55);
					intent.putExtra("groupType", 2);
					activity.launch(intent);
				}
				catch (Exception e) {
					SomoimHelper.logException(e);
				}
                break;
            }

            case 3: {
                SettingHolder owner = this.owner;
                FCSettingActivity parent = (FCSettingActivity) owner.owner;
                int i = FCSettingActivity.DEFAULT_MODE;
                int defaultCode = FCStoreMemberActivity.DEFAULT_CODE;

                parent.launch(new Intent(parent, FCStoreMemberActivity.class));
                break;
            }

            case 4: {
                SettingHolder owner = this.owner;
                FCSettingActivity parent = (FCSettingActivity) owner.owner;
                int i = FCSettingActivity.DEFAULT_MODE;
                Intent intent = new Intent(parent, FCServiceCenterActivity.class);
				Context c = AppContext.context;
				// With SINGLE_TOP and CLEAR_TOP, an existing service center in the task is brought
				// forward, and the activities above it are cleared instead of a second copy being
				// stacked.
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

				parent.launch(intent);
                break;
            }

            case 5: {
                SettingHolder owner = this.owner;
                FCSettingActivity parent = (FCSettingActivity) owner.owner;
                int i = FCSettingActivity.DEFAULT_MODE;
                // A failure to open the version screen is logged rather than thrown to the click
                // handler.
                try {
                    parent.launch(new Intent(parent, FCVersionActivity.class));
                }
                catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }

            case 6: {
                SettingHolder owner = this.owner;
                FCSettingActivity parent = (FCSettingActivity) owner.owner;
                int i = FCSettingActivity.DEFAULT_MODE;
                parent.launch(new Intent(parent, FCBlockMemberActivity.class));
                break;
            }

            default: {
                SettingHolder owner = this.owner;
                FCSettingActivity parent = (FCSettingActivity) owner.owner;
                int i = FCSettingActivity.DEFAULT_MODE;
                BaseActivity activity = parent;
				Intent intent = new Intent(activity, FCPushSettingActivity.class);
				// pushSettingType 0 selects which push settings view opens.
				intent.putExtra("pushSettingType", 0);

				activity.launch(intent);
                break;
            }
        }
    }
}

/*
 * Handles clicks on FCTabSettingActivity entries, reaching the activity through
 * ScreenAdapter.activity. kind selects the destination: 0 and 5 both open the store, 1 opens
 * my-info, 2 opens member interests, 3 opens the kept-group list, and 4 opens the viewed list.
 * Kind 6 creates a lesson when allowed, and any other kind opens the premium member store. Every
 * branch starts its screen through the activity's launch method, and only kind 6 catches
 * exceptions.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.dralevel.somoim.ui.FCKeepGroupActivity;
import com.dralevel.somoim.ui.FCMakeEventActivity;
import com.dralevel.somoim.ui.FCMemberInterestsActivity;
import com.dralevel.somoim.ui.FCMyInfoActivity;
import com.dralevel.somoim.ui.FCStoreActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.dralevel.somoim.ui.FCTabSettingActivity;
import com.dralevel.somoim.ui.FCViewedListActivity;

import app.model.UserInfo;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

public final class TabSettingClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * The adapter whose activity field must be an FCTabSettingActivity, or every branch fails at
     * its cast.
     */
    public final ScreenAdapter owner;

    public TabSettingClickListener(ScreenAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ScreenAdapter owner = this.owner;
                FCTabSettingActivity _this = (FCTabSettingActivity) owner.activity;
                _this.launch(FCStoreActivity.createIntent(_this));
                break;
            }
            case 1: {
                ScreenAdapter owner = this.owner;
                FCTabSettingActivity _this = (FCTabSettingActivity) owner.activity;
                _this.launch(new Intent(_this, FCMyInfoActivity.class));
                break;
            }
            case 2: {
                ScreenAdapter owner = this.owner;
                FCTabSettingActivity _this = (FCTabSettingActivity) owner.activity;
                _this.launch(FCMemberInterestsActivity.createIntent(_this));
                break;
            }
            case 3: {
                ScreenAdapter owner = this.owner;
                FCTabSettingActivity _this = (FCTabSettingActivity) owner.activity;
                // 55 is also the fromType sent by the viewed-list branch below.
                _this.launch(FCKeepGroupActivity.newIntent(_this, 55));
                break;
            }
            case 4: {
                // 최근 본 그룹
                ScreenAdapter owner = this.owner;
                FCTabSettingActivity _this = (FCTabSettingActivity) owner.activity;
                _this.launch(new Intent(_this, FCViewedListActivity.class)
                        .putExtra("fromType", 55)
                );
                break;
            }
            case 5: {
                ScreenAdapter owner = this.owner;
                FCTabSettingActivity _this = (FCTabSettingActivity) owner.activity;
                _this.launch(FCStoreActivity.createIntent(_this));
                break;
            }
            case 6: {
                // 수업 개설하기
                ScreenAdapter owner = this.owner;
                FCTabSettingActivity _this = (FCTabSettingActivity) owner.activity;

                try {
                    // The create-group check decides the path. If it passes, an analytics event is
                    // logged and FCMakeEventActivity is launched with 55 and groupType 2.
                    if (SomoimUtil.availableForCreateGroup()) {
                        _this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("lesson", "/createLessonBtn_tabSetting"));
                        Intent intent = FCMakeEventActivity.createIntent(_this, 55);
                        intent.putExtra("groupType", 2);
                        _this.launch(intent);
                    } else {
                        // When creation is not allowed, non-premium users get an analytics event
                        // and the login dialog, and premium users get a purchase error. Both show
                        // the same join-limit message.
                        if (!UserInfo.isPremiumUser()) {
                            _this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForJoin"));
                            FCStoreMemberActivity.showLoginDialog(_this, SomoimUtil.getJoinLimitMessage());
                        } else {
                            PurchaseHelper.showPurchaseError(_this, SomoimUtil.getJoinLimitMessage());
                        }
                    }
                } catch (Exception e) {
                    // A failure in the checks or the launch is only logged, so the click does
                    // nothing visible.
                    SomoimHelper.logException(e);
                }
                break;
            }
            default: {
                // 프리미엄 회원 보기
                ScreenAdapter owner = this.owner;
                FCTabSettingActivity _this = (FCTabSettingActivity) owner.activity;
                // Any kind above 6 ends here.
                _this.launch(new Intent(_this, FCStoreMemberActivity.class));
                break;
            }
        }
    }
}

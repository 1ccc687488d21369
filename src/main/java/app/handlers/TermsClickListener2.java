/*
 * Runs the terms agreement screen of FCTermsVerificationActivity, with actionId setting the role
 * of each listener. Two branches log a click and open the terms in mode 1 or mode 12. One branch
 * toggles the two agreement checkboxes and enables the agree button only when both are selected.
 * The last branch validates the agreement and moves registration on by writing step 2 to the
 * stored profile row and to the UserInfo singleton, then opens FCFirstRegistrationActivity and
 * finishes this screen.
 */
package app.handlers;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import com.dralevel.somoim.ui.FCFirstRegistrationActivity;
import com.dralevel.somoim.ui.FCShowTermsActivity;
import com.dralevel.somoim.ui.FCTermsVerificationActivity;

import app.model.UserInfo;
import app.db.MyInfoDbHelper;
import app.ui.ViewHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

public final class TermsClickListener2 implements View.OnClickListener {
    public final int actionId;

    public final FCTermsVerificationActivity activity;

    public TermsClickListener2(FCTermsVerificationActivity fCTermsVerificationActivity, int i) {
        this.actionId = i;
        this.activity = fCTermsVerificationActivity;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        FCTermsVerificationActivity fCTermsVerificationActivity = this.activity;
        boolean enabled = false;
        switch (actionId) {
            case 0 :
                fCTermsVerificationActivity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "clickTermsBtn1"));
                fCTermsVerificationActivity.launch(FCShowTermsActivity.createIntent(1, fCTermsVerificationActivity, null));
                return;
            case 1 :
                fCTermsVerificationActivity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "clickTermsBtn2"));
                fCTermsVerificationActivity.launch(FCShowTermsActivity.createIntent(12, fCTermsVerificationActivity, null));
                return;
            case 2 :
                // The toggle inverts the clicked view's own state, so one listener serves both
                // checkboxes; a click from any other view changes neither box but still recomputes
                // the button.
                boolean isSelected = view.isSelected();
                View view2 = fCTermsVerificationActivity.termsCheckBox;
                if (view == view2) {
                    view2.setSelected(!isSelected);
                } else {
                    View view3 = fCTermsVerificationActivity.privacyCheckBox;
                    if (view == view3) {
                        view3.setSelected(!isSelected);
                    }
                }
                // Agree is enabled only when both boxes are selected; e.g. terms checked and
                // privacy unchecked keeps it disabled.
                if (fCTermsVerificationActivity.termsCheckBox.isSelected() && fCTermsVerificationActivity.privacyCheckBox.isSelected()) {
                    enabled = true;
                }
                ViewHelper.setEnabledWithAlpha(fCTermsVerificationActivity.agreeButton, enabled);
                return;
            default :
                fCTermsVerificationActivity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "clickNextBtnInTermsV"));
                boolean z = fCTermsVerificationActivity.initialized;
                // The checks run in order (server initialization, then terms, then privacy) and
                // the first failure shows its toast and stops there.
                if (!z) {
                    PurchaseHelper.showToastOnUi(0, fCTermsVerificationActivity, "서버 연결에 오류가 있습니다.");
                } else if (!fCTermsVerificationActivity.termsCheckBox.isSelected()) {
                    PurchaseHelper.showToastOnUi(0, fCTermsVerificationActivity, "서비스 이용약관 동의를 해주셔야 회원가입이 가능합니다.");
                } else if (!fCTermsVerificationActivity.privacyCheckBox.isSelected()) {
                    PurchaseHelper.showToastOnUi(0, fCTermsVerificationActivity, "개인정보 수집 및 이용 동의를 해주셔야 회원가입이 가능합니다.");
                } else {
                    // Step 2 is written to the database and to the in-memory UserInfo before the
                    // next screen starts, so both hold the same step; finish then closes this
                    // screen.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("step", 2);
                    MyInfoDbHelper.updateMyInfo(contentValues);
                    UserInfo.getInstance().step = 2;
                    int i = FCFirstRegistrationActivity.INITIAL_STATE;
                    fCTermsVerificationActivity.launch(new Intent(fCTermsVerificationActivity, FCFirstRegistrationActivity.class));
                    fCTermsVerificationActivity.finish();
                }
                return;
        }
    }
}

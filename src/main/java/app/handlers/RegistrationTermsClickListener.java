/*
 * Handles the controls of the sign-up terms sheet, each chosen by an action code fixed at
 * construction. The codes dismiss the sheet, toggle one of two agreement boxes, or log an
 * analytics event and open one of two terms pages. One code sets both boxes together as a
 * select-all control. The next button checks both agreements, records registration step 2 in the
 * local database and the in-memory UserInfo, and moves from SMS verification to the
 * first-registration screen.
 */
package app.handlers;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import app.db.MyInfoDbHelper;
import app.model.UserInfo;
import app.ui.MultiCallback;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCFirstRegistrationActivity;
import com.dralevel.somoim.ui.FCSMSVerificationActivity;
import com.dralevel.somoim.ui.FCShowTermsActivity;

public final class RegistrationTermsClickListener implements View.OnClickListener {
    public final int action;
    public final TermsBottomSheet owner;

    public RegistrationTermsClickListener(TermsBottomSheet termsBottomSheet, int i) {
        this.action = i;
        this.owner = termsBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        TermsBottomSheet termsBottomSheet = this.owner;
        switch (i) {
            case 0:
                termsBottomSheet.dismiss();
                return;
            case 1:
                termsBottomSheet.toggleCheck(termsBottomSheet.checkBox);
                return;
            case 2:
                termsBottomSheet.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "clickTermsBtn1"));
                try {
                    // The two terms buttons differ only in the code passed to createIntent (1
                    // here, 12 below) and in the event name logged; a failure to start the page is
                    // logged.
                    termsBottomSheet.startActivity(FCShowTermsActivity.createIntent(1, termsBottomSheet.getActivity(), null));
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 3:
                termsBottomSheet.toggleCheck(termsBottomSheet.checkBox2);
                return;
            case 4:
                termsBottomSheet.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "clickTermsBtn2"));
                try {
                    termsBottomSheet.startActivity(FCShowTermsActivity.createIntent(12, termsBottomSheet.getActivity(), null));
                    return;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return;
                }
            case 5:
                // Select-all flips from the all box's current state, not from the individual
                // boxes. For example, with only checkBox selected and the all box clear, all three
                // become selected, and the next button's enabled state follows them.
                boolean z = !termsBottomSheet.checkBoxAll.isSelected();
                termsBottomSheet.checkBox.setSelected(z);
                termsBottomSheet.checkBox2.setSelected(z);
                termsBottomSheet.checkBoxAll.setSelected(z);
                termsBottomSheet.nextButton.setEnabled(z);
                return;
            default:
                try {
                    termsBottomSheet.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "clickNextBtnInTermsV"));
                    // The agreements are checked in order, so a missing first agreement is
                    // reported before the second. Either failure shows a toast and leaves the
                    // sheet open.
                    if (!termsBottomSheet.checkBox.isSelected()) {
                        PurchaseHelper.showToastOnUi(0, termsBottomSheet.getActivity(), "\uc11c\ube44\uc2a4 \uc774\uc6a9\uc57d\uad00 \ub3d9\uc758\ub97c \ud574\uc8fc\uc154\uc57c \ud68c\uc6d0\uac00\uc785\uc774 \uac00\ub2a5\ud569\ub2c8\ub2e4.");
                        return;
                    } else if (!termsBottomSheet.checkBox2.isSelected()) {
                        PurchaseHelper.showToastOnUi(0, termsBottomSheet.getActivity(), "\uac1c\uc778\uc815\ubcf4 \uc218\uc9d1 \ubc0f \uc774\uc6a9 \ub3d9\uc758\ub97c \ud574\uc8fc\uc154\uc57c \ud68c\uc6d0\uac00\uc785\uc774 \uac00\ub2a5\ud569\ub2c8\ub2e4.");
                        return;
                    } else {
                        ContentValues contentValues = new ContentValues();
                        // Step 2 is written to the stored row first and then mirrored in the
                        // UserInfo singleton, so saved progress and live state agree.
                        contentValues.put("step", (Integer) 2);
                        MyInfoDbHelper.updateMyInfo(contentValues);
                        UserInfo.getInstance().step = 2;
                        // The sheet is dismissed before any navigation; with no viewHelper
                        // attached it simply closes and stays on the current screen.
                        termsBottomSheet.dismiss();
                        MultiCallback multiCallback = termsBottomSheet.viewHelper;
                        if (multiCallback != null) {
                            // viewHelper's target must be the SMS verification activity. It
                            // launches the first-registration screen and finishes itself, so
                            // pressing back does not return to verification.
                            FCSMSVerificationActivity fCSMSVerificationActivity = (FCSMSVerificationActivity) multiCallback.target;
                            int i2 = FCSMSVerificationActivity.DEFAULT_STATE;
                            int i3 = FCFirstRegistrationActivity.INITIAL_STATE;
                            fCSMSVerificationActivity.launch(new Intent(fCSMSVerificationActivity, FCFirstRegistrationActivity.class));
                            fCSMSVerificationActivity.finish();
                            return;
                        }
                        return;
                    }
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                    return;
                }
        }
    }
}

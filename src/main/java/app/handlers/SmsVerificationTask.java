/*
 * A Runnable for the SMS verification screen whose kind picks a UI step: showing the code-sent
 * state, ending input with the terms or rejoin dialog, restoring the sent state, or hiding the
 * keyboard after a delay. Each branch changes views of the FCSMSVerificationActivity passed in, so
 * it belongs on the UI thread.
 */
package app.handlers;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCSMSVerificationActivity;

import app.util.PurchaseHelper;
import app.util.SomoimHelper;

public final class SmsVerificationTask
        implements Runnable {
    public final int kind;
    public final FCSMSVerificationActivity activity;

    public SmsVerificationTask(FCSMSVerificationActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                int zeroValue = FCSMSVerificationActivity.DEFAULT_STATE;
                // Announces that the code was sent, turns the button into a gray-outline resend
                // button at full opacity, shows the content view and enables code entry. Unlike
                // kind 4, this branch uses the button and its background without null checks.
                PurchaseHelper.showToastOnUi(0, activity, "인증번호를 전송했으니\n잠시만 기다려 주세요.");
                activity.resendButton.setText("재전송");
                activity.resendButton.setBackgroundResource(R.drawable.shape_rounded_btn_gray_outline);
                activity.resendButton.setTextColor(Color.LTGRAY);
                activity.resendButton.getBackground().setAlpha(255);
                if (activity.contentView != null) {
                    activity.contentView.setVisibility(View.VISIBLE);
                }
                activity.codeInput.setEnabled(true);
                break;
            // Kinds 1 and 2 do the same thing: lock the inputs, then show the terms dialog.
            case 1:
                zeroValue = FCSMSVerificationActivity.DEFAULT_STATE;
                activity.disableInputs();
                activity.showTermsDialog();
                break;
            case 2:
                zeroValue = FCSMSVerificationActivity.DEFAULT_STATE;
                activity.disableInputs();
                activity.showTermsDialog();
                break;
            // Locks the inputs and shows the rejoin dialog instead of the terms dialog.
            case 3:
                zeroValue = FCSMSVerificationActivity.DEFAULT_STATE;
                activity.disableInputs();
                activity.showRejoinDialog();
                break;
            case 4:
                zeroValue = FCSMSVerificationActivity.DEFAULT_STATE;
                try {
                    // Restores the state after a code was sent: the stored phone number is put
                    // back with the cursor at its end, the resend button is restyled and the next
                    // button enabled, each only if its view exists.
                    activity.smsSent = true;
                    if (activity.phoneInput != null) {
                        activity.phoneInput.setText(activity.phoneNum);
                        activity.phoneInput.setSelection(activity.phoneNum.length());
                    }
                    if (activity.resendButton != null) {
                        activity.resendButton.setText("재전송");
                        activity.resendButton.setBackgroundResource(R.drawable.shape_rounded_btn_gray_outline);
                        activity.resendButton.setTextColor(Color.LTGRAY);
                        if (activity.resendButton.getBackground() != null) {
                            activity.resendButton.getBackground().setAlpha(255);
                        }
                    }
                    if (activity.contentView != null) {
                        activity.contentView.setVisibility(View.VISIBLE);
                    }
                    if (activity.nextButton != null) {
                        activity.nextButton.setEnabled(true);
                    }
                    // Cleanup and input locking run before the terms dialog. The dialog is added
                    // only when no fragment tagged "terms" exists, so running this again does not
                    // add a second copy.
                    activity.onCleanup();
                    activity.disableInputs();
                    if (activity.getSupportFragmentManager().findFragmentByTag("terms") == null) {
                        activity.showTermsDialog();
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            default:
                zeroValue = FCSMSVerificationActivity.DEFAULT_STATE;
                // 100ms 후에 실행한다.
                Handler handler = new Handler();
                Runnable hideRunnable = new KeyboardHideRunnable(activity, 0);
                handler.postDelayed(hideRunnable, 100L);
                break;
        }

    }
}

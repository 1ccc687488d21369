package app.handlers;

import android.view.View;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCReportIllegalContentActivity;
import com.dralevel.somoim.ui.FCWebBrowserActivity;

import app.util2.IntentHelper;

/**
 * Code 0 opens an in-app web page, 1 and 2 open fixed external links, and any other code toggles
 * form flags by view id.
 */
public final class ReportIllegalClickListener implements View.OnClickListener {

    public final IllegalReportAdapter owner;
    public final int action;

    public ReportIllegalClickListener(final IllegalReportAdapter owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        IllegalReportAdapter owner = this.owner;
        switch (action) {
            case 0: {
                String url = IntentHelper.buildSomoimUrl("/m/illegal_content");
                FCWebBrowserActivity.openUrl(owner.activity, url);

                break;
            }
            case 1: {
                String url = "https://bit.ly/3lNDsDl";
                IntentHelper.openUrl(owner.activity, url);
                break;
            }
            case 2: {
                String url = "https://bit.ly/3EDG128";
                IntentHelper.openUrl(owner.activity, url);
                break;
            }
            default: {
                FCReportIllegalContentActivity activity = owner.activity;
                int id = v.getId();

                // One listener serves every form button, and the view id picks the flag. An id not
                // listed here toggles nothing but still triggers updateViews.
                if (id == R.id.type_button1) {
                    activity.typeChecked1 = !activity.typeChecked1;
                } else if (id == R.id.type_button2) {
                    activity.typeChecked2 = !activity.typeChecked2;
                } else if (id == R.id.reason_button1) {
                    activity.reasonChecked1 = !activity.reasonChecked1;
                } else if (id == R.id.reason_button2) {
                    activity.reasonChecked2 = !activity.reasonChecked2;
                } else if (id == R.id.reason_button3) {
                    activity.reasonChecked3 = !activity.reasonChecked3;
                } else if (id == R.id.reason_button4) {
                    activity.reasonChecked4 = !activity.reasonChecked4;
                } else if (id == R.id.reason_button5) {
                    activity.reasonChecked5 = !activity.reasonChecked5;
                } else if (id == R.id.agree_button1) {
                    activity.agreeChecked1 = !activity.agreeChecked1;
                } else if (id == R.id.agree_button2) {
                    activity.agreeChecked2 = !activity.agreeChecked2;
                }

                // Runs after every click so the screen reflects the current flags.
                activity.updateViews();
                break;
            }
        }
    }

}

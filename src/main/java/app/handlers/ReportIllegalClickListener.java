/*
 * Handles the links and form toggles on the illegal content report screen, reaching the activity
 * through the owner adapter. Code 0 opens an in-app browser on a path built by UrlUtil. Codes 1
 * and 2 hand fixed external addresses to IntentHelper. Any other code is the shared form button
 * handler, which flips one selection flag and redraws the list.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCReportIllegalContentActivity;
import com.dralevel.somoim.ui.FCWebBrowserActivity;

import app.util.IntentHelper;

public final class ReportIllegalClickListener implements View.OnClickListener {

    public final IllegalReportAdapter owner;
    /**
     * Set per button when the listener is made. All form buttons share the default branch, so
     * their code only needs to be other than 0, 1 and 2.
     */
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
                String url = jb.UrlUtil.build("/m/illegal_content");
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
                // listed here toggles nothing but still triggers refreshList.
                if (id == R.id.type_button1) {
                    activity.type1Selected = !activity.type1Selected;
                } else if (id == R.id.type_button2) {
                    activity.type2Selected = !activity.type2Selected;
                } else if (id == R.id.reason_button1) {
                    activity.reason1Selected = !activity.reason1Selected;
                } else if (id == R.id.reason_button2) {
                    activity.reason2Selected = !activity.reason2Selected;
                } else if (id == R.id.reason_button3) {
                    activity.reason3Selected = !activity.reason3Selected;
                } else if (id == R.id.reason_button4) {
                    activity.reason4Selected = !activity.reason4Selected;
                } else if (id == R.id.reason_button5) {
                    activity.reason5Selected = !activity.reason5Selected;
                } else if (id == R.id.agree_button1) {
                    activity.personalInfoAgreed = !activity.personalInfoAgreed;
                } else if (id == R.id.agree_button2) {
                    activity.deletionAgreed = !activity.deletionAgreed;
                }

                // Runs after every toggle, so the list is redrawn from the updated flags. Pressing
                // the same button twice restores its flag.
                activity.refreshList();
                break;
            }
        }
    }

}

/*
 * Runnable for the illegal-content report screen. Kind 0 finishes the activity, and any other kind
 * hides the soft keyboard for each of the activity's five input fields.
 */
package app.handlers;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCReportIllegalContentActivity;

import java.util.ArrayList;

public final class ReportActivityTask implements Runnable {
    public final int kind;
    public final FCReportIllegalContentActivity activity;
    public ReportActivityTask(FCReportIllegalContentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                activity.finish();
            } break;
            default: {
                FCReportIllegalContentActivity activity = this.activity;
                try {
                    // The cast is valid because INPUT_METHOD_SERVICE always yields an
                    // InputMethodManager.
                    InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The fields are gathered in a list so that each null field can be skipped on
                    // its own while the others are still handled.
                    ArrayList<EditText> viewList = new ArrayList<>();
                    viewList.add(activity.emailEdit);
                    viewList.add(activity.nameEdit);
                    viewList.add(activity.birthEdit);
                    viewList.add(activity.phoneEdit);
                    viewList.add(activity.contentEdit);
                    for (EditText view : viewList) {
                        if (view != null) {
                            // Each non-null field asks for the keyboard to be hidden from its own
                            // window token. Flag 0 adds no extra hide conditions.
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as a missing system service, is logged and swallowed.
                    SomoimHelper.logException(e);
                }
            } break;
        }
    }
}

/*
 * Keeps one form field of the report screen mirrored in the activity as the user types. Only
 * afterTextChanged does any work: after each edit it stores the whole current text as a String, so
 * the activity field holds the latest full value. The other two callbacks do nothing for any mode.
 */
package app.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralevel.somoim.ui.FCReportIllegalContentActivity;

import app.util.SomoimHelper;

/**
 * Copies one report-form field into the activity after every edit. Mode 0 sets name, 1
 * phone, 2 email, 3 birth, and any other mode content.
 */
public final class ReportTextWatcher implements TextWatcher {
    /**
     * Fixed at construction, so separate fields need separate watcher instances.
     */
    public final int mode;
    public final FCReportIllegalContentActivity activity;

    public ReportTextWatcher(FCReportIllegalContentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0:
                try {
                    // toString gives the full current text, not only the changed part, and
                    // overwrites the previous value.
                    activity.name = editable.toString();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            case 1:
                try {
                    activity.phone = editable.toString();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            case 2:
                try {
                    activity.email = editable.toString();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            case 3:
                try {
                    activity.birth = editable.toString();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            // Mode 4 and every value not listed above land here.
            default:
                try {
                    activity.content = editable.toString();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        // No mode needs the text before a change.
        switch (mode) {
            default:
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // No mode reacts while the change is in progress; the final text is read afterwards.
        switch (mode) {
            default:
                break;
        }
    }
}

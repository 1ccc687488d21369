/*
 * Runs one UI step of the event-meeting creation screen, chosen by mode. Mode 0 hides the soft
 * keyboard for the screen's four edit fields. Mode 1 creates the progress dialog if needed and
 * shows 0 uploaded, and any other mode refreshes the progress text as uploads complete. Each
 * branch logs rather than throws on failure.
 */
package app.handlers;

import android.app.ProgressDialog;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dralevel.somoim.ui.FCMakeEventMeetingActivity;

import app.ui.LoadingDialog;
import app.util.SomoimHelper;

import java.util.ArrayList;
import java.util.Iterator;

public final class MeetingUploadTask implements Runnable {
    public final int mode;
    public final FCMakeEventMeetingActivity activity;

    public MeetingUploadTask(FCMakeEventMeetingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                try {
                    FCMakeEventMeetingActivity activity = this.activity;
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
                    // The fields are gathered into a list so that one loop can skip any that are
                    // null.
                    ArrayList<EditText> edits = new ArrayList<>();
                    edits.add(activity.nameEdit);
                    edits.add(activity.locationEdit);
                    edits.add(activity.expenseEdit);
                    edits.add(activity.maxCountEdit);
                    Iterator it = edits.iterator();
                    while (it.hasNext()) {
                        EditText edit = (EditText) it.next();
                        if (edit != null) {
                            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case 1: {
                try {
                    FCMakeEventMeetingActivity activity = this.activity;
                    // Only this branch creates the dialog, so the default branch shows nothing
                    // until mode 1 has run.
                    if (activity.progressDialog == null) {
                        activity.progressDialog = LoadingDialog.create(activity, true);
                    }
                    // Locks on the dialog so that other code using the same lock does not
                    // interleave with the message update.
                    synchronized (activity.progressDialog) {
                        int total = activity.images.size();
                        activity.progressDialog.setMessage("이미지 업로드중(0/" + total + ")");
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            default: {
                try {
                    ProgressDialog dialog = activity.progressDialog;
                    if (dialog != null) {
                        synchronized (dialog) {
                            int total = activity.images.size();
                            // The done count is the image total minus pending uploads, clamped at
                            // zero: 4 images with 1 pending shows 3/4, and 4 with 6 pending shows
                            // 0/4.
                            int current = total - activity.pendingUploads;
                            if (current < 0) current = 0;
                            activity.progressDialog.setMessage("이미지 업로드중(" + current + "/" + total + ")");
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
        }
    }
}

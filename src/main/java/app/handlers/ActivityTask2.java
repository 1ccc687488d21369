/*
 * Runs one of several lesson-creation screen actions, chosen by step, when posted as a Runnable.
 * The actions are: hiding the soft keyboard from the form fields, writing the image-upload count
 * into the progress dialog, closing the screen after a toast while raising refresh flags on other
 * screens, or restoring the lesson from a saved copy and redrawing the title. Each instance
 * carries one step and one activity, so a caller builds a new task for each action. Steps 1 and 2
 * read images and pendingUploads when they run, so the message shows the state at that moment.
 */
package app.handlers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.check.MiscUtils;
import com.dralevel.somoim.helper.FCLog;
import app.util.PurchaseHelper;

import com.dralevel.somoim.ui.FCCreateLessonActivity;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCPublicEventActivity;
import com.dralevel.somoim.ui.FCTabFeedActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActivityTask2 implements Runnable {

    /**
     * Selects the branch run() takes: 0 to 5 each have their own case, and any other value falls
     * to the default restore-from-backup branch.
     */
    public final int step;
    /**
     * The screen every branch reads or changes; it is fixed at construction.
     */
    public final FCCreateLessonActivity activity;
    public ActivityTask2(FCCreateLessonActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }
    @Override
    public final void run() {
        switch (step) {
            case 0: {
                FCCreateLessonActivity activity = this.activity;
                try {
                    // Any failure while looking up the service or hiding the keyboard is caught
                    // below and logged rather than thrown out of run().
                    Object systemService = activity.getSystemService("input_method");
                    InputMethodManager inputMethodManager = (InputMethodManager) systemService;

                    ArrayList editTextList = new ArrayList();
                    editTextList.add(activity.nameEdit);
                    editTextList.add(activity.locationEdit);
                    editTextList.add(activity.introEdit);
                    editTextList.add(activity.planEdit);
                    editTextList.add(activity.maxCountEdit);
                    editTextList.add(activity.minCountEdit);
                    editTextList.add(activity.expenseEdit);
                    // A null slot sits in the list, and the loop's null check skips it, just as it
                    // skips any field that has not been set.
                    editTextList.add(null);
                    editTextList.add(activity.kakaoIdEdit);
                    editTextList.add(activity.instagramEdit);
                    editTextList.add(activity.youtubeEdit);

                    Iterator iterator = editTextList.iterator();
                    while (iterator.hasNext()) {
                        EditText editText = (EditText) iterator.next();
                        if (editText != null) {
                            IBinder windowToken = editText.getWindowToken();
                            // Flags 0 is passed, and each field's own window token is used, so the
                            // keyboard is dismissed whichever field currently holds focus.
                            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
                        }
                    }

                } catch (Exception e) {
                    FCLog.exLog(e);
                }
                break;
            }
            case 1: {
                try {
                    ProgressDialog progressDialog = activity.progressDialog;
                    if (progressDialog != null) {
                        // Holding the dialog's lock serializes this message update with any other
                        // code that synchronizes on the same dialog object.
                        synchronized (progressDialog) {
                            int size;
                            int initialSize = activity.images.size();
                            size = initialSize;
                            // Before any upload finishes the count starts at zero; with 3 images
                            // the message reads "(0/3)".
                            String text = "이미지 업로드중(0/" + size + ")";
                            activity.progressDialog.setMessage(text);
                        }
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
                break;
            }
            case 2: {
                try {
                    ProgressDialog progressDialog = activity.progressDialog;
                    if (progressDialog != null) {
                        synchronized (progressDialog) {
                            int size;
                            int progress;
                            int initialSize = activity.images.size();
                            size = initialSize;

                            int remainingCount = activity.pendingUploads;

                            // Finished uploads are the total minus those still pending; with 5
                            // images and 2 pending the message shows 3/5.
                            progress = size - remainingCount;
                            // If pending ever exceeds the image count, for example 3 images and 4
                            // pending, the raw -1 is clamped so the message shows 0/3.
                            if (progress < 0) {
                                progress = 0;
                            }

                            String text = "이미지 업로드중(" + progress + "/" + size + ")";
                            activity.progressDialog.setMessage(text);
                        }
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
                break;
            }
            case 3: {
                Activity activity = this.activity;
                PurchaseHelper.showToastOnUi(0, activity, "완료되었습니다.");
                // The running thread pauses one second between the completion toast and finish().
                MiscUtils.sleepQuietly(1000L);
                // Only the event screen is flagged here; step 4 raises the same flag plus several
                // more and also sets RESULT_OK.
                FCEventActivity.needsRefresh = true;
                activity.finish();
                break;
            }
            case 4: {
                Activity activity = this.activity;
                PurchaseHelper.showToastOnUi(0, activity, "완료되었습니다.");
                MiscUtils.sleepQuietly(1000L);
                FCTabFeedActivity.isReady = true;
                FCDrariRexActivity.pendingSync = true;
                DrariRexFragment.needRefresh = true;
                FCEventActivity.needsRefresh = true;
                FCEventChatActivity.needsRefresh = true;
                FCPublicEventActivity.needsRefresh = true;
                // The result and the static refresh flags are set
                // before finish() so the caller and the other screens see them when they resume.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            }
            case 5: {
                FCCreateLessonActivity activity = this.activity;
                // Step 5 restores the working lesson itself, while the default branch restores
                // from lessonBackup instead.
                activity.lesson.restoreRecentCreate();
                activity.refreshTitle();
                break;
            }
            default: {
                FCCreateLessonActivity activity = this.activity;
                activity.lessonBackup.restoreRecentCreate();

                int courseCount = activity.lessonBackup.lessonType;
                // The backup's type is copied only when positive, so a backup without one leaves
                // the lesson's type in place.
                if (courseCount > 0) {
                    activity.lesson.lessonType = courseCount;
                }
                // The title is redrawn after the type may have been replaced, so it reflects the
                // final lesson type.
                activity.refreshTitle();
                break;
            }
        }
    }
}

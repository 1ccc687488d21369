/*
 * Runs one of several follow-up steps for the event-making screen, chosen by the task id given at
 * construction, so one Runnable type can stand for different steps. Id 0 hides the keyboard for
 * the screen's text fields, 1 prompts for an interest and opens the interest picker, and 4 opens
 * the image menu at most once per request. Ids 2, 3 and the default all set the group as the
 * activity result and broadcast it; 2 then redraws the group image, 3 swaps the picture layouts,
 * and the default finishes the activity. Every branch reads and writes fields of the activity
 * passed in.
 */
package app.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dralevel.somoim.ui.FCMakeEventActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.core.AppContext;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

public final class MakeEventTask2 implements Runnable {
    /**
     * Picks the branch in run; any value other than 0 to 4 falls to the default branch, which
     * finishes the activity.
     */
    public final int taskId;
    public final FCMakeEventActivity activity;

    public MakeEventTask2(FCMakeEventActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                FCMakeEventActivity activity = this.activity;
                try {
                    InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The three fields are gathered so one loop can skip any that is null;
                    // hideSoftInputFromWindow with flag 0 asks the input method to close for the
                    // window owning each token.
                    ArrayList editTexts = new ArrayList();
                    editTexts.add(activity.groupNameEdit);
                    editTexts.add(activity.explainEdit);
                    editTexts.add(activity.maxCountEdit);
                    Iterator iterator = editTexts.iterator();
                    while (iterator.hasNext()) {
                        EditText editText = (EditText) iterator.next();
                        if (editText != null) {
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case 1: {
                FCMakeEventActivity activity = this.activity;
                // The toast and the interest picker are used only while the activity is live; a
                // finishing activity gets neither.
                if (activity.isFinishing()) {
                    Context globalContext = AppContext.context;
                } else {
                    PurchaseHelper.showToastOnUi(0, activity,
                            "모임의 관심사를 먼저 선택해 주세요.");
                    activity.openInterestSelection();
                }
                break;
            }
            case 2: {
                PurchaseHelper.showToastOnUi(0, activity, "모임사진이 새로 등록되었습니다.");
                // The result intent hands the updated group back to whoever started this activity
                // for a result; it is set before the broadcast and the view refresh, so it stands
                // even if those throw.
                Intent intent = new Intent();
                intent.putExtra("group", activity.group);
                activity.setResult(Activity.RESULT_OK, intent);

                // Any receiver registered for the BC_TOTAL action gets the same group, with type
                // 51 as an extra.
                Intent broadcastIntent = new Intent("com.dralevel.somoim.BC_TOTAL");
                broadcastIntent.putExtra("group", activity.group);
                broadcastIntent.putExtra("type", 51);
                SomoimUtil.sendBroadcastSafe(AppContext.context, broadcastIntent, true);
                activity.showGroupImage();
                break;
            }
            case 3: {
                Intent intent = new Intent();
                intent.putExtra("group", activity.group);
                activity.setResult(Activity.RESULT_OK, intent);

                Intent broadcastIntent = new Intent("com.dralevel.somoim.BC_TOTAL");
                broadcastIntent.putExtra("group", activity.group);
                broadcastIntent.putExtra("type", 51);
                SomoimUtil.sendBroadcastSafe(AppContext.context, broadcastIntent, true);

                // Hides the first picture layout and shows the second; each is null-checked, so a
                // screen without one of these views just skips its half of the swap.
                if (activity.pictureLayout1 != null) {
                    activity.pictureLayout1.setVisibility(View.GONE);
                }
                if (activity.pictureLayout2 != null) {
                    activity.pictureLayout2.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 4: {
                try {
                    if (activity.shouldSelectGroupImage) {
                        // The flag is cleared before the menu opens, so it opens once per request
                        // even if showImageMenu throws.
                        activity.shouldSelectGroupImage = false;
                        FCMakeEventActivity.showImageMenu(activity);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            // Same result intent and broadcast as ids 2 and 3, but the activity then finishes, so
            // the caller receives RESULT_OK with the group right away.
            default: {
                PurchaseHelper.showToastOnUi(0, activity, "수정되었습니다.");
                Intent intent = new Intent();
                intent.putExtra("group", activity.group);
                activity.setResult(Activity.RESULT_OK, intent);

                Intent broadcastIntent = new Intent("com.dralevel.somoim.BC_TOTAL");
                broadcastIntent.putExtra("group", activity.group);
                broadcastIntent.putExtra("type", 51);
                SomoimUtil.sendBroadcastSafe(AppContext.context, broadcastIntent, true);
                activity.finish();
                break;
            }
        }
    }
}

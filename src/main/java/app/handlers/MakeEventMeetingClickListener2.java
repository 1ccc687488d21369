/*
 * Routes clicks on the meeting editor's controls to the activity, with each listener instance
 * fixed to one action code. Most codes call straight into the activity to save, open dialog 0 or
 * 1, or pick a picture. The notice toggle keeps its state in noticeChecked. The delete, context
 * menu and map link codes hide the keyboard first and log any exception instead of letting it
 * escape.
 */
package app.handlers;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import com.dralevel.somoim.ui.FCMakeEventMeetingActivity;

import app.util.PurchaseHelper;
import app.util.SomoimHelper;

/**
 * Click handler for the meeting editor. Codes 0 to 6 are handled, and any other code opens the
 * map link dialog.
 */
public final class MakeEventMeetingClickListener2 implements View.OnClickListener {

    public final FCMakeEventMeetingActivity activity;
    /**
     * Read only in onClick and never changed, so each instance always performs the same branch.
     */
    public final int action;

    public MakeEventMeetingClickListener2(final FCMakeEventMeetingActivity activity,
                                  final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FCMakeEventMeetingActivity activity = this.activity;
        switch (action) {
            case 0: {
                activity.saveEvent();
                break;
            }
            case 1: {
                activity.showDialog(0);
                break;
            }
            case 2: {
                activity.showDialog(1);
                break;
            }
            case 3: {
                activity.pickPicture();
                break;
            }
            case 4: {
                // The view's selected state and noticeChecked are flipped together so they stay in
                // step. The view's own state is never read.
                if (activity.noticeChecked == false) {
                    v.setSelected(true);
                    activity.noticeChecked = true;
                } else {
                    v.setSelected(false);
                    activity.noticeChecked = false;
                }
                break;
            }
            case 5: {
                FCMakeEventMeetingActivity activity2 = this.activity;
                try {
                    activity2.hideKeyboard();

                    String message = "정모를 삭제하시겠어요?";
                    String subMessage = "정모 정보와 정모 게시글이 삭제됩니다.\n기존 게시글을 정모에 연결한 경우, 게시글은 그대로 남습니다.";
                    String okText = "삭제";
                    // The delete button runs MeetingDialogClickListener with code 2. The cancel
                    // button is given null, and the dialog is cancelable.
                    DialogInterface.OnClickListener listener = new MeetingDialogClickListener(activity2, 2);
                    String cancelText = "취소";
                    DialogInterface.OnClickListener listener2 = null;
                    boolean cancelable = true;
                    PurchaseHelper.showDialogWithButtons(activity2, message, subMessage, okText, listener, cancelText, listener2, cancelable);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case 6: {
                try {
                    activity.hideKeyboard();
                    // Because of this nested try, an error while opening the menu is logged by the
                    // inner handler. The outer handler only sees a failure from hideKeyboard.
                    try {
                        Window window = activity.getWindow();
                        View view = window.getDecorView().findViewById(android.R.id.content);
                        // contextMenuState is set to 1 before openContextMenu, so the value is
                        // already in place when the menu is built.
                        activity.contextMenuState = 1;
                        // Registering makes the activity the view's context menu creator, so
                        // openContextMenu builds the menu through the activity's own callbacks.
                        activity.registerForContextMenu(view);
                        activity.openContextMenu(view);
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            default: {
                try {
                    activity.hideKeyboard();

                    activity.addMapUrl();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
        }
    }

}

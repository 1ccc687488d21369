/*
 * Builds a message-only alert dialog from the activity and message held in a PermissionHelper,
 * then hands the builder to an ActionRunnable posted to that activity's UI thread. The two modes
 * differ only in the positive button label and in the integer codes given to the listeners and the
 * ActionRunnable. Nothing is shown when the message is null, which logs an error, or when the
 * activity is null or finishing. Exceptions are logged rather than thrown.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import app.core.AppContext;
import app.runnable.ActionRunnable;
import app.ui.BlackContentAlertListener;
import app.ui.ClickDispatcher;

public final class ErrorDialogRunnable implements Runnable {
    /** 0 shows a dialog with a confirm button; any other value shows one with a settings button. */
    public final int mode;

    /** Holds the activity and the message to show. */
    public final PermissionHelper holder;

    public ErrorDialogRunnable(PermissionHelper holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Any mode other than 0 takes the default branch, e.g. mode 2 behaves exactly like mode 1.
        switch(this.mode) {
            case 0:
                PermissionHelper holder = this.holder;
                try {
                    String message = (String) holder.message;
                    if(message == null) {
                        AppHelper.logError("no message error!!");
                    } else {
                        Activity activity = (Activity) holder.activity;
                        // The isFinishing check keeps a dialog from being built for an activity
                        // that is closing; the else branch only reads the app context.
                        if(activity != null && !activity.isFinishing()) {
                            AlertDialog.Builder builder = PurchaseHelper.createDialogBuilder((Activity) holder.activity);
                            Context context = AppContext.context;
                            // The title is set to null, so only the message and the two buttons
                            // appear; the positive listener receives this runnable.
                            builder.setTitle(null).setMessage((String) holder.message).setNegativeButton("취소", new BlackContentAlertListener(1)).setPositiveButton("확인", new ClickDispatcher(6, this));
                            ((Activity) holder.activity).runOnUiThread(new ActionRunnable(this, 15, builder));
                        } else {
                            Context context = AppContext.context;
                        }
                    }
                } catch(Exception e) {
                    AppHelper.logException(e);
                }
                return;
            default:
                PermissionHelper holder2 = this.holder;
                try {
                    String message2 = (String) holder2.message;
                    if(message2 == null) {
                        AppHelper.logError("no message error!!");
                    } else {
                        Activity activity2 = (Activity) holder2.activity;
                        if(activity2 != null && !activity2.isFinishing()) {
                            AlertDialog.Builder builder2 = PurchaseHelper.createDialogBuilder((Activity) holder2.activity);
                            Context context2 = AppContext.context;
                            // Same dialog as mode 0, but with a different positive label and the
                            // codes 2, 7 and 16.
                            builder2.setTitle(null).setMessage((String) holder2.message).setNegativeButton("취소", new BlackContentAlertListener(2)).setPositiveButton("설정하기", new ClickDispatcher(7, this));
                            ((Activity) holder2.activity).runOnUiThread(new ActionRunnable(this, 16, builder2));
                        } else {
                            Context context2 = AppContext.context;
                        }
                    }
                } catch(Exception e2) {
                    AppHelper.logException(e2);
                }
        }
    }
}

/*
 * Builds and shows AlertDialogs with a device-default light theme and fixed button labels, and can
 * be called from any thread. The show methods funnel into two full-argument overloads, which fill
 * in a default title, labels, listeners and cancelable=true. They then post the build-and-show
 * work to the activity's UI thread with runOnUiThread, and any exception raised there is logged
 * rather than thrown. getAlertDialog2 instead returns an unshown dialog built on the caller's
 * thread. A null activity means no dialog and no error for the caller.
 */
package com.dralevel.somoim.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.dralevel.somoim.FCApp;

public class FCAlertDialog {

    /**
     * Every builder in this class comes through here, so changing this theme changes the look of
     * all the dialogs below.
     */
    public static AlertDialog.Builder getAlertDialogBuilder(Context context) {
        return getAlertDialogBuilder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
    }

    public static AlertDialog.Builder getAlertDialogBuilder(Context context, int theme) {
        return new AlertDialog.Builder(context, theme);
    }

    /**
     * Uses FCApp.ALERT_TITLE, a positive button with no listener and a cancelable dialog, so
     * tapping the button only dismisses it.
     */
    public static void showAlertDialog(final Activity ac, String message) {
        showAlertDialog(ac, FCApp.ALERT_TITLE, message, null);
    }

    public static void showAlertDialog(final Activity ac, final String title, final String message, final DialogInterface.OnClickListener listener) {
        showAlertDialog(ac, title, message, listener, true);
    }
    /**
     * A null activity or a null message returns before anything is posted, so nothing is shown and
     * the caller is not told.
     */
    public static void showAlertDialog(final Activity ac, final String title, final String message, final DialogInterface.OnClickListener listener, final boolean cancelable) {
        if(ac == null) return;
        if(message == null) return;

        // Building and showing happen inside the posted Runnable, which lets callers on background
        // threads use this method; the parameters are final so the Runnable can capture them.
        ac.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    getAlertDialogBuilder(ac)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton("확인", listener)
                            .setCancelable(cancelable)
                            .show();
                }
                catch (Exception e) {
                    // A failure while building or showing is logged and swallowed, since the
                    // caller has already returned by the time the Runnable runs.
                    FCLog.exLog(e);
                }
            }
        });
    }

    public static AlertDialog getAlertDialog2(Context context, String title,
                                              View view,
                                              DialogInterface.OnClickListener listenerP) {
        return getAlertDialog2(context, title, view, listenerP, null);
    }
    
    /**
     * Runs on the caller's thread and calls create() rather than show(), so the caller must show
     * the returned dialog on the UI thread. A null title leaves the dialog untitled, and a null
     * listenerN gives a negative button that only dismisses.
     */
    public static AlertDialog getAlertDialog2(Context context, String title,
                                       View view,
                                       DialogInterface.OnClickListener listenerP,
                                       DialogInterface.OnClickListener listenerN) {
        AlertDialog. Builder builder = getAlertDialogBuilder(context);
        if(title != null) {
            builder.setTitle(title);
        }
        builder.setView(view);
        builder.setPositiveButton("확인", listenerP);
        builder.setNegativeButton("취소", listenerN);
        builder.setCancelable(true);

        return builder.create();
    }

    public static void showAlertDialog2(final Activity ac, final String message, final DialogInterface.OnClickListener listener) {
        showAlertDialog2(ac, FCApp.ALERT_TITLE, message, listener);
    }

    public static void showAlertDialog2(final Activity ac, final String title, final String message, final DialogInterface.OnClickListener listener) {
        showAlertDialog2(ac, title, message, listener, true);
    }

    public static void showAlertDialog2(final Activity ac, final String title, final String message, final DialogInterface.OnClickListener listener, final boolean cancelable) {
        // Unlike showAlertDialog, this path has no null-message check, so a null message still
        // produces a dialog with both buttons.
        showAlertDialog2(ac, title, message, "확인", listener, "취소", null, cancelable);
    }

    public static void showAlertDialog2(final Activity ac, final String title, final String message, final DialogInterface.OnClickListener listenerP, final DialogInterface.OnClickListener listenerN) {
        showAlertDialog2(ac, title, message, "확인", listenerP, "취소", listenerN, true);
    }

    /**
     * The full form: pName and pNName label the positive and negative buttons, and only the
     * activity is null-checked.
     */
    public static void showAlertDialog2(final Activity ac, final String title, final String message, final String pName, final DialogInterface.OnClickListener listenerP, final String pNName, final DialogInterface.OnClickListener listenerN, final boolean cancelable) {
        if(ac == null) return;

        ac.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AlertDialog. Builder builder = getAlertDialogBuilder(ac);
                    // A null title is skipped rather than passed to the builder, leaving the
                    // dialog without a title.
                    if(title != null) {
                        builder.setTitle(title);
                    }
                    builder.setMessage(message);
                    builder.setPositiveButton(pName, listenerP);
                    builder. setNegativeButton(pNName, listenerN);
                    builder.setCancelable(cancelable);
                    builder.show();
                }
                catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

    /**
     * Shows an update prompt whose confirm button calls FCUrlHelper.callGooglePlayStore, while the
     * negative button only dismisses.
     */
    public static void showUpdateAlertDialog(final Activity ac, final String text){
        if(ac == null) return;

        String msg_temp = "";
        // A null or empty text falls back to a fixed default message.
        if(text == null || text.length() == 0){
            msg_temp = "새로운 버전으로 업데이트해주세요.";
        }
        else   msg_temp = text;
        // Copied into a final local so the Runnable below can capture it.
        final String msg = msg_temp;

        ac.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    getAlertDialogBuilder(ac)
                            .setTitle(FCApp.ALERT_TITLE)
                            .setMessage(msg)
                            .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    FCUrlHelper.callGooglePlayStore(ac);
                                }
                            })
                            .setNegativeButton("취소", null)
                            .setCancelable(true)
                            .show();
                }
                catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

}

// Stand-in for AppCompat's AlertController (androidx.appcompat:appcompat): the parts of an alert
// dialog behind its three buttons. A button click sends that button's message, if any, and then
// asks mHandler to dismiss mDialog (message 1).
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;

public class AlertController {
    public static final int MSG_DISMISS_DIALOG = 1;

    public final DialogInterface mDialog;
    public Button mButtonPositive;
    public Message mButtonPositiveMessage;
    public Button mButtonNegative;
    public Message mButtonNegativeMessage;
    public Button mButtonNeutral;
    public Message mButtonNeutralMessage;
    public final Handler mHandler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == MSG_DISMISS_DIALOG) {
            ((DialogInterface) message.obj).dismiss();
            return true;
        }
        return false;
    });

    public AlertController(DialogInterface dialog) {
        mDialog = dialog;
    }
}

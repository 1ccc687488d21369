package util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCToast;

/**
 * Messages for the create and edit screens: a dialog with the app's alert title, a short toast,
 * and the network and server error toasts. A context that is not an activity gets a toast.
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    public static void showMessage(Context context, String message) {
        if (context instanceof Activity) {
            FCAlertDialog.showAlertDialog((Activity) context, message);
        } else {
            showToast(context, message);
        }
    }

    public static void show(Context context, String message) {
        showMessage(context, message);
    }

    public static void showToast(Context context, String message) {
        if (context instanceof Activity) {
            FCToast.showFCToast((Activity) context, message);
        } else if (context != null && message != null) {
            try {
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }
    }

    public static void showNetworkError(Context context) {
        showToast(context, "인터넷 연결에 문제가 있습니다.");
    }

    /**
     * The server could not be reached or answered with an error.
     */
    public static void showError(Context context) {
        showToast(context, "서버 연결에 문제가 있습니다.");
    }

    public static void showFailure(Context context) {
        showError(context);
    }
}

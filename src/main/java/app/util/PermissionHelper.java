package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.dralevel.somoim.helper.FCLog;

/**
 * Runtime permissions by request code: 3 photos (media images from Tiramisu, storage before), 4
 * camera, 5 notifications (Tiramisu and later). A request remembers its activity, permissions and
 * the message shown when it is refused; the listener hears the outcome. A refusal shows the
 * message with a retry button, or with a settings button once the system no longer asks.
 */
public final class PermissionHelper {

    public static final int PHOTOS = 3;
    public static final int CAMERA = 4;
    public static final int NOTIFICATIONS = 5;

    public final ValueChangeListener listener;
    public Object activity;
    public Object permissions;
    public Object message;
    public int requestCode;

    public PermissionHelper(ValueChangeListener listener) {
        this.listener = listener;
    }

    private static String[] permissionsFor(int code) {
        switch (code) {
            case PHOTOS:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
                }
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            case CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case NOTIFICATIONS:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    return new String[]{Manifest.permission.POST_NOTIFICATIONS};
                }
                return new String[0];
            default:
                return new String[0];
        }
    }

    private static String messageFor(int code) {
        switch (code) {
            case PHOTOS:
                return "모임내 사진첩 사용시 사진 로딩 및 저장하기 위해 사진 권한을 설정해주셔야 합니다.";
            case CAMERA:
                return "프로필, 게시글 등 카메라 촬영을 위해 카메라 권한을 설정해주셔야 합니다.";
            case NOTIFICATIONS:
                return "원활한 서비스 사용을 위해 앱 알림 권한을 허용해 주세요.";
            default:
                return null;
        }
    }

    /**
     * True when every permission of the code is granted (always for a code that needs none).
     */
    public static boolean hasPermission(Context context, int code) {
        for (String permission : permissionsFor(code)) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, int code) {
        return hasPermission(context, code);
    }

    public static boolean checkPermission(Context context, int code) {
        return hasPermission(context, code);
    }

    /**
     * Photo access: 2 full, 1 only the photos the user selected (Upside Down Cake and later), 0
     * none.
     */
    public static int getPhotoAccessLevel(Context context) {
        if (hasPermission(context, PHOTOS)) {
            return 2;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && context.checkSelfPermission(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) {
            return 1;
        }
        return 0;
    }

    public static int getStatus(Context context) { return getPhotoAccessLevel(context); }
    public static int getPermissionState(Context context) { return getPhotoAccessLevel(context); }
    public static int checkPermissionState(Context context) { return getPhotoAccessLevel(context); }
    public static int checkPermissions(Context context) { return getPhotoAccessLevel(context); }
    public static int getRequestedSource(Context context) { return getPhotoAccessLevel(context); }

    /**
     * The app's details screen in the system settings, where permissions are changed.
     */
    public static void openAppSettings(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public static void openSettings(Activity activity) {
        openAppSettings(activity);
    }

    public static void openPermissionSettings(Activity activity) {
        openAppSettings(activity);
    }

    public static void checkAndRequest(Activity activity) {
        openAppSettings(activity);
    }

    /**
     * The app's notification settings screen.
     */
    public static void openNotificationSettings(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * The settings step for a refused notification permission.
     */
    public static void showRationale(Activity activity) {
        openNotificationSettings(activity);
    }

    /**
     * Asks the user for the code's permissions; the answer comes back through the activity's
     * onRequestPermissionsResult to handleResult. When nothing needs asking, the listener is told
     * at once that it is granted.
     */
    public void request(Activity activity, int code) {
        this.activity = activity;
        this.requestCode = code;
        this.message = messageFor(code);
        String[] needed = permissionsFor(code);
        this.permissions = needed;
        try {
            if (needed.length == 0 || hasPermission(activity, code)) {
                if (listener != null) listener.onValueChanged(code, true);
                return;
            }
            activity.requestPermissions(needed, code);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public void requestPermission(Activity activity, int code) { request(activity, code); }
    public void requestPermissions(Activity activity, int code) { request(activity, code); }
    public void requestWithCode(Activity activity, int code) { request(activity, code); }

    /**
     * Granted when every asked permission was granted. A refusal shows the message with a retry
     * button while the system still asks, otherwise with a settings button. The listener is told
     * either way.
     */
    public void handleResult(int code, String[] permissions, int[] grantResults) {
        try {
            boolean granted = grantResults != null && grantResults.length > 0;
            if (grantResults != null) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
            }
            if (!granted && activity != null && permissions != null && permissions.length > 0) {
                boolean canAskAgain = ((Activity) activity).shouldShowRequestPermissionRationale(permissions[0]);
                new Thread(new ErrorDialogRunnable(this, canAskAgain ? 0 : 1)).start();
            }
            if (listener != null) {
                listener.onValueChanged(code, granted);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) { handleResult(code, permissions, grantResults); }
    public void handleRequestResult(int code, String[] permissions, int[] grantResults) { handleResult(code, permissions, grantResults); }
    public void handlePermissionsResult(int code, String[] permissions, int[] grantResults) { handleResult(code, permissions, grantResults); }
    public void handlePermissionResult(int code, String[] permissions, int[] grantResults) { handleResult(code, permissions, grantResults); }
}

// Stand-in for androidx.profileinstaller:profileinstaller's ProfileInstallReceiver: the receiver
// that tools ask to install the app's ART profile. There is no ART profile to install here, so it
// answers every request with the result code of an unsupported runtime.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {

    public static final String ACTION_INSTALL_PROFILE = "androidx.profileinstaller.action.INSTALL_PROFILE";

    // ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION
    static final int RESULT_UNSUPPORTED_ART_VERSION = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_INSTALL_PROFILE.equals(intent.getAction())) {
            setResultCode(RESULT_UNSUPPORTED_ART_VERSION);
        }
    }
}

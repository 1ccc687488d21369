package jb;

import android.content.Context;
import android.content.Intent;

import app.util.SomoimUtil;

/**
 * Sends the app's broadcasts (such as "com.dralevel.somoim.BC_TOTAL") to its own receivers only.
 */
public final class BroadcastUtil {
    private BroadcastUtil() {
    }

    public static void send(Context context, Intent intent) {
        SomoimUtil.sendBroadcast(context, intent, true);
    }
}

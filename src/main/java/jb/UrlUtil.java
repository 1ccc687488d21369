package jb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dralevel.somoim.FCApp;

import util.Logger;

/**
 * Web pages of the app's server, and links opened outside the app.
 */
public final class UrlUtil {
    private UrlUtil() {
    }

    /** @return the address of page path ("/m/...") on the app's server */
    public static String build(String path) {
        return FCApp.FC_MEMBER_ELB + (path.startsWith("/") ? path : "/" + path);
    }

    /** Opens url in the browser (or the app that handles it); a null url opens nothing. */
    public static void open(String url, Context context) {
        if (url == null || context == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.exception(e);
        }
    }
}

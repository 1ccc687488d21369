/*
 * Opens a URL in a Custom Tab built with default settings, logging rather than throwing when the
 * launch fails.
 */
package io.adrop.ads.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import io.adrop.ads.logger.SimpleLogger;

import androidx.browser.customtabs.CustomTabsIntent;

public final class UrlUtils {

    public static final UrlUtils INSTANCE = new UrlUtils();
    public static final SimpleLogger LOGGER = new SimpleLogger(UrlUtils.class);

    private UrlUtils() {

    }

    public static void openUrl(Context context, String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        CustomTabsIntent browserRequest = builder.build();

        Intent intent = browserRequest.intent;
        // NEW_TASK lets callers pass a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            intent.setData(Uri.parse(url));
            // Failures such as no activity to handle the intent are logged with the URL and
            // exception.
            context.startActivity(intent, browserRequest.startAnimationBundle);
        } catch (Exception e) {
            String msg = "cannot open " + url + ". " + e;
            LOGGER.logError(msg);
        }
    }
}

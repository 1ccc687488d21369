package io.adrop.ads.helper;

import app.ui.b2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import io.adrop.ads.logger.SimpleLogger;

import app.net2.h0_2;

import app.sync.support.v_2;

public final class UrlUtils {

    public static final UrlUtils INSTANCE = new UrlUtils();
    public static final SimpleLogger LOGGER = new SimpleLogger(UrlUtils.class);

    private UrlUtils() {

    }

    public static void openUrl(Context context, String url) {
        b2 builder = new b2();

        builder.b = new Intent(Intent.ACTION_VIEW);
        builder.c = new h0_2(10);
        builder.a = true;

        v_2 browserRequest = builder.c();

        Intent intent = (Intent) browserRequest.b;
        // Required when the context is not an Activity; starting an activity from such a context
        // without it fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            intent.setData(Uri.parse(url));
            context.startActivity(intent, (Bundle) browserRequest.c);
        } catch (Exception e) {
            // Unparseable URLs or a missing app to handle the intent are logged here, not thrown
            // to the caller.
            String msg = "cannot open " + url + ". " + e;
            LOGGER.e(msg);
        }
    }
}

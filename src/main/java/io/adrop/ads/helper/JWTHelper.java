/*
 * Reads the platform claim from the payload segment of a JWT.
 */
package io.adrop.ads.helper;

import android.util.Base64;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.util.List;

import org.json.JSONObject;

public final class JWTHelper {
    public static final JWTHelper INSTANCE = new JWTHelper();

    private JWTHelper() {
    }

    public static String extractPlatform(String jwt) {
        try {
            List parts = StringsKt.split(jwt, new String[]{"."}, false, 0);
            // Requires exactly three dot-separated parts; any other count returns null rather than
            // throwing.
            if (parts.size() != 3) {
                return null;
            } else {
                // Flag 8 is Base64.URL_SAFE, matching the base64url encoding JWT segments use.
                byte[] payloadBytes = Base64.decode((String)parts.get(1), 8);
                String payloadJson = new String(payloadBytes, Charsets.UTF_8);
                JSONObject payload = new JSONObject(payloadJson);
                String platform;
                if (payload.has("platform")) {
                    platform = payload.optString("platform");
                    // A present but empty platform value gives null, the same as an absent one.
                    return platform.length() == 0 ? null : platform;
                } else {
                    platform = null;
                    return platform;
                }
            }
        } catch (Exception e) {
            // Malformed base64 or JSON in the payload surfaces as IllegalArgumentException
            // wrapping the cause.
            throw new IllegalArgumentException("Invalid JWT format", e);
        }
    }
}

// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (Play services sign-in):
// the sign-in options that Play services stores as JSON. Sign-in can't be had here; the options are
// only read back from their stored JSON.
package com.google.android.gms.auth.api.signin;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GoogleSignInOptions {
    private final List<String> mScopes;
    private final String mAccountName;
    private final boolean mIdTokenRequested;
    private final boolean mServerAuthCodeRequested;
    private final boolean mForceCodeForRefreshToken;
    private final String mServerClientId;
    private final String mHostedDomain;

    private GoogleSignInOptions(List<String> scopes, String accountName, boolean idTokenRequested,
                                boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken,
                                String serverClientId, String hostedDomain) {
        mScopes = scopes;
        mAccountName = accountName;
        mIdTokenRequested = idTokenRequested;
        mServerAuthCodeRequested = serverAuthCodeRequested;
        mForceCodeForRefreshToken = forceCodeForRefreshToken;
        mServerClientId = serverClientId;
        mHostedDomain = hostedDomain;
    }

    /** Reads options from their stored JSON, under the name that the shrunk library gives it. */
    public static GoogleSignInOptions h(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject object = new JSONObject(json);
        List<String> scopes = new ArrayList<>();
        JSONArray scopeArray = object.getJSONArray("scopes");
        for (int i = 0; i < scopeArray.length(); i++) {
            scopes.add(scopeArray.getString(i));
        }
        return new GoogleSignInOptions(scopes,
                object.has("accountName") ? object.optString("accountName") : null,
                object.getBoolean("idTokenRequested"),
                object.getBoolean("serverAuthRequested"),
                object.getBoolean("forceCodeForRefreshToken"),
                object.has("serverClientId") ? object.optString("serverClientId") : null,
                object.has("hostedDomain") ? object.optString("hostedDomain") : null);
    }
}

// Stand-in for com.amazonaws.auth.CognitoCachingCredentialsProvider (AWS SDK for Android): holds
// the identity pool and region. The storage stand-in that it is handed to needs no credentials,
// so it fetches none.
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider {
    private final String mIdentityPoolId;
    private final Regions mRegion;

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
        mIdentityPoolId = identityPoolId;
        mRegion = region;
    }
}

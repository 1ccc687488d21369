// Stand-in for com.amplifyframework.core.store.EncryptedKeyValueRepository (Amplify Android): a
// key-value store in shared preferences of the name given. AndroidX Security's encrypted
// preferences can't be had here, so they are plain ones. b opens them, under the name that the
// shrunk library gives that step.
package com.amplifyframework.core.store;

import android.content.Context;
import android.content.SharedPreferences;

public final class EncryptedKeyValueRepository {
    private final Context mContext;
    private final String mSharedPreferencesName;

    public EncryptedKeyValueRepository(Context context, String sharedPreferencesName) {
        mContext = context;
        mSharedPreferencesName = sharedPreferencesName;
    }

    public static SharedPreferences b(EncryptedKeyValueRepository repository) {
        return repository.mContext.getSharedPreferences(repository.mSharedPreferencesName, Context.MODE_PRIVATE);
    }
}

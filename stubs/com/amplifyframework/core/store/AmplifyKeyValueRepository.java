// Stand-in for com.amplifyframework.core.store.AmplifyKeyValueRepository (Amplify Android): the
// key-value store Amplify keeps its data in, backed by the encrypted one. a opens that backing
// store, under the name that the shrunk library gives the step.
package com.amplifyframework.core.store;

import android.content.Context;

public final class AmplifyKeyValueRepository {
    private final Context mContext;
    private final String mSharedPreferencesName;

    public AmplifyKeyValueRepository(Context context, String sharedPreferencesName) {
        mContext = context;
        mSharedPreferencesName = sharedPreferencesName;
    }

    public static EncryptedKeyValueRepository a(AmplifyKeyValueRepository repository) {
        EncryptedKeyValueRepository backing =
                new EncryptedKeyValueRepository(repository.mContext, repository.mSharedPreferencesName);
        EncryptedKeyValueRepository.b(backing);
        return backing;
    }
}

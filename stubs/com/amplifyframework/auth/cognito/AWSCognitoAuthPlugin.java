// Stand-in for com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin (Amplify Android auth): the
// auth plugin. The storage stand-in needs no credentials, so it signs nobody in.
package com.amplifyframework.auth.cognito;

import com.amplifyframework.core.Action;
import com.amplifyframework.core.plugin.Plugin;

import kotlin.Unit;

public final class AWSCognitoAuthPlugin extends Plugin {
    @Override
    public String getPluginKey() {
        return "awsCognitoAuthPlugin";
    }

    /**
     * A lazily made value of the plugin, under the shrunk library's name (which value is not
     * identified; the caller only hands it on): here the plugin's key.
     */
    public static Object a(AWSCognitoAuthPlugin plugin) {
        return plugin.getPluginKey();
    }

    /** Hands a finished call's Unit result to an Action callback, under the shrunk library's name. */
    public static Unit c(Action onSuccess, Object result) {
        onSuccess.call();
        return Unit.INSTANCE;
    }
}

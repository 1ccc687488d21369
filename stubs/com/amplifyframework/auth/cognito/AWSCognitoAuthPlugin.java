// Stand-in for com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin (Amplify Android auth): the
// auth plugin. The storage stand-in needs no credentials, so it signs nobody in.
package com.amplifyframework.auth.cognito;

import com.amplifyframework.core.plugin.Plugin;

public final class AWSCognitoAuthPlugin extends Plugin {
    @Override
    public String getPluginKey() {
        return "awsCognitoAuthPlugin";
    }
}

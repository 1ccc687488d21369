// Stand-in for com.amplifyframework.auth.cognito.helpers.HostedUIHttpHelper (Amplify Android auth):
// the JSON settings it reads the hosted sign-in page's token replies with. Sign-in is not used here;
// a is the settings step under the name that the shrunk library gives it.
package com.amplifyframework.auth.cognito.helpers;

import kotlin.Unit;
import kotlinx.serialization.json.JsonBuilder;

public final class HostedUIHttpHelper {
    private HostedUIHttpHelper() {
    }

    /** Token replies may carry fields the reader does not know. */
    public static Unit a(JsonBuilder builder) {
        builder.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    }
}

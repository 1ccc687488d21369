// Stand-in for Amplify's RealAWSCognitoAuthPlugin: d is the step that receives each new auth state;
// sign-in is not used here, so the state is only kept.
package com.amplifyframework.auth.cognito;

import com.amplifyframework.statemachine.codegen.states.AuthState;

import kotlin.Unit;

public class RealAWSCognitoAuthPlugin {
    public AuthState lastState;

    public static Unit d(RealAWSCognitoAuthPlugin plugin, AuthState state) {
        plugin.lastState = state;
        return Unit.INSTANCE;
    }
}

// Stand-in for Amplify's auth state machine state (com.amplifyframework.statemachine.codegen.states
// .AuthState): sign-in is not used here, so only its name is kept.
package com.amplifyframework.statemachine.codegen.states;

public class AuthState {
    public final String name;

    public AuthState(String name) {
        this.name = name;
    }
}

// Stand-in for com.amplifyframework.AmplifyException (Amplify Android core): a failure, given with
// a suggestion for recovering from it.
package com.amplifyframework;

public class AmplifyException extends Exception {
    public AmplifyException(String message, String recoverySuggestion) {
        super(message);
    }

    public AmplifyException(String message, Throwable cause, String recoverySuggestion) {
        super(message, cause);
    }
}

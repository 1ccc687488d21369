// Stand-in for com.amplifyframework.core.Action (Amplify Android): a callback with no argument.
package com.amplifyframework.core;

public interface Action {
    void call();
}

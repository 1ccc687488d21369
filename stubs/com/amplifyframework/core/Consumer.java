// Stand-in for com.amplifyframework.core.Consumer (Amplify Android core): receives a value.
package com.amplifyframework.core;

public interface Consumer<T> {
    void accept(T value);
}

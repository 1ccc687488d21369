// Stand-in for Firebase components' Provider (com.google.firebase.inject.Provider, firebase-components).
package com.google.firebase.inject;

public interface Provider {
    Object get();
}

// Stand-in for Firebase components' Deferred (com.google.firebase.inject.Deferred,
// firebase-components); only its DeferredHandler, told when a deferred component becomes available.
package com.google.firebase.inject;

public interface Deferred {
    interface DeferredHandler {
        void handle(Provider provider);
    }
}

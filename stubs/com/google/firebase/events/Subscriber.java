// Stand-in for Firebase's events Subscriber (com.google.firebase.events.Subscriber, firebase-components).
package com.google.firebase.events;

public interface Subscriber {
}

// Stand-in for Firebase's SharedPreferencesQueue (com.google.firebase.messaging.SharedPreferencesQueue,
// firebase-messaging): a queue of strings saved under one preferences key, each item followed by the
// separator.
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

public final class SharedPreferencesQueue {
    public final ArrayDeque<String> queue = new ArrayDeque<>();
    public final SharedPreferences preferences;
    public final String key;
    public final String separator;

    public SharedPreferencesQueue(SharedPreferences preferences, String key, String separator) {
        this.preferences = preferences;
        this.key = key;
        this.separator = separator;
    }
}

// Stand-in for Firebase's DefaultHeartBeatController (com.google.firebase.heartbeatinfo.DefaultHeartBeatController, firebase-common): the app's heartbeat records, kept per app key.
package com.google.firebase.heartbeatinfo;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

import com.google.firebase.inject.Provider;

/**
 * Only keeps its arguments, whereas Firebase's controller also records heartbeats and builds their
 * header.
 */
public class DefaultHeartBeatController {
    public final Context context;
    public final String persistenceKey;
    public final Set<Object> consumers;
    public final Provider userAgentProvider;
    public final Executor executor;

    public DefaultHeartBeatController(Context context, String persistenceKey, Set<Object> consumers, Provider userAgentProvider, Executor executor) {
        this.context = context;
        this.persistenceKey = persistenceKey;
        this.consumers = consumers;
        this.userAgentProvider = userAgentProvider;
        this.executor = executor;
    }
}

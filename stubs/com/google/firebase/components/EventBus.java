// Stand-in for Firebase's EventBus (com.google.firebase.components.EventBus, firebase-components):
// subscribe(executor, handler) subscribes handler to the data-collection change event, delivered on
// defaultExecutor.
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import ng.i_2;

/**
 * Runs each published event through every handler on defaultExecutor and ignores the executor
 * given to subscribe, unlike Firebase's bus.
 */
public class EventBus implements com.google.firebase.events.Subscriber {
    public final Executor defaultExecutor;
    private final List<i_2> handlers = new ArrayList<>();

    public EventBus(Executor defaultExecutor) {
        this.defaultExecutor = defaultExecutor;
    }

    public synchronized void subscribe(Executor executor, i_2 handler) {
        handlers.add(handler);
    }

    public void publish(Object event) {
        List<i_2> current;
        synchronized (this) {
            current = new ArrayList<>(handlers);
        }
        for (i_2 handler : current) {
            defaultExecutor.execute(() -> handler.handle(event));
        }
    }
}

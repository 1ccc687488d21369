// Stand-in for Firebase's EventBus (obfuscated hf.k_2): a(executor, handler) subscribes handler to the data-collection change event, delivered on executor c.
package hf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import ng.i_2;

public class k_2 implements com.google.firebase.events.Subscriber {
    public final Executor c;
    private final List<i_2> handlers = new ArrayList<>();

    public k_2(Executor defaultExecutor) {
        this.c = defaultExecutor;
    }

    public synchronized void a(Executor executor, i_2 handler) {
        handlers.add(handler);
    }

    public void publish(Object event) {
        List<i_2> current;
        synchronized (this) {
            current = new ArrayList<>(handlers);
        }
        for (i_2 handler : current) {
            c.execute(() -> handler.handle(event));
        }
    }
}

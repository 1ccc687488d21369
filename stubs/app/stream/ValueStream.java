// Stand-in for a Kotlin Flow as WorkManager's constraint tracking uses it (renamed app.stream.ValueStream): a value that observers are told of whenever it changes.
package app.stream;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class ValueStream {
    private final List<Consumer<Object>> observers = new ArrayList<>();
    private Object value;

    public synchronized Object getValue() {
        return value;
    }

    public void emit(Object newValue) {
        List<Consumer<Object>> current;
        synchronized (this) {
            value = newValue;
            current = new ArrayList<>(observers);
        }
        for (Consumer<Object> observer : current) {
            observer.accept(newValue);
        }
    }

    public synchronized void observe(Consumer<Object> observer) {
        observers.add(observer);
    }
}

// Stand-in for Firebase components' ComponentContainer (renamed container.CoroutineDispatcher): hands out the registered components by type.
package container;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import component.QualifiedKey;
import com.google.firebase.inject.Provider;

public class CoroutineDispatcher {
    private final Map<QualifiedKey, Object> components = new HashMap<>();

    public void register(QualifiedKey key, Object component) {
        components.put(key, component);
    }

    public <T> T get(Class<T> type) {
        return type.cast(components.get(QualifiedKey.of(type)));
    }

    public Object getQualified(QualifiedKey key) {
        return components.get(key);
    }

    public Set<Object> setOf(QualifiedKey key) {
        Set<Object> set = new HashSet<>();
        Object component = components.get(key);
        if (component != null) {
            set.add(component);
        }
        return set;
    }

    public Provider getProvider(Class<?> type) {
        QualifiedKey key = QualifiedKey.of(type);
        return () -> components.get(key);
    }
}

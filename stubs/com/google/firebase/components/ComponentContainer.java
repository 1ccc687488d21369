// Stand-in for Firebase components' ComponentContainer (com.google.firebase.components.ComponentContainer, firebase-components): hands out the registered components by type.
package com.google.firebase.components;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.firebase.inject.Provider;

/**
 * Holds components by key. Here setOf gives at most the one last registered, whereas Firebase's
 * container gathers every set contribution.
 */
public class ComponentContainer {
    private final Map<Qualified, Object> components = new HashMap<>();

    public void register(Qualified key, Object component) {
        components.put(key, component);
    }

    public <T> T get(Class<T> type) {
        return type.cast(components.get(Qualified.unqualified(type)));
    }

    public Object get(Qualified key) {
        return components.get(key);
    }

    public Set<Object> setOf(Qualified key) {
        Set<Object> set = new HashSet<>();
        Object component = components.get(key);
        if (component != null) {
            set.add(component);
        }
        return set;
    }

    public Provider getProvider(Class<?> type) {
        Qualified key = Qualified.unqualified(type);
        return () -> components.get(key);
    }
}

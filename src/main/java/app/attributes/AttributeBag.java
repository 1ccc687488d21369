package app.attributes;

import utils.Utils;

import java.util.Set;

import jobs.ChildJob;
import jobs.CoroutineLauncher;
import jobs.TaskScope;

import coroutines.CoroutineContextHolder;

import attrs.AttributeKey;
import attrs.AttributeMap;
import attrs.Attributes;

/**
 * attributes and attributesView are the same registry, so writes through set are seen at once by
 * every read method.
 */
public final class AttributeBag implements AttributeMap, TaskScope {
    public final Attributes attributes;
    /**
     * Each bag owns its own child job, which getContext exposes as the coroutine context.
     */
    public final ChildJob context;
    public final Attributes attributesView;

    public AttributeBag() {
        Attributes createRegistry = Utils.createRegistry();
        this.attributes = createRegistry;
        this.context = CoroutineLauncher.createChildJob();
        this.attributesView = createRegistry;
    }

    @Override
    public final CoroutineContextHolder getContext() {
        return this.context;
    }

    @Override // attrs.AttributeMap
    public final void set(AttributeKey attributeKey, Object obj) {
        this.attributes.set(attributeKey, obj);
    }

    @Override // attrs.AttributeMap
    public final Set keys() {
        Attributes attributes = this.attributesView;
        return attributes.map.keySet();
    }

    @Override // attrs.AttributeMap
    public final boolean contains(AttributeKey attributeKey) {
        Attributes attributes = this.attributesView;
        return attributes.map.containsKey(attributeKey);
    }

    @Override // attrs.AttributeMap
    public final Object get(AttributeKey attributeKey) {
        Attributes attributes = this.attributesView;
        return attributes.map.get(attributeKey);
    }

    /**
     * Not part of AttributeMap. It removes the key from the shared registry, so later reads see it
     * as absent.
     */
    public final void remove(AttributeKey attributeKey) {
        Attributes attributes = this.attributesView;
        attributes.map.remove(attributeKey);
    }

    @Override // attrs.AttributeMap
    public final boolean isEmpty() {
        Attributes attributes = this.attributesView;
        return attributes.map.isEmpty();
    }
}

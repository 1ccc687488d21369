/*
 * Stores typed attributes in one registry and also serves as a coroutine scope. The constructor
 * creates a single registry and assigns it to both attributes and attributesView. Writes through
 * set and computeIfAbsent and reads through get, keys, contains, remove and isEmpty therefore all
 * act on the same map. The coroutine context is a job created with no parent, held by this object.
 */
package app.attributes;

import utils.Utils;

import java.util.Set;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.CoroutineContext;

import aws.smithy.kotlin.runtime.collections.AttributeKey;
import attrs.AttributeMap;
import aws.smithy.kotlin.runtime.collections.MutableAttributes;

import kotlin.jvm.functions.Function0;

public final class AttributeBag implements AttributeMap, MutableAttributes, CoroutineScope {
    /**
     * Same registry object as attributesView; the write methods go through this field, the read
     * and remove methods through the other.
     */
    public final MutableAttributes attributes;
    public final CompletableJob context;
    public final MutableAttributes attributesView;

    public AttributeBag() {
        MutableAttributes createRegistry = Utils.createRegistry();
        this.attributes = createRegistry;
        // Job(null) creates a root job and is the entire context returned by getCoroutineContext,
        // so cancelling it cancels coroutines launched in this scope.
        this.context = JobKt.Job(null);
        this.attributesView = createRegistry;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override // attrs.AttributeMap
    public final void set(AttributeKey attributeKey, Object obj) {
        this.attributes.set(attributeKey, obj);
    }

    @Override // attrs.AttributeMap
    public final Set keys() {
        MutableAttributes attributes = this.attributesView;
        return attributes.getKeys();
    }

    @Override // attrs.AttributeMap
    public final boolean contains(AttributeKey attributeKey) {
        MutableAttributes attributes = this.attributesView;
        return attributes.contains(attributeKey);
    }

    @Override // attrs.AttributeMap
    public final Object get(AttributeKey attributeKey) {
        MutableAttributes attributes = this.attributesView;
        // A missing key yields null rather than an exception, because the lookup goes through
        // getOrNull.
        return attributes.getOrNull(attributeKey);
    }

    @Override
    public final Set getKeys() {
        return this.attributesView.getKeys();
    }

    @Override
    public final Object getOrNull(AttributeKey attributeKey) {
        return this.attributesView.getOrNull(attributeKey);
    }

    @Override
    public final Object computeIfAbsent(AttributeKey attributeKey, Function0 block) {
        return this.attributes.computeIfAbsent(attributeKey, block);
    }

    public final void remove(AttributeKey attributeKey) {
        MutableAttributes attributes = this.attributesView;
        attributes.remove(attributeKey);
    }

    @Override // attrs.AttributeMap
    public final boolean isEmpty() {
        MutableAttributes attributes = this.attributesView;
        return attributes.isEmpty();
    }
}

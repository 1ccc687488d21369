/*
 * Adapts httpcore.Headers to the read-only HeaderMap interface, matching names without regard to
 * case. Each query reads the wrapped headers again, so names and entries are rebuilt on every
 * call.
 */
package app.http.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public final class HeadersView implements content.HeaderMap {
    public final httpcore.Headers headers;

    public HeadersView(httpcore.Headers headers) {
        this.headers = headers;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public boolean contains(String key) {
        return this.headers.get(key) != null;
    }

    @Override
    public boolean isEmpty() {
        return this.headers.size() == 0;
    }

    @Override
    public Set<String> names() {
        // Case-insensitive order makes "Accept" and "accept" one member, and the first spelling
        // added is the one kept.
        Set set = new TreeSet(Objects.requireNonNull(String.CASE_INSENSITIVE_ORDER));
        int size = this.headers.size();
        for (int i = 0; i < size; i++) {
            set.add(this.headers.name(i));
        }
        Set<String> unmodifiableSet = Collections.unmodifiableSet(set);
        return unmodifiableSet;
    }

    @Override
    public List<String> values(String key) {
        List<String> from = this.headers.values(key);
        // A missing header yields null rather than an empty list.
        return from.isEmpty() ? null : from;
    }

    @Override
    public Object get(String str) {
        return (String) attributes.ReadOnlyMap.super.get(str);
    }

    @Override
    public Set<Map.Entry<String, List<String>>> entries() {
        TreeMap treeMap = new TreeMap(Objects.requireNonNull(String.CASE_INSENSITIVE_ORDER));
        int size = this.headers.size();
        for (int i = 0; i < size; i++) {
            String name = this.headers.name(i);
            Locale US = Locale.US;
            // Lowercasing with Locale.US keeps the key the same under any default locale; for
            // example "Set-Cookie: a" and "set-cookie: b" end up as set-cookie mapped to [a, b].
            String lowerName = name.toLowerCase(US);
            List list = (List) treeMap.get(lowerName);
            if (list == null) {
                list = new ArrayList(2);
                treeMap.put(lowerName, list);
            }
            list.add(this.headers.value(i));
        }
        // The returned set is the tree map's own entry set, in case-insensitive name order.
        return treeMap.entrySet();
    }
}

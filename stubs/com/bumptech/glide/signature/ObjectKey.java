// Stand-in for com.bumptech.glide.signature.ObjectKey (Glide): a cache signature made from any
// object, equal when the objects are equal.
package com.bumptech.glide.signature;

import com.bumptech.glide.load.Key;

public final class ObjectKey implements Key {
    private final Object mObject;

    public ObjectKey(Object object) {
        if (object == null) {
            throw new NullPointerException("Argument must not be null");
        }
        mObject = object;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ObjectKey && mObject.equals(((ObjectKey) o).mObject);
    }

    @Override
    public int hashCode() {
        return mObject.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + mObject + "}";
    }
}

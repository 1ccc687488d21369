// Stand-in for Glide's Resource (a loaded value that can be handed back to its pool).
package com.bumptech.glide.load.engine;

public interface Resource {

    /**
     * The value held.
     */
    Object get();

    /**
     * Releases the value; the resource is not used afterwards.
     */
    void recycle();
}

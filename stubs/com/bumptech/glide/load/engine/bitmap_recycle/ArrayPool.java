// Stand-in for com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool (Glide): a pool of byte
// arrays that parsers and streams borrow their buffers from.
package com.bumptech.glide.load.engine.bitmap_recycle;

public interface ArrayPool {
    <T> T get(int size, Class<T> arrayClass);

    <T> void put(T array);
}

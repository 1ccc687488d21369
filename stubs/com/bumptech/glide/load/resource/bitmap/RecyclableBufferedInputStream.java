// Stand-in for com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream (Glide): a
// buffered stream with mark and reset whose buffer is borrowed from an ArrayPool and given back
// when the stream is closed.
package com.bumptech.glide.load.resource.bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class RecyclableBufferedInputStream extends BufferedInputStream {
    private final ArrayPool mByteArrayPool;

    public RecyclableBufferedInputStream(InputStream in, ArrayPool byteArrayPool) {
        super(in, 1);
        mByteArrayPool = byteArrayPool;
        buf = byteArrayPool.get(64 * 1024, byte[].class);
    }

    /**
     * The buffer that marked bytes are kept in.
     */
    public byte[] getBuffer() {
        return buf;
    }

    /**
     * How many bytes may be read after mark before the mark is dropped.
     */
    public int getMarkLimit() {
        return marklimit;
    }

    public void setMarkLimit(int markLimit) {
        marklimit = markLimit;
    }

    @Override
    public void close() throws IOException {
        byte[] buffer = buf;
        super.close();
        if (buffer != null) {
            mByteArrayPool.put(buffer);
        }
    }
}

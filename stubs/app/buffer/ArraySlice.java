// Stand-in for Glide's ByteBufferUtil.SafeArray, under the renamed name its caller uses: the array
// behind a byte buffer with the offset and limit in use.
package app.buffer;

public final class ArraySlice {
    public final Object array;
    public final int offset;
    public final int limit;

    public ArraySlice(byte[] array, int offset, int limit) {
        this.array = array;
        this.offset = offset;
        this.limit = limit;
    }
}

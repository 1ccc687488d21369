// Stand-in for kotlinx.serialization's shared char array pool (CharArrayPool), under the renamed
// name parsing.BufferPool: the pooled arrays and their total length, read and changed under the
// pool's lock.
package parsing;

import java.util.ArrayDeque;

public final class BufferPool {

    public static final BufferPool instance = new BufferPool();

    public final ArrayDeque<char[]> arrays = new ArrayDeque<>();

    public int charsTotal;

    private BufferPool() {
    }
}

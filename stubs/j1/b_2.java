// Stand-in for emoji2's MetadataList (androidx.emoji2.text.flatbuffer, an AAR this build does not
// have), under the renamed name its callers use: the flatbuffers table of an emoji font's metadata,
// placed in its buffer.
package j1;

import java.nio.ByteBuffer;

public class b_2 {
    /** Position of the table in the buffer. */
    public int a;
    /** Start of the table's vtable. */
    public int b;
    /** Size of the table's vtable. */
    public int c;
    /** The buffer holding the table. */
    public ByteBuffer d;
}

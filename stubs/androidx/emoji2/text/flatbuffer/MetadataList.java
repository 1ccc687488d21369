// Stand-in for emoji2's MetadataList (androidx.emoji2.text.flatbuffer, an AAR this build does not
// have): the flatbuffers table of an emoji font's metadata, placed in its buffer.
package androidx.emoji2.text.flatbuffer;

import java.nio.ByteBuffer;

public class MetadataList {
    /** Position of the table in the buffer. */
    public int bb_pos;
    /** Start of the table's vtable. */
    public int vtable_start;
    /** Size of the table's vtable. */
    public int vtable_size;
    /** The buffer holding the table. */
    public ByteBuffer bb;
}

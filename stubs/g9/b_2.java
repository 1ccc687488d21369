// Stand-in for Glide's DiskLruCache.Entry (com.bumptech.glide.disklrucache), under the renamed
// name g9.b_2: one cache key's files and the editor that currently writes them.
package g9;

import java.io.File;

public final class b_2 {

    public final String key;

    /**
     * The files readers see, one per value: key.0, key.1, ...
     */
    public final File[] c;

    /**
     * The files an editor writes, one per value: key.0.tmp, ...; an edit that succeeds renames them
     * to the clean files.
     */
    public final File[] d;

    /**
     * True once the entry has been published.
     */
    public boolean e;

    /**
     * The editor that owns the entry, or null when none edits it.
     */
    public Object f;

    public b_2(File directory, String key, int valueCount) {
        this.key = key;
        this.c = new File[valueCount];
        this.d = new File[valueCount];
        for (int i = 0; i < valueCount; i++) {
            this.c[i] = new File(directory, key + "." + i);
            this.d[i] = new File(directory, key + "." + i + ".tmp");
        }
    }
}

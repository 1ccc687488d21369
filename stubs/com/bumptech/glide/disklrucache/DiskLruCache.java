// Stand-in for Glide's DiskLruCache: the cache directory, the number of values per key and the
// entries by key, each entry with its files and the editor that currently writes them.
package com.bumptech.glide.disklrucache;

import java.io.File;
import java.util.LinkedHashMap;

public final class DiskLruCache {

    /**
     * The cache directory.
     */
    public final File directory;

    /**
     * The number of values (files) per key.
     */
    public final int valueCount;

    public final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<>();

    public DiskLruCache(File directory, int valueCount) {
        this.directory = directory;
        this.valueCount = valueCount;
    }

    /**
     * Completes the edit that editor holds: on success the written files replace the clean ones
     * and the entry is published; otherwise they are deleted, and an entry that was never
     * published is dropped.
     */
    public synchronized void completeEdit(Object editor, boolean success) {
        Entry entry = null;
        for (Entry candidate : lruEntries.values()) {
            if (candidate.currentEditor == editor) {
                entry = candidate;
                break;
            }
        }
        if (entry == null) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.dirtyFiles[i];
            if (success) {
                if (dirty.exists()) {
                    entry.cleanFiles[i].delete();
                    dirty.renameTo(entry.cleanFiles[i]);
                }
            } else {
                dirty.delete();
            }
        }
        entry.currentEditor = null;
        if (entry.readable || success) {
            entry.readable = true;
        } else {
            lruEntries.remove(entry.key);
        }
    }

    public static final class Entry {

        public final String key;

        /**
         * The files readers see, one per value: key.0, key.1, ...
         */
        public final File[] cleanFiles;

        /**
         * The files an editor writes, one per value: key.0.tmp, ...; an edit that succeeds
         * renames them to the clean files.
         */
        public final File[] dirtyFiles;

        /**
         * True once the entry has been published.
         */
        public boolean readable;

        /**
         * The editor that owns the entry, or null when none edits it.
         */
        public Object currentEditor;

        public Entry(File directory, String key, int valueCount) {
            this.key = key;
            this.cleanFiles = new File[valueCount];
            this.dirtyFiles = new File[valueCount];
            for (int i = 0; i < valueCount; i++) {
                this.cleanFiles[i] = new File(directory, key + "." + i);
                this.dirtyFiles[i] = new File(directory, key + "." + i + ".tmp");
            }
        }
    }
}

// Stand-in for Glide's Encoder (the writer of one data class to a disk-cache file), as its registry
// entries (app.reflect.ClassBinding) hold it.
package com.bumptech.glide.load;

public interface Encoder {
}

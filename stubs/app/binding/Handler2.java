// Stand-in for Glide's Encoder (the writer of one data class to a disk-cache file), under the
// renamed name its registry entries (app.reflect.ClassBinding) use.
package app.binding;

public interface Handler2 {
}

// Stand-in for a stored value type that one dispatcher kind hands back unchanged (renamed
// store.StoredValue; the library class is not identified).
package store;

public class StoredValue {
}

// Stand-in for a library's list item that records its position in its owner's list (renamed
// items.IndexedItem).
package items;

public class IndexedItem {
    public int index;
}

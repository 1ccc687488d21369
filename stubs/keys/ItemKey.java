// Stand-in for Play services' SMS retriever API descriptor (an Api object, renamed keys.ItemKey):
// the key a Play services client is built for.
package keys;

public final class ItemKey {
    public static final ItemKey KEY = new ItemKey("SmsRetriever.API");

    public final String name;

    public ItemKey(String name) {
        this.name = name;
    }
}

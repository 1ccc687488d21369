// Stand-in for the value block smithy-kotlin's FormUrlStructSerializer runs for an Int member
// (renamed query.IntWriter): writes the number as the value of the pair just started.
package query;

public final class IntWriter implements Runnable {

    private final ItemClickCallback struct;

    private final int value;

    public IntWriter(ItemClickCallback struct, int value) {
        this.struct = struct;
        this.value = value;
    }

    @Override
    public void run() {
        ((QueryBuilder) struct.builder).writeValue(String.valueOf(value));
    }
}

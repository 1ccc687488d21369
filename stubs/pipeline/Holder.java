// Stand-in for a renamed library holder (pipeline.Holder) of a handler block; the library is not
// identified.
package pipeline;

public class Holder {
    public final Block block;

    public Holder(Block block) {
        this.block = block;
    }
}

// Stand-in for a renamed library handler (pipeline.Block) that a pipeline holder carries; the
// library is not identified.
package pipeline;

public class Block {
}

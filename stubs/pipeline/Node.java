// Stand-in for a renamed library invoker node (pipeline.Node) of a pipeline request; the library
// is not identified.
package pipeline;

public class Node {
}

// Stand-in for a renamed library pipeline request (pipeline.Request) and the node that invokes it;
// the library is not identified.
package pipeline;

public class Request {
    public final Node node;

    public Request(Node node) {
        this.node = node;
    }
}

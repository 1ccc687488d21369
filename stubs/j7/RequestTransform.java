// Stand-in for the Smithy runtime's ModifyRequest marker as the compiled middleware carries it
// (renamed j7.RequestTransform): a middleware step that rewrites the request before it is sent.
package j7;

public interface RequestTransform {
}

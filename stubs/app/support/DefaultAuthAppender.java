// Stand-in for Smithy Kotlin's RequestMutator.Default (renamed app.support.DefaultAuthAppender): the
// default way of putting a SigV4 signature onto a request (its header or query parameters), which
// the signer that holds it carries out itself.
package app.support;

public final class DefaultAuthAppender implements AuthAppender {
    public static final DefaultAuthAppender instance = new DefaultAuthAppender();

    private DefaultAuthAppender() {
    }
}

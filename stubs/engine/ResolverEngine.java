// Stand-in for the AWS SDK's credentials provider chain as its managed wrapper reaches it
// (renamed engine.ResolverEngine): resolver gives the credentials, close releases the providers.
package engine;

import aws.smithy.kotlin.runtime.auth.awscredentials.CredentialsProvider;

import java.io.Closeable;
import java.io.IOException;

public class ResolverEngine implements Closeable {
    public final CredentialsProvider resolver;

    public ResolverEngine(CredentialsProvider resolver) {
        this.resolver = resolver;
    }

    @Override
    public void close() throws IOException {
        if (resolver instanceof Closeable) {
            ((Closeable) resolver).close();
        }
    }
}

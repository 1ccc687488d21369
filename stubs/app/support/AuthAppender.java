// Stand-in for Smithy Kotlin's RequestMutator (renamed app.support.AuthAppender; the library keeps
// its own internal): what puts a SigV4 signature onto the signed request.
package app.support;

public interface AuthAppender {
}

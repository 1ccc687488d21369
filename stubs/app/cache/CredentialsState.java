// Stand-in for a credentials provider's refresh state (renamed app.cache.CredentialsState; the AWS
// library class is not identified): the name of the provider being refreshed.
package app.cache;

public final class CredentialsState {
    public final String name;

    public CredentialsState(String name) {
        this.name = name;
    }
}

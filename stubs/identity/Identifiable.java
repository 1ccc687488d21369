// Stand-in for a renamed library interface (identity.Identifiable): something known by an id.
package identity;

public interface Identifiable {
    String getIdentifier();
}

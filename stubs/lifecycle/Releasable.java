// Stand-in for a renamed library interface (lifecycle.Releasable): frees what it holds.
package lifecycle;

public interface Releasable {
    void release();
}

// Stand-in for Play services' Continuation (renamed hd.a_2): runs after a task completes.
package hd;

public interface a_2 {
    Object k(g_2 task);
}

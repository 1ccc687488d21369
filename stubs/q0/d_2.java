// Stand-in for a text that must not be logged or shown in full (renamed q0.d_2); callers only test
// for it.
package q0;

public interface d_2 extends CharSequence {
}

// Stand-in for a library's empty container object (renamed k9.z_2) that a constructor hands out;
// callers only hold it.
package k9;

public class z_2 {
}

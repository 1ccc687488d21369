// Stand-in for Play services' Task (renamed hd.g_2): g says whether it succeeded, d gives its
// failure.
package hd;

public abstract class g_2 {

    public abstract boolean g();

    public abstract Exception d();
}

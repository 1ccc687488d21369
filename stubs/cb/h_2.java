// Stand-in for a library's no-argument callback interface (renamed cb.h_2).
package cb;

public interface h_2 {
    void g();
}

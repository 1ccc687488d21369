// Stand-in for a library's indexed callback interface (renamed j2.d_2): told an index and a value.
package j2;

public interface d_2 {
    void j(int index, Object value);
}

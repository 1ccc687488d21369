// Stand-in for a library's object factory interface (renamed bf.m_2): l makes a new instance.
package bf;

public interface m_2 {
    Object l();
}

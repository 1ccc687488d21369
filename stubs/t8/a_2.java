// Stand-in for Apollo Kotlin's Adapter (renamed t8.a_2): i writes a value as JSON, m reads one.
package t8;

public interface a_2 {

    void i(x8.g_2 writer, f_2 context, Object value);

    Object m(x8.f_2 reader, f_2 context);
}

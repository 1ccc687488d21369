// Stand-in for Apollo Kotlin's CustomScalarAdapters (renamed t8.f_2): passed along to adapters.
package t8;

public class f_2 {
}

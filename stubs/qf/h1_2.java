// Stand-in for a renamed library base type (obfuscated qf.h1_2) whose e0_2 form the switch
// comparator com.amplifyframework.util.a_2 (kind 7) orders by key; the library is not identified.
package qf;

public abstract class h1_2 {
}

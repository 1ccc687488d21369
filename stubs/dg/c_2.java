// Stand-in for Firebase's events Subscriber (obfuscated dg.c_2).
package dg;

public interface c_2 {
}

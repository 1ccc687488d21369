// Stand-in for Apollo Kotlin's JsonReader (renamed x8.f_2); the input types here never read.
package x8;

public class f_2 {
}

// Stand-in for Apollo Kotlin's Optional.Present (renamed serialization.PresentValue): a value that
// is given, as opposed to absent.
package serialization;

public final class PresentValue {

    public final Object value;

    public PresentValue(Object value) {
        this.value = value;
    }
}

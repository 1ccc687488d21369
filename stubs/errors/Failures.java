// Stand-in for the failure builders of the library behind DispatchAdapter.requireNoElements
// (renamed errors.Failures): the exception for a collection that was meant to be empty.
package errors;

import java.util.Iterator;

public final class Failures {
    private Failures() {}

    public static IllegalArgumentException unexpectedElement(Iterator<?> iterator) {
        return new IllegalArgumentException("Unexpected element: " + iterator.next());
    }
}

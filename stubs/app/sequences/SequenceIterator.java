// Stand-in for Kotlin's sequence-builder iterator (renamed app.sequences.SequenceIterator): walks
// what its sequence block yields; nextStep holds the started block.
package app.sequences;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SequenceIterator implements Iterator<Object> {
    public Object nextStep;

    @Override
    public boolean hasNext() {
        return nextStep instanceof Iterator && ((Iterator<?>) nextStep).hasNext();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return ((Iterator<?>) nextStep).next();
    }
}

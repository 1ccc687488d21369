// Stand-in for kotlinx.coroutines' distinctUntilChanged for flows (renamed app.stream.ValueStreams).
package app.stream;

import java.util.Arrays;

public final class ValueStreams {
    private ValueStreams() {
    }

    /** A stream that repeats source's values, leaving out a value equal to the one before it. */
    public static ValueStream wrap(ValueStream source) {
        ValueStream distinct = new ValueStream();
        source.observe(value -> {
            Object last = distinct.getValue();
            boolean same = (last instanceof Object[] && value instanceof Object[])
                    ? Arrays.equals((Object[]) last, (Object[]) value)
                    : java.util.Objects.equals(last, value);
            if (!same) {
                distinct.emit(value);
            }
        });
        if (source.getValue() != null) {
            distinct.emit(source.getValue());
        }
        return distinct;
    }
}

/*
 * AbstractSignal with constructors taking either an object or a string and Map; it declares no
 * fields.
 */
package app.result;

import java.util.Map;

public final class ResultWithMap implements AbstractSignal {

    public ResultWithMap(Object message) {
    }

    public ResultWithMap(String message, Map values) {
    }
}

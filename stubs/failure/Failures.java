// Stand-in for smithy-kotlin's token check of its JSON reader (JsonStreamReader.nextTokenOf in
// aws.smithy.kotlin.runtime.serde.json), under the renamed name failure.Failures: the error for a
// token of the wrong kind.
package failure;

import aws.smithy.kotlin.runtime.serde.DeserializationException;
import kotlin.reflect.KClass;

public final class Failures {

    private Failures() {
    }

    /**
     * Always throws: expected already says what was wanted ("expected X"); the found kind is added.
     */
    public static void unexpectedToken(StringBuilder expected, KClass<?> found) {
        throw new DeserializationException(expected.append("; found ").append(found).toString());
    }
}

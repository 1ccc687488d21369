// Stand-in for the message lambdas of the Smithy Kotlin runtime's HTTP call logging, under the
// renamed name app.logging.NoOpLogCallback; id 0, the one its caller makes, tells that the
// in-flight call is being cancelled.
package app.logging;

import kotlin.jvm.functions.Function0;

public final class NoOpLogCallback implements Function0<String> {

    public final int id;

    public NoOpLogCallback(int id) {
        this.id = id;
    }

    @Override
    public String invoke() {
        return "cancelling in-flight call";
    }
}

// Stand-in for smithy-kotlin's TimestampFormat (renamed app.check.x_2).
package app.check;

public enum x_2 {
    ISO_8601,
    RFC_5322,
    EPOCH_SECONDS
}

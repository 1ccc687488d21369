// Stand-in for smithy-kotlin's URL encoding flags (renamed encoding.Constants).
package encoding;

public final class Constants {
    public static final int FLAGS = 0;

    private Constants() {
    }
}

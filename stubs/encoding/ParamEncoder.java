// Stand-in for smithy-kotlin's query parameter encoding (renamed encoding.ParamEncoder).
package encoding;

public final class ParamEncoder {
    public static final ParamEncoder DEFAULT = new ParamEncoder();

    private ParamEncoder() {
    }
}

// Stand-in for smithy-kotlin's Encodable (renamed j8.e_2): a text in decoded and encoded form.
package j8;

public class e_2 {

    public final String decoded;

    public final String encoded;

    public e_2(String decoded, String encoded) {
        this.decoded = decoded;
        this.encoded = encoded;
    }

    @Override
    public String toString() {
        return encoded;
    }
}

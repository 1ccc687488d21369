// Stand-in for smithy-kotlin's ByteStream (renamed y6.k_2): the bytes of a request or response
// body.
package y6;

public class k_2 {

    public final byte[] bytes;

    public k_2(byte[] bytes) {
        this.bytes = bytes;
    }
}

// Stand-in for smithy-kotlin's ByteStream.toHttpBody (renamed j7.f0_2.z): the request body made
// from a byte stream (here the stream itself).
package j7;

public final class f0_2 {

    private f0_2() {
    }

    public static Object z(aws.smithy.kotlin.runtime.content.ByteStream stream) {
        return stream;
    }
}

// Stand-in for smithy-kotlin's IPv4 address value (renamed app.net.Ipv4Address): its four octets.
package app.net;

public final class Ipv4Address {
    private final byte[] bytes;

    public Ipv4Address(byte[] bytes) {
        if (bytes.length != 4) {
            throw new IllegalArgumentException("Invalid IPv4 repr: expected 4 octets");
        }
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}

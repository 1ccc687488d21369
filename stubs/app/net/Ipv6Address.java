// Stand-in for smithy-kotlin's IPv6 address value (renamed app.net.Ipv6Address): its sixteen
// octets and an optional zone id, made from the octets or from eight 16-bit groups.
package app.net;

public final class Ipv6Address {
    private final byte[] bytes;
    private final String zoneId;

    public Ipv6Address(byte[] bytes, String zoneId) {
        if (bytes.length != 16) {
            throw new IllegalArgumentException("Invalid IPv6 repr: expected 16 octets");
        }
        this.bytes = bytes;
        this.zoneId = zoneId;
    }

    public Ipv6Address(short a, short b, short c, short d, short e, short f, short g, short h,
            String zoneId) {
        this(groupsToBytes(new short[] {a, b, c, d, e, f, g, h}), zoneId);
    }

    private static byte[] groupsToBytes(short[] groups) {
        byte[] bytes = new byte[16];
        for (int i = 0; i < groups.length; i++) {
            bytes[i * 2] = (byte) (groups[i] >> 8);
            bytes[i * 2 + 1] = (byte) groups[i];
        }
        return bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public String getZoneId() {
        return zoneId;
    }
}

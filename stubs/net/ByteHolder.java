// Stand-in for Smithy Kotlin's IpV4Addr (renamed net.ByteHolder): four bytes, printed dotted.
package net;

public final class ByteHolder {
    public final byte[] octets;

    public ByteHolder(byte[] octets) {
        this.octets = octets;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < octets.length; i++) {
            if (i > 0) {
                builder.append('.');
            }
            builder.append(octets[i] & 0xff);
        }
        return builder.toString();
    }
}

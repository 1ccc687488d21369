// Stand-in for smithy-kotlin's Uuid (renamed identity.Identifier): a 128-bit id from its high and
// low halves; the masks and bits make a random one a version 4, IETF variant UUID. value is its
// text.
package identity;

public class Identifier {

    public static final long HIGH_MASK = 0xf000L;

    public static final long HIGH_BITS = 0x4000L;

    public static final long LOW_MASK = 0xc000000000000000L;

    public static final long LOW_BITS = 0x8000000000000000L;

    public final long high;

    public final long low;

    public final String value;

    public Identifier(long high, long low) {
        this.high = high;
        this.low = low;
        this.value = new java.util.UUID(high, low).toString();
    }

    @Override
    public String toString() {
        return value;
    }
}

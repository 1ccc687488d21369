// Stand-in for a renamed HTTP engine configuration builder (transport.Builder; the library is not
// identified): the three settings (b, c, d) a configuring block fills in before the engine
// configuration (play_billing.e0_2) is made from it.
package transport;

public class Builder {
    public Object b;
    public Object c;
    public Object d;
}

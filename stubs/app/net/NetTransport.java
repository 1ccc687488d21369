// Stand-in for a renamed HTTP engine's default settings builder (renamed NetTransport; the library
// is not identified): a transport.Builder left at its defaults, from which the engine configuration
// (play_billing.e0_2) is made.
package app.net;

public class NetTransport extends transport.Builder {
}

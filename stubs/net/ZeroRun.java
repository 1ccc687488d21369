// Stand-in for Smithy Kotlin's run of zero words in an IPv6 address (renamed net.ZeroRun).
package net;

public final class ZeroRun {
    public int start = -1;
    public int length;
}

// Stand-in for Play services' SMS retriever constants (renamed sms.SmsConstants).
package sms;

public final class SmsConstants {

    public static final int SERVICE_VERSION = 0;

    private SmsConstants() {
    }
}

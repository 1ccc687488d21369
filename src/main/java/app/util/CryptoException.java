package app.util;

/**
 * A failure that is only reported (to the crash log) and not thrown at the user: repeated clicks,
 * image transfer connection errors, a purchase without its product details.
 */
public final class CryptoException extends RuntimeException {
    public CryptoException(String message) {
        super(message);
    }
}

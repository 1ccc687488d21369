package app.util;

/**
 * Receives a pair of ids from the server, or the server's error message (null when it gave none).
 */
public interface StringPairCallback {
    void onPair(String first, String second);

    void onError(String message);
}

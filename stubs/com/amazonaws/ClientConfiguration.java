// Stand-in for com.amazonaws.ClientConfiguration (AWS SDK for Android): the client's connection
// and socket timeouts.
package com.amazonaws;

/**
 * Keeps only the two timeouts; the SDK's class also holds retry, proxy and protocol settings.
 */
public class ClientConfiguration {
    public static final int DEFAULT_CONNECTION_TIMEOUT = 15 * 1000;
    public static final int DEFAULT_SOCKET_TIMEOUT = 15 * 1000;

    private int mConnectionTimeout = DEFAULT_CONNECTION_TIMEOUT;
    private int mSocketTimeout = DEFAULT_SOCKET_TIMEOUT;

    public int getConnectionTimeout() {
        return mConnectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        mConnectionTimeout = connectionTimeout;
    }

    public int getSocketTimeout() {
        return mSocketTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        mSocketTimeout = socketTimeout;
    }
}

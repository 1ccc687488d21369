// Stand-in for OkHttp's DeferredSocketAdapter.Factory (renamed platform.ProviderFactory): tells
// whether it serves a socket and makes the adapter for it.
package platform;

import javax.net.ssl.SSLSocket;

public interface ProviderFactory {
    boolean isConscrypt(SSLSocket sslSocket);

    SocketAdapter findOpenSslSocketAdapter(SSLSocket sslSocket) throws NoSuchMethodException;
}

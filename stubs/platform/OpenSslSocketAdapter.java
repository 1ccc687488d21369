// Stand-in for OkHttp's AndroidSocketAdapter (renamed platform.OpenSslSocketAdapter): the adapter
// for sockets of the given OpenSSLSocketImpl class and its subclasses.
package platform;

import javax.net.ssl.SSLSocket;

public class OpenSslSocketAdapter implements SocketAdapter {
    public final Class<?> sslSocketClass;

    public OpenSslSocketAdapter(Class<?> sslSocketClass) {
        this.sslSocketClass = sslSocketClass;
    }

    @Override
    public boolean matchesSocket(SSLSocket sslSocket) {
        return sslSocketClass.isInstance(sslSocket);
    }
}

// Stand-in for OkHttp's SocketAdapter (renamed platform.SocketAdapter): TLS settings for one kind
// of SSL socket.
package platform;

import javax.net.ssl.SSLSocket;

public interface SocketAdapter {
    boolean matchesSocket(SSLSocket sslSocket);
}

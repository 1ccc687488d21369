// Stand-in for OkHttp's Http2Connection (renamed http2.Http2Connection): the frame writer on its
// socket, and closing the connection with an error code.
package http2;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import okhttp3.internal.http2.ErrorCode;

public final class Http2Connection {
    public final Socket socket;
    public final Writer writer;
    public boolean closed;

    public Http2Connection(Socket socket) throws IOException {
        this.socket = socket;
        this.writer = new Writer(socket.getOutputStream());
    }

    /** OkHttp's Http2Writer: writes HTTP/2 frames. */
    public static final class Writer {
        private final DataOutputStream out;

        Writer(OutputStream out) {
            this.out = new DataOutputStream(out);
        }

        /** A PING frame (type 6, 8-byte payload) on stream 0; flag 1 marks an acknowledgement. */
        public synchronized void ping(int payload1, boolean ack, int payload2) throws IOException {
            out.writeByte(0);
            out.writeShort(8);
            out.writeByte(6);
            out.writeByte(ack ? 1 : 0);
            out.writeInt(0);
            out.writeInt(payload1);
            out.writeInt(payload2);
            out.flush();
        }

        /** A GOAWAY frame (type 7) on stream 0 with the error code. */
        synchronized void goAway(int lastStreamId, ErrorCode errorCode) throws IOException {
            out.writeByte(0);
            out.writeShort(8);
            out.writeByte(7);
            out.writeByte(0);
            out.writeInt(0);
            out.writeInt(lastStreamId);
            out.writeInt(errorCode.getHttpCode());
            out.flush();
        }
    }

    /** Tells the peer the connection ends with connectionCode, then closes the socket. */
    public void close(ErrorCode connectionCode, ErrorCode streamCode, IOException cause) {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        try {
            writer.goAway(0, connectionCode);
        } catch (IOException ignored) {
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}

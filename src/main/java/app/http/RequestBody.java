/*
 * Contract for a request body: its content type, its length, and writing itself to a sink.
 */
package app.http;

import okio.BufferedSink;

public interface RequestBody {

    String getContentType();

    long getContentLength();

    void writeTo(BufferedSink sink);
}

package app.http;

import uj.h_2;

/**
 * A body reports its content type and length, and writes itself through writeTo.
 */
public interface RequestBody {

    String getContentType();

    long getContentLength();

    void writeTo(h_2 sink);
}

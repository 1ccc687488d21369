/*
 * Holds a response's status code, raw header list and body source. All three fields are final and
 * set only in the constructor.
 */
package app.http;

import java.util.ArrayList;

import okio.BufferedSource;

public final class HttpResponse {

    public final int         statusCode;
    public final ArrayList headers;
    public final BufferedSource body;

    public HttpResponse(int statusCode, ArrayList headers, BufferedSource body) {
        this.statusCode = statusCode;
        this.headers    = headers;
        this.body       = body;
    }
}

package app.http;

import java.util.ArrayList;

import uj.i_2;

/**
 * Fields are stored as given; they are final, but the header list itself stays mutable.
 */
public final class HttpResponse {

    public final int         statusCode;
    public final ArrayList headers;
    public final i_2  body;

    public HttpResponse(int statusCode, ArrayList headers, i_2 body) {
        this.statusCode = statusCode;
        this.headers    = headers;
        this.body       = body;
    }
}

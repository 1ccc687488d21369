// Stand-in for datatransport's retry function (renamed input.Transformation): sends one request to the backend.
package input;

import java.io.IOException;

import backend.BackendResponse;
import backend.RequestConfigBuilder;

public interface Transformation {
    BackendResponse sendRequest(RequestConfigBuilder request) throws IOException;
}

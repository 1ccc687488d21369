// Stand-in for Play services' Api.Client (the client of one connected Google API), under the
// renamed name app.api.ApiClient; its caller only disconnects it.
package app.api;

public interface ApiClient {

    void disconnect(String reason);
}

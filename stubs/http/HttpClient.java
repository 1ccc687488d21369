// Stand-in for a dependency-injected HTTP client (renamed http.HttpClient), as a service module
// holds it.
package http;

public class HttpClient {
}

// Stand-in for datatransport's BackendRegistry (renamed backend.BackendRegistry): the transport
// backends by name.
package backend;

public interface BackendRegistry {
    /** The backend registered under the name, or null when there is none. */
    Object get(String backendName);
}

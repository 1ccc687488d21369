// Stand-in for a renamed HTTP client's options (clients.Options) that a configuring block fills in
// before the client is built.
package clients;

public class Options {
}

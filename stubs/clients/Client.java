// Stand-in for a renamed HTTP client (clients.Client), built around its engine.
package clients;

public class Client {
    public final Object engine;

    public Client(Object engine) {
        this.engine = engine;
    }
}

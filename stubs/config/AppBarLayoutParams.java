// Stand-in for Amplify's auth configuration holder (renamed config.AppBarLayoutParams): config is
// its user pool configuration.
package config;

public class AppBarLayoutParams {
    public final ClientConfig config;

    public AppBarLayoutParams(ClientConfig config) {
        this.config = config;
    }
}

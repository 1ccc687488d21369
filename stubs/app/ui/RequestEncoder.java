// Stand-in for Firebase encoders' DataEncoder (renamed app.ui.RequestEncoder): carries the JSON encoder configuration.
package app.ui;

public class RequestEncoder {
    public final Object config;

    public RequestEncoder(Object config) {
        this.config = config;
    }
}

// Stand-in for a dependency-injected request configuration module (renamed
// requestconfig.RequestConfigBuilder): get gives the configuration, which is the module itself.
package requestconfig;

public class RequestConfigBuilder {

    public Object get() {
        return this;
    }
}

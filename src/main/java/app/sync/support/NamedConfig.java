/*
 * Immutable name-and-Config pair; a null config throws NullPointerException, a null name is kept.
 */
package app.sync.support;

import k3.Config;

public final class NamedConfig {
    public final String name;
    public final Config config;

    public NamedConfig(String name, Config config) {
        config.getClass();
        this.name = name;
        this.config = config;
    }
}

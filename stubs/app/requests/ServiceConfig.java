// Stand-in for a generated AWS SDK service's default auth scheme provider (renamed
// app.requests.ServiceConfig): the auth options of each operation, the service defaults, and the
// auth scheme preference that reorders them.
package app.requests;

import java.util.List;
import java.util.Map;

public class ServiceConfig {

    public final AuthSchemeTable authSchemeTable;

    public ServiceConfig(AuthSchemeTable authSchemeTable) {
        this.authSchemeTable = authSchemeTable;
    }

    public static final class AuthSchemeTable {

        /** Operation name to its auth options, for operations that override the defaults. */
        public final Map<String, List<?>> byOperation;

        public final List<?> defaultOptions;

        /** Preferred auth scheme ids; null when none is configured. */
        public final List<?> priorityOptions;

        public AuthSchemeTable(Map<String, List<?>> byOperation, List<?> defaultOptions, List<?> priorityOptions) {
            this.byOperation = byOperation;
            this.defaultOptions = defaultOptions;
            this.priorityOptions = priorityOptions;
        }
    }
}

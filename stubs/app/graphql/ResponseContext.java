// Stand-in for Apollo Kotlin's CustomScalarAdapters, under the renamed name
// app.graphql.ResponseContext: the custom scalar adapters by type name and the adapter context
// (Config: whether variables serialize with their default boolean values, and the variables).
package app.graphql;

import java.util.Map;

public final class ResponseContext {

    public final Map<String, Object> headers;

    public final Config config;

    public ResponseContext(Map<String, Object> headers, Config config) {
        this.headers = headers;
        this.config = config;
    }

    public static final class Config {

        public final boolean autoRetry;

        public final ObjectConfig objectConfig;

        public Config(boolean autoRetry, ObjectConfig objectConfig) {
            this.autoRetry = autoRetry;
            this.objectConfig = objectConfig;
        }

        /**
         * A builder that starts from this config.
         */
        public Builder newBuilder() {
            Builder builder = new Builder();
            builder.autoRetry = autoRetry;
            builder.objectConfig = objectConfig;
            return builder;
        }

        public static final class Builder {

            public boolean autoRetry;

            public ObjectConfig objectConfig;

            public Config build() {
                return new Config(autoRetry, objectConfig);
            }
        }
    }
}

// Stand-in for the Adrop ad SDK's remote config answer (the data of RemoteConfigQuery): the SDK
// settings that its server keeps for the app.
package graphql;

import com.apollographql.apollo3.api.Query;

public final class RemoteConfigResponse implements Query.Data {
    public final Config config;

    public RemoteConfigResponse(Config config) {
        this.config = config;
    }

    /** The settings; each one is null where the server leaves it out. */
    public static final class Config {
        public final String displayTag;
        public final String displayTagMacro;
        public final Boolean active;
        public final Long updatedAt;
        public final String adPlayerVersion;

        public Config(String displayTag, String displayTagMacro, Boolean active, Long updatedAt, String adPlayerVersion) {
            this.displayTag = displayTag;
            this.displayTagMacro = displayTagMacro;
            this.active = active;
            this.updatedAt = updatedAt;
            this.adPlayerVersion = adPlayerVersion;
        }
    }
}

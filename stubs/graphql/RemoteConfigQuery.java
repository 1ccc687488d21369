// Stand-in for the Adrop ad SDK's remote config query: asks the server for the SDK settings of
// the app, sending the SDK's RemoteConfigBody.
package graphql;

import com.apollographql.apollo3.api.Query;

import inputs.RemoteConfigBody;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteConfigQuery extends AdropOperation<RemoteConfigResponse> implements Query<RemoteConfigResponse> {
    public final RemoteConfigBody data;

    public RemoteConfigQuery(RemoteConfigBody data) {
        this.data = data;
    }

    /**
     * Through AdropOperation.id this name is also the operation id this stub reports.
     */
    @Override
    public String name() {
        return "RemoteConfig";
    }

    @Override
    public String document() {
        return "query RemoteConfig($data: RemoteConfigBody!) { getRemoteConfig(data: $data) "
                + "{ displayTag displayTagMacro active updatedAt adPlayerVersion } }";
    }

    @Override
    String rootType() {
        return "Query";
    }

    @Override
    Map<String, Object> variables() {
        return data.toMap();
    }

    @Override
    RemoteConfigResponse fromMap(Map<String, Object> map) {
        Map<String, Object> config = object(map.get("getRemoteConfig"));
        if (config == null) {
            return new RemoteConfigResponse(null);
        }
        return new RemoteConfigResponse(new RemoteConfigResponse.Config(string(config.get("displayTag")),
                string(config.get("displayTagMacro")), bool(config.get("active")), number(config.get("updatedAt")),
                string(config.get("adPlayerVersion"))));
    }

    @Override
    Map<String, Object> toMap(RemoteConfigResponse value) {
        Map<String, Object> map = new LinkedHashMap<>();
        RemoteConfigResponse.Config config = value.config;
        if (config == null) {
            map.put("getRemoteConfig", null);
            return map;
        }
        Map<String, Object> configMap = new LinkedHashMap<>();
        configMap.put("displayTag", config.displayTag);
        configMap.put("displayTagMacro", config.displayTagMacro);
        configMap.put("active", config.active);
        configMap.put("updatedAt", config.updatedAt);
        configMap.put("adPlayerVersion", config.adPlayerVersion);
        map.put("getRemoteConfig", configMap);
        return map;
    }
}

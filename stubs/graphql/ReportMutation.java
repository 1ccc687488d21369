// Stand-in for the Adrop ad SDK's report mutation: sends one metric event (the SDK's ReportBody)
// to the server.
package graphql;

import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.Optional;

import inputs.ReportBody;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ReportMutation extends AdropOperation<InvokeRequest> implements Mutation<InvokeRequest> {
    public final Optional<ReportBody> data;

    public ReportMutation(Optional<ReportBody> data) {
        this.data = data;
    }

    @Override
    public String name() {
        return "Report";
    }

    @Override
    public String document() {
        return "mutation Report($data: ReportBody) { invoke(data: $data) { status } }";
    }

    @Override
    String rootType() {
        return "Mutation";
    }

    @Override
    Map<String, Object> variables() {
        ReportBody body = data.getOrNull();
        return body == null ? null : body.toMap();
    }

    @Override
    InvokeRequest fromMap(Map<String, Object> map) {
        Map<String, Object> message = object(map.get("invoke"));
        return new InvokeRequest(message == null ? null : new InvokeRequest.InvokeMessage(string(message.get("status"))));
    }

    @Override
    Map<String, Object> toMap(InvokeRequest value) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (value.message == null) {
            map.put("invoke", null);
            return map;
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("status", value.message.status);
        map.put("invoke", message);
        return map;
    }
}

// Stand-in for the Adrop ad SDK's single-ad query: asks the server for one ad for a unit, sending
// the SDK's AdropRequest.
package graphql;

import com.apollographql.apollo3.api.Query;

import inputs.AdropRequest;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestAdQuery extends AdropOperation<RequestAdRequest> implements Query<RequestAdRequest> {
    public final AdropRequest data;

    public RequestAdQuery(AdropRequest data) {
        this.data = data;
    }

    @Override
    public String name() {
        return "RequestAd";
    }

    @Override
    public String document() {
        return "query RequestAd($data: AdropRequest!) { requestAd(data: $data) "
                + "{ id txId campaignId trackingId html body clickUrl destinationUrl openMode format creative startTime endTime closeTime extras { id text } size { width height } } }";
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
    RequestAdRequest fromMap(Map<String, Object> map) {
        return new RequestAdRequest(ad(map.get("requestAd")));
    }

    @Override
    Map<String, Object> toMap(RequestAdRequest value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("requestAd", adMap(value.ad));
        return map;
    }
}

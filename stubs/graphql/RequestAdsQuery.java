// Stand-in for the Adrop ad SDK's multi-ad query: asks the server for the ads of a unit, sending
// the SDK's AdropRequest.
package graphql;

import admodel.Ad;

import com.apollographql.apollo3.api.Query;

import inputs.AdropRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RequestAdsQuery extends AdropOperation<RequestAdsResponse> implements Query<RequestAdsResponse> {
    public final AdropRequest data;

    public RequestAdsQuery(AdropRequest data) {
        this.data = data;
    }

    @Override
    public String name() {
        return "RequestAds";
    }

    @Override
    public String document() {
        return "query RequestAds($data: AdropRequest!) { requestAds(data: $data) "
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
    RequestAdsResponse fromMap(Map<String, Object> map) {
        // A requestAds value that is not a list gives a response with a null ad list here, whereas
        // Apollo's generated list adapter throws when the JSON at that field is not an array.
        if (!(map.get("requestAds") instanceof List)) {
            return new RequestAdsResponse(null);
        }
        List<Ad> ads = new ArrayList<>();
        for (Object item : (List<?>) map.get("requestAds")) {
            ads.add(ad(item));
        }
        return new RequestAdsResponse(ads);
    }

    @Override
    Map<String, Object> toMap(RequestAdsResponse value) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (value.ads == null) {
            map.put("requestAds", null);
            return map;
        }
        List<Object> ads = new ArrayList<>();
        for (Ad ad : value.ads) {
            ads.add(adMap(ad));
        }
        map.put("requestAds", ads);
        return map;
    }
}

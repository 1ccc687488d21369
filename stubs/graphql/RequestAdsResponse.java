// Stand-in for the Adrop ad SDK's multi-ad answer (the data of RequestAdsQuery): the ads served
// for a unit, or none.
package graphql;

import admodel.Ad;

import com.apollographql.apollo3.api.Query;

import java.util.List;

public final class RequestAdsResponse implements Query.Data {
    public final List<Ad> ads;

    public RequestAdsResponse(List<Ad> ads) {
        this.ads = ads;
    }
}

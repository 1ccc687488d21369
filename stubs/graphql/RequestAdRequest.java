// Stand-in for the Adrop ad SDK's single-ad answer (the data of RequestAdQuery): the ad served
// for a unit, or none.
package graphql;

import admodel.Ad;

import com.apollographql.apollo3.api.Query;

public final class RequestAdRequest implements Query.Data {
    public final Ad ad;

    public RequestAdRequest(Ad ad) {
        this.ad = ad;
    }
}

/*
 * Exposes the attribute key under which an endpoint's auth schemes are stored, plus a reader that
 * falls back to an empty list.
 */
package app.endpoint;

import java.util.List;

import collections.EmptyLists;
import attrs.AttributeKey;

public abstract class EndpointAuthSchemes {
    public static final AttributeKey endpointAuthSchemesKey = new AttributeKey("aws.smithy.kotlin#endpointAuthSchemes");

    /**
     * Never returns null: an endpoint without this attribute yields EmptyLists.EMPTY.
     */
    public static final List getEndpointAuthSchemes(Endpoint endpoint) {
        List list = (List) endpoint.attributes.get(endpointAuthSchemesKey);
        return list == null ? EmptyLists.EMPTY : list;
    }

    public static final AttributeKey getEndpointAuthSchemesKey() {
        return endpointAuthSchemesKey;
    }
}

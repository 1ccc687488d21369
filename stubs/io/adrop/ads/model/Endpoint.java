// Stand-in for io.adrop.ads.model.Endpoint (Adrop ad SDK): the ad servers that the SDK's
// connector holds a client for.
package io.adrop.ads.model;

public enum Endpoint {
    KEY_SDK,
    URI_CONFIG,
    URI_ACTION,
    URI_SUMMARY,
    APP_SYNC,
    EC2_EVENTS,
    EC2_REQUEST,
    EC2_REMOTE
}

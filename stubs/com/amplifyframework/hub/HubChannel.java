// Stand-in for com.amplifyframework.hub.HubChannel (Amplify Android): the channels that Amplify's
// hub publishes events on.
package com.amplifyframework.hub;

public enum HubChannel {
    ANALYTICS,
    API,
    AUTH,
    DATASTORE,
    GEO,
    HUB,
    LOGGING,
    NOTIFICATIONS,
    PREDICTIONS,
    STORAGE
}

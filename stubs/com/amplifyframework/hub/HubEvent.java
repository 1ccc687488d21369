// Stand-in for com.amplifyframework.hub.HubEvent (Amplify Android): an event published on the hub.
// Nothing publishes one here (see AWSHubPlugin).
package com.amplifyframework.hub;

public final class HubEvent<T> {
    private HubEvent() {
    }
}

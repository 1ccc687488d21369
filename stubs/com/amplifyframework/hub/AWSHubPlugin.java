// Stand-in for com.amplifyframework.hub.AWSHubPlugin (Amplify Android): the hub that hands published
// events to their channel's subscribers. The app neither publishes nor subscribes, and the Amplify
// stand-in makes no hub, so b, the delivery step under the name that the shrunk library gives it,
// has no subscriber to deliver to.
package com.amplifyframework.hub;

public final class AWSHubPlugin {
    private AWSHubPlugin() {
    }

    public static void b(AWSHubPlugin plugin, HubChannel channel, HubEvent<?> event) {
    }
}

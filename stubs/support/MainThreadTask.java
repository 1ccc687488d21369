// Stand-in for Amplify's Cognito client attribute keys (renamed support.MainThreadTask): the app
// id, the signing source and the endpoint region.
package support;

import aws.smithy.kotlin.runtime.collections.AttributeKey;

public final class MainThreadTask {
    public static final AttributeKey<String> KEY_APP_ID = new AttributeKey<>("amplify#AppId");
    public static final AttributeKey<String> KEY_SOURCE = new AttributeKey<>("amplify#Source");
    public static final AttributeKey<String> KEY_REGION = new AttributeKey<>("amplify#Endpoint");

    private MainThreadTask() {
    }
}

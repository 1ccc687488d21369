// Stand-in for the AWS SDK's signing attribute keys (renamed callbacks.DialogCallback): the two
// keys text.Utils fills only when the config gives values for them.
package callbacks;

import aws.smithy.kotlin.runtime.collections.AttributeKey;

public final class DialogCallback {
    public static final AttributeKey<String> KEY_PRIMARY = new AttributeKey<>("aws.smithy.kotlin#SigningService");
    public static final AttributeKey<String> KEY_SECONDARY = new AttributeKey<>("aws.smithy.kotlin#SigningRegion");

    private DialogCallback() {
    }
}

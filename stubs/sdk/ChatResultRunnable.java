// Stand-in for the AWS SDK's RequestPayer.SdkUnknown (renamed sdk.ChatResultRunnable): a payer
// name the SDK does not know, kept as given.
package sdk;

public final class ChatResultRunnable extends CancelAction {
    public final String value;

    public ChatResultRunnable(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}

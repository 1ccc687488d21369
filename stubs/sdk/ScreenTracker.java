// Stand-in for the AWS SDK's RequestPayer.Requester (renamed sdk.ScreenTracker): the requester
// pays, wire name "requester".
package sdk;

public final class ScreenTracker extends CancelAction {
    public static final ScreenTracker REQUESTER = new ScreenTracker();

    private ScreenTracker() {
    }

    @Override
    public String getValue() {
        return "requester";
    }
}

// Stand-in for the AWS SDK's S3 model RequestPayer (renamed sdk.CancelAction): who pays for a
// request, by its wire name; ScreenTracker.REQUESTER is the one named value and
// ChatResultRunnable carries any other name.
package sdk;

public abstract class CancelAction {
    public abstract String getValue();

    @Override
    public String toString() {
        return getValue();
    }
}

// Stand-in for Firebase Crashlytics' RolloutAssignmentList, under the name its caller
// (app.dispatch2.ConfigProvider, the user metadata) gives it in package crashlytics: the rollout
// assignments that reports carry, at most 128; nothing here assigns any.
package crashlytics;

import java.util.ArrayList;
import java.util.List;

public class Exchange {

    public final int maxEntries = 128;

    public final List<Object> assignments = new ArrayList<>();
}

// Stand-in for Firebase Crashlytics' RolloutAssignmentList
// (com.google.firebase.crashlytics.internal.metadata.RolloutAssignmentList): the rollout assignments
// that reports carry, at most 128; nothing here assigns any.
package com.google.firebase.crashlytics.internal.metadata;

import java.util.ArrayList;
import java.util.List;

public class RolloutAssignmentList {

    public final int maxEntries = 128;

    public final List<Object> assignments = new ArrayList<>();
}

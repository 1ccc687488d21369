// Stand-in for AndroidX Media3's TrackSelectionOverride (androidx.media3:media3-common): the tracks
// chosen in one track group, by index.
package androidx.media3.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrackSelectionOverride {
    public final Object mediaTrackGroup;
    public final List<Integer> trackIndices;

    public TrackSelectionOverride(Object mediaTrackGroup, List<Integer> trackIndices) {
        this.mediaTrackGroup = mediaTrackGroup;
        this.trackIndices = Collections.unmodifiableList(new ArrayList<>(trackIndices));
    }
}

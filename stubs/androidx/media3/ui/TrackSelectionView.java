/*
 * Stand-in for androidx.media3.ui.TrackSelectionView (AndroidX Media3 UI): the list of a media
 * item's tracks to pick from. The code only names the type, so it is a vertical LinearLayout here.
 */
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.media3.common.TrackSelectionOverride;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackSelectionView extends LinearLayout {

    /** One track row: the index of its track in the group. */
    public static final class TrackInfo {
        public final int trackIndex;

        public TrackInfo(int trackIndex) {
            this.trackIndex = trackIndex;
        }
    }

    // The "None" and "Auto" rows, and the chosen tracks per group (the key may be null for the
    // single group shown).
    public CheckedTextView disableView;
    public CheckedTextView defaultView;
    public final Map<Object, TrackSelectionOverride> overrides = new HashMap<>();
    public final List<Object> trackGroups = new ArrayList<>();
    public boolean isDisabled;
    public boolean allowMultipleOverrides;

    public TrackSelectionView(Context context) {
        this(context, null);
    }

    public TrackSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Checks the rows that match isDisabled and the overrides. */
    public void updateViewStates() {
        if (disableView != null) {
            disableView.setChecked(isDisabled);
        }
        if (defaultView != null) {
            defaultView.setChecked(!isDisabled && overrides.isEmpty());
        }
        for (int i = 0; i < getChildCount(); i++) {
            Object tag = getChildAt(i).getTag();
            if (tag instanceof TrackInfo && getChildAt(i) instanceof CheckedTextView) {
                TrackSelectionOverride override = overrides.get(null);
                ((CheckedTextView) getChildAt(i)).setChecked(override != null && override.trackIndices.contains(((TrackInfo) tag).trackIndex));
            }
        }
    }
}

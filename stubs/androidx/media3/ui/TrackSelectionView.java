/*
 * Stand-in for androidx.media3.ui.TrackSelectionView (AndroidX Media3 UI): the list of a media
 * item's tracks to pick from. The code only names the type, so it is a vertical LinearLayout here.
 */
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TrackSelectionView extends LinearLayout {

    public TrackSelectionView(Context context) {
        this(context, null);
    }

    public TrackSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}

// Stand-in for io.adrop.ads.helper.RoundTopOutlineProvider (Adrop ad SDK): clips a view to a
// rectangle whose top corners are rounded.
package io.adrop.ads.helper;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundTopOutlineProvider extends ViewOutlineProvider {
    private final float mRadius;

    public RoundTopOutlineProvider(float radius) {
        mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The rounded rectangle reaches one radius below the view, so only its top corners show.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + Math.round(mRadius), mRadius);
        view.setClipToOutline(true);
    }
}

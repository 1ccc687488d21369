// Stand-in for io.adrop.ads.helper.RoundAllOutlineProvider (Adrop ad SDK): clips a view to a
// rectangle with all corners rounded.
package io.adrop.ads.helper;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundAllOutlineProvider extends ViewOutlineProvider {
    private final float mRadius;

    public RoundAllOutlineProvider(float radius) {
        mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
        view.setClipToOutline(true);
    }
}

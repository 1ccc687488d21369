// Stand-in for AndroidX SplashScreen's MaskedDrawable (renamed app.drawable.ScaledIconDrawable):
// draws a drawable centred in its bounds at the given size.
package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ScaledIconDrawable extends Drawable {

    private final Drawable drawable;

    private final float size;

    public ScaledIconDrawable(Drawable drawable, float size) {
        this.drawable = drawable;
        this.size = size;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int half = Math.round(size / 2f);
        drawable.setBounds(bounds.centerX() - half, bounds.centerY() - half, bounds.centerX() + half, bounds.centerY() + half);
        drawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }
}

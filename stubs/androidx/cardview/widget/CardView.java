// Stand-in for androidx.cardview:cardview's CardView: a FrameLayout drawn as a raised card with
// rounded corners on a plain background.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

    /** The padding set for the card's content, added to the shadow's on every side. */
    public final Rect mContentPadding = new Rect();

    /** The room the card's shadow takes on each side. */
    public final Rect mShadowBounds = new Rect();

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        if (getBackground() == null) {
            GradientDrawable card = new GradientDrawable();
            card.setColor(Color.WHITE);
            card.setCornerRadius(2 * density);
            setBackground(card);
        }
        setElevation(2 * density);
        setClipToOutline(true);
    }
}

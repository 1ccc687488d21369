// Stand-in for Material's CancelableFontCallback.ApplyFont (renamed ee.FontApplier): told the
// typeface once an asynchronously loaded font is ready.
package ee;

import android.graphics.Typeface;

public interface FontApplier {
    void apply(Typeface typeface);
}

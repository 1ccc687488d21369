// Stand-in for AndroidX core's WindowInsetsCompat (renamed viewcompat.ViewInsetListener): wraps the
// platform WindowInsets; impl does the consuming.
package viewcompat;

import android.view.WindowInsets;

import java.util.Objects;

/**
 * Unlike AndroidX's WindowInsetsCompat, which keeps its Impl private, this stub exposes impl as a
 * public field.
 */
public class ViewInsetListener {
    public final Impl impl;

    public ViewInsetListener(WindowInsets insets) {
        this.impl = new Impl(insets);
    }

    public WindowInsets toWindowInsets() {
        return impl.insets;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ViewInsetListener
                && Objects.equals(impl.insets, ((ViewInsetListener) other).impl.insets);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(impl.insets);
    }

    /** WindowInsetsCompat.Impl: the consuming calls. */
    public static class Impl {
        final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        public ViewInsetListener consumeSystemWindowInsets() {
            return new ViewInsetListener(insets.consumeSystemWindowInsets());
        }
    }
}

// Stand-in for androidx.core:core's ViewCompat: View helpers that work the same on every API level.
package androidx.core.view;

import android.view.View;
import android.view.WindowInsets;
import android.widget.TextView;
import java.util.WeakHashMap;

public class ViewCompat {

    /** One animator per view, so repeated animate() calls on a view drive the same animation. */
    public static WeakHashMap<View, ViewPropertyAnimatorCompat> sViewPropertyAnimatorMap = null;

    protected ViewCompat() {
    }

    public static void setOnApplyWindowInsetsListener(View v, final OnApplyWindowInsetsListener listener) {
        if (listener == null) {
            v.setOnApplyWindowInsetsListener(null);
            return;
        }
        v.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                WindowInsetsCompat result = listener.onApplyWindowInsets(view,
                        WindowInsetsCompat.toWindowInsetsCompat(insets));
                return result != null ? result.toWindowInsets() : null;
            }
        });
    }

    /** The view's own handling of the insets (View.onApplyWindowInsets). */
    public static WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsets platform = insets.toWindowInsets();
        WindowInsets result = view.onApplyWindowInsets(platform);
        return result == platform ? insets : WindowInsetsCompat.toWindowInsetsCompat(result);
    }

    /** Hands the insets to the view and its children; returns what is left. */
    public static WindowInsetsCompat dispatchApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsets platform = insets.toWindowInsets();
        WindowInsets result = view.dispatchApplyWindowInsets(platform);
        return result == platform ? insets : WindowInsetsCompat.toWindowInsetsCompat(result);
    }

    public static ViewPropertyAnimatorCompat animate(View view) {
        if (sViewPropertyAnimatorMap == null) {
            sViewPropertyAnimatorMap = new WeakHashMap<>();
        }
        ViewPropertyAnimatorCompat animator = sViewPropertyAnimatorMap.get(view);
        if (animator == null) {
            animator = new ViewPropertyAnimatorCompat(view);
            sViewPropertyAnimatorMap.put(view, animator);
        }
        return animator;
    }

    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }

    /** A text view takes the clip's text at its cursor; other views take nothing. */
    public static ContentInfoCompat performReceiveContent(View view, ContentInfoCompat payload) {
        if (!(view instanceof TextView) || payload.clip == null || payload.clip.getItemCount() == 0) {
            return payload;
        }
        TextView textView = (TextView) view;
        CharSequence text = payload.clip.getItemAt(0).coerceToText(view.getContext());
        if (textView.getEditableText() != null) {
            int start = Math.max(textView.getSelectionStart(), 0);
            int end = Math.max(textView.getSelectionEnd(), 0);
            textView.getEditableText().replace(Math.min(start, end), Math.max(start, end), text);
        } else {
            textView.append(text);
        }
        return null;
    }
}

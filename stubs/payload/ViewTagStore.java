// Stand-in for AndroidX core's ViewCompat.performReceiveContent (renamed payload.ViewTagStore): hands content to a view; what it doesn't take is returned.
package payload;

import android.view.View;
import android.widget.TextView;

public final class ViewTagStore {
    private ViewTagStore() {
    }

    /** A text view takes the clip's text at its cursor; other views take nothing. */
    public static ContentPayload receiveContent(View view, ContentPayload payload) {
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

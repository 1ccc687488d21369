// Stand-in for AndroidX emoji2's EmojiTextWatcher: the watcher that an edit text with emoji support
// gets. The stand-in draws no emoji, so the text is left as typed.
package androidx.emoji2.viewsintegration;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EmojiTextWatcher implements TextWatcher {

    private final EditText editText;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}

package widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.ui.PageListener;
import app.util.SomoimHelper;

import com.dralevel.somoim.R;

/**
 * The comment bar of the article screens: an edit text capped at maxLength characters, a send
 * button (the callback's onPrevious) and, on articles that take secret comments, the button that
 * opens the open/secret choice (the callback's onNext).
 */
public final class CommentInputView {
    public final View root;
    public final PageListener callback;
    public final EditText editText;
    public final View sendButton;
    public View openCommentButton;
    public int maxLength = 340;

    public CommentInputView(View root, PageListener callback, boolean withFace) {
        this.root = root;
        this.callback = callback;
        editText = (EditText) root.findViewById(R.id.inputtext_edittext);
        sendButton = root.findViewById(R.id.inputtext_sendbutton);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Longer text is cut at the limit; the cut fires this again, at the limit.
                if (s.length() > maxLength) {
                    s.delete(maxLength, s.length());
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentInputView.this.callback.onPrevious();
            }
        });
        View face = root.findViewById(R.id.face_image);
        if (face != null) {
            face.setVisibility(withFace ? View.VISIBLE : View.GONE);
        }
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    /** Shows the button that opens the open/secret choice of the comment. */
    public void enableOpenComment() {
        try {
            openCommentButton = root.findViewById(R.id.inputtext_edittext_button);
            openCommentButton.setVisibility(View.VISIBLE);
            openCommentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onNext();
                }
            });
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Collapsed, the bar shows the open-comment button; expanded (while the choice is on screen)
     * it hides it. Does nothing before enableOpenComment.
     */
    public void setInputCollapsed(boolean collapsed) {
        if (openCommentButton != null) {
            openCommentButton.setVisibility(collapsed ? View.VISIBLE : View.GONE);
        }
    }
}

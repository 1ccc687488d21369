/*
 * Wires up an input row found inside a given root view: an edit text with a text watcher and hint
 * color, a send button, an optional face image and an optional edit button. The constructor does
 * all lookups and listener setup at once. initEditButton must run before setEditButtonVisible has
 * any effect, since editButton stays null until then.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.core.AppContext;
import app.util.ColorPalette;
import app.util.SomoimHelper;

import com.dralevel.somoim.R;

public final class InputTextBar
{
    public final PageListener callback;
    public final boolean withFace;
    public final View root;
    public final View rootView;
    /**
     * root and rootView, and editText, messageInput and inputView, are set to the same objects;
     * editText alone is not final, so reassigning it leaves the other two pointing at the original
     * view.
     */
    public EditText editText;
    public final EditText messageInput;
    public final View inputView;
    public final View sendButton;
    public Button editButton;
    public int limit = 340;

    public InputTextBar(View root, PageListener callback, boolean withFace)
    {
        ActivityTextWatcher watcher = new ActivityTextWatcher(1, this);
        this.callback = callback;
        this.root = root;
        this.withFace = withFace;
        this.rootView = root;
        editText = (EditText) root.findViewById(R.id.inputtext_edittext);
        messageInput = editText;
        inputView = editText;
        sendButton = root.findViewById(R.id.inputtext_sendbutton);
        editText.addTextChangedListener(watcher);
        editText.setHintTextColor(ColorPalette.colorDivider);
        // The send button uses NavClickListener tag 1 and the edit button tag 0, both bound to
        // this bar.
        sendButton.setOnClickListener(new NavClickListener(this, 1));
        // face_image is looked up only when withFace is true, so a layout without that view must
        // be built with false or the lookup result is null and setImageDrawable throws.
        if (withFace) {
            ImageView faceImage = (ImageView) root.findViewById(R.id.face_image);
            Drawable faceDrawable = AppContext.getFaceDrawable();
            faceImage.setImageDrawable(faceDrawable);
        }
    }

    public final void initEditButton()
    {
        // If the layout lacks the edit button, editButton stays null, the visibility call is
        // skipped and setOnClickListener throws; that exception is logged and the bar keeps
        // working without the button.
        try {
            editButton = (Button) root.findViewById(R.id.inputtext_edittext_button);
            setEditButtonVisible(true);
            editButton.setOnClickListener(new NavClickListener(this, 0));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void setEditButtonVisible(boolean visible)
    {
        View button = editButton;
        if (button != null) {
            button.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void setHintText(String hintString)
    {
        editText.setHint(hintString);
    }
}

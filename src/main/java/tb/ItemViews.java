package tb;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one form field or list row, as the create and report screens bind them: each screen
 * fills only the fields it uses.
 */
public class ItemViews {
    public View view;
    public View secondView;
    public View layout;
    public View container;
    public View container2;
    public View container3;
    public View emptyLayout;
    public View imageLayout;
    public View primaryView;
    public View secondaryView;
    public View tertiaryView;
    public View quaternaryView;
    public View quinaryView;

    public TextView title;
    public TextView text;
    public TextView text2;
    public TextView text3;
    public TextView text4;
    public TextView text5;
    public TextView textView;
    public TextView secondTextView;
    public TextView button;
    public TextView locationButton;

    public EditText edit;
    public EditText editText;

    public ImageView image;
    public ImageView image2;
    public ImageView image3;
    public ImageView frame;
    public ImageView frame2;
    public ImageView frame3;
    public ImageView imageView;
    public ImageView secondImageView;

    /** @return the text of edit, never null */
    public static String getText(EditText edit) {
        if (edit == null || edit.getText() == null) {
            return "";
        }
        return edit.getText().toString();
    }

    /** @return the text of edit without leading and trailing blanks, never null */
    public static String getInputText(EditText edit) {
        return getText(edit).trim();
    }

    /** Sets the text size of view in sp. */
    public static void setTextSize(TextView view, float size) {
        view.setTextSize(size);
    }

    /** Makes button clickable and fully opaque. */
    public static void enable(Button button) {
        button.setEnabled(true);
        button.setAlpha(1.0f);
    }

    /** Styles button as the screen's main action: enabled, bold and not in capitals. */
    public static void applyButtonStyle(Button button) {
        button.setAllCaps(false);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        enable(button);
    }
}

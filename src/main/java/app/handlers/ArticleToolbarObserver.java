/*
 * Applies changes from the article editor's formatting toolbar, with one observer per formatting
 * kind chosen by type: 0 is font size, 1 bold, 2 italic, 3 underline, and any other value
 * alignment. Each incoming value is pushed into the activity's rich editor and shown in the
 * toolbar as a selected state or an icon. For bold, italic and underline, the activity's own
 * boolean flags record what the editor currently has. The editor is called only when an incoming
 * value differs from that record.
 */
package app.handlers;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCCreateArticleActivity;

public final class ArticleToolbarObserver implements Observer {
    public final FCCreateArticleActivity activity;
    /**
     * Selects the branch in onChanged. The value passed there must be an Integer for 0 and the
     * default branch, and a Boolean for 1 to 3, or the cast fails.
     */
    public final int type;

    public ArticleToolbarObserver(final FCCreateArticleActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onChanged(final Object value) {
        boolean z = true;
        switch (this.type) {
            case 0: {
                final Integer n = (Integer) value;
                this.activity.richEditor.setFontSize(n);
                Integer n2 = n;
                // Size 3 highlights the small button, 5 the medium one and 6 the big one. Any
                // other size, such as 4, still reaches the editor but leaves all three buttons
                // unselected.
                boolean z2 = n2.intValue() == 3;
                boolean z3 = n2.intValue() == 5;
                if (n2.intValue() != 6) {
                    z = false;
                }
                ((TextView) this.activity.findViewById(R.id.font_size_small)).setSelected(z2);
                ((TextView) this.activity.findViewById(R.id.font_size_medium)).setSelected(z3);
                ((TextView) this.activity.findViewById(R.id.font_size_big)).setSelected(z);
                return;
            }
            case 1: {
                final Boolean bold = (Boolean) value;
                // Value unused; only the static field access matters.
                int unused = FCCreateArticleActivity.DEFAULT_FLAG;
                this.activity.findViewById(R.id.layout_bold).setSelected(bold);
                // The editor method takes no argument, so it is called only when the value differs
                // from the stored flag, and the flag is then updated. A second true after a true
                // leaves the editor alone.
                if (bold.booleanValue() != this.activity.isBold) {
                    this.activity.richEditor.setBold();
                    this.activity.isBold = bold;
                }
                return;
            }
            case 2: {
                final Boolean italic = (Boolean) value;
                int unused = FCCreateArticleActivity.DEFAULT_FLAG;
                this.activity.findViewById(R.id.layout_italic).setSelected(italic);
                if (italic.booleanValue() != this.activity.isItalic) {
                    this.activity.richEditor.setItalic();
                    this.activity.isItalic = italic;
                }
                return;
            }
            case 3: {
                final Boolean underline = (Boolean) value;
                int unused = FCCreateArticleActivity.DEFAULT_FLAG;
                this.activity.findViewById(R.id.layout_underline).setSelected(underline);
                if (underline.booleanValue() != this.activity.isUnderline) {
                    this.activity.richEditor.setUnderline();
                    this.activity.isUnderline = underline;
                }
                return;
            }
            default: {
                final Integer alignment = (Integer) value;
                int unused = FCCreateArticleActivity.DEFAULT_FLAG;
                final ImageView icon = (ImageView) this.activity.findViewById(R.id.iv_text_alignment);
                final int align = alignment;
                // Values other than 1, 2 or 3 change neither the icon nor the editor.
                if (align == 1) {
                    icon.setImageResource(R.drawable.ic_format_align_left);
                    this.activity.richEditor.setAlignLeft();
                } else if (align == 2) {
                    icon.setImageResource(R.drawable.ic_format_align_center);
                    this.activity.richEditor.setAlignCenter();
                } else if (align == 3) {
                    icon.setImageResource(R.drawable.ic_format_align_right);
                    this.activity.richEditor.setAlignRight();
                }
                return;
            }
        }
    }
}

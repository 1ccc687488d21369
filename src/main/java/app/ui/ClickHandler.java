/*
 * Handles a view's clicks according to an integer type fixed at construction. Types 0 and 11
 * toggle the view's selected state. Types 6, 12, 13, 25 and 26 start a GIF animation when the view
 * is an ImageView. Several types read the view's Integer tag, and every other type returns without
 * acting. Because type is final, a given handler instance takes the same branch on every click.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import app.common.ClickOwner;
import app.util.ImageUtils;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCDrariRexActivity;

public final class ClickHandler implements android.view.View.OnClickListener {
    /**
     * Selects the branch in onClick. A negative value or any value above 28 falls to the default
     * branch.
     */
    public final int type;

    // Handlers built this way ignore clicks.
    public ClickHandler(ClickOwner owner, int i) {
        this.type = 8;
    }

    private final void onClickNone(View view) {
    }

    private final void onClickIgnored(View view) {
    }

    private final void onClickSkipped(View view) {
    }

    private final void onClickDisabled(View view) {
    }

    private final void onClickUnused(View view) {
    }

    private final void onClickBlank(View view) {
    }

    private final void onClickIdle(View view) {
    }

    private final void onClickVoid(View view) {
    }

    private final void onClickQuiet(View view) {
    }

    private final void onClickPassive(View view) {
    }

    private final void onClickDefault(View view) {
    }

    private final void onClickReserved(View view) {
    }

    private final void onClickPending(View view) {
    }

    private final void onClickInactive(View view) {
    }

    private final void onClickSilent(View view) {
    }

    private final void onClickNoop(View view) {
    }

    private final void onClickDropped(View view) {
    }

    private final void onClickDiscarded(View view) {
    }

    @Override
    public final void onClick(View view) {
        // Toggling means a second click on the same view restores its original selected state.
        switch (this.type) {
            case 0:
                view.setSelected(!view.isSelected());
                return;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return;
            case 6:
                // The instanceof check turns a click on a non-ImageView into a no-op instead of a
                // ClassCastException. Cases 12, 13, 25 and 26 repeat it unchanged.
                if (view instanceof ImageView) {
                    ImageUtils.startGifAnimation((ImageView) view);
                    return;
                }
                return;
            case 7:
            case 8:
                return;
            // The tag cast here is outside any try block. A null tag or a non-Integer tag
            // therefore throws out of onClick, and the same holds for types 10 and 16.
            case 9:
                ((Integer) view.getTag()).getClass();
                return;
            case 10:
                ((Integer) view.getTag()).getClass();
                return;
            case 11:
                view.setSelected(!view.isSelected());
                return;
            case 12:
                if (view instanceof ImageView) {
                    ImageUtils.startGifAnimation((ImageView) view);
                    return;
                }
                return;
            case 13:
                if (view instanceof ImageView) {
                    ImageUtils.startGifAnimation((ImageView) view);
                    return;
                }
                return;
            case 14:
            case 15:
                return;
            case 16:
                ((Integer) view.getTag()).getClass();
                return;
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return;
            case 25:
                if (view instanceof ImageView) {
                    ImageUtils.startGifAnimation((ImageView) view);
                    return;
                }
                return;
            case 26:
                if (view instanceof ImageView) {
                    ImageUtils.startGifAnimation((ImageView) view);
                    return;
                }
                return;
            case 27:
                // Any exception raised in this block, including one from the tag cast, is passed
                // to logException, so the click returns normally.
                try {
                    ((Integer) view.getTag()).getClass();
                    boolean z = FCDrariRexActivity.isFirstRun;
                    throw null;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            // Type 28 leaves the switch without doing anything.
            case 28:
                break;
            // Unlike types 9, 10 and 16, exceptions from the tag cast here are logged rather than
            // thrown to the caller.
            default:
                try {
                    ((Integer) view.getTag()).getClass();
                    throw null;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    break;
                }
        }
    }

    public ClickHandler(int i, Object obj) {
        this.type = i;
    }

    public ClickHandler(int i) {
        this.type = i;
    }
}

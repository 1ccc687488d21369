/*
 * Supplies colour, background and layout for interest chips on three profile screens, chosen by a
 * kind fixed by whichever constructor was used. One owner-side index gets an outlined style and
 * every other chip gets a filled one. The chip whose position equals the owner's threshold field
 * (maxInterests, maxInterestChips or maxVisibleItems) is the outlined one. ChipAdapter calls these
 * overrides per chip, and the owner field is cast by kind to reach its threshold.
 */
package app.handlers;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.util.ColorPalette;
import app.util.SomoimHelper;
import app.chip.ChipAdapter;
import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCFeedProfileActivity;
import com.dralevel.somoim.ui.FCTabProfileActivity;

public final class InterestChipAdapter2 extends ChipAdapter {
    /**
     * 0 for the feed profile, 1 for the tab profile, 2 for the profile fragment. Each constructor
     * sets it together with a matching owner, so the casts below always match.
     */
    public final int kind;
    public final Object owner;
    /**
     * Both colour fields get ColorPalette.colorBackground as it is at construction. A later change
     * to the palette does not affect an existing adapter.
     */
    public final int unselectedValue;
    public final int itemType;

    /**
     * The fragment becomes the owner, while the activity passed in goes to ChipAdapter as its
     * context.
     */
    public InterestChipAdapter2(ProfileTabFragment profileTabFragment, FragmentActivity fragmentActivity) {
        super(fragmentActivity, null);
        this.kind = 2;
        int i = ColorPalette.colorBackground;
        this.unselectedValue = i;
        this.itemType = i;
        this.owner = profileTabFragment;
    }

    @Override
    public final int getChipColor(int i) {
        switch (this.kind) {
            case 0:
                // The threshold is read on every call, so a change on the owner takes effect at
                // the next bind. With maxInterests 5, chip 5 gets -1 (opaque white in ARGB) and
                // the others get the stored background colour.
                return i == ((FCFeedProfileActivity) this.owner).maxInterests ? -1 : this.unselectedValue;
            case 1:
                return i == ((FCTabProfileActivity) this.owner).maxInterestChips ? -1 : this.unselectedValue;
            default:
                return i == ((ProfileTabFragment) this.owner).maxVisibleItems ? -1 : this.unselectedValue;
        }
    }

    @Override
    public final int getSelectedColor() {
        // Every kind returns the colour captured at construction.
        switch (this.kind) {
            case 0:
                return this.itemType;
            case 1:
                return this.itemType;
            default:
                return this.itemType;
        }
    }

    @Override
    public final int getChipBackground(int i) {
        switch (this.kind) {
            case 0:
                // The gray outline is used only at the threshold index. Every other index gets the
                // super-light-gray filled shape.
                return i == ((FCFeedProfileActivity) this.owner).maxInterests ? R.drawable.shape_outline_rounded_btn_gray : R.drawable.shape_rounded_btn_superlightgray;
            case 1:
                return i == ((FCTabProfileActivity) this.owner).maxInterestChips ? R.drawable.shape_outline_rounded_btn_gray : R.drawable.shape_rounded_btn_superlightgray;
            default:
                return i == ((ProfileTabFragment) this.owner).maxVisibleItems ? R.drawable.shape_outline_rounded_btn_gray : R.drawable.shape_rounded_btn_superlightgray;
        }
    }

    @Override
    public final int getLayoutId() {
        // All three kinds inflate the same chip layout.
        switch (this.kind) {
            case 0:
                return R.layout.view_chip_interest2_2023;
            case 1:
                return R.layout.view_chip_interest2_2023;
            default:
                return R.layout.view_chip_interest2_2023;
        }
    }

    @Override
    public final void bindView(View view, int i) {
        switch (this.kind) {
            case 0:
                try {
                    String title = getItem(i).name;
                    view.findViewById(android.R.id.content);
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 1:
                try {
                    String title2 = getItem(i).name;
                    view.findViewById(android.R.id.content);
                    return;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return;
                }
            default:
                try {
                    String title3 = getItem(i).name;
                    view.findViewById(android.R.id.content);
                    return;
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                    return;
                }
        }
    }

    /**
     * The first activity is the owner whose maxInterestChips is read, and the second is the
     * context passed to ChipAdapter.
     */
    public InterestChipAdapter2(FCTabProfileActivity fCTabProfileActivity, FCTabProfileActivity fCTabProfileActivity2) {
        super(fCTabProfileActivity2, null);
        this.kind = 1;
        int i = ColorPalette.colorBackground;
        this.unselectedValue = i;
        this.itemType = i;
        this.owner = fCTabProfileActivity;
    }

    /**
     * Feed profile variant: the first argument is the owner read for maxInterests, and the second
     * is the context.
     */
    public InterestChipAdapter2(FCFeedProfileActivity fCFeedProfileActivity, FCFeedProfileActivity fCFeedProfileActivity2) {
        super(fCFeedProfileActivity2, null);
        this.kind = 0;
        int i = ColorPalette.colorBackground;
        this.unselectedValue = i;
        this.itemType = i;
        this.owner = fCFeedProfileActivity;
    }
}

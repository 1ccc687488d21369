/*
 * Orders two kinds of objects, and the constructor chooses which. The no-argument form sorts
 * LocalArea items by localName with the default-locale Collator and puts null items or null names
 * last. The toggle-group form sorts MaterialButtons unchecked first, then unpressed first, then by
 * position in the group. mode selects the branch, and target holds either the Collator or the
 * group.
 */
package app.model;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.text.Collator;
import java.util.Comparator;

public final class SortComparator implements Comparator {

    public final int mode;
    public final Object target;

    public SortComparator() {
        this.mode = 0;
        this.target = Collator.getInstance();
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                LocalArea localArea = (LocalArea) obj;
                LocalArea localArea2 = (LocalArea) obj2;
                String str = localArea == null ? null : localArea.localName;
                String str2 = localArea2 == null ? null : localArea2.localName;
                // When both names are present, the Collator compares them. When both are missing
                // they are equal, and when one is missing it sorts after the other, e.g. (null,
                // "A") returns 1.
                if (!(str == null || str2 == null)) {
                    return ((Collator) this.target).compare(str, str2);
                }
                if (str == null && str2 == null) {
                    return 0;
                }
                return str == null ? 1 : -1;
            default:
                MaterialButton materialButton = (MaterialButton) obj;
                MaterialButton materialButton2 = (MaterialButton) obj2;
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) this.target;
                // Ties on checked state fall through to pressed state and then to position in the group;
                // Boolean ordering puts false before true.
                int compareTo = Boolean.valueOf(materialButton.isChecked()).compareTo(Boolean.valueOf(materialButton2.isChecked()));
                if (compareTo == 0) {
                    compareTo = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()));
                    if (compareTo == 0) {
                        compareTo = Integer.valueOf(materialButtonToggleGroup.indexOfChild(materialButton)).compareTo(Integer.valueOf(materialButtonToggleGroup.indexOfChild(materialButton2)));
                    }
                }
                return compareTo;
        }
    }

    /**
     * Buttons compared in this mode must be children of this group, because the final tie-break
     * uses their indexOfChild positions.
     */
    public SortComparator(MaterialButtonToggleGroup materialButtonToggleGroup) {
        this.mode = 1;
        this.target = materialButtonToggleGroup;
    }
}

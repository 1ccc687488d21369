// Stand-in for AndroidX's ListViewAutoScrollHelper (the auto-scroll of a popup list while a finger
// drags at its edge), under the obfuscated name its callers use: its state between animation
// frames.
package v0;

import android.widget.ListView;

import androidx.appcompat.widget.DropDownListView;

public class d_2 {
    public final a_2 a = new a_2();
    /** The list whose touch is cancelled when scrolling starts. */
    public DropDownListView c;
    /** The list that is scrolled. */
    public ListView D;
    /** True while the animation runs. */
    public boolean x;
    /** True until the scroller has been started. */
    public boolean m = true;
    /** True when the list's touch still has to be cancelled. */
    public boolean r;

    public d_2(DropDownListView list) {
        this.c = list;
        this.D = list;
    }

    /** @return true while the list can still scroll in the scroller's direction */
    public boolean e() {
        int direction = a.d > 0 ? 1 : (a.d < 0 ? -1 : 0);
        return direction != 0 && D.canScrollList(direction);
    }
}

// Stand-in for AppCompat's SupportMenuItem interface (renamed menucompat.CompatMenuItem): a
// MenuItem that AppCompat's own menus hand out.
package menucompat;

import android.view.MenuItem;

public interface CompatMenuItem extends MenuItem {
}

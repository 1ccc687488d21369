// Stand-in for AppCompat's SupportMenuItem interface: a MenuItem that AppCompat's own menus hand
// out.
package androidx.core.internal.view;

import android.view.MenuItem;

public interface SupportMenuItem extends MenuItem {
}

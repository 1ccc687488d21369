// Stand-in for AppCompat's SupportMenu interface (renamed menus.CompatMenu): a Menu that AppCompat
// builds itself.
package menus;

import android.view.Menu;

public interface CompatMenu extends Menu {
}

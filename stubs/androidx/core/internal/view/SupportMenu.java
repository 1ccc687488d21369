// Stand-in for AppCompat's SupportMenu interface: a Menu that AppCompat builds itself.
package androidx.core.internal.view;

import android.view.Menu;

public interface SupportMenu extends Menu {
}

/*
 * Lets one global-layout listener class serve several owners, switching on kind to run each
 * owner's layout reaction. The emoticon panel measures the soft keyboard on each layout and drops
 * its popup when the keyboard height shifts. Menu popups and the spinner dropdown are repositioned
 * while their anchors are visible and dismissed when they are not. A spinner shows its popup after
 * layout and then unregisters, and a thumbnail is sized to 16:9 once it has a width.
 */
package app.ui;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.AppCompatSpinner.DropdownPopup;
import app.layout.LayoutWatcher;
import app.menu.CascadingMenuEntry;
import androidx.appcompat.view.menu.CascadingMenuPopup;
import androidx.appcompat.view.menu.StandardMenuPopup;
import app.state.MemberViewHolder;
import app.util.SomoimHelper;
import com.dralevel.somoim.view.EmoticonPanel;

/**
 * The kind value picks the owner: 0 EmoticonPanel, 1 CascadingMenuPopup, 2 StandardMenuPopup, 3
 * AppCompatSpinner, 4 DropdownPopup, 5 LayoutWatcher, anything else MemberViewHolder.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object owner;

    public LayoutListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0:
                EmoticonPanel emoticonPanel = (EmoticonPanel) this.owner;
                View view = emoticonPanel.rootView;
                try {
                    Point point = new Point();
                    emoticonPanel.activity.getWindowManager().getDefaultDisplay().getSize(point);
                    Rect rect = new Rect();
                    view.getWindowVisibleDisplayFrame(rect);
                    // The keyboard height is the screen height minus the bottom of the visible
                    // frame: 2400 minus 1600 gives 800, and about 0 when no keyboard is up.
                    int keyboardHeight = point.y - rect.bottom;
                    // A jump of more than 50 pixels means the keyboard opened, closed or resized,
                    // so the popup sized for the old height is dismissed; the new height is stored
                    // either way.
                    if (Math.abs(emoticonPanel.keyboardHeight - keyboardHeight) > 50) {
                        emoticonPanel.popupWindow.dismiss();
                    }
                    emoticonPanel.keyboardHeight = keyboardHeight;
                    // onKeyboardShown is reached only with a positive height.
                    if (keyboardHeight <= 0) {
                        emoticonPanel.keyboardShown = false;
                        return;
                    }
                    emoticonPanel.keyboardShown = true;
                    emoticonPanel.onKeyboardShown(keyboardHeight);
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 1:
                CascadingMenuPopup cascadingPopup = (CascadingMenuPopup) this.owner;
                ArrayList arrayList = cascadingPopup.showingMenus;
                // Only a showing cascade whose first menu is not modal is handled. A hidden or
                // detached anchor dismisses the whole cascade; otherwise each menu is shown again
                // so it follows the anchor.
                if (cascadingPopup.isShowing() && arrayList.size() > 0 && !((CascadingMenuEntry) arrayList.get(0)).popup.modal) {
                    View view2 = cascadingPopup.shownAnchorView;
                    if (view2 == null || !view2.isShown()) {
                        cascadingPopup.dismiss();
                        return;
                    }
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        ((CascadingMenuEntry) it.next()).popup.show();
                    }
                    return;
                }
                return;
            case 2:
                StandardMenuPopup singlePopupMenu = (StandardMenuPopup) this.owner;
                ListPopupWindow popupListWindow = singlePopupMenu.popup;
                // The same rule applies to a single non-modal popup.
                if (singlePopupMenu.isShowing() && !popupListWindow.modal) {
                    View view3 = singlePopupMenu.shownAnchorView;
                    if (view3 == null || !view3.isShown()) {
                        singlePopupMenu.dismiss();
                        return;
                    } else {
                        popupListWindow.show();
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                AppCompatSpinner spinner = (AppCompatSpinner) this.owner;
                // Shows the spinner popup once layout is done, unless it is already showing, then
                // removes this listener so later layouts do not show it again.
                if (!spinner.getInternalPopup().isShowing()) {
                    spinner.popup.show(spinner.getTextDirection(), spinner.getTextAlignment());
                }
                ViewTreeObserver viewTreeObserver = spinner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                    return;
                }
                return;
            case 4:
                DropdownPopup dropdown = (DropdownPopup) this.owner;
                View view4 = dropdown.spinnerView;
                // The dropdown stays open only while the spinner is attached and partly on screen;
                // its width is recomputed before it is shown again, because the layout may have
                // changed.
                if (!view4.isAttachedToWindow() || !view4.getGlobalVisibleRect(dropdown.visibleRect)) {
                    dropdown.dismiss();
                    return;
                } else {
                    dropdown.computeContentWidth();
                    dropdown.show();
                    return;
                }
            case 5:
                LayoutWatcher.handleLayout((LayoutWatcher) this.owner);
                return;
            default:
                MemberViewHolder memberViewHolder = (MemberViewHolder) this.owner;
                // The listener is removed first so the requestLayout below does not trigger it
                // again. A width of 320 gives a height of 180, and a width of 0 leaves the height
                // unchanged.
                memberViewHolder.articleThumbnail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = memberViewHolder.articleThumbnail.getWidth();
                if (width > 0) {
                    memberViewHolder.articleThumbnail.getLayoutParams().height = (int) ((((double) width) * 9.0d) / 16.0d);
                    memberViewHolder.articleThumbnail.requestLayout();
                    return;
                }
                return;
        }
    }
}

/*
 * Handles clicks on FCSelectLocation2Activity. Mode 0 flips isFirstSetupMode, clearing the
 * selection and showing a notice when the mode turns on. Any other mode toggles the tapped region
 * in selectedLocation2s, enforcing maxSelectCount and reporting counts by toast. Each change runs
 * UiTaskRunnable 22 on the UI thread; mode 0 and added selections also call reloadData.
 */
package app.handlers;

import android.view.View;

import app.model.Region;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCSelectLocation2Activity;

public final class LocationSelectClickListener implements View.OnClickListener {
    public final int mode;
    public final FCSelectLocation2Activity activity;

    public LocationSelectClickListener(FCSelectLocation2Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                FCSelectLocation2Activity activity = this.activity;
                try {
                    // Turning the mode on drops every selected region; turning it off keeps them.
                    if (!activity.isFirstSetupMode) {
                        activity.isFirstSetupMode = true;
                        activity.selectedLocation2s.clear();
                        PurchaseHelper.showPurchaseError(activity, "'지역모임' 섹션에 노출되지 않습니다.");
                    } else {
                        activity.isFirstSetupMode = false;
                    }
                    // The same refresh, UiTaskRunnable 22 then reloadData, follows selection
                    // changes below.
                    activity.runOnUiThread(new UiTaskRunnable(22, activity));
                    activity.reloadData();
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }
            default: {
                FCSelectLocation2Activity activity = this.activity;
                try {
                    // The view tag must be an Integer index into location2Options. A missing or
                    // wrong tag throws, and the exception is only logged.
                    int idx = (int) view.getTag();
                    Region loc = (Region) activity.location2Options.get(idx);
                    if (loc != null) {
                        String localId = loc.localId;
                        boolean alreadySelected = FCSelectLocation2Activity.containsLocation2(activity, localId);
                        // In selectMode 1 the list is cleared and the tap always counts as a new
                        // pick, so at most one region stays selected.
                        if (activity.selectMode == 1) {
                            activity.selectedLocation2s.clear();
                            alreadySelected = false;
                        }
                        // For a deselect, the first entry with a matching localId is removed and
                        // its checkbox image reset. If no entry matches, nothing changes and there
                        // is no refresh.
                        if (alreadySelected) {
                            for (int i = 0; i < activity.selectedLocation2s.size(); i++) {
                                Region sel = (Region) activity.selectedLocation2s.get(i);
                                if (sel.localId.equals(localId)) {
                                    activity.selectedLocation2s.remove(i);
                                    activity.runOnUiThread(new UiTaskRunnable(22, activity));
                                    view.setBackgroundResource(R.drawable.ic_checkbox);
                                    return;
                                }
                            }
                            return;
                        }
                        // The limit is checked before adding. Example: maxSelectCount 3 with three
                        // selected shows a toast starting with "3" and adds nothing.
                        if (activity.selectedLocation2s.size() >= activity.maxSelectCount) {
                            StringBuilder msg = new StringBuilder();
                            msg.append(activity.maxSelectCount);
                            msg.append("개까지만 선택하실 수 있습니다.");
                            PurchaseHelper.showToastOnUi(0, activity, msg.toString());
                            return;
                        }
                        // A fresh Region holding only the localId is stored, not the option object
                        // itself.
                        Region newLoc = new Region();
                        newLoc.localId = localId;
                        activity.selectedLocation2s.add(newLoc);
                        view.setBackgroundResource(R.drawable.ic_checkbox_selected);
                        activity.runOnUiThread(new UiTaskRunnable(22, activity));
                        activity.isFirstSetupMode = false;
                        activity.reloadData();
                        // selectMode 4 or 1 saves right after the pick. Otherwise a toast reports
                        // that the limit is reached or how many picks remain; for example, max 3
                        // with one selected shows 2.
                        if (activity.selectMode == 4 || activity.selectMode == 1) {
                            activity.onSaveClicked();
                        } else if (activity.selectedLocation2s.size() >= activity.maxSelectCount) {
                            PurchaseHelper.showToastOnUi(0, activity, "모두 선택하셨습니다.");
                            return;
                        } else if (activity.selectedLocation2s.size() < activity.maxSelectCount) {
                            StringBuilder msg2 = new StringBuilder();
                            msg2.append(activity.maxSelectCount - activity.selectedLocation2s.size());
                            msg2.append("개 더 선택하실 수 있습니다.");
                            PurchaseHelper.showToastOnUi(0, activity, msg2.toString());
                        }
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }
        }
    }
}

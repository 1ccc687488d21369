/*
 * Applies three location codes chosen elsewhere to a profile held by an activity: mode 0 writes
 * into the first-registration screen's registration, and any other mode writes into the my-info
 * screen's profile. Each code is stored only if it passes the location validity check, so an
 * invalid one leaves the earlier value in place. The main code also sets the top-level location id
 * and the shown area name. The registration path then refreshes its next button.
 */
package app.handlers;

import android.content.Context;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCFirstRegistrationActivity;
import com.dralevel.somoim.ui.FCMyInfoActivity;

import app.core.AppContext;
import app.base.BaseActivity;
import app.model.LocalArea;
import app.model.LocationDetail;
import app.util.ColorPalette;
import app.util.SomoimHelper;

public final class ProfileInfoUpdater {
    public final int mode;
    public final BaseActivity target;

    /**
     * The target must be the activity type its mode expects; the cast in updateProfile happens
     * before the try, so a mismatch throws ClassCastException to the caller instead of being
     * logged.
     */
    public ProfileInfoUpdater(BaseActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final void updateProfile(String locationCode, String workingLocation4Id, String bookmarkLocation4Id) {
        switch (mode) {
            case 0: {
                FCFirstRegistrationActivity activity = (FCFirstRegistrationActivity) target;
                Context context = AppContext.context;
                try {
                    if (LocationDetail.isValidCode(locationCode)) {
                        activity.registration.ngLocation4Id = locationCode;
                        // The top-level location stored is the location1Id of the detail looked up
                        // by the code.
                        LocationDetail location4 = LocationDetail.findById(locationCode);
                        activity.registration.location = location4.location1Id;
                        activity.locationImage.setImageResource(R.drawable.ic_map_pin);
                        // The label shows the area name for that top-level id in the standard text
                        // color, with a map pin icon set beside it.
                        activity.locationText.setText(LocalArea.getNameById(activity.registration.location));
                        activity.locationText.setTextColor(ColorPalette.colorText);
                    }
                    if (LocationDetail.isValidCode(workingLocation4Id)) {
                        activity.registration.workingLocation4Id = workingLocation4Id;
                    }
                    if (LocationDetail.isValidCode(bookmarkLocation4Id)) {
                        activity.registration.bookmarkLocation4Id = bookmarkLocation4Id;
                    }
                    int registrationStep = FCFirstRegistrationActivity.INITIAL_STATE;
                    // Runs after all three codes are handled, even when none was valid.
                    activity.updateNextButton();
                } catch (Exception e) {
                    // An exception partway through is only logged; fields assigned before it stay
                    // changed.
                    SomoimHelper.logException(e);
                }
                break;
            }
            default: {
                // Same steps as mode 0, applied to the my-info profile, without the icon and the
                // button refresh.
                FCMyInfoActivity activity = (FCMyInfoActivity) target;
                Context context = AppContext.context;
                try {
                    if (LocationDetail.isValidCode(locationCode)) {
                        activity.myProfile.ngLocation4Id = locationCode;
                        LocationDetail location4 = LocationDetail.findById(locationCode);
                        activity.myProfile.location = location4.location1Id;
                        activity.bottomText.setText(LocalArea.getNameById(activity.myProfile.location));
                        activity.bottomText.setTextColor(ColorPalette.colorText);
                    }
                    if (LocationDetail.isValidCode(workingLocation4Id)) {
                        activity.myProfile.workingLocation4Id = workingLocation4Id;
                    }
                    if (LocationDetail.isValidCode(bookmarkLocation4Id)) {
                        activity.myProfile.bookmarkLocation4Id = bookmarkLocation4Id;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
        }
    }
}

package app.handlers;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.dralevel.somoim.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    public final BottomSheetDialog sheet;

    public BottomSheetShowListener(final BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onShow(final DialogInterface dialog) {
        // The dialog passed in is used for the behavior, but the view lookup below goes through
        // the sheet field. Both are expected to be the same BottomSheetDialog.
        final BottomSheetDialog sheet = (BottomSheetDialog) dialog;

        final BottomSheetBehavior<FrameLayout> behavior = sheet.getBehavior();

        final FrameLayout bottomSheet = this.sheet.findViewById(R.id.design_bottom_sheet);

        // Without the design_bottom_sheet container, the background and behavior stay untouched.
        if (bottomSheet == null) {
            return;
        }

        // Makes the container transparent so only the content's own background shows.
        bottomSheet.setBackgroundResource(android.R.color.transparent);

        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        behavior.setSkipCollapsed(true);
    }
}

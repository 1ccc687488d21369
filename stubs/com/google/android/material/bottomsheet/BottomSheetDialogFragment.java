// Stand-in for Material Components' BottomSheetDialogFragment: a DialogFragment whose dialog is a
// BottomSheetDialog, so its view shows in a sheet at the bottom of the screen.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class BottomSheetDialogFragment extends DialogFragment {

    public BottomSheetDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext(), getTheme());
    }
}

/*
 * Bottom sheet where the user must agree to two sets of terms before continuing. onCreateDialog
 * attaches a BottomSheetShowListener, onCreateView inflates the layout, and onViewCreated logs a
 * visit event, wires the controls through bindViews and pre-checks everything for a user who has a
 * registration time. Clicks go to RegistrationTermsClickListener, and toggleCheck keeps the
 * all-box and the next button in step with the two individual boxes.
 */
package app.handlers;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.UserInfo;
import app.ui.MultiCallback;
import app.util.SomoimHelper;
import app.util.TextHelper;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class TermsBottomSheet extends BottomSheetDialogFragment {
    public ImageView checkBox;
    public ImageView checkBox2;
    public ImageView checkBoxAll;
    public Button nextButton;
    public MultiCallback viewHelper;
    public FirebaseAnalytics analytics;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // The show listener is attached to the dialog that super.onCreateDialog builds.
        dialog.setOnShowListener(new BottomSheetShowListener(dialog));

        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_terms, container, false);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            this.analytics = FirebaseAnalytics.getInstance(requireContext());
            this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "visitTermsVeri"));
            // bindViews must run before the regTime check below, because the check uses the fields
            // it assigns. If binding stops partway, those fields may be null, and the inner catch
            // logs the failure.
            bindViews(view);

            try {
                // A user who has registered before (regTime set) already agreed and starts fully
                // checked with next enabled. Everyone else must tick both boxes.
                if (UserInfo.getInstance().regTime > 0) {
                    checkBox.setSelected(true);
                    checkBox2.setSelected(true);
                    checkBoxAll.setSelected(true);
                    nextButton.setEnabled(true);
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void bindViews(View view) {
        try {
            View closeButton = view.findViewById(R.id.btn_close);
            // Each control gets its own RegistrationTermsClickListener with a distinct code,
            // numbered 0 to 6 in the order the controls are bound here.
            closeButton.setOnClickListener(new RegistrationTermsClickListener(this, 0));

            this.checkBox = (ImageView) view.findViewById(R.id.check_box);
            // All boxes start unselected and next starts disabled, so a new user cannot proceed
            // until toggleCheck enables the button.
            this.checkBox.setSelected(false);
            this.checkBox.setOnClickListener(new RegistrationTermsClickListener(this, 1));

            TextView moreText = (TextView) view.findViewById(R.id.show_text);
            moreText.setText(TextHelper.underline("내용보기"));
            moreText.setOnClickListener(new RegistrationTermsClickListener(this, 2));

            this.checkBox2 = (ImageView) view.findViewById(R.id.check_box2);
            this.checkBox2.setSelected(false);
            this.checkBox2.setOnClickListener(new RegistrationTermsClickListener(this, 3));

            moreText = (TextView) view.findViewById(R.id.show_text2);
            moreText.setText(TextHelper.underline("내용보기"));
            moreText.setOnClickListener(new RegistrationTermsClickListener(this, 4));

            this.checkBoxAll = (ImageView) view.findViewById(R.id.check_box_all);
            this.checkBoxAll.setSelected(false);
            // The click listener (code 5) is attached to the whole all-terms row, not only to the
            // checkBoxAll image.
            view.findViewById(R.id.layout_terms_all).setOnClickListener(new RegistrationTermsClickListener(this, 5));

            this.nextButton = (Button) view.findViewById(R.id.btn_terms_next);
            this.nextButton.setEnabled(false);
            this.nextButton.setOnClickListener(new RegistrationTermsClickListener(this, 6));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Flips the given box and then recomputes the shared state: the all-box and next are on only
     * when both individual boxes are selected. For example, with the first box on and the second
     * off, both stay off; toggling the second box on turns both on.
     */
    public final void toggleCheck(ImageView view) {
        boolean isChecked = view.isSelected();
        view.setSelected(!isChecked);
        boolean isAllChecked = this.checkBox.isSelected() && this.checkBox2.isSelected();
        this.checkBoxAll.setSelected(isAllChecked);
        this.nextButton.setEnabled(isAllChecked);
    }
}

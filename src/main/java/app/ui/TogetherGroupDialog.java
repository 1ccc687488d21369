/*
 * Builds and immediately shows a dialog inviting the user to connect with another group, with an
 * image and a name view for the chosen group. cancel() acts as the confirm step. It asks the
 * callback's owner to run background task 9 with selectedUser, then closes the dialog.
 * selectedUser is never assigned inside this class, so task 9 receives whatever was set on it, or
 * null.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dralevel.somoim.R;

import app.model.MoimGroup;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.handlers.DismissListener;

public final class TogetherGroupDialog extends DialogBase {

    public final DismissListener sender;
    public ImageView interestImage;
    public TextView nameText;
    public MoimGroup selectedUser;

    public TogetherGroupDialog(FragmentActivity activity, DismissListener callback) {
        super(activity, callback);
        this.sender = callback;
        try {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentsView = inflater.inflate(R.layout.view_alertdialog_togethergroup, null);

    // Initialize UI components

            ((TextView) contentsView.findViewById(R.id.text1)).setText("합력하고 싶은 모임과\n서로 연결해보세요.");
            ((TextView) contentsView.findViewById(R.id.text2)).setText("Work together for good");
            ((TextView) contentsView.findViewById(R.id.text3)).setText("베타기능으로 기능제공이 중단될 수 있습니다.\n(상업적 이용은 허용되지 않습니다.)");
            this.interestImage = (ImageView) contentsView.findViewById(R.id.interest_image);
            this.nameText = (TextView) contentsView.findViewById(R.id.name_text);
            this.dialog = PurchaseHelper.createViewDialog(activity, null, contentsView, (BlackContentAlertListener) this.callbacks);

    // Set listeners and show dialog
            setListeners();
            // The dialog is shown from the constructor. If any earlier step throws, the catch logs
            // it and nothing is shown.
            show2();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void cancel() {
        try {
            DismissListener callback = this.sender;
            if (callback != null) {
                Object[] args = { this.selectedUser };
                // Task 9 gets a one-element array holding selectedUser. A null callback skips the
                // task, but the dialog is still dismissed.
                callback.owner.executeBackground(9, args);
            }
            dismiss2();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}

package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.util.SomoimHelper;

/**
 * One listener class for the ConvertToLessonPopup buttons; action picks the behaviour. Any action other
 * than 0, 1 or 2 opens the confirmation dialog.
 */
public final class ClickHandler2 implements View.OnClickListener {

    public final int action;
    public final ConvertToLessonPopup owner;

    public ClickHandler2(ConvertToLessonPopup owingActivity, int actionType) {
        this.action = actionType;
        this.owner = owingActivity;
    }

    @Override
    public final void onClick(View view) {
        ConvertToLessonPopup owner = this.owner;
        switch (action) {

            case 0: {

                owner.notifyOnUiThread();

                break;
            }

            // Actions 1 and 2 mirror each other: 1 hides the image and shows the edit button, 2
            // does the reverse. Either view may be null and is then skipped.
            case 1: {

                ImageView viewImg = owner.pictureImage;
                if (viewImg != null) {
                    viewImg.setVisibility(View.GONE);
                }

                View editImgBtn = owner.editButton;
                if (editImgBtn != null) {
                    editImgBtn.setVisibility(View.VISIBLE);
                }

                break;
            }

            case 2: {

                ImageView viewImg = owner.pictureImage;
                if (viewImg != null) {
                    viewImg.setVisibility(View.VISIBLE);
                }

                View editImgBtn = owner.editButton;
                if (editImgBtn != null) {
                    editImgBtn.setVisibility(View.GONE);
                }

                break;
            }

            default: {

                try {
                    // owner.host must be an Activity. Otherwise the cast fails and is only
                    // logged, and no dialog appears. The dialog asks to confirm an irreversible
                    // switch to a class group with a plan change, and the answer goes to
                    // owner.presenter.
                    Activity activity = (Activity) owner.host;
                    BanReportDialog d = new BanReportDialog(activity, owner.presenter);
                    d.showMessage("전환 시 유의사항을 모두 확인하였으며, 클래스 모임으로 전환하고 요금제를 변경하시겠습니까?", "클래스 모임으로 전환 및 요금제 변경 후, 복원할 수 없습니다.");
                }
                catch (Exception e) {
                    SomoimHelper.logException(e);
                }

            } // default

        } // end switch
    }

}

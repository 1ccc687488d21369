/*
 * Builds a confirm dialog for choosing the user's neighbourhood and routes its outcomes to a
 * Callback. The constructor seeds location from the saved neighbour info and builds the dialog
 * once; show writes the current place into the fields before opening. Confirming checks the photo,
 * then the place code, then asks again, then joins on a worker thread and finishes on the main
 * thread.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AppContext;
import app.model.LocationDetail;
import app.model.UserInfo;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCTabNeighborActivity;

/**
 * The dialog that sets the user's neighbourhood (동·읍·면): the user's face, the chosen place and a
 * button that opens the location search. Joining needs a profile photo: without one, confirming
 * tells the callback onFailure (which asks for the photo). Confirming a valid place asks once more,
 * since the place cannot be changed, and then joins it on the server (neighbor/join_neighbor);
 * onComplete follows. type 2 means the place is being changed (a toast says so).
 */
public class LocationPicker {

    /**
     * Every close of the dialog reaches onDismiss, including the closes done by askForPhoto and
     * after a successful join. onFailure follows a missing photo or a tap on the photo frame.
     */
    public interface Callback {
        void onSearch();

        void onFailure();

        void onComplete();

        void onDismiss();
    }

    public final Activity activity;
    public final Callback callback;
    public final int type;
    /**
     * Read by show to fill the fields and by confirm and join. It may be null, which confirm
     * rejects.
     */
    public LocationDetail location;
    public AlertDialog dialog;
    private ImageView mFaceImage;
    private EditText mLocationEdit;
    private TextView mLocationText;

    public LocationPicker(Activity activity, Callback callback, int type) {
        this.activity = activity;
        this.callback = callback;
        this.type = type;
        this.location = UserInfo.getNeighborInfo();
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_alertdialog_joinneighbor, null);
        mFaceImage = (ImageView) contentView.findViewById(R.id.face_image);
        // Tapping the face frame takes the same route as confirming without a photo: the dialog
        // closes, then onFailure is called.
        contentView.findViewById(R.id.frame_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askForPhoto();
            }
        });
        mLocationEdit = (EditText) contentView.findViewById(R.id.location_edit);
        mLocationText = (TextView) contentView.findViewById(R.id.location_text);
        contentView.findViewById(R.id.location_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSearch();
            }
        });
        // The confirm label depends on whether UserInfo.hasNgLocation4() is true.
        String confirmTitle = UserInfo.hasNgLocation4() ? "확인" : "가입";
        // The positive listener is null here and is set in onShow, once the button exists. That
        // listener replaces the dialog's default one, which would dismiss the dialog on every tap.
        dialog = new AlertDialog.Builder(activity)
                .setTitle("이웃모임")
                .setView(contentView)
                .setPositiveButton(confirmTitle, null)
                .setNegativeButton("취소", null)
                .setCancelable(true)
                .create();
        // Back still cancels the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Confirming does not close the dialog by itself: a missing place keeps it open.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirm();
                    }
                });
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                callback.onDismiss();
            }
        });
    }

    /** The search's result; it shows on the next show. */
    public void setLocation(LocationDetail location) {
        this.location = location;
    }

    public void show() {
        try {
            mFaceImage.setImageDrawable(AppContext.getFaceDrawable());
            mLocationEdit.setHint("동·읍·면을 입력해주세요.");
            // With no place, or no location4Name, the fields keep what they had. Otherwise the
            // cursor goes to the end of the text, and the line below reads location3Name,
            // location1Name.
            if (location != null && location.location4Name != null) {
                mLocationEdit.setText(location.location4Name);
                mLocationEdit.setSelection(location.location4Name.length());
                mLocationText.setText(location.location3Name + ", " + location.location1Name);
            }
            dialog.show();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void askForPhoto() {
        dismiss();
        callback.onFailure();
    }

    private void confirm() {
        // The photo is checked first, so a user without one never sees the place toast.
        if (!UserInfo.hasImage()) {
            askForPhoto();
            return;
        }
        // A null place or an invalid location4Id leaves the dialog open with a toast.
        if (location == null || !LocationDetail.isValidCode(location.location4Id)) {
            PurchaseHelper.showToastOnUi(0, activity, "동·읍·면을 입력해주세요.");
            return;
        }
        String message = "이웃모임이 '" + location.location4Name + "(" + location.location3Name + ", " + location.location1Name
                + ")' 지역으로 설정되며, 변경할 수 없습니다. 등록하시겠습니까?";
        // Only the listener passed here starts the join; otherwise the picker stays open.
        PurchaseHelper.showOkDialog(activity, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        join();
                    }
                }).start();
            }
        });
    }

    /** On the worker: joins the place; the dialog closes only when the server agreed. */
    private void join() {
        // Any result other than 100 shows the server error and leaves the dialog open for another
        // try.
        if (SomoimUtil.joinNeighbor(location, activity) != 100) {
            PurchaseHelper.showServerError(activity);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == 2) {
                    PurchaseHelper.showToastOnUi(0, activity, "수정되었습니다.");
                }
                // The flag is raised before onComplete, and dismiss comes last, so onComplete runs
                // while the dialog is still showing.
                FCTabNeighborActivity.needsRefresh = true;
                callback.onComplete();
                dismiss();
            }
        });
    }
}

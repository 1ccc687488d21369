/*
 * Dialog offering to connect with another group. The constructor inflates a layout with fixed
 * texts and empty image and name slots, creates the alert dialog with the base positive-button
 * listener and calls super.show() once. show(FCGroupInfo) stores a clone of the given group, fills
 * in its category image and name, and shows the dialog again. Confirming passes that stored clone
 * to onComplete before the base confirm handling.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCInterest1;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCLog;

public class FCTogetherGroupPopupView extends FCBaseAlertDialogView {

    public static interface ViewListener extends FCBaseAlertDialogView.ViewListener {
        void onComplete(FCGroupInfo g);
    }

    private ViewListener mListener;

    private ImageView mImageView;
    private TextView mTextView;

    private FCGroupInfo mGroup;

    public FCTogetherGroupPopupView(Activity activity, ViewListener listener) {
        super(activity, listener);
        mListener = listener;
        initContentView();
    }

    private void initContentView() {
        try {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.view_alertdialog_togethergroup, null);

            TextView textView1 = (TextView)view.findViewById(R.id.text1);
            textView1.setText("합력하고 싶은 모임과\n서로 연결해보세요.");

            TextView textView2 = (TextView)view.findViewById(R.id.text2);
            textView2.setText("Work together for good");

            TextView textView3 = (TextView)view.findViewById(R.id.text3);
            textView3.setText("베타기능으로 기능제공이 중단될 수 있습니다.\n(상업적 이용은 허용되지 않습니다.)");

            mImageView = (ImageView)view.findViewById(R.id.interest_image);
            mTextView = (TextView)view.findViewById(R.id.name_text);

            mAlertDialog = FCAlertDialog.getAlertDialog2(getActivity(), null, view, mPositiveButtonListener);
            initButtonsView();

            super.show();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * A null groupInfo throws before anything is updated or shown, and the exception is only
     * logged.
     */
    public void show(FCGroupInfo groupInfo) {
        try {
            mGroup = groupInfo.clone();

            FCInterest1.setCategoryImage(mImageView, mGroup.interest1Id);
            mTextView.setText(mGroup.groupName);

            super.show();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * If confirm happens before show(FCGroupInfo) has stored a group, onComplete receives null.
     */
    protected void touchConfirmButton() {
        try {
            if (mListener != null) {
                mListener.onComplete(mGroup);
            }

            super.touchConfirmButton();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
}

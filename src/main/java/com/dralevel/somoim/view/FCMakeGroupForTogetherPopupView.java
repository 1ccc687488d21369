/*
 * Static intro dialog for creating a cooperative group, marked as a beta feature. Confirming calls
 * onComplete and then the base confirm. Unlike the other dialogs here, it doesn't call
 * setCanceledOnTouchOutside(false), so outside-touch behaviour is whatever
 * FCAlertDialog.getAlertDialog2 set up.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCLog;

public class FCMakeGroupForTogetherPopupView extends FCBaseAlertDialogView{

    public interface ViewListener extends FCBaseAlertDialogView.ViewListener{
        void onComplete();
    }
    private ViewListener mListener;

    public FCMakeGroupForTogetherPopupView(Activity activity, ViewListener listener){
        super(activity, listener);

        mListener = listener;

        initContentView();
    }

    private void initContentView(){
        try {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.view_alertdialog_makegroupfortogether, null);

            TextView textView;

            textView = (TextView) contentView.findViewById(R.id.text1);
            textView.setText("합력모임을 만들어 보세요!");
            textView = (TextView) contentView.findViewById(R.id.text2);
            textView.setText("Work together for good");
            textView = (TextView) contentView.findViewById(R.id.text3);
            textView.setText("베타기능으로 기능제공이 중단될 수 있습니다.\n(상업적 이용은 허용되지 않습니다.)");

            // Built without a title; the text views above carry the message.
            mAlertDialog = FCAlertDialog.getAlertDialog2(mActivity, null, contentView, mPositiveButtonListener);
            initButtonsView();
        }catch(Exception e){
            FCLog.exLog(e);
        }
    }

    @Override
    protected void touchConfirmButton(){
        // A missing listener is skipped, but the base confirm still runs.
        if(mListener != null){
            mListener.onComplete();
        }

        super.touchConfirmButton();
    }
}

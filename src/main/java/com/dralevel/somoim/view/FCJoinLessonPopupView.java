/*
 * Shows a lesson attendance form with name and phone fields prefilled from the current user's
 * info, plus a notice line that starts hidden. The constructor builds the dialog and then starts
 * the prepare-join request right away. On a code-100 reply the notice shows the server's opt1
 * value if there is one. If the reply has another code or the request throws, a fixed fallback
 * text is shown instead. A caller opens the dialog with show(int); that position is stored and
 * returned through onComplete, together with the name and phone, once neither field is empty.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCDeviceHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCServerConnect;
import com.dralevel.somoim.helper.FCServerRequest;
import com.dralevel.somoim.helper.FCServerResponse;
import com.dralevel.somoim.helper.FCString;

import org.json.JSONObject;

public class FCJoinLessonPopupView extends FCBaseAlertDialogView{
    /**
     * Id passed to runThread in the constructor and matched again in runMethodOnThread.
     */
    private static final int METHOD_GET_PREPARE_JOIN_TO_SERVER = 1;
    public interface ViewListener extends FCBaseAlertDialogView.ViewListener{
        /**
         * position is whatever was last passed to show(int); the form itself never changes it.
         */
        void onComplete(String name, String phone, int position);
    }
    private ViewListener mListener;

    private EditText mNameEditText;
    private EditText mPhoneEditText;
    private TextView mOptionTextView;
    private String mOption1;
    /**
     * Set by show(int) just before the dialog appears, so a confirm always reports the position of
     * the latest show call.
     */
    private int mPosition;

    public FCJoinLessonPopupView(Activity activity, ViewListener listener){
        super(activity, listener);

        mListener = listener;

        initContentView();
        // Started after initContentView so that mOptionTextView already exists when the UI-thread
        // callback writes the notice into it.
        runThread(METHOD_GET_PREPARE_JOIN_TO_SERVER);
    }

    private void initContentView(){
        LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.view_alertdialog_joinlesson, null);
        FCMyInfo mi = FCMyInfo.myInfo();

        TextView textView = (TextView)contentView.findViewById(R.id.name_text); textView.setText("이름");
        mNameEditText = (EditText)contentView.findViewById(R.id.name_edit);
        mNameEditText.setText(mi.nickname);

        textView = (TextView)contentView.findViewById(R.id.phone_text); textView.setText("연락처");
        mPhoneEditText = (EditText)contentView.findViewById(R.id.phone_edit);
        mPhoneEditText.setText(mi.phoneNum);

        mOptionTextView = (TextView)contentView.findViewById(R.id.option_text);
        // Stays hidden until prepareJoinToServer posts a notice text.
        mOptionTextView.setVisibility(View.GONE);

        AlertDialog.Builder ab = FCAlertDialog.getAlertDialogBuilder(mActivity);
        ab.setTitle("참석 신청서")
                .setView(contentView)
                .setPositiveButton("참석하기", mPositiveButtonListener)
                .setNegativeButton("취소", null)
                .setCancelable(true);

        mAlertDialog = ab.create();
        mAlertDialog.setCanceledOnTouchOutside(false); //바깥쪽 터치의 작동을 막음.

        initButtonsView();
    }

    public void show(int position){
        try {
            // The position is stored before showing; if showing throws, the exception is only
            // logged and the new position is still kept.
            mPosition = position;
            super.show();
        }catch(Exception e){
            FCLog.exLog(e);
        }
    }

    @Override
    protected void touchConfirmButton(){
        String name = FCView.getText(mNameEditText);
        // An empty name or phone returns without notifying the listener or running the base
        // confirm.
        if(FCString.isEmptyText(name)) {
            return;
        }

        String phone = FCView.getText(mPhoneEditText);
        if(FCString.isEmptyText(phone)) {
            return;
        }

        if(mListener != null){
            mListener.onComplete(name, phone, mPosition);
        }

        // The base confirm runs only after the listener has received the values.
        super.touchConfirmButton();
    }

    @Override
    public void hideSoftKeyboard() {
        super.hideSoftKeyboard();

        try {
            if(mNameEditText != null) FCDeviceHelper.hideSoftKeyboard(mNameEditText, getActivity());
            if(mPhoneEditText != null) FCDeviceHelper.hideSoftKeyboard(mPhoneEditText, getActivity());
        }catch(Exception e){
            FCLog.exLog(e);
        }
    }

    //Thread
    @Override
    public boolean runMethodOnThread(int method_id, Object... params) {
        // Any other id is ignored; the method returns true in every case.
        if(method_id == METHOD_GET_PREPARE_JOIN_TO_SERVER) {
            prepareJoinToServer();
        }

        return true;
    }

    private void prepareJoinToServer(){
        try {

            //서버연결
            String method_name = "lesson/prepare_join";
            JSONObject body_json = FCServerRequest.getDefaultJSON();
            FCServerRequest request_json = FCServerRequest.createRequest(method_name, body_json, getActivity());
            FCServerResponse response = FCServerConnect.connect(request_json);
            // A finished response returns before either UI update, so the notice stays hidden.
            if(response.finished == true){
                return;
            }
            if (response.resCode == 100) {
                JSONObject body_res_json = response.resObj;

                // A missing or JSON-null opt1 gives null, and then the notice stays hidden even on
                // success.
                final String option1 = !body_res_json.isNull("opt1") ? body_res_json.getString("opt1") : null;

                // The view changes are posted with runOnUiThread because views may only be touched
                // on the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() { //UI Thread
                        if(option1 != null) {
                            mOption1 = option1;

                            mOptionTextView.setVisibility(View.VISIBLE);
                            mOptionTextView.setText(mOption1);
                        }
                    }
                });

                // Returning here skips the fallback notice below.
                return;
            }
        }catch(Exception e) {
            FCLog.exLog(e);
        }

        // Reached when resCode isn't 100 or when anything above threw, for example a null
        // response; it shows a fixed fallback notice.
        mActivity.runOnUiThread(new Runnable(){
            @Override
            public void run() { //UI Thread
                mOption1 = "소모임은 광고 노출만 제공하며 광고의 당사자가 아닙니다. 따라서 소모임은 상품·거래정보 및 거래에 책임을 지지 않습니다.";
                mOptionTextView.setVisibility(View.VISIBLE);
                mOptionTextView.setText(mOption1);
            }
        });
    }
}

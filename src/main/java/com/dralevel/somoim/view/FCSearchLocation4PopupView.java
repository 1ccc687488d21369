/*
 * A dialog lets the user pick a sub-district-level area (FCLocation4) for one of three location
 * slots, for finding groups. The constructor resolves the starting location from an id. show()
 * prefills the field from it. Setting a new area is delegated to the listener through
 * onSearchLocation, and setLocation4 stores the result. On confirm, type 1 only reports the
 * location to the listener. Type 2 first sends it to the server via runDialogThread, which
 * dispatches to runMethodOnThread. On a 100 result code, the server's member data is written to
 * the local database. The UI thread then shows a toast, flags the neighbourhood tab for refresh,
 * notifies the listener and dismisses.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.data.FCLocation4;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.database.DBMyInfoHelper;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCMyInfoHelper;
import com.dralevel.somoim.helper.FCServerConnect;
import com.dralevel.somoim.helper.FCServerRequest;
import com.dralevel.somoim.helper.FCServerResponse;
import com.dralevel.somoim.helper.FCToast;
import com.dralevel.somoim.ui.FCTabNeighborActivity;

import org.json.JSONObject;

// 지역 변경
public class FCSearchLocation4PopupView extends FCBaseAlertDialogView {
    private static final int METHOD_GET_MY_PROFILE_FROM_SERVER = 1;
    private static final int METHOD_UPDATE_LOCATION4_TO_SERVER = 2;
    private ViewListener mListener;
    /**
     * The slot being edited: 1 is home, 2 is work (activity area), 3 is area of interest. It picks
     * the title and is sent to the server as "lt".
     */
    private int mLocationType;
    private int mType; // 1 = 그냥 업데이트, 2 = 서버에도 업데이트
    private FCLocation4 mLocation;
    private TextView locationTextView;
    private EditText locationEditText;
    private ImageView faceImageView;
    private boolean mIsSavingImage;

    public interface ViewListener extends FCBaseAlertDialogView.ViewListener
    {
        void onComplete(FCLocation4 location);
        void onSearchLocation();
        void onCallAlbum();
    }

    // Constructor
    //////////////////////////////////////////////////////
    public FCSearchLocation4PopupView(Activity activity, ViewListener listener, int locationType, String oldLocId, int type)
    {
        super(activity, listener);
        mListener = listener;
        mLocationType = locationType;
        mType = type;
        // May be null or carry an invalid id. Both cases are treated as no location chosen yet in
        // show() and on confirm.
        mLocation = FCLocation4.getLocation4(oldLocId);

        initContentView();
    }

    // Private
    //////////////////////////////////////////////////////
    private void initContentView()
    {
        View layout = ((LayoutInflater)mActivity.getSystemService( Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_alertdialog_searchlocation4, null); // parent

        String titletext = "";
        // A value outside 1 to 3 leaves only the suffix, so the title reads just " 소모임 찾기".
        switch( mLocationType) {
            case 1:
                titletext += "집";
                break;
            case 2:
                titletext += "직장(활동지역)";
                break;
            case 3:
                titletext += "관심지역";
                break;
        }
        titletext += " 소모임 찾기";
        ((TextView)layout.findViewById(R.id.text1)).setText(titletext);

        Button locationButton = (Button)layout.findViewById(R.id.location_button);
        locationEditText = (EditText)layout.findViewById(R.id.location_edit);
        locationButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                touchLocationButton();
            }
        });

        locationTextView = (TextView)layout.findViewById(R.id.location_text);

        AlertDialog.Builder builder = FCAlertDialog.getAlertDialogBuilder(mActivity);
        builder
                .setTitle(null)
                .setView(layout)
                .setPositiveButton("확인", mPositiveButtonListener) // confirm
                .setNegativeButton("취소", null)
                .setCancelable(true)
        ;
        // This dialog is built from its own builder with confirm and cancel buttons, instead of
        // the shared two-button helper. The confirm button still goes through
        // mPositiveButtonListener.
        mAlertDialog = builder.create();
        mAlertDialog.setCanceledOnTouchOutside(false);

        initButtonsView();
    }


    // Override
    //////////////////////////////////////////////////////
    @Override
    public void show()
    {
        try
        {
            mIsSavingImage = false;

            if (faceImageView != null)
                faceImageView.setImageDrawable(FCApp.myImage());

            locationEditText.setHint("동·읍·면을 입력해주세요.");
            locationEditText.setHintTextColor(FCColor.HINT_TEXT_COLOR);
            // The field and the area/province line are filled only for a valid location. Otherwise
            // the field keeps its earlier text and shows the hint.
            if (mLocation != null && FCLocation4.isValidId(mLocation.location4Id)) {
                locationEditText.setText(mLocation.location4Name);
                locationEditText.setSelection(mLocation.location4Name.length());
                locationTextView.setText(mLocation.location3Name + ", " + mLocation.location1Name);
            }

            super.show();
        }
        catch( Exception e)
        {
            FCLog.exLog(e);
        }
    }

    // click button
    @Override
    protected void touchConfirmButton()
    {
        // Without a valid location, the user gets a toast and the area search starts again through
        // the listener.
        if (mLocation == null || FCLocation4.isValidId(mLocation.location4Id) == false)
        {
            FCToast.showFCToast(getActivity(), "동·읍·면을 입력해주세요.");
            touchLocationButton();
        }
        else
        {
            // Type 1 reports immediately and closes. A type outside 1 and 2 does nothing on
            // confirm.
            if (mType == 1)
            {
                mListener.onComplete(mLocation);
                dismiss();
            }
            else if (mType == 2) // 로컬 && 서버
            {
                runDialogThread(METHOD_UPDATE_LOCATION4_TO_SERVER);
            }
        }
    }

    // click button
    private void touchFaceButton()
    {
        mIsSavingImage = true;
        dismiss();

        mListener.onCallAlbum();
    }

    // click button
    private void touchLocationButton()
    {
        mListener.onSearchLocation();
    }

    /**
     * Replaces the location that confirm checks and show() prefills. Visible text changes only the
     * next time show() runs.
     */
    public void setLocation4(FCLocation4 location4)
    {
        mLocation = location4;
    }

    private void updateLocation4()
    {
        try {
            int resCode = updateLocation4ToServer();
            if (resCode != 100) {
                FCLog.eLog("not join error");
                return;
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mType == 2)
                        FCToast.showFCToast(getActivity(), "수정되었습니다.");

                    FCTabNeighborActivity.setShouldRefreshUI(true);
                    // Listener and dismiss run inside this posted block, so they reach the UI
                    // thread whichever thread ran the update.
                    mListener.onComplete(mLocation);
                    dismiss();
                }
            });
        }
        catch( Exception e)
        {
            FCLog.exLog(e);
        }
    }

    // Override dialog thread runner
    //////////////////////////////////////////////////////
    @Override
    public boolean runMethodOnThread(int method, Object... param) {
        if( method == METHOD_GET_MY_PROFILE_FROM_SERVER) { // 1
            FCMyInfoHelper.getMyProfileFromServer();
        }
        else if( method == METHOD_UPDATE_LOCATION4_TO_SERVER) { // 2
            updateLocation4();
        }
        // Reports true for every method id, whatever the server result was.
        return true;
    }



    // server
    //////////////////////////////////////////////////////

    // 서버에 지역 업데이트하는 함수
    private int updateLocation4ToServer() {
        try
        {
            // request url
            String baseURL = "members/";
            String methodName = "update_loc4";

            // post data 생성
            JSONObject sendJson = FCServerRequest.getDefaultJSON();
            sendJson.put("lt", mLocationType); // 1:집, 2: 직장(활동지역), 3:관심지역
            // mLocation must be non-null here. Confirm only starts this path after checking it.
            sendJson.put("loc4", mLocation.location4Id);

            FCServerResponse response = FCServerConnect.connect( FCServerRequest.createRequest( baseURL + methodName, sendJson, getActivity() ));
            // A finished response returns -1 straight away, skipping the connection-error toast
            // below.
            if( response.finished )
                return -1;

            int resCode = response.resCode;
            if(resCode == 100) {
                // For code 100, the "mem" object is read into ContentValues, written as this
                // user's local row, and FCMyInfo is then reloaded. Any other code, or an
                // exception, falls through to the error toast and -1.
                JSONObject memberObject = response.resObj.getJSONObject("mem");
                // member
                ContentValues cv = new ContentValues();
                new FCMyInfo().initWithJSON(memberObject, cv);
                DBMyInfoHelper.updateMyRow(cv);

                FCMyInfo.initMyInfo();
                return 100;
            }
        }
        catch( Exception e)
        {
            FCLog.exLog(e);
        }

        FCToast.showFCConnectionErrorToast(mActivity);
        return -1;
    }
}

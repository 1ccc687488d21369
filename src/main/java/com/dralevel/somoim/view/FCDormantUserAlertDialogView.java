/*
 * Shows a confirmation alert with the given message for a dormant account. Confirming sends a
 * withdraw-dormancy request to the server and reports the outcome in a follow-up alert. The dialog
 * is built and shown inside runOnUiThread. The confirm button passes
 * METHOD_WITHDRAW_MEMBER_DORMANCY to runDialogThread, and runMethodOnThread maps that code to the
 * request.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCLocalDataHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCServerConnect;
import com.dralevel.somoim.helper.FCServerRequest;
import com.dralevel.somoim.helper.FCServerResponse;

public class FCDormantUserAlertDialogView extends FCBaseAlertDialogView {

	private final int METHOD_WITHDRAW_MEMBER_DORMANCY = 1;
	
	public FCDormantUserAlertDialogView(Activity activity, String message) {
		super(activity, null);
		
    	initContentView(message);
    }
	
	private void initContentView(final String message) {
		try {
			
			// mAlertDialog is assigned only when this runnable runs, not when initContentView
			// returns.
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					
					AlertDialog.Builder adb = FCAlertDialog.getAlertDialogBuilder(mActivity);
					adb.setTitle(FCApp.ALERT_TITLE);
					
					adb.setMessage(message);
					
					adb.setPositiveButton("확인", new DialogInterface.OnClickListener() {  
						public void onClick(DialogInterface dialog, int which) {
							
							runDialogThread(METHOD_WITHDRAW_MEMBER_DORMANCY);
						}
					});
					
					adb.setNegativeButton("취소", null);

					mAlertDialog = adb.create();
				}
			});
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * Both runnables go through runOnUiThread, so when called off the UI thread they are queued in
	 * call order and the dialog exists before show() uses it.
	 */
	public void show() {
		try {
			
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					mAlertDialog.show();
				}
			});
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	@Override
	public boolean runMethodOnThread(int methodCode, Object... params) {
		if (methodCode == METHOD_WITHDRAW_MEMBER_DORMANCY) {
			withdrawMemberDormancy();
		}
        
    	return true;
    }
	
	private void withdrawMemberDormancy() {
		try {
			// The request carries the default JSON body and is sent with ssl set.
			FCServerRequest request = FCServerRequest.createRequest("dormant_members/withdraw_member_dormancy", FCServerRequest.getDefaultJSON(), getActivity());
			request.ssl = true;
			FCServerResponse response = FCServerConnect.connect(request);
			// A finished response returns at once without showing any alert.
			if (response.finished) {
				return;
			}
			// Code 100 means success: a success alert is shown and the stored
			// "recentVisitorTimeDB" value is reset to 0.
			if (response.resCode == 100) {
				FCAlertDialog.showAlertDialog(getActivity(), "휴면상태가 해제되었습니다.");
				
				FCLocalDataHelper.putInt("recentVisitorTimeDB", 0);
				return;
			}
		} catch (Exception e) {
		    FCLog.exLog(e);
        }
		// Any other response code, or an exception, falls through to this generic connection-error
		// alert.
		FCAlertDialog.showAlertDialog(getActivity(), "서버 연결에 문제가 있습니다.");
	}
	
}

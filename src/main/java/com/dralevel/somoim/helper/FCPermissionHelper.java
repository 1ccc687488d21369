/*
 * Wraps Android runtime-permission checks and requests for four permission groups named by int
 * constants. The static check reports granted below Marshmallow or when the target SDK is under
 * 23. requestPermissions stores the activity, type, permission list and explanation message in
 * fields. The activity must then forward its result to this same instance's
 * onRequestPermissionsResult. That method compares the result with the stored list and notifies
 * the listener. On denial it builds a dialog on a new thread and shows it on the UI thread,
 * offering either to ask again or to open the app's settings.
 */
package com.dralevel.somoim.helper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dralevel.somoim.FCApp;

public class FCPermissionHelper {

	
	public static final int PERMISSION_READ_PHONE_STATE = 1;
	public static final int PERMISSION_READ_CONTACTS = 2;
	public static final int PERMISSION_EXTERNAL_STORAGE = 3;
	public static final int PERMISSION_CAMERA = 4;

	
	/**
	 * These fields describe only the most recent requestPermissions call; the result handler and
	 * both dialog runnables read them.
	 */
	private String mMessage;
	private Activity mActivity;
	private int mType;
	private String [] mPermissions;
	private HelperListener mListener;

	
	public FCPermissionHelper(HelperListener listener){
		mListener = listener;
	}

	
	

	/**
	 * Returns false only when a listed permission is not granted; an unknown type or a caught
	 * exception yields true. External storage needs both read and write.
	 */
	public static boolean checkSelfPermission(Context context, int type){
		
		try{
			
			if(FCApp.hasMarshmallow() == false){
				FCLog.tLog("under marshmallow!!!");
				return true;
			}

			if(FCApp.getTargetSdkVersion() < 23){ // Build.VERSION_CODES.MARSHMALLOW	
				FCLog.tLog("target sdk version < 23");
				return true;
			}

			String[] permissions = null;
			switch(type){
				case PERMISSION_READ_PHONE_STATE: permissions = new String[]{Manifest.permission.READ_PHONE_STATE}; break;
				
				case PERMISSION_READ_CONTACTS: permissions = new String[]{Manifest.permission.READ_CONTACTS}; break;
				
				case PERMISSION_EXTERNAL_STORAGE: permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}; break;
				
				case PERMISSION_CAMERA: permissions = new String[]{Manifest.permission.CAMERA}; break;
			}

			if(permissions == null){
				FCLog.eLog("permission is null error");
				return true;
			}
			
			for(String p : permissions){
				
				if(context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED){
					return false;
				}
				
			}
			
		}catch(Exception e){
			FCLog.exLog(e);
		}

		return true;
		
	}
	
	
	/**
	 * The type doubles as the request code, so the result can be matched back to it. An unknown
	 * type leaves mPermissions null and sends no request.
	 */
	public void requestPermissions(Activity activity, int type){
		
		
		try{
			
			mPermissions = null;
			mActivity = activity;
			mType = type;
			
			switch(type){
				
				case PERMISSION_READ_PHONE_STATE:{
					
					mPermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
					mMessage = "회원가입시 신원확인을 위해 전화 권한을 설정해주셔야 합니다.";
					
				}break;
				case PERMISSION_READ_CONTACTS:{
					
					mPermissions = new String[]{Manifest.permission.READ_CONTACTS};
					mMessage = "지인초대시 초대할 대상을 불러오기 위해 주소록 권한을 설정해주셔야 합니다.";
					
				}break;
				case PERMISSION_EXTERNAL_STORAGE:{
						
					mPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
					mMessage = "모임내 사진첩 사용시 사진 로딩 및 저장하기 위해 저장공간 권한을 설정해주셔야 합니다.";
					
				}break;
				case PERMISSION_CAMERA:{
					
					mPermissions = new String[]{Manifest.permission.CAMERA};
					mMessage = "프로필, 게시글 등 카메라 촬영을 위해 카메라 권한을 설정해주셔야 합니다.";
					
				}break;
				
			}
			
			if(mPermissions != null){
				activity.requestPermissions(mPermissions, type);
			}
			
		}catch(Exception e){
			FCLog.exLog(e);
		}
		
	}
	
	
	public interface HelperListener{
		
		public void onRequestPermissionsResult(int type, boolean isGrant);
		
	}
	
	
	
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		
		try{
			
			// An empty result, as when the request is interrupted, counts as denied. Only entries
			// equal to mPermissions at the same index are checked.
			boolean isGrant = permissions.length > 0;
			int length = permissions.length;
			
			for(int i = 0 ; i < length; i++){
				
				String permission =  permissions[i];
				
				if(permission.equals(mPermissions[i])){
					
					if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
						FCLog.tLog("permission grant!! : "+permission);
					}else{
						isGrant = false;
						FCLog.eLog("permission deny!! : "+permission);
					}
					
				}
				
			}
			
			if(isGrant == false){
			
				// The rationale flag is true when the user denied but can still be asked, which
				// leads to a retry dialog. False means asking again is blocked, which leads to the
				// settings dialog. Only the first permission is checked.
				if(mActivity.shouldShowRequestPermissionRationale(mPermissions[0])){
					
					new Thread(new FCDenyRunnable()).start();
					
				}else{
					
					new Thread(new FCDontAskAgainRunnable()).start();
					
				}
			}

			// The listener hears the result at once, before the user acts on any dialog, with the
			// request code passed as the type.
			if(mListener != null){
				mListener.onRequestPermissionsResult(requestCode, isGrant);
			}
			
		}catch(Exception e){
			FCLog.exLog(e);
		}
		
	}
	
	
	public class FCDenyRunnable implements Runnable {
		
		@Override
		public void run() {
			
			try{
				
				if(mMessage == null){
					FCLog.eLog("no message error!!");
					return;
				}
				
				final AlertDialog.Builder adb = FCAlertDialog.getAlertDialogBuilder(mActivity);
				
				adb.setTitle(FCApp.ALERT_TITLE)
				.setMessage(mMessage)
				.setNegativeButton("취소", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton){
					}
				})
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// Asks again with the same code, so the answer returns to
						// onRequestPermissionsResult.
						mActivity.requestPermissions(mPermissions, mType);
						
					}
				});
				
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adb.show();
					}
				});
				
			}catch(Exception e){
				FCLog.exLog(e);
			}
		}	
	}
	
	public class FCDontAskAgainRunnable implements Runnable {
		
		@Override
		public void run() {
			
			try{
				
				if(mMessage == null){
					FCLog.eLog("no message error!!");
					return;
				}
				
				if(mMessage != null){
					// Adds a line telling the user where to grant the permission in device
					// settings, since the system will no longer prompt.
					mMessage += "\n(단말기 설정 > 어플리케이션 > 소모임 > 권한 > 권한 동의)";
				}
				
				final AlertDialog.Builder adb = FCAlertDialog.getAlertDialogBuilder(mActivity);
				
				adb.setTitle(FCApp.ALERT_TITLE)
				.setMessage(mMessage)
				.setNegativeButton("취소", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton){
					}
				})
				.setPositiveButton("설정하기", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						callAppPermissionUI(mActivity);
						
					}
				});
				
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adb.show();
					}
				});
				
			}catch(Exception e){
				FCLog.exLog(e);
			}
		}	
	}

	
	/**
	 * 앱 정보 보기 화면을 확인
     */
    public static void callAppPermissionUI(Activity activity){
    	
    	try{
			// Opens this app's details screen in system settings as a new task, then finishes the
			// calling activity.
			Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse("package:com.dralevel.somoim"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			activity.finish();
    	}catch(Exception e){
    		FCLog.exLog(e);
    	}
    	
    }
	
	
	public static void makeTestCase(Activity a){
		
		try{

			// Sends the storage request straight to the activity without setting this helper's
			// fields.
			a.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_EXTERNAL_STORAGE);
			
		}catch(Exception e){
			FCLog.exLog(e);
		}
		
	}
	
	
	
}

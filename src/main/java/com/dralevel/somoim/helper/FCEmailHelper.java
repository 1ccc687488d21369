/*
 * Opens a chooser for composing a support email with a fixed subject and a body of guidance text
 * plus the Android release and app version. Any failure is logged and swallowed.
 */
package com.dralevel.somoim.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.dralevel.somoim.FCApp;

public class FCEmailHelper {

	// 도움말 이메일
	public static void callHelpEmailActivity( Activity activity ) {
		
		try {String email = "help@support.example";
			
			String message = "";
			message += "\n문의전에 설정탭에 있는 '도움말'을 먼저 확인해주세요. 문의량이 많은 관계로 답변은 최대 3일까지 소요될 수 있습니다.";
			
			message += "\n(문의시 가입하신 전화번호와 모임명도 함께 알려주세요)";
	
			message += "\n안드로이드버전 : " + Build.VERSION.RELEASE + ", 소모임버전 : " + FCApp.getVersionName();

			Intent intent = new Intent(Intent.ACTION_SENDTO);			
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "소모임에 건의합니다.");
			intent.putExtra(Intent.EXTRA_TEXT, message);
			// This is called after setType, and setData clears any type set before it, so the
			// mailto URI alone decides which email apps can answer.
			intent.setData(Uri.parse("mailto:" + email));			
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(Intent.createChooser(intent, "선택해주세요."));			
			
		} catch( Exception e ) {
			FCLog.exLog(e);			
		}
	}
}

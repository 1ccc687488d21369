/*
 * Holds user-logging hooks: activateApp has an empty body, and testFacebookLogger copies join
 * month, location, age line (converted from int to string) and sex from FCMyInfo into a Bundle.
 */
package com.dralevel.somoim.helper;

import android.content.Context;
import android.os.Bundle;

import com.dralevel.somoim.data.FCMyInfo;

public class FCFacebookHelper {
	
	public static void activateApp(Context context) {
	}
	
	public static void testFacebookLogger() {
		
		FCMyInfo myInfo = FCMyInfo.myInfo();

		Bundle logParams = new Bundle();
		
		logParams.putString("join_month", myInfo.joinMonth);        		
		logParams.putString("location", myInfo.location);        		
		logParams.putString("age_line", Integer.toString(myInfo.ageLine) );        		
		logParams.putString("sex", myInfo.sex);        		
	}

}

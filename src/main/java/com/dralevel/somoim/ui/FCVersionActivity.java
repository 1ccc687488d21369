/*
 * Shows the installed version and the latest version. The update button gets a click handler only
 * when AppConfig reports an update is available. Otherwise the current version is also shown as
 * the latest, and the button is made unclickable and dimmed.
 */
package com.dralevel.somoim.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.dralevel.somoim.R;

import app.base.ToolbarActivity;
import app.core.AppContext;
import app.model.AppConfig;
import app.ui.ViewHelper;
import app.util.SomoimHelper;

import app.handlers.ViewClickHandler;

public class FCVersionActivity extends ToolbarActivity {
	
	@Override
    public final void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);

        try {
        	initActionBar("버전정보", true);
        
			findViewById(R.id.icon_layout);
			
	    	String desc = "현재버전 : " + AppContext.getVersionName();
	    	TextView textView = (TextView)findViewById(R.id.text);
	    	textView.setText(desc);
	    	
	    	TextView newVersionText = (TextView)findViewById(R.id.text2);
		    final Button upgradeButton = (Button)findViewById(R.id.button);
	    	upgradeButton.setText("업데이트");
	    	if (AppConfig.isUpdateAvailable()) {
	    		String newVersionName = AppConfig.getInstance().newVersion;
	    		newVersionText.setText("최신버전 : " + newVersionName);
	    		// Click mode 26 handles the upgrade; no other branch gives the button a listener.
	    		upgradeButton.setOnClickListener(new ViewClickHandler(26, this));
	    	} else { // 동일 버전
	    		newVersionText.setText("최신버전 : " + AppContext.getVersionName());
	    		// The button is never disabled, only made unclickable. Removing its elevation and
	    		// setting alpha 100 of 255 make it look inactive.
	    		upgradeButton.setClickable(false);
	    		
	    		ViewHelper.removeElevation(upgradeButton);
	    		upgradeButton.getBackground().setAlpha(100);
	    	}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}
	
}

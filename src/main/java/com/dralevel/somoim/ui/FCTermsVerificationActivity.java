/*
 * Shows a consent screen with two rows, one for the service terms and one for personal-data
 * collection. Each row has a selectable check box and an underlined link that opens its content,
 * and an agree button starts disabled and dimmed. Clicks go to TermsClickListener2 instances that
 * get this activity and a mode number: 0 and 1 for the two content links, 2 for both check boxes
 * and 3 for the agree button. The views they work on are kept in public fields. When the user's
 * step is already above 1, both boxes come up selected and the button enabled.
 */
package com.dralevel.somoim.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.ToolbarActivity;
import app.model.UserInfo;
import app.ui.ViewHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

import app.handlers.TermsClickListener2;

public class FCTermsVerificationActivity extends ToolbarActivity {
	
	public boolean initialized = false;
	
	public Button agreeButton;
	public View termsCheckBox;
	public View privacyCheckBox;
	
	@Override
	public final void initActionBar(String title, boolean showUpButton) {
		try {
			super.initActionBar(null, showUpButton);
			TextView tt = (TextView)findViewById(R.id.title_text);
			tt.setText(title);
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}
	
	public FirebaseAnalytics analytics;
	
	@Override
    public final void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termsverification);
        
        analytics = FirebaseAnalytics.getInstance(this);
        
        try {
        	initActionBar("이용약관 동의", false);
			
        	TextView tv;
	    	
			tv = (TextView)findViewById(R.id.text);
			tv.setText("서비스 이용약관 동의");
		    
            View checkBox = findViewById(R.id.check_box);
            // Both boxes start unselected and share the same checkListener, so the listener must
            // tell them apart by view.
            checkBox.setSelected(false);
        	checkBox.setOnClickListener(checkListener);
        	termsCheckBox = checkBox;
            
            TextView tvShow = (TextView)findViewById(R.id.show_text);
            tvShow.setText(TextHelper.underline("내용보기"));
            tvShow.setOnClickListener(new TermsClickListener2(this, 0));

            tv = (TextView)findViewById(R.id.text2);
			tv.setText("개인정보 수집 및 이용 동의");
		    
            checkBox = findViewById(R.id.check_box2);
            checkBox.setSelected(false);
        	checkBox.setOnClickListener(checkListener);
        	privacyCheckBox = checkBox;
 
            tvShow = (TextView)findViewById(R.id.show_text2);
            tvShow.setText(TextHelper.underline("내용보기"));
            tvShow.setOnClickListener(new TermsClickListener2(this, 1));
            
            agreeButton = (Button)findViewById(R.id.button3);
            agreeButton.setOnClickListener(agreeListener);
            
        	agreeButton.setText("동의하기");
    		// Drawable alpha runs from 0 to 255, so 100 leaves the disabled button at about 40%
    		// opacity.
    		agreeButton.setEnabled(false);
    		agreeButton.getBackground().setAlpha(100);
    		
    		ViewHelper.removeElevation(agreeButton);
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
        
        try {
        	// Kept in a separate try so it still runs if view setup above failed. In that case a
        	// null field throws here and is only logged.
        	if (UserInfo.getInstance().step > 1) { // 이용약관에 동의했으면
        		termsCheckBox.setSelected(true);
    			privacyCheckBox.setSelected(true);
    			ViewHelper.setEnabledWithAlpha(agreeButton, true);
        	}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
        
        // Set after both blocks whether or not they succeeded.
        initialized = true;
        
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "visitTermsVeri"));
    }
	
	/**
	 * Built during construction, before onCreate attaches them to the views.
	 */
	public final TermsClickListener2 checkListener = new TermsClickListener2(this, 2);
	public final TermsClickListener2 agreeListener = new TermsClickListener2(this, 3);
	
	@Override
	public final void runTask(int taskId, Object...args) {
	}

}

/*
 * Shows the onboarding layout, wires the start button to a ViewClickListener with action code 22,
 * and logs a visit to Firebase Analytics under the "somoim_android_2022" event.
 */
package com.dralevel.somoim.ui;

import app.ui.ViewClickListener;

import android.os.Bundle;
import android.widget.Button;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.ToolbarActivity;

import app.util.SomoimHelper;

public class FCOnboardingActivity extends ToolbarActivity {
    public FirebaseAnalytics analytics;

    @Override
    public final void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);

        setContentView(R.layout.activity_onboarding);

        this.analytics = FirebaseAnalytics.getInstance(this);

        Button button = findViewById(R.id.btnStart);
        // The listener is attached only when the layout has btnStart; the analytics log runs
        // either way.
        if (button != null) {
            button.setOnClickListener(new ViewClickListener(22, this));
        }

        Bundle params = SomoimHelper.buildSingleParamBundle("app", "visitOnboarding");
        this.analytics.logEvent("somoim_android_2022", params);
    }
}

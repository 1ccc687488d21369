/*
 * Builds the first-home popup on FCPopupView, using its inflater, content view and dismiss. The
 * title gets two keywords coloured blue and pink, and the start button only dismisses the popup.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCString;

import java.util.HashMap;

public class FCFirstHomePopupView extends FCPopupView {

    public FCFirstHomePopupView(Activity activity) {
        super(activity, null);
    }

    @Override
    protected void initContentView() {
        try {
            mContentView = mInflater.inflate(R.layout.view_popup_firsthome, null);

            TextView title = (TextView)mContentView.findViewById(R.id.text);

            {
                SpannableStringBuilder builder = new SpannableStringBuilder("소모임과 소셜클래스로\n자기계발과 취미생활을!");

                // The same extras map is used for both calls; the "fcspan" entry is replaced
                // before the second call, so each keyword gets its own span object and colour.
                HashMap<String, Object> extras = new HashMap<String, Object>();
                extras.put("fcspan", new ForegroundColorSpan(FCColor.FC_BLUE));
                FCString.parseColoredKeywordString(builder, "소모임", extras);

                extras.put("fcspan", new ForegroundColorSpan(FCColor.FC_PINK));
                FCString.parseColoredKeywordString(builder, "소셜클래스", extras);

                title.setText(builder);
            }

            Button button = (Button) mContentView.findViewById(R.id.button);
            button.setText("시작하기");
            // Elevation is removed from the button after its text is set.
            FCView.removeElevation(button);

            button.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

}

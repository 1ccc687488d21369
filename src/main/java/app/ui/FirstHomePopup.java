/*
 * Fills the content view of an introductory popup. It inflates the layout through the inherited
 * items LayoutInflater, colours two words of the headline with accent and pink spans, and labels
 * the single button, whose clicks go to ClickDispatcher3 with code 2. Setup errors are logged and
 * swallowed.
 */
package app.ui;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.util.ColorPalette;
import app.util.SomoimHelper;
import app.util.TextHelper;

import com.dralevel.somoim.R;

import java.util.HashMap;

public final class FirstHomePopup extends PopupHost {
	@Override
	public final void initLayout() {
		try {
			View view = ((LayoutInflater) items).inflate(R.layout.view_popup_firsthome, null);
			contentView = view;
			TextView textView = (TextView) view.findViewById(R.id.text);
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
					"소모임과 소셜클래스로\n자기계발과 취미생활을!");
			HashMap hashMap = new HashMap();
			hashMap.put("fcspan", new ForegroundColorSpan(ColorPalette.colorAccent));
			TextHelper.applySpans(spannableStringBuilder, "소모임", hashMap);
			// The same map is reused, so this put replaces the accent span with the pink one; the
			// first applySpans call has to run before it.
			hashMap.put("fcspan", new ForegroundColorSpan(ColorPalette.colorPink));
			TextHelper.applySpans(spannableStringBuilder, "소셜클래스", hashMap);
			textView.setText(spannableStringBuilder);
			Button button = (Button) view.findViewById(R.id.button);
			button.setText("시작하기");
			ViewHelper.removeElevation(button);
			button.setOnClickListener(new ClickDispatcher3(2, this));
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	public FirstHomePopup(Activity activity, DismissListener callback) {
		super(activity, callback);
	}
}

package app.handlers;

import android.view.View;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCCreateArticleActivity;

// FCCreateArticleActivity 의 포커스 리스너.
// mode 0: 포커스를 얻으면 에디터 바 표시, 그 외: 포커스를 얻으면 에디터 바 숨김.
public final class ArticleFocusListener implements View.OnFocusChangeListener {
	public final int mode;
	public final FCCreateArticleActivity activity;

	public ArticleFocusListener(FCCreateArticleActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	/**
	 * The modes are mirror images. Mode 0 shows the editor bar while this view has focus, and
	 * other modes hide it while focused and show it on blur.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		final FCCreateArticleActivity a = activity;
		switch (mode) {
			case 0:
				a.findViewById(R.id.layout_editor_bar).setVisibility(
					hasFocus ? View.VISIBLE : View.GONE);
				return;
			default:
				a.findViewById(R.id.layout_editor_bar).setVisibility(
					hasFocus ? View.GONE : View.VISIBLE);
				return;
		}
	}
}

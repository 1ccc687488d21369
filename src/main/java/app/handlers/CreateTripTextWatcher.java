package app.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCCreateTripActivity;

// FCCreateTripActivity 입력 필드의 TextWatcher.
// mode 0: title, 1: location, 그 외: memo.
public final class CreateTripTextWatcher implements TextWatcher {
	public final int mode;
	public final FCCreateTripActivity activity;

	public CreateTripTextWatcher(FCCreateTripActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	/**
	 * The before and during callbacks do nothing; the form is only updated after each change, in
	 * afterTextChanged.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int before, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * The whole current text replaces the form field on every edit. If article is null, the error
	 * is logged and the field keeps its old value.
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		final FCCreateTripActivity a = activity;
		switch (mode) {
			case 0:
				try { a.article.articleTitle = editable.toString(); } catch (Exception e) { SomoimHelper.logException(e); }
				return;
			case 1:
				try { a.article.lessonLoc = editable.toString(); } catch (Exception e) { SomoimHelper.logException(e); }
				return;
			default:
				try { a.article.content = editable.toString(); } catch (Exception e) { SomoimHelper.logException(e); }
				return;
		}
	}

	// ---------- 호출되지 않는 no-op 메서드 ----------
	private void textHookA(int start, int before, int count, CharSequence s) { }
	private void textHookB(int start, int before, int count, CharSequence s) { }
	private void textHookC(int start, int before, int count, CharSequence s) { }
	private void textHookD(int start, int before, int count, CharSequence s) { }
	private void textHookE(int start, int before, int count, CharSequence s) { }
	private void textHookF(int start, int before, int count, CharSequence s) { }
}

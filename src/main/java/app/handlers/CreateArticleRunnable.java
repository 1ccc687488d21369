/*
 * Runs an editor action for the article composer on behalf of the JS bridge, either resetting
 * dialog flags or returning the rich-text editor to plain default styling. The style reset writes
 * into the LiveData fields of the activity's EditorStateViewModel, so anything observing those
 * fields sees the new values.
 */
package app.handlers;

import androidx.lifecycle.MutableLiveData;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCCreateArticleActivity;

import app.util.ColorPalette;
import app.web.EditorStateViewModel;

public final class CreateArticleRunnable implements Runnable {

	public final CreateArticleJsBridge wrapper;
	public final int caseIndex;

	public CreateArticleRunnable(CreateArticleJsBridge wrapper, int caseIndex) {
		this.caseIndex = caseIndex;
		this.wrapper = wrapper;
	}

	@Override
	public final void run() {
		switch (caseIndex) {
		case 0:
			wrapper.activity.editorState.resetDialogFlags();
			return;

		default: // reset editor style
			FCCreateArticleActivity activity = wrapper.activity;

			// set style values
			EditorStateViewModel state = activity.editorState;

			final MutableLiveData forListState = state.listState;
			final MutableLiveData italicState = state.italicState;
			final MutableLiveData boldState = state.boldState;

			// getValue() is cast and unboxed, so a null in the bold, italic or list state throws
			// here. Each of these three is written only when it is currently true, which avoids
			// pushing a redundant update.
			if ((Boolean) boldState.getValue())
				boldState.setValue(Boolean.FALSE);

			if ((Boolean) italicState.getValue())
				italicState.setValue(Boolean.FALSE);

			if ((Boolean) forListState.getValue())
				forListState.setValue(Boolean.FALSE);

			// Underline and strike are set to false unconditionally, so their observers are
			// updated even when the value was already false.
			state.underlineState.setValue(Boolean.FALSE);
			state.strikeState.setValue(Boolean.FALSE);

			state.alignState.setValue(3);

			// set color
			int accent = ColorPalette.colorAccent;
			// The text colour goes back to the RE_Black resource colour.
			activity.richEditor.setTextColor(activity.getResources().getColor(R.color.RE_Black));

			return;
		}
	}

}

/*
 * Handles an emoticon being picked on a TodayEventPopup2 screen: it records the choice and fills
 * the screen's emoticon selection row. The start, finish and dismiss callbacks do nothing.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import app.model.Emoticon;
import app.check.MiscUtils;
import app.util.ImageRequest;
import app.util.SomoimHelper;
import app.util.TaggedHolder;
import com.dralevel.somoim.libs.glide.FCGlide;
import androidx.fragment.app.FragmentActivity;

public final class ImageLoadCallback implements DismissListener, ListenerCallbacks {
	public final TodayEventPopup2 screen;

	public ImageLoadCallback(TodayEventPopup2 chatViewState) {
		this.screen = chatViewState;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onLoaded(Emoticon emoticon) {
		TodayEventPopup2 chatViewState = this.screen;
		FragmentActivity activity = chatViewState.fragmentActivity;
		try {
			// The choice is stored before any view changes, so the screen keeps it even if a later
			// view step throws. The favorite flag decides whether the tertiary view is shown as
			// selected.
			chatViewState.selectedEmoticon = emoticon;
			TaggedHolder taggedHolder = chatViewState.emoticonSelection;
			((View) taggedHolder.primary).setVisibility(View.VISIBLE);
			((View) taggedHolder.primary).setOnClickListener(new ChatClickListener(chatViewState, 9));
			((View) taggedHolder.tertiary).setSelected(MiscUtils.isYesFlag(emoticon.isFavorite));
			// A failed image load is logged on its own, so the row is still revealed below.
			try {
				ImageRequest createEmoticon = ImageRequest.createEmoticon();
				createEmoticon.imageName = emoticon.emoticonId;
				createEmoticon.imageTime = emoticon.imageTime;
				FCGlide.displayImage(activity, createEmoticon, (ImageView) taggedHolder.secondary, null);
			} catch (Exception e) {
				SomoimHelper.logError("load image exception = " + e.toString());
			}
			TaggedHolder taggedHolder2 = chatViewState.emoticonSelection;
			if (taggedHolder2 != null) {
				taggedHolder2.showViewIfAlive(activity);
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	@Override
	public void onDismiss() {
	}
}

/*
 * Callbacks for the photo screen's comment input. onItemAdded inserts a picked member as an
 * @mention, and onLoaded shows a chosen emoticon in the selector. Mentions are kept as "id:name"
 * strings in the activity's mentionList, which onItemAdded creates on first use. The start, finish
 * and remove callbacks do nothing.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCPhotoActivity;

import java.util.ArrayList;

import app.check.MiscUtils;
import app.core.AppContext;
import app.model.Emoticon;
import app.model.GroupMember;
import app.ui.ListenerCallbacks;
import app.ui.TaggingCallback;
import app.util.ImageRequest;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TaggedHolder;
import app.util.TextHelper;

public final class PhotoActivityListener2 implements TaggingCallback, ListenerCallbacks {
	public final FCPhotoActivity activity;

	public PhotoActivityListener2(FCPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAdded(GroupMember member) {
		FCPhotoActivity a = this.activity;
		int mode = FCPhotoActivity.DEFAULT_KIND;
		try {
			String writerId = member.memberId;
			String writerName = member.memberName;
			if (writerId == null || writerName == null) {
				SomoimHelper.logError("writer_id = " + writerId + ", writer_name = " + writerName);
				return;
			}
			// Mention markup is stripped from the name first; a missing id or name, or an empty
			// stripped name, logs an error and adds nothing.
			String stripName = TextHelper.stripMentionMarkup(writerName);
			if (stripName == null || stripName.length() == 0) {
				SomoimHelper.logError("limit error writer_name = " + stripName);
				return;
			}
			String mention = writerId + ":" + stripName;
			EditText editText = a.inputBinding.editText;
			String plainText = "";
			if (editText.getText() != null) {
				plainText = editText.getText().toString();
			}
			// Stale mentions are pruned against the current text before the duplicate check, and a
			// name already present as @name is not added again.
			a.removeStaleMentions(plainText);
			if (plainText != null && plainText.contains("@" + stripName)) {
				Context context = AppContext.appContext;
				return;
			}
			// Outside groups the user manages or owns, the list is capped at seven, so an eighth
			// mention shows a toast instead.
			if (!SomoimUtil.isManagedOrOwned(a.group) && a.mentionList != null && a.mentionList.size() >= 7) {
				PurchaseHelper.showToastOnUi(0, a, "\ucd5c\ub300 7\uba85\uae4c\uc9c0 \uac00\ub2a5\ud569\ub2c8\ub2e4.");
				return;
			}
			if (a.mentionList == null) {
				a.mentionList = new ArrayList();
			}
			if (a.mentionList != null) {
				a.mentionList.add(mention);
			}
			// The prefix is what was typed before the cursor, either "@" alone or "@" plus the
			// whisper target, and its length locates where that fragment starts.
			String prefix = "@";
			if (a.whisperTarget != null && a.whisperTarget.length() > 0) {
				prefix = "@" + a.whisperTarget;
			}
			int selEnd = editText.getSelectionEnd();
			int atIndex = selEnd - prefix.length();
			int atEnd = atIndex + 1;
			String newMention = "@" + stripName + " ";
			// replace the typed "@..." fragment before the cursor with the full mention
			if (atEnd > 0 && plainText.substring(atIndex, atEnd).equals("@")) {
				atEnd = atIndex;
			}
			// Example: with text "hi @jo", the cursor at 6 and whisper target "jo", the prefix is
			// "@jo" and atIndex is 3. The "@" check sets atEnd to 3, so the text becomes "hi @Jon
			// " and the cursor moves to 3 + 5 = 8.
			plainText = plainText.substring(0, atEnd) + newMention + plainText.substring(selEnd, plainText.length());
			// ignoreTextChange is true only while the text is replaced. The finally clears it on every
			// path.
			a.ignoreTextChange = true;
			editText.setText(plainText);
			editText.setSelection(atEnd + newMention.length());
			// The whisper state is cleared so that the next mention starts again from a plain "@"
			// prefix.
			a.whisperType = 0;
			a.whisperTarget = null;
			try {
				// Only an open bottom popup is repositioned, and a failure there is logged without
				// undoing the insert.
				if (a.bottomPanel != null && a.bottomPanel.isPopupShowing()) {
					a.bottomPanel.updatePopupPosition();
				}
			} catch (Exception e2) {
				SomoimHelper.logException(e2);
			}
		} catch (Exception e3) {
			SomoimHelper.logException(e3);
		} finally {
			a.ignoreTextChange = false;
		}
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onLoaded(Emoticon emoticon) {
		FCPhotoActivity a = this.activity;
		int mode = FCPhotoActivity.DEFAULT_KIND;
		try {
			// The emoticon becomes pendingAttachment; the selector shows it by emoticon id and
			// image time, marks the favourite state from isFavorite and wires its primary view to
			// photo action 15.
			a.pendingAttachment = emoticon;
			TaggedHolder emoticonSelector = a.emoticonSelector;
			((View) emoticonSelector.primary).setVisibility(View.VISIBLE);
			((View) emoticonSelector.primary).setOnClickListener(new PhotoClickListener3(a, 15));
			((View) emoticonSelector.tertiary).setSelected(MiscUtils.isYesFlag(emoticon.isFavorite));
			ImageRequest emoticonUI = ImageRequest.createEmoticon();
			emoticonUI.imageName = emoticon.emoticonId;
			emoticonUI.imageTime = emoticon.imageTime;
			FCGlide.displayImage(a, emoticonUI, (ImageView) emoticonSelector.secondary, null);
			TaggedHolder emoticonSelector2 = a.emoticonSelector;
			if (emoticonSelector2 != null) {
				emoticonSelector2.showViewIfAlive(a);
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	@Override
	public void onItemRemoved(GroupMember member) {
	}
}

/*
 * Callbacks for the comment screen. onItemAdded inserts an @mention for a picked group member at
 * the cursor in the comment input, and onLoaded shows a chosen emoticon in the preview holder.
 * Mentions are kept in the activity's mentionList as "id:name" strings, limited to seven unless
 * SomoimUtil.isManagedOrOwned accepts the group. Errors are logged rather than thrown.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.core.AppContext;
import app.model.Emoticon;
import app.model.GroupMember;
import app.model.ItemList;
import app.ui.ListenerCallbacks;
import app.ui.TaggingCallback;
import app.util.ImageRequest;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TaggedHolder;
import app.util.TextHelper;
import app.check.MiscUtils;

import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCCommentActivity;

import java.util.ArrayList;

public final class CommentMentionListener implements TaggingCallback, ListenerCallbacks {
	public final FCCommentActivity activity;
	public CommentMentionListener(FCCommentActivity fCCommentActivity) {
		activity = fCCommentActivity;
	}

	@Override
	public void onItemAdded(GroupMember groupMember) {
		final FCCommentActivity fCCommentActivity = activity;
		final ItemList itemList = FCCommentActivity.pendingComments;
		try {
			String writerId = groupMember.memberId;
			String writerName = groupMember.memberName;
			// Both id and name are needed. If either is missing, it is logged and nothing is
			// inserted.
			if (writerId != null && writerName != null) {
				writerName = TextHelper.stripMentionMarkup(writerName);
				if (writerName != null && writerName.length() != 0) {
					String pendingMessage = "";
					if ((fCCommentActivity.inputBar.editText.getText() != null)) {
						pendingMessage = fCCommentActivity.inputBar.editText.getText().toString();
					}
					boolean hasExistingMention;
					// pruneMentionList runs on the current text before the duplicate and limit
					// checks below.
					fCCommentActivity.pruneMentionList(pendingMessage);
					// A name already in the text as "@name" is not inserted or added to the list a
					// second time.
					hasExistingMention = pendingMessage != null && pendingMessage.contains("@" + writerName);
					if (hasExistingMention) {
						Context context = AppContext.context;
						return;
					}
					// With six entries a seventh is allowed; at seven the toast branch is taken. A
					// null list always passes.
					if (SomoimUtil.isManagedOrOwned(fCCommentActivity.group) || fCCommentActivity.mentionList == null || fCCommentActivity.mentionList.size() < 7) {
						String whisperTarget;
						final String newEntry = writerId.concat(":").concat(writerName);
						if (fCCommentActivity.mentionList == null) {
							fCCommentActivity.mentionList = new ArrayList();
						}
						if (fCCommentActivity.mentionList != null) {
							fCCommentActivity.mentionList.add(newEntry);
						}
						whisperTarget = fCCommentActivity.whisperTarget;
						// mention is the partial token typed so far. For example, it is "@ki" when
						// whisperTarget is "ki", and just "@" when whisperTarget is empty.
						final String mention = (whisperTarget != null && whisperTarget.length() > 0) ? "@".concat(fCCommentActivity.whisperTarget) : "@";
						EditText editText = fCCommentActivity.inputBar.editText;
						int selectionEnd = editText.getSelectionEnd();
						int start = selectionEnd - mention.length();
						int end = start + 1;
						String replacement = "@".concat(writerName).concat(" ");
						// Example: text "hi @ki" with the cursor at 6 and mention "@ki" gives
						// start 3, end 4. The character at 3 is "@", so "@ki" is replaced, giving
						// "hi @Kim " with the cursor at 8. When no "@" is there, start moves one
						// place forward to end.
						if (end <= 0 || !pendingMessage.substring(start, end).equals("@")) {
							start = end;
						}
						String substring = pendingMessage.substring(0, start).concat(replacement).concat(pendingMessage.substring(selectionEnd, pendingMessage.length()));
						// keyboardShown is true during setText and setSelection, and the finally
						// block resets it to false on every path.
						fCCommentActivity.keyboardShown = true;
						editText.setText(substring);
						editText.setSelection(start + replacement.length());
						// The partial whisper state is cleared once the mention is in place.
						fCCommentActivity.whisperType = 0;
						fCCommentActivity.whisperTarget = null;
						try {
							if (fCCommentActivity.suggestionPopup != null && fCCommentActivity.suggestionPopup.isPopupShowing()) {
								fCCommentActivity.suggestionPopup.updatePopupPosition();
							}
						} catch (Exception e) {
							SomoimHelper.logException(e);
						}
					} else {
						PurchaseHelper.showToastOnUi(0, fCCommentActivity, "최대 7명까지 가능합니다.");
					}
				} else {
					SomoimHelper.logError("limit error writer_name = " + writerName);
				}
			} else {
				SomoimHelper.logError("writer_id = " + writerId + ", writer_name = " + writerName);
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		} finally {
			fCCommentActivity.keyboardShown = false;
		}
	}

	@Override
	public void onItemRemoved(GroupMember groupMember) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onLoaded(Emoticon item) {
		final FCCommentActivity fCCommentActivity = activity;
		final ItemList itemList = FCCommentActivity.pendingComments;
		try {
			Emoticon item2 = item;
			// The emoticon is stored as pendingAttachment. The holder's primary view is shown with
			// a mode-15 click handler, tertiary is marked selected for favourites, and secondary
			// loads the image by id and time.
			fCCommentActivity.pendingAttachment = item2;
			TaggedHolder taggedHolder = fCCommentActivity.selectedEmoticon;
			((View) taggedHolder.primary).setVisibility(View.VISIBLE);
			((View) taggedHolder.primary).setOnClickListener(new CommentClickListener2(fCCommentActivity, 15));
			((View) taggedHolder.tertiary).setSelected(MiscUtils.isYesFlag(item2.isFavorite));
			ImageRequest createEmoticon = ImageRequest.createEmoticon();
			createEmoticon.imageName = item2.emoticonId;
			createEmoticon.imageTime = item2.imageTime;
			FCGlide.displayImage(fCCommentActivity, createEmoticon, (ImageView) taggedHolder.secondary, null);
			if (fCCommentActivity.selectedEmoticon != null) {
				fCCommentActivity.selectedEmoticon.showViewIfAlive(fCCommentActivity);
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}
}

/*
 * Routes text edits from many screens and dialogs through one TextWatcher. The integer kind given
 * at construction picks the behaviour, and each branch casts target to one matching type.
 * onTextChanged reads the slice just inserted: it drives mention-style suggestions for kinds 5, 6,
 * 8, 9 and 18 and updates live length counters for kinds 7 and 17. afterTextChanged runs after
 * every edit to cap length, toggle clear or send buttons, clamp numeric counts or start searches;
 * any kind outside 0 to 21 falls to the tab-search screen. Most branches log exceptions through
 * SomoimHelper instead of throwing them.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCCommentActivity;
import com.dralevel.somoim.ui.FCCreateArticleActivity;
import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCEventMemberActivity;
import com.dralevel.somoim.ui.FCFindEventInCategoryActivity;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCFirstRegistrationActivity;
import com.dralevel.somoim.ui.FCMakeEventActivity;
import com.dralevel.somoim.ui.FCMakeEventMeetingActivity;
import com.dralevel.somoim.ui.FCMyInfoActivity;
import com.dralevel.somoim.ui.FCNGCreateArticleActivity;
import com.dralevel.somoim.ui.FCPhotoActivity;
import com.dralevel.somoim.ui.FCSMSVerificationActivity;
import com.dralevel.somoim.ui.FCSearchLocation4Activity;
import com.dralevel.somoim.ui.FCSearchMoimActivity;
import com.dralevel.somoim.ui.FCTabSearchActivity;

import app.util.SomoimHelper;
import app.handlers.EventChatFragment;

/**
 * Each kind and target pair must match, because the chosen branch casts target to exactly one
 * type. A mismatch is logged where the cast sits inside a try, and is thrown to the caller where
 * it does not, as in kind 5 of onTextChanged and kinds 1, 10, 13 and 19 of afterTextChanged.
 */
public final class ActivityTextWatcher implements TextWatcher {

	/**
	 * Selects the branch in both callbacks. Values 0 to 21 have their own cases in
	 * afterTextChanged, and every other value takes its default branch.
	 */
	public final int kind;
	/**
	 * The screen, dialog or adapter whose fields the chosen branch reads and writes. For kinds 13
	 * and 19 it is a ScreenAdapter, and the branch uses its host.
	 */
	public final Object target;

	public ActivityTextWatcher(int i, Object obj) {
		this.kind = i;
		this.target = obj;
	}

	/**
	 * Android passes (text, start, before, count), so the slice from start to start plus count is
	 * the newly inserted text. Typing "@" at index 4 gives start 4, count 1 and slice "@"; a pure
	 * deletion gives count 0 and an empty slice.
	 */
	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
		switch (this.kind) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				return;
			// Mention rules used by kinds 5, 6, 8, 9 and 18. An "@" or "(" stores its index in
			// mentionStart and opens suggestion type 1 or 2. A space, newline or ")" closes the
			// mention. Any other insert refines the currently open type with the inserted text.
			case 5: {
				String inserted = charSequence.subSequence(i, i3 + i).toString();
				FCArticleActivity activity = (FCArticleActivity) this.target;
				try {
					// suggestion handling is suspended while the flag is set
					if (activity.ignoreTextChange) {
						return;
					}
					if (inserted.equals("@")) {
						activity.mentionStart = i;
						activity.applyWhisper(1, null);
						return;
					}
					if (inserted.equals("(")) {
						activity.mentionStart = i;
						activity.applyWhisper(2, null);
						return;
					}
					if (!inserted.equals(" ") && !inserted.equals("\n") && !inserted.equals(")")) {
						// An empty slice is a deletion. With mentionStart 4, deleting at index 4
						// or earlier removes the trigger and resets. Deleting at index 6 keeps the
						// current type and passes the empty string through.
						if (inserted.equals("")) {
							if (i <= activity.mentionStart) {
								activity.reloadComments(true);
								return;
							}
							activity.applyWhisper(activity.whisperType, inserted);
							return;
						}
						// A multi-character paste such as "ab" is passed whole as the filter text.
						activity.applyWhisper(activity.whisperType, inserted);
						return;
					}
					// Reached only for a space, newline or ")", which ends the mention and
					// restores the normal state.
					activity.reloadComments(true);
					return;
				} catch (Exception e) {
					SomoimHelper.logException(e);
					return;
				}
			}
			// Same mention rules as kind 5, using this activity's setWhisperTarget and resetInput.
			case 6: {
				String inserted = charSequence.subSequence(i, i3 + i).toString();
				FCCommentActivity activity = (FCCommentActivity) this.target;
				try {
					if (activity.ignoreTextChange) {
						return;
					}
					if (inserted.equals("@")) {
						activity.mentionStart = i;
						activity.setWhisperTarget(1, null);
					} else if (inserted.equals("(")) {
						activity.mentionStart = i;
						activity.setWhisperTarget(2, null);
					} else if (!inserted.equals(" ") && !inserted.equals("\n") && !inserted.equals(")")) {
						if (inserted.equals("")) {
							if (i <= activity.mentionStart) {
								activity.resetInput(true);
							} else {
								activity.setWhisperTarget(activity.whisperType, inserted);
							}
						} else {
							activity.setWhisperTarget(activity.whisperType, inserted);
						}
					} else {
						activity.resetInput(true);
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			}
			// Shows the length of the whole text, not only the inserted part. When
			// afterTextChanged trims the text, that deletion fires this callback again, so the
			// counter follows the trimmed length.
			case 7: {
				int length = charSequence.toString().length();
				((FCCreateArticleActivity) this.target).contentLengthText.setText(Integer.toString(length));
				return;
			}
			// Same mention rules as kind 5; here hideSuggestions is the reset and suggestionType
			// holds the open type.
			case 8: {
				String inserted = charSequence.subSequence(i, i3 + i).toString();
				FCEventChatActivity activity = (FCEventChatActivity) this.target;
				try {
					if (activity.ignoreTextChange) {
						return;
					}
					if (inserted.equals("@")) {
						activity.mentionStart = i;
						activity.showSuggestions(1, null);
					} else if (inserted.equals("(")) {
						activity.mentionStart = i;
						activity.showSuggestions(2, null);
					} else if (!inserted.equals(" ") && !inserted.equals("\n") && !inserted.equals(")")) {
						if (inserted.equals("")) {
							if (i <= activity.mentionStart) {
								activity.hideSuggestions(true);
							} else {
								activity.showSuggestions(activity.suggestionType, inserted);
							}
						} else {
							activity.showSuggestions(activity.suggestionType, inserted);
						}
					} else {
						activity.hideSuggestions(true);
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			}
			// Same mention rules, applied to the event chat fragment's own fields.
			case 9: {
				String inserted = charSequence.subSequence(i, i3 + i).toString();
				EventChatFragment fragment = (EventChatFragment) this.target;
				try {
					if (fragment.ignoreTextChange) {
						return;
					}
					if (inserted.equals("@")) {
						fragment.mentionStart = i;
						fragment.startWhisper(1, null);
					} else if (inserted.equals("(")) {
						fragment.mentionStart = i;
						fragment.startWhisper(2, null);
					} else if (!inserted.equals(" ") && !inserted.equals("\n") && !inserted.equals(")")) {
						if (inserted.equals("")) {
							if (i <= fragment.mentionStart) {
								fragment.clearWhisperMode(true);
							} else {
								fragment.startWhisper(fragment.whisperMode, inserted);
							}
						} else {
							fragment.startWhisper(fragment.whisperMode, inserted);
						}
					} else {
						fragment.clearWhisperMode(true);
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			}
			// These kinds react only after the edit, in afterTextChanged.
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
				break;
			// The break leaves the switch and ends the method, just as the returns do elsewhere; a
			// failure while setting the counter is logged.
			case 17: {
				try {
					String text = charSequence.toString();
					((FCNGCreateArticleActivity) this.target).lengthText.setText(Integer.toString(text.length()));
					break;
				} catch (Exception e) {
					SomoimHelper.logException(e);
					break;
				}
			}
			// Same mention rules as kind 5, using resetWhisperTarget as the reset.
			case 18: {
				String inserted = charSequence.subSequence(i, i3 + i).toString();
				FCPhotoActivity activity = (FCPhotoActivity) this.target;
				try {
					if (activity.ignoreTextChange) {
						return;
					}
					if (inserted.equals("@")) {
						activity.mentionStart = i;
						activity.setWhisperTarget(1, null);
					} else if (inserted.equals("(")) {
						activity.mentionStart = i;
						activity.setWhisperTarget(2, null);
					} else if (!inserted.equals(" ") && !inserted.equals("\n") && !inserted.equals(")")) {
						if (inserted.equals("")) {
							if (i <= activity.mentionStart) {
								activity.resetWhisperTarget(true);
							} else {
								activity.setWhisperTarget(activity.whisperType, inserted);
							}
						} else {
							activity.setWhisperTarget(activity.whisperType, inserted);
						}
					} else {
						activity.resetWhisperTarget(true);
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			}
			default:
				return;
		}
	}

	/**
	 * Runs once the edit is applied, so each branch sees the full text. Changes made here to the
	 * Editable are delivered to the watchers again.
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		switch (this.kind) {
			// The length caps (kinds 0, 2 to 7, 17 and 18, plus a fixed 500 for kinds 8 and 9)
			// keep the first max characters. With a cap of 100 and 120 characters after a paste,
			// indices 100 to 119 are deleted; the repeat call then sees exactly 100 and does
			// nothing.
			case 0: {
				try {
					int length = editable.length();
					int maxLength = ((BanReportDialog) this.target).code;
					if (length > maxLength) {
						editable.delete(maxLength, editable.length());
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			}
			// Caps the text at limit. Then, only when withFace is set, it swaps the send button
			// background: the active selector when there is any text, the gray shape when the
			// field is empty.
			case 1: {
				InputTextBar inputTextBar = (InputTextBar) this.target;
				int length;
				try {
					length = editable.length();
					int limit = inputTextBar.limit;
					if (length > limit) {
						editable.delete(limit, length);
					}
					if (!inputTextBar.withFace) {
						return;
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
					return;
				}
				View sendButton = inputTextBar.sendButton;
				try {
					if (length > 0) {
						sendButton.setBackgroundResource(R.drawable.selector_rounded_btn_feed_send);
						return;
					}
					sendButton.setBackgroundResource(R.drawable.shape_rounded_btn_lightgray_feedsend);
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			}
			case 2:
			case 3: {
				try {
					int length = editable.length();
					int maxLength = ((TextInputDialog) this.target).code;
					if (length > maxLength) {
						editable.delete(maxLength, editable.length());
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			}
			case 4: {
				try {
					int length = editable.length();
					int maxLength = ((CommentEditDialog) this.target).code;
					if (length > maxLength) {
						editable.delete(maxLength, editable.length());
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			}
			case 5: {
				try {
					int length = editable.length();
					int maxLength = ((FCArticleActivity) this.target).maxLength;
					if (length > maxLength) {
						editable.delete(maxLength, editable.length());
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			}
			case 6: {
				try {
					int length = editable.length();
					int maxLength = ((FCCommentActivity) this.target).maxLength;
					if (length > maxLength) {
						editable.delete(maxLength, editable.length());
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			}
			case 7: {
				try {
					int length = editable.length();
					int maxLength = ((FCCreateArticleActivity) this.target).contentMaxLength;
					if (length > maxLength) {
						editable.delete(maxLength, editable.length());
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			}
			case 8:
			case 9: {
				try {
					if (editable.length() > 500) {
						editable.delete(500, editable.length());
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			}
			// A search runs only when the trimmed text is non-empty, so whitespace alone shows the
			// clear button without searching. Visibility 0 is VISIBLE and 8 is GONE, based on the
			// raw length. Emptying the field reloads once if hasChangedMembers was set, and
			// clearing the flag stops later empty states from reloading again.
			case 10: {
				FCEventMemberActivity activity = (FCEventMemberActivity) this.target;
				try {
					String text = editable.toString();
					String keyword = text.trim();
					if (keyword.length() >= 1) {
						activity.searchKeyword = keyword;
						activity.searchMembers();
					}
					activity.searchClearButton.setVisibility(text.length() > 0 ? 0 : 8);
					if (text.length() == 0 && activity.hasChangedMembers) {
						activity.hasChangedMembers = false;
						activity.reloadData();
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			}
			case 11: {
				try {
					String text = editable.toString();
					((FCFindEventInCategoryActivity) this.target).clearButton.setVisibility(text.length() > 0 ? 0 : 8);
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			}
			case 12: {
				try {
					String text = editable.toString();
					((FCFindGroupInCategoryActivity) this.target).clearButton.setVisibility(text.length() > 0 ? 0 : 8);
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			}
			// Asks the registration screen behind the adapter to update its next button on every
			// edit. No try surrounds this, so any failure reaches the caller.
			case 13: {
				((FCFirstRegistrationActivity) ((ScreenAdapter) this.target).host).updateNextButton();
				return;
			}
			// Clamps only once the text has three or more characters. With maxCount 300, typing
			// 999 becomes 300, while a two-digit value below minCount stays until another digit
			// arrives. Text that does not parse, such as "12a", is replaced with maxCount in the
			// catch.
			case 14: {
				FCMakeEventActivity activity = (FCMakeEventActivity) this.target;
				try {
					if (editable.length() >= 3) {
						int parseInt = Integer.parseInt(editable.toString());
						int minLimit = activity.minCount;
						if (parseInt < minLimit) {
							activity.maxCountEdit.setText(Integer.toString(minLimit));
						} else {
							int maxLimit = activity.maxCount;
							if (parseInt > maxLimit) {
								activity.maxCountEdit.setText(Integer.toString(maxLimit));
							}
						}
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
					activity.maxCountEdit.setText(Integer.toString(activity.maxCount));
				}
				return;
			}
			// Same three-character clamp as kind 14, using the meeting screen's fields.
			case 15: {
				FCMakeEventMeetingActivity activity = (FCMakeEventMeetingActivity) this.target;
				try {
					if (editable.length() >= 3) {
						int parseInt = Integer.parseInt(editable.toString());
						int minLimit = activity.minCount;
						if (parseInt < minLimit) {
							activity.maxCountEdit.setText(Integer.toString(minLimit));
						} else {
							int maxLimit = activity.maxCount;
							if (parseInt > maxLimit) {
								activity.maxCountEdit.setText(Integer.toString(maxLimit));
							}
						}
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
					activity.maxCountEdit.setText(Integer.toString(activity.maxCount));
				}
				return;
			}
			case 16: {
				try {
					int length = editable.toString().length();
					((FCMyInfoActivity) this.target).keywordCountText.setText(Integer.toString(length));
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			}
			case 17: {
				try {
					int length = editable.length();
					int maxLength = ((FCNGCreateArticleActivity) this.target).maxContentLength;
					if (length > maxLength) {
						editable.delete(maxLength, editable.length());
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			}
			case 18: {
				try {
					int length = editable.length();
					int maxLength = ((FCPhotoActivity) this.target).maxInputLength;
					if (length > maxLength) {
						editable.delete(maxLength, editable.length());
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			}
			// Enables the next button once at least four characters are present; a null button is
			// skipped.
			case 19: {
				View confirmButton = ((FCSMSVerificationActivity) ((ScreenAdapter) this.target).host).nextButton;
				if (confirmButton != null) {
					confirmButton.setEnabled(editable.length() >= 4);
				}
				return;
			}
			// Searches locations only for non-empty trimmed text; the clear button follows the raw
			// length.
			case 20: {
				FCSearchLocation4Activity activity = (FCSearchLocation4Activity) this.target;
				try {
					String text = editable.toString();
					String keyword = text.trim();
					if (keyword.length() >= 1) {
						activity.keyword = keyword;
						activity.searchLocations();
					}
					activity.clearButton.setVisibility(text.length() > 0 ? 0 : 8);
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			}
			// Each edit resets to page 1 and drops any earlier searchWord, reloading for each
			// reset. It then searches interests with the trimmed text, even when that text is
			// empty. The inner try lets the clear button still update if that search fails.
			case 21: {
				FCSearchMoimActivity activity = (FCSearchMoimActivity) this.target;
				try {
					if (activity.pageNumber != 1) {
						activity.pageNumber = 1;
						activity.reloadData();
					}
					String text = editable.toString();
					if (activity.searchWord != null) {
						activity.searchWord = null;
						activity.reloadData();
					}
					try {
						activity.searchInterests(text.trim());
					} catch (Exception e) {
						SomoimHelper.logException(e);
					}
					activity.clearButton.setVisibility(text.length() > 0 ? 0 : 8);
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			}
			// Any unlisted kind, including 22 and above, treats target as the tab-search screen.
			// It mirrors kind 21, with loadingFlag in place of searchWord.
			default: {
				FCTabSearchActivity activity = (FCTabSearchActivity) this.target;
				try {
					if (activity.page != 1) {
						activity.page = 1;
						activity.reloadData();
					}
					String text = editable.toString();
					if (activity.loadingFlag) {
						activity.loadingFlag = false;
						activity.reloadData();
					}
					try {
						activity.searchInterests(text.trim());
					} catch (Exception e) {
						SomoimHelper.logException(e);
					}
					activity.clearButton.setVisibility(text.length() > 0 ? 0 : 8);
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return;
			}
		}
	}

	/**
	 * Left empty; every branch works from the other two callbacks.
	 */
	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
	}
}

/*
 * Edits the text of one of five draft kinds in an alert dialog and hands the result to a callback
 * when the user confirms. A bind method sets inputType and a draft, then showText fills the field
 * and shows the dialog. Later, cancel writes the trimmed text into the draft that matches
 * inputType and forwards it. Kinds 1 to 3 go to the ConditionVisitor given at construction, kinds
 * 4 and 5 go to an activity held by the MultiTypeDispatcher, and the dialog closes only when that
 * hand-off reports success.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.model.Article2;
import app.model.Comment;
import app.model.Comment2;
import app.model.Comment3;
import app.model.CommentItem;
import app.dispatch.MultiTypeDispatcher;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;
import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCFeedArticleActivity;
import com.dralevel.somoim.ui.FCFeedReplyActivity;

public final class CommentEditDialog extends DialogBase {
	/**
	 * Set only by the ConditionVisitor constructor; without it, kinds 1 to 3 are never handled and
	 * the dialog stays open.
	 */
	public ConditionVisitor listener6;

	public CommentItem articleDraft;
	public Comment commentDraft;
	public Comment3 noticeDraft;
	public Article2 feedArticleDraft;
	public Comment2 feedReplyDraft;
	/**
	 * Selects which draft cancel writes to: 1 is articleDraft, 2 commentDraft, 3 noticeDraft, 4
	 * feedArticleDraft and 5 feedReplyDraft; any other value leaves handled false.
	 */
	public int inputType;
	public final ActivityTextWatcher lengthWatcher =
			new ActivityTextWatcher(4, this);
	/**
	 * Set only by the dispatcher constructor; kinds 4 and 5 need it to be handled.
	 */
	public MultiTypeDispatcher target;

	public CommentEditDialog(Activity activity, ConditionVisitor visitor) {
		super(activity, visitor);
		listener6 = visitor;
		initView();
	}

	public CommentEditDialog(Activity activity, MultiTypeDispatcher target) {
		super(activity, target);
		this.target = target;
		initView();
	}

	@Override
	public void cancel() {

		String editedText;
		try {
			editedText = ViewHelper.getTrimmedText((EditText) editText);
			// Blank text returns early, so the draft is left untouched and the dialog stays open.
			if (TextHelper.isBlank(editedText)) {
				return;
			}
			boolean handled = false;
			if (this.inputType == 1) {
				this.articleDraft.content = editedText;
				if (this.listener6 != null) {
					handled = this.listener6.visitCondition(articleDraft);
				}
			} else if (this.inputType == 2) {
				this.commentDraft.content = editedText;
				if (this.listener6 != null) {
					handled = this.listener6.visitTrigger(commentDraft);
				}
			} else if (this.inputType == 3) {
				this.noticeDraft.content = editedText;
				if (this.listener6 != null) {
					handled = this.listener6.visitAction(noticeDraft);
				}
			} else if (this.inputType == 4) {
				this.feedArticleDraft.content = editedText;

				// type 21 belongs to the feed article screen
				if (this.target != null && this.target.type == 21) {
					try {
						((FCFeedArticleActivity) this.target.target).runOnWorker(3, this.feedArticleDraft);
						handled = true;
					} catch (Exception e) {
						SomoimHelper.logException(e);
					}
				}
			} else if (this.inputType == 5) {
				this.feedReplyDraft.content = editedText;

				// every other type belongs to the feed reply screen
				if (this.target != null && this.target.type != 21) {
					try {
						((FCFeedReplyActivity) this.target.target).runOnWorker(3, this.feedReplyDraft);
						handled = true;
					} catch (Exception e) {
						SomoimHelper.logException(e);
					}
				}
			}
			// dismiss2 is reached only after a successful hand-off; a false or absent callback
			// logs the failure and keeps the edit on screen.
			if (!handled) {
				SomoimHelper.logError("ui return false");
				return;
			}
			this.dismiss2();
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	public void initView() {
		Activity activity = (Activity) this.activity;
		try {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService("layout_inflater");
			View view = inflater.inflate(R.layout.view_alertdialog_modifycomment,
					null);
			view.findViewById(
					R.id.emoticon_layout
			).setVisibility(View.GONE);
			editText = ((EditText) view.findViewById(
					R.id.edittext
			));
			((EditText) editText).addTextChangedListener(lengthWatcher);
			dialog = PurchaseHelper.createViewDialog(
					activity,
					"댓글수정",
					view,
					(BlackContentAlertListener) callbacks
			);
			((AlertDialog) dialog).setCanceledOnTouchOutside(false);
			setListeners();
		} catch (Exception e) {
			// On any failure the exception is only logged, and dialog or editText may be left
			// unset.
			SomoimHelper.logException(e);
			return;
		}
	}

	public void showText(String content) {
		try {
			// The value depends on inputType, so callers must set inputType before calling: kind 2
			// gets 340 and every other kind gets 500.
			code = 500;
			if (this.inputType == 2) {
				code = 340;
			}
			((EditText) editText).setText(content);
			show2();
			return;
		} catch (Exception e) {
			SomoimHelper.logException(e);
			return;
		}
	}

	public void bindArticle(CommentItem item) {
		try {
			// inputType is set before showText because showText reads it.
			inputType = 1;
			articleDraft = item.copy();
			showText(item.getDisplayContent());
			return;
		} catch (Exception e) {
			SomoimHelper.logException(e);
			return;
		}
	}

	public void bindNotice(Comment3 notice) {
		try {
			inputType = 3;
			noticeDraft = notice.copy();
			showText(notice.content);
			return;
		} catch (Exception e) {
			SomoimHelper.logException(e);
			return;
		}
	}
}

/*
 * Handles taps on a lesson article screen, with the action code fixed at construction choosing
 * what a tap does. Each case reads the activity's state (members, comments, attendees, loves,
 * article, lesson) and then opens a screen, shows a dialog or runs a numbered activity task. Rows
 * pass their position through the view's Integer tag, except the comment-thread cases 1 and 2,
 * which use the view id.
 */
package app.handlers;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCLessonArticleActivity;
import com.dralevel.somoim.ui.FCNGLoveActivity;

import app.core.AppContext;
import app.model.Comment3;
import app.model.ItemList;
import app.model.Lesson;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.ui.ImageZoomDialog;
import app.util.ImageRequest;
import app.util.IntentHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

public final class LessonArticleClickListener implements View.OnClickListener {

	public final FCLessonArticleActivity activity;

	public final int action;

	public LessonArticleClickListener(FCLessonArticleActivity _activity, int _action) {
		action = _action;
		activity = _activity;
	}

    @Override
	public final void onClick(View view) {
		switch (action) {
		case 0:
			try {
				FCLessonArticleActivity myActivity = activity;

				int position = (Integer) view.getTag();
				
				// The profile carries only the member's fcid, and openAuthorProfile gets "N" as
				// its flag.
				UserProfile2 profile = new UserProfile2();
				String memberFcid = (String) myActivity.members.get(position);
				profile.fcid = memberFcid;
				FCLessonArticleActivity.openAuthorProfile(myActivity, profile, "N");
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			break;
		case 1:
			try {
				FCLessonArticleActivity myActivity = activity;

				// Here the position comes from the view id, not the tag.
				int position = view.getId();

				Comment3 comment = (Comment3) myActivity.comments.get(position);
	             if (comment.canReply(myActivity.article)) {
	                 Context ctx = AppContext.context;
	             }
	             else {
					
	 				// When canReply is false, the comment's thread opens with the items of its
	 				// section and whether a following header exists.
	 				boolean hasParent = PurchaseHelper.hasNextHeaderW(position, myActivity.comments);
					ItemList items = PurchaseHelper.sliceSectionW(myActivity.comments, position);

					FCLessonArticleActivity.openCommentActivity(myActivity, comment, items, hasParent);
	             }
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			break;
		case 2:
			try {
				FCLessonArticleActivity myActivity = activity;

				int position = view.getId();
				
				Comment3 comment = (Comment3) myActivity.comments.get(position);
				// A blocked comment only shows a toast; otherwise the thread is opened from the
				// header comment found before this position, so tapping a reply opens its parent's
				// thread.
				if (comment.isBlocked()) {
					PurchaseHelper.showToastOnUi(0, myActivity, "얼려진 글입니다.");
				} else {
					boolean hasParent = PurchaseHelper.hasNextHeaderW(position, myActivity.comments);
					
					ItemList items = PurchaseHelper.sliceSectionW(myActivity.comments, position);

					int parentIndex = PurchaseHelper.findPrevHeaderW(position, myActivity.comments);
					comment = (Comment3) myActivity.comments.get(parentIndex);
		             if (comment.canReply(myActivity.article)) {
		                 Context ctx = AppContext.context;
		             }
		             else {
                        FCLessonArticleActivity.openCommentActivity(myActivity, comment, items, hasParent);
                    }
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			break;

		case 3:
			try {
				FCLessonArticleActivity myActivity = activity;
				// The reply button opens the comment input bar.
				myActivity.showInputBar();
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			break;

		case 4:
			// freezeBusy is set before dispatching, so further taps on either love button are
			// ignored while it stays true.
			if (!activity.freezeBusy) {
				activity.freezeBusy = true;
				FCLessonArticleActivity myActivity = activity;
				String lessonKey = myActivity.article.getArticleKey();
				// Toggles the love: "Y" when no love is recorded for the article key, "N" when one
				// is; type 1 marks the article and task 4 runs with a spinner.
				String loveState = myActivity.loves.findByUpperPk(lessonKey) == null? "Y":"N";
                Bundle bundle = new Bundle();
				bundle.putString("isLove", loveState);
				bundle.putInt("type", 1);
				myActivity.executeWithSpinner(4, bundle);
			}
			break;
		case 5:
			if (!activity.freezeBusy) {
				activity.freezeBusy = true;
				int position = (Integer) view.getTag();

				Comment3 comment = (Comment3) activity.comments.get(position);

				FCLessonArticleActivity myActivity = activity;
				String commentKey = comment.getCommentKey();
				// Same toggle for a comment, sent as type 2 together with its position and the
				// comment itself.
				String loveState = myActivity.loves.findByUpperPk(commentKey) == null? "Y":"N";
                Bundle bundle = new Bundle();
				bundle.putString("isLove", loveState);
				bundle.putInt("type", 2);
				bundle.putInt("position", position);
				bundle.putParcelable("comment", comment);
				myActivity.executeWithSpinner(4, bundle);
			}
			break;
		case 6: {
			FCLessonArticleActivity myActivity = activity;
			// Case 6 opens FCNGLoveActivity for the article key with 1, case 7 for the tapped
			// comment's key with 2; both pass 201 and the article.
			myActivity.launch(FCNGLoveActivity.newIntent(myActivity, 1, myActivity.article.getArticleKey(), 201, myActivity.article));
			break;
		}
		case 7: {
			int position = (Integer) view.getTag();
			
			FCLessonArticleActivity myActivity = activity;
			myActivity.launch(FCNGLoveActivity.newIntent(myActivity, 2, ((Comment3) myActivity.comments.get(position)).getCommentKey(), 201, myActivity.article));
			break;
		}
		case 8:
			FCLessonArticleActivity.showCommentMenu(activity, view);
			break;
		case 9:
			try {
				FCLessonArticleActivity myActivity = activity;
				// Only a group lesson opens the event screen, using a group built from the
				// lesson's groupId and the fixed owner id "somoim"; otherwise the tap does
				// nothing.
				if (myActivity.isGroupLesson()) {
					MoimGroup group = new MoimGroup();
					group.groupId = myActivity.lesson.groupId;
					group.ownerId = "somoim";
					myActivity.launch(FCEventActivity.createIntent(myActivity, group, 207));
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			break;

		case 10:
		    FCLessonArticleActivity.onClickAttend(activity);
			break;

		case 11:
			try {
				final FCLessonArticleActivity myActivity = activity;

				int position = (Integer) view.getTag();

				// The profile flag is "Y" only when the comment's upperFcid equals the current
				// user's fcid; a null upperFcid gives "N".
				String action = "Y";
				final Comment3 comment = (Comment3) myActivity.comments.get(position);

				UserProfile2 profile = new UserProfile2(comment);
				if (comment.isTopLevel()) {
					String parentFcid = comment.upperFcid;
					if (parentFcid == null || !parentFcid.equals(UserInfo.getInstance().fcid)) {
						action = "N";
					}
				} else {
					String parentFcid = comment.upperFcid;
					if (parentFcid == null || !parentFcid.equals(UserInfo.getInstance().fcid)) {
						action = "N";
					}
				}

				FCLessonArticleActivity.openAuthorProfile(myActivity, profile, action);
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			break;
		case 12:
			// With no article loaded the tap is ignored; otherwise a zoom dialog shows the image
			// named by getCommentKey(1), with getSinKey() as its preview.
			if (activity.article != null) {
				ImageRequest requestF = ImageRequest.createLessonSmall();
				requestF.imageName = activity.article.getCommentKey(1);
				requestF.label = "Lesson_Large";
				requestF.previewImage = activity.article.getSinKey();
				new ImageZoomDialog(activity, requestF).show();
			}
			break;
		case 13:
			try {
				FCLessonArticleActivity myActivity = activity;
				int position = (Integer) view.getTag();
				
				// An attendee entry is a Lesson, converted to an article to open another lesson
				// article screen with request code 207.
				Lesson lesson = (Lesson) myActivity.attendees.get(position);
				
				myActivity.launch(FCLessonArticleActivity.createIntent(myActivity, lesson.toArticle(), 207));
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			break;
		case 14:
			// Cases 14 and 15 both run cancellable task 13, passing 1 and 2 respectively.
			activity.executeCancellable(13, 1);
			break;

		case 15:
			try {
				activity.executeCancellable(13, 2);
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			break;
		default:
			// Any action code outside 0 to 15 opens the lesson's YouTube link.
			try {
				FCLessonArticleActivity myActivity = activity;
				IntentHelper.openUrl(myActivity, myActivity.lesson.youtubeLink);
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
		}
	}
}

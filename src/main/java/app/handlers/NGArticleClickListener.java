/*
 * One listener serves many clicks on the article screen, and the action code fixed at construction
 * picks the behaviour. The behaviours are the admin-group menu, links, comment threads, the input
 * box, love toggles and lists, menus, profiles, the image viewer and the today item. Comment
 * actions index activity.comments by the view id in cases 2 and 3, and by an Integer view tag in
 * cases 6, 8 and 12. Love toggles and the today item go through executeTask; navigation goes
 * through launch.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralevel.somoim.ui.FCNGArticleActivity;
import com.dralevel.somoim.ui.FCNGLoveActivity;
import com.dralevel.somoim.ui.FCShowBigImageActivity;
import com.dralevel.somoim.ui.FCStoreTodayEventArticleActivity;
import com.dralevel.somoim.ui.FCWebBrowserActivity;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.core.AppContext;
import app.model.Article3;
import app.model.Comment3;
import app.model.ItemList;
import app.model.LegacyPurchaseReceipt;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

public final class NGArticleClickListener implements View.OnClickListener {
	public final int action;
	public final FCNGArticleActivity activity;

	public NGArticleClickListener(FCNGArticleActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		FCNGArticleActivity activity = this.activity;
		switch (action) {
		case 0: {
			try {
				// Only users who have admin groups get the menu; a null or empty list shows a
				// toast and stops.
				ArrayList alliances = SomoimUtil.getAdminGroups();
				if (alliances == null || alliances.isEmpty()) {
					PurchaseHelper.showToastOnUi(0, activity, "\ubaa8\uc784\uc7a5 \uae30\ub2a5\uc785\ub2c8\ub2e4.");
					return;
				}
				// menuItems and contextMenuMode are assigned before the content view is registered
				// and the context menu is opened on it.
				activity.menuItems = alliances;
				try {
					View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
					activity.contextMenuMode = 8;
					activity.registerForContextMenu(content);
					activity.openContextMenu(content);
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			} catch (Exception e2) {
				SomoimHelper.logException(e2);
			}
			return;
		}
		case 1: {
			// The link URL travels in the view tag; a view with no tag does nothing.
			String url = (String) view.getTag();
			if (url != null) {
				boolean needsRefresh = FCNGArticleActivity.needsRefresh;
				FCWebBrowserActivity.openUrl(activity, url);
			}
			return;
		}
		case 2: {
			try {
				int index = view.getId();
				Comment3 target = (Comment3) activity.comments.get(index);
				// Only a comment that canReply rejects for this article opens the comment screen,
				// with the slice of comments cut at its index and the hasNextHeaderW flag.
				if (target.canReply(activity.article)) {
					Context context = AppContext.appContext;
				} else {
					boolean hasMore = PurchaseHelper.hasNextHeaderW(index, activity.comments);
					ItemList subList = PurchaseHelper.sliceSectionW(activity.comments, index);
					FCNGArticleActivity.startCommentActivity(activity, target, subList, hasMore);
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			return;
		}
		case 3: {
			try {
				int index = view.getId();
				// Blocked comments only show a toast. Otherwise the header found before the tapped
				// row by findPrevHeaderW is the comment passed on, together with the slice around
				// the tapped row.
				if (((Comment3) activity.comments.get(index)).isBlocked()) {
					PurchaseHelper.showToastOnUi(0, activity, "\uc5bc\ub824\uc9c4 \uae00\uc785\ub2c8\ub2e4.");
				} else {
					boolean hasMore = PurchaseHelper.hasNextHeaderW(index, activity.comments);
					ItemList subList = PurchaseHelper.sliceSectionW(activity.comments, index);
					int parentIndex = PurchaseHelper.findPrevHeaderW(index, activity.comments);
					Comment3 parent = (Comment3) activity.comments.get(parentIndex);
					if (parent.canReply(activity.article)) {
						Context context = AppContext.appContext;
					} else {
						FCNGArticleActivity.startCommentActivity(activity, parent, subList, hasMore);
					}
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			return;
		}
		case 4: {
			boolean needsRefresh = FCNGArticleActivity.needsRefresh;
			activity.showInputBox();
			return;
		}
		case 5: {
			String articleId = activity.article.getFullId();
			// The toggle flips the current state: an existing loves entry for the article's full
			// id sends N, and no entry sends Y. Type 1 marks the article; case 6 uses type 2 for a
			// comment.
			String action = activity.loves.findByUpperPk(articleId) != null ? "N" : "Y";
			Bundle bundle = new Bundle();
			bundle.putString("isLove", action);
			bundle.putInt("type", 1);
			activity.executeTask(4, bundle);
			return;
		}
		case 6: {
			int index = (Integer) view.getTag();
			Comment3 comment = (Comment3) activity.comments.get(index);
			String commentKey = comment.getCommentKey();
			// A comment is looked up in loves by its comment key rather than the article id, and
			// its row position and the comment itself ride along in the bundle.
			String action = activity.loves.findByUpperPk(commentKey) != null ? "N" : "Y";
			Bundle bundle = new Bundle();
			bundle.putString("isLove", action);
			bundle.putInt("type", 2);
			bundle.putInt("position", index);
			bundle.putParcelable("comment", comment);
			activity.executeTask(4, bundle);
			return;
		}
		case 7: {
			// Case 7 lists the loves on the article by its full id with kind 1; case 8 does the
			// same for a comment key with kind 2.
			Intent intent = FCNGLoveActivity.newIntent(activity, 1, activity.article.getFullId(), 201, activity.article);
			activity.launch(intent);
			return;
		}
		case 8: {
			int index = (Integer) view.getTag();
			Intent intent = FCNGLoveActivity.newIntent(activity, 2, ((Comment3) activity.comments.get(index)).getCommentKey(), 201, activity.article);
			activity.launch(intent);
			return;
		}
		case 9: {
			FCNGArticleActivity.openArticleMenu(activity, view);
			return;
		}
		case 10: {
			FCNGArticleActivity.openCommentMenu(activity, view);
			return;
		}
		case 11: {
			try {
				// The writer profile is built from the article itself and always passes flag N.
				FCNGArticleActivity.openProfile(activity, new UserProfile2(activity.article), "N");
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			return;
		}
		case 12: {
			try {
				int index = (Integer) view.getTag();
				Comment3 comment = (Comment3) activity.comments.get(index);
				UserProfile2 profile = new UserProfile2(comment);
				boolean isTopLevel = comment.isTopLevel();
				String upperFcid = comment.upperFcid;
				String flag;
				// Both branches give the same result: Y only when the comment's upperFcid equals
				// the signed-in user's fcid, and N otherwise, including when upperFcid is null.
				if (isTopLevel) {
					flag = upperFcid == null || !upperFcid.equals(UserInfo.getInstance().fcid) ? "N" : "Y";
				} else {
					flag = (upperFcid == null || !upperFcid.equals(UserInfo.getInstance().fcid)) ? "N" : "Y";
				}
				FCNGArticleActivity.openProfile(activity, profile, flag);
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			return;
		}
		case 13: {
			// The tag holds the image key for the big-image viewer, which opens with a transition
			// bundle made from the tapped view; no tag does nothing.
			String imageTag = (String) view.getTag();
			if (imageTag != null) {
				BaseActivity base = this.activity;
				boolean needsRefresh = FCNGArticleActivity.needsRefresh;
				try {
					base.launchForResult(FCShowBigImageActivity.createIntent(base, 201, 110, imageTag, null, null), -1, base.makeTransitionBundle(view));
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			return;
		}
		default: {
			try {
				// With an active today item, the article is applied at once through task 10 with
				// type 2; without one, the store screen opens with the article and type 2.
				LegacyPurchaseReceipt receipt = SomoimHelper.findActiveTodayItem();
				if (receipt != null) {
					activity.executeTask(10, 2, activity.article, receipt);
				} else {
					Article3 article = activity.article;
					int mode = FCStoreTodayEventArticleActivity.DEFAULT_VALUE;
					Intent intent = new Intent(activity, FCStoreTodayEventArticleActivity.class);
					intent.putExtra("article", article);
					intent.putExtra("type", 2);
					activity.launch(intent);
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			return;
		}
		}
	}
}

/*
 * Dispatches clicks on the trip article screen by the action code given at construction. Many
 * views carry an index into the activity's comments list, in the tag for some actions and in the
 * view id for others. That index picks the comment to open, love or show a profile for. Love
 * toggles look up the target key in the activity's loves and pass a Bundle to executeTask(4), so
 * the task decides the server call. Other branches open profiles, love lists, images, a block
 * confirmation, or a group event or text input dialog.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;

import app.base.BaseActivity;
import app.db.GroupInfoHelper;
import app.model.Comment3;
import app.model.ItemList;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.model.UserProfile;
import app.model.UserProfile2;
import app.ui.TextInputDialog;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCNGLoveActivity;
import com.dralevel.somoim.ui.FCShowBigImageActivity;
import com.dralevel.somoim.ui.FCTripArticleActivity;

public final class TripArticleClickListener implements View.OnClickListener {
    public final int action;
    public final FCTripArticleActivity activity;
    
    public TripArticleClickListener(FCTripArticleActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String str;
        switch (this.action) {
            case 0: {
                FCTripArticleActivity a = this.activity;
                try {
                    // The view's tag holds a position in attendees, not in comments.
                    int pos = (int) view.getTag();
                    UserProfile2 up = new UserProfile2();
                    up.fcid = (String) a.attendees.get(pos);
                    FCTripArticleActivity.openProfile(a, up, "N");
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 1: {
                FCTripArticleActivity a = this.activity;
                try {
                    // Here the view id is used as the comments index, not as a resource id.
                    int id = view.getId();
                    Comment3 itm = (Comment3) a.comments.get(id);
                    if (!itm.canReply(a.article)) {
                        // The comment activity gets the header comment, the list that
                        // sliceSectionW returns at that index, and whether hasNextHeaderW finds a
                        // later header.
                        boolean hasNext = PurchaseHelper.hasNextHeaderW(id, a.comments);
                        FCTripArticleActivity.openCommentActivity(a, itm, PurchaseHelper.sliceSectionW(a.comments, id), hasNext);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 2: {
                FCTripArticleActivity a = this.activity;
                try {
                    int id = view.getId();
                    // A blocked comment only shows a toast. Otherwise the thread opens for the
                    // header found before the clicked index, so clicking a reply opens its
                    // parent's thread.
                    if (((Comment3) a.comments.get(id)).isBlocked()) {
                        PurchaseHelper.showToastOnUi(0, a, "\uc5bc\ub824\uc9c4 \uae00\uc785\ub2c8\ub2e4.");
                    } else {
                        boolean hasNext = PurchaseHelper.hasNextHeaderW(id, a.comments);
                        ItemList temp = PurchaseHelper.sliceSectionW(a.comments, id);
                        Comment3 c = (Comment3) a.comments.get(PurchaseHelper.findPrevHeaderW(id, a.comments));
                        if (!c.canReply(a.article)) {
                            FCTripArticleActivity.openCommentActivity(a, c, temp, hasNext);
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 3: {
                FCTripArticleActivity a = this.activity;
                a.showCommentInput();
                return;
            }
            case 4: {
                FCTripArticleActivity a = this.activity;
                String articleFullId = a.article.getFullId();
                // This is a like toggle. If the article key is already in loves, "N" is sent,
                // otherwise "Y".
                if (a.loves.findByUpperPk(articleFullId) != null) {
                    str = "N";
                } else {
                    str = "Y";
                }
                // executeTask takes an Object array whose first element is the Bundle. Type 1
                // marks the article love, and type 2 below marks a comment love, which also
                // carries the position and the comment.
                Object[] args = new Object[1];
                Bundle args2 = new Bundle();
                args[0] = args2;
                args2.putString("isLove", str);
                args2.putInt("type", 1);
                a.executeTask(4, args);
                return;
            }
            case 5: {
                int index = (int) view.getTag();
                FCTripArticleActivity a = this.activity;
                Comment3 commentInfo = (Comment3) a.comments.get(index);
                String commentKey = commentInfo.getCommentKey();
                // The comment's key decides the toggle, just as the article's full id does in
                // action 4.
                if (a.loves.findByUpperPk(commentKey) != null) {
                    str = "N";
                } else {
                    str = "Y";
                }
                Object[] taskParam = new Object[1];
                Bundle args3 = new Bundle();
                taskParam[0] = args3;
                args3.putString("isLove", str);
                args3.putInt("type", 2);
                args3.putInt("position", index);
                args3.putParcelable("comment", commentInfo);
                a.executeTask(4, taskParam);
                return;
            }
            case 6: {
                FCTripArticleActivity a = this.activity;
                // The love list opens with target type 1 for the article. Action 7 uses type 2
                // with a comment key. Both use code 201.
                a.launch(FCNGLoveActivity.newIntent(a, 1, a.article.getFullId(), 201, a.article));
                return;
            }
            case 7: {
                int index = (int) view.getTag();
                FCTripArticleActivity a = this.activity;
                a.launch(FCNGLoveActivity.newIntent(a, 2, ((Comment3) a.comments.get(index)).getCommentKey(), 201, a.article));
                return;
            }
            case 8: {
                FCTripArticleActivity a = this.activity;
                try {
                    // Nothing happens for an article already blocked. Otherwise onCleanup runs
                    // before the confirmation dialog, and TripArticleDialogListener with code 1
                    // handles the answer.
                    if (!a.article.isBlocked()) {
                        a.onCleanup();
                        PurchaseHelper.showConfirmDialogDefault(a, "\uc5bc\ub9ac\uae30",
                                "\ub2e4\uc218\uc758 \uba64\ubc84\ub4e4\uc774 \uc5bc\ub9ac\uae30 \uc694\uccad \uc2dc, \ub178\ucd9c\uc774 \uc81c\ud55c\ub420 \uc218 \uc788\uc2b5\ub2c8\ub2e4.",
                                new TripArticleDialogListener(a, 1));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 9:
                FCTripArticleActivity.showCommentContextMenu(this.activity, view);
                return;
            case 10:
                try {
                    FCTripArticleActivity a = this.activity;
                    FCTripArticleActivity.openProfile(a, new UserProfile2(a.article), "N");
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            case 11:
                try {
                    Comment3 commentInfo2 = (Comment3) this.activity.comments.get((int) view.getTag());
                    UserProfile2 profile2 = new UserProfile2(commentInfo2);
                    boolean isTopLevel = commentInfo2.isTopLevel();
                    String str2 = commentInfo2.upperFcid;
                    // Both branches give "Y" only when the comment's upperFcid equals the current
                    // user's fcid, so isTopLevel does not change the flag passed to openProfile.
                    if (isTopLevel) {
                        if (str2 == null || !str2.equals(UserInfo.getInstance().fcid)) {
                            str = "N";
                        } else {
                            str = "Y";
                        }
                    } else if (str2 == null || !str2.equals(UserInfo.getInstance().fcid)) {
                        str = "N";
                    } else {
                        str = "Y";
                    }
                    FCTripArticleActivity.openProfile(this.activity, profile2, str);
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                }
                return;
            case 12: {
                // In this action the tag is a String image reference. A null tag ignores the
                // click.
                String tag = (String) view.getTag();
                if (tag != null) {
                    BaseActivity base = this.activity;
                    try {
                        // The big image opens with code 110, request code -1 and a shared-element
                        // transition built from the clicked view.
                        base.launchForResult(FCShowBigImageActivity.createIntent(base, 0, 110, tag, null, null), -1, base.makeTransitionBundle(view));
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                }
                return;
            }
            default: {
                FCTripArticleActivity a = this.activity;
                a.onCleanup();
                // The group is looked up by the article's lessonExp. When it is found, its event
                // screen opens with code 201. Otherwise a TextInputDialog bound to the activity's
                // listCallback is shown.
                MoimGroup moiminfo = GroupInfoHelper.getGroupInfo(a.article.lessonExp);
                if (moiminfo != null) {
                    a.launch(FCEventActivity.createIntent(a, moiminfo, 201));
                } else {
                    try {
                        TextInputDialog dialog = new TextInputDialog(a, a.listCallback);
                        dialog.show2();
                    } catch (Exception e3) {
                        SomoimHelper.logException(e3);
                    }
                }
                return;
            }
        }
    }
}

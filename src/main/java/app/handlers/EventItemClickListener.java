/*
 * Serves clicks for several views of an EventArticleFragment, with the behaviour chosen by kind.
 * Kind 0 opens a URL held in the clicked view's tag in FCWebBrowserActivity. Kind 1 handles the
 * write-article button, kind 2 opens an article, kind 3 shows the article menu, kind 4 opens the
 * writer's profile, and any other kind starts blocking the writer. Articles come from
 * owner.articleMap: kind 2 keys by view id, and kind 4 and the default key by an Integer tag. Most
 * branches cast owner.activity to FCEventActivity, and the branches that use try blocks log
 * failures.
 */
package app.handlers;

import android.content.Context;
import android.view.View;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCWebBrowserActivity;

import app.check.MiscUtils;
import app.core.AppContext;
import app.model.Article;
import app.model.MoimGroup;
import app.model.UserProfile2;
import app.ui.BlockMemberTask;
import app.ui.ClickDispatcher;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

public final class EventItemClickListener implements View.OnClickListener {

    public final int kind;
    public final EventArticleFragment owner;

    public EventItemClickListener(EventArticleFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                EventArticleFragment owner = this.owner;
                FCEventActivity activity = (FCEventActivity) owner.activity;
                // A detached fragment has a null activity, so the click does nothing, and a view
                // with no tag also opens nothing.
                if (activity != null) {
                    String linkUrl = (String) v.getTag();
                    if (linkUrl != null) {
                        FCWebBrowserActivity.openUrl(activity, linkUrl);
                    }
                }
                break;
            }
            case 1: {
                EventArticleFragment owner = this.owner;
                try {
                    // Non-members get only a toast, so none of the group checks below run for
                    // them.
                    if (owner.isMember()) {
                        MoimGroup groupData = owner.getGroupData();
                        int freeDays = groupData.freeDays;
                        // If the owner-flag check fails, the activity's onGroupNotAccessible
                        // handles the click and no article editor is opened.
                        if (SomoimUtil.isMarkedOwnerFlagged(groupData) == false) {
                            FCEventActivity activity = (FCEventActivity) owner.activity;
                            if (activity != null) {
                                activity.onGroupNotAccessible();
                            }
                        } else if (SomoimUtil.hasOwnerId(groupData) == false
                                    && freeDays > 0
                                    && owner.canPinArticle()
                                    && SomoimUtil.isInactiveFor(2592000, groupData) == false) {
                                // The free-trial dialog appears only when the group has no owner
                                // id, freeDays is above 0, the fragment allows pinning, and
                                // isInactiveFor(2592000, group) is false. The day count shown is
                                // freeDays, except that 99 is shown as 1. For example, 7 shows 7
                                // and 99 shows 1.
                                String body = "무료체험 "+(groupData.freeDays == 99
                                        ? 1 : freeDays)+"일간 운영가능합니다.\n(무료기간에는 모임이 노출되지 않습니다.)";
                                // The dialog's confirm button is handled by a ClickDispatcher
                                // built with 13 and this listener.
                                PurchaseHelper.showOkDialog(owner.getActivity(), body,
                                        new ClickDispatcher(13, this));
                        } else {
                            ((FCEventActivity) owner.activity).startWriteArticle(null, false);
                        }
                    } else {
                        // This is the same members-only toast as in kind 2.
                        PurchaseHelper.showToastOnUi(0, owner.getActivity(), "모임 멤버에게만 공개됩니다.");
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case 3: {
                // Kind 3 hands the clicked view to the fragment's static article menu, with no
                // membership check.
                EventArticleFragment.showArticleMenu(owner, v);
                break;
            }
            case 2: {
                EventArticleFragment owner = this.owner;
                try {
                    if (owner.isMember()) {
                        // The view id is the key into articleMap. If the id has no entry, article
                        // is null, and the NullPointerException on the next check is caught and
                        // logged.
                        int i = v.getId();
                        Article article = (Article) owner.articleMap.get(i);
                        // A reserved7 article opens owner.pendingArticle with 426 instead of this
                        // article with 58.
                        if (article.reserved7) {
                            ((FCEventActivity) owner.activity).openArticle(owner.pendingArticle, 426);
                        } else {
                            // A new-flagged article is set to "N" and the adapter is reloaded
                            // before opening, so the list no longer marks it as new when the user
                            // returns.
                            if (MiscUtils.isYesFlag(article.isNew)) {
                                article.isNew = "N";
                                owner.reloadAdapter();
                            }
                            ((FCEventActivity) owner.activity).openArticle(article, 58);
                        }
                    } else {
                        Context context = AppContext.context;
                        PurchaseHelper.showToastOnUi(0, owner.getActivity(), "모임 멤버에게만 공개됩니다.");
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case 4: {
                EventArticleFragment owner = this.owner;
                try {
                    // The tag must hold an Integer position. Any other value throws
                    // ClassCastException, which is caught and logged.
                    int position = (Integer) v.getTag();
                    Article article = (Article) owner.articleMap.get(position);
                    // The profile is built from the article's writer fields and opened with the
                    // same 58 used when opening an article.
                    UserProfile2 userData = new UserProfile2(article);
                    ((FCEventActivity) owner.activity).openUserProfile(userData, null, null, 58);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            default: {
                // Unlike the other branches, the tag is unboxed before the try block.
                int position = (Integer) v.getTag();
                EventArticleFragment owner = this.owner;
                try {
                    Article article = (Article) owner.articleMap.get(position);
                    // The fragment's swipeRefreshListener is passed along with the writer id and
                    // name, so the block task can trigger the fragment's refresh.
                    new BlockMemberTask(owner.getActivity(), owner.swipeRefreshListener, article.writerId, article.writerName, "N").show2();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
        }
    }
}

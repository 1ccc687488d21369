/*
 * Routes Android broadcasts to one registered owner, with the branch chosen by the kind value
 * fixed at construction. onReceive switches on kind, casts target to the matching activity,
 * tracker or sync task, and acts on either the broadcast's integer "type" extra or its action
 * string. Activity branches read parcelable extras, patch the activity's lists or model, then call
 * reloadData or post a task to the UI thread; exceptions in those branches are logged through
 * SomoimHelper.logException, not thrown. Kind 2 is a one-shot connectivity listener that
 * registerConnectivityReceiver sets up and onReceive tears down. Kind 3 sets a power, battery or
 * storage tracker's state from the action.
 */
package app.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import app.base.BaseActivity;
import app.base.TaskRunnable;
import com.google.firebase.messaging.SyncTask;
import app.check.MiscUtils;
import app.core.AppContext;
import androidx.work.Logger;
import app.model.Article;
import app.model.Article2;
import app.model.ChatMessage;
import app.model.CommentItem;
import app.model.FollowRecord;
import app.model.PhotoItem;
import app.model.Poll;
import app.model.ReplyInfo;
import app.model.ReplyItem;
import app.model.WriterComment;
import app.tracker.BatteryNotLowTags;
import app.tracker.PowerConnectionTags;
import app.tracker.PowerConnectionTracker;
import app.tracker.StorageNotLowTags;
import app.util.SomoimHelper;
import app.util.TextHelper;
import app.util.SomoimUtil;

import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCCommentActivity;
import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCFeedArticleActivity;
import com.dralevel.somoim.ui.FCFeedArticleListActivity;
import com.dralevel.somoim.ui.FCFeedGroupTagActivity;
import com.dralevel.somoim.ui.FCFeedPhotoEditorActivity;
import com.dralevel.somoim.ui.FCFeedProfileActivity;
import com.dralevel.somoim.ui.FCFeedReplyActivity;
import com.dralevel.somoim.ui.FCFindEventInCategoryActivity;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCFollowingActivity;
import com.dralevel.somoim.ui.FCG20sAdminGroupActivity;
import com.dralevel.somoim.ui.FCGActiveGroupListActivity;
import com.dralevel.somoim.ui.FCGActiveLessonListActivity;
import com.dralevel.somoim.ui.FCGDiscoveryEventListActivity;
import com.dralevel.somoim.ui.FCGDiscoveryMoimListActivity;
import com.dralevel.somoim.ui.FCGKeepedRcmdEventListActivity;
import com.dralevel.somoim.ui.FCGNewUserEventListActivity;
import com.dralevel.somoim.ui.FCGRcmdEventListActivity;
import com.dralevel.somoim.ui.FCGViewedClusterListActivity;
import com.dralevel.somoim.ui.FCInformServiceActivity;
import com.dralevel.somoim.ui.FCJoinGroupNowActivity;
import com.dralevel.somoim.ui.FCKeepEventActivity;
import com.dralevel.somoim.ui.FCKeepGroupActivity;
import com.dralevel.somoim.ui.FCKeepGroupEventActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import app.handlers.FindGroupTask;
import app.handlers.PhotoEditorTask;

import java.util.ArrayList;

public final class BroadcastDispatcher extends BroadcastReceiver
{
  /**
   * Selects the branch in onReceive. Values 0 to 28 have their own cases; any other value falls to
   * the default branch, which treats target as an FCKeepGroupEventActivity.
   */
  public final int kind;
  /**
   * Left non-final because the kind 2 branch sets it to null after unregistering. Its runtime type
   * must match kind, because each branch casts it without checking.
   */
  public Object target;

  /**
   * The caller pairs kind with a target of the type that kind's branch casts to.
   */
  public BroadcastDispatcher(final int kind, final Object target)
  {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Sets kind 2 and leaves target null. Target must be assigned before
   * registerConnectivityReceiver, which dereferences it. Until then a received broadcast returns
   * early at the null check in the kind 2 branch.
   */
  public BroadcastDispatcher()
  {
    this.kind = 2;
  }

  /**
   * Handler for kind 23. Only type 132 reloads; a missing "type" extra reads as 0 and returns. The
   * cast is inside the try, so a wrong target is logged rather than thrown.
   */
  private void onRcmdEventRefresh(final Context context, final Intent intent)
  {
    try
    {
      if (intent.getIntExtra("type", 0) != 132)
      {
        return;
      }
      ((FCGRcmdEventListActivity) this.target).reloadData();
    }
    catch (final Exception e)
    {
      SomoimHelper.logException(e);
    }
  }

  /**
   * Handler for kind 24, with the same type 132 gate and logged failure as the kind 23 handler.
   */
  private void onViewedClusterRefresh(final Context context, final Intent intent)
  {
    try
    {
      if (intent.getIntExtra("type", 0) != 132)
      {
        return;
      }
      ((FCGViewedClusterListActivity) this.target).reloadData();
    }
    catch (final Exception e)
    {
      SomoimHelper.logException(e);
    }
  }

  /**
   * Handler for kind 25. Unlike the other helpers it acts on type 1, and it calls reloadInforms
   * instead of reloadData.
   */
  private void onInformServiceUpdate(final Context context, final Intent intent)
  {
    try
    {
      if (intent.getIntExtra("type", 0) != 1)
      {
        return;
      }
      final FCInformServiceActivity ac = (FCInformServiceActivity) this.target;
      ac.reloadInforms();
    }
    catch (final Exception e)
    {
      SomoimHelper.logException(e);
    }
  }

  /**
   * Handler for kind 26. Type 132 only.
   */
  private void onJoinGroupNowRefresh(final Context context, final Intent intent)
  {
    try
    {
      if (intent.getIntExtra("type", 0) != 132)
      {
        return;
      }
      ((FCJoinGroupNowActivity) this.target).reloadData();
    }
    catch (final Exception e)
    {
      SomoimHelper.logException(e);
    }
  }

  /**
   * Handler for kind 27. Type 132 only.
   */
  private void onKeepEventRefresh(final Context context, final Intent intent)
  {
    try
    {
      if (intent.getIntExtra("type", 0) != 132)
      {
        return;
      }
      ((FCKeepEventActivity) this.target).reloadData();
    }
    catch (final Exception e)
    {
      SomoimHelper.logException(e);
    }
  }

  /**
   * Handler for kind 28. Type 132 only.
   */
  private void onKeepGroupRefresh(final Context context, final Intent intent)
  {
    try
    {
      if (intent.getIntExtra("type", 0) != 132)
      {
        return;
      }
      ((FCKeepGroupActivity) this.target).reloadData();
    }
    catch (final Exception e)
    {
      SomoimHelper.logException(e);
    }
  }

  public void registerConnectivityReceiver()
  {
    // The debug line is written only when the "FirebaseMessaging" tag is loggable at DEBUG level.
    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG))
    {
      Log.d("FirebaseMessaging", "Connectivity change received registered");
    }
    // The connectivity filter is registered with this instance, so onReceive will run the kind 2
    // branch. Target must therefore be a SyncTask.
    final IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    (((SyncTask) this.target).service).getApplicationContext().registerReceiver(this, filter);
  }

  /**
   * Dispatches on kind only; the Context argument is not read by any branch. Each case ends in
   * return or break, so only one branch runs per broadcast.
   */
  @Override
  public void onReceive(final Context context, final Intent intent)
  {
    switch (this.kind)
    {
    // Refreshes folders on every broadcast, with no extras checked and no try around the call.
    case 0:
      ((PhotoFolderHolder) this.target).refreshFolders();
      return;

    case 1:
    {
      try
      {
        // Finishes the activity only for type 11; any other type, including a missing extra (0),
        // leaves it open.
        if (intent.getIntExtra("type", 0) == 11)
        {
          ((BaseActivity) this.target).finish();
        }
      }
      catch (final Exception e)
      {
        SomoimHelper.logException(e);
      }
    }
    return;

    case 4:
    {
      // The cast sits before the try, so a target of the wrong type throws out of onReceive
      // instead of being logged.
      final FCArticleActivity ac = (FCArticleActivity) this.target;
      try
      {
        // A missing "type" extra reads as 0, which matches no case, so the broadcast is ignored.
        final int type = intent.getIntExtra("type", 0);
        final Context app = AppContext.context;
        switch (type)
        {
        case 63:
        {
          if (intent.hasExtra("article"))
          {
            final Article article = (Article) intent.getParcelableExtra("article");
            Poll vote = null;
            if (intent.hasExtra("vote"))
            {
              vote = (Poll) intent.getParcelableExtra("vote");
            }

            // When the activity has no article yet, the incoming one is dropped rather than
            // stored. The vote is replaced only when a "vote" extra came, so an existing poll
            // survives an article-only update.
            if (ac.article != null)
            {
              // The incoming article has clearPending applied before its fields are copied into
              // the activity's existing article object.
              article.clearPending();

              ac.article.copyFrom(article);
              if (vote != null)
              {
                ac.vote = vote;
              }

              ac.reloadData();
            }
          }
        } break;

        case 91:
        {
          if (intent.hasExtra("comment"))
          {
            final CommentItem comment  = (CommentItem) intent.getParcelableExtra("comment");
            // The new comment goes through addSorted on the activity's comment list, and the list
            // is reloaded afterwards.
            ac.comments.addSorted(comment);
            ac.reloadData();
          }
        } break;

        // The three extras are applied independently, and reloadData runs even when none of them
        // is present.
        case 93:
        {
          if (intent.hasExtra("comment"))
          {
            final CommentItem comment  = (CommentItem) intent.getParcelableExtra("comment");
            ac.comments.updateFields(comment);
          }

          if (intent.hasExtra("newLove"))
          {
            final ReplyItem love = (ReplyItem) intent.getParcelableExtra("newLove");
            ac.upperPkList.addIfPresent(love);
          }
          if (intent.hasExtra("deleteUpperPK"))
          {
            final String upperPK = intent.getStringExtra("deleteUpperPK");
            ac.upperPkList.removeByUpperPk(upperPK);
          }

          ac.reloadData();
        } break;

        case 92:
        {
          if (intent.hasExtra("comment"))
          {
            final CommentItem comment  = (CommentItem) intent.getParcelableExtra("comment");
            // Removal goes through removeById with the whole parcelled comment; the list is
            // reloaded only when a "comment" extra was present.
            ac.comments.removeById(comment);
            ac.reloadData();
          }
        } break;

        case 94:
        {
          // Proceeds when the group is non-null and joined, or when isManagedOrOwned holds. With a
          // null group the outcome rests on isManagedOrOwned(null) alone.
          if ((ac.group == null || !SomoimUtil.isJoinedGroup(ac.group.groupId)) && !SomoimUtil.isManagedOrOwned(ac.group))
          {
            break;
          }
          if (intent.hasExtra("comment"))
          {
            final String groupId = intent.getStringExtra("groupId");
            // With a null group the comparison is made against null, so the comment is sent only
            // if TextHelper.safeEquals accepts the extra's groupId against null.
            if (TextHelper.safeEquals(groupId, (ac.group != null) ? ac.group.groupId : null)) // 현재 액티비티의 모임일 때만 처리
            {
              final CommentItem comment  = (CommentItem) intent.getParcelableExtra("comment");
              ac.sendComment("", comment);
            }
          }
        } break;

        case 131:
        {
          if (intent.hasExtra("memberId"))
          {
            final String memberId = intent.getStringExtra("memberId");
            // The writer check uses writerId.equals, so a null writerId throws and is logged by
            // the catch. A matching writer posts TaskRunnable 13; anyone else, or a broadcast with
            // no memberId, re-runs checkArticleAccess.
            if (ac.article != null && ac.article.writerId.equals(memberId))
            {
              ac.runOnUiThread(new TaskRunnable(13, this));
            }
            else
            {
              FCArticleActivity.checkArticleAccess(ac);
            }
          }
          else
          {
            FCArticleActivity.checkArticleAccess(ac);
          }
        } break;
        }
      }
      catch (final Exception e)
      {
        SomoimHelper.logException(e);
      }
    }
    return;

    case 5:
    {
      // Comment screen. Type 95 uses the same membership gate as type 94 on the article screen,
      // but joins the groupId check into one condition.
      final FCCommentActivity ac = (FCCommentActivity) this.target;
      try
      {
        final int type = intent.getIntExtra("type", 0);
        final Context app = AppContext.context;
        switch (type)
        {
        case 95:
        {
          if ((ac.group == null || !SomoimUtil.isJoinedGroup(ac.group.groupId)) && !SomoimUtil.isManagedOrOwned(ac.group))
          {
            break;
          }
          if (intent.hasExtra("comment") && TextHelper.safeEquals(intent.getStringExtra("groupId"), (ac.group != null) ? ac.group.groupId : null))
          {
            final CommentItem comment  = (CommentItem) intent.getParcelableExtra("comment");
            ac.sendComment("", comment);
          }
        } break;

        case 131:
        {
          // Type 131 hands the refresh to the activity's worker, with job code 1.
          ac.runOnWorker(1);
        } break;
        }
      }
      catch (final Exception e)
      {
        SomoimHelper.logException(e);
      }
    }
    return;

    case 6:
    {
      final FCEventChatActivity ac = (FCEventChatActivity) this.target;
      try
      {
        final int type = intent.getIntExtra("type", 0);
        final Context app = AppContext.context;
        switch (type)
        {
        case 56:
        {
          // Only a "chat" extra whose groupId matches ac.getGroupId() is passed to sendMessage;
          // other chat broadcasts are ignored.
          if (intent.hasExtra("chat") && TextHelper.safeEquals(intent.getStringExtra("groupId"), ac.getGroupId())) // 현재 액티비티의 모임일 때만 처리
          {
            final ChatMessage message  = (ChatMessage) intent.getParcelableExtra("chat");
            ac.sendMessage("", message);
          }
        } break;
        }
      }
      catch (final Exception e)
      {
        SomoimHelper.logException(e);
      }
    }
    return;

    case 7:
    {
      final FCFeedArticleActivity ac = (FCFeedArticleActivity) this.target;
      try
      {
        final int type = intent.getIntExtra("type", 0);
        final Context app = AppContext.context;
        switch (type)
        {
        case 153:
        {
          if (intent.hasExtra("feedArticle"))
          {
            final WriterComment article = (WriterComment) intent.getParcelableExtra("feedArticle");
            // The model is patched in place only if the activity already holds one. The love list
            // is still updated with the incoming article even when the model is missing.
            if (ac.feedArticle != null)
            {
              ac.feedArticle.updateFrom(article);
              ac.reloadData();
            }

            // Nested inside the "feedArticle" check, so a "myFeedLoveArticle" extra without an
            // article is ignored. The string is turned into a boolean by MiscUtils.isYesFlag
            // before being passed to update.
            if (intent.hasExtra("myFeedLoveArticle"))
            {
              final String value = intent.getStringExtra("myFeedLoveArticle");
              if (ac.loves != null)
              {
                ac.loves.update(MiscUtils.isYesFlag(value), article);
              }
            }
          }
        } break;

        case 163:
        {
          if (intent.hasExtra("feedComment"))
          {
            final Article2 feedComment = (Article2) intent.getParcelableExtra("feedComment");
            // Unlike the love list below, ac.comments is used without a null check; a null list
            // throws and is logged.
            ac.comments.updateByKey(feedComment);
          }

          if (intent.hasExtra("newLove"))
          {
            final ReplyInfo love = (ReplyInfo)intent.getParcelableExtra("newLove");
            // A null "newLove" parcel is skipped rather than added to the love list.
            if (love != null)
            {
              ac.loves.add(love);
            }
          }
          if (intent.hasExtra("deleteUpperPK"))
          {
            final String upperPK = intent.getStringExtra("deleteUpperPK");
            ac.loves.removeByKey(upperPK);
          }

          ac.reloadData();
        } break;

        case 131:
        {
          if (intent.hasExtra("memberId"))
          {
            final String memberId = intent.getStringExtra("memberId");
            // Uses TextHelper.safeEquals where the article screen calls equals directly. A match
            // posts TaskRunnable 19; otherwise the article is loaded again through loadArticle.
            if (ac.feedArticle != null && TextHelper.safeEquals(ac.feedArticle.writerId, memberId))
            {
              ac.runOnUiThread(new TaskRunnable(19, this));
            }
            else
            {
              FCFeedArticleActivity.loadArticle(ac);
            }
          }
          else
          {
            FCFeedArticleActivity.loadArticle(ac);
          }
        } break;
        }
      }
      catch (final Exception e)
      {
        SomoimHelper.logException(e);
      }
    }
    return;

    case 8:
    {
      final FCFeedArticleListActivity ac = (FCFeedArticleListActivity) this.target;
      try
      {
        final int type = intent.getIntExtra("type", 0);
        switch (type)
        {
        case 151:
        {
          if (intent.hasExtra("feedArticle"))
          {
            final WriterComment feedArticle = (WriterComment) intent.getParcelableExtra("feedArticle");
            if (ac.comments != null)
            {
              // The insert at index 0 holds the list's monitor, so it excludes other code that
              // synchronizes on the same list object.
              synchronized (ac.comments)
              {
                ac.comments.add(0, feedArticle);
              }
            }
            ac.reloadData();
          }
        } break;

        case 152:
        {
          if (intent.hasExtra("feedArticle"))
          {
            final WriterComment feedArticle = (WriterComment) intent.getParcelableExtra("feedArticle");
            if (ac.comments != null)
            {
              ac.comments.removeComment(feedArticle);
            }
            ac.reloadData();

            // Finishes the screen once the last feed article is removed. A null list never
            // triggers finish, and the check runs after reloadData.
            if (ac.comments != null && ac.comments.size() == 0)
            {
              ac.finish();
            }
          }
        } break;

        case 153:
        {
          if (intent.hasExtra("feedArticle"))
          {
            final WriterComment comment  = (WriterComment) intent.getParcelableExtra("feedArticle");
            if (ac.comments != null)
            {
              ac.comments.updateComment(comment);
            }

            // The love update runs only inside the "feedArticle" check, and reloadData runs after
            // both updates.
            if (intent.hasExtra("myFeedLoveArticle"))
            {
              final Context app = AppContext.context;
              final String value = intent.getStringExtra("myFeedLoveArticle");
              if (ac.loveList != null)
              {
                ac.loveList.update(MiscUtils.isYesFlag(value), comment);
              }
            }

            ac.reloadData();
          }
        } break;

        case 131:
        {
          // Type 131 is delegated to refreshIfLoggedIn with no extras read.
          ac.refreshIfLoggedIn();
        } break;
        }
      }
      catch (final Exception e)
      {
        SomoimHelper.logException(e);
      }
    }
    return;

    case 9:
    {
      // Mirrors kind 8 for types 151, 152 and 153, but keeps loves in a field named loves and
      // handles 131 through onRefreshOnmain.
      final FCFeedGroupTagActivity ac = (FCFeedGroupTagActivity) this.target;
      try
      {
        final int type = intent.getIntExtra("type", 0);
        switch (type)
        {
        case 151:
        {
          if (intent.hasExtra("feedArticle"))
          {
            final WriterComment feedArticle = (WriterComment) intent.getParcelableExtra("feedArticle");
            if (ac.comments != null)
            {
              synchronized (ac.comments)
              {
                ac.comments.add(0, feedArticle);
              }
            }
            ac.reloadData();
          }
        } break;

        case 152:
        {
          if (intent.hasExtra("feedArticle"))
          {
            final WriterComment feedArticle = (WriterComment) intent.getParcelableExtra("feedArticle");
            if (ac.comments != null)
            {
              ac.comments.removeComment(feedArticle);
            }
            ac.reloadData();

            // As in kind 8, emptying the list closes the screen.
            if (ac.comments != null && ac.comments.size() == 0)
            {
              ac.finish();
            }
          }
        } break;

        case 153:
        {
          if (intent.hasExtra("feedArticle"))
          {
            final WriterComment comment  = (WriterComment) intent.getParcelableExtra("feedArticle");
            if (ac.comments != null)
            {
              ac.comments.updateComment(comment);
            }

            if (intent.hasExtra("myFeedLoveArticle"))
            {
              final Context app = AppContext.context;
              final String value = intent.getStringExtra("myFeedLoveArticle");
              if (ac.loves != null)
              {
                ac.loves.update(MiscUtils.isYesFlag(value), comment);
              }
            }

            ac.reloadData();
          }
        } break;

        case 131:
        {
          ac.onRefreshOnmain();
        } break;
        }
      }
      catch (final Exception e)
      {
        SomoimHelper.logException(e);
      }
    }
    return;

    case 10:
    {
      final FCFeedPhotoEditorActivity ac = (FCFeedPhotoEditorActivity) this.target;
      try
      {
        final int type = intent.getIntExtra("type", 0);
        final Context app = AppContext.context;
        switch (type)
        {
        case 144:
        {
          if (intent.hasExtra("feedPhotos"))
          {
            final ArrayList<PhotoItem> list = intent.getParcelableArrayListExtra("feedPhotos");
            // Each photo is stamped with the activity's cropType before the list replaces
            // feedPhotos. A null list throws inside the loop and is caught, leaving the previous
            // photos in place.
            for (final PhotoItem f : list)
            {
              f.cropType = ac.cropType;
            }

            // The list is assigned and the fragments rebuilt before the UI tasks are posted, so
            // those tasks are created after feedPhotos holds the new list. Task 20 is posted only
            // when isClickMoreSelect is set.
            ac.feedPhotos = list;
            ac.buildFragments();
            ac.runOnUiThread(new PhotoEditorTask(ac, 3));
            ac.runOnUiThread(new PhotoEditorTask(ac, 4));
            if (ac.isClickMoreSelect)
            {
              ac.runOnUiThread(new TaskRunnable(20, this));
            }
          }
        } break;
        }
      }
      catch (final Exception e)
      {
        SomoimHelper.logException(e);
      }
    }
    return;

    case 11:
    {
      final FCFeedProfileActivity ac = (FCFeedProfileActivity) this.target;
      try
      {
        final int type = intent.getIntExtra("type", 0);
        switch (type)
        {
        case 22:
        {
          final Context app = AppContext.context;
          // Type 22 switches the profile to tab index 1.
          FCFeedProfileActivity.switchTab(ac, 1);
        } break;

        case 131:
        {
          ac.runOnWorker(1);
        } break;
        }
      }
      catch (final Exception e)
      {
        SomoimHelper.logException(e);
      }
    }
    return;

    case 12:
    {
      try
      {
        final int type = intent.getIntExtra("type", 0);
        final Context app = AppContext.context;
        switch (type)
        {
        case 131:
        {
          // The cast happens inside case 131, so the target's type matters only when that type
          // arrives.
          final FCFeedReplyActivity ac = (FCFeedReplyActivity) this.target;
          FCFeedReplyActivity.reloadIfConnected(ac);
        } break;
        }
      }
      catch (final Exception e)
      {
        SomoimHelper.logException(e);
      }
    }
    return;

    case 13:
    {
      try
      {
        final int type = intent.getIntExtra("type", 0);
        switch (type)
        {
        case 132:
          // Casting inside case 132 means any other type returns without touching target.
          final FCFindEventInCategoryActivity ac = (FCFindEventInCategoryActivity) this.target;
          ac.reloadData();
          break;
        }
      }
      catch (final Exception e)
      {
        SomoimHelper.logException(e);
      }
    }
    break;

    case 14:
    {
      final FCFindGroupInCategoryActivity ac = (FCFindGroupInCategoryActivity) this.target;
      try
      {
        final int type = intent.getIntExtra("type", 0);
        switch (type)
        {
        case 132:
          {
            // Reloads and then posts FindGroupTask 0 to the UI thread.
            ac.reloadData();
            ac.runOnUiThread(new FindGroupTask(ac, 0));
          }
          break;
        }
      }
      catch (final Exception e)
      {
        SomoimHelper.logException(e);
      }
    }
    break;

    case 15:
    {
      final FCFollowingActivity ac = (FCFollowingActivity) this.target;
      try
      {
        final int type = intent.getIntExtra("type", 0);
        final Context app = AppContext.context;
        switch (type)
        {
        case 191:
          if (intent.hasExtra("follow"))
          {
            final FollowRecord follow = (FollowRecord) intent.getParcelableExtra("follow");
            // A new follow is prepended and the count is raised by one, then the tab titles and
            // list are refreshed.
            ac.followings.add(0, follow);
            ac.followingCount++;
            ac.updateTabTitles();
            ac.reloadData();
          }
          break;

        case 192:
          if (intent.hasExtra("follow"))
          {
            final FollowRecord follow = (FollowRecord) intent.getParcelableExtra("follow");
            // Scans from the end, so removing at index i leaves the indexes still to be visited
            // unchanged. The inner break stops after the first match found from the end; for [A,
            // B, A] and a follow of A, only index 2 is removed.
            for (int i = ac.followings.size() - 1; i >= 0; i--)
            {
              final FollowRecord via = (FollowRecord) ac.followings.get(i);
              if (TextHelper.safeEquals(via.followingId, follow.followingId))
              {
                ac.followings.remove(i);
                // The count never goes below zero; with followingCount 0 and a matching entry the
                // entry is removed but the count stays 0.
                if (ac.followingCount > 0)
                {
                  ac.followingCount--;
                }
                ac.updateTabTitles();
                ac.reloadData();
                break;
              }
            }
          }
          break;
        }
      }
      catch (final Exception e)
      {
        SomoimHelper.logException(e);
      }
    }
    break;

    // Kinds 16 to 22 share one shape: only type 132 reloads, and the cast happens inside that
    // case.
    case 16:
    {
      try
      {
        final int type = intent.getIntExtra("type", 0);
        switch (type)
        {
        case 132:
          final FCG20sAdminGroupActivity ac = (FCG20sAdminGroupActivity) this.target;
          ac.reloadData();
          break;
        }
      }
      catch (final Exception e)
      {
        SomoimHelper.logException(e);
      }
    }
    break;

    case 17:
    {
      try
      {
        final int type = intent.getIntExtra("type", 0);
        switch (type)
        {
        case 132:
          final FCGActiveGroupListActivity ac = (FCGActiveGroupListActivity) this.target;
          ac.reloadData();
          break;
        }
      }
      catch (final Exception e)
      {
        SomoimHelper.logException(e);
      }
    }
    break;

    case 18:
    {
      try
      {
        final int type = intent.getIntExtra("type", 0);
        switch (type)
        {
        case 132:
          final FCGActiveLessonListActivity ac = (FCGActiveLessonListActivity) this.target;
          ac.reloadData();
          break;
        }
      }
      catch (final Exception e)
      {
        SomoimHelper.logException(e);
      }
    }
    break;

    case 19:
    {
      try
      {
        final int type = intent.getIntExtra("type", 0);
        switch (type)
        {
        case 132:
          final FCGDiscoveryEventListActivity ac = (FCGDiscoveryEventListActivity) this.target;
          ac.reloadData();
          break;
        }
      }
      catch (final Exception e)
      {
        SomoimHelper.logException(e);
      }
    }
    break;

    case 20:
    {
      try
      {
        final int type = intent.getIntExtra("type", 0);
        switch (type)
        {
        case 132:
          final FCGDiscoveryMoimListActivity ac = (FCGDiscoveryMoimListActivity) this.target;
          ac.reloadData();
          break;
        }
      }
      catch (final Exception e)
      {
        SomoimHelper.logException(e);
      }
    }
    break;

    case 21:
    {
      try
      {
        final int type = intent.getIntExtra("type", 0);
        switch (type)
        {
        case 132:
          final FCGKeepedRcmdEventListActivity ac = (FCGKeepedRcmdEventListActivity) this.target;
          ac.reloadData();
          break;
        }
      }
      catch (final Exception e)
      {
        SomoimHelper.logException(e);
      }
    }
    break;

    case 22:
    {
      try
      {
        final int type = intent.getIntExtra("type", 0);
        switch (type)
        {
        case 132:
          final FCGNewUserEventListActivity ac = (FCGNewUserEventListActivity) this.target;
          ac.reloadData();
          break;
        }
      }
      catch (final Exception e)
      {
        SomoimHelper.logException(e);
      }
    }
    break;

    // Kinds 23 to 28 are handled by the private helpers above, each with its own try.
    case 23: onRcmdEventRefresh(context, intent); return;

    case 24: onViewedClusterRefresh(context, intent); return;

    case 25: onInformServiceUpdate(context, intent); return;

    case 26: onJoinGroupNowRefresh(context, intent); return;

    case 27: onKeepEventRefresh(context, intent); return;

    case 28: onKeepGroupRefresh(context, intent); return;

    case 2: // connectivity change for the FirebaseMessaging sync task
    {
      final SyncTask firebaseMessaging = (SyncTask) this.target;
      // While the device reports no connection the receiver stays registered and waits for the
      // next change. A null target, from the no-argument constructor or after teardown, returns
      // here.
      if (firebaseMessaging == null || !firebaseMessaging.isDeviceConnected())
      {
        return;
      }

      if (Log.isLoggable("FirebaseMessaging", Log.DEBUG))
      {
        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
      }

      // Queues the sync task through FirebaseMessaging.enqueueTaskWithDelaySeconds with a delay of
      // 0 seconds.
      FirebaseMessaging.enqueueTaskWithDelaySeconds(firebaseMessaging, 0L);

      final FirebaseMessaging gcmService = ((SyncTask) this.target).service;
      // Unregisters from the same application context registerConnectivityReceiver used, so one
      // connected broadcast ends the listening.
      gcmService.getApplicationContext().unregisterReceiver(this);
      // Clearing target makes any later broadcast stop at the null check above.
      this.target = null;
    } return;

    case 3: // charging, battery and storage state trackers
    {
      // The tracker's own kind picks the sub-branch: 0 is power connection, 1 is battery, and any
      // other value is storage. This branch has no try, so a wrong target type throws.
      final PowerConnectionTracker tracker = (PowerConnectionTracker) this.target;
      switch (tracker.kind)
      {
      case 0:
      {
        final String action = intent.getAction();
        if (action == null)
        {
          break;
        }

        Logger.get().debug(PowerConnectionTags.tag, "Received " + action);

        // Disconnected and discharging both set false; connected and charging both set true. Any
        // other action is logged but leaves the state unchanged.
        switch (action)
        {
        case "android.intent.action.ACTION_POWER_DISCONNECTED":
          tracker.setState(Boolean.FALSE);
          break;

        case "android.os.action.DISCHARGING":
          tracker.setState(Boolean.FALSE);
          break;

        case "android.os.action.CHARGING":
          tracker.setState(Boolean.TRUE);
          break;

        case "android.intent.action.ACTION_POWER_CONNECTED":
          tracker.setState(Boolean.TRUE);
          break;
        }
      } break;

      case 1:
      {
        // The action is checked for null here and again below; only BATTERY_OKAY (true) and
        // BATTERY_LOW (false) change the state.
        if (intent.getAction() == null)
        {
          break;
        }

        Logger.get().debug(BatteryNotLowTags.tag, "Received " + String.valueOf(intent.getAction()));

        final String action = intent.getAction();
        if (action != null)
        {
          switch (action)
          {
          case "android.intent.action.BATTERY_OKAY":
            tracker.setState(Boolean.TRUE);
            break;

          case "android.intent.action.BATTERY_LOW":
            tracker.setState(Boolean.FALSE);
            break;
          }
        }
      } break;

      // Storage tracker: DEVICE_STORAGE_OK sets true and DEVICE_STORAGE_LOW sets false; other
      // actions are only logged.
      default:
      {
        if (intent.getAction() == null)
        {
          break;
        }

        Logger.get().debug(StorageNotLowTags.tag, "Received " + String.valueOf(intent.getAction()));

        final String action = intent.getAction();
        if (action != null)
        {
          switch (action)
          {
          case "android.intent.action.DEVICE_STORAGE_OK":
            tracker.setState(Boolean.TRUE);
            break;

          case "android.intent.action.DEVICE_STORAGE_LOW":
            tracker.setState(Boolean.FALSE);
            break;
          }
        }
      } break;
      }
    }
    return;

    // Any kind without its own case, including negative values and values above 28, lands here and
    // is treated as FCKeepGroupEventActivity, but only on type 132.
    default:
    {
      try
      {
        final int type = intent.getIntExtra("type", 0);
        switch (type)
        {
        case 132:
          {
            final FCKeepGroupEventActivity ac = (FCKeepGroupEventActivity) this.target;
            ac.reloadData();
          }
          break;
        }
      }
      catch (final Exception e)
      {
        SomoimHelper.logException(e);
      }
    }
    break;
    }
  }
}

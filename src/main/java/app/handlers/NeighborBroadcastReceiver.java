/*
 * Receives broadcasts for FCTabNeighborActivity and keeps its article list and liked-id list in
 * step with changes sent to it. Kind 0 reads the int extra "type": 61, 62 and 63 merge, remove or
 * prepend an Article, and 111, 112 and 113 insert, remove or update an Article3. Type 113 can also
 * add or remove the article's id in likedIds when an "isLove" extra is present. Any other kind
 * reacts to types 110 and 201 by handing a NeighborNotifyRunnable to runOnUiThread, but only while
 * the activity is resumed.
 */
package app.handlers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.model.Article;
import app.model.Article3;
import app.model.ItemList;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCTabNeighborActivity;

import java.util.ArrayList;

public final class NeighborBroadcastReceiver extends BroadcastReceiver {
    public final FCTabNeighborActivity activity;
    public final int kind;

    public NeighborBroadcastReceiver(FCTabNeighborActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0:
                FCTabNeighborActivity activity = this.activity;
                try {
                    // A missing type extra yields 0, which matches no case in either switch and
                    // returns without changes.
                    int payloadType = intent.getIntExtra("type", 0);
                    switch (payloadType) {
                        case 61:
                            if (intent.hasExtra("article")) {
                                Article article = (Article) intent.getParcelableExtra("article");
                                // clearPending runs before the article enters the list, both here
                                // and for prepend (63), but not for removal (62).
                                article.clearPending();
                                ItemList itemList = activity.articles;
                                // A null list skips the change, but reloadData still runs.
                                if (itemList != null) {
                                    itemList.mergeInto(article);
                                }
                                activity.reloadData();
                            }
                            return;
                        case 62:
                            if (intent.hasExtra("article")) {
                                Article article = (Article) intent.getParcelableExtra("article");
                                ItemList itemList = activity.articles;
                                if (itemList != null) {
                                    itemList.removeEntry(article);
                                }
                                activity.reloadData();
                            }
                            return;
                        case 63:
                            if (intent.hasExtra("article")) {
                                Article article = (Article) intent.getParcelableExtra("article");
                                article.clearPending();
                                ItemList itemList = activity.articles;
                                if (itemList != null) {
                                    itemList.prepend(article);
                                }
                                activity.reloadData();
                            }
                            return;
                    }
                    // token and append carry the liked-id change out of case 113 to the code after
                    // this switch. Every other path returns before reaching that code.
                    String token = null;
                    boolean append = true;
                    switch (payloadType) {
                        case 111:
                            if (intent.hasExtra("article")) {
                                final Article3 article = intent.getParcelableExtra("article");
                                // checked and extra are reset before the article goes in at
                                // position 0.
                                article.checked = false;
                                article.extra = null;

                                if (activity.articles != null) {
                                    // Locks on the list itself while inserting, the same monitor
                                    // that case 113 holds while it scans.
                                    synchronized (activity.articles) {
                                        activity.articles.add(0, article);
                                    }
                                }

                                activity.reloadData();
                            }
                            return;
                        case 112:
                            if (intent.hasExtra("article")) {
                                final Article3 article = intent.getParcelableExtra("article");

                                if (activity.articles != null) {
                                    activity.articles.removeBySession(article);
                                }

                                activity.reloadData();
                            }
                            return;
                        case 113:
                            if (intent.hasExtra("article")) {
                                final Article3 article = intent.getParcelableExtra("article");
                                article.checked = false;
                                article.extra = null;

                                if (activity.articles != null) {
                                    synchronized (activity.articles) {
                                        try {
                                            final String articleId = article.getFullId();
                                            Article3 found = null;
                                            // Linear scan by getFullId. The first entry with an
                                            // equal id receives the incoming fields through
                                            // copyFrom, and no match leaves the list unchanged. An
                                            // entry that is not an Article3, or whose id is null,
                                            // throws; the inner catch logs it while the lock is
                                            // still held.
                                            for (Object item : activity.articles) {
                                                Article3 possibleHit = (Article3) item;
                                                String checkId = possibleHit.getFullId();
                                                if (checkId.equals(articleId)) {
                                                    found = possibleHit;
                                                    break;
                                                }
                                            }
                                            if (found != null) {
                                                found.copyFrom(article);
                                            }
                                        } catch (Exception e) {
                                            SomoimHelper.logException(e);
                                        }
                                    }
                                }

                                // With "isLove" present, true adds the id to likedIds and false
                                // removes it. Without the extra, the list is only reloaded. For
                                // example, two isLove=true broadcasts for the same id add it
                                // twice, because ArrayList.add does not check for duplicates.
                                if (intent.hasExtra("isLove")) {
                                    token = article.getFullId();
                                    append = intent.getBooleanExtra("isLove", false);
                                } else {
                                    activity.reloadData();
                                    return;
                                }
                            } else {
                                return;
                            }
                            break;
                        default:
                            return;
                    }
                    ArrayList likedIds = activity.likedIds;
                    try {
                        if (append) {
                            if (likedIds != null) {
                                likedIds.add(token);
                            }
                        } else if (likedIds != null) {
                            // ArrayList.remove drops only the first equal entry. An id that is not
                            // in the list changes nothing.
                            likedIds.remove(token);
                        }

                        activity.reloadData();
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            default:
                int actionType = 0;
                FCTabNeighborActivity activity1 = this.activity;
                try {
                    actionType = intent.getIntExtra("type", actionType);
                    switch (actionType) {
                        case 110:
                            // A broadcast that arrives while the activity is not resumed is
                            // dropped, not queued for later.
                            if (activity1.resumed) {
                                // runOnUiThread runs the runnable immediately when called on the
                                // UI thread and posts it otherwise. Types 110 and 201 differ only
                                // in the int passed to NeighborNotifyRunnable.
                                activity1.runOnUiThread(new NeighborNotifyRunnable(this, 0));
                            }
                            break;
                        case 201:
                            if (activity1.resumed) {
                                activity1.runOnUiThread(new NeighborNotifyRunnable(this, 1));
                            }
                            break;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
        }
    }
}

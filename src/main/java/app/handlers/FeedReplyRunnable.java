/*
 * Applies an edited or deleted reply to FCFeedReplyActivity's replyList. Action 0 finds the reply
 * whose key matches the stored Comment2, copies its content and love count over, reloads and shows
 * a confirmation toast. Any other action removes the matching reply and, for type 1 items,
 * decrements the feed comment's reply count. Both paths search while holding the list's own
 * monitor.
 */
package app.handlers;

import app.model.Comment2;
import app.model.ItemList;
import app.util.AppSettings;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

import com.dralevel.somoim.ui.FCFeedReplyActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class FeedReplyRunnable implements Runnable {
    public final int action;
    public final FCFeedReplyActivity activity;
    public final Comment2 item;

    public FeedReplyRunnable(FCFeedReplyActivity fCFeedReplyActivity, Comment2 comment2, int i) {
        this.action = i;
        this.activity = fCFeedReplyActivity;
        this.item = comment2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        Comment2 comment2 = this.item;
        FCFeedReplyActivity fCFeedReplyActivity = this.activity;
        switch (i) {
            case 0:
                ArrayList arrayList = fCFeedReplyActivity.replyList;
                // Locking the list object keeps the scan consistent with any other code that
                // synchronizes on replyList.
                synchronized (arrayList) {
                    String key = comment2.getKey();
                    Comment2 comment22;
                    Iterator it = arrayList.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            comment22 = (Comment2) it.next();
                            String currentKey = comment22.getKey();
                            AppSettings settings = AppSettings.DEFAULT_STYLE;
                            // equals is called on each stored key, so a stored reply with a null
                            // key throws here. The first match is updated in place.
                            if (currentKey.equals(key)) {
                                break;
                            }
                        } else {
                            comment22 = null;
                            break;
                        }
                    }
                    if (comment22 != null) {
                        comment22.content = comment2.content;
                        comment22.loveCount = comment2.loveCount;
                    }
                }
                // The reload and toast run after the lock is released, whether or not a match was
                // found.
                fCFeedReplyActivity.reloadData();
                PurchaseHelper.showToastOnUi(0, fCFeedReplyActivity, "수정되었습니다.");
                return;
            default:
                ItemList itemList = fCFeedReplyActivity.replyList;
                synchronized (itemList) {
                    String key2 = comment2.getKey();
                    // Java monitors are reentrant, so locking the same list a second time does not
                    // block.
                    synchronized (itemList) {
                        try {
                            // Scans from the end and removes only the last reply with the key. For
                            // example, with keys a, b, a and key a, index 2 is removed and index 0
                            // stays.
                            int size = itemList.size() - 1;
                            while (true) {
                                if (size < 0) {
                                    break;
                                }
                                String currentKey = ((Comment2) itemList.get(size)).getKey();
                                AppSettings settings = AppSettings.DEFAULT_STYLE;
                                if (currentKey.equals(key2)) {
                                    itemList.remove(size);
                                    break;
                                } else {
                                    size--;
                                }
                            }
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    }
                }
                // Only type 1 items lower the feed comment's replyCount, and this branch does not
                // reload the screen.
                if (this.item.type == 1) {
                    fCFeedReplyActivity.feedComment.replyCount--;
                    return;
                }
                return;
        }
    }
}

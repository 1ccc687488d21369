/*
 * An ArrayList of feed entries with synchronized helpers that insert by write time and that find,
 * update or remove entries by id or key. Each helper casts elements to one type (Article,
 * Article2, Article3, CommentItem or Comment3), so a list works only with the helpers for the type
 * it holds. Within this class, mode is read only by anyFlagged. The sorted inserts, the removals
 * and mergeInto catch and log errors such as a failed cast. The update, find and anyFlagged
 * helpers let those errors propagate.
 */
package app.model;

import java.util.ArrayList;

import app.util.AppHelper;

public final class ItemList extends ArrayList {
    public final int mode;

    /**
     * Copies the given entries in their current order and sets mode to 5, so anyFlagged treats
     * them as Comment3 entries.
     */
    public ItemList(final ArrayList array) {
        super();
        this.mode = 5;
        addAll(array);
    }

    public ItemList(final int mode) {
        super();
        this.mode = mode;
    }

    /**
     * Finds the first entry whose comment key equals the argument's and copies writerId,
     * replyCount, loveCount and deleted into it, so the existing object stays in place.
     * foundComment is reset to null after each mismatch, so after a full scan with no match it is
     * null and nothing changes.
     */
    public synchronized void updateItem(final Comment3 comment) {
        final String itemKey = comment.getCommentKey();
        Comment3 foundComment = null;
        for (Object o : this) {
            foundComment = (Comment3) o;
            if (foundComment.getCommentKey().equals(itemKey)) {
                break;
            } else {
                foundComment = null;
            }
        }
        if (foundComment != null) {
            foundComment.writerId = comment.writerId;
            foundComment.replyCount = comment.replyCount;
            foundComment.loveCount = comment.loveCount;
            foundComment.deleted = comment.deleted;
        }
    }

    /**
     * Keeps the list ascending by commentWriteTime by scanning back from the end. The scan stops
     * at the first entry older than the new one and inserts right after it. If none is older, the
     * item goes to the front. For example, with times [10, 20, 30] a new 25 checks 30, then 20,
     * and is inserted at index 2, giving [10, 20, 25, 30]. A new 20 passes the existing 20 and
     * lands before it. A passed entry with the same commentId makes the method return without
     * adding, so only entries from the insertion point onward are checked for duplicates.
     */
    public synchronized void addSorted(final CommentItem item) {
        try {
            int i;
            final int size = this.size();
            if (size == 0) {
                this.add(item);
            } else {
                final String id = item.commentId;
                final long writeTime = item.commentWriteTime;
                i = size - 1;
                while (i >= 0) {
                    final CommentItem t = (CommentItem) this.get(i);
                    if (t.commentId.equals(id)) {
                        return;
                    }
                    if (t.commentWriteTime < writeTime) {
                        this.add(i + 1, item);
                        break;
                    }
                    i--;
                }
                if (i < 0) {
                    this.add(0, item);
                }
            }
        } catch (final Exception e) {
            AppHelper.logException(e);
        }
    }

    /**
     * Uses the same backward insertion as addSorted, but for Comment3 entries, and detects
     * duplicates by getCommentKey instead of commentId.
     */
    public synchronized void addSortedByTime(final Comment3 item) {
        try {
            int i;
            final int size = this.size();
            if (size == 0) {
                this.add(item);
            } else {
                final String itemKey = item.getCommentKey();
                final long commentWriteTime = item.commentWriteTime;
                i = size - 1;
                while (i >= 0) {
                    final Comment3 t = (Comment3) this.get(i);
                    if (t.getCommentKey().equals(itemKey)) {
                        return;
                    }
                    if (t.commentWriteTime < commentWriteTime) {
                        this.add(i + 1, item);
                        break;
                    }
                    i--;
                }
                if (i < 0) {
                    this.add(0, item);
                }
            }
        } catch (final Exception e) {
            AppHelper.logException(e);
        }
    }

    /**
     * Scans in order for the first Article with a matching articleId, skipping entries whose
     * articleId is null, so a null argument never matches. The method is not synchronized itself,
     * but mergeInto calls it while holding the lock.
     */
    public Article findByKey(final String articleId) {
        for (Object container : this) {
            Article result = (Article) container;
            if (result.articleId == null) {
                continue;
            }
            if (result.articleId.equals(articleId)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Returns true as soon as one entry reports ownership, and false for an empty list.
     */
    public boolean anyFlagged() {
        final int mode = this.mode;
        synchronized (this) {
            // mode 1 holds CommentItem entries, every other mode holds Comment3 entries
            switch (mode) {
                case 1: {
                    final int size = this.size();
                    for (int k = 0; k < size; ++k) {
                        if (((CommentItem) this.get(k)).isMine()) {
                            return true;
                        }
                    }
                    return false;
                }
                default: {
                    final int size = this.size();
                    for (int k = 0; k < size; ++k) {
                        if (((Comment3) this.get(k)).isWrittenByMe()) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        }
    }

    /**
     * Puts the article at index 0 with no duplicate or order check.
     */
    public synchronized void prepend(final Article item) {
        this.add(0, item);
    }

    /**
     * Removes only the entry nearest the end whose articleId equals the argument's, skipping
     * entries whose articleId is null.
     */
    public void removeEntry(final Article article) {
        synchronized (this) {
            final String articleId = article.articleId;
            try {
                for (int i = this.size() - 1; i >= 0; --i) {
                    final Article o = (Article) this.get(i);
                    if (o.articleId != null) {
                        if (o.articleId.equals(articleId)) {
                            this.remove(i);
                            return;
                        }
                    }
                }
            } catch (final Exception e) {
                AppHelper.logException(e);
            }
        }
    }

    /**
     * Removes at most one entry: the one nearest the end whose getFullId equals the session's.
     */
    public void removeBySession(final Article3 session) {
        synchronized (this) {
            final String fullId = session.getFullId();
            try {
                for (int i = this.size() - 1; i >= 0; --i) {
                    if (((Article3) this.get(i)).getFullId().equals(fullId)) {
                        this.remove(i);
                        break;
                    }
                }
            } catch (final Exception e) {
                AppHelper.logException(e);
            }
        }
    }

    /**
     * Removes at most one entry: the one nearest the end with the same commentId.
     */
    public void removeById(final CommentItem item) {
        synchronized (this) {
            final String id = item.commentId;
            try {
                for (int i = this.size() - 1; i >= 0; --i) {
                    if (((CommentItem) this.get(i)).commentId.equals(id)) {
                        this.remove(i);
                        break;
                    }
                }
            } catch (final Exception e) {
                AppHelper.logException(e);
            }
        }
    }

    /**
     * Removes at most one entry: the one nearest the end with the same comment key.
     */
    public void removeByItemKey(final Comment3 item) {
        synchronized (this) {
            final String itemKey = item.getCommentKey();
            try {
                for (int i = this.size() - 1; i >= 0; --i) {
                    if (((Comment3) this.get(i)).getCommentKey().equals(itemKey)) {
                        this.remove(i);
                        break;
                    }
                }
            } catch (final Exception e) {
                AppHelper.logException(e);
            }
        }
    }

    /**
     * Copies the article's data through copyFrom into the stored entry with the same articleId, so
     * existing references to that entry see the change. Nothing is added when no entry matches.
     */
    public synchronized void mergeInto(final Article article) {
        try {
            final Article current = this.findByKey(article.articleId);
            if (current != null) {
                current.copyFrom(article);
            }
        } catch (final Exception e) {
            AppHelper.logException(e);
        }
    }

    /**
     * Uses the same find-then-copy pattern as updateItem, matching by commentId and copying
     * content, replyCount, loveCount and isDel.
     */
    public synchronized void updateFields(final CommentItem senderItem) {
        final String senderItemId = senderItem.commentId;
        CommentItem foundItem = null;
        for (Object o : this) {
            foundItem = (CommentItem) o;
            if (foundItem.commentId.equals(senderItemId)) {
                break;
            } else {
                foundItem = null;
            }
        }
        if (foundItem != null) {
            foundItem.content = senderItem.content;
            foundItem.replyCount = senderItem.replyCount;
            foundItem.loveCount = senderItem.loveCount;
            foundItem.isDel = senderItem.isDel;
        }
    }

    /**
     * Matches on articleKey and copies content, replyCount and loveCount into the first matching
     * Article2.
     */
    public synchronized void updateByKey(final Article2 article) {
        final String matchKey = article.articleKey();
        Article2 current = null;
        for (Object o : this) {
            current = (Article2) o;
            if (current.articleKey().equals(matchKey)) {
                break;
            } else {
                current = null;
            }
        }
        if (current != null) {
            current.content = article.content;
            current.replyCount = article.replyCount;
            current.loveCount = article.loveCount;
        }
    }

}

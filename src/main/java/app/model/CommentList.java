/*
 * A list of WriterComment with helpers that match entries by WriterComment.getUniqueKey, the
 * writer id (or "N") joined to the write time. One helper builds a filtered copy without comments
 * from blocked writers. Another removes one entry by key. A third copies edited fields into an
 * existing entry; the remove and update helpers lock on the list itself.
 */
package app.model;

import java.util.ArrayList;
import java.util.Iterator;

import com.dralevel.somoim.helper.FCLog;

// WriterComment 목록
public final class CommentList extends ArrayList<WriterComment> {

    /**
     * Returns a new list and leaves the input unchanged; a null input gives null and an empty one
     * gives an empty list. Each comment costs one block-database lookup through isBlocked.
     */
    public static CommentList withoutBlocked(CommentList items) {
        if (items == null) {
            return null;
        }

        CommentList nonBlockedItems = new CommentList();

        Iterator commentIter = items.iterator();
        while (commentIter.hasNext()) {
            WriterComment comment = (WriterComment) commentIter.next();

            if (comment.isBlocked()) {
                continue;
            }

            nonBlockedItems.add(comment);
        }

        return nonBlockedItems;
    } // end of withoutBlocked method

    /**
     * The key is read outside the try block, so a null comment throws to the caller. The inner
     * lock is on the same monitor and is reentrant. The scan runs from the end, so with duplicate
     * keys only the last match is removed, and the break stops any further matches from being
     * removed.
     */
    public void removeComment(WriterComment comment) {
        synchronized (this) {
            String targetUniqueKey = comment.getUniqueKey();

            synchronized (this) {
                try {
                    for (int i = size() - 1; i >= 0; --i) {
                        String uniqueKey = get(i).getUniqueKey();
                        if (uniqueKey.equals(targetUniqueKey)) {
                            remove(i);
                            break;
                        }
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        }
    } // end of removeComment method

    /**
     * Scans from the front and updates only the first entry with the same key. No entry is added
     * when nothing matches. Only the fields that updateFrom copies change.
     */
    public synchronized void updateComment(WriterComment modifiedComment) {
        try {
            String targetUniqueKey = modifiedComment.getUniqueKey();

            WriterComment iterComment = null;
            Iterator iter = iterator();
            while (iter.hasNext()) {
                WriterComment candidate = (WriterComment) iter.next();
                if (!candidate.getUniqueKey().equals(targetUniqueKey)) {
                    continue;
                }
                iterComment = candidate;
                break;
            }

            if (iterComment != null) {
                iterComment.updateFrom(modifiedComment);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
}

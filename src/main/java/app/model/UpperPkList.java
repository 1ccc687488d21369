/*
 * Keeps ReplyItem entries in a list and finds or removes the first one whose upperPK equals a
 * given key, skipping entries whose upperPK is null.
 */
package app.model;

import java.util.ArrayList;

public final class UpperPkList extends ArrayList<ReplyItem> {
    public UpperPkList() {

    }

    public void addIfPresent(ReplyItem replyItem2) {
        if (replyItem2 == null)
            return;
        this.add(replyItem2);
    }

    public ReplyItem findByUpperPk(String upperPk) {
        for (ReplyItem replyItem : this) {
            if (replyItem.upperPK != null && replyItem.upperPK.equals(upperPk))
                return replyItem;
        }
        return null;
    }

    public void removeByUpperPk(String upperPk) {
        if (upperPk == null)
            return;
        for (ReplyItem replyItem : this) {
            if (replyItem.upperPK != null && replyItem.upperPK.equals(upperPk)) {
                // Returning right after remove ends the for-each loop before its iterator advances
                // again, which would otherwise throw ConcurrentModificationException.
                this.remove(replyItem);
                return;
            }
        }
    }
}

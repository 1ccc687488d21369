/*
 * Holds PhotoComment entries and finds them by photoId, either to remove one or to copy new reply
 * and love counts into it. Both methods lock on the list itself, so calls on one instance do not
 * interleave.
 */
package app.model;

import com.dralevel.somoim.helper.FCLog;
import java.util.ArrayList;

public final class EntryList extends ArrayList {
    public final void removeEntry(PhotoComment photoComment) {
        synchronized (this) {
            String photoId = photoComment.photoId;
            synchronized (this) {
                try {
                    // Scans from the end and stops at the first hit, so with duplicate ids only
                    // the last one in list order is removed. Entries with a null photoId never
                    // match.
                    for (int i = size() - 1; i >= 0; i--) {
                        String savedPk = ((PhotoComment) get(i)).photoId;
                        if (savedPk != null && savedPk.equals(photoId)) {
                            remove(i);
                            break;
                        }
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        }
    }

    public final synchronized void updateEntry(PhotoComment newEntry) {
        PhotoComment entry = null;

        String photoId = newEntry.photoId;

        // The scan runs forward, so with duplicate ids only the first match gets the new counts.
        for (Object object : this) {
            PhotoComment tempEntry = (PhotoComment) object;
            String savedPk = tempEntry.photoId;
            if (savedPk != null && savedPk.equals(photoId)) {
                entry = tempEntry;
                break;
            }
        }

        if (entry != null) {
            entry.replyCount = newEntry.replyCount;
            entry.loveCount = newEntry.loveCount;
        }
    }
}

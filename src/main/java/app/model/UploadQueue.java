/*
 * Keeps a list of ReplyInfo entries keyed by their upperPK string. update adds an entry for a
 * comment when idle is true and none matches yet, and otherwise removes the matching entry.
 * Lookups are linear scans.
 */
package app.model;

import java.util.ArrayList;

import app.util.TextHelper;

public final class UploadQueue extends ArrayList<ReplyInfo> {

    /**
     * Returns the first entry whose upperPK matches, or null.
     */
    public ReplyInfo find(String pk) {
        for (ReplyInfo item : this) {
            if (TextHelper.safeEquals(item.upperPK, pk)) {
                return item;
            }
        }
        return null;
    }

    public void removeByKey(String key) {
        // The break matters: removing inside a for-each and then continuing would make the
        // ArrayList iterator throw ConcurrentModificationException. Only the first match is
        // removed, and a null key does nothing.
        if (key != null) {
            for (ReplyInfo item : this) {
                if (TextHelper.safeEquals(item.upperPK, key)) {
                    remove(item);
                    break;
                }
            }
        }
    }

	/**
	 * The duplicate check and the removal use getUniqueKey(), while the stored upperPK is
	 * getWriterIdOrNone() plus writeTime, for example "abc" and 1700 giving "abc1700". The writer
	 * fields come from the UserInfo singleton, and a null comment is ignored.
	 */
	public void update(boolean idle, WriterComment comment) {
		if (comment != null) {
			final String pk = comment.getUniqueKey();
			if (idle) {
				if (find(pk) == null) {
					String commentKey = comment.getWriterIdOrNone();
					long writeTime = comment.writeTime;
                    ReplyInfo item = new ReplyInfo();
					item.upperPK = commentKey + writeTime;
					item.commentKey = commentKey;
					item.writeTime = writeTime;
					item.addedTime = System.currentTimeMillis();
					item.writerId = UserInfo.getInstance().fcid;
					item.writerName = UserInfo.getInstance().nickname;
					this.add(item);
				}
			} else {
				removeByKey(pk);
			}
		}
	}

}

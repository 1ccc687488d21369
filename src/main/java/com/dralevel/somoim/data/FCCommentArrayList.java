/*
 * An ArrayList of comments that addComment keeps in ascending commentWriteTime order. Lookup,
 * removal, replacement and merging match comments by commentId. The mutating helpers are
 * synchronized on the list, but getCommentById and the inherited ArrayList methods are not.
 */
package com.dralevel.somoim.data;

import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class FCCommentArrayList extends ArrayList<FCComment> {
	private static final long serialVersionUID = -2714307908397051279L;

	public FCCommentArrayList() {
		super();
	}
	
	public FCCommentArrayList(ArrayList<FCComment> arrayList) {
		super();
		addAll(arrayList);
	}

	/**
	 * Returns the first comment from the front with this id, or null if none matches. Every stored
	 * comment must have a non-null commentId.
	 */
	public FCComment getCommentById(String commentId) {
		for (FCComment comment : this) {
			if (comment.commentId.equals(commentId)) return comment;
		}
		return null;
	}

	public synchronized void insertFirst(FCComment comment) {
		add(0, comment);
	}

	public synchronized void removeComment(FCComment comment) {
		removeCommentById(comment.commentId);
	}

	public synchronized void removeCommentById(String commentId) {
		try {
			// Scans from the end and removes only the last comment with this id. Errors are
			// logged, not thrown.
			for (int i = size() - 1; i >= 0; --i) {
				FCComment comment = get(i);
				if (comment.commentId.equals(commentId)) {
					remove(i);
					break;
				}
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
	}

    /**
     * Updates the stored object in place through sync instead of swapping it, so anyone holding
     * that object sees the new counts.
     */
    public synchronized void syncComment(FCComment comment) {
        FCComment old = getCommentById(comment.commentId);
        if (old != null) old.sync(comment);
    }

    /**
     * Walks back from the end and inserts right after the first comment written strictly earlier.
     * For example, with times [10, 20, 30] a new comment at 25 goes to index 2, giving [10, 20,
     * 25, 30]. A new comment at 20 lands before the existing 20. If none is earlier, it goes to
     * index 0. The same-id check covers only the elements passed during that walk.
     */
    public synchronized void addComment(FCComment comment) {
        try {
            int idx, sz = size();
            if (sz == 0) {
                add(comment);
                return;
            }
            String commentId = comment.commentId;
            long commentWriteTime = comment.commentWriteTime;
            // 뒤에서부터 찾아 더 이전에 작성된 댓글 바로 뒤에 넣는다
            for (idx = sz - 1; idx >= 0; --idx) {
                FCComment c = get(idx);
                if (c.commentId.equals(commentId)) return;
                if (c.commentWriteTime < commentWriteTime) {
                    add(idx + 1, comment);
                    return;
                }
            }
            add(0, comment);
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

	/**
	 * Swaps in the new object at the last position with the same id. If no id matches, the list is
	 * unchanged.
	 */
	public synchronized void replaceComment(FCComment comment) {
		try {
			String commentId = comment.commentId;
			for (int i = size() - 1; i >= 0; --i) {
				FCComment c = get(i);
				if (c.commentId.equals(commentId)) {
					set(i, comment);
					break;
				}
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
	}

    /**
     * True if any element's writer is the current user.
     */
    public synchronized boolean hasMyComment() {
        for (FCComment c : this) {
            if (c.amIWriter()) return true;
        }
        return false;
    }
	
}

/*
 * Keeps comments in ascending commentWriteTime order through addComment, and matches entries by
 * getDdbPK for lookup, removal, replacement and merging. The mutating methods are synchronized on
 * the list itself, while getCommentById and plain iteration are not.
 */
package com.dralevel.somoim.data;

import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class FCNGCommentArrayList extends ArrayList<FCNGComment> {
	private static final long serialVersionUID = -5045309534673369853L;
	
	public FCNGCommentArrayList() {
	}
	public FCNGCommentArrayList(ArrayList<FCNGComment> commentList) {
		addAll(commentList);
	}

	/**
	 * Returns the first entry whose key matches, or null when none does.
	 */
	public FCNGComment getCommentById(String ddbPK) {
		for (FCNGComment comment : this) {
			if(comment.getDdbPK().equals(ddbPK))
				return comment;
		}
		return null;
	}
	/**
	 * Puts the comment at index 0 without regard to time order.
	 */
	public synchronized void insertFirst(FCNGComment comment) {
		add(0, comment);
	}
	public synchronized void removeComment(FCNGComment comment) {
		removeCommentById(comment.getDdbPK());
	}
	public synchronized void removeCommentById(String ddbPK) {
		try {
			// Scans from the end, so when a key occurs more than once only the last matching entry
			// is removed.
			for (int i = size() - 1; i >= 0; i--) {
				FCNGComment comment = get(i);
				if(comment.getDdbPK().equals(ddbPK)) {
					remove(i);
					break;
				}
			}
		} catch(Exception e) {
			FCLog.exLog(e);
		}
	}
	public synchronized void syncComment(FCNGComment comment) {
		FCNGComment syncComment = getCommentById(comment.getDdbPK());
		if(syncComment != null) syncComment.sync(comment);
	}
	public synchronized void addComment(FCNGComment comment) {
		try {
			int count = size();
			if(count == 0) {
				add(comment);
			} else {
				String commentDdbPK = comment.getDdbPK();
				long commentWriteTime = comment.commentWriteTime;		// 댓글 insert time
				// Scans backward and inserts after the first entry with an earlier time. For
				// example, times [10,20,30] plus a new 20 insert at index 1, giving [10,new
				// 20,20,30]. A duplicate is caught only among entries scanned before the insertion
				// point, that is, those with time not lower than the new one.
				for (int i = count - 1; i >= 0; i--) {
					FCNGComment each = get(i);		// 댓글 insert time 순으로 정렬됨
					if(each.getDdbPK().equals(commentDdbPK)) {	// 이미 목록에 있는 comment
						return;		// 끝냄
					} else if(each.commentWriteTime < commentWriteTime) {
						add(i + 1, comment);		// 댓글 삽입
						return;		// 끝냄
					}
				}
				// No entry has an earlier time, so the comment goes first.
				add(0, comment);
			}
		} catch(Exception e) {
			FCLog.exLog(e);
		}
	}
	/**
	 * Replaces the last entry with the same key and leaves the list unchanged when no entry
	 * matches.
	 */
	public synchronized void replaceComment(FCNGComment newComment) {
		try {
			String commentDdbPK = newComment.getDdbPK();
			for (int i = size() - 1; i >= 0; i--) {
				FCNGComment each = get(i);		// 댓글 insert time 순으로 정렬됨
				if(each.getDdbPK().equals(commentDdbPK)) {	// 이미 목록에 있는 comment
					set(i, newComment);		// 댓글 교체
					return;		// 끝냄
				}
			}
		} catch(Exception e) {
			FCLog.exLog(e);
		}
	}
	public synchronized boolean hasMyComment() {
		for (FCNGComment comment : this) {
			if (comment.amIWriter()) {
				return true;
			}
		}
		return false;
	}
}

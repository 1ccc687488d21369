/*
 * Works over one flat list in which each article comment (isCommentOfArticle true) is followed by
 * its replies until the next article comment, finding group edges by scanning forward or backward
 * from a position. getReplyList uses getUpperRowIndex to move a reply to its parent before
 * collecting the group. The time methods turn epoch milliseconds into absolute or relative Korean
 * text through FCDateHelper formats.
 */
package com.dralevel.somoim.helper;

import com.dralevel.somoim.data.FCComment;
import com.dralevel.somoim.data.FCCommentArrayList;

import java.util.ArrayList;
import java.util.Date;

public class FCCommentHelper {

    /**
     * The comment argument is not compared with the entry at position. For [C0, R1, R2, C3],
     * position 2 gives true because C3 follows, and position 1 gives false.
     */
    public static boolean isLastReply(ArrayList<FCComment> mCommentList, FCComment comment,
                                      int position) {
        if (comment.isCommentOfArticle() == true) {
            return false;
        }
        // FCComment(KFCCommentOfReply)인 경우,
        if (mCommentList.size() > (position + 1)) {
            // 다음 번째가 KCellTypeOfComment이면 마지막 답글임
            FCComment nextComment = mCommentList.get(position + 1);
            return nextComment.isCommentOfArticle();
        }
        // A reply at the very end of the list is reported false.
        return false;
    }

    /**
     * True when any article comment follows position; at or past the last index the loop does not
     * run and the result is false.
     */
    public static boolean hasReplyEOF(ArrayList<FCComment> mCommentList, int position) {
        int len = mCommentList.size();
        for (int i = position + 1; i < len; i++) {
            FCComment nextComment = mCommentList.get(i);
            if (nextComment.isCommentOfArticle() == true) {
                return true;
            }
        }
        return false;
    }

    public static FCCommentArrayList getReplyList(FCCommentArrayList commentList, int position)
            throws CloneNotSupportedException {
        FCCommentArrayList replyList = new FCCommentArrayList();
        FCComment any = commentList.get(position);
        if (any.isCommentOfArticle() == false) {
            position = getUpperRowIndex(commentList, position);
        }
        for (int i = position + 1, len = commentList.size(); i < len; i++) {
            FCComment cmt = commentList.get(i);
            if (cmt.isCommentOfArticle()) {
                break; // 댓글을 만나면 종료
            }
            // Adds clones rather than the list elements, and CloneNotSupportedException
            // propagates. For [C0, R1, R2, C3], position 2 yields copies of R1 and R2; position 3
            // yields an empty list.
            replyList.add(cmt.clone());
        }
        return replyList;
    }

    public static int getUpperRowIndex(ArrayList<FCComment> commentList, int position) {
        FCComment any = commentList.get(position);
        if (any.isCommentOfArticle()) {
            return position;
        }
        // Stays 0 when no article comment precedes position, even if index 0 is itself a reply.
        int upperRowIndex = 0;
        for (int i = position - 1; i >= 0; i--) {
            FCComment cmt = commentList.get(i);
            if (cmt.isCommentOfArticle()) {
                upperRowIndex = i;
                break;
            }
        }
        return upperRowIndex;
    }

    public static String getInsertTimeText(long insertTime) {
        Date insertDate = new Date(insertTime);
        return FCDateHelper.getFullTimeFormat().format(insertDate);
    }

    public static String getInsertTimeText2(long insertTime) {
        Date insertDate = new Date(insertTime);
        String insertTimeStr;
        // Tested in the order today, yesterday, this year, so the first match wins.
        boolean isToday = FCDateHelper.isToday(FCDateHelper.getTimeFromMiliseconds(insertTime));
        boolean isYesterday = FCDateHelper.isYesterday(insertTime);
        boolean isThisYear = FCDateHelper.isThisYear(insertTime);
        if (isToday) {
            insertTimeStr = "오늘 " + FCDateHelper.getSimpleTimeFormat().format(insertDate);
        } else if (isYesterday) {
            insertTimeStr = "어제 " + FCDateHelper.getSimpleTimeFormat().format(insertDate);
        } else if (isThisYear) {
            insertTimeStr = FCDateHelper.getTimeFormat().format(insertDate);
        } else {
            insertTimeStr = FCDateHelper.getFullTimeFormat().format(insertDate);
        }
        return insertTimeStr;
    }

    public static String getInsertTimeText3(long insertTime) {
        // Truncated to whole seconds, and a future insert time goes negative and lands in the
        // first branch. For 150 seconds ago the text is 150/60 = 2분 전; for 7300 seconds, 7300/3600
        // = 2시간 전.
        int agoSecond = (int) ((FCDateHelper.getNowMilliseconds() - insertTime) / 1000f);
        String insertTimeStr;
        if (agoSecond < 60) {
            insertTimeStr = "방금 전";
        } else if (agoSecond < 60 * 60) {
            // 1~59분 전
            insertTimeStr = (agoSecond / 60) + "분 전";
        } else if (agoSecond < 24 * 60 * 60) {
            // 1~23시간 전
            insertTimeStr = (agoSecond / (60 * 60)) + "시간 전";
        } else {
            // Reached only 24 hours or more after the insert, so no today case is needed.
            Date insertDate = new Date(insertTime);
            boolean isYesterday = FCDateHelper.isYesterday(insertTime);
            boolean isThisYear = FCDateHelper.isThisYear(insertTime);
            if (isYesterday) {
                insertTimeStr = "어제 " + FCDateHelper.getSimpleTimeFormat().format(insertDate);
            } else if (isThisYear) {
                insertTimeStr = FCDateHelper.getTimeFormat().format(insertDate);
            } else {
                insertTimeStr = FCDateHelper.getFullTimeFormat().format(insertDate);
            }
        }
        return insertTimeStr;
    }

}

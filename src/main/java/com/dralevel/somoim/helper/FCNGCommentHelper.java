/*
 * Works on a flat comment list in which each article-level comment (isCommentOfArticle true) is
 * followed by its replies, so one reply group runs until the next article-level entry. isLastReply
 * and hasReplyEOF look forward from an index for that boundary. getUpperRowIndex walks backward to
 * the article-level comment that owns an index. getReplyList uses that backward search, then scans
 * forward to clone one group's replies.
 */
package com.dralevel.somoim.helper;

import com.dralevel.somoim.data.FCNGComment;
import com.dralevel.somoim.data.FCNGCommentArrayList;

import java.util.ArrayList;

///////
/// 게시글 도메인 관련 클래스
//

public class FCNGCommentHelper {

    /// 마지막 reply인가
    public static boolean isLastReply(ArrayList<FCNGComment> comments, FCNGComment comment, int index) {
        // True only for a reply whose next entry is article-level; a reply at the very end of the
        // list returns false because there is no next entry.
        boolean isLastReply = false;
        if (comment.isCommentOfArticle() == false) {
            if (comments.size() > index+1) {
                if (comments.get(index+1).isCommentOfArticle() == true) {
                    isLastReply = true;
                }
            }
        }
        return isLastReply;
    }

    /// reply EOF가 있는가.
    public static boolean hasReplyEOF(ArrayList<FCNGComment> comments, int index) {
        boolean hasEOF = false;

        int size = comments.size();
        // Scans every later entry; e.g. for [A, r, r, B] and index 1 it stops at B (i=3) and
        // returns true, while any index past the last article-level entry returns false.
        for (int i = index+1; i < size; i++) {
            FCNGComment comment = comments.get(i);
            if (comment.isCommentOfArticle() == true) {
                hasEOF = true;
                break;
            }
        }

        return hasEOF;
    }

    /// index 위치 comment가 속한 게시글 comment의 reply들을 복사해서 return
    public static FCNGCommentArrayList getReplyList(FCNGCommentArrayList list
            , int articleId1) throws CloneNotSupportedException {

        FCNGCommentArrayList replyList = new FCNGCommentArrayList();

        int index1 = articleId1;
        int index2;

        if (list.get(index1).isCommentOfArticle() == true) {
            index2 = index1;
        }
        else {
            index2 = FCNGCommentHelper.getUpperRowIndex(list, index1);
        }
        // Starts one past the owning article-level entry; e.g. index 2 in [A, r, r, B] resolves to
        // 0, then 1, so the loop clones entries 1 and 2 and stops at B.
        index2++;

        int size = list.size();
        for (int i = index2; i < size; i++) {
            FCNGComment item = list.get(i);
            if (item.isCommentOfArticle() == true) {
                break;
            }

            replyList.add(item.clone());
        }

        return replyList;
    }

    /// currentIndex보다 upperIndex를 찾아서 return
    public static int getUpperRowIndex(ArrayList<FCNGComment> list
            , int index) {

        int ret_value = 0;
        if (list.get(index).isCommentOfArticle() == true) {
            return index;
        }
        // Walks backward from index; if no article-level entry is found above it, ret_value stays
        // 0, so 0 is returned even when entry 0 is itself a reply.
        while (index > 0) {
            index--;
            if (list.get(index).isCommentOfArticle() == true) {
                ret_value = index;
                break;
            }
        }

        return ret_value;
    }
}

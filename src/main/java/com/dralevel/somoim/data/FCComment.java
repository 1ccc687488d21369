/*
 * Models one comment or reply on a group article. It can be filled in two ways: from an org.json
 * tree through initWithJSON, or field by field from a Jackson stream through parseField. Both use
 * the same short keys. Instances travel between Android components as a Parcelable, and the write
 * and read methods must keep the same field order. The row key is articlePK plus commentWriteTime,
 * and getDdbPK joins them into one string used to match comments. type sets the level (article
 * comment, reply, reply to a reply), and the level decides which timestamp is shown. A static
 * helper sorts lists by commentWriteTime.
 */
package com.dralevel.somoim.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCCommentHelper;
import com.dralevel.somoim.helper.FCLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class
FCComment extends FCBaseData implements Parcelable, Cloneable {

	public String commentId; // 각 글/답글 마다 할당되는 아이디
    public String groupId; // 소모임 아이디
	public String writerId; // 작성자 아이디 (fcid)
	public String writerName; // 작성자 이름
	public String content; // 본문
    public int writeTime; // 작성되었던 시간
    public int offset;
	public int replyCount; // 답글 개수
    public String taggingList; // 태깅 리스트

	public String day; // 작성된 날짜 정보
    public String isSent;
    public String emoticonId; // 본문 내 이모티콘 아이디

    public String articleId; // 글 아이디
    public String articlePK; // 글 PK

    /**
     * This value also serves as the key's second half through getDdbRK/setDdbRK, so changing it
     * changes the comment's identity for isEqualDdbPK.
     */
    public long commentWriteTime; // 댓글이 작성되었던 시간
    public long replyWriteTime; // 답글(대댓글)이 작성되었던 시간

    public String upperHK; // 상위 댓글 PK HK
    public long upperRK; // 상위 댓글 PK RK
    public String upperUiPK; // 상위 댓글 UI PK

    public int type; // 댓글 종류 (TYPE_* 상수 중 하나)
    public int loveCount; // 좋아요 개수
    public String useOpenComment; // 공개 댓글 사용 여부

    public int blockCount;
    public String isBlock;
    
    public String isOpen; // 공개 여부
    public String isDel; // 삭제되었는지 여부

    public int articleType; // 연관 글의 종류

    public String upperName;

    /**
     * The emoticon is not written to the parcel, so a comment rebuilt from a Parcel has it null.
     * Only emoticonId survives.
     */
    public FCEmoticon emoticon;

    public static final int TYPE_ARTICLE_COMMENT = 1; // 글의 댓글
    public static final int TYPE_COMMENT_REPLY = 2; // 댓글의 답글(대댓글)
    public static final int TYPE_REPLY_REPLY = 3; // 답글의 답글

    public FCComment() { emoticon = null; }
    public FCComment(Parcel in) { readFromParcel(in); }

    /**
     * Joins the two key parts as text. For example, articlePK "A7" and commentWriteTime 1500 give
     * "A71500". A null articlePK becomes the text "null" by string concatenation.
     */
    public String getDdbPK() {
        return getDdbHK() + getDdbRK();
    }
    public String getDdbHK() {
        return articlePK;
    }
    public long getDdbRK() {
        return commentWriteTime;
    }

    public void setDdbHK(String hk) {
        this.articlePK = hk;
    }
    public void setDdbRK(long rk) {
        this.commentWriteTime = rk;
    }
    /**
     * Built the same way as getDdbPK, from the upper comment's key parts, so it can be compared
     * with a parent's getDdbPK.
     */
    public String getUpperPK() {
        return upperHK + upperRK;
    }

    /**
     * another must not be null. Equality is decided on the joined strings only.
     */
    public boolean isEqualDdbPK(FCComment another) {
        return getDdbPK().equals(another.getDdbPK());
    }

    public boolean isCommentOfArticle() {
        // Type 0 is the default when no "type" arrived in the JSON or stream, and it is treated as
        // a top-level article comment.
        return type == 0 || type == TYPE_ARTICLE_COMMENT;
    }

    public boolean isReplyOfComment() {
        return type == TYPE_COMMENT_REPLY;
    }

    public boolean isReplyOfReply() {
        return type == TYPE_REPLY_REPLY;
    }

    public boolean isDeleted() {
        // Only the exact value "Y" counts as deleted. A null or any other value means not deleted.
        return isDel != null && isDel.equals("Y");
    }

    /**
     * This comment's commentId must be non-null. A null id on another just gives false.
     */
    public boolean isEqualCommentId(FCComment another) {
        return commentId.equals(another.commentId);
    }

    public String getTimeString() {
        // Article comments (type 0 or 1) show commentWriteTime. Replies of type 2 or 3 show
        // replyWriteTime.
        long time = isCommentOfArticle() ? commentWriteTime : replyWriteTime;
        return FCCommentHelper.getInsertTimeText(time);
    }

    public String getTimeString2() {
        long time = isCommentOfArticle() ? commentWriteTime : replyWriteTime;
        return FCCommentHelper.getInsertTimeText2(time);
    }

    /**
     * A null writerId gives false without calling equals.
     */
    public boolean amIWriter() {
        return writerId != null && writerId.equals(FCMyInfo.myFcid());
    }

    public String getNowWriterName() {
        // For the user's own comments this returns the current nickname from FCMyInfo, not the
        // writerName stored with the comment.
        return amIWriter() ? FCMyInfo.myNickname() : writerName;
    }

    /**
     * Merges only the fields that change after posting: content, reply count, like count and
     * delete flag. Ids, keys, writer and times stay as they are. A null argument changes nothing.
     */
    public void sync(FCComment comment) {
        if (comment == null) return;
        this.content = comment.content;
        this.replyCount = comment.replyCount;
        this.loveCount = comment.loveCount;
        this.isDel = comment.isDel;
    }

    public boolean checkIsDeleted() {
        return isDeleted();
    }

    public String getDeletedContent() {
        // Returns a fixed notice that the writer deleted it, but only when content is null or
        // empty. This method does not check isDel itself.
        return content == null || content.length() == 0 ? "작성자에 의해 삭제되었습니다." : content;
    }

    //--------------------------------------------------------------
    // 정렬 방법에 따른 comparators
    //--------------------------------------------------------------
    private static final Comparator<FCComment> comparatorForCommentWriteTime = new Comparator<FCComment>() {
        @Override
        public int compare(FCComment o1, FCComment o2) {
            // Ascending order: the earlier commentWriteTime comes first.
            return Long.compare(o1.commentWriteTime, o2.commentWriteTime);
        }
    };
    /**
     * Collections.sort is stable, so comments with equal times keep their relative order. A null
     * list or one with fewer than two items returns untouched. Any exception is logged and not
     * rethrown.
     */
    public static void sortForCommentWriteTime(ArrayList<FCComment> commentList) {
        try {
            if (commentList == null || commentList.size() < 2) return;
            Collections.sort(commentList, comparatorForCommentWriteTime);
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    //--------------------------------------------------------------

    @Override
    public void initWithJSON(JSONObject json) throws JSONException {
        // Each key is guarded by isNull, so a missing key or a JSON null leaves the field
        // unchanged. This means the method can overlay a partial update on an existing object.
        if (!json.isNull("id"))
            commentId = json.getString("id");
        if (!json.isNull("gid"))
            groupId = json.getString("gid");
        if (!json.isNull("wid"))
            writerId = json.getString("wid");
        if (!json.isNull("w_t"))
            writeTime = json.getInt("w_t");
        if (!json.isNull("wn"))
            writerName = json.getString("wn");
        if (!json.isNull("c"))
            content = json.getString("c");

        if (!json.isNull("rn"))
            replyCount = json.getInt("rn");
        if (!json.isNull("lc"))
            loveCount = json.getInt("lc");
        if (!json.isNull("tl"))
            taggingList = json.getString("tl");

        // "cid" also fills commentId and is handled after "id", so when both are present "cid"
        // wins.
        if (!json.isNull("cid"))
            commentId = json.getString("cid");
        if (!json.isNull("aid"))
            articleId = json.getString("aid");
        if (!json.isNull("article_pk"))
            articlePK = json.getString("article_pk");
        if (!json.isNull("cw_t"))
            commentWriteTime = json.getLong("cw_t");
        if (!json.isNull("rw_t"))
            replyWriteTime = json.getLong("rw_t");
        if (!json.isNull("upper_hk"))
            upperHK  = json.getString("upper_hk");
        if (!json.isNull("upper_rk"))
            upperRK = json.getLong("upper_rk");
        if (!json.isNull("upper_ui_pk"))
            upperUiPK = json.getString("upper_ui_pk");
        if (!json.isNull("type"))
            type = json.getInt("type");
        if (!json.isNull("uoc"))
            useOpenComment = json.getString("uoc");
        if (!json.isNull("bc"))
            blockCount = json.getInt("bc");
        if (!json.isNull("ib"))
            isBlock = json.getString("ib");
        if (!json.isNull("io"))
            isOpen = json.getString("io");
        if (!json.isNull("del"))
            isDel = json.getString("del");
        if (!json.isNull("atc_type"))
            articleType = json.getInt("atc_type");
        if (!json.isNull("upper_name"))
            upperName = json.getString("upper_name");
    }

    @Override
    protected void parseField(JsonParser jp, String fieldName) throws JsonParseException, IOException {
        try {
            if (fieldName.equals("id")) {
                commentId = jp.getText();
            }
            else if (fieldName.equals("gid")) {
                groupId = jp.getText();
            }
            else if (fieldName.equals("wid")) {
                writerId = jp.getText();
            }
            else if (fieldName.equals("w_t")) {
                writeTime = jp.getIntValue();
            }
            else if (fieldName.equals("wn")) {
                writerName = jp.getText();
            }
            else if (fieldName.equals("c")) {
                content = jp.getText();
            }
            else if (fieldName.equals("rn")) {
                replyCount = jp.getIntValue();
            }
            else if (fieldName.equals("tl")) {
                taggingList = jp.getText();
            }
            else if (fieldName.equals("cid")) {
                commentId = jp.getText();
            }
            else if (fieldName.equals("aid")) {
                articleId = jp.getText();
            }
            else if (fieldName.equals("article_pk")) {
                articlePK = jp.getText();
            }
            else if (fieldName.equals("cw_t")) {
                commentWriteTime = jp.getLongValue();
            }
            else if (fieldName.equals("rw_t")) {
                replyWriteTime = jp.getLongValue();
            }
            else if (fieldName.equals("upper_hk")) {
                upperHK = jp.getText();
            }
            else if (fieldName.equals("upper_rk")) {
                upperRK = jp.getLongValue();
            }
            else if (fieldName.equals("upper_ui_pk")) {
                upperUiPK = jp.getText();
            }
            else if (fieldName.equals("type")) {
                type = jp.getIntValue();
            }
            else if (fieldName.equals("lc")) {
                loveCount = jp.getIntValue();
            }
            else if (fieldName.equals("uoc")) {
                useOpenComment = jp.getText();
            }
            else if (fieldName.equals("bc")) {
                blockCount = jp.getIntValue();
            }
            else if (fieldName.equals("ib")) {
                isBlock = jp.getText();
            }
            else if (fieldName.equals("io")) {
                isOpen = jp.getText();
            }
            else if (fieldName.equals("del")) {
                isDel = jp.getText();
            }
            else if (fieldName.equals("atc_type")) {
                articleType = jp.getIntValue();
            }
            else if (fieldName.equals("upper_name")) {
                upperName = jp.getText();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override // fields 배치 순서 중요!!
	public void writeToParcel(Parcel dest, int flags) {
		// Writes 28 values. readFromParcel must read the same sequence with matching types, or
		// every later field is read shifted. offset, day and isSent are carried here even though
		// JSON parsing never sets them.
		dest.writeString(commentId);
		dest.writeString(groupId);
		dest.writeString(writerId);
        dest.writeString(writerName);
		dest.writeString(content);
		dest.writeInt(writeTime);
		dest.writeInt(offset);
        dest.writeInt(replyCount);
        dest.writeString(taggingList);
        dest.writeString(day);
        dest.writeString(isSent);
        dest.writeString(emoticonId);
        dest.writeString(articleId);
        dest.writeString(articlePK);
        dest.writeLong(commentWriteTime);
        dest.writeLong(replyWriteTime);
        dest.writeString(upperHK);
        dest.writeLong(upperRK);
        dest.writeString(upperUiPK);
        dest.writeInt(type);
        dest.writeInt(loveCount);
        dest.writeString(useOpenComment);
        dest.writeInt(blockCount);
        dest.writeString(isBlock);
        dest.writeString(isOpen);
        dest.writeString(isDel);
        dest.writeInt(articleType);
        dest.writeString(upperName);
    }

	/**
	 * Mirrors writeToParcel step by step. Adding a field means inserting it at the same position
	 * in both methods.
	 */
	private void readFromParcel(Parcel in) {
		commentId = in.readString();
        groupId = in.readString();
        writerId = in.readString();
        writerName = in.readString();
        content = in.readString();
        writeTime = in.readInt();
		offset = in.readInt();
        replyCount = in.readInt();
        taggingList = in.readString();
        day = in.readString();
        isSent = in.readString();
        emoticonId = in.readString();
        articleId = in.readString();
        articlePK = in.readString();
        commentWriteTime = in.readLong();
        replyWriteTime = in.readLong();
        upperHK = in.readString();
        upperRK = in.readLong();
        upperUiPK = in.readString();
        type = in.readInt();
        loveCount = in.readInt();
        useOpenComment = in.readString();
        blockCount = in.readInt();
        isBlock = in.readString();
        isOpen = in.readString();
        isDel = in.readString();
        articleType = in.readInt();
        upperName = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild comments and arrays of comments from a Parcel.
     * It goes through the Parcel constructor.
     */
    public static final Parcelable.Creator<FCComment> CREATOR = new Parcelable.Creator<FCComment>() {
		@Override
		public FCComment createFromParcel(Parcel in) {
			return new FCComment(in);
		}
		@Override
		public FCComment[] newArray(int size) {
			return new FCComment[size];
		}
	};

    @Override
	public FCComment clone() throws CloneNotSupportedException {
		return (FCComment) super.clone();
	}

	@Override
	public String toString() {
		String text = "";
		text += ", commentId = " + commentId;
        text += ", groupId = " + groupId;
		text += ", writerId = " + writerId;
        text += ", writerName = " + writerName;
		text += ", content = " + content;
        text += ", writeTime = " + writeTime;
		text += ", offset = " + offset;
        text += ", replyCount= " + replyCount;
        text += ", taggingList = " + taggingList;
        text += ", day = " + day;
        text += ", isSent = " + isSent;
        text += ", emoticonId = " + emoticonId;
        text += ", articleId = " + articleId;
        text += ", articlePK = " + articlePK;
        text += ", commentWriteTime = " + commentWriteTime;
        text += ", replyWriteTime = " + replyWriteTime;
        text += ", upperHK = " + upperHK;
        text += ", upperRK = " + upperRK;
        text += ", upperUiPK = " + upperUiPK;
        text += ", type = " + type;
        text += ", loveCount = " + loveCount;
        text += ", useOpenComment = " + useOpenComment;
        text += ", blockCount = " + blockCount;
        text += ", isBlock = " + isBlock;
        text += ", isOpen = " + isOpen;
        text += ", isDel = " + isDel;
		return text;
	}


}

/*
 * Holds one comment or reply and derives its key, visibility, display text and authorship from the
 * raw fields. Fields arrive through either initWithJSON or the streaming parseField, which map the
 * same short keys, and move between Android components through the Parcelable read and write pair,
 * whose field order must stay identical. The key is articlePK joined with commentWriteTime, and
 * FCNGCommentArrayList uses it to find, merge and order entries. The display helpers combine the
 * "Y" flags isBlock, isOpen, isDel and useAnon with comparisons against FCMyInfo.myFcid() and,
 * where given, the parent article.
 */
package com.dralevel.somoim.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCCommentHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCNGArticleHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class FCNGComment extends FCBaseData implements Parcelable, Cloneable {
    public static final int TYPE_ARTICLE_COMMENT	= 1;	// 원글 댓글
    public static final int TYPE_COMMENT_REPLY		= 2;	// 댓글 답글
    public static final int TYPE_REPLY_REPLY		= 3;	// 답글 의 답글

    public String writerId;
    public String writerName;
    public String content;
    public int writeTime;
    public int replyCount;		// reply count

    /**
     * Hash part of the storage key, read by getDdbHK and written by setDdbHK.
     */
    public String articlePK;
    /**
     * Range part of the storage key paired with articlePK. It is also the sort key for
     * sortForCommentWriteTime and FCNGCommentArrayList.addComment, and the time shown for article
     * comments.
     */
    public long commentWriteTime;
    /**
     * getTimeString and getTimeString2 use this value instead of commentWriteTime for both reply
     * types (2 and 3).
     */
    public long replyWriteTime;
    
    public String upperHK;			// 상위 글 hk
    public long upperRK;			// 상위 글 rk
    public String upperUiPK;
    /**
     * Compared in checkIsOpen for replies, so it must be set on any closed reply passed there,
     * since it is dereferenced without a null check.
     */
    public String upperFcid;
    public int type;				// 1 : 원글 댓글, 2 : 댓글 답글, 3 : 답글 의 답글 (0 도 원글 댓글로 취급)
    public int loveCount;			// love count
    public int blockCount;
    /**
     * Each of these flag strings counts as set only when it equals "Y"; null or any other value
     * counts as not set.
     */
    public String isBlock;		// 블록된 게시물이면 Y
    public String isOpen;
    public String isDel;
    
    public String ngLocation4Id;	// 위치
    public String useAnon;
    
    public FCNGComment() {
    }

    /**
     * Joins the two key parts by string concatenation: articlePK "A" with commentWriteTime 42
     * gives "A42", and a null articlePK gives "null42".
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
        articlePK = hk;
    }
    public void setDdbRK(long rk) {
        commentWriteTime = rk;
    }
    /**
     * Same concatenation for the entry above, upperHK followed by upperRK.
     */
    public String getUpperPK() {
        return upperHK + upperRK;
    }
    /**
     * Equality is decided on the concatenated key alone, not on content; isEqualPK below performs
     * the same test.
     */
    public boolean isEqualDdbPK(FCNGComment b) {
        return getDdbPK().equals(b.getDdbPK());
    }
    public boolean isCommentOfArticle() {
        // Type 0 counts as an article comment, so a record parsed without a "type" key keeps the
        // default 0 and is treated as top-level.
        return type == 0 || type == TYPE_ARTICLE_COMMENT;
    }
    public boolean isReplyOfComment() {
        return type == TYPE_COMMENT_REPLY;
    }
    public boolean isReplyOfReply() {
        return type == TYPE_REPLY_REPLY;
    }
    public boolean isDeleted() {		// 삭제되었는지
        if(isDel != null && isDel.equals("Y"))	return true;
        return false;
    }
    
    public boolean isEqualPK(FCNGComment comment) {
        return getDdbPK().equals(comment.getDdbPK());
    }
    
    public String getTimeString() {
        // Article comments use commentWriteTime and both reply types use replyWriteTime; the value
        // passed on is the stored write time itself.
        long timeDiff = isCommentOfArticle() ? commentWriteTime : replyWriteTime;
        return FCCommentHelper.getInsertTimeText(timeDiff);
    }
    public String getTimeString2() {
        long timeDiff = isCommentOfArticle() ? commentWriteTime : replyWriteTime;
        return FCCommentHelper.getInsertTimeText2(timeDiff);
    }
    public boolean amIWriter() {
        try {
            // For anonymous records writerId is decrypted before comparing. A mismatch returns
            // false at once, while any exception, including a failed decryption, is logged and
            // falls through to the plain comparison below.
            if(isUsingAnon()) {	// 익명 게시물이면 writerId 를 복호화해서 비교
                String fcid = FCNGArticleHelper.decryptFcid(writerId);
                return fcid.equals(FCMyInfo.myFcid());
            }
        } catch(Exception e) {
            FCLog.exLog(e);
        }
        if (writerId != null && writerId.equals(FCMyInfo.myFcid()))	return true;
        return false;
    }
    
    public String getNowWriterName() {
    	// When amIWriter holds, the name comes from FCMyInfo.myNickname() instead of the stored
    	// writerName.
    	if(amIWriter())	return FCMyInfo.myNickname();
    	return writerName;
    }
    
    /**
     * Copies only content, replyCount, loveCount and isDel. Keys, writer fields, isOpen and
     * isBlock stay as they were, and null input is ignored.
     */
    public void sync(FCNGComment comment) {
        if(comment == null)	return;
        content = comment.content;
        replyCount = comment.replyCount;
        loveCount = comment.loveCount;
        isDel = comment.isDel;
    }

    public String getLocation4Name() {
        return FCLocation4.getLocation4Name(ngLocation4Id);
    }
    
    public boolean isOpening() {	// 공개된 댓글/답글인지
        if(isOpen != null && isOpen.equals("Y"))	return true;
        return false;
    }

    /**
     * Open entries always return false. A closed entry returns true only when article.amIWriter()
     * is false and, for article comments, this entry's amIWriter() is also false, or, for replies,
     * upperFcid differs from FCMyInfo.myFcid().
     */
    public boolean checkIsOpen(FCNGArticle article) {	// 댓글/답글을 보이도록 해야하는지 검사
        if(!isOpening()) {
            if (isCommentOfArticle()) {
                if (!article.amIWriter() && !amIWriter())	// 원글 작성자도, 댓글 작성자도 아닌 경우
                    return true;
            } else {
                // Replies compare upperFcid rather than this reply's own writerId.
                if (!article.amIWriter() && !upperFcid.equals(FCMyInfo.myFcid()))
                    return true;
            }
        }
        return false;
    }

    public boolean isBlocked() {
        return isBlock != null && isBlock.equals("Y");
    }

    public String getDisplayContent() {		// 보여주는 글 내용 확인
        // The blocked check runs first, so a blocked closed entry shows the fixed frozen notice
        // rather than the prefixed content.
        if(isBlocked()) {		// 제재된 글일 경우
            return "얼려진 "+(isCommentOfArticle() ? "댓글" : "답글")+"입니다.";
        }
        // Closed entries get a "(비밀) " prefix, and a null content becomes the text "null" after it
        // through string concatenation.
        if(!isOpening())		return "(비밀) "+content;
        return content;
    }
    
    public boolean isUsingAnon() {
        return useAnon != null && useAnon.equals("Y");
    }
    
    public String getDisplayWriterName(FCNGArticle article) {		// 보여줄 writer name
        try {
            // No tag is added when article is null or its board is "board001". The lesson tag is
            // checked before the trip tag. A null boardId or writerId throws here; the exception
            // is logged and the plain name is returned.
            if(article != null && !article.boardId.equals("board001")) {
                if(article.writerId.equals(writerId)) {
                    if(article.isLesson())	return writerName + "(모임장)";
                    if(article.isTrip())	return writerName + "(동행장)";
                    return writerName + "(작성자)";
                }
            }
        } catch(Exception e) {
            FCLog.exLog(e);
        }
        return writerName;
    }
    
    public boolean checkIsDeleted() {
        if(isDeleted() || isBlocked())		return true;
        return false;
    }
    
    /**
     * Deleted entries return their raw content, and all others return getDisplayContent(). Either
     * way, null or empty text falls back to the fixed notice; for example, isDel "Y" with content
     * "" gives that notice.
     */
    public String getDeletedContent() {
    	String content = null;
    	if(isDeleted())	content = this.content;
    	else			content = getDisplayContent();
        if(content == null || content.length() == 0)	content =  "작성자에 의해 삭제되었습니다.";
        return content;
    }
    
    /**
     * Orders by ascending commentWriteTime. Long.compare avoids the overflow that subtracting two
     * longs and casting the result to int could cause.
     */
    private static final Comparator<FCNGComment> comparatorForCommentWriteTime = new Comparator<FCNGComment>() {		// 작성시간 오름차순
        public int compare(FCNGComment comment1, FCNGComment comment2) {
            return Long.compare(comment1.commentWriteTime, comment2.commentWriteTime);
        }
    };
    public static void sortForCommentWriteTime(ArrayList<FCNGComment> comments) {
        try {
            // A null list, or a list with fewer than two entries, is left untouched.
            // Collections.sort is stable, so entries with equal times keep their relative order.
            if (comments != null && comments.size() >= 2) {
            	Collections.sort(comments, comparatorForCommentWriteTime);
            }
        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }
    
    ////////////////////////////////////////////////////////////////////////////
    // JSON initWithJSON
    ////////////////////////////////////////////////////////////////////////////
    @Override
    public void initWithJSON(JSONObject json) throws JSONException {
        // A key is applied only when it is present and non-null, so a partial object leaves the
        // other fields at their earlier values.
        if(!json.isNull("wid"))           writerId=json.getString("wid");
        if(!json.isNull("w_t"))           writeTime=json.getInt("w_t");
        if(!json.isNull("wn"))            writerName=json.getString("wn");
        if(!json.isNull("c"))             content=json.getString("c");
        if(!json.isNull("rn"))            replyCount=json.getInt("rn");
        if(!json.isNull("lc"))            loveCount=json.getInt("lc");

        if(!json.isNull("article_pk"))     articlePK=json.getString("article_pk");
        if(!json.isNull("cw_t"))          commentWriteTime=json.getLong("cw_t");
        if(!json.isNull("rw_t"))          replyWriteTime=json.getLong("rw_t");
        if(!json.isNull("upper_hk"))      upperHK=json.getString("upper_hk");
        if(!json.isNull("upper_rk"))      upperRK=json.getLong("upper_rk");
        if(!json.isNull("upper_ui_pk"))  upperUiPK=json.getString("upper_ui_pk");
        if(!json.isNull("upper_fcid"))    upperFcid=json.getString("upper_fcid");
        if(!json.isNull("type"))          type=json.getInt("type");
        
        if(!json.isNull("bc"))            blockCount=json.getInt("bc");
        if(!json.isNull("ib"))            isBlock=json.getString("ib");
        if(!json.isNull("io"))            isOpen=json.getString("io");
        if(!json.isNull("del"))           isDel=json.getString("del");
        if(!json.isNull("ng_loc4"))     ngLocation4Id=json.getString("ng_loc4");
        if(!json.isNull("anon"))          useAnon=json.getString("anon");
    }

    ///////////////////////////////////
    // Jackson Parsing
    ///////////////////////////////////
    @Override
    protected void parseField(JsonParser jp, String fieldName) throws JsonParseException, IOException {
        try {
            // Uses the same key-to-field mapping as initWithJSON, so a key added to one method
            // must also be added to the other. Unknown keys are ignored, and parse errors are
            // logged instead of thrown.
            if (fieldName.equals("wid"))                       writerId = jp.getText();
            else if (fieldName.equals("w_t"))                   writeTime = jp.getIntValue();
            else if (fieldName.equals("wn"))                   writerName = jp.getText();
            else if (fieldName.equals("c"))                    content = jp.getText();
            else if (fieldName.equals("rn"))                    replyCount = jp.getIntValue();
            else if (fieldName.equals("lc"))                    loveCount = jp.getIntValue();
            
            else if (fieldName.equals("article_pk"))            articlePK = jp.getText();
            else if (fieldName.equals("cw_t"))                 commentWriteTime = jp.getLongValue();
            else if (fieldName.equals("rw_t"))                 replyWriteTime = jp.getLongValue();
            else if (fieldName.equals("upper_hk"))              upperHK = jp.getText();
            else if (fieldName.equals("upper_rk"))              upperRK = jp.getLongValue();
            else if (fieldName.equals("upper_ui_pk"))            upperUiPK = jp.getText();
            else if (fieldName.equals("upper_fcid"))          upperFcid = jp.getText();
            else if (fieldName.equals("type"))                  type = jp.getIntValue();
            else if (fieldName.equals("bc"))                    blockCount = jp.getIntValue();
            else if (fieldName.equals("ib"))                    isBlock = jp.getText();
            else if (fieldName.equals("io"))                    isOpen = jp.getText();
            else if (fieldName.equals("del"))                    isDel = jp.getText();
            else if (fieldName.equals("ng_loc4"))              ngLocation4Id = jp.getText();
            else if (fieldName.equals("anon"))                 useAnon = jp.getText();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    
    ////////////////////////
    // Parcelable
    ////////////////////////
    public FCNGComment(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        // Parcel data carries no field names, so this read order must match writeToParcel exactly;
        // a mismatch shifts every later value.
        writerId = in.readString();
        writerName = in.readString();
        content = in.readString();
        writeTime = in.readInt();
        replyCount = in.readInt();

        articlePK = in.readString();
        commentWriteTime = in.readLong();
        replyWriteTime = in.readLong();
        upperHK = in.readString();
        upperRK = in.readLong();
        upperUiPK = in.readString();
        upperFcid = in.readString();
        type = in.readInt();
        loveCount = in.readInt();
        blockCount = in.readInt();
        isBlock = in.readString();
        isOpen = in.readString();
        isDel = in.readString();
        ngLocation4Id = in.readString();
        useAnon = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order that readFromParcel reads, so the two methods must change
        // together.
        dest.writeString(writerId);
        dest.writeString(writerName);
        dest.writeString(content);
        dest.writeInt(writeTime);
        dest.writeInt(replyCount);

        dest.writeString(articlePK);
        dest.writeLong(commentWriteTime);
        dest.writeLong(replyWriteTime);
        dest.writeString(upperHK);
        dest.writeLong(upperRK);
        dest.writeString(upperUiPK);
        dest.writeString(upperFcid);
        dest.writeInt(type);
        dest.writeInt(loveCount);
        dest.writeInt(blockCount);
        dest.writeString(isBlock);
        dest.writeString(isOpen);
        dest.writeString(isDel);
        dest.writeString(ngLocation4Id);
        dest.writeString(useAnon);
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<FCNGComment> CREATOR = new Parcelable.Creator<FCNGComment>() {
        public FCNGComment createFromParcel(Parcel in) {
            return new FCNGComment(in);
        }

        public FCNGComment[] newArray(int size) {
            return new FCNGComment[size];
        }
    };
    
    ////////////////////////
    // clone
    ////////////////////////
    @Override
    public FCNGComment clone() throws CloneNotSupportedException {
        // Casts the result of the superclass clone to this type.
        return (FCNGComment) super.clone();
    }

    ///////////////////////////////////////////////////////////////
	// toString 
	///////////////////////////////////////////////////////////////
    public String toString() {
        // Appends every field as ", name = value", in roughly declaration order.
        String str = "";

        str += ", writerId = " + writerId;
        str += ", writerName = " + writerName;
        str += ", content = " + content;
        str += ", writeTime = " + writeTime;
        str += ", replyCount= " + replyCount;

        str += ", articlePK = " + articlePK;
        str += ", commentWriteTime = " + commentWriteTime;
        str += ", replyWriteTime = " + replyWriteTime;
        str += ", upperHK = " + upperHK;
        str += ", upperRK = " + upperRK;
        str += ", upperUiPK = " + upperUiPK;
        str += ", upperFcid = " + upperFcid;
        str += ", type = " + type;
        str += ", loveCount = " + loveCount;
        str += ", blockCount = " + blockCount;
        str += ", isBlock = " + isBlock;
        str += ", isOpen = " + isOpen;
        str += ", isDel = " + isDel;
        str += ", ngLocation4Id = " + ngLocation4Id;
        str += ", useAnon = " + useAnon;
        return str;
    }
}

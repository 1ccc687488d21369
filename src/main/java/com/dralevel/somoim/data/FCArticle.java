/*
 * Holds one group-board article and moves it between the app's formats: server JSON through
 * initWithJSON, a Jackson stream through parse and parseField, and Android parcels, all mapping
 * the same short keys such as "w_t" and "ot" onto public fields. Display helpers derive time text,
 * category labels, image file names and title-free body text from those fields, while getDdbPK
 * joins groupId and originalTime into one key. sync and the web-link methods let a list copy
 * edited fields into a cached article and let a link-preview step record whether it has already
 * examined the content. Parcel writing and reading must list fields in the same order.
 */
package com.dralevel.somoim.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCArticleHelper;
import com.dralevel.somoim.helper.FCCommentHelper;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCWebLinkPreview;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class FCArticle extends FCBaseData implements Parcelable, Cloneable, FCWebLinkPreview.FCWebLinkUsable {
	
	public String articleId;
	public String groupId;
	public String writerId;
	public String writerName;
	public String articleTitle;
	public String content;
	public String category;
	public int writeTime; // 단위 : 초, x1000 : 밀리초
	public int offset;
	public int replyCount;
	public int loveCount;
	public String taggingList;
	public String day;
	public String isSent; // 내글 여부	
	public int imgCount;
	/**
	 * Sort key for sortForOriginalTime, the range part of getDdbPK, and the time shown instead of
	 * writeTime for notices.
	 */
	public int originalTime;
	public String isNew; // 새글 여부	
	public String isRcmd; // 추천글 여부
	public String isNewVer; // 신버전 글.
	public String useOpenComment; // 누구나 댓글 달 수 있게 하기 여부
	public int blockCount; // 신고를 몇명에게 받았는지.
	public String isBlock; // 신고 했는지 여부. (내가 신고 했는지 여부로 쓰임)
	
	public int lessonWriteTime; 
	/**
	 * Kept as a long, unlike the int times, and read with getLong or getLongValue; it feeds
	 * getSmallImageName and becomes the writeTime of the converted FCNGArticle.
	 */
	public long ngWriteTime;
	public String boardId;
	public String l3idBid;
	public String ngLocation3Id;
	
	/**
	 * Neither this flag nor webLink is parceled or read from JSON, so a parceled or freshly parsed
	 * article starts unchecked with no link.
	 */
	public boolean isCheckedWebLink; // 웹링크 처리를 했다면.
	public FCWebLink webLink; // 웹링크. 아티클 단위로 하나를 쓸거임.

	public FCArticle() {
		// Same default that parse reapplies when the parsed category is missing or empty.
		category = "F";
	}
	
	public boolean isNewVersion() {
		// Only an exact "Y" counts; null or any other text, including lowercase "y", gives false.
		return isNewVer != null && isNewVer.equals("Y");
	}
    
	public String getDdbPK() {
		// Plain string concatenation, so groupId "g1" with originalTime 1500 gives "g11500", and a
		// null groupId yields "null1500".
		return getDdbHK() + String.valueOf(getDdbRK());
	}
	public String getDdbHK() {
		return groupId;
	}
	public int getDdbRK() {
    	return originalTime;
	}
	public void setDdbHK(String ddbHK) {
		this.groupId = ddbHK;
	}
	public void setDdbRK(int ddbRK) {
		this.originalTime = ddbRK;
	}
    	
	public boolean isNotice() {
    	// Exact equality with this fixed value marks a notice; any other writeTime, however large,
    	// does not.
    	return writeTime == 2000000000;
    }
	public boolean isUnRead() {
		return isNew != null && isNew.equals("Y");
	}

	public String getTimeString() {
        // For notices writeTime holds the fixed marker value, so the displayed time comes from
        // originalTime instead.
        int time = isNotice() ? originalTime : writeTime;
		return FCArticleHelper.getTimeString(time);
	}
	public String getTimeString2() {
        int time = isNotice() ? originalTime : writeTime;
        return FCCommentHelper.getInsertTimeText2(FCDateHelper.getMilisecondsFromTime(time));
	}
	
	public boolean amIWriter() {
		// Compares against the current user's id from FCMyInfo; a null writerId is never treated
		// as the current user.
		return writerId != null && writerId.equals(FCMyInfo.myFcid());
	}
	public String getNowWriterName() {
		// For the current user's own articles the nickname from FCMyInfo replaces the stored
		// writerName.
		if (amIWriter()) return FCMyInfo.myNickname();
		return writerName;
	}
	
    public static String getAllCategoryId() { 
    	return "all"; 
    }
    
	public boolean isEqualArticleId(FCArticle article) {
		// False when either article or either id is null, so two articles without ids never
		// compare equal.
		return this.articleId != null && article != null && article.articleId != null && this.articleId.equals(article.articleId);
	}
	
    /**
     * category must not be null because equals is called on it; unknown codes fall back to the
     * free-post label.
     */
    public static String getCategoryText(String category) {
		if (category.equals(getAllCategoryId())) return "전체보기";
		if (category.equals("F")) return "자유 글"; // 자유
		if (category.equals("I")) return "관심사 공유"; // 관심사
		if (category.equals("A")) return "공지사항"; // 공지
    	if (category.equals("J")) return "가입인사";
    	if (category.equals("E")) return "정모후기";
    	return "자유 글";
    }
    
    /**
     * Same mapping as getCategoryText, except an unknown code falls back to the all-categories
     * label instead of the free-post one.
     */
    public static String getSelectCategoryText(String category) {
		if (category.equals(getAllCategoryId())) return "전체보기";
		if (category.equals("F")) return "자유 글"; // 자유
		if (category.equals("I")) return "관심사 공유"; // 관심사
		if (category.equals("A")) return "공지사항"; // 공지
    	if (category.equals("J")) return "가입인사";
    	if (category.equals("E")) return "정모후기";
    	return "전체보기";
    }   
	
	/**
	 * Copies only the editable fields (title, body, category, reply and like counts, web link)
	 * from a newer copy; ids, times, image count and flags stay as they were. webLink is assigned
	 * by reference, so both articles then share one object.
	 */
	public void sync(FCArticle article) {
		if (article == null) return;
		
		this.articleTitle = article.articleTitle;
		this.content = article.content;
		this.category = article.category;
		this.replyCount = article.replyCount;
		this.loveCount = article.loveCount;
		this.webLink = article.webLink;
		this.isCheckedWebLink = article.isCheckedWebLink;
	}

	
	public String getSmallImageName() {
        // board102 and board002 articles name the small image from l3idBid and ngWriteTime, e.g.
        // "x" and 123 give "x123s1"; other articles use articleId plus "0", e.g. "a7" gives "a70".
        if (isBoard102() || isLesson()) {
            return l3idBid + ngWriteTime + "s1";
        } else {
            return articleId + "0";
        }
	}
	public String getBigImageName(int index) { // articleId + index
		return articleId + index;
	}
    public ArrayList<String> getBigImageNames() { 
		ArrayList<String> names = new ArrayList<String>();
		// Indices start at 1, so imgCount 3 gives articleId+"1" through articleId+"3", leaving
		// index 0 to the small image name of ordinary articles; imgCount 0 or below returns an
		// empty list.
		for (int i = 0 ; i < imgCount ; i++) {
			names.add(getBigImageName(i+1)); 
		}
		return names;
    }
	

    public String getTitle() {
    	if (articleTitle == null) return "";
    	return articleTitle;
    }
	public String getOnlyContent() { // 제목이 본문에 포함됨. 따라서 제목 제거한 파트만 가져와서 리턴한다.
		String comment = content;
		// The title is stored as the body's prefix: title "Hi" and content "Hi there" leave "
		// there", trimmed below to "there". When the title is not a prefix, the whole content is
		// kept.
		if (articleTitle != null && content != null && content.startsWith(articleTitle)) {
			comment = content.substring(articleTitle.length());
		}
		// Null content gives an empty string rather than null.
		if (comment == null) return "";
		
		// 옆뒤의 공백을 제거한다.
		comment = comment.trim();
		return comment;
	}
	
	public boolean isLesson() {
		return boardId != null && boardId.equals("board002");
	}

	public boolean isBoard102() {
		return boardId != null && boardId.equals("board102");
	}
	
	// format convert
	public FCNGArticle toNGArticle() {
		// Copies only writer, title and board fields; content, counts, articleId and groupId are
		// not carried over.
		FCNGArticle article = new FCNGArticle();
		article.writerId = writerId;
		article.writerName = writerName;
		article.articleTitle = articleTitle;
		article.boardId = boardId;
		article.l3idBid = l3idBid;
		article.ngLocation3Id = ngLocation3Id;
		article.lessonWriteTime = lessonWriteTime;
		article.writeTime = ngWriteTime;
		
		return article;
	}

	// for FCWebLinkUsable
	public boolean isCheckedWebLink() {
		return isCheckedWebLink;
	}
	public void setCheckedWebLink(boolean isCheckedWebLink) {
		this.isCheckedWebLink = isCheckedWebLink;
	}
	public boolean hasWebLink() {
		return webLink != null && webLink.hasWebLink(); 
	}
	public FCWebLink getWebLink() {
		return webLink;
	}
	public void setWebLink(FCWebLink webLink) {
		this.webLink = webLink;
	}
	public void deleteWebLink() {
		// Clearing both makes hasWebLink false and marks the content as not yet checked, so a
		// preview step reading isCheckedWebLink treats it as unprocessed.
		setCheckedWebLink(false);
		setWebLink(null);
	}
	public String getFullContent() {
		// Returns the raw content with the title prefix still in it, unlike getOnlyContent.
		return content;
	}
	public String getParentId() {
		return articleId;
	}

	public static void sortForOriginalTime(ArrayList<FCArticle> articlesInLastPage) {
		try {
			// Null lists and lists with fewer than two items are left untouched; otherwise the
			// list is sorted in place and any exception is only logged.
			if (articlesInLastPage == null || articlesInLastPage.size() < 2) return;
            Collections.sort(articlesInLastPage, comparatorForOriginalTime);
		} catch (Exception e) {
            FCLog.exLog(e);
        }
	}
	
	// originalTime 내림차순
	private static final Comparator<FCArticle> comparatorForOriginalTime = new Comparator<FCArticle>() {
        @Override public int compare(FCArticle object1, FCArticle object2) {
        	// Arguments are swapped for descending order, e.g. 100, 300, 200 sort to 300, 200,
        	// 100; Integer.compare avoids the overflow a subtraction could hit with large or
        	// negative times.
        	return Integer.compare(object2.originalTime, object1.originalTime);
        }
	};
	
	// JSONObject
    public void initWithJSON(JSONObject json) throws JSONException {
        // Each key is read only when present and non-null, so absent keys keep the field's
        // previous value, including the "F" category default.
        if (!json.isNull("id")) articleId = json.getString("id"); // 01
        if (!json.isNull("gid")) groupId = json.getString("gid"); // 02
        if (!json.isNull("wid")) writerId = json.getString("wid"); // 03
        if (!json.isNull("w_t")) writeTime = json.getInt("w_t"); // 04
        if (!json.isNull("wn")) writerName = json.getString("wn"); // 05
        if (!json.isNull("at")) articleTitle = json.getString("at"); // 06
        if (!json.isNull("c")) content = json.getString("c"); // 07
        if (!json.isNull("rn")) replyCount = json.getInt("rn"); // 08
        if (!json.isNull("lc")) loveCount = json.getInt("lc"); // 09
        if (!json.isNull("tl")) taggingList = json.getString("tl"); // 10
        if (!json.isNull("ic")) imgCount = json.getInt("ic"); // 11
        if (!json.isNull("ot")) originalTime = json.getInt("ot"); // 12        
        if (!json.isNull("rcm")) isRcmd = json.getString("rcm"); // 13
        if (!json.isNull("cat")) category = json.getString("cat"); // 14
        // Runs after "id", so an "aid" value overrides it when both are present.
        if (!json.isNull("aid")) articleId = json.getString("aid"); // 15
        if (!json.isNull("new")) isNewVer = json.getString("new"); // 16
        if (!json.isNull("uoc")) useOpenComment = json.getString("uoc"); // 17
		if (!json.isNull("bc")) blockCount = json.getInt("bc"); // 18
		if (!json.isNull("ib")) isBlock = json.getString("ib"); // 19
        
        if (!json.isNull("bid")) boardId = json.getString("bid");
        if (!json.isNull("l3id_bid")) l3idBid = json.getString("l3id_bid");
        if (!json.isNull("ng_loc3")) ngLocation3Id = json.getString("ng_loc3");
        if (!json.isNull("les_w_t")) lessonWriteTime = json.getInt("les_w_t");
        if (!json.isNull("ng_w_t")) ngWriteTime = json.getLong("ng_w_t");
    }

	// Jackson Parser
	public void parse(JsonParser jp) throws JsonParseException, IOException {
		super.parse(jp);

		// A missing or empty "cat" resets category to "F"; initWithJSON has no such step, so an
		// empty "cat" from JSON stays empty there.
		if (category == null || category.length() < 1) category = "F";
	}
    
	protected void parseField(JsonParser jp, String fieldName) throws JsonParseException, IOException {
    	try {
	    	// Unknown keys fall through untouched. A failed read of "w_t" is swallowed without
	    	// logging and leaves writeTime unchanged; a failure on any other key is logged below
	    	// and leaves that field as it was.
	    	if (fieldName.equals("id")) articleId = jp.getText();
	    	else if (fieldName.equals("gid")) groupId = jp.getText();
	    	else if (fieldName.equals("wid")) writerId = jp.getText();
	    	else if (fieldName.equals("w_t")) { try { writeTime = jp.getIntValue(); } catch (Exception e) {} }
			else if (fieldName.equals("wn")) writerName = jp.getText();
			else if (fieldName.equals("at")) articleTitle = jp.getText(); 
			else if (fieldName.equals("c")) content = jp.getText(); 
			else if (fieldName.equals("rn")) replyCount = jp.getIntValue();
			else if (fieldName.equals("lc")) loveCount = jp.getIntValue();
			else if (fieldName.equals("tl")) taggingList = jp.getText();
			else if (fieldName.equals("ic")) imgCount = jp.getIntValue();
			else if (fieldName.equals("ot")) originalTime = jp.getIntValue();
			else if (fieldName.equals("rcm")) isRcmd = jp.getText();
			else if (fieldName.equals("cat")) category = jp.getText();
			else if (fieldName.equals("aid")) articleId = jp.getText();
			else if (fieldName.equals("new")) isNewVer = jp.getText();
			else if (fieldName.equals("uoc")) useOpenComment = jp.getText();
			else if (fieldName.equals("bc")) blockCount = jp.getIntValue();
			else if (fieldName.equals("ib")) isBlock = jp.getText();
			else if (fieldName.equals("bid")) boardId = jp.getText();
	        else if (fieldName.equals("l3id_bid")) l3idBid = jp.getText();
	        else if (fieldName.equals("ng_loc3")) ngLocation3Id = jp.getText();
	        else if (fieldName.equals("les_w_t")) lessonWriteTime = jp.getIntValue();
			else if (fieldName.equals("ng_w_t")) ngWriteTime = jp.getLongValue();
    	} catch (Exception e) {
    		FCLog.exLog(e);
    	}
    }
    
    
	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}
    public static final Parcelable.Creator<FCArticle> CREATOR
		    = new Parcelable.Creator<FCArticle>() {
		
		public FCArticle createFromParcel(Parcel in) {
		     return new FCArticle(in);
		}
		
		public FCArticle[] newArray(int size) {
		     return new FCArticle[size];
		}
    };
    /**
     * Does not run the no-argument constructor, so every field, category included, comes only from
     * the parcel.
     */
    public FCArticle(Parcel in) {
        readFromParcel(in);
    }
    private void readFromParcel(Parcel in) {
    	// Read order must match writeToParcel exactly, since Parcel values are positional and
    	// carry no names; a new field must go in the same position in both methods.
    	articleId = in.readString();
    	groupId = in.readString();
    	writerId = in.readString();
    	writerName = in.readString();
    	articleTitle = in.readString();
    	content = in.readString();
    	writeTime = in.readInt();
    	offset = in.readInt();
    	replyCount = in.readInt();
    	taggingList = in.readString();
    	day = in.readString();
    	isSent = in.readString();
    	imgCount = in.readInt();
    	originalTime = in.readInt();
    	isNew = in.readString();
    	loveCount = in.readInt();
    	isRcmd = in.readString();
    	category = in.readString();
    	isNewVer = in.readString();
    	useOpenComment = in.readString();
		blockCount = in.readInt();
		isBlock = in.readString();
		boardId = in.readString();
        l3idBid = in.readString();
        ngLocation3Id = in.readString();
        lessonWriteTime = in.readInt();
        ngWriteTime = in.readLong();
    }
    @Override
    public void writeToParcel(Parcel out, int arg1) {
    	// Order mirrors readFromParcel; loveCount sits after isNew rather than next to replyCount,
    	// and both methods must keep that.
    	out.writeString(articleId);
    	out.writeString(groupId);
    	out.writeString(writerId);
    	out.writeString(writerName);
    	out.writeString(articleTitle);
    	out.writeString(content);
    	out.writeInt(writeTime);
    	out.writeInt(offset);
    	out.writeInt(replyCount);
    	out.writeString(taggingList);
    	out.writeString(day);
    	out.writeString(isSent);
    	out.writeInt(imgCount);
    	out.writeInt(originalTime);
    	out.writeString(isNew);
    	out.writeInt(loveCount);
    	out.writeString(isRcmd);
    	out.writeString(category);
    	out.writeString(isNewVer);
    	out.writeString(useOpenComment);
		out.writeInt(blockCount);
		out.writeString(isBlock);
		out.writeString(boardId);
        out.writeString(l3idBid);
        out.writeString(ngLocation3Id);
        out.writeInt(lessonWriteTime);
        out.writeLong(ngWriteTime);
    }
    
    @Override
	public FCArticle clone() throws CloneNotSupportedException {
    	// Returns the superclass clone cast to FCArticle, so callers get the concrete type without
    	// a cast.
    	return (FCArticle)super.clone();
    }

    public String toString() {
		// Covers the core fields only; board fields, ngWriteTime and the web link are left out.
		String data = "";
    	data += "articleId = " + articleId;
    	data += ", groupId = " + groupId;
    	data += ", writerId = " + writerId;
    	data += ", writerName = " + writerName;
    	data += ", articleTitle = " + articleTitle;
    	data += ", content = " + content;
    	data += ", writeTime = " + writeTime;		
    	data += ", offset = " + offset;
    	data += ", replyCount= " + replyCount;
    	data += ", taggingList = " + taggingList;		
    	data += ", day = " + day;
    	data += ", isSent = " + isSent;
    	data += ", imgCount= " + imgCount;
    	data += ", originalTime= " + originalTime;
    	data += ", isNew = " + isNew;
    	data += ", loveCount = " + loveCount;
    	data += ", isRcmd = " + isRcmd;
    	data += ", category = " + category;
    	data += ", isNewVer = " + isNewVer;
    	data += ", useOpenComment = " + useOpenComment;
		data += ", blockCount = " + blockCount;
		data += ", isBlock = " + isBlock;
		return data;
	} 
}

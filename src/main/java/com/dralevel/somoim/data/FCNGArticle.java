/*
 * Holds one neighborhood-board article and converts it between a local database row
 * (initWithCursor and initRow), JSON (initWithJSON, or field by field through parseField during
 * the inherited parse), and an Android Parcel. Its identity is a hash key made of the location-3
 * id plus the board id, cached in l3idBid, joined with a range key that is writeTime. getDdbPK
 * joins the two keys, and image names and the web-link parent id are built from that result. Trip
 * and lesson articles reuse the same lesson fields with board-specific meanings. Board id lists
 * are built lazily on first request.
 */
package com.dralevel.somoim.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCCommentHelper;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCNGArticleHelper;
import com.dralevel.somoim.helper.FCString;
import com.dralevel.somoim.helper.FCUrlHelper;
import com.dralevel.somoim.helper.FCWebLinkPreview;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FCNGArticle extends FCBaseData implements Parcelable, Cloneable, FCWebLinkPreview.FCWebLinkUsable {
	/**
	 * isNotice treats any writeTime at or above this value as a notice, so notices share the
	 * writeTime field with ordinary articles.
	 */
	public static final long NG_NOTICE_TIME = 20000000000000l;

	/**
	 * The hash key. JSON and Parcel fill it directly, setDdbHK assigns it, and initWithCursor
	 * rebuilds it from ngLocation3Id and boardId because that method reads no column for it.
	 */
	public String l3idBid; // ddbHK
	public String boardId; // ddbHK 뒷자리
	public String ngLocation1Id;
	public String ngLocation2Id;
	public String ngLocation3Id;
	public String ngLocation4Id;
	public String neighborId;
	public String zoneNum;
	public int ageLine;
	/**
	 * Besides being the range key, writeTime drives isNotice, isTodayWritten, getTimeString and
	 * every generated image name, so changing it renames the images.
	 */
	public long writeTime; // ddbRK
	public long modifyTime;
	public long refreshTime;
	public String writerId;
	public String writerName;
	public String articleTitle;
	public String content;
	public int replyCount;
	public int loveCount;
	public int imgCount;
	public String category;
	public String useOpenComment;

	public int blockCount;
	public String isBlock;
	public String useAnon;

	// for event
	public String eventPK;
	public int eventYymmdd;
	public int eventTime;

	// 주의사항: 디비에서는 lesson_ 붙여야 함
	public String lessonMin; 
	/**
	 * Lesson articles keep schedule text here, which getDisplayLessonTimeText parses; trip
	 * articles keep the end day here as day times 10000.
	 */
	public String lessonTime;
	public String lessonLocation;
	/**
	 * For trips, getTripWriterName appends this as an extra participant unless it is null or the
	 * literal text "(null)".
	 */
	public String lessonHost; // 클래스(주최자)
	/**
	 * getTripGroupId returns this field for trip articles.
	 */
	public String lessonExplain;
	public String lessonPrice;
	/**
	 * Holds either a lat/lng value checked by hasMap or a URL checked by hasMapUrl; getMapUrl
	 * returns it unchanged.
	 */
	public String mapLatLng; // for lesson (ddb에서는 map)

	public int lessonWriteTime;

	// imgName(l3id + bid + writeTime + i)

	public String mSmallImageName; // 이게 있다면, 동적으로 작은 이미지 이름을 만들지 않고 이걸 사용해야 함.
	public String interest1Id, interest2Id;
	public String interest2Id2;

	public String isExistKtid;

	public int lessonType;

	public FCNGComment mRcmdComment; // 추천댓글

	@Override
	public void initWithCursor(Cursor cursor) {
		// A null cursor leaves every field at its current value. Each column is read only if the
		// projection contains it, so a partial query keeps the other fields untouched.
		if (cursor==null) return;
		int index;
		index = cursor.getColumnIndex("board_id");
		if (index >= 0)
			boardId = cursor.getString(index);
		index = cursor.getColumnIndex("ng_location1_id");
		if (index >= 0)
			ngLocation1Id = cursor.getString(index);
		index = cursor.getColumnIndex("ng_location2_id");
		if (index >= 0)
			ngLocation2Id = cursor.getString(index);
		index = cursor.getColumnIndex("ng_location3_id");
		if (index >= 0)
			ngLocation3Id = cursor.getString(index);
		index = cursor.getColumnIndex("ng_location4_id");
		if (index >= 0)
			ngLocation4Id = cursor.getString(index);

		index = cursor.getColumnIndex("neighbor_id");
		if (index >= 0)
			neighborId = cursor.getString(index);
		index = cursor.getColumnIndex("write_time");
		if (index >= 0)
			writeTime = cursor.getLong(index);
		index = cursor.getColumnIndex("writer_id");
		if (index >= 0)
			writerId = cursor.getString(index);
		index = cursor.getColumnIndex("writer_name");
		if (index >= 0)
			writerName = cursor.getString(index);
		index = cursor.getColumnIndex("article_title");
		if (index >= 0)
			articleTitle = cursor.getString(index);
		index = cursor.getColumnIndex("content");
		if (index >= 0)
			content = cursor.getString(index);
		index = cursor.getColumnIndex("lesson_min");
		if (index >= 0)
			lessonMin = cursor.getString(index);
		index = cursor.getColumnIndex("lesson_time");
		if (index >= 0)
			lessonTime = cursor.getString(index);
		index = cursor.getColumnIndex("lesson_location");
		if (index >= 0)
			lessonLocation = cursor.getString(index);
		index = cursor.getColumnIndex("lesson_host");
		if (index >= 0)
			lessonHost = cursor.getString(index);
		index = cursor.getColumnIndex("lesson_explain");
		if (index >= 0)
			lessonExplain = cursor.getString(index);
		index = cursor.getColumnIndex("lesson_price");
		if (index >= 0)
			lessonPrice = cursor.getString(index);
		index = cursor.getColumnIndex("map_latlng");
		if (index >= 0)
			mapLatLng = cursor.getString(index);

		index = cursor.getColumnIndex("is_exist_ktid");
		if (index >= 0)
			isExistKtid = cursor.getString(index);
		index = cursor.getColumnIndex("lesson_type");
		if (index >= 0)
			lessonType = cursor.getInt(index);

		// The key is rebuilt only when both parts exist, so a row missing either column never gets
		// a key containing "null". A key already present from an earlier init is kept.
		if (l3idBid == null && ngLocation3Id != null && boardId != null) {
			l3idBid = ngLocation3Id + boardId;
		}
	}

	public FCNGArticle(Cursor cursor) {
		initWithCursor(cursor);
	}

    public FCNGArticle() {
    }
    
    /**
     * Joins the hash key and range key as text. For example, ngLocation3Id "100200", boardId
     * "board001" and writeTime 123456 give "100200board001123456".
     */
    public String getDdbPK() {
		return getDdbHK()+getDdbRK();
	}

	public String getDdbHK() { // article에서는 ng_loc3 + bid
		// isValidId needs at least two characters, so an empty or one-character cached key also
		// falls back to concatenation. The fallback result is not stored back into l3idBid.
		if(!isValidId(l3idBid)) {
			return ngLocation3Id + boardId;
		}
		return l3idBid;
	}
	public long getDdbRK() { // article에서는 write_time
		return writeTime;
	}

	/**
	 * The first six characters become the location-3 id. The rest becomes the board id only when
	 * no valid board id is set yet. For example, "100200board001" gives "100200" and "board001".
	 */
	public void setDdbHK(String hk) {
		if(hk == null)
			return;
		// l3idBid is assigned before the substring calls. A key shorter than six characters is
		// therefore kept, while the index exception is only logged and ngLocation3Id stays
		// unchanged.
		try {
			l3idBid = hk;
			ngLocation3Id = hk.substring(0, 6);
			if(!isValidId(boardId)) {
				boardId = hk.substring(6, hk.length());
				FCLog.dLog("parsed boardId = " + boardId);
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	public void setDdbRK(long rk) {
		writeTime = rk;
	}

	public boolean isNotice() {
		return writeTime>=NG_NOTICE_TIME;
	}

	public String getTimeString() {
		return FCCommentHelper.getInsertTimeText(writeTime);
	}

    public boolean isWriter(String fcid) {
    	return writerId!=null && writerId.equals(fcid);
    }

    /**
     * For anonymous articles, writerId is passed through decryptFcid before it is compared with
     * the current user. If that throws, the exception is logged and the raw writerId comparison
     * below is used instead.
     */
    public boolean amIWriter() {
    	try {
    		if(isUsingAnon())
    			return FCNGArticleHelper.decryptFcid(writerId).equals(FCMyInfo.myFcid());
		} catch (Exception e) {
			FCLog.exLog(e);
		}
    	return isWriter(FCMyInfo.myFcid());
    }

    /**
     * Copies only the fields that change after posting: text, category, counters, web-link state,
     * isExistKtid and lessonType. Keys, writer, location and other lesson fields stay as they are.
     * A null source is ignored.
     */
    public void sync(FCNGArticle article) {
    	if(article == null) return;
		articleTitle = article.articleTitle;
		content = article.content;
		category = article.category;
		replyCount = article.replyCount;
		loveCount = article.loveCount;
    	webLink = article.webLink;
		isCheckedWebLink = article.isCheckedWebLink;
		isExistKtid = article.isExistKtid;
		lessonType = article.lessonType;
    }

    public String getLocation3Name() {
    	// l4id -> l3id -> l3name
    	return FCLocation4.getLocation3Name(ngLocation4Id);
    }

    public String getLocation4Name() {
    	return FCLocation4.getLocation4Name(ngLocation4Id);
    }

    /**
     * Board 102 has no name or icon of its own; its image names borrow ID_BOARD_002 in place of
     * the board id.
     */
    public static final String ID_BOARD_001 = "board001"; // 모임게시판
	public static final String ID_BOARD_002 = "board002"; // 레슨/강습
	public static final String ID_BOARD_003 = "board003"; // 여행/동행
	public static final String ID_BOARD_004 = "board004"; // 방문후기
	public static final String ID_BOARD_005 = "board005"; // 벼룩시장
    public static final String ID_BOARD_006 = "board006"; // 무료나눔
    public static final String ID_BOARD_007 = "board007"; // 월세/전세
    public static final String ID_BOARD_008 = "board008"; // 채용/알바
    public static final String ID_BOARD_009 = "board009"; // 전단지

	public static final String ID_BOARD_102 = "board102";

	public static final String ID_MEMBER_001 = "member001";


	/**
	 * Lazily built and then shared, so every caller of getBoardIds gets the same list instance. It
	 * includes member001 but none of boards 004 to 009.
	 */
	private static ArrayList<String> sBoardIds = null;
	private static void initBoardIds() {
		ArrayList<String> boardIds = new ArrayList<String>();

		boardIds.add(ID_BOARD_001);
		boardIds.add(ID_BOARD_002);
		boardIds.add(ID_BOARD_003);
		boardIds.add(ID_MEMBER_001);

		sBoardIds = boardIds;
	}

	/**
	 * Same lazy shared-list pattern as sBoardIds, limited to the first three boards.
	 */
	private static ArrayList<String> sActiveBoardIds = null;
	private static void initActiveBoardIds() {
		ArrayList<String> boardIds = new ArrayList<String>();

		boardIds.add(ID_BOARD_001);
		boardIds.add(ID_BOARD_002);
		boardIds.add(ID_BOARD_003);

		sActiveBoardIds = boardIds;
	}

	public static ArrayList<String> getBoardIds() {
		if(sBoardIds == null)
			initBoardIds();
		return sBoardIds;
	}

	public static ArrayList<String> getActiveBoardIds() {
		if(sActiveBoardIds == null)
			initActiveBoardIds();
		return sActiveBoardIds;
	}

	/**
	 * bid must be non-null because equals is called on it. Board 102, member001 and any other
	 * unknown id return null.
	 */
	public static String getBoardName(String bid) {
		String boardName;
		if(bid.equals(ID_BOARD_001)) {
			boardName = "모임게시판";
		}
		else if(bid.equals(ID_BOARD_002)) {
			boardName = "레슨/강습";
		}
		else if(bid.equals(ID_BOARD_003)) {
			boardName = "여행/동행";
		}
		else if(bid.equals(ID_BOARD_004)) {
			boardName = "방문후기";
		}
		else if(bid.equals(ID_BOARD_005)) {
			boardName = "벼룩시장";
		}
		else if(bid.equals(ID_BOARD_006)) {
			boardName = "무료나눔";
		}
		else if(bid.equals(ID_BOARD_007)) {
			boardName = "월세/전세";
		}
		else if(bid.equals(ID_BOARD_008)) {
			boardName = "채용/알바";
		}
		else if(bid.equals(ID_BOARD_009)) {
			boardName = "전단지";
		}
		else {
			boardName = null;
		}
		return boardName;
	}

	/**
	 * Only boards 003, 004, 008 and 009 get their own icon; every other id, including 001 and 002,
	 * gets the discuss icon. bid must be non-null.
	 */
	public static int getIconImage(String bid) {
		int imageId;
		if(bid.equals(ID_BOARD_003)) {
			imageId = R.drawable.local_question;
		}
		else if(bid.equals(ID_BOARD_004)) {
			imageId = R.drawable.local_star;
		}
		else if(bid.equals(ID_BOARD_008)) {
			imageId = R.drawable.local_job;
		}
		else if(bid.equals(ID_BOARD_009)) {
			imageId = R.drawable.local_ad;
		}
		else {
			imageId = R.drawable.local_discuss;
		}
		return imageId;
	}
    
    /**
     * The thumbnail is small image 1, because image numbering starts at 1.
     */
    public String getThumnailName() {
		return getSmallImageName(1);
	}

	/**
	 * A non-empty server-supplied name wins and is returned for every index. Otherwise, with the
	 * key above, index 2 gives "100200board001123456s2"; a board 102 article instead uses
	 * ngLocation3Id plus "board002" plus writeTime.
	 */
	public String getSmallImageName(int imageIndex) {
		if(! FCString.isEmptyText(mSmallImageName))
			return mSmallImageName;

		if(isBoard102()) {
			return ngLocation3Id+ID_BOARD_002+getDdbRK()+"s"+imageIndex;
		}
		return getDdbPK()+"s"+imageIndex;
	}
	/**
	 * Same naming as the small image but without the "s" marker. The server-supplied small name is
	 * never used here.
	 */
	public String getBigImageName(int imageIndex) {
		if(isBoard102()) {
			return ngLocation3Id+ID_BOARD_002+getDdbRK()+imageIndex;
		}
		return getDdbPK()+imageIndex;
	}
	public ArrayList<String> getBigImageNames() { // 원래 이미지 순번이 1부터 시작하기 때문에 0번 버림
		ArrayList<String> imageNames = new ArrayList<String>();
		// imgCount 3 yields names ending in 1, 2 and 3. Zero or a negative count yields an empty
		// list.
		for(int i = 0;i<imgCount;i++) {
			imageNames.add(getBigImageName(i+1));
		}
		return imageNames;
	}

	/**
	 * content must be non-null. The title prefix is stripped only when content starts with it.
	 * After that, the first two newlines anywhere in the text are removed, so with only one
	 * newline after the title the second call removes a newline from the body. For example, title
	 * "Hi" and content "Hi\n\nbody\nmore" give "body\nmore".
	 */
	public String getOnlyContent() {
		String reval;
		if(articleTitle != null && content.startsWith(articleTitle)) {
			reval = content.substring(articleTitle.length());
		}
		else
			reval = content;
		// 제목 다음의 줄바꿈 최대 2개 제거
		reval = reval.replaceFirst("\n", "");
		reval = reval.replaceFirst("\n", "");
		return reval;
	}

	// 차단된 컨텐츠
	public String getBlockedContent() {
		// Blocked text longer than 20 characters is cut to its first 20; unblocked text is
		// returned in full.
		String reval = getOnlyContent();
		if(isBlocked() && reval.length() > 20)
			reval = reval.substring(0, 20); // 차단된 컨텐츠는 일부만 보여 주기
		return reval;
	}

	/**
	 * These flags are true only for exactly "Y"; null or any other value counts as off.
	 */
	public boolean isUsingOpenComment() {
		return useOpenComment != null && useOpenComment.equals("Y");
	}

	public boolean isBlocked() {
		return isBlock != null && isBlock.equals("Y");
	}

	public boolean isUsingAnon() {
		return useAnon != null && useAnon.equals("Y");
	}

	public boolean isExistEvent() {
		return FCTodayEventInfo.isValidId(eventPK);
	}

	/**
	 * Builds a new event object on each call from the three event fields; a change made to it is
	 * not written back here.
	 */
	public FCTodayEventInfo getEventInfo() {
		FCTodayEventInfo eventInfo = new FCTodayEventInfo();
		eventInfo.groupId = eventPK;
		eventInfo.yymmdd = eventYymmdd;
		eventInfo.eventTime = eventTime;
		return eventInfo;
	}

	/**
	 * Null, empty and one-character ids are invalid. The same rule guards the hash-key fallback
	 * and setDdbHK.
	 */
	public static boolean isValidId(String id) {
		return id != null && id.length() > 1;
	}

	public boolean isTodayWritten() {
		// Compares calendar-day integers, so the result depends on the time at which the method is
		// called.
		return FCDateHelper.getDateInteger(writeTime) == FCDateHelper.getTodayInteger();
	}

	public boolean isLesson() {
		return boardId!=null && boardId.equals(ID_BOARD_002);
	}

	public boolean isBoard102() {
		return boardId!=null && boardId.equals(ID_BOARD_102);
	}

	public boolean hasMap() {
		return FCNaverInfo.isValidLatLng(mapLatLng);
	}

	/**
	 * The map title comes from lessonLocation and the coordinates are parsed from mapLatLng. Call
	 * hasMap first when the value may be a URL instead.
	 */
	public FCNaverInfo getMapInfo() {
		FCNaverInfo mapInfo = new FCNaverInfo();
		mapInfo.title = lessonLocation;
		mapInfo.parseMapLatLng(mapLatLng);
		return mapInfo;
	}

	public boolean hasMapUrl() {
		return FCUrlHelper.isURL(mapLatLng);
	}

	public String getMapUrl() {
		return mapLatLng;
	}

	// 클래스(강좌)

	public FCLessonInfo toLessonInfo() {
		// The hash and range keys let the lesson point back to this article; the writer becomes
		// the teacher and the title becomes the lesson name.
		FCLessonInfo lessonInfo = new FCLessonInfo();
		lessonInfo.articleHK = getDdbHK();
		lessonInfo.articleRK = getDdbRK();
		lessonInfo.teacherFcid = writerId;
		lessonInfo.teacherName = writerName;
		lessonInfo.lessonName = articleTitle;
		lessonInfo.mapLatLng = mapLatLng;
		lessonInfo.lessonType = lessonType;
		return lessonInfo;
	}

	public FCTeacherStudio toTeacherStudio() {
		FCTeacherStudio studio = new FCTeacherStudio();
		studio.teacherFcid = writerId;
		studio.teacherName = writerName;
		return studio;
	}

	/**
	 * True only for lesson-board articles whose plain writerId matches; the anonymous decryption
	 * in amIWriter is not applied here.
	 */
	public boolean isTeacher(String userID) {
		return isLesson() && isWriter(userID);
	}

	public String getMyWriterName() {
		return FCMyInfo.myInfo().nickname;
	}

	public String getLessonLocalName() {
		// l4id -> l3id -> l3name
		return getLocation3Name();
	}

	/**
	 * The text is split on spaces. From each token containing "/", the parentheses are dropped and
	 * the part before "~" is kept; these parts are joined with no separator, and the first token
	 * is then added in parentheses. For example, "Mon 3/5~3/9" gives "3/5 (Mon)". If anything
	 * throws, including on a null lessonTime, the raw lessonTime is returned.
	 */
	public String getDisplayLessonTimeText() {
		try {
			String[] lessonScheduleArray = lessonTime.split(" ");
			String displayText = "";
			for (String lessonSchedule : lessonScheduleArray) {
				if (lessonSchedule != null && lessonSchedule.contains("/")) {
					displayText += lessonSchedule.replace("(", "").replace(")", "").split("~")[0];
				}
			}
			if (lessonScheduleArray.length > 0) {
				displayText += " (" + lessonScheduleArray[0] + ")";
			}
			return displayText;
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return lessonTime;
	}


	// 여행&동행

	public boolean isTrip() {
		return boardId!=null && boardId.equals(ID_BOARD_003);
	}

	// 글쓴이이름 & 추가 참석자
	public String getTripWriterName() {
		if(lessonHost != null && ! lessonHost.equals("(null)")) {
			return writerName + " & " + lessonHost;
		}
		return writerName;
	}

	/**
	 * Reverses setTripStartDay: for example, stored "1230000" divides back to 123. Values shorter
	 * than two characters give 0. Non-numeric text throws NumberFormatException, which is not
	 * caught here.
	 */
	public int getTripStartDay() {
		if(lessonMin!=null && lessonMin.length()>1)
			return (int)(Long.parseLong(lessonMin)/10000);
		return 0;
	}

	public void setTripStartDay(int yymmdd) {
		// The multiplication is done in long so that large day values do not overflow int before
		// being stored as text.
		lessonMin = String.valueOf(yymmdd*10000L);
	}

	/**
	 * Mirrors getTripStartDay but reads lessonTime, the field setTripEndDay writes.
	 */
	public int getTripEndDay() {
		if(lessonTime!=null && lessonTime.length()>1)
			return (int)(Long.parseLong(lessonTime)/10000);
		return 0;
	}

	public void  setTripEndDay(int yymmdd) {
		lessonTime = String.valueOf(yymmdd*10000L);
	}

	public String getTripDateText() {
		// Each day value is split as value/10000 for the year, value%10000/100 for the month and
		// value%100 for the day, and the result is formatted as "m/d(weekday)~m/d(weekday)". When
		// no day is stored, the value 0 is passed through the same steps.
		int yymmdd = getTripStartDay();
		int yyyy = yymmdd/10000;
		int mm = yymmdd%10000/100;
		int dd = yymmdd%100;
		String one = mm+"/"+dd+"("+FCDateHelper.getDayOfWeek2(yyyy,mm,dd)+")";
		yymmdd = getTripEndDay();
		yyyy = yymmdd/10000;
		mm = yymmdd%10000/100;
		dd = yymmdd%100;
		String two = mm+"/"+dd+"("+FCDateHelper.getDayOfWeek2(yyyy,mm,dd)+")";
		return one+"~"+two;
	}
	public String getTripPlace() {
		return lessonLocation;
	}
	public String getTripGroupId() {
		return lessonExplain;
	}

	// from FCWebLinkUsable
	public boolean isCheckedWebLink;
	/**
	 * The checked flag and the link are public fields behind these interface accessors; sync
	 * copies both, and deleteWebLink resets both.
	 */
	@Override public boolean isCheckedWebLink() { return isCheckedWebLink; }
	@Override public void setCheckedWebLink(boolean isCheckedWebLink) { this.isCheckedWebLink = isCheckedWebLink; }
	public FCWebLink webLink;
	@Override public boolean hasWebLink() { return webLink!=null && webLink.hasWebLink(); }
	@Override public FCWebLink getWebLink() { return webLink; }
	@Override public void setWebLink(FCWebLink webLink) { this.webLink = webLink; }
	@Override public void deleteWebLink() {
		setCheckedWebLink(false);
		setWebLink(null);
	}
	@Override public String getFullContent() { return content; }
	/**
	 * Links are attached to the article's full primary key.
	 */
	@Override public String getParentId() { return getDdbPK(); }
	/**
	 * Only board001 supports web links; a null board id is not a web-link board.
	 */
	public static boolean isWebLinkBoard(String bid) { return bid!=null && bid.equals(ID_BOARD_001); }
	public boolean isWebLinkBoard() { return isWebLinkBoard(boardId); }


	// from abstraction FCBaseData

	@Override
	public void initWithJSON(JSONObject jsonObject) throws JSONException {
		// In org.json, isNull is true for a missing key as well as a JSON null, so absent keys
		// leave fields unchanged. Unlike the cursor path, the hash key is taken directly from
		// "l3id_bid" and not rebuilt. A wrongly typed numeric value throws JSONException to the
		// caller.
		if(!jsonObject.isNull("l3id_bid"))
			l3idBid = jsonObject.getString("l3id_bid");
		if(!jsonObject.isNull("bid"))
			boardId = jsonObject.getString("bid");
		if(!jsonObject.isNull("ng_loc1"))
			ngLocation1Id = jsonObject.getString("ng_loc1");
		if(!jsonObject.isNull("ng_loc2"))
			ngLocation2Id = jsonObject.getString("ng_loc2");
		if(!jsonObject.isNull("ng_loc3"))
			ngLocation3Id = jsonObject.getString("ng_loc3");
		if(!jsonObject.isNull("ng_loc4"))
			ngLocation4Id = jsonObject.getString("ng_loc4");

		if(!jsonObject.isNull("ng_id"))
			neighborId = jsonObject.getString("ng_id");
		if(!jsonObject.isNull("zn"))
			zoneNum = jsonObject.getString("zn");
		if(!jsonObject.isNull("al"))
			ageLine = jsonObject.getInt("al");
		if(!jsonObject.isNull("w_t"))
			writeTime = jsonObject.getLong("w_t");
		if(!jsonObject.isNull("mod_t"))
			modifyTime = jsonObject.getLong("mod_t");
		if(!jsonObject.isNull("ref_t"))
			refreshTime = jsonObject.getLong("ref_t");
		if(!jsonObject.isNull("wid"))
			writerId = jsonObject.getString("wid");
		if(!jsonObject.isNull("wn"))
			writerName = jsonObject.getString("wn");
		if(!jsonObject.isNull("at"))
			articleTitle = jsonObject.getString("at");
		if(!jsonObject.isNull("c"))
			content = jsonObject.getString("c");
		if(!jsonObject.isNull("rn"))
			replyCount = jsonObject.getInt("rn");
		if(!jsonObject.isNull("lc"))
			loveCount = jsonObject.getInt("lc");
		if(!jsonObject.isNull("ic"))
			imgCount = jsonObject.getInt("ic");
		if(!jsonObject.isNull("cat"))
			category = jsonObject.getString("cat");
		if(!jsonObject.isNull("uoc"))
			useOpenComment = jsonObject.getString("uoc");

		if(!jsonObject.isNull("bc"))
			blockCount = jsonObject.getInt("bc");
		if(!jsonObject.isNull("ib"))
			isBlock = jsonObject.getString("ib");
		if(!jsonObject.isNull("anon"))
			useAnon = jsonObject.getString("anon");

		if(!jsonObject.isNull("ev_pk"))
			eventPK = jsonObject.getString("ev_pk");
		if(!jsonObject.isNull("ev_ymd"))
			eventYymmdd = jsonObject.getInt("ev_ymd");
		if(!jsonObject.isNull("ev_t"))
			eventTime = jsonObject.getInt("ev_t");
		if(!jsonObject.isNull("les_min"))
			lessonMin = jsonObject.getString("les_min");
		if(!jsonObject.isNull("les_time"))
			lessonTime = jsonObject.getString("les_time");
		if(!jsonObject.isNull("les_loc"))
			lessonLocation = jsonObject.getString("les_loc");
		if(!jsonObject.isNull("les_host"))
			lessonHost = jsonObject.getString("les_host");
		if(!jsonObject.isNull("les_exp"))
			lessonExplain = jsonObject.getString("les_exp");
		if(!jsonObject.isNull("les_price"))
			lessonPrice = jsonObject.getString("les_price");
		if(!jsonObject.isNull("map"))
			mapLatLng = jsonObject.getString("map");
		if(!jsonObject.isNull("les_w_t"))
			lessonWriteTime = jsonObject.getInt("les_w_t");
		if(!jsonObject.isNull("sin"))
			mSmallImageName = jsonObject.getString("sin");
		if(!jsonObject.isNull("it"))
			interest1Id = jsonObject.getString("it");
		if(!jsonObject.isNull("it2"))
			interest2Id = jsonObject.getString("it2");
		if(!jsonObject.isNull("it22"))
			interest2Id2 = jsonObject.getString("it22");

		if(!jsonObject.isNull("i_e_k"))
			isExistKtid = jsonObject.getString("i_e_k");
		if(!jsonObject.isNull("lt"))
			lessonType = jsonObject.getInt("lt");
	}

	@Override
	public void parse(JsonParser jp) throws JsonParseException, IOException {
		// Delegates entirely to the FCBaseData implementation.
		super.parse(jp);
	}

	@Override
	protected void parseField(JsonParser jp, String jsonField) throws JsonParseException, IOException {
		// Uses the same short keys as initWithJSON and ignores unknown keys. Any exception from
		// reading a value is logged and swallowed, so a bad field keeps its previous value and the
		// remaining fields are still handled.
		try {
			if (jsonField.equals("l3id_bid"))
				l3idBid = jp.getText();
			else if (jsonField.equals("bid"))
				boardId = jp.getText();
			else if (jsonField.equals("ng_loc1"))
				ngLocation1Id = jp.getText();
			else if (jsonField.equals("ng_loc2"))
				ngLocation2Id = jp.getText();
			else if (jsonField.equals("ng_loc3"))
				ngLocation3Id = jp.getText();
			else if (jsonField.equals("ng_loc4"))
				ngLocation4Id = jp.getText();

			else if (jsonField.equals("ng_id"))
				neighborId = jp.getText();
			else if (jsonField.equals("zn"))
				zoneNum = jp.getText();
			else if (jsonField.equals("al"))
				ageLine = jp.getIntValue();
			else if (jsonField.equals("w_t"))
				writeTime = jp.getLongValue();
			else if (jsonField.equals("mod_t"))
				modifyTime = jp.getLongValue();
			else if (jsonField.equals("ref_t"))
				refreshTime = jp.getLongValue();
			else if (jsonField.equals("wid"))
				writerId = jp.getText();
			else if (jsonField.equals("wn"))
				writerName = jp.getText();
			else if (jsonField.equals("at"))
				articleTitle = jp.getText();
			else if (jsonField.equals("c"))
				content = jp.getText();
			else if (jsonField.equals("rn"))
				replyCount = jp.getIntValue();
			else if (jsonField.equals("lc"))
				loveCount = jp.getIntValue();
			else if (jsonField.equals("ic"))
				imgCount = jp.getIntValue();
			else if (jsonField.equals("cat"))
				category = jp.getText();
			else if (jsonField.equals("uoc"))
				useOpenComment = jp.getText();

			else if (jsonField.equals("bc"))
				blockCount = jp.getIntValue();
			else if (jsonField.equals("ib"))
				isBlock = jp.getText();
			else if (jsonField.equals("anon"))
				useAnon = jp.getText();

			else if (jsonField.equals("ev_pk"))
				eventPK = jp.getText();
			else if (jsonField.equals("ev_ymd"))
				eventYymmdd = jp.getIntValue();
			else if (jsonField.equals("ev_t"))
				eventTime = jp.getIntValue();
			else if (jsonField.equals("les_min"))
				lessonMin = jp.getText();
			else if (jsonField.equals("les_time"))
				lessonTime = jp.getText();
			else if (jsonField.equals("les_loc"))
				lessonLocation = jp.getText();
			else if (jsonField.equals("les_host"))
				lessonHost = jp.getText();
			else if (jsonField.equals("les_exp"))
				lessonExplain = jp.getText();
			else if (jsonField.equals("les_price"))
				lessonPrice = jp.getText();
			else if (jsonField.equals("map"))
				mapLatLng = jp.getText();
			else if (jsonField.equals("les_w_t"))
				lessonWriteTime = jp.getIntValue();
			else if (jsonField.equals("sin"))
				mSmallImageName = jp.getText();
			else if (jsonField.equals("it"))
				interest1Id = jp.getText();
			else if (jsonField.equals("it2"))
				interest2Id = jp.getText();
			else if (jsonField.equals("it22"))
				interest2Id2 = jp.getText();

			else if (jsonField.equals("i_e_k"))
				isExistKtid = jp.getText();
			else if (jsonField.equals("lt"))
				lessonType = jp.getIntValue();
		}
		catch(Exception e) {
			FCLog.exLog(e);
		}
	}

	@Override
	public void initRow(ContentValues values) {

        // The primary key column is always written, even though initWithCursor never reads it
        // back. Null string fields are left out of the ContentValues, while write_time and
        // lesson_type are always put.
        values.put("article_pk", getDdbPK());

		if(boardId != null)
			values.put("board_id", boardId);
        if(ngLocation1Id != null)
			values.put("ng_location1_id", ngLocation1Id);
        if(ngLocation2Id != null)
			values.put("ng_location2_id", ngLocation2Id);
        if(ngLocation3Id != null)
			values.put("ng_location3_id", ngLocation3Id);
        if(ngLocation4Id != null)
			values.put("ng_location4_id", ngLocation4Id);
        if(neighborId != null)
			values.put("neighbor_id", neighborId);

        values.put("write_time", writeTime);
        if(writerId != null)
			values.put("writer_id", writerId);
        if(writerName != null)
			values.put("writer_name", writerName);
        if(articleTitle != null)
			values.put("article_title", articleTitle);
        if(content != null)
			values.put("content", content);
        if(lessonMin != null)
			values.put("lesson_min", lessonMin);
        if(lessonTime != null)
			values.put("lesson_time", lessonTime);
        if(lessonLocation != null)
			values.put("lesson_location", lessonLocation);
        if(lessonHost != null)
			values.put("lesson_host", lessonHost);
        if(lessonExplain != null)
			values.put("lesson_explain", lessonExplain);
        if(lessonPrice != null)
			values.put("lesson_price", lessonPrice);
        if(mapLatLng != null)
			values.put("map_latlng", mapLatLng);

		if(isExistKtid != null)
			values.put("is_exist_ktid", isExistKtid);
		values.put("lesson_type", lessonType);
	}

    /**
     * Rebuilds an article from a Parcel written by writeToParcel; used by CREATOR.
     */
    public FCNGArticle(Parcel in) {
    	readFromParcel(in);
    }

	/**
	 * Reads must follow writeToParcel's exact order and types, including l3idBid right after
	 * mapLatLng. Adding a field means inserting it at the same position in both methods.
	 */
	private void readFromParcel(Parcel in) {
		boardId = in.readString();
		ngLocation1Id = in.readString();
		ngLocation2Id = in.readString();
		ngLocation3Id = in.readString();
		ngLocation4Id = in.readString();
		neighborId = in.readString();
		zoneNum = in.readString();
		ageLine = in.readInt();
		writeTime = in.readLong();
		modifyTime = in.readLong();
		refreshTime = in.readLong();
		writerId = in.readString();
		writerName = in.readString();
		articleTitle = in.readString();
		content = in.readString();
		replyCount = in.readInt();
		loveCount = in.readInt();
		imgCount = in.readInt();
		category = in.readString();
		useOpenComment = in.readString();
		blockCount = in.readInt();
		isBlock = in.readString();
		useAnon = in.readString();
		eventPK = in.readString();
		eventYymmdd = in.readInt();
		eventTime = in.readInt();
		lessonMin = in.readString();
		lessonTime = in.readString();
		lessonLocation = in.readString();
		lessonHost = in.readString();
		lessonExplain = in.readString();
		lessonPrice = in.readString();
		mapLatLng = in.readString();
		l3idBid = in.readString();
		lessonWriteTime = in.readInt();
		mSmallImageName = in.readString();
		interest1Id = in.readString();
		interest2Id = in.readString();
		interest2Id2 = in.readString();
		isExistKtid = in.readString();
		lessonType = in.readInt();
    }

    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The recommended comment, the web link and the web-link checked flag are not written, so
		// an article that goes through a Parcel comes back without them.
		dest.writeString(boardId);
		dest.writeString(ngLocation1Id);
		dest.writeString(ngLocation2Id);
		dest.writeString(ngLocation3Id);
		dest.writeString(ngLocation4Id);
		dest.writeString(neighborId);
		dest.writeString(zoneNum);
		dest.writeInt(ageLine);
		dest.writeLong(writeTime);
		dest.writeLong(modifyTime);
		dest.writeLong(refreshTime);
		dest.writeString(writerId);
		dest.writeString(writerName);
		dest.writeString(articleTitle);
		dest.writeString(content);
		dest.writeInt(replyCount);
		dest.writeInt(loveCount);
		dest.writeInt(imgCount);
		dest.writeString(category);
		dest.writeString(useOpenComment);
		dest.writeInt(blockCount);
		dest.writeString(isBlock);
		dest.writeString(useAnon);
		dest.writeString(eventPK);
		dest.writeInt(eventYymmdd);
		dest.writeInt(eventTime);
		dest.writeString(lessonMin);
		dest.writeString(lessonTime);
		dest.writeString(lessonLocation);
		dest.writeString(lessonHost);
		dest.writeString(lessonExplain);
		dest.writeString(lessonPrice);
		dest.writeString(mapLatLng);
		dest.writeString(l3idBid);
		dest.writeInt(lessonWriteTime);
		dest.writeString(mSmallImageName);
		dest.writeString(interest1Id);
		dest.writeString(interest2Id);
		dest.writeString(interest2Id2);
		dest.writeString(isExistKtid);
		dest.writeInt(lessonType);
	}

	/**
	 * Lets Android recreate articles, and arrays of them, from a Parcel through the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<FCNGArticle> CREATOR = new Parcelable.Creator<FCNGArticle>() {
        @Override
        public FCNGArticle createFromParcel(Parcel in) {
            return new FCNGArticle(in);
        }

        @Override
        public FCNGArticle[] newArray(int size) {
            return new FCNGArticle[size];
        }
    };

    @Override
    public FCNGArticle clone() throws CloneNotSupportedException {
    	// No field is deep-copied here; the copy holds whatever super.clone produced. The cast
    	// depends on super.clone returning this runtime class.
    	FCNGArticle article = (FCNGArticle) super.clone();
    	return article;
    }

	@Override
	public String toString() {
		// Every entry begins with ", ", so the text itself starts with a comma. The lesson text
		// fields, lessonWriteTime and the small image name are not included.
		String info = "";
		info += ", boardId = " + boardId;
		info += ", isExistKtid = " + isExistKtid;
		info += ", lessonType = " + lessonType;
		info += ", ngLocation1Id = " + ngLocation1Id;
		info += ", ngLocation2Id = " + ngLocation2Id;
		info += ", ngLocation3Id = " + ngLocation3Id;
		info += ", ngLocation4Id = " + ngLocation4Id;
		info += ", neighborId = " + neighborId;
		info += ", zoneNum = " + zoneNum;
		info += ", ageLine = " + ageLine;
		info += ", l3idBid = " + l3idBid;
		info += ", writeTime = " + writeTime;
		info += ", modifyTime= " + modifyTime;
		info += ", refreshTime= " + refreshTime;
		info += ", writerId = " + writerId;
		info += ", writerName = " + writerName;
		info += ", articleTitle = " + articleTitle;
		info += ", content = " + content;
		info += ", replyCount= " + replyCount;
		info += ", loveCount = " + loveCount;
		info += ", imgCount= " + imgCount;
		info += ", category = " + category;
		info += ", useOpenComment = " + useOpenComment;
		info += ", blockCount = " + blockCount;
		info += ", isBlock = " + isBlock;
		info += ", useAnon = " + useAnon;
		info += ", eventPK = " + eventPK;
		info += ", eventYymmdd = " + eventYymmdd;
		info += ", eventTime = " + eventTime;
		info += ", mapLatLng = " + mapLatLng;
		info += ", interest1Id = " + interest1Id;
		info += ", interest2Id = " + interest2Id;
		info += ", interest2Id2 = " + interest2Id2;
		return info;		
	}

}

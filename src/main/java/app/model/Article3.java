/*
 * Models one board article: fromJson fills it from a whole JSONObject, readJsonField fills it one
 * named field at a time using the same short keys, and writeToParcel with CREATOR carries it
 * between Android components. The id fields feed a chain of derived keys: getArticleKey gives the
 * location-plus-board key, getFullId appends writeTime, and getCommentKey and getSinKey add
 * further suffixes. Lesson helpers reshape lessonTime and lessonMin for display, and the static
 * board id lists are built on first request. The checked flag is set through start and read
 * through isReady.
 */
package app.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.core.AppContext;
import app.check.MiscUtils;
import app.json.JsonReader;
import app.text.StringFormatter;
import app.util.AppHelper;
import app.util.SomoimUtil;
import app.util.ItemPresenter;
import app.util.TextHelper;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class Article3 extends MiscUtils implements Parcelable, Cloneable, ItemPresenter {

    public String boardId; // Board
    public String ngLocation1Id; // 1단계
    public String ngLocation2Id; // 2단계
    public String ngLocation3Id; // 3단계
    public String ngLocation4Id; // 4단계
    public String neighborId;
    public String zoneNum;
    public int ageLine;
    public String l3idBid; // 주요 키 (3단계ID + Board ID)
    /**
     * Appended in decimal to every derived id, read as epoch milliseconds by formatWriteTime, and
     * compared against 20000000000000 by hasLongTimestamp.
     */
    public long writeTime; // 작성시간
    public long modifyTime; // 수정시간
    public long refreshTime; // 정렬시간
    public String writerId; // 작성자
    public String writerName; // 작성자이름
    public String articleTitle; // 제목
    public String content; // 내용
    public int replyCount; // 댓글 수
    public int loveCount; // 좋아요 수
    public int imgCount; // 이미지 수
    public String category; // 카테고리 이름
    /**
     * This flag, isBlock and useAnon count as set only when they equal exactly "Y"; null or any
     * other text reads as off.
     */
    public String useOpenComment; // 공개 댓글 사용 여부
    public int blockCount; // 차단 수
    public String isBlock; // 차단처리 여부
    public String useAnon; // 익명 글 여부
    public String eventPk;
    public int eventYymmdd;
    public int eventTime;
    public ArticleDetail detail;
    /**
     * Must hold only digits once it is longer than one character, because getLessonMinYmd parses
     * it with Long.parseLong.
     */
    public String lessonMin;
    /**
     * Read in two ways: getLessonSchedule splits it on spaces, while getLessonTimeYmd parses it as
     * a number, so a spaced value makes getLessonTimeYmd throw NumberFormatException and a plain
     * number makes getLessonSchedule return an empty string.
     */
    public String lessonTime;
    public String lessonLoc;
    public String lessonHost;
    public String lessonExp;
    public String lessonPrice;
    public String mapLatLng;
    public int lessonWTime;
    public String sinId;
    public String interest1Id; // 관심사1
    public String interest2Id; // 관심사2
    public String interest2Id2;
    public String isExistKtid;
    public int lessonType;

    // 게시판 ID 목록
    public static java.util.ArrayList boardIds;
    /**
     * Holds the same three boards as boardIds plus member001, and is filled by getAllBoardIds.
     */
    public static java.util.ArrayList allBoardIds;

    /**
     * Rebuilds instances from a parcel, so it has to read values in exactly the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<Article3> CREATOR = new ParcelCreator(14);

    /**
     * Set through setResult; copyFrom shares the same reference, and writeToParcel does not write
     * it.
     */
    public SavedLink extra;
    /**
     * Set by start and reported by isReady; copyFrom overwrites it, and it is not parcelled.
     */
    public boolean checked;
    // Top comment the neighbour tab attaches from the list reply (not parsed from the article).
    public Comment3 status;

    /**
     * Builds the list once and returns that same instance on every later call, so an element one
     * caller adds or removes is seen by all others.
     */
    public static final java.util.ArrayList getBoardIds() {
        if (boardIds == null) {
            final java.util.ArrayList boardIds2 = new ArrayList<>();
            boardIds2.add("board001");
            boardIds2.add("board002");
            boardIds2.add("board003");

            boardIds = boardIds2;
        }

        return boardIds;
    }

    /**
     * Uses the same build-once caching as getBoardIds, with member001 appended after the three
     * boards.
     */
    public static final java.util.ArrayList getAllBoardIds() {
        if (allBoardIds == null) {
            final java.util.ArrayList boardIds = new ArrayList();
            boardIds.add("board001");
            boardIds.add("board002");
            boardIds.add("board003");
            boardIds.add("member001");

            allBoardIds = boardIds;
        }

        return allBoardIds;
    }

    /**
     * Maps board001 through board009 to display names and returns null for any other id, including
     * member001 from getAllBoardIds; boardId must be non-null because equals is called on it.
     */
    public static final String getBoardName(final String boardId) {
        if (boardId.equals("board001")) {
            return "모임게시판";
        }
        else if (boardId.equals("board002")) {
            return "레슨/강습";
        }
        else if (boardId.equals("board003")) {
            return "여행/동행";
        }
        else if (boardId.equals("board004")) {
            return "방문후기";
        }
        else if (boardId.equals("board005")) {
            return "벼룩시장";
        }
        else if (boardId.equals("board006")) {
            return "무료나눔";
        }
        else if (boardId.equals("board007")) {
            return "월세/전세";
        }
        else if (boardId.equals("board008")) {
            return "채용/알바";
        }
        else if (boardId.equals("board009")) {
            return "전단지";
        }

        return null;
    }

    /**
     * Null-safe, unlike getBoardName.
     */
    public static final boolean isDefaultBoard(final String boardId) {
        return boardId != null && boardId.equals("board001");
    }

    /**
     * Tells whether the signed-in user wrote this article by comparing against UserInfo's fcid.
     */
    public final boolean isWriter() {
        try {

            if (this.useAnon != null && this.useAnon.equals("Y")) {

                // 익명 글: 작성자 ID의 마지막 한 글자를 떼고 복호화한 값을 비교
                final String encryptedId = this.writerId.substring(0, this.writerId.length() - 1);
                final String value = AppHelper.decryptAes(encryptedId, "ARTICLE_COMMENT_REPLY_ANON_KEY");
                // Only the first 37 characters of the decrypted text are compared; a shorter
                // result is compared whole.
                return (value.length() >= 37 ? value.substring(0, 37) : value).equals(UserInfo.getInstance().fcid);
            }
        }
        catch (Exception e) {
            // Any exception in the anonymous path, such as a null writerId or an empty one that
            // makes substring fail, is logged, and control falls through to the plain comparison
            // that non-anonymous articles also use.
            AppHelper.logException(e);
        }
        return TextHelper.safeEquals(this.writerId, UserInfo.getInstance().fcid);
    }

    /**
     * Typed shortcut for clone; both return the inherited clone result cast to Article3.
     */
    public final Article3 copy() throws CloneNotSupportedException {
        return (Article3) super.clone();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (Article3) super.clone();
    }

    /**
     * Prefers l3idBid when it has more than one character; otherwise joins ngLocation3Id and
     * boardId, so "123456" and "board001" give "123456board001". A null part is appended as the
     * text "null".
     */
    public final String getArticleKey() {
        if (l3idBid != null && l3idBid.length() > 1) {
            return l3idBid;
        }
        return this.ngLocation3Id + this.boardId;
    }

    /**
     * Appends writeTime to the article key, so key "123456board001" and writeTime 42 give
     * "123456board00142"; getTitle and getCommentKey build on it.
     */
    public final String getFullId() {
        return this.getArticleKey() + this.writeTime;
    }

    /**
     * Reorders the first three space-separated parts of lessonTime as "third(first) second", so "a
     * b c" becomes "c(a) b". Extra parts are dropped, and fewer than three parts give an empty
     * string. A null lessonTime throws inside the try, is logged, and null is returned.
     */
    public final String getLessonSchedule() {
        try {
            final String[] arg = lessonTime.split(" ");
            if (arg.length >= 3) {
                return arg[2] + "(" + arg[0] + ") " + arg[1];
            }
            return "";
        }
        catch (Exception exc) {
            AppHelper.logException(exc);
            return lessonTime;
        }
    }

    /**
     * Appends the suffix with no separator, so suffix 3 on "123456board00142" gives
     * "123456board001423".
     */
    public final String getCommentKey(final int suffix) {
        return this.getFullId() + suffix;
    }

    /**
     * Drops a leading copy of the title, then removes the first two line feeds wherever they
     * occur, not only at the start, so title "Hi" and content "Hi\n\nBody" give "Body". content
     * must be non-null, since startsWith and replaceFirst run on it outside any try.
     */
    public final String getContentText() {
        String content = this.content;

        if (this.articleTitle != null && content.startsWith(this.articleTitle)) {
            content = content.substring(this.articleTitle.length());
        }

        return content.replaceFirst("\n", "").replaceFirst("\n", "");
    }

    /**
     * Uses sinId when it is not blank. For board102 the key joins ngLocation3Id, the literal
     * "board002", writeTime and "s1", ignoring l3idBid, so "123456" and 42 give
     * "123456board00242s1". Every other board uses the full id plus "s1".
     */
    public final String getSinKey() {
        if (!TextHelper.isBlank(this.sinId)) {
            return this.sinId;
        }
        else if (this.isBoard102()) {
            return this.ngLocation3Id + "board002" + this.writeTime + "s1";
        }
        else {
            return this.getFullId() + "s1";
        }
    }

    /**
     * Hands writeTime to Date as epoch milliseconds and formats it with the shared format from
     * SomoimUtil.
     */
    public final String formatWriteTime() {
        return SomoimUtil.getDateTimeFormat().format(new Date(this.writeTime));
    }

    /**
     * Splits each value from getLessonMinYmd and getLessonTimeYmd into a leading part (value /
     * 10000), a middle two digits and a last two digits, and passes all three to
     * SomoimUtil.getKoreanWeekday. For example, 12340506 gives 1234, 5 and 6 and prints as
     * "5/6(w)", where w is the returned weekday text. Start and end are joined by "~". A missing
     * value yields 0, which prints as "0/0".
     */
    public final String getLessonPeriodText() {
        int startYmd = this.getLessonMinYmd();
        int startYm = startYmd / 10000;
        int startMd = startYmd % 10000;
        int startM = startMd / 100;
        int startD = startMd % 100;
        String startW = SomoimUtil.getKoreanWeekday(startYm, startM, startD);

        int endYmd = this.getLessonTimeYmd();
        int endYm = endYmd / 10000;
        int endMd = endYmd % 10000;
        int endM = endMd / 100;
        int endD = endMd % 100;
        String endW = SomoimUtil.getKoreanWeekday(endYm, endM, endD);

        return startM + "/" + startD + "(" + startW +")" + "~"+endM+"/"+endD+"("+endW+")";
    }

    /**
     * Integer-divides lessonTime by 10000, dropping its last four digits, so "123405061530" gives
     * 12340506. Null or a single-character value gives 0. Non-digit text throws
     * NumberFormatException to the caller, and a quotient above Integer.MAX_VALUE wraps in the int
     * cast.
     */
    public final int getLessonTimeYmd() {
        if (lessonTime != null && lessonTime.length() > 1) {
            return (int) (Long.parseLong(lessonTime) / 10000L);
        }
        return 0;
    }

    /**
     * Same rule as getLessonTimeYmd, applied to lessonMin.
     */
    public final int getLessonMinYmd() {
        if (lessonMin != null && lessonMin.length() > 1) {
            return (int) (Long.parseLong(lessonMin) / 10000L);
        }
        return 0;
    }

    /**
     * Copies only the nine fields below; ids, times, location and lesson text fields keep their
     * current values. A null argument is ignored, and extra ends up as the same object in both
     * instances.
     */
    public final void copyFrom(final Article3 other) {
        if (other == null) {
            return;
        }

        this.articleTitle = other.articleTitle;
        this.content = other.content;
        this.category = other.category;
        this.replyCount = other.replyCount;
        this.loveCount = other.loveCount;
        this.extra = other.extra;
        this.checked = other.checked;
        this.isExistKtid = other.isExistKtid;
        this.lessonType = other.lessonType;
    }

    public final boolean isBlocked() {
        return this.isBlock != null && this.isBlock.equals("Y");
    }

    public final boolean isBoard102() {
        return this.boardId != null && this.boardId.equals("board102");
    }

    public final boolean isBoard002() {
        return this.boardId != null && this.boardId.equals("board002");
    }

    /**
     * Returns true only from 20000000000000 upward, so a 14-digit value such as 10000000000000
     * still gives false.
     */
    public final boolean hasLongTimestamp() {
        return writeTime >= 20000000000000L;
    }

    /**
     * Sets the flag that isReady returns; only copyFrom can turn it off again.
     */
    @Override
    public final void start() {
        checked = true;
    }

    /**
     * Overwrites a field only when its key is present and not JSON null, so missing keys keep
     * earlier values and a partial object can be merged onto an existing article. The keys match
     * readJsonField, so a new field needs adding there and in writeToParcel too. A value that
     * can't be read as the requested type throws JSONException, and the fields set before that
     * point keep their new values.
     */
    public final void fromJson(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("l3id_bid")) {
            l3idBid = jsonObject.getString("l3id_bid");
        }
        if (!jsonObject.isNull("bid")) {
            boardId = jsonObject.getString("bid");
        }
        if (!jsonObject.isNull("ng_loc1")) {
            ngLocation1Id = jsonObject.getString("ng_loc1");
        }
        if (!jsonObject.isNull("ng_loc2")) {
            ngLocation2Id = jsonObject.getString("ng_loc2");
        }
        if (!jsonObject.isNull("ng_loc3")) {
            ngLocation3Id = jsonObject.getString("ng_loc3");
        }
        if (!jsonObject.isNull("ng_loc4")) {
            ngLocation4Id = jsonObject.getString("ng_loc4");
        }
        if (!jsonObject.isNull("ng_id")) {
            neighborId = jsonObject.getString("ng_id");
        }
        if (!jsonObject.isNull("zn")) {
            zoneNum = jsonObject.getString("zn");
        }
        if (!jsonObject.isNull("al")) {
            ageLine = jsonObject.getInt("al");
        }
        if (!jsonObject.isNull("w_t")) {
            writeTime = jsonObject.getLong("w_t");
        }
        if (!jsonObject.isNull("mod_t")) {
            modifyTime = jsonObject.getLong("mod_t");
        }
        if (!jsonObject.isNull("ref_t")) {
            refreshTime = jsonObject.getLong("ref_t");
        }
        if (!jsonObject.isNull("wid")) {
            writerId = jsonObject.getString("wid");
        }
        if (!jsonObject.isNull("wn")) {
            writerName = jsonObject.getString("wn");
        }
        if (!jsonObject.isNull("at")) {
            articleTitle = jsonObject.getString("at");
        }
        if (!jsonObject.isNull("c")) {
            content = jsonObject.getString("c");
        }
        if (!jsonObject.isNull("rn")) {
            replyCount = jsonObject.getInt("rn");
        }
        if (!jsonObject.isNull("lc")) {
            loveCount = jsonObject.getInt("lc");
        }
        if (!jsonObject.isNull("ic")) {
            imgCount = jsonObject.getInt("ic");
        }
        if (!jsonObject.isNull("cat")) {
            category = jsonObject.getString("cat");
        }
        if (!jsonObject.isNull("uoc")) {
            useOpenComment = jsonObject.getString("uoc");
        }
        if (!jsonObject.isNull("bc")) {
            blockCount = jsonObject.getInt("bc");
        }
        if (!jsonObject.isNull("ib")) {
            isBlock = jsonObject.getString("ib");
        }
        if (!jsonObject.isNull("anon")) {
            useAnon = jsonObject.getString("anon");
        }
        if (!jsonObject.isNull("ev_pk")) {
            eventPk = jsonObject.getString("ev_pk");
        }
        if (!jsonObject.isNull("ev_ymd")) {
            eventYymmdd = jsonObject.getInt("ev_ymd");
        }
        if (!jsonObject.isNull("ev_t")) {
            eventTime = jsonObject.getInt("ev_t");
        }
        if (!jsonObject.isNull("les_min")) {
            lessonMin = jsonObject.getString("les_min");
        }
        if (!jsonObject.isNull("les_time")) {
            lessonTime = jsonObject.getString("les_time");
        }
        if (!jsonObject.isNull("les_loc")) {
            lessonLoc = jsonObject.getString("les_loc");
        }
        if (!jsonObject.isNull("les_host")) {
            lessonHost = jsonObject.getString("les_host");
        }
        if (!jsonObject.isNull("les_exp")) {
            lessonExp = jsonObject.getString("les_exp");
        }
        if (!jsonObject.isNull("les_price")) {
            lessonPrice = jsonObject.getString("les_price");
        }
        if (!jsonObject.isNull("map")) {
            mapLatLng = jsonObject.getString("map");
        }
        if (!jsonObject.isNull("les_w_t")) {
            lessonWTime = jsonObject.getInt("les_w_t");
        }
        if (!jsonObject.isNull("sin")) {
            sinId = jsonObject.getString("sin");
        }
        if (!jsonObject.isNull("it")) {
            interest1Id = jsonObject.getString("it");
        }
        if (!jsonObject.isNull("it2")) {
            interest2Id = jsonObject.getString("it2");
        }
        if (!jsonObject.isNull("it22")) {
            interest2Id2 = jsonObject.getString("it22");
        }
        if (!jsonObject.isNull("i_e_k")) {
            isExistKtid = jsonObject.getString("i_e_k");
        }
        if (!jsonObject.isNull("lt")) {
            lessonType = jsonObject.getInt("lt");
        }
    }

    @Override
    public final String getMessage() {
        return this.content;
    }

    /**
     * The presenter title is the full id, not articleTitle.
     */
    @Override
    public final String getTitle() {
        return this.getFullId();
    }

    public final boolean isUseOpenComment() {
        return this.useOpenComment != null && this.useOpenComment.equals("Y");
    }

    public final boolean isBoard003() {
        return this.boardId != null && this.boardId.equals("board003");
    }

    @Override
    public final boolean isReady() {
        return this.checked;
    }

    /**
     * Stores id as l3idBid and takes its first six characters as ngLocation3Id; the rest becomes
     * boardId only while boardId is null or one character long. For example, "123456board001" on a
     * fresh article gives "123456" and "board001". An id shorter than six characters throws after
     * l3idBid is already assigned, so only that field changes. A null id changes nothing.
     */
    public final void setKey(final String id) {
        if (id != null) {
            try {
                this.l3idBid = id;
                this.ngLocation3Id = id.substring(0, 6);

                if (!(this.boardId != null && this.boardId.length() > 1)) {
                    this.boardId = id.substring(6, id.length());
                    final Context context = AppContext.context;
                }
            }
            catch (Exception exc) {
                AppHelper.logException(exc);
            }
        }
    }

    /**
     * Stores the attachment in memory only, because writeToParcel skips extra.
     */
    @Override
    public final void setResult(final SavedLink attach) {
        this.extra = attach;
    }

    /**
     * Lists most fields on one line, starting with ", boardId"; the lesson text fields,
     * lessonWTime, sinId, detail, extra, checked and status are left out.
     */
    @Override
    public final String toString() {
        String result = ", boardId = " + this.boardId;
        result = StringFormatter.joinToBuilder(result, ", isExistKtid = ").append(this.isExistKtid).toString();
        result = StringFormatter.joinToBuilder(result, ", lessonType = ").append(this.lessonType).toString();
        result = StringFormatter.joinToBuilder(result, ", ngLocation1Id = ").append(this.ngLocation1Id).toString();
        result = StringFormatter.joinToBuilder(result, ", ngLocation2Id = ").append(this.ngLocation2Id).toString();
        result = StringFormatter.joinToBuilder(result, ", ngLocation3Id = ").append(this.ngLocation3Id).toString();
        result = StringFormatter.joinToBuilder(result, ", ngLocation4Id = ").append(this.ngLocation4Id).toString();
        result = StringFormatter.joinToBuilder(result, ", neighborId = ").append(this.neighborId).toString();
        result = StringFormatter.joinToBuilder(result, ", zoneNum = ").append(this.zoneNum).toString();
        result = StringFormatter.joinToBuilder(result, ", ageLine = ").append(this.ageLine).toString();
        result = StringFormatter.joinToBuilder(result, ", l3idBid = ").append(this.l3idBid).toString();
        result = StringFormatter.joinToBuilder(result, ", writeTime = ").append(this.writeTime).toString();
        result = StringFormatter.joinToBuilder(result, ", modifyTime= ").append(this.modifyTime).toString();
        result = StringFormatter.joinToBuilder(result, ", refreshTime= ").append(this.refreshTime).toString();
        result = StringFormatter.joinToBuilder(result, ", writerId = ").append(this.writerId).toString();
        result = StringFormatter.joinToBuilder(result, ", writerName = ").append(this.writerName).toString();
        result = StringFormatter.joinToBuilder(result, ", articleTitle = ").append(this.articleTitle).toString();
        result = StringFormatter.joinToBuilder(result, ", content = ").append(this.content).toString();
        result = StringFormatter.joinToBuilder(result, ", replyCount= ").append(this.replyCount).toString();
        result = StringFormatter.joinToBuilder(result, ", loveCount = ").append(this.loveCount).toString();
        result = StringFormatter.joinToBuilder(result, ", imgCount= ").append(this.imgCount).toString();
        result = StringFormatter.joinToBuilder(result, ", category = ").append(this.category).toString();
        result = StringFormatter.joinToBuilder(result, ", useOpenComment = ").append(this.useOpenComment).toString();
        result = StringFormatter.joinToBuilder(result, ", blockCount = ").append(this.blockCount).toString();
        result = StringFormatter.joinToBuilder(result, ", isBlock = ").append(this.isBlock).toString();
        result = StringFormatter.joinToBuilder(result, ", useAnon = ").append(this.useAnon).toString();
        result = StringFormatter.joinToBuilder(result, ", eventPK = ").append(this.eventPk).toString();
        result = StringFormatter.joinToBuilder(result, ", eventYymmdd = ").append(this.eventYymmdd).toString();
        result = StringFormatter.joinToBuilder(result, ", eventTime = ").append(this.eventTime).toString();
        result = StringFormatter.joinToBuilder(result, ", mapLatLng = ").append(this.mapLatLng).toString();
        result = StringFormatter.joinToBuilder(result, ", interest1Id = ").append(this.interest1Id).toString();
        result = StringFormatter.joinToBuilder(result, ", interest2Id = ").append(this.interest2Id).toString();
        result = StringFormatter.joinToBuilder(result, ", interest2Id2 = ").append(this.interest2Id2).toString();
        return result;
    }

    /**
     * Sets the one field whose JSON key equals name, using the same mapping as fromJson. An
     * unknown name touches no field and reads nothing from jsonReader. A failed read is logged and
     * swallowed, so the field keeps its previous value.
     */
    @Override
    public final void readJsonField(JsonReader jsonReader, String name) {
        try {
            if (name.equals("l3id_bid")) {
                this.l3idBid = jsonReader.readString();
            }
            else if (name.equals("bid")) {
                this.boardId = jsonReader.readString();
            }
            else if (name.equals("ng_loc1")) {
                this.ngLocation1Id = jsonReader.readString();
            }
            else if (name.equals("ng_loc2")) {
                this.ngLocation2Id = jsonReader.readString();
            }
            else if (name.equals("ng_loc3")) {
                this.ngLocation3Id = jsonReader.readString();
            }
            else if (name.equals("ng_loc4")) {
                this.ngLocation4Id = jsonReader.readString();
            }
            else if (name.equals("ng_id")) {
                this.neighborId = jsonReader.readString();
            }
            else if (name.equals("zn")) {
                this.zoneNum = jsonReader.readString();
            }
            else if (name.equals("al")) {
                this.ageLine = jsonReader.readInt();
            }
            else if (name.equals("w_t")) {
                this.writeTime = jsonReader.readLong();
            }
            else if (name.equals("mod_t")) {
                this.modifyTime = jsonReader.readLong();
            }
            else if (name.equals("ref_t")) {
                this.refreshTime = jsonReader.readLong();
            }
            else if (name.equals("wid")) {
                this.writerId = jsonReader.readString();
            }
            else if (name.equals("wn")) {
                this.writerName = jsonReader.readString();
            }
            else if (name.equals("at")) {
                this.articleTitle = jsonReader.readString();
            }
            else if (name.equals("c")) {
                this.content = jsonReader.readString();
            }
            else if (name.equals("rn")) {
                this.replyCount = jsonReader.readInt();
            }
            else if (name.equals("lc")) {
                this.loveCount = jsonReader.readInt();
            }
            else if (name.equals("ic")) {
                this.imgCount = jsonReader.readInt();
            }
            else if (name.equals("cat")) {
                this.category = jsonReader.readString();
            }
            else if (name.equals("uoc")) {
                this.useOpenComment = jsonReader.readString();
            }
            else if (name.equals("bc")) {
                this.blockCount = jsonReader.readInt();
            }
            else if (name.equals("ib")) {
                this.isBlock = jsonReader.readString();
            }
            else if (name.equals("anon")) {
                this.useAnon = jsonReader.readString();
            }
            else if (name.equals("ev_pk")) {
                this.eventPk = jsonReader.readString();
            }
            else if (name.equals("ev_ymd")) {
                this.eventYymmdd = jsonReader.readInt();
            }
            else if (name.equals("ev_t")) {
                this.eventTime = jsonReader.readInt();
            }
            else if (name.equals("les_min")) {
                this.lessonMin = jsonReader.readString();
            }
            else if (name.equals("les_time")) {
                this.lessonTime = jsonReader.readString();
            }
            else if (name.equals("les_loc")) {
                this.lessonLoc = jsonReader.readString();
            }
            else if (name.equals("les_host")) {
                this.lessonHost = jsonReader.readString();
            }
            else if (name.equals("les_exp")) {
                this.lessonExp = jsonReader.readString();
            }
            else if (name.equals("les_price")) {
                this.lessonPrice = jsonReader.readString();
            }
            else if (name.equals("map")) {
                this.mapLatLng = jsonReader.readString();
            }
            else if (name.equals("les_w_t")) {
                this.lessonWTime = jsonReader.readInt();
            }
            else if (name.equals("sin")) {
                this.sinId = jsonReader.readString();
            }
            else if (name.equals("it")) {
                this.interest1Id = jsonReader.readString();
            }
            else if (name.equals("it2")) {
                this.interest2Id = jsonReader.readString();
            }
            else if (name.equals("it22")) {
                this.interest2Id2 = jsonReader.readString();
            }
            else if (name.equals("i_e_k")) {
                this.isExistKtid = jsonReader.readString();
            }
            else if (name.equals("lt")) {
                this.lessonType = jsonReader.readInt();
            }
        }
        catch (Exception exc) {
            AppHelper.logException(exc);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the parcel format that CREATOR must follow. l3idBid sits between
     * mapLatLng and lessonWTime rather than beside the other ids. detail, extra, checked and
     * status are not written.
     */
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeString(this.boardId);
        parcel.writeString(this.ngLocation1Id);
        parcel.writeString(this.ngLocation2Id);
        parcel.writeString(this.ngLocation3Id);
        parcel.writeString(this.ngLocation4Id);
        parcel.writeString(this.neighborId);
        parcel.writeString(this.zoneNum);
        parcel.writeInt(this.ageLine);
        parcel.writeLong(this.writeTime);
        parcel.writeLong(this.modifyTime);
        parcel.writeLong(this.refreshTime);
        parcel.writeString(this.writerId);
        parcel.writeString(this.writerName);
        parcel.writeString(this.articleTitle);
        parcel.writeString(this.content);
        parcel.writeInt(this.replyCount);
        parcel.writeInt(this.loveCount);
        parcel.writeInt(this.imgCount);
        parcel.writeString(this.category);
        parcel.writeString(this.useOpenComment);
        parcel.writeInt(this.blockCount);
        parcel.writeString(this.isBlock);
        parcel.writeString(this.useAnon);
        parcel.writeString(this.eventPk);
        parcel.writeInt(this.eventYymmdd);
        parcel.writeInt(this.eventTime);
        parcel.writeString(this.lessonMin);
        parcel.writeString(this.lessonTime);
        parcel.writeString(this.lessonLoc);
        parcel.writeString(this.lessonHost);
        parcel.writeString(this.lessonExp);
        parcel.writeString(this.lessonPrice);
        parcel.writeString(this.mapLatLng);
        parcel.writeString(this.l3idBid);
        parcel.writeInt(this.lessonWTime);
        parcel.writeString(this.sinId);
        parcel.writeString(this.interest1Id);
        parcel.writeString(this.interest2Id);
        parcel.writeString(this.interest2Id2);
        parcel.writeString(this.isExistKtid);
        parcel.writeInt(this.lessonType);
    }
}

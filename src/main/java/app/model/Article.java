/*
 * Holds one group board article, filled from server JSON either through readFromJson on an
 * org.json JSONObject or name by name through readJsonField, and passed between components as a
 * Parcelable. Category codes map to display labels, and picture and board keys are built by string
 * concatenation. The display time switches to originalTime when writeTime carries the special
 * marker. The ItemPresenter methods share the pending flag and attachment: start sets pending,
 * setResult stores the link, isReady reports pending, and clearPending resets both. copyFrom
 * merges edited fields from another instance, and toSummary projects writer and board fields into
 * an Article3.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import app.check.MiscUtils;
import app.util.AppHelper;
import app.util.SomoimUtil;
import app.util.ItemPresenter;
import app.util.PurchaseHelper;
import app.util.TextHelper;
import app.parcel.ParcelCreatorFactory;
import app.json.JsonReader;
import app.text.StringFormatter;

public final class Article extends MiscUtils implements Parcelable, Cloneable, ItemPresenter {

    /**
     * Parcels are unpacked by this creator, so it has to read values in the same order and types
     * that writeToParcel writes them.
     */
    public static final Creator<Article> CREATOR = new ParcelCreatorFactory(10);

    /**
     * Set by setResult and copyFrom, cleared by clearPending, and checked by hasAttachment; it is
     * not written to the parcel.
     */
    public SavedLink attachment;
    public String articleId;
    public String groupId;
    public String writerId;
    public String writerName;
    public String articleTitle;
    public String content;
    public String taggingList;
    public String day;
    public String isSent;
    public String isNew;
    public String category;
    public String isNewVer;
    public String useOpenComment;
    public String isBlock;
    public String isRcmd;
    public String reserved1;
    public String reserved4;
    public String boardId;
    public String l3idBid;
    public String contentHtml;
    public String linkedEventId;

    /**
     * Neither JSON reader sets this; it is only parceled and printed.
     */
    public int offset;
    public int replyCount;
    public int imgCount;
    /**
     * Used instead of writeTime for display when isSpecialTime is true, and forms the numeric part
     * of getKey.
     */
    public int originalTime;
    public int blockCount;
    public int reserved2;
    public int reserved3;
    public int reserved5;
    public int loveCount;
    public int writeTime;
    public int lesWriteTime;

    public int moderationType;
    public String ngLoc3;

    /**
     * Read as a long from ng_w_t. It is the middle part of the board key for board102 and
     * board002, and it becomes the summary's writeTime.
     */
    public long ngWriteTime;

    public boolean reserved7;
    /**
     * Set by start, reported by isReady, reset by clearPending and copied by copyFrom; it is not
     * parceled.
     */
    public boolean pending;

    /**
     * Defaults the category to "F", the same fallback that readJsonObject applies after streaming
     * parsing.
     */
    public Article() {
        category = "F";
    }

    // leaves the category unset
    public Article(int unused) {
    }

    /**
     * The first test calls equals on the argument, so it must be non-null. Any code other than
     * all, F, I, A, J, E or V falls back to the same label as "F".
     */
    public static String categoryLabel(String category) {
        if (category.equals("all")) {
            return "전체";
        }
        if (category.equals("F")) {
            return "자유 글";
        }
        if (category.equals("I")) {
            return "관심사 공유";
        }
        if (category.equals("A")) {
            return "공지사항";
        }
        if (category.equals("J")) {
            return "가입인사";
        }
        if (category.equals("E")) {
            return "모임후기";
        }
        if (TextHelper.safeEquals(category, "V")) {
            return "투표";
        }
        return "자유 글";
    }

    /**
     * Uses the same codes as categoryLabel with shorter labels, but an unknown code falls back to
     * the label for "all" instead of the one for "F". For example, "X" yields 전체 here and 자유 글 in
     * categoryLabel.
     */
    public static String categoryShortLabel(String category) {
        if (category.equals("all")) {
            return "전체";
        }
        if (category.equals("F")) {
            return "자유";
        }
        if (category.equals("I")) {
            return "관심사";
        }
        if (category.equals("A")) {
            return "공지";
        }
        if (category.equals("J")) {
            return "가입인사";
        }
        if (category.equals("E")) {
            return "모임후기";
        }
        if (TextHelper.safeEquals(category, "V")) {
            return "투표";
        }
        return "전체";
    }

    /**
     * Always concatenates, whatever the value: prependIfSet(0, "p") returns "p0".
     */
    public static String prependIfSet(int value, String prefix) {
        return prefix + value;
    }

    /**
     * Puts an "m" between label and number: appendMarkedNumber(3, "a7") returns "a7m3".
     * largeImageKey relies on this layout.
     */
    public static String appendMarkedNumber(int value, String label) {
        return label + "m" + value;
    }

    /**
     * Storage names of the pictures of the group article articleId: picture index (from 1) in
     * full size is articleId + index, its copies are articleId + "s", "n" and "m" + index from
     * smallest to biggest, and the list cover is articleId + "0" (the name getBoardKey gives).
     */
    public static String originalImageKey(String articleId, int index) {
        return articleId + index;
    }

    public static String smallImageKey(String articleId, int index) {
        return articleId + "s" + index;
    }

    public static String mediumImageKey(String articleId, int index) {
        return articleId + "n" + index;
    }

    public static String largeImageKey(String articleId, int index) {
        return appendMarkedNumber(index, articleId);
    }

    public static String coverImageKey(String articleId) {
        return articleId + "0";
    }

    /**
     * Compares writerId with the fcid of the UserInfo singleton through TextHelper.safeEquals.
     */
    public boolean isMine() {
        UserInfo session = UserInfo.getInstance();
        String id = session.fcid;
        return TextHelper.safeEquals(writerId, id);
    }

    /**
     * Delegates to the superclass clone, as clone() below does, and casts the result.
     */
    public final Article copy() throws CloneNotSupportedException {
        return (Article) super.clone();
    }

    public void clearPending() {
        pending = false;
        attachment = null;
    }

    /**
     * Joins groupId and originalTime as text: groupId "g5" with originalTime 42 gives "g542".
     */
    public String getKey() {
        return groupId + originalTime;
    }

    /**
     * When content begins with the title, the title part is cut off before trimming. With
     * articleTitle "Hi" and content "Hi  there ", the result is "there". Content that
     * TextHelper.isBlank reports blank yields an empty string.
     */
    public String getBody() {
        if (TextHelper.isBlank(content)) {
            return "";
        }
        String value = content;
        if (articleTitle != null && content.startsWith(articleTitle)) {
            value = content.substring(articleTitle.length());
        }
        return (value != null ? value : "").trim();
    }

    /**
     * Only boards "board102" and "board002" use l3idBid followed by ngWriteTime and "s1": l3idBid
     * "L9" with ngWriteTime 15 gives "L915s1". Every other board id, and a null one, uses the key
     * built from articleId and "0", which is the list cover key.
     */
    public String getBoardKey() {
        if (boardId == null || !boardId.equals("board102")) {
            if (boardId == null || !boardId.equals("board002")) {
                return StringFormatter.concat(articleId, "0");
            }
        }
        return (l3idBid + ngWriteTime).concat("s1");
    }

    /**
     * Picks originalTime over writeTime when isSpecialTime holds, then formats that int through
     * AppHelper.formatDateFromInt.
     */
    public String getTimeString() {
        boolean isSpecial = isSpecialTime();
        int time = isSpecial ? originalTime : writeTime;
        return AppHelper.formatDateFromInt(time);
    }

    /**
     * Makes the same time choice as getTimeString, but SomoimUtil.intTimeToMillis converts the int
     * to milliseconds before PurchaseHelper.formatRelativeTime formats it.
     */
    public String getTimeDisplay() {
        boolean isSpecial = isSpecialTime();
        int value = isSpecial ? originalTime : writeTime;
        long timeValue = SomoimUtil.intTimeToMillis(value);
        return PurchaseHelper.formatRelativeTime(timeValue);
    }

    /**
     * Needs at least two characters: null, "" and a one-character id such as "0" all count as no
     * linked event.
     */
    public boolean hasLinkedEvent() {
        String s = linkedEventId;
        if (s != null) {
            int i1 = linkedEventId.length();
            if (i1 <= 1) return false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requires both a stored attachment and a true answer from its isPreviewable.
     */
    public boolean hasAttachment() {
        return attachment != null && attachment.isPreviewable();
    }

    /**
     * Each key is copied only when JSONObject.isNull is false, which covers both a missing key and
     * an explicit JSON null, so absent keys keep the field's current value. A non-numeric value
     * under a numeric key makes getInt or getLong throw JSONException, and the keys read before it
     * stay applied.
     */
    public void readFromJson(JSONObject json) throws JSONException {
        String value;
        int num;
        boolean hasKey = json.isNull("id");
        if (!hasKey) {
            value = json.getString("id");
            articleId = value;
        }
        hasKey = json.isNull("gid");
        if (!hasKey) {
            value = json.getString("gid");
            groupId = value;
        }
        hasKey = json.isNull("wid");
        if (!hasKey) {
            value = json.getString("wid");
            writerId = value;
        }
        hasKey = json.isNull("w_t");
        if (!hasKey) {
            num = json.getInt("w_t");
            writeTime = num;
        }
        hasKey = json.isNull("wn");
        if (!hasKey) {
            value = json.getString("wn");
            writerName = value;
        }
        hasKey = json.isNull("at");
        if (!hasKey) {
            value = json.getString("at");
            articleTitle = value;
        }
        hasKey = json.isNull("c");
        if (!hasKey) {
            value = json.getString("c");
            content = value;
        }
        hasKey = json.isNull("rn");
        if (!hasKey) {
            num = json.getInt("rn");
            replyCount = num;
        }
        hasKey = json.isNull("lc");
        if (!hasKey) {
            num = json.getInt("lc");
            loveCount = num;
        }
        hasKey = json.isNull("tl");
        if (!hasKey) {
            value = json.getString("tl");
            taggingList = value;
        }
        hasKey = json.isNull("ic");
        if (!hasKey) {
            num = json.getInt("ic");
            imgCount = num;
        }
        hasKey = json.isNull("ot");
        if (!hasKey) {
            num = json.getInt("ot");
            originalTime = num;
        }
        hasKey = json.isNull("rcm");
        if (!hasKey) {
            value = json.getString("rcm");
            isRcmd = value;
        }
        hasKey = json.isNull("cat");
        if (!hasKey) {
            value = json.getString("cat");
            category = value;
        }
        // aid is read after id, so when both keys are present the aid value is the one kept in
        // articleId.
        hasKey = json.isNull("aid");
        if (!hasKey) {
            value = json.getString("aid");
            articleId = value;
        }
        hasKey = json.isNull("new");
        if (!hasKey) {
            value = json.getString("new");
            isNewVer = value;
        }
        hasKey = json.isNull("uoc");
        if (!hasKey) {
            value = json.getString("uoc");
            useOpenComment = value;
        }
        hasKey = json.isNull("bc");
        if (!hasKey) {
            num = json.getInt("bc");
            blockCount = num;
        }
        hasKey = json.isNull("ib");
        if (!hasKey) {
            value = json.getString("ib");
            isBlock = value;
        }
        hasKey = json.isNull("m_t");
        if (!hasKey) {
            num = json.getInt("m_t");
            moderationType = num;
        }
        hasKey = json.isNull("bid");
        if (!hasKey) {
            value = json.getString("bid");
            boardId = value;
        }
        hasKey = json.isNull("l3id_bid");
        if (!hasKey) {
            value = json.getString("l3id_bid");
            l3idBid = value;
        }
        hasKey = json.isNull("ng_loc3");
        if (!hasKey) {
            value = json.getString("ng_loc3");
            ngLoc3 = value;
        }
        hasKey = json.isNull("les_w_t");
        if (!hasKey) {
            num = json.getInt("les_w_t");
            lesWriteTime = num;
        }
        // Unlike the other times, ng_w_t is read as a long.
        hasKey = json.isNull("ng_w_t");
        if (!hasKey) {
            long l = json.getLong("ng_w_t");
            ngWriteTime = l;
        }
        hasKey = json.isNull("chtml");
        if (!hasKey) {
            value = json.getString("chtml");
            contentHtml = value;
        }
        hasKey = json.isNull("linked_event_id");
        if (!hasKey) {
            value = json.getString("linked_event_id");
            linkedEventId = value;
        }
    }

    /**
     * Only the exact string "Y" counts; null or any other value gives false.
     */
    public boolean hasNewVer() {
        String s = isNewVer;
        if (s != null) {
            boolean b = s.equals("Y");
            return b;
        } else {
            return false;
        }
    }

    // a write time of 2000000000 means the original time is shown instead
    public boolean isSpecialTime() {
        if (writeTime == 2000000000) {
            return true;
        }
        return false;
    }

    /**
     * A null source changes nothing. Title, content, category, the reply and love counts,
     * attachment, pending and the HTML body are copied. moderationType and imgCount are copied
     * only when the source's moderationType is above 0, so a source with 0 leaves this article's
     * values in place.
     */
    public void copyFrom(Article other) {
        if (other != null) {
            articleTitle = other.articleTitle;
            content = other.content;
            category = other.category;
            replyCount = other.replyCount;
            loveCount = other.loveCount;
            if (other.moderationType > 0) {
                moderationType = other.moderationType;
                imgCount = other.imgCount;
            }
            attachment = other.attachment;
            pending = other.pending;
            contentHtml = other.contentHtml;
        }
    }

    /**
     * Copies writer and board fields into a new Article3. ngLoc3 becomes ngLocation3Id,
     * lesWriteTime becomes lessonWTime, and ngWriteTime becomes its writeTime.
     */
    public Article3 toSummary() {
        Article3 summary = new Article3();
        summary.writerId = writerId;
        summary.writerName = writerName;
        summary.articleTitle = articleTitle;
        summary.boardId = boardId;
        summary.l3idBid = l3idBid;
        summary.ngLocation3Id = ngLoc3;
        summary.lessonWTime = lesWriteTime;
        summary.writeTime = ngWriteTime;
        return summary;
    }

    /**
     * Marks the article pending; isReady then returns true until clearPending runs.
     */
    @Override
    public void start() {
        pending = true;
    }

    @Override
    public String getTitle() {
        return articleId;
    }

    /**
     * Stores the given link without touching pending.
     */
    @Override
    public void setResult(SavedLink attachment) {
        this.attachment = attachment;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (Article) super.clone();
    }

    @Override
    public String getMessage() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isReady() {
        return pending;
    }

    /**
     * After the inherited parsing, a null or empty category is replaced by "F", matching the
     * no-argument constructor.
     */
    @Override
    public void readJsonObject(JsonReader json) {
        super.readJsonObject(json);
        String scope = category;
        if (scope != null) {
            int i = category.length();
            if (i >= 1) {
                return;
            }
        }
        category = "F";
    }

    /**
     * Leaves out the board, moderation, HTML, linked event and reserved fields.
     */
    @Override
    public String toString() {
        return "(articleId: " +
                articleId +
                ", groupId: " +
                groupId +
                ", writerId: " +
                writerId +
                ", writerName: " +
                writerName +
                ", articleTitle: " +
                articleTitle +
                ", content: " +
                content +
                ", writeTime: " +
                writeTime +
                ", offset: " +
                offset +
                ", replyCount= " +
                replyCount +
                ", taggingList: " +
                taggingList +
                ", day: " +
                day +
                ", isSent: " +
                isSent +
                ", imgCount= " +
                imgCount +
                ", originalTime= " +
                originalTime +
                ", isNew: " +
                isNew +
                ", loveCount: " +
                loveCount +
                ", isRcmd: " +
                isRcmd +
                ", category: " +
                category +
                ", isNewVer: " +
                isNewVer +
                ", useOpenComment: " +
                useOpenComment +
                ", blockCount: " +
                blockCount +
                ", isBlock: " +
                isBlock +
                ")";
    }

    /**
     * Called once per field name, and names not listed leave the article unchanged. An exception
     * from the reader is logged, and only the field being read keeps its old value.
     */
    @Override
    public void readJsonField(JsonReader reader, String name) {
        try {
            if (name.equals("id")) {
                articleId = reader.nextString();
            } else if (name.equals("gid")) {
                groupId = reader.nextString();
            } else if (name.equals("wid")) {
                writerId = reader.nextString();
            } else if (name.equals("w_t")) {
                try {
                    writeTime = reader.nextInt();
                } catch (Exception e) {
                    // an unreadable write time is skipped silently
                }
            } else if (name.equals("wn")) {
                writerName = reader.nextString();
            } else if (name.equals("at")) {
                articleTitle = reader.nextString();
            } else if (name.equals("c")) {
                content = reader.nextString();
            } else if (name.equals("rn")) {
                replyCount = reader.nextInt();
            } else if (name.equals("lc")) {
                loveCount = reader.nextInt();
            } else if (name.equals("tl")) {
                taggingList = reader.nextString();
            } else if (name.equals("ic")) {
                imgCount = reader.nextInt();
            } else if (name.equals("ot")) {
                originalTime = reader.nextInt();
            } else if (name.equals("rcm")) {
                isRcmd = reader.nextString();
            } else if (name.equals("cat")) {
                category = reader.nextString();
            } else if (name.equals("aid")) {
                articleId = reader.nextString();
            } else if (name.equals("new")) {
                isNewVer = reader.nextString();
            } else if (name.equals("uoc")) {
                useOpenComment = reader.nextString();
            } else if (name.equals("bc")) {
                blockCount = reader.nextInt();
            } else if (name.equals("ib")) {
                isBlock = reader.nextString();
            } else if (name.equals("m_t")) {
                moderationType = reader.nextInt();
            } else if (name.equals("chtml")) {
                contentHtml = reader.nextString();
            } else if (name.equals("bid")) {
                boardId = reader.nextString();
            } else if (name.equals("l3id_bid")) {
                l3idBid = reader.nextString();
            } else if (name.equals("ng_loc3")) {
                ngLoc3 = reader.nextString();
            } else if (name.equals("les_w_t")) {
                lesWriteTime = reader.nextInt();
            } else if (name.equals("ng_w_t")) {
                ngWriteTime = reader.nextLong();
            } else if (name.equals("linked_event_id")) {
                linkedEventId = reader.nextString();
            }
        } catch (Exception e) {
            AppHelper.logException(e);
        }
    }

    /**
     * Parcel values carry no names, so this sequence and each value's type form the format, and
     * the reading side must take them in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel serialInfo, int flag) {
        serialInfo.writeString(articleId);
        serialInfo.writeString(groupId);
        serialInfo.writeString(writerId);
        serialInfo.writeString(writerName);
        serialInfo.writeString(articleTitle);
        serialInfo.writeString(content);
        serialInfo.writeInt(writeTime);
        serialInfo.writeInt(offset);
        serialInfo.writeInt(replyCount);
        serialInfo.writeString(taggingList);
        serialInfo.writeString(day);
        serialInfo.writeString(isSent);
        serialInfo.writeInt(imgCount);
        serialInfo.writeInt(originalTime);
        serialInfo.writeString(isNew);
        serialInfo.writeInt(loveCount);
        serialInfo.writeString(isRcmd);
        serialInfo.writeString(category);
        serialInfo.writeString(isNewVer);
        serialInfo.writeString(useOpenComment);
        serialInfo.writeInt(blockCount);
        serialInfo.writeString(isBlock);
        serialInfo.writeInt(moderationType);
        serialInfo.writeString(boardId);
        serialInfo.writeString(l3idBid);
        serialInfo.writeString(ngLoc3);
        serialInfo.writeInt(lesWriteTime);
        serialInfo.writeLong(ngWriteTime);
        serialInfo.writeString(contentHtml);
        serialInfo.writeString(linkedEventId);
        serialInfo.writeString(reserved1);
        serialInfo.writeInt(reserved2);
        serialInfo.writeInt(reserved3);
        serialInfo.writeString(reserved4);
        serialInfo.writeInt(reserved5);
        // The boolean travels as an int: 1 for true, 0 for false.
        serialInfo.writeInt(reserved7 ? 1 : 0);
    }

}

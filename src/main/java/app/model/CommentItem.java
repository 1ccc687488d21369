/*
 * Holds one comment or reply on an article, filled either from an org.json JSONObject through
 * parseJson or key by key through readJsonField, both using the same short server keys. The
 * populated fields feed display helpers that pick a timestamp, strip content markers and build
 * per-position string keys from commentId. Other helpers check the item against the current user,
 * the block list database and the deleted flag. Instances pass between Android components through
 * writeToParcel, whose field order any reader must follow, and can be duplicated with copy or
 * clone.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import app.check.MiscUtils;
import app.json.JsonReader;
import app.db.BlockMembersDbHelper;
import app.parcel.ParcelCreatorFactory;
import com.dralevel.somoim.helper.FCLog;
import app.util.PurchaseHelper;
import app.util.TextHelper;

public final class CommentItem extends MiscUtils implements Parcelable, Cloneable {

    /**
     * Set from key "id" or "cid". When one JSONObject has both, parseJson reads "cid" later, so
     * "cid" wins; readJsonField keeps whichever name arrives last.
     */
    public String commentId;

    public String groupId;

    public String writerId;

    public String writerName;

    public String content;

    public int writeTime;

    /**
     * offset, day and isSent have no JSON key in either parser. They keep whatever callers assign
     * and are carried through writeToParcel and toString.
     */
    public int offset;

    public int replyCount;

    public String taggingList;

    public String day;

    public String isSent;

    /**
     * Only the exact string "Y" counts as deleted in isDeletedFlag; null or any other value does
     * not.
     */
    public String isDel;

    public int loveCount;

    /**
     * Read from "ic". Any value above zero makes getDisplayContent strip the photo marker instead
     * of the emoticon marker.
     */
    public int imgCount;

    public String emoticonId;

    public String articleId;

    public String articlePk;

    /**
     * Read from "cw_t" as a long. getFormattedTime uses it for types 0 and 1, and replyWriteTime
     * for every other type.
     */
    public long commentWriteTime;

    public long replyWriteTime;

    public String upperHk;

    public long upperRk;

    public String upperUiPk;

    public int blockCount;

    public String isBlock;

    public String isOpen;

    public int atcType;

    public String upperName;

    public int type;

    /**
     * Neither parser sets this field. It is only written to the parcel, after imgCount.
     */
    public int extraCount;

    public String useOpenComment;

    public CommentItem() {
    }

    /**
     * Copies each recognised key into its field. isNull is true both for a missing key and for an
     * explicit JSON null, so such fields keep their current values and an existing item can be
     * refreshed. A value of the wrong type makes getInt or getLong throw JSONException, which
     * propagates; fields assigned before that point stay changed.
     */
    public final void parseJson(JSONObject json) throws JSONException {
        if (!json.isNull("id")) {
            this.commentId = json.getString("id");
        }
        if (!json.isNull("gid")) {
            this.groupId = json.getString("gid");
        }
        if (!json.isNull("wid")) {
            this.writerId = json.getString("wid");
        }
        if (!json.isNull("w_t")) {
            this.writeTime = json.getInt("w_t");
        }
        if (!json.isNull("wn")) {
            this.writerName = json.getString("wn");
        }
        if (!json.isNull("c")) {
            this.content = json.getString("c");
        }
        if (!json.isNull("rn")) {
            this.replyCount = json.getInt("rn");
        }
        if (!json.isNull("lc")) {
            this.loveCount = json.getInt("lc");
        }
        if (!json.isNull("tl")) {
            this.taggingList = json.getString("tl");
        }
        // Read after "id", so "cid" overrides it when both are present.
        if (!json.isNull("cid")) {
            this.commentId = json.getString("cid");
        }
        if (!json.isNull("aid")) {
            this.articleId = json.getString("aid");
        }
        if (!json.isNull("article_pk")) {
            this.articlePk = json.getString("article_pk");
        }
        if (!json.isNull("cw_t")) {
            this.commentWriteTime = json.getLong("cw_t");
        }
        if (!json.isNull("rw_t")) {
            this.replyWriteTime = json.getLong("rw_t");
        }
        if (!json.isNull("upper_hk")) {
            this.upperHk = json.getString("upper_hk");
        }
        if (!json.isNull("upper_rk")) {
            this.upperRk = json.getLong("upper_rk");
        }
        if (!json.isNull("upper_ui_pk")) {
            this.upperUiPk = json.getString("upper_ui_pk");
        }
        if (!json.isNull("type")) {
            this.type = json.getInt("type");
        }
        if (!json.isNull("uoc")) {
            this.useOpenComment = json.getString("uoc");
        }
        if (!json.isNull("bc")) {
            this.blockCount = json.getInt("bc");
        }
        if (!json.isNull("ib")) {
            this.isBlock = json.getString("ib");
        }
        if (!json.isNull("io")) {
            this.isOpen = json.getString("io");
        }
        if (!json.isNull("del")) {
            this.isDel = json.getString("del");
        }
        if (!json.isNull("atc_type")) {
            this.atcType = json.getInt("atc_type");
        }
        if (!json.isNull("upper_name")) {
            this.upperName = json.getString("upper_name");
        }
        if (!json.isNull("emid")) {
            this.emoticonId = json.getString("emid");
        }
        if (!json.isNull("ic")) {
            this.imgCount = json.getInt("ic");
        }
    }

    /**
     * Concatenates articlePk with commentWriteTime, so "A12" and 1700 give "A121700". A null
     * articlePk becomes the text "null" through Java string concatenation.
     */
    public final String getArticleKey() {
        return this.articlePk + this.commentWriteTime;
    }

    // Types 0 and 1 are comments; the rest are replies.
    public final boolean isCommentType() {
        return type == 0 || type == 1;
    }

    /**
     * Appends position to commentId, so "c7" and 3 give "c73". The media, small, number and time
     * keys below put "m", "s", "n" or "t" between the two ("c7m3"). The character after commentId
     * is therefore a digit, '-' or a letter, and the five keys for one item and position never
     * equal each other.
     */
    public final String getCommentKey(int position) {
        String commentKey = "";
        commentKey = commentKey + this.commentId;
        return commentKey + position;
    }

    public final String getMediaKey(int position) {
        String mediaKey = "";
        mediaKey = mediaKey + this.commentId + "m";
        return mediaKey + position;
    }

    public final String getSmallKey(int position) {
        String smallKey = "";
        smallKey = smallKey + this.commentId + "s";
        return smallKey + position;
    }

    public final String getNumberKey(int position) {
        String numberKey = "";
        numberKey = numberKey + this.commentId + "n";
        return numberKey + position;
    }

    public final String getTimeKey(int position) {
        String timeKey = "";
        timeKey = timeKey + this.commentId + "t";
        return timeKey + position;
    }

    /**
     * Uses the same type test as isCommentType. Comments format commentWriteTime and replies
     * format replyWriteTime, both through PurchaseHelper.formatRelativeTime.
     */
    public final String getFormattedTime() {
        if (this.type == 0 || this.type == 1) {
            return PurchaseHelper.formatRelativeTime(this.commentWriteTime);
        }
        return PurchaseHelper.formatRelativeTime(this.replyWriteTime);
    }

    public final boolean hasImages() {
        return this.imgCount > 0;
    }

    /**
     * For items with images, every "(사진)" is removed from content. Otherwise, when an emoticon is
     * set, every "(이모티콘)" is removed. In all other cases content is returned unchanged. Example:
     * imgCount 2 and content "(사진)hi" give "hi", even if an emoticon is also set.
     */
    public final String getDisplayContent() {
        if (hasImages()) {
            boolean textStyle = TextHelper.containsText(this.content, "(사진)");
            String data = this.content;
            if (!textStyle) {
                return data;
            }
            return this.content.replace("(사진)", "");
        }
        // An emoticonId of "N" is handled the same as null, meaning no emoticon.
        boolean notEmptyContent = this.emoticonId != null && !this.emoticonId.equals("N");
        String data = this.content;
        if (!notEmptyContent) {
            return data;
        }
        boolean textStyle = TextHelper.containsText(this.content, "(이모티콘)");
        data = this.content;
        if (!textStyle) {
            return data;
        }
        return this.content.replace("(이모티콘)", "");
    }

    /**
     * Prefixes the emoticon marker that getDisplayContent strips again. Blank content (per
     * TextHelper.isBlank) becomes "", so "hi" gives "(이모티콘)hi" and blank content gives the marker
     * alone.
     */
    public final String withEmoticonTag() {
        String tag = "(이모티콘)";
        boolean notEmpty = !TextHelper.isBlank(this.content);
        String data = this.content;
        if (!notEmpty) {
            data = "";
        }
        return tag + data;
    }

    /**
     * False when writerId is null. Otherwise writerId is compared with the fcid of the UserInfo
     * singleton at call time.
     */
    public final boolean isMine() {
        boolean isMine = this.writerId != null && this.writerId.equals(UserInfo.getInstance().fcid);
        return isMine;
    }

    /**
     * Queries the BlockMembersDbHelper singleton on every call; nothing is cached on the item.
     */
    public final boolean isBlockedWriter() {
        return BlockMembersDbHelper.getInstance().isBlocked(this.writerId);
    }

    public final boolean isDeletedFlag() {
        return this.isDel != null && this.isDel.equals("Y");
    }

    /**
     * Delegates to the superclass clone and casts, as clone below does; callers must handle
     * CloneNotSupportedException.
     */
    public final CommentItem copy() throws CloneNotSupportedException {
        return (CommentItem) super.clone();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (CommentItem) super.clone();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Builds a debug string of most fields; atcType, upperName and extraCount are left out.
     */
    @Override
    public final String toString() {
        String value = "";
        value = value + "(commentId = " + this.commentId;
        value = value + ", groupId = " + this.groupId;
        value = value + ", writerId = " + this.writerId;
        value = value + ", writerName = " + this.writerName;
        value = value + ", content = " + this.content;
        value = value + ", writeTime = " + this.writeTime;
        value = value + ", offset = " + this.offset;
        value = value + ", replyCount= " + this.replyCount;
        value = value + ", taggingList = " + this.taggingList;
        value = value + ", day = " + this.day;
        value = value + ", isSent = " + this.isSent;
        value = value + ", imgCount" + this.imgCount;
        value = value + ", emoticonId = " + this.emoticonId;
        value = value + ", articleId = " + this.articleId;
        value = value + ", articlePK = " + this.articlePk;
        value = value + ", commentWriteTime = " + this.commentWriteTime;
        value = value + ", replyWriteTime = " + this.replyWriteTime;
        value = value + ", upperHK = " + this.upperHk;
        value = value + ", upperRK = " + this.upperRk;
        value = value + ", upperUiPK = " + this.upperUiPk;
        value = value + ", type = " + this.type;
        value = value + ", loveCount = " + this.loveCount;
        value = value + ", useOpenComment = " + this.useOpenComment;
        value = value + ", blockCount = " + this.blockCount;
        value = value + ", isBlock = " + this.isBlock;
        value = value + ", isOpen = " + this.isOpen;
        value = value + ", isDel = " + this.isDel;
        return value + ")";
    }

    /**
     * Assigns only the field for the given JSON key, reading its value from jsonReader; an
     * unrecognised name reads nothing and changes nothing. Any exception is logged through FCLog
     * and swallowed. A bad value therefore leaves that field as it was, and the caller is not
     * told.
     */
    @Override
    public final void readJsonField(JsonReader jsonReader, String name) {
        try {
            if (name.equals("id")) {
                this.commentId = jsonReader.readString();
            } else if (name.equals("gid")) {
                this.groupId = jsonReader.readString();
            } else if (name.equals("wid")) {
                this.writerId = jsonReader.readString();
            } else if (name.equals("w_t")) {
                this.writeTime = jsonReader.readInt();
            } else if (name.equals("wn")) {
                this.writerName = jsonReader.readString();
            } else if (name.equals("c")) {
                this.content = jsonReader.readString();
            } else if (name.equals("rn")) {
                this.replyCount = jsonReader.readInt();
            } else if (name.equals("tl")) {
                this.taggingList = jsonReader.readString();
            } else if (name.equals("cid")) {
                this.commentId = jsonReader.readString();
            } else if (name.equals("aid")) {
                this.articleId = jsonReader.readString();
            } else if (name.equals("article_pk")) {
                this.articlePk = jsonReader.readString();
            } else if (name.equals("cw_t")) {
                this.commentWriteTime = jsonReader.readLong();
            } else if (name.equals("rw_t")) {
                this.replyWriteTime = jsonReader.readLong();
            } else if (name.equals("upper_hk")) {
                this.upperHk = jsonReader.readString();
            } else if (name.equals("upper_rk")) {
                this.upperRk = jsonReader.readLong();
            } else if (name.equals("upper_ui_pk")) {
                this.upperUiPk = jsonReader.readString();
            } else if (name.equals("type")) {
                this.type = jsonReader.readInt();
            } else if (name.equals("lc")) {
                this.loveCount = jsonReader.readInt();
            } else if (name.equals("uoc")) {
                this.useOpenComment = jsonReader.readString();
            } else if (name.equals("bc")) {
                this.blockCount = jsonReader.readInt();
            } else if (name.equals("ib")) {
                this.isBlock = jsonReader.readString();
            } else if (name.equals("io")) {
                this.isOpen = jsonReader.readString();
            } else if (name.equals("del")) {
                this.isDel = jsonReader.readString();
            } else if (name.equals("atc_type")) {
                this.atcType = jsonReader.readInt();
            } else if (name.equals("upper_name")) {
                this.upperName = jsonReader.readString();
            } else if (name.equals("emid")) {
                this.emoticonId = jsonReader.readString();
            } else if (name.equals("ic")) {
                this.imgCount = jsonReader.readInt();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Writes the fields in a fixed order, and any reader of the parcel must read them in exactly
     * this sequence; a reader built for another order misreads every later value. Unlike toString,
     * this includes atcType, upperName and extraCount.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.commentId);
        parcel.writeString(this.groupId);
        parcel.writeString(this.writerId);
        parcel.writeString(this.writerName);
        parcel.writeString(this.content);
        parcel.writeInt(this.writeTime);
        parcel.writeInt(this.offset);
        parcel.writeInt(this.replyCount);
        parcel.writeString(this.taggingList);
        parcel.writeString(this.day);
        parcel.writeString(this.isSent);
        parcel.writeString(this.articleId);
        parcel.writeString(this.articlePk);
        parcel.writeLong(this.commentWriteTime);
        parcel.writeLong(this.replyWriteTime);
        parcel.writeString(this.upperHk);
        parcel.writeLong(this.upperRk);
        parcel.writeString(this.upperUiPk);
        parcel.writeInt(this.type);
        parcel.writeInt(this.loveCount);
        parcel.writeString(this.useOpenComment);
        parcel.writeInt(this.blockCount);
        parcel.writeString(this.isBlock);
        parcel.writeString(this.isOpen);
        parcel.writeString(this.isDel);
        parcel.writeInt(this.atcType);
        parcel.writeString(this.upperName);
        parcel.writeString(this.emoticonId);
        parcel.writeInt(this.imgCount);
        parcel.writeInt(this.extraCount);
    }

    /**
     * Android's Parcelable mechanism finds the creator through this public static field named
     * CREATOR.
     */
    public static final Creator<CommentItem> CREATOR = new ParcelCreatorFactory(14);
}

/*
 * Holds one comment or reply on an article. It is filled either from a whole JSONObject through
 * readFromJson or one key at a time through readJsonField, and it moves between Android components
 * as a Parcelable. The status flags are kept as strings and count as set only when they equal
 * exactly "Y". Display helpers combine those flags with the current user's fcid from UserInfo and
 * with an Article3 to choose the shown text, the writer label and whether a reply is allowed. Both
 * parsers change the public fields in place, so keys that are absent keep whatever values the
 * object already had.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import app.check.MiscUtils;
import app.json.JsonReader;
import app.util.AppHelper;

public final class Comment3 extends MiscUtils implements Parcelable, Cloneable {

    public String writerId;
    public String writerName;
    /**
     * Parsed as an int from "w_t", unlike commentWriteTime and replyWriteTime, which are longs.
     */
    public int writeTime;

    public String content;
    public int replyCount;
    public int loveCount;

    public String articlePk;
    public long commentWriteTime;
    public long replyWriteTime;
    /**
     * upperHk and upperRk are joined into one string by getUpperKey.
     */
    public String upperHk;
    public long upperRk;
    public String upperUiPk;
    public String upperFcid;
    /**
     * isTopLevel treats 0 and 1 as a top-level comment and every other value as a reply.
     */
    public int type;
    public int blockCount;

    /**
     * blocked, open, deleted and useAnon mean set only when equal to "Y"; null or any other value
     * counts as not set.
     */
    public String blocked;
    public String open;
    public String deleted;
    public String ngLocation4Id;
    public String useAnon;

    public static final Parcelable.Creator<Comment3> CREATOR = new Parcelable.Creator<Comment3>() {

        public Comment3 createFromParcel(Parcel in) {
            return new Comment3(in);
        }

        public Comment3[] newArray(int size) {
            return new Comment3[size];
        }
    };

    public Comment3() {}

    /**
     * Parcel data has no field names, so the reads must follow writeToParcel's order exactly.
     * Moving or adding a field in only one of the two methods shifts every value read after it.
     */
    private Comment3(Parcel in) {
        writerId = in.readString();
        writerName = in.readString();
        content = in.readString();
        writeTime = in.readInt();
        replyCount = in.readInt();
        articlePk = in.readString();
        commentWriteTime = in.readLong();
        replyWriteTime = in.readLong();
        upperHk = in.readString();
        upperRk = in.readLong();
        upperUiPk = in.readString();
        upperFcid = in.readString();
        type = in.readInt();
        loveCount = in.readInt();
        blockCount = in.readInt();
        blocked = in.readString();
        open = in.readString();
        deleted = in.readString();
        ngLocation4Id = in.readString();
        useAnon = in.readString();
    }

    /**
     * Anonymous comments store an encrypted writer id, so they are checked by decrypting it. Plain
     * comments compare writerId directly with the current user's fcid.
     */
    public boolean isWrittenByMe() {
        try {
            if (useAnon != null && useAnon.equals("Y")) {
                // anonymous writer ids are encrypted and carry one extra trailing character
                String decryptWid = writerId.substring(0, writerId.length() - 1);
                decryptWid = AppHelper.decryptAes(decryptWid, "ARTICLE_COMMENT_REPLY_ANON_KEY");
                // A decrypted id longer than 37 characters is cut to its first 37 before the
                // comparison.
                if (decryptWid.length() >= 37)
                    decryptWid = decryptWid.substring(0, 37);

                // When the comment is anonymous and decryption works but the id does not match,
                // false is returned here without trying the plain comparison below.
                return decryptWid.equals(UserInfo.getInstance().fcid);
            }
        } catch (Exception e) {
            // Any failure, for example a null or empty writerId making substring throw, is logged
            // and swallowed. The method then falls through to the raw writerId comparison.
            AppHelper.logException(e);
        }

        return writerId != null && writerId.equals(UserInfo.getInstance().fcid);
    }

    public boolean isTopLevel() {
        return type == 0 || type == 1;
    }

    public boolean isBlocked() {
        return blocked != null && blocked.equals("Y");
    }

    public boolean isOpen() {
        return open != null && open.equals("Y");
    }

    public boolean isDeleted() {
        return deleted != null && deleted.equals("Y");
    }

    /**
     * A blocked comment shows a fixed notice whose label depends on isTopLevel. Otherwise the
     * content is shown, prefixed with a marker when the comment is not open.
     */
    public String getNoticeMessage() {
        if (isBlocked()) {
            return "얼려진 " + (isTopLevel() ? "댓글" : "답글") + "입니다.";
        } else {
            return isOpen() ? content : "(비밀) " + content;
        }
    }

    /**
     * An open comment returns false at once. A top-level comment can be replied to only when
     * neither the article nor the comment is the current user's. A reply compares upperFcid with
     * the user's fcid instead. For example, a non-open top-level comment by another user on an
     * article the user did not write gives true.
     */
    public boolean canReply(Article3 targetArticle) {
        if (isOpen()) {
            return false;
        }
        if (isTopLevel()) {
            return !targetArticle.isWriter() && !isWrittenByMe();
        }
        return !targetArticle.isWriter() && !upperFcid.equals(UserInfo.getInstance().fcid);
    }

    /**
     * For a deleted comment the raw content is used and the blocked and secret wrapping is
     * skipped. A null or empty result is replaced by a fixed notice; for example, a deleted
     * comment whose content is "" shows that notice.
     */
    public String getDisplayContent() {
        String message = isDeleted() ? content : getNoticeMessage();

        if (message == null || message.length() == 0) {
            return "작성자에 의해 삭제되었습니다.";
        } else {
            return message;
        }
    }

    /**
     * Same result as clone(), but typed as Comment3 so callers need no cast.
     */
    public Comment3 copy() throws CloneNotSupportedException {
        return (Comment3) super.clone();
    }

    /**
     * The writer's name gets a role suffix only when the article is not on "board001" and the
     * article's writerId equals this comment's writerId. board002 and board003 articles get their
     * own suffixes and all other boards get a generic one. A null article.boardId or
     * article.writerId throws, is logged, and the plain name is returned.
     */
    public String getWriterDisplayName(Article3 article) {
        try {
            if (article != null && !article.boardId.equals("board001")
                    && article.writerId.equals(writerId)) {

                if (article.isBoard002()) {
                    return writerName + "(모임장)";
                } else if (article.isBoard003()) {
                    return writerName + "(동행장)";
                } else {
                    return writerName + "(작성자)";
                }
            }
        } catch (Exception e) {
            AppHelper.logException(e);
        }
        return writerName;
    }

    /**
     * Plain string concatenation, so articlePk "A1" with commentWriteTime 42 gives "A142", and a
     * null articlePk gives "null42".
     */
    public String getCommentKey() {
        return articlePk + commentWriteTime;
    }

    public String getUpperKey() {
        return upperHk + upperRk;
    }

    /**
     * Keys that are missing or JSON null leave their fields unchanged. A value of the wrong type
     * makes getInt or getLong throw JSONException partway through, and fields assigned before that
     * keep their new values.
     */
    public void readFromJson(JSONObject json) throws JSONException {

        if (!json.isNull("wid")) {
            writerId = json.getString("wid");
        }
        if (!json.isNull("w_t")) {
            writeTime = json.getInt("w_t");
        }
        if (!json.isNull("wn")) {
            writerName = json.getString("wn");
        }
        if (!json.isNull("c")) {
            content = json.getString("c");
        }
        if (!json.isNull("rn")) {
            replyCount = json.getInt("rn");
        }
        if (!json.isNull("lc")) {
            loveCount = json.getInt("lc");
        }
        if (!json.isNull("article_pk")) {
            articlePk = json.getString("article_pk");
        }
        if (!json.isNull("cw_t")) {
            commentWriteTime = json.getLong("cw_t");
        }
        if (!json.isNull("rw_t")) {
            replyWriteTime = json.getLong("rw_t");
        }
        if (!json.isNull("upper_hk")) {
            upperHk = json.getString("upper_hk");
        }
        if (!json.isNull("upper_rk")) {
            upperRk = json.getLong("upper_rk");
        }
        if (!json.isNull("upper_ui_pk")) {
            upperUiPk = json.getString("upper_ui_pk");
        }
        if (!json.isNull("upper_fcid")) {
            upperFcid = json.getString("upper_fcid");
        }
        if (!json.isNull("type")) {
            type = json.getInt("type");
        }
        if (!json.isNull("bc")) {
            blockCount = json.getInt("bc");
        }
        if (!json.isNull("ib")) {
            blocked = json.getString("ib");
        }
        if (!json.isNull("io")) {
            open = json.getString("io");
        }
        if (!json.isNull("del")) {
            deleted = json.getString("del");
        }
        if (!json.isNull("ng_loc4")) {
            ngLocation4Id = json.getString("ng_loc4");
        }
        if (!json.isNull("anon")) {
            useAnon = json.getString("anon");
        }
    }

    public Object clone() throws CloneNotSupportedException {
        return (Comment3) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(", writerId = ").append(writerId);
        result.append(", writerName = ").append(writerName);
        result.append(", content = ").append(content);
        result.append(", writeTime = ").append(writeTime);
        result.append(", replyCount= ").append(replyCount);
        result.append(", articlePK = ").append(articlePk);
        result.append(", commentWriteTime = ").append(commentWriteTime);
        result.append(", replyWriteTime = ").append(replyWriteTime);
        result.append(", upperHK = ").append(upperHk);
        result.append(", upperRK = ").append(upperRk);
        result.append(", upperUiPK = ").append(upperUiPk);
        result.append(", upperFcid = ").append(upperFcid);
        result.append(", type = ").append(type);
        result.append(", loveCount = ").append(loveCount);
        result.append(", blockCount = ").append(blockCount);
        result.append(", isBlock = ").append(blocked);
        result.append(", isOpen = ").append(open);
        result.append(", isDel = ").append(deleted);
        result.append(", ngLocation4Id = ").append(ngLocation4Id);
        result.append(", useAnon = ").append(useAnon);
        return result.toString();
    }

    /**
     * Reads the same keys as readFromJson, one key per call, dispatching on value. A key not
     * listed here changes no field. Any exception is logged and swallowed, so a bad field never
     * reaches the caller.
     */
    @Override
    public void readJsonField(JsonReader reader, String value) {
        try {
            if (value.equals("wid")) {
                writerId = reader.readString();
            } else if (value.equals("w_t")) {
                writeTime = reader.readInt();
            } else if (value.equals("wn")) {
                writerName = reader.readString();
            } else if (value.equals("c")) {
                content = reader.readString();
            } else if (value.equals("rn")) {
                replyCount = reader.readInt();
            } else if (value.equals("lc")) {
                loveCount = reader.readInt();
            } else if (value.equals("article_pk")) {
                articlePk = reader.readString();
            } else if (value.equals("cw_t")) {
                commentWriteTime = reader.readLong();
            } else if (value.equals("rw_t")) {
                replyWriteTime = reader.readLong();
            } else if (value.equals("upper_hk")) {
                upperHk = reader.readString();
            } else if (value.equals("upper_rk")) {
                upperRk = reader.readLong();
            } else if (value.equals("upper_ui_pk")) {
                upperUiPk = reader.readString();
            } else if (value.equals("upper_fcid")) {
                upperFcid = reader.readString();
            } else if (value.equals("type")) {
                type = reader.readInt();
            } else if (value.equals("bc")) {
                blockCount = reader.readInt();
            } else if (value.equals("ib")) {
                blocked = reader.readString();
            } else if (value.equals("io")) {
                open = reader.readString();
            } else if (value.equals("del")) {
                deleted = reader.readString();
            } else if (value.equals("ng_loc4")) {
                ngLocation4Id = reader.readString();
            } else if (value.equals("anon")) {
                useAnon = reader.readString();
            }
        } catch (Exception e) {
            AppHelper.logException(e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(writerId);
        dest.writeString(writerName);
        dest.writeString(content);
        dest.writeInt(writeTime);
        dest.writeInt(replyCount);
        dest.writeString(articlePk);
        dest.writeLong(commentWriteTime);
        dest.writeLong(replyWriteTime);
        dest.writeString(upperHk);
        dest.writeLong(upperRk);
        dest.writeString(upperUiPk);
        dest.writeString(upperFcid);
        dest.writeInt(type);
        dest.writeInt(loveCount);
        dest.writeInt(blockCount);
        dest.writeString(blocked);
        dest.writeString(open);
        dest.writeString(deleted);
        dest.writeString(ngLocation4Id);
        dest.writeString(useAnon);
    }
}

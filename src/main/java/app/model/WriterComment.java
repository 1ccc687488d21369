/*
 * One posted comment or entry by a writer, filled from a JSON object or streamed key by key from a
 * JsonReader using short key names. Reading the image count, mention text or vote text also builds
 * derived lists: image keys and one-character strings. Its identity is the unique key, the writer
 * id (or "N") joined to the write time. CommentList matches entries with that key, and the image
 * keys are built from it. Other methods format a relative write time, check the writer against the
 * block database, copy edited fields from another instance and write all fields to a parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.check.MiscUtils;
import app.db.BlockMembersDbHelper;
import app.json.JsonReader;
import app.parcel.ParcelCreatorFactory;
import com.dralevel.somoim.helper.FCLog;
import app.util.TextHelper;
import app.util.SomoimUtil;

public final class WriterComment extends MiscUtils implements Parcelable, Cloneable {
    public
    String writerId;

    /**
     * Either epoch milliseconds or a smaller value that getRelativeWriteTime converts first; it is
     * also part of the unique key.
     */
    public
    long writeTime;

    public
    String writerName;

    public
    String contentType;

    public
    int imgCount;

    /**
     * Image keys appended by buildImageNames; the int constructor leaves this list null.
     */
    public ArrayList imageNames = null;

    public
    String mentionText;

    /**
     * One single-character string for each character of mentionText.
     */
    public ArrayList mentionChars = null;

    public
    String voteText;

    /**
     * One single-character string for each character of voteText.
     */
    public ArrayList voteChars = null;

    /**
     * Neither JSON reader sets this or pinned; both go into the parcel, and updateFrom copies only
     * hidden.
     */
    public
    boolean hidden;

    public
    boolean pinned;

    public
    int commentReplyCount;

    public
    String imageBaseUrl;

    public
    String updateTimeText;

    public
    String updateMessageText;

    public
    String taggedGroupId;

    public
    String taggedTopicId;

    public
    String taggedLocation;

    public
    String title;
    public
    int recommendCount;
    public
    String displayName;
    public
    String taggedGroupName;
    public
    String profileCategoryId;
    public
    String groupCategoryId;
    public
    int score;
    public
    String topLabel;
    public
    int albumCount;
    public
    String imageRatio;
    public
    int bookmarkCount;
    public
    int bubbleCount;
    public
    int loveCount;

    /**
     * The three lists must exist before the build methods run; the readers call those methods
     * while parsing.
     */
    public WriterComment() {
        imageNames = new ArrayList();
        mentionChars = new ArrayList();
        voteChars = new ArrayList();
    }

    // 리스트를 만들지 않는 생성자
    public WriterComment(int marker) {
    }

    /**
     * Compares the writer id with the current user's fcid from the UserInfo singleton.
     */
    public boolean isOwnWriter() {
        String myId = UserInfo.getInstance().fcid;
        return TextHelper.safeEquals(this.writerId, myId);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (WriterComment) super.clone();
    }

    /**
     * A shallow copy, the same as clone(): the copy shares the three list objects with the
     * original, so adding an item through one shows up in the other.
     */
    public WriterComment copy() throws CloneNotSupportedException {
        return (WriterComment) super.clone();
    }

    /**
     * The value "N" stands in for a null writer id here and in the text fields that the build
     * methods check.
     */
    public String getWriterIdOrNone() {
        if (writerId != null) {
            return writerId;
        } else {
            return "N";
        }
    }

    /**
     * The writer id and time are joined with no separator. For example, writer "abc" and time 1700
     * give "abc1700", and a null writer gives "N1700".
     */
    public String getUniqueKey() {
        return getWriterIdOrNone() + writeTime;
    }

    public CharSequence getRelativeWriteTime() {
        long writeTimeMillis = writeTime;

        // For example, 1500000000000 is used as milliseconds unchanged, while 12345 is cast to int
        // and converted by SomoimUtil.intTimeToMillis.
        if (writeTimeMillis < 1000000000) {
            // 1000000000 미만의 값은 밀리초 단위가 아니므로 변환
            writeTimeMillis = SomoimUtil.intTimeToMillis(((int) writeTimeMillis));
        }

        // Formatted relative to the current clock at minute resolution and in abbreviated form.
        CharSequence result = DateUtils.getRelativeTimeSpanString(
                writeTimeMillis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);

        // "0분 전" 대신 "방금 전"으로 표시
        final String compareText = "0분 전";
        if (result != null && TextHelper.safeEquals(result.toString(), compareText)) {
            result = "방금 전";
        }

        return result;
    }

    /**
     * Matches the entry that buildImageNames adds at that index: key "abc1700" with index 2 gives
     * "abc17002".
     */
    public String getImageKey(int indexOfImage) {
        return getUniqueKey() + indexOfImage;
    }

    /**
     * Appends to the list without clearing it, so a second call or a repeated "ic" field
     * duplicates the keys. The keys use writerId and writeTime as they are when this runs.
     * readFromJson reads both before "ic", but with readJsonField an "ic" field that arrives
     * earlier produces keys built from "N" and 0 or from older values. On a list left null by the
     * int constructor, the failure is logged and nothing is built.
     */
    public void buildImageNames() {
        try {
            if (imgCount > 0) {
                // make image keys
                for (int i = 0; i < imgCount; i++) {
                    imageNames.add(getUniqueKey() + i);
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public void buildMentionChars() {
        try {
            // A null text or "N" adds nothing. Otherwise "abc" appends "a", "b" and "c" to
            // whatever the list already holds.
            if (mentionText != null && !mentionText.equals("N")) {
                char[] chars = mentionText.toCharArray();
                int size = chars.length;
                for (int i = 0; i < size; i++) {
                    mentionChars.add(String.valueOf(chars[i]));
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public void buildVoteChars() {
        try {
            // Same rules as buildMentionChars: a null text or "N" adds nothing, and each character
            // is appended as its own string.
            if (voteText != null && !voteText.equals("N")) {
                char[] chars = voteText.toCharArray();
                int size = chars.length;
                for (int i = 0; i < size; i++) {
                    voteChars.add(String.valueOf(chars[i]));
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Only keys that are present and non-null are assigned; all other fields keep their values.
     * "wid" and "w_t" come before "ic" so that the image keys use this comment's identity. A value
     * of the wrong type throws JSONException to the caller, so fields assigned before it stay set.
     */
    public void readFromJson(JSONObject json) throws JSONException {
        if (!json.isNull("wid")) {
            this.writerId = json.getString("wid");
        }

        if (!json.isNull("w_t")) {
            this.writeTime = json.getLong("w_t");
        }

        if (!json.isNull("wn")) {
            this.writerName = json.getString("wn");
        }

        if (!json.isNull("c")) {
            this.contentType = json.getString("c");
        }

        if (!json.isNull("ic")) {
            this.imgCount = json.getInt("ic");
            buildImageNames();
        }

        if (!json.isNull("mtin")) {
            this.mentionText = json.getString("mtin");
            buildMentionChars();
        }

        if (!json.isNull("vin")) {
            this.voteText = json.getString("vin");
            buildVoteChars();
        }

        if (!json.isNull("crn")) {
            this.commentReplyCount = json.getInt("crn");
        }

        if (!json.isNull("lc")) {
            this.loveCount = json.getInt("lc");
        }

        if (!json.isNull("bmc")) {
            this.bookmarkCount = json.getInt("bmc");
        }

        if (!json.isNull("bc")) {
            this.bubbleCount = json.getInt("bc");
        }

        if (!json.isNull("ib")) {
            this.imageBaseUrl = json.getString("ib");
        }

        if (!json.isNull("uht")) {
            this.updateTimeText = json.getString("uht");
        }

        if (!json.isNull("umt")) {
            this.updateMessageText = json.getString("umt");
        }

        if (!json.isNull("tgid")) {
            this.taggedGroupId = json.getString("tgid");
        }

        if (!json.isNull("ttid")) {
            this.taggedTopicId = json.getString("ttid");
        }

        if (!json.isNull("tloc")) {
            this.taggedLocation = json.getString("tloc");
        }

        if (!json.isNull("tit")) {
            this.title = json.getString("tit");
        }

        if (!json.isNull("rec")) {
            this.recommendCount = json.getInt("rec");
        }

        if (!json.isNull("sco")) {
            this.score = json.getInt("sco");
        }

        if (!json.isNull("dtn")) {
            this.displayName = json.getString("dtn");
        }

        if (!json.isNull("tl")) {
            this.topLabel = json.getString("tl");
        }

        if (!json.isNull("irat")) {
            this.imageRatio = json.getString("irat");
        }

        if (!json.isNull("al2")) {
            this.albumCount = json.getInt("al2");
        }

        if (!json.isNull("pcid")) {
            this.profileCategoryId = json.getString("pcid");
        }

        if (!json.isNull("gcid")) {
            this.groupCategoryId = json.getString("gcid");
        }

        if (!json.isNull("tgn")) {
            this.taggedGroupName = json.getString("tgn");
        }
    }

    /**
     * The streaming form of readFromJson: it handles the same keys and also builds the derived
     * lists. Unknown keys are ignored, and errors are logged and swallowed, not thrown.
     */
    @Override
    public void readJsonField(JsonReader reader, String fieldName) {
        try {
            if (fieldName.equals("wid")) {
                this.writerId = reader.readString();
            } else if (fieldName.equals("w_t")) {
                this.writeTime = reader.readLong();
            } else if (fieldName.equals("wn")) {
                this.writerName = reader.readString();
            } else if (fieldName.equals("c")) {
                this.contentType = reader.readString();
            } else if (fieldName.equals("ic")) {
                this.imgCount = reader.readInt();
                buildImageNames();
            } else if (fieldName.equals("mtin")) {
                this.mentionText = reader.readString();
                buildMentionChars();
            } else if (fieldName.equals("vin")) {
                this.voteText = reader.readString();
                buildVoteChars();
            } else if (fieldName.equals("crn")) {
                this.commentReplyCount = reader.readInt();
            } else if (fieldName.equals("lc")) {
                this.loveCount = reader.readInt();
            } else if (fieldName.equals("bmc")) {
                this.bookmarkCount = reader.readInt();
            } else if (fieldName.equals("bc")) {
                this.bubbleCount = reader.readInt();
            } else if (fieldName.equals("ib")) {
                this.imageBaseUrl = reader.readString();
            } else if (fieldName.equals("uht")) {
                this.updateTimeText = reader.readString();
            } else if (fieldName.equals("umt")) {
                this.updateMessageText = reader.readString();
            } else if (fieldName.equals("tgid")) {
                this.taggedGroupId = reader.readString();
            } else if (fieldName.equals("ttid")) {
                this.taggedTopicId = reader.readString();
            } else if (fieldName.equals("tloc")) {
                this.taggedLocation = reader.readString();
            } else if (fieldName.equals("tit")) {
                this.title = reader.readString();
            } else if (fieldName.equals("rec")) {
                this.recommendCount = reader.readInt();
            } else if (fieldName.equals("sco")) {
                this.score = reader.readInt();
            } else if (fieldName.equals("dtn")) {
                this.displayName = reader.readString();
            } else if (fieldName.equals("tl")) {
                this.topLabel = reader.readString();
            } else if (fieldName.equals("irat")) {
                this.imageRatio = reader.readString();
            } else if (fieldName.equals("al2")) {
                this.albumCount = reader.readInt();
            } else if (fieldName.equals("pcid")) {
                this.profileCategoryId = reader.readString();
            } else if (fieldName.equals("gcid")) {
                this.groupCategoryId = reader.readString();
            } else if (fieldName.equals("tgn")) {
                this.taggedGroupName = reader.readString();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Makes a fresh query through the BlockMembersDbHelper singleton on each call;
     * CommentList.withoutBlocked calls it once per comment.
     */
    public boolean isBlocked() {
        return BlockMembersDbHelper.getInstance().isBlocked(this.writerId);
    }

    /**
     * Copies only the fields an edit can change here. Writer id and write time stay as they are,
     * so the unique key and image keys do not change. bookmarkCount, bubbleCount, recommendCount,
     * pinned and the lists also keep their current values.
     */
    public void updateFrom(WriterComment source) {
        if (source == null) {
            return;
        }
        title=source.title;
        contentType=source.contentType;
        commentReplyCount=source.commentReplyCount;
        loveCount=source.loveCount;
        profileCategoryId=source.profileCategoryId;
        groupCategoryId=source.groupCategoryId;
        hidden=source.hidden;
    }

    @Override
    public String toString() {
        // Only a subset of the fields is printed, inside parentheses.
        String startSign = "(";
        String separator = ", ";
        String endSign = ")";

        return startSign
                + "writerId: " + this.writerId

                + separator
                + "writeTime: " + this.writeTime

                + separator
                + "writerName: " + this.writerName

                + separator
                + "commentReplyCount: " + this.commentReplyCount

                + separator
                + "imgCount: " + this.imgCount

                + separator
                + "loveCount: " + this.loveCount

                + separator
                + "profileCategoryId: " + this.profileCategoryId

                + separator
                + "groupCategoryId: " + this.groupCategoryId

                + separator
                + "taggedGroupId: " + this.taggedGroupId

                + endSign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this exact order: strings, longs and ints first, then the three
        // string lists, then the two flags. Whatever reads the parcel must follow the same
        // sequence.
        dest.writeString(this.writerId);
        dest.writeLong(this.writeTime);
        dest.writeString(this.writerName);
        dest.writeString(this.contentType);
        dest.writeInt(this.imgCount);
        dest.writeString(this.mentionText);
        dest.writeString(this.voteText);
        dest.writeInt(this.commentReplyCount);
        dest.writeInt(this.loveCount);
        dest.writeInt(this.bookmarkCount);
        dest.writeInt(this.bubbleCount);
        dest.writeString(this.imageBaseUrl);
        dest.writeString(this.updateTimeText);
        dest.writeString(this.updateMessageText);
        dest.writeString(this.taggedGroupId);
        dest.writeString(this.taggedTopicId);
        dest.writeString(this.taggedLocation);
        dest.writeString(this.title);
        dest.writeInt(this.recommendCount);
        dest.writeInt(this.score);
        dest.writeString(this.displayName);
        dest.writeString(this.topLabel);
        dest.writeString(this.imageRatio);
        dest.writeInt(this.albumCount);
        dest.writeString(this.profileCategoryId);
        dest.writeString(this.groupCategoryId);
        dest.writeString(this.taggedGroupName);
        dest.writeStringList(this.imageNames);
        dest.writeStringList(this.mentionChars);
        dest.writeStringList(this.voteChars);
        // Booleans are stored as the ints 1 and 0.
        dest.writeInt(this.hidden ? 1 : 0);
        dest.writeInt(this.pinned ? 1 : 0);
    }

    public static final Parcelable.Creator<WriterComment> CREATOR = new ParcelCreatorFactory(18);
}

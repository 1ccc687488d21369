/*
 * Holds one photo post of a group, filled name by name from the streaming JsonReader and passed
 * between components as a Parcelable. readJsonField maps short JSON names to fields and logs any
 * read error. writeToParcel flattens the fields in a fixed order, and getKey builds an identifier
 * from groupId and writeTime. Both copy and clone delegate to the superclass clone.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.check.MiscUtils;
import app.sorting.EntryComparator;
import app.json.JsonReader;
import app.text.StringFormatter;
import app.util.AppHelper;

public final class PhotoComment extends MiscUtils implements Parcelable, Cloneable {

    public static final EntryComparator POOL = new EntryComparator(16);

    public static final Creator<PhotoComment> CREATOR = new ParcelCreator(20);

    public String writerId;
    public String groupId;
    public String photoId;
    public String writerName;
    public String interest1Id;
    /**
     * Kept as the raw string read from hsi; nothing here turns it into a boolean.
     */
    public String hasSmallImage;
    /**
     * readJsonField never sets this; it is only parceled.
     */
    public String extra;

    public int replyCount;
    public int blockCount;
    public int writeTime;
    public int loveCount;

    public String isBlock;
    public String useOpenComment;
    public String isNewVer;

    /**
     * Passes value and "s" to StringFormatter.concat.
     */
    public static String addSuffix(String value) {
        return StringFormatter.concat(value, "s");
    }

    public final PhotoComment copy() throws CloneNotSupportedException {
        return (PhotoComment) super.clone();
    }

    public PhotoComment() {
        super();
    }

    /**
     * Joins groupId and writeTime as text: groupId "g1" with writeTime 42 gives "g142". Two
     * comments in one group with the same writeTime produce the same key.
     */
    public String getKey() {
        return groupId + writeTime;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (PhotoComment) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "photoId = " +
                photoId +
                ", groupId = " +
                groupId +
                ", interest1Id = " +
                interest1Id +
                ", writerId = " +
                writerId +
                ", writerName = " +
                writerName +
                ", writeTime = " +
                writeTime +
                ", replyCount = " +
                replyCount +
                ", loveCount = " +
                loveCount +
                ", isNewVer = " +
                isNewVer +
                ", useOpenComment = " +
                useOpenComment +
                ", blockCount = " +
                blockCount +
                ", isBlock = " +
                isBlock +
                ", hasSmallImage = " +
                hasSmallImage;
    }

    /**
     * Both id and pid fill photoId, so whichever arrives later wins. Unknown names leave the
     * object unchanged. Any reader exception is logged, and the field being read keeps its old
     * value.
     */
    @Override
    public void readJsonField(JsonReader reader, String field) {
        try {
            if (field.equals("id") || field.equals("pid")) {
                photoId = reader.nextString();
            } else if (field.equals("gid")) {
                groupId = reader.nextString();
            } else if (field.equals("it")) {
                interest1Id = reader.nextString();
            } else if (field.equals("wid")) {
                writerId = reader.nextString();
            } else if (field.equals("w_t")) {
                writeTime = reader.nextInt();
            } else if (field.equals("wn")) {
                writerName = reader.nextString();
            } else if (field.equals("rn")) {
                replyCount = reader.nextInt();
            } else if (field.equals("lc")) {
                loveCount = reader.nextInt();
            } else if (field.equals("new")) {
                isNewVer = reader.nextString();
            } else if (field.equals("uoc")) {
                useOpenComment = reader.nextString();
            } else if (field.equals("bc")) {
                blockCount  = reader.nextInt();
            } else if (field.equals("ib")) {
                isBlock = reader.nextString();
            } else if (field.equals("hsi")) {
                hasSmallImage = reader.nextString();
            }
        } catch (Exception e) {
            AppHelper.logException(e);
        }
    }

    /**
     * Parcel values carry no names, so the creator must read them in this order and type. extra is
     * written last, although readJsonField never sets it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(photoId);
        parcel.writeString(groupId);
        parcel.writeString(interest1Id);
        parcel.writeString(writerId);
        parcel.writeString(writerName);
        parcel.writeInt(writeTime);
        parcel.writeInt(replyCount);
        parcel.writeInt(loveCount);
        parcel.writeString(isNewVer);
        parcel.writeString(useOpenComment);
        parcel.writeInt(blockCount);
        parcel.writeString(isBlock);
        parcel.writeString(hasSmallImage);
        parcel.writeString(extra);
    }

}

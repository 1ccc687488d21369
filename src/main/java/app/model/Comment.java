/*
 * Holds one comment of a group and fills it from one of three sources: a database cursor row, a
 * JSON stream one key at a time through readJsonField, or an Android Parcel via CREATOR. Each
 * source uses its own key names for the same fields; for example, the cursor column "reply_number"
 * and the JSON key "rn" both set replyCount. writeToParcel and CREATOR must keep the same field
 * order. sortComments reorders lists in place with the two descending comparators.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.check.MiscUtils;
import app.json.JsonReader;
import app.util.SomoimHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class Comment extends MiscUtils implements Parcelable, Cloneable {

    public String commentId;
    public String groupId;
    public String writerId;
    public String writerName;
    public String content;
    /**
     * Key of writeTimeComparator; larger values sort first.
     */
    public int writeTime;
    /**
     * Filled from the "reply_number" column or the "rn" JSON key, and used as the key of
     * replyCountComparator.
     */
    public int replyCount;
    public int yymmdd;
    public int number;
    public int modifyTime;
    public String emoticonId;
    public String taggingList;
    /**
     * Neither the cursor constructor nor readJsonField sets this; only the parcel round trip and
     * toString use it.
     */
    public String isSent;


    /**
     * Reads the cursor's current row, so the caller must have moved the cursor to a valid row
     * first. getColumnIndex returns -1 for a column absent from the result set, so that field
     * keeps its default of null or 0, and a partial projection is accepted.
     */
    public Comment(Cursor cursor) {
        int i;
        i = cursor.getColumnIndex("comment_id");
        if (i >= 0) {
            commentId = cursor.getString(i);
        }

        i = cursor.getColumnIndex("group_id");
        if (i >= 0) {
            groupId = cursor.getString(i);
        }

        i = cursor.getColumnIndex("writer_id");
        if (i >= 0) {
            writerId = cursor.getString(i);
        }

        i = cursor.getColumnIndex("writer_name");
        if (i >= 0) {
            this.writerName = cursor.getString(i);
        }

        i = cursor.getColumnIndex("content");
        if (i >= 0) {
            content = cursor.getString(i);
        }

        i = cursor.getColumnIndex("write_time");
        if (i >= 0) {
            this.writeTime = cursor.getInt(i);
        }

        i = cursor.getColumnIndex("reply_number");
        if (i >= 0) {
            replyCount = cursor.getInt(i);
        }
        i = cursor.getColumnIndex("tagging_list");
        if (i >= 0) {
            taggingList = cursor.getString(i);
        }

        i = cursor.getColumnIndex("yymmdd");
        if (i >= 0) {
            yymmdd = cursor.getInt(i);
        }

        i = cursor.getColumnIndex("number");
        if (i >= 0) {
            number = cursor.getInt(i);
        }

        i = cursor.getColumnIndex("modify_time");
        if (i >= 0) {
            modifyTime = cursor.getInt(i);
        }

        i = cursor.getColumnIndex("emoticon_id");
        if (i >= 0) {
            this.emoticonId = cursor.getString(i);
        }
    }

    public Comment() {
    }

    /**
     * Object.clone makes a shallow field-by-field copy, so the copy shares the same immutable
     * strings. Because Comment implements Cloneable, super.clone does not throw here.
     */
    public final Comment copy() throws CloneNotSupportedException {
        return (Comment) super.clone();
    }

    /**
     * Delegates to copy, so both entry points return the same shallow copy.
     */
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Sorts in place: sortType 1 orders by writeTime and 2 by replyCount, both largest first. Any
     * other value, or a list with fewer than two entries, leaves the order unchanged. A null list
     * or a non-Comment element throws inside the try and is only logged.
     */
    public static void sortComments(int sortType, ArrayList arrayList) {
        try {
            if (arrayList.size() >= 2) {
                if (sortType == 1) {
                    Collections.sort(arrayList, writeTimeComparator);
                    return;
                }
                if (sortType == 2) {
                    Collections.sort(arrayList, replyCountComparator);
                    return;
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Returns 1 when the first comment has the smaller write time, so newer comments come first;
     * write times 10, 30, 20 sort to 30, 20, 10. Collections.sort is stable, so equal times keep
     * their prior order.
     */
    public static final Comparator<Comment> writeTimeComparator = new Comparator<Comment>() {
        @Override
        public int compare(Comment first, Comment second) {
            if (first.writeTime < second.writeTime) {
                return 1;
            }
            if (first.writeTime > second.writeTime) {
                return -1;
            }
            return 0;
        }
    };

    /**
     * Same descending rule on replyCount: counts 0, 5, 2 sort to 5, 2, 0.
     */
    public static final Comparator<Comment> replyCountComparator = new Comparator<Comment>() {
        @Override
        public int compare(Comment first, Comment second) {
            if (first.replyCount < second.replyCount) {
                return 1;
            }
            if (first.replyCount > second.replyCount) {
                return -1;
            }
            return 0;
        }
    };


    /**
     * Maps one JSON key to its field by reading the value from the reader; each matching key sets
     * one field and returns. Keys not listed here are not read by this method. An exception from
     * the reader is logged, and the field keeps its previous value.
     */
    @Override
    public void readJsonField(JsonReader jsonReader, String str) {
        try {
            if (str.equals("cid")) {
                this.commentId = jsonReader.readText();
                return;
            }
            if (str.equals("gid")) {
                this.groupId = jsonReader.readText();
                return;
            }
            if (str.equals("wid")) {
                this.writerId = jsonReader.readText();
                return;
            }
            if (str.equals("wn")) {
                this.writerName = jsonReader.readText();
                return;
            }
            if (str.equals("c")) {
                this.content = jsonReader.readText();
                return;
            }
            if (str.equals("w_t")) {
                this.writeTime = jsonReader.readInt();
                return;
            }
            if (str.equals("rn")) {
                this.replyCount = jsonReader.readInt();
                return;
            }

            if (str.equals("tl")) {
                this.taggingList = jsonReader.readText();
                return;
            }
            if (str.equals("ymd")) {
                this.yymmdd = jsonReader.readInt();
                return;
            }
            if (str.equals("num")) {
                this.number = jsonReader.readInt();
                return;
            }
            if (str.equals("m_t")) {
                this.modifyTime = jsonReader.readInt();
                return;
            }
            if (str.equals("emid")) {
                this.emoticonId = jsonReader.readText();
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        String str = "";
        str = str + ", commentId = " + this.commentId;
        str = str + ", groupId = " + this.groupId;
        str = str + ", writerId = " + this.writerId;
        str = str + ", writerName = " + this.writerName;
        str = str + ", content = " + this.content;
        str = str + ", writeTime = " + this.writeTime;
        str = str + ", replyCount= " + this.replyCount;
        str = str + ", taggingList = " + this.taggingList;
        str = str + ", yymmdd = " + this.yymmdd;
        str = str + ", number = " + this.number;
        str = str + ", modifyTime = " + this.modifyTime;
        str = str + ", emoticonId = " + this.emoticonId;
        str = str + ", isSent = " + this.isSent;
        return str;
    }

    /**
     * Writes fields in a fixed order that createFromParcel reads back by position. Adding or
     * reordering a field requires changing both places, or later values land in the wrong fields.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.commentId);
        parcel.writeString(this.groupId);
        parcel.writeString(this.writerId);
        parcel.writeString(this.writerName);
        parcel.writeString(this.content);
        parcel.writeInt(this.writeTime);
        parcel.writeInt(this.replyCount);
        parcel.writeString(this.taggingList);
        parcel.writeInt(this.yymmdd);
        parcel.writeInt(this.number);
        parcel.writeInt(this.modifyTime);
        parcel.writeString(this.emoticonId);
        parcel.writeString(this.isSent);
    }

    /**
     * Rebuilds a Comment by reading values in exactly the order writeToParcel wrote them.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel parcel) {
            Comment comment = new Comment();
            comment.commentId = parcel.readString();
            comment.groupId = parcel.readString();
            comment.writerId = parcel.readString();
            comment.writerName = parcel.readString();
            comment.content = parcel.readString();
            comment.writeTime = parcel.readInt();
            comment.replyCount = parcel.readInt();
            comment.taggingList = parcel.readString();
            comment.yymmdd = parcel.readInt();
            comment.number = parcel.readInt();
            comment.modifyTime = parcel.readInt();
            comment.emoticonId = parcel.readString();
            comment.isSent = parcel.readString();
            return comment;
        }

        public Comment[] newArray(int i) {
            return new Comment[i];
        }
    };
}

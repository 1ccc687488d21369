/*
 * Represents one group-talk post and moves it between server JSON (the JSONObject path or the
 * streaming Jackson parser), a local database row, a Parcel and a display time string. Each field
 * has a JSON key constant and a column constant. initWithJSON can fill a ContentValues row in the
 * same pass, and initRow builds a row from the fields. sortForNumber orders lists by the
 * server-assigned sequence number. isSent exists only in the Parcel form, and emoticon is carried
 * by none of these paths.
 */
package com.dralevel.somoim.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCGroupChatHelper;
import com.dralevel.somoim.helper.FCLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 모임톡
 */
public class FCTodayComment extends FCBaseData implements Parcelable, Cloneable {
    // Field
    public String commentId;// cid
    public String groupId;// gid
    public String writerId;// wid
    public String writerName;// wn
    public String content;// c 내용
    /**
     * Integer time value handed to FCGroupChatHelper.getTimeString for display.
     */
    public int writeTime;// w_t 작성시간
    /**
     * Filled from the JSON key "rn" and stored in the column reply_number, not in a column named
     * for the field.
     */
    public int replyCount; // rn 댓글 갯수
    public String taggingList; // tl
    /**
     * Never read from or written to JSON or the database, so it survives only through the Parcel
     * round trip.
     */
    public String isSent;
    // member
    public FCEmoticon emoticon = null; // not table
    //emoticon
    public String emoticonId; // emid

    public int yymmdd; // 날짜(yymmdd)
    /**
     * Sort key used by sortForNumber; read from JSON "num" and stored in the column number.
     */
    public int number; // 서버에서 준 서열번호
    public int modifyTime; // 서버의 modifyTime

    ///////////////////////////////////////////////////////////////////////////////////////
    ////  함수
    ///////////////////////////////////////////////////////////////////////////////////////

    public FCTodayComment() {
    }

    /**
     * Reads whatever known columns the cursor's current row contains.
     */
    public FCTodayComment(Cursor cursor) {
        initWithCursor(cursor);
    }

    // 이모티콘 여부
    public boolean hasEmoticon() {
        // Both null and the value "N" mean there is no emoticon; any other id, including an empty
        // string, counts as having one.
        if (emoticonId != null) {
            if (emoticonId.equals("N") == false) {
                return true;
            }
        }
        return false;
    }

    public String getTimeString() {
        // Formatting is left entirely to FCGroupChatHelper, based on writeTime.
        return FCGroupChatHelper.getTimeString(writeTime);
    }

    // 서열번호 순으로 정렬
    // int direction = 1: low to high, 2: high to low
    public static void sortForNumber(ArrayList<FCTodayComment> list, int direction) {
        // Sorts in place. Direction 1 sorts ascending and 2 descending; any other value leaves the
        // list unchanged, as do a null list and a list of fewer than two items. Exceptions from
        // sorting, such as a null element, are logged instead of thrown. Example: numbers [5, 2,
        // 9] with direction 1 become [2, 5, 9]; with direction 2 they become [9, 5, 2].
        try {
            if (list == null || list.size() < 2) {
                return; // 조기종료
            }
            if (direction == 1) {
                Collections.sort(list, comparatorForNumber);
            } else if (direction == 2) {
                Collections.sort(list, comparatorForNumber2);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    // comparator, static으로 만든다.
    private static final Comparator<FCTodayComment> comparatorForNumber  = new Comparator<FCTodayComment>() {
        @Override
        public int compare(FCTodayComment lhs, FCTodayComment rhs) {
            // Integer.compare avoids the overflow that subtracting two large numbers could cause.
            // Collections.sort is stable, so posts with equal numbers keep their order.
            return Integer.compare(lhs.number, rhs.number); // low to high
        }
    };
    private static final Comparator<FCTodayComment> comparatorForNumber2  = new Comparator<FCTodayComment>() {
        @Override
        public int compare(FCTodayComment lhs, FCTodayComment rhs) {
            // Arguments are swapped to give descending order without a separate reverse pass.
            return Integer.compare(rhs.number, lhs.number); // high to low
        }
    };

    ///////////////////////////////////////////////////////////////////////////////////////
    // columns
    public static final String COL_COMMENT_ID   = "comment_id";
    public static final String COL_GROUP_ID     = "group_id";
    public static final String COL_WRITER_ID   = "writer_id";
    public static final String COL_WRITER_NAME = "writer_name";
    public static final String COL_CONTENT  = "content";
    public static final String COL_WRITE_TIME  = "write_time";
    public static final String COL_REPLY_NUMBER   = "reply_number";
    public static final String COL_TAGGING_LIST   = "tagging_list";
    public static final String COL_YYMMDD = "yymmdd";
    public static final String COL_NUMBER = "number";
    public static final String COL_MODIFY_TIME = "modify_time";
    public static final String COL_EMOTICON_ID = "emoticon_id";
    // json
    public static final String JSON_COMMENT_ID   = "cid";
    public static final String JSON_GROUP_ID = "gid";
    public static final String JSON_WRITER_ID   = "wid";
    public static final String JSON_WRITER_NAME = "wn";
    public static final String JSON_CONTENT  = "c";
    public static final String JSON_WRITE_TIME  = "w_t";
    public static final String JSON_REPLY_NUMBER   = "rn";
    public static final String JSON_TAGGING_LIST   = "tl";
    public static final String JSON_YYMMDD = "ymd";
    public static final String JSON_NUMBER = "num";
    public static final String JSON_MODIFY_TIME = "m_t";
    public static final String JSON_EMOTICON_ID = "emid";


    @Override
    public void initWithCursor(Cursor cursor) {
        // Missing columns (index -1) are skipped, so fields not in the projection keep their
        // current values.
        if (cursor == null) {
            return;
        }
        int i;
        i = cursor.getColumnIndex(COL_COMMENT_ID);
        if (i >= 0) {
            commentId = cursor.getString(i);
        }
        i = cursor.getColumnIndex(COL_GROUP_ID);
        if (i >= 0) {
            groupId = cursor.getString(i);
        }
        i = cursor.getColumnIndex(COL_WRITER_ID);
        if (i >= 0) {
            writerId = cursor.getString(i);
        }
        i = cursor.getColumnIndex(COL_WRITER_NAME);
        if (i >= 0) {
            writerName = cursor.getString(i);
        }
        i = cursor.getColumnIndex(COL_CONTENT);
        if (i >= 0) {
            content = cursor.getString(i);
        }
        i = cursor.getColumnIndex(COL_WRITE_TIME);
        if (i >= 0) {
            writeTime = cursor.getInt(i);
        }
        i = cursor.getColumnIndex(COL_REPLY_NUMBER);
        if (i >= 0) {
            replyCount = cursor.getInt(i);
        }
        i = cursor.getColumnIndex(COL_TAGGING_LIST);
        if (i >= 0) {
            taggingList = cursor.getString(i);
        }
        i = cursor.getColumnIndex(COL_YYMMDD);
        if (i >= 0) {
            yymmdd = cursor.getInt(i);
        }
        i = cursor.getColumnIndex(COL_NUMBER);
        if (i >= 0) {
            number = cursor.getInt(i);
        }
        i = cursor.getColumnIndex(COL_MODIFY_TIME);
        if (i >= 0) {
            modifyTime = cursor.getInt(i);
        }
        i = cursor.getColumnIndex(COL_EMOTICON_ID);
        if (i >= 0) {
            emoticonId = cursor.getString(i);
        }
    }

    /**
     * 서버에서 JSON으로 온 필드로 초기화
     */
    @Override
    public void initWithJSON(JSONObject json, ContentValues row) throws JSONException {
        // For each key that is present and not null, it sets the field and, when row is non-null,
        // also puts the value under the matching column. The row therefore gets only the columns
        // the JSON actually held, which lets an update change just those columns. Passing a null
        // row parses without building database values. getString and getInt throw JSONException on
        // a value of the wrong type, and that stops the remaining keys from being read.
        if (json.isNull(JSON_COMMENT_ID) == false) {
            commentId = json.getString(JSON_COMMENT_ID);
            if (row != null) {
                row.put(COL_COMMENT_ID, commentId);
            }
        }
        if (json.isNull(JSON_GROUP_ID) == false) {
            groupId = json.getString(JSON_GROUP_ID);
            if (row != null) {
                row.put(COL_GROUP_ID, groupId);
            }
        }
        if (json.isNull(JSON_WRITER_ID) == false) {
            writerId = json.getString(JSON_WRITER_ID);
            if (row != null) {
                row.put(COL_WRITER_ID, writerId);
            }
        }
        if (json.isNull(JSON_WRITER_NAME) == false) {
            writerName = json.getString(JSON_WRITER_NAME);
            if (row != null) {
                row.put(COL_WRITER_NAME, writerName);
            }
        }
        if (json.isNull(JSON_CONTENT) == false) {
            content = json.getString(JSON_CONTENT);
            if (row != null) {
                row.put(COL_CONTENT, content);
            }
        }
        // Example: {"w_t": 1200} sets writeTime to 1200 and puts write_time = 1200 into the row.
        if (json.isNull(JSON_WRITE_TIME) == false) {
            writeTime = json.getInt(JSON_WRITE_TIME);
            if (row != null) {
                row.put(COL_WRITE_TIME, writeTime);
            }
        }
        if (json.isNull(JSON_REPLY_NUMBER) == false) {
            replyCount = json.getInt(JSON_REPLY_NUMBER);
            if (row != null) {
                row.put(COL_REPLY_NUMBER, replyCount);
            }
        }
        if (json.isNull(JSON_TAGGING_LIST) == false) {
            taggingList = json.getString(JSON_TAGGING_LIST);
            if (row != null) {
                row.put(COL_TAGGING_LIST, taggingList);
            }
        }
        if (json.isNull(JSON_YYMMDD) == false) {
            yymmdd = json.getInt(JSON_YYMMDD);
            if (row != null) {
                row.put(COL_YYMMDD, yymmdd);
            }
        }
        if (json.isNull(JSON_NUMBER) == false) {
            number = json.getInt(JSON_NUMBER);
            if (row != null) {
                row.put(COL_NUMBER, number);
            }
        }
        if (json.isNull(JSON_MODIFY_TIME) == false) {
            modifyTime = json.getInt(JSON_MODIFY_TIME);
            if (row != null) {
                row.put(COL_MODIFY_TIME, modifyTime);
            }
        }
        if (json.isNull(JSON_EMOTICON_ID) == false) {
            emoticonId = json.getString(JSON_EMOTICON_ID);
            if (row != null) {
                row.put(COL_EMOTICON_ID, emoticonId);
            }
        }
    }

    /**
     * row에(ContentValues) 필드의 값을 넣기
     */
    @Override
    public void initRow(ContentValues row) {
        // A null row is logged and ignored instead of throwing. Null string fields are left out of
        // the row.
        if (row == null) {
            FCLog.eLog("row is null error");
            return;
        }
        if (commentId != null) {
            row.put(COL_COMMENT_ID, commentId);
        }
        if (groupId != null) {
            row.put(COL_GROUP_ID, groupId);
        }
        if (writerId != null) {
            row.put(COL_WRITER_ID, writerId);
        }
        if (writerName != null) {
            row.put(COL_WRITER_NAME, writerName);
        }
        if (content != null) {
            row.put(COL_CONTENT, content);
        }
        // The int fields are always put, so a 0 left over from an unparsed field is written to the
        // database as 0.
        row.put(COL_WRITE_TIME, writeTime);
        row.put(COL_REPLY_NUMBER, replyCount);
        if (taggingList != null) {
            row.put(COL_TAGGING_LIST, taggingList);
        }
        row.put(COL_YYMMDD, yymmdd);
        row.put(COL_NUMBER, number);
        row.put(COL_MODIFY_TIME, modifyTime);
        if (emoticonId != null) {
            row.put(COL_EMOTICON_ID, emoticonId);
        }
    }

    @Override
    protected void parseField(JsonParser jp, String key) throws JsonParseException, IOException {

        // Sets the one field whose JSON key matches, from the parser's current value; unknown keys
        // are ignored. Any exception, such as a null key or a non-numeric token passed to
        // getIntValue, is logged and swallowed, so that field keeps its previous value and parsing
        // of other keys can go on.
        try {
            if (key.equals(JSON_COMMENT_ID)) {
                commentId = jp.getText();
            } else if (key.equals(JSON_GROUP_ID)) {
                groupId = jp.getText();
            } else if (key.equals(JSON_WRITER_ID)) {
                writerId = jp.getText();
            } else if (key.equals(JSON_WRITER_NAME)) {
                writerName = jp.getText();
            } else if (key.equals(JSON_CONTENT)) {
                content = jp.getText();
            } else if (key.equals(JSON_WRITE_TIME)) {
                writeTime = jp.getIntValue();
            } else if (key.equals(JSON_REPLY_NUMBER)) {
                replyCount = jp.getIntValue();
            } else if (key.equals(JSON_TAGGING_LIST)) {
                taggingList = jp.getText();
            } else if (key.equals(JSON_YYMMDD)) {
                yymmdd = jp.getIntValue();
            } else if (key.equals(JSON_NUMBER)) {
                number = jp.getIntValue();
            } else if (key.equals(JSON_MODIFY_TIME)) {
                modifyTime = jp.getIntValue();
            } else if (key.equals(JSON_EMOTICON_ID)) {
                emoticonId = jp.getText();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    ////  Parcelable
    ///////////////////////////////////////////////////////////////////////////////////////
    @Override
    public int describeContents() {
        return 0;
    }
    public FCTodayComment(Parcel in) {
        readFromParcel(in);
    }
    private void readFromParcel(Parcel in) {
        // Must mirror the order in writeToParcel exactly. emoticon is not read, so it stays null
        // after unparcelling.
        commentId = in.readString();
        groupId = in.readString();
        writerId = in.readString();
        writerName = in.readString();
        content = in.readString();
        writeTime = in.readInt();
        replyCount = in.readInt();
        taggingList = in.readString();
        yymmdd = in.readInt();
        number = in.readInt();
        modifyTime = in.readInt();
        emoticonId = in.readString();
        isSent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isSent is written last and read last; any field added must go into the same position on
        // both sides.
        dest.writeString(commentId);
        dest.writeString(groupId);
        dest.writeString(writerId);
        dest.writeString(writerName);
        dest.writeString(content);
        dest.writeInt(writeTime);
        dest.writeInt(replyCount);
        dest.writeString(taggingList);
        dest.writeInt(yymmdd);
        dest.writeInt(number);
        dest.writeInt(modifyTime);
        dest.writeString(emoticonId);
        dest.writeString(isSent);
    }
    public static final Creator<FCTodayComment> CREATOR = new Creator<FCTodayComment>() {
        @Override
        public FCTodayComment createFromParcel(Parcel in) {
            return new FCTodayComment(in);
        }

        @Override
        public FCTodayComment[] newArray(int size) {
            return new FCTodayComment[size];
        }
    };

    ////////////////////////////////////////////////////////////////////////////
    ///// shallow-copy
    ////////////////////////////////////////////////////////////////////////////
    @Override
    public FCTodayComment clone() throws CloneNotSupportedException {
        // A shallow copy: the copy shares the same emoticon object as the original, so changing
        // that object through one affects the other.
        return (FCTodayComment) super.clone();
    }

    @Override
    public String toString() {
        // Every entry, including the first, begins with ", ", and the output covers isSent but not
        // the emoticon object.
        String ret = "";

        ret += ", commentId = " + commentId;
        ret += ", groupId = " + groupId;
        ret += ", writerId = " + writerId;
        ret += ", writerName = " + writerName;
        ret += ", content = " + content;
        ret += ", writeTime = " + writeTime;
        ret += ", replyCount= " + replyCount;
        ret += ", taggingList = " + taggingList;
        ret += ", yymmdd = " + yymmdd;
        ret += ", number = " + number;
        ret += ", modifyTime = " + modifyTime;
        ret += ", emoticonId = " + emoticonId;
        ret += ", isSent = " + isSent;

        return ret;
    }
}

/*
 * Holds one emoticon set record, loaded from a cursor row, from a JSON object with short keys, or
 * from a Parcel. Cursor and JSON loading only assign fields whose column or key is present, so
 * applying both keeps earlier values for anything the second source lacks. isDownloaded comes only
 * from the cursor or a Parcel, because the JSON path never sets it. The Parcel write and read
 * sequences must stay in matching order for CREATOR to rebuild the same field values.
 */
package com.dralevel.somoim.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralevel.somoim.abstraction.FCBaseData;

import org.json.JSONException;
import org.json.JSONObject;

public class FCEmoticonTitle extends FCBaseData implements Parcelable {




    /**
     * 생성자
     */
    public FCEmoticonTitle() {

    }






    /**
     * Cursor로 데이터 설정
     */
    public void initWithCursor(Cursor cr)
    {
        // A null cursor returns at once with every field unchanged; otherwise only the current row
        // is read.
        if(cr == null) return ;
        int idx;
        idx = cr.getColumnIndex("emoticon_title_id");
        // A column missing from the query yields index -1 and the field keeps its previous value;
        // emoticon_title_type, insert_time and emoticon_title_ver are read with getInt, the rest
        // with getString.
        if(idx >= 0)
            emoticonTitleId = cr.getString(idx);
        idx = cr.getColumnIndex("emoticon_title_text");
        if(idx >= 0)
            emoticonTitleText = cr.getString(idx);
        idx = cr.getColumnIndex("emoticon_title_type");
        if(idx >= 0)
            emoticonTitleType = cr.getInt(idx);
        idx = cr.getColumnIndex("insert_time");
        if(idx >= 0)
            insertTime = cr.getInt(idx);
        idx = cr.getColumnIndex("emoticon_title_ver");
        if(idx >= 0)
            emoticonTitleVer = cr.getInt(idx);
        idx = cr.getColumnIndex("is_downloaded");
        if(idx >= 0)
            isDownloaded = cr.getString(idx);
    }

    public FCEmoticonTitle(Cursor cr)
    {
        this.initWithCursor(cr);
    }


    @Override
    public void initWithJSON(JSONObject o)  throws JSONException
    {
        // A missing key or JSON null leaves the field as it was, so a partial object updates only
        // the fields it carries.
        if(!o.isNull("id"))
            emoticonTitleId = o.getString("id");
        if(!o.isNull("ett"))
            emoticonTitleText = o.getString("ett");
        // getInt throws JSONException when the value cannot be read as an int, and that exception
        // propagates out of this method after earlier fields were already assigned.
        if(!o.isNull("et_t"))
            emoticonTitleType = o.getInt("et_t");
        if(!o.isNull("it"))
            insertTime = o.getInt("it");
        if(!o.isNull("etv"))
            emoticonTitleVer = o.getInt("etv");
    }


    //--------------------------------------------------------------------
    // for Parcelable : START

    public FCEmoticonTitle(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        // Reads strings and ints in the same sequence as writeToParcel; the last field,
        // isDownloaded, is a string after three ints.
        emoticonTitleId = in.readString();
        emoticonTitleText = in.readString();
        emoticonTitleType = in.readInt();
        insertTime = in.readInt();
        emoticonTitleVer = in.readInt();
        isDownloaded = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(emoticonTitleId);
        dest.writeString(emoticonTitleText);
        dest.writeInt(emoticonTitleType);
        dest.writeInt(insertTime);
        dest.writeInt(emoticonTitleVer);
        dest.writeString(isDownloaded);
    }

    public static final Parcelable.Creator<FCEmoticonTitle> CREATOR = new Parcelable.Creator<FCEmoticonTitle>() {
        public FCEmoticonTitle createFromParcel(Parcel in) {
            return new FCEmoticonTitle(in);
        }

        public FCEmoticonTitle[] newArray(int size) {
            return new FCEmoticonTitle[size];
        }
    };
    // for Parcelable : END
    //--------------------------------------------------------------------



    @Override
    public String toString() {
        String result = "";
        result += "emoticonTitleId = " + emoticonTitleId;
        result += ", emoticonTitleText = " + emoticonTitleText;
        result += ", emoticonTitleType = " + emoticonTitleType;
        result += ", insertTime = " + insertTime;
        result += ", emoticonTitleVer = " + emoticonTitleVer;
        result += ", isDownloaded = " + isDownloaded;
        return result;
    }




    public String emoticonTitleId;       // 이모티콘셋아이디
    public String emoticonTitleText;     // 이모티콘셋명
    public int emoticonTitleType;        // 이모티콘셋타입
    public int insertTime;               // 수신시간
    public int emoticonTitleVer;         // 이모티콘셋버전
    public String isDownloaded;          // 이모티콘셋다운로드여부
}

/*
 * Holds one emoticon record and fills it from a database cursor row, from a JSON object with short
 * keys, or from a Parcel. The cursor path reads snake_case columns and the JSON path reads short
 * keys. Each path only overwrites fields whose source is present, so both can be applied to one
 * instance in turn. writeToParcel and readFromParcel move the same six fields in the same order,
 * which lets CREATOR rebuild instances passed between Android components.
 */
package com.dralevel.somoim.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralevel.somoim.abstraction.FCBaseData;

import org.json.JSONException;
import org.json.JSONObject;

public class FCEmoticon extends FCBaseData implements Parcelable, Cloneable {




    /**
     * 생성자
     */
    public FCEmoticon() {

    }






    /**
     * Cursor로 데이터 설정
     */
    public void initWithCursor(Cursor cr)
    {
        // Reads only the row the cursor is currently positioned on; a null cursor leaves every
        // field unchanged.
        if(cr == null) return ;
        int idx;
        idx = cr.getColumnIndex("emoticon_id");
        // getColumnIndex returns -1 for a column the query did not select, so each field is
        // assigned only when its column exists and otherwise keeps its prior value.
        if(idx >= 0)
            emoticonId = cr.getString(idx);
        idx = cr.getColumnIndex("emoticon_title_id");
        if(idx >= 0)
            emoticonTitleId = cr.getString(idx);
        idx = cr.getColumnIndex("emoticon_text");
        if(idx >= 0)
            emoticonText = cr.getString(idx);
        idx = cr.getColumnIndex("is_favorite");
        if(idx >= 0)
            isFavorite = cr.getString(idx);
        idx = cr.getColumnIndex("insert_time");
        if(idx >= 0)
            insertTime = cr.getInt(idx);

        idx = cr.getColumnIndex("image_time");
        if(idx >= 0)
            imageTime = cr.getInt(idx);
    }

    public FCEmoticon(Cursor cr)
    {
        this.initWithCursor(cr);
    }



    /**
     * Treats null and the marker "N" as no id; for example "N" gives false while "e12" gives true.
     */
    public static boolean isValidId(String id)
    {
        if(id != null && !id.equals("N"))  // 값이 있을 경우
        {
            return true;
        }
        return false;
    }



    @Override
    public void initWithJSON(JSONObject o)  throws JSONException
    {
        // isNull is true both for a missing key and for a JSON null, so absent keys leave fields
        // untouched; isFavorite has no JSON key here and keeps whatever the cursor set.
        if(!o.isNull("id"))
            emoticonId = o.getString("id");
        if(!o.isNull("etid"))
            emoticonTitleId = o.getString("etid");
        if(!o.isNull("et"))
            emoticonText = o.getString("et");
        // getInt throws JSONException when a value cannot be read as an int, and the exception
        // leaves the fields assigned before it in place.
        if(!o.isNull("it"))
            insertTime = o.getInt("it");
        if(!o.isNull("imt"))
            imageTime = o.getInt("imt");
    }


    //--------------------------------------------------------------------
    // for Parcelable : START

    public FCEmoticon(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        // Must read in exactly the order writeToParcel writes, four strings then two ints;
        // reordering either side shifts every later field.
        emoticonId = in.readString();
        emoticonTitleId = in.readString();
        emoticonText = in.readString();
        isFavorite = in.readString();
        insertTime = in.readInt();
        imageTime = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(emoticonId);
        dest.writeString(emoticonTitleId);
        dest.writeString(emoticonText);
        dest.writeString(isFavorite);
        dest.writeInt(insertTime);
        dest.writeInt(imageTime);
    }

    public static final Parcelable.Creator<FCEmoticon> CREATOR = new Parcelable.Creator<FCEmoticon>() {
        public FCEmoticon createFromParcel(Parcel in) {
            return new FCEmoticon(in);
        }

        public FCEmoticon[] newArray(int size) {
            return new FCEmoticon[size];
        }
    };
    // for Parcelable : END
    //--------------------------------------------------------------------



    public FCEmoticon clone() throws CloneNotSupportedException {
        // Narrows the return type so callers get an FCEmoticon without casting.
        return (FCEmoticon)super.clone();
    }


    @Override
    public String toString() {
        String result = "";
        result += ", emoticonId = " + emoticonId;
        result += ", emoticonTitleId = " + emoticonTitleId;
        result += ", emoticonText = " + emoticonText;
        result += ", isFavorite = " + isFavorite;
        result += ", insertTime = " + insertTime;
        result += ", imageTime = " + imageTime;

        return result;
    }




    public String emoticonId;                      // 이모티콘아이디
    public String emoticonTitleId;                 // 이모티콘셋아이디
    public String emoticonText;                    // 이모티콘텍스트
    public String isFavorite;                      // 즐겨찾는이모티콘여부
    public int insertTime;                         // 수신시간
    public int imageTime;                          // 이미지 업데이트시간

}

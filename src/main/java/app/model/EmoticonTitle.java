/*
 * Holds one emoticon title and fills it from a database cursor row, from a JSON object through
 * readFromJson, or from a Parcel via CREATOR. The cursor and the JSON use different key names for
 * the same fields. isDownloaded is read only from the cursor and the parcel, so readFromJson
 * leaves it as it was. writeToParcel and CREATOR must list the fields in the same order.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.check.MiscUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class EmoticonTitle extends MiscUtils implements Parcelable {

    public String titleId;
    public String titleText;
    public int titleType;
    public int insertTime;
    public int titleVersion;
    public String isDownloaded;

    /**
     * Reads the cursor's current row. A column absent from the cursor gives index -1, so its field
     * keeps its default of null or 0.
     */
    public EmoticonTitle(Cursor cursor) {

        int i = cursor.getColumnIndex("emoticon_title_id");
        if (i >= 0) {
            titleId = cursor.getString(i);
        }

        i = cursor.getColumnIndex("emoticon_title_text");
        if (i >= 0) {
            titleText = cursor.getString(i);
        }

        i = cursor.getColumnIndex("emoticon_title_type");
        if (i >= 0) {
            titleType = cursor.getInt(i);
        }

        i = cursor.getColumnIndex("insert_time");
        if (i >= 0) {
            insertTime = cursor.getInt(i);
        }

        i = cursor.getColumnIndex("emoticon_title_ver");
        if (i >= 0) {
            titleVersion = cursor.getInt(i);
        }

        i = cursor.getColumnIndex("is_downloaded");
        if (i >= 0) {
            isDownloaded = cursor.getString(i);
        }
    }

    public EmoticonTitle() {
    }

    /**
     * isNull is true both for a missing key and for an explicit JSON null, so in either case the
     * field keeps its current value. A present but non-numeric value for an int key makes getInt
     * throw JSONException to the caller, after the earlier fields have already been set.
     */
    public void readFromJson(JSONObject json) throws JSONException {

        if (!json.isNull("id")) {
            titleId = json.getString("id");
        }
        if (!json.isNull("ett")) {
            titleText = json.getString("ett");
        }
        if (!json.isNull("et_t")) {
            titleType = json.getInt("et_t");
        }
        if (!json.isNull("it")) {
            insertTime = json.getInt("it");
        }
        if (!json.isNull("etv")) {
            titleVersion = json.getInt("etv");
        }
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        String str = "";
        str = str + "emoticonTitleId = " + this.titleId;
        str = str + ", emoticonTitleText = " + this.titleText;
        str = str + ", emoticonTitleType = " + this.titleType;
        str = str + ", insertTime = " + this.insertTime;
        str = str + ", emoticonTitleVer = " + this.titleVersion;
        str = str + ", isDownloaded = " + this.isDownloaded;
        return str;
    }

    /**
     * Field order here must match createFromParcel exactly, since a Parcel holds values by
     * position, not by name.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.titleId);
        parcel.writeString(this.titleText);
        parcel.writeInt(this.titleType);
        parcel.writeInt(this.insertTime);
        parcel.writeInt(this.titleVersion);
        parcel.writeString(this.isDownloaded);
    }

    public static final Creator<EmoticonTitle> CREATOR = new Creator<EmoticonTitle>() {
        @Override
        public EmoticonTitle createFromParcel(Parcel parcel) {
            EmoticonTitle title = new EmoticonTitle();
            title.titleId = parcel.readString();
            title.titleText = parcel.readString();
            title.titleType = parcel.readInt();
            title.insertTime = parcel.readInt();
            title.titleVersion = parcel.readInt();
            title.isDownloaded = parcel.readString();
            return title;
        }

        @Override
        public EmoticonTitle[] newArray(int i) {
            return new EmoticonTitle[i];
        }
    };
}

/*
 * Holds one notice. The Cursor constructor copies _id, title, content, is_new and time from the
 * current row, and writeToParcel flattens the same five values for CREATOR. Columns missing from
 * the cursor leave their fields at null or 0.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.check.MiscUtils;
import app.parcel.ParcelCreatorFactory;

public final class Notice extends MiscUtils implements Parcelable {

    public static final Creator<Notice> CREATOR = new ParcelCreatorFactory(29);

    public String isNew;

    public int id;
    public int time;
    public String title;
    public String content;

    /**
     * The cursor must already be positioned on a row; the index checks skip columns for which
     * getColumnIndex returns -1.
     */
    public Notice(Cursor cursor) {
        int index = cursor.getColumnIndex("_id");
        if (index >= 0) {
            id = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("title");
        if (index >= 0) {
            title = cursor.getString(index);
        }
        index = cursor.getColumnIndex("content");
        if (index >= 0) {
            content = cursor.getString(index);
        }
        index = cursor.getColumnIndex("is_new");
        if (index >= 0) {
            isNew = cursor.getString(index);
        }
        index = cursor.getColumnIndex("time");
        if (index >= 0) {
            time = cursor.getInt(index);
        }
    }

    public Notice() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is id, title, content, isNew, time, and the creator must read them back in that
     * order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(isNew);
        parcel.writeInt(time);
    }

}

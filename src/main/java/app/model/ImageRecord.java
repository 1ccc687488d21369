/*
 * Holds one stored image row keyed by fcid, built from the current row of an Android Cursor. It is
 * passed between components as a Parcelable whose four fields are written in the order fcId,
 * imageTime, isDeleted, insertTime.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.check.MiscUtils;
import app.parcel.ParcelCreatorFactory;

public final class ImageRecord extends MiscUtils implements Parcelable {

    public String fcId;

    public int imageTime;

    public String isDeleted;

    public int insertTime;

    public ImageRecord() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        String str = "";
        str = str + ", fcid = " + this.fcId;
        str = str + ", imageTime = " + this.imageTime;
        str = str + ", isDeleted = " + this.isDeleted;
        return str + ", insertTime = " + this.insertTime;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.fcId);
        parcel.writeInt(this.imageTime);
        parcel.writeString(this.isDeleted);
        parcel.writeInt(this.insertTime);
    }

    public static final Creator<ImageRecord> CREATOR = new ParcelCreatorFactory(13);

    /**
     * Reads only the cursor's current row. getColumnIndex returns -1 for an absent column, so each
     * missing column is skipped and its field keeps its default of null or 0.
     */
    public ImageRecord(Cursor cursor) {
        int index = cursor.getColumnIndex("fcid");
        if (index >= 0) {
            this.fcId = cursor.getString(index);
        }

        index = cursor.getColumnIndex("image_time");
        if (index >= 0) {
            this.imageTime = cursor.getInt(index);
        }

        index = cursor.getColumnIndex("is_deleted");
        if (index >= 0) {
            this.isDeleted = cursor.getString(index);
        }

        index = cursor.getColumnIndex("insert_time");
        if (index >= 0) {
            this.insertTime = cursor.getInt(index);
        }
    }
}

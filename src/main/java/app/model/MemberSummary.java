/*
 * Holds a member id, name and write time. It is built from a database row, filled key by key from
 * streamed JSON through readJsonField, and passed between components as a Parcelable.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreatorFactory;
import app.json.JsonReader;
import app.check.MiscUtils;
import com.dralevel.somoim.helper.FCLog;

public final class MemberSummary extends MiscUtils implements Parcelable {
    public String memberId;
    public String memberName;
    public int writeTime;

    public MemberSummary () {
    }

    /**
     * Columns missing from the cursor's projection are skipped, leaving those fields null or 0.
     * The cursor must already sit on a row.
     */
    public MemberSummary (Cursor cursor) {
        int columnIndex;
        columnIndex = cursor.getColumnIndex("member_id");
        if (columnIndex >= 0) {
            this.memberId = cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("member_name");
        if (columnIndex >= 0) {
            this.memberName = cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("write_time");
        if (columnIndex >= 0) {
            this.writeTime = cursor.getInt(columnIndex);
        }
    }

    public String toString () {
        String result = "";
        result += ", memberId = " + this.memberId;
        result += ", memberName = " + this.memberName;
        result += ", writeTime = " + this.writeTime;
        return result;
    }

    public int describeContents () {
        return 0;
    }

    /**
     * Reads the short keys mid, mn and w_t into the three fields. Any other key sets nothing, and
     * a read failure is logged and swallowed with the field unchanged.
     */
    @Override
    public void readJsonField (JsonReader reader, String key) {
        try {
            if (key.equals("mid")) {
                this.memberId = reader.readString();
            } else if (key.equals("mn")) {
                this.memberName = reader.readString();
            } else if (key.equals("w_t")) {
                this.writeTime = reader.readInt();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Order is string, string, int; the reader behind CREATOR must read them back in that same
     * order.
     */
    public void writeToParcel (Parcel parcel, int flags) {
        parcel.writeString(this.memberId);
        parcel.writeString(this.memberName);
        parcel.writeInt(this.writeTime);
    }

    public static final Parcelable.Creator<MemberSummary> CREATOR = new ParcelCreatorFactory(12);
}

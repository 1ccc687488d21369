/*
 * Holds one group ban record: a group id, the fcid and maid ids, the ban time, the reason and two
 * rejoin values. It can be filled from a whole JSONObject with fromJson or one member at a time
 * with readJsonField, and it is written to a Parcel to pass between Android components. Both JSON
 * paths read the same short keys (gid, fcid, maid, b_t, why, perm, rej).
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import app.check.MiscUtils;
import app.json.JsonReader;
import app.parcel.ParcelCreatorFactory;
import app.util.AppHelper;

public final class GroupBan extends MiscUtils implements Parcelable {

    public static final Parcelable.Creator<GroupBan> CREATOR;
    public String groupId;
    public String fcId;
    public String managerId;
    public int banTime;
    public String banReason;
    public String permitRejoin;
    public int rejoin;

    static {
        // Reading a GroupBan back from a Parcel is handed to ParcelCreatorFactory, and whatever it
        // reads has to follow the order that writeToParcel writes.
        CREATOR = new ParcelCreatorFactory(11);
    }

    /**
     * isNull is true both for a missing key and for an explicit JSON null, so a field is assigned
     * only when a real value is present and otherwise keeps its current value. A value that can't
     * be converted, such as a non-numeric b_t, throws JSONException out of the method, and the
     * fields set before it stay changed.
     */
    public final void fromJson(final JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("gid")) {
            this.groupId = jsonObject.getString("gid");
        }
        if (!jsonObject.isNull("fcid")) {
            this.fcId = jsonObject.getString("fcid");
        }
        if (!jsonObject.isNull("maid")) {
            this.managerId = jsonObject.getString("maid");
        }
        if (!jsonObject.isNull("b_t")) {
            this.banTime = jsonObject.getInt("b_t");
        }
        if (!jsonObject.isNull("why")) {
            this.banReason = jsonObject.getString("why");
        }
        if (!jsonObject.isNull("perm")) {
            this.permitRejoin = jsonObject.getString("perm");
        }
        if (!jsonObject.isNull("rej")) {
            this.rejoin = jsonObject.getInt("rej");
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return ", groupId = " + this.groupId + ", fcid = " + this.fcId + ", managerId = " + this.managerId
                + ", banTime = " + this.banTime + ", banReason = "
                + this.banReason + ", permitRejoin = "
                + this.permitRejoin + ", rejoin = "
                + this.rejoin;
    }

    @Override
    public final void readJsonField(final JsonReader jsonReader, final String s) {
        try {
            if (s.equals("gid")) {
                this.groupId = jsonReader.nextString();
                return;
            }
            if (s.equals("fcid")) {
                this.fcId = jsonReader.nextString();
                return;
            }
            if (s.equals("maid")) {
                this.managerId = jsonReader.nextString();
                return;
            }
            if (s.equals("b_t")) {
                this.banTime = jsonReader.nextInt();
                return;
            }
            if (s.equals("why")) {
                this.banReason = jsonReader.nextString();
                return;
            }
            if (s.equals("perm")) {
                this.permitRejoin = jsonReader.nextString();
                return;
            }
            if (s.equals("rej")) {
                this.rejoin = jsonReader.nextInt();
            }
        } catch (Exception e) {
            AppHelper.logException(e);
        }
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeString(this.groupId);
        parcel.writeString(this.fcId);
        parcel.writeString(this.managerId);
        parcel.writeInt(this.banTime);
        parcel.writeString(this.banReason);
        parcel.writeString(this.permitRejoin);
        parcel.writeInt(this.rejoin);
    }
}

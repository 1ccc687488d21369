/*
 * Holds one channel entry filled from JSON and passes it between Android components as a
 * Parcelable. There are two JSON paths: parseFromJson takes a whole JSONObject, and readJsonField
 * takes one property at a time from a JsonReader. Both paths map the same seven keys onto the same
 * fields. A key added to one path should also be added to the other and to writeToParcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import app.check.MiscUtils;
import app.util.AppHelper;
import app.json.JsonReader;

final public class ChannelInfo extends MiscUtils implements Parcelable {

    public String channelId, nickname;
    public int writeTime;

    public String upperPk, upperHk;
    public long upperRk;

    public int type;

    public ChannelInfo() {
    }

    public int describeContents() {

        return 0;
    }

    /**
     * Writes the seven fields in a fixed order with fixed types. The creator that rebuilds the
     * object must read them back in exactly this sequence, or every later field is misread.
     */
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.channelId);
        dest.writeString(this.nickname);
        dest.writeInt(this.writeTime);
        dest.writeString(this.upperPk);
        dest.writeString(this.upperHk);
        dest.writeLong(this.upperRk);
        dest.writeInt(this.type);
    }

    public static final Creator<ChannelInfo> CREATOR = new ParcelCreator(16);

    public String toString() {

        String out = ", fcid = " + this.channelId;
        out = out + ", nickname = " + this.nickname;
        out = out + ", writeTime = " + this.writeTime;
        out = out + ", upperPK = " + this.upperPk;
        out = out + ", upperHK = " + this.upperHk;
        out = out + ", upperRK = " + this.upperRk;
        out = out + ", type = " + this.type;

        return out;
    }

    /**
     * Copies only keys that are present and not JSON null, so missing keys keep the object's
     * current values. A value of the wrong type, such as text under "w_t", throws JSONException to
     * the caller. Fields copied before that failure stay assigned.
     */
    public void parseFromJson(final JSONObject json) throws JSONException {
        if (!json.isNull("fcid")) {
            this.channelId = json.getString("fcid");
        }

        if (!json.isNull("name")) {
            this.nickname = json.getString("name");
        }

        if (!json.isNull("w_t")) {
            this.writeTime = json.getInt("w_t");
        }

        if (!json.isNull("upper_pk")) {
            this.upperPk = json.getString("upper_pk");
        }

        if (!json.isNull("upper_hk")) {
            this.upperHk = json.getString("upper_hk");
        }

        if (!json.isNull("upper_rk")) {
            this.upperRk = json.getLong("upper_rk");
        }

        if (!json.isNull("type")) {
            this.type = json.getInt("type");
        }
    }

    /**
     * Handles one property name as the streaming counterpart of parseFromJson, and ignores names
     * that are not listed. A failed read is logged rather than thrown, so the field keeps its
     * previous value.
     */
    @Override
    public void readJsonField(final JsonReader reader, final String property) {
        try {
            if (property.equals("fcid")) {
                this.channelId = reader.readString();
            } else if (property.equals("name")) {
                this.nickname = reader.readString();
            } else if (property.equals("w_t")) {
                this.writeTime = reader.readInt();
            } else if (property.equals("upper_pk")) {
                this.upperPk = reader.readString();
            } else if (property.equals("upper_hk")) {
                this.upperHk = reader.readString();
            } else if (property.equals("upper_rk")) {
                this.upperRk = reader.readLong();
            } else if (property.equals("type")) {
                this.type = reader.readInt();
            }
        } catch (Exception e) {
            AppHelper.logException(e);
        }
    }
}

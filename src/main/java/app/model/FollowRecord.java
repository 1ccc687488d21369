/*
 * Holds one follow relation: a follower id, a following id, the follow time and a member name.
 * readJsonField fills it field by field, and writeToParcel with CREATOR carries it between
 * components.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreatorFactory;
import app.check.MiscUtils;
import app.json.JsonReader;
import app.text.StringFormatter;
import app.util.AppHelper;

// 팔로우 관계
public final class FollowRecord extends MiscUtils implements Parcelable {
    public String followerId;
    public String followingId;
    public long followingTime;
    public String memberName;

    /**
     * Must read two strings, a long and then a string, matching writeToParcel.
     */
    public static final Parcelable.Creator<FollowRecord> CREATOR = new ParcelCreatorFactory(23);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        String result = "(followerId = " + this.followerId;
        result = StringFormatter.joinToBuilder(result, ", followingId = ").append(this.followingId)
                .toString();
        // Shows followingTime both raw and as formatted by AppHelper.formatTimeOrStamp.
        result = StringFormatter.joinToBuilder(result, ", followingTime = ").append(this.followingTime)
                .append(" (" + AppHelper.formatTimeOrStamp(this.followingTime) + ")").toString();
        result = StringFormatter.joinToBuilder(result, ", name = ").append(this.memberName).toString();
        return result + ")";
    }

    /**
     * Maps fid, fiid, f_t and mn to fields and ignores other names; a failed read is logged, and
     * the field keeps its old value.
     */
    @Override
    public final void readJsonField(JsonReader jsonReader, String name) {
        try {
            if (name.equals("fid")) {
                this.followerId = jsonReader.readString();
            }
            else if (name.equals("fiid")) {
                this.followingId = jsonReader.readString();
            }
            else if (name.equals("f_t")) {
                this.followingTime = jsonReader.readLong();
            }
            else if (name.equals("mn")) {
                this.memberName = jsonReader.readString();
            }
        }
        catch (Exception exc) {
            AppHelper.logException(exc);
        }

    }

    @Override
    public final void writeToParcel(Parcel target, int flag) {
        target.writeString(this.followerId);
        target.writeString(this.followingId);
        target.writeLong(this.followingTime);
        target.writeString(this.memberName);
    }
}

/*
 * Carries a group id, a selected group id, a selected member id and an int send time between
 * Android components as a Parcelable; callers set the public fields directly.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.check.MiscUtils;

public final class GroupSelection extends MiscUtils implements Parcelable {

    public String groupId;
    public String selectedGroupId;
    public String selectedMemberId;
    public int sendTime;

    public static final Parcelable.Creator<GroupSelection> CREATOR = new Parcelable.Creator<GroupSelection>() {

        @Override
        public GroupSelection createFromParcel(Parcel in) {
            return new GroupSelection(in);
        }

        @Override
        public GroupSelection[] newArray(int size) {
            return new GroupSelection[size];
        }
    };

    public GroupSelection() {}

    /**
     * Reads the three strings and then the int in the same order writeToParcel writes them, since
     * a Parcel stores no field names.
     */
    private GroupSelection(Parcel in) {
        groupId = in.readString();
        selectedGroupId = in.readString();
        selectedMemberId = in.readString();
        sendTime = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("groupId = ").append(groupId);
        result.append(", selectedGroupId = ").append(selectedGroupId);
        result.append(", selectedMemberId = ").append(selectedMemberId);
        result.append(", sendTime = ").append(sendTime);
        return result.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(selectedGroupId);
        dest.writeString(selectedMemberId);
        dest.writeInt(sendTime);
    }
}

/*
 * Holds a reward item id and its insert time as a Parcelable. No constructor reads input, so
 * callers assign both fields directly. writeToParcel writes the id before the time.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.check.MiscUtils;

public final class RewardItem extends MiscUtils implements Parcelable {

    public String rewardItemId;

    public int insertTime;


    public RewardItem() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        String value = "";
        value += "rewardItemId = " + this.rewardItemId;
        return value + ", insertTime = " + this.insertTime;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.rewardItemId);
        parcel.writeInt(this.insertTime);
    }

    public static final Creator<RewardItem> CREATOR = new ParcelCreator(24);
}

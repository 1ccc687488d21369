/*
 * Holds a locally stored reward item, an id plus an insert time. It can be loaded from a cursor
 * row by column name and passed between Android components as a Parcel.
 */
package com.dralevel.somoim.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralevel.somoim.abstraction.FCBaseData;

public class FCRewardItem extends FCBaseData implements Parcelable {

    // local
    public String rewardItemId;
    public int insertTime;

    public FCRewardItem() {
    }

    public FCRewardItem(Cursor c) {
        initWithCursor(c);
    }

    /**
     * A null cursor is ignored, and a column missing from the cursor leaves its field unchanged.
     */
    public void initWithCursor(Cursor c) {
        if (c == null) {
            return;
        }
        int index = c.getColumnIndex("reward_item_id");
        if (index >= 0) {
            rewardItemId = c.getString(index);
        }
        index = c.getColumnIndex("insert_time");
        if (index >= 0) {
            insertTime = c.getInt(index);
        }
    }

    /**
     * Returns the fixed id string "pic", so callers can compare rewardItemId against this method
     * rather than a repeated literal.
     */
    public static String getRewardItemIdForPic() {
        return "pic";
    }

    ////////////////////////// Parcelable
    public FCRewardItem(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Must mirror writeToParcel: the id string first, then the int time.
     */
    private void readFromParcel(Parcel in) {
        rewardItemId = in.readString();
        insertTime = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rewardItemId);
        dest.writeInt(insertTime);
    }

    public static final Creator<FCRewardItem> CREATOR = new Creator<FCRewardItem>() {
        public FCRewardItem createFromParcel(Parcel in) {
            return new FCRewardItem(in);
        }

        public FCRewardItem[] newArray(int size) {
            return new FCRewardItem[size];
        }

    };
    ////////////////////////// Parcelable

    public String toString() {
        String ret;
        ret = "rewardItemId = " + rewardItemId;
        ret += ", insertTime = " + insertTime;
        return ret;
    }
}

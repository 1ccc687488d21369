/*
 * Holds one cached-image row for a user, filled from a database Cursor by column name or rebuilt
 * from a Parcel in the same field order it was written.
 */
package com.dralevel.somoim.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralevel.somoim.abstraction.FCBaseData;

public class FCCachedImage extends FCBaseData implements Parcelable {

	public String fcid;
	public int imageTime;
	public String isDeleted;
	public int insertTime;

	public FCCachedImage(Cursor cursor) {
		initWithCursor(cursor);
	}
	
	/**
	 * A null cursor leaves every field at its default.
	 */
	public void initWithCursor(Cursor cursor) {
		if (cursor == null) return;

		int index = 0;
		
		// getColumnIndex returns -1 for an absent column, so each field is read only when its
		// column is in the query; the cursor must already sit on the row to read.
		index = cursor.getColumnIndex("fcid"); // 0
        if (index >= 0) fcid = cursor.getString(index);
        index = cursor.getColumnIndex("image_time"); // 1
        if (index >= 0) imageTime = cursor.getInt(index);
        index = cursor.getColumnIndex("is_deleted"); // 2
        if (index >= 0) isDeleted = cursor.getString(index);
        index = cursor.getColumnIndex("insert_time"); // 3
        if (index >= 0) insertTime = cursor.getInt(index);
	}
	
	
    
	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}
    public static final Parcelable.Creator<FCCachedImage> CREATOR
		    = new Parcelable.Creator<FCCachedImage>() {
		
		public FCCachedImage createFromParcel(Parcel in) {
		     return new FCCachedImage(in);
		}
		
		public FCCachedImage[] newArray(int size) {
		     return new FCCachedImage[size];
		}
    };
    public FCCachedImage() {
        super();
    }    
    /**
     * Skips the no-argument constructor; all four fields come from the parcel in write order.
     */
    public FCCachedImage(Parcel in) {
        readFromParcel(in);
    }
    private void readFromParcel(Parcel in) {
    	fcid = in.readString();
    	imageTime = in.readInt();
    	isDeleted = in.readString();
    	insertTime = in.readInt();
    }
    @Override
    public void writeToParcel(Parcel out, int arg1) {
    	out.writeString(fcid);
    	out.writeInt(imageTime);
    	out.writeString(isDeleted);
    	out.writeInt(insertTime);
    }
    
	public String toString() {
		String data = "";
		data += ", fcid = " + fcid;
		data += ", imageTime = " + imageTime;
		data += ", isDeleted = " + isDeleted;
		data += ", insertTime = " + insertTime;

		return data;
	}
}

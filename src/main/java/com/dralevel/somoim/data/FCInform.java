/*
 * Holds one notice record, with a title, content, a new-flag string and a time, filled from a
 * database cursor row or carried through a Parcel.
 */
package com.dralevel.somoim.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralevel.somoim.abstraction.FCBaseData;

public class FCInform extends FCBaseData implements Parcelable {

	public int id;

	public String title;

	public String content;

	public String isNew;

	public int time;


	public FCInform(){}
	
	public FCInform(Cursor pCursor){
		initWithCursor(pCursor);
	}
	
	@Override
	public void initWithCursor(Cursor pCursor){
		// A null cursor leaves all fields at their defaults.
		if(pCursor == null){
			return;
		}
		int i;
		// Each column is read only when the query selected it, since getColumnIndex returns -1
		// otherwise. The id comes from the "_id" column.
		i = pCursor.getColumnIndex("_id");
		if(i >= 0){
			id = pCursor.getInt(i);
		}
		
		i = pCursor.getColumnIndex("title");
		if(i >= 0){
			title = pCursor.getString(i);
		}
		
		i = pCursor.getColumnIndex("content");
		if(i >= 0){
			content = pCursor.getString(i);
		}
		
		i = pCursor.getColumnIndex("is_new");
		if(i >= 0){
			isNew = pCursor.getString(i);
		}
		
		i = pCursor.getColumnIndex("time");
		if(i >= 0){
			time = pCursor.getInt(i);
		}
		
	}
	
	public FCInform(Parcel pParcel){
		readFromParcel(pParcel);
	}
	
	/**
	 * Reads in the same order writeToParcel writes: id, title, content, isNew, time. Parcel values
	 * have no names, so a mismatch shifts data into the wrong fields.
	 */
	private void readFromParcel(Parcel pParcel){
		id = pParcel.readInt();
		title = pParcel.readString();
		content = pParcel.readString();
		isNew = pParcel.readString();
		time = pParcel.readInt();
	}
	
	@Override
	public void writeToParcel(Parcel pParcel, int i) {
		pParcel.writeInt(id);
		pParcel.writeString(title);
		pParcel.writeString(content);
		pParcel.writeString(isNew);
		pParcel.writeInt(time);
	}
	
	public static final Parcelable.Creator<FCInform> CREATOR
		= new Parcelable.Creator<FCInform>(){
	
		@Override
		public FCInform createFromParcel(Parcel pParcel){
			return new FCInform(pParcel);
		}
		
		@Override
		public FCInform [] newArray(int size){
			return new FCInform[size];
		}
		
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	
}

/*
 * Represents a fourth-level location row and keeps a process-wide in-memory cache of every such
 * row. initLocation4s loads all rows through DBLocation4sHelper into a static list and a static
 * map keyed by location4Id. getLocation4 starts that load on first use. The static name helpers
 * and the FCMyInfo constructor all look names up through getLocation4. Instances are filled from a
 * database Cursor, from the user's stored location ids, or from a Parcel, and the Parcel read and
 * write must keep the same field order.
 */
package com.dralevel.somoim.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.database.DBLocation4sHelper;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("serial")
public class FCLocation4 extends FCBaseData implements Parcelable, Cloneable {
	/**
	 * Column names that initWithCursor looks up in the cursor; there is no location2 name column,
	 * so that name is resolved through FCLocation2 instead.
	 */
	public final static String COL_LOCATION1_ID = "location1_id";
	public final static String COL_LOCATION2_ID = "location2_id";
	public final static String COL_LOCATION3_ID = "location3_id";
	public final static String COL_LOCATION4_ID = "location4_id";
	public final static String COL_LOCATION1_NAME = "location1_name";
	public final static String COL_LOCATION3_NAME = "location3_name";
	public final static String COL_LOCATION4_NAME = "location4_name";
	
	public static final int LOCATION4_TYPE_HOME = 1;
	public static final int LOCATION4_TYPE_WORKING = 2;
	public static final int LOCATION4_TYPE_BOOKMARK = 3;
	
	public String location4Id;		// PK
	public String location4Name;
	public String location1Id;		// PK
	public String location2Id;
	public String location3Id;
	public String location1Name;
	public String location3Name;
	
	/**
	 * Shared cache: initLocation4s fills the list and the hash together, and the hash holds the
	 * same objects keyed by location4Id.
	 */
	private static ArrayList<FCLocation4> sLocation4sArray = null;
	private static HashMap<String, FCLocation4> sLocation4sHash = null;
	
	/**
	* 생성자
	*/
	public FCLocation4() {
	}
	
	/**
	* 생성자
	*/
	public FCLocation4(Cursor cursor) {
		initWithCursor(cursor);
	}

	
	/**
	* 초기화 (Cursor)
	*/
	@Override
	@SuppressWarnings("static-access")
	public void initWithCursor(Cursor cursor) {
		// A null cursor leaves the object unchanged. getColumnIndex returns -1 for a column the
		// cursor lacks, so each field is set only when its column exists and otherwise keeps its
		// current value.
		if (cursor == null)
			return;
		
		int columnIndex = 0;
		
		columnIndex = cursor.getColumnIndex(COL_LOCATION4_ID);
		if (columnIndex >= 0)
			this.location4Id = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex(COL_LOCATION4_NAME);
		if (columnIndex >= 0)
			this.location4Name = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex(COL_LOCATION1_ID);
		if (columnIndex >= 0)
			this.location1Id = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex(COL_LOCATION2_ID);
		if (columnIndex >= 0)
			this.location2Id = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex(COL_LOCATION3_ID);
		if (columnIndex >= 0)
			this.location3Id = cursor.getString(columnIndex);

		columnIndex = cursor.getColumnIndex(COL_LOCATION1_NAME);
		if (columnIndex >= 0)
			this.location1Name = cursor.getString(columnIndex);

		
		columnIndex = cursor.getColumnIndex(COL_LOCATION3_NAME);
		if (columnIndex >= 0)
			this.location3Name = cursor.getString(columnIndex);
	}
	
	
	/**
	 * Copies the four location ids from FCMyInfo, then fills the three names from the cached row
	 * for that location4Id.
	 */
	public FCLocation4(FCMyInfo myInfo) {
		this.location1Id = myInfo.ngLocation1Id;
		this.location2Id = myInfo.ngLocation2Id;
		this.location3Id = myInfo.ngLocation3Id;
		this.location4Id = myInfo.ngLocation4Id;
    	
    	// Names are looked up only when the id passes isValidId and is found in the cache;
    	// otherwise all three names stay null.
    	if (FCLocation4.isValidId(this.location4Id))
    	{
			FCLocation4 location4 = FCLocation4.getLocation4(this.location4Id);
			if (location4 != null)
			{
				this.location1Name = location4.location1Name;
				this.location3Name = location4.location3Name;
				this.location4Name = location4.location4Name;
			}
    	}
	}
	
	/*
	 * Static Method
	 */
	
	public static HashMap<String, FCLocation4> getLocation4sHash() {
		return sLocation4sHash;
	}

	public static ArrayList<FCLocation4> getLocation4sArray() {
		return sLocation4sArray;
	}

	/*
	 * 지역4 정보 전체 메모리에 올림
	 */
	public static void initLocation4s() {
		try {
			// The load runs when the cache is empty or holds fewer than 3499 entries; once it
			// holds at least that many, later calls do nothing. Any exception is logged and
			// swallowed.
			if (FCLocation4.sLocation4sArray == null || FCLocation4.sLocation4sArray.size() < 3499) {
				// 최신 지역4 정보 가져오기
				FCLocation4.sLocation4sArray = DBLocation4sHelper.selectAllTable();
				
				// Hash에 넣기
				FCLocation4.sLocation4sHash = new HashMap<String, FCLocation4>();
				for (FCLocation4 location4: FCLocation4.sLocation4sArray) {
					FCLocation4.sLocation4sHash.put(location4.location4Id, location4);
				}
			}
		} catch(Exception e) {
			FCLog.exLog(e);
		}
	}
	

	public static FCLocation4 getLocation4(String location4Id) {
		// A null id returns null before the cache is touched.
		if (location4Id == null) {
			return null;
		}
		
		// Lazy load: the first lookup fills the cache, so callers need not call initLocation4s
		// first.
		if (FCLocation4.sLocation4sHash == null) {
			FCLocation4.initLocation4s();
		}
	
		FCLocation4 location4 = FCLocation4.sLocation4sHash.get(location4Id);
		
		return location4;
	}

	
	/**
	 * 읍면의 이름 가져오기
	 */
	public static String getLocation2Name(String location4Id) {
		FCLocation4 location4 = FCLocation4.getLocation4(location4Id);
		
		if (location4 != null) {
			// The location2 name comes from FCLocation2, which takes both location1Id and
			// location2Id as its key.
			return FCLocation2.getLocationNameById(location4.location1Id, location4.location2Id);
		} else {
			return null;
		}
	}

	
	/**
	 * 동 이름 가져오기
	 */
	public static String getLocation3Name(String location4Id) {
		FCLocation4 location4 = FCLocation4.getLocation4(location4Id);
		
		if (location4 != null) {
			return location4.location3Name;
		} else {
			return null;
		}
	}

	
	/**
	 * 지역4의 이름만 가져오기
	 */
	public static String getLocation4Name(String location4Id) {
		FCLocation4 location4 = FCLocation4.getLocation4(location4Id);
		
		if (location4 != null) {
			return location4.location4Name;
		} else {
			return null;
		}
	}
	

	/**
	 * 지역4의 이름 가져오기 (디버그용)
	 */
	public static String getNameForDebug(String location4Id) {
		FCLocation4 location4 = FCLocation4.getLocation4(location4Id);
		String location2Name = null;
		String location2NameWithPrefix = "";
		
		// The result joins the names with slashes. For example, location1Name A, location2 name B,
		// location3Name C and location4Name D give "A/B/C/D". When the location2 name equals the
		// location3 name (C), it is left out, giving "A/C/D".
		location2Name = FCLocation4.getLocation2Name(location4Id);

		// 지역2 이름이 지역3 이름과 다르면 추가
		if (location2Name != null && !location2Name.equals(location4.location3Name)) {
			location2NameWithPrefix = "/" + location2Name;
		}
		
		if (location4 != null) {
			return location4.location1Name + location2NameWithPrefix + "/" + location4.location3Name + "/" + location4.location4Name;
		} else {
			return null;
		}
	}

	
	public static boolean isValidId(String location4Id) {
		// An id needs at least two characters, so null, "" and any one-character id are rejected.
		return (location4Id != null && location4Id.length() > 1);
	}
	
	public static boolean isEqual(String location4Id1, String location4Id2) {
		// Returns false when either id is invalid, even if the two are equal; two nulls, for
		// example, give false.
		if (FCLocation4.isValidId(location4Id1) && FCLocation4.isValidId(location4Id2)) {
			if (location4Id1.equals(location4Id2)) {
				return true;
			}
		}
		
		return false;
	}
	
	/*
	 * 생성자
	 */

	public FCLocation4(Parcel parcel) {
		readFromParcel(parcel);
	}

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one must be
     * mirrored in the other.
     */
    private void readFromParcel(Parcel parcel) {
    	location4Id = parcel.readString();
    	location4Name = parcel.readString();
    	location1Id = parcel.readString();
    	location2Id = parcel.readString();
    	location3Id = parcel.readString();
    	location1Name = parcel.readString();
    	location3Name = parcel.readString();
    }


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The write order here defines the format that readFromParcel reads back.
		parcel.writeString(location4Id);
		parcel.writeString(location4Name);
		parcel.writeString(location1Id);
		parcel.writeString(location2Id);
		parcel.writeString(location3Id);
		parcel.writeString(location1Name);
		parcel.writeString(location3Name);
	}

	@Override
	public FCLocation4 clone() throws CloneNotSupportedException {
		FCLocation4 clone;
		
		// Delegates to the superclass clone and narrows the result to FCLocation4.
		clone = (FCLocation4)super.clone();
		
		return clone;
	}

	@Override
	public String toString() {
		// Every entry, the first included, starts with ", ".
		String str = "";

		str += ", location4Id = " + location4Id;
		str += ", location4Name = " + location4Name;
		
		str += ", location1Id = " + location1Id;
		
		str += ", location2Id = " + location2Id;

		str += ", location3Id = " + location3Id;
		str += ", location1Name = " + location1Name;
		str += ", location3Name = " + location3Name;
		
		return str;
	}

	/**
	 * Lets Android rebuild instances from a Parcel through the Parcel constructor.
	 */
	public static final Parcelable.Creator<FCLocation4> CREATOR = new Parcelable.Creator<FCLocation4>() {
		@Override
		public FCLocation4 createFromParcel(Parcel parcel) {
			return new FCLocation4(parcel);
		}

		@Override
		public FCLocation4[] newArray(int size) {
			return new FCLocation4[size];
		}
	};
}

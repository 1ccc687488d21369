/*
 * Holds one visitor entry: a user profile plus the time of the visit. It is filled from JSON
 * through the parseField override, written back with toJSONObject using the same keys, and carried
 * between Android components through a Parcel. The Parcel form also holds two selection flags that
 * never appear in JSON. sortForVisitTime orders lists with the newest visit first.
 */
package com.dralevel.somoim.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class FCRecentVisitor extends FCBaseData implements Parcelable {
	
	/**
	 * Filled from either "id" or "fcid", and compared with the current user's id in amI.
	 */
	public String fcid;
	
	public String interests;
	public String location;
	public String location2;
	public String nickname;
	public String sex;
	public String os;
	public String keyword;
	public String image;
	public int imageTime = 0;
	public String birth;
	public int ageLine = 0;
	public int visitTime = 0;
	
	public String workingLocation4Id;
	public String bookmarkLocation4Id;
	
	public String interest2Id;	// it2
	public String neighborId;
	public int ageLine2 = 0;
	
	/**
	 * These flags are never read from or written to JSON; only the Parcel keeps them, and fresh
	 * objects start false.
	 */
	public boolean isChecked = false;
	public boolean isInvited = false;
	
	/**
	 * A null fcid gives false without asking FCMyInfo for the current id.
	 */
	public boolean amI() {
		return fcid != null && fcid.equals(FCMyInfo.myFcid());
	}
	
	/**
	 * Sorts in descending order of visitTime, so visit times 10, 50, 30 become 50, 30, 10. Equal
	 * times and any caught exception both return 0, which leaves those items in their existing
	 * order under the stable Collections.sort.
	 */
	static private final Comparator<FCRecentVisitor> comparatorForVisitTime = new Comparator<FCRecentVisitor>() {
	    public int compare(FCRecentVisitor a1, FCRecentVisitor a2) {
	    	try {
	    		if ( a1.visitTime == a2.visitTime ) {
	    			return 0;
	    		}
		    	return a1.visitTime < a2.visitTime ? 1 : -1;	// 내림차순 정렬	    	
	    	} catch (Exception e) {
	    		FCLog.exLog(e);
	    	}
	    	return 0;
	    }
	};
	
	static public void sortForVisitTime(ArrayList<FCRecentVisitor> visitors) {
		try {
			// A null list or one with fewer than two items needs no sort. Any exception from the
			// sort is logged and not rethrown.
			if ( visitors == null || visitors.size() < 2 ) {
				return;
			}
			Collections.sort(visitors, comparatorForVisitTime);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}	
	
	@Override
	protected void parseField(JsonParser jp, String fieldName) throws JsonParseException, IOException {
		try {
			if ( fieldName.equals("id") || fieldName.equals("fcid") ) {
				fcid = jp.getText();
			} else if ( fieldName.equals("it") ) {
				interests = jp.getText();
			} else if ( fieldName.equals("loc") ) {
				location = jp.getText();
			} else if ( fieldName.equals("loc2") ) {
				location2 = jp.getText();
			} else if ( fieldName.equals("name") ) {
				nickname = jp.getText();
			} else if ( fieldName.equals("sex") ) {
				sex = jp.getText();
			} else if ( fieldName.equals("os") ) {
				os = jp.getText();
			} else if ( fieldName.equals("key") ) {
				keyword = jp.getText();
			} else if ( fieldName.equals("img") ) {
				image = jp.getText();
			} else if ( fieldName.equals("img_t") ) {
				imageTime = jp.getIntValue();
			} else if ( fieldName.equals("bir") ) {
				birth = jp.getText();
			} else if ( fieldName.equals("al") ) {
				ageLine = jp.getIntValue();
			} else if ( fieldName.equals("v_t") ) {
				visitTime = jp.getIntValue();
			} else if ( fieldName.equals("w_loc4") ) {
				workingLocation4Id = jp.getText();
			} else if ( fieldName.equals("b_loc4") ) {
				bookmarkLocation4Id = jp.getText();
			} else if ( fieldName.equals("m_it2") ) {
				interest2Id = jp.getText();
			} else if ( fieldName.equals("m_nid") ) {
				neighborId = jp.getText();
			} else if ( fieldName.equals("m_al2") ) {
				ageLine2 = jp.getIntValue();
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * Uses the keys parseField accepts, so the result can be parsed back. Null strings are left
	 * out, and imageTime or visitTime are written only when positive. A zero or negative time
	 * therefore comes back as the default 0. The two age-line ints are always written, even when
	 * 0. The selection flags are not included.
	 */
	public JSONObject toJSONObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		if ( fcid != null )
			jsonObject.put("id", this.fcid);
		if ( interests != null )
			jsonObject.put("it", this.interests);
		if ( location != null )
			jsonObject.put("loc", this.location);
		if ( location2 != null )
			jsonObject.put("loc2", this.location2);
		if ( nickname != null )
			jsonObject.put("name", this.nickname);
		if ( sex != null )
			jsonObject.put("sex", this.sex);
		if ( os != null )
			jsonObject.put("os", this.os);
		if ( keyword != null )
			jsonObject.put("key", this.keyword);
		if ( image != null )
			jsonObject.put("img", this.image);
		if ( imageTime > 0 )
			jsonObject.put("img_t", this.imageTime);
		if ( birth != null )
			jsonObject.put("bir", this.birth);
		// Written without a null or range check, so the key is present even when the value is 0.
		jsonObject.put("al", this.ageLine);
		if ( visitTime > 0 )
			jsonObject.put("v_t", this.visitTime);
		if ( workingLocation4Id != null )
			jsonObject.put("w_loc4", this.workingLocation4Id);
		if ( bookmarkLocation4Id != null )
			jsonObject.put("b_loc4", this.bookmarkLocation4Id);
		if ( interest2Id != null )
			jsonObject.put("m_it2", this.interest2Id);
		if ( neighborId != null )
			jsonObject.put("m_nid", this.neighborId);
		jsonObject.put("m_al2", this.ageLine2);
		return jsonObject;
	}

	public FCRecentVisitor() {
	}
	
	public FCRecentVisitor(Parcel source) {
		readFromParcel(source);
	}

	/**
	 * Reads must mirror writeToParcel exactly. The two flags come last as ints, and any positive
	 * value reads back as true.
	 */
	private void readFromParcel(Parcel source) {
		fcid = source.readString();
		interests = source.readString();
		location = source.readString();
		location2 = source.readString();
		nickname = source.readString();
		sex = source.readString();
		os = source.readString();
		keyword = source.readString();
		image = source.readString();
		imageTime = source.readInt();
		birth = source.readString();
		ageLine = source.readInt();
		visitTime = source.readInt();
		workingLocation4Id = source.readString();
		bookmarkLocation4Id = source.readString();
		interest2Id = source.readString();
		neighborId = source.readString();
		ageLine2 = source.readInt();
		isChecked = source.readInt() > 0;
		isInvited = source.readInt() > 0;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(fcid);
		dest.writeString(interests);
		dest.writeString(location);
		dest.writeString(location2);
		dest.writeString(nickname);
		dest.writeString(sex);
		dest.writeString(os);
		dest.writeString(keyword);
		dest.writeString(image);
		dest.writeInt(imageTime);
		dest.writeString(birth);
		dest.writeInt(ageLine);
		dest.writeInt(visitTime);
		dest.writeString(workingLocation4Id);
		dest.writeString(bookmarkLocation4Id);
		dest.writeString(interest2Id);
		dest.writeString(neighborId);
		dest.writeInt(ageLine2);
		// Booleans are stored as 1 or 0 because they are written with writeInt.
		dest.writeInt(isChecked ? 1 : 0);
		dest.writeInt(isInvited ? 1 : 0);
	}

	/**
	 * The static CREATOR is the entry point Android's Parcelable mechanism uses to rebuild an
	 * FCRecentVisitor from a Parcel.
	 */
	public static final Parcelable.Creator<FCRecentVisitor> CREATOR = new Parcelable.Creator<FCRecentVisitor>() {
		
		@Override
	    public FCRecentVisitor createFromParcel(Parcel source) {
	    	return new FCRecentVisitor(source);
	    }

	    @Override
	    public FCRecentVisitor[] newArray(int size) {
	        return new FCRecentVisitor[size];
	    }
	    
	};
	
	@Override
	public String toString() {
		String log = "fcid = " + fcid;
		log += ", nickname = " + nickname;
		log += ", interest2Id = " + interest2Id;
		log += ", neighborId = " + neighborId;
		log += ", ageLine2 = " + ageLine2;
		log += ", interests = " + interests;
		log += ", location = " + location;
		log += ", location2 = " + location2;
		log += ", sex = " + sex;
		log += ", os = " + os;
		log += ", keyword = " + keyword;
		log += ", image = " + image;
		log += ", imageTime = " + imageTime;
		log += ", birth = " + birth;
		log += ", ageLine = " + ageLine;
		log += ", visitTime = " + visitTime;
		log += ", workingLocation4Id = " + workingLocation4Id;
		log += ", bookmarkLocation4Id = " + bookmarkLocation4Id;
		log += ", isChecked = " + isChecked;
		log += ", isInvited = " + isInvited;
		return log;
	}
	
}

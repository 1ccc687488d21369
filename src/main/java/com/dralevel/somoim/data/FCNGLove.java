/*
 * Holds one like: who gave it (fcid, nickname), writeTime, and the liked item (upperPK, upperHK,
 * upperRK, type). Its storage key is upperPK joined with writeTime. The two static helpers return
 * the getDdbPK of an article or a comment. The record is filled either by initWithJSON or by
 * parseField, which use identical keys, and it crosses components through the Parcelable pair,
 * whose field order must match.
 */
package com.dralevel.somoim.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCLog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FCNGLove extends FCBaseData implements Parcelable {	// 좋아요
	public static final int TYPE_ARTICLE_LOVE	= 1;		// 원글에 대한 좋아요
	public static final int TYPE_COMMENT_LOVE	= 2;		// 댓글에 대한 좋아요
	public static final int TYPE_REPLY_LOVE		= 3;		// 답글에 대한 좋아요

	public String fcid;			// Love 한 사용자 ID
	public String nickname;
	public int writeTime;
	public String upperPK;		// love 당한 글 pk : ddb HK
	public String upperHK;		// love 당한 글 hk
	public long upperRK;		// love 당한 글 rk
	public int type;			// 1 : 원글, 2 : 댓글, 3 : 답글
	
	public FCNGLove() {
		
	}

	/**
	 * Concatenates upperPK with writeTime widened to long: upperPK "A42" with writeTime 7 gives
	 * "A427".
	 */
	public String getDdbPK() {
		return getDdbHK() + getDdbRK();
	}
	public String getDdbHK() {
		return upperPK;
	}
	public long getDdbRK() {
		return writeTime;
	}

	public static String getArticleUpperPK(FCNGArticle article) {	// 글에 대한 좋아요
		return article.getDdbPK();
	}
	public static String getCommentUpperPK(FCNGComment comment) {	// 댓글에 대한 좋아요
		return comment.getDdbPK();
	}
	
	/**
	 * True only when fcid is non-null and equals FCMyInfo.myFcid().
	 */
	public boolean amILover() {
		if(fcid != null && fcid.equals(FCMyInfo.myFcid()))	return true;
		return false;
	}
	
	////////////////////////////////////////////////////////////////////////////
	// JSON
	////////////////////////////////////////////////////////////////////////////
	public void initWithJSON(JSONObject json) throws JSONException {
		// Only keys that are present and non-null overwrite fields; all other fields keep their
		// current values.
		if(!json.isNull("fcid"))			fcid=json.getString("fcid");
		if(!json.isNull("name"))			nickname=json.getString("name");
		if(!json.isNull("w_t"))				writeTime=json.getInt("w_t");
		if(!json.isNull("upper_pk"))		upperPK=json.getString("upper_pk");
		if(!json.isNull("upper_hk"))		upperHK=json.getString("upper_hk");
		if(!json.isNull("upper_rk"))		upperRK=json.getLong("upper_rk");
		if(!json.isNull("type"))			type=json.getInt("type");
	}

	///////////////////////////////////
	// Jackson Parsing
	///////////////////////////////////
	protected void parseField(JsonParser jp, String fieldName) throws JsonParseException, IOException {
		try {
			// Uses the same key-to-field mapping as initWithJSON. Unknown keys are ignored, and
			// errors are logged, not rethrown.
			if (fieldName.equals("fcid"))  			fcid = jp.getText();
			else if (fieldName.equals("name"))  	nickname = jp.getText();
			else if (fieldName.equals("w_t")) 		writeTime = jp.getIntValue();
			else if (fieldName.equals("upper_pk"))	upperPK = jp.getText();
			else if (fieldName.equals("upper_hk")) 	upperHK = jp.getText();
			else if (fieldName.equals("upper_rk")) 	upperRK = jp.getLongValue();
			else if (fieldName.equals("type"))		type = jp.getIntValue();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	////////////////////////
	// Parcelable
	////////////////////////
	public FCNGLove(Parcel in) {
		readFromParcel(in);
	}
	
	private void readFromParcel(Parcel in) {
		// Must read in exactly the order that writeToParcel writes.
		fcid = in.readString();
		nickname = in.readString();
		writeTime = in.readInt();
		upperPK = in.readString();
		upperHK = in.readString();
		upperRK = in.readLong();
		type = in.readInt();
	}
	
	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		// Writes in the same order that readFromParcel reads, so the two change together.
		dest.writeString(fcid);
		dest.writeString(nickname);
		dest.writeInt(writeTime);
		dest.writeString(upperPK);
		dest.writeString(upperHK);
		dest.writeLong(upperRK);
		dest.writeInt(type);
	}
	
	public static final Parcelable.Creator<FCNGLove> CREATOR = new Parcelable.Creator<FCNGLove>() {
		public FCNGLove createFromParcel(Parcel in) {
			return new FCNGLove(in);
		}
		
		public FCNGLove[] newArray(int size) {
			return new FCNGLove[size];
		}
	};
	
	///////////////////////////////////////////////////////////////
	// toString 
	///////////////////////////////////////////////////////////////

	public String toString() {
		String str = "";
		str += ", fcid = " + fcid;
		str += ", nickname = " + nickname;
		str += ", writeTime = " + writeTime;
		str += ", upperPK = " + upperPK;
		str += ", upperHK = " + upperHK;
		str += ", upperRK = " + upperRK;
		str += ", type = " + type;
		return str;
	}
}

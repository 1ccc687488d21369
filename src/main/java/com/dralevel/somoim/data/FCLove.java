/*
 * Holds one "like" placed on an article, comment or photo, identified by the upper key fields of
 * the liked item. Objects are filled either from an org.json JSONObject in initWithJSON or one
 * field at a time from a Jackson stream in parseField, which both use the same key names. They are
 * also carried across a Parcel. getDdbPK builds this like's own key from the liked item's key and
 * the write time.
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

@SuppressWarnings("serial")
public class FCLove extends FCBaseData implements Parcelable {
	/**
	 * Values for the type field, naming what kind of item was liked.
	 */
	public static final int TYPE_ARTICLE_LOVE = 1;
	public static final int TYPE_COMMENT_LOVE = 2;
	public static final int TYPE_REPLY_LOVE = 3;
	
	public String articleId;
	public String fcid;
	public String nickname;
	public int writeTime;
	public String upperPK;		// 좋아요가 달린 글/댓글/답글의 PK
	public String upperHK;		// 좋아요가 달린 글/댓글/답글의 HK
	public long upperRK;			// 좋아요가 달린 글/댓글/답글의 RK
	
	public String loveId;
	public int type;

	/**
	* 생성자
	*/
	public FCLove() {
		
	}
	
	public String getDdbPK() {
		// Concatenates the hash key and the range key as strings. For example, upperPK "x1" with
		// writeTime 100 gives "x1100".
		return this.getDdbHK() + this.getDdbRK();
	}
	
	public String getDdbHK() {
		return this.upperPK;
	}
	
	public long getDdbRK() {
		// writeTime is an int and is widened to long here.
		return this.writeTime;
	}

	/*
	 * =============== public methods ===============
	 */
	public static String getArticleUpperPK(FCArticle article) {
		// A like's upper key is simply the liked item's own getDdbPK value.
		return article.getDdbPK();
	}

	public static String getCommentUpperPK(FCComment comment) {
		return comment.getDdbPK();
	}

	public static String getPhotoUpperPK(FCPhoto photo) {
		return photo.getDdbPK();
	}

	public boolean amILover() {
		// True only when fcid is non-null and matches the current user's fcid from FCMyInfo.
		if (this.fcid != null && this.fcid.equals(FCMyInfo.myFcid()))
			return true;
		else
			return false;
	}
	

	@Override
	public void initWithJSON(JSONObject jsonObject) throws JSONException {
		// Keys that are absent or JSON null are skipped, so the matching field keeps its previous
		// value. getInt and getLong throw JSONException when the value is not numeric.
		if (!jsonObject.isNull("aid")) {
			this.articleId = jsonObject.getString("aid");
		}
		if (!jsonObject.isNull("fcid")) {
			this.fcid = jsonObject.getString("fcid");
		}
		if (!jsonObject.isNull("name")) {
			this.nickname = jsonObject.getString("name");
		}
		if (!jsonObject.isNull("w_t")) {
			this.writeTime = jsonObject.getInt("w_t");
		}
		if (!jsonObject.isNull("upper_pk")) {
			this.upperPK = jsonObject.getString("upper_pk");
		}
		if (!jsonObject.isNull("upper_hk")) {
			this.upperHK = jsonObject.getString("upper_hk");
		}
		if (!jsonObject.isNull("upper_rk")) {
			this.upperRK = jsonObject.getLong("upper_rk");
		}
		if (!jsonObject.isNull("lid")) {
			this.loveId = jsonObject.getString("lid");
		}
		if (!jsonObject.isNull("type")) {
			this.type = jsonObject.getInt("type");
		}
	}

	@Override
	protected void parseField(JsonParser jp, String fieldName)
		throws JsonParseException, IOException {
		try {
			// Unknown field names are ignored. Any exception is caught and logged, so a bad value
			// leaves that field unchanged instead of propagating.
			if (fieldName.equals("aid")) {
				this.articleId = jp.getText();
			}
			else if (fieldName.equals("fcid")) {
				this.fcid = jp.getText();
			}
			else if (fieldName.equals("name")) {
				this.nickname = jp.getText();
			}
			else if (fieldName.equals("w_t")) {
				this.writeTime = jp.getIntValue();
			}
			else if (fieldName.equals("upper_pk")) {
				this.upperPK = jp.getText();
			}
			else if (fieldName.equals("upper_hk")) {
				this.upperHK = jp.getText();
			}
			else if (fieldName.equals("upper_rk")) {
				this.upperRK = jp.getLongValue();
			}
			else if (fieldName.equals("lid")) {
				this.loveId = jp.getText();
			}
			else if (fieldName.equals("type")) {
				this.type = jp.getIntValue();
			}
		}
		catch(Exception e) {
			FCLog.exLog(e);
		}
	}

	/*
	 * 생성자
	 */

	public FCLove(Parcel parcel) {
		readFromParcel(parcel);
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, including the int and long
	 * types of writeTime and upperRK.
	 */
	private void readFromParcel(Parcel parcel) {
		articleId = parcel.readString();
		fcid = parcel.readString();
		nickname = parcel.readString();
		writeTime = parcel.readInt();
		upperPK = parcel.readString();
		upperHK = parcel.readString();
		upperRK = parcel.readLong();
		loveId = parcel.readString();
		type = parcel.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The write order and types here must match readFromParcel.
		parcel.writeString(articleId);
		parcel.writeString(fcid);
		parcel.writeString(nickname);
		parcel.writeInt(writeTime);
		parcel.writeString(upperPK);
		parcel.writeString(upperHK);
		parcel.writeLong(upperRK);
		parcel.writeString(loveId);
		parcel.writeInt(type);
	}

	public static final Parcelable.Creator<FCLove> CREATOR = new Parcelable.Creator<FCLove>() {
		@Override
		public FCLove createFromParcel(Parcel parcel) {
			return new FCLove(parcel);
		}

		@Override
		public FCLove[] newArray(int size) {
			return new FCLove[size];
		}
	};

	@Override
	public String toString() {
		// Every entry, the first included, starts with ", ".
		String str = "";

		str += ", articleId = " + articleId;
		str += ", fcid = " + fcid;
		str += ", nickname = " + nickname;
		str += ", writeTime = " + writeTime;
		str += ", upperPK = " + upperPK;
		str += ", upperHK = " + upperHK;
		str += ", upperRK = " + upperRK;
		str += ", loveId = " + loveId;
		str += ", type = " + type;

		return str;
	}
}

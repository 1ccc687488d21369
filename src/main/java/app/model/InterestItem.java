/*
 * Holds one interest entry that can be built from a database Cursor row, a JSONObject, or a
 * JsonReader, and written out to JSON or a Parcel. The Cursor path uses snake_case column names,
 * while both JSON paths use the same short keys. Every input path and the parcel carry
 * recentRefreshTime, but toJson omits its "rr_t" key, so a JSON round trip loses it. Missing
 * columns or keys leave fields at their defaults.
 */
package app.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import app.check.MiscUtils;
import com.dralevel.somoim.helper.FCLog;
import app.json.JsonReader;
import app.text.StringFormatter;

public final class InterestItem extends MiscUtils implements Parcelable {

	/**
	 * The creator must read the eleven values in the order writeToParcel writes them.
	 */
	public static final Parcelable.Creator<InterestItem> CREATOR = new ParcelCreator(13);

	public String pkId;
	public String memberId;
	public String interest1Id; // 카테고리
	public String interest2Id; // 세부 카테고리
	public int type;
	public String interest2Name;
	public int totalSelectCount;
	public int ageLine; // 추천연령대
	public String local1Id;
	public String local2Id;
	public int recentRefreshTime; // 최근갱신시간

	/**
	 * Reads the cursor's current row, so the caller must move the cursor to a valid row first.
	 * getColumnIndex returns -1 for an absent column, and the 0 <= checks skip those columns so a
	 * partial projection leaves the missing fields at null or 0.
	 */
	public InterestItem(Cursor c) {
		int columnIndex;
		columnIndex = c.getColumnIndex("pk_id");
		if (0 <= columnIndex)
			this.pkId = c.getString(columnIndex);
		columnIndex = c.getColumnIndex("member_id");
		if (0 <= columnIndex)
			this.memberId = c.getString(columnIndex);
		columnIndex = c.getColumnIndex("interest1_id");
		if (0 <= columnIndex)
			this.interest1Id = c.getString(columnIndex);
		columnIndex = c.getColumnIndex("interest2_id");
		if (0 <= columnIndex)
			this.interest2Id = c.getString(columnIndex);
		columnIndex = c.getColumnIndex("type");
		if (0 <= columnIndex)
			this.type = c.getInt(columnIndex);
		columnIndex = c.getColumnIndex("interest2_name");
		if (0 <= columnIndex)
			this.interest2Name = c.getString(columnIndex);
		columnIndex = c.getColumnIndex("total_select_count");
		if(0 <= columnIndex)
			this.totalSelectCount = c.getInt(columnIndex);
		columnIndex = c.getColumnIndex("age_line");
		if(0 <= columnIndex)
			this.ageLine = c.getInt(columnIndex);
		columnIndex = c.getColumnIndex("local1_id");
		if (0 <= columnIndex)
			this.local1Id = c.getString(columnIndex);
		columnIndex = c.getColumnIndex("local2_id");
		if (0 <= columnIndex)
			this.local2Id = c.getString(columnIndex);
		columnIndex = c.getColumnIndex("recent_refresh_time");
		if(0<=columnIndex)
			this.recentRefreshTime = c.getInt(columnIndex);
	}

	/**
	 * Empty instance for fromJson, readJsonField or parcel reading to fill.
	 */
	public InterestItem() {
	}

	/**
	 * Maps the short keys id, mid, it, it2, type, name, tsc, al, loc, loc2 and rr_t onto the
	 * fields. A missing or JSON-null key keeps the current value. The cv argument is not touched
	 * in this body.
	 */
	public void fromJson(JSONObject jo, ContentValues cv) throws JSONException {
		if (!jo.isNull("id")) {
			this.pkId = jo.getString("id");
		}
		if (!jo.isNull("mid")) {
			this.memberId = jo.getString("mid");
		}
		if (!jo.isNull("it")) {
			this.interest1Id = jo.getString("it");
		}
		if (!jo.isNull("it2")) {
			this.interest2Id = jo.getString("it2");
		}
		if (!jo.isNull("type")) {
			this.type = jo.getInt("type");
		}
		if (!jo.isNull("name")) {
			this.interest2Name = jo.getString("name");
		}
		if (!jo.isNull("tsc")) {
			this.totalSelectCount = jo.getInt("tsc");
		}
		if (!jo.isNull("al")) {
			this.ageLine = jo.getInt("al");
		}
		if (!jo.isNull("loc")) {
			this.local1Id = jo.getString("loc");
		}
		if (!jo.isNull("loc2")) {
			this.local2Id = jo.getString("loc2");
		}
		if (!jo.isNull("rr_t")) {
			this.recentRefreshTime = jo.getInt("rr_t");
		}
	}

	/**
	 * On Android, JSONObject.put with a null value removes the key, so null String fields are
	 * simply absent from the result. The ints are always written, so an unset ageLine appears as
	 * 0.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("id", pkId);
		jo.put("mid", memberId);
		jo.put("it", interest1Id);
		jo.put("it2", interest2Id);
		jo.put("type", type);
		jo.put("name", interest2Name);
		jo.put("tsc", totalSelectCount);
		jo.put("al", ageLine);
		jo.put("loc", local1Id);
		jo.put("loc2", local2Id);
		return jo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeString(pkId);
		dest.writeString(memberId);
		dest.writeString(interest1Id);
		dest.writeString(interest2Id);
		dest.writeInt(type);
		dest.writeString(interest2Name);
		dest.writeInt(totalSelectCount);
		dest.writeInt(ageLine);
		dest.writeString(local1Id);
		dest.writeString(local2Id);
		dest.writeInt(recentRefreshTime);
	}

	@Override
	public String toString() {
		String s = ", pkId = " + pkId;
		s = StringFormatter.join(s, ", memberId = ").append(memberId).toString();
		s = StringFormatter.join(s, ", interest1Id = ").append(interest1Id).toString();
		s = StringFormatter.join(s, ", interest2Id = ").append(interest2Id).toString();
		s = StringFormatter.join(s, ", type = ").append(type).toString();
		s = StringFormatter.join(s, ", interest2Name = ").append(interest2Name).toString();
		s = StringFormatter.join(s, ", totalSelectCount = ").append(totalSelectCount).toString();
		s = StringFormatter.join(s, ", ageLine = ").append(ageLine).toString();
		s = StringFormatter.join(s, ", local1Id = ").append(local1Id).toString();
		s = StringFormatter.join(s, ", local2Id = ").append(local2Id).toString();
		s = StringFormatter.join(s, ", recentRefreshTime = ").append(recentRefreshTime).toString();
		return s;
	}

	@Override
	public void readJsonField(JsonReader reader, String name) {
		try {
			if (name.equals("id")) {
				this.pkId = reader.readString();
			} else if (name.equals("mid")) {
				this.memberId = reader.readString();
			} else if (name.equals("it")) {
				this.interest1Id = reader.readString();
			} else if (name.equals("it2")) {
				this.interest2Id = reader.readString();
			} else if (name.equals("type")) {
				this.type = reader.readInt();
			} else if (name.equals("name")) {
				this.interest2Name = reader.readString();
			} else if (name.equals("tsc")) {
				this.totalSelectCount = reader.readInt();
			} else if (name.equals("al")) {
				this.ageLine = reader.readInt();
			} else if (name.equals("loc")) {
				this.local1Id = reader.readString();
			} else if (name.equals("loc2")) {
				this.local2Id = reader.readString();
			} else if (name.equals("rr_t")) {
				this.recentRefreshTime = reader.readInt();
			}
		} catch (Exception error) {
			FCLog.exLog(error);
		}
	}

}

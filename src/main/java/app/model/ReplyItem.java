/*
 * Holds one reply entry keyed by upperPK, read from JSON through readJsonField or fromJson using
 * the same keys, and parceled as nine fields. forUpperPk builds a bare entry for the current user
 * that UpperPkList can then match by upperPK. Unlike ReplyInfo, writeTime here is an int in the
 * JSON reads, in the field and in the parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import app.check.MiscUtils;
import app.json.JsonReader;
import com.dralevel.somoim.helper.FCLog;

public final class ReplyItem extends MiscUtils implements Parcelable {

	@Override
	public void readJsonField(JsonReader reader, String name) {
        // Unknown names are ignored. A reader failure is logged and swallowed, leaving that field
        // as it was.
        try {
            if (name.equals("aid")) {
                articleId = reader.nextString();
                return;
            }
            if (name.equals("fcid")) {
                fcid = reader.nextString();
                return;
            }
            if (name.equals("name")) {
                nickname = reader.nextString();
                return;
            }
            if (name.equals("w_t")) {
                // Read as an int to match the int field, whereas the other classes here read w_t
                // as a long.
                writeTime = reader.nextInt();
                return;
            }
            if (name.equals("upper_pk")) {
                upperPK = reader.nextString();
                return;
            }
            if (name.equals("upper_hk")) {
                upperHK = reader.nextString();
                return;
            }
            if (name.equals("upper_rk")) {
                upperRK = reader.nextLong();
                return;
            }
            if (name.equals("lid")) {
                loveId = reader.nextString();
                return;
            }
            if (name.equals("type")) {
                type = reader.nextInt();
                return;
            }
        } catch (Exception ex) {
            FCLog.exLog(ex);
            return;
        }
	}

	public void fromJson(JSONObject json) throws JSONException {
		// Absent or JSON-null keys keep the current value. A value of the wrong type throws
		// JSONException, and the earlier fields stay set.
		if (json.isNull("aid") == false) {
			articleId = json.getString("aid");
		}
		if (json.isNull("fcid") == false) {
			fcid = json.getString("fcid");
		}
		if (json.isNull("name") == false) {
			nickname = json.getString("name");
		}
		if (json.isNull("w_t") == false) {
			writeTime = json.getInt("w_t");
		}
		if (json.isNull("upper_pk") == false) {
			upperPK = json.getString("upper_pk");
		}
		if (json.isNull("upper_hk") == false) {
			upperHK = json.getString("upper_hk");
		}
		if (json.isNull("upper_rk") == false) {
			upperRK = json.getLong("upper_rk");
		}
		if (json.isNull("lid") == false) {
			loveId = json.getString("lid");
		}
		if (json.isNull("type") == false)
			type = json.getInt("type");
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Nine values in this order. A reader must take them back in the same order and with the
		// same types.
		out.writeString(articleId);
		out.writeString(fcid);
		out.writeString(nickname);
		out.writeInt(writeTime);
		out.writeString(upperPK);
		out.writeString(upperHK);
		out.writeLong(upperRK);
		out.writeString(loveId);
		out.writeInt(type);
	}

	public static final Creator<ReplyItem> CREATOR = new ParcelCreator(11);

	@Override
	public String toString() {
		// Begins with ", " and has no brackets.
		String str = "";
		str += ", articleId = "+articleId;
		str += ", fcid = "+fcid;
		str += ", nickname = "+nickname;
		str += ", writeTime = "+writeTime;
		str += ", upperPK = "+upperPK;
		str += ", upperHK = "+upperHK;
		str += ", upperRK = "+upperRK;
		str += ", loveId = "+loveId;
		str += ", type = "+type;
		return str;
	}

	public static ReplyItem forUpperPk(String upperPK) {
		// Only fcid and upperPK are set, and every other field keeps its default. fcid comes from
		// UserInfo.getInstance() at the moment of the call.
		ReplyItem replyItem = new ReplyItem();
		replyItem.fcid = UserInfo.getInstance().fcid;
		replyItem.upperPK = upperPK;
		return replyItem;
	}

	public String articleId;
	public String fcid;
	public String nickname;
	public int writeTime;
	public String upperPK;
	public String upperHK;
	public long upperRK;
	public String loveId;
	public int type;
}

/*
 * Holds a writer, a write time, the upper keys, a type and a loveId, read from short-keyed JSON
 * either streamed or whole, and parceled as eight fields. commentKey and addedTime are neither
 * read from JSON nor parceled, so a copy recreated from a Parcel holds their defaults. fromJson
 * declares no checked exception, yet it passes any JSONException through unchanged by way of
 * sneakyThrow.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import app.check.MiscUtils;
import app.json.JsonReader;
import app.parcel.ParcelCreatorFactory;
import com.dralevel.somoim.helper.FCLog;

public final class ReplyInfo extends MiscUtils implements Parcelable {

	public ReplyInfo() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Eight values in this order, leaving out commentKey and addedTime. A reader must follow
		// the same order and types.
		out.writeString(upperPK);
		out.writeString(upperHK);
		out.writeLong(upperRK);
		out.writeLong(writeTime);
		out.writeString(writerId);
		out.writeString(writerName);
		out.writeInt(type);
		out.writeString(loveId);
	}

	public static final Creator<ReplyInfo> CREATOR = new ParcelCreatorFactory(21);

	@Override
	public String toString() {
		String str = "(";
		str += "writerId = "+writerId;
		str += ", writerName = "+writerName;
		str += ", writeTime = "+writeTime;
		str += ", upperPK = "+upperPK;
		str += ", upperHK = "+upperHK;
		str += ", upperRK = "+upperRK;
		str += ", type = "+type;
		str += ", loveId = "+loveId;
		return str + ")";
	}

	@Override
	public void readJsonField(JsonReader reader, String name) {
        // Unknown names are ignored. A reader failure is logged and swallowed, so that field keeps
        // its old value.
        try {
            if (name.equals("upk")) {
                upperPK = reader.nextString();
                return;
            }
            if (name.equals("uhk")) {
                upperHK = reader.nextString();
                return;
            }
            if (name.equals("urk")) {
                upperRK = reader.nextLong();
                return;
            }
            if (name.equals("w_t")) {
                writeTime = reader.nextLong();
                return;
            }
            if (name.equals("wid")) {
                writerId = reader.nextString();
                return;
            }
            if (name.equals("wn")) {
                writerName = reader.nextString();
                return;
            }
            if (name.equals("typ")) {
                type = reader.nextInt();
                return;
            }
            if (name.equals("lid")) {
                loveId = reader.nextString();
                return;
            }
        } catch (Exception ex) {
            FCLog.exLog(ex);
            return;
        }
	}

	public void fromJson(JSONObject json) {
		try {
			// Absent or JSON-null keys keep the current value. A value of the wrong type throws at
			// that key, and the earlier fields stay set.
			if (json.isNull("upk") == false) {
				upperPK = json.getString("upk");
			}
			if (json.isNull("uhk") == false) {
				upperHK = json.getString("uhk");
			}
			if (json.isNull("urk") == false) {
				upperRK = json.getLong("urk");
			}
			if (json.isNull("w_t") == false) {
				writeTime = json.getLong("w_t");
			}
			if (json.isNull("wid") == false) {
				writerId = json.getString("wid");
			}
			if (json.isNull("wn") == false) {
				writerName = json.getString("wn");
			}
			if (json.isNull("typ") == false) {
				type = json.getInt("typ");
			}
			if (json.isNull("lid") == false) {
				loveId = json.getString("lid");
			}
		} catch (JSONException ex) {
			// sneakyThrow never returns, and the throw only tells the compiler that this path
			// ends. Because fromJson declares no JSONException, a caller cannot wrap it in catch
			// (JSONException), since javac rejects catching a checked exception the try body
			// cannot throw. Catching Exception still works.
			throw sneakyThrow(ex);
		}
	}

	// rethrows the checked exception unchanged, without declaring or wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so no check happens and the original exception
		// object is thrown as it is.
		throw (T) thrown;
	}

	public String upperPK;
	public String upperHK;
	public long upperRK;
	public long writeTime;
	public String writerId;
	public String writerName;
	public int type;
	public String loveId;
	// Kept on this device only, for the upload queue: the key of the comment replied to and when
	// the reply was queued.
	public String commentKey;
	public long addedTime;
}

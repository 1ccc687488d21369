/*
 * Holds one comment record that can be filled from a JSONObject through fromJson, or field by
 * field through readJsonField, and written to a Parcel or shallow-copied. Both JSON paths use the
 * same short keys. They only assign a field when its key yields a value, so absent keys leave
 * earlier values in place. writeToParcel emits sixteen fields in a fixed order that any reader of
 * the parcel must follow. extraText takes part in neither JSON path nor the parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import app.check.MiscUtils;
import com.dralevel.somoim.helper.FCLog;
import app.parcel.ParcelCreatorFactory;
import app.json.JsonReader;
import app.text.StringFormatter;

public final class Comment2 extends MiscUtils implements Parcelable, Cloneable {

	public String commentKey;

	public long writeTime;
	public String writerKey;
	public long writerKeyLong;
	public String writerId; // 작성자ID
	public String writerName; // 작성자명
	public String writerTag;
	public long upperKeyLong;
    public int type;
	public String upperHK; // 상위글 정보
	public long upperRK; // 상위글 정보
	public String content; // 내용
	public int loveCount; // 좋아요 갯수
	public int bestCount; // 베스트 갯수

    public String imageBlob;
    public String titleLine; // 제목

    public String extraText;

    /**
     * Shallow copy through Object.clone, typed as Comment2. All fields are primitives or immutable
     * Strings, so the copy shares nothing that can change under it.
     */
    public Comment2 copy() throws CloneNotSupportedException {
        return (Comment2) super.clone();
    }

	/**
	 * Plain string concatenation, so commentKey "ab" with writeTime 1700 gives "ab1700", and a
	 * null commentKey gives "null1700".
	 */
	public String getKey() {
		return commentKey + writeTime;
	}

	/**
	 * The creator must read values back in exactly the order writeToParcel writes them.
	 */
	public static final Creator<Comment2> CREATOR = new ParcelCreatorFactory(22);

	/**
	 * isNull is true both for a missing key and for JSON null, so either case keeps the field's
	 * current value. A value that cannot be coerced makes getLong or getInt throw JSONException,
	 * and fields assigned before that point stay set.
	 */
	public void fromJson(JSONObject jo) throws JSONException {
		if (!jo.isNull("cpk")) {
			this.commentKey = jo.getString("cpk");
		}
		if (!jo.isNull("w_t")) {
			this.writeTime = jo.getLong("w_t");
		}
		if (!jo.isNull("ahk")) {
			this.writerKey = jo.getString("ahk");
		}
		if (!jo.isNull("ark")) {
			this.writerKeyLong = jo.getLong("ark");
		}
		if (!jo.isNull("wid")) {
			this.writerId = jo.getString("wid");
		}
		if (!jo.isNull("wn")) {
			this.writerName = jo.getString("wn");
		}
		if (!jo.isNull("chk")) {
			this.writerTag = jo.getString("chk");
		}
		if (!jo.isNull("crk")) {
			this.upperKeyLong = jo.getLong("crk");
		}
		if (!jo.isNull("typ")) {
			this.type = jo.getInt("typ");
		}
		if (!jo.isNull("uhk")) {
			this.upperHK = jo.getString("uhk");
		}
		if (!jo.isNull("urk")) {
			this.upperRK = jo.getLong("urk");
		}
		if (!jo.isNull("c")) {
			this.content = jo.getString("c");
		}
		if (!jo.isNull("lc")) {
			this.loveCount = jo.getInt("lc");
		}
		if (!jo.isNull("bc")) {
			this.bestCount = jo.getInt("bc");
		}
        if (!jo.isNull("ib")) {
			this.imageBlob = jo.getString("ib");
		}
        if (!jo.isNull("tl")) {
			this.titleLine = jo.getString("tl");
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Returns the same shallow copy as copy(), but typed as Object to satisfy the Cloneable
		// override.
		return (Comment2) super.clone();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.commentKey);
		dest.writeLong(this.writeTime);
		dest.writeString(this.writerKey);
		dest.writeLong(this.writerKeyLong);
		dest.writeString(this.writerId);
		dest.writeString(this.writerName);
		dest.writeString(this.writerTag);
		dest.writeLong(this.upperKeyLong);
		dest.writeInt(this.type);
		dest.writeString(this.upperHK);
		dest.writeLong(this.upperRK);
		dest.writeString(this.content);
		dest.writeInt(this.loveCount);
		dest.writeInt(this.bestCount);
        // imageBlob and titleLine come last, after the counts.
        dest.writeString(this.imageBlob);
        dest.writeString(this.titleLine);
	}

	@Override
	public String toString() {
		String s = "(writerId = " + writerId;
		s = StringFormatter.join(s, ", writerName = ").append(writerName).toString();
		s = StringFormatter.join(s, ", content = ").append(content).toString();
		s = StringFormatter.join(s, ", writeTime = ").append(writeTime).toString();
		s = StringFormatter.join(s, ", upperHK = ").append(upperHK).toString();
		s = StringFormatter.join(s, ", upperRK = ").append(upperRK).toString();
		s = StringFormatter.join(s, ", type = ").append(type).toString();
		s = StringFormatter.join(s, ", loveCount = ").append(loveCount).toString();
		s += ")";
		return s;
	}

	@Override
	public void readJsonField(JsonReader reader, String name) {
		try {
			if (name.equals("cpk")) {
				this.commentKey = reader.readString();
			} else if (name.equals("w_t")) {
				this.writeTime = reader.readLong();
			} else if (name.equals("ahk")) {
				this.writerKey = reader.readString();
			} else if (name.equals("ark")) {
				this.writerKeyLong = reader.readLong();
			} else if (name.equals("wid")) {
				this.writerId = reader.readString();
			} else if (name.equals("wn")) {
				this.writerName = reader.readString();
			} else if (name.equals("chk")) {
				this.writerTag = reader.readString();
			} else if (name.equals("crk")) {
				this.upperKeyLong = reader.readLong();
			} else if (name.equals("typ")) {
                this.type =  reader.readInt();
			} else if (name.equals("uhk")) {
                this.upperHK = reader.readString();
			} else if (name.equals("urk")) {
                this.upperRK = reader.readLong();
			} else if (name.equals("c")) {
				this.content = reader.readString();
			} else if (name.equals("lc")) {
                this.loveCount = reader.readInt();
			} else if (name.equals("bc")) {
                this.bestCount = reader.readInt();
			} else if (name.equals("ib")) {
                this.imageBlob = reader.readString();
			} else if (name.equals("tl")) {
                this.titleLine = reader.readString();
            }
		} catch (Exception error) {
			FCLog.exLog(error);
		}
	}

}

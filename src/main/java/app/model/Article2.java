/*
 * Holds one article decoded from short-keyed JSON, either streamed field by field through
 * readJsonField or read whole through fromJson, and carries the same twelve fields across a
 * Parcel. Both JSON paths map the same keys to the same fields, so an object filled by either path
 * ends up with the same layout. writeToParcel fixes the order any reader of the parcel must
 * follow. copy and clone both return the superclass clone cast to Article2, and articleKey derives
 * a string key from the primary key and the write time.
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

public final class Article2 extends MiscUtils implements Parcelable, Cloneable {

	public Article2() {
		super();
	}

    /**
     * Joins articlePK and writeTime as text with no separator: articlePK "a9" and writeTime 42
     * give "a942", and a null articlePK gives "null42".
     */
    public String articleKey() {
        return articlePK + writeTime;
    }

	@Override
	public void readJsonField(JsonReader reader, String name) {
        // Unknown names fall through every test and this method leaves the reader untouched. Any
        // exception from the reader is logged and swallowed, so the field keeps its earlier value.
        try {
            if (name.equals("apk")) {
                articlePK = reader.nextString();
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
            if (name.equals("ahk")) {
                articleHK = reader.nextString();
                return;
            }
            if (name.equals("ark")) {
                articleRK = reader.nextLong();
                return;
            }
            if (name.equals("c")) {
                content = reader.nextString();
                return;
            }
            if (name.equals("rn")) {
                replyCount = reader.nextInt();
                return;
            }
            if (name.equals("lc")) {
                loveCount = reader.nextInt();
                return;
            }
            if (name.equals("bc")) {
                bc = reader.nextInt();
                return;
            }
            if (name.equals("ib")) {
                imageList = reader.nextString();
                return;
            }
            if (name.equals("tl")) {
                title = reader.nextString();
                return;
            }
        } catch (Exception ex) {
            FCLog.exLog(ex);
            return;
        }
	}

	public void fromJson(JSONObject json) throws JSONException {
		// Absent keys and explicit JSON nulls are both skipped and keep the current field value. A
		// present value of the wrong type makes the getter throw JSONException, and the fields
		// before it stay assigned.
		if (json.isNull("apk") == false) {
			articlePK = json.getString("apk");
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
		if (json.isNull("ahk") == false) {
			articleHK = json.getString("ahk");
		}
		if (json.isNull("ark") == false) {
			articleRK = json.getLong("ark");
		}
		if (json.isNull("c") == false) {
			content = json.getString("c");
		}
		if (json.isNull("rn") == false) {
			replyCount = json.getInt("rn");
		}
		if (json.isNull("lc") == false) {
			loveCount = json.getInt("lc");
		}
		if (json.isNull("bc") == false) {
            bc = json.getInt("bc");
        }
		if (json.isNull("ib") == false) {
			imageList = json.getString("ib");
		}
		if (json.isNull("tl") == false) {
			title = json.getString("tl");
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Twelve values in this fixed order. Reading them back must follow the same order and
		// types, or every later field is misread.
		out.writeString(articlePK);
		out.writeLong(writeTime);
		out.writeString(writerId);
		out.writeString(writerName);
		out.writeString(articleHK);
		out.writeLong(articleRK);
		out.writeString(content);
		out.writeInt(replyCount);
		out.writeInt(loveCount);
		out.writeInt(bc);
		out.writeString(imageList);
		out.writeString(title);
	}

	public static final Creator<Article2> CREATOR = new ParcelCreatorFactory(19);

	@Override
	public String toString() {
		// bc, imageList and title are not included.
		String str = "(";
		str += "articlePK = "+articlePK;
		str += ", writeTime = "+writeTime;
		str += ", writerId = "+writerId;
		str += ", writerName = "+writerName;
		str += ", content = "+content;
		str += ", articleHK = "+articleHK;
		str += ", articleRK = "+articleRK;
        str += ", replyCount= "+replyCount;
        str += ", loveCount = "+loveCount;
        return str + ")";
    }

	/**
	 * Gives the same result as clone, but typed as Article2 so callers need no cast.
	 */
	public Article2 copy() throws CloneNotSupportedException {
		return (Article2)super.clone();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return (Article2)super.clone();
	}

    public String articlePK;
    public long writeTime;
    public String writerId;
    public String writerName;
    public String content;
    public String articleHK;
    public long articleRK;
	public int replyCount;
	public int loveCount;
	public int bc;
	public String imageList;
    public String title;
}

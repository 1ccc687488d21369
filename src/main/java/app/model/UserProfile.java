/*
 * Describes a user profile. readJsonField fills it key by key from streamed JSON, and toJson
 * writes it back under the same short keys. writeToParcel and the Parcel constructor parcel it and
 * mirror each other field for field. readJsonField also accepts "fcid" as an alias for "id".
 * isChecked and isInvited are never read from or written to JSON, so they survive only parcelling
 * and stay false on a newly parsed object.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sorting.EntryComparator;
import app.json.JsonReader;
import app.check.MiscUtils;
import com.dralevel.somoim.helper.FCLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserProfile extends MiscUtils implements Parcelable {
    public String fcid;
    public String interests;
    public String location;
    public String location2;
    public String nickname;
    public String sex;
    public String os;
    public String keyword;
    public String image;
    public int imageTime;
    public String birth;
    public int ageLine;
    public int visitTime;
    public String workingLocation4Id;
    public String bookmarkLocation4Id;
    public String interest2Id;
    public String neighborId;
    public int ageLine2;
    public boolean isChecked;
    public boolean isInvited;

    public static final EntryComparator COMPARATOR = new EntryComparator(17);

    public UserProfile () {
    }

    public String toString () {
        String result = "";
        result += "fcid = " + this.fcid;
        result += ", nickname = " + this.nickname;
        result += ", interest2Id = " + this.interest2Id;
        result += ", neighborId = " + this.neighborId;
        result += ", ageLine2 = " + this.ageLine2;
        result += ", interests = " + this.interests;
        result += ", location = " + this.location;
        result += ", location2 = " + this.location2;
        result += ", sex = " + this.sex;
        result += ", os = " + this.os;
        result += ", keyword = " + this.keyword;
        result += ", image = " + this.image;
        result += ", imageTime = " + this.imageTime;
        result += ", birth = " + this.birth;
        result += ", ageLine = " + this.ageLine;
        result += ", visitTime = " + this.visitTime;
        result += ", workingLocation4Id = " + this.workingLocation4Id;
        result += ", bookmarkLocation4Id = " + this.bookmarkLocation4Id;
        result += ", isChecked = " + this.isChecked;
        result += ", isInvited = " + this.isInvited;
        return result;
    }

    public int describeContents () {
        return 0;
    }

    /**
     * Both "id" and "fcid" land in fcid, so whichever is read later overwrites the other. Any
     * other key sets nothing. A read failure, such as a non-integer al, is logged and swallowed,
     * leaving that field as it was.
     */
    @Override
    public void readJsonField (JsonReader reader, String key) {
        try {
            if (key.equals("id") || key.equals("fcid")) {
                this.fcid = reader.readString();
            } else if (key.equals("it")) {
                this.interests = reader.readString();
            } else if (key.equals("loc")) {
                this.location = reader.readString();
            } else if (key.equals("loc2")) {
                this.location2 = reader.readString();
            } else if (key.equals("name")) {
                this.nickname = reader.readString();
            } else if (key.equals("sex")) {
                this.sex = reader.readString();
            } else if (key.equals("os")) {
                this.os = reader.readString();
            } else if (key.equals("key")) {
                this.keyword = reader.readString();
            } else if (key.equals("img")) {
                this.image = reader.readString();
            } else if (key.equals("img_t")) {
                this.imageTime = reader.readInt();
            } else if (key.equals("bir")) {
                this.birth = reader.readString();
            } else if (key.equals("al")) {
                this.ageLine = reader.readInt();
            } else if (key.equals("v_t")) {
                this.visitTime = reader.readInt();
            } else if (key.equals("w_loc4")) {
                this.workingLocation4Id = reader.readString();
            } else if (key.equals("b_loc4")) {
                this.bookmarkLocation4Id = reader.readString();
            } else if (key.equals("m_it2")) {
                this.interest2Id = reader.readString();
            } else if (key.equals("m_nid")) {
                this.neighborId = reader.readString();
            } else if (key.equals("m_al2")) {
                this.ageLine2 = reader.readInt();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Builds the inverse of readJsonField under the same keys, always emitting fcid as "id". Null
     * strings are left out, and imageTime and visitTime are left out unless positive, so a zero or
     * negative time looks the same as an absent one. al and m_al2 are always written, even as 0.
     * For example, a profile with only fcid "u1" set yields {"id":"u1","al":0,"m_al2":0}.
     */
    public JSONObject toJson () throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (this.fcid != null) {
            jsonObject.put("id", this.fcid);
        }
        if (this.interests != null) {
            jsonObject.put("it", this.interests);
        }
        if (this.location != null) {
            jsonObject.put("loc", this.location);
        }
        if (this.location2 != null) {
            jsonObject.put("loc2", this.location2);
        }
        if (this.nickname != null) {
            jsonObject.put("name", this.nickname);
        }
        if (this.sex != null) {
            jsonObject.put("sex", this.sex);
        }
        if (this.os != null) {
            jsonObject.put("os", this.os);
        }
        if (this.keyword != null) {
            jsonObject.put("key", this.keyword);
        }
        if (this.image != null) {
            jsonObject.put("img", this.image);
        }
        if (this.imageTime > 0) {
            jsonObject.put("img_t", this.imageTime);
        }
        if (this.birth != null) {
            jsonObject.put("bir", this.birth);
        }
        jsonObject.put("al", this.ageLine);
        if (this.visitTime > 0) {
            jsonObject.put("v_t", this.visitTime);
        }
        if (this.workingLocation4Id != null) {
            jsonObject.put("w_loc4", this.workingLocation4Id);
        }
        if (this.bookmarkLocation4Id != null) {
            jsonObject.put("b_loc4", this.bookmarkLocation4Id);
        }
        if (this.interest2Id != null) {
            jsonObject.put("m_it2", this.interest2Id);
        }
        if (this.neighborId != null) {
            jsonObject.put("m_nid", this.neighborId);
        }
        jsonObject.put("m_al2", this.ageLine2);
        return jsonObject;
    }

    /**
     * Writes twenty values in a fixed order that the Parcel constructor below reads back one for
     * one. The two booleans go out through writeInt as 1 or 0.
     */
    public void writeToParcel (Parcel parcel, int flags) {
        parcel.writeString(this.fcid);
        parcel.writeString(this.interests);
        parcel.writeString(this.location);
        parcel.writeString(this.location2);
        parcel.writeString(this.nickname);
        parcel.writeString(this.sex);
        parcel.writeString(this.os);
        parcel.writeString(this.keyword);
        parcel.writeString(this.image);
        parcel.writeInt(this.imageTime);
        parcel.writeString(this.birth);
        parcel.writeInt(this.ageLine);
        parcel.writeInt(this.visitTime);
        parcel.writeString(this.workingLocation4Id);
        parcel.writeString(this.bookmarkLocation4Id);
        parcel.writeString(this.interest2Id);
        parcel.writeString(this.neighborId);
        parcel.writeInt(this.ageLine2);
        parcel.writeInt(this.isChecked ? 1 : 0);
        parcel.writeInt(this.isInvited ? 1 : 0);
    }

    /**
     * Android looks this static field up by the name CREATOR when it rebuilds a UserProfile from a
     * parcel.
     */
    public static final Parcelable.Creator<UserProfile> CREATOR = new ParcelCreator(22);

    /**
     * Must read exactly the sequence writeToParcel wrote, or every later field shifts into the
     * wrong slot; a new field has to go at the same position in both. A flag reads true for any
     * positive int, which covers the 1 written for true.
     */
    public UserProfile (Parcel parcel) {
        this.fcid = parcel.readString();
        this.interests = parcel.readString();
        this.location = parcel.readString();
        this.location2 = parcel.readString();
        this.nickname = parcel.readString();
        this.sex = parcel.readString();
        this.os = parcel.readString();
        this.keyword = parcel.readString();
        this.image = parcel.readString();
        this.imageTime = parcel.readInt();
        this.birth = parcel.readString();
        this.ageLine = parcel.readInt();
        this.visitTime = parcel.readInt();
        this.workingLocation4Id = parcel.readString();
        this.bookmarkLocation4Id = parcel.readString();
        this.interest2Id = parcel.readString();
        this.neighborId = parcel.readString();
        this.ageLine2 = parcel.readInt();
        this.isChecked = parcel.readInt() > 0 ? true : false;
        this.isInvited = parcel.readInt() > 0 ? true : false;
    }
}

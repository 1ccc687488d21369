/*
 * Holds one group member's profile, filled one field at a time through readJsonField and passed
 * between components as a Parcel. The server's short keys map onto longer field names, such as
 * "mid" to fcid, "mn" to nickname, "new" to isNewMember, "ver" to appVersion and "i_t" to
 * insertTime. writeToParcel writes all twelve instance fields in a fixed order that CREATOR must
 * read back identically. toString prints every field as a "name = value" pair except nid.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.json.JsonReader;
import app.check.MiscUtils;
import com.dralevel.somoim.helper.FCLog;
import app.text.StringFormatter;

public final class GroupMember2 extends MiscUtils implements Parcelable, Cloneable {
    /**
     * Rebuilds members from a Parcel, and its read order has to match writeToParcel.
     */
    public static final Parcelable.Creator<GroupMember2> CREATOR = new ParcelCreator(28);
    public String groupId;
    public String fcid;
    public String nickname;
    public String keyword;
    public int type;
    public String nid;
    public String isNewMember;
    public int appVersion;
    public String isPush;
    public String os;
    public int insertTime;
    public String ngLocation4Id;

    /**
     * Same as clone(), but typed as GroupMember2.
     */
    public final GroupMember2 copyMember() throws CloneNotSupportedException { return (GroupMember2) super.clone(); }
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (GroupMember2) super.clone();
    }
    @Override
    public final int describeContents() { return 0; }
    @Override
    public final String toString() {
        return StringFormatter.builderOf(StringFormatter.builderOf(StringFormatter.builderOf(StringFormatter.builderOf(
                StringFormatter.builderOf(StringFormatter.builderOf(StringFormatter.builderOf(StringFormatter.builderOf(
                StringFormatter.builderOf(StringFormatter.builderOf("groupId = " + this.groupId, ", fcid = ")
                .append(this.fcid).toString(), ", nickname = ").append(this.nickname).toString(), ", keyword = ")
                .append(this.keyword).toString(), ", type = ").append(this.type).toString(), ", isNewMember = ")
                .append(this.isNewMember).toString(), ", appVersion = ").append(this.appVersion).toString(),
                ", isPush = ").append(this.isPush).toString(), ", os = ").append(this.os).toString(),
                ", insertTime = ").append(this.insertTime).toString(), ", ngLocation4Id = ")
                .append(this.ngLocation4Id).toString();
    }
    @Override
    public final void readJsonField(JsonReader reader, String fieldName) {
        try {
            if (fieldName.equals("gid")) {
                this.groupId = reader.getText();
            } else {
                if (fieldName.equals("mid")) {
                    this.fcid = reader.getText();
                } else {
                    if (fieldName.equals("mn")) {
                        this.nickname = reader.getText();
                    } else {
                        if (fieldName.equals("key")) {
                            this.keyword = reader.getText();
                        } else {
                            if (fieldName.equals("type")) {
                                this.type = reader.getIntValue();
                            } else {
                                if (fieldName.equals("nid")) {
                                    this.nid = reader.getText();
                                } else {
                                    if (fieldName.equals("new")) {
                                        this.isNewMember = reader.getText();
                                    } else {
                                        if (fieldName.equals("ver")) {
                                            this.appVersion = reader.getIntValue();
                                        } else {
                                            if (fieldName.equals("push")) {
                                                this.isPush = reader.getText();
                                            } else {
                                                if (fieldName.equals("os")) {
                                                    this.os = reader.getText();
                                                } else {
                                                    if (fieldName.equals("i_t")) {
                                                        this.insertTime = reader.getIntValue();
                                                    } else {
                                                        if (fieldName.equals("ng_loc4")) {
                                                            this.ngLocation4Id = reader.getText();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Every instance field is written exactly once, in this order. Reordering it or adding a
        // field requires the same change in CREATOR's reader.
        dest.writeString(this.groupId);
        dest.writeString(this.fcid);
        dest.writeString(this.nickname);
        dest.writeString(this.keyword);
        dest.writeInt(this.type);
        dest.writeString(this.nid);
        dest.writeString(this.isNewMember);
        dest.writeInt(this.appVersion);
        dest.writeString(this.isPush);
        dest.writeString(this.os);
        dest.writeInt(this.insertTime);
        dest.writeString(this.ngLocation4Id);
    }
}

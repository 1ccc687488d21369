/*
 * Holds one member's vote, with the chosen item numbers kept as a single colon-separated string
 * such as "1:3:5". getItemNumbers splits that string, hasItemNumber searches the split list, and
 * addItemNumber appends to the string, so the string is the only stored form. Fields arrive
 * through readJsonField and travel through writeToParcel and CREATOR.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.check.MiscUtils;
import app.json.JsonReader;
import app.text.StringFormatter;
import app.util.AppHelper;
import app.util.TextHelper;

import java.util.ArrayList;

// 투표
public final class VoteRecord extends MiscUtils implements Parcelable, Cloneable {
    public String votePk;
    public String memberId;
    public long writeTime;
    public String memberName;
    public String itemNumbers;
    public String voteHk;
    public long voteRk;

    /**
     * Returns a new list on each call, so changing it never alters itemNumbers. A blank value
     * gives an empty list, and String.split drops trailing empty parts, so "1:3:" gives ["1",
     * "3"].
     */
    public final java.util.ArrayList getItemNumbers() {
        if (TextHelper.isBlank(itemNumbers)) {
            return new ArrayList();
        }
        else {
            return new ArrayList<>(java.util.Arrays.asList(this.itemNumbers.split(":")));
        }
    }

    /**
     * Compares text, not numbers: 3 matches "3" but not "03".
     */
    public final boolean hasItemNumber(int number) {
        final java.util.ArrayList arrayList = this.getItemNumbers();
        final String value = String.valueOf(number);

        for (final Object aArrayList : arrayList) {
            final String compareTo = (String) aArrayList;

            if (compareTo.equals(value)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Appends ":" and the number, so "1:3" plus 5 gives "1:3:5". When itemNumbers is blank, or the
     * inherited isNoFlag check holds for it, the value is replaced by the number alone. Repeats
     * are not checked, so adding 3 to "3" gives "3:3".
     */
    public final void addItemNumber(int newNumber) {
        if (!TextHelper.isBlank(this.itemNumbers) && !isNoFlag(itemNumbers)) {
            this.itemNumbers = this.itemNumbers + ":" + String.valueOf(newNumber);
        }
        else {
            this.itemNumbers = String.valueOf(newNumber);
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (VoteRecord) super.clone();
    }

    /**
     * Must read in writeToParcel's order, where itemNumbers comes last, after voteHk and voteRk.
     */
    public static final Parcelable.Creator<VoteRecord> CREATOR = new ParcelCreator2(4);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        String result = ", votePK = " + this.votePk;
        result = StringFormatter.joinToBuilder(result, ", memberId = ").append(this.memberId).toString();
        result = StringFormatter.joinToBuilder(result, ", writeTime = ").append(this.writeTime).toString();
        result = StringFormatter.joinToBuilder(result, ", memberName = ").append(this.memberName).toString();
        result = StringFormatter.joinToBuilder(result, ", itemNumbers = ").append(this.itemNumbers).toString();
        result = StringFormatter.joinToBuilder(result, ", voteHK = ").append(this.voteHk).toString();
        result = StringFormatter.joinToBuilder(result, ", voteRK = ").append(this.voteRk).toString();
        return result;
    }

    /**
     * name is tested against two separate if chains; no key appears in both, so at most one field
     * is set per call. A failed read is logged, and the field keeps its old value.
     */
    @Override
    public final void readJsonField(JsonReader jsonReader, String name) {
        try {
            if (name.equals("v_pk")) {
                this.votePk = jsonReader.readString();
            }
            else if (name.equals("mid")) {
                this.memberId = jsonReader.readString();
            }
            else if (name.equals("w_t")) {
                this.writeTime = jsonReader.readLong();
            }
            else if (name.equals("mn")) {
                this.memberName = jsonReader.readString();
            }

            if (name.equals("v_hk")) {
                this.voteHk = jsonReader.readString();
            }
            else if (name.equals("v_rk")) {
                this.voteRk = jsonReader.readLong();
            }
            else if (name.equals("inums")) {
                this.itemNumbers = jsonReader.readString();
            }
        }
        catch (Exception exc) {
            AppHelper.logException(exc);
        }

    }

    @Override
    public final void writeToParcel(Parcel target, int flag) {
        target.writeString(this.votePk);
        target.writeString(this.memberId);
        target.writeLong(this.writeTime);
        target.writeString(this.memberName);
        target.writeString(this.voteHk);
        target.writeLong(this.voteRk);
        target.writeString(this.itemNumbers);
    }
}

/*
 * Stores one search history entry, built from a database Cursor row, from a search word with an
 * optional Interest2, or from a Parcel through CREATOR. writeToParcel writes it in a fixed order.
 * The type field tells a plain word from one tied to an interest, and only the word constructor
 * sets it to one of the two codes.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.check.MiscUtils;
import app.util.AppHelper;

public final class SearchHistory extends MiscUtils implements Parcelable, Cloneable {
    public String searchWord;
    public String interest1Id;
    public String interest2Id;
    public String primaryKey;
    /**
     * Rebuilds entries from Parcels, so it depends on the field order written by writeToParcel.
     */
    public static final Parcelable.Creator<SearchHistory> CREATOR = new ParcelCreator(25);
    public String interest2Name;
    public int type;
    public long writeTime;
    /**
     * This class implements Cloneable, so if the superclass clone reaches Object.clone it copies
     * the object rather than throwing CloneNotSupportedException.
     */
    public @Override Object clone() throws CloneNotSupportedException {
        return (SearchHistory)super.clone();
    }

    public @Override int describeContents() {
        return 0;
    }

    /**
     * There is no explicit super call, so the implicit no-argument superclass constructor runs
     * first. Missing columns leave the strings null, writeTime 0 and type 0, which matches neither
     * code set by the word constructor.
     */
    public SearchHistory(Cursor cursor) {
        int index = cursor.getColumnIndex("pk");
        if (index >= 0) {
            this.primaryKey = cursor.getString(index);
        }

        index = cursor.getColumnIndex("searchword");
        if (index >= 0) {
            this.searchWord = cursor.getString(index);
        }

        index = cursor.getColumnIndex("write_time");
        if (index >= 0) {
            this.writeTime = cursor.getLong(index);
        }

        index = cursor.getColumnIndex("type");
        if (index >= 0) {
            this.type = cursor.getInt(index);
        }

        index = cursor.getColumnIndex("interest1_id");
        if (index >= 0) {
            this.interest1Id = cursor.getString(index);
        }

        index = cursor.getColumnIndex("interest2_id");
        if (index >= 0) {
            this.interest2Id = cursor.getString(index);
        }

        index = cursor.getColumnIndex("interest2_name");
        if (index >= 0) {
            this.interest2Name = cursor.getString(index);
        }
    }

    public SearchHistory() {
        super();
    }

    // A plain search word is type 0x10; one tied to an interest is type 0xFA.
    public SearchHistory(final String searchWord, final Interest2 interest) {
        super();
        this.searchWord = searchWord;
        this.type = 0x10;
        // A null interest keeps type 16 and leaves the three interest fields null. Otherwise type
        // becomes 250, and the fields copy interest1Id, interest2Id and name. In both cases
        // primaryKey stays null and writeTime stays 0.
        if(interest != null) {
            this.type = 0xFA;
            this.interest1Id = interest.interest1Id;
            this.interest2Id = interest.interest2Id;
            this.interest2Name = interest.name;
        }
    }

    /**
     * Wraps the pairs in parentheses and passes writeTime through AppHelper.formatTimeOrStamp
     * instead of printing the raw long.
     */
    public @Override String toString() {
        String property_str = "(";
        property_str = property_str + ((("pk: " + this.primaryKey)));
        property_str = property_str + ((((", searchword: " + this.searchWord))));
        property_str = property_str + ((((", writeTime: " + AppHelper.formatTimeOrStamp(this.writeTime)))));
        property_str = property_str + ((((", type: " + this.type))));
        property_str = property_str + ((((", interest1Id: " + this.interest1Id))));
        property_str = property_str + ((((", interest2Id: " + this.interest2Id))));
        property_str = property_str + ((((", interest2Name: " + this.interest2Name))));
        return property_str + ")";
    }

    /**
     * The order is primaryKey, searchWord, writeTime as a long, type as an int, then the three
     * interest strings. The creator must read them back in this same sequence.
     */
    public @Override void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.primaryKey);
        parcel.writeString(this.searchWord);
        parcel.writeLong(this.writeTime);
        parcel.writeInt(this.type);
        parcel.writeString(this.interest1Id);
        parcel.writeString(this.interest2Id);
        parcel.writeString(this.interest2Name);
    }
}

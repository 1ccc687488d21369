/*
 * Holds one emoticon record, filled from a database Cursor row, from a JSONObject or from a Parcel
 * through CREATOR, with writeToParcel producing the matching Parcel layout. Each source sets only
 * the fields it carries, so anything missing keeps its Java default of null or 0. copy and clone
 * both return the superclass clone cast back to Emoticon.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import app.check.MiscUtils;
import app.parcel.ParcelCreatorFactory;

public final class Emoticon extends MiscUtils implements Parcelable, Cloneable {
    public int imageTime;
    public String isFavorite;
    public int insertTime;
    public String emoticonTitleId;
    public String emoticonText;
    /**
     * Rebuilds instances from Parcels, so it depends on the field order that writeToParcel uses.
     */
    public static final Parcelable.Creator<Emoticon> CREATOR = new ParcelCreatorFactory(15);
    public String emoticonId;
    public @Override int describeContents() {
        return 0;
    }

    public Emoticon() {
        super();
    }

    /**
     * getColumnIndex returns -1 for a column the query did not select, so each read is guarded. A
     * projection of only emoticon_id and is_favorite leaves emoticonTitleId and emoticonText null
     * and both times 0.
     */
    public Emoticon(Cursor cursor) {
        super();
        int index = cursor.getColumnIndex("emoticon_id");
        if (index >= 0) {
            this.emoticonId = cursor.getString(index);
        }

        index = cursor.getColumnIndex("emoticon_title_id");
        if (index >= 0) {
            this.emoticonTitleId = cursor.getString(index);
        }

        index = cursor.getColumnIndex("emoticon_text");
        if (index >= 0) {
            this.emoticonText = cursor.getString(index);
        }

        index = cursor.getColumnIndex("is_favorite");
        if (index >= 0) {
            this.isFavorite = cursor.getString(index);
        }

        index = cursor.getColumnIndex("insert_time");
        if (index >= 0) {
            this.insertTime = cursor.getInt(index);
        }

        index = cursor.getColumnIndex("image_time");
        if (index >= 0) {
            this.imageTime = cursor.getInt(index);
        }
    }

    /**
     * Calls super.clone rather than clone, because clone delegates here and calling it would
     * recurse without end.
     */
    public Emoticon copy() throws CloneNotSupportedException {
        return (Emoticon) super.clone();
    }

    /**
     * isNull is true for both a missing key and an explicit JSON null, so either case keeps the
     * current value. isFavorite has no JSON key in this method and is left as it was.
     */
    public void fillFromJson(JSONObject object) throws JSONException {
        if (!(object.isNull("id"))) {
            emoticonId = object.getString("id");
        }

        if (!(object.isNull("etid"))) {
            emoticonTitleId = object.getString("etid");
        }

        if (!(object.isNull("et"))) {
            emoticonText = object.getString("et");
        }

        if (!(object.isNull("it"))) {
            insertTime = object.getInt("it");
        }

        if (!(object.isNull("imt"))) {
            imageTime = object.getInt("imt");
        }
    }

    public @Override Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    public @Override String toString() {
        String property_str = "";
        property_str = property_str + (((", emoticonId = " + this.emoticonId)));
        property_str = property_str + (((", emoticonTitleId = " + this.emoticonTitleId)));
        property_str = property_str + (((", emoticonText = " + this.emoticonText)));
        property_str = property_str + (((", isFavorite = " + this.isFavorite)));
        property_str = property_str + (((", insertTime = " + this.insertTime)));
        property_str = property_str + (((", imageTime = " + this.imageTime)));
        return property_str;
    }

    /**
     * Parcel values carry no names, so they must be read back in this exact order: four strings,
     * then insertTime and imageTime as ints.
     */
    public @Override void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.emoticonId);
        parcel.writeString(this.emoticonTitleId);
        parcel.writeString(this.emoticonText);
        parcel.writeString(this.isFavorite);
        parcel.writeInt(this.insertTime);
        parcel.writeInt(this.imageTime);
    }
}

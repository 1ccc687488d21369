/*
 * Carries one purchase receipt and moves it between four forms: a database Cursor row, a
 * JSONObject whose short keys map to snake_case column names, a JSON stream read one field at a
 * time through readJsonField, and a Parcel through CREATOR and writeToParcel. fillFromJson can
 * also fill a ContentValues using the same column names that the Cursor constructor reads, so a
 * parsed receipt can be stored and later read back the same way. Fields that a source lacks keep
 * their previous value, which after construction is null for strings and 0 for the two dates.
 */
package app.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import app.check.MiscUtils;
import app.json.JsonReader;
import app.util.AppHelper;

public final class LegacyPurchaseReceipt extends MiscUtils implements Parcelable {
    public String osType;
    public String itemId;
    public String itemType;
    /**
     * firstPaymentDate and expirationDate are the only numeric fields, and they are handled as
     * long in the Cursor, JSON, stream and Parcel paths alike.
     */
    public long firstPaymentDate;
    public String isPaymentComplete;
    public String payingType;
    public long expirationDate;
    public String isExpiredPayment;
    public String ownerId;
    public String itemLevel;
    /**
     * Recreates receipts from Parcels, so it depends on the exact value order written by
     * writeToParcel.
     */
    public static final Parcelable.Creator<LegacyPurchaseReceipt> CREATOR = new ParcelCreator(5);
    public String referredGroupId;
    public String referredGroupInterest1Id;
    public @Override int describeContents() {
        return 0;
    }

    public LegacyPurchaseReceipt() {
        super();
    }

    /**
     * Each column is looked up by name and read only when getColumnIndex finds it. A query
     * selecting only receipt_id and expiration_date yields a receipt with those two fields set and
     * every other field null or 0.
     */
    public LegacyPurchaseReceipt(Cursor cursor) {
        super();
        int index = cursor.getColumnIndex("receipt_id");
        if (index >= 0) {
            this.receiptId = cursor.getString(index);
        }

        index = cursor.getColumnIndex("item_id");
        if (index >= 0) {
            this.itemId = cursor.getString(index);
        }

        index = cursor.getColumnIndex("owner_id");
        if (index >= 0) {
            this.ownerId = cursor.getString(index);
        }

        index = cursor.getColumnIndex("first_payment_date");
        if (index >= 0) {
            this.firstPaymentDate = cursor.getLong(index);
        }

        index = cursor.getColumnIndex("expiration_date");
        if (index >= 0) {
            this.expirationDate = cursor.getLong(index);
        }

        index = cursor.getColumnIndex("is_payment_complete");
        if (index >= 0) {
            this.isPaymentComplete = cursor.getString(index);
        }

        index = cursor.getColumnIndex("os_type");
        if (index >= 0) {
            this.osType = cursor.getString(index);
        }

        index = cursor.getColumnIndex("paying_type");
        if (index >= 0) {
            this.payingType = cursor.getString(index);
        }

        index = cursor.getColumnIndex("item_type");
        if (index >= 0) {
            this.itemType = cursor.getString(index);
        }

        index = cursor.getColumnIndex("item_level");
        if (index >= 0) {
            this.itemLevel = cursor.getString(index);
        }

        index = cursor.getColumnIndex("is_expired_payment");
        if (index >= 0) {
            this.isExpiredPayment = cursor.getString(index);
        }

        index = cursor.getColumnIndex("referred_group_id");
        if (index >= 0) {
            this.referredGroupId = cursor.getString(index);
        }

        index = cursor.getColumnIndex("referred_group_interest1_id");
        if (index >= 0) {
            this.referredGroupInterest1Id = cursor.getString(index);
        }
    }

    /**
     * Declared after the constructors, but like every field it is null before any constructor body
     * runs. Its value is stored under the receipt_id column in both the Cursor and ContentValues
     * paths.
     */
    public String receiptId;

    // Copies present JSON keys into the fields and, when given, into the database row values.
    public void fillFromJson(JSONObject object, ContentValues cv) throws JSONException {
        // Both id and rid land in receiptId and receipt_id, and rid is checked second. For
        // {"id":"a","rid":"b"} the field ends as "b", and the second put replaces "a" in cv.
        if (!(object.isNull("id"))) {
            receiptId = object.getString("id");
            String value = this.receiptId;
            // A null cv is accepted and means only the fields are set, with no column values
            // collected.
            if (cv != null) {
                cv.put("receipt_id", value);
            }
        }

        if (!(object.isNull("rid"))) {
            receiptId = object.getString("rid");
            String value = this.receiptId;
            if (cv != null) {
                cv.put("receipt_id", value);
            }
        }

        if (!(object.isNull("iid"))) {
            itemId = object.getString("iid");
            String value = this.itemId;
            if (cv != null) {
                cv.put("item_id", value);
            }
        }

        if (!(object.isNull("oid"))) {
            ownerId = object.getString("oid");
            String value = this.ownerId;
            if (cv != null) {
                cv.put("owner_id", value);
            }
        }

        // The dates go into cv as Long values, so the column receives a number rather than text.
        if (!(object.isNull("fp_d"))) {
            firstPaymentDate = object.getLong("fp_d");
            long value = this.firstPaymentDate;
            if (cv != null) {
                cv.put("first_payment_date", value);
            }
        }

        if (!(object.isNull("e_d"))) {
            expirationDate = object.getLong("e_d");
            long value = this.expirationDate;
            if (cv != null) {
                cv.put("expiration_date", value);
            }
        }

        if (!(object.isNull("ipc"))) {
            isPaymentComplete = object.getString("ipc");
            String value = this.isPaymentComplete;
            if (cv != null) {
                cv.put("is_payment_complete", value);
            }
        }

        if (!(object.isNull("os"))) {
            osType = object.getString("os");
            String value = this.osType;
            if (cv != null) {
                cv.put("os_type", value);
            }
        }

        if (!(object.isNull("pt"))) {
            payingType = object.getString("pt");
            String value = this.payingType;
            if (cv != null) {
                cv.put("paying_type", value);
            }
        }

        // In this class the key it is read as a string item type, whereas in Emoticon the same key
        // is read as an int. Keys therefore mean something only within their own class.
        if (!(object.isNull("it"))) {
            itemType = object.getString("it");
            String value = this.itemType;
            if (cv != null) {
                cv.put("item_type", value);
            }
        }

        if (!(object.isNull("il"))) {
            itemLevel = object.getString("il");
            String value = this.itemLevel;
            if (cv != null) {
                cv.put("item_level", value);
            }
        }

        if (!(object.isNull("iep"))) {
            isExpiredPayment = object.getString("iep");
            String value = this.isExpiredPayment;
            if (cv != null) {
                cv.put("is_expired_payment", value);
            }
        }

        if (!(object.isNull("gid"))) {
            referredGroupId = object.getString("gid");
            String value = this.referredGroupId;
            if (cv != null) {
                cv.put("referred_group_id", value);
            }
        }

        // This is the last key handled. Any other key in the object is ignored, and cv gets no
        // entry for it.
        if (!(object.isNull("itid"))) {
            referredGroupInterest1Id = object.getString("itid");
            String value = this.referredGroupInterest1Id;
            if (cv != null) {
                cv.put("referred_group_interest1_id", value);
            }
        }
        return;
    }

    // Reads the value of one streamed JSON field into the matching property.
    public @Override void readJsonField(JsonReader reader, String field) {
        // Handles one field name per call, with its value expected next on the reader. The first
        // matching name reads the value and returns, so each name sets exactly one field. A name
        // not listed here reads nothing from the reader.
        try {
            if (field.equals("id")) {
                receiptId = reader.readString();
                return;
            }

            if (field.equals("rid")) {
                receiptId = reader.readString();
                return;
            }

            if (field.equals("iid")) {
                itemId = reader.readString();
                return;
            }

            if (field.equals("oid")) {
                ownerId = reader.readString();
                return;
            }

            // The date fields use readLong, which matches their long type in the Cursor, JSON and
            // Parcel paths.
            if (field.equals("fp_d")) {
                firstPaymentDate = reader.readLong();
                return;
            }

            if (field.equals("e_d")) {
                expirationDate = reader.readLong();
                return;
            }

            if (field.equals("ipc")) {
                isPaymentComplete = reader.readString();
                return;
            }

            if (field.equals("os")) {
                osType = reader.readString();
                return;
            }

            if (field.equals("pt")) {
                payingType = reader.readString();
                return;
            }

            if (field.equals("it")) {
                itemType = reader.readString();
                return;
            }

            if (field.equals("il")) {
                itemLevel = reader.readString();
                return;
            }

            if (field.equals("iep")) {
                isExpiredPayment = reader.readString();
                return;
            }

            if (field.equals("gid")) {
                referredGroupId = reader.readString();
                return;
            }

            // No return is needed after the last branch, because control falls through to the
            // shared return below.
            if (field.equals("itid")) {
                referredGroupInterest1Id = reader.readString();
            }

            return;
        }
        catch(Exception e) {
            // Any exception is logged and swallowed, including a NullPointerException from a null
            // field name. The method then returns normally, and the field being read keeps its
            // earlier value.
            AppHelper.logException(e);
        }
    }

    /**
     * Builds name = value pairs, each prefixed with ", ", so the result starts with a separator.
     * The order differs from the Parcel order.
     */
    public @Override String toString() {
        String property_str = "";
        property_str = property_str + (((", receiptId = " + this.receiptId)));
        property_str = property_str + (((", itemId = " + this.itemId)));
        property_str = property_str + (((", ownerId = " + this.ownerId)));
        property_str = property_str + (((", osType = " + this.osType)));
        property_str = property_str + (((", payingType = " + this.payingType)));
        property_str = property_str + (((", itemType = " + this.itemType)));
        property_str = property_str + (((", itemLevel = " + this.itemLevel)));
        property_str = property_str + (((", firstPaymentDate = " + this.firstPaymentDate)));
        property_str = property_str + (((", expirationDate = " + this.expirationDate)));
        property_str = property_str + (((", isPaymentComplete = " + this.isPaymentComplete)));
        property_str = property_str + (((", isExpiredPayment = " + this.isExpiredPayment)));
        property_str = property_str + (((", referredGroupId = " + this.referredGroupId)));
        property_str = property_str + (((", referredGroupInterest1Id = " + this.referredGroupInterest1Id)));
        return property_str;
    }

    /**
     * Writes 13 values: receiptId, itemId and ownerId, then the two dates as longs, then eight
     * strings from isPaymentComplete to referredGroupInterest1Id. The creator has to consume this
     * same sequence, so a new field must be added at the same position on both sides.
     */
    public @Override void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.receiptId);
        parcel.writeString(this.itemId);
        parcel.writeString(this.ownerId);
        parcel.writeLong(this.firstPaymentDate);
        parcel.writeLong(this.expirationDate);
        parcel.writeString(this.isPaymentComplete);
        parcel.writeString(this.osType);
        parcel.writeString(this.payingType);
        parcel.writeString(this.itemType);
        parcel.writeString(this.itemLevel);
        parcel.writeString(this.isExpiredPayment);
        parcel.writeString(this.referredGroupId);
        parcel.writeString(this.referredGroupInterest1Id);
    }
}

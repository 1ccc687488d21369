/*
 * Holds one record of a today-event item that a user owns, and fills it from a positioned database
 * Cursor, from a JSONObject or from a streaming Jackson parser one field at a time. The JSON path
 * can also copy each value it reads into ContentValues, using the same snake_case column names
 * that initWithCursor reads back. Short JSON keys such as "iid" or "fp_d" map to those columns, so
 * a record written to the database this way can be read again by column name. writeToParcel and
 * readFromParcel move the thirteen fields in one fixed order.
 */
package com.dralevel.somoim.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCLog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**************************************
오늘의 이벤트 아이템 보유 정보.
**************************************/
public class FCItemOwnerToday extends FCBaseData implements Parcelable {
	
	// 보유자 아이템 id.
	public String receiptId;	//id, rid
	
	// OS_Type + Paying_Type + Item_Type + Item_Level + Item_Seq
	public String itemId;	//iid
	
	// 아이템 보유자 id.
	public String ownerId;	//oid
	
	// 아이템 첫 결제일.
	public long firstPaymentDate;	//fp_d
	
	// 아이템 소멸 예정일.
	public long expirationDate;	//e_d
	
	// 결제 완료 여부.
	public String isPaymentComplete;	//ipc
	
	// OS_Type.
	public String osType;	//os
	
	// 결제 Type.
	public String payingType;	//pt
	
	// 아이템 Type. 04:오늘의이벤트
	public String itemType;	//it
	
	// 아이템 Level.
	public String itemLevel;	//il
	
	// 아이템 결제 만료 여부.
	public String isExpiredPayment;	// iep
	
	// 적용할 그룹 ID.
	public String referredGroupId;	//gid
	
	// 적용할 그룹의 모임1 ID.
	public String referredGroupInterest1Id;	//itid
	
	public FCItemOwnerToday() {
	}
	
	/**
	 * Cursor methods read the current row, so the caller must move the cursor onto a row before
	 * building from it.
	 */
	public FCItemOwnerToday(final Cursor cursor) {
		initWithCursor(cursor);
	}
	
	@Override
	public void initWithCursor(final Cursor cursor) {
		// With a null cursor the fields keep their defaults: null strings and 0 for the two dates.
		if (cursor == null) {
			return;
		}
		int index;
		// getColumnIndex returns -1 for a column not in the projection, so a partial query leaves
		// those fields as they were instead of throwing.
		index = cursor.getColumnIndex("receipt_id");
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
		
		// The dates are read as longs in whatever unit the database holds; no conversion is done
		// here.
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
	
	@Override
	public void initWithJSON(final JSONObject json, final ContentValues cv) throws JSONException {
		// isNull is true both for a missing key and for an explicit JSON null, so neither changes
		// the field or adds a ContentValues entry.
		if (json.isNull("id") == false) {
			this.receiptId = json.getString("id");
			if (cv != null) cv.put("receipt_id", this.receiptId);
		}
		// "rid" is checked after "id", so when both are present "rid" wins. For example,
		// {"id":"a","rid":"b"} leaves receiptId "b", and cv's receipt_id is overwritten with "b"
		// as well.
		if (json.isNull("rid") == false) {
			this.receiptId = json.getString("rid");
			if (cv != null) cv.put("receipt_id", this.receiptId);
		}

		if (json.isNull("iid") == false) {
			this.itemId = json.getString("iid");
			if (cv != null) cv.put("item_id", this.itemId);
		}
		if (json.isNull("oid") == false) {
			this.ownerId = json.getString("oid");
			if (cv != null) cv.put("owner_id", this.ownerId);
		}
		// getLong converts numbers and numeric strings. Any other value throws JSONException out
		// of the method, keeping the fields already assigned above it.
		if (json.isNull("fp_d") == false) {
			this.firstPaymentDate = json.getLong("fp_d");
			if (cv != null) cv.put("first_payment_date", this.firstPaymentDate);
		}
		if (json.isNull("e_d") == false) {
			this.expirationDate = json.getLong("e_d");
			if (cv != null) cv.put("expiration_date", this.expirationDate);
		}
		if (json.isNull("ipc") == false) {
			this.isPaymentComplete = json.getString("ipc");
			if (cv != null) cv.put("is_payment_complete", this.isPaymentComplete);
		}
		if (json.isNull("os") == false) {
			this.osType = json.getString("os");
			if (cv != null) cv.put("os_type", this.osType);
		}
		if (json.isNull("pt") == false) {
			this.payingType = json.getString("pt");
			if (cv != null) cv.put("paying_type", this.payingType);
		}
		if (json.isNull("it") == false) {
			this.itemType = json.getString("it");
			if (cv != null) cv.put("item_type", this.itemType);
		}
		if (json.isNull("il") == false) {
			this.itemLevel = json.getString("il");
			if (cv != null) cv.put("item_level", this.itemLevel);
		}
		if (json.isNull("iep") == false) {
			this.isExpiredPayment = json.getString("iep");
			if (cv != null) cv.put("is_expired_payment", this.isExpiredPayment);
		}
		if (json.isNull("gid") == false) {
			this.referredGroupId = json.getString("gid");
			if (cv != null) cv.put("referred_group_id", this.referredGroupId);
		}
		if (json.isNull("itid") == false) {
			this.referredGroupInterest1Id = json.getString("itid");
			if (cv != null) cv.put("referred_group_interest1_id", this.referredGroupInterest1Id);
		}
	}

	@Override
	protected void parseField(JsonParser jp, final String fieldName) throws JsonParseException, IOException {
		// Any exception from reading the value is logged and swallowed, so one bad token leaves
		// that field unchanged and parsing can go on. Field names not listed here are ignored.
		try {
			if (fieldName.equals("id")) {
				receiptId = jp.getText();
			} else if (fieldName.equals("rid")) {
				receiptId = jp.getText();
			} else if (fieldName.equals("iid")) {
				itemId = jp.getText();
			} else if (fieldName.equals("oid")) {
				ownerId = jp.getText();
			} else if (fieldName.equals("fp_d")) {
				// getLongValue fails on a non-numeric token; the catch below turns that into a log
				// entry, and firstPaymentDate keeps its old value.
				firstPaymentDate = jp.getLongValue();
			} else if (fieldName.equals("e_d")) {
				expirationDate = jp.getLongValue();
			} else if (fieldName.equals("ipc")) {
				isPaymentComplete = jp.getText();
			} else if (fieldName.equals("os")) {
				osType = jp.getText();
			} else if (fieldName.equals("pt")) {
				payingType = jp.getText();
			} else if (fieldName.equals("it")) {
				itemType = jp.getText();
			} else if (fieldName.equals("il")) {
				itemLevel = jp.getText();
			} else if (fieldName.equals("iep")) {
				isExpiredPayment = jp.getText();
			} else if (fieldName.equals("gid")) {
				referredGroupId = jp.getText();
			} else if (fieldName.equals("itid")) {
				referredGroupInterest1Id = jp.getText();
			}
		} catch (final Exception e) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * Lets Android rebuild instances from a Parcel through the Parcel constructor.
	 */
	public static final Parcelable.Creator<FCItemOwnerToday> CREATOR = new Parcelable.Creator<FCItemOwnerToday>() {
		@Override
		public FCItemOwnerToday createFromParcel(final Parcel in) {
			return new FCItemOwnerToday(in);
		}

		@Override
		public FCItemOwnerToday[] newArray(final int size) {
			return new FCItemOwnerToday[size];
		}
	};

	public FCItemOwnerToday(final Parcel in) {
		readFromParcel(in);
	}
	
	/**
	 * The read order must match writeToParcel exactly, string for string and long for long. Adding
	 * a field means inserting it at the same position in both methods, or every later value
	 * shifts.
	 */
	private void readFromParcel(final Parcel in) {
		receiptId = in.readString();
		itemId = in.readString();
		ownerId = in.readString();
		firstPaymentDate = in.readLong();
		expirationDate = in.readLong();
		isPaymentComplete = in.readString();
		osType = in.readString();
		payingType = in.readString();
		itemType = in.readString();
		itemLevel = in.readString();
		isExpiredPayment = in.readString();
		referredGroupId = in.readString();
		referredGroupInterest1Id = in.readString();
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parceled content holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flag) {
		dest.writeString(receiptId);
		dest.writeString(itemId);
		dest.writeString(ownerId);
		dest.writeLong(firstPaymentDate);
		dest.writeLong(expirationDate);
		dest.writeString(isPaymentComplete);
		dest.writeString(osType);
		dest.writeString(payingType);
		dest.writeString(itemType);
		dest.writeString(itemLevel);
		dest.writeString(isExpiredPayment);
		dest.writeString(referredGroupId);
		dest.writeString(referredGroupInterest1Id);
	}

	@Override
	public String toString() {
		// Each part starts with ", ", so the result begins with a separator. The order here
		// differs from the parcel order and only affects logging.
		String str = "";
		str += ", receiptId = " + this.receiptId;
		str += ", itemId = " + this.itemId;
		str += ", ownerId = " + this.ownerId;
		str += ", osType = " + this.osType;
		str += ", payingType = " + this.payingType;
		str += ", itemType = " + this.itemType;
		str += ", itemLevel = " + this.itemLevel;
		str += ", firstPaymentDate = " + this.firstPaymentDate;
		str += ", expirationDate = " + this.expirationDate;
		str += ", isPaymentComplete = " + this.isPaymentComplete;
		str += ", isExpiredPayment = " + this.isExpiredPayment;
		str += ", referredGroupId = " + this.referredGroupId;
		str += ", referredGroupInterest1Id = " + this.referredGroupInterest1Id;
		return str;
	}
	
}

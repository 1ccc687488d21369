/*
 * Represents one owned item record: receipt, owner, payment timestamps and status flags, the four
 * ID codes, and a referred group. It can be filled from three sources. The first is a database
 * Cursor row read by column name. The second is a JSON object with short keys, whose values can be
 * mirrored into ContentValues under the column names for a database write. The third is a Jackson
 * streaming parser through parseField. Each field has a column name, a JSON key and a Parcel
 * position, so adding a field means updating all five methods together.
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

public class FCItemOwner extends FCBaseData implements Parcelable {
	public String receiptId;            //영수증ID
	public String itemId;
	public String ownerId;
	/**
	 * Both timestamps are longs that default to 0 when no source supplies them.
	 */
	public long firstPaymentDate;
	public long expirationDate;

	/**
	 * Kept as the string received rather than a boolean, like isExpiredPayment.
	 */
	public String isPaymentComplete;

	public String osType;
	public String payingType;
	public String itemType;
	public String itemLevel;

	public String isExpiredPayment;

	public String referredGroupId;
    public String referredGroupInterest1Id;

	public FCItemOwner() {
	}

	public FCItemOwner(Cursor cursor) {
		initWithCursor(cursor);
	}

	@Override
	public void initWithCursor(Cursor cursor) {
		if(cursor == null) {
			return;
		}
		int idx;
		idx = cursor.getColumnIndex("receipt_id");
		if(idx >= 0) {
			receiptId = cursor.getString(idx);
		}
		idx = cursor.getColumnIndex("item_id");
		if(idx >= 0) {
			itemId = cursor.getString(idx);
		}
		idx = cursor.getColumnIndex("owner_id");
		if(idx >= 0) {
			ownerId = cursor.getString(idx);
		}
		idx = cursor.getColumnIndex("first_payment_date");
		if(idx >= 0) {
			firstPaymentDate = cursor.getLong(idx);
		}
		idx = cursor.getColumnIndex("expiration_date");
		if(idx >= 0) {
			expirationDate = cursor.getLong(idx);
		}
		idx = cursor.getColumnIndex("is_payment_complete");
		if(idx >= 0) {
			isPaymentComplete = cursor.getString(idx);
		}
		idx = cursor.getColumnIndex("os_type");
		if(idx >= 0) {
			osType = cursor.getString(idx);
		}
		idx = cursor.getColumnIndex("paying_type");
		if(idx >= 0) {
			payingType = cursor.getString(idx);
		}
		idx = cursor.getColumnIndex("item_type");
		if(idx >= 0) {
			itemType = cursor.getString(idx);
		}
		idx = cursor.getColumnIndex("item_level");
		if(idx >= 0) {
			itemLevel = cursor.getString(idx);
		}
		idx = cursor.getColumnIndex("is_expired_payment");
		if(idx >= 0) {
			isExpiredPayment = cursor.getString(idx);
		}
		idx = cursor.getColumnIndex("referred_group_id");
		if(idx >= 0) {
			referredGroupId = cursor.getString(idx);
		}
        idx = cursor.getColumnIndex("referred_group_interest1_id");
        if(idx >= 0) {
            referredGroupInterest1Id = cursor.getString(idx);
        }
	}

	@Override
	public void initWithJSON(JSONObject jObj, ContentValues values) throws JSONException {
		if(jObj.isNull("id") == false) {
			receiptId = jObj.getString("id");
			if(values != null) {
				values.put("receipt_id", receiptId);
			}
		}
		// Runs after the "id" step, so "rid" wins when both keys are present.
		if(jObj.isNull("rid") == false) {
			receiptId = jObj.getString("rid");
			if(values != null) {
				values.put("receipt_id", receiptId);
			}
		}
		if(jObj.isNull("iid") == false) {
			itemId = jObj.getString("iid");
			if(values != null) {
				values.put("item_id", itemId);
			}
		}
		if(jObj.isNull("oid") == false) {
			ownerId = jObj.getString("oid");
			if(values != null) {
				values.put("owner_id", ownerId);
			}
		}
		if(jObj.isNull("fp_d") == false) {
			firstPaymentDate = jObj.getLong("fp_d");
			if(values != null) {
				values.put("first_payment_date", firstPaymentDate);
			}
		}
		if(jObj.isNull("e_d") == false) {
			expirationDate = jObj.getLong("e_d");
			if(values != null) {
				values.put("expiration_date", expirationDate);
			}
		}
		if(jObj.isNull("ipc") == false) {
			isPaymentComplete = jObj.getString("ipc");
			if(values != null) {
				values.put("is_payment_complete", isPaymentComplete);
			}
		}
		if(jObj.isNull("os") == false) {
			osType = jObj.getString("os");
			if(values != null) {
				values.put("os_type", osType);
			}
		}
		if(jObj.isNull("pt") == false) {
			payingType = jObj.getString("pt");
			if(values != null) {
				values.put("paying_type", payingType);
			}
		}
		if(jObj.isNull("it") == false) {
			itemType = jObj.getString("it");
			if(values != null) {
				values.put("item_type", itemType);
			}
		}
		if(jObj.isNull("il") == false) {
			itemLevel = jObj.getString("il");
			if(values != null) {
				values.put("item_level", itemLevel);
			}
		}
		if(jObj.isNull("iep") == false) {
			isExpiredPayment = jObj.getString("iep");
			if(values != null) {
				values.put("is_expired_payment", isExpiredPayment);
			}
		}
		if(jObj.isNull("gid") == false) {
			referredGroupId = jObj.getString("gid");
			if(values != null) {
				values.put("referred_group_id", referredGroupId);
			}
		}
        if(jObj.isNull("itid") == false) {
            referredGroupInterest1Id = jObj.getString("itid");
            if(values != null) {
                values.put("referred_group_interest1_id", referredGroupInterest1Id);
            }
        }
	}

	@Override
	protected void parseField(JsonParser jp, String fieldName) throws JsonParseException, IOException {
		try {
			if(fieldName.equals("id")) {
				receiptId = jp.getText();

			} else if(fieldName.equals("rid")) {
				receiptId = jp.getText();

			} else if(fieldName.equals("iid")) {
				itemId = jp.getText();

			} else if(fieldName.equals("oid")) {
				ownerId = jp.getText();

			} else if(fieldName.equals("fp_d")) {
				// getLongValue throws on a non-numeric token. The catch below logs it, leaves the
				// field unchanged and lets parsing continue.
				firstPaymentDate = jp.getLongValue();

			} else if(fieldName.equals("e_d")) {
				expirationDate = jp.getLongValue();

			} else if(fieldName.equals("ipc")) {
				isPaymentComplete = jp.getText();

			} else if(fieldName.equals("os")) {
				osType = jp.getText();

			} else if(fieldName.equals("pt")) {
				payingType = jp.getText();

			} else if(fieldName.equals("it")) {
				itemType = jp.getText();

			} else if(fieldName.equals("il")) {
				itemLevel = jp.getText();

			} else if(fieldName.equals("iep")) {
				isExpiredPayment = jp.getText();

			} else if(fieldName.equals("gid")) {
				referredGroupId = jp.getText();

			} else if(fieldName.equals("itid")) {
				referredGroupInterest1Id = jp.getText();
			}

		} catch(Exception e) {
			FCLog.exLog(e);
		}
	}

	public FCItemOwner(Parcel source) {
		readFromParcel(source);
	}

	/**
	 * The order mirrors writeToParcel: three strings, two longs, then eight strings.
	 */
	private void readFromParcel (final Parcel in) {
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

	public static final Parcelable.Creator<FCItemOwner> CREATOR = new Parcelable.Creator<FCItemOwner>() {
		@Override
		public FCItemOwner createFromParcel(Parcel source) {
			return new FCItemOwner(source);
		}

		@Override
		public FCItemOwner[] newArray(int size) {
			return new FCItemOwner[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any change here must be matched in readFromParcel, or fields would shift when the object
		// is restored.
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
		// Starts with a ", " separator, the same log format FCItem uses.
		String ret = "";
		ret += ", receiptId = " + receiptId;
		ret += ", itemId = " + itemId;
		ret += ", ownerId = " + ownerId;
		ret += ", osType = " + osType;
		ret += ", payingType = " + payingType;
		ret += ", itemType = " + itemType;
		ret += ", itemLevel = " + itemLevel;
		ret += ", firstPaymentDate = " + firstPaymentDate;
		ret += ", expirationDate = " + expirationDate;
		ret += ", isPaymentComplete = " + isPaymentComplete;
		ret += ", isExpiredPayment = " + isExpiredPayment;
		ret += ", referredGroupId = " + referredGroupId;
        ret += ", referredGroupInterest1Id = " + referredGroupInterest1Id;
		return ret;
	}
}

/*
 * Builds a fixed, in-memory catalog of eight today-event items and serves it from static caches
 * that are filled on first use. initItems makes four items for the old group type (level "01") and
 * four for the new group type (level "02"), each with an image resource and display price, and
 * keeps a combined list for lookup by id. Each id joins os, paying type, item type, level and a
 * three-digit sequence. isTodayEventItem recognises any id that starts with the shared os, paying
 * and item type prefix.
 */
package com.dralevel.somoim.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

/*****************************
결제 정보.
아이템 목록.
*****************************/
public class FCItemToday extends FCBaseData implements Parcelable {
	
	/**
	 * 01:Old 그룹 타입
	 */
	public static final String ITEM_LEVEL_GROUP_OLD = "01";
	
	/**
	 * 02:New 그룹 타입
	 */
	public static final String ITEM_LEVEL_GROUP_NEW = "02";
	
	/**
	 * 01:Old 그룹 타입
	 */
	public static final int TYPE_GROUP_OLD = 1;
	
	/**
	 * 02:New 그룹 타입
	 */
	public static final int TYPE_GROUP_NEW = 2;
	
	/**
	 * These stay null until the first getter calls initItems; the getter checks each field
	 * separately, but one initItems call sets all three.
	 */
	private static ArrayList<FCItemToday> _items; // Old Group Items
	private static ArrayList<FCItemToday> _items2; // New Group Items
	private static ArrayList<FCItemToday> _allItems; // All Items
	
	/**
	 * 아이템 id
	 * OS_Type + Paying_Type + Item_Type + Item_Level + Item_Seq
	 */
	public String itemId;
	
	/**
	 * 아이템 이름
	 */
	public String itemName;
	
	/**
	 * 상품 id.
	 */
	public String productId;
	
	/**
	 * OS_Type.
	 */
	public String osType;
	
	/**
	 * 결제 Type.
	 */
	public String payingType;
	
	/**
	 * 아이템 Type. 04:오늘의이벤트
	 */
	public String itemType;
	
	/**
	 * 아이템 Level.
	 */
	public String itemLevel;
	
	/**
	 * 아이템 사용 기간.
	 */
	public int duration;
	
	/**
	 * 아이템 이미지 ID
	 */
	public int imageId1;
	
	/**
	 * 아이템 이미지 ID
	 */
	public int imageId2;
	
	/**
	 * 아이템 가격
	 */
	public String priceText;
	
	/**
	 * 아이템 가격2.
	 */
	public String priceText2;
	
	public FCItemToday() {
	}
	
	/**
	 * 아이템 초기화
	 */
	private static void initItems() {
		String item_seq = "";
		FCItemToday item;
		//
		final ArrayList<FCItemToday> oldGroupItems = new ArrayList<FCItemToday>(); 
		final ArrayList<FCItemToday> newGroupItems = new ArrayList<FCItemToday>(); 
		final ArrayList<FCItemToday> allItems = new ArrayList<FCItemToday>(); 
		
		// 그룹 OLD
		for (int i=1; i<=4; i++) {
			// "00" + i gives "001" to "004"; the sequence stays three digits only while i is below
			// 10.
			item_seq = "00" + i;
			
			item = new FCItemToday();
			item.osType = "01";
			item.payingType = "02";
			item.itemType = "04";
			item.itemLevel = ITEM_LEVEL_GROUP_OLD;
			// For old-group item 1 this is "01" + "02" + "04" + "01" + "001" = "01020401001".
			item.itemId = item.osType + item.payingType + item.itemType + item.itemLevel + item_seq;
			//
			if (i == 1) {
				item.imageId1 = R.drawable.a01020401001;
				item.priceText = "2,200원";
				item.priceText2 = "3,900원";
			} else if (i == 2) {
				item.imageId1 = R.drawable.a01020401002;
				item.priceText = "2,900원";
				item.priceText2 = "3,900원";
			} else if (i == 3) {
				item.imageId1 = R.drawable.a01020401003;
				item.priceText = "3,300원";
				item.priceText2 = "3,900원";
			} else if (i == 4) {
				item.imageId1 = R.drawable.a01020401004;
				item.priceText = "3,900원";
			}

			oldGroupItems.add(item);
		}
		
		// 그룹 NEW
		for (int i=1; i<=4; i++) {
			item_seq = "00" + i;
			
			item = new FCItemToday();
			item.osType = "01";
			item.payingType = "02";
			item.itemType = "04";
			item.itemLevel = ITEM_LEVEL_GROUP_NEW;
			item.itemId = item.osType + item.payingType + item.itemType + item.itemLevel + item_seq;
			//
			if (i == 1) {
				item.imageId1 = R.drawable.a01020402001;
				item.priceText = "3,300원";
				item.priceText2 = "4,900원";
			} else if (i == 2) {
				item.imageId1 = R.drawable.a01020402002;
				item.priceText = "3,900원";
				item.priceText2 = "4,900원";
			} else if (i == 3) {
				item.imageId1 = R.drawable.a01020402003;
				item.priceText = "4,400원";
				item.priceText2 = "4,900원";
			} else if (i == 4) {
				item.imageId1 = R.drawable.a01020402004;
				item.priceText = "4,900원";
			}
			
			newGroupItems.add(item);
		}
		
		// 전체 아이템
		allItems.addAll(oldGroupItems);
		allItems.addAll(newGroupItems);
		//
		_allItems = allItems;
		_items = oldGroupItems;
		_items2 = newGroupItems;
	}
	
	/**
	 * This id starts with "010204", so isTodayEventItem accepts it. Its sequence "999" is not
	 * among the built items, though, so getItemByItemId returns null for it.
	 */
	public static String getTestTodayEventItemId() {
		return "01020401999";
	}
	
	/**
	 * Does a linear scan of the eight items. A null or unknown id matches nothing and returns
	 * null, and any exception during the scan is logged and also gives null.
	 */
	public static FCItemToday getItemByItemId(final String itemId) {
		if (_allItems == null) initItems();
		try {
			for (FCItemToday item : _allItems) {
				if (item.itemId.equals(itemId)) {
					return item;
				}
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return null;
	}
	
	// Old 그룹 타입 아이템
	public static ArrayList<FCItemToday> getOldGroupItems() {
		if (_items == null) initItems();
		return _items;
	}
	
	// New 그룹 타입 아이템
	public static ArrayList<FCItemToday> getNewGroupItems() {
		if (_items2 == null) initItems();
		return _items2;
	}
	
	/**
	 * The prefix is os "01" + paying type "02" + item type "04". Any level and sequence after it
	 * pass, so "01020402003" is true and "01020504001" is false.
	 */
	public static boolean isTodayEventItem(final String itemId) {
		return (itemId != null && itemId.startsWith("010204")) ? true : false;
	}
	
	public static ArrayList<String> getItemIds() {
		return null;
	}
	
	public static final Parcelable.Creator<FCItemToday> CREATOR = new Parcelable.Creator<FCItemToday>() {
		@Override
		public FCItemToday createFromParcel(final Parcel in) {
			return new FCItemToday(in);
		}

		@Override
		public FCItemToday[] newArray(final int size) {
			return new FCItemToday[size];
		}
	};

	public FCItemToday(final Parcel in) {
		readFromParcel(in);
	}
	
	/**
	 * Must read in the same order and with the same types as writeToParcel below, or the values
	 * land in the wrong fields.
	 */
	private void readFromParcel(final Parcel in) {
		itemId = in.readString();
		itemName = in.readString();
		productId = in.readString();
		osType = in.readString();
		payingType = in.readString();
		itemType = in.readString();
		itemLevel = in.readString();
		duration = in.readInt();
		imageId1 = in.readInt();
		imageId2 = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel out, final int flag) {
		out.writeString(itemId);
		out.writeString(itemName);
		out.writeString(productId);
		out.writeString(osType);
		out.writeString(payingType);
		out.writeString(itemType);
		out.writeString(itemLevel);
		out.writeInt(duration);
		out.writeInt(imageId1);
		out.writeInt(imageId2);
	}

	@Override
	public String toString() {
		String str = "";
		str += ", itemId = " + this.itemId;
		str += ", itemName = " + this.itemName;
		str += ", productId = " + this.productId;
		str += ", osType = " + this.osType;
		str += ", payingType = " + this.payingType;
		str += ", itemType = " + this.itemType;
		str += ", itemLevel = " + this.itemLevel;
		str += ", duration = " + this.duration;
		return str;
	}
	
}

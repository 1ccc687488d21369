/*
 * Holds one group chat message or comment as a record that is loaded from a database cursor,
 * prepared for storage through ContentValues, passed between components as a Parcelable and sorted
 * by time. A crypt value of 1 in a loaded row makes initWithCursor decrypt msg, which pairs with
 * the static encrypt methods that encrypt msg and set that column before storage. Flags such as
 * hasTag and isWhisper count as set only when they equal "Y". The web link preview code reads msg
 * and msgId through the interface methods and keeps its result in isCheckedWebLink and webLink.
 */
package com.dralevel.somoim.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCCryptHelper;
import com.dralevel.somoim.helper.FCGroupChatHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCWebLinkPreview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FCGroupChat extends FCBaseData implements Parcelable, Cloneable, FCWebLinkPreview.FCWebLinkUsable {

	//==========================
	// 상수
	//==========================

	public static final String COL_MSG = "msg";

	public static final int TYPE_MSG = 1;					// 일반 메시지 채팅
	public static final int TYPE_NAR = 2;					// 나레이션 채팅
	public static final int TYPE_STICKER = 3;				// 스티커 채팅
	public static final int TYPE_CMT = 10;					// 일반 댓글

	//==========================
	// 변수
	//==========================

	public String msgId;
	public String groupId;
	public String msgType;
	public String senderId;
	public String msg;
	public int type;
	public int time;
	public int offset;
	public int originalTime;
	public String isSent;
	public String isRead;
	public String giveAck;
	public int recvAck;
	public String senderName;
	public String hasTag;
	public String isWhisper;
	public String day;
	public String receiptHandle;
	/**
	 * Neither read from a cursor nor parceled, so it is set only by code outside this class.
	 */
	public ArrayList<String> msgIds;
	/**
	 * Ordering key used by sortForSortTime; initWithCursor derives it from time and offset, and
	 * parceling carries it over unchanged.
	 */
	public long sortTime;
	public int count;
	public String eventId;				// 이벤트 ID
	public String taggingList;
	public String whisperList;
	public String emoticonId;
	/**
	 * Not read from a cursor or parceled, so a loaded or unparceled message starts with no
	 * emoticon object even when emoticonId is set.
	 */
	public FCEmoticon emoticon = null;

	public boolean isCheckedWebLink;
	/**
	 * Like isCheckedWebLink, not parceled, so a copy made through a Parcel arrives unchecked with
	 * no link.
	 */
	public FCWebLink webLink;

	//==========================
	// 기본 메소드 구현
	//==========================

	public FCGroupChat() {}

	public FCGroupChat(Cursor cursor) {
		initWithCursor(cursor);
	}

	@Override
	public void initWithCursor(Cursor cursor) {
		// A null cursor leaves every field as it was.
		if (cursor == null) return;

		int columnIndex = 0;

		// getColumnIndex gives -1 for an absent column, so each missing column leaves its field
		// unchanged, which is 0 or null on a freshly built object.
		columnIndex = cursor.getColumnIndex("msg_id");
		if (columnIndex >= 0) msgId = cursor.getString(columnIndex);
		columnIndex = cursor.getColumnIndex("group_id");
		if (columnIndex >= 0) groupId = cursor.getString(columnIndex);
		columnIndex = cursor.getColumnIndex("msg_type");
		if (columnIndex >= 0) msgType = cursor.getString(columnIndex);
		columnIndex = cursor.getColumnIndex("sender_id");
		if (columnIndex >= 0) senderId = cursor.getString(columnIndex);
		columnIndex = cursor.getColumnIndex("msg");
		if (columnIndex >= 0) msg = cursor.getString(columnIndex);
		columnIndex = cursor.getColumnIndex("type");
		if (columnIndex >= 0) type = cursor.getInt(columnIndex);
		columnIndex = cursor.getColumnIndex("time");
		if (columnIndex >= 0) time = cursor.getInt(columnIndex);
		columnIndex = cursor.getColumnIndex("offset");
		if (columnIndex >= 0) offset = cursor.getInt(columnIndex);
		// The long cast keeps the multiplication from overflowing int; for example time 1000 and
		// offset 5 give 100000000005.
		sortTime = (long) time * 100000000 + offset;	// as for received messages, so sortForSortTime orders stored rows too
		columnIndex = cursor.getColumnIndex("original_time");
		if (columnIndex >= 0) originalTime = cursor.getInt(columnIndex);
		columnIndex = cursor.getColumnIndex("is_sent");
		if (columnIndex >= 0) isSent = cursor.getString(columnIndex);
		columnIndex = cursor.getColumnIndex("is_read");
		if (columnIndex >= 0) isRead = cursor.getString(columnIndex);
		columnIndex = cursor.getColumnIndex("give_ack");
		if (columnIndex >= 0) giveAck = cursor.getString(columnIndex);
		columnIndex = cursor.getColumnIndex("recv_ack");
		if (columnIndex >= 0) recvAck = cursor.getInt(columnIndex);
		columnIndex = cursor.getColumnIndex("sender_name");
		if (columnIndex >= 0) senderName = cursor.getString(columnIndex);
		columnIndex = cursor.getColumnIndex("has_tag");
		if (columnIndex >= 0) hasTag = cursor.getString(columnIndex);
		columnIndex = cursor.getColumnIndex("is_whisper");
		if (columnIndex >= 0) isWhisper = cursor.getString(columnIndex);
		columnIndex = cursor.getColumnIndex("count");
		if (columnIndex >= 0) count = cursor.getInt(columnIndex);
		columnIndex = cursor.getColumnIndex("event_id");
		if (columnIndex >= 0) eventId = cursor.getString(columnIndex);
		columnIndex = cursor.getColumnIndex("emoticon_id");
		if (columnIndex >= 0) emoticonId = cursor.getString(columnIndex);

		// Cleared on every load, whatever it held before.
		day = "";

		// Runs after msg has been read; with no crypt column or a value other than 1, msg stays as
		// stored.
		columnIndex = cursor.getColumnIndex("crypt");
		if (columnIndex >= 0) {
			boolean isCrypt = cursor.getInt(columnIndex) == 1 ? true : false;
			if (isCrypt) decrypt();
		}
	}

	//=======================
	// 통합 메소드
	//=======================

	public boolean hasEmoticon() {
		// A null emoticonId or the value "N" both mean no emoticon.
		if (emoticonId != null && !emoticonId.equals("N")) return true;
		return false;
	}

	public boolean isTagOrWhisper() {
		return isTagChat() || isWhisperChat();
	}

	public boolean isTagChat() {
		if (hasTag != null && hasTag.equals("Y")) return true;
		return false;
	}
	
	public boolean isWhisperChat() {
		if (isWhisper != null && isWhisper.equals("Y")) return true;
		return false;
	}
	
	public String getTimeString() {
		return FCGroupChatHelper.getTimeString(time);
	}

	public String getDateString() {
		return FCGroupChatHelper.getDateString(time);
	}

	@Override
	public boolean isCheckedWebLink() {
		return isCheckedWebLink;
	}

	@Override
	public void setCheckedWebLink(boolean isCheckedWebLink) {
		this.isCheckedWebLink = isCheckedWebLink;
	}

	@Override
	public boolean hasWebLink() {
		// Needs both a link object and that object reporting a link; a null link is false.
		return webLink != null && webLink.hasWebLink();
	}

	@Override
	public FCWebLink getWebLink() {
		return webLink;
	}

	@Override
	public void setWebLink(FCWebLink webLink) {
		this.webLink = webLink;
	}

	@Override
	public void deleteWebLink() {
		// Resets both pieces of link state together, so the message reads as unchecked with no
		// link.
		setCheckedWebLink(false);
		setWebLink(null);
	}

	@Override
	public String getFullContent() {
		return msg;
	}

	@Override
	public String getParentId() {
		return msgId;
	}

	//=======================
	// 암호화
	//=======================

	public void decrypt() {
		// Null or empty text is left alone and never passed to the decryptor.
		if (msg != null && msg.length() > 0) {
			msg = FCCryptHelper.getInstance().decrypt(msg);
		}
	}

	/**
	 * Changes each ContentValues in place through the single-entry version.
	 */
	public static void encrypt(ArrayList<ContentValues> list) {
		for (ContentValues values : list) encrypt(values);
	}

	public static void encrypt(ContentValues values) {
		try {
			// Entries without a msg key get no crypt column at all.
			if (!values.containsKey(COL_MSG)) return;

			// When encryption is off, crypt is written as 0 so a later load does not try to
			// decrypt the plain text.
			if (FCConfigs.isUsingCrypt()) {
				String msg = (String) values.get(COL_MSG);
				values.put(COL_MSG, FCCryptHelper.getInstance().encrypt(msg));
				values.put("crypt", 1);
			} else {
				values.put("crypt", 0);
			}
		} catch (Exception e) {
			// The exception is logged and not rethrown, so callers go on with the values as they
			// stand.
			FCLog.exLog(e);
		}
	}

	private static final Comparator<FCGroupChat> comparatorForSortTime = new Comparator<FCGroupChat>() {
		@Override
		public int compare(FCGroupChat d1, FCGroupChat d2) {
			// Ascending, so the smallest sortTime comes first.
			return Long.compare(d1.sortTime, d2.sortTime);	// 오름차순
		}
	};

	@SuppressWarnings("all")
	public static void sortForSortTime(ArrayList<FCGroupChat> datas) {
		try {
			// Null lists and lists of fewer than two items are returned untouched.
			if (datas == null || datas.size() < 2) return;
			Collections.sort(datas, comparatorForSortTime);
		} catch(Exception e) { FCLog.exLog(e); }
	}

	private static final Comparator<FCGroupChat> comparatorForTime = new Comparator<FCGroupChat>() {
		@Override
		public int compare(FCGroupChat d1, FCGroupChat d2) {
			// Ties on time fall back to offset; for example (time 5, offset 2) sorts before (time
			// 5, offset 3).
			if (d1.time != d2.time) return d1.time <= d2.time ? -1 : 1;
			else return Integer.compare(d1.offset, d2.offset);
		}
	};

	@SuppressWarnings("all")
	public static void sortForTime(ArrayList<FCGroupChat> datas) {
		try {
			if (datas == null || datas.size() < 2) return;
			Collections.sort(datas, comparatorForTime);
		} catch(Exception e) { FCLog.exLog(e); }
	}

	//==========================
	// CREATOR 구현
	//==========================

	public static final Parcelable.Creator<FCGroupChat> CREATOR = new Parcelable.Creator<FCGroupChat>() {

		public FCGroupChat createFromParcel(Parcel in) {
			return new FCGroupChat(in);
		}

		public FCGroupChat[] newArray(int size) {
			return new FCGroupChat[size];
		}
	};

	//==========================
	// Parcel 구현
	//==========================

	public FCGroupChat(Parcel in) {
		readFromParcel(in);
	}

	private void readFromParcel(Parcel in) {
		// The read order must match writeToParcel field for field, or values land in the wrong
		// fields.
		msgId = in.readString();
		groupId = in.readString();
		msgType = in.readString();
		senderId = in.readString();
		msg = in.readString();
		type = in.readInt();
		time = in.readInt();
		offset = in.readInt();
		originalTime = in.readInt();
		isSent = in.readString();
		isRead = in.readString();
		giveAck = in.readString();
		recvAck = in.readInt();
		senderName = in.readString();
		hasTag = in.readString();
		isWhisper = in.readString();
		day = in.readString();
		receiptHandle = in.readString();
		sortTime = in.readLong();
		count = in.readInt();
		eventId = in.readString();
		taggingList = in.readString();
		whisperList = in.readString();
		emoticonId = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// msgIds, emoticon, isCheckedWebLink and webLink are not written, so any field added here
		// needs the same position in readFromParcel.
		dest.writeString(msgId);
		dest.writeString(groupId);
		dest.writeString(msgType);
		dest.writeString(senderId);
		dest.writeString(msg);
		dest.writeInt(type);
		dest.writeInt(time);
		dest.writeInt(offset);
		dest.writeInt(originalTime);
		dest.writeString(isSent);
		dest.writeString(isRead);
		dest.writeString(giveAck);
		dest.writeInt(recvAck);
		dest.writeString(senderName);
		dest.writeString(hasTag);
		dest.writeString(isWhisper);
		dest.writeString(day);
		dest.writeString(receiptHandle);
		dest.writeLong(sortTime);
		dest.writeInt(count);
		dest.writeString(eventId);
		dest.writeString(taggingList);
		dest.writeString(whisperList);
		dest.writeString(emoticonId);
	}

	//==========================
	// Cloneable interface 구현
	//==========================

	public FCGroupChat clone() throws CloneNotSupportedException {
		// Object.clone makes a shallow copy, so msgIds, emoticon and webLink are shared with the
		// original.
		return (FCGroupChat) super.clone();
	}

	//==========================
	// Object 메서드 Override
	//==========================

	public String toString() {
		// Each entry starts with ", ", so the text begins with a separator; senderName, day and
		// receiptHandle are left out.
		String desc = "";

		desc += ", msgId = " + msgId;
		desc += ", groupId = " + groupId;
		desc += ", msgType = " + msgType;
		desc += ", senderId = " + senderId;
		desc += ", msg = " + msg;
		desc += ", type = " + type;
		desc += ", time = " + time;
		desc += ", offset = " + offset;
		desc += ", originalTime = " + originalTime;
		desc += ", isSent = " + isSent;
		desc += ", isRead = " + isRead;
		desc += ", recvAck = " + recvAck;
		desc += ", giveAck= " + giveAck;
		desc += ", hasTag = " + hasTag;
		desc += ", isWhisper = " + isWhisper;
		desc += ", sortTime = " + sortTime;
		desc += ", count = " + count;
		desc += ", eventId = " + eventId;
		desc += ", taggingList = " + taggingList;
		desc += ", whisperList = " + whisperList;
		desc += ", emoticonId = " + emoticonId;

		return desc;
	}
}

/*
 * Holds one photo post as plain public fields: it is filled key by key from JSON through the
 * parseField override, carried between Android components as a Parcel, and cloned or printed as
 * needed. groupId and writeTime together form the record's key, and writeTime also drives the
 * newest-first ordering in sortForWriteTime. sync copies only the reply and love counters from a
 * fresher copy of the same photo. writeToParcel and readFromParcel must handle the same fields in
 * the same order.
 */
package com.dralevel.somoim.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCArticleHelper;
import com.dralevel.somoim.helper.FCCommentHelper;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FCPhoto extends FCBaseData implements Parcelable, Cloneable {
	
	public static final int SELECT_PHOTO_FOR_MYINFO = 0;
	public static final int SELECT_PHOTO_FOR_ARTICLE = 1;
	
	public String photoId;	
	
	public String groupId;	
	public String interest1Id;	
	public String writerId;	
	public String writerName;
	/**
	 * Second part of the key, the sort key for sortForWriteTime, and the input to both time-string
	 * helpers; it stays 0 if JSON has no "w_t".
	 */
	public int writeTime = 0;
	public int replyCount = 0;
	public int loveCount = 0;
	
	public String isNewVer;
	public String useOpenComment;
	public int blockCount = 0;
	public String isBlock;
	public String hasSmallImage;

	/**
	 * Only the exact string "Y" counts, so null, "y" or "N" all give false.
	 */
	public boolean isNewVersion() {
		return (isNewVer != null && isNewVer.equals("Y"));
	}
	
	/**
	 * Joins the two parts with no separator; for example, groupId "g1" and writeTime 1500 give
	 * "g11500".
	 */
	public String getDdbPK() {
		return getDdbHK() + getDdbRK();
	}
	
	public String getDdbHK() {
		return groupId;
	}
	
	public int getDdbRK() {
		return writeTime;
	}

	public void setDdbHK(String groupId) {
		this.groupId = groupId;
	}

	public void setDdbRK(int writeTime) {
		this.writeTime = writeTime;
	}

	public String getTimeString() {
		return FCArticleHelper.getTimeString(writeTime);
	}

	public String getTimeString2() {
		return FCCommentHelper.getInsertTimeText2(FCDateHelper.getMilisecondsFromTime(writeTime));
	}
	
	/**
	 * A null writerId gives false without asking FCMyInfo for the current id.
	 */
	public boolean amIWriter() {
		return writerId != null && writerId.equals(FCMyInfo.myFcid());
	}
	
	/**
	 * For the user's own photos, the current nickname from FCMyInfo wins over the stored
	 * writerName, so a renamed user sees the new name.
	 */
	public String getNowWriterName() {
		return amIWriter() ? FCMyInfo.myNickname() : writerName;
	}
	
	/**
	 * Only the two counters are refreshed; ids, writer and time keep their values, and a null
	 * source leaves the object unchanged.
	 */
	public void sync(FCPhoto photo) {
		if ( photo == null ) {
			return;
		}
		replyCount = photo.replyCount;
		loveCount = photo.loveCount;
	}
	
	public String getSmallImageName() {
		return makeSmallImageName(photoId);
	}
	
	/**
	 * Appends a single "s" to the id, so photo id "p123" gives "p123s".
	 */
	public static String makeSmallImageName(String photoId) {
		String smallImageName = photoId + "s";
		return smallImageName;
	}
	
	/**
	 * Sorts in descending order of writeTime. Equal times return 0, and because Collections.sort
	 * is stable, ties keep their list order; times 100, 300a, 300b sort to 300a, 300b, 100.
	 */
	static private final Comparator<FCPhoto> comparatorForWriteTime = new Comparator<FCPhoto>() {
	    public int compare(FCPhoto a1, FCPhoto a2) {
	    	// 주의) 시간이 같으면 같다고 판단해서 순서를 유지해 버린다. ArrayList에 원래 순서가 유지됨..
	    	if ( a1.writeTime == a2.writeTime ) {
	    		return 0;
	    	}
	    	return a1.writeTime < a2.writeTime ? 1 : -1;	// 내림차순 정렬
	    }
	};
	
	static public void sortForWriteTime(ArrayList<FCPhoto> photos) {
		try {
			// A null list or one with fewer than two items is already in order. Any exception from
			// the sort is logged and not rethrown.
			if ( photos == null || photos.size() < 2 ) {
				return;
			}
			Collections.sort(photos, comparatorForWriteTime);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	@Override
	protected void parseField(JsonParser jp, String fieldName) throws JsonParseException, IOException {
		try {
			if ( fieldName.equals("id") || fieldName.equals("pid") ) {
				photoId = jp.getText();
			} else if ( fieldName.equals("gid") ) {
				groupId = jp.getText();
			} else if ( fieldName.equals("it") ) {
				interest1Id = jp.getText();
			} else if ( fieldName.equals("wid") ) {
				writerId = jp.getText();
			} else if ( fieldName.equals("w_t") ) {
				writeTime = jp.getIntValue();
			} else if ( fieldName.equals("wn") ) {
				writerName = jp.getText();
			} else if ( fieldName.equals("rn") ) {
				replyCount = jp.getIntValue();
			} else if ( fieldName.equals("lc") ) {
				loveCount = jp.getIntValue();
			} else if ( fieldName.equals("new") ) {
				isNewVer = jp.getText();
			} else if ( fieldName.equals("uoc") ) {
				useOpenComment = jp.getText();
			} else if ( fieldName.equals("bc") ) {
				blockCount = jp.getIntValue();
			} else if ( fieldName.equals("ib") ) {
				isBlock = jp.getText();
			} else if ( fieldName.equals("hsi") ) {
				hasSmallImage = jp.getText();
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	public FCPhoto() {
	}
	
	/**
	 * Used by CREATOR to rebuild an instance that writeToParcel flattened.
	 */
	public FCPhoto(Parcel source) {
		readFromParcel(source);
	}

	/**
	 * The reads must match writeToParcel one for one; adding, removing or reordering a field on
	 * only one side shifts every later value.
	 */
	private void readFromParcel(Parcel source) {
		photoId = source.readString();
		groupId = source.readString();
		interest1Id = source.readString();
		writerId = source.readString();
		writerName = source.readString();
		writeTime = source.readInt();
		replyCount = source.readInt();
		loveCount = source.readInt();
		isNewVer = source.readString();
		useOpenComment = source.readString();
		blockCount = source.readInt();
		isBlock = source.readString();
		hasSmallImage = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(photoId);
		dest.writeString(groupId);
		dest.writeString(interest1Id);
		dest.writeString(writerId);
		dest.writeString(writerName);
		dest.writeInt(writeTime);
		dest.writeInt(replyCount);
		dest.writeInt(loveCount);
		dest.writeString(isNewVer);
		dest.writeString(useOpenComment);
		dest.writeInt(blockCount);
		dest.writeString(isBlock);
		dest.writeString(hasSmallImage);
	}
	
	/**
	 * The static CREATOR is the entry point Android's Parcelable mechanism uses to rebuild an
	 * FCPhoto from a Parcel.
	 */
	public static final Parcelable.Creator<FCPhoto> CREATOR = new Parcelable.Creator<FCPhoto>() {
		
		@Override
		public FCPhoto createFromParcel(Parcel source) {
			return new FCPhoto(source);
		}

		@Override
		public FCPhoto[] newArray(int size) {
			return new FCPhoto[size];
		}
		
	};
	
	@Override
	public FCPhoto clone() throws CloneNotSupportedException {
		return (FCPhoto)super.clone();
	}
	
	@Override
	public String toString() {
		String log = "photoId = " + photoId;
		log += ", groupId = " + groupId;
		log += ", interest1Id = " + interest1Id;
		log += ", writerId = " + writerId;
		log += ", writerName = " + writerName;
		log += ", writeTime = " + writeTime;
		log += ", replyCount = " + replyCount;
		log += ", loveCount = " + loveCount;
		log += ", isNewVer = " + isNewVer;
		log += ", useOpenComment = " + useOpenComment;
		log += ", blockCount = " + blockCount;
		log += ", isBlock = " + isBlock;
		log += ", hasSmallImage = " + hasSmallImage;
		return log;
	}

}

/*
 * Records one SMS invitation: the inviter's fcid, the invited phone number, invite and join times,
 * use and join flags, a reward item id, the inviter's join month and week, and the count and
 * message types. It loads from a cursor row, a JSONObject or a Parcel. Every loader assigns
 * through the setters, and writeToParcel reads through the getters, although the fields are also
 * public. Static helpers expose the fixed message-type strings and the count type, and
 * getSMSMsgType chooses between loc and notLoc by the parity of the current time.
 */
package com.dralevel.somoim.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCLog;

import org.json.JSONException;
import org.json.JSONObject;

public class FCInvitedSMSFriend extends FCBaseData implements Parcelable {
    // 초대한 사람의 fcid
    public String giverFcid;

    // 초대한 친구의 전화번호
    public String friendPhoneNum;

    // 초대한 시간
    public int inviteTime;

    // 초대한 것을 사용했는지 여부
    public String isUsing;

    // 보상 아이템 id
    public String rewardItemId;

    // 초대된 친구 첫 모임 가입한 시간
    public int friendJoinTime;

    // 초대된 친구가 가입했는지 여부
    public String isFriendJoin;

    // N명 보상을 위해서 사용하는 초대자의 가입월 정보
    public int giverJoinMonth;

    // N명 보상을 위해서 사용하는 초대자의 가입주차 정보
    public int giverJoinWeek;

    // 초대 인원 기준 타입
    public int smsCountType;

    // 10명 메시지가 kakao 인지
    // notLoc 인지
    // loc 인지 설정
    public String smsMsgType;

    // 10명 메시지가 kakao, NotLoc, Loc 중 어디에 속하는지 확인용
    private final static String smsMsgTypeKakao = "kakao";
    /**
     * Only notLoc and loc are picked by getSMSMsgType. kakao is reachable only through
     * getSMSMsgTypeKakao.
     */
    private final static String smsMsgTypeNotLoc = "notLoc";
    private final static String smsMsgTypeLoc = "loc";

    // 초대 인원 기준 타입
    private final static int smsCountType10 = 10;

    /**
     * Leaves every field at its default: null strings and 0 ints.
     */
    public FCInvitedSMSFriend() {

    }

    public FCInvitedSMSFriend(Cursor cursor) {
        initWithCursor(cursor);
    }

    /**
     * A null cursor returns at once with nothing changed. Each column is looked up twice, once to
     * test that it exists and once to read it, and columns missing from the projection leave their
     * fields as they were.
     */
    public void initWithCursor(Cursor cursor) {
        if (cursor == null)
            return;
        if (cursor.getColumnIndex(COL_GIVER_FCID) >= 0)
            setGiverFcid(cursor.getString(cursor.getColumnIndex(COL_GIVER_FCID)));
        if (cursor.getColumnIndex(COL_FRIEND_PHONE_NUM) >= 0)
            setFriendPhoneNum(cursor.getString(cursor.getColumnIndex(COL_FRIEND_PHONE_NUM)));
        if (cursor.getColumnIndex(COL_INVITE_TIME) >= 0)
            setInviteTime(cursor.getInt(cursor.getColumnIndex(COL_INVITE_TIME)));
        if (cursor.getColumnIndex(COL_IS_USING) >= 0)
            setIsUsing(cursor.getString(cursor.getColumnIndex(COL_IS_USING)));
        if (cursor.getColumnIndex(COL_REWARD_ITEM_ID) >= 0)
            setRewardItemId(cursor.getString(cursor.getColumnIndex(COL_REWARD_ITEM_ID)));
        if (cursor.getColumnIndex(COL_FRIEND_JOIN_TIME) >= 0)
            setFriendJoinTime(cursor.getInt(cursor.getColumnIndex(COL_FRIEND_JOIN_TIME)));
        if (cursor.getColumnIndex(COL_IS_FRIEND_JOIN) >= 0)
            setIsFriendJoin(cursor.getString(cursor.getColumnIndex(COL_IS_FRIEND_JOIN)));
		if (cursor.getColumnIndex(COL_GIVER_JOIN_MONTH) >= 0)
            setGiverJoinMonth(cursor.getInt(cursor.getColumnIndex(COL_GIVER_JOIN_MONTH)));
		if (cursor.getColumnIndex(COL_GIVER_JOIN_WEEK) >= 0)
            setGiverJoinWeek(cursor.getInt(cursor.getColumnIndex(COL_GIVER_JOIN_WEEK)));
        if (cursor.getColumnIndex(COL_SMS_COUNT_TYPE) >= 0)
            setSmsCountType(cursor.getInt(cursor.getColumnIndex(COL_SMS_COUNT_TYPE)));
        if (cursor.getColumnIndex(COL_SMS_MSG_TYPE) >= 0)
            setSmsMsgType(cursor.getString(cursor.getColumnIndex(COL_SMS_MSG_TYPE)));
    }

    /**
     * Always returns the fixed value 10, whatever smsCountType any instance holds.
     */
    public static int getSMSCountType() {
        return smsCountType10;
    }

    /**
     * Accessors for the message-type strings, so callers can compare smsMsgType against them
     * without the private constants.
     */
    public static String getSMSMsgTypeKakao() {
        return smsMsgTypeKakao;
    }
    public static String getSMSMsgTypeNotLoc() {
        return smsMsgTypeNotLoc;
    }
    public static String getSMSMsgTypeLoc() {
        return smsMsgTypeLoc;
    }

    // 현재 시간의 짝수/홀수에 따라 Loc, notLoc 중 하나를 고름
    public static String getSMSMsgType(){
        // notLoc is set first, so it is the result if reading the time throws.
        String smsMsgType = getSMSMsgTypeNotLoc();
        try {
            // Even time values choose loc and odd ones notLoc. For example, 1000 gives "loc" and
            // 1001 gives "notLoc". The result thus varies from call to call rather than being
            // fixed per invitation.
            if (FCDateHelper.getNowTime() % 2 == 0) {
                smsMsgType = getSMSMsgTypeLoc();
            } else {
                smsMsgType = getSMSMsgTypeNotLoc();
            }
        } catch (Exception ex) {
            FCLog.exLog(ex);
        }
        return smsMsgType;
    }

    // / JSON
    public final static String GIVER_FCID = "gfcid";
    public final static String FRIEND_PHONE_NUM = "fpn";
    public final static String INVITE_TIME = "inv_t";
    public final static String IS_USING = "usc";
    public final static String REWARD_ITEM_ID = "riid";
    public final static String FRIEND_JOIN_TIME = "fj_t";
    public final static String IS_FRIEND_JOIN = "ifj";
    public final static String GIVER_JOIN_MONTH = "gjm";
    public final static String GIVER_JOIN_WEEK = "gjw";
    public final static String SMS_COUNT_TYPE = "sct";
    public final static String SMS_MSG_TYPE = "smt";

    // / DB
    public final static String COL_GIVER_FCID = "giver_fcid";
    public final static String COL_FRIEND_PHONE_NUM = "friend_phone_num";
    public final static String COL_INVITE_TIME = "invite_time";
    public final static String COL_IS_USING = "is_using";
    public final static String COL_REWARD_ITEM_ID = "reward_item_id";
    public final static String COL_FRIEND_JOIN_TIME = "friend_join_time";
    public final static String COL_IS_FRIEND_JOIN = "is_friend_join";
    public final static String COL_GIVER_JOIN_MONTH = "giver_join_month";
    public final static String COL_GIVER_JOIN_WEEK = "giver_join_week";
    public final static String COL_SMS_COUNT_TYPE = "sms_count_type";
    public final static String COL_SMS_MSG_TYPE = "sms_msg_type";
    
    /**
     * Applies only keys that are present and non-null, so fields missing from the object keep
     * their current values. getInt throws JSONException for non-numeric time, month, week or count
     * values.
     */
    public void initWithJSON(JSONObject jsonInvitedSMSFriends) throws JSONException {
        if (!jsonInvitedSMSFriends.isNull(FCInvitedSMSFriend.GIVER_FCID)) {
            setGiverFcid(jsonInvitedSMSFriends.getString(FCInvitedSMSFriend.GIVER_FCID));
        }
        if (!jsonInvitedSMSFriends.isNull(FCInvitedSMSFriend.FRIEND_PHONE_NUM)) {
            setFriendPhoneNum(jsonInvitedSMSFriends.getString(FCInvitedSMSFriend.FRIEND_PHONE_NUM));
        }
        if (!jsonInvitedSMSFriends.isNull(FCInvitedSMSFriend.INVITE_TIME)) {
            setInviteTime(jsonInvitedSMSFriends.getInt(FCInvitedSMSFriend.INVITE_TIME));
        }
        if (!jsonInvitedSMSFriends.isNull(FCInvitedSMSFriend.IS_USING)) {
            setIsUsing(jsonInvitedSMSFriends.getString(FCInvitedSMSFriend.IS_USING));
        }
        if (!jsonInvitedSMSFriends.isNull(FCInvitedSMSFriend.REWARD_ITEM_ID)) {
            setRewardItemId(jsonInvitedSMSFriends.getString(FCInvitedSMSFriend.REWARD_ITEM_ID));
        }
        if (!jsonInvitedSMSFriends.isNull(FCInvitedSMSFriend.FRIEND_JOIN_TIME)) {
            setFriendJoinTime(jsonInvitedSMSFriends.getInt(FCInvitedSMSFriend.FRIEND_JOIN_TIME));
        }
        if (!jsonInvitedSMSFriends.isNull(FCInvitedSMSFriend.IS_FRIEND_JOIN)) {
            setIsFriendJoin(jsonInvitedSMSFriends.getString(FCInvitedSMSFriend.IS_FRIEND_JOIN));
        }
        if (!jsonInvitedSMSFriends.isNull(FCInvitedSMSFriend.GIVER_JOIN_MONTH)) {
            setGiverJoinMonth(jsonInvitedSMSFriends.getInt(FCInvitedSMSFriend.GIVER_JOIN_MONTH));
        }
        if (!jsonInvitedSMSFriends.isNull(FCInvitedSMSFriend.GIVER_JOIN_WEEK)) {
            setGiverJoinWeek(jsonInvitedSMSFriends.getInt(FCInvitedSMSFriend.GIVER_JOIN_WEEK));
        }
        if (!jsonInvitedSMSFriends.isNull(FCInvitedSMSFriend.SMS_COUNT_TYPE)) {
            setSmsCountType(jsonInvitedSMSFriends.getInt(FCInvitedSMSFriend.SMS_COUNT_TYPE));
        }
        if (!jsonInvitedSMSFriends.isNull(FCInvitedSMSFriend.SMS_MSG_TYPE)) {
            setSmsMsgType(jsonInvitedSMSFriends.getString(FCInvitedSMSFriend.SMS_MSG_TYPE));
        }
        return;
    }

    // Parcelable 인터페이스 (Intent data 전달용)
    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    /**
     * Used by CREATOR to rebuild an invitation written by writeToParcel.
     */
    public FCInvitedSMSFriend(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Reads the eleven values in exactly the order writeToParcel writes them: two strings, int,
     * two strings, int, string, three ints, string. Any change to one side must be mirrored on the
     * other, or the values shift into the wrong fields.
     */
    private void readFromParcel(Parcel parcel) {
        setGiverFcid(parcel.readString());
        setFriendPhoneNum(parcel.readString());
        setInviteTime(parcel.readInt());
        setIsUsing(parcel.readString());
        setRewardItemId(parcel.readString());
        setFriendJoinTime(parcel.readInt());
        setIsFriendJoin(parcel.readString());
        setGiverJoinMonth(parcel.readInt());
		setGiverJoinWeek(parcel.readInt());
        setSmsCountType(parcel.readInt());
        setSmsMsgType(parcel.readString());
    }

    /**
     * Writes through the getters, so the Parcel holds whatever the getters return.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getGiverFcid());
        dest.writeString(getFriendPhoneNum());
        dest.writeInt(getInviteTime());
        dest.writeString(getIsUsing());
        dest.writeString(getRewardItemId());
        dest.writeInt(getFriendJoinTime());
        dest.writeString(getIsFriendJoin());
        dest.writeInt(getGiverJoinMonth());
		dest.writeInt(getGiverJoinWeek());
        dest.writeInt(getSmsCountType());
        dest.writeString(getSmsMsgType());
    }

    /**
     * Lets Android rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<FCInvitedSMSFriend> CREATOR = new Parcelable.Creator<FCInvitedSMSFriend>() {
        public FCInvitedSMSFriend createFromParcel(Parcel source) {
            return new FCInvitedSMSFriend(source);
        }

        public FCInvitedSMSFriend[] newArray(int size) {
            return new FCInvitedSMSFriend[size];
        }
    };

    // for log
    @Override
    public String toString() {
        // Unlike the entries that follow it, the first entry has no separator in front, so the
        // text starts with "giverFcid = ".
        String str = "", separator = ", ";
        str += "giverFcid = " + giverFcid;
        str += separator + "friendPhoneNum = " + friendPhoneNum;
        str += separator + "inviteTime = " + inviteTime;
        str += separator + "isUsing = " + isUsing;
        str += separator + "rewardItemId = " + rewardItemId;
        str += separator + "friendJoinTime = " + friendJoinTime;
        str += separator + "isFriendJoin = " + isFriendJoin;
        str += separator + "giverJoinMonth = " + giverJoinMonth;
        str += separator + "giverJoinWeek = " + giverJoinWeek;
        str += separator + "smsCountType = " + smsCountType;
        str += separator + "smsMsgType = " + smsMsgType;
        return str;
    }

    /**
     * Plain accessors with no checks or conversions. The loaders and writeToParcel go through
     * them, so logic added here applies to cursor, JSON and Parcel data alike.
     */
    public String getGiverFcid() {
        return giverFcid;
    }

    public void setGiverFcid(String giverFcid) {
        this.giverFcid = giverFcid;
    }

    public String getFriendPhoneNum() {
        return friendPhoneNum;
    }

    public void setFriendPhoneNum(String friendPhoneNum) {
        this.friendPhoneNum = friendPhoneNum;
    }

    public int getInviteTime() {
        return inviteTime;
    }

    public void setInviteTime(int inviteTime) {
        this.inviteTime = inviteTime;
    }

    public String getIsUsing() {
        return isUsing;
    }

    public void setIsUsing(String isUsing) {
        this.isUsing = isUsing;
    }

    public String getRewardItemId() {
        return rewardItemId;
    }

    public void setRewardItemId(String rewardItemId) {
        this.rewardItemId = rewardItemId;
    }

    public int getFriendJoinTime() {
        return friendJoinTime;
    }

    public void setFriendJoinTime(int friendJoinTime) {
        this.friendJoinTime = friendJoinTime;
    }

    public String getIsFriendJoin() {
        return isFriendJoin;
    }

    public void setIsFriendJoin(String isFriendJoin) {
        this.isFriendJoin = isFriendJoin;
    }

    public int getGiverJoinMonth() {
        return giverJoinMonth;
    }

    public void setGiverJoinMonth(int giverJoinMonth) {
        this.giverJoinMonth = giverJoinMonth;
    }

	/**
	 * Assigns giverJoinWeek. It is read from and written to the Parcel between giverJoinMonth and
	 * smsCountType.
	 */
	public void setGiverJoinWeek(int giverJoinWeek) {
        this.giverJoinWeek = giverJoinWeek;
    }

    public int getGiverJoinWeek() {
        return giverJoinWeek;
    }

    /**
     * Per-invitation value from the database, JSON or Parcel. It is separate from the static
     * getSMSCountType, which always gives 10.
     */
    public int getSmsCountType() {
        return smsCountType;
    }

    public void setSmsCountType(int smsCountType) {
        this.smsCountType = smsCountType;
    }

    /**
     * Holds whatever string was loaded. Nothing checks it against the kakao, notLoc or loc
     * constants.
     */
    public String getSmsMsgType() {
        return smsMsgType;
    }

    public void setSmsMsgType(String smsMsgType) {
        this.smsMsgType = smsMsgType;
    }
}

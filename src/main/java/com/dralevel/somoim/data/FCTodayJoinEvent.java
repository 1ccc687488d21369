/*
 * Holds one event record about a member and a group, filled either from an org.json object by
 * initWithJSON or one field at a time from a Jackson streaming parser by parseField, and carried
 * between Android components as a Parcelable. Both parse paths use the same key constants, so
 * changing a key affects both. writeToParcel and readFromParcel must write and read the twelve
 * fields in the same order, and CREATOR links them when a Parcel is turned back into an object.
 * clone gives a field-by-field copy.
 */
package com.dralevel.somoim.data;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCLog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FCTodayJoinEvent extends FCBaseData implements Parcelable, Cloneable {
  /**
   * Short wire keys read by both initWithJSON and parseField; the constant names, not the key
   * values, say which field each one fills.
   */
  public static final String JSON_GROUP_ID = "gid";
  public static final String JSON_FCID = "mid";
  public static final String JSON_NICKNAME = "mn";
  public static final String JSON_KEYWORD = "key";
  public static final String JSON_TYPE = "type";
  public static final String JSON_NOTI_ID = "nid";
  public static final String JSON_ISNEWMEMBER = "new";
  public static final String JSON_APPVERSION = "ver";
  public static final String JSON_IS_PUSH = "push";
  public static final String JSON_OS = "os";
  public static final String JSON_INSERTTIME = "i_t";
  public static final String JSON_NG_LOCATION4_ID = "ng_loc4";

  public String groupId;
  public String memberId;
  public String memberName;
  public String memberKeyword;
  public int type;
  public String notiId;
  public String isNewMember;      // "Y", "N"
  public int appVersion;
  public String isPush;
  public String os;
  public int insertTime;
  public String ngLocation4Id;

  public FCTodayJoinEvent() {
  }
  /**
   * Used by CREATOR to rebuild an event from a Parcel written by writeToParcel.
   */
  public FCTodayJoinEvent(Parcel parcel) {
    readFromParcel(parcel);
  }

  //------------------------------------------------------------------------------------------------------------------
  @Override
  public void initWithJSON(JSONObject jsonObject, ContentValues contentValues) throws JSONException {
    // Each key is read only when it is present and not JSON null, so a missing key keeps the
    // field's current value (null or 0 on a new object); contentValues is not touched here. A
    // value that getInt cannot turn into a number throws JSONException and stops the remaining
    // lines.
    if (jsonObject.isNull(JSON_GROUP_ID) == false) groupId = jsonObject.getString(JSON_GROUP_ID);
    if (jsonObject.isNull(JSON_FCID) == false) memberId = jsonObject.getString(JSON_FCID);
    if (jsonObject.isNull(JSON_NICKNAME) == false) memberName = jsonObject.getString(JSON_NICKNAME);
    if (jsonObject.isNull(JSON_KEYWORD) == false) memberKeyword = jsonObject.getString(JSON_KEYWORD);
    if (jsonObject.isNull(JSON_TYPE) == false) type = jsonObject.getInt(JSON_TYPE);
    if (jsonObject.isNull(JSON_NOTI_ID) == false) notiId = jsonObject.getString(JSON_NOTI_ID);
    if (jsonObject.isNull(JSON_ISNEWMEMBER) == false) isNewMember = jsonObject.getString(JSON_ISNEWMEMBER);
    if (jsonObject.isNull(JSON_APPVERSION) == false) appVersion = jsonObject.getInt(JSON_APPVERSION);
    if (jsonObject.isNull(JSON_IS_PUSH) == false) isPush = jsonObject.getString(JSON_IS_PUSH);
    if (jsonObject.isNull(JSON_OS) == false) os = jsonObject.getString(JSON_OS);
    if (jsonObject.isNull(JSON_INSERTTIME) == false) insertTime = jsonObject.getInt(JSON_INSERTTIME);
    if (jsonObject.isNull(JSON_NG_LOCATION4_ID) == false) ngLocation4Id = jsonObject.getString(JSON_NG_LOCATION4_ID);
  }

  //------------------------------------------------------------------------------------------------------------------
  @Override
  protected void parseField(JsonParser jp, String fieldName) throws JsonParseException, IOException {
    // Any exception from reading the current token, such as getIntValue on a non-numeric token, is
    // logged and swallowed, so that field keeps its old value and the exception does not leave
    // this method. Field names not matched below are ignored.
    try {
      if (fieldName.equals(JSON_GROUP_ID)) {
        groupId = jp.getText();

      } else if (fieldName.equals(JSON_FCID)) {
        memberId = jp.getText();

      } else if (fieldName.equals(JSON_NICKNAME)) {
        memberName = jp.getText();

      } else if (fieldName.equals(JSON_KEYWORD)) {
        memberKeyword = jp.getText();

      } else if (fieldName.equals(JSON_TYPE)) {
        type = jp.getIntValue();

      } else if (fieldName.equals(JSON_NOTI_ID)) {
        notiId = jp.getText();

      } else if (fieldName.equals(JSON_ISNEWMEMBER)) {
        isNewMember = jp.getText();

      } else if (fieldName.equals(JSON_APPVERSION)) {
        appVersion = jp.getIntValue();

      } else if (fieldName.equals(JSON_IS_PUSH)) {
        isPush = jp.getText();

      } else if (fieldName.equals(JSON_OS)) {
        os = jp.getText();

      } else if (fieldName.equals(JSON_INSERTTIME)) {
        insertTime = jp.getIntValue();

      } else if (fieldName.equals(JSON_NG_LOCATION4_ID)) {
        ngLocation4Id = jp.getText();


      }
    } catch (Exception e) {
      FCLog.exLog(e);
    }
  }

  //------------------------------------------------------------------------------------------------------------------
  private void readFromParcel(Parcel in) {
    // Order and types must match writeToParcel exactly: swapping the first two reads would put the
    // member id into groupId, and reading an int where a string was written shifts every later
    // field.
    groupId = in.readString();
    memberId = in.readString();
    memberName = in.readString();
    memberKeyword = in.readString();
    type = in.readInt();
    notiId = in.readString();
    isNewMember = in.readString();
    appVersion = in.readInt();
    isPush = in.readString();
    os = in.readString();
    insertTime = in.readInt();
    ngLocation4Id = in.readString();
  }

  //------------------------------------------------------------------------------------------------------------------
  @Override
  public int describeContents() {
    // No file descriptors are written, so no special content flags are reported.
    return 0;
  }

  //------------------------------------------------------------------------------------------------------------------
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(groupId);
    dest.writeString(memberId);
    dest.writeString(memberName);
    dest.writeString(memberKeyword);
    dest.writeInt(type);
    dest.writeString(notiId);
    dest.writeString(isNewMember);
    dest.writeInt(appVersion);
    dest.writeString(isPush);
    dest.writeString(os);
    dest.writeInt(insertTime);
    dest.writeString(ngLocation4Id);
  }

  //------------------------------------------------------------------------------------------------------------------
  public static final Parcelable.Creator<FCTodayJoinEvent> CREATOR
      = new Parcelable.Creator<FCTodayJoinEvent>() {
    @Override
    public FCTodayJoinEvent createFromParcel(Parcel in) {
      return new FCTodayJoinEvent(in);
    }

    @Override
    public FCTodayJoinEvent[] newArray(int size) {
      // Array factory required by Parcelable.Creator; the elements start as null.
      return new FCTodayJoinEvent[size];
    }
  };

  //------------------------------------------------------------------------------------------------------------------
  @Override
  public FCTodayJoinEvent clone() throws CloneNotSupportedException {
    // Object.clone copies each field; all are Strings or ints, so the copy shares no mutable state
    // with the original.
    return (FCTodayJoinEvent) super.clone();
  }

  //------------------------------------------------------------------------------------------------------------------
  @Override
  public String toString() {
    // Builds a single-line log string of name = value pairs; memberId, memberName and
    // memberKeyword appear under the labels fcid, nickname and keyword, matching the constant
    // names JSON_FCID, JSON_NICKNAME and JSON_KEYWORD.
    String s = "";
    s += "groupId = " + groupId;
    s += ", fcid = " + memberId;
    s += ", nickname = " + memberName;
    s += ", keyword = " + memberKeyword;
    s += ", type = " + type;

    s += ", isNewMember = " + isNewMember;
    s += ", appVersion = " + appVersion;
    s += ", isPush = " + isPush;
    s += ", os = " + os;
    s += ", insertTime = " + insertTime;
    s += ", ngLocation4Id = " + ngLocation4Id;

    return s;
  }
}

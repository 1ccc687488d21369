/*
 * Describes a pairing of two groups, stored as an elder side and a younger side with an id, name
 * and interest id each, plus a together time. Every field has a database column name and a JSON
 * key. initWithJSON fills the fields from JSON and, when given ContentValues, copies the same
 * values under the column names, while initWithCursor reads those columns back. getGroupInfo then
 * picks the side opposite a given group id.
 */
package com.dralevel.somoim.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCLog;

import org.json.JSONException;
import org.json.JSONObject;

public class FCTogetherGroup extends FCBaseData {

  /**
   * Each field comes with a COL_ constant naming its database column and a JSON_ constant naming
   * its key in the JSON; initWithJSON maps one to the other.
   */
  public static final String COL_PK_ID = "pk_id";
  public static final String JSON_PK_ID = "id";
  public String pkId;

  public static final String COL_GROUP_ID_ELDER = "group_id_elder";
  public static final String JSON_GROUP_ID_ELDER = "gid_e";
  public String groupIdElder;

  public static final String COL_GROUP_ID_YOUNGER = "group_id_younger";
  public static final String JSON_GROUP_ID_YOUNGER = "gid_y";
  public String groupIdYounger;

  public static final String COL_GROUP_NAME_ELDER = "group_name_elder";
  public static final String JSON_GROUP_NAME_ELDER = "gn_e";
  public String groupNameElder;

  public static final String COL_GROUP_NAME_YOUNGER = "group_name_younger";
  public static final String JSON_GROUP_NAME_YOUNGER = "gn_y";
  public String groupNameYounger;

  public static final String COL_INTEREST1_ID_ELDER = "interest1_id_elder";
  public static final String JSON_INTEREST1_ID_ELDER = "it_e";
  public String interest1IdElder;

  public static final String COL_INTEREST1_ID_YOUNGER = "interest1_id_younger";
  public static final String JSON_INTEREST1_ID_YOUNGER = "it_y";
  public String interest1IdYounger;

  public static final String COL_TOGETHER_TIME = "together_time";
  public static final String JSON_TOGETHER_TIME = "tog_t";
  public int togetherTime;

  public FCTogetherGroup() {
  }

  /**
   * Reads the cursor's current row, so the cursor must already be positioned on a row.
   */
  public FCTogetherGroup(Cursor c) {
    initWithCursor(c);
  }


  //------------------------------------------------------------------------------------------------------------------
  @Override
  public void initWithCursor(Cursor c) {
    // A null cursor leaves every field at its default.
    if (c == null) return;

    int index;
    // getColumnIndex returns -1 for a column not in the cursor's projection, so absent columns are
    // skipped rather than failing.
    index = c.getColumnIndex(COL_PK_ID);
    if (index >= 0) pkId = c.getString(index);

    index = c.getColumnIndex(COL_GROUP_ID_ELDER);
    if (index >= 0) groupIdElder = c.getString(index);

    index = c.getColumnIndex(COL_GROUP_ID_YOUNGER);
    if (index >= 0) groupIdYounger = c.getString(index);

    index = c.getColumnIndex(COL_GROUP_NAME_ELDER);
    if (index >= 0) groupNameElder = c.getString(index);

    index = c.getColumnIndex(COL_GROUP_NAME_YOUNGER);
    if (index >= 0) groupNameYounger = c.getString(index);

    index = c.getColumnIndex(COL_INTEREST1_ID_ELDER);
    if (index >= 0) interest1IdElder = c.getString(index);

    index = c.getColumnIndex(COL_INTEREST1_ID_YOUNGER);
    if (index >= 0) interest1IdYounger = c.getString(index);

    index = c.getColumnIndex(COL_TOGETHER_TIME);
    if (index >= 0) togetherTime = c.getInt(index);

  }

  //------------------------------------------------------------------------------------------------------------------
  // Returns the partner group of the given group
  public FCGroupInfo getGroupInfo(String myGroupId) {
    try {
      // A new FCGroupInfo is built on each call, with only groupId, groupName and interest1Id set.
      FCGroupInfo groupInfo = new FCGroupInfo();

      // The side whose id does not equal myGroupId is returned. Example: with elder "A" and
      // younger "B", myGroupId "A" gives B and "B" gives A. An id matching neither, such as "C",
      // also gives A, because only the elder id is compared.
      if (groupIdElder.equals(myGroupId)) {
        groupInfo.groupId = groupIdYounger;
        groupInfo.groupName = groupNameYounger;
        groupInfo.interest1Id = interest1IdYounger;

      } else {
        groupInfo.groupId = groupIdElder;
        groupInfo.groupName = groupNameElder;
        groupInfo.interest1Id = interest1IdElder;
      }

      return groupInfo;
    } catch (Exception e) {
      // If groupIdElder is null, equals throws NullPointerException, which is logged here, and the
      // caller gets null.
      FCLog.exLog(e);
    }

    return null;
  }

  //------------------------------------------------------------------------------------------------------------------
  @Override
  public void initWithJSON(JSONObject jsonObject, ContentValues contentValues) throws JSONException {
    String value;

    // Only keys that are present and not null are copied, so the ContentValues holds just those
    // columns; passing null for contentValues fills the fields only.
    if (jsonObject.isNull(JSON_PK_ID) == false) {
      value = jsonObject.getString(JSON_PK_ID);
      pkId = value;
      if (contentValues != null) contentValues.put(COL_PK_ID, value);
    }

    if (jsonObject.isNull(JSON_GROUP_ID_ELDER) == false) {
      value = jsonObject.getString(JSON_GROUP_ID_ELDER);
      groupIdElder = value;
      if (contentValues != null) contentValues.put(COL_GROUP_ID_ELDER, value);
    }

    if (jsonObject.isNull(JSON_GROUP_ID_YOUNGER) == false) {
      value = jsonObject.getString(JSON_GROUP_ID_YOUNGER);
      groupIdYounger = value;
      if (contentValues != null) contentValues.put(COL_GROUP_ID_YOUNGER, value);
    }

    if (jsonObject.isNull(JSON_GROUP_NAME_ELDER) == false) {
      value = jsonObject.getString(JSON_GROUP_NAME_ELDER);
      groupNameElder = value;
      if (contentValues != null) contentValues.put(COL_GROUP_NAME_ELDER, value);
    }

    if (jsonObject.isNull(JSON_GROUP_NAME_YOUNGER) == false) {
      value = jsonObject.getString(JSON_GROUP_NAME_YOUNGER);
      groupNameYounger = value;
      if (contentValues != null) contentValues.put(COL_GROUP_NAME_YOUNGER, value);
    }

    if (jsonObject.isNull(JSON_INTEREST1_ID_ELDER) == false) {
      value = jsonObject.getString(JSON_INTEREST1_ID_ELDER);
      interest1IdElder = value;
      if (contentValues != null) contentValues.put(COL_INTEREST1_ID_ELDER, value);
    }

    if (jsonObject.isNull(JSON_INTEREST1_ID_YOUNGER) == false) {
      value = jsonObject.getString(JSON_INTEREST1_ID_YOUNGER);
      interest1IdYounger = value;
      if (contentValues != null) contentValues.put(COL_INTEREST1_ID_YOUNGER, value);
    }

    if (jsonObject.isNull(JSON_TOGETHER_TIME) == false) {
      // Stored as an int in both the field and ContentValues; a non-numeric value makes getInt
      // throw JSONException.
      int value2 = jsonObject.getInt(JSON_TOGETHER_TIME);
      togetherTime = value2;
      if (contentValues != null) contentValues.put(COL_TOGETHER_TIME, value2);
    }

  }


  //------------------------------------------------------------------------------------------------------------------
  @Override
  public String toString() {
    // Lists all eight fields for logging.
    String s = "";
    s += "pkId = " + pkId;
    s += ", groupIdElder = " + groupIdElder;
    s += ", groupIdYounger = " + groupIdYounger;
    s += ", groupNameElder = " + groupNameElder;
    s += ", groupNameYounger = " + groupNameYounger;
    s += ", interest1IdElder = " + interest1IdElder;
    s += ", interest1IdYounger = " + interest1IdYounger;
    s += ", togetherTime = " + togetherTime;
    return s;
  }
}

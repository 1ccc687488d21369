/*
 * Holds one trip category (id, name, count) and moves it between server JSON, a database row and
 * Android Parcels. JSON uses the keys "id", "name" and "num", while the database uses the columns
 * "category_id", "name" and "number". initWithJSON and parseField read the JSON keys, initWithJSON
 * and initRow write the column names into ContentValues, and initWithCursor reads them back.
 * Static helpers check an id's form and look up a category name in a list.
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
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

// 지역별 여행 종류 카테고리
public class FCTripCategory extends FCBaseData implements Parcelable {
  public String categoryId;    // 카테고리id
  public String name;    // 카테고리 이름
  public int number;   // 종류 수

  public FCTripCategory() {
  }
  public FCTripCategory(Parcel parcel) {
    readFromParcel(parcel);
  }

  public FCTripCategory(Cursor c) {
    initWithCursor(c);
  }


  //------------------------------------------------------------------------------------------------------------------
  @Override
  public void initWithCursor(Cursor c) {
    // A null cursor leaves all fields unchanged.
    if (c == null) return;

    int index;

    // Column names are literals here and must stay in step with those written by initWithJSON and
    // initRow; a missing column (index -1) is skipped.
    index = c.getColumnIndex("category_id");
    if (index >= 0) this.categoryId = c.getString(index);

    index = c.getColumnIndex("name");
    if (index >= 0) this.name = c.getString(index);

    index = c.getColumnIndex("number");
    if (index >= 0) this.number = c.getInt(index);

  }

  //------------------------------------------------------------------------------------------------------------------
  public static boolean isValidId(String categoryId) {
    // An id counts as valid only when it is non-null and has at least two characters: null, "" and
    // "5" fail, "01" passes.
    if (categoryId != null && categoryId.length() > 1) {
      return true;
    }

    return false;
  }

  //------------------------------------------------------------------------------------------------------------------
  public static String getCategoryName(String _categoryId, ArrayList<FCTripCategory> list) {

    // Linear search returning the first matching item's name, or "" when the list is null, empty
    // or has no match. Each item's categoryId is dereferenced, so items in the list need a
    // non-null id.
    if (list != null && !list.isEmpty()) {
      for (FCTripCategory item : list) {
        if (item.categoryId.equals(_categoryId)) {
          return item.name;
        }
      }
    }

    return "";
  }

  //------------------------------------------------------------------------------------------------------------------
  @Override
  public void initWithJSON(JSONObject jsonObject, ContentValues contentValues) throws JSONException {
    String value;

    // The server keys "id" and "num" differ from the column names "category_id" and "number" used
    // in ContentValues.
    if (jsonObject.isNull("id") == false) {
      value = jsonObject.getString("id");
      categoryId = value;
      if (contentValues != null) contentValues.put("category_id", value);
    }

    if (jsonObject.isNull("name") == false) {
      value = jsonObject.getString("name");
      name = value;
      if (contentValues != null) contentValues.put("name", value);
    }

    if (jsonObject.isNull("num") == false) {
      int value2 = jsonObject.getInt("num");
      number = value2;
      if (contentValues != null) contentValues.put("number", value2);
    }

  }

  //------------------------------------------------------------------------------------------------------------------
  @Override
  public void initRow(ContentValues v) {
    // Null strings are skipped, but number is always written, so a category with no count stores
    // 0.
    if (v == null) return;

    if (this.categoryId != null) v.put("category_id", this.categoryId);
    if (this.name != null) v.put("name", this.name);
    v.put("number", this.number);
  }

  //------------------------------------------------------------------------------------------------------------------
  @Override
  protected void parseField(JsonParser jp, String fieldName) throws JsonParseException, IOException {
    // Uses the same keys as initWithJSON; an exception on one value is logged and swallowed,
    // leaving that field unchanged.
    try {
      if (fieldName.equals("id")) {
        this.categoryId = jp.getText();

      } else if (fieldName.equals("name")) {
        this.name = jp.getText();

      } else if (fieldName.equals("num")) {
        this.number = jp.getIntValue();

      }
    } catch (Exception e) {
      FCLog.exLog(e);
    }
  }


  public static String categoryIdOfJeju() {
    return "01010000";
  }

  //------------------------------------------------------------------------------------------------------------------
  private void readFromParcel(Parcel in) {
    // Reads in writeToParcel's order: two strings, then an int.
    this.categoryId = in.readString();
    this.name = in.readString();
    this.number = in.readInt();
  }

  //------------------------------------------------------------------------------------------------------------------
  @Override
  public int describeContents() {
    return 0;
  }

  //------------------------------------------------------------------------------------------------------------------
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.categoryId);
    dest.writeString(this.name);
    dest.writeInt(this.number);
  }

  //------------------------------------------------------------------------------------------------------------------
  public static final Parcelable.Creator<FCTripCategory> CREATOR
      = new Parcelable.Creator<FCTripCategory>() {
    @Override
    public FCTripCategory createFromParcel(Parcel in) {
      return new FCTripCategory(in);
    }

    @Override
    public FCTripCategory[] newArray(int size) {
      return new FCTripCategory[size];
    }
  };

  //------------------------------------------------------------------------------------------------------------------
  @Override
  public String toString() {
    // Only categoryId and name are included; number is not.
    String s = "";
    s += ", categoryId = " + this.categoryId;
    s += ", name = " + this.name;
    return s;
  }
}

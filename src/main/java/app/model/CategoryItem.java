/*
 * Holds one category's id, name and number, filled either from a parsed JSON object or one field
 * at a time from a streaming reader, and written to an Android parcel. The static lookup searches
 * a list of these items by id to get a display name.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.check.MiscUtils;
import app.json.JsonReader;
import com.dralevel.somoim.helper.FCLog;

public final class CategoryItem extends MiscUtils implements Parcelable {
    public
    String categoryId;

    public
    String categoryName;

    public
    int categoryNumber;

    public CategoryItem() {

    }

    /**
     * Walks the list in order and returns the first item whose id equals targetId, so with
     * duplicate ids the earliest entry wins. Every element is cast to CategoryItem, so any other
     * element type throws. A null targetId never matches, because equals(null) is false.
     */
    public static String findNameById(String targetId, ArrayList items) {
        if (items != null && !items.isEmpty()) {
            Iterator iter = items.iterator();
            while (iter.hasNext()) {
                CategoryItem item = (CategoryItem) iter.next();
                if (item.categoryId != null && item.categoryId.equals(targetId)) {
                    return item.categoryName;
                }
            }
        }

        // 찾지 못하면 빈 문자열 반환
        return "";
    }

    /**
     * Reads the same fields as readJsonField ("id", "name", "number") from a parsed object; a
     * missing or null key keeps the field's value.
     */
    public void readFromJson(JSONObject json) throws JSONException {
        if (!json.isNull("id")) {
            this.categoryId = json.getString("id");
        }
        if (!json.isNull("name")) {
            this.categoryName = json.getString("name");
        }
        if (!json.isNull("number")) {
            this.categoryNumber = json.getInt("number");
        }
    }

    /**
     * Handles the key names that readFromJson handles and ignores all other keys. Any read error
     * is logged and swallowed, so that field keeps its earlier value and parsing of the other
     * fields can go on.
     */
    @Override
    public void readJsonField(JsonReader reader, String fieldName) {
        try {
            if (fieldName.equals("id")) {
                this.categoryId = reader.readString();
            } else if (fieldName.equals("name")) {
                this.categoryName = reader.readString();
            } else if (fieldName.equals("number")) {
                this.categoryNumber = reader.readInt();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public String toString() {
        // categoryNumber is left out of this text, and the result begins with a separator.
        String part1 = ", categoryId = " + this.categoryId;
        String part2 = ", name = " + this.categoryName;

        return part1 + part2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is string, string, int; whatever reads this parcel back must take the values in
        // the same order.
        dest.writeString(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeInt(this.categoryNumber);
    }

    public static final Parcelable.Creator<CategoryItem> CREATOR = new ParcelCreator(29);
}

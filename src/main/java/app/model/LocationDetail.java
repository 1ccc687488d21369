/*
 * One row of a four-level location hierarchy: a level-4 id and name plus the ids and names of its
 * level-1 to level-3 parents. Rows come from the location4s table through Location4Db, either
 * through the Cursor constructor or as a list from queryLocations. loadCache keeps that list and
 * indexes it by level-4 id in a shared HashMap. findById loads the cache on first use and answers
 * every name lookup from it. The small validity helpers reject null and one-character codes.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.check.MiscUtils;
import app.db.Location4Db;
import com.dralevel.somoim.helper.FCLog;

/*
 * how to.
 *
 * 1 - LocationDetail location4 = LocationDetail.findById("location code");
 *
 * 2 - if (location4 != null) { use location4.location3Name or location4.location2Name or ... }
 * else { use location code directly }
 *
 */
public final class LocationDetail extends MiscUtils implements Parcelable, Cloneable {
    /**
     * The rows from the last successful query; its size decides whether loadCache queries again.
     */
    public static ArrayList locationList;

    /**
     * Maps location4Id to its row and stays null until loadCache succeeds. A repeated id keeps the
     * row put last.
     */
    public static HashMap locationCache;

    public
    String location4Id;

    public
    String location4Name;

    public
    String location1Id;

    public
    String location2Id;

    public
    String location3Id;

    public
    String location1Name;

    public
    String location2Name;

    public
    String location3Name;

    public LocationDetail() {
    }

    /**
     * Reads only the cursor's current row, so the caller must position the cursor first.
     * getColumnIndex returns -1 for a column that does not exist, so missing columns leave their
     * fields null instead of failing.
     */
    public LocationDetail(Cursor c) {
        int cIndex = c.getColumnIndex("location4_id");
        if (cIndex >= 0) {
            this.location4Id = c.getString(cIndex);
        }

        cIndex = c.getColumnIndex("location4_name");
        if (cIndex >= 0) {
            this.location4Name = c.getString(cIndex);
        }

        cIndex = c.getColumnIndex("location1_id");
        if (cIndex >= 0) {
            this.location1Id = c.getString(cIndex);
        }

        cIndex = c.getColumnIndex("location2_id");
        if (cIndex >= 0) {
            this.location2Id = c.getString(cIndex);
        }

        cIndex = c.getColumnIndex("location3_id");
        if (cIndex >= 0) {
            this.location3Id = c.getString(cIndex);
        }

        cIndex = c.getColumnIndex("location1_name");
        if (cIndex >= 0) {
            this.location1Name = c.getString(cIndex);
        }

        cIndex = c.getColumnIndex("location2_name");
        if (cIndex >= 0) {
            this.location2Name = c.getString(cIndex);
        }

        cIndex = c.getColumnIndex("location3_name");
        if (cIndex >= 0) {
            this.location3Name = c.getString(cIndex);
        }
    }

    public static String getLocation4NameById(String code) {
        LocationDetail item = findById(code);
        if (item != null) {
            return item.location4Name;
        }
        return null;
    }

    public static String getLocation3NameById(String code) {
        LocationDetail item = findById(code);
        if (item != null) {
            return item.location3Name;
        }
        return null;
    }

    /**
     * When loading fails, the exception is only logged inside loadCache, the cache stays null and
     * this returns null; the next call tries to load again. An unknown code also returns null, the
     * case the usage note above handles by falling back to the raw code.
     */
    public static LocationDetail findById(String code) {
        if (code == null) {
            return null;
        }

        if (locationCache == null) {
            loadCache();
            if (locationCache == null) {
                return null;
            }
        }
        return (LocationDetail) locationCache.get(code);
    }

    /**
     * Rejects null and strings of length 0 or 1; for example "0" is invalid and "01" is valid.
     */
    public static boolean isValidCode(String code) {
        if (code == null) return false;
        if (code.length() <= 1) return false;

        return true;
    }

    /**
     * True only when both codes pass isValidCode and are equal. Two equal one-character codes
     * therefore give false.
     */
    public static boolean isSameNonEmpty(String a, String b) {
        if (isValidCode(a) && isValidCode(b)) {
            return a.equals(b);
        }
        return false;
    }

    /**
     * Object.clone copies the fields shallowly; all of them are immutable strings.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return (LocationDetail) super.clone();
    }

    /**
     * Returns at once without querying when the list already holds at least 3499 rows. A missing
     * or smaller list causes a full re-query and a new map on every call. Errors are logged and
     * not rethrown.
     */
    public static void loadCache() {
        try {
            if (locationList == null || locationList.size() < 3499) {
                locationList = Location4Db.getInstance().queryLocations("SELECT * FROM location4s", null, false);
                // The new map is created before it is filled and replaces the old map; until the
                // loop finishes, it holds only part of the rows.
                locationCache = new HashMap();
                Iterator<LocationDetail> iter = locationList.iterator();
                while (iter.hasNext()) {
                    LocationDetail item = iter.next();
                    locationCache.put(item.location4Id, item);
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public String toString() {
        String part1 = ", location4Id = " + this.location4Id;
        String part2 = ", location4Name = " + this.location4Name;
        String part3 = ", location1Id = " + this.location1Id;
        String part4 = ", location2Id = " + this.location2Id;
        String part5 = ", location3Id = " + this.location3Id;

        String part6 = ", location1Name = " + this.location1Name;
        String part7 = ", location2Name = " + this.location2Name;
        String part8 = ", location3Name = " + this.location3Name;

        return part1 + part2 + part3 + part4 + part5 + part6 + part7 + part8;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is eight strings, the same as the fields are declared; the parcel reader must
        // follow it.
        dest.writeString(this.location4Id);
        dest.writeString(this.location4Name);
        dest.writeString(this.location1Id);
        dest.writeString(this.location2Id);
        dest.writeString(this.location3Id);
        dest.writeString(this.location1Name);
        dest.writeString(this.location2Name);
        dest.writeString(this.location3Name);
    }

    public static final Parcelable.Creator<LocationDetail> CREATOR = new ParcelCreator(10);
}

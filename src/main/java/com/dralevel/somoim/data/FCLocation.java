/*
 * Holds one region record (id, full name, next id, short name, example text) and a lazily built,
 * process-wide list of seventeen fixed regions. getLocations, getLocationById and
 * getLocationNameById first build that list through initLocations, then hand out entries from the
 * same shared list. Any change a caller makes to a returned record or list is therefore seen by
 * every later caller. sortForName orders a caller's list by full name. The Parcelable members move
 * a record between Android components by writing and reading its five strings in one fixed order.
 */
package com.dralevel.somoim.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCLog;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 지역 정보.
 */
public class FCLocation extends FCBaseData implements Parcelable, Cloneable {

    /**
     * Orders records by full name with a Collator for the default locale, fetched once when the
     * class loads.
     */
    private static final Comparator<FCLocation> sComparatorForName = new Comparator<FCLocation>() {

        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(final FCLocation lhs, final FCLocation rhs) {
            // A null record or a null name makes the left side count as greater.
            if (lhs == null || rhs == null || lhs.name == null || rhs.name == null) return 1;
            return collator.compare(lhs.name, rhs.name);
        }
    };

    /**
     * Android uses this to rebuild records and arrays of records from a Parcel.
     */
    public static final Parcelable.Creator<FCLocation> CREATOR = new Parcelable.Creator<FCLocation>() {
        public FCLocation createFromParcel(Parcel in) {
            return new FCLocation(in);
        }

        public FCLocation[] newArray(int size) {
            return new FCLocation[size];
        }
    };
    /**
     * These ids must match the localId values set in initLocations, or lookups with them return
     * null.
     */
    public static final String LOCATION_ID_SEOUL = "010000";
    public static final String LOCATION_ID_GYEONGGI = "160000";

    // 클라이언트 내부에서 생성하는 지역 목록
    private static ArrayList<FCLocation> _locations;
    public String localId;
    public String name;
    public String nextLocalId;
    public String shortName;
    public String example;

    public FCLocation() {
        super();
    }

    // Parcelling part
    public FCLocation(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Fills a local list and assigns the field only at the end, so the field never holds a
     * half-built list from this method. Every entry gets localId, name and shortName. Only two
     * entries get an example.
     */
    public static void initLocations() {
        ArrayList<FCLocation> mutableLocations = new ArrayList<>();
        {
            FCLocation location = new FCLocation();
            location.localId = "010000";
            location.name = "서울특별시";
            location.shortName = "서울";
            location.example = "강남구,송파구,동대문구";
            mutableLocations.add(location);
        }
        {
            FCLocation location = new FCLocation();
            location.localId = "020000";
            location.name = "강원도";
            location.shortName = "강원";
            mutableLocations.add(location);
        }
        {
            FCLocation location = new FCLocation();
            location.localId = "030000";
            location.name = "충청북도";
            location.shortName = "충북";
            mutableLocations.add(location);
        }
        {
            FCLocation location = new FCLocation();
            location.localId = "040000";
            location.name = "충청남도";
            location.shortName = "충남";
            mutableLocations.add(location);
        }
        {
            FCLocation location = new FCLocation();
            location.localId = "050000";
            location.name = "경상남도";
            location.shortName = "경남";
            mutableLocations.add(location);
        }
        {
            FCLocation location = new FCLocation();
            location.localId = "060000";
            location.name = "경상북도";
            location.shortName = "경북";
            mutableLocations.add(location);
        }
        {
            FCLocation location = new FCLocation();
            location.localId = "070000";
            location.name = "전라남도";
            location.shortName = "전남";
            mutableLocations.add(location);
        }
        {
            FCLocation location = new FCLocation();
            location.localId = "080000";
            location.name = "전라북도";
            location.shortName = "전북";
            mutableLocations.add(location);
        }
        {
            FCLocation location = new FCLocation();
            location.localId = "090000";
            location.name = "제주도";
            location.shortName = "제주";
            mutableLocations.add(location);
        }
        {
            FCLocation location = new FCLocation();
            location.localId = "100000";
            location.name = "인천광역시";
            location.shortName = "인천";
            mutableLocations.add(location);
        }
        {
            FCLocation location = new FCLocation();
            location.localId = "110000";
            location.name = "부산광역시";
            location.shortName = "부산";
            mutableLocations.add(location);
        }
        {
            FCLocation location = new FCLocation();
            location.localId = "120000";
            location.name = "대구광역시";
            location.shortName = "대구";
            mutableLocations.add(location);
        }
        {
            FCLocation location = new FCLocation();
            location.localId = "130000";
            location.name = "울산광역시";
            location.shortName = "울산";
            mutableLocations.add(location);
        }
        {
            FCLocation location = new FCLocation();
            location.localId = "140000";
            location.name = "광주광역시";
            location.shortName = "광주";
            mutableLocations.add(location);
        }
        {
            FCLocation location = new FCLocation();
            location.localId = "150000";
            location.name = "대전광역시";
            location.shortName = "대전";
            mutableLocations.add(location);
        }
        {
            FCLocation location = new FCLocation();
            location.localId = "160000";
            location.name = "경기도";
            location.shortName = "경기";
            location.example = "수원시,성남시,고양시";
            // This is the only entry with a nextLocalId; it points to the 010000 entry.
            location.nextLocalId = "010000";
            mutableLocations.add(location);
        }
        {
            FCLocation location = new FCLocation();
            location.localId = "170000";
            location.name = "세종특별자치시";
            location.shortName = "세종";
            mutableLocations.add(location);
        }
        _locations = mutableLocations;
    }

    /**
     * Returns the shared list itself, so sorting or editing it changes what later lookups see.
     */
    public static ArrayList<FCLocation> getLocations() {
        if (_locations == null) {
            initLocations();
        }
        return _locations;
    }

    /**
     * Scans the list in order and returns the first entry whose localId equals id. For example,
     * "160000" returns the sixteenth entry. Every stored localId is non-null, so the equals call
     * cannot fail on the entry side.
     */
    public static FCLocation getLocationById(String id) {
        if (_locations == null) {
            initLocations();
        }

        if (_locations != null) {
            for (FCLocation location: _locations) {
                // A null id yields null here because the built list is never empty.
                if (id == null) {
                    return null;
                }
                if (location.localId.equals(id)) {
                    return location;
                }
            }
        }

        return null;
    }

    /**
     * Returns null for a null or unknown id, so callers cannot tell those two cases apart.
     */
    public static String getLocationNameById(String id) {
        FCLocation location = getLocationById(id);
        if (location != null) {
            return location.name;
        } else {
            return null;
        }
    }

    /**
     * Checks only the form of the id: "010000" passes, "01000" fails, and "999999" passes even
     * though no entry has that id.
     */
    public static boolean isValidId(String id) {
        if (id != null && id.length() >= 6) {
            return true;
        }
        return false;
    }

    /**
     * Sorts the given list in place. A null list or one with fewer than two elements is left as
     * is. Exceptions are logged through FCLog and not rethrown.
     */
    public static void sortForName(ArrayList<FCLocation> in) {
        try {
            if (in != null && in.size() >= 2) {
                Collections.sort(in, sComparatorForName);
            }
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * The read order must stay identical to the write order in writeToParcel, or fields land in
     * the wrong members.
     */
    private void readFromParcel(Parcel in) {
        localId = in.readString();
        name = in.readString();
        nextLocalId = in.readString();
        shortName = in.readString();
        example = in.readString();
    }

    /**
     * Any new field must be added here and in readFromParcel at the same position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localId);
        dest.writeString(name);
        dest.writeString(nextLocalId);
        dest.writeString(shortName);
        dest.writeString(example);
    }

    @Override
    public int describeContents() {
        // Zero means the record carries no file descriptors.
        return 0;
    }

    /**
     * Makes a shallow copy that shares the same String instances. Strings cannot be changed, so
     * edits to one copy's fields do not reach the other.
     */
    public FCLocation clone() throws CloneNotSupportedException {
        return (FCLocation)super.clone();
    }

    /**
     * The text always starts with ", ", as in ", localId = 010000, name = …, nextLocalId = null,
     * …"; a null field prints as "null".
     */
    public String toString() {
        String description = ""
                + ", localId = " + localId
                + ", name = " + name
                + ", nextLocalId = " + nextLocalId
                + ", shortName = " + shortName
                + ", example = " + example
                ;
        return description;
    }

}

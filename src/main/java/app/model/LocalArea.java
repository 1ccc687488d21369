/*
 * A fixed table of seventeen province-level areas, each with a six-character id, a full name and a
 * short name; two entries also carry example sub-areas. The table is built into the shared static
 * list on the first id lookup or on an explicit load. Lookups then find an area or its name by
 * exact id. Instances are parcelable and can be copied with a shallow clone.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import app.check.MiscUtils;

public final class LocalArea extends MiscUtils implements Parcelable, Cloneable {

    /**
     * Shared by all callers; it stays null until loadAll runs, and findById triggers that run on
     * its first use.
     */
    public static ArrayList localList;

    public String localId;

    public String localName;

    /**
     * Set only on the 160000 entry, which points to the 010000 entry; it is null on every other
     * entry.
     */
    public String nextLocalId;

    public String shortName;

    /**
     * Comma-separated sample names, set only on the 010000 and 160000 entries.
     */
    public String example;

    public static final SortComparator lock = new SortComparator();

    /**
     * Builds a fresh list on every call and assigns it to localList only after all seventeen
     * entries have been added. Calling it again replaces the table with new, equal objects.
     */
    public static void loadAll() {
        ArrayList items = new ArrayList();

        LocalArea item;
        item = new LocalArea();
        item.localId = "010000";
        item.localName = "서울특별시";
        item.shortName = "서울";
        item.example = "강남구,송파구,동대문구";
        items.add(item);

        item = new LocalArea();
        item.localId = "020000";
        item.localName = "강원도";
        item.shortName = "강원";
        items.add(item);

        item = new LocalArea();
        item.localId = "030000";
        item.localName = "충청북도";
        item.shortName = "충북";
        items.add(item);

        item = new LocalArea();
        item.localId = "040000";
        item.localName = "충청남도";
        item.shortName = "충남";
        items.add(item);

        item = new LocalArea();
        item.localId = "050000";
        item.localName = "경상남도";
        item.shortName = "경남";
        items.add(item);

        item = new LocalArea();
        item.localId = "060000";
        item.localName = "경상북도";
        item.shortName = "경북";
        items.add(item);

        item = new LocalArea();
        item.localId = "070000";
        item.localName = "전라남도";
        item.shortName = "전남";
        items.add(item);

        item = new LocalArea();
        item.localId = "080000";
        item.localName = "전라북도";
        item.shortName = "전북";
        items.add(item);

        item = new LocalArea();
        item.localId = "090000";
        item.localName = "제주도";
        item.shortName = "제주";
        items.add(item);

        item = new LocalArea();
        item.localId = "100000";
        item.localName = "인천광역시";
        item.shortName = "인천";
        items.add(item);

        item = new LocalArea();
        item.localId = "110000";
        item.localName = "부산광역시";
        item.shortName = "부산";
        items.add(item);

        item = new LocalArea();
        item.localId = "120000";
        item.localName = "대구광역시";
        item.shortName = "대구";
        items.add(item);

        item = new LocalArea();
        item.localId = "130000";
        item.localName = "울산광역시";
        item.shortName = "울산";
        items.add(item);

        item = new LocalArea();
        item.localId = "140000";
        item.localName = "광주광역시";
        item.shortName = "광주";
        items.add(item);

        item = new LocalArea();
        item.localId = "150000";
        item.localName = "대전광역시";
        item.shortName = "대전";
        items.add(item);

        item = new LocalArea();
        item.localId = "160000";
        item.localName = "경기도";
        item.shortName = "경기";
        item.example = "수원시,성남시,고양시";
        item.nextLocalId = "010000";
        items.add(item);

        item = new LocalArea();
        item.localId = "170000";
        item.localName = "세종특별자치시";
        item.shortName = "세종";
        items.add(item);

        localList = items;
    }

    /**
     * Checks only that the code is non-null and at least six characters long, not that it appears
     * in the table. For example "01000" fails, while "ABCDEF" passes even though no entry has that
     * id.
     */
    public static boolean isValidCode(String code) {
        if (code == null) return false;
        if (code.length() < 6) return false;

        return true;
    }

    /**
     * Returns null both for a null code and for a code that is not in the table.
     */
    public static String getNameById(String code) {
        LocalArea item = findById(code);
        if (item != null) {
            return item.localName;
        }
        return null;
    }

    /**
     * A linear scan over the seventeen entries with an exact string match: "010000" finds the
     * Seoul entry, but "10000" finds nothing. The null-code check sits inside the loop, but it
     * fires on the first entry, so a null code still returns null.
     */
    public static LocalArea findById(String code) {
        if (localList == null) {
            loadAll();
        }

        if (localList != null) {
            Iterator iter = localList.iterator();
            while (iter.hasNext()) {
                LocalArea item = (LocalArea) iter.next();

                if (code == null) {
                    return null;
                }

                if (item.localId.equals(code)) {
                    return item;
                }
            }
        }

        return null;
    }

    public LocalArea() {

    }

    /**
     * Identical to clone(). It is a shallow field copy, and because all fields are immutable
     * strings, the copy is independent in practice.
     */
    public LocalArea copy() throws CloneNotSupportedException {
        return (LocalArea) super.clone();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (LocalArea) super.clone();
    }

    @Override
    public String toString() {
        // The text begins with a separator, with no class name or brackets.
        String part1 = ", localId = " + this.localId;
        String part2 = ", name = " + this.localName;
        String part3 = ", nextLocalId = " + this.nextLocalId;
        String part4 = ", shortName = " + this.shortName;
        String part5 = ", example = " + this.example;

        return part1 + part2 + part3 + part4 + part5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is five strings; whatever reads this parcel must read them in the same order.
        dest.writeString(this.localId);
        dest.writeString(this.localName);
        dest.writeString(this.nextLocalId);
        dest.writeString(this.shortName);
        dest.writeString(this.example);
    }

    public static final Parcelable.Creator<LocalArea> CREATOR = new ParcelCreator(8);
}

/*
 * Maps region codes to display names for a two-level location list. Child Region lists are kept
 * per parent code. Two parent codes use built-in lists held in the static fields districts and
 * cities, and any other parent's list is built from the Location4Db table and stored in cache.
 * getLocations loads a list on first request and hands back the same list on later calls. findName
 * searches that list, and the join methods turn colon-separated code strings into delimited names.
 * Each Region parcels localId, name and nextLocalId in that order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;

import app.check.MiscUtils;
import app.db.Location4Db;
import com.dralevel.somoim.helper.FCLog;

public final class Region extends MiscUtils implements Parcelable {
    /**
     * cities and districts remain null until loadCities or loadDistricts completes; getLocations
     * tests for null to load them lazily.
     */
    public static ArrayList cities;

    /**
     * Lists built by loadSubLocations, keyed by parent code. getLocations reads the two built-in
     * parent codes from their own fields, not from this map.
     */
    public static final HashMap cache = new HashMap();
    public static ArrayList districts;
    public static final Parcelable.Creator<Region> CREATOR;
    public String localId;
    public String name;
    public String nextLocalId;

    static {
        Collator.getInstance();
        CREATOR = new ParcelCreator(9);
    }

    public Region() {
    }

    // Joins up to two names, preferring codes that appear in the user's own location.
    public static String joinNamesForCodes(String userCode, String code) {
        // A code counts as the user's own when the singleton's location2 text contains it as a
        // substring. Such names go to names1 and all others to names2, each capped at two distinct
        // names in input order. names1 wins whenever it has an entry. Example: with userCode
        // "010000", location2 "011300" and code "011300:010100:010200", the result is only the
        // name for 011300, although two other codes resolved.
        UserInfo parcel = UserInfo.getInstance();
        String text = parcel.location2;
        if (code == null) {
            return "";
        }
        try {
            ArrayList names1 = new ArrayList();
            ArrayList names2 = new ArrayList();
            String[] codes = code.split(":");
            for (String current : codes) {
                if (current != null) {
                    if (current.length() > 0) {
                        String name = findName(userCode, current);
                        if (name != null) {
                            if (text != null && text.contains(current)) {
                                if (names1.size() < 2 && !names1.contains(name)) {
                                    names1.add(name);
                                }
                            } else {
                                if (names2.size() >= 2) {
                                    continue;
                                }
                                if (names2.contains(name)) {
                                    continue;
                                }
                                names2.add(name);
                            }
                        }
                    }
                }
            }
            if (!names1.isEmpty()) {
                return TextUtils.join(",", names1);
            }
            if (!names2.isEmpty()) {
                return TextUtils.join(",", names2);
            }
        } catch (Exception exception) {
            FCLog.exLog(exception);
        }
        // Reached when no code resolved to a name or an exception was logged.
        return "";
    }

    /**
     * Splits on ':' and keeps pieces of at least six characters in input order, duplicates
     * included; a null code gives an empty list. For example "010100::12:160200" yields [010100,
     * 160200].
     */
    public static ArrayList filterValidCodes(String code) {
        ArrayList result = new ArrayList();

        if (code != null) {
            String[] split = code.split(":");
            int codes = split.length;

            for (int current = 0; current < codes; ++current) {
                String codeItem = split[current];
                if (isValidCode(codeItem)) {
                    result.add(codeItem);
                }
            }
        }

        return result;
    }

    /**
     * Keeps every code that resolves, in order and with repeats, putting delimiter only between
     * names. Codes with no name under userCode leave no empty slot. For example
     * "010100:999999:010200" under "010000" gives two names joined by one delimiter, because
     * 999999 finds no entry.
     */
    public static String joinNames(String userCode, String code, String delimiter) {
        if (code == null) {
            return "";
        }
        String result = "";

        try {
            String[] codes = code.split(":");
            int codeLen = codes.length;

            for (int i = 0; i < codeLen; ++i) {
                String codeArray = codes[i];

                if (codeArray != null) {
                    if (codeArray.length() > 0) {
                        String name = findName(userCode, codeArray);
                        if (name != null) {
                            if (result.length() > 0) {
                                result = result + delimiter;
                            }
                            result = result + name;
                        }
                    }
                }
            }
            return result;
        } catch (Exception exception) {
            FCLog.exLog(exception);
            return "";
        }
    }

    /**
     * parcel is passed to getLocations as the parent code, and code is compared against each
     * entry's localId in list order. The method returns null when that list is null, when code is
     * null, or when nothing matches.
     */
    public static String findName(String parcel, String code) {
        ArrayList target = getLocations(parcel);
        if (target == null) {
            return null;
        }

        for (int i = 0; i < target.size(); ++i) {
            Region region = (Region) target.get(i);
            if (code != null) {
                if (region.localId.equals(code)) {
                    return region.name;
                }
            }
        }

        return null;
    }

    /**
     * No file descriptors are written, so there are no content flags.
     */
    public final int describeContents() {
        return 0;
    }

    /**
     * The returned list is the shared stored instance, so changes a caller makes to it are seen by
     * every later caller. A failed load is only logged, and the result is then null.
     * loadSubLocations stores nothing on failure, so the next call for that code tries again.
     */
    public static ArrayList getLocations(String userCode) {
        HashMap map = cache;
        try {
            if (userCode.equals("010000")) {
                if (districts == null) {
                    loadDistricts();
                }
            } else if (userCode.equals("160000")) {
                if (cities == null) {
                    loadCities();
                }
            } else if (map.get(userCode) == null) {
                loadSubLocations(userCode);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        if (userCode.equals("010000")) {
            return districts;
        }
        if (userCode.equals("160000")) {
            return cities;
        }
        ArrayList location = (ArrayList) map.get(userCode);
        return location;
    }

    /**
     * Six location2 ids are given fixed city names. Every other entry shows location3Name, so all
     * rows sharing one of those six ids display the same name.
     */
    public static String getDisplayName(LocationDetail location) {
        String locationId = location.location2Id;
        if (locationId.equals("031000")) {
            return "청주시";
        }
        if (locationId.equals("041200")) {
            return "천안시";
        }
        if (locationId.equals("062300")) {
            return "포항시";
        }
        if (locationId.equals("081200")) {
            return "전주시";
        }
        if (locationId.equals("179900")) {
            return "세종시";
        }

        if (locationId.equals("051300")) {
            return "창원시";
        }

        return location.location3Name;
    }

    // Any non-null code counts as supported.
    public static boolean isSupportedCode(String userCode) {
        if (userCode == null) {
            return false;
        }
        if (userCode.equals("010000")) {
            return true;
        }
        userCode.equals("160000");
        return true;
    }

    /**
     * Built-in list for parent code 160000: 31 entries with codes 160100 to 163100 in steps of
     * 100, kept in the listed order. cities is assigned only after the whole list is built.
     */
    public static void loadCities() {
        try {
            ArrayList newDb = new ArrayList();

            Region region = new Region();
            region.localId = "160100";
            region.name = "가평군";
            newDb.add(region);

            region = new Region();
            region.localId = "160200";
            region.name = "고양시";
            newDb.add(region);

            region = new Region();
            region.localId = "160300";
            region.name = "과천시";
            newDb.add(region);

            region = new Region();
            region.localId = "160400";
            region.name = "광명시";
            newDb.add(region);

            region = new Region();
            region.localId = "160500";
            region.name = "광주시";
            newDb.add(region);

            region = new Region();
            region.localId = "160600";
            region.name = "구리시";
            newDb.add(region);

            region = new Region();
            region.localId = "160700";
            region.name = "군포시";
            newDb.add(region);

            region = new Region();
            region.localId = "160800";
            region.name = "김포시";
            newDb.add(region);

            region = new Region();
            region.localId = "160900";
            region.name = "남양주시";
            newDb.add(region);

            region = new Region();
            region.localId = "161000";
            region.name = "동두천시";
            newDb.add(region);

            region = new Region();
            region.localId = "161100";
            region.name = "부천시";
            newDb.add(region);

            region = new Region();
            region.localId = "161200";
            region.name = "성남시";
            newDb.add(region);

            region = new Region();
            region.localId = "161300";
            region.name = "수원시";
            newDb.add(region);

            region = new Region();
            region.localId = "161400";
            region.name = "시흥시";
            newDb.add(region);

            region = new Region();
            region.localId = "161500";
            region.name = "안산시";
            newDb.add(region);

            region = new Region();
            region.localId = "161600";
            region.name = "안성시";
            newDb.add(region);

            region = new Region();
            region.localId = "161700";
            region.name = "안양시";
            newDb.add(region);

            region = new Region();
            region.localId = "161800";
            region.name = "양주시";
            newDb.add(region);

            region = new Region();
            region.localId = "161900";
            region.name = "양평군";
            newDb.add(region);

            region = new Region();
            region.localId = "162000";
            region.name = "여주시";
            newDb.add(region);

            region = new Region();
            region.localId = "162100";
            region.name = "연천군";
            newDb.add(region);

            region = new Region();
            region.localId = "162200";
            region.name = "오산시";
            newDb.add(region);

            region = new Region();
            region.localId = "162300";
            region.name = "용인시";
            newDb.add(region);

            region = new Region();
            region.localId = "162400";
            region.name = "의왕시";
            newDb.add(region);

            region = new Region();
            region.localId = "162500";
            region.name = "의정부시";
            newDb.add(region);

            region = new Region();
            region.localId = "162600";
            region.name = "이천시";
            newDb.add(region);

            region = new Region();
            region.localId = "162700";
            region.name = "파주시";
            newDb.add(region);

            region = new Region();
            region.localId = "162800";
            region.name = "평택시";
            newDb.add(region);

            region = new Region();
            region.localId = "162900";
            region.name = "포천시";
            newDb.add(region);

            region = new Region();
            region.localId = "163000";
            region.name = "하남시";
            newDb.add(region);

            region = new Region();
            region.localId = "163100";
            region.name = "화성시";
            newDb.add(region);

            cities = newDb;
        } catch (Exception exception) {
            FCLog.exLog(exception);
        }
    }

    /**
     * Selects Location4Db rows whose location1_id equals userCode, grouped by location2_id so each
     * second-level id appears once, and keeps the query's row order. Under GROUP BY, SQLite takes
     * other columns such as location3Name from one arbitrary row of each group. On any exception
     * nothing is stored in cache.
     */
    public static void loadSubLocations(String userCode) {
        String[] arrayData = new String[]{userCode};
        try {
            ArrayList newData = new ArrayList();
            ArrayList db = Location4Db.getInstance().queryLocations("SELECT * FROM location4s WHERE location1_id = ? GROUP BY location2_id", arrayData, false);
            int dbLen = db.size();

            for (int i = 0; i < dbLen; ++i) {
                LocationDetail detail = (LocationDetail) db.get(i);
                Region region = new Region();
                region.localId = detail.location2Id;
                region.name = getDisplayName(detail);
                newData.add(region);
            }

            cache.put(userCode, newData);
        } catch (Exception exception) {
            FCLog.exLog(exception);
        }
    }

    /**
     * Built-in list for parent code 010000: 25 entries with codes 010100 to 012500 in steps of
     * 100. districts is assigned only once the list is complete.
     */
    public static void loadDistricts() {
        try {
            ArrayList newDb = new ArrayList();
            Region region = new Region();
            region.localId = "010100";
            region.name = "강남구";
            newDb.add(region);

            region = new Region();
            region.localId = "010200";
            region.name = "강동구";
            newDb.add(region);

            region = new Region();
            region.localId = "010300";
            region.name = "강북구";
            newDb.add(region);

            region = new Region();
            region.localId = "010400";
            region.name = "강서구";
            newDb.add(region);

            region = new Region();
            region.localId = "010500";
            region.name = "관악구";
            newDb.add(region);

            region = new Region();
            region.localId = "010600";
            region.name = "광진구";
            newDb.add(region);

            region = new Region();
            region.localId = "010700";
            region.name = "구로구";
            newDb.add(region);

            region = new Region();
            region.localId = "010800";
            region.name = "금천구";
            newDb.add(region);

            region = new Region();
            region.localId = "010900";
            region.name = "노원구";
            newDb.add(region);

            region = new Region();
            region.localId = "011000";
            region.name = "도봉구";
            newDb.add(region);

            region = new Region();
            region.localId = "011100";
            region.name = "동대문구";
            newDb.add(region);

            region = new Region();
            region.localId = "011200";
            region.name = "동작구";
            newDb.add(region);

            region = new Region();
            region.localId = "011300";
            region.name = "마포구";
            newDb.add(region);

            region = new Region();
            region.localId = "011400";
            region.name = "서대문구";
            newDb.add(region);

            region = new Region();
            region.localId = "011500";
            region.name = "서초구";
            newDb.add(region);

            region = new Region();
            region.localId = "011600";
            region.name = "성동구";
            newDb.add(region);

            region = new Region();
            region.localId = "011700";
            region.name = "성북구";
            newDb.add(region);

            region = new Region();
            region.localId = "011800";
            region.name = "송파구";
            newDb.add(region);

            region = new Region();
            region.localId = "011900";
            region.name = "양천구";
            newDb.add(region);

            region = new Region();
            region.localId = "012000";
            region.name = "영등포구";
            newDb.add(region);

            region = new Region();
            region.localId = "012100";
            region.name = "용산구";
            newDb.add(region);

            region = new Region();
            region.localId = "012200";
            region.name = "은평구";
            newDb.add(region);

            region = new Region();
            region.localId = "012300";
            region.name = "종로구";
            newDb.add(region);

            region = new Region();
            region.localId = "012400";
            region.name = "중구";
            newDb.add(region);

            region = new Region();
            region.localId = "012500";
            region.name = "중랑구";
            newDb.add(region);

            districts = newDb;
        } catch (Exception exception) {
            FCLog.exLog(exception);
        }
    }

    /**
     * Only length is checked, so any string of six or more characters passes whatever its content;
     * null fails.
     */
    public static boolean isValidCode(String code) {
        return code != null && code.length() >= 6;
    }

    /**
     * The first label is appended to an empty string together with its ", " separator, so the
     * output starts with ", ".
     */
    public final String toString() {
        return ((("" + ", localId = " + this.localId) + ", name = " + this.name) + ", nextLocalId = " + this.nextLocalId);
    }

    /**
     * A Parcelable reader must take the three strings back in this same order. The flags argument
     * is not used.
     */
    public final void writeToParcel(Parcel out, int arg1) {
        out.writeString(this.localId);
        out.writeString(this.name);
        out.writeString(this.nextLocalId);
    }
}

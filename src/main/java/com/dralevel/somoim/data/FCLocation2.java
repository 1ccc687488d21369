/*
 * Holds second-level location entries, each an id and a display name under a first-level id, and
 * turns colon-separated id strings into readable name lists. Lookups go through getLocations,
 * which lazily fills one of three static caches: a hard-coded list for "010000", another for
 * "160000", and, for any other first-level id, a list read through DBLocation4sHelper and stored
 * in a map keyed by that id. getLocationById and getLocationNameById scan the cached list, and the
 * name-joining, sync-check and id-filtering helpers build on them. Instances also travel between
 * Android components as Parcelables, writing and reading localId, name and nextLocalId in one
 * fixed order.
 */
package com.dralevel.somoim.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.database.DBLocation4sHelper;
import com.dralevel.somoim.helper.FCLog;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Each instance is one second-level entry; all list state lives in the static fields below and is
 * shared across the process.
 */
public class FCLocation2 extends FCBaseData implements Parcelable  {
	
	/**
	 * Cache for "010000"; null until initSeoulLocations finishes, so a build that threw is tried
	 * again on the next getLocations call.
	 */
	private static ArrayList<FCLocation2>	mLocations;
	/**
	 * Cache for "160000", filled by initGyeonggiLocations under the same null-until-built rule.
	 */
	private static ArrayList<FCLocation2>	mLocations2;
	/**
	 * Created eagerly so get() works before any load; a missing key means not yet loaded, while a
	 * stored empty list counts as loaded and is not fetched again.
	 */
	private static HashMap<String, ArrayList<FCLocation2>>	mLocations3 = new HashMap<String, ArrayList<FCLocation2>>();
	public static final int SELECT_LOCATION_FOR_MYINFO = 0;
	public static final int SELECT_LOCATION_FOR_GROUP = 1;
	public static final int SELECT_LOCATION_FOR_LOCALGROUP = 2;
	public static final int SELECT_LOCATION_FOR_TABTODAYEVENT = 3;
	public static final int SELECT_LOCATION_FOR_TODAYEVENT = 4;
	
	/**
	 * Selection caps whose names mirror the SELECT constants: 3 for my info, local group and tab
	 * today event, 1 for moim and today event.
	 */
	public static final int MAX_LOCATION2_MYINFO = 3;
	public static final int MAX_LOCATION2_LOCALGROUP = 3;
	public static final int MAX_LOCATION2_MOIM = 1;
	public static final int MAX_LOCATION2_TABTODAYEVENT = 3;
	public static final int MAX_LOCATION2_TODAYEVENT = 1;

////////////////////////////////////////////////////////////////////////////////
	
	public String 	localId;	// localId of location2
	public String 	name;
	public String 	nextLocalId;

////////////////////////////////////////////////////////////////////////////////
	
	public static void initLocations(String location1Id) {
		// Builds only the cache that matches location1Id, and only while it is still empty, so
		// repeated calls cost one null or map check. A null location1Id throws at equals; the
		// exception is only logged and every cache is left as it was.
		try {
			if(location1Id.equals("010000")) {
				if(mLocations == null) {
					initSeoulLocations();
				}
			} else if(location1Id.equals("160000")) {
				if(mLocations2 == null) {
					initGyeonggiLocations();
				}
			} else {
                if(mLocations3.get(location1Id) == null) {
                    initOtherLocations(location1Id);
                }
			}
		} catch(Exception e) {
            FCLog.exLog(e);
        }
	}

	// 서울
	public static void initSeoulLocations() {
		// Entries go into a local list that is published to mLocations only at the end, so a
		// failure midway leaves the cache null rather than half filled. Ids run from 010100 to
		// 012500 in steps of 100, 25 entries in all.
		try {
			ArrayList<FCLocation2> locations = new ArrayList<FCLocation2>();
			FCLocation2 location;
			
			location = new FCLocation2();
			location.localId = "010100";
			location.name = "강남구";
			locations.add(location);
	
			location = new FCLocation2();
			location.localId = "010200";
			location.name = "강동구";
			locations.add(location);
			
			location = new FCLocation2();
			location.localId = "010300";
			location.name = "강북구";
			locations.add(location);
	
			location = new FCLocation2();
			location.localId = "010400";
			location.name = "강서구";
			locations.add(location);
	
			location = new FCLocation2();
			location.localId = "010500";
			location.name = "관악구";
			locations.add(location);
	
			location = new FCLocation2();
			location.localId = "010600";
			location.name = "광진구";
			locations.add(location);
	
			location = new FCLocation2();
			location.localId = "010700";
			location.name = "구로구";
			locations.add(location);
	
			location = new FCLocation2();
			location.localId = "010800";
			location.name = "금천구";
			locations.add(location);
	
			location = new FCLocation2();
			location.localId = "010900";
			location.name = "노원구";
			locations.add(location);
	
			location = new FCLocation2();
			location.localId = "011000";
			location.name = "도봉구";
			locations.add(location);
	
			location = new FCLocation2();
			location.localId = "011100";
			location.name = "동대문구";
			locations.add(location);
	
			location = new FCLocation2();
			location.localId = "011200";
			location.name = "동작구";
			locations.add(location);
	
			location = new FCLocation2();
			location.localId = "011300";
			location.name = "마포구";
			locations.add(location);
	
			location = new FCLocation2();
			location.localId = "011400";
			location.name = "서대문구";
			locations.add(location);
	
			location = new FCLocation2();
			location.localId = "011500";
			location.name = "서초구";
			locations.add(location);
	
			location = new FCLocation2();
			location.localId = "011600";
			location.name = "성동구";
			locations.add(location);
	
			location = new FCLocation2();
			location.localId = "011700";
			location.name = "성북구";
			locations.add(location);
	
			location = new FCLocation2();
			location.localId = "011800";
			location.name = "송파구";
			locations.add(location);
	
			location = new FCLocation2();
			location.localId = "011900";
			location.name = "양천구";
			locations.add(location);
	
			location = new FCLocation2();
			location.localId = "012000";
			location.name = "영등포구";
			locations.add(location);
			
			location = new FCLocation2();
			location.localId = "012100";
			location.name = "용산구";
			locations.add(location);
	
			location = new FCLocation2();
			location.localId = "012200";
			location.name = "은평구";
			locations.add(location);
	
			location = new FCLocation2();
			location.localId = "012300";
			location.name = "종로구";
			locations.add(location);
	
			location = new FCLocation2();
			location.localId = "012400";
			location.name = "중구";
			locations.add(location);
	
			location = new FCLocation2();
			location.localId = "012500";
			location.name = "중랑구";
			locations.add(location);
			
			mLocations = locations;
		} catch(Exception e) {
            FCLog.exLog(e);
        }
	}
	
    // 경기도 시/군 가져오기
	public static void initGyeonggiLocations() {
		// Same build-then-publish pattern as initSeoulLocations; ids run from 160100 to 163100 in
		// steps of 100, 31 entries in all.
		try {
			ArrayList<FCLocation2> locations = new ArrayList<FCLocation2>();
			FCLocation2 location;
			
			location = new FCLocation2();
			location.localId = "160100";
			location.name = "가평군";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "160200";
			location.name = "고양시";
			locations.add(location);
			
			location = new FCLocation2();
			location.localId = "160300";
			location.name = "과천시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "160400";
			location.name = "광명시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "160500";
			location.name = "광주시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "160600";
			location.name = "구리시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "160700";
			location.name = "군포시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "160800";
			location.name = "김포시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "160900";
			location.name = "남양주시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "161000";
			location.name = "동두천시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "161100";
			location.name = "부천시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "161200";
			location.name = "성남시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "161300";
			location.name = "수원시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "161400";
			location.name = "시흥시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "161500";
			location.name = "안산시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "161600";
			location.name = "안성시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "161700";
			location.name = "안양시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "161800";
			location.name = "양주시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "161900";
			location.name = "양평군";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "162000";
			location.name = "여주시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "162100";
			location.name = "연천군";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "162200";
			location.name = "오산시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "162300";
			location.name = "용인시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "162400";
			location.name = "의왕시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "162500";
			location.name = "의정부시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "162600";
			location.name = "이천시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "162700";
			location.name = "파주시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "162800";
			location.name = "평택시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "162900";
			location.name = "포천시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "163000";
			location.name = "하남시";
			locations.add(location);
		
			location = new FCLocation2();
			location.localId = "163100";
			location.name = "화성시";
			locations.add(location);
			
			mLocations2 = locations;
		} catch(Exception e) {
            FCLog.exLog(e);
        }
	}
	
	// location1Id 에 맞는 Location2 설정
	public static void initOtherLocations(String location1Id) {
        // Each FCLocation4 row returned for location1Id becomes one entry, with its location2Id as
        // localId and keeping the order of the rows.
        try {
            ArrayList<FCLocation2> locations = new ArrayList<FCLocation2>();
            FCLocation2 location;

            // 테이블 확인
            ArrayList<FCLocation4> location4s = DBLocation4sHelper.getLocation2s(location1Id);
            for(FCLocation4 location2 : location4s) {
                location = new FCLocation2();
                location.localId = location2.location2Id;
                location.name = getOtherLocationName(location2);
                locations.add(location);
            }

            // Stored even when the row list is empty; an exception before this line leaves no key,
            // so the next initLocations call loads again.
            mLocations3.put(location1Id, locations);

        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Six location2Ids get a fixed city name; any other row falls back to its own location3Name.
     * For example, a row with location2Id "031000" is shown as 청주시 whatever its location3Name
     * holds.
     */
    private static String getOtherLocationName(FCLocation4 location4) {
        String name = null;
        String location2Id = location4.location2Id;
        if(location2Id.equals("031000")) {
            name = "청주시";
        } else if(location2Id.equals("041200")) {
            name = "천안시";
        } else if(location2Id.equals("062300")) {
            name = "포항시";
        } else if(location2Id.equals("081200")) {
            name = "전주시";
        } else if(location2Id.equals("179900")) {
            name = "세종시";
        } else if(location2Id.equals("051300")) {
            name = "창원시";
        } else {
            name = location4.location3Name;
        }
        return name;
    }

    /**
     * Returns the cached list object itself, so changes made by a caller are seen by every later
     * lookup. The result can be null, for example for an id whose database load threw.
     */
    public static ArrayList<FCLocation2> getLocations(String location1Id) {
		initLocations(location1Id);
		if(location1Id.equals("010000")) {
			return mLocations; 
		} else if(location1Id.equals("160000")) {
			return mLocations2;
		} else {
            return mLocations3.get(location1Id);
        }
	}
	
	/**
	 * Linear scan for an exact id match. A null localId never matches, so it yields null after the
	 * full scan, as does an id not in the list.
	 */
	public static FCLocation2 getLocationById(String location1Id, String localId) {
		ArrayList<FCLocation2> locations = getLocations(location1Id);
		if(locations == null) return null;
		
		for(int i = 0; i < locations.size(); i++) {
			FCLocation2 location = locations.get(i);
			if(localId != null && location.localId.equals(localId)) {
				return location;
			}
		}
		return null;
	}

	/**
	 * Same scan as getLocationById, returning only the matched entry's name.
	 */
	public static String getLocationNameById(String location1Id, String localId) {
		ArrayList<FCLocation2> locations = getLocations(location1Id);
		if(locations == null) return null;
		
		for(int i = 0; i < locations.size(); i++) {
			FCLocation2 location = locations.get(i);
			if(localId != null && location.localId.equals(localId)) {
				return location.name;
			}
		}
		return null;
	}
	
	/**
	 * Gives false only for a null id; every non-null id, "160000" included, reaches true.
	 */
	public static boolean hasLocation2(String location1Id) {
        if(location1Id == null) return false;
		if(location1Id.equals("010000")) {
			return true;
		} else if(location1Id.equals("160000")) {
		}
        return true;
	}

	/**
	 * Joins the names of known ids in input order, skipping empty pieces and ids with no match.
	 * Example: location1Id "010000", localIds "010100::019999:010300", delimiter ", " gives "강남구,
	 * 강북구", since the empty piece and 019999 are dropped. An exception is logged and yields "".
	 */
	public static String getLocation2Names(String location1Id, String localIds, String delimiter) {
		if(localIds == null) return "";
		
		try {
			String names = "";
			// String.split drops trailing empty pieces; the length check below skips the inner
			// empty ones produced by "::".
			String[] ids = localIds.split(":");
			int size = ids.length;
			for(int i = 0; i < size; i++) {
				String localId = ids[i];
				if(localId != null && localId.length() > 0) {
					String name = getLocationNameById(location1Id, localId);
					if(name != null) {
						if(names.length() > 0) {
							names += delimiter;
						}
						names += name;
					}
				}
			}
			return names;
		} catch(Exception e) {
            FCLog.exLog(e);
        }
		return "";
	}
	
	/**
	 * Like getLocation2Names but in id order rather than input order. Example: "011300:010100"
	 * under "010000" sorts to 010100, 011300 and gives "강남구" + delimiter + "마포구".
	 */
	public static String getSortedLocation2Names(String location1Id, String localIds, String delimiter) {
		if(localIds == null) return "";
		
		try {
			String names = "";
			ArrayList<String> ids = new ArrayList<String>(Arrays.asList(localIds.split(":")));
			// Sorts the ids as strings, which matches numeric order for ids of equal length such
			// as the six-digit ones built here.
			Collections.sort(ids);
			
			for(String localId : ids) {
				if(localId != null && localId.length() > 0) {
					String name = getLocationNameById(location1Id, localId);
					if(name != null) {
						if(names.length() > 0) {
							names += delimiter;
						}
						names += name;
					}
				}
			}
			
			return names;
		} catch(Exception e) {
            FCLog.exLog(e);
        }
		return "";
	}
	
	public static String getFirstLocation2Name(String location1Id, String localIds) {
		// Uses the current user's location2 string from FCMyInfo as the preferred set.
		return getFirstLocation2Name(location1Id, localIds, FCMyInfo.myInfo().location2);
	}
	
	/**
	 * Sorts the names of localIds into two buckets: preferred ids (found in mainLocalIds) and the
	 * rest. Returns up to two comma-joined names, or "" when no id resolves or an exception is
	 * logged.
	 */
	public static String getFirstLocation2Name(String location1Id, String localIds, String mainLocalIds) {
		if(localIds == null) return "";
		
		try {
			ArrayList<String> allLocation2Names = new ArrayList<String>();
			ArrayList<String> location2Names = new ArrayList<String>();
			for(String localId : localIds.split(":")) {
				if(localId != null && localId.length() > 0) {
					String name = FCLocation2.getLocationNameById(location1Id, localId);
					if(name != null) {
						// contains is a substring test on the raw mainLocalIds string, not a
						// comparison against its split ids.
						if(mainLocalIds != null && mainLocalIds.contains(localId)) {
							// Each bucket keeps at most two distinct names, in the order the ids
							// appear.
							if(allLocation2Names.size() < 2 && !allLocation2Names.contains(name)) {
								allLocation2Names.add(name);
							}
						} else {
							if(location2Names.size() < 2 && !location2Names.contains(name)) {
								location2Names.add(name);
							}
						}
					}
				}
			}
			// The preferred bucket wins outright; the other is used only when no id matched
			// mainLocalIds. Example: localIds "010100:010300:011300" with mainLocalIds "011300"
			// gives "마포구" alone.
			if(!allLocation2Names.isEmpty()) {
				return TextUtils.join(",", allLocation2Names);
			} else if(!location2Names.isEmpty()) {
				return TextUtils.join(",", location2Names);
			}
		} catch(Exception e) {
            FCLog.exLog(e);
        }
		return "";
	}
	
	// 동기화 되었는지 테스트
	public static boolean isSynchronized(String location1Id, String localIds) {
		// Returns false as soon as an id of six or more characters is missing from the cached list
		// for location1Id; shorter pieces, empty ones included, are ignored. An exception,
		// including the one a null localIds raises at split, is logged and the result is true.
		try {
			for(String localId : localIds.split(":")) {
				if(localId != null) {
					if(localId.length() >= 6) {
						if(getLocationById(location1Id, localId) == null) {
							return false;
						}
					}
				}
			}
		} catch(Exception e) {
            FCLog.exLog(e);
        }
		return true;
	}

	// 6자리 이상인 지 체크
	public static boolean isValidId(String localId) {
		// Only the length is checked, not the characters, so any string of six or more characters
		// passes.
		if(localId != null) {
			if(localId.length() >= 6) {
				return true;
			}
		}
		return false;
	}

	// ids 에서 location2Id 형식 (6자리 이상) 인 것만
	public static ArrayList<String> getIds(String localIds) {
		// Keeps input order and duplicates; a null input gives an empty list, never null.
		ArrayList<String> ids = new ArrayList<String>();
		if(localIds != null) {
			for(String localId : localIds.split(":")) {
				if(isValidId(localId)) {
					ids.add(localId);
				}
			}
		}
		return ids;
	}

	// 내정보 area 에 있는 지역인 지 테스트
	public static boolean isMyLocation(String location2Id) {
		// Exact string match against each location2 id that the user's info reports; a null or
		// empty list gives false.
		ArrayList<String> ids = FCMyInfo.myInfo().getAllLocation2Ids();
		if(ids != null && !ids.isEmpty()) {
			for(String location2Id2 : ids) {
				if(location2Id.equals(location2Id2)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Sorts in place, so passing the list from getLocations reorders the shared cache for later
	 * callers. Lists with fewer than two entries are left as they are.
	 */
	public static void sortForName(ArrayList<FCLocation2> location2s) {
		try {
			if(location2s != null && location2s.size() >= 2) {
				Collections.sort(location2s, sComparatorForName);
			}
		} catch(Exception e) {
            FCLog.exLog(e);
        }
	}

    /**
     * Orders entries by name with a Collator for the default locale, so the names sort by that
     * locale's rules rather than by raw char codes.
     */
    private static final Comparator<FCLocation2> sComparatorForName = new Comparator<FCLocation2>() {

        // One Collator is created with the comparator and reused for every comparison.
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(FCLocation2 location2a, FCLocation2 location2b) {
            if(location2a == null || location2b == null) return 1;
            if(location2a.name == null || location2b.name == null) return 1;
            return collator.compare(location2a.name, location2b.name);
        }
    };

/////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public FCLocation2() {
		
	}
	
	/**
	 * Used by CREATOR to rebuild an entry from a Parcel.
	 */
	public FCLocation2(Parcel in) {
		readFromParcel(in);
	}
	/**
	 * Reads fields in the same order writeToParcel writes them; changing one order without the
	 * other shifts values between fields.
	 */
	private void readFromParcel(Parcel in) {
		localId = in.readString();
		name = in.readString();
		nextLocalId = in.readString();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(localId);
		dest.writeString(name);
		dest.writeString(nextLocalId);
	}
	/**
	 * Android uses this creator to rebuild single entries and arrays of entries from Parcels.
	 */
	public static final Parcelable.Creator<FCLocation2> CREATOR = new Parcelable.Creator<FCLocation2>() {
	    public FCLocation2 createFromParcel(Parcel in) {
	        return new FCLocation2(in);
	    }
	
	    public FCLocation2[] newArray(int size) {
	        return new FCLocation2[size];
	    }
	};
	/**
	 * Prints all three fields, including nextLocalId, which only the Parcel constructor sets in
	 * this class.
	 */
	public String toString() {
		String s = "";
		s += ", localId = " + localId;
		s += ", name = " + name;
		s += ", nextLocalId = " + nextLocalId;
		return s;
	}

}

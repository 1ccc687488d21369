/*
 * Maps group IDs to group info objects, built from group lists that DBGroupInfosHelper returns.
 * The simple-map variants keep only the IDs as keys with empty values, for membership checks.
 */
package com.dralevel.somoim.data;

import com.dralevel.somoim.database.DBGroupInfosHelper;
import com.dralevel.somoim.helper.FCSimpleMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FCGroupInfoMap extends HashMap<String, FCGroupInfo> {

	private static final long serialVersionUID = 6335815363515800761L;	//세부 멤버변수에 변화가 생기면 업데이트 시키자.

	//==============================
	// Instance methods
	//==============================

	public boolean isExist(String groupId) {
		// A null ID, an absent ID or an ID mapped to null all give false.
		return groupId != null && get(groupId) != null;
	}

	public List<String> getIds() {
		// Returns a new list, so changing it does not change the map.
		return new ArrayList<String>(keySet());
	}

	//==============================
	// Static Interface Methods
	//==============================

	public static FCGroupInfoMap getMapForGroupId(ArrayList<FCGroupInfo> groups) {
		FCGroupInfoMap map = new FCGroupInfoMap();
		if (groups != null) {
			for (FCGroupInfo group : groups) {
				// When two groups share an ID, the later one in the list replaces the earlier.
				map.put(group.groupId, group);
			}
		}
		return map;
	}

	public static FCGroupInfoMap getJoinedMap() {
		ArrayList<FCGroupInfo> groups = DBGroupInfosHelper.getAllGroups();
		return getMapForGroupId(groups);
	}

	public static FCGroupInfoMap getJoinedMapForFeed() {
		ArrayList<FCGroupInfo> groups = DBGroupInfosHelper.getAllGroupsForFeed();
		return getMapForGroupId(groups);
	}

	public static FCSimpleMap getSimpleMap(ArrayList<FCGroupInfo> groups) {
		FCSimpleMap map = new FCSimpleMap();
		if (groups != null) {
			for (FCGroupInfo group : groups) {
				// The value is always empty; only the presence of the key carries meaning.
				map.put(group.groupId, "");
			}
		}
		return map;
	}

	public static FCSimpleMap getJoinedSimpleMap() {
		ArrayList<FCGroupInfo> groups = DBGroupInfosHelper.getAllGroups();
		return getSimpleMap(groups);
	}
}

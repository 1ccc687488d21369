/*
 * Caches group members in a HashMap keyed by string, and builds maps from member lists keyed by
 * member id or by group id. getGroupMember loads a missing entry from the database once, using the
 * select clause given at construction, which defaults to "*".
 */
package com.dralevel.somoim.data;

import com.dralevel.somoim.database.DBGroupMembersHelper;
import com.dralevel.somoim.helper.FCSimpleMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FCGroupMemberMap extends HashMap<String, FCGroupMember>{
	public static final String COLUMN_MEMBER_IMAGE_TIME = "member_image_time";
	private static final long serialVersionUID = -5999906768752468985L;


	private String mSelectClause;


	public FCGroupMemberMap(){
		this("*");
	}

	public FCGroupMemberMap(String selectClause){
		mSelectClause = selectClause;
	}


 	public FCGroupMember getGroupMember(String groupId, String memberId){
		if(groupId == null || memberId == null){
			return null;
		}
		// The key is the group id's length, a colon, then both ids, e.g. "g1" + "m9" gives "2:g1m9".
		String key = groupId.length()+":"+groupId+memberId;
		// The length prefix keeps apart pairs whose ids would join into the same text: "ab"+"c"
		// gives "2:abc", while "a"+"bc" gives "1:abc". A null result from the database is stored
		// as well, so containsKey prevents a repeat query for that pair.
		if(!containsKey(key)){
			put(key, DBGroupMembersHelper.getGroupMemberOne(groupId, memberId, mSelectClause));
		}
		return get(key);
	}

	/**
	 * Looks up memberId as a raw key, as getMapForMemberId builds it. A key mapped to null also
	 * gives false.
	 */
	public boolean isExist(String memberId){
		if(memberId == null){
			return false;
		}
		FCGroupMember m=get(memberId);
		if(m==null){
			return false;
		}
		return true;
	}
	
	public List<String> getIds() {
		List<String> list = new ArrayList<String>(this.keySet());
		return list;
	}

	public static FCGroupMemberMap getMapForMemberId(ArrayList<FCGroupMember> members) {
		String key;
		FCGroupMemberMap map = new FCGroupMemberMap();
		if(members!=null){
			for(FCGroupMember m:members){
				key = m.memberId;
				map.put(key, m);
			}
		}
		return map;
	}

	/**
	 * When several members share a group id, only the last one in the list is kept.
	 */
	public static FCGroupMemberMap getMapForGroupId(ArrayList<FCGroupMember> members) {
		String key;
		FCGroupMemberMap map = new FCGroupMemberMap();
		if(members!=null){
			for(FCGroupMember m:members){
				key = m.groupId;
				map.put(key, m);
			}
		}
		return map;
	}

	public static FCSimpleMap getSimpleMapForMemberId(ArrayList<FCGroupMember> members){
		String key;
		FCSimpleMap map = new FCSimpleMap();
		if(members!=null){
			for(FCGroupMember m:members){
				key = m.memberId;
				map.put(key, "");
			}
		}
		return map;
	}
	
}

/*
 * A HashMap from lesson id to FCLessonInfo. Static builders turn a list into this map, or into an
 * FCSimpleMap whose values are empty strings, for checking ids only.
 */
package com.dralevel.somoim.data;

import com.dralevel.somoim.helper.FCSimpleMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/****************************
클래스(수업) 정보. Map
식별정보 : LessonId
****************************/
public class FCLessonInfoMap extends HashMap<String, FCLessonInfo> {
	
	private static final long serialVersionUID = 6323632746083509538L;

	/**
	 * id list 반환
	 */
	public List<String> getIds() {
		final List<String> ids = new ArrayList<String>(this.keySet());
		return ids;
	}

	/**
	 * lesson id 맵을 반환.
	 */
	public static FCLessonInfoMap getMapForLessonId(final ArrayList<FCLessonInfo> list) {
		final FCLessonInfoMap map = new FCLessonInfoMap();
		if (list != null) {
			for (final FCLessonInfo lessonInfo : list) {
				// A null list gives an empty map. If two lessons share a lessonId, the later one
				// in the list replaces the earlier.
				map.put(lessonInfo.lessonId, lessonInfo);
			}
		}
		return map;
	}
	
	/**
	 * FCSimpleMap 반환
	 * id 비교에 사용.
	 */
	public static FCSimpleMap getSimpleMap(final ArrayList<FCLessonInfo> list) {
		final FCSimpleMap map = new FCSimpleMap();
		if (list != null) {
			for (final FCLessonInfo lessonInfo : list) {
				// Only the keys carry meaning; the empty-string values serve as placeholders.
				map.put(lessonInfo.lessonId, "");
			}
		}
		return map;
	}
	
	/**
	 * id 리스트에 포함 되어있는지 여부.
	 */
	public boolean isExist(final String id) {
		// This is a lookup by get, so a key mapped to a null value reports false.
		if (id != null && this.get(id) != null) {
			return true;
		}
		return false;
	}
	
}

/*
 * Holds an unordered list of likes searched by upperPK. getLove and removeLove act on the first
 * match, and addLove appends without checking for duplicates.
 */
package com.dralevel.somoim.data;

import java.util.ArrayList;

public class FCNGLoveArrayList extends ArrayList<FCNGLove> {
	private static final long serialVersionUID = 5108960944210101970L;

	public FCNGLove getLove(String upperPK) {
		if(upperPK == null)	return null;
		for (FCNGLove each : this) {
			if (each.upperPK != null && each.upperPK.equals(upperPK)) {		// 이미 목록에 있는 love
				return each;
			}
		}
		return null;
	}

	public void addLove(FCNGLove love) {
		if(love == null)	return;
		add(love);
	}

	public void removeLove(String upperPK) {
		if(upperPK == null)	return;
		for (FCNGLove each : this) {
			if (each.upperPK != null && each.upperPK.equals(upperPK)) {
				// Breaking right after the removal ends the for-each before its iterator advances
				// again, which would otherwise throw ConcurrentModificationException.
				remove(each);
				break;
			}
		}
	}
}

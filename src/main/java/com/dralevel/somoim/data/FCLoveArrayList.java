/*
 * A list of likes that finds or removes entries by the liked item's upperPK, using a linear scan
 * that stops at the first match.
 */
package com.dralevel.somoim.data;

import java.util.ArrayList;

public class FCLoveArrayList extends ArrayList<FCLove> {
	private static final long serialVersionUID = 6275697203562855204L;

	public FCLove getLove(String upperPK) {
		
		if (upperPK == null)
			return null;
		
		for (FCLove love : this) {
			if (love.upperPK != null && love.upperPK.equals(upperPK))
				return love;
		}
		
		return null;
	}
	
	/**
	 * Ignores null but does not check for duplicates, so the same upperPK can appear more than
	 * once.
	 */
	public void addLove(FCLove love) {
		if (love == null)
			return;

		this.add(love);
	}
	
	public void removeLove(String upperPK) {
		if (upperPK == null)
			return;

		for (FCLove love : this) {
			if (love.upperPK != null && love.upperPK.equals(upperPK)) {
				this.remove(love);
				// Breaking right after remove keeps the for-each iterator from advancing over a
				// modified list, which would throw ConcurrentModificationException. Only the first
				// match is removed.
				break;
			}
		}
	}
}

/*
 * Maps articlePK to one comment, built from a list by getMapForArticlePK, so callers can test by
 * article key whether a comment exists.
 */
package com.dralevel.somoim.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FCNGCommentMap extends HashMap<String, FCNGComment> {
    private static final long serialVersionUID = 1251857853107717636L;

    /**
     * A null key, or a key mapped to null, counts as absent.
     */
    public boolean isExist(String articlePK) {
        if(articlePK == null)	return false;
        if(get(articlePK) == null)	return false;
        return true;
    }
    public List<String> getIds() {
        return new ArrayList<String>(keySet());
    }

    public static FCNGCommentMap getMapForArticlePK(ArrayList<FCNGComment> list) {
        FCNGCommentMap map = new FCNGCommentMap();
        if(list == null)	return map;
        for (FCNGComment comment : list) {
            // A later comment with the same articlePK overwrites an earlier one, so the last one
            // in list order wins.
            map.put(comment.articlePK, comment);
        }
        return map;
    }
}

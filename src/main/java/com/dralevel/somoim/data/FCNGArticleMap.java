/*
 * Indexes FCNGArticle objects by their getDdbPK value; the static factories build the map from an
 * FCNGArticleArrayList.
 */
package com.dralevel.somoim.data;

import com.dralevel.somoim.helper.FCSimpleMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FCNGArticleMap extends HashMap<String, FCNGArticle> {

    private static final long serialVersionUID = 2258991815534047450L;

    /**
     * Returns false for a null id, an absent id, or an id mapped to null.
     */
    public boolean isExist(String articleId) {
        return !(articleId == null) && get(articleId) != null;
    }

    /**
     * A new list: later map changes don't affect it, and its order follows HashMap iteration,
     * which is not defined.
     */
    public List<String> getIds() {
        List<String> list = new ArrayList<String>(this.keySet());
        return list;
    }

    /**
     * A null list gives an empty map. On duplicate keys the later article overwrites the earlier
     * one, e.g. [A(pk "1"), B(pk "1")] keeps B.
     */
    public static FCNGArticleMap getMapForArticlePK(
            FCNGArticleArrayList articleArray) {
        FCNGArticleMap map = new FCNGArticleMap();
        if (articleArray != null) {
            for (FCNGArticle article : articleArray) {
                map.put(article.getDdbPK(), article);
            }
        }
        return map;
    }

    /**
     * Stores each article's key with an empty-string value; a null list gives an empty map.
     */
    public static FCSimpleMap getSimpleMap(FCNGArticleArrayList articleArray) {
        FCSimpleMap map = new FCSimpleMap();
        if (articleArray != null) {
            for (FCNGArticle article : articleArray) {
                map.put(article.getDdbPK(), "");
            }
        }
        return map;
    }
}

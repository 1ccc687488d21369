/*
 * A list-data container that adds an ArrayList of FCNGArticle entries to FCListData.
 */
package com.dralevel.somoim.list;

import com.dralevel.somoim.data.FCNGArticle;

import java.util.ArrayList;

public class FCNGArticleListData extends FCListData {
    public ArrayList<FCNGArticle> list = new ArrayList<FCNGArticle>();
}

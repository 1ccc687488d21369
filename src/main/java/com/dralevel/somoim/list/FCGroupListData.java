/*
 * Extends FCListData with a list of group infos. The list is created empty in the constructor, so
 * callers can add to it without a null check.
 */
package com.dralevel.somoim.list;

import com.dralevel.somoim.data.FCGroupInfo;

import java.util.ArrayList;

public class FCGroupListData extends FCListData {

    public ArrayList<FCGroupInfo> list;

    public FCGroupListData() {
        super();
        list = new ArrayList<FCGroupInfo>();
    }

}

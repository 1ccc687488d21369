/*
 * Returns the lesson groups in the local database where FCGroupInfoHelper.amIAdmin holds for the
 * current user, in the order DBGroupInfosHelper.getAllLessonGroups gives them; the list is empty
 * when none match.
 */
package com.dralevel.somoim.helper;

import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.database.DBGroupInfosHelper;

import java.util.ArrayList;

public class FCLessonHelper {
    public static final int TYPE_INICIS_CARD = 1;

    public static ArrayList<FCGroupInfo> getAdminLessonGroupList() {
        ArrayList<FCGroupInfo> resList = new ArrayList<>();
        ArrayList<FCGroupInfo> gList = DBGroupInfosHelper.getAllLessonGroups();
        for (FCGroupInfo gInfo : gList) {
            if (FCGroupInfoHelper.amIAdmin(gInfo)) {
                resList.add(gInfo);
            }
        }
        return resList;
    }
}

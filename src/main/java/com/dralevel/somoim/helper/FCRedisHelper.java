/*
 * Keeps two app-wide group lists behind class-level locks: redis groups loaded lazily from the
 * database, and synced group ids set by callers.
 */
package com.dralevel.somoim.helper;

import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.database.DBGroupInfosHelper;

import java.util.ArrayList;

public class FCRedisHelper {
    public static ArrayList<FCGroupInfo> sRedisGroups = null;
    public static ArrayList<String> sSyncdGroupIds = null;

    public static synchronized ArrayList<FCGroupInfo> getRedisGroups() {
        // Loads only while null, so setting null forces a reload on the next get.
        if (sRedisGroups == null)
            sRedisGroups = DBGroupInfosHelper.getRedisGroups();
        return sRedisGroups;
    }

    public static synchronized void setRedisGroups(ArrayList<FCGroupInfo> redisGroups) {
        sRedisGroups = redisGroups;
    }

    public static synchronized ArrayList<String> getSyncdGroupIds() {
        // No lazy load here; null until setSyncdGroupIds is called.
        return sSyncdGroupIds;
    }

    public static synchronized void setSyncdGroupIds(ArrayList<String> syncdGroupIds) {
        sSyncdGroupIds = syncdGroupIds;
    }
}

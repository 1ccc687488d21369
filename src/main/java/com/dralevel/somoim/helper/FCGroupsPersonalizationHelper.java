/*
 * Reorders and selects group lists for a member's personalized views, ranking by interest match
 * and by how close each group's location is to the member's home and working areas.
 * sortGroupsByFullLocationDesc is the ranking core: it places each group in a closeness bucket and
 * joins the buckets. The two getTopN methods filter by an interest and keep the head of that
 * ranking. sortGroupsForPersonalizationFirstDiscoveryNext and selectFromRcmdGroupTemp walk the
 * member's stored interests and build results from those pieces. The main sort also shrinks a
 * shared pool of groups, so no group is picked twice. All debug logging depends on one static
 * flag.
 */
package com.dralevel.somoim.helper;

import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCInterest1;
import com.dralevel.somoim.data.FCInterest2;
import com.dralevel.somoim.data.FCLocation;
import com.dralevel.somoim.data.FCLocation2;
import com.dralevel.somoim.data.FCLocation4;
import com.dralevel.somoim.data.FCMemberInterest;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.database.DBMemberInterestHelper;
import com.dralevel.somoim.database.DBRcmdGroupTempHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class FCGroupsPersonalizationHelper {
    /**
     * Gates every FCLog call in this class except the exception logs. No code here changes it, so
     * the debug branches stay idle unless it is set to true.
     */
    private static boolean sShowDebugLog = false;

    /**
     * Returns at most topNCount groups whose valid interest1Id equals the given one, closest
     * first. An empty or null input, or an invalid interest1Id, gives an empty list rather than
     * null. For example, 5 matching groups with topNCount 2 return the first two of the location
     * ranking.
     */
    public static ArrayList<FCGroupInfo> getTopNByInterest1MatchAndLocationDesc(ArrayList<FCGroupInfo> groups, int topNCount, String interest1Id, String location1Id, ArrayList<String> location2_ids, String location3Id, String location3Key, String neighborId, String location4Id, String workingNeighborId) {
        ArrayList<FCGroupInfo> return_groups = new ArrayList<FCGroupInfo>();

        if (groups == null || groups.isEmpty()) {
            return return_groups;
        }

        // The argument is validated once here, so the loop below can call equals on it without a
        // null check.
        if (! FCInterest1.isValidId(interest1Id)) {
            return return_groups;
        }

        ArrayList<FCGroupInfo> interest_groups = new ArrayList<FCGroupInfo>();
        for (FCGroupInfo group : groups) {
            if ((FCInterest1.isValidId(group.interest1Id) && interest1Id.equals(group.interest1Id))
                    ) {
                interest_groups.add(group);
            }
        }

        // The location sort keeps input order inside each closeness bucket, so ties stay in the
        // caller's order.
        ArrayList<FCGroupInfo> sorted_groups = sortGroupsByFullLocationDesc(interest_groups, location1Id, location2_ids, location3Id, location3Key, neighborId, location4Id, workingNeighborId);

        // subList returns a view of sorted_groups; copying it into return_groups gives the caller
        // an independent list. A topNCount of 0 yields an empty result.
        if (sorted_groups.size() > topNCount) {
            return_groups.addAll(sorted_groups.subList(0, topNCount));
        }
        else {
            return_groups.addAll(sorted_groups);
        }
        if (sShowDebugLog) {
            if (return_groups.size() > 0) {
                FCLog.i("interest1Id : " + interest1Id + "(" + FCInterest1.getInterestNameById(interest1Id) + ")" + ", return_groups : " + return_groups.size() + ", topNCount : " + topNCount + ", interest1_groups : " + interest_groups.size() + ", sorted_groups : " + sorted_groups.size());
            }
        }

        return return_groups;
    }

    /**
     * Same as the interest1 variant, except that a group matches when either of its two interest2
     * slots holds the requested id.
     */
    public static ArrayList<FCGroupInfo> getTopNByInterest2MatchAndLocationDesc(ArrayList<FCGroupInfo> groups, int topNCount, String interest2Id, String location1Id, ArrayList<String> location2_ids, String location3Id, String location3Key, String neighborId, String location4Id, String workingNeighborId) {
        ArrayList<FCGroupInfo> return_groups = new ArrayList<FCGroupInfo>();

        if (groups == null || groups.isEmpty()) {
            return return_groups;
        }

        if (! FCInterest2.isValidId(interest2Id)) {
            return return_groups;
        }

        ArrayList<FCGroupInfo> interest2_groups = new ArrayList<FCGroupInfo>();
        for (FCGroupInfo group : groups) {
            // The second slot is checked separately, so a group is added once even when both slots
            // hold the same id.
            if ((FCInterest2.isValidId(group.interest2Id) && interest2Id.equals(group.interest2Id))
                || (FCInterest2.isValidId(group.interest2Id2) && interest2Id.equals(group.interest2Id2))) {
                interest2_groups.add(group);
            }
        }

        ArrayList<FCGroupInfo> sorted_groups = sortGroupsByFullLocationDesc(interest2_groups, location1Id, location2_ids, location3Id, location3Key, neighborId, location4Id, workingNeighborId);

        if (sorted_groups.size() > topNCount) {
            return_groups.addAll(sorted_groups.subList(0, topNCount));
        }
        else {
            return_groups.addAll(sorted_groups);
        }
        if (sShowDebugLog) {
            if (return_groups.size() > 0) {
                FCLog.i("interest2Id : " + interest2Id + "(" + FCInterest2.getInterestNameById(interest2Id) + ")" + ", return_groups : " + return_groups.size() + ", topNCount : " + topNCount + ", interest2_groups : " + interest2_groups.size() + ", sorted_groups : " + sorted_groups.size());
            }
        }

        return return_groups;
    }

    /**
     * Each group goes into exactly one closeness bucket, and buckets are joined nearest first:
     * neighbor, then location3, then location2, then location1, then the rest. Order inside a
     * bucket follows the input, so the sort is stable. A null or empty input gives an empty list.
     */
    public static ArrayList<FCGroupInfo> sortGroupsByFullLocationDesc(ArrayList<FCGroupInfo> groups, String location1Id, ArrayList<String> location2_ids, String location3Id, String location3Key, String neighborId, String location4Id, String workingNeighborId) {
        ArrayList<FCGroupInfo> return_groups = new ArrayList<FCGroupInfo>();

        if (groups == null || groups.isEmpty()) {
            return return_groups;
        }

        // An unknown location4Id becomes a default FCLocation4, so the working-area comparisons
        // below can read its fields without null checks.
        FCLocation4 loc = FCLocation4.getLocation4(location4Id);
        if (loc == null) loc = new FCLocation4();

        if (sShowDebugLog) {
            FCLog.v("--------------------------------------------------------------------------------------------");
        }

        // buckets from closest to farthest: neighbor, location3, location2, location1, others
        ArrayList<FCGroupInfo> temp_1 = new ArrayList<FCGroupInfo>();
        ArrayList<FCGroupInfo> temp_2 = new ArrayList<FCGroupInfo>();
        ArrayList<FCGroupInfo> temp_3 = new ArrayList<FCGroupInfo>();
        ArrayList<FCGroupInfo> temp_4 = new ArrayList<FCGroupInfo>();
        ArrayList<FCGroupInfo> temp_5 = new ArrayList<FCGroupInfo>();
        ArrayList<FCGroupInfo> temp_6 = new ArrayList<FCGroupInfo>();

        for (FCGroupInfo group : groups) {
            // Matches either the home neighbor or the working neighbor, and this check is tested
            // first. A group in the member's neighborhood therefore ranks there even if its wider
            // areas also match.
            if (FCLocation4.isEqual(group.neighborId, neighborId) || FCLocation4.isEqual(group.neighborId, workingNeighborId)) {
                temp_2.add(group);
                if (sShowDebugLog) {
                    FCLog.e("2 " + group.groupName + "  " + group.neighborId + "(" + FCLocation4.getNameForDebug(group.local4Id) + ")" + ", neighborId : " + neighborId + ", workingNeighborId : " + workingNeighborId + ", group.interest1Id : " + group.interest1Id + "(" + FCInterest1.getInterestNameById(group.interest1Id) + ")" + ", group.interest2Id : " + group.interest2Id + "(" + FCInterest2.getInterestNameById(group.interest2Id) + ")" + ", group.interest2Id2 : " + group.interest2Id2 + "(" + FCInterest2.getInterestNameById(group.interest2Id2) + ")" + ", group.location4Id : " + group.local4Id + "(" + FCLocation4.getLocation4Name(group.local4Id) + ")");
                }
            }
            else {
                // Compares with both the supplied location3Id and the location3 of the working
                // location4.
                if (FCLocation4.isEqual(group.local3Id, location3Id) || FCLocation4.isEqual(group.local3Id, loc.location3Id)) {
                    temp_3.add(group);
                    if (sShowDebugLog) {
                        FCLog.e("3 " + group.groupName + "  " + group.local3Id + "(" + FCLocation4.getNameForDebug(group.local4Id) + ")" + ", location3Id : " + location3Id + "(" + FCLocation4.getLocation3Name(location3Key) + "), working.location3Id : " + loc.location3Id + "(" + FCLocation4.getLocation3Name(location4Id) + "), group.interest1Id : " + group.interest1Id + "(" + FCInterest1.getInterestNameById(group.interest1Id) + ")" + ", group.interest2Id : " + group.interest2Id + "(" + FCInterest2.getInterestNameById(group.interest2Id) + ")" + ", group.interest2Id2 : " + group.interest2Id2 + "(" + FCInterest2.getInterestNameById(group.interest2Id2) + ")" + ", group.location4Id : " + group.local4Id + "(" + FCLocation4.getLocation4Name(group.local4Id) + ")");
                    }
                }
                else {
                    // Location2 matching goes through the helper below, which reads the group's
                    // local2Id through FCLocation2.getIds.
                    if (isIncludeLocation2Id(group, location2_ids)) {
                        temp_4.add(group);
                        if (sShowDebugLog) {
                            FCLog.v("4 "+group.groupName+"  "+group.local2Id+"("+FCLocation4.getNameForDebug(group.local4Id)+")"+", location2Ids : "+location2_ids+", group.interest1Id : "+group.interest1Id+"("+FCInterest1.getInterestNameById(group.interest1Id)+")" +", group.interest2Id : "+group.interest2Id+"("+FCInterest2.getInterestNameById(group.interest2Id)+")"+", group.interest2Id2 : "+group.interest2Id2+"("+FCInterest2.getInterestNameById(group.interest2Id2)+")"+", group.location4Id : "+group.local4Id+"("+FCLocation4.getLocation4Name(group.local4Id)+")");
                        }
                    }
                    else {
                        // As with location3, both the home location1Id and the working location's
                        // location1Id count.
                        if (FCLocation4.isEqual(group.local1Id, location1Id) || FCLocation4.isEqual(group.local1Id, loc.location1Id)) {
                            temp_5.add(group);
                            if (sShowDebugLog) {
                                FCLog.v("5 "+group.groupName+"  "+group.local1Id+"("+FCLocation4.getNameForDebug(group.local4Id)+")"+", location1Id : "+location1Id+"("+ FCLocation.getLocationNameById(location1Id)+") working.location1Id : "+loc.location1Id+"("+ FCLocation.getLocationNameById(loc.location1Id)+"), group.interest1Id : "+group.interest1Id+"("+FCInterest1.getInterestNameById(group.interest1Id)+")"+", group.interest2Id : "+group.interest2Id+"("+FCInterest2.getInterestNameById(group.interest2Id)+")" +", group.interest2Id2 : "+group.interest2Id2+"("+FCInterest2.getInterestNameById(group.interest2Id2)+")"+", group.location4Id : "+group.local4Id+"("+FCLocation4.getLocation4Name(group.local4Id)+")");
                            }
                        }
                        else {
                            // Groups that match no level still stay in the result, at the end, so
                            // the output size always equals the input size.
                            temp_6.add(group);
                            if (sShowDebugLog) {
                                FCLog.v("6 "+group.groupName+" "+group.local4Id+"("+FCLocation4.getNameForDebug(group.local4Id)+")"+", group.interest1Id : "+group.interest1Id+"("+FCInterest1.getInterestNameById(group.interest1Id)+")" +", group.interest2Id : "+group.interest2Id+"("+FCInterest2.getInterestNameById(group.interest2Id)+")" +", group.interest2Id2 : "+group.interest2Id2+"("+FCInterest2.getInterestNameById(group.interest2Id2)+")"+", group.local2Id : "+group.local2Id+", group.location4Id : ");
                            }
                        }
                    }
                }
            }
        }

        // The order of these addAll calls is the ranking itself. Changing it changes which groups
        // the getTopN methods keep.
        return_groups.addAll(temp_1);
        return_groups.addAll(temp_2);
        return_groups.addAll(temp_3);
        return_groups.addAll(temp_4);
        return_groups.addAll(temp_5);
        return_groups.addAll(temp_6);
        if (sShowDebugLog) {
            FCLog.v("return_groups : "+return_groups.size()+", temp1 : "+temp_1.size()+", temp2 : "+temp_2.size()+", temp3 : "+temp_3.size()+", temp4 : "+temp_4.size()+", temp5 : "+temp_5.size()+", temp6 : "+temp_6.size());
        }

        if (sShowDebugLog) {
            FCLog.v("--------------------------------------------------------------------------------------------");
        }
        return return_groups;
    }

    /**
     * True only when the first id parsed from the group's local2Id is valid and appears in
     * location2_ids. A null group, a null or empty id list, or an unparseable local2Id all give
     * false.
     */
    private static boolean isIncludeLocation2Id(FCGroupInfo group, ArrayList<String> location2_ids) {
        if (group == null || location2_ids == null || location2_ids.isEmpty()) {
            return false;
        }

        ArrayList<String> l2_ids = FCLocation2.getIds(group.local2Id);
        if (l2_ids == null || l2_ids.isEmpty()) {
            return false;
        }

        // Only the first parsed id is compared. Any further ids from getIds are ignored.
        String l2_id = l2_ids.get(0);
        if (! FCLocation4.isValidId(l2_id)) return false;

        for (String location2_id : location2_ids) {
            // Invalid entries in the member's list are skipped, not treated as a mismatch for the
            // whole list.
            if (! FCLocation4.isValidId(location2_id)) continue;
            if (location2_id.equals(l2_id)) return true;
        }

        return false;
    }

    /**
     * The result starts with per-interest picks, then lists every remaining group by location. For
     * each interest1 the member has, up to two groups per active interest2 are taken. If fewer
     * than three were found, groups matching the interest1 fill the gap. A null input returns
     * null. Any exception returns a copy of the input in its original order.
     */
    public static ArrayList<FCGroupInfo> sortGroupsForPersonalizationFirstDiscoveryNext(ArrayList<FCGroupInfo> groups, String location1Id, ArrayList<String> location2_ids, String location3Id, String location3Key, String neighborId, String location4Id, String workingNeighborId, int finalSortType) {
        if (groups == null) return null;
        // A shallow copy is taken before the try block, so the catch branch can return the
        // caller's order even if later steps fail.
        ArrayList<FCGroupInfo> original_list = (ArrayList<FCGroupInfo>)groups.clone();

        try {
            ArrayList<FCGroupInfo> return_groups = new ArrayList<FCGroupInfo>();

            if (groups == null || groups.isEmpty()) {
                return return_groups;
            }
            if (sShowDebugLog) {
                FCLog.d("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
                FCLog.d("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
                FCLog.d("groups : " + groups.size() + ", location1Id : " + location1Id + "(" + FCLocation.getLocationNameById(location1Id) + ")" + ", location2_ids : " + location2_ids + ", location3Id : " + location3Id + "(" + FCLocation4.getLocation3Name(location3Key) + ")" + ", location4Id : " + location3Key + "(" + FCLocation4.getLocation4Name(location3Key) + ")" + ", neighborId : " + neighborId);
            }

            // This pool is replaced after every pick. Groups chosen for one interest are no longer
            // available to later interests or to the trailing location-sorted section.
            ArrayList<FCGroupInfo> groups_for_sort = groups;

            ArrayList<FCGroupInfo> topn_groups = new ArrayList<FCGroupInfo>();

            // Interest ids are read from the member interest tables for the current member, not
            // from the groups, so the order of the picks follows the stored interests.
            ArrayList<String> interest1_ids = DBMemberInterestHelper.getAllMemberInterest1Ids(FCMyInfo.myFcid());
            if (sShowDebugLog) {
                FCLog.d("interest1_ids : " + interest1_ids);
            }
            for (String interest1_id : interest1_ids) {
                if (sShowDebugLog) {
                    FCLog.w("------------------------------------------------------------------");
                }

                ArrayList<FCMemberInterest> interest2_actives = DBMemberInterestHelper.getMemberInterest2s(FCMyInfo.myFcid(), interest1_id);

                ArrayList<FCGroupInfo> list1 = new ArrayList<FCGroupInfo>();

                for (FCMemberInterest mi : interest2_actives) {
                    // The fixed 2 caps picks per interest2. A member with three active interest2s
                    // under one interest1 can contribute up to 6 groups for it.
                    ArrayList<FCGroupInfo> interest2_topn_groups = getTopNByInterest2MatchAndLocationDesc(groups_for_sort, 2, mi.interest2Id, location1Id, location2_ids, location3Id, location3Key, neighborId, location4Id, workingNeighborId);
                    // removePartNodes gives null only for a null argument. getTopN never returns
                    // null, so the pool stays non-null here.
                    groups_for_sort = removePartNodes(groups_for_sort, interest2_topn_groups);
                    if (interest2_topn_groups != null && !interest2_topn_groups.isEmpty()) {
                        list1.addAll(interest2_topn_groups);
                    }
                }

                if (sShowDebugLog && list1.size() > 0) {
                    FCLog.v("#1 selectedInterest1Groups : "+list1.size());
                }

                // Filling up to 3 only happens when interest2 picks came short. For example, 2
                // picks leave topN = 3 - 2 = 1 extra interest1 match, and 4 picks add none.
                if (list1.size() < 3) {
                    int topN = 3-list1.size();
                    ArrayList<FCGroupInfo> interest1_topn_groups = getTopNByInterest1MatchAndLocationDesc(groups_for_sort, topN, interest1_id, location1Id, location2_ids, location3Id, location3Key, neighborId, location4Id, workingNeighborId);
                    groups_for_sort = removePartNodes(groups_for_sort, interest1_topn_groups);
                    if (interest1_topn_groups != null && !interest1_topn_groups.isEmpty()) {
                        list1.addAll(interest1_topn_groups);
                    }

                    if (sShowDebugLog && list1.size() > 0) {
                        FCLog.v("#2 selectedInterest1Groups : "+list1.size()+", currentTopN : "+topN);
                    }
                }

                if (! list1.isEmpty()) {
                    topn_groups.addAll(list1);
                    if (sShowDebugLog) {
                        FCLog.v("topNGroups : "+topn_groups.size());
                    }
                }
            }

            // finalSortType 1 shuffles the picks and 2 orders them by original group time, newest
            // first. Any other value keeps them in interest order. Only this head section is
            // reordered; the tail keeps its location order.
            if (! topn_groups.isEmpty()) {
                if (finalSortType == 1) {
                    Collections.shuffle(topn_groups);  //shuffle
                }
                else if (finalSortType == 2) {
                    // sort by originalGroupTime desc
                    FCGroupInfo.sortForOriginalGroupTimeDesc(topn_groups);
                }
                return_groups.addAll(topn_groups);
            }

            if (sShowDebugLog) {
                FCLog.w("------------------------------------------------------------------");
            }

            // Whatever was not picked is appended in location order, so every input group still
            // appears exactly once in the result.
            if (groups_for_sort != null && ! groups_for_sort.isEmpty()) {
                groups_for_sort = sortGroupsByFullLocationDesc(groups_for_sort, location1Id, location2_ids, location3Id, location3Key, neighborId, location4Id, workingNeighborId);
                return_groups.addAll(groups_for_sort);
            }

            if (sShowDebugLog) {
                FCLog.d("return_groups : " + return_groups.size() + ", topNGroups : " + topn_groups.size() + ", groups : " + groups_for_sort.size());
                FCLog.d("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
                FCLog.d("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
            }

            return return_groups;

        } catch (Exception e) {
            // Logged and swallowed; the caller gets the pre-sort copy instead of a partial result.
            FCLog.exLog(e);

            return original_list;
        }
    }

    /**
     * Builds a new list of the groups whose groupId matches no groupId in delete_groups. Neither
     * input list is changed. Either argument being null gives null. The cost is the product of the
     * two sizes, since each group scans the whole delete list.
     */
    public static ArrayList<FCGroupInfo> removePartNodes(ArrayList<FCGroupInfo> groups, ArrayList<FCGroupInfo> delete_groups) {
        if (groups == null || delete_groups == null) {
            return null;
        }

        ArrayList<FCGroupInfo> return_groups = new ArrayList<FCGroupInfo>();

        for (FCGroupInfo group : groups) {
            boolean is_delete = false;

            String groupId = group.groupId;
            for (FCGroupInfo delete_group : delete_groups) {
                // Matching is by groupId string, not object identity, so equal copies of a group
                // are removed too.
                if (groupId.equals(delete_group.groupId)) {
                    is_delete = true;
                    break;
                }
            }

            if (is_delete == false) {
                return_groups.add(group);
            }
        }

        return return_groups;
    }

    /**
     * sort
     * @param type : 1 사용자의 관심사와 연관된 관심사가 맨 앞으로, 2 사용자의 관심사와 연관된 관심사가 맨 앞으로
     */
    public static ArrayList<FCInterest1> sortInterest1IdsForPersonalization(int type) {
        // The result lists the member's own interests first and then every other interest in
        // source order, each once by id. For example, source [A,B,C,D] with member interest C
        // gives [C,A,B,D]. An exception leaves whatever was already added, possibly nothing.
        ArrayList<FCInterest1> interest1_ids = new ArrayList<FCInterest1>();

        try {
            ArrayList<FCInterest1> newSortList = null;

            ArrayList<FCInterest1> listMyInterests = new ArrayList<FCInterest1>();

            if (type == 1) {
                // Cloning gives a separate list object, so iterating and reordering here does not
                // touch the list held by FCInterest1.
                newSortList = (ArrayList<FCInterest1>)(FCInterest1.allActiveInterests()).clone();

                for (FCInterest1 interest1 : newSortList) {
                    if (isMyInterest(interest1.interest1Id)) {
                        listMyInterests.add(interest1);
                    }
                }
            }
            else if (type == 2) {
                newSortList = (ArrayList<FCInterest1>)(FCInterest1.allActiveInterestsForLesson()).clone();

                // Only indexes 0 to 4 are checked, so a member interest further down the lesson
                // list keeps its place. A list shorter than five entries throws, and the catch
                // returns an empty result. Any type other than 1 or 2 leaves newSortList null, so
                // the loop below throws and the result is also empty.
                for (int i=0; i<=4; i++) {
                    FCInterest1 interest1 = newSortList.get(i);
                    if (isMyInterest(interest1.interest1Id)) {
                        listMyInterests.add(interest1);
                    }
                }
            }

            if (listMyInterests.size() > 0) {
                for (FCInterest1 interest1 : listMyInterests) {
                    interest1_ids.add(interest1);
                }
            }

            for (FCInterest1 interest1 : newSortList) {
                boolean isExist = false;
                for (FCInterest1 myinterest1 : interest1_ids) {
                    // Entries with a null id never count as already present, so they are always
                    // appended.
                    if (interest1.interest1Id!=null && interest1.interest1Id.equals(myinterest1.interest1Id)) {
                        isExist = true;
                        break;
                    }
                }
                if (isExist == false) {
                    interest1_ids.add(interest1);
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }

        return interest1_ids;
    }

    /**
     * Linear scan of the member's interest1 ids from FCMyInfo. A null id is never a match.
     */
    private static boolean isMyInterest(String interest1Id) {
        if (interest1Id == null) return false;
        for (String myInterest1Id : FCMyInfo.getInterest1Ids()) {
            if (myInterest1Id!=null && interest1Id.equals(myInterest1Id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds recommendations from the temporary recommended-group table. For each stored member
     * interest, it takes up to topNCount groups of that interest2, after the balancing shuffle.
     * Groups are first filtered through getDuplicateRemovedGroups against what is already
     * collected. An exception stops the walk and returns the groups gathered so far.
     */
    public static ArrayList<FCGroupInfo> selectFromRcmdGroupTemp(int topNCount, String location1Id, ArrayList<String> location2_ids, String location3Id, String location3Key, String neighborId, String location4Id, String workingNeighborId) {
        ArrayList<FCGroupInfo> result = new ArrayList<FCGroupInfo>();

        try {
            // get rcmd_groups_temp
            ArrayList<FCGroupInfo> rcmd_groups_temp = DBRcmdGroupTempHelper.getRcmdGroups();

            // interest2
            ArrayList<FCMemberInterest> interest2s = DBMemberInterestHelper.getAllMemberInterests(FCMyInfo.myFcid());
            // Interests are processed in stored order. Earlier interests claim groups first, and
            // the duplicate filter then weighs later interests' candidates against those picks.
            for (FCMemberInterest mi : interest2s) {
                ArrayList<FCGroupInfo> interest2_groups = getGroupsOfInterest2(rcmd_groups_temp, mi.interest2Id);
                interest2_groups = FCGroupListHelper.getDuplicateRemovedGroups(result, interest2_groups);
                if (interest2_groups != null && !interest2_groups.isEmpty()) {

                    ArrayList<FCGroupInfo> topn_interest2_groups = balancingRefreshAndAdjacency(interest2_groups, location1Id, location2_ids, location3Id, location3Key, neighborId, location4Id, workingNeighborId);

                    // The size check caps additions at the smaller of topNCount and the candidate
                    // count. For example, topNCount 2 with 1 candidate adds 1.
                    for (int i=0; i<topNCount; i++) {
                        if (topn_interest2_groups != null && topn_interest2_groups.size() > i) {
                            result.add(topn_interest2_groups.get(i));
                        }
                    }
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }

        return result;
    }

    /**
     * Returns the groups whose first or second interest2 slot equals the id, using
     * FCInterest2.isEqual. A null list or null id gives null, not an empty list.
     */
    public static ArrayList<FCGroupInfo> getGroupsOfInterest2(ArrayList<FCGroupInfo> groups, String interest2Id) {
        if (groups == null || interest2Id == null) {
            return null;
        }
        ArrayList<FCGroupInfo> result = new ArrayList<FCGroupInfo>(); 
        for (FCGroupInfo group : groups) {
            if (FCInterest2.isEqual(group.interest2Id, interest2Id) || FCInterest2.isEqual(group.interest2Id2, interest2Id)) {
                result.add(group);
            }
        }
        return result;
    }

    /**
     * Sorts by location, then shuffles only the first three positions with a generator seeded from
     * System.nanoTime. Nearby groups rotate between calls, while the rest keep location order. For
     * example, sorted [a,b,c,d,e] becomes some order of a, b and c, followed by d and e.
     */
    public static ArrayList<FCGroupInfo> balancingRefreshAndAdjacency(ArrayList<FCGroupInfo> groups, String location1Id, ArrayList<String> location2_ids, String location3Id, String location3Key, String neighborId, String location4Id, String workingNeighborId) {
        if (groups == null) {
            return null;
        }
        else if (groups.isEmpty()) {
            // An empty input is returned as the same list instance rather than a new one.
            return groups;
        }
        
        ArrayList<FCGroupInfo> return_groups = new ArrayList<FCGroupInfo>();
        
        ArrayList<FCGroupInfo> topn_groups = new ArrayList<FCGroupInfo>();
        ArrayList<FCGroupInfo> left_groups = new ArrayList<FCGroupInfo>();
        
        ArrayList<FCGroupInfo> sorted_groups = 
                sortGroupsByFullLocationDesc(groups, location1Id, location2_ids, location3Id, location3Key, neighborId, location4Id, workingNeighborId);
        
        // index is incremented before the comparison, so positions 1 to 3 land in topn_groups.
        int NO_OF_TOPN_FOR_BALANCING = 3;
        int index = 0;
        for (FCGroupInfo group : sorted_groups) {
            index++;
            if (NO_OF_TOPN_FOR_BALANCING >= index) {
                topn_groups.add(group);
            }
            else {
                left_groups.add(group);
            }
        }

        // Shuffling needs at least two elements to have any effect, so a single top group is left
        // as is.
        if (topn_groups.size() >= 2){
            Collections.shuffle(topn_groups, new Random(System.nanoTime()));
        }

        return_groups.addAll(topn_groups);
        return_groups.addAll(left_groups);
        return return_groups;
    }
}

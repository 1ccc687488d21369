/*
 * Reorders FCNGArticle and FCLessonInfo lists so that items matching the current member's saved
 * interests come first and the rest follow by how close their location is. Both public sort
 * entries copy each item's ids into an FCGroupInfo and run one shared group ranking. They then map
 * the ranked groups back onto the source items by id. The ranking reads the member's interest1 ids
 * and interest2 entries from DBMemberInterestHelper and takes a few location-sorted matches per
 * interest out of a shrinking pool. It can shuffle or time-sort those picks, then appends the
 * leftover pool in location tier order. restoreRemovedLesson is a separate utility that moves
 * removed lessons sharing a teacher with a given lesson list to the front.
 */
package com.dralevel.somoim.helper;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCInterest1;
import com.dralevel.somoim.data.FCInterest2;
import com.dralevel.somoim.data.FCLessonInfo;
import com.dralevel.somoim.data.FCLocation;
import com.dralevel.somoim.data.FCLocation2;
import com.dralevel.somoim.data.FCLocation4;
import com.dralevel.somoim.data.FCMemberInterest;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCNGArticle;
import com.dralevel.somoim.database.DBMemberInterestHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds only static methods and one static flag; no instance state is kept between calls.
 */
public class FCGroupsPersonalizationForLessonHelper {

    /**
     * Gates every FCLog call here except the exception logs. While it is false, none of the debug
     * strings or the name lookups inside them are built.
     */
    static private boolean sShowDebugLog = false;

    /**
     * Returns null for a null input, otherwise a new list. Each article becomes one group keyed by
     * getDdbPK, so syncSort can map the ranked group order straight back onto articles.
     * sortForDiscoveryNext controls the interest-matched head: 1 shuffles it, 2 sorts it by group
     * time descending, and any other value keeps pick order.
     */
    static public ArrayList<FCNGArticle> sortNgArticlesForPersonalizationFirstDiscoveryNext(ArrayList<FCNGArticle> sourceArticles, final String location1_id, final ArrayList<String> location2_ids, final String location3Id, final String location4Id, final String neighborId, final String workingLocation4Id, final String workingNeighborId, int sortForDiscoveryNext) {
        if (sourceArticles == null)
            return null;

        // Location and interest ids are copied into FCGroupInfo so that one ranking routine serves
        // articles and lessons alike.
        ArrayList<FCGroupInfo> sourceGroups = FCGroupsPersonalizationForLessonHelper.convertToGroupsWithDeduplication(sourceArticles);
        ArrayList<FCGroupInfo> groups = FCGroupsPersonalizationForLessonHelper.sortGroupsForPersonalizationFirstDiscoveryNext(sourceGroups, location1_id, location2_ids, location3Id, location4Id, neighborId, workingLocation4Id, workingNeighborId, sortForDiscoveryNext);

        // An article whose key is null gets no slot in the result, because syncSort skips groups
        // with a null id.
        ArrayList<FCNGArticle> articles = FCGroupsPersonalizationForLessonHelper.syncSort(groups, sourceArticles);
        return articles;
    }

    /**
     * Same pipeline as the article entry, but lessons are first reduced to one per groupId,
     * keeping the earliest lesson of each group. Example: lessons [L1(g1), L2(g1), L3(g2)] rank as
     * groups g1 and g2 and come back as L1 and L3 in ranked order; L2 is not returned.
     */
    static public ArrayList<FCLessonInfo> sortLessonsForPersonalizationFirstDiscoveryNext(ArrayList<FCLessonInfo> sourceLessons, final String location1_id, final ArrayList<String> location2_ids, final String location3Id, final String location4Id, final String neighborId, final String workingLocation4Id, final String workingNeighborId, int sortForDiscoveryNext) {
        if (sourceLessons == null)
            return null;

        ArrayList<FCGroupInfo> sourceGroups = FCGroupsPersonalizationForLessonHelper.convertToGroupsWithDeduplication2(sourceLessons);
        ArrayList<FCGroupInfo> groups = FCGroupsPersonalizationForLessonHelper.sortGroupsForPersonalizationFirstDiscoveryNext(sourceGroups, location1_id, location2_ids, location3Id, location4Id, neighborId, workingLocation4Id, workingNeighborId, sortForDiscoveryNext);

        // syncSort2 takes the first lesson carrying each group id, which is the same lesson the
        // deduplication kept.
        ArrayList<FCLessonInfo> lessons = FCGroupsPersonalizationForLessonHelper.syncSort2(groups, sourceLessons);
        return lessons;
    }

    // NG 를 Group 처럼 사용한다.
    static private ArrayList<FCGroupInfo> convertToGroupsWithDeduplication(ArrayList<FCNGArticle> sourceArticles) {

        if (sourceArticles == null) {
            return null;
        }

        // No id check is made here, unlike the lesson variant, so two articles with the same key
        // yield two groups.
        ArrayList<FCGroupInfo> groups = new ArrayList<FCGroupInfo>();
        for (FCNGArticle article : sourceArticles) {
            FCGroupInfo group_info = new FCGroupInfo();
            // This key is what syncSort and removePartNodes compare, so it must match the value
            // getDdbPK returns later.
            group_info.groupId = article.getDdbPK();
            group_info.local1Id = article.ngLocation1Id;
            group_info.local2Id = article.ngLocation2Id;
            group_info.local3Id = article.ngLocation3Id;
            group_info.local4Id = article.ngLocation4Id;
            group_info.neighborId = article.neighborId;
            group_info.interest1Id = article.interest1Id;
            group_info.interest2Id = article.interest2Id;
            group_info.interest2Id2 = article.interest2Id2;
            // Titles go into groupName only in debug mode, where the debug logs print groupName.
            if (FCApp.debugMode == true)
                group_info.groupName = article.articleTitle;
            groups.add(group_info);
        }
        return groups;
    }

    // Lesson 을 Group 처럼 사용한다.
    static private ArrayList<FCGroupInfo> convertToGroupsWithDeduplication2(ArrayList<FCLessonInfo> sourceLessons) {

        if (sourceLessons == null) {
            return null;
        }

        ArrayList<FCGroupInfo> groups = new ArrayList<FCGroupInfo>();
        for (FCLessonInfo lesson : sourceLessons) {
            FCGroupInfo group_info = new FCGroupInfo();
            // The lesson's groupId is the key, so every lesson of one group maps to the same id.
            group_info.groupId = lesson.groupId;
            group_info.local1Id = lesson.ngLocation1Id;
            group_info.local2Id = lesson.ngLocation2Id;
            group_info.local3Id = lesson.ngLocation3Id;
            group_info.local4Id = lesson.ngLocation4Id;
            group_info.neighborId = lesson.neighborId;
            group_info.interest1Id = lesson.interest1Id;
            group_info.interest2Id = lesson.interest2Id;
            group_info.interest2Id2 = lesson.interest2Id2;
            // The name is copied only for debug logging.
            if (FCApp.debugMode == true)
                group_info.groupName = lesson.lessonName;

            // 하나의 group 에 여러개의 lesson 이 존재하면 첫 lesson 만 사용한다.
            if (isIncludedGroup(group_info, groups) == false)
                groups.add(group_info);
        }
        return groups;
    }

    /**
     * Linear scan, so deduplicating n lessons costs up to about n*n/2 comparisons. Stored groups
     * with a null id are skipped, and a null find_item id never equals a non-null one, so lessons
     * without a groupId are all kept.
     */
    static private boolean isIncludedGroup(FCGroupInfo find_item, ArrayList<FCGroupInfo> groups) {

        for (FCGroupInfo group : groups) {
            if (group.groupId == null)
                continue;
            if (group.groupId.equals(find_item.groupId))
                return true;
        }
        return false;
    }

    /**
     * For each ranked group, appends the first article whose key equals the group id and stops
     * scanning, so the output follows group order. Duplicate article keys map each such group to
     * the first matching article.
     */
    static private ArrayList<FCNGArticle> syncSort(final ArrayList<FCGroupInfo> groups, final ArrayList<FCNGArticle> articles) {

        ArrayList<FCNGArticle> sort_articles = new ArrayList<FCNGArticle>();

        for (FCGroupInfo group : groups) {

            String group_id = group.groupId;
            for (FCNGArticle article : articles) {

                // A null group id can never match, so that group is dropped from the output.
                if (group_id == null)
                    continue;
                if (group_id.equals(article.getDdbPK())) {
                    sort_articles.add(article);
                    break;
                }
            }
        }
        return sort_articles;
    }

    /**
     * Mirror of syncSort for lessons: output follows group order and takes the first lesson per
     * group id.
     */
    static private ArrayList<FCLessonInfo> syncSort2(final ArrayList<FCGroupInfo> groups, final ArrayList<FCLessonInfo> lessons) {

        ArrayList<FCLessonInfo> sort_lessons = new ArrayList<FCLessonInfo>();

        for (FCGroupInfo group : groups) {

            String group_id = group.groupId;
            for (FCLessonInfo lesson : lessons) {

                // A null group id yields no lesson for that group.
                if (group_id == null)
                    continue;
                if (group_id.equals(lesson.groupId)) {
                    sort_lessons.add(lesson);
                    break;
                }
            }
        }
        return sort_lessons;
    }

    // interest1id 가 할당되지 않는 경우도 감안해야 한다.
    static private ArrayList<FCGroupInfo> getTopNByInterest1MatchAndLocationDesc(final ArrayList<FCGroupInfo> original_groups, int topNCount, final String interest1Id, final String location1_id, final ArrayList<String> location2_ids, final String location3Id, final String location4Id, final String neighborId, final String workingLocation4Id, final String workingNeighborId) {

        // Always returns a new, non-null list. It is empty for empty input or an invalid
        // interest1Id, so callers can pass it straight to removePartNodes.
        ArrayList<FCGroupInfo> temp_groups = new ArrayList<FCGroupInfo>();

        if (original_groups == null || original_groups.isEmpty() == true)
            return temp_groups;

        // 유효하지 않은 관심분야이면
        if (FCInterest1.isValidId(interest1Id) == false)
            return temp_groups;

        // original_groups 에서 interest1Id 에 해당되는 groups 를 가져온다.
        // interest1Id 가 할당되지 않은 group 이면 제외시킨다.
        ArrayList<FCGroupInfo> interest1_groups = new ArrayList<FCGroupInfo>();
        // Groups whose own interest1Id fails the validity check are skipped before the comparison.
        for (FCGroupInfo group : original_groups) {
            if (FCInterest1.isValidId(group.interest1Id) == false) {
                continue;
            }
            // interest1Id has already passed isValidId, so calling equals on it is done only for a
            // checked id.
            if (interest1Id.equals(group.interest1Id)){
                interest1_groups.add(group);
            }
        }

        // 순서대로 재정렬된 topNCount 개의 groups 를 가져온다.
        // neighborId 와 workingLocation4Id 그리고 그와 연관이 있는 연속된 위치정보를 갖은 그룹 포함한다.
        ArrayList<FCGroupInfo> sorted_groups = sortGroupsByFullLocationDesc(interest1_groups, location1_id, location2_ids, location3Id, location4Id, neighborId, workingLocation4Id, workingNeighborId);
        // 앞에서 topNCount 만큼만...
        if (sorted_groups.size() > topNCount) {
            // The subList elements are copied into temp_groups, so the result is not a view on
            // sorted_groups. Example: five matches with topNCount 2 return the two that rank
            // highest by location tier.
            temp_groups.addAll(sorted_groups.subList(0, topNCount));
        } else {
            temp_groups.addAll(sorted_groups);
        }

        // Logged only when something was picked, to keep empty interests out of the debug output.
        if (sShowDebugLog == true && temp_groups.size() > 0) {
            FCLog.i("interest1Id : " + interest1Id + "(" + FCInterest1.getInterestNameById(interest1Id) + "), return_groups : " + temp_groups.size() + ", topNCount : " + topNCount +
                    ", interest1_groups : " + interest1_groups.size() + ", sorted_groups : " + sorted_groups.size());
        }
        return temp_groups;
    }

    // 관심분야2가 두개가 할당되어 있기 때문에 둘다 매칭되는 경우를 체크해야 한다.
    static private ArrayList<FCGroupInfo> getTopNByInterest2MatchAndLocationDesc(final ArrayList<FCGroupInfo> original_groups, int topNCount, final String interest2Id, final String location1_id, final ArrayList<String> location2_ids, final String location3Id, final String location4Id, final String neighborId, final String workingLocation4Id, final String workingNeighborId) {

        // Always returns a new, non-null list, empty on empty input or an invalid interest2Id.
        ArrayList<FCGroupInfo> temp_groups = new ArrayList<FCGroupInfo>();

        if (original_groups == null || original_groups.isEmpty() == true)
            return temp_groups;

        // 유효하지 않은 관심분야이면
        if (FCInterest2.isValidId(interest2Id) == false)
            return temp_groups;

        // original_groups 에서 interest2Id 에 해당되는 groups 를 가져온다.
        // interest2Id 가 할당되지 않은 group 이면 제외시킨다.
        ArrayList<FCGroupInfo> interest2_groups = new ArrayList<FCGroupInfo>();
        // A group matches when either of its two interest2 slots equals interest2Id. The else-if
        // keeps a group that matches on both slots from being added twice.
        for (FCGroupInfo group : original_groups) {
            if (FCInterest2.isValidId(group.interest2Id) && interest2Id.equals(group.interest2Id) ) {
                interest2_groups.add(group);
            }
            else if (FCInterest2.isValidId(group.interest2Id2) && interest2Id.equals(group.interest2Id2) ) {
                interest2_groups.add(group);
            }
        }

        // 순서대로 재정렬된 topNCount 개의 groups 를 가져온다.
        // neighborId 와 workingLocation4Id 그리고 그와 연관이 있는 연속된 위치정보를 갖은 그룹 포함한다.
        ArrayList<FCGroupInfo> sorted_groups = sortGroupsByFullLocationDesc(interest2_groups, location1_id, location2_ids, location3Id, location4Id, neighborId, workingLocation4Id, workingNeighborId);
        // 앞에서 topNCount 만큼만...
        if (sorted_groups.size() > topNCount) {
            // The caller passes 2, so each member interest2 returns at most two groups.
            temp_groups.addAll(sorted_groups.subList(0, topNCount));
        } else {
            temp_groups.addAll(sorted_groups);
        }

        // Debug summary of how many matched versus how many were kept.
        if (sShowDebugLog == true && temp_groups.size() > 0) {
            FCLog.i("interest2Id : " + interest2Id + "(" + FCInterest2.getInterestNameById(interest2Id) + "), return_groups : " + temp_groups.size() + ", topNCount : " + topNCount +
                    ", interest2_groups : " + interest2_groups.size() + ", sorted_groups : " + sorted_groups.size());
        }
        return temp_groups;
    }

    static private ArrayList<FCGroupInfo> sortGroupsByFullLocationDesc(final ArrayList<FCGroupInfo> original_groups, final String location1_id, final ArrayList<String> location2_ids, final String location3Id, final String location4Id, final String neighborId, final String workingLocation4Id, final String workingNeighborId) {

        // Partitions groups into location tiers and concatenates them. Each group lands in exactly
        // one tier because the tests form one if-else chain, so output size equals input size and
        // input order is kept within a tier. Tiers, best first: same neighbor (home or working),
        // same location3, first location2 id in location2_ids, same location1, then all others.
        ArrayList<FCGroupInfo> return_groups = new ArrayList<FCGroupInfo>();

        if (original_groups == null || original_groups.isEmpty() == true)
            return return_groups;

        // The working area's location3Id and location1Id serve as second matches in the location3
        // and location1 tiers. When the lookup gives null, a new FCLocation4 is used so that
        // reading its fields does not throw.
        FCLocation4 workingLocation4 = FCLocation4.getLocation4(workingLocation4Id);
        if (workingLocation4 == null)
            workingLocation4 = new FCLocation4();

        if (sShowDebugLog == true) {
            FCLog.v("--------------------------------------------------------------------------------------------");
        }

        ArrayList<FCGroupInfo> temp1 = new ArrayList<FCGroupInfo>();        // 채워지지 않는다 (항상 비어 있음)
        ArrayList<FCGroupInfo> temp2 = new ArrayList<FCGroupInfo>();        // neighbor 에 해당되는 그룹들
        ArrayList<FCGroupInfo> temp3 = new ArrayList<FCGroupInfo>();        // Location3 에 해당되는 그룹들
        ArrayList<FCGroupInfo> temp4 = new ArrayList<FCGroupInfo>();        // Location2 에 해당되는 그룹들
        ArrayList<FCGroupInfo> temp5 = new ArrayList<FCGroupInfo>();        // Location1 에 해당되는 그룹들
        ArrayList<FCGroupInfo> temp6 = new ArrayList<FCGroupInfo>();        // 나머지 그룹들

        for (FCGroupInfo group : original_groups) {

            {
                // 가장 중요한 우선순위이다.
                if (FCLocation4.isEqual(group.neighborId, neighborId) || FCLocation4.isEqual(group.neighborId, workingNeighborId)) {
                    // Neighbor matches rank first, and the home neighbor and the working neighbor
                    // count equally.
                    temp2.add(group);

                    if (sShowDebugLog == true) {
                        FCLog.e("2 " + group.groupName + "  " + group.neighborId + "(" + FCLocation4.getNameForDebug(group.local4Id) + "), " +
                                "neighborId : " + neighborId + ", workingNeighborId : " + workingNeighborId + ", group.interest1Id : " + group.interest1Id + "(" + FCInterest1.getInterestNameById(group.interest1Id) + "), " +
                                "group.interest2Id : " + group.interest2Id + "(" + FCInterest2.getInterestNameById(group.interest2Id) + ")" + ", " +
                                "group.interest2Id2 : " + group.interest2Id2 + "(" + FCInterest2.getInterestNameById(group.interest2Id2) + ")" + ", group.location4Id : " + group.local4Id + "(" + FCLocation4.getLocation4Name(group.local4Id) + ")");
                    }

                } else if (FCLocation4.isEqual(group.local3Id, location3Id) || FCLocation4.isEqual(group.local3Id, workingLocation4.location3Id)) {
                    // Reached only without a neighbor match; compares against both the given
                    // location3Id and the working area's location3Id.
                    temp3.add(group);

                    if (sShowDebugLog == true) {
                        FCLog.e("3 " + group.groupName + "  " + group.local3Id + "(" + FCLocation4.getNameForDebug(group.local4Id) + "), " +
                                "location3Id : " + location3Id + "(" + FCLocation4.getLocation3Name(location4Id) + "), working.location3Id : " + workingLocation4.location3Id + "(" + FCLocation4.getLocation3Name(workingLocation4Id) + "), " +
                                "group.interest1Id : " + group.interest1Id + "(" + FCInterest1.getInterestNameById(group.interest1Id) + "), " + "group.interest2Id : " + group.interest2Id + "(" + FCInterest2.getInterestNameById(group.interest2Id) + ")" + ", " +
                                "group.interest2Id2 : " + group.interest2Id2 + "(" + FCInterest2.getInterestNameById(group.interest2Id2) + ")" + ", group.location4Id : " + group.local4Id + "(" + FCLocation4.getLocation4Name(group.local4Id) + ")");
                    }
                } else if (isIncludeLocation2Id(group, location2_ids)) {
                    // Location2 has no working-area counterpart here; only the location2_ids list
                    // is consulted.
                    temp4.add(group);

                    if (sShowDebugLog == true) {
                        FCLog.v("4 " + group.groupName + "  " + group.local2Id + "(" + FCLocation4.getNameForDebug(group.local4Id) + "), " +
                                "location2Ids : " + location2_ids + ", group.interest1Id : " + group.interest1Id + "(" + FCInterest1.getInterestNameById(group.interest1Id) + "), " +
                                "group.interest2Id : " + group.interest2Id + "(" + FCInterest2.getInterestNameById(group.interest2Id) + ")" + ", " +
                                "group.interest2Id2 : " + group.interest2Id2 + "(" + FCInterest2.getInterestNameById(group.interest2Id2) + ")" + ", group.location4Id : " + group.local4Id + "(" + FCLocation4.getLocation4Name(group.local4Id) + ")");
                    }
                } else if (FCLocation4.isEqual(group.local1Id, location1_id) || FCLocation4.isEqual(group.local1Id, workingLocation4.location1Id)) {
                    // The last real tier, which matches the province-level id of home or work.
                    temp5.add(group);

                    if (sShowDebugLog == true) {
                        FCLog.v("5 " + group.groupName + "  " + group.local1Id + "(" + FCLocation4.getNameForDebug(group.local4Id) + "), " +
                                "location1Id : " + location1_id + "(" + FCLocation.getLocationNameById(location1_id) + ")" +
                                " working.location1Id : " + workingLocation4.location1Id + "(" + FCLocation.getLocationNameById(workingLocation4.location1Id) + "), " +
                                "group.interest1Id : " + group.interest1Id + "(" + FCInterest1.getInterestNameById(group.interest1Id) + "), " +
                                "group.interest2Id : " + group.interest2Id + "(" + FCInterest2.getInterestNameById(group.interest2Id) + ")" + ", " +
                                "group.interest2Id2 : " + group.interest2Id2 + "(" + FCInterest2.getInterestNameById(group.interest2Id2) + ")" + ", group.location4Id : " + group.local4Id + "(" + FCLocation4.getLocation4Name(group.local4Id) + ")");
                    }
                } else {
                    // Groups that match nothing are kept, placed after every tier.
                    temp6.add(group);

                    if (sShowDebugLog == true) {
                        FCLog.v("6 " + group.groupName + " " + group.local4Id + "(" + FCLocation4.getNameForDebug(group.local4Id) + "), " +
                                "group.interest1Id : " + group.interest1Id + "(" + FCInterest1.getInterestNameById(group.interest1Id) + "), " +
                                "group.interest2Id : " + group.interest2Id + "(" + FCInterest2.getInterestNameById(group.interest2Id) + ")" + ", " +
                                "group.interest2Id2 : " + group.interest2Id2 + "(" + FCInterest2.getInterestNameById(group.interest2Id2) + ")" + ", " +
                                "group.local2Id : " + group.local2Id + ", group.location4Id : ");
                    }
                }
            }
        }

        // Concatenation order sets the ranking, and temp1 adds nothing. Example: [a(location1
        // match), b(neighbor match), c(no match)] becomes [b, a, c].
        return_groups.addAll(temp1);
        return_groups.addAll(temp2);
        return_groups.addAll(temp3);
        return_groups.addAll(temp4);
        return_groups.addAll(temp5);
        return_groups.addAll(temp6);

        if (sShowDebugLog == true) {
            // Debug counts per tier, which should sum to return_groups.
            FCLog.v("return_groups : " + return_groups.size() + ", temp1 : " + temp1.size() + ", temp2 : " + temp2.size() + ", temp3 : " + temp3.size() + ", temp4 : " + temp4.size() + ", temp5 : " + temp5.size() + ", temp6 : " + temp6.size());
        }

        if (sShowDebugLog == true) {
            FCLog.v("--------------------------------------------------------------------------------------------");
        }
        return return_groups;
    }

    static private boolean isIncludeLocation2Id(final FCGroupInfo group_info, final ArrayList<String> location2_ids) {

        // Returns false on a null group or on a null or empty location2_ids list.
        if (group_info == null || location2_ids == null || location2_ids.isEmpty()==true)
            return false;

        // Only the first id extracted from the group's local2Id is compared; any further ids are
        // ignored.
        ArrayList<String> substr_ids = FCLocation2.getIds(group_info.local2Id);

        if (substr_ids == null || substr_ids.isEmpty() == true)
            return false;

        // The list is non-empty here, so get(0) cannot go out of range.
        String id = substr_ids.get(0);

        // "," 없는 경우 error 사용하지 않는다.
        if (FCLocation4.isValidId(id) == false)
            return false;

        // Entries of location2_ids that fail isValidId are skipped and never match.
        for (String location2_id : location2_ids) {

            // error 가 입력 될 수 없다.
            if (FCLocation4.isValidId(location2_id)) {

                if (location2_id.equals(id)) {

                    return true;
                }
            }
        }

        return false;
    }

    // 관심분야1의 중요도가 가장 크고 그 다음이 관심분야2이다.
    static private ArrayList<FCGroupInfo> sortGroupsForPersonalizationFirstDiscoveryNext(final ArrayList<FCGroupInfo> original_groups, final String location1_id, final ArrayList<String> location2_ids, final String location3Id, final String location4Id, final String neighborId, final String workingLocation4Id, final String workingNeighborId, int sortForDiscoveryNext) {

        // Returns null only for null input; every other path returns a list holding each input
        // group.
        if (original_groups == null)
            return null;

        // 오류 시 반환할 복사본
        ArrayList<FCGroupInfo> backup_groups = (ArrayList<FCGroupInfo>) original_groups.clone();

        // Any exception in the ranking, including one from the member-interest lookups, is logged,
        // and the shallow copy in the original order is returned instead.
        try {
            ArrayList<FCGroupInfo> return_groups = new ArrayList<FCGroupInfo>();

            if (original_groups == null || original_groups.isEmpty() == true)
                return return_groups;

            if (sShowDebugLog == true) {
                FCLog.d("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
                FCLog.d("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
                FCLog.d("groups : " + original_groups.size() + ", location1Id : " + location1_id + "(" + FCLocation.getLocationNameById(location1_id) + "), " +
                        "location2_ids : " + location2_ids + ", location3Id : " + location3Id + "(" + FCLocation4.getLocation3Name(location4Id) + "), location4Id : " + location4Id + "(" + FCLocation4.getLocation4Name(location4Id) + ")" +
                        ", neighborId : " + neighborId);
            }

            // group 에 대해서 첫 번째 관심분야1을 기준으로 나누어 구분한다.
            ArrayList<FCGroupInfo> temp_groups = new ArrayList<FCGroupInfo>();
            // Interest1 ids are processed in the order this lookup returns them, and that order
            // decides which interest claims a group first when several could match it.
            final ArrayList<String> interest1_ids = DBMemberInterestHelper.getAllMemberInterest1Ids(FCMyInfo.myFcid());

            if (sShowDebugLog == true)
                FCLog.d("interest1_ids : " + interest1_ids);

            // origin is the shrinking pool. Each pick replaces it with a new list lacking the
            // picked groups, so no group is chosen twice and original_groups itself is never
            // modified.
            ArrayList<FCGroupInfo> origin = original_groups;
            for (String interest1Id : interest1_ids) {

                if (sShowDebugLog == true)
                    FCLog.w("------------------------------------------------------------------");

                // topN is only written for the debug log; it never limits selection.
                int topN = 3;

                // 관심분야2 부터 정렬한다.
                ArrayList<FCMemberInterest> interest2s = DBMemberInterestHelper.getMemberInterest2s(FCMyInfo.myFcid(), interest1Id);
                // Collects this interest1's picks in selection order before they join temp_groups.
                ArrayList<FCGroupInfo> selected_interest1_groups = new ArrayList<FCGroupInfo>();		// 해당 interest1Id 에 대한 groups

                // Each interest2 contributes up to two groups, so one interest1 can end with more
                // than three. For example, three interest2 entries matched twice each give six and
                // skip the interest1 top-up below.
                for (FCMemberInterest memberInterest : interest2s) {

                    // memberInterest 에 interest2Id 가 할당되지 않은 경우도 감안해야 한다.
                    String interest2Id = memberInterest.interest2Id;

                    // group 에서 interest2Id 앞에서 2개
                    ArrayList<FCGroupInfo> selected_groups = getTopNByInterest2MatchAndLocationDesc(origin, 2, interest2Id, location1_id, location2_ids, location3Id, location4Id, neighborId, workingLocation4Id, workingNeighborId);
                    // Removal runs before the empty check; with an empty pick it just copies the
                    // pool.
                    origin = removePartNodes(origin, selected_groups);

                    if (selected_groups == null || selected_groups.isEmpty() == true)
                        continue;

                    // Picks keep their location tier order within each interest2.
                    selected_interest1_groups.addAll(selected_groups);
                }

                if (sShowDebugLog == true && selected_interest1_groups.size() > 0)
                    FCLog.v("#1 selectedInterest1Groups : " + selected_interest1_groups.size());

                // interest2Id 에 대한 groups 만으로는 부족한 경우
                if (selected_interest1_groups.size() < 3) {

                    // group 에서 interest1Id 로 3개가 될 때까지 채운다.
                    int resize_selected = 3 - selected_interest1_groups.size();         // 부족한 개수...
                    topN = resize_selected;

                    // Example: the interest2 picks gave one group, so resize_selected is 2 and up
                    // to two more groups whose interest1 equals interest1Id are taken from what
                    // remains. resize_selected is always 1 to 3 here, because the block runs only
                    // below three.
                    ArrayList<FCGroupInfo> selected_groups = getTopNByInterest1MatchAndLocationDesc(origin, resize_selected, interest1Id, location1_id, location2_ids, location3Id, location4Id, neighborId, workingLocation4Id, workingNeighborId);
                    // Applying the removal even when nothing was picked keeps origin a fresh list.
                    origin = removePartNodes(origin, selected_groups);

                    if (selected_groups != null && selected_groups.isEmpty() == false) {
                        selected_interest1_groups.addAll(selected_groups);
                    }

                    if (sShowDebugLog == true && selected_interest1_groups.size() > 0)
                        FCLog.v("#2 selectedInterest1Groups : " + selected_interest1_groups.size()+", currentTopN : " + topN);
                }

                if (selected_interest1_groups.isEmpty() == false) {

                    // Interest blocks are appended in interest1 order, which the optional
                    // rearrangement below may override.
                    temp_groups.addAll(selected_interest1_groups);

                    if (sShowDebugLog == true)
                        FCLog.v("topNGroups : " + temp_groups.size());
                }
            }

            // 관심분야를 모두 순회하고 남은 groups 는 temp_groups 맨 뒤에 붙여준다.
            ArrayList<FCGroupInfo> arrange_groups = new ArrayList<FCGroupInfo>();

            // sortForDiscoveryNext - 1: 무작위로 섞는다, 2: 그룹 시간 역순으로 정렬한다.
            if (temp_groups.isEmpty() == false) {

                // Only the interest-matched head is rearranged; the leftover pool below is always
                // location sorted. Values other than 1 and 2 keep pick order, interest by
                // interest.
                if(sortForDiscoveryNext==1) {
                    Collections.shuffle(temp_groups);
                } else if(sortForDiscoveryNext==2) {
                    // Sorts temp_groups itself, which arrange_groups then copies.
                    FCGroupInfo.sortForOriginalGroupTimeDesc(temp_groups);
                }
                arrange_groups.addAll(temp_groups);
            }

            if (sShowDebugLog == true) {
                FCLog.w("------------------------------------------------------------------");
            }

            // sort 가 완료되고도 남아 있는 groups 를 위치순으로 정렬해 합한다.
            ArrayList<FCGroupInfo> remain_groups = origin;
            // With no member interests, or none that matched, every group falls here, so the
            // result is plain location tier order.
            if (remain_groups != null && remain_groups.isEmpty() == false) {

                // neighbor_id 을 고려한다.
                remain_groups = sortGroupsByFullLocationDesc(remain_groups, location1_id, location2_ids, location3Id, location4Id, neighborId, workingLocation4Id, workingNeighborId);
                arrange_groups.addAll(remain_groups);
            }
            // return_groups now holds the head followed by the location-sorted remainder, the same
            // groups as the input.
            return_groups.addAll(arrange_groups);

            if (sShowDebugLog == true) {
                FCLog.d("return_groups : " + return_groups.size() + ", topNGroups : " + temp_groups.size() + ", groups : " + origin.size());
                FCLog.d("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
                FCLog.d("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
            }
            return return_groups;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        // Reached only after an exception; it gives the input order unchanged.
        return backup_groups;
    }

    static private ArrayList<FCGroupInfo> removePartNodes(final ArrayList<FCGroupInfo> original, final ArrayList<FCGroupInfo> slices) {

        // Returns null when either list is null; the callers here always pass non-null lists.
        if (original == null || slices == null)
            return null;

        // Builds a new list in original's order, leaving out every group whose id appears in
        // slices. The cost is the size of original times the size of slices.
        ArrayList<FCGroupInfo> return_groups = new ArrayList<FCGroupInfo>();
        for (FCGroupInfo node : original) {

            boolean pass = false;
            String groupId = node.groupId;	// 서버에서 받은 순수 groupId 값임...
            for (FCGroupInfo slice : slices) {
                // Once slices is non-empty, a null groupId in original throws here, and the
                // ranking then falls back to its backup.
                if (groupId.equals(slice.groupId)) {
                    pass = true;
                    break;
                }
            }
            if (pass == false)
                return_groups.add(node);
        }
        return return_groups;
    }

    // lessons 의 강사와 같은 강사의 removedLessons 를 lessons 순서대로 앞에 두고, 나머지를 뒤에 붙인다.
    static public ArrayList<FCLessonInfo> restoreRemovedLesson(final ArrayList<FCLessonInfo> lessons, final ArrayList<FCLessonInfo> removedLessons) {

        // Returns the elements of removedLessons reordered and never adds entries of lessons
        // itself. On an exception, such as a null argument, it logs and returns null. Example:
        // lessons [B(t2), A(t1)] and removed [x(t1), y(t2), z(t3)]: B moves y, A moves x, and z is
        // appended, giving [y, x, z].
        try {
            ArrayList<FCLessonInfo> source = new ArrayList<FCLessonInfo>();

            // Removals happen on this shallow clone, so removedLessons keeps its order and size
            // for the nested scans.
            ArrayList<FCLessonInfo> newLessons = (ArrayList<FCLessonInfo>) removedLessons.clone();

            // 1. lessons 의 강사와 같은 강사의 lesson 이 있는 경우
            for (FCLessonInfo newLesson : lessons) {

                for (FCLessonInfo oldLesson : removedLessons) {

                    // Every removed lesson with the same teacher is considered for each entry of
                    // lessons. Example: lessons [A(t1), B(t1)] and removed [x(t1), y(t1)] give
                    // [x, y]. A moves x and y, both are already moved, so nothing is added for B.
                    // A null teacherFcid or lessonId throws, and the method then returns null.
                    if (newLesson.teacherFcid.equals(oldLesson.teacherFcid)) {
                        // 첫번째 리스트를 기준으로 두번째 리스트 remove 시킨다.
                        // 중복사례로 인한 index 꼬임을 피하기 위해서 index 를 뒤에부터 처리한다.
                        for (int ix = newLessons.size() - 1; ix >= 0; ix--) {

                            // Searching from the end means that, among repeated lessonIds, the
                            // last copy still present is moved first. The break limits each
                            // oldLesson to one move.
                            FCLessonInfo item = newLessons.get(ix);
                            if (oldLesson.lessonId.equals(item.lessonId)) {
                                newLessons.remove(ix);
                                source.add(item);
                                break;
                            }
                        }
                        // Goes on to the next removed lesson, so every same-teacher lesson is
                        // moved to the front.
                        continue;
                    }
                }
            }

            // 2. 남은 lesson 을 뒤에 붙인다.
            for (FCLessonInfo lesson : newLessons) {
                // Leftovers keep their removedLessons order, since the clone only lost elements.
                // Each removed lesson thus appears exactly once in the result.
                source.add(lesson);
            }
            // Output size always equals removedLessons size on success.
            return source;

        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return null;
    }
}

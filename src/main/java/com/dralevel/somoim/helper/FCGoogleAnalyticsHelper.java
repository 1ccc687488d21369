/*
 * Turns app events such as group joins, chat activity, event joins and creation, link visits and
 * daily use into named page paths, each sent through FCFirebaseAnalytics.logEventForGA. Each
 * public method builds path strings from group, event and member data, such as premium versus
 * free, location and interest ids, caller codes, and week or month cohorts, and passes them to the
 * private trackPageView. Many events are gated by counters and flags in the shared preferences
 * from FCLocalDataHelper, keyed by name or by year and month digits. These gates make a path fire
 * once ever, once per month, once per day, or only for the first three occurrences. joinGroup
 * hands the group in a Bundle to FCGARunnable on a new thread, which runs joinGroupMatched to
 * compare the group with the member's locations and interests. trackPageView and many of its
 * callers catch and log exceptions, so most tracking failures stay inside this class.
 */
package com.dralevel.somoim.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCBaseRunnable;
import com.dralevel.somoim.data.FCConfigs;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCGroupInterest;
import com.dralevel.somoim.data.FCLocation;
import com.dralevel.somoim.data.FCLocation2;
import com.dralevel.somoim.data.FCMemberInterest;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCTodayEventInfo;
import com.dralevel.somoim.database.DBMemberInterestHelper;
import com.dralevel.somoim.database.DBTodayEventInfosHelper;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class FCGoogleAnalyticsHelper {

    /**
     * The only method code FCGARunnable.run acts on; joinGroup posts it so that the runnable calls
     * joinGroupMatched with the Bundle it was given.
     */
    public static final int METHOD_JOIN_GROUP_MATCHED = 1;

    public static final int GA_V1_CUSTOMVAR_LOCATION = 0;
    public static final int GA_V1_CUSTOMVAR_JOINWEEK = 1;

    /**
     * Base path logged by joinGroup on every join, before the premium, free, location and age
     * breakdowns.
     */
    public static final String PV_JOIN_GROUP = "/joinGroupOnHobby";
    /**
     * Logged by joinMaxGroupsOnlyOnePerMonth at most once per month, guarded by a preference flag
     * whose key holds year and month digits.
     */
    public static final String PV_JOIN_MAX_GROUPS_ONLY_PER_MONTH = "/joinMaxGroupsOnlyOnePerMonth";

    /**
     * Logged at most once, gated by the stored "firstJoinGroup" flag in setFirstJoinGroup; the
     * same text is also the prefix of the join-month and member-age paths logged alongside it.
     */
    public static final String PV_FIRST_JOIN_GROUP = "/firstJoinGroup";
    public static final String PV_NEW_FIRST_JOIN_GROUP = "/newFirstJoinGroup";
    public static final String PV_RETURNING_FIRST_JOIN_GROUP = "/returningFirstJoinGroup";

    public static final String PV_KAKAO_INVITE = "/kakaoInvite";
    /**
     * Used by both setFirstJoinEvent and joinTodayEvent, which both check the same
     * "firstJoinEvent" preference, so whichever of them runs first logs it and the other skips it.
     */
    public static final String PV_FIRST_JOIN_EVENT = "/firstJoinEvent";
    public static final String PV_NEW_FIRST_JOIN_EVENT = "/newFirstJoinEvent";
    public static final String PV_RETURNING_FIRST_JOIN_EVENT = "/returningFirstJoinEvent";

    /**
     * The plain overloads pass level 1 and the trackPageView2 overloads pass level 0; all four
     * funnel into the private trackPageView.
     */
    public static void trackPageView(Context context, String pageView) {
        trackPageView(context, pageView, 1, null);
    }

    public static void trackPageView(Context context, String pageView, FCGroupInfo groupInfo) {
        trackPageView(context, pageView, 1, groupInfo);
    }


    public static void trackPageView2(Context context, String pageView) {
        trackPageView(context, pageView, 0, null);
    }

    public static void trackPageView2(Context context, String pageView, FCGroupInfo groupInfo) {
        trackPageView(context, pageView, 0, groupInfo);
    }

    /**
     * The path string is the whole event and goes to FCFirebaseAnalytics.logEventForGA unchanged.
     * A null path is logged as an error and dropped. Any exception from the send is caught and
     * logged, so a tracking failure never reaches the caller.
     */
    private static void trackPageView(Context context, String pageView, int level, FCGroupInfo groupInfo) {
        try {
            if (pageView == null) {
                FCLog.eLog("pageView error = " + pageView);
                return;
            }
            FCFirebaseAnalytics.logEventForGA(context, pageView);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Carries work for joinGroupMatched onto a separate thread; FCBaseRunnable holds the
     * constructor's code and arguments as mMethodCode and mParams.
     */
    public static class FCGARunnable extends FCBaseRunnable {

        public FCGARunnable(int methodCode, Object... params) {
            super(methodCode, params);
        }

        @Override
        public void run() {
            // Any other method code does nothing. For METHOD_JOIN_GROUP_MATCHED the first
            // parameter must be a Bundle, because the cast happens in run, which has no catch of
            // its own.
            if (mMethodCode == METHOD_JOIN_GROUP_MATCHED) {
                joinGroupMatched((Bundle)mParams[0]);
            }
        }
    }

    /**
     * Logs a join as a tree of paths: the base path, then premium or free, then for premium
     * whether the group has a second-level location or is classed by its first interest. Each of
     * those adds one more path when local1Id equals "010000". Location ids, member and group age
     * lines, a one-shot activation-push path and a background match analysis follow.
     */
    public static void joinGroup(Context context, FCGroupInfo groupInfo) {
        try {
            FCMyInfo myInfo = FCMyInfo.myInfo();

            trackPageView(context, PV_JOIN_GROUP, groupInfo);

            if (FCGroupInfoHelper.isPremiumMoim(groupInfo)) {
                trackPageView(context, "/joinGroupOnHobbyPremium", groupInfo);

                if (FCGroupInfoHelper.hasLocation2(groupInfo)) {
                    trackPageView(context, "/joinGroupOnHobbyPLocation2", groupInfo);
                    // local1Id is dereferenced here, so a null group or null local1Id throws into
                    // the catch below and every later event of this call is skipped, including the
                    // match analysis.
                    if (groupInfo.local1Id.equals("010000")) {
                        trackPageView(context, "/joinGroupOnHobbyPSCLocation2", groupInfo);
                    }
                } else {
                    trackPageView(context, "/joinGroupOnHobbyPInterest1", groupInfo);
                    if (groupInfo.local1Id.equals("010000")) {
                        trackPageView(context, "/joinGroupOnHobbyPSCInterest1", groupInfo);
                    }
                }
            } else {
                trackPageView(context, "/joinGroupOnHobbyFree", groupInfo);
            }

            // Location ids are logged only when FCLocation or FCLocation2 accepts them, and these
            // paths are sent with FCApp.appContext rather than the passed context.
            String location1Id = groupInfo.local1Id;
            String location2Id = groupInfo.local2Id;
            if (FCLocation.isValidId(location1Id)) {
                trackPageView(FCApp.appContext, "/joinGroup_loc1_" + location1Id, null);
            }
            if (FCLocation2.isValidId(location2Id)) {
                trackPageView(FCApp.appContext, "/joinGroup_loc2_" + location2Id, null);
            }

            // Age lines are concatenated as they are, so a null ageLine yields a path ending in
            // "null" instead of being skipped.
            trackPageView(FCApp.appContext, "/joinGroup_memAge_" + myInfo.ageLine, groupInfo);
            trackPageView(FCApp.appContext, "/joinGroup_groupAge_" + groupInfo.ageLine, groupInfo);



            // The preference holds the date integer of a visit that came from an activation push.
            // When it equals today, the join is credited to that push, and resetting it to 0
            // limits the credit to the first join after that visit.
            if (FCLocalDataHelper.getInt("visitByActivationPushYYMMDDDB", 0) == FCDateHelper.getTodayInteger()) {
                trackPageView(FCApp.appContext, "/joinGroupByActivationPush");
                FCLocalDataHelper.putInt("visitByActivationPushYYMMDDDB", 0);
            }


            // The group is stored as a Parcelable under "group", the key joinGroupMatched reads
            // back. A plain Thread runs that analysis so it stays off the caller's thread, and
            // joinGroup returns without waiting for it.
            Bundle bundle = new Bundle();
            bundle.putParcelable("group", groupInfo);
            new Thread(new FCGARunnable(METHOD_JOIN_GROUP_MATCHED, bundle)).start();

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }




    /**
     * Acts only when the joined-group count is at or above joinGroupMax from FCConfigs. The flag
     * key is the prefix followed by year and month digits with no separator, so it changes every
     * month and the path can fire once in each new month; keys from earlier months stay stored.
     */
    public static void joinMaxGroupsOnlyOnePerMonth(Context context, FCGroupInfo groupInfo) {
        try {
            if (FCMyInfoHelper.getJoinedGroupsCount() >= FCConfigs.fcConfigs().joinGroupMax) {
                    // logged at most once per month
                    final String log_Flag = "joinMaxGroupsOnlyOnePerMonth" + FCDateHelper.getThisYear() + FCDateHelper.getThisMonth();
                    SharedPreferences sp = FCLocalDataHelper.getSharedPreferences();
                    int flag = sp.getInt(log_Flag, 0);
                    if (flag == 0) {
                        trackPageView(context, PV_JOIN_MAX_GROUPS_ONLY_PER_MONTH, groupInfo);

                        SharedPreferences.Editor editor = sp.edit();
                        editor.putInt(log_Flag, 1);
                        // commit writes synchronously, so the flag is stored before the method
                        // returns and a second call in the same month reads 1 and logs nothing.
                        editor.commit();
                    }
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }




    /**
     * setFirstJoinGroup runs first and handles the once-only first-join paths. The premium and
     * free breakdown below has the same shape as in joinGroup under a firstJoinGroup prefix, but
     * no flag gates it, so it is logged on every call.
     */
    public static void firstJoinGroup(Context context, FCGroupInfo groupInfo) {
        try {
            setFirstJoinGroup(context);

                if (FCGroupInfoHelper.isPremiumMoim(groupInfo)) {
                    trackPageView(context, "/firstJoinGroupPremium", groupInfo);

                    if (FCGroupInfoHelper.hasLocation2(groupInfo)) {
                        trackPageView(context, "/firstJoinGroupPLocation2", groupInfo);
                        if (groupInfo.local1Id.equals("010000")) {
                            trackPageView(context, "/firstJoinGroupPSCLocation2", groupInfo);
                        }
                    } else {
                        trackPageView(context, "/firstJoinGroupPInterest1", groupInfo);
                        if (groupInfo.local1Id.equals("010000")) {
                            trackPageView(context, "/firstJoinGroupPSCInterest1", groupInfo);
                        }
                    }
                } else {
                    trackPageView(context, "/firstJoinGroupFree", groupInfo);
                }

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }


    /**
     * Logs first-join paths at most once each, using boolean preferences and the stored
     * userStatus, which defaults to "N". Members split into joinWeek below 105 and 105 or above.
     * Only statuses "N" and "R" log anything. For "R" the returning path and the plain first-join
     * path are gated separately, so a member who already has one can still get the other.
     */
    public static void setFirstJoinGroup(Context context) {
        try {
            // currentTime and regTime are both treated as seconds in the 90-day comparison below.
            int currentTime = FCDateHelper.getNowTime();
            FCMyInfo myInfo = FCMyInfo.myInfo();

            SharedPreferences sp = FCLocalDataHelper.getSharedPreferences();
            SharedPreferences.Editor editor = sp.edit();

            String userStatus = sp.getString("userStatus", "N");
            boolean firstJoinGroup = sp.getBoolean("firstJoinGroup", false);
            boolean newFirstJoinGroup = sp.getBoolean("newFirstJoinGroup", false);
            boolean returningFirstJoinGroup = sp.getBoolean("returningFirstJoinGroup", false);

            // For joinWeek under 105 only the bare paths are logged; the join-month, member-age
            // and newFirstJoinGroup paths belong to the other branch.
            if (myInfo.joinWeek < 105) {
                if (userStatus.equals("N")) {
                    if (!firstJoinGroup) {
                        trackPageView(context, PV_FIRST_JOIN_GROUP);
                        // Each flag is committed right after its event, so an exception later in
                        // the method leaves the events already sent marked as done.
                        editor.putBoolean("firstJoinGroup", true);
                        editor.commit();
                    }
                } else if (userStatus.equals("R")) {
                    if (!returningFirstJoinGroup) {
                        trackPageView(context, PV_RETURNING_FIRST_JOIN_GROUP);
                        editor.putBoolean("returningFirstJoinGroup", true);
                        editor.commit();
                    }
                    if (!firstJoinGroup) {
                        trackPageView(context, PV_FIRST_JOIN_GROUP);
                        editor.putBoolean("firstJoinGroup", true);
                        editor.commit();
                    }
                }

            } else {
                if (userStatus.equals("N")) {
                    if (!firstJoinGroup) {
                        trackPageView(context, PV_FIRST_JOIN_GROUP);
                        editor.putBoolean("firstJoinGroup", true);
                        editor.commit();

                        // The new-member path shares the gate of the plain first-join path, so
                        // both are logged together once.
                        trackPageView(context, PV_NEW_FIRST_JOIN_GROUP);
                        editor.putBoolean("newFirstJoinGroup", true);
                        editor.commit();

                        // 60*60*24*90 is 7,776,000 seconds. For example, regTime 1,000,000 and
                        // currentTime 8,000,000 differ by 7,000,000, which is under the limit, so
                        // the join-month path is logged.
                        if (currentTime  - myInfo.regTime < 60*60*24 *90) { // 90 days
                            trackPageView(context, PV_FIRST_JOIN_GROUP + "_" + myInfo.joinMonth);
                        }
                        // The member-age path has no time limit and is logged whenever the
                        // first-join path is.
                        trackPageView(context, PV_FIRST_JOIN_GROUP + "_memAge_" + myInfo.ageLine);
                    }
                } else if (userStatus.equals("R")) {
                    if (!returningFirstJoinGroup) {
                        trackPageView(context, PV_RETURNING_FIRST_JOIN_GROUP);
                        editor.putBoolean("returningFirstJoinGroup", true);
                        editor.commit();
                    }
                    // Same extras as the "N" case except the new-member path, gated by
                    // firstJoinGroup after the separately gated returning path.
                    if (!firstJoinGroup) {
                        trackPageView(context, PV_FIRST_JOIN_GROUP);
                        editor.putBoolean("firstJoinGroup", true);
                        editor.commit();

                        if (currentTime  - myInfo.regTime < 60*60*24 *90) { // 90 days
                            trackPageView(context, PV_FIRST_JOIN_GROUP + "_" + myInfo.joinMonth);
                        }
                        trackPageView(context, PV_FIRST_JOIN_GROUP + "_memAge_" + myInfo.ageLine);
                    }
                }
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }


    /**
     * Works like setFirstJoinGroup but for events, and also records eventDate through
     * FCAppReviewHelper. The flags are read once on entry, so the closing block sees the value
     * from before this call's writes and runs on the same call that first sets "firstJoinEvent".
     */
    public static void setFirstJoinEvent(Context context, int eventDate) {
        try {
            FCMyInfo myInfo = FCMyInfo.myInfo();

            SharedPreferences sp = FCLocalDataHelper.getSharedPreferences();
            SharedPreferences.Editor editor = sp.edit();

            String userStatus = sp.getString("userStatus", "N");
            boolean firstJoinEvent = sp.getBoolean("firstJoinEvent", false);
            boolean newFirstJoinEvent = sp.getBoolean("newFirstJoinEvent", false);
            boolean returningFirstJoinEvent = sp.getBoolean("returningFirstJoinEvent", false);

            // Same cohort split at joinWeek 105; here the upper cohort adds only the new-member
            // path, and the cohort suffixes move to the block at the end.
            if (myInfo.joinWeek < 105) {
                if (userStatus.equals("N")) {
                    if (!firstJoinEvent) {
                        trackPageView(context, PV_FIRST_JOIN_EVENT);
                        editor.putBoolean("firstJoinEvent", true);
                        editor.commit();
                    }
                } else if (userStatus.equals("R")) {
                    if (!returningFirstJoinEvent) {
                        trackPageView(context, PV_RETURNING_FIRST_JOIN_EVENT);
                        editor.putBoolean("returningFirstJoinEvent", true);
                        editor.commit();
                    }
                    if (!firstJoinEvent) {
                        trackPageView(context, PV_FIRST_JOIN_EVENT);
                        editor.putBoolean("firstJoinEvent", true);
                        editor.commit();
                    }
                }

            } else {
                if (userStatus.equals("N")) {
                    if (!firstJoinEvent) {
                        trackPageView(context, PV_FIRST_JOIN_EVENT);
                        editor.putBoolean("firstJoinEvent", true);
                        editor.commit();

                        trackPageView(context, PV_NEW_FIRST_JOIN_EVENT);
                        editor.putBoolean("newFirstJoinEvent", true);
                        editor.commit();
                    }
                } else if (userStatus.equals("R")) {
                    if (!returningFirstJoinEvent) {
                        trackPageView(context, PV_RETURNING_FIRST_JOIN_EVENT);
                        editor.putBoolean("returningFirstJoinEvent", true);
                        editor.commit();
                    }
                    if (!firstJoinEvent) {
                        trackPageView(context, PV_FIRST_JOIN_EVENT);
                        editor.putBoolean("firstJoinEvent", true);
                        editor.commit();
                    }
                }
            }

            // Runs whenever firstJoinEvent was false on entry, even for statuses other than "N"
            // and "R" that logged nothing above. 60*60*24*56 is 4,838,400 seconds, and the week
            // and month cohort paths are added only when regTime is later than now minus that
            // span.
            if (!firstJoinEvent) {
                if (FCDateHelper.getNowTime() - (60 * 60 * 24 * 56) < myInfo.regTime) { // 56 days
                    trackPageView(context, PV_FIRST_JOIN_EVENT + "_" + myInfo.joinWeek);
                    trackPageView(context, PV_FIRST_JOIN_EVENT + "_" + myInfo.joinMonth);
                }
                // Type 1 marks a first event join recorded here, while joinTodayEvent stores type
                // 2 together with today's date.
                FCAppReviewHelper.putFirstJoinEventTypeDB(1);
                FCAppReviewHelper.putFirstJoinEventYYMMDDDB(eventDate);
                FCLog.dLog("eventDate = " + eventDate);
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }


    /**
     * Counts chat activations per join day, overall, and by weeks since joining, logging only the
     * first few of each. The counters are device-wide preferences, not per group; only the final
     * "Y" marker uses the group id. Returns true once everything is written and false if any step
     * threw.
     */
    public static boolean chatActivation(Context context, FCGroupInfo groupInfo) {
        try {
            FCMyInfo myInfo = FCMyInfo.myInfo();

            SharedPreferences sp = FCLocalDataHelper.getSharedPreferences();
            SharedPreferences.Editor editor = sp.edit();

            // weeks elapsed since the base time
            int currentWeek = FCDateHelper.getThisWeekOfSomoim();
            int todayDay = FCDateHelper.getTodayInteger();
            int tabNum = sp.getInt("tabNum", 0);
            int cntJoinDay = sp.getInt("chatActivationCntJoinDay", 0);
            int cntTotal = sp.getInt("chatActivationCntTotal", 0);

            // The join-day counter moves only when FCDateHelper.getJoinDate() equals today. Paths
            // stop after the third, and the tab tag is added only on the first one and only when
            // the stored tabNum is nonzero.
            if (FCDateHelper.getJoinDate() == todayDay) {
                cntJoinDay++;
                editor.putInt("chatActivationCntJoinDay", cntJoinDay);
                editor.commit();
                if (cntJoinDay <= 3) {
                    trackPageView(context, "/chatActivationJoinDay_" + cntJoinDay);
                    if (tabNum != 0 && cntJoinDay == 1) {
                        trackPageView(context, "/chatActivationJoinDay_1_Tag_" + tabNum);
                    }
                }
            }

            // The total counter grows on every call, whatever the day, and feeds the week-offset
            // paths below.
            cntTotal++;
            editor.putInt("chatActivationCntTotal", cntTotal);
            editor.commit();

            int joinWeek = myInfo.joinWeek;
            // Finds week = currentWeek - joinWeek when it lies in 0..4. For example, joinWeek 200
            // and currentWeek 202 match at week 2, and with cntTotal 5 the path is
            // "/week2_chatActivationTotal_3over". Outside that window no week path is logged.
            for (int week = 0; week < 5; week++) {
                if (joinWeek + week == currentWeek) {
                    if (cntTotal <= 3) {
                        trackPageView(context, "/week" + week + "_chatActivationTotal_" + cntTotal);
                    } else {
                        trackPageView(context, "/week" + week + "_chatActivationTotal_3over");
                    }
                    break;
                }
            }

            // The key is groupId with "chatActivation" appended. A null group throws here after
            // the counters were committed, so the counts advance but the method returns false.
            editor.putString(groupInfo.groupId + "chatActivation", "Y");
            editor.commit();
            return true;

        } catch (Exception e) {
            FCLog.exLog(e);
            return false;
        }
    }


    /**
     * Uses the same join-day, total and week-offset counting as chatActivation but under
     * joinGroupCnt keys, and adds a per-month count. It reads the same "tabNum" preference.
     */
    public static void joinGroupCntCohort(Context context, FCGroupInfo groupInfo) {
        try {
            FCMyInfo myInfo = FCMyInfo.myInfo();
            int thisYear = FCDateHelper.getThisYear();
            int thisMonth = FCDateHelper.getThisMonth();
            // weeks elapsed since the base time
            int currentWeek = FCDateHelper.getThisWeekOfSomoim();
            int todayDay = FCDateHelper.getTodayInteger();

            SharedPreferences sp = FCLocalDataHelper.getSharedPreferences();
            SharedPreferences.Editor editor = sp.edit();

            // The monthly key is "joinGroupCnt" plus year and month digits, so a new month starts
            // its count at 0 under a fresh key.
            String monthKey = "joinGroupCnt" + thisYear + thisMonth;
            int tabNum = sp.getInt("tabNum", 0);
            int cntJoinDay = sp.getInt("joinGroupCntJoinDay", 0);
            int cntTotal = sp.getInt("joinGroupCntTotal", 0);
            int cntMonth = sp.getInt(monthKey, 0);

            if (FCDateHelper.getJoinDate() == todayDay) {
                cntJoinDay++;
                editor.putInt("joinGroupCntJoinDay", cntJoinDay);
                editor.commit();
                if (cntJoinDay <= 3) {
                    trackPageView(context, "/joinGroupJoinDay_" + cntJoinDay);
                    if (tabNum != 0 && cntJoinDay == 1) {
                        trackPageView(context, "/joinGroupJoinDay_1_Tag_" + tabNum);
                    }
                }
            }

            cntTotal++;
            editor.putInt("joinGroupCntTotal", cntTotal);
            editor.commit();

            int joinWeek = myInfo.joinWeek;
            for (int week = 0; week < 5; week++) {
                if (joinWeek + week == currentWeek) {
                    if (cntTotal <= 3) {
                        trackPageView(context, "/week" + week + "_joinGroupTotal_" + cntTotal);
                    } else {
                        trackPageView(context, "/week" + week + "_joinGroupTotal_3over");
                    }
                    break;
                }
            }

            // Only the first three joins in a month are logged, labelled with the member's
            // joinMonth; the second join this month logs "/joinGroupTotal_" + joinMonth + "_2".
            cntMonth++;
            editor.putInt(monthKey, cntMonth);
            editor.commit();
            if (cntMonth <= 3) {
                trackPageView(context, "/joinGroupTotal_" + myInfo.joinMonth + "_" + cntMonth);
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }


    private static void setCustomVars(int index, FCGroupInfo groupInfo) {
    }

    /**
     * Sends a "_newUnder29" copy of the source path chosen in joinGroupFromType, but only for
     * groups with fewer than 30 members; a null group logs nothing. Caller codes not listed log
     * nothing. Codes 19 and 20 each log a shared invite path plus one specific to that code.
     */
    private static void joinGroupNewUnder29(Context context, FCGroupInfo groupInfo, int callerType) {
        if (groupInfo == null || groupInfo.groupMemberCount >= 30) return;

        switch (callerType) {
            case 1:
                trackPageView(context, "/joinGroupOnSomoimTab1_newUnder29", groupInfo);
                break;
            case 2:
                trackPageView(context, "/joinGroupOnSomoimTab2_newUnder29", groupInfo);
                break;
            case 3:
                trackPageView(context, "/joinGroupOnSomoimTab3_newUnder29", groupInfo);
                break;
            case 15:
                trackPageView(context, "/joinGroupOnProfile_newUnder29", groupInfo);
                break;
            case 16:
                trackPageView(context, "/joinGroupOnSearch_newUnder29", groupInfo);
                break;

            case 12:
                trackPageView(context, "/joinGroupOnOneEvent_newUnder29", groupInfo);
                break;
            case 13:
                trackPageView(context, "/joinGroupOnJoinGroupNow_newUnder29", groupInfo);
                break;
            case 17:
                trackPageView(context, "/joinGroupOnNewJoinUI_newUnder29", groupInfo);
                break;
            case 18:
                trackPageView(context, "/joinGroupOnReturningJoinUI_newUnder29", groupInfo);
                break;
            case 20:
                trackPageView(context, "/joinGroupOnRecvInvite_newUnder29", groupInfo);
                trackPageView(context, "/joinGroupOnRecvInvite_Kakao_newUnder29", groupInfo);
                break;
            case 19:
                trackPageView(context, "/joinGroupOnRecvInvite_newUnder29", groupInfo);
                trackPageView(context, "/joinGroupOnRecvInvite_Somoim_newUnder29", groupInfo);
                break;

            case 44:
                trackPageView(context, "/joinGroupOnKeepGroup_newUnder29", groupInfo);
                break;


            case 9:
                trackPageView(context, "/joinGroupOnLocalList_newUnder29", groupInfo);
                break;
            case 10:
                trackPageView(context, "/joinGroupOnLocalEventList_newUnder29", groupInfo);
                break;

            case 38:
                trackPageView(context, "/joinGroupOnRcmdList_newUnder29", groupInfo);
                break;
            case 39:
                trackPageView(context, "/joinGroupOnRcmdEventList_newUnder29", groupInfo);
                break;



            case 40:
                trackPageView(context, "/joinGroupOnRcmdListingUI_newUnder29", groupInfo);
                break;
            case 41:
                trackPageView(context, "/joinGroupOnRcmdEventListingUI_newUnder29", groupInfo);
                break;
            case 42:
                trackPageView(context, "/joinGroupOnLocalListingUI_newUnder29", groupInfo);
                break;
            case 43:
                trackPageView(context, "/joinGroupOnLocalEventListingUI_newUnder29", groupInfo);
                break;




            // These codes log their path without the group argument, unlike most others.
            case 203:
                trackPageView(context, "/joinGroupOnBoard001_newUnder29");
                break;
            case 204:
                trackPageView(context, "/joinGroupOnBoard002_newUnder29");
                break;
            case 31:
                trackPageView(context, "/joinGroupOnNewStart_newUnder29", groupInfo);
                break;
            case 32:
                trackPageView(context, "/joinGroupOnToday_newUnder29", groupInfo);
                break;
            case 34:
                trackPageView(context, "/joinGroupOnTogetherGroup_newUnder29", groupInfo);
                break;
            case 216:
                trackPageView(context, "/joinGroupOnLessonImgList_newUnder29");
                break;
            case 207:
                trackPageView(context, "/joinGroupOnLessonArticle_newUnder29");
                break;
            case 205:
                trackPageView(context, "/joinGroupOnDrariRexLesson_newUnder29");
                break;

            case 35:
                trackPageView(context, "/joinGroupOnWebLink_newUnder29", groupInfo);
                break;









            case 50:
                trackPageView(context, "/joinGroupOnCategoryDrariRex_newUnder29", groupInfo);
                break;
            case 49:
                trackPageView(context, "/joinGroupOnCategoryTabInterest_newUnder29", groupInfo);
                break;
            case 51:
                trackPageView(context, "/joinGroupOnCategoryTabSetting_newUnder29", groupInfo);
                break;

            case 48:
                trackPageView(context, "/joinGroupOnCategoryTabHome_newUnder29", groupInfo);
                break;

            case 219:
                trackPageView(context, "/joinGroupOnCategoryUISearch_newUnder29");
                break;
            case 218:
                trackPageView(context, "/joinGroupOnCategoryUIListing_newUnder29");
                break;

            case 220:
                trackPageView(context, "/joinGroupOnViewed_newUnder29");
                break;
            case 221:
                trackPageView(context, "/joinGroupOnInviting_newUnder29");
                break;
        }
    }




    /**
     * Splits link arrivals into first-day and old users. Within 86,400 seconds of regTime, the
     * first call logs the first-day path and sets "visitByURLFirstDB", and later calls in that
     * window log the old-user path. After the window every call logs the old-user path. There is
     * no catch here, so a failure in these lookups reaches the caller.
     */
    public static void GAForURL(Context context, FCGroupInfo groupInfo) {
        FCMyInfo myInfo = FCMyInfo.myInfo();
        if (myInfo.regTime + 60*60*24 > FCDateHelper.getNowTime()) { // 1day
            boolean visitByURLFirstFlag = FCLocalDataHelper.getBoolean("visitByURLFirstDB", false);
            if (visitByURLFirstFlag) {
                trackPageView(context, "/visitByURL_oldUser", groupInfo);
            } else {
                trackPageView(context, "/visitByURL_firstDayUser", groupInfo);
                FCLocalDataHelper.putBoolean("visitByURLFirstDB", true);
            }
        } else {
            trackPageView(context, "/visitByURL_oldUser", groupInfo);
        }
    }


    /**
     * Maps the caller code behind a join to its source path; several codes also log a per-interest
     * path ending in groupInfo.interest1Id. The method has no catch, so groupInfo must be non-null
     * for those codes.
     */
    public static void joinGroupFromType(Context context, FCGroupInfo groupInfo, int callerType) {
        FCLog.tLog("fromType = " + callerType);
        switch (callerType) {
            case 1:
                trackPageView(context, "/joinGroupOnSomoimTab1", groupInfo);
                break;
            case 2:
                trackPageView(context, "/joinGroupOnSomoimTab2", groupInfo);
                break;
            case 3:
                trackPageView(context, "/joinGroupOnSomoimTab3", groupInfo);
                break;
            case 15:
                trackPageView(context, "/joinGroupOnProfile", groupInfo);
                break;
            case 16:
                trackPageView(context, "/joinGroupOnSearch", groupInfo);
                break;

            case 12:
                trackPageView(context, "/joinGroupOnOneEvent", groupInfo);
                break;
            case 13:
                trackPageView(context, "/joinGroupOnJoinGroupNow", groupInfo);
                break;
            case 17:
                trackPageView(context, "/joinGroupOnNewJoinUI", groupInfo);
                break;
            case 18:
                trackPageView(context, "/joinGroupOnReturningJoinUI", groupInfo);
                break;
            case 20:
                trackPageView(context, "/joinGroupOnRecvInvite", groupInfo);
                trackPageView(context, "/joinGroupOnRecvInvite_Kakao", groupInfo);
                break;
            case 19:
                trackPageView(context, "/joinGroupOnRecvInvite", groupInfo);
                trackPageView(context, "/joinGroupOnRecvInvite_Somoim", groupInfo);
                break;
            case 44:
                trackPageView(context, "/joinGroupOnKeepGroup", groupInfo);
                break;

            case 9:
                trackPageView(context, "/joinGroupOnLocalList", groupInfo);
                break;
            case 10:
                trackPageView(context, "/joinGroupOnLocalEventList", groupInfo);
                break;

            case 38:
                trackPageView(context, "/joinGroupOnRcmdList", groupInfo);
                break;
            case 39:
                trackPageView(context, "/joinGroupOnRcmdEventList", groupInfo);
                break;



            case 40:
                trackPageView(context, "/joinGroupOnRcmdListingUI", groupInfo);
                break;
            case 41:
                trackPageView(context, "/joinGroupOnRcmdEventListingUI", groupInfo);
                break;
            case 42:
                trackPageView(context, "/joinGroupOnLocalListingUI", groupInfo);
                break;
            case 43:
                trackPageView(context, "/joinGroupOnLocalEventListingUI", groupInfo);
                break;



            // The bare path goes out without the group, and a second path suffixed with the
            // group's interest1Id follows it.
            case 203:
                trackPageView(context, "/joinGroupOnBoard001");
                trackPageView(context, "/joinGroupOnBoard001_" + groupInfo.interest1Id, groupInfo);
                break;
            case 204:
                trackPageView(context, "/joinGroupOnBoard002");
                trackPageView(context, "/joinGroupOnBoard002_" + groupInfo.interest1Id, groupInfo);
                break;
            case 31:
                trackPageView(context, "/joinGroupOnNewStart", groupInfo);
                break;
            case 32:
                trackPageView(context, "/joinGroupOnToday", groupInfo);
                break;
            case 34:
                trackPageView(context, "/joinGroupOnTogetherGroup", groupInfo);
                break;
            case 216:
                trackPageView(context, "/joinGroupOnLessonImgList");
                trackPageView(context, "/joinGroupOnLessonImgList_" + groupInfo.interest1Id, groupInfo);
                break;
            case 207:
                trackPageView(context, "/joinGroupOnLessonArticle");
                trackPageView(context, "/joinGroupOnLessonArticle_" + groupInfo.interest1Id, groupInfo);
                break;
            case 205:
                trackPageView(context, "/joinGroupOnDrariRexLesson");
                trackPageView(context, "/joinGroupOnDrariRexLesson_" + groupInfo.interest1Id, groupInfo);
                break;

            case 35:
                trackPageView(context, "/joinGroupOnWebLink", groupInfo);
                break;








            case 50:
                trackPageView(context, "/joinGroupOnCategoryDrariRex", groupInfo);
                trackPageView(context, "/joinGroupOnCategoryDrariRex_" + groupInfo.interest1Id, groupInfo);
                break;
            case 49:
                trackPageView(context, "/joinGroupOnCategoryTabInterest", groupInfo);
                trackPageView(context, "/joinGroupOnCategoryTabInterest_" + groupInfo.interest1Id, groupInfo);
                break;
            case 51:
                trackPageView(context, "/joinGroupOnCategoryTabSetting", groupInfo);
                trackPageView(context, "/joinGroupOnCategoryTabSetting_" + groupInfo.interest1Id, groupInfo);
                break;

            case 48:
                trackPageView(context, "/joinGroupOnCategoryTabHome", groupInfo);
                trackPageView(context, "/joinGroupOnCategoryTabHome_" + groupInfo.interest1Id, groupInfo);
                break;

            case 219:
                trackPageView(context, "/joinGroupOnCategoryUISearch");
                trackPageView(context, "/joinGroupOnCategoryUISearch_" + groupInfo.interest1Id, groupInfo);
                break;
            case 218:
                trackPageView(context, "/joinGroupOnCategoryUIListing");
                trackPageView(context, "/joinGroupOnCategoryUIListing_" + groupInfo.interest1Id, groupInfo);
                break;

            case 220:
                trackPageView(context, "/joinGroupOnViewed");
                trackPageView(context, "/joinGroupOnViewed_" + groupInfo.interest1Id, groupInfo);
                break;
            case 221:
                trackPageView(context, "/joinGroupOnInviting");
                trackPageView(context, "/joinGroupOnInviting_" + groupInfo.interest1Id, groupInfo);
                break;
        }

        // Runs for every caller code, matched or not, so the under-29 check and the Firebase join
        // event are sent even when the switch logged nothing.
        joinGroupNewUnder29(context, groupInfo, callerType);
        FCFirebaseAnalytics.logEventForJoinGroup(context, groupInfo, callerType);

    }



    /**
     * Logs a daily-use path at most once per calendar day. The stored date integer is compared
     * with today and replaced after sending, so the first call on each new day fires and later
     * calls that day do nothing.
     */
    public static void sendDEU() {
        SharedPreferences sp = FCLocalDataHelper.getSharedPreferences();
        int recentDEUDay = sp.getInt("recentDEUDay", 0);
        int todayDay = FCDateHelper.getTodayInteger();

        // logged once per day
        if (recentDEUDay != todayDay) {
            trackPageView(FCApp.appContext, "/DEU");

            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("recentDEUDay", todayDay);
            editor.commit();
        }
    }

    /**
     * Splits today-event visits by whether DBTodayEventInfosHelper reports the member as joined
     * and by caller code: 2 gives the "Moim" label and 1 gives "Home". Any other code logs nothing
     * in either branch.
     */
    public static void visitTodayEvent(int callerType, String todayEventId){
    	try {
	    	if(DBTodayEventInfosHelper.isJoinedTodayEvent(todayEventId)){
	    		String callerName = null;
	    		if (callerType == 2) {
	    			callerName = "Moim";
	    		} else if (callerType == 1) {
	    			callerName = "Home";
	    		}
	    		if(callerName != null){
                    trackPageView(FCApp.appContext, "/visitTodayEventIn" + callerName + "Joiner");
                }
	    	}else{
	    		String callerName = null;
	    		if (callerType == 2) {
	    			callerName = "Moim";
	    		} else if (callerType == 1) {
	    			callerName = "Home";
	    		}
	    		if(callerName != null){
                    trackPageView(FCApp.appContext, "/visitTodayEventIn" + callerName + "NonJoiner");
                }
	    	}

    	} catch (Exception e) {
    		FCLog.exLog(e);
    	}
    	
    }


    /**
     * The label is "New" only when getDateInteger2 of groupTime equals today's date integer and
     * freeDays is 99, otherwise "Old". The base path, the labelled path and labelled location
     * paths follow. The locations come from the event, not the group.
     */
    public static void createTodayEvent(FCGroupInfo groupInfo, FCTodayEventInfo todayEventInfo) {
        try {
            int groupTime = groupInfo.groupTime;
            int freeDays = groupInfo.freeDays;
            String s = "Old";
            if (FCDateHelper.getTodayInteger() == FCDateHelper.getDateInteger2(groupTime) && freeDays == 99) {
                s = "New";
            }
            trackPageView(FCApp.appContext, "/createTodayEvent", groupInfo);
            trackPageView(FCApp.appContext, "/createTodayE_" + s, groupInfo);

            String location1Id = todayEventInfo.local1Id;
            String location2Id = todayEventInfo.local2Id;
            if (FCLocation.isValidId(location1Id)) {
                trackPageView(FCApp.appContext, "/createTodayE_" + s + "_loc1_" + location1Id, groupInfo);
            }
            if (FCLocation2.isValidId(location2Id)) {
                trackPageView(FCApp.appContext, "/createTodayE_" + s + "_loc2_" + location2Id, groupInfo);
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Logs group creation together with the today event it was made for, plus event location paths
     * when FCLocation or FCLocation2 accepts the ids.
     */
    public static void createGroupAndTodayEvent(FCTodayEventInfo todayEventInfo) {
        try {
            trackPageView(FCApp.appContext, "/createGroup");
            trackPageView(FCApp.appContext, "/createGroupInTodayE");

            String location1Id = todayEventInfo.local1Id;
            String location2Id = todayEventInfo.local2Id;
            if (FCLocation.isValidId(location1Id)) {
                trackPageView(FCApp.appContext, "/createGroupInTodayE_loc1_" + location1Id);
            }
            if (FCLocation2.isValidId(location2Id)) {
                trackPageView(FCApp.appContext, "/createGroupInTodayE_loc2_" + location2Id);
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Logs a today-event join labelled New or Old by FCTodayEventHelper.isNewGroup. It then
     * handles the member's first-ever event join and a once-per-month join path, each gated by its
     * own preference.
     */
    public static void joinTodayEvent(FCGroupInfo groupInfo, FCTodayEventInfo todayEventInfo) {
        try {
            String sNew = "Old";
            if (FCTodayEventHelper.isNewGroup(groupInfo, todayEventInfo)) {
                sNew = "New";
            }
            trackPageView(FCApp.appContext, "/joinTodayEvent", groupInfo);
            trackPageView(FCApp.appContext, "/joinTodayE_" + sNew, groupInfo);

            String location1Id = todayEventInfo.local1Id;
            String location2Id = todayEventInfo.local2Id;

            // Location ids here are accepted by length alone: they must be non-null and longer
            // than five characters.
            if (location1Id != null && location1Id.length() > 5) {
                trackPageView(FCApp.appContext, "/joinTodayE_" + sNew + "_loc1_" + location1Id, groupInfo);
            }
            if (location2Id != null && location2Id.length() > 5) {
                trackPageView(FCApp.appContext, "/joinTodayE_" + sNew + "_loc2_" + location2Id, groupInfo);
            }


            FCMyInfo myInfo = FCMyInfo.myInfo();

            SharedPreferences sp = FCLocalDataHelper.getSharedPreferences();
            SharedPreferences.Editor editor = sp.edit();


            // Reads the same key as setFirstJoinEvent, so a first join recorded there suppresses
            // this block, and the reverse.
            final String FIRST_JOIN_EVENT = "firstJoinEvent";
            boolean firstJoinEvent = sp.getBoolean(FIRST_JOIN_EVENT, false);
            if (!firstJoinEvent) {
                int currentTime = FCDateHelper.getNowTime();
                int regTime = myInfo.regTime;
                int joinWeek = myInfo.joinWeek;
                String joinMonth = myInfo.joinMonth;

                trackPageView(FCApp.appContext, PV_FIRST_JOIN_EVENT);

                // Now minus 4,838,400 seconds; the week and month cohort paths, plain and
                // InTodayE, are logged only when regTime is later than this.
                int startTime = currentTime - (60 * 60 * 24 * 56); // 56 days

                if (startTime < regTime) {
                    trackPageView(FCApp.appContext, PV_FIRST_JOIN_EVENT + "_" + joinWeek, groupInfo);
                    trackPageView(FCApp.appContext, PV_FIRST_JOIN_EVENT + "_" + joinMonth, groupInfo);
                }

                trackPageView(FCApp.appContext, PV_FIRST_JOIN_EVENT + "InTodayE");
                if (startTime < regTime) {
                    trackPageView(FCApp.appContext, PV_FIRST_JOIN_EVENT + "InTodayE_" + joinWeek, groupInfo);
                    trackPageView(FCApp.appContext, PV_FIRST_JOIN_EVENT + "InTodayE_" + joinMonth, groupInfo);
                }

                // Type 2 and today's date integer go to FCAppReviewHelper, in contrast to type 1
                // and the passed eventDate in setFirstJoinEvent.
                FCAppReviewHelper.putFirstJoinEventTypeDB(2);
                int nowTime;
                nowTime = FCDateHelper.getTodayInteger();
                FCAppReviewHelper.putFirstJoinEventYYMMDDDB(nowTime);

                editor.putBoolean(FIRST_JOIN_EVENT, true);
                editor.commit();

            }


            // The key is the prefix plus year and month digits. deleteTestCase removes the current
            // month's key so the path can fire again.
            String joinEventOnlyOnePerMonth = "joinEventOnlyOnePerMonth" + FCDateHelper.getThisYear() + FCDateHelper.getThisMonth();

            int flag = sp.getInt(joinEventOnlyOnePerMonth, 0);
            if (flag == 0) {

                trackPageView(FCApp.appContext, "/joinEventOnlyOnePerMonth", groupInfo);

                trackPageView(FCApp.appContext, "/joinEventOnlyOnePerMonthInTodayE", groupInfo);

                editor.putInt(joinEventOnlyOnePerMonth, 1);
                editor.commit();
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }





    /**
     * Maps the caller code behind an event visit to a visit path; code 35 first runs GAForURL to
     * split first-day and old users. Codes not listed log nothing.
     */
    public static void visitGroupFromType(Context context, FCGroupInfo groupInfo, int callerType) {
            switch (callerType) {
                case 32:
                    trackPageView(context, "/visitEventInToday", groupInfo);
                    break;
                case 35:
                    GAForURL(context, groupInfo);
                    trackPageView(context, "/visitEventInWebLink", groupInfo);
                    break;
                case 34:
                    trackPageView(context, "/visitEventInTogetherGroup", groupInfo);
                    break;
                case 38:
                    trackPageView(context, "/visitEventInRcmdList", groupInfo);
                    break;
                case 39:
                    trackPageView(context, "/visitEventInRcmdEventList", groupInfo);
                    break;
                case 9:
                    trackPageView(context, "/visitEventInLocalList", groupInfo);
                    break;
                case 10:
                    trackPageView(context, "/visitEventInLocalEventList", groupInfo);
                    break;
                case 44:
                    trackPageView(context, "/visitEventInKeepGroup", groupInfo);
                    break;
                case 15:
                    trackPageView(context, "/visitEventInProfile", groupInfo);
                    break;
                case 40:
                    trackPageView(context, "/visitEventInRcmdListingUI", groupInfo);
                    break;
                case 41:
                    trackPageView(context, "/visitEventInRcmdEventListingUI", groupInfo);
                    break;
                case 42:
                    trackPageView(context, "/visitEventInLocalListingUI", groupInfo);
                    break;
                case 43:
                    trackPageView(context, "/visitEventInLocalEventListingUI", groupInfo);
                    break;
                case 48:
                    trackPageView(context, "/visitEventInCategoryTabHome", groupInfo);
                    break;
                case 49:
                    trackPageView(context, "/visitEventInCategoryTabInterest", groupInfo);
                    break;
                case 50:
                    trackPageView(context, "/visitEventInCategoryDrariRex", groupInfo);
                    break;
                case 51:
                    trackPageView(context, "/visitEventInCategoryTabSetting", groupInfo);
                    break;
            }
    }



    /**
     * Runs on the thread started by joinGroup and compares the joined group with the member. The
     * first-level location is matched by equality, the second-level location by contains, and the
     * first interest by the member's interests or any stored member interest. Second-level
     * interests are compared in pairs with the group's interests. Each kind of match logs a
     * summary path and a path with the matched id.
     */
    public static void joinGroupMatched(Bundle bundle) {
        try {

            // The Bundle must hold an FCGroupInfo under "group", as joinGroup stores it, or the
            // cast throws into the catch.
            FCGroupInfo groupInfo = (FCGroupInfo) bundle.get("group");

            String GROUP_ID = groupInfo.groupId;


            FCMyInfo myInfo = FCMyInfo.myInfo();
            ArrayList<FCMemberInterest> memberInterests = DBMemberInterestHelper.getAllMemberInterests(myInfo.fcid);
            // A null result from the database helper becomes an empty list, so the interest loops
            // below simply find no match.
            if (memberInterests == null) memberInterests = new ArrayList<>();

            String pv = "/matched";


            String location1Id = groupInfo.local1Id;

            // equals is called on the member's location, so a null location throws into the catch
            // and every later match check is skipped.
            if (myInfo.location.equals(location1Id)) {
                trackPageView(FCApp.appContext, pv + "_location1", groupInfo);
            }

            if (FCGroupInfoHelper.hasLocation2(groupInfo)) {
                String location2Id = groupInfo.local2Id;
                if (myInfo.location2.contains(location2Id)) {
                    trackPageView(FCApp.appContext, pv + "_location2", groupInfo);
                    trackPageView(FCApp.appContext, pv + "_location2Id_" + location2Id, groupInfo);
                }
            }

            String interest1Id = groupInfo.interest1Id;

            // matched by the member's current interests or by any stored member interest
            boolean interest1Flag = myInfo.interests.contains(groupInfo.interest1Id);
            // Stored member interests are scanned only when the current interest list has no
            // match, and the scan stops at the first equal interest1Id.
            if (!interest1Flag) {
                for (FCMemberInterest memberInterest : memberInterests) {
                    if (memberInterest.interest1Id.equals(interest1Id)) {
                        interest1Flag = true;
                        break;
                    }
                }
            }
            if (interest1Flag) {
                trackPageView(FCApp.appContext, pv + "_interest1", groupInfo);
                trackPageView(FCApp.appContext, pv + "_interest1Id_" + interest1Id, groupInfo);
            }

            boolean flag = false;


            ArrayList<FCGroupInterest> groupInterests = FCGroupInterestHelper.getGroupInterests(GROUP_ID);
            // A null list of group interests becomes empty, which skips the second-level
            // comparison.
            if (groupInterests == null) groupInterests = new ArrayList<>();

            // For each group interest, the first member interest with the same interest2Id logs
            // that id, and the inner break stops duplicates in the member list from logging it
            // twice. The summary path fires once, at the first match. With group interests A and B
            // and member interests B, B and C, one summary path and one "_interest2Id_B" are
            // logged.
            for (FCGroupInterest groupInterest : groupInterests) {
                for (FCMemberInterest memberInterest : memberInterests) {
                    if (memberInterest.interest2Id.equals(groupInterest.interest2Id)) {
                        if (!flag) {
                            flag = true;
                            trackPageView(FCApp.appContext, pv + "_interest2", groupInfo);
                        }
                        trackPageView(FCApp.appContext, pv + "_interest2Id_" + groupInterest.interest2Id, groupInfo);
                        break;
                    }
                }
            }


        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public static void enableDebugLog() {
    }

    /**
     * Only in debug mode, removes the first-event flag and the current month's once-per-month
     * event flag, so setFirstJoinEvent and joinTodayEvent log those paths again.
     */
    public static void deleteTestCase() {
        if (FCApp.debugMode) {
            FCLocalDataHelper.remove("firstJoinEvent");
            FCLocalDataHelper.remove("joinEventOnlyOnePerMonth" + FCDateHelper.getThisYear() + FCDateHelper.getThisMonth());
        }
    }
}

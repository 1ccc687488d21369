/*
 * Wraps Firebase Analytics for the app. Thin methods get the FirebaseAnalytics instance for a
 * context and set the user id, set a user property, or log an event. Higher-level methods build
 * the event Bundle from FCMyInfo and FCGroupInfo and then send it through logEvent. Each method
 * catches exceptions, so a failure in analytics never reaches the caller. Join-group events turn
 * the numeric source of the join into a text label from a fixed table.
 */
package com.dralevel.somoim.helper;

import android.content.Context;
import android.os.Bundle;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCLocation2;
import com.dralevel.somoim.data.FCMyInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FCFirebaseAnalytics {

    /**
     * FirebaseAnalytics.getInstance is called each time and returns the app's shared instance, so
     * no instance is cached here.
     */
    private static FirebaseAnalytics getInstance(Context context) {
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
        return instance;
    }

    public static void setUserId(Context context) {
        try {
            FirebaseAnalytics instance = getInstance(context);
            // The id is read from FCMyInfo at call time, so a later change is not picked up until
            // this method runs again.
            instance.setUserId(FCMyInfo.myFcid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setUserProperty(Context context, String name, String value) {
        try {
            FirebaseAnalytics instance = getInstance(context);
            instance.setUserProperty(name, value);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public static void logEvent(Context context, String name, Bundle params) {
        try {
            FirebaseAnalytics instance = getInstance(context);
            instance.logEvent(name, params);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public static void initUserProperties(Context context) {
        try {
            FCMyInfo myInfo = FCMyInfo.myInfo();
            // Profile properties are set only once myInfo.step reaches 3; below that nothing is
            // sent.
            if (myInfo.step < 3) {
                return;
            }

            // The birth year is sent as "fc_age", turned into a string by concatenation. Gender is
            // skipped when sex is null rather than sent as text.
            setUserProperty(context, "fc_age", "" + myInfo.getBirthYear());
            if (myInfo.sex != null) {
                setUserProperty(context, "gender", myInfo.sex);
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public static void logEventForGA(Context context, String pageKey) {
        try {
            Bundle bundle = new Bundle();
            // Every page view goes out under the single event name "somoim_android", with the page
            // key as its only parameter.
            bundle.putString("fc_ga_page_view", pageKey);
            FCFirebaseAnalytics.logEvent(context, "somoim_android", bundle);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public static void logEventForJoinGroup(Context context,
                                            FCGroupInfo groupInfo,
                                            int fromType) {
        try {

            FCMyInfo myInfo = FCMyInfo.myInfo();

            Bundle bundle = new Bundle();

            bundle.putString("location1", groupInfo.local1Id);
            // location2 is added only when FCLocation2 accepts the id, while location1 and
            // interest1 are added as they are.
            if (FCLocation2.isValidId(groupInfo.local2Id)) {
                bundle.putString("location2", groupInfo.local2Id);
            }

            bundle.putString("interest1", groupInfo.interest1Id);

            // Integer division rounds the count up to the next multiple of ten: 23 gives (2+1)*10
            // = 30, an exact 30 gives 40, and 0 gives 10.
            bundle.putString("member_count", String.valueOf(((groupInfo.groupMemberCount / 10) + 1) * 10));

            // A fromType with no label gives null, and the from_type parameter is then left out.
            String fromTypeText = getJoinGroupFromTypeText(fromType, groupInfo);
            if (fromTypeText != null) {
                bundle.putString("from_type", fromTypeText);
            }

            bundle.putString("age_line", String.valueOf(groupInfo.ageLine));

            // The birth year is the current user's, taken from FCMyInfo, not anything from the
            // group.
            bundle.putString("birth_year", "" + myInfo.getBirthYear());

            FCFirebaseAnalytics.logEvent(context, "fc_join_group", bundle);

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Codes outside the table, such as 4 or 100, fall through to null. Codes 48 to 51 and 203 to
     * 219 append the group's interest1Id, so code 48 gives "CategoryTabHome_" followed by that id.
     * Each call logs the code it received.
     */
    private static String getJoinGroupFromTypeText(int fromType, FCGroupInfo groupInfo) {
        FCLog.tLog("fromType = " + fromType);

        switch (fromType) {
            case 1:
                return "SomoimTab1";
            case 2:
                return "SomoimTab2";
            case 3:
                return "SomoimTab3";
            case 9:
                return "LocalList";
            case 10:
                return "LocalEventList";
            case 12:
                return "OneEvent";
            case 13:
                return "JoinGroupNow";
            case 15:
                return "Profile";
            case 16:
                return "Search";
            case 17:
                return "NewJoinUI";
            case 18:
                return "ReturningJoinUI";
            case 19:
                return "RecvInvite_Somoim";
            case 20:
                return "RecvInvite_Kakao";
            case 31:
                return "NewStart";
            case 32:
                return "Today";
            case 34:
                return "TogetherGroup";
            case 35:
                return "WebLink";
            case 38:
                return "RcmdList";
            case 39:
                return "RcmdEventList";
            case 40:
                return "RcmdListingUI";
            case 41:
                return "RcmdEventListingUI";
            case 42:
                return "LocalListingUI";
            case 43:
                return "LocalEventListingUI";
            case 44:
                return "KeepGroup";
            case 48:
                return "CategoryTabHome_" + groupInfo.interest1Id;
            case 49:
                return "CategoryTabInterest_" + groupInfo.interest1Id;
            case 50:
                return "CategoryDrariRex_" + groupInfo.interest1Id;
            case 51:
                return "CategoryTabSetting_" + groupInfo.interest1Id;
            case 203:
                return "Board001_" + groupInfo.interest1Id;
            case 204:
                return "Board002_" + groupInfo.interest1Id;
            case 205:
                return "DrariRexLesson_" + groupInfo.interest1Id;
            case 207:
                return "LessonArticle_" + groupInfo.interest1Id;
            case 216:
                return "LessonImgList_" + groupInfo.interest1Id;
            case 218:
                return "CategoryUIListing_" + groupInfo.interest1Id;
            case 219:
                return "CategoryUISearch_" + groupInfo.interest1Id;
            case 220:
                return "Viewed";
            case 221:
                return "Inviting";
        }

        return null;
    }

    private static void logEventForDebug(Context context, String testTag) {
        try {
            Bundle bundle = new Bundle();
            // The test parameter joins "andr_", the SDK version from FCApp and the caller's tag
            // with underscores.
            bundle.putString("fc_test", "andr_" + FCApp.getSdkVersion() + "_" + testTag);
            FCFirebaseAnalytics.logEvent(context, "fc_test", bundle);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
}

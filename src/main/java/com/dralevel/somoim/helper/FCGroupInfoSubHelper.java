/*
 * Scans a group description for external group links by matching lowercase substrings from
 * KEYWORDS, each of which maps to a two-digit type code, with "N" when none is found. checkOutLink
 * uses the result to switch web-URL auto-linking on a TextView, gated by the server's limitLink
 * config and the web link's isLimitLink flag, and then calls setD. setD marks the group locally
 * with editor point "D", broadcasts the change, flags screens to refresh and records page views.
 * Meanwhile a background FCRunnable thread reports the change to the server through setDToServer.
 */
package com.dralevel.somoim.helper;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.TextView;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCBaseRunnable;
import com.dralevel.somoim.data.FCConfigs;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCWebLink;
import com.dralevel.somoim.database.DBGroupInfosHelper;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.backup.FCTabHomeActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class FCGroupInfoSubHelper {
    private static final String BAND = "band.";
    private static final String GROUP_KAKAO = "group.kakao";
    private static final String TEAMPL = "teampl.";
    private static final String CAFE = "cafe.";
    private static final String FACEBOOK_GROUP = "facebook.com/groups";
    private static final String OPEN_KAKAO = "open.kakao";
    private static final String PLUS_KAKAO = "pf.kakao";

    /**
     * Order matters: getOutLinkType returns the code of the first keyword found, so a description
     * with several keywords gets the one listed earliest here.
     */
    private static final String[] KEYWORDS = new String[] {
            BAND, GROUP_KAKAO, TEAMPL, CAFE, FACEBOOK_GROUP, OPEN_KAKAO, PLUS_KAKAO
    };

    private static final HashMap<String, String> KEYWORDS_MAP;
    static {
        KEYWORDS_MAP = new HashMap<>();
        KEYWORDS_MAP.put(BAND, "01");
        KEYWORDS_MAP.put(GROUP_KAKAO, "02");
        KEYWORDS_MAP.put(TEAMPL, "03");
        KEYWORDS_MAP.put(CAFE, "04");
        KEYWORDS_MAP.put(FACEBOOK_GROUP, "05");
        KEYWORDS_MAP.put(OPEN_KAKAO, "06");
        KEYWORDS_MAP.put(PLUS_KAKAO, "07");
    }

    public static boolean isExistOutLink(String desc) {
        final String type = getOutLinkType(desc);
        return ! type.equals("N");
    }

    /**
     * Lowercases desc before matching; for example, "Join at CAFE.example" hits "cafe." and
     * returns "04". Null or empty input, no hit, or an exception gives "N".
     */
    private static String getOutLinkType(String desc) {
        try {
            if (desc == null || desc.length() == 0) {
                return "N";
            }

            desc = desc.toLowerCase();
            for (final String keyword: KEYWORDS) {
                if (desc.contains(keyword)) {
                    return KEYWORDS_MAP.get(keyword);
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return "N";
    }

    public static void checkOutLink(TextView descTextView, String desc, FCGroupInfo fcGroupInfo, FCWebLink fcWebLink) {
        try {
            final String type = getOutLinkType(desc);
            final boolean isOutLink = (type != null && ! type.equals("N"));

            // 외부링크가 있으면 자동링크가 꺼지고, 외부 링크가 없으면 웹 URL 자동링크가 켜진다.
            if (descTextView != null) {
                // Auto-linking is turned off only when limitLink is non-zero and the text either
                // has an out-link or the web link is flagged isLimitLink. In every other case, web
                // URLs stay linkified.
                if (FCConfigs.fcConfigs().limitLink != 0) {
                    // 서버 옵션이 켜져있는 경우
                    boolean isLimitLink = (fcWebLink != null && fcWebLink.isLimitLink) ? true : false;
                    if (isOutLink || isLimitLink) {
                        descTextView.setAutoLinkMask(0);
                    } else {
                        descTextView.setAutoLinkMask(Linkify.WEB_URLS);
                    }
                } else {
                    // 서버 옵션이 꺼진 경우
                    descTextView.setAutoLinkMask(Linkify.WEB_URLS);
                }
            }

            if (isOutLink && fcGroupInfo != null) {
                // 소모임 설명에 외부 그룹 링크가 있다. 이경우 setD()를 호출한다.
                setD(fcGroupInfo, type);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Skips groups whose editorPoint already sorts at or after "D" by string order. "D" itself and
     * later letters such as "E" are left alone, while null, "A" or "C" proceed.
     */
    private static void setD(FCGroupInfo fcGroupInfo, String type) {
        if (fcGroupInfo == null) {
            return;
        }

        try {
            // 이미 D 이상을 찍은 모임이면 스킵
            String ep = fcGroupInfo.editorPoint;
            if (ep != null && ep.compareTo("D") >= 0) {
                FCLog.tLog("already ep = " + ep);
                return;
            }

            FCLog.dLog("ep = " + ep + ", type = " + type);

            String groupId = fcGroupInfo.groupId;
            String interest1Id = fcGroupInfo.interest1Id;

            // setD
            Bundle params = new Bundle();
            params.putString("groupId", groupId);
            params.putString("interest1Id", interest1Id);
            params.putString("type", type);

            // The server report runs on its own thread, so setD does not wait for it. The record
            // and local row are set to "D" right away, whatever the server later answers.
            Thread thread = new Thread(new FCRunnable(METHOD_SET_D_TO_SERVER, params));
            thread.start();
            fcGroupInfo.editorPoint = "D";

            // update local db
            ContentValues values = new ContentValues();
            values.put("editor_point", "D");
            boolean flag = DBGroupInfosHelper.getInstance().updateRow(values, "group_id = ?", new String[]{groupId});
            if (! flag) {
                FCLog.eLog("database fail!");
            }

            // send broadcast
            Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
            intent.putExtra("type", FCBroadCast.BC_RES_GROUPINFO_EP);
            intent.putExtra("ep", "D");
            FCApp.appContext.sendBroadcast(intent);

            // refresh
            FCTabHomeActivity.setShouldRefreshUI(true);
            FCTabTodayActivity.setShouldRefreshUI(true);
            FCDrariRexActivity.setShouldRefreshUI(true);

            // usage analytics
            FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/setD");
            // A second page view carries the type code, e.g. "/setD_04" for a "cafe." match.
            FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/setD_" + type);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    // ------- Runnable -------
    private static final int METHOD_SET_D_TO_SERVER = 1;

    /**
     * Dispatches on the method code; METHOD_SET_D_TO_SERVER is the only code handled, and it
     * expects a Bundle as the first parameter.
     */
    private static class FCRunnable extends FCBaseRunnable {
        public FCRunnable(int code, Object... params) {
            super(code, params);
        }

        @Override
        public void run() {
            if (mMethodCode == METHOD_SET_D_TO_SERVER) {
                setDToServer((Bundle) mParams[0]);
            }
        }
    }

    /**
     * Posts gid, it and type as a background request. The response is only logged, and a failure
     * or exception leaves the local "D" already written in place.
     */
    private static void setDToServer(Bundle params) {
        FCLog.tLog("START");
        try {
            String groupId = params.getString("groupId");
            String interest1Id = params.getString("interest1Id");
            String type = params.getString("type");

            JSONObject reqObj = FCServerRequest.getDefaultJSON();
            reqObj.put("gid", groupId);
            reqObj.put("it", interest1Id);
            reqObj.put("type", type);

            FCServerRequest request = FCServerRequest.createRequest("group_info_sub/set_d_server", reqObj);
            request.background = true;

            FCServerResponse serverResponse = FCServerConnect.connect(request);

            if (serverResponse.finished) {
                return;
            } else if (serverResponse.resCode == 100) {
                FCLog.tLog("success!!");

                return;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    // ------- Runnable -------
}

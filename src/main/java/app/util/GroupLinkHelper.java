/*
 * Classifies a URL by lowercase substring match against known group-service hosts and URL
 * shorteners, and uses that to decide whether a description TextView may auto-link web URLs.
 * setupAutoLink drives the flow: getHostCode and isShortUrl classify the link, AppConfig and
 * SavedLink pick the link mask, and a recognised host on a group leads to grantEditorPoint. That
 * grant changes shared state once per group: it submits a background task, writes editor_point "D"
 * to the group object and database, broadcasts the change, and raises static refresh flags on
 * several screens.
 */
package app.util;

import com.dralevel.somoim.helper.FCLog;
import app.strings.StringUtil;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.TextView;

import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.backup.FCTabHomeActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;

import java.util.HashMap;

import app.core.AppContext;
import app.db.GroupInfoHelper;
import app.model.AppConfig;
import app.model.MoimGroup;
import app.model.SavedLink;
import app.handlers.DrariRexFragment;
import app.ui.SwitchRunnable;

public abstract class GroupLinkHelper {

    // String.contains 를 반복문으로 비교하는 방식이다.
    public static final String[] hostPatterns = new String[]{
            "band.",
            "group.kakao", // 카카오
            "teampl.", // 팀플
            "cafe.",

            "facebook.com/groups", // 페이스북
            "open.kakao", // 카카오 오픈
            "pf.kakao", // 카카오 프로필
            "munto.", //문토
            "daangn.",  //당근마켓
    };
    /**
     * Raw map from each pattern to a two-digit code by array position ("band." is "01", "daangn."
     * is "09"); getHostCode casts the value to String, and a pattern added to the array without a
     * matching put here would map to null.
     */
    public static final HashMap hostCodes = new HashMap<>();

    static {
        hostCodes.put(hostPatterns[0], "01");
        hostCodes.put(hostPatterns[1], "02");
        hostCodes.put(hostPatterns[2], "03");
        hostCodes.put(hostPatterns[3], "04");
        hostCodes.put(hostPatterns[4], "05");
        hostCodes.put(hostPatterns[5], "06");
        hostCodes.put(hostPatterns[6], "07");
        hostCodes.put(hostPatterns[7], "08");
        hostCodes.put(hostPatterns[8], "09");
    }

    public static String setupAutoLink(TextView descTextView,
                                       String openiLink,
                                       MoimGroup group, SavedLink savedLink) {
        String retHostCode = null;
        try {
            String hostCode = getHostCode(openiLink);
            boolean isLink = hostCode != null && !hostCode.equals("N");
            boolean isShortCut = isShortUrl(openiLink);
            boolean isShortUrl = isShortCut;
            if (descTextView != null) {
                AppConfig appConfig = AppConfig.getInstance();
                boolean limitLink;

                // A zero limitLink config turns auto-linking on for every link, known or not; any
                // other value applies the three checks below, with a null SavedLink counting as no
                // group limit.
                if (appConfig.limitLink != 0) {
                    boolean limitLink4Group = savedLink != null && savedLink.limitLink;
                    limitLink = limitLink4Group;
                    // 알려진 링크, 단축 URL, 그룹 제한이 모두 없을 때만 autoLink 를 켠다.
                    boolean allowAutoLink = !isLink && !isShortUrl && !limitLink;
                    if (allowAutoLink) {
                        descTextView.setAutoLinkMask(Linkify.WEB_URLS);
                    } else {
                        descTextView.setAutoLinkMask(0);
                    }
                } else {
                    descTextView.setAutoLinkMask(Linkify.WEB_URLS);
                }
            }
            if (isLink && group != null) {
                retHostCode = grantEditorPoint(hostCode, group);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return retHostCode;
    }

    /**
     * editorPoint is compared as a string, so null and anything sorting before "D" (such as "A" or
     * "C") trigger the grant, while "D", "E" or "DA" do not; the result is hostCode only on the
     * grant path, else null.
     */
    public static String grantEditorPoint(String hostCode, MoimGroup group) {
        String newHostCode = null;
        if (group == null) {
            return null;
        }
        try {
            String editorPoint = group.editorPoint;
            boolean editorPointOK = editorPoint != null && editorPoint.compareTo("D") >= 0;
            if (!editorPointOK) {
                String groupId = group.groupId;
                String interest1Id = group.interest1Id;
                Bundle bundle = new Bundle();
                bundle.putString("groupId", groupId);
                bundle.putString("interest1Id", interest1Id);
                bundle.putString("type", hostCode);
                AppContext.getTaskRunner().submit(new SwitchRunnable(29, bundle));
                // Setting the in-memory value before the database write makes a second call on the
                // same object skip the grant even if a later step throws; the stored "D" keeps a
                // reloaded group from being granted again.
                group.editorPoint = "D";
                ContentValues values = new ContentValues();
                values.put("editor_point", "D");
                GroupInfoHelper.getInstance().updateRows(values, "group_id = ?", new String[]
                        {
                                groupId
                        });
                Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                intent.putExtra("type", 52);
                intent.putExtra("ep", "D");
                SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                FCTabHomeActivity.needsReload = true;
                FCTabTodayActivity.needsRefresh = true;
                FCDrariRexActivity.pendingSync = true;
                DrariRexFragment.needRefresh = true;
                newHostCode = hostCode;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return newHostCode;
    }

    public static String getHostCode(String url) {
        String ret = "N";
        try {
            if (url == null || url.length() == 0)
                return ret;

            url = url.toLowerCase(); // lower case 로 맞춰서 비교한다.
            for (String pattern : hostPatterns) {
                boolean contained = url.contains(pattern);
                if (contained) {
                    String code = (String) hostCodes.get(pattern);
                    ret = code;
                    break;
                }
            }

            // 찾지 못하다면 N
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return ret;
    }

    /**
     * True for either a shortener or a recognised group host, the same two checks setupAutoLink
     * uses to switch auto-linking off.
     */
    public static boolean isKnownLink(String link) {
        boolean isShortUrl = isShortUrl(link);
        String hostCode = getHostCode(link);
        return isShortUrl || !hostCode.equals("N");
    }

    public static boolean isShortUrl(String link) {
        if (StringUtil.isBlank(link))
            return false;

        link = link.toLowerCase();
        String shortUrlDoModains[] = { // link 들어있는지 찾기 위해 도메인명만 해 둔다.
                "bit.ly/",
                "bitly.",
                "tinyurl.com/",
                "is.gd/",
                "ow.ly/",
                "rebrand.ly/",
                "t2mio.com/",
                "zrr.kr/" // 자르다.kr
        };
        for (String domain : shortUrlDoModains) {
            boolean ret = StringUtil.containsText(link, domain);
            if (ret)
                return true;
        }

        return false;
    }

    /**
     * A daangn link must also contain "/group", "/meetup" or "/invite-group", so
     * "daangn.com/kr/abc" is false even though getHostCode gives it "09", while any link
     * containing "munto." is true.
     */
    public static boolean isGroupInviteLink(String link) {
        if (StringUtil.isBlank(link))
            return false;

        link = link.toLowerCase();
        if (StringUtil.containsText(link, "daangn.")) { // 당근마켓
            if (StringUtil.containsText(link, "/group") || StringUtil.containsText(link, "/meetup") || StringUtil
                    .containsText(link, "/invite-group")) {
                return true;
            }
        }
        if (StringUtil.containsText(link, "munto.")) { // 문토
            return true;
        }

        return false;
    }
}

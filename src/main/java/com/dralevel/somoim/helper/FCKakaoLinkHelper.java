/*
 * Builds KakaoLink share messages for group invites, event and article notices, and reward
 * invites, and sends them through the Kakao SDK. Each public share method fills a string map with
 * keys such as type, gid and sid and writes the message text. It then passes both to sendMessage,
 * which sends an image feed, or to sendTextMessage, which sends plain text. Both senders turn the
 * map into a LinkObject through createLink, so the app that opens the link receives the map back
 * as execution parameters. Sending is asynchronous: the boolean methods return true once the
 * request reaches the SDK, and delivery failures show up only in the callback.
 */
package com.dralevel.somoim.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dralevel.somoim.data.FCEventInfo;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCNGArticle;
import com.dralevel.somoim.data.FCTodayEventInfo;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.message.template.TextTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

public class FCKakaoLinkHelper {
    /**
     * Values written under the "type" key of the link parameters, so the app that opens the link
     * can tell which share produced it; 40 to 43 are not referenced in this class and reach it
     * only as the mode argument.
     */
    public static final int FCKAKAOLINK_TYPE_MENU = 40;
    public static final int FCKAKAOLINK_TYPE_TABSETTING = 41;
    public static final int FCKAKAOLINK_TYPE_TABMOIMROW = 42;
    public static final int FCKAKAOLINK_TYPE_TABMOIMPOSTBTN = 43;

    public static final int FCKAKAOLINK_TYPE_INVITEMOIM = 50;
    public static final int FCKAKAOLINK_TYPE_SHAREEVENT = 51;//정모 정보 공유
    public static final int FCKAKAOLINK_TYPE_REWARD = 60;

    public static final int FCKAKAOLINK_TYPE_TODAYEVENT_TABTODAY = 61;
    public static final int FCKAKAOLINK_TYPE_TODAYEVENT_MOIM = 62;
    public static final int FCKAKAOLINK_TYPE_WEBLINK_MOIM = 63;

    /**
     * Message body for the two methods that send only a type key, shareNeighborLink and
     * inviteAppLink.
     */
    public static final String FCKAKAOLINK_DEFAULT_INVITE_COMMENT = "[소모임 - No.1 취향 공동체]\n같은 취향을 가진 좋은 사람들과\n취미생활을 즐겨요:D";

    /**
     * Alert text that both send callbacks show when the SDK reports a failure.
     */
    public static final String FCKAKAOLINK_ERROR_COMMENT = "카카오톡을 최신버전으로 업데이트해주세요.";

    /**
     * 카카오톡 실행
     */
    public static void callKakaoApp(Activity activity){
        // If no installed app handles the kakaotalk scheme, startActivity throws
        // ActivityNotFoundException; it is caught and logged here, so the caller gets no signal
        // either way.
        try{
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("kakaotalk://launch"));
            activity.startActivity(intent);
        }catch(Exception e){
            FCLog.exLog(e);
        }
    }

    /**
     * 카카오톡
     */
    public static boolean shareNeighborLink(Activity activity, int mode){
        // Only the mode goes into the map, so the resulting link carries no group or sender.
        FCLog.tLog("type = "+mode);
        try {
            HashMap<String, String> kakaoLinkMap = new HashMap<>();
            kakaoLinkMap.put("type", Integer.toString(mode));
            // Any exception thrown while building or dispatching the message lands in the catch
            // below and turns the result into false.
            sendMessage(activity, mode, FCKAKAOLINK_DEFAULT_INVITE_COMMENT, kakaoLinkMap);
            return true;
        } catch(Exception e){
            FCLog.exLog(e);
        }
        return false;
    }

    /**
     * Same steps as shareNeighborLink: the map holds only the mode as type, and the body is the
     * default invite text.
     */
    public static boolean inviteAppLink(Activity activity, int mode){
        FCLog.tLog("type = "+mode);
        try {
            HashMap<String, String> kakaoLinkMap = new HashMap<>();
            kakaoLinkMap.put("type", Integer.toString(mode));
            sendMessage(activity, mode, FCKAKAOLINK_DEFAULT_INVITE_COMMENT, kakaoLinkMap);
            return true;
        } catch(Exception e){
            FCLog.exLog(e);
        }
        return false;
    }
    /**
     * The link carries the group id, interest, group name and the sender's fcid and nickname, so
     * the app that opens it can identify the group and the inviter. Any exception, including one
     * from a null groupInfo, is logged and reported as false.
     */
    public static boolean inviteGroupLink(Activity activity, FCGroupInfo groupInfo) {
        try {
            FCMyInfo myInfo = FCMyInfo.myInfo();
            HashMap<String, String> kakaoLinkMap = new HashMap<>();
            kakaoLinkMap.put("type",Integer.toString(FCKAKAOLINK_TYPE_INVITEMOIM));
            kakaoLinkMap.put("gid", groupInfo.groupId);
            kakaoLinkMap.put("it", groupInfo.interest1Id);
            kakaoLinkMap.put("gn", groupInfo.groupName);
            kakaoLinkMap.put("sid", myInfo.fcid);
            kakaoLinkMap.put("sn", myInfo.nickname);
            sendMessage(activity, FCKAKAOLINK_TYPE_INVITEMOIM, "["+groupInfo.groupName+"] 모임에 초대하셨습니다.(앱이 설치된 경우 모임으로 바로 이동합니다)", kakaoLinkMap);
            return true;
        } catch (Exception e) {
            FCLog.exLog(e);
            return false;
        }
    }


    /**
     * Sends the same parameter map as inviteGroupLink, but as a text template whose body ends with
     * the group's web link from FCGroupInfoHelper.getWebLink on its own line. The method returns
     * nothing, so callers cannot learn of a failure; it is only logged.
     */
    public static void shareGroupURL(Activity activity, FCGroupInfo groupInfo) {
        try {
            String text = "["+groupInfo.groupName+"] 모임에 초대하셨습니다.(앱이 설치된 경우 모임으로 바로 이동합니다)";
            String linkURL = FCGroupInfoHelper.getWebLink(groupInfo);
            text = text + "\n"+linkURL;

            FCMyInfo myInfo = FCMyInfo.myInfo();
            HashMap<String, String> kakaoLinkMap = new HashMap<>();
            kakaoLinkMap.put("type",Integer.toString(FCKAKAOLINK_TYPE_INVITEMOIM));
            kakaoLinkMap.put("gid", groupInfo.groupId);
            kakaoLinkMap.put("it", groupInfo.interest1Id);
            kakaoLinkMap.put("gn", groupInfo.groupName);
            kakaoLinkMap.put("sid", myInfo.fcid);
            kakaoLinkMap.put("sn", myInfo.nickname);

            sendTextMessage(activity, text, kakaoLinkMap);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Adds the event name and the raw integer date (e_d) and time (e_t) to the invite keys, and
     * builds a notice text with a formatted date, weekday, time and place.
     */
    public static boolean shareEventLink(Activity activity, FCGroupInfo groupInfo, FCEventInfo eventInfo) {
        try {
            FCMyInfo myInfo = FCMyInfo.myInfo();
            HashMap<String, String> kakaoLinkMap = new HashMap<>();
            kakaoLinkMap.put("type",Integer.toString(FCKAKAOLINK_TYPE_SHAREEVENT));
            kakaoLinkMap.put("gid", groupInfo.groupId);
            kakaoLinkMap.put("it", groupInfo.interest1Id);
            kakaoLinkMap.put("gn", groupInfo.groupName);
            kakaoLinkMap.put("sid", myInfo.fcid);
            kakaoLinkMap.put("sn", myInfo.nickname);

            kakaoLinkMap.put("en", eventInfo.eventName);
            kakaoLinkMap.put("e_d",Integer.toString(eventInfo.eventDate));
            kakaoLinkMap.put("e_t",Integer.toString(eventInfo.eventTime));

            int date = eventInfo.eventDate;
            int time = eventInfo.eventTime;
            // eventDate is packed as yyyyMMdd: dividing by 10000 gives the year, (date % 10000) /
            // 100 gives the month and date % 100 gives the day.
            int year = date/10000;
            int month = (date%10000)/100;
            int day = date%100;

            // GregorianCalendar months are zero-based, so the packed month is reduced by one.
            GregorianCalendar mCalendar = new GregorianCalendar(year, month - 1, day);
            mCalendar.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 is a placeholder
            // and the labels start at Sunday.
            String[] weeks = new String[]{"", "일", "월", "화", "수", "목", "금", "토"};
            String weekTitle = weeks[mCalendar.get(Calendar.DAY_OF_WEEK)];

            // eventTime is packed as HHmm: 905 gives hour 9 and minute 5, and 1930 gives hour 19
            // and minute 30.
            int nHour = time / 100;
            int nMin = time % 100;

            String nowTimeTitle = month+"/"+day+"("+weekTitle+")"+" ";
            // Hour 12 and above picks the afternoon marker, and hours above 12 lose 12 before
            // printing; minutes below 10 get a leading zero. For example, 1930 gives "오후 7:30",
            // 1200 gives "오후 12:00" and 905 gives "오전 9:05".
            nowTimeTitle += (nHour >= 12 ? "오후" : "오전");
            nowTimeTitle += " ";
            nowTimeTitle += (nHour > 12 ? nHour - 12 : nHour);
            nowTimeTitle += ":";
            nowTimeTitle += (nMin>=10) ? Integer.toString(nMin) : "0"+nMin;

            // A null location or the literal "none" leaves the place line of the text empty.
            String location = "";
            if (eventInfo.eventLocation != null && !eventInfo.eventLocation.equals("none")) {
                location = eventInfo.eventLocation;
            }
            // The heading word after the group name depends on groupInfo.isLesson().
            String text = String.format("[%s] "+(groupInfo.isLesson() ? "레슨공지" : "정모공지")+"\n<%s>\n시간: %s\n장소: %s", groupInfo.groupName, eventInfo.eventName, nowTimeTitle, location);
            sendMessage(activity, FCKAKAOLINK_TYPE_SHAREEVENT, text, kakaoLinkMap);
            return true;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return false;
    }

    /**
     * Same invite keys and text layout as shareEventLink, but for a same-day event. No date keys
     * are sent, and the time line starts with a fixed word in place of a date and weekday.
     */
    public static boolean shareTodayEventLink(Activity activity, FCGroupInfo groupInfo, FCTodayEventInfo eventInfo, int mode){
        // mode 2 는 모임용, 그 외는 모두 탭용 타입
        int type = FCKAKAOLINK_TYPE_TODAYEVENT_TABTODAY;
        if (mode == 2) {
            type = FCKAKAOLINK_TYPE_TODAYEVENT_MOIM;
        }

        try {
            FCMyInfo myInfo = FCMyInfo.myInfo();
            HashMap<String, String> kakaoLinkMap = new HashMap<>();
            kakaoLinkMap.put("type",Integer.toString(type));
            kakaoLinkMap.put("gid", groupInfo.groupId);
            kakaoLinkMap.put("it", groupInfo.interest1Id);
            kakaoLinkMap.put("gn", groupInfo.groupName);
            kakaoLinkMap.put("sid", myInfo.fcid);
            kakaoLinkMap.put("sn", myInfo.nickname);

            kakaoLinkMap.put("en", eventInfo.eventName);

            // Same HHmm split and 12-hour formatting as in shareEventLink; for example, 1415
            // becomes "오후 2:15".
            int time = eventInfo.eventTime;
            int nHour = time / 100;
            int nMin = time % 100;

            String nowTimeTitle = "오늘 ";
            nowTimeTitle += (nHour >= 12 ? "오후" : "오전");
            nowTimeTitle += " ";
            nowTimeTitle += (nHour > 12 ? nHour - 12 : nHour);
            nowTimeTitle += ":";
            nowTimeTitle += (nMin>=10) ? Integer.toString(nMin) : "0"+nMin;

            String location = "";
            if (eventInfo.eventLocation != null && !eventInfo.eventLocation.equals("none")) {
                location = eventInfo.eventLocation;
            }
            String text = String.format("[%s] 번개 공지\n<%s>\n시간: %s\n장소: %s", groupInfo.groupName, eventInfo.eventName, nowTimeTitle, location);
            sendMessage(activity, type, text, kakaoLinkMap);
            return true;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return false;
    }

    /**
     * Sends under the SHAREEVENT type, but the map holds only gid, sid and sn, fewer keys than
     * shareEventLink sends with the same type. lessonTime and lessonLocation go into the text
     * unformatted, and a null field prints as "null" through String.format.
     */
    public static boolean shareLessonArticleLink(Activity activity, FCNGArticle ngArticle, FCGroupInfo groupInfo){
        try {
            FCMyInfo myInfo = FCMyInfo.myInfo();

            HashMap<String, String> kakaoLinkMap = new HashMap<>();
            kakaoLinkMap.put("type",Integer.toString(FCKAKAOLINK_TYPE_SHAREEVENT));
            kakaoLinkMap.put("gid", groupInfo.groupId);
            kakaoLinkMap.put("sid", myInfo.fcid);
            kakaoLinkMap.put("sn", myInfo.nickname);

            String text = String.format("<%s>\n시간: %s\n장소: %s", ngArticle.articleTitle, ngArticle.lessonTime, ngArticle.lessonLocation);
            sendMessage(activity, FCKAKAOLINK_TYPE_SHAREEVENT, text, kakaoLinkMap);
            return true;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return false;
    }

    /**
     * Same keys and type as shareLessonArticleLink; the date and place lines come from
     * getTripDateText and getTripPlace on the article.
     */
    public static boolean shareTripArticleLink(Activity activity, FCNGArticle ngArticle, FCGroupInfo groupInfo){
        try {
            FCMyInfo myInfo = FCMyInfo.myInfo();

            HashMap<String, String> kakaoLinkMap = new HashMap<>();
            kakaoLinkMap.put("type",Integer.toString(FCKAKAOLINK_TYPE_SHAREEVENT));
            kakaoLinkMap.put("gid", groupInfo.groupId);
            kakaoLinkMap.put("sid", myInfo.fcid);
            kakaoLinkMap.put("sn", myInfo.nickname);

            String text = String.format("<%s>\n날짜: %s\n장소: %s", ngArticle.articleTitle, ngArticle.getTripDateText(), ngArticle.getTripPlace());
            sendMessage(activity, FCKAKAOLINK_TYPE_SHAREEVENT, text, kakaoLinkMap);
            return true;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return false;
    }

    /**
     * Carries no group keys, only the sender's fcid under pic and the current time from
     * FCDateHelper.getNowTime under i_t.
     */
    public static boolean inviteRewardLink(Activity activity){
        try {
            FCMyInfo myInfo = FCMyInfo.myInfo();
            int now = FCDateHelper.getNowTime();
            HashMap<String, String> kakaoLinkMap = new HashMap<>();
            kakaoLinkMap.put("type",Integer.toString(FCKAKAOLINK_TYPE_REWARD));
            kakaoLinkMap.put("pic", myInfo.fcid);
            kakaoLinkMap.put("i_t", Integer.toString(now));
            sendMessage(activity, FCKAKAOLINK_TYPE_REWARD, "[소모임 - No.1 취향 공동체]\n같은 취향을 가진 좋은 사람들과\n취미생활을 즐겨요:D\n(신규가입후 아래 링크를 다시 한번 눌러주세요.)", kakaoLinkMap);
            return true;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return false;
    }

    /**
     * Joins entries as k=v separated by "&". For example, {type=50, gid=7} becomes
     * "type=50&gid=7", but HashMap iteration order is unspecified, so the receiver must read by
     * key. Values are percent-encoded, and a null value becomes the text "null".
     */
    private static LinkObject createLink(HashMap<String, String> kakaoLinkMap) {
        LinkObject.Builder builder = LinkObject.newBuilder();
        StringBuilder sb = new StringBuilder();
        for (String k : kakaoLinkMap.keySet()) {
            if (sb.length() != 0) {
                sb.append("&");
            }
            sb.append(k).append("=").append(Uri.encode(kakaoLinkMap.get(k)));
        }
        // The same parameter string is set for Android and iOS, so both apps read identical keys.
        builder.setAndroidExecutionParams(sb.toString());
        builder.setIosExecutionParams(sb.toString());

        LinkObject linkObj = builder.build();

        return linkObj;
    }

    // 텍스트 링크 보내기
    private static void sendTextMessage(final Activity activity,
                               String text,
                               HashMap<String, String> kakaoLinkMap) throws Exception {

        // One LinkObject serves both the template body and the button, so tapping either one opens
        // the app with the same parameters.
        LinkObject linkObj = createLink(kakaoLinkMap);

        TextTemplate.Builder builder = TextTemplate.newBuilder(
                text, linkObj);

        builder.addButton(new ButtonObject("소모임앱 이동", linkObj));

        TextTemplate params = builder.build();


        // sendDefault returns before delivery; the outcome arrives only in this callback, after
        // the caller has already returned.
        KakaoLinkService.getInstance().sendDefault(activity, params, new ResponseCallback<KakaoLinkResponse>() {
            @Override
            public void onSuccess(KakaoLinkResponse result) {
                FCLog.tLog(result.toString());
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                FCLog.eLog(errorResult.toString());
                FCAlertDialog.showAlertDialog(activity, FCKAKAOLINK_ERROR_COMMENT);
            }
        });
    }

    // 이미지 피드를 보냄
    private static void sendMessage(final Activity activity,
                               int mode,
                               String text,
                               HashMap<String, String> kakaoLinkMap) throws Exception {
        LinkObject linkObj = createLink(kakaoLinkMap);

        // Every feed uses the same fixed hosted image, declared as 800 by 652, whatever kind of
        // share is being sent; the text becomes the content title.
        ContentObject.Builder contentObject = ContentObject.newBuilder(
                text,
                "https://s3-ap-northeast-1.amazonaws.com/sm-cp/kakao_invite_img_20201004_1.png", linkObj);
        contentObject.setImageWidth(800);
        contentObject.setImageHeight(652);

        FeedTemplate.Builder builder = FeedTemplate.newBuilder(contentObject.build());

        String action = "소모임앱 이동";

        {
            // One button, labelled with action, opens the same link as the content.
            builder.addButton(new ButtonObject(action, linkObj));
        }

        FeedTemplate params = builder.build();

        KakaoLinkService.getInstance().sendDefault(activity, params, new ResponseCallback<KakaoLinkResponse>() {
            @Override
            public void onSuccess(KakaoLinkResponse result) {
                FCLog.tLog(result.toString());
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                FCLog.eLog(errorResult.toString());
                // A failure is always logged, but the update alert appears only when an activity
                // was given.
                if (activity != null) {
                    FCAlertDialog.showAlertDialog(activity, FCKAKAOLINK_ERROR_COMMENT);
                }
            }
        });
    }
}

package com.dralevel.somoim.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.os.Build;
import android.util.Base64;
import android.view.View;

import java.security.MessageDigest;

/**
 * 디버깅용 코드 모음
 */

public class FCDebug {

    public static int getOsVersion() { // 현재 os 버전을 알아온다.
        return android.os.Build.VERSION.SDK_INT;
    }

    public static String getClassName(Object object) { // 해당 오브젝트가 어디 클래스에서 온것인지 알아오기
        if(object == null)
            return "";
        // null gives "" rather than throwing.
        return object.getClass().getSimpleName().trim();
    }

    public static String getShortClassName(String longClassName) { // 예: com.dralevel.somoim.data.FCSWRetrieve => data.FCSWRetrieve
        if(longClassName != null && longClassName.contains("com.dralevel.somoim.")) {
            // replace() removes every occurrence of the prefix, not only the leading one.
            return longClassName.replace("com.dralevel.somoim.", "");
        }
        return longClassName;
    }

    /**
     * SHA-1 of the first signing certificate, Base64 without line breaks. Returns null when there
     * is no signature or any step throws.
     */
    public static String getKeyHash(final Context context){
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info == null) {
                return null;
            }
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            }
        } catch(Exception e) {
            FCLog.exLog(e);
        }
        return null;
    }

    static public String getTimeString(int timeValue) { // 2001년 9월 9일 기준으로 지난 시간 (단위 초)을 파라미터 값으로 받아 디버깅 정보를 문자열로 반환
        // timeValue is somoim seconds, converted back to Unix milliseconds for display.
        return timeValue + " (" + FCDateHelper.getDebugTimeString(FCDateHelper.getMilisecondsFromTime(timeValue)) + ")";
    }

    static public String getMiliSecondString(long milisecondValue) { // 1970년 1월 1일 기준으로 지난 시간 (단위 밀리초)을 파라미터 값으로 받아 디버깅 정보를 문자열로 반환
        return milisecondValue + " (" + FCDateHelper.getDebugTimeString(milisecondValue) + ")";
    }

    static public String getPeriodString(int timePeriodValue) { // 몇 년 몇 개월 몇 일 몇 시간 몇 분 몇 초인지 형태로 반환
        return timePeriodValue + " (" + FCDateHelper.getDebugPeriodString(timePeriodValue) + ")";
    }

    public static boolean isEmulator() { // 에뮬레이터에서 실행중인지 확인
        // Exact product match, so any other emulator image returns false.
        return Build.PRODUCT.equals("sdk_gphone_x86");
    }

    static public String getS3UrlForDebug(String nickName, String fileName) {
        String url = "http://203.0.113.10/fc_s3/get_image_for_debug?b=" + nickName + "&k=" + fileName + ".png";
        return url;
    }

    static public String getViewFrame(View view) {
        Rect rectangle = new Rect();
        // This is the visible frame of the whole window, not the bounds of the view itself.
        view.getWindowVisibleDisplayFrame(rectangle);
        return "(top, left, right, bottom, width, height) : (" + rectangle.top + ", " + rectangle.left + ", " + rectangle.right + ", " + rectangle.bottom + ", " + rectangle.width() + ", " + rectangle.height() + ")";
    }

    static public String getViewPosition(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return "(x,y) = (" + location[0] + "," + location[1] + ")";
    }
}

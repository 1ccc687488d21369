/*
 * Runs a lesson payment inside a WebView whose page events go to LessonPayingWebClient. The URL
 * either comes from a callback intent or is built from the pay type, lesson and person.
 * handleIntent fills the inputs, onCreate builds fullUrl and loads the page, and onNewIntent
 * reloads the page when a new callback URL arrives. Worker routine 1 asks the server for the
 * paying result and saves the returned lesson to the local lessons database. It then sets
 * RESULT_OK and flags the activity tab for refresh before a confirmation dialog. Server error
 * codes and exceptions in that routine show the server error dialog.
 */
package com.dralevel.somoim.ui.backup;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCDrariRexActivity;

import java.util.HashMap;

import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.model.Lesson;
import app.model.UserInfo;
import app.model.UserProfile2;

import app.db.MyLessonsDbHelper;

import org.json.JSONObject;

import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.IntentHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import app.handlers.MultiActionDialogListener;
import app.handlers.DrariRexFragment;

import app.tab.handlers.LessonPayingWebClient;

/**
 * 결제하기
 */
public class FCLessonPayingActivity extends ToolbarActivity {

    public UserProfile2 person;
    public Lesson lesson;
    /**
     * Set only when the intent carries "type"; only 1 selects a base URL in onCreate.
     */
    public int payType;
    public int payState;
    /**
     * Callback URL taken from an intent; when set, it is loaded instead of fullUrl.
     */
    public String paymentUrl;
    public String fullUrl;
    /**
     * Set only when payType is 1.
     */
    public String completeUrl;

    /**
     * 백그라운드 루틴을 처리한다.
     */
    @Override
    public final void runTask(int routineType, Object... params) {

        switch (routineType) {
            case 1: // 결제 후 레슨 정보 받기!
                try {
                    // 요청 데이터 생성
                    JSONObject rootJson = ApiRequest.buildDeviceParams();
                    rootJson.put("les_id", lesson.lessonId); // 레슨 ID

                    // 서버에 전송!
                    ApiRequest request = ApiRequest.create("lesson_enroll/get_paying_result", rootJson, this);
                    ApiResponse response = ApiClient.performRequest(request);
                    // A transport error (hasError) shows nothing here; only code 100 counts as
                    // success, and every other code shows the server error dialog.
                    if (!response.hasError) {
                        switch (response.resultCode) {
                            case 100: // 성공
                                JSONObject resultJson = response.resultJson;

                                // 레슨 정보
                                if (!resultJson.isNull("lesson")) {
                                    JSONObject tempJson = resultJson.getJSONObject("lesson");
                                    Lesson item = new Lesson();
                                    item.readJson(tempJson);

                                    // content values 저장
                                    ContentValues values = new ContentValues();
                                    item.toContentValues(values);

                                    // insert
                                    MyLessonsDbHelper db = MyLessonsDbHelper.getInstance();
                                    db.insertOrReplace(values);
                                }

                                // Set before the dialog, so the screen returns RESULT_OK whenever
                                // it finishes after this point.
                                setResult(RESULT_OK);
                                // 내활동 탭 새로고침 처리
                                FCDrariRexActivity.pendingSync = true;
                                DrariRexFragment.needRefresh = true;

                                PurchaseHelper.showConfirmDialog(this, null, "결제가 완료되었습니다. " +
                                        "내활동탭에서 확인하세요.", new MultiActionDialogListener(3, this), true);
                                break;

                            default: // 서버 에러!
                                PurchaseHelper.showServerError(this);
                                break;
                        }
                    }
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    // 서버 에러!
                    PurchaseHelper.showServerError(this);
                }
                break;
        }
    }


    // bundle 로 값 전달받기
    @Override
    public final void handleIntent(Intent target) {

        if (target != null) {
            try {
                // A later intent without "type" keeps the earlier pay type.
                if (target.hasExtra("type")) {
                    payType = target.getIntExtra("type", 0);
                }
                // Replaced on each call, so a new intent without these extras leaves them null.
                lesson = target.getParcelableExtra("lesson");
                person = target.getParcelableExtra("person");

                String callbackUrl = target.toString();
                String iamportCustomScheme = "iamport://";
                if (callbackUrl != null && callbackUrl.startsWith(iamportCustomScheme)) {
                    paymentUrl = callbackUrl.substring(13);
                }
            }
            catch (Exception ex) {
                SomoimHelper.logException(ex);
            }
        }
    }

    @Override
    public final void onNewIntent(Intent target) {
        handleIntent(target);
        // Nothing is loaded when the new intent yields no callback URL; an existing WebView is
        // reused rather than set up again.
        if (paymentUrl != null) {
            if (webView == null) {
                initWebView();
            }
            webView.loadUrl(paymentUrl);
        }
    }


    // ******************************* WebView 가 화면의 전부이다! ******************************* //

    public TextView statusText;
    // 결제 페이지를 불러온 횟수 (처음 두 번만 진행 표시)
    public int pageLoadCount;
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lessonpaying);

        // 결제 URL 계산
        try {
            // With payType 0, neither the base URL nor completeUrl is set.
            String baseUrl = null;
            switch (payType) {
                case 0:
                    break;
                case 1:
                    baseUrl = "https://app-server.example/lesson_enroll/paying_lesson";
                    completeUrl = "https://app-server.example/lesson_enroll/paying_complete";
                    break;
            }

            // HashMap keeps no fixed order, so the query parameters can come out in any order; sem
            // is added only when extraText4 is set. lesson and person must be non-null here, or
            // the catch logs the failure and fullUrl stays unset.
            HashMap<String, String> queryParams = new HashMap<>();
            queryParams.put("type", ""+payType);
            queryParams.put("sid", UserInfo.getInstance().fcid);
            queryParams.put("les_id", lesson.lessonId);
            queryParams.put("sn", person.nickname);
            queryParams.put("spn", person.phoneNum);
            if (person.extraText4 != null) {
                queryParams.put("sem", person.extraText4);
            }

            fullUrl = baseUrl +"?"+ IntentHelper.buildQuery(queryParams);

            SomoimUtil.putPrefInt(0, "latestSyncOnlyGroupInfosTime");
        }
        catch (Exception ex) {
            SomoimHelper.logException(ex);
        }

        // UI 생성
        try {
            // 액션바
            initActionBar("레슨 결제", true);

            // 안내문
            statusText = (TextView)findViewById(R.id.text);
            statusText.setText("잠시만 기다려주세요.(3~5초 소요)");

            // WebView
            initWebView();

            // A callback URL takes priority over the built fullUrl; with neither, the WebView
            // stays empty.
            if (paymentUrl != null) {
                if (webView == null) {
                    initWebView();
                }
                webView.loadUrl(paymentUrl);
            }
            else if (fullUrl != null) {
                if (webView == null) {
                    initWebView();
                }
                webView.loadUrl(fullUrl);
            }
        }
        catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Looks up the same view on each call and replaces its client, so repeated calls reconfigure
     * one WebView.
     */
    public final void initWebView() {

        // WebView 설정하기
        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new LessonPayingWebClient(this, this)); // WebViewClient 지정

        // JavaScript 사용 허용
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are enabled per WebView, so this needs the webView assigned above.
        cookieManager.setAcceptThirdPartyCookies(webView, true);
    }
}

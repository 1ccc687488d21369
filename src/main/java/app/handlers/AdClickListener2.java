package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.FCWebBrowserActivity;

import app.util.SomoimHelper;
import unnamed.CleanupTask;

/**
 * 광고 클릭 리스너 공통 클래스
 */
public final class AdClickListener2 implements View.OnClickListener {

    public final int actionType;

    public final DrariRexAdapter2 host;

    public final String landingUrl;
    public final String adId;

    public AdClickListener2(final DrariRexAdapter2 adapter, final String landingUrl, final String adId, final int actionType) {
        this.actionType = actionType;
        this.host = adapter;
        this.landingUrl = landingUrl;
        this.adId = adId;
    }

    @Override
    public final void onClick(View v) {
        // Action type 0 handles a tab_moim_row ad. Every other value falls through to the main-tab
        // handling.
        switch (actionType) {
            case 0: { // tab_moim_row 광고 클릭 처리
                FCDrariRexActivity activity = host.activity;

                try {
                    // 랜딩 페이지 url 처리, 유효성 체크
                    if (landingUrl != null && landingUrl.length() > 5) {
                        boolean isFirstRun = FCDrariRexActivity.isFirstRun;
                        // URLs of 5 characters or fewer are not opened, but the click is still
                        // logged and the cleanup task is still posted.
                        FCWebBrowserActivity.openUrl(activity, landingUrl);
                    }

                    // 이벤트 로그
                    activity.analytics.logEvent("fc_ad_driect_click", SomoimHelper.buildTestBundle("DrariRexRow", adId));
                    // The "fc_test" value tells the two clicks apart: clickAdDirectInDrariRexRow
                    // here and clickAdDirectInDrariRex in the default branch.
                    activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "clickAdDirectInDrariRexRow"));
                    // Posted only after both log calls. If either log call throws, the task is not
                    // posted.
                    activity.postToApp(new CleanupTask(adId, 7));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                break;
            }
            default: { // 메인 탭 광고 클릭 처리
                FCDrariRexActivity activity = host.activity;

                try {
                    // 랜딩 페이지 url 처리, 유효성 체크
                    if (landingUrl != null && landingUrl.length() > 5) {
                        String url = landingUrl;

                        boolean isFirstRun = FCDrariRexActivity.isFirstRun;
                        FCWebBrowserActivity.openUrl(activity, url);
                    }

                    // 이벤트 로그
                    activity.analytics.logEvent("fc_ad_driect_click", SomoimHelper.buildTestBundle("DrariRex", adId));
                    activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "clickAdDirectInDrariRex"));
                    // Same steps as case 0, but with the "DrariRex" label and the code 6 task.
                    activity.postToApp(new CleanupTask(adId, 6));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                break;
            }
        }
    }
}

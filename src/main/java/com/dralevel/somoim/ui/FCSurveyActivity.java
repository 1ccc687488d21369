/*
 * Shows a survey page in a WebView. handleIntent may set surveyType, and onCreate maps it to a
 * title and survey address. Types without a fixed mapping pick an address from the user's role,
 * read from the local group_infos table. The page loads with JavaScript enabled and a
 * SwitchWebViewClient, and refreshAll runs afterwards.
 */
package com.dralevel.somoim.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.dralevel.somoim.R;

import app.base.ToolbarActivity;

import app.model.UserInfo;

import app.db.GroupInfoHelper;

import app.util.SomoimHelper;

import app.web.SwitchWebViewClient;

public class FCSurveyActivity extends ToolbarActivity {

    public WebView webView;
    /**
     * Stays 0 unless the intent carries the extra, and 0 falls into the role-based branch.
     */
    public int surveyType = 0;
    public String surveyUrl;
    public String surveyTitle;

    @Override
    public final void handleIntent(Intent intent) {

        // hasExtra keeps the field initializer's 0 when the extra is absent.
        if (intent.hasExtra("surveyType")) {
            this.surveyType = intent.getIntExtra("surveyType", 0);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //////////////////////////////////////////////////////////////////////
        // setup window

        setContentView(R.layout.activity_survey);

        //////////////////////////////////////////////////////////////////////
        // select survey

        try {
            String temp = null;

            // Types 1 and 10 to 13 map to fixed addresses, and 10 to 13 share one title; any other
            // value, including the default 0, picks an address by role.
            if (this.surveyType == 1) {
                temp = "프모권 개선 프로젝트";
                this.surveyUrl = "https://goo.gl/forms/rPQ4HeGuxa";
            } else if (this.surveyType == 10) {
                temp = "소모임팀에 알려주세요";
                this.surveyUrl = "https://goo.gl/forms/FofnrW7zc5";
            } else if (this.surveyType == 11) {
                temp = "소모임팀에 알려주세요";
                this.surveyUrl = "https://goo.gl/forms/he6xcpPakJ";
            } else if (this.surveyType == 12) {
                temp = "소모임팀에 알려주세요";
                this.surveyUrl = "https://goo.gl/96B3i9";
            } else if (this.surveyType == 13) {
                temp = "소모임팀에 알려주세요";
                this.surveyUrl = "https://docs.google.com/forms/d/e/1FAIpQLSfAxPNr-TKf-9kFzN_aAds0BBLiZ7ulxX7KKFmB3imd2Xq1JA/viewform?usp=sf_link";
            } else {
                temp = "소모임 개선 프로젝트";
                String groupType = null;

                try {
                    // A group whose admin_id equals the user's fcid makes the user an admin (A);
                    // otherwise any row with am_i_manager 'Y' makes a manager (M); otherwise the
                    // user is general (G). For example, a user who is not an admin of any group
                    // but manages one gets M.
                    String sqlString = "SELECT COUNT(*) AS count FROM group_infos WHERE admin_id = ?";
                    String[] sqlParams = new String[]{UserInfo.getInstance().fcid};
                    int resultCount = GroupInfoHelper.getInstance().queryInt(sqlString, sqlParams);
                    if (resultCount > 0) {

                        // 관리자일 때
                        groupType = "A";

                    } else {

                        sqlString = "SELECT COUNT(*) AS count FROM group_infos WHERE am_i_manager = 'Y'";
                        resultCount = GroupInfoHelper.getInstance().queryInt(sqlString, null);
                        if (resultCount > 0) {

                            // 매니저일 때
                            groupType = "M";

                        } else {

                            // 일반일 때
                            groupType = "G";
                        }

                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    // A failed query falls back to the general survey, so groupType is never null
                    // at the comparison below.
                    groupType = "G";
                }

                if (groupType.equals("A") == true) {
                    this.surveyUrl = "https://goo.gl/forms/X2WZM6KjLL";
                } else if (groupType.equals("M") == true) {
                    this.surveyUrl = "https://goo.gl/forms/UeXtImDyol";
                } else {
                    this.surveyUrl = "https://goo.gl/forms/OsgOMAHUOX";
                }

            }

            // Assigned only after a branch completes; an exception earlier leaves surveyTitle null
            // for the action bar.
            this.surveyTitle = temp;

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        //////////////////////////////////////////////////////////////////////
        // create screens

        try {
            // The setup has its own try block, so it still runs when choosing the survey threw.
            initActionBar(this.surveyTitle, true);

            webView = (WebView) findViewById(R.id.survey_webview);
            // JavaScript is turned on before the client is set and the page is loaded.
            webView.getSettings().setJavaScriptEnabled(true);

            webView.setWebViewClient(new SwitchWebViewClient(4, this));

            String url = this.surveyUrl;
            // A null url loads nothing, but refreshAll still runs.
            if (url != null) {
                if (this.webView == null) {
                    webView = (WebView) findViewById(R.id.survey_webview);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(new SwitchWebViewClient(4, this));
                }

                if (webView != null) {
                    webView.loadUrl(url);
                }

            }

            refreshAll();

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

    }


}

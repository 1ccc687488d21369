/*
 * Shows one terms document chosen by an integer termType. createIntent packs the type and an
 * optional title into an Intent, and handleIntent reads them back, with the type defaulting to 1.
 * onCreate maps the type to a default title and a site path, loads that page into a
 * JavaScript-enabled WebView and calls refreshAll. runTask's TASK_LOAD_TERM case separately
 * fetches the terms text from the members/get_terms API for the same type and posts it to the UI
 * thread, bolding fixed clauses for type 1. termType survives a state save and restore.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.WebView;

import com.dralevel.somoim.R;

import app.base.ToolbarActivity;
import app.handlers.ConsumingLongClickListener;
import app.net.ApiClient;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.IntentHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.web.SwitchWebViewClient;

import runnables.FlagRunnable;

import java.util.ArrayList;


import org.json.JSONObject;

public class FCShowTermsActivity extends ToolbarActivity {

	/**
	 * CLEAR_TOP with SINGLE_TOP reuses an existing instance at the top of the stack instead of
	 * stacking a second one. The title extra is left out when null, so onCreate can supply a
	 * default.
	 */
	public static Intent createIntent(int termType, Activity activity, String title) {
		Intent intent = new Intent(activity, FCShowTermsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("termType", termType);
		if (title != null)
			intent.putExtra("title", title);
		return intent;
	}

	// 화면에서 처리할 값 ---
	public int termType;
	public String title;

    // 화면 구성 컴포넌트 ---
	public WebView webView;

	// 안드로이드 화면 동작 메서드 ---
	@Override
	public final void handleIntent(Intent intent) {
		// A missing extra falls back to 1, the service terms type.
		termType = intent.getIntExtra("termType", 1);
		title = intent.getStringExtra("title");
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_showterms);

		// Default titles exist only for types 1, 2, 12 and 13. Any other type with no title extra
		// keeps title null when it reaches initActionBar.
		if (title == null) {
			if (termType == 1)
				title = "서비스 이용약관";
			else if (termType == 2)
				title = "개인정보처리방침";
			else if (termType == 12)
				title = "개인정보 수집 및 이용 동의";
			else if (termType == 13)
				title = "오픈소스 라이선스";
		}
		try{
		initActionBar(title, true);
		}catch(Exception e){
			SomoimHelper.logException(e);
		}

		// Types with no case here, such as 0 or 3, leave apiSubUrl null, so no page is loaded and
		// refreshAll is not called. For example, termType 6 gives "/m/lesson_terms/2".
		String apiSubUrl = null;
		switch (termType) {
		case 1:
			apiSubUrl = "/m/terms2";
			break;
		case 2:
			apiSubUrl = "/m/terms";
			break;
		case 5:
			apiSubUrl = "/m/lesson_terms/1";
			break;
		case 6:
			apiSubUrl = "/m/lesson_terms/2";
			break;
		case 7:
			apiSubUrl = "/m/lesson_terms/3";
			break;
		case 8:
			apiSubUrl = "/m/lesson_terms/4";
			break;
		case 12:
			apiSubUrl = "/m/terms_first";
			break;
		case 13:
			apiSubUrl = "/m/opensource";
			break;
		}
		String url = null;
		if (apiSubUrl != null) {
			url = IntentHelper.buildSiteUrl(apiSubUrl);
		}

		if (url != null) {
			// The WebView is looked up and configured only on the first pass, and later calls
			// reuse it.
			if (webView == null) {
				webView = (WebView) findViewById(R.id.webview);

				webView.setVisibility(View.VISIBLE);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setWebViewClient(new SwitchWebViewClient(3, this));
				webView.setOnLongClickListener(new ConsumingLongClickListener(2));
			}

			if (webView != null) {
				webView.loadUrl(url);

				refreshAll();
			}
		}
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// The containsKey check keeps the current value when the bundle holds no saved type.
			if (savedInstanceState.containsKey("termType")) {
				termType = savedInstanceState.getInt("termType");
			}
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("termType", termType);
	}

	public static final int TYPE_NONE = 0;

	// 안드로이드 화면 비동기 메서드 ---
	@Override
	public final void runTask(int taskID, Object... params) {
		switch (taskID) {
		
		case TASK_LOAD_TERM:
			try {

				// [5] 서버와 통신을 진행한다.
				JSONObject cmd1 = ApiRequest.buildDeviceParams();
				cmd1.put("type", termType);
				ApiResponse response = ApiClient
						.performRequest(ApiRequest.create("members/get_terms", cmd1, this));
				// A transport error returns silently. Only a result code other than 100, or an
				// exception, shows the server error.
				if (response.hasError)
					return;

				// [6] 서버 응답의 Error 코드를 확인한다.
				if (response.resultCode != 100) {
					PurchaseHelper.showServerError(this);
					return;
				}

				JSONObject result = response.resultJson;
				String text = result.getString("c");
				// Type 1 text gets three trailing newlines before styling and is posted with code
				// 8. Other types are posted unstyled with code 9.
				if(termType == 1){
					SpannableStringBuilder ssb = highlightHeadings(text + "\n\n\n");
					runOnUiThread(new FlagRunnable(this, ssb, 8));
				} else // [7] 화면에 item 정보를 설정한다.
					runOnUiThread(new FlagRunnable(this, text, 9));

			} catch (Exception e) {
				SomoimHelper.logException(e);
				PurchaseHelper.showServerError(this);
			}
			break;
		}
	}

	/**
	 * 지정된 토큰을 강조한 텍스트를 반환한다. {@code textToStyle}에서 각 토큰의 위치를 찾아 해당 구간을 볼드체로
	 * 처리한다.
	 */
	public static SpannableStringBuilder highlightHeadings(String textToStyle) {
		// The builder holds the same characters as textToStyle, so offsets found by indexOf on the
		// plain string line up with the spans.
		SpannableStringBuilder ssb = new SpannableStringBuilder(textToStyle);
		try {
			ArrayList<String> tokens = new ArrayList<String>();
			tokens.add("⑥서비스가 회원들간 쉽게 찾고 교류할 수 있도록 설계된만큼 회원의 프로필 정보는 누구에게나 공개되고 검색, 추천될 수 있습니다. 공개가 불편하거나 유출의 위험이 있는 내용은 게재하지 않으셔야 하고 게재하신 경우 발생된 불이익에 대하여 회사는 책임지지 않습니다.");
			tokens.add("②유료 서비스 구독 취소 권한은 구독한 회원에게 있으며 서비스 및 모임 가입 여부와 상관없이 회원이 구독을 취소하지 않는 한 구독은 자동 갱신됩니다.");
			tokens.add("③유료 서비스가 구독된 후의 모든 금액은 원칙적으로 환불이 불가하며 해당 마켓이나 스토어의 정기 구독 결제 특성상 최초 1회의 결제 금액은 과금됨으로 실수나 단순 변심으로 인한 환불 요청 역시 불가합니다.");
			for (String token : tokens) {
				// A token that does not appear verbatim in the text is skipped; only its first
				// occurrence is bolded, and the span covers exactly its characters.
				int x = textToStyle.indexOf(token);
				if (x < 0)
					continue;
				int y = x + token.length();
				ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), x, y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} catch (Exception e) {
			// A failure while styling is logged, and the builder is returned with whatever spans
			// were already set.
			SomoimHelper.logException(e);
		}
		return ssb;
	}

	/**
	 * Task id matched by the only case in runTask.
	 */
	private static final int TASK_LOAD_TERM = 1;

}

/*
 * Preview screen for a lesson article. It shows the article in a list, hides a text input bar, and
 * shows a panel with two buttons. handleIntent must store the article before onCreate runs,
 * because onCreate reads the article's board and lessonType. The title word depends on lessonType:
 * 2 and 3 each get their own title, and every other value falls back to a default. getLessonName
 * applies the same three-way choice to the lesson term used elsewhere. setupViews builds
 * inputLayout and qnaPanel, and onCreate dereferences both right afterward, so it must run first.
 */
package com.dralevel.somoim.ui;

import app.ui.ClickHandler;
import app.ui.InputTextBar;
import app.ui.ViewHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralevel.somoim.R;

import app.base.ToolbarActivity;

import app.model.Article3;
import app.model.ChannelInfoList;
import app.model.ItemList;
import app.model.Lesson;

import app.util.PurchaseHelper;
import app.util.SomoimHelper;

import app.dispatch.MultiTypeDispatcher;

import app.state.PagingState;

import app.handlers.LessonPreviewClickListener;
import adapter.SettingHolder;

// 수업 글 미리보기
public class FCLessonArticlePreviewActivity extends ToolbarActivity {
	public static final int defaultValue = 0;
	/** Extra with the temp file name of the first picked picture, read by handleIntent. */
	public static final String EXTRA_IMAGE_NAME = "tempImageName";

	/** The extras handleIntent reads: the lesson's article, the lesson and where it was opened from. */
	public static Intent createIntent(Activity activity, Article3 article, Lesson lesson, int fromType) {
		Intent intent = new Intent(activity, FCLessonArticlePreviewActivity.class);
		intent.putExtra("article", article);
		intent.putExtra("lesson", lesson);
		intent.putExtra("fromType", fromType);
		return intent;
	}
	public ItemList dataHelper;
	public ChannelInfoList channelList;
	public Lesson lesson;
	public Article3 article;
	public String tempImageName;
	public int maxLength; // 입력창 최대 길이
	/**
	 * Passed to the InputTextBar in setupViews. The ClickHandler fields below carry numeric ids
	 * that pick their action.
	 */
	public final MultiTypeDispatcher clickHandler = new MultiTypeDispatcher(28, this);
	public final ClickHandler sendListener = new ClickHandler(22);
	public final ClickHandler qnaListener = new ClickHandler(23);
	public final ClickHandler dismissListener = new ClickHandler(18);
	public final LessonPreviewClickListener firstTabListener = new LessonPreviewClickListener(this, 0);
	public final LessonPreviewClickListener secondTabListener = new LessonPreviewClickListener(this, 1);
	public final LessonPreviewClickListener thirdTabListener = new LessonPreviewClickListener(this, 2);
	public final LessonPreviewClickListener fourthTabListener = new LessonPreviewClickListener(this, 3);
	public InputTextBar inputLayout;
	public ViewHelper qnaPanel;

	 // 수업 글에 쓰는 용어
	public static String getLessonName(FCLessonArticlePreviewActivity lessonArticlePreviewActivity) {
		try {
			int lessonType = lessonArticlePreviewActivity.article.lessonType;
			if (lessonType == 2) {
				return "활동";
			}
			if (lessonType == 3) {
				return "모임";
			}
			return "수업";
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
		return "수업";
	}

	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lessonarticle);

		// 화면 데이터 초기화
		try {
			dataModel = new PagingState();
			dataHelper = new ItemList(6);
			channelList = new ChannelInfoList();

			// maxLength is set before the board check, so it stays 500 even if article is null and
			// that check throws.
			maxLength = 500;
			if (article.isBoard102()) {
				article.boardId = "board002";
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}

		// 화면 그리기
		try {
			// The default title stays "소셜 클래스" if the inner try fails, so the action bar is still
			// initialised.
			String lessonTitle = "소셜 클래스";
			try {
				int lessonType = article.lessonType;
				if (lessonType == 2) {
					lessonTitle = "소셜 액티비티";
				} else if (lessonType == 3) {
					lessonTitle = "소셜 살롱";
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			initActionBar(lessonTitle + " 미리보기", true);
			setRecyclerAdapter(new SettingHolder(this, 0), false);

			// setupViews must come before onCleanup and the visibility calls, since those
			// dereference inputLayout and qnaPanel. A failure there is caught by the outer try.
			setupViews();
			onCleanup();
			inputLayout.root.setVisibility(View.GONE);
			qnaPanel.headerView.setVisibility(View.VISIBLE);
			adjustInputMode();
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	public final void setupViews() {
		View inputView = findViewById(R.id.inputtext_layout);
		inputLayout = new InputTextBar(inputView, clickHandler, false);
		// Reads maxLength, so it relies on onCreate having set it to 500 first.
		inputLayout.limit = maxLength;
		inputLayout.setHintText("문의 사항을 남겨주세요.");

		try {
			qnaPanel = new ViewHelper(0);
			View layoutView = findViewById(R.id.qna_layout);
			// The panel keeps the layout and its two buttons. Each button gets its own
			// ClickHandler id, 19 or 20.
			final ViewHelper panel = qnaPanel;

			panel.headerView =  layoutView;
			ClickHandler l1 = new ClickHandler(19);
			panel.titleButton = layoutView.findViewById(R.id.button1);
			panel.titleButton.setText("참석하기");
			panel.titleButton.setOnClickListener(l1);
			ViewHelper.removeElevation(panel.titleButton);

			ClickHandler l2 = new ClickHandler(20);
			panel.submitButton = layoutView.findViewById(R.id.button2);
			panel.submitButton.setText("카톡문의");
			panel.submitButton.setOnClickListener(l2);
			ViewHelper.removeElevation(panel.submitButton);
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	@Override public final void handleIntent(Intent intent) {
		article = intent.getParcelableExtra("article");
		int fromType = intent.getIntExtra("fromType", 0);

		// Unlike article, tempImageName and lesson are only overwritten when their extras exist;
		// otherwise they stay null.
		if (intent.hasExtra("tempImageName")) {
			tempImageName = intent.getStringExtra("tempImageName");
		}
		if (intent.hasExtra("lesson")) {
			lesson = intent.getParcelableExtra("lesson");
		}
	}

	@Override public final void onCleanup() {
		// Depends on inputLayout, so it must run after setupViews.
		PurchaseHelper.runViewTask(inputLayout.editText, this);
	}
}

package com.dralevel.somoim.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.libs.glide.FCGlide;

import java.util.ArrayList;

import app.db.EmoticonTitleDatabase;
import app.model.EmoticonTitle;
import app.ui.ClickDispatcher3;
import app.ui.DismissListener4;
import app.ui.LayoutListener;
import app.ui.ListenerCallbacks;
import app.ui.MixedViewAdapter;
import app.ui.PopupTask;
import app.util.ImageRequest;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

/**
 * The emoticon keyboard of the chat, article, comment and photo screens: a popup the height of
 * the system keyboard at the bottom of the window, with a grid of the selected set's emoticons
 * (MixedViewAdapter) over a row of tabs, one per emoticon set. While the system keyboard is down
 * the spacer view below the input takes the popup's height, so the input stays above it. The
 * listener hears onFinish when the popup shows, onStart when it goes and onLoaded with the
 * emoticon tapped in the grid.
 */
public class EmoticonPanel {

	/** Saved tab (the emoticon set shown last). */
	private static final String PREF_TITLE_POSITION = "recentImoticonTitlePositionDB";
	private static final String PREF_TITLE_PAGE_POSITION = "recentEmoticonTitlePagePositionDB";

	public Activity activity;
	/** The window's content the popup sits under; its layouts tell the keyboard's height. */
	public View rootView;
	/** Reserves the popup's height under the input while the system keyboard is down. */
	public View spacerView;
	public ListenerCallbacks callbacks;
	public PopupWindow popupWindow;
	/** The popup's height: the last keyboard height measured, else the default. */
	public int popupHeight;
	/** The system keyboard's height at the last layout, 0 or less when it is down. */
	public int keyboardHeight;
	public boolean keyboardShown;
	/** The tab shown (index into the emoticon sets, newest first). */
	public int selectedTitle;
	public int orientation = Configuration.ORIENTATION_PORTRAIT;
	/** Set while an emoticon set is being fetched from the server, so a second fetch waits. */
	public final SyncState syncState = new SyncState();

	public static final class SyncState {
		public volatile boolean isRunning;
	}

	private View mContentView;
	private LinearLayout mTabLayout;
	private RecyclerView mRecyclerView;
	private ArrayList<EmoticonTitle> mTitles = new ArrayList<EmoticonTitle>();

	public EmoticonPanel(Activity activity, View rootView, LinearLayout spacerView, ListenerCallbacks callbacks) {
		this.activity = activity;
		this.rootView = rootView;
		this.spacerView = spacerView;
		this.callbacks = callbacks;
		this.selectedTitle = SomoimUtil.getPrefInt(PREF_TITLE_POSITION, 0);
		build();
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(0, this));
	}

	private ArrayList<EmoticonTitle> queryTitles() {
		return EmoticonTitleDatabase.getInstance().queryTitles("SELECT * FROM emoticon_titles ORDER BY insert_time desc", null, false);
	}

	/**
	 * Makes the popup with its grid and tabs at the default height for the orientation.
	 */
	private void build() {
		try {
			int defaultHeight = (int) activity.getResources().getDimension(
					orientation == Configuration.ORIENTATION_LANDSCAPE ? R.dimen.keyboard_height_landscape : R.dimen.keyboard_height);
			setPopupHeight(defaultHeight);

			mContentView = LayoutInflater.from(activity).inflate(R.layout.view_emoticon_keyboard, null);
			mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.main_recyclerview);
			mTabLayout = (LinearLayout) mContentView.findViewById(R.id.emoticons_keyboard_bottommenulayout);

			// Not focusable, so the screen's input keeps the focus while the popup is up.
			popupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight, false);
			popupWindow.setOnDismissListener(new DismissListener4(0, this));

			mTitles = queryTitles();
			buildTabs();
			refresh();
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	private void buildTabs() {
		mTabLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(activity);
		ClickDispatcher3 tabClickListener = new ClickDispatcher3(0, this);
		for (int i = 0; i < mTitles.size(); i++) {
			RelativeLayout tab = (RelativeLayout) inflater.inflate(R.layout.view_emoticons_bottommenu, mTabLayout, false);
			ImageView iconImage = (ImageView) tab.findViewById(R.id.emoticons_bottommenu_iconimage);
			try {
				ImageRequest request = ImageRequest.createEmoticon();
				request.imageName = mTitles.get(i).titleId;
				request.imageTime = mTitles.get(i).titleVersion;
				FCGlide.showImage(request, iconImage);
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			// The tag is the tab index that handleEmoticonClick gets.
			tab.setTag(Integer.valueOf(i));
			tab.setOnClickListener(tabClickListener);
			mTabLayout.addView(tab);
		}
		selectTab(selectedTitle);
	}

	private void selectTab(int index) {
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			mTabLayout.getChildAt(i).setBackgroundColor(i == index ? FCColor.EMOTICON_TAB_SELECTED_COLOR : Color.WHITE);
		}
	}

	/**
	 * Height of the popup and of the spacer that stands in for it.
	 */
	private void setPopupHeight(int height) {
		popupHeight = height;
		if (spacerView != null) {
			spacerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		}
	}

	/**
	 * Called by the layout listener with the system keyboard's height: the popup takes it, so it
	 * covers the keyboard exactly. Heights of 100 px or less (a bar, not a keyboard) are ignored.
	 */
	public void onKeyboardShown(int height) {
		if (height > 100) {
			setPopupHeight(height);
		}
	}

	/**
	 * Fills the grid with the emoticons of the selected set. A set not downloaded yet is fetched
	 * from the server first (off the main thread) and shown when it has arrived.
	 */
	public void refresh() {
		try {
			if (mTitles.size() == 0) {
				mTitles = queryTitles();
			}
			if (selectedTitle < 0 || selectedTitle >= mTitles.size()) {
				selectedTitle = 0;
			}
			if (mTitles.size() > 0 && "N".equals(mTitles.get(selectedTitle).isDownloaded) && !syncState.isRunning) {
				final String titleId = mTitles.get(selectedTitle).titleId;
				syncState.isRunning = true;
				new Thread(new Runnable() {
					@Override
					public void run() {
						ArrayList<EmoticonTitle> titles = null;
						try {
							SomoimUtil.syncEmoticons(titleId);
							titles = queryTitles();
						} catch (Exception e) {
							SomoimHelper.logException(e);
						}
						final ArrayList<EmoticonTitle> fetched = titles;
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (fetched != null) {
									mTitles = fetched;
								}
								syncState.isRunning = false;
								if (selectedTitle < mTitles.size() && !titleId.equals(mTitles.get(selectedTitle).titleId)) {
									refresh();
								} else {
									showGrid();
								}
							}
						});
					}
				}).start();
			}
			showGrid();
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	private void showGrid() {
		try {
			// The adapter reads selectedTitle when it is made.
			mRecyclerView.setAdapter(new MixedViewAdapter(this));
			selectTab(selectedTitle);
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	/**
	 * A tab was tapped: its set is shown and remembered for the next time.
	 */
	public void handleEmoticonClick(int index) {
		SomoimUtil.putPrefInt(0, PREF_TITLE_PAGE_POSITION);
		SomoimUtil.putPrefInt(index, PREF_TITLE_POSITION);
		selectedTitle = index;
		refresh();
	}

	/**
	 * Makes the popup again, for a new orientation.
	 */
	public void rebuild() {
		try {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
		build();
	}

	/**
	 * Fits a showing popup and the spacer to the keyboard state again.
	 */
	public void refreshLayout() {
		try {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.update(ViewGroup.LayoutParams.MATCH_PARENT, popupHeight);
				if (spacerView != null) {
					spacerView.setVisibility(keyboardShown ? View.GONE : View.VISIBLE);
				}
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	public boolean isShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}

	/** Shows the popup (on the main thread). */
	public void show() {
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new PopupTask(this, 0));
	}

	/** Closes the popup (on the main thread). */
	public void hide() {
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new PopupTask(this, 1));
	}

	/** The chat's emoticon button opens the keyboard panel (expand) and closes it (collapse). */
	public void expand() {
		show();
	}

	public void collapse() {
		hide();
	}

}

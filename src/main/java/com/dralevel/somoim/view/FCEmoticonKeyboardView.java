/*
 * Shows an emoticon picker in a PopupWindow pinned to the bottom of a parent view, with a tab bar
 * with one tab per emoticon title and a grid of four emoticons per row for the chosen title. The
 * constructor reads the title table and then runs initView. initView sets the height, inflates the
 * content, builds the grid adapter, creates the popup, hooks a layout listener and builds and
 * highlights the tabs, in that order. On every layout pass the listener measures the soft keyboard
 * and keeps its height, so the next show sizes the popup to match. The chosen tab index is saved
 * in local data, so a new instance or a refresh reopens the same title. Taps on emoticons reach
 * the caller through keyClickedIndex.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseAsyncTaskDialog;
import com.dralevel.somoim.abstraction.FCBaseRecyclerViewAdapter;
import com.dralevel.somoim.data.FCEmoticon;
import com.dralevel.somoim.data.FCEmoticonTitle;
import com.dralevel.somoim.database.DBEmoticonTitlesHelper;
import com.dralevel.somoim.database.DBEmoticonsHelper;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCEmoticonHelper;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCLocalDataHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCRecentVisitorHelper;
import com.dralevel.somoim.libs.volley.FCVolley;
import com.dralevel.somoim.list.FCBasicViewHolder;
import com.dralevel.somoim.list.FCEmptyViewHolder;
import com.dralevel.somoim.list.FCListData;

import java.util.ArrayList;

public class FCEmoticonKeyboardView {

	/**
	 * Values a caller passes as fromType; the constructor stores it in mFromType.
	 */
	public static final int FROM_MOIM_EVENTCHAT = 1;
	public static final int FROM_MOIM_TODAYEVENT = 2;
	public static final int FROM_HOME_TODAYEVENT = 3;

	private int mFromType;

	private EmoticonKeyboardListener mEmoticonKeyboardListener;

	/**
	 * onKeyboardShow fires after the popup is shown, keyClickedIndex gets the tapped emoticon, and
	 * onKeyboardDismiss fires from the popup's dismiss listener on every dismissal.
	 */
	public interface EmoticonKeyboardListener {
		void onKeyboardShow();
		void keyClickedIndex(final FCEmoticon emoticon);
		void onKeyboardDismiss();
	}

	private LayoutInflater mInflater;
	protected FCBaseRecyclerViewAdapter mRecyclerAdapter;
	protected RecyclerView mRecyclerView;

	private View mContentView;
	private PopupWindow mPopupWindow;

	private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
	private boolean mIsKeyBoardVisible;

	/**
	 * Set once in the constructor from the title count; tabs are tagged 0 to count-1 and
	 * selectBottomMenu walks that same range.
	 */
	private int mBottomMenuCount = 0;
	/**
	 * Holds an index into the title table rather than a kind code; each new adapter copies it in
	 * initData, so it must be set before the adapter loads its data.
	 */
	private int mEmoticonType = 0;
	private ArrayList<FCEmoticonTitle> mEmoticonTitles;
	private View mBottomMenuView;

	/**
	 * Each tab's Integer tag is its title index. The handler resets the stored page position to 0,
	 * saves the index for later instances, rebuilds the grid and then moves the highlight.
	 */
	private final View.OnClickListener mEmoticonBottomMenuButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				final int index = (int)view.getTag();

				FCLocalDataHelper.putInt("recentEmoticonTitlePagePositionDB", 0);
				FCLocalDataHelper.putInt("recentImoticonTitlePositionDB", index);
				initEmoticonsView(index);
				selectBottomMenu(index);
			} catch (Exception e) {
				FCLog.exLog(e);
			}
		}
	};


	/** Height of keyboard */
	private int mKeyboardHeight;

	private View mEmoticonParentView;

	private LinearLayout mEmoticonsCoverLayout;

	private Activity mActivity;
	/**
	 * Keyboard height calculated in last call of checkKeyboardHeight() method
	 */
	private int mPreviousHeightDiffrence = 0;

	/**
	 * The inflater must be set before initView, which inflates both the content and the tabs with
	 * it.
	 */
	public FCEmoticonKeyboardView(final int fromType, final Activity activity, final View parentView, final LinearLayout emoticonsCoverLayout, EmoticonKeyboardListener listener) {
		super();
		this.mActivity = activity;
		mEmoticonParentView = parentView;
		mEmoticonsCoverLayout = emoticonsCoverLayout;
		mEmoticonKeyboardListener = listener;
		mFromType = fromType;

		mInflater = getActivity().getLayoutInflater();

		mEmoticonTitles = DBEmoticonTitlesHelper.selectAllTable();

		// With an empty table it calls addRecentVisitorToServer(false) and reads the table again.
		// If that read is still empty, no tabs are built and initEmoticonsView's get(0) throws,
		// which its own catch logs.
		if(mEmoticonTitles.size()==0){
			FCRecentVisitorHelper.addRecentVisitorToServer(false);
			mEmoticonTitles = DBEmoticonTitlesHelper.selectAllTable();//재조회
		}
		mBottomMenuCount = mEmoticonTitles.size();

		initView();
	}

	/**
	 * The steps run in order for a reason. The height is set before the popup is created with
	 * mKeyboardHeight. The content is inflated before initEmoticonsView looks up its RecyclerView.
	 * The tabs exist before selectBottomMenu finds them by tag.
	 */
	private void initView() {
		float popUpheight = getActivity().getResources().getDimension(R.dimen.keyboard_height);
		// When called from the constructor, mOrientation still holds its portrait default, so this
		// branch only matters if the value has changed.
		if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			popUpheight = getActivity().getResources().getDimension(R.dimen.keyboard_height_landscape);
		}
		// changeKeyboardHeight ignores 100 px or less, so a smaller dimension leaves
		// mKeyboardHeight at 0.
		changeKeyboardHeight((int) popUpheight);

		mContentView = mInflater.inflate(R.layout.view_emoticon_keyboard, null);

		final int titleIndex = FCLocalDataHelper.getInt("recentImoticonTitlePositionDB", 0);

		initEmoticonsView(titleIndex);

		// The last argument false makes the popup non-focusable, so it does not take focus from
		// the window beneath it.
		mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, mKeyboardHeight, false);

		// This runs for every dismissal, including the ones checkKeyboardHeight triggers, so the
		// cover layout is hidden and the listener is told each time.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (mEmoticonsCoverLayout != null)
					mEmoticonsCoverLayout.setVisibility(View.GONE);

				if (mEmoticonKeyboardListener != null)
					mEmoticonKeyboardListener.onKeyboardDismiss();
			}
		});

        ViewTreeObserver viewTreeObserver = mEmoticonParentView.getViewTreeObserver();
        // The listener is attached after mPopupWindow is assigned, because checkKeyboardHeight
        // dismisses it.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        	@Override
			public void onGlobalLayout() {
				checkKeyboardHeight(mEmoticonParentView);
			}
		});

		initBottomMenuView();

		selectBottomMenu(titleIndex);
	}

	/**
	 * Rebuilds only the grid adapter for the stored tab index; the tab bar, its highlight and the
	 * popup height stay as they were. Any exception is logged.
	 */
	public void refreshEmoticonsView() {
		FCLog.tLog("START");

        try {
			float popUpheight = getActivity().getResources().getDimension(R.dimen.keyboard_height);
			if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
				popUpheight = getActivity().getResources().getDimension(R.dimen.keyboard_height_landscape);
			}

			FCLog.tLog("popUpheight = " + popUpheight);

			final int titleIndex = FCLocalDataHelper.getInt("recentImoticonTitlePositionDB", 0);
			initEmoticonsView(titleIndex);
		} catch (Exception e) {
            FCLog.exLog(e);
        }
	}

	/** Returns whether keyboard is visible */
	public boolean isEmoticonKeyboardVisible() {
		return mPopupWindow != null && mPopupWindow.isShowing();
	}

	/** Show custom keyboard */
	public void showEmoticonKeyboard() {
		if (getActivity() == null) {
			return;
		}

		// Both show and hide post their work to the UI thread, so calls from background threads
		// are allowed and take effect later.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//UI띄워주는 작업은 UI Thread에서 동작해야 한다.
				try {
					if (mPopupWindow == null || mEmoticonsCoverLayout == null) {
						FCLog.eLog("view is null");
						return;
					}

					// The height is applied on each show because checkKeyboardHeight may have
					// changed mKeyboardHeight since the popup was created.
					mPopupWindow.setHeight(mKeyboardHeight);

					// The cover layout is sized to mKeyboardHeight by changeKeyboardHeight. It
					// becomes visible only when no soft keyboard was measured at the last layout
					// pass, and stays GONE otherwise.
					mEmoticonsCoverLayout.setVisibility(mIsKeyBoardVisible ? View.GONE : View.VISIBLE);

					mPopupWindow.showAtLocation(mEmoticonParentView, Gravity.BOTTOM, 0, 0);

					if (mEmoticonKeyboardListener != null)
						mEmoticonKeyboardListener.onKeyboardShow();

				} catch (Exception e) {
					FCLog.exLog(e);
				}
			}
		});
	}

	/** Hide custom keyboard */
	public void hideEmoticonKeyboard() {
		if (getActivity() == null) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mPopupWindow == null) {
					FCLog.eLog("view is null");
					return;
				}
				//UI띄워주는 작업은 UI Thread에서 동작해야 한다.
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			}
		});
	}

	/**
	 * Chooses by the popup's showing state at the moment of the call.
	 */
	public void toggleEmoticonKeyboard() {
		if (!isEmoticonKeyboardVisible()) {
			showEmoticonKeyboard();
		} else {
			hideEmoticonKeyboard();
		}
	}

	/**
	 * Reads the title table again on each call. An out-of-range index throws before mEmoticonType
	 * changes, so the previous adapter stays in place and the error is only logged.
	 */
	private void initEmoticonsView(final int titleIndex) {
		try {
			final FCEmoticonTitle aTitle = DBEmoticonTitlesHelper.selectAllTable().get(titleIndex);
			// Titles flagged "N" are synced through FCEmoticonHelper before the adapter is built
			// and reads that title's emoticons.
			if (aTitle.isDownloaded.equals("N")) {
				FCLog.tLog("is_downloaded == 'N'");
				FCEmoticonHelper.syncEmoticonToServer(aTitle.emoticonTitleId);
			}

			mEmoticonType = titleIndex;

			mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.main_recyclerview);
			// A new adapter replaces the previous one on every call, so changing tab or refreshing
			// reloads the rows from the database.
			mRecyclerAdapter = (FCBaseRecyclerViewAdapter) new FCRecyclerViewAdapter();
			mRecyclerView.setAdapter((FCRecyclerViewAdapter) mRecyclerAdapter);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Clears the bar, then adds one tab per title. A failed icon load is logged and the tab is
	 * still added and clickable.
	 */
	private void initBottomMenuView() {
		try {
			mBottomMenuView = mContentView.findViewById(R.id.emoticons_keyboard_bottommenulayout);

			((LinearLayout) mBottomMenuView).removeAllViews();

			for (int i = 0; i < mBottomMenuCount; i++) {
				RelativeLayout bottomMenu = (RelativeLayout) mInflater.inflate(R.layout.view_emoticons_bottommenu, null);

				ImageView iconImage = (ImageView) bottomMenu.findViewById(R.id.emoticons_bottommenu_iconimage);
				try {
					FCImageFetcherParams aParams = FCImageFetcherParams.getEmoticonParams();
					aParams.imageName = mEmoticonTitles.get(i).emoticonTitleId;
                    aParams.imageTime = mEmoticonTitles.get(i).emoticonTitleVer;
					FCVolley.getInstance().getImageLoader().get(aParams, iconImage);
				} catch (Exception ex) {
					FCLog.eLog("load image exception = " + ex.toString());
				}

				// The tag is an autoboxed Integer; both the click listener's cast and
				// selectBottomMenu's findViewWithTag(i) rely on that.
				bottomMenu.setTag(i);
				bottomMenu.setOnClickListener(mEmoticonBottomMenuButtonClickListener);

				((LinearLayout) mBottomMenuView).addView(bottomMenu);
			}

		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Sets every tab to white and then colours the one matching index; an index outside 0 to
	 * count-1 leaves all tabs white.
	 */
	private void selectBottomMenu(final int index) {
		for (int i = 0; i < mBottomMenuCount; i++) {
			View bottomMenu = mBottomMenuView.findViewWithTag(i);

			bottomMenu.setBackgroundColor(Color.WHITE);

			if(i==index)
				bottomMenu.setBackgroundColor(FCColor.EMOTICON_TAB_SELECTED_COLOR);
		}
	}

	/**
	 * The soft keyboard height is the display height minus the bottom of the visible frame. For
	 * example, a display 1920 px tall with the visible frame ending at 1100 gives 820.
	 */
	private void checkKeyboardHeight(View parentLayout) {
		try {
			Point size = new Point();
			mActivity.getWindowManager().getDefaultDisplay().getSize(size);

			Rect currentSize = new Rect();
			parentLayout.getWindowVisibleDisplayFrame(currentSize);

			int screenHeight = size.y;
			int heightDifference = screenHeight - (currentSize.bottom);

			int ttt = Math.abs(mPreviousHeightDiffrence - heightDifference);

			// A change of more than 50 px since the last pass dismisses the popup. For example,
			// going from 0 to 820 when the soft keyboard opens dismisses it, while small jitter
			// does not.
			if (ttt > 50) {
				mPopupWindow.dismiss();
			}

			// The value is stored after the comparison, so each pass is compared with the one
			// before it.
			mPreviousHeightDiffrence = heightDifference;

			// Zero or less means no soft keyboard; mKeyboardHeight keeps its last value for the
			// next show.
			if (heightDifference <= 0) {
				mIsKeyBoardVisible = false;
			} else {
				mIsKeyBoardVisible = true;
				changeKeyboardHeight(heightDifference);
			}

		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * change height of emoticons keyboard according to height of actual
	 * keyboard
	 *
	 * @param height
	 *            new keyboard height; ignored when 100 or less
	 */
	private void changeKeyboardHeight(int height) {
		// The popup keeps the resource height until a measured soft keyboard is taller than 100
		// px.
		if (height > 100) {
			mKeyboardHeight = height;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mKeyboardHeight);
			if (mEmoticonsCoverLayout != null)
				mEmoticonsCoverLayout.setLayoutParams(params);
		}
	}

	/**
	 * Method code that FCDialogAsyncTask passes to runMethodOnThread.
	 */
	private final int METHOD_SYNC_EMOTICON_TO_SERVER = 1;

	/**
	 * Runs runMethodOnThread in doInBackground with its stored method code; for sync, params[0]
	 * must be the title id String and params[1] the Integer tab index.
	 */
	private class FCDialogAsyncTask extends FCBaseAsyncTaskDialog {
		public FCDialogAsyncTask(int methodCode) {
			super(getActivity(), methodCode);
		}
		@Override
		protected Boolean doInBackground(Object... params) {
			return runMethodOnThread(mMethodCode, params);
		}
	}

	/**
	 * Method code 1 is the only one handled; any code returns true.
	 */
	private boolean runMethodOnThread(final int methodCode, Object... params) {
		if(methodCode==METHOD_SYNC_EMOTICON_TO_SERVER)
			syncEmoticonToServer((String) params[0], (Integer) params[1]);

		return true;
	}

	/**
	 * runningRequestToServer is checked and set before a sync starts, so a call that finds it true
	 * only logs.
	 */
	private volatile FCListData mListData = new FCListData(); // running reqeust flag

	/**
	 * Runs the sync on the calling thread, then posts initEmoticonsView(type) to the main looper
	 * because it touches views. The finally block clears the flag on every path.
	 */
	private void syncEmoticonToServer(final String titleId, final int type) {
		try {
			if (!mListData.runningRequestToServer) {

				mListData.runningRequestToServer = true;
				FCEmoticonHelper.syncEmoticonToServer(titleId);

				new Handler(Looper.getMainLooper()).post(new Runnable()
				{
					@Override
					public void run()
					{
						initEmoticonsView(type);
					}
				});
			} else {
				FCLog.eLog("already running!!");
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
			mListData.runningRequestToServer = false;
		}
	}

	public Activity getActivity() {
		return mActivity;
	}

	public void setActivity(Activity activity) {
		this.mActivity = activity;
	}

	public LinearLayout getEmoticonsCoverLayout() {
		return mEmoticonsCoverLayout;
	}

	public void setEmoticonsCoverLayout(
			LinearLayout emoticonsCoverLayout) {
		this.mEmoticonsCoverLayout = emoticonsCoverLayout;
	}

	public int getOrientation() {
		return mOrientation;
	}

	public void setOrientation(int orientation) {
		this.mOrientation = orientation;
	}

	public boolean isKeyBoardVisible() {
		return mIsKeyBoardVisible;
	}

	public void setKeyBoardVisible(boolean isKeyBoardVisible) {
		this.mIsKeyBoardVisible = isKeyBoardVisible;
	}

	public int getKeyboardHeight() {
		return mKeyboardHeight;
	}

	/**
	 * Unlike changeKeyboardHeight, this skips the 100 px check and does not resize the cover
	 * layout; the next showEmoticonKeyboard uses the value.
	 */
	public void setKeyboardHeight(int mKeyboardHeight) {
		this.mKeyboardHeight = mKeyboardHeight;
	}

	/**
	 * Lays out three sections: a top spacer row, the emoticon rows and a bottom spacer row.
	 */
	private class FCRecyclerViewAdapter extends FCBaseRecyclerViewAdapter {
		private int aEmoticonType = 0;

		private ArrayList<FCEmoticon> mEmoticons;
		private int aRowsCount;

		final private int VIEWTYPE_1 = 1;
		final private int VIEWTYPE_2 = 2;
		final private int VIEWTYPE_EMOTICON = 3;

		@Override
		public void initData() {
			// The row count is the emoticon count divided by four, rounded up. For example, 10
			// emoticons give 2 + 1 = 3 rows, with two in the last. A null or empty list gives 0
			// rows, leaving only the spacers.
			aRowsCount = 0;
			aEmoticonType = mEmoticonType;
			// The title is looked up again by index, so this depends on the table order matching
			// the tab order built in the constructor.
			FCEmoticonTitle aTitle = DBEmoticonTitlesHelper.selectAllTable().get(aEmoticonType);
			mEmoticons = DBEmoticonsHelper.selectAllEmoticonsForTitle(aTitle.emoticonTitleId);
			if (mEmoticons!=null) {
				int emoticonCount = mEmoticons.size();
				if (emoticonCount > 0) {
					aRowsCount = emoticonCount / 4;
					if(emoticonCount%4!=0)
						aRowsCount += 1;
				}
			}
		}

		@Override
		public int numberOfSections() {
			return 3;
		}

		@Override
		public int numberOfRowsInSection(int sectionIndex) {
			int rows = 0;
			switch(sectionIndex) {
				case 0: rows = 1; //상단 공백 라인
					break;
				case 1: rows = aRowsCount; //이모티콘
					break;
				case 2: rows = 1; //마지막 공백 라인
					break;
			}

			return rows;
		}

		@Override
		public int getItemViewType(int sectionIndex, int rowIndex) {
			// -100 is returned only for a section other than 0 to 2, which numberOfSections never
			// reports.
			int type=-100;
			switch(sectionIndex){
				case 0: type = VIEWTYPE_1;
					break;
				case 1: type = VIEWTYPE_EMOTICON;
					break;
				case 2: type = VIEWTYPE_2;
					break;
			}
			return type;
		}

		@Override
		public RecyclerView.ViewHolder createViewHolderItem(ViewGroup parent, int viewType) {
			View view;
			switch(viewType) {
				case VIEWTYPE_1:
				case VIEWTYPE_2:
					// Both spacer rows use an empty holder with its height from the dp_16
					// dimension.
					return FCEmptyViewHolder.getViewHolder(parent, R.dimen.dp_16);

				case VIEWTYPE_EMOTICON:
					view = inflateItem(R.layout.item_select_emoticon, parent);
					FCBasicViewHolder vhEmoticon = new FCBasicViewHolder(view);
					// Each row layout has four containers, layout1 to layout4, each holding a view
					// with id image.
					vhEmoticon.imageView = (ImageView) view.findViewById(R.id.layout1).findViewById(R.id.image);
					vhEmoticon.imageView2 = (ImageView) view.findViewById(R.id.layout2).findViewById(R.id.image);
					vhEmoticon.imageView3 = (ImageView) view.findViewById(R.id.layout3).findViewById(R.id.image);
					vhEmoticon.imageView4 = (ImageView) view.findViewById(R.id.layout4).findViewById(R.id.image);
					return vhEmoticon;

				default: return null;
			}
		}

		@Override
		public void bindListItem(int sectionIndex, int rowIndex, RecyclerView.ViewHolder viewHolder) {
			// Only emoticon rows need binding; spacer rows carry no data.
			switch(viewHolder.getItemViewType()){
				case VIEWTYPE_EMOTICON:
					setEmoticonItem(rowIndex, (FCBasicViewHolder)viewHolder);
					break;
			}
		}

		private final View.OnClickListener mEmoticonClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// The tag is the absolute index into mEmoticons, set in setEmoticonItem.
					final int index = (int)view.getTag();

					final FCEmoticon aEmoticon = mEmoticons.get(index);

					if (mEmoticonKeyboardListener != null) {
						mEmoticonKeyboardListener.keyClickedIndex(aEmoticon);
					}

				} catch (Exception e) {
					FCLog.exLog(e);
				}
			}
		};

		/**
		 * Cell i of a row shows emoticon 4*rowIndex+i; for example, row 2, cell 1 shows index 9.
		 * Every cell is first set INVISIBLE because holders are recycled. Cells past the end stay
		 * INVISIBLE, which keeps their space, so the filled cells of a short last row keep their
		 * columns.
		 */
		private void setEmoticonItem(final int rowIndex, FCBasicViewHolder viewHolder) {
			try {
				int emotionCount = mEmoticons.size();
				ImageView[] imageArr = new ImageView[]{viewHolder.imageView, viewHolder.imageView2, viewHolder.imageView3, viewHolder.imageView4};
				ImageView aImageView;
				for(int i=0; i<4; i++){
					aImageView = imageArr[i];
					aImageView.setVisibility(View.INVISIBLE);
					final int position = 4*rowIndex+i;
					if(emotionCount > position){
						aImageView.setVisibility(View.VISIBLE);
						aImageView.setTag(position);
						aImageView.setOnClickListener(mEmoticonClickListener);

						try {
							FCEmoticon aEmoticon = mEmoticons.get(position);

							FCImageFetcherParams aParams = FCImageFetcherParams.getEmoticonParams();
							aParams.imageName = aEmoticon.emoticonId;
                            aParams.imageTime = aEmoticon.imageTime;
							// A failed image load is logged, and the cell still shows and responds
							// to taps.
							FCVolley.getInstance().getImageLoader().get(aParams, aImageView);
						} catch (Exception ex) {
							FCLog.eLog("load image exception = " + ex.toString());
						}
					}
				}
			} catch (Exception e) {
				FCLog.eLog("#"+rowIndex + " : exception = " + e.getMessage());
			}
		}
	}
}

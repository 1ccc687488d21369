/*
 * Shared base for the main tab screens: it registers the screen as a tab bar listener while it
 * lives, builds the top navigation bar with title, notification and search or settings buttons,
 * and keeps the badge views and category scroll strip in fields so later calls can update them.
 * Subclasses call initNavigationBarInMainTab and, when needed, initCategoryFlipView during setup;
 * the badge, setting and restore methods do nothing until then because those fields stay null.
 * Back press hands cached image deletion to runThread, checks group chat and today comment counts,
 * and sets the return flag before finishing.
 */
package com.dralevel.somoim.abstraction;

import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.data.FCInterest1;
import com.dralevel.somoim.data.FCLocation4;
import com.dralevel.somoim.helper.FCBadgeHelper;
import com.dralevel.somoim.helper.FCCachedImagesHelper;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCGroupChatHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCTodayCommentHelper;
import com.dralevel.somoim.ui.FCTabBarActivity;
import com.dralevel.somoim.view.FCBadgeView;
import com.dralevel.somoim.view.FCView;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

public abstract class FCBaseTabActivity extends FCBaseActionBarActivity implements FCTabBarActivity.FCTabBarListener {

	protected boolean mShouldKeepNavigationBar;

	// **********************************************************************************************
	// override
	// **********************************************************************************************
	
	@Override
	public void onResume() {
		super.onResume();
		
		try {
			FCLocation4.initLocation4s();
			// Location init and listener registration repeat on every resume; the listener is
			// removed only in onDestroy.
			FCTabBarActivity.addListener(this);
	        
	        // tab init badge
			if( mShouldInitTabPushCount ) {
				// Cleared before the refresh, so all navigation bar badges are refreshed only on
				// the first resume of this instance and later resumes skip it.
				mShouldInitTabPushCount = false;
				FCBadgeHelper.refreshAllNavigationBarBadge();
	        }
		}
		catch( Exception e ) {
			FCLog.exLog(e);
		}
	}	
	/**
	 * Starts true and is set false by the first onResume.
	 */
	private boolean mShouldInitTabPushCount = true;
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		try {
			// Pairs with the addListener call in onResume.
			FCTabBarActivity.removeListener(this);
		}
		catch( Exception e ) {
			FCLog.exLog(e);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Steps run in this order: cached image deletion goes to runThread under
		// METHOD_DELETE_CACHED_IMAGES, which runMethodOnThread below matches, and then the count
		// checks run.
		try {
			// 캐시된 이미지 삭제
			runThread(METHOD_DELETE_CACHED_IMAGES);
			
			// 변경된 그룹채팅 개수 체크
			FCGroupChatHelper.checkGroupChatCount();
			
			// 변경된 오늘글 댓글 개수 체크
			FCTodayCommentHelper.checkTodayCommentCount();
			
			// Set before super.onBackPressed so the flag is already true when the activity begins
			// to finish.
			FCApp.returnFromHome = true;
			super.onBackPressed();
		}
		catch( Exception e ) {
			FCLog.exLog(e);
		}
	}
	
    // **********************************************************************************************
    // navigationbar
    // **********************************************************************************************
	
	protected void initNavigationBarInMainTab(int tabIndex) {
		// tabIndex picks the title and the search icon: 0, 1 and 2 show ic_search, 3 shows
		// ic_settings, and any other index leaves the image as the layout set it. The base
		// navigation bar setup runs before any of these views are looked up.
		try {
			// navigationbar (top)
	        super.initNavigationBar(null, false);
			
			// set title
			((TextView) findViewById(R.id.title_text)).setText(FCTabBarActivity.getTabTitle(tabIndex));
			
			// notification button
			findViewById(R.id.notification_btn_layout).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The page view is tracked before the subclass handles the click.
					FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/clickNotificationUI");
					onClickNotification();
				}
			});
			// Kept for setNavigationBarBadge; stays null until this method runs.
			mNavigationBarBadge = (FCBadgeView) findViewById(R.id.notification_badge);
					
			// search button
			findViewById(R.id.search_btn_layout).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onClickSearch();
				}
			});
			ImageView searchImage = (ImageView) findViewById(R.id.search_btn_image);
			switch( tabIndex ) {
				case 0	:
					searchImage.setImageResource(R.drawable.ic_search);
					break;
				case 1	:
					searchImage.setImageResource(R.drawable.ic_search);
					break;
				case 2	:
					searchImage.setImageResource(R.drawable.ic_search);
					break;
				case 3	:
					searchImage.setImageResource(R.drawable.ic_settings);
					break;
			}
			
			// Kept for setSettingBadgeVisible; stays null until this method runs.
			mSettingBadge = (ImageView) findViewById(R.id.search_badge);
		}
		catch( Exception e ) {
			FCLog.exLog(e);
		}
	}
	
	private FCBadgeView mNavigationBarBadge;
	
	protected void setNavigationBarBadge(int pushCount) {
		try {
			// Calls made before initNavigationBarInMainTab are silently ignored.
			if( mNavigationBarBadge == null ) {
				return;
			}
			
			// For example, 3 shows the badge with the number 3, while 0 or any negative count
			// hides it with GONE so it takes no space.
			if( pushCount > 0 ) {
				// show
				mNavigationBarBadge.setVisibility(View.VISIBLE);
				mNavigationBarBadge.setBadgeNum(pushCount);
			}
			else {
				// hide
				mNavigationBarBadge.setVisibility(View.GONE);
			}
		}
		catch( Exception e ) {
			FCLog.exLog(e);
		}
	}
	
	private ImageView mSettingBadge;
	
	protected void setSettingBadgeVisible(boolean visible) {
		try {
			if( mSettingBadge == null ) {
				return;
			}
			
			mSettingBadge.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		catch( Exception e ) {
			FCLog.exLog(e);
		}
	}
	
	protected void restoreToolbarPosition() {
		try {
			// setExpanded(true, false) opens the app bar fully without animation, so a returning
			// tab starts at the top.
			AppBarLayout fcAppBar = findViewById(R.id.fc_appbar);
			if( fcAppBar != null ) {
				// 사용자가 다른탭으로 갔다가 다시 돌아올 때는 이전 스크린위치를 기억하지 않는다.
				fcAppBar.setExpanded(true, false);
			}
		}
		catch( Exception e ) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * Fills up to twenty fixed category slots with inrt1s names in list order; slot 0 starts
	 * selected and has no click listener, while every other filled slot gets its position as an
	 * Integer tag and shares onClickListener, which can read the tag to know which category was
	 * tapped.
	 */
	protected void initCategoryFlipView(ArrayList<FCInterest1> inrt1s, View.OnClickListener onClickListener) {
		try {
			enableAppBarScroll();
			
			// flip view
			ArrayList<FCView> views = new ArrayList<FCView>();
			View flipView = findViewById(R.id.category_flip_layout);
			flipView.setVisibility(View.VISIBLE);
			mCategoryFlipScrollView = (HorizontalScrollView) findViewById(R.id.category_flip_scroll);
			
			// Slots are added in order layout0 to layout19, so a list index equals its slot
			// number.
			FCView view0 = new FCView(); view0.view = flipView.findViewById(R.id.layout0); view0.textView = (TextView)view0.view.findViewById(R.id.button); views.add(view0);
			FCView view1 = new FCView(); view1.view = flipView.findViewById(R.id.layout1); view1.textView = (TextView)view1.view.findViewById(R.id.button); views.add(view1);
			FCView view2 = new FCView(); view2.view = flipView.findViewById(R.id.layout2); view2.textView = (TextView)view2.view.findViewById(R.id.button); views.add(view2);
			FCView view3 = new FCView(); view3.view = flipView.findViewById(R.id.layout3); view3.textView = (TextView)view3.view.findViewById(R.id.button); views.add(view3);
			FCView view4 = new FCView(); view4.view = flipView.findViewById(R.id.layout4); view4.textView = (TextView)view4.view.findViewById(R.id.button); views.add(view4);
			FCView view5 = new FCView(); view5.view = flipView.findViewById(R.id.layout5); view5.textView = (TextView)view5.view.findViewById(R.id.button); views.add(view5);
			FCView view6 = new FCView(); view6.view = flipView.findViewById(R.id.layout6); view6.textView = (TextView)view6.view.findViewById(R.id.button); views.add(view6);
			FCView view7 = new FCView(); view7.view = flipView.findViewById(R.id.layout7); view7.textView = (TextView)view7.view.findViewById(R.id.button); views.add(view7);
			FCView view8 = new FCView(); view8.view = flipView.findViewById(R.id.layout8); view8.textView = (TextView)view8.view.findViewById(R.id.button); views.add(view8);
			FCView view9 = new FCView(); view9.view = flipView.findViewById(R.id.layout9); view9.textView = (TextView)view9.view.findViewById(R.id.button); views.add(view9);
			FCView view10 = new FCView(); view10.view = flipView.findViewById(R.id.layout10); view10.textView = (TextView)view10.view.findViewById(R.id.button); views.add(view10);
			FCView view11 = new FCView(); view11.view = flipView.findViewById(R.id.layout11); view11.textView = (TextView)view11.view.findViewById(R.id.button); views.add(view11);
			FCView view12 = new FCView(); view12.view = flipView.findViewById(R.id.layout12); view12.textView = (TextView)view12.view.findViewById(R.id.button); views.add(view12);
			FCView view13 = new FCView(); view13.view = flipView.findViewById(R.id.layout13); view13.textView = (TextView)view13.view.findViewById(R.id.button); views.add(view13);
			FCView view14 = new FCView(); view14.view = flipView.findViewById(R.id.layout14); view14.textView = (TextView)view14.view.findViewById(R.id.button); views.add(view14);
			FCView view15 = new FCView(); view15.view = flipView.findViewById(R.id.layout15); view15.textView = (TextView)view15.view.findViewById(R.id.button); views.add(view15);
			FCView view16 = new FCView(); view16.view = flipView.findViewById(R.id.layout16); view16.textView = (TextView)view16.view.findViewById(R.id.button); views.add(view16);
			FCView view17 = new FCView(); view17.view = flipView.findViewById(R.id.layout17); view17.textView = (TextView)view17.view.findViewById(R.id.button); views.add(view17);
			FCView view18 = new FCView(); view18.view = flipView.findViewById(R.id.layout18); view18.textView = (TextView)view18.view.findViewById(R.id.button); views.add(view18);
			FCView view19 = new FCView(); view19.view = flipView.findViewById(R.id.layout19); view19.textView = (TextView)view19.view.findViewById(R.id.button); views.add(view19);
			
			int itenInterest1Code;
			FCView eachView;
			flipView.setBackgroundColor(Color.WHITE);		
			
			// init data
			itenInterest1Code = 0;
			// For example, with 3 interests slots 0 to 2 get text, slot 1 is tagged 1 and slot 2
			// is tagged 2, and slots 3 to 19 are left untouched; from the twenty-first interest
			// on, the loop stops.
			for( FCInterest1 inrt1 : inrt1s ) {
				// valid item range
				if( views.size() <= itenInterest1Code ) {
					break;
				}
				
				// init text
				eachView = views.get(itenInterest1Code);
				eachView.textView.setText(inrt1.name);
				
				// init click listeners
				if( itenInterest1Code == 0 ) {
					// choose first item
					eachView.textView.setSelected(true);
				}
				else {
					// init tag
					eachView.textView.setTag(itenInterest1Code);
					
					// set listener
					eachView.textView.setOnClickListener(onClickListener);
				}
				
				// Serves both as the slot index and the tag value given to the next slot.
				itenInterest1Code = itenInterest1Code + 1;
			}
		}
		catch( Exception e ) {
			FCLog.exLog(e);
		}
	}
	
	protected void restoreCategoryFlipScrollViewPosition() {
		// 화면 생명주기동안 카테고리를 선택하였다면 보여지는 카테고리 위치를 복구해준다.
		
		try {
			// Null until initCategoryFlipView has run, so earlier calls do nothing.
			if( mCategoryFlipScrollView != null ) {
				// Scrolls the strip back to its left edge, where slot 0 sits.
				mCategoryFlipScrollView.fullScroll(View.FOCUS_LEFT);
			}
		}
		catch( Exception e ) {
			FCLog.exLog(e);
		}
	}
	private HorizontalScrollView mCategoryFlipScrollView;

	// *************************************************************************
	// runThread
	// *************************************************************************
	
	final private int METHOD_DELETE_CACHED_IMAGES = 0;
	
	/**
	 * Id 0 is handled here and then always passed to super as well, so a subclass that uses 0 for
	 * its own work would also delete cached images.
	 */
	@Override public boolean runMethodOnThread(int method, Object... args) {
		if( method == METHOD_DELETE_CACHED_IMAGES ) {
			FCCachedImagesHelper.deleteCachedImages();
		}
		return super.runMethodOnThread(method, args);
	}
	
}

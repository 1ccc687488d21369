/*
 * Shows one event's article board as a paged list with three sections: a category picker row,
 * article rows (pinned notices get a separate layout) and a load-more button. On resume,
 * touchTabButton checks a flag held by the host activity; when it is set, it clears the list and
 * starts a spinner job with id 1, the value that runMethodOnThread maps to
 * selectArticlesFromServer. That method posts the group and paging fields and stream-parses the
 * reply with Jackson. It then swaps in or appends the rows on the UI thread. Per-row actions set
 * mMenuType and mSelectedArticle before opening a context menu, and the menu's item order picks
 * the action. Delete, pin and fetch run through runMethodOnThread on worker threads, and every
 * change to mArticles is posted back to the UI thread.
 */
package com.dralevel.somoim.ui;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.abstraction.FCBaseFragment;
import com.dralevel.somoim.abstraction.FCBaseRecyclerViewAdapter;
import com.dralevel.somoim.data.FCArticle;
import com.dralevel.somoim.data.FCArticleArrayList;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCGroupMember;
import com.dralevel.somoim.data.FCMember;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCWebLink;
import com.dralevel.somoim.database.DBGroupInfosHelper;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCArticleHelper;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCGroupChatHelper;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCServerConnect;
import com.dralevel.somoim.helper.FCServerRequest;
import com.dralevel.somoim.helper.FCServerResponse;
import com.dralevel.somoim.helper.FCToast;
import com.dralevel.somoim.helper.FCWebLinkPreview;
import com.dralevel.somoim.list.FCArticleViewHolder;
import com.dralevel.somoim.list.FCBasicViewHolder;
import com.dralevel.somoim.list.FCListData;
import com.dralevel.somoim.list.FCMoreButtonViewHolder;
import com.dralevel.somoim.view.FCRelativeLayout;
import com.dralevel.somoim.view.FCSwipeRefreshLayout;
import com.dralevel.somoim.view.FCView;
import com.dralevel.somoim.view.fab.FCFloatingActionButton;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Must be hosted by FCEventActivity, because onCreate and onActivityCreated cast getActivity() to
 * it and most helpers below read group and membership state from it.
 */
public class FCEventArticleFragment extends FCBaseFragment {

    /**
     * Fetched again in onActivityCreated because the retained instance outlives the activity it
     * was first attached to. The getter delegates below dereference it without a null check, but
     * the setters check it.
     */
    private FCEventActivity mActivity;
    /**
     * Backs the article section; an adapter row index is the index into this list. The first page
     * replaces it, later pages append to it, and the UI-thread runnables edit it in place.
     */
    private FCArticleArrayList mArticles;
    /**
     * Set by touchSettingButton just before the per-article menu opens, read while the menu is
     * built and an item is chosen, then reset to null in onContextItemSelected's finally block.
     */
    private FCArticle mSelectedArticle;
    private FCWebLinkPreview mWebLinkPreview;
    /**
     * Sent as "cat" with each fetch. Changing it through the category menu forces a full reload.
     */
    private String mCurrentCategory;
    /**
     * Index i is used as both the item id and the order of the category menu item, and
     * onContextItemSelected maps getOrder() back into this array. Reordering the array therefore
     * reorders the menu and the mapping together.
     */
    private final String[] mCategoryIds = {
            FCArticle.getAllCategoryId(),
            "F",
            "I",
            "E",
            "J",
            "A"
    };

    public FCEventArticleFragment() {
        super();
        // Starts on the all-category id, so the first fetch is unfiltered.
        mCurrentCategory = FCArticle.getAllCategoryId();
    }

    public static FCEventArticleFragment newInstance() {
        FCEventArticleFragment f = new FCEventArticleFragment();
        return f;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mActivity = (FCEventActivity) getActivity();
		// The retained instance keeps mArticles and mCurrentCategory across activity recreation,
		// and initData keeps an existing mArticles.
		setRetainInstance(true);
		initData();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_event_article, container, false);
		return view;
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mActivity = (FCEventActivity) getActivity();
        // Views exist only from this point, so initView (swipe handling, recycler,
        // pull-to-refresh, post button) runs here and not in onCreate.
        initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads data when the host has flagged the tab, and clears the new-article marker every
		// time the tab is shown.
		touchTabButton();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		hideSpinner();
	}
	
	@Override
	public void initData() {
		try {
			// A fresh FCListData resets the paging cursor, end-of-list flag and the in-flight
			// guard. mArticles is only created when null, so a retained list survives.
			mListData = new FCListData();
			if(mArticles == null) {
				mArticles = new FCArticleArrayList();
			}
			mWebLinkPreview = new FCWebLinkPreview(mWebLinkPreviewListener, 2);
		} catch(Exception e) {
			FCLog.exLog(e);
		}
	}
	
	@Override
	public void initView() {
		try {
			initSwipeAction();
			initRecyclerView(new FCRecyclerViewAdapter());

            FCSwipeRefreshLayout refreshLayout = (FCSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            View blockingView = findViewById(R.id.swipe_refresh_blocking);
            // Pull-to-refresh drops all rows and paging state first, so the fetch that follows is
            // treated as a first page and replaces the list.
            refreshLayout.initView(new FCSwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    clearData();
                    selectArticlesFromServer();
                }
            }, blockingView);

			initPostButtonView();
		} catch(Exception e) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * Called again from touchTabButton and refreshFragment, so the button follows membership
	 * changes: it is hidden for non-members and wired to the create flow for members.
	 */
	public void initPostButtonView() {
	 	try {
            View layout = findViewById(R.id.postbutton_layout);
            // The layout may not contain the button container, in which case there is nothing to
            // configure.
            if(layout == null) {
                return;
            }

        	if(!amIGroupMember()) {
        		layout.setVisibility(View.GONE);
        		return;
        	}
            
            layout.setVisibility(View.VISIBLE);

			FCFloatingActionButton fabButton = (FCFloatingActionButton) layout.findViewById(R.id.fab);
			fabButton.attachToRecyclerView(mRecyclerView, null);
			fabButton.setIconImage(R.drawable.ic_plus_white);
			fabButton.setText("작성");
			fabButton.setButtonClickListener(mCreateArticleButtonClickListener);
	 	} catch(Exception e) {
	 		FCLog.exLog(e);
	 	}
	}
	
	private void touchTabButton() {
		try {
			// The flag lives in the host activity. It is cleared before loading so a second resume
			// does not start another full reload.
			if(shouldInitTab()) {
		        setShouldInitTab(false);
				clearData();
				runSpinnerThread(1);
			}
			
			FCGroupInfo group = getGroupInfo();
			// The database row is written only when either the activity flag or the stored group
			// flag says there is new content. The in-memory flags below are reset either way.
			if(hasNewArticle() || FCBaseData.isY(group.hasNewArticle)) {
				ContentValues values = new ContentValues();
				values.put("has_new_article", "N");
				DBGroupInfosHelper.getInstance().updateRow(values, "group_id = ?", new String[]{group.groupId});
			}
			
			group.hasNewArticle = "N";
        	setHasNewArticle(false);

			refreshView();
			initPostButtonView();
		} catch(Exception e) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * Tapping the already-selected tab only scrolls the list back to the top.
	 */
	public void reselectTabButton() {
		try {
			scrollToTopPosition();
		} catch(Exception e) {
			FCLog.exLog(e);
		}
	}
	
	public void refreshFragment() {
		// Can be called by the host before onCreateView has run, when findViewById would have
		// nothing to search.
		if(!isViewCreated){
			FCLog.eLog("view is not created!!");
			return;
		}
		
	    refreshMenu();
		refreshView();
		initPostButtonView();
	}
	
	public void refreshView() {
		checkNoContent();
        refreshList();
	}
	
	/**
	 * Posted to the UI thread because fetch results and other callers may arrive on worker
	 * threads. A null or empty list shows the empty-state layout with its fixed text.
	 */
	private void checkNoContent() {
		if(getActivity() == null) {
			return;
		}
		
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					View nocontentLayout = findViewById(R.id.nocontent_layout);
					if(mArticles == null || mArticles.isEmpty()) {
						nocontentLayout.setVisibility(View.VISIBLE);
						TextView nocontentText = (TextView) findViewById(R.id.nocontent_text);
						nocontentText.setText("멤버들과 소통하는\n게시판입니다.");
					} else {
						nocontentLayout.setVisibility(View.GONE);
					}
				} catch(Exception e) {
					FCLog.exLog(e);
				}
			}
		});
	}

	/**
	 * Replaces the list and the paging state with new objects instead of clearing them, so a
	 * runnable still holding the old list cannot affect the new one.
	 */
	private void clearData() {
		try {
            mArticles = new FCArticleArrayList();
			mListData = new FCListData();
		} catch(Exception e) {
			FCLog.exLog(e);
		}
	}

	private void initSwipeAction() {
		try {
			FCRelativeLayout fragmentLayout = (FCRelativeLayout) findViewById(R.id.fragment_layout_event_article);
			fragmentLayout.setSwipeActionListener(mSwipeActionListener);

			FCRelativeLayout nocontentLayout = (FCRelativeLayout) findViewById(R.id.nocontent_layout);
			// Made clickable so the empty-state layout takes touch events and swipes still switch
			// tabs when there are no rows.
			nocontentLayout.setClickable(true);
			nocontentLayout.setSwipeActionListener(mSwipeActionListener);

		} catch(Exception e) {
			FCLog.exLog(e);
		}
	}

    /**
     * Setting the init flag and calling touchTabButton reuses the resume path: the data is cleared
     * and a spinner fetch runs with the new "cat" value.
     */
    private void touchArticleCategoryButton(String category) {
		try {
            mCurrentCategory = category;
            setShouldInitTab(true);
            touchTabButton();
		} catch(Exception e) {
			FCLog.exLog(e);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		try {
			// The same menu object serves both menu kinds, so leftover items are removed first.
			menu.clear();
			switch(mMenuType) {
			case MENU_TYPE_SELECT_CATEGORY:
                // Each category gets id and order i, matching its index in mCategoryIds.
                for(int i = 0; i < mCategoryIds.length; i++) {
                    menu.add(0, i, i, FCArticle.getSelectCategoryText(mCategoryIds[i]));
                }
                break;

			case MENU_TYPE_SETTING_ARTICLE:
				// Every item in this menu shares the row index (the view id) as its id. Only the
				// order value (1 move category, 2 pin toggle, 3 delete) tells the actions apart.
				int idx = v.getId();
				FCArticle article = mSelectedArticle;
				menu.add(0, idx, 1, "카테고리 이동");

				// The pin toggle appears only for admins or managers, and its label depends on
				// whether the article is already a notice.
				if(amIAdminOrManager()) {
					if(article.isNotice()) {
						menu.add(0, idx, 2, "상위해제");
					} else {
						menu.add(0, idx, 2, "상위고정");
					}
				}
				menu.add(0, idx, 3, "삭제");
				break;
			}
		} catch(Exception e) {
			FCLog.exLog(e);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		try {
			switch(mMenuType) {
                case MENU_TYPE_SELECT_CATEGORY:
                    // getOrder() returns the index given when the menu was built. For example,
                    // order 0 picks mCategoryIds[0], the all-category id.
                    touchArticleCategoryButton(mCategoryIds[item.getOrder()]);
                    break;

				case MENU_TYPE_SETTING_ARTICLE:
					FCArticle article = mSelectedArticle;
					int popupItem = item.getOrder();

					switch(popupItem) {
						case 1:
							callCreateArticleActivity(true, article);
							break;

						case 2:
							// Inverts the current state: a notice sends "N" to unpin, and any
							// other article sends "Y" to pin. The worker receives a clone, so the
							// update in setNoticeToServer is made on the clone.
							String noticeType = article.isNotice() ? "N" : "Y";
							runDialogThread(METHOD_SET_NOTICE_TO_SERVER, new Object[]{article.clone(), noticeType});
							break;

						case 3:
							deleteArticleMenuButton(article);
							break;
					}
					break;
			}
		} catch(Exception e) {
			FCLog.exLog(e);
		} finally {
			// Resetting here means every menu opening has to set mMenuType and mSelectedArticle
			// again. A stale selection cannot leak into the next menu.
			mMenuType = -1;
			mSelectedArticle = null;
		}

		// Always reports the item as handled, including for unknown orders or after an exception.
		return true;
	}

    private void moveTab(int tabIndex) {
        if(mActivity != null) {
            mActivity.moveTab(tabIndex);
        }
    }

	private void refreshMenu() {
		if(mActivity != null) {
			mActivity.refreshMenu();
		}
	}

    private void showPremiumMoimPopUp(boolean isFromCreateArticle) {
        if(mActivity != null) {
            mActivity.showPremiumMoimPopUp(isFromCreateArticle);
        }
    }

	/**
	 * Group data, roles and membership all come from the host activity, so these helpers only work
	 * while a host is attached.
	 */
	private FCGroupInfo getGroupInfo() {
		return mActivity.getGroupInfo();
	}
	
	private boolean amIGroupMember() {
		return mActivity.amIGroupMember();
	}
	
	private boolean amIAdminOrManager() {
		return mActivity.amIAdminOrManager();
	}
	
	private boolean isManager(String fcid) {
		return mActivity.isManager(fcid);
	}

	/**
	 * Holds the article id from a notification. selectArticlesFromServer reads it once and clears
	 * it.
	 */
	private String getNotiArticleId() {
		return mActivity.getNotiArticleId();
	}
	
	private void setNotiArticleId(String value) {
		if(mActivity != null) {
			mActivity.setNotiArticleId(value);
		}
	}
	
	private ArrayList<FCGroupMember> getPureMembers() {
		return mActivity.getPureMembers();
	}
	
	/**
	 * The activity owns this flag so other screens can ask this tab to reload on its next resume.
	 */
	private boolean shouldInitTab() {
		return mActivity.shouldInitArticleTab();
	}
	
	private void setShouldInitTab(boolean value) {
		if(mActivity != null) {
			mActivity.setShouldInitArticleTab(value);
		}
	}
	
	private boolean hasNewArticle() {
		return mActivity.hasNewArticle();
	}
	
	private void setHasNewArticle(boolean value) {
		if(mActivity != null) {
			mActivity.setHasNewArticle(value);
		}
	}
	
	@Override
	public boolean runMethodOnThread(int methodId, Object... param) {
		switch(methodId) {
		case METHOD_SELECT_ARTICLES_FROM_SERVER:
			selectArticlesFromServer();
			break;
		case METHOD_DELETE_ARTICLE_FROM_SERVER:
			deleteArticleFromServer(((FCArticle)param[0]));
			break;
		case METHOD_SEND_MESSAGE_TO_MANAGERS:
			FCGroupChatHelper.sendMessageToManagers(((String)param[0]), getGroupInfo(), getPureMembers());
			break;
		case METHOD_SET_NOTICE_TO_SERVER:
			setNoticeToServer(((FCArticle)param[0]), ((String)param[1]));
			break;
		}
		return true;
	}

	private void selectArticlesFromServer() {
		// Only one fetch may run at a time. The guard is set here and reset in the finally block,
		// which runs even on the early returns.
		if(mListData.runningRequestToServer) {
			FCLog.tLog("already running");
			return;
		}
		
		mListData.runningRequestToServer = true;
		
		try {
			final FCGroupInfo group = getGroupInfo();
			String groupId = group.groupId;
			String interest1Id = group.interest1Id;
			int groupTime = group.groupTime;
			
			final long cursor = mListData.cursor;
			final int TYPE;
			// Cursor 0 marks a first page (TYPE 1), which replaces the list and marks new
			// articles. Any other cursor is a next page (TYPE 2), which appends and never marks.
			if(cursor == 0) {
				TYPE = 1;
			} else {
				TYPE = 2;
			}
			
			JSONObject json = FCServerRequest.getDefaultJSON();
			json.put("gid", groupId);
			json.put("it", interest1Id);
			json.put("g_t", groupTime);
			// The cursor is the write time of the last row of the previous page, sent so the
			// server can continue after it.
			json.put("s_t", cursor);
			json.put("cat", mCurrentCategory);

			String naid = getNotiArticleId();
			// The notification article id is sent only once: it is cleared on the host as soon as
			// it is added to the request.
			if(naid != null) {
				json.put("naid", naid);
				setNotiArticleId(null);
			}

			json.put("mn", FCMyInfo.myNickname());

			final FCArticleArrayList cs = new FCArticleArrayList();
			final FCArticleArrayList csForNew = new FCArticleArrayList();
			final Bundle jsonBundle = new Bundle();
			
			FCServerResponse.JacksonListener jacksonListener = new FCServerResponse.JacksonListener() {
				public void onParse(JsonParser jp) {
					try {
						// The listener sees one field name per call and handles only "cs" (the
						// article array), "eof" and "na" (the notification article). Other keys
						// are ignored.
						String key = jp.getCurrentName();
						
						//new Articles
						if("cs".equals(key)) {
							final boolean IS_MEMBER = amIGroupMember();
							int latestArticleWriteTime = group.latestArticleWriteTime;
							
							JsonToken jt = jp.nextToken();
							if (jt == JsonToken.START_ARRAY) {
								while (jt != JsonToken.END_ARRAY) {
									jt = jp.nextToken();
									if (jt == JsonToken.START_OBJECT) {
										FCArticle article = new FCArticle();
										article.parse(jp);
										article.isNew = "N";
										
										// New-article marking runs only on a first page for
										// members. A notice is compared by its originalTime, other
										// articles by writeTime, against the group's stored latest
										// time.
										if(TYPE==1 && IS_MEMBER) {
											int timeForNew;
											if(article.isNotice()) {
												timeForNew = article.originalTime;
											} else {
												timeForNew = article.writeTime;
											}
											if(timeForNew > latestArticleWriteTime) {
												article.isNew = "Y";
											}
											
											if(article.isNew.equals("Y")) {
												// New articles are held apart and inserted at index
												// 0, so this list ends up in reverse arrival order.
												// The loop after the request reverses it again.
												csForNew.add(0, article);
												continue;
											}
										}
										cs.add(article);
									}
								}
							}
						}

						else if("eof".equals(key)) {
							jp.nextToken();
							JsonToken jt = jp.getCurrentToken();
							// A JSON null leaves the bundle without "eof", which is later read as
							// "not at end".
							if(jt != JsonToken.VALUE_NULL) {
								jsonBundle.putString("eof", jp.getText());
							}
						}
						
						else if("na".equals(key)) {
							JsonToken jt = jp.nextToken();
							if (jt == JsonToken.START_OBJECT) {
								FCArticle article = new FCArticle();
								article.parse(jp);
								
								jsonBundle.putParcelable("na", article);
							}
						}
					} catch(Exception ex) {
						FCLog.eLog("parseJSON : exception = " + ex.getMessage());
					}
				}
			};
			
			FCServerRequest request = FCServerRequest.createRequestJackson("articles/select_articles", json, getActivity(), jacksonListener);
			request.compress = true;
			FCServerResponse response = FCServerConnect.connect(request);
			// A finished response returns without the error toast, while the finally block still
			// resets the guard.
			if(response.finished) {
				return;
			}
			
			String eof = jsonBundle.getString("eof");
			FCArticle notiArticle = jsonBundle.getParcelable("na");

			if(response.resCode == 100) {
				if(TYPE == 1 && amIGroupMember()) {
					//new Articles
					for(FCArticle article : csForNew) {
						cs.add(0, article);
					}
					
					FCArticle latestArticle = FCArticleHelper.getLatestArticle(cs);
					if (latestArticle != null) {
						int latestArticleWriteTime = latestArticle.originalTime;
						// The stored latest time only moves forward. Persisting it in SQLite and
						// on the group object means the next first page marks only articles newer
						// than this one.
						if(latestArticleWriteTime > group.latestArticleWriteTime) {
							//update SQLite
							FCGroupInfoHelper.updateLatestArticle(groupId, latestArticle.articleId, latestArticleWriteTime);
							group.latestArticleWriteTime = latestArticleWriteTime;
						}
					}
				}
				
				// An empty page leaves the cursor unchanged.
				if(!cs.isEmpty()) {
			        mListData.cursor = cs.get(cs.size()-1).writeTime;
				}
				// Only the exact text "Y" ends paging. The more button is shown exactly when
				// paging has not ended.
				mListData.eof = eof==null ? false : eof.equals("Y");
				mListData.showMoreButton = !mListData.eof;

				if(getActivity() == null) {
                    return;
				}
				
				getActivity().runOnUiThread(new Runnable() {
	    			public void run() {
	    				// The list is replaced or appended on the UI thread, so the adapter never
	    				// sees it change mid-layout.
	    				if (TYPE == 1) {
	    					mArticles = cs;
	    				} else {
	    					mArticles.addAll(cs);
	    				}

						if(naid != null) {
							checkNotiArticle(naid, notiArticle);
						}
						
						// Link previews are requested only for the rows fetched in this call; rows
						// already shown were handled earlier.
						mWebLinkPreview.checkWebLinkAll(cs);
						refreshView();
					}
            	});
				return;
			}
		} catch(Exception e) {
			FCLog.exLog(e);
		} finally {
			mListData.runningRequestToServer = false;
		}

		// Reached only when the result code is not 100 or an exception was thrown.
		FCToast.showFCConnectionErrorToast(getActivity());
	}
	
	private void checkNotiArticle(String naid, FCArticle notiArticle) {
		try {
			// The notification article sent by the server is put at the top, so it can be found by
			// id even when it is not on the first page.
			if(notiArticle != null) {
				mArticles.insertFirst(notiArticle);
			}
			
			// Opens the article only if the id resolves in the list; otherwise the list simply
			// shows.
			FCArticle targetArticle = mArticles.getArticleById(naid);
			if(targetArticle != null) {
				callArticleActivity(targetArticle);
			}
		} catch(Exception e) {
			FCLog.exLog(e);
		}
	}

	private void deleteArticleFromServer(final FCArticle article) {
		try {
			// Article fields are copied before the request because the image cleanup and the
			// manager message below still need them.
			final String articleId = article.articleId;
			final String articleWriterId = article.writerId;
			final String articleWriterName = article.writerName;
			final int imgCount = article.imgCount;
			final String myFcid = FCMyInfo.myInfo().fcid;
			
			FCGroupInfo group = getGroupInfo();
			String groupId = group.groupId;
			String interest1Id = group.interest1Id;
			
			JSONObject json = FCServerRequest.getDefaultJSON();
			json.put("aid", articleId);
			json.put("gid", groupId);
			json.put("it", interest1Id);
			json.put("wid", articleWriterId);
			json.put("new", article.isNewVersion() ? "Y" : "N");
			json.put("a_hk", article.getDdbHK());
			json.put("a_rk", article.getDdbRK());
			
			FCServerRequest request = FCServerRequest.createRequest("articles/delete_article", json, getActivity());
			FCServerResponse response = FCServerConnect.connect(request);
			if(response.finished) {
				return;
			}
			
			if(response.resCode == 100) {
				// On success, removes the article's images using data from the response, then
				// drops the row on the UI thread.
				FCArticleHelper.deleteImgs(articleId, imgCount, response.resObj);
				deleteArticle(article);
				
				// A delete by someone other than the writer, such as an admin or manager, sends a
				// notice message to the managers on a separate thread.
				if(!articleWriterId.equals(myFcid)) {
					String notiMessage = "(운영진에게만)" + articleWriterName + "님의 게시글을 삭제하였습니다.";
					runThread(METHOD_SEND_MESSAGE_TO_MANAGERS, notiMessage);
				}
				return;
				
			} else if(response.resCode == 110) {
				FCToast.showFCToast(getActivity(), "삭제권한이 없습니다.");
				return;
			}
		} catch(Exception e) {
			FCLog.exLog(e);
		}

		FCToast.showFCConnectionErrorToast(getActivity());
	}
	
	private void setNoticeToServer(final FCArticle article, final String noticeType) {
		try {
			String articleId = article.articleId;
			String myNick = FCMyInfo.myInfo().nickname;
			
			final FCGroupInfo group = getGroupInfo();
			String groupId = group.groupId;
			String interest1Id = group.interest1Id;
			String groupName = group.groupName;
			
			JSONObject json = FCServerRequest.getDefaultJSON();
			json.put("n", myNick);
			json.put("gid", groupId);
			json.put("it", interest1Id);
			json.put("bt", noticeType);
			json.put("gn", groupName);
			json.put("aid", articleId);
			
			FCServerRequest request = FCServerRequest.createRequest("articles/set_notice", json, getActivity());
			FCServerResponse response = FCServerConnect.connect(request);
			if(response.finished) {
				return;
			}
			
			// The server returns the new times. originalTime is read only when "wt" is present, so
			// a reply without "wt" leaves both times as they were.
			if(response.resCode == 100) {
				JSONObject resObj = response.resObj;
				if(!resObj.isNull("wt")) {
					article.writeTime = resObj.getInt("wt");
					if(!resObj.isNull("ot")) {
						article.originalTime = resObj.getInt("ot");
					}
				}
				
				if(getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
		    			public void run() {
		    				// Removing and then re-adding through addArticle moves the row to the
		    				// position its new times dictate, such as the top when a pin raises
		    				// its writeTime.
		    				mArticles.removeArticle(article);
		    				addArticle(article);
		    				refreshView();
		    			}
	            	});
				}
				
				String successMessage = noticeType.equals("Y") ? "상위고정하셨습니다" : "상위고정을 해제하셨습니다";
				FCToast.showFCToast(getActivity(), successMessage);
				return;
				
			} else if(response.resCode == 110) {
				FCToast.showFCToast(getActivity(), "설정권한이 없습니다.");
				return;
			}
		} catch(Exception e) {
			FCLog.exLog(e);
		}
		
		FCToast.showFCConnectionErrorToast(getActivity());
	}
	
	/**
	 * Inserts into a list ordered by writeTime descending, breaking ties by originalTime
	 * descending. The scan stops early, without inserting, when it meets a row with the same id.
	 */
	private void addArticle(FCArticle article) {
		try {
			int articleSize = mArticles.size();
			
			if(articleSize == 0) {
				mArticles.add(article);
				
			} else {
				// Example: writeTimes [300, 200, 100] and a new 250. At i=0, 300 is not less than
				// 250 and not equal, so the scan continues. At i=1, 200 < 250, so the article is
				// inserted at 1, giving [300, 250, 200, 100].
				for(int i=0; i<articleSize; i++) {
					FCArticle targetArticle = mArticles.get(i);
					String targetArticleId = targetArticle.articleId;
					if(targetArticleId.equals(article.articleId)) {
						return;
					}
					
					int targetWriteTime = targetArticle.writeTime;
					if(targetWriteTime < article.writeTime) {
						mArticles.add(i, article);
						
						return;
					} else if(targetWriteTime == article.writeTime) {
						int targetOriginalTime = targetArticle.originalTime;
						if(targetOriginalTime < article.originalTime) {
							mArticles.add(i, article);
						} else {
							mArticles.add(i+1, article);
						}
						
						return;
					}
				}
                // Every existing row is newer or equal-ordered ahead, so the article goes at the
                // end.
                mArticles.add(article);
			}
			
		} catch(Exception e) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * Preview results may arrive off the UI thread. Each is matched to its article through
	 * webLink.parentId, and a result whose article has left the list is dropped.
	 */
	private final FCWebLinkPreview.Listener mWebLinkPreviewListener = new FCWebLinkPreview.Listener() {
		public void onComplete(final FCWebLink webLink) {
			if(getActivity() == null) {
				return;
			}
			
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					try {
						String articleId = webLink.parentId;

						FCArticle article = mArticles.getArticleById(articleId);
						if(article != null) {
							article.webLink = webLink;
							refreshList();
                        }
					} catch(Exception e) {
						FCLog.exLog(e);
					}
				}
			});
		}
	};
	
	private final OnClickListener mWebLinkPreviewClickListener = new OnClickListener() {
		public void onClick(View v) {
			if(mActivity!=null) {
				// The URL is read from the clicked view's tag; a null tag does nothing.
				String url = (String) v.getTag();
				if(url != null) {
					mActivity.callWebBrowserActivity(url);
				}
			}
		}
	};
	
    private final FCRelativeLayout.SwipeActionListener mSwipeActionListener = new FCRelativeLayout.SwipeActionListener() {
        public void swipe(FCRelativeLayout.SwipeAction action) {
			try {
				// A left-to-right swipe moves to tab 0 and a right-to-left swipe to tab 2, on
				// either the list layout or the empty-state layout.
				if(action == FCRelativeLayout.SwipeAction.LR) {//LEFT and RIGHT
					moveTab(0);

				} else if(action == FCRelativeLayout.SwipeAction.RL) {//RIGHT and LEFT
					moveTab(2);
				}
			} catch(Exception e) {
				FCLog.exLog(e);
			}
        }
    };
    
	/**
	 * Public hook for adding an article at the top. Like the other list mutations, it runs on the
	 * UI thread and drops the article's web link before inserting.
	 */
	public void insertArticle(final FCArticle article) {
		if(getActivity() == null) {
			return;
		}
		
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					article.deleteWebLink();
					mArticles.insertFirst(article);
					refreshView();

				} catch(Exception e) {
					FCLog.exLog(e);
				}
			}
		});
	}
	
	public void deleteArticle(final FCArticle article) {
		if(getActivity() == null) {
			return;
		}
		
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					mArticles.removeArticle(article);
					refreshView();

				} catch(Exception e) {
					FCLog.exLog(e);
				}
			}
		});
	}
	
	/**
	 * Replaces a changed article in place. Only the list is redrawn, since the row count and the
	 * empty state cannot change.
	 */
	public void syncArticle(final FCArticle article) {
		if(getActivity() == null) {
			return;
		}
		
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					article.deleteWebLink();
					mArticles.syncArticle(article);
					refreshList();

				} catch(Exception e) {
					FCLog.exLog(e);
				}
			}
		});
	}
    
	private final OnLongClickListener mArticleLongClickListener = new OnLongClickListener() {
		public boolean onLongClick(View v) {
        	touchSettingButton(v);
        	return true;
		}
	};
	
	private final OnClickListener mArticleClickListener = new OnClickListener() {
		public void onClick(View v) {
			// In debug mode the membership check is skipped; a release tap follows the checked
			// path below.
			if(FCApp.debugMode) {
				// The view id was set to the row index when the row was bound, so it indexes
				// straight into mArticles.
				int index = v.getId();
				FCArticle article = mArticles.get(index);
				if(article != null) {
					// Opening an article clears its new badge first so the row redraws without it.
					if(article.isNew!=null && article.isNew.equals("Y")) {
						article.isNew = "N";
						refreshList();
					}
					
					callArticleActivity(article);
				}
				return;
			}
			
			try {
				if(!amIGroupMember()) {
					FCToast.showFCToast(getActivity(), "모임가입을 해주세요.");
					return;
				}
				
				int index = v.getId();
				FCArticle article = mArticles.get(index);
				if(article != null) {
					if(article.isNew!=null && article.isNew.equals("Y")) {
						article.isNew = "N";
						refreshList();
					}
					
					callArticleActivity(article);
				}
			} catch(Exception e) {
				FCLog.exLog(e);
			}
		}
	};
	
	private final OnClickListener mCreateArticleButtonClickListener = new OnClickListener() {
		public void onClick(View view) {
			try {
				if(!amIGroupMember()) {
					FCToast.showFCToast(getActivity(), "모임가입을 해주세요.");
					return;
				}

                FCGroupInfo group = getGroupInfo();
				int freeDays = group.freeDays;
				// Groups that fail the basic-function check get the premium popup instead of the
				// editor.
				if(!FCGroupInfoHelper.checkBasicFunctionFree(group)) {
					showPremiumMoimPopUp(true);
					return;
				}

				// The trial alert goes only to admins or managers of a non-premium group with free
				// days left, and only while the group's age check fails. Confirming the alert
				// opens the editor; otherwise the editor opens directly.
				boolean checkAlert = !FCGroupInfoHelper.isPremiumMoim(group) && freeDays > 0;
				if(checkAlert && amIAdminOrManager()) {
					// 2592000 seconds = 30 days
					if(!FCGroupInfoHelper.checkGroupTime(group, 2592000)) {
						// For a group that checkGroupTime flags as a new event group today, the
						// alert shows 1 day instead of the group's freeDays.
						freeDays = FCGroupInfoHelper.isNewTodayEventGroup(group) ? 1 : freeDays;
						String message = "무료체험 "+freeDays+"일간 운영가능합니다.\n(무료기간 경과 시 운영이 중단됩니다.)";
						FCAlertDialog.showAlertDialog2(getActivity(), message, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								callCreateArticleActivity();
							}
						});
						return;
					}
				}
				
				callCreateArticleActivity();
			} catch(Exception e) {
				FCLog.exLog(e);
			}
		}
	};

    private final OnClickListener mSettingButtonClickListener = new OnClickListener() {
        public void onClick(View v) {
            touchSettingButton(v);
        }
    };
	
	/**
	 * Shared by the settings button and a long press on a row. Only the writer or an admin or
	 * manager gets the menu; others are silently ignored.
	 */
	private void touchSettingButton(View v) {
		try {
			if(!amIGroupMember()) {
				FCToast.showFCToast(getActivity(), "모임가입을 해주세요.");
				return;
			}

			int index = v.getId();
			FCArticle article = mArticles.get(index);
			if(article.amIWriter() || amIAdminOrManager()) {
                mSelectedArticle = article;
                // The menu state must be set before openContextMenu, because that call builds the
                // menu through onCreateContextMenu, which reads mMenuType and mSelectedArticle.
                mMenuType = MENU_TYPE_SETTING_ARTICLE;
				registerForContextMenu(v);
				getActivity().openContextMenu(v);
			}
		} catch(Exception e) {
			FCLog.exLog(e);
		}
	}
	
	private void deleteArticleMenuButton(final FCArticle article) {
		String message = article.writerName + "님의 게시글을 삭제하시겠습니까?";
		FCAlertDialog.showAlertDialog2(getActivity(), message, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Deletion runs on a dialog thread only after the user confirms.
				runDialogThread(METHOD_DELETE_ARTICLE_FROM_SERVER, new Object[]{article});
			}
		});
	}

	private final OnClickListener mFaceImageClickListener = new OnClickListener() {
		public void onClick(View v) {
			try {
				// The face button's tag holds the row index as an Integer, set for non-writer rows
				// in setArticleItem.
				int index = ((Integer)v.getTag()).intValue();
				FCArticle article = mArticles.get(index);
				FCMember member = new FCMember(article);
				mActivity.callProfileActivity(member);
			} catch(Exception e) {
				FCLog.exLog(e);
			}
		}
	};

	private void callArticleActivity(FCArticle article) {
		FCGroupInfo group = getGroupInfo();
		Intent intent = FCArticleActivity.getCallIntent(getActivity(), article, 0, group);
        mActivity.callActivity(intent);
	}
	
    private void callCreateArticleActivity() {
        callCreateArticleActivity(false, null);
    }

	/**
	 * Also serves the "move category" action, which passes changeCategory true and the article.
	 * The premium check is repeated because that path bypasses the create button's checks.
	 */
	private void callCreateArticleActivity(boolean changeCategory, FCArticle article) {
		try {
			FCGroupInfo group = getGroupInfo();
			if(!FCGroupInfoHelper.checkBasicFunctionFree(group)) {
				showPremiumMoimPopUp(true);
				return;
			}
			
			Intent intent = FCCreateArticleActivity.getCallIntent(getActivity(), changeCategory, article, group);
			if(changeCategory) {
				intent.putExtra("isSimpleContent", true);
			}
            mActivity.callActivity(intent);
		}catch(Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * A value of -1 means no menu is pending. onContextItemSelected resets to it after every
	 * selection.
	 */
	private final static int MENU_TYPE_SETTING_ARTICLE = 11;
	private final static int MENU_TYPE_SELECT_CATEGORY = 21;
	private int mMenuType = -1;

	/**
	 * Ids passed to runThread and its variants and dispatched by runMethodOnThread.
	 */
	private final static int METHOD_SELECT_ARTICLES_FROM_SERVER = 1;
	private final static int METHOD_DELETE_ARTICLE_FROM_SERVER = 2;
	private final static int METHOD_SEND_MESSAGE_TO_MANAGERS = 3;
	private final static int METHOD_SET_NOTICE_TO_SERVER = 4;
	
	/**
	 * Three fixed sections map onto view types. The article section reads mArticles directly by
	 * row, while its row count comes from a snapshot taken in initData.
	 */
	private class FCRecyclerViewAdapter extends FCBaseRecyclerViewAdapter {

        private static final int SECTION_SELECT_CATEGORY = 0;
		private static final int SECTION_ARTICLE = 1;
		private static final int SECTION_MORE_BUTTON = 2;

        private final int VIEWTYPE_SELECT_CATEGORY = 1;
		private final int VIEWTYPE_ARTICLE = 2;
		private final int VIEWTYPE_ARTICLE_NOTICE = 3;
        private final int VIEWTYPE_MORE_BUTTON = 4;

        /**
         * Snapshots of the list size and more-button state, so row counts stay fixed between
         * initData calls even if mArticles changes.
         */
        private int aArticlesCount;
        private boolean aShowMoreButton;

        private final OnClickListener mMoreButtonClickListener = new OnClickListener() {
            public void onClick(View v) {
                FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/clickMoreArticlesInEvent");
                // Records the current last row and count before a manual load, the same
                // bookkeeping the auto-load in setArticleItem does.
                mListData.latestGetMorePosition = aArticlesCount - 1;
                mListData.recentlyAddedPosition = aArticlesCount;
                runThread(METHOD_SELECT_ARTICLES_FROM_SERVER);
            }
        };

		@Override
		public void initData() {
			aArticlesCount = mArticles!=null ? mArticles.size() : 0;
			aShowMoreButton = mListData.showMoreButton;
		}
		
		@Override
		public int numberOfSections() {
			return 3;
		}
		
		@Override
		public int numberOfRowsInSection(int section) {
			switch(section) {
                case SECTION_SELECT_CATEGORY:
                    return 1;

                case SECTION_ARTICLE:
                    return aArticlesCount;

                case SECTION_MORE_BUTTON:
                    // The more-button section has one row while paging has not reached its end,
                    // and none after.
                    return aShowMoreButton ? 1 : 0;

                default:
                    return 0;
			}
		}

        @Override
        public int getItemViewType(int section, int row) {
            switch(section) {
                case SECTION_SELECT_CATEGORY:
                    return VIEWTYPE_SELECT_CATEGORY;

                case SECTION_ARTICLE:
                    // Notices get their own compact layout, so the view type depends on the row's
                    // article and not only on the section.
                    if(mArticles.get(row).isNotice()) {
                        return VIEWTYPE_ARTICLE_NOTICE;
                    } else {
                        return VIEWTYPE_ARTICLE;
                    }

                case SECTION_MORE_BUTTON:
                    return VIEWTYPE_MORE_BUTTON;

                default:
                    // Unknown sections return a type that no case in createViewHolderItem handles,
                    // so they get a null holder.
                    return -100;
            }
        }

        @Override
        public RecyclerView.ViewHolder createViewHolderItem(ViewGroup parent, int viewType) {
            switch(viewType) {
                case VIEWTYPE_SELECT_CATEGORY: {
                    View view = inflateItem(R.layout.item_article_select_category, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(view);
                    viewHolder.view = view.findViewById(R.id.select_category_layout);
                    viewHolder.textView = (TextView) view.findViewById(R.id.select_category_text);
                    return viewHolder;
                }

                case VIEWTYPE_ARTICLE_NOTICE: {
                    View view = inflateItem(R.layout.item_article_notice, parent);
                    return new FCArticleViewHolder(view);
                }

                case VIEWTYPE_ARTICLE: {
                    View view = inflateItem(R.layout.item_article_me, parent);
                    FCArticleViewHolder viewHolder = new FCArticleViewHolder(view);
                    // Only the regular article layout sets up the link-preview view; notice rows
                    // never show previews.
                    viewHolder.initWebLinkView();
                    return viewHolder;
                }

                case VIEWTYPE_MORE_BUTTON:
                    return FCMoreButtonViewHolder.getViewHolder(parent, mMoreButtonClickListener);

                default:
                    return null;
            }
        }

		@Override
		public void bindListItem(int section, int row, RecyclerView.ViewHolder viewHolder) {
			// Binding dispatches on the holder's view type, and row is the index within the
			// section, matching the mArticles index.
			int viewType = viewHolder.getItemViewType();
            switch(viewType) {

                case VIEWTYPE_SELECT_CATEGORY:
                    setSelectCategoryItem((FCBasicViewHolder) viewHolder);
                    break;

                case VIEWTYPE_ARTICLE:
                    setArticleItem(row, (FCArticleViewHolder) viewHolder);
                    break;

                case VIEWTYPE_ARTICLE_NOTICE:
                    setArticleNoticeItem(row, (FCArticleViewHolder) viewHolder);
                    break;

                case VIEWTYPE_MORE_BUTTON:
                    setMoreButtonItem((FCMoreButtonViewHolder)viewHolder);
                    break;
            }
		}

        private void setSelectCategoryItem(FCBasicViewHolder viewHolder) {
            viewHolder.textView.setText(FCArticle.getSelectCategoryText(mCurrentCategory));

            // Tapping the picker sets the menu kind and opens the category context menu on this
            // view.
            viewHolder.view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    mMenuType = MENU_TYPE_SELECT_CATEGORY;
                    registerForContextMenu(v);
                    getActivity().openContextMenu(v);
                }
            });
        }

		private void setArticleItem(int row, FCArticleViewHolder viewHolder) {
			final FCArticle article = mArticles.get(row);
			final FCGroupInfo GROUP_INFO = getGroupInfo();
			final boolean CAN_MANAGE_ARTICLE = amIAdminOrManager();
			final String WRITER_ID = article.writerId;
			
			//Content
			viewHolder.titleTextView.setText(article.getTitle());
	        viewHolder.contentTextView.setText(article.getOnlyContent());
	        
	        //Love
	        viewHolder.loveView.setVisibility(View.GONE);
	        final int LOVE_COUNT = article.loveCount;
	        if(LOVE_COUNT > 0) {
	        	viewHolder.loveView.setVisibility(View.VISIBLE);
	        	viewHolder.loveTextView.setText("좋아요");
	        	viewHolder.loveTextView2.setText(Integer.toString(LOVE_COUNT));
	        }
	        
	        //Reply
	        viewHolder.replyView.setVisibility(View.GONE);
	        final int REPLY_COUNT = article.replyCount;
	        if(REPLY_COUNT > 0) {
	        	viewHolder.replyView.setVisibility(View.VISIBLE);
	        	viewHolder.replyTextView.setText("댓글");
	        	viewHolder.replyTextView2.setText(Integer.toString(REPLY_COUNT));
	        }
	        
	        //Thumbnail
            viewHolder.setThumbnailView(article, !amIGroupMember());
	        
	        //Time
	        viewHolder.timeTextView.setText(article.getTimeString());
	        
	        //Admin
	        viewHolder.adminTextView.setVisibility(View.GONE);
	        // The role label appears for the group's admin (with the group's own admin text) or
	        // for a manager (with a fixed label).
	        boolean isAdmin = FCGroupInfoHelper.isAdmin(GROUP_INFO, WRITER_ID);
	        if(isAdmin || isManager(WRITER_ID)) {
	        	viewHolder.adminTextView.setVisibility(View.VISIBLE);
	        	viewHolder.adminTextView.setText(isAdmin ? GROUP_INFO.getAdminText() : "운영진");
	        }
	        
	        //Badge
	        viewHolder.badgeImageView.setVisibility(View.GONE);
	        FCView.setMarginRight(viewHolder.badgeImageView, R.dimen.dp_0);
	        
	        // The user's own rows use the local profile image and nickname, with no face-click
	        // handler. The settings button shows for any member, while on other rows it needs an
	        // admin or manager role.
	        if(article.amIWriter()) {
	        	FCMyInfo myInfo = FCMyInfo.myInfo();
	        	viewHolder.faceImageView.setImageDrawable(FCApp.myImage());
	        	viewHolder.faceButton.setOnClickListener(null);

	        	viewHolder.nameTextView.setText(myInfo.nickname);
                viewHolder.setSettingView(article, row, amIGroupMember(), mSettingButtonClickListener);
	        	
	        } else {
	        	FCImageFetcherParams params = FCImageFetcherParams.getFaceParams(WRITER_ID);
	        	FCGroupMember member = mActivity.getGroupMemberByFcid(WRITER_ID);
	        	if(member != null) {
	        		// A known member's image time is passed to the image loader. A non-member
	        		// viewer gets the image marked as deleted.
	        		params.imageTime = member.memberImageTime;
	        		params.isDeleted = !amIGroupMember();
	        	}
	            // Clearing the bitmap first stops a recycled holder from briefly showing the
	            // previous writer's face while the load runs.
	            viewHolder.faceImageView.setImageBitmap(null);
	        	mImageLoader.get(params, viewHolder.faceImageView);
	        	
	        	viewHolder.faceButton.setTag(Integer.valueOf(row));
	        	viewHolder.faceButton.setOnClickListener(mFaceImageClickListener);

	        	viewHolder.nameTextView.setText(article.writerName);
	        	if(FCBaseData.isY(article.isNew)) {
		        	viewHolder.badgeImageView.setVisibility(View.VISIBLE);
	        	    FCView.setMarginRight(viewHolder.badgeImageView, R.dimen.dp_3);
	        	}

                viewHolder.setSettingView(article, row, CAN_MANAGE_ARTICLE, mSettingButtonClickListener);
	        }
	        
	        //Web Link Preview
			if(viewHolder.webLinkView != null && viewHolder.webLinkView.view != null) {
				viewHolder.webLinkView.view.setVisibility(View.GONE);
				
				// The preview lookup starts lazily when a row is first bound. Its completion comes
				// back through mWebLinkPreviewListener, which redraws the list.
				if(!article.isCheckedWebLink()) {
	        		mWebLinkPreview.checkWebLink(article);
	        	}
				if(article.hasWebLink()) {
					FCWebLink webLink = article.getWebLink();
					FCWebLinkPreview.setWebLinkView(webLink, viewHolder.webLinkView, mWebLinkPreviewClickListener);
				}
			}
			
			//category
			viewHolder.categoryTextView.setText(FCArticle.getCategoryText(article.category));

            //OnClick
            viewHolder.itemView.setId(row);
            viewHolder.itemView.setOnClickListener(mArticleClickListener);
	        viewHolder.itemView.setOnLongClickListener(mArticleLongClickListener);

            // Auto-loads the next page as the user nears the end of the list, passing the current
            // count and a threshold of 5 to shouldGetMore.
            if(mListData.shouldGetMore(row, aArticlesCount, 5)) {
                mListData.latestGetMorePosition = row;
                mListData.recentlyAddedPosition = aArticlesCount;
                runThread(METHOD_SELECT_ARTICLES_FROM_SERVER);
            }
		}
		
		private void setArticleNoticeItem(int row, FCArticleViewHolder viewHolder) {
			try {
				FCArticle article = mArticles.get(row);
				boolean canManageArticle = amIAdminOrManager();
				
				//Notice Text
				viewHolder.noticeTextView.setText("[필독]");
				
		        //Content
		        viewHolder.titleTextView.setText(article.articleTitle);
		        
		        //Badge
		        viewHolder.badgeImageView.setVisibility(View.GONE);
		        FCView.setMarginRight(viewHolder.badgeImageView, R.dimen.dp_0);
		        
		        if(article.amIWriter()) {
                    viewHolder.setSettingView(article, row, amIGroupMember(), mSettingButtonClickListener);
		        } else {
	                viewHolder.setSettingView(article, row, canManageArticle, mSettingButtonClickListener);
	                
		        	if(FCBaseData.isY(article.isNew)) {
			        	viewHolder.badgeImageView.setVisibility(View.VISIBLE);
		        	    FCView.setMarginRight(viewHolder.badgeImageView, R.dimen.dp_3);
		        	}
		        }

		        //OnClick
                viewHolder.itemView.setId(row);
                viewHolder.itemView.setOnClickListener(mArticleClickListener);
	        	viewHolder.itemView.setOnLongClickListener(mArticleLongClickListener);

		        // Notice rows use their own rule: fetch when this row is the last one and paging
		        // has not ended, but not twice for the same row, which latestGetMorePosition
		        // records.
		        if(!mListData.eof && row >= aArticlesCount-1) {
	    			if(row != mListData.latestGetMorePosition) {
	    				mListData.latestGetMorePosition = row;
	                    mListData.recentlyAddedPosition = aArticlesCount;
	                    runThread(METHOD_SELECT_ARTICLES_FROM_SERVER);
	    			}
	    		}
			} catch(Exception e) {
				FCLog.exLog(e);
			}
		}

        private void setMoreButtonItem(FCMoreButtonViewHolder viewHolder) {
            // The button text follows whether a fetch is in flight, read from the same guard flag
            // that selectArticlesFromServer sets.
            viewHolder.setButtonText(mListData.runningRequestToServer);
        }
	}

}

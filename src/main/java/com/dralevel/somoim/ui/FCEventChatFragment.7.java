package com.dralevel.somoim.ui;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseFragment;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCItemOwnerToday;
import com.dralevel.somoim.data.FCTodayEventInfo;
import com.dralevel.somoim.database.DBAnalyticsPeriodHelper;
import com.dralevel.somoim.database.DBTodayEventInfosHelper;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCTodayCommentHelper;
import com.dralevel.somoim.helper.FCTodayEventHelper;
import com.dralevel.somoim.view.FCCreateTodayEventPopupView;
import com.dralevel.somoim.view.FCTodayEventPopupView;
import com.dralevel.somoim.view.FCView;

public class FCEventChatFragment extends FCBaseFragment {

	/**
	 * Only one of these two rows is visible after a rebuild of the today-event area.
	 */
	private View mCreateTodayEventView, mNoticeTodayEventView;
	private boolean mIsFolded;
    private FCTodayEventInfo mTodayEventInfo;
    private FCTodayEventPopupView mTodayEventPopupView;
    private FCCreateTodayEventPopupView mCreateTodayEventPopupView;
    
	private long mLastChatTimeForGA;
	private FCTodayEventPopupView.PopupListener mTodayEventPopupListener;
	private FCCreateTodayEventPopupView.PopupListener mCreateTodayEventPopupListener;
	
	// Opens the today-event popup automatically when the group has a fresh event or new comments.
	private void checkNewTodayEvent() {
		try {
			FCGroupInfo group = this.getGroupInfo();
			final String group_id = group.groupId;
			if (group.hasNewEvent != null && group.hasNewEvent.equals("TODAY_EVENT")) {
				FCLog.tLog("group.hasNewEvent = " + group.hasNewEvent);
				group.hasNewEvent = "N";
				
				if (isShowingTodayEventPopup()) return;
				// This path goes through the icon handler, so the trial and premium gating still
				// applies, unlike the two 500 ms paths below that open the event popup directly.
				new Handler().postDelayed(
					    new Runnable() {
					        public void run() {
					    		touchTodayEventIconButton();
					        }
					    }, 1000);
				return;
			}
			
			if (FCTodayCommentHelper.isNewInTodayEvent()) {
				// New comments auto-open the popup only for members who joined today's event.
				if (DBTodayEventInfosHelper.isJoiningTodayEvent(group_id) == false)
					return;
				if (isShowingTodayEventPopup()) return;
				
				new Handler().postDelayed(
					    new Runnable() {
					        public void run() {
					    		// Read the event when the delayed task runs, not when it is
					    		// scheduled, so a save made in the meantime is picked up.
					    		mTodayEventInfo = DBTodayEventInfosHelper.getTodayEventInfo(group_id);
							    callTodayEventPopup(mTodayEventInfo);
					        }
					    }, 500);
			} else {
				// Both conditions must hold; any other group gets no auto-open here.
				if (FCGroupInfoHelper.isNewTodayEventGroup(group) == false || FCGroupInfoHelper.isTodayCreatedGroup(group) == false)
					return;
				if (isShowingTodayEventPopup()) return;
				
				new Handler().postDelayed(
					    new Runnable() {
					        public void run() {
					    		mTodayEventInfo = DBTodayEventInfosHelper.getTodayEventInfo(group_id);
							    callTodayEventPopup(mTodayEventInfo);
					        }
					    }, 500);				
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	private void initTodayEventView() {
		if (getActivity() == null) return;
        
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					String group_id = getGroupInfo().groupId;
					// Overwrites whatever callers just stored in mTodayEventInfo with the saved
					// row for this group; a caller's value survives only if it is also in the
					// database.
					mTodayEventInfo = DBTodayEventInfosHelper.getTodayEventInfo(group_id);
					
					TextView tview;
					ImageButton ibutton;
					
					View childView = mCreateTodayEventView;
					// Hide both rows first so exactly one of them ends up visible, whichever
					// branch runs below.
					childView.setVisibility(View.GONE);
					childView = mNoticeTodayEventView;
					childView.setVisibility(View.GONE);
					
					childView = mCreateTodayEventView;
					
					tview = (TextView)childView.findViewById(R.id.text);
					tview.setText("투데이번개");
					tview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							touchTodayEventIconButton();
						}
					});
					
					ibutton = (ImageButton)childView.findViewById(R.id.button);
					ibutton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							touchTodayEventIconButton();
						}
					});
					FCView.setButtonElevation(ibutton);
					
					if (mTodayEventInfo == null) { 
						childView.setVisibility(View.VISIBLE);
						ibutton.setBackgroundResource(R.drawable.selector_rounded_circle_btn_blue);
						ibutton.setImageResource(R.drawable.ic_zap_white);
					} else if (FCDateHelper.getTodayInteger() != mTodayEventInfo.eventDate) {
						// stored event is from another day: drop it
						DBTodayEventInfosHelper.deleteTodayEventInfo(group_id);
						mTodayEventInfo = null;
						
						ibutton.setBackgroundResource(R.drawable.selector_rounded_circle_btn_blue);
						ibutton.setImageResource(R.drawable.ic_zap_white);
						childView.setVisibility(View.VISIBLE);
					} else {
						ibutton.setBackgroundResource(R.drawable.selector_rounded_circle_btn_blue);
						ibutton.setImageResource(R.drawable.ic_zap_yellow);
						// A folded event shows the icon row instead of the notice row until a new
						// event resets mIsFolded.
						if (mIsFolded) {
							childView.setVisibility(View.VISIBLE);
						} else {
							initNoticeTodayEventView();
						}
					}
					
					hideSoftKeyboard();
				} catch (Exception e) {
					FCLog.exLog(e);
				}
			}
		});
	}
	
	private void initNoticeTodayEventView() {
		if (getActivity() == null) return;
	
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					TextView tview;
					
					View childView = mNoticeTodayEventView; 
					childView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							touchNoticeTodayEventButton();
						}
					});				
				
	    			// Read at run time from the field, so a null event here throws and is only
	    			// logged.
	    			FCTodayEventInfo tei = mTodayEventInfo;
	    			
					tview = (TextView)childView.findViewById(R.id.content_maintext);
					tview.setText(tei.eventName);
					
					tview = (TextView)childView.findViewById(R.id.content_subtext);
					String data = "";
					// Example: expenses 10000 at a given time and location gives "<time>
					// @<location> ￦10000".
					data += tei.getEventTimeString();
					data += " " + "@" + tei.eventLocation;
					data += " " + "￦" + tei.eventExpenses;
					tview.setText(data);
					
					childView.setVisibility(View.VISIBLE);
					
					childView = mCreateTodayEventView;
					childView.setVisibility(View.GONE);
					
					hideSoftKeyboard();
				} catch (Exception e) {
					FCLog.exLog(e);
				}
			}
		});
	}
	
	private void touchTodayEventIconButton() {
		touchTodayEventIconButton(true);
	}
	private void touchTodayEventIconButton(boolean isFirstPress) {
		try {
			FCGroupInfo group = getGroupInfo();
			// Free trial days left; zero or less skips the trial notice below.
			int leastDays = group.freeDays;
			
			if (isFirstPress) {
				// Order matters: expired trial, then local premium, then the trial notice; the
				// first match shows its popup and stops.
				if (FCGroupInfoHelper.isFreeDaysFinished(group)) {
					showPremiumMoimPopUp(true);
					return;
					
				}
				
				if (FCGroupInfoHelper.isNotPremiumLocalMoim(group)) {
					showPremiumLocalMoimPopUp(true);
					return;
					
				}
				
				if (FCGroupInfoHelper.isPremiumMoim(group) == false) {
					if (leastDays > 0) {
						if (amIAdminOrManager()) {
							// A group that is new to today events and was created today skips the
							// trial notice and opens straight away.
							if (FCGroupInfoHelper.isNewTodayEventGroup(group) && FCGroupInfoHelper.isTodayCreatedGroup(group) ) {
								hideSoftKeyboard();
								
								if (mTodayEventInfo == null) {
									touchCreateTodayEventButton();
								} else {
									touchFoldedTodayEventButton();
								}
								
							} else {
								// tell the admin how many free trial days remain before continuing
								String moreText = "";
								// Example: leastDays 3 gives "3일"; a new today-event group always
								// shows "1일".
								if (FCGroupInfoHelper.isNewTodayEventGroup(group)) moreText = "1일";
								else moreText = leastDays + "일";
								
								FCAlertDialog.showAlertDialog2(getActivity(), "무료체험 " + moreText + "간 운영가능합니다.\n(무료기간 경과 시 운영이 중단됩니다.)",
									new DialogInterface.OnClickListener() {
								    	@Override
										public void onClick(DialogInterface dialog, int which) {
											// Re-enter with isFirstPress false so the confirmed
											// press skips every gate above and opens the popup.
											touchTodayEventIconButton(false);
										}
									});
								return;
							}
							// Admins and managers of a non-premium trial group stop here; everyone
							// else falls through and opens directly.
							return;
						} 
					}
				}
				
			}
			
			hideSoftKeyboard();			     	
			if (mTodayEventInfo == null) {
				touchCreateTodayEventButton();
			} else {
				touchFoldedTodayEventButton();
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	private void touchCreateTodayEventButton() {
		try {
			FCTodayEventInfo tei = mTodayEventInfo;
			callCreateTodayEventPopup(tei);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	private void touchFoldedTodayEventButton() {
		try {
			// Hides the notice only; mIsFolded is left as it was, so the next rebuild may show the
			// notice again.
			mNoticeTodayEventView.setVisibility(View.GONE);
			
    		FCTodayEventInfo tei = mTodayEventInfo;
		    callTodayEventPopup(tei);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	private void touchNoticeTodayEventButton() {
    	try {
    		mCreateTodayEventView.setVisibility(View.VISIBLE);
    		mNoticeTodayEventView.setVisibility(View.GONE);
    		// Folding keeps the notice hidden on later rebuilds of the view.
    		mIsFolded = true;

    		FCTodayEventInfo tei = mTodayEventInfo;
		    callTodayEventPopup(tei);
    	} catch (Exception e) {
    		FCLog.exLog(e);
    	}
	}
	
	/**
	 * Dismisses at most one popup, the event popup first; returns true only if one was dismissed.
	 */
	private boolean hideTodayEventPopupWindows() {
		if (isShowingTodayEventPopup()) {
			mTodayEventPopupView.dismiss();
			
			return true;
		}
		
		
		if (isShowingCreateTodayEventPopup()) {
			mCreateTodayEventPopupView.dismiss();
			return true;
		}
		
		return false;
	}

	public boolean isShowingTodayEventPopup() {
		if (mTodayEventPopupView != null && mTodayEventPopupView.isShowing()) return true;
		return false;
	}
	public boolean isShowingCreateTodayEventPopup() {
		if (mCreateTodayEventPopupView != null && mCreateTodayEventPopupView.isShowing()) return true;
		return false;
	}
	
	private void callCreateTodayEventPopup(FCTodayEventInfo tei) {
		try {
			mCreateTodayEventPopupView = new FCCreateTodayEventPopupView(2,
				getActivity(), tei, mCreateTodayEventPopupListener); 
			mCreateTodayEventPopupView.show();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	private void callTodayEventPopup(FCTodayEventInfo tei) {
		try {
			mTodayEventPopupView = new FCTodayEventPopupView(2,
				getActivity(), tei, mTodayEventPopupListener); 
			mTodayEventPopupView.show();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private void activateGroupItem(final FCTodayEventInfo tei, final FCItemOwnerToday ic) {
		if (getActivity() == null) return;
		
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Arguments are passed in the order event, item owner.
				runDialogThread(4, new Object[] {tei, ic});
			}
		});
	}
	
	public void setTodayEventSelectLocal(String localId, String keyName) {
		if (mCreateTodayEventPopupView != null) {
			mCreateTodayEventPopupView.setTodayEventSelectLocal(localId, keyName);
		}
	}
	
	private void createTodayEvent(FCTodayEventInfo tei, int leastDays) {
		try {
			if (tei == null) {
				FCLog.eLog("tei is null error");
				return;
			}
			
			mTodayEventInfo = tei;
			// A newly created event starts unfolded so the notice row is shown.
			mIsFolded = false;
			initTodayEventView();
		} catch (Exception e ) {
			FCLog.exLog(e);
		}
	}
	private void modifyTodayEvent(FCTodayEventInfo tei) {
		try {
			if (tei == null) {
				FCLog.eLog("tei is null error");
				return;
			}
			
			// mTodayEventInfo is not set here; the rebuild reloads it from the database.
			initTodayEventView();
			if (mTodayEventPopupView != null)
				mTodayEventPopupView.refreshTodayEvent(tei);
		} catch (Exception e ) {
			FCLog.exLog(e);
		}
	}
	private void joinTodayEvent(FCTodayEventInfo tei) {
		try {
			if (tei == null) {
				FCLog.eLog("tei is null error");
				return;
			}
			
			mTodayEventInfo = tei;
			initTodayEventView();
		} catch (Exception e ) {
			FCLog.exLog(e);
		}
	}
	private void deleteTodayEvent(final FCTodayEventInfo tei) {
		try {
			// Clear the event before rebuilding so the view shows the create row.
			mTodayEventInfo = null;
			
			hideTodayEventPopupWindows();
			initTodayEventView();
			if (FCTodayEventHelper.isNewGroup(tei)) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						runDialogThread(5);
					}
				});
			}
		} catch (Exception e ) {
			FCLog.exLog(e);
		}
	}
	
	public void refreshTodayEvent(FCTodayEventInfo tei) {
		try {
			mTodayEventInfo = tei;
			initTodayEventView();
			// The popup is refreshed whenever one has been created, even if it is not showing.
			if (mTodayEventPopupView != null) {
				mTodayEventPopupView.refreshTodayEvent(tei);
			}
		} catch (Exception e ) {
			FCLog.exLog(e);
		}
	}
	
	private void initTripAritlceView() {
		if (getActivity() == null) return;
		
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					
					TextView tview;
					Button button;
					
					View childView = findViewById(R.id.event_chat_todayevent_createlayout);
					childView.setVisibility(View.VISIBLE);
					
					tview = (TextView)childView.findViewById(R.id.text);
					tview.setText("동행");
					tview.setTextColor(FCColor.TRIP_BLUE_COLOR);
					tview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							touchTripAritlceButton();
						}
					});
					button = (Button)childView.findViewById(R.id.button);
					button.setBackgroundResource(R.drawable.selector_trip_button);
					
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							touchTripAritlceButton();
						}
					});
					
					hideSoftKeyboard();
				} catch (Exception e) {
					FCLog.exLog(e);
				}
			}
		});
	}
	
	private void touchTripAritlceButton() {
		runThread(6);
		
		callTripArticleActivity();
	}
	
	private void GAForDAG() {
		try {
			FCGroupInfo group = getGroupInfo();
			FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/DAG", group);
			if (FCGroupInfoHelper.isPremiumMoim(group)) FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/DAGPremium", group);
			else FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/DAGFree", group);
			
			ContentValues values = new ContentValues();
			// Only the row with _id 0 is updated; the same pattern is used for the other two
			// period times below.
			values.put("latest_dag_time", mLastChatTimeForGA);
			DBAnalyticsPeriodHelper.getInstance().updateRow(values, "_id = 0", null);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	private void GAForWAG() {
		try {
			FCGroupInfo group = getGroupInfo();
			FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/WAG", group);
			if (FCGroupInfoHelper.isPremiumMoim(group)) FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/WAGPremium", group);
			else FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/WAGFree", group);
			
			ContentValues values = new ContentValues();
			values.put("latest_wag_time", mLastChatTimeForGA);
			DBAnalyticsPeriodHelper.getInstance().updateRow(values, "_id = 0", null);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	private void GAForMAG() {
		try {
			FCGroupInfo group = getGroupInfo();
			FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/MAG", group);
			if (FCGroupInfoHelper.isPremiumMoim(group)) FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/MAGPremium", group);
			else FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/MAGFree", group);

			ContentValues values = new ContentValues();
			values.put("latest_mag_time", mLastChatTimeForGA);
			DBAnalyticsPeriodHelper.getInstance().updateRow(values, "_id = 0", null);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	
	
	private void GAForSendMsg(boolean withTag, String hasNewEvent) {
		try {
			FCGroupInfo group = getGroupInfo();
			
			// Example: "TODAY_EVENT" gives page "stcTODAY_EVENT"; nothing is tracked for null or
			// "N".
			String eventPageName = "stc" + hasNewEvent;
			if (hasNewEvent != null && !hasNewEvent.equals("N")) FCGoogleAnalyticsHelper.trackPageView(getActivity(), eventPageName);
			
			// Tagged messages are tracked here and then again under the plain SendMsg pages below.
			if (withTag) {
				FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithTag", group);
				if (FCGroupInfoHelper.isPremiumMoim(group)) {
					FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithTagPremium", group);
					if (FCGroupInfoHelper.hasLocation2(group)) {
						FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithTagPLocation2", group);
						// A null local1Id throws here, and the rest of this call's page views are
						// skipped.
						if (group.local1Id.equals("010000"))
							FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithTagPSCLocation2", group);
					} else {
						FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithTagPInterest1", group);
						if (group.local1Id.equals("010000"))
							FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithTagPSCInterest1", group);
					}
				} else {
					FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithTagFree", group);
				}
			}
			
			FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsg", group);
			if (FCGroupInfoHelper.isPremiumMoim(group)) {
				FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgPremium", group);
					
				if (FCGroupInfoHelper.hasLocation2(group)) {
					FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgPLocation2", group);
					if (group.local1Id.equals("010000"))
						FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgPSCLocation2", group);
				} else {
					FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgPInterest1", group);
					if (group.local1Id.equals("010000"))
						FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgPSCInterest1", group);
				}
			} else {
				FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgFree", group);
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	private void GAForSendMsgWithWhisper() {
		try {
			FCGroupInfo group = getGroupInfo();

			FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithWhisper", group);
			
			// Whisper messages also count under the plain SendMsg page, and split by location
			// without any premium check.
			FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsg", group);
			if (FCGroupInfoHelper.hasLocation2(group)) {
				FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithWhisperPLocation2", group);
				if (group.local1Id.equals("010000"))
					FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithWhisperPSCLocation2", group);
			} else {
				FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithWhisperPInterest1", group);
				if (group.local1Id.equals("010000"))
					FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithWhisperPSCInterest1", group);
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
}

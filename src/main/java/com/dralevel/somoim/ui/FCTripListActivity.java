/*
 * Lists trip posts in a paged recycler list, with a floating button for posting and filters for
 * category and date range. onCreate builds the paging state, the filter and the category menu,
 * then queues task 1 on a worker thread. runTask sends task 1 to loadTrips for the paged listing
 * and task 2 to a filtered search. Both server calls check and set
 * dataModel.runningRequestToServer, so a second request is dropped while one is running, and
 * results are handed to the UI thread through runnables. Picking a context menu item sets the
 * category filter, and dialogs 0 and 1 pick the start and end dates.
 */
package com.dralevel.somoim.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.fab.FCFloatingActionButton;

import java.util.ArrayList;

import app.base.ToolbarActivity;
import app.db.TripCategoryDb;
import app.dispatch.ActionRunnable;
import app.model.Article3;
import app.model.CarCategoryFilter;
import app.model.CategoryItem;
import app.model.ChatIdMap;
import app.model.ItemList;
import app.model.Region;
import app.model.UserInfo;
import app.net.ApiClient;
import app.state.PagingState;
import app.support.TaggedHelper;
import app.ui.DateRangePickerDialog;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import org.json.JSONObject;

import drarirex.DateSetListener;
import app.handlers.ItemAdapter;
import app.handlers.ListJsonParser;
import app.handlers.TaskRunnable;
import app.handlers.TripListClickListener;
import app.handlers.UiTaskRunnable;

public class FCTripListActivity extends ToolbarActivity {

	public int fromType;									// 앱으로 들어올때 신호/

	/**
	 * Holds the category, startDay and endDay that only the search task (task 2) sends.
	 */
	public CarCategoryFilter searchCondition;
	/**
	 * CategoryItem rows; a row's index is the item id used in the context menu.
	 */
	public ArrayList menuItems;
	public ItemList tripList;

	/**
	 * Static, so one flag is shared by every instance; onCreate clears it and onResume consumes
	 * it.
	 */
	public static boolean needsReload;
	
	@Override
	public final void handleIntent(Intent intent) {
		fromType = intent.getIntExtra("fromType", 0);
	}

	@Override
    public final void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		needsReload = false;
        setContentView(R.layout.activity_triplist);
        
        dataModel = new PagingState();
        searchCondition = new CarCategoryFilter();
        menuItems = TripCategoryDb.getCategories();
        
        try {
        	initActionBar("동행", true);
        	
        	setRecyclerAdapter(new ItemAdapter(this), false);
        	
			// The post button is set up in its own try, so a failure there is logged and the
			// adapter set above stays in place.
			try {
				View view = findViewById(R.id.postbutton_layout);
				view.setVisibility(View.VISIBLE);
				FCFloatingActionButton fabButton = (FCFloatingActionButton)view.findViewById(R.id.fab);
				fabButton.attachToRecyclerView(recyclerView);
				fabButton.setIconImage(R.drawable.ic_plus_white);
				fabButton.setText("동행");
				fabButton.setButtonClickListener(new TripListClickListener(this, 2));
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
		
		// Task 1 on a worker thread runs loadTrips; with cursor still 0 it fetches the first page.
		runOnWorker(1);
	}

	@Override
	public final void runTask(int taskId, Object...args) {
		if (taskId == 1) {
			loadTrips();
		} else if (taskId == 2) {

			// Drops the call while any request, from either task, is still running.
			if (dataModel.runningRequestToServer) {
				return;
			}
			dataModel.runningRequestToServer = true;
			
			try {
				UserInfo user = UserInfo.getInstance();
				JSONObject jObj = ApiRequest.buildDeviceParams();
				jObj.put("ng_loc1", user.ngLocation1Id);
				jObj.put("ng_loc2", user.ngLocation2Id);
				jObj.put("ng_loc3", user.ngLocation3Id);
				jObj.put("ng_loc4", user.ngLocation4Id);
				jObj.put("ng_id", user.neighborId);
				jObj.put("al", user.ageLine);
				
				// ft is always 2. Category and dates are added only when set, so an empty filter
				// searches without them.
				jObj.put("ft", 2);
				if (TextHelper.isBlank(searchCondition.category) == false) {
					jObj.put("cat", searchCondition.category);
				}
				if (searchCondition.hasStartDay()) {
					jObj.put("st_d", searchCondition.startDay);
				}
				if (searchCondition.hasEndDay()) {
					jObj.put("end_d", searchCondition.endDay);
				}
				
				// The parser fills two lists; on success they are joined, first list first.
				ItemList itemList = new ItemList(5);
				ItemList itemList2 = new ItemList(5);
				
				new Bundle();
				ApiRequest request = ApiRequest.createWithCallback("trip/search_trip", jObj, this, new ListJsonParser(itemList, itemList2, 1));
				ApiResponse response = ApiClient.performRequest(request);
				// A transport error returns without the error dialog; the finally block still
				// clears the running flag.
				if (response.hasError) {																		// 통신 에러
					return;
				} else if (response.resultCode == 100) {
					ItemList list = new ItemList(5);
					list.addAll(itemList);
					list.addAll(itemList2);
					// A search comes back as one batch, so paging is marked finished and the more
					// button hidden.
					dataModel.eof = true;
					dataModel.showMoreButton = false;
					runOnUiThread(new TaskRunnable(this, 12, list));
					return;
				}
				
			} catch (Exception e) {
				SomoimHelper.logException(e);
			} finally {
				dataModel.runningRequestToServer = false;
			}
			
			// Reached when the result code is not 100 or when an exception was logged.
			PurchaseHelper.showServerError(this);																// 서버 에러
		}
	}
	
	/**
	 * Builds a key set from the full ids of tripList and keeps only the items of list not in it.
	 * For example, tripList {a, b} and list {b, c} give {c}. A null tripList keeps everything, and
	 * repeats inside list itself are all kept.
	 */
	public final ItemList excludeDuplicates(ItemList list) {
		ItemList newList = new ItemList(5);
		ChatIdMap tradeIdMap = new ChatIdMap();
		if (tripList != null) {
			for (int i = 0; i < tripList.size(); i++) {
				tradeIdMap.put(((Article3)tripList.get(i)).getFullId(), "");
			}
		}
		for (int i = 0; i < list.size(); i++) {
			Article3 item = (Article3)list.get(i);
			if (tradeIdMap.containsKey(item.getFullId()) == false) {
				newList.add(item);
			}
		}
		return newList;
	}
	
	/**
	 * While this is 1 the context menu lists the categories. Any selection sets it to -1, after
	 * which the menu is built empty until something sets it back to 1.
	 */
	public int menuMode = 1;
	public final TripListClickListener tripListener3 = new TripListClickListener(this, 3);
	public final TripListClickListener tripListener4 = new TripListClickListener(this, 4);
	public final TripListClickListener tripListener5 = new TripListClickListener(this, 5);
	public final DateSetListener startDateListener = new DateSetListener(this, 0);
	public final DateSetListener endDateListener = new DateSetListener(this, 1);
	public final TripListClickListener tripListener0 = new TripListClickListener(this, 0);
	public final TripListClickListener tripListener1 = new TripListClickListener(this, 1);
	
	
	@Override
	public final Dialog onCreateDialog(int id) {
		
		// Dialog 0 picks the start date and 1 the end date. An unset day (0 or less) falls back to
		// today. The month is passed minus one, so month 3 goes in as 2. Both pickers allow 365
		// days from today.
		if (id == 0) {
			try {
				int day = searchCondition.startDay;
				if (day <= 0) {
					day = SomoimUtil.getTodayYymmdd();
				}	
				DateRangePickerDialog dialog = new DateRangePickerDialog(this, 5, 
						startDateListener, SomoimUtil.yymmddToYear(day), SomoimUtil.yymmddToMonth(day) - 1, SomoimUtil.getLastTwoDigits(day));
				        
				dialog.limitDaysFromToday(365);
				return dialog;
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
		} else if (id == 1) {
			try {
				int day = searchCondition.endDay;
				if (day <= 0) {
					day = SomoimUtil.getTodayYymmdd();
				}				
				DateRangePickerDialog dialog = new DateRangePickerDialog(this, 5, 
						endDateListener,  SomoimUtil.yymmddToYear(day), SomoimUtil.yymmddToMonth(day) - 1, SomoimUtil.getLastTwoDigits(day));
				dialog.limitDaysFromToday(365);
				return dialog;
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
		}

		// Unknown ids and failed builds return null.
		return null;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		try {
			menu.clear();
			if (menuMode == 1) {
				for (int i = 0, size = menuItems.size(); i < size; i++) {
					// The item id is the list index, and the order is index plus one, so the items
					// keep list order.
					menu.add(0, i, i + 1, ((CategoryItem)menuItems.get(i)).categoryName);
				}
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	@Override
	public final boolean onContextItemSelected(MenuItem item) {
		try {
			if (menuMode == 1) {
				int id = item.getItemId();
				// The item id indexes menuItems directly, matching how the menu was built.
				searchCondition.category = ((CategoryItem)menuItems.get(id)).categoryId;
				
				reloadData();
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		} finally {
			// Runs even on failure, so one selection always ends category mode.
			menuMode = -1;
		}
		return true;
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		if (needsReload) {
			// Clears the flag before posting UI task 26, so each time it is set the list refreshes
			// once.
			synchronized (this) {
	        	needsReload = false;
				runOnUiThread(new UiTaskRunnable(26, this));
			}
		}
	}
	
	public final void loadTrips() {
		if (dataModel.runningRequestToServer) {
			return;
		}
		dataModel.runningRequestToServer = true;
		
		try {
			long lastStartTime = dataModel.cursor;
			// Cursor 0 means a first page (mode 1); any other value means an appended page (mode
			// 2).
			int mode = lastStartTime == 0 ? 1 : 2;
			
			UserInfo user = UserInfo.getInstance();
			String location = user.location;
			// The string "N" is sent as loc2 when the user's second location is not a valid region
			// code.
			String location2 = "N";
			if (Region.isValidCode(user.location2)) {
				location2 =  user.location2;
			}
			
			JSONObject jObj = ApiRequest.buildDeviceParams();
			jObj.put("loc", location);
			jObj.put("loc2", location2);
			jObj.put("al", user.ageLine);
			jObj.put("s_t", lastStartTime);
			ItemList itemList = new ItemList(5);
			
			Bundle outLoginData = new Bundle();
			ApiRequest request = ApiRequest.createWithCallback("trip/select_trip_list", jObj, this, new TaggedHelper(itemList, 23, outLoginData));
			ApiResponse response = ApiClient.performRequest(request);
			if (response.hasError) {
				return;
			} else if (response.resultCode == 100) {
				String eof = outLoginData.getString("eof");
				
				if (itemList.isEmpty() == false) {
					// The next cursor is the last item's lessonMin parsed as a long. An empty page
					// leaves the cursor unchanged, and a non-numeric value throws and ends in the
					// server error dialog.
					long lastCursor = Long.parseLong(((Article3)itemList.get(itemList.size() - 1)).lessonMin);
					dataModel.cursor = lastCursor;
				}
				
				// A missing eof or any value other than "Y" means more pages, so the more button
				// stays shown.
				dataModel.eof = eof != null && eof.equals("Y");
				dataModel.showMoreButton = !dataModel.eof;
				
				// Removes items already in tripList before the page is posted to the UI with its
				// mode.
				ItemList newList = excludeDuplicates(itemList);
				
				runOnUiThread(new ActionRunnable(this, mode, newList, 28));
				return;
			}
			
		} catch (Exception e) {
			SomoimHelper.logException(e);
		} finally {
			dataModel.runningRequestToServer = false;
		}
		
		PurchaseHelper.showServerError(this);
	}
}

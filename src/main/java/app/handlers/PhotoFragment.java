/*
 * Retained fragment that lists an event group's photos, loading them page by page from
 * "photos/select_photos" and clearing the group's new-photo markers when shown. onTask with id 1
 * runs loadPhotos, which onResume triggers through executeBackground(1) when the host activity
 * asks for a reload. loadPhotos guards on dataModel.runningRequestToServer, passes fresh
 * containers to a PhotoLoadCallback, updates the PagingState cursor and end flag, and hands the
 * results to a DispatchTask on the UI thread. onResume and onShow refresh the adapter and the
 * floating post button, which appears only when the host FCEventActivity is editable.
 */
package app.handlers;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCShowBigImageActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.dralevel.somoim.ui.FCTabFeedActivity;
import com.dralevel.somoim.view.FCRelativeLayout;
import com.dralevel.somoim.view.FCSwipeRefreshLayout;
import com.dralevel.somoim.view.fab.FCFloatingActionButton;

import org.json.JSONObject;

import app.analytics.DispatchTask;
import app.base.BaseActivity;
import app.base.RetainedFragment2;
import app.base.TaskRunnable;
import app.callback.PhotoLoadCallback;
import app.check.MiscUtils;
import app.core2.Dispatcher;
import app.db.GroupInfoHelper;
import app.model.ChatIdMap;
import app.model.EntryList;
import app.model.MoimGroup;
import app.model.PhotoComment;
import app.model.UpperPkList;
import app.net.ApiClient;
import app.state.PagingState;
import app.ui.ViewClickListener;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

public class PhotoFragment extends RetainedFragment2 {
	public EntryList photoList;
	public UpperPkList photoData;
	/**
	 * One listener instance serves both the main layout and the empty-content layout, so swipes
	 * behave the same whether or not photos exist.
	 */
	public final LayoutEventListener swipeListener;
	public final ActionClickListener4 taskRunner;
	public boolean postVisible = true;

	public PhotoFragment() {
		new ChatIdMap();
		swipeListener = new LayoutEventListener(this);
		taskRunner = new ActionClickListener4(3, this);
	}

	public void loadPhotos() {
		FCEventActivity activity = (FCEventActivity) this.activity;
		// Returns at once when there is no host activity or a request is already running. The flag
		// is set before the try and cleared in finally, so every exit releases it, including early
		// returns and exceptions.
		if (activity == null || dataModel.runningRequestToServer)
			return;

		dataModel.runningRequestToServer = true;
		try {
			// prepare params
			activity = (FCEventActivity) this.activity;
			final MoimGroup mMoimGroup
					= (activity == null) ? null : activity.moimGroup;
			final String groupId = mMoimGroup.groupId;
			final String interest1Id = mMoimGroup.interest1Id;
			final int groupTime = mMoimGroup.groupTime;
			final long cursor = dataModel.cursor;
			// A cursor of 0 selects mode 1 and any other cursor selects mode 2. The mode goes to
			// the callback and DispatchTask and also gates the latest-photo check below.
			final int mode = (cursor == 0) ? 1 : 2;
			JSONObject params = ApiRequest.buildDeviceParams();
			params.put("gid", groupId);
			params.put("it", interest1Id);
			params.put("g_t", groupTime);
			params.put("s_t", cursor);
			// A pending notification photo id is sent once as "npid" and cleared on the activity,
			// so later pages do not resend it. The local copy still goes to DispatchTask.
			final String newNotiPhotoId = ((FCEventActivity) this.activity).newNotiPhotoId;
			if (newNotiPhotoId != null) {
				params.put("npid", newNotiPhotoId);
				if (((FCEventActivity) this.activity) != null) {
					((FCEventActivity) this.activity).newNotiPhotoId = null;
				}
			}
			// These containers are handed to the callback and read back after the request; photos,
			// s_t, eof and np are all taken from them.
			final EntryList photos = new EntryList();
			final UpperPkList pkList = new UpperPkList();
			final Bundle bundle = new Bundle();

			// create ApiRequest
			PhotoLoadCallback callback = new PhotoLoadCallback();
			callback.owner = this;
			callback.group = mMoimGroup;
			callback.mode = mode;
			callback.photos = photos;
			callback.photoData = pkList;
			callback.bundle = bundle;
			ApiRequest request = ApiRequest.createWithCallback("photos/select_photos", params, getActivity(), callback);
			request.retryable = true;

			// perform ApiRequest
			ApiResponse response = ApiClient.performRequest(request);
			// An error response leaves paging state and UI untouched, and finally still clears the
			// running flag.
			if (response.hasError)
				return;
			final long cursor2 = bundle.getLong("s_t");
			final String eofFlag = bundle.getString("eof");
			final PhotoComment newestPhoto = (PhotoComment) bundle.getParcelable("np");
			// Only result code 100 counts as success; any other code shows a network error and
			// stops.
			if (response.resultCode != 100) {
				PurchaseHelper.showNetworkError(getActivity());
				return;
			}

			// The host is read again after the blocking request, and nothing is applied without
			// one.
			activity = (FCEventActivity) this.activity;
			if (activity == null)
				return;

			// Only a mode 1 load by an editor looks for the newest photo, the one with the
			// greatest writeTime. A photo with writeTime 0 or less is never picked, and on a tie
			// the earlier entry wins: times 5, 9, 9 pick the second photo.
			if (mode == 1 && canEdit()) {
				// find latest photo
				int latestWriteTime = 0;
				PhotoComment latestPhoto = null;
				try {
					for (int i = 0, size = photos.size(); i < size; i++) {
						PhotoComment photo = (PhotoComment) photos.get(i);
						if (photo.writeTime > latestWriteTime) {
							latestWriteTime = photo.writeTime;
							latestPhoto = photo;
						}
					}
				} catch (Exception e) {
					// A failure while scanning drops the candidate, so the load continues without
					// updating the latest photo.
					SomoimHelper.logException(e);
					latestPhoto = null;
				}

				// a new photo is posted - update
				if (null != latestPhoto && latestPhoto.writeTime > mMoimGroup.latestPhotoWriteTime) {
					// update database
					SomoimUtil.updateLatestPhoto(groupId, latestPhoto.writeTime, latestPhoto.photoId);

					// update instance to ensure latest data
					mMoimGroup.latestPhotoWriteTime = latestPhoto.writeTime;
				}
			}


			// calculate new paging state
			dataModel.cursor = cursor2;
			// cursor2 becomes the next request's s_t. eof is true only for "Y", and showMoreButton
			// is its inverse.
			dataModel.eof = (eofFlag != null) && eofFlag.equals("Y");
			dataModel.showMoreButton = !dataModel.eof;

			// update UI
			runOnUi(new DispatchTask(this, mode, photos, pkList, newNotiPhotoId, newestPhoto));

		} catch (Exception e) {
			// Any exception while building or handling the request is logged and reported to the
			// user as a network error.
			SomoimHelper.logException(e);
			PurchaseHelper.showNetworkError(getActivity());

		} finally {
			dataModel.runningRequestToServer = false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// init this
			dataModel = new PagingState();
			if (null == photoList) photoList = new EntryList();
			if (null == photoData) photoData = new UpperPkList();

		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_event_photo, container, false);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		hideSpinner();
	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			// reload data if the activity requested it
			if (((FCEventActivity) this.activity).reloadRequested) {
				if (((FCEventActivity) this.activity) != null) {
					((FCEventActivity) this.activity).reloadRequested = false;
				}
				executeBackground(1);
			}

			// if a new photo exists, clear the new-photo flag
			BaseActivity activity = this.activity;
			MoimGroup moimGroup = (activity == null) ? null : ((FCEventActivity) activity).moimGroup;
			// When the activity's newPhotoPosted flag or the group's hasNewPhoto marker is set,
			// the stored group row gets has_new_photo "N", FCTabFeedActivity.isReady is set and
			// the tab badge is updated with 0, 0.
			if (((FCEventActivity) activity).newPhotoPosted || MiscUtils.isYesFlag(moimGroup.hasNewPhoto)) {

				// remove bit
				ContentValues values = new ContentValues();
				values.put("has_new_photo", "N");
				GroupInfoHelper.getInstance().updateRows(values, "group_id = ?", new String[]{moimGroup.groupId});

				FCTabFeedActivity.isReady = true;

				// clear badge
				FCTabBarFragmentActivity.updateBadge(0, 0);
			}
			// The in-memory markers are cleared on every resume, whether or not the database row
			// was updated.
			moimGroup.hasNewPhoto = "N";
			if (((FCEventActivity) this.activity) != null) {
				((FCEventActivity) this.activity).newPhotoPosted = false;
			}

			// show [+]
			updatePostButton();
			runOnUi(new TaskRunnable(18, this));

			// show photo comments
			reloadAdapter();

		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// init views
		try {
			// swipe listeners
			try {
				// Swipe wiring has its own try, so a missing or differently typed layout does not
				// stop the adapter and refresh setup below.
				FCRelativeLayout mainLayout = (FCRelativeLayout) findChildView(R.id.fragment_layout_event_photo);
				mainLayout.setSwipeActionListener(swipeListener);

				FCRelativeLayout noExistPostParentLayout = (FCRelativeLayout) findChildView(R.id.nocontent_layout);
				noExistPostParentLayout.setClickable(true);
				noExistPostParentLayout.setSwipeActionListener(swipeListener);

			} catch (Exception e) {
				SomoimHelper.logException(e);
			}

			// init RecyclingAdapter
			this.setRecyclerAdapter(new ItemAdapter(this), false);

			// init listener for refresh
			FCSwipeRefreshLayout refreshLayout = (FCSwipeRefreshLayout) this.findChildView(R.id.swipe_refresh_layout);
			View blockingView = this.findChildView(R.id.swipe_refresh_blocking);
			// Pull-to-refresh goes to a Dispatcher with code 25 bound to this fragment, with the
			// blocking view passed alongside.
			refreshLayout.setRefreshListener(new Dispatcher(25, this), blockingView);
			runOnUi(new TaskRunnable(18, this));
			updatePostButton();

		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	@Override
	public void onTask(int taskId, Object... params) {
		// Only task id 1 is handled; any other id is ignored.
		switch (taskId) {
			case 1:
				loadPhotos();
				break;
		}
	}

	@Override
	public void onShow() {
		// Without a created view the call is logged and nothing is refreshed, because
		// findChildView lookups depend on it.
		if (!viewCreated) {
			SomoimHelper.logError("view is not created!!");
			return;
		}

		// show options menu
		if (((FCEventActivity) activity)!=null) {
			((FCEventActivity) activity).refreshOptionsMenu();
		}

		runOnUi(new TaskRunnable(18, this));

		// show photo comments
		reloadAdapter();
		updatePostButton();
	}

	@Override
	public void onHide() {
		try {
			hideSpinner();
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	public boolean canEdit() {
		FCEventActivity activity = (FCEventActivity) this.activity;
		// With no host activity the fragment is treated as not editable; isMember below follows
		// the same rule.
		return (activity == null) ? false : activity.editable;
	}

	public boolean isMember() {
		FCEventActivity activity = (FCEventActivity) this.activity;
		return (activity == null) ? false : activity.isMember;
	}

	public void openPhoto(PhotoComment photoComment, String photoId, final View v) {
		try {
			MoimGroup moimGroup = (((FCEventActivity) this.activity) == null) ? null : ((FCEventActivity) this.activity).moimGroup;
			// The intent carries the tapped photo's id together with the current photoList and
			// photoData.
			Intent intent = FCShowBigImageActivity.createIntent(getActivity(), 59, 101, photoComment.photoId, photoList, photoData);
			intent.putExtra("group", moimGroup);
			// photoId is added as "notiPhotoId" only when given, separately from the tapped
			// photo's own id.
			if (photoId != null) {
				intent.putExtra("notiPhotoId", photoId);
			}

			// The transition bundle is built from the tapped view, and launching is skipped when
			// the host activity is gone.
			final Bundle b = (this.activity == null) ? null : this.activity.makeTransitionBundle(v);
			final BaseActivity activity = this.activity;
			if (null == activity) return;
			activity.launchForResult(intent, 0, b);

		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	public void updatePostButton() {
		try {
			View v = findChildView(R.id.postbutton_layout);
			if (null == v) return;
			// Non-editors never see the button. For editors, it follows postVisible and clicks go
			// to a ViewClickListener with code 13.
			if (!canEdit()) {
				v.setVisibility(View.GONE);
			} else {
				v.setVisibility(View.VISIBLE);
				FCFloatingActionButton postButton = (FCFloatingActionButton) v.findViewById(R.id.fab);
				postButton.setShown(postVisible);
				postButton.setIconImage(R.drawable.ic_plus_white);
				postButton.setText("등록");
				postButton.setButtonClickListener(new ViewClickListener(13, this));
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

}

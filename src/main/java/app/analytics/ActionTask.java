/*
 * Runs one of several deferred jobs, chosen by kind, on whatever thread executes it. The fields
 * first, second, third and code carry that job's arguments, and run casts them back to the types
 * the matching constructor stored. Kind 0 handles a deferred deep link network response: it checks
 * the status, parses the JSON body, confirms an activity can open the link, logs a campaign event,
 * saves the link and timestamp to shared preferences and sends a broadcast. Kind 1 completes a
 * wakeful service intent. Every other kind copies loaded results into a screen and refreshes it.
 */
package app.analytics;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dralevel.somoim.ui.FCEventMemberActivity;
import com.dralevel.somoim.ui.FCFeedArticleListActivity;
import com.dralevel.somoim.ui.FCFeedCreateCategoryActivity;
import com.dralevel.somoim.ui.FCShowBigImageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseActivity;
import app.util.PurchaseHelper;
import app.model.CommentList;
import app.model.EntryList;
import app.model.GroupMember;
import app.model.UpperPkList;
import app.model.UploadQueue;
import app.model.UserInfo;
import app.service.ServiceHelper;
import app.state.DataViewHolder;
import app.support.HelperHolder;
import app.handlers.EventGroupInfoFragment;
import app.handlers.MemberSearchTask;

/**
 * Runnable whose work is chosen by {@link #kind}; the other fields carry the arguments for that work.
 */
public final class ActionTask implements Runnable {
	/**
	 * Selects the branch in run; any value other than 0 to 5 falls to the photo viewer branch.
	 */
	public final int kind;
	public final Object first;
	public final Object second;
	public final Object third;
	public final int code;

	/**
	 * Always builds a kind 1 task; startId goes into code, the logger into second and the intent
	 * into third.
	 */
	public ActionTask(ServiceHelper serviceHelper, int startId, TrackingLogger log, Intent intent) {
		this.kind = 1;
		this.first = serviceHelper;
		this.code = startId;
		this.second = log;
		this.third = intent;
	}

	/**
	 * Always builds a kind 0 task; the response bytes go into third and the exception into second.
	 */
	public ActionTask(BackgroundTask task, int responseCode, Exception exception, byte[] response, Map headers) {
		this.kind = 0;
		this.first = task;
		this.code = responseCode;
		this.second = exception;
		this.third = response;
	}

	/**
	 * Kind comes from the caller and must be 2 or 3 here, or run will fail on its casts; obj goes
	 * into third and the two strings into first and second.
	 */
	public ActionTask(Object obj, String value1, String value2, int a, int k) 
	{
		this.kind = k;
		this.third = obj;
		this.first = value1;
		this.second = value2;
		this.code = a;
	}

	/**
	 * Kind comes from the caller and should be 4, 5 or the photo viewer kind; code 1 means replace
	 * and any other value means append.
	 */
	public ActionTask(BaseActivity activity, int a, Cloneable items, ArrayList list, int k) {
		this.kind = k;
		this.third = activity;
		this.code = a;
		this.first = items;
		this.second = list;
	}
	
	@Override
	public final void run() {
		switch (this.kind)
		{
		case 0: {
			BackgroundTask task = (BackgroundTask)this.first;
			Exception exception = (Exception)this.second;
			byte[] response = (byte[])this.third;
			DeepLinkHelper helper = (DeepLinkHelper)((HelperHolder)task.target).helper;
			DeepLinkHolder holder = helper.deepLinkHolder;
			TrackingLogger log = helper.logger;
			// 200, 204 and 304 are accepted response codes
			if (this.code != 200 && this.code != 204 && this.code != 304) {
				DeepLinkHelper.checkStarted(log);
				log.warning.log(this.code, exception, "Network Request for Deferred Deep Link failed. response, exception");
				return;
			}
			// An accepted status that still carries an exception falls through to the warning at
			// the end of this branch.
			if (exception == null) {
				PrefsProvider state = helper.prefs;
				DeepLinkHelper.checkComponent(state);
				// The fetch is marked done before the body is checked, so an empty, invalid or
				// unresolvable response still counts as fetched.
				state.deferredDeepLinkFetched.set(true);
				if (response != null && response.length != 0) {
					// Decodes the bytes with the platform default charset.
					String body = new String(response);
					try {
						JSONObject object = new JSONObject(body);
						// Missing keys give an empty deep link, an empty gclid and a timestamp of
						// 0.0.
						String deepLink = object.optString("deeplink", "");
						String gclid = object.optString("gclid", "");
						double timestamp = object.optDouble("timestamp", 0.0);
						if (TextUtils.isEmpty(deepLink)) {
							DeepLinkHelper.checkStarted(log);
							log.info.log("Deferred Deep Link is empty.");
							return;
						}
						DeepLinkHelper.checkComponent(holder);
						DeepLinkHelper owner = (DeepLinkHelper)holder.helper;
						if (!TextUtils.isEmpty(deepLink)) {
							Context context = owner.context;
							// With no matching activity, or a null result, control reaches the
							// validation warning below instead of saving anything.
							List<ResolveInfo> list = context.getPackageManager()
									.queryIntentActivities(new Intent("android.intent.action.VIEW",
									Uri.parse(deepLink)), 0);
							if (list != null && !list.isEmpty()) {
								Bundle bundle = new Bundle();
								bundle.putString("gclid", gclid);
								bundle.putString("_cis", "ddp");
								// Logs a "_cmp" event with origin "auto", carrying the gclid and
								// "_cis" set to "ddp".
								helper.events.logEvent("auto", "_cmp", bundle);
								if (TextUtils.isEmpty(deepLink)) {
									return;
								}
								try {
									// Mode 0 is MODE_PRIVATE.
									SharedPreferences.Editor editor = context.getSharedPreferences("google.analytics.deferred.deeplink.prefs",
											0).edit();
									editor.putString("deeplink", deepLink);
									// The double is stored as its raw bits, so a reader must use
									// Double.longBitsToDouble; for example, 1.0 is stored as
									// 4607182418800017408.
									editor.putLong("timestamp", Double.doubleToRawLongBits(timestamp));
									// commit writes synchronously; if it returns false, no
									// broadcast is sent.
									if (!editor.commit()) {
										return;
									}
								} catch (RuntimeException persistError) {
									// Errors while saving are logged through the logger of the
									// holder's helper, and nothing is broadcast.
									TrackingLogger ownerLog = ((DeepLinkHelper)holder.helper).logger;
									DeepLinkHelper.checkStarted(ownerLog);
									ownerLog.error.log(persistError, "Failed to persist Deferred Deep Link. exception");
									return;
								}
								// Sent only after the link was committed, so receivers can read it
								// from the preferences.
								context.sendBroadcast(new Intent("android.google.analytics.action.DEEPLINK_ACTION"));
								return;
							}
						}
						DeepLinkHelper.checkStarted(log);
						log.warning.log(gclid, deepLink, "Deferred Deep Link validation failed. gclid, deep link");
						return;
					} catch (JSONException parseError) {
						DeepLinkHelper.checkStarted(log);
						log.error.log(parseError, "Failed to parse the Deferred Deep Link response. exception");
						return;
					}
				}
				// Reached when the body is null or has zero length.
				DeepLinkHelper.checkStarted(log);
				log.info.log("Deferred Deep Link response empty.");
				return;
			}
			DeepLinkHelper.checkStarted(log);
			log.warning.log(this.code, exception, "Network Request for Deferred Deep Link failed. response, exception");
			return;
		}
		case 1: {
			ServiceHelper serviceHelper = (ServiceHelper)this.first;
			TrackingLogger log = (TrackingLogger)this.second;
			Intent intent = (Intent)this.third;
			ServiceCallbacks callbacks = (ServiceCallbacks)(Service)serviceHelper.service;
			// The intent is completed only when stopForStartId returns true for this start id;
			// otherwise the task does nothing.
			if (callbacks.stopForStartId(this.code)) {
				log.verbose.log(this.code, "Local AppMeasurementService processed last upload request. StartId");
				serviceHelper.getLog().verbose.log("Completed wakeful intent.");
				callbacks.completeIntent(intent);
			}
			return;
		}
		case 2: {
			EventGroupInfoFragment locale = (EventGroupInfoFragment)this.third;
			// first and second are the two strings from the constructor and code is its int; after
			// the update the views are redrawn and a toast is shown.
			EventGroupInfoFragment.updateMemberRole(locale, (String)this.first, (String)this.second, this.code);
			locale.refreshViews();
			PurchaseHelper.showToastOnUi(0, locale.getActivity(), "처리되었습니다.");
			return;
		}
		case 3: {
			FCEventMemberActivity localFCEventMemberActivity = (FCEventMemberActivity)this.third;
			// first is the member id and must not be null; second is the new flag value.
			String str1 = (String)this.first;
			String str2 = (String)this.second;
			ArrayList localArrayList = localFCEventMemberActivity.members;
			int m = localArrayList.size();
			// The loop does not stop at the first match, so every entry with this id is updated;
			// code 1 to 4 picks which field changes, and other codes change nothing.
			for (int n = 0; n < m; n++)
			{
				GroupMember localGroupMember = (GroupMember)localArrayList.get(n);
				if (localGroupMember.memberId.equals(str1)) {
					switch (this.code)
					{
					default: 
						break;
					case 1: 
						localGroupMember.isJoinOffmoim = str2;
						break;
					case 2: 
						localGroupMember.isJoinOffmoim2 = str2;
						break;
					case 3: 
						localGroupMember.isJoinOffmoim3 = str2;
						break;
					case 4: 
						localGroupMember.isJoinOffmoim4 = str2;
					}
				}
			}
			// When the member is the signed-in user, the matching permission flag is also set; it
			// is true only for exactly "Y". For example, code 2 with "N" sets hasEventPermission
			// to false and selfMember.isJoinOffmoim2 to "N".
			if (str1.equals(UserInfo.getInstance().fcid)) {
				boolean bool = str2.equals("Y");
				switch (this.code)
				{
				default: 
					break;
				case 1: 
					localFCEventMemberActivity.hasLessonPermission = bool;
					localFCEventMemberActivity.selfMember.isJoinOffmoim = str2;
					break;
				case 2: 
					localFCEventMemberActivity.hasEventPermission = bool;
					localFCEventMemberActivity.selfMember.isJoinOffmoim2 = str2;
					break;
				case 3: 
					localFCEventMemberActivity.hasChatPermission = bool;
					localFCEventMemberActivity.selfMember.isJoinOffmoim3 = str2;
					break;
				case 4: 
					localFCEventMemberActivity.hasPublicPermission = bool;
					localFCEventMemberActivity.selfMember.isJoinOffmoim4 = str2;
				}
			}
			// Reruns the member search on the UI thread with argument 1 so the list shows the new
			// values.
			localFCEventMemberActivity.runOnUiThread(new MemberSearchTask(localFCEventMemberActivity, 1));
			PurchaseHelper.showToastOnUi(0, localFCEventMemberActivity, "처리되었습니다.");
			return;
		}
		case 4: {
			UploadQueue localUploadQueue = (UploadQueue)this.second;
			CommentList localCommentList3 = (CommentList) this.first;
			FCFeedArticleListActivity localFCFeedArticleListActivity = (FCFeedArticleListActivity)this.third;
			// When appending, the activity's existing comments and love list must already be
			// non-null.
			if (this.code == 1) {
				localFCFeedArticleListActivity.comments = localCommentList3;
				localFCFeedArticleListActivity.loveList = localUploadQueue;
			} else {
				// The comment list from first and the love list from second are appended in the
				// same call, so both lists must have been set by an earlier replace.
				localFCFeedArticleListActivity.comments.addAll(localCommentList3);
				localFCFeedArticleListActivity.loveList.addAll(localUploadQueue);
			}
			localFCFeedArticleListActivity.reloadData();
			return;
		}
		case 5: {
			EntryList localEntryList = (EntryList)this.second;
			DataViewHolder h = (DataViewHolder)this.first;
			// Code 1 replaces the holder's entries; any other code appends to entries that must
			// already exist.
			if (this.code == 1) {
				h.entries = localEntryList;
			} else {
				h.entries.addAll(localEntryList);
			}
			((FCFeedCreateCategoryActivity)this.third).reloadData();
			return;
		}
		default: {
			// second holds the photo info and first holds the photos; code 1 replaces both lists,
			// and any other code appends to both.
			UpperPkList localImageInfoList = (UpperPkList)this.second;
			EntryList localImageList = (EntryList) this.first;
			FCShowBigImageActivity localFCShowBigImageActivity = (FCShowBigImageActivity)this.third;
			if (this.code == 1) {
				localFCShowBigImageActivity.photoList = localImageList;
				localFCShowBigImageActivity.photoInfo = localImageInfoList;
			} else {
				localFCShowBigImageActivity.photoList.addAll(localImageList);
				localFCShowBigImageActivity.photoInfo.addAll(localImageInfoList);
			}
			EntryList sharedImages = FCShowBigImageActivity.pendingPhotoList;
			// Tells the viewer to redraw after the lists change.
			localFCShowBigImageActivity.notifyDataChanged();
			return;
		}
		}
	}
}

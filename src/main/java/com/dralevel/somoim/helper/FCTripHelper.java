/*
 * Joins the user to a daily trip place through the server and keeps the local trip-period and
 * group tables in step with the result. checkJoinPlace decides locally whether a join offer
 * applies. joinPlaceToServer posts the profile and trip choices; on success it stores the returned
 * trip period and group rows and flags the group tab for refresh. deleteTripPeriod removes a
 * period on the server first and only then locally. Deletion can also run off the calling thread
 * through FCRunnable, which dispatches on a method code.
 */
package com.dralevel.somoim.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseRunnable;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCTripInfo;
import com.dralevel.somoim.data.FCTripPeriod;
import com.dralevel.somoim.database.DBGroupInfosHelper;
import com.dralevel.somoim.database.DBTripPeriodHelper;
import com.dralevel.somoim.ui.FCDrariRexActivity;

import org.json.JSONObject;

public class FCTripHelper {

	public static final int DEFAULT_INTEREST_ICON = R.drawable.i_trip;

    public static final int METHOD_DELETE_TRIP_PERIOD = 1;

	/**
	 *  백그라운드에서 여행 관련 메서드를 수행한다
	 */
	public static class FCRunnable extends FCBaseRunnable {

		/**
		 * params must match the method code: for METHOD_DELETE_TRIP_PERIOD, params[0] must be an
		 * FCTripPeriod, or the cast in run throws.
		 */
		public FCRunnable(int methodCode, Object...params) {
			super(methodCode, params);
		}

		@Override
		public void run() {
			// Unknown method codes match no case and do nothing.
			switch (mMethodCode) {
				case METHOD_DELETE_TRIP_PERIOD:
					FCTripHelper.deleteTripPeriod((FCTripPeriod) mParams[0]);
					break;
			}
		}

	}

	/**
	 * Returns tomorrow's period for the address only when every gate below passes; each failing
	 * gate, and any exception, yields null.
	 */
	public static FCTripPeriod checkJoinPlace(String address) {
		try {

			// 이미 그룹이 있는 경우 에는
			FCGroupInfo groupInfo = DBGroupInfosHelper.getGroupInfo(
					FCGroupInfo.createGroupIdOfDailyPlace(address));
			if (groupInfo != null) {
				return null;
			}

			// 내일 날짜를 구한다.
			FCTripPeriod tripPeriod = DBTripPeriodHelper.getTomorrowTripPeriod(address);
			if (tripPeriod == null) {
				return null;
			}

			// 82~91년생만
			FCMyInfo myInfo = FCMyInfo.myInfo();
			// birth is compared as a yyyymmdd integer, so 19911231 passes while 19920101 and
			// 19811231 do not.
			if (myInfo.birth < 19920000 && myInfo.birth >= 19820000) {

				// 17:00 이후에만 가능
				if (FCDateHelper.getNowTimeInteger() < 1700) {
				}
				else {
					// The time compares as an HHmm integer: at 1659 the empty branch falls through
					// to the final null, and from 1700 on the period is returned.
					return tripPeriod;
				}
			}

		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
		return null;
	}

	/**
	 *  서버 호출
	 *  @return filled groupId
	 */
	public static Bundle joinPlaceToServer(Activity activity, FCTripInfo tripInfo) {
		// resCode starts at -1 and is -1 for every failure that is not a known server code;
		// groupId is added only on success.
		Bundle b = new Bundle();
		b.putInt("resCode", -1);

		try {
			FCMyInfo myInfo = FCMyInfo.myInfo();
			// Profile fields and the chosen trip fields go into one JSON body, and key is sent
			// only when it is set.
			JSONObject postData = FCServerRequest.getDefaultJSON();
			postData.put("n", myInfo.nickname);
			postData.put("nid", myInfo.notiId);
			postData.put("i_t", myInfo.image1Time);

			if (myInfo.keyword != null) {
				postData.put("key", myInfo.keyword);
			}
			
			postData.put("al", myInfo.ageLine);
			postData.put("pn", myInfo.phoneNum);
			postData.put("bir", myInfo.birth);

			postData.put("cat", tripInfo.category);
			postData.put("st_d", tripInfo.startDay);
			postData.put("end_d", tripInfo.endDay);
			postData.put("car", tripInfo.myCar);

			postData.put("ab", myInfo.getBirthYear());
			postData.put("as", myInfo.sex);

			FCServerRequest request = FCServerRequest.createRequest("trip/join_place", postData, activity);
			// This call uses a 40 second timeout and is sent over SSL.
			request.timeOut = 40000;
			request.ssl = true;

			FCServerResponse response = FCServerConnect.connect(request);
			// A finished response returns -1 without any toast, unlike the error path at the end
			// of the method.
			if (response.finished) {
				b.putInt("resCode", -1);
				return b;
			}
			else {
				b.putInt("resCode", response.resCode);
				switch (response.resCode) {

					// 100 falls through into 110, so both codes take the same success path.
					case 100:

					case 110:
						JSONObject resObj = response.resObj;


						// The trip period row is written before g is read, so if g is missing the
						// JSONException comes after that row is stored, and the caller gets the
						// connection-error result.
						if (!resObj.isNull("tp")) {
							ContentValues tripPeriodRow = new ContentValues();
							new FCTripPeriod().initWithJSON(resObj.getJSONObject("tp"), tripPeriodRow);
							FCLog.dLog("row = " + tripPeriodRow);

							DBTripPeriodHelper.getInstance().insertOrReplace(tripPeriodRow);
						}

						JSONObject jgroup = resObj.getJSONObject("g");
						ContentValues row = new ContentValues();
						FCGroupInfo groupInfo = new FCGroupInfo();
						groupInfo.initWithJSON(jgroup, row);
						// Each group row is stamped with the current app version code, and with
						// join_time only when the server sends j_t.
						row.put("version", FCApp.getVersionCode());
						if (!resObj.isNull("j_t")) {
							row.put("join_time", resObj.getInt("j_t"));
						}

						DBGroupInfosHelper.getInstance().insertOrReplace(row);

						// 모임 탭 UI 갱신
						FCDrariRexActivity.setShouldRefreshUI(true);

						// GA
						FCGoogleAnalyticsHelper.trackPageView(activity, "/joinTripPlace");

						b.putString("groupId", groupInfo.groupId);

						return b;
					// Known refusal codes show a message and return the server code with no
					// groupId; 212 also records the ban flag.
					case 210:
						FCToast.showFCToast(activity, "\ud604\uc7ac \ubaa8\uc784\uc774 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
						return b;
					case 211:
						FCToast.showFCToast(activity, "\uc815\uc6d0\uc774 \ucd08\uacfc\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
						return b;
					case 212:
						FCAlertDialog.showAlertDialog(activity, "\uac15\ud1f4\ub41c \ubaa8\uc784\uc5d0\ub294 \uac00\uc785\ud558\uc2e4 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");

						FCAppReviewHelper.putIsBanDB(true);
						return b;
				}
			}

		}
		catch (Exception e) {
			FCLog.exLog(e);
		}

		// show message
		FCToast.showFCConnectionErrorToast(activity);

		// Unhandled codes and exceptions reach this point: the connection-error toast is shown and
		// resCode is set back to -1.
		b.putInt("resCode", -1);
		return b;
	}

	/**
	 * The local row is deleted only when the server answers 100; any other code, a finished
	 * response or an exception leaves it in place.
	 */
	public static void deleteTripPeriod(FCTripPeriod tripPeriod) {
		try {
			JSONObject postData = FCServerRequest.getDefaultJSON();
			postData.put("gid", tripPeriod.groupId);

			FCServerRequest request = FCServerRequest.createRequest("trip/delete_trip_period", postData);
			// Sent as a background request with no activity, unlike the join request.
			request.background = true;

			FCServerResponse response = FCServerConnect.connect(request);
			if (response.finished) {
			}
			else {
				switch (response.resCode) {
					case 100:
						DBTripPeriodHelper.deleteTripPeriod(tripPeriod.createPK());
						break;
				}
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
	}
}

/*
 * Asks the server to delete yesterday's comments for a today event and then to clean up ghost
 * comments, each on its own background thread. It also keeps the new-comment, new-member and
 * last-read-comment values in local storage and prunes the local comment table by age.
 * deleteYesterdayComment starts a thread that runs deleteYesterdayCommentToServer through
 * FCRunnable, which starts a further thread for deleteGhostCommentToServer with the same Bundle.
 * Errors in the server and pruning steps are caught and logged.
 */
package com.dralevel.somoim.helper;

import android.os.Bundle;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCBaseRunnable;
import com.dralevel.somoim.data.FCTodayComment;
import com.dralevel.somoim.data.FCTodayEventInfo;
import com.dralevel.somoim.database.DBTodayCommentsHelper;
import com.dralevel.somoim.database.DBTodayEventInfosHelper;

import org.json.JSONObject;

public class FCTodayCommentHelper {

	public static final int GET_COMMENT_MAX = 100;
	private static final String KEY_CMT_IN_TODAYEVENT = "newCmtInTodayEventDB";
	private static final String KEY_LAST_READ_CMT_NUM_IN_TODAYEVENT = "lastReadCmtNumInTodayEventDB";
	private static final String KEY_MEM_IN_TODAYEVENT = "newMemInTodayEventDB";
	/**
	 * These method codes are what FCRunnable.run() switches on to pick the server call that runs
	 * on the new thread.
	 */
	private static final int METHOD_DELETE_GHOST_COMMENT_TO_SERVER = 2;
	private static final int METHOD_DELETE_YESTERDAY_COMMENT_TO_SERVER = 1;

	public static void deleteYesterdayComment(FCTodayEventInfo todayEventInfo) {
		try {
			// Only a value of exactly "Y" counts as already deleted, so a null or any other value
			// sends the request.
			boolean isCmtDeleted = (todayEventInfo.isCmtDeleted != null && todayEventInfo.isCmtDeleted.equals("Y"));
			FCLog.tLog("is_cmt_deleted = " + isCmtDeleted);
			if (!isCmtDeleted) {

				String groupId = todayEventInfo.groupId;
				String interest1Id = todayEventInfo.interest1Id;

				// The ids travel in a Bundle because FCRunnable keeps its arguments as Object
				// params and casts mParams[0] back to Bundle.
				Bundle param = new Bundle();
				param.putString("gid", groupId);
				param.putString("it", interest1Id);
				FCRunnable runnable = new FCRunnable(METHOD_DELETE_YESTERDAY_COMMENT_TO_SERVER, param);
				new Thread(runnable).start(); // 여기서는 서버로 딜리트 요청만 해주고
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return;
	}

	public static void deleteYesterdayCommentToServer(Bundle param) {
		try {
			String groupId = param.getString("gid");
			String interest1Id = param.getString("it");

			JSONObject data = FCServerRequest.getDefaultJSON();
			data.put("gid", groupId);
			data.put("it", interest1Id);

			FCServerRequest request = FCServerRequest.createRequest("today_comments/delete_yesterday_comment", data);
			request.background = true;
			FCServerResponse response = FCServerConnect.connect(request);
			// A finished response returns at once from inside the try, which also skips the
			// ghost-comment step below. A code of 100 updates the local row, and any other code
			// just falls through to that step.
			if (response.finished) {
				return;
			} else if (response.resCode == 100) {
				// 성공이면 DB 업데이트
				boolean success = DBTodayEventInfosHelper.updateIsCmtDeleted(groupId);
				if (!success) {
					// A failed local update is only logged, and the success debug line below still
					// prints.
					FCLog.eLog("db error");
				}
				// 성공디버깅용
				FCLog.dLog("is_cmt_deleted = 'Y' success!");
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}

		// 실패하던 성공하던 고스트 데이터 지우는거 호출
		FCRunnable runnable = new FCRunnable(METHOD_DELETE_GHOST_COMMENT_TO_SERVER, param);
		new Thread(runnable).start();

		return;
	}

	public static void deleteGhostCommentToServer(Bundle param) {
		try {
			String groupId = param.getString("gid");
			String interest1Id = param.getString("it");

			JSONObject data = FCServerRequest.getDefaultJSON();
			data.put("gid", groupId);
			data.put("it", interest1Id);

			FCServerRequest request = FCServerRequest.createRequest("today_comments/delete_ghost_comment", data);
			request.background = true;
			FCServerResponse response = FCServerConnect.connect(request);
			if (response.finished) {
				return;
			} else if (response.resCode == 100) {
				// 성공디버깅용
				FCLog.dLog("success!");
				return;
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return;
	}

	public static int getRecentRowNum(String groupId, int todayInt) {
		FCTodayComment recentComment = DBTodayCommentsHelper.getRecentTodayComment(groupId, todayInt);
		if (recentComment != null) {
			// Gives the newest stored comment number for the group on that day, or 0 when none is
			// stored, so any positive server number compares as newer.
			return recentComment.number;
		} else {
			return 0;
		}
	}

	public static boolean isNewInTodayEvent() {
		// The result is true when either stored flag is set, and each flag stays set until a put
		// call writes false.
		return getNewCmtInTodayEventDB() || getNewMemInTodayEventDB();
	}

	public static boolean getNewCmtInTodayEventDB() {
		return FCLocalDataHelper.getBoolean(KEY_CMT_IN_TODAYEVENT, false);
	}

	public static void putNewCmtInTodayEventDB(boolean value) {
		FCLocalDataHelper.putBoolean(KEY_CMT_IN_TODAYEVENT, value);
	}

	public static boolean getNewMemInTodayEventDB() {
		return FCLocalDataHelper.getBoolean(KEY_MEM_IN_TODAYEVENT, false);
	}

	public static void putNewMemInTodayEventDB(boolean value) {
		FCLocalDataHelper.putBoolean(KEY_MEM_IN_TODAYEVENT, value);
	}

	public static int getLastReadCmtNumInTodayEventDB() {
		// Returns 1 when no value has been stored yet.
		return FCLocalDataHelper.getInt(KEY_LAST_READ_CMT_NUM_IN_TODAYEVENT, 1);
	}

	public static void putLastReadCmtNumInTodayEventDB(int value) {
		FCLocalDataHelper.putInt(KEY_LAST_READ_CMT_NUM_IN_TODAYEVENT, value);
	}

	public static void checkTodayCommentCount() {
		FCLog.mLog("START");

		try {
			// 사흘 지난것 삭제
			int nowTime = FCDateHelper.getNowTime();
			DBTodayCommentsHelper dbHelper = DBTodayCommentsHelper.getInstance();
			// The cutoff is nowTime minus 3600 × 24 × 3 = 259200, and rows whose write_time is
			// below it are deleted.
			int writeTime = nowTime - 3600 * 24 * 3;
			dbHelper.deleteRow("write_time < ?", new String[] { Integer.toString(writeTime) });
			// db 갯수가 10000 개 이상이면
			int count = DBTodayCommentsHelper.getInstance().getTotalCount();
			if (count >= 10000) {
				// 하루 지난 것들도 삭제
				writeTime = nowTime - 3600 * 24 * 1;
				dbHelper.deleteRow("write_time < ?", new String[] { Integer.toString(writeTime) });
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return;
	}

	public static void deleteTestCase() {
		boolean debugMode = FCApp.debugMode;
	}

	/**
	 * Runs the server call chosen by the method code on a plain Thread, and a code matching
	 * neither case does nothing.
	 */
	private static class FCRunnable extends FCBaseRunnable {
		public FCRunnable(int methodCode, Object... params) {
			super(methodCode, params);
		}

		public void run() {
			switch (mMethodCode) {
			case METHOD_DELETE_YESTERDAY_COMMENT_TO_SERVER:
				deleteYesterdayCommentToServer((Bundle) mParams[0]);
				break;

			case METHOD_DELETE_GHOST_COMMENT_TO_SERVER:
				deleteGhostCommentToServer((Bundle) mParams[0]);
				break;
			}
		}
	}

}

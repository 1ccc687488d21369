package com.dralevel.somoim.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.provider.ContactsContract;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCBaseRunnable;
import com.dralevel.somoim.data.FCChin;
import com.dralevel.somoim.data.FCConfigs;
import com.dralevel.somoim.data.FCGroupChat;
import com.dralevel.somoim.data.FCMember;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.database.DBContactsHelper;
import com.dralevel.somoim.database.DBFCConfigsHelper;
import com.dralevel.somoim.database.DBFCInformsHelper;
import com.dralevel.somoim.database.DBGroupChatsHelper;
import com.dralevel.somoim.database.DBMembersHelper;
import com.dralevel.somoim.database.DBMyInfoHelper;
import com.dralevel.somoim.ui.FCTabSettingActivity;
import com.dralevel.somoim.ui.backup.FCTabHomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background jobs for member sync, run on worker threads. The JSON fields below are filled by
 * checkPopSQS and used by later steps of the same initFC run, so each run needs its own instance
 * or must run its steps in order.
 */
public class FCBackgroundWorks {

	private ArrayList<String> mRegChins = new ArrayList<String>();

	private static boolean sIsRunningSQSProcess;
	public static synchronized boolean isRunningSQSProcess() {
		return sIsRunningSQSProcess;
	}
	public static synchronized void setRunningSQSProcess(boolean flag) {
		sIsRunningSQSProcess = flag;
	}
	private JSONArray mSyncChins = null;

	private JSONArray mSyncChinChins = null;

	public JSONObject mFCConfigs;

	private JSONArray mFCInforms;

	public static final int METHOD_INIT_FC = 1;
	public static final int METHOD_CREATE_CONTACTS = 2;
	public static final int METHOD_INIT_CHINS = 3;
	public static final int METHOD_SEND_ACK = 4;

	public boolean runMethodOnThread(int methodCode, Object... params){
		switch (methodCode){
			case METHOD_INIT_FC:
			{
				// reInitFC is cleared before each pass. A pass that sets it again (registerChins
				// does, after registering chins) gets one more pass, and that pass runs with
				// isReInitFC true, so it only polls messages.
				do {
					boolean rfc = FCApp.reInitFC;
					FCApp.reInitFC = false;
					initFC(rfc);
				} while (FCApp.reInitFC == true);
				// Cleared only after the loop, so every pass of this call keeps fast mode. The
				// next call does the full work.
				FCApp.fastInitFC = false;
				break;
			}
			case METHOD_CREATE_CONTACTS:
			{
				createContacts();
				break;
			}
			case METHOD_INIT_CHINS:
			{
				initChins();
				break;
			}
		}
		return true;
	}

	private void initFC(boolean isReInitFC)
	{
		// The step is read once. If initChins moves it from 3 to 4 during this run, the step-4
		// work waits for the next call.
		int step = FCMyInfo.myStep();

		FCApp.isSQSExecuting = true;

		// Must run before the steps below. It fills mSyncChins, mSyncChinChins, mFCConfigs and
		// mFCInforms, and those steps do nothing while their field is null.
		checkPopSQS(isReInitFC);

		FCApp.isSQSExecuting = false;

		// Step 3 starts init-chins on its own thread. Configs and informs apply from step 3, and
		// contact and chin syncing need step 4 or higher. None of this runs on a re-init or fast
		// pass.
		if ( step == 3 && (isReInitFC == false && FCApp.fastInitFC == false) )
			checkInitChins();

		if ( step >= 4 && (isReInitFC == false && FCApp.fastInitFC == false) )
			checkSyncChins();

		if ( step >= 4 && (isReInitFC == false && FCApp.fastInitFC == false) )
			checkSyncChinChins();

		if ( step >= 3 && (isReInitFC == false && FCApp.fastInitFC == false) )
			setFCConfigs();

		if ( step >= 3 && (isReInitFC == false && FCApp.fastInitFC == false) )
			setFCInforms();

		if ( step >= 4 && (isReInitFC == false && FCApp.fastInitFC == false) )
			syncContacts();

		if ( step >= 4 && (isReInitFC == false && FCApp.fastInitFC == false) )
			registerContacts();

		if ( step >= 4 && (isReInitFC == false && FCApp.fastInitFC == false) )
			checkRegisterChins();
	}


	/**
	 * Full mode packs every due task into one request and keeps the replies for the later initFC
	 * steps. Re-init and fast mode only fetch messages and the synced group ids. The running flag
	 * is set for the whole call and cleared on both exits.
	 */
	private void checkPopSQS(boolean isReInitFC)
	{

		FCLog.mLog("START : isRetry = " + isReInitFC);

		setRunningSQSProcess(true);

		JSONArray squArray = null;
		JSONArray sgiArray = null;

		try {
			if (isReInitFC == false && FCApp.fastInitFC == false) {
				int now = FCDateHelper.getNowTime();
				FCConfigs fcc = FCConfigs.fcConfigs();
				HashMap<String, Object> contents = new HashMap<String, Object>();

				boolean taskSyncChins = false;
				boolean taskSyncChinChins = false;

				if ( FCMyInfo.myStep() >= 4 &&  FCConfigs.isShowingChins() ) {
					// Times come from FCDateHelper.getNowTime. With now 1000, last profile sync
					// 400 and period 500, elapsed is 600 ≥ 500, so "p" = 600 is sent.
					int profileElapsedSC = (now - fcc.syncChinsProfileTime);
					if (profileElapsedSC >= fcc.syncChinsProfilePeriod) {
						contents.put("p", profileElapsedSC);
						int imageElapsedSC = (now - fcc.syncChinsImageTime);
						if (imageElapsedSC >= fcc.syncChinsImagePeriod) {
							contents.put("i", imageElapsedSC);
						}
						taskSyncChins = true;
					}

					int profileElapsedCC = (now - fcc.syncChinchinsProfileTime);
					if (profileElapsedCC >= fcc.syncChinchinsProfilePeriod) {

						int targetCount;

						// Guards the division against a zero period, and a zero time means a sync
						// has never run. Elapsed 7200 with period 3600 gives 2; either guard
						// failing falls back to syncChinchinsMax.
						if ( fcc.syncChinchinsProfilePeriod > 0 && fcc.syncChinchinsProfileTime > 0 ) {
							targetCount = profileElapsedCC / fcc.syncChinchinsProfilePeriod;
						}
						else {
							// 파라미터 이상, 또는 initFC를 한 번도 수행하지 않았다면 체크함.
							targetCount = fcc.syncChinchinsMax;
						}

						ArrayList<FCChin> ccChoseArray;
						ccChoseArray = chooseSyncChinChinsTarget(targetCount);
						if (ccChoseArray != null && ccChoseArray.size() > 0) {
							ArrayList<HashMap<String, Object>> ccList = new ArrayList<HashMap<String, Object>>();

							for (FCChin chin : ccChoseArray) {
								String chinFcid = chin.chinFcid;
								// Both "p" and "i" carry the time since this chin's last chin-chin
								// sync.
								int elapsed = now - chin.syncChinchinsProfileTime;

								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("id", chinFcid);
								map.put("p", elapsed);
								map.put("i", elapsed);

								ccList.add(map);
							}

							if (ccList.size() > 0) {
								contents.put("c", ccList);
								taskSyncChinChins = true;
							}
						}
					}

				}

				boolean taskConfigs = false;
				if ( (now - fcc.setTime) >= fcc.setPeriod ) {
					contents.put("cf", "Y");
					taskConfigs = true;
				}

				boolean taskInforms = false;
				if ( (now - fcc.informTime) >= fcc.informPeriod ) {
					// Newest inform time is sent as "i_t", or 0 when the table is empty. If the
					// select fails, informs are not requested in this poll.
					String sql = "SELECT time FROM fc_informs ORDER BY time DESC";
					ArrayList<Integer> iTimes = DBFCInformsHelper.getInstance().selectIntegers(sql, null);
					if ( iTimes != null ) {
						int topTime = 0;
						if ( iTimes.size() > 0 )
							topTime = iTimes.get(0);
						contents.put("i_t", topTime);

						taskInforms = true;
					}
					else {
						FCLog.eLog("select fc_informs error");
					}
				}

				JSONObject ret = FCSQSConnect.getSQSMsgsAndSyncsFromServer(contents);

				if (ret != null) {
					int result = ret.getInt("res");

					if (result == 100) {

						if (!ret.isNull("msgs")) {
							squArray = ret.getJSONArray("msgs");
						} else {
							FCLog.eLog("msgs is null");
						}

						// Each result is kept only if this poll asked for it, so a field stays
						// null for any task that was not due.
						if (!ret.isNull("sc") && taskSyncChins)
							mSyncChins = ret.getJSONArray("sc");

						if (!ret.isNull("scc") && taskSyncChinChins)
							mSyncChinChins = ret.getJSONArray("scc");

						if (!ret.isNull("cf") && taskConfigs)
							mFCConfigs = ret.getJSONObject("cf");

						if (!ret.isNull("ifs") && taskInforms)
							mFCInforms = ret.getJSONArray("ifs");

						if (!ret.isNull("ei")) {

							FCTodayEventHelper.checkTodayEvent(ret.getJSONObject("ei"));

						}
					}
				}
				else {
					FCLog.eLog("response#2 is null");
				}
			}
			else {
				JSONObject ret = FCSQSConnect.getSQSMsgsFromServer();
				if (ret != null) {
					int result = ret.getInt("res");

					if (result == 100) {

						if (!ret.isNull("msgs")) {
							squArray = ret.getJSONArray("msgs");
						}

						if (!ret.isNull("sgids")) {
							ArrayList<String> groupIds = new ArrayList<String>();
							sgiArray = ret.getJSONArray("sgids");
							for (int idx = 0; idx < sgiArray.length(); idx++) {
								// Each element is cast to String; a non-string element throws, and
								// the catch below abandons the whole poll.
								String temp = (String) sgiArray.get(idx);
								groupIds.add(temp);
							}

							FCRedisHelper.setSyncdGroupIds(groupIds);
						}
					}
				} else {
					FCLog.eLog("response#1 is null");
				}
			}
		} catch (Exception e) {
			// On an exception the poll stops here: messages are not processed and sqs_time keeps
			// its old value.
			FCLog.exLog(e);
			setRunningSQSProcess(false);
			return;
		}

		if ( squArray != null )
			new FCSQSConnect().startFCSQS(squArray);

		FCNotificationHelper.moveToNotificationUI();
		FCBadgeHelper.syncPushCount();

		// Reached also when the server returned null or a non-100 code, so sqs_time advances on
		// those too.
		int now = FCDateHelper.getNowTime();
		ContentValues cv = new ContentValues();
		cv.put("sqs_time", now);
		// The config table has one row, _id = 0. The in-memory copy changes only after the
		// database write succeeds, which keeps the two equal; the same pattern is used for every
		// config time below.
		boolean suc = DBFCConfigsHelper.getInstance().updateRow(cv, "_id = 0", null);
		if ( suc )
			FCConfigs.fcConfigs().sqsTime = now;

		setRunningSQSProcess(false);
	}

	/**
	 * 단말에서 Contacts 정보를 읽어서 DB에 저장
	 */
	private boolean createContacts()
	{
		FCLog.mLog("START");

		if ( FCConfigs.isShowingChins() == false )
			return true;

		boolean res = false;
		DBContactsHelper dhc;
		SQLiteDatabase db = null;
		Cursor ce = null;
		ContentValues cv;
		String ph;

		long startTime = System.currentTimeMillis()/1000;

		try {
			//기존 연락처 데이터 삭제
			dhc = DBContactsHelper.getInstance();
			db = dhc.getWritableDatabase();

			db.execSQL("DELETE FROM contacts");

			ContentResolver cr = FCApp.appContext.getContentResolver();
			ce = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							new String[] {
									ContactsContract.CommonDataKinds.Phone._ID,
									ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
									ContactsContract.CommonDataKinds.Phone.NUMBER
							}
							,null, null, null);

			db.beginTransaction();

			while ( ce.moveToNext() ) {
				cv = new ContentValues();
				int rid = Integer.parseInt(ce.getString(ce.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID)));
				String name = ce.getString(ce.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				String ori_ph = ce.getString(ce.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

				// ori_ph 의 데이터 형태에 따라 이부분 프로그램 수정이 필요
				if (ori_ph != null && ori_ph.contains("+82")) {
					ph = ori_ph.replace("+82", "0");
				} else {
					ph = ori_ph;
				}

				ph = FCString.getOnlyNum(ph);

				cv.put("phone_num", ph);
				cv.put("name", name);
				cv.put("name_initial", FCString.getFirstSoundForName(name));
				cv.put("record_id", rid);

				// Only numbers 7 to 13 characters long are sent. Others are stored with is_reg =
				// 'Y' so the "is_reg = 'N'" selects never pick them.
				if ( ph.length() < 7 || ph.length() > 13 ) {
					cv.put("is_allowed_chin", "N");
					cv.put("is_reg", "Y");		// 이 값이 Y 가 되어야 연락처 전송 대상에 제외됨.
				}
				else {
					cv.put("is_allowed_chin", "Y");
				}

				// When a row clashes with an existing key it is skipped, so the first device entry
				// wins.
				db.insertWithOnConflict("contacts", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
			}
			if(db.inTransaction()) db.setTransactionSuccessful();
			db.endTransaction();

			ce.close();

			// The flag is written only after the commit, and the return value is the result of
			// that write.
			res = FCLocalDataHelper.putBoolean("set_contacts", true);
		}
		catch (Exception e) {
			FCLog.exLog(e);
			if (db != null) {
				if(db.isOpen()) db.endTransaction();
				db = null;
			}
			res = false;
		}

		return res;
	}

	/**
	 * 연락처 정보를 서버에 전송하고 회신을 받습니다.
	 */
	public boolean initContacts()
	{
		FCLog.mLog("START");

		if(!FCServerConnect.isConnectedToNetwork()) return false;

		SharedPreferences sp = FCLocalDataHelper.getSharedPreferences();
		boolean isContactsCreated = sp.getBoolean("isContactsCreated", false);
		if(isContactsCreated) {
			FCLog.mLog("create contacts");
			// The table is rebuilt first only when no contacts thread is running; otherwise this
			// returns false and the send waits.
			if (FCApp.isThreadRunning(FCApp.getContactsThread())) {
				return false;
			}
			FCLog.mLog("wait contactsThread");
			if (!createContacts()) {
				return false;
			}
		}

		ContentValues cv = new ContentValues();

		// 모든 인증된 연락처에 대해, is_reg 값을 "N"으로 초기화합니다.
		// 뒤에서 is_reg 값이 "N"인 값을 가져와서 연락처 정보를 전송합니다.
		cv.clear();
		cv.put("is_reg", "N");
		// chin_fcid 'N' means no member is known for the number. The chin selects filter on
		// chin_fcid != 'N'.
		cv.put("chin_fcid", "N");
		if ( DBContactsHelper.getInstance().updateRow(cv, "is_allowed_chin = 'Y'", null) == false ) {
			FCLog.eLog("all is_reg = 'N' update error");
			return false;
		}

		FCMyInfo fmc = FCMyInfo.myInfo();
		String my_id 	= fmc.fcid;
		String phNum	= "";

		// An empty string stands in for a missing own number so the bound argument is never null.
		if(fmc.phoneNum != null) phNum = fmc.phoneNum;

		String sql = "SELECT phone_num FROM contacts WHERE is_allowed_chin = 'Y' AND is_reg = 'N' AND phone_num != ?";
		String[] args = {phNum};

		ArrayList<String> data = DBContactsHelper.getInstance().selectStrings(sql, args);

		// Null means the query failed; an empty list means nothing is left to send.
		if ( data == null ) {
			FCLog.eLog("select phone_num error");
			return false;
		} else if ( data.size() == 0 ) {
			FCLog.tLog("no contacts to register");

			return true;
		}

		FCLog.cLog("phone_nums = " + data);

		SQLiteDatabase db = null;
		boolean res = false;

		try {
			String strUrl = null;
			String response = null;
			String phone_num = null;
			String fcid = null;
			JSONObject jobject = null;
			JSONObject retJsonObject= null;
			JSONArray conArray = null;
			int index = 0;

			String encodedURL = FCApp.FC_MEMBER_ELB + "/contacts/register/"+ my_id +".json";
			strUrl = encodedURL;

			jobject = new JSONObject();
			conArray = new JSONArray(data);
			jobject.put("c", conArray);

			jobject.put("ver", FCApp.getVersionCode());

			// 서버로부터 메세지를 받는다.
			response = new FCServerConnect().httpPost(strUrl, jobject.toString());

			retJsonObject = new JSONObject (response);
			int res_code = retJsonObject.getInt("res");


			if (res_code != 100)
			{
				FCLog.eLog("res exception");
				return false;
			}

			conArray = retJsonObject.getJSONArray("c");
			db = DBContactsHelper.getInstance().getWritableDatabase();
			db.beginTransaction();

			int len = conArray.length();

			if ( len > 0 ) {
				for(index=0; index < len; index++){
					jobject = conArray.getJSONObject(index);
					fcid		= jobject.getString("fcid");
					phone_num	= jobject.getString("phone_num");

					cv.clear();
					cv.put("chin_fcid"	, fcid);
					cv.put("is_reg"	, "U");				// 단말의 미전송 연락처에 대해서만 "U" 설정을 합니다.

					// 'U' means a member was found but not yet registered as a chin. initChins and
					// registerChins pick these rows up.
					db.update("contacts", cv, "phone_num = ?", new String[]{phone_num});

					// 이미 받은 연락처이므로 더이상 초기화하지 않도록 data 에서 삭제합니다.
					data.remove(phone_num);

				}
			}
			else {
				FCLog.cLog("no is_reg = U");
			}

			// 회신받지 못한 연락처는 is_reg 값을 "Y"로 설정합니다.
			for ( String chinPhoneNumber :data ) {
				cv.clear();
				cv.put("chin_fcid"	, "N");
				cv.put("is_reg"	, "Y");

				db.update("contacts", cv, "phone_num = ?", new String[]{chinPhoneNumber});
			}

			if(db.inTransaction()) db.setTransactionSuccessful();
			db.endTransaction();

			res = true;
		}
		catch (Exception e) {
			FCLog.exLog(e);

			if (db!= null && db.isOpen()) {
				db.endTransaction();
				db = null;
			}
			res = false;
		}
		return res;
	}


	/**
	 * 연락처 전송 후 회신받은 지인(is_reg = 'U')을 서버에 등록합니다.
	 */
	private void initChins()
	{
		FCLog.tLog("START");

		FCConfigs fcc = FCConfigs.fcConfigs();

		int max = fcc.initChinsMax;

		// 미등록 연락처를 가져옵니다.
		ContentValues cv = new ContentValues();
		String sql = "SELECT chin_fcid FROM contacts WHERE chin_fcid != 'N' AND is_allowed_chin = 'Y' AND is_reg = 'U' LIMIT ?";
		String[] args = {Integer.toString(max)};
		ArrayList<String> data = DBContactsHelper.getInstance().selectStrings(sql, args);

		if ( data == null )
		{
			FCLog.eLog("select chin_fcids error");
			return;
		}

		if ( data.size() == 0 ) {
			// This is the only step 3 to 4 transition shown here; without it the step-4 work in
			// initFC never starts.
			if ( FCMyInfo.myStep() == 3 ) {
				cv.clear();
				cv.put("step", 4);
				if ( DBMyInfoHelper.updateMyRow(cv) )
					FCMyInfo.myInfo().step = 4;
			}
			return;
		}

		int count = 0;
		boolean succeeded = false;

		// Up to three attempts with no pause between them. Rows are marked from mRegChins whatever
		// the outcome, so ids a failed attempt did not add stay 'U' for the next run.
		while ( count < 3 ) {
			count++;

			succeeded = initChinsToServer(data);

			if ( succeeded )
				break;
		}

		SQLiteDatabase db = null;

		try {
			db = DBContactsHelper.getInstance().getWritableDatabase();
			db.beginTransaction();

			// mRegChins is only ever appended to. Every id already in it is marked 'Y' again,
			// including those from earlier calls on this instance.
			for ( String chinFcid : mRegChins ) {
				cv.clear();
				cv.put("is_reg", "Y");

				String where = "chin_fcid = ?";
				String[] field = {chinFcid};

				db.update("contacts", cv, where, field);

			}
			if(db.inTransaction()) db.setTransactionSuccessful();
			db.endTransaction();
		}
		catch (Exception e) {
			FCLog.eLog("exception#2 = " + e.getMessage());

			if (db!= null && db.isOpen()) {
				db.endTransaction();
				db = null;
			}
			return;
		}

		// Recorded even when every attempt failed, so the next try waits a full initChinsPeriod.
		int now = FCDateHelper.getNowTime();
		cv.clear();
		cv.put("init_chins_time", now);

		boolean suc = DBFCConfigsHelper.getInstance().updateRow(cv, "_id = 0", null);
		if ( suc )
			FCConfigs.fcConfigs().initChinsTime = now;


		SharedPreferences settings = FCLocalDataHelper.getSharedPreferences();

		boolean firstInitChins = settings.getBoolean("firstInitChins", false);

		// Runs once per install: the flag is committed synchronously before SQS starts, so a
		// second initChins does not start it again.
		if ( firstInitChins == false ) {
			FCLog.mLog("start sqs");
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("firstInitChins", true);
			editor.commit();

			// 가입 완료 후 처음 실행일 경우, SQS 프로세스를 실행합니다.
			FCSQSConnect fsq = new FCSQSConnect();
			fsq.startFCSQS();
		}
	}

	/**
	 * Returns true only on a 100 reply, after adding every sent id to mRegChins. Returns false on
	 * no network, an exception or another code.
	 */
	private boolean initChinsToServer(List<String> data)
	{
		FCLog.mLog("START");

		if(!FCServerConnect.isConnectedToNetwork()) return false;

		try {
			String encodedURL = null;
			String response = null;

			JSONArray jarray = new JSONArray(data);

			FCMyInfo fmc = FCMyInfo.myInfo();
			String os 	 		= fmc.os;
			String phone_num	= fmc.phoneNum;
			String password		= fmc.password;

			JSONObject jobject = new JSONObject();

			jobject.put("ids", jarray);
			jobject.put("p", phone_num);
			jobject.put("os", os);
			jobject.put("pw", password);

			jobject.put("ver", FCApp.getVersionCode());

			encodedURL = FCApp.FC_MEMBER_ELB + "/chins/register/"+ fmc.fcid +".json";

			FCServerConnect fsc = new FCServerConnect();
			response = fsc.httpPost(encodedURL, jobject.toString());

			JSONObject retJsonObject = new JSONObject (response);
			int res_code = retJsonObject.getInt("res");

			if (res_code != 100)
			{
				FCLog.eLog("res error");
			}
			else
			{
				for ( String chinFcid : data ) {
					mRegChins.add(chinFcid);
				}

				return true;
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}

		return false;
	}



	private void checkInitChins()
	{
		FCLog.mLog("START");

		FCConfigs fcc = FCConfigs.fcConfigs();
		int now = FCDateHelper.getNowTime();

		if ( (now - fcc.initChinsTime) >= fcc.initChinsPeriod ) {

			// The started thread is stored as the joining thread so the next check does not start
			// a second one while it runs.
			if ( !FCApp.isThreadRunning(FCApp.getJoiningThread()) ) {
				Thread thread = new Thread(new FCBackgroundWorks.FCRunnable(METHOD_INIT_CHINS));
				thread.start();
				FCApp.setJoiningThread(thread);
			}
		}
	}

	private void checkRegisterChins()
	{
		FCLog.mLog("START");

		FCConfigs fcc = FCConfigs.fcConfigs();
		int now = FCDateHelper.getNowTime();

		if ( (now - fcc.regChinsTime) >= fcc.regChinsPeriod ) {
			// Runs synchronously on the initFC thread, unlike checkInitChins.
			registerChins();
		}
	}

	private void checkSyncChins()
	{
		FCLog.mLog("START");

		// Null unless this run's poll asked for "sc" and got it back.
		if ( mSyncChins != null ) {
			boolean success = syncChins(mSyncChins);
			if ( success ) {
				int now =  FCDateHelper.getNowTime();
				ContentValues cv = new ContentValues();
				cv.put("sync_chins_profile_time", now);
				// The image time advances with the profile time even when "i" was not requested.
				cv.put("sync_chins_image_time", now);

				boolean suc = DBFCConfigsHelper.getInstance().updateRow(cv, "_id = 0", null);
				if ( suc ) {
					FCConfigs fcc = FCConfigs.fcConfigs();
					fcc.syncChinsProfileTime = now;
					fcc.syncChinsImageTime = now;
				}
			}
		}
	}

	private void checkSyncChinChins()
	{
		FCLog.mLog("START");

		// Null unless this run's poll sent a "c" list and got "scc" back.
		if ( mSyncChinChins != null ) {
			boolean success = syncChinChins(mSyncChinChins);
			if ( success ) {
				int now =  FCDateHelper.getNowTime();
				ContentValues cv = new ContentValues();
				cv.put("sync_chinchins_profile_time", now);

				boolean suc = DBFCConfigsHelper.getInstance().updateRow(cv, "_id = 0", null);
				if ( suc ) {
					FCConfigs.fcConfigs().syncChinchinsProfileTime = now;
				}
			}
		}
	}

	/**
	 * Copies only the keys present and non-null into the config row; absent keys leave their
	 * column unchanged. Any getInt or getString type mismatch throws, and the whole update is
	 * dropped.
	 */
	public void setFCConfigs()
	{
		FCLog.mLog("START");

		try {
			if ( mFCConfigs == null )
				return;

			ContentValues cv = new ContentValues();

			if ( mFCConfigs.isNull("p1") == false )
				cv.put("set_period", mFCConfigs.getInt("p1"));

			if ( mFCConfigs.isNull("p2") == false )
				cv.put("sqs_period", mFCConfigs.getInt("p2"));

			if ( mFCConfigs.isNull("p3") == false )
				cv.put("init_chins_period", mFCConfigs.getInt("p3"));

			if ( mFCConfigs.isNull("p4") == false )
				cv.put("reg_chins_period", mFCConfigs.getInt("p4"));

			if ( mFCConfigs.isNull("p5") == false )
				cv.put("sync_chins_image_period", mFCConfigs.getInt("p5"));

			if ( mFCConfigs.isNull("p6") == false )
				cv.put("sync_chins_profile_period", mFCConfigs.getInt("p6"));

			if ( mFCConfigs.isNull("p7") == false )
				cv.put("protect_chin_period", mFCConfigs.getInt("p7"));

			if ( mFCConfigs.isNull("p8") == false )
				cv.put("delete_chin_period", mFCConfigs.getInt("p8"));

			if ( mFCConfigs.isNull("p9") == false )
				cv.put("open_chin_period", mFCConfigs.getInt("p9"));

			if ( mFCConfigs.isNull("p10") == false )
				cv.put("inform_period", mFCConfigs.getInt("p10"));

			if ( mFCConfigs.isNull("p11") == false )
				cv.put("sync_chinchins_profile_period", mFCConfigs.getInt("p11"));

			if ( mFCConfigs.isNull("p12") == false )
				cv.put("sync_chinchins_image_period", mFCConfigs.getInt("p12"));

			if ( mFCConfigs.isNull("p13") == false )
				cv.put("update_my_image_period", mFCConfigs.getInt("p13"));

			if ( mFCConfigs.isNull("p14") == false )
				cv.put("update_my_profile_period", mFCConfigs.getInt("p14"));

			if ( mFCConfigs.isNull("p15") == false )
				cv.put("init_fc_period", mFCConfigs.getInt("p15"));
			
			if ( mFCConfigs.isNull("p16") == false )
				cv.put("bar_list_dsp_period", mFCConfigs.getInt("p16"));

			if ( mFCConfigs.isNull("p17") == false )
				cv.put("bar_detail_dsp_period", mFCConfigs.getInt("p17"));
			
			if ( mFCConfigs.isNull("p18") == false )
				cv.put("recv_meet_period", mFCConfigs.getInt("p18"));

			if ( mFCConfigs.isNull("p19") == false )
				cv.put("sync_chinchins_each_period", mFCConfigs.getInt("p19"));
			
			if ( mFCConfigs.isNull("m1") == false )
				cv.put("init_chins_max", mFCConfigs.getInt("m1"));

			if ( mFCConfigs.isNull("m2") == false )
				cv.put("reg_chins_max", mFCConfigs.getInt("m2"));

			if ( mFCConfigs.isNull("m3") == false )
				cv.put("sync_chinchins_max", mFCConfigs.getInt("m3"));

			if ( mFCConfigs.isNull("m4") == false )
				cv.put("sqs_thread_max", mFCConfigs.getInt("m4"));

			if ( mFCConfigs.isNull("m5") == false )
				cv.put("protect_chin_max", mFCConfigs.getInt("m5"));

			if ( mFCConfigs.isNull("m6") == false )
				cv.put("bar_list_dsp_max", mFCConfigs.getInt("m6"));

			if ( mFCConfigs.isNull("m7") == false )
				cv.put("bar_detail_dsp_max", mFCConfigs.getInt("m7"));

			if ( mFCConfigs.isNull("m8") == false )
				cv.put("pro_keyword_max", mFCConfigs.getInt("m8"));

			if ( mFCConfigs.isNull("m9") == false )
				cv.put("searching_for_chin_max", mFCConfigs.getInt("m9"));

			if ( mFCConfigs.isNull("m10") == false )
				cv.put("keyword2_max", mFCConfigs.getInt("m10"));

			if ( mFCConfigs.isNull("m11") == false )
				cv.put("grouplist_max", mFCConfigs.getInt("m11"));

			if ( mFCConfigs.isNull("m12") == false )
				cv.put("memberlist_max", mFCConfigs.getInt("m12"));

			if ( mFCConfigs.isNull("m13") == false )
				cv.put("join_group_max", mFCConfigs.getInt("m13"));

			if ( mFCConfigs.isNull("n1") == false )
				cv.put("default_tab_num", mFCConfigs.getInt("n1"));

			if ( mFCConfigs.isNull("n2") == false )
				cv.put("profile_display_num", mFCConfigs.getInt("n2"));

			if ( mFCConfigs.isNull("n3") == false )
				cv.put("survey", mFCConfigs.getInt("n3"));

			if ( mFCConfigs.isNull("n4") == false )
				cv.put("limit_link", mFCConfigs.getInt("n4"));

			if ( mFCConfigs.isNull("a1") == false )
				cv.put("update_my_image", mFCConfigs.getString("a1"));

			if ( mFCConfigs.isNull("a2") == false )
				cv.put("update_my_profile", mFCConfigs.getString("a2"));

			if ( mFCConfigs.isNull("a3") == false )
				cv.put("chins_img", mFCConfigs.getString("a3"));

			if ( mFCConfigs.isNull("a4") == false )
				cv.put("chinchins_img", mFCConfigs.getString("a4"));

			if ( mFCConfigs.isNull("a5") == false )
				cv.put("chinchins_profile", mFCConfigs.getString("a5"));

			if ( mFCConfigs.isNull("a6") == false )
				cv.put("feedback_phone_num", mFCConfigs.getString("a6"));

			if ( mFCConfigs.isNull("a7") == false )
				cv.put("send_ack", mFCConfigs.getString("a7"));

			if ( mFCConfigs.isNull("a8") == false )
				cv.put("show_chins", mFCConfigs.getString("a8"));

			if ( mFCConfigs.isNull("a9") == false )
				cv.put("show_banner", mFCConfigs.getString("a9"));

			if ( mFCConfigs.isNull("a11") == false )
				cv.put("use_ga_v3", mFCConfigs.getString("a11"));

			if ( mFCConfigs.isNull("a12") == false )
				cv.put("pic_enlarge", mFCConfigs.getString("a12"));

			if ( mFCConfigs.isNull("a13") == false )
				cv.put("join_ui", mFCConfigs.getString("a13"));

			if ( mFCConfigs.isNull("a14") == false )
				cv.put("use_today_event", mFCConfigs.getString("a14"));

			if ( mFCConfigs.isNull("a15") == false )
				cv.put("use_aca", mFCConfigs.getString("a15"));

			if ( mFCConfigs.isNull("a16") == false )
				cv.put("main_tab_control_period", mFCConfigs.getInt("a16"));

			if ( mFCConfigs.isNull("a17") == false )
				cv.put("use_request_review", mFCConfigs.getString("a17"));

			if ( mFCConfigs.isNull("a18") == false )
				cv.put("basic_function_free", mFCConfigs.getString("a18"));

			if ( mFCConfigs.isNull("a19") == false )
				cv.put("open_whisper", mFCConfigs.getString("a19"));

			boolean changedUseCrypt = false;
			if ( mFCConfigs.isNull("a21") == false ) {
				String useCrypt = mFCConfigs.getString("a21");
				cv.put("use_crypt", useCrypt);

				// Compared with the in-memory configs before initFCConfigs reloads them below.
				// After the reload both values would match and the crypt re-init would never run.
				changedUseCrypt = !useCrypt.equals(FCConfigs.fcConfigs().useCrypt);
			}

			boolean debugMode = FCApp.debugMode;


			if ( mFCConfigs.isNull("sc1") == false )
				cv.put("giv_rcmd_target_max", mFCConfigs.getInt("sc1"));

			if ( mFCConfigs.isNull("sc2") == false )
				cv.put("sc_dsp_period", mFCConfigs.getInt("sc2"));

			if ( mFCConfigs.isNull("sc3") == false )
				cv.put("sc_dsp_max", mFCConfigs.getInt("sc3"));

			if ( mFCConfigs.isNull("sc4") == false )
				cv.put("key_ratio", mFCConfigs.getInt("sc4"));

			if ( mFCConfigs.isNull("sc5") == false )
				cv.put("key_other_sex_ratio", mFCConfigs.getInt("sc5"));

			if ( mFCConfigs.isNull("sc6") == false )
				cv.put("ran_other_sex_ratio", mFCConfigs.getInt("sc6"));

			if ( mFCConfigs.isNull("sc7") == false )
				cv.put("cnt_per_extra_sobaki", mFCConfigs.getInt("sc7"));

			if ( mFCConfigs.isNull("sc8") == false )
				cv.put("giv_rcmd_del_period", mFCConfigs.getInt("sc8"));

			if ( mFCConfigs.isNull("sc9") == false )
				cv.put("rcv_rcmd_del_period", mFCConfigs.getInt("sc9"));

			if ( mFCConfigs.isNull("sc10") == false )
				cv.put("shortest_giv_rcmd_period", mFCConfigs.getInt("sc10"));

			if ( mFCConfigs.isNull("sc11") == false )
				cv.put("giv_rcmd_ran_min_ido", mFCConfigs.getInt("sc11"));

			if ( mFCConfigs.isNull("sc12") == false )
				cv.put("giv_rcmd_key_min_ido", mFCConfigs.getInt("sc12"));


			boolean isNewVerion = false;

			if ( mFCConfigs.isNull("v_a") == false ) {
				String newVersion = mFCConfigs.getString("v_a");

				cv.put("new_version", newVersion);

				String currentVersion = FCApp.getVersionName();
				// Read before the reload for the same reason. The flag is raised only when the new
				// version beats both the running version and the last stored one, so each new
				// version is announced once.
				String oldVersion = FCConfigs.fcConfigs().newVersion;

				if ( currentVersion != null && oldVersion != null && newVersion != null ) {
					if ( app.util.TaggedHolder.compareVersions(currentVersion, newVersion) < 0
							&& app.util.TaggedHolder.compareVersions(oldVersion, newVersion) < 0 )
						isNewVerion = true;
				}
			}

			int now = FCDateHelper.getNowTime();
			// set_time is always added, so the row is always written and cv.size() is never 0
			// here.
			cv.put("set_time", now);

			if(cv.size() > 0) {
				boolean suc = DBFCConfigsHelper.getInstance().updateRow(cv, "_id = 0", null);
				if ( suc ) {
					// Reloads every config value from the row just written, so memory matches the
					// database.
					FCConfigs.initFCConfigs();

					if ( isNewVerion ) {
						suc = FCLocalDataHelper.putBoolean("isNewVersion", true);
						if ( suc ) {
							FCTabSettingActivity activity = FCTabSettingActivity.getInstance();
							if ( activity != null )
								activity.refreshUI();
							else {
								FCTabSettingActivity.setShouldRefreshUI(true);
								FCBadgeHelper.refreshBadgeCountInTabSetting();
							}
						}
					}

					if ( changedUseCrypt ) {
						FCCryptHelper.initCryptGroupChat();
					}
				}
				else {
					FCLog.eLog("update fc_configs error");
				}
			}

		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Stores server informs and advances inform_time. inform_time advances even when the list is
	 * empty or every entry is skipped.
	 */
	private void setFCInforms()
	{
		FCLog.mLog("START");

		try {
			if ( mFCInforms == null )
				return;

			ContentValues cv = new ContentValues();

			boolean isNewInform = false;

			int len = mFCInforms.length();

			if ( len > 0 ) {

				for (int index = 0; index < mFCInforms.length(); index++) {

					JSONObject jObject = mFCInforms.getJSONObject(index);

					// Entries lacking any of id, tt, c or t are skipped, not treated as errors.
					if (jObject.isNull("id") == false
							&& jObject.isNull("tt") == false
							&& jObject.isNull("c") == false
							&& jObject.isNull("t") == false) {

						int _id = jObject.getInt("id");
						String title = jObject.getString("tt");
						String content = jObject.getString("c");
						int time = jObject.getInt("t");

						cv.clear();
						cv.put("_id", _id);
						cv.put("title", title);
						cv.put("content", content);
						cv.put("time", time);
						cv.put("is_new", "Y");

						// insertOrReplace marks each entry as new again, even one already stored.
						if (DBFCInformsHelper.getInstance().insertOrReplace(cv)) {
							isNewInform = true;
							FCLog.mLog("insert inform");
						}
					}
				}
			}

			int now = FCDateHelper.getNowTime();

			cv.clear();
			cv.put("inform_time", now);

			boolean suc = DBFCConfigsHelper.getInstance().updateRow(cv, "_id = 0", null);
			if ( suc ) {
				FCConfigs.fcConfigs().informTime = now;
			}

			if ( isNewInform == true ) {

				suc = FCLocalDataHelper.putBoolean("isNewInform", true);
				if ( suc ) {
					FCTabSettingActivity activity = FCTabSettingActivity.getInstance();
					if ( activity != null )
						activity.refreshUI();
					else {
						FCTabSettingActivity.setShouldRefreshUI(true);
						FCBadgeHelper.refreshBadgeCountInTabSetting();
					}
				}
			}

		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Sends contacts still at is_reg = 'N', such as those syncContacts adds, without resetting the
	 * others the way initContacts does.
	 */
	private boolean registerContacts()
	{
		FCLog.mLog("START");

		if ( FCConfigs.isShowingChins() == false )
			return true;

		if(!FCServerConnect.isConnectedToNetwork()) return false;

		FCMyInfo fmc = FCMyInfo.myInfo();
		String phNum	= fmc.phoneNum != null ? fmc.phoneNum : "";

		String sql = "SELECT phone_num FROM contacts WHERE is_allowed_chin = 'Y' AND is_reg = 'N' AND phone_num != ?";
		String[] args = {phNum};

		ArrayList<String> data = DBContactsHelper.getInstance().selectStrings(sql, args);
		if ( data == null ) {
			FCLog.eLog("select contacts error");
			return false;
		} else if ( data.size() == 0 ) {
			FCLog.cLog("no contacts to register");

			return true;
		}

		SQLiteDatabase db = null;
		ContentValues cv = new ContentValues();

		try {
			String encodedURL = null;
			String response = null;
			FCServerConnect fsc = new FCServerConnect();
			JSONObject jobject = new JSONObject();
			String phone_num = null;
			String fcid = null;
			JSONArray conArray = null;
			JSONObject retJsonObject= null;

			String password = fmc.password;
			jobject.put("pw", password);

			jobject.put("ver", FCApp.getVersionCode());

			conArray = new JSONArray(data);

			jobject.put("c", conArray);

			encodedURL = FCApp.FC_MEMBER_ELB + "/contacts/add_contacts/"+ fmc.fcid +".json";

			response = fsc.httpPost(encodedURL, jobject.toString());

			retJsonObject = new JSONObject (response);
			int res_code = retJsonObject.getInt("res");


			// A non-100 reply still returns true and leaves the rows at 'N', so they are sent
			// again next time.
			if (res_code == 100) {
				db = DBContactsHelper.getInstance().getWritableDatabase();
				db.beginTransaction();

				conArray = retJsonObject.getJSONArray("c");
				int len = conArray.length();

				if (len > 0) {
					for (int index = 0; index < len; index++) {
						jobject = conArray.getJSONObject(index);

						fcid = jobject.getString("fcid");
						phone_num = jobject.getString("phone_num");

						cv.clear();

						cv.put("chin_fcid", fcid);
						cv.put("is_reg", "U");                // 단말의 미전송 연락처에 대해서만 "U" 설정을 합니다.

						db.update("contacts", cv, "phone_num = ?", new String[]{phone_num});

						// 이미 받은 연락처이므로 더이상 초기화하지 않도록 data 에서 삭제합니다.
						data.remove(phone_num);

					}
				}
				else {
					FCLog.mLog("no is_reg = U");
				}

				// 회신받지 못한 연락처는 is_reg 값을 "Y"로 설정합니다.
				for ( String chinPhoneNumber :data ) {
					cv.clear();
					cv.put("chin_fcid"	, "N");
					cv.put("is_reg"	, "Y");

					db.update("contacts", cv, "phone_num = ?", new String[]{chinPhoneNumber});
				}

				if (db.inTransaction()) db.setTransactionSuccessful();
				db.endTransaction();
			}
		} catch (Exception e) {
			FCLog.exLog(e);

			if (db != null) {
				if(db.isOpen()) db.endTransaction();
				db = null;
			}
			return false;
		}

		FCLog.mLog("finished");
		return true;
	}

	/**
	 * 연락처 전송되어 있고 아직 Reg 수행한 적이 없는 회원(is_reg = 'U')에 한해서 Reg 를 수행합니다.
	 */
	private void registerChins()
	{
		FCLog.mLog("START");

		FCConfigs fcc = FCConfigs.fcConfigs();

		int max = fcc.regChinsMax;

		// 미등록 연락처를 가져옵니다.
		ContentValues cv = new ContentValues();
		String sql = "SELECT chin_fcid FROM contacts WHERE chin_fcid != 'N' AND is_allowed_chin = 'Y' AND is_reg = 'U' LIMIT ?";
		String[] args = {Integer.toString(max)};

		ArrayList<String> data = DBContactsHelper.getInstance().selectStrings(sql, args);
		if ( data == null ) {
			FCLog.eLog("db error");
			return;
		}

		boolean needToReInit = false;

		if ( data.size() > 0 ) {
			// Errors are only logged there. Success shows only as ids added to mRegChins.
			regChinsToServer(data);

			SQLiteDatabase db = null;

			try {
				db = DBContactsHelper.getInstance().getWritableDatabase();
				db.beginTransaction();

				for ( String chinFcid : mRegChins ) {
					cv.clear();
					cv.put("is_reg", "Y");

					String where = "chin_fcid = ?";
					String[] field = {chinFcid};

					db.update("contacts", cv, where, field);

				}
				if(db.inTransaction()) db.setTransactionSuccessful();
				db.endTransaction();
			}
			catch (Exception e) {
				FCLog.exLog(e);

				if (db!= null && db.isOpen()) {
					db.endTransaction();
					db = null;
				}
				return;
			}

			needToReInit = true;
		}
		else {
			FCLog.mLog("No is_reg = 'U'");
		}

		// Advanced even when nothing was registered, so the next check waits a full
		// regChinsPeriod.
		int now = FCDateHelper.getNowTime();
		cv.clear();
		cv.put("reg_chins_time", now);

		boolean suc = DBFCConfigsHelper.getInstance().updateRow(cv, "_id = 0", null);
		if ( suc ) {
			fcc.regChinsTime = now;
		}

		if ( needToReInit ) {
			FCApp.reInitFC = true;
		}
	}

	private void regChinsToServer(List<String> data)
	{
		FCLog.mLog("START");

		if(!FCServerConnect.isConnectedToNetwork()) return;

		try {
			FCMyInfo fmc = FCMyInfo.myInfo();

			String phone_num	= fmc.phoneNum;
			String os 	 		= fmc.os;
			String password		= fmc.password;

			JSONObject jobject = new JSONObject();
			jobject.put("ids", new JSONArray(data));
			jobject.put("p", phone_num);
			jobject.put("os", os);
			jobject.put("pw", password);

			jobject.put("ver", FCApp.getVersionCode());

			String encodedURL = null;

			encodedURL = FCApp.FC_MEMBER_ELB + "/chins/register2/"+ fmc.fcid +".json";

			FCServerConnect fsc = new FCServerConnect();
			String response = fsc.httpPost(encodedURL, jobject.toString());

			JSONObject retJsonObject= new JSONObject (response);
			int res_code = retJsonObject.getInt("res");

			if (res_code != 100) {
				FCLog.eLog("res exception");
			}
			else {
				for ( String chinFcid : data ) {
					mRegChins.add(chinFcid);
				}
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
			return;
		}
	}

	// 서버에서 받은 지인 sync 정보를 members / chins 테이블에 반영합니다.
	private boolean syncChins(JSONArray array)
	{
		FCLog.mLog("START");

		// 복귀 알림을 받은 fcid에 대해 List 를 생성함.
		ArrayList<HashMap<String, Object>> nList;
		nList = new ArrayList<HashMap<String, Object>>();

		ArrayList<String> localChins;

		FCMyInfo fmc= FCMyInfo.myInfo();
		String fcid = fmc.fcid;

		String sql = "SELECT chin_fcid FROM chins WHERE fcid = ?";
		String[] args = {fcid};
		localChins = DBMembersHelper.getInstance().selectStrings(sql, args);

		if ( localChins == null ) {
			FCLog.eLog("create phone_chins error");
			return false;
		}

		String chinFcid;

		int count = array.length();
		for ( int i = 0; i < count; i++) {
			try {
				JSONObject obj = array.getJSONObject(i);
				HashMap<String, Object> map = new HashMap<String, Object>();

				map.put("id", obj.getString("id"));
				if ( obj.isNull("img") == false ) {
					map.put("img", obj.getString("img"));
					map.put("img_t", obj.getInt("img_t"));
				}
				else {
					map.put("img", null);
					map.put("img_t", -1);
				}
				if (obj.isNull("key") == false) {
					String keyword = obj.getString("key");

					map.put("key", keyword);
				}
				else
					map.put("key", null);

				if (obj.isNull("it") == false)
					map.put("it", obj.getString("it"));
				else
					map.put("it", null);

				nList.add(map);
			} catch (Exception e) {
				FCLog.eLog("#1 exception = " + e.getMessage());
				return false;
			}
		}

		// When chin images are off, server image changes are ignored and only keyword, location
		// and interests apply.
		boolean set = FCConfigs.fcConfigs().chinsImg.equals("Y");

		ContentValues cv = new ContentValues();
		SQLiteDatabase db = null;
		Cursor cursor;
		boolean flagUpdate = false;

		try {
			db = DBMembersHelper.getInstance().getWritableDatabase();
			db.beginTransaction();

			// Both loops walk backwards because matched entries are removed inside them.
			// Afterwards localChins holds local chins missing from the server list, and nList
			// holds server ids with no local chin.
			for (int i = nList.size() - 1; i >= 0 ; i--) {
				HashMap<String, Object> map = nList.get(i);
				String myFcId = (String) map.get("id");
				String myImg = (String) map.get("img");
				if ( set == false )
					myImg = null;
				int myImgTime = (Integer) map.get("img_t");
				String keyword = (String) map.get("key");
				String interests = (String) map.get("it");

				for (int index = localChins.size() - 1; index >= 0; index--) {
					chinFcid = localChins.get(index);

					// 그게 지인이면 변경시키고 끝냄.
					if (myFcId.equals(chinFcid)) {
						FCMember member = null;

						// A server image is applied only when a members row exists and its
						// image1_time is older than the server's. Local 100 against server 150
						// keeps it; 150 against 150 drops it.
						if (myImg != null || keyword != null || interests != null) {
							cursor = null;
							try {
								cursor = db.rawQuery("SELECT name, image, image1_time FROM members WHERE fcid = ?",
										new String[]{chinFcid});

								if ( cursor != null && cursor.getCount() > 0 ) {
									if ( cursor.moveToNext() )
										member = new FCMember(cursor);
								}
								else myImg = null;

								if ( member != null &&  member.image1Time < myImgTime ) {
								}
								else {
									myImg = null;
								}
							} catch (SQLiteException e) {
								myImg = null;
							}

							if ( cursor != null && cursor.isClosed() == false )
								cursor.close();

						}

						cv.clear();

						if (myImg != null) {
							if (myImg.equals("N")) {
								cv.put("image"	, "N");
								cv.put("image1_time", myImgTime);
							}
							else {
								cv.put("image"	, "Y");
								cv.put("image1_time", myImgTime);
							}
						}

						if (keyword != null) {
							// The keyword comes as "word:location". "word:12" stores keyword
							// "word" and location 12. A non-numeric second part leaves location
							// unset, but the keyword is still stored.
							String[] location_key = keyword.split(":");
							FCLog.eLog("keyword tokens = " + location_key );
							if (location_key != null && location_key.length > 0) {
								cv.put("keyword", location_key[0]);

								if (location_key.length >= 2) {
									try {
										int location = Integer.parseInt(location_key[1]);
										cv.put("location", location);
									} catch (Exception e) {
										FCLog.eLog("keyword exception = " + e.getMessage());
									}
								}
							}
						}

						if (interests != null) {
							cv.put("interests", interests);
						}

						if (cv.size() > 0)
						{
							FCLog.cLog("update complete " + myFcId);
							if ( db.update("members", cv, "fcid = ?", new String[]{myFcId}) >= 0 ) {
								if ( myImg != null ) {
									// When the image changes, cached file kind 2 is always
									// deleted. Kind 1 is deleted only when the image is now "N".
									FCImageHelper.deleteImage(2, myFcId);

									if ( !myImg.equals("Y") && myImg.equals("N") )
										FCImageHelper.deleteImage(1, myFcId);
								}

								flagUpdate = true;
							}
						}

						localChins.remove(chinFcid);
						nList.remove(map);

						FCLog.mLog("compare complete " + myFcId);
						break;
					}
				}

				// yieldIfContendedSafely commits the work so far when another thread waits for the
				// database. A later exception then rolls back only the updates made after the last
				// yield.
				db.yieldIfContendedSafely();
			}
			if(db.inTransaction()) db.setTransactionSuccessful();
			db.endTransaction();
		}
		catch (Exception e) {
			FCLog.eLog("exception#2 = " + e.getMessage());

			if (db!= null && db.isOpen()) {
				db.endTransaction();
				db = null;
			}
			return false;
		}

		// 서버 목록에 없는 지인은 삭제합니다.
		if ( localChins.size() > 0 ) {
			SQLiteDatabase m_dbChins = null;
			SQLiteDatabase m_dbGroup = null;

			try {
				m_dbGroup = DBGroupChatsHelper.getInstance().getWritableDatabase();
				m_dbChins = DBMembersHelper.getInstance().getWritableDatabase();

				m_dbGroup.beginTransaction();
				m_dbChins.beginTransaction();

				// For each chin missing from the server list, delete my link to it and every chins
				// row it owns. Rows of other owners that point to it get is_chin_and_chinchin =
				// 'N'.
				for (Iterator localChinsItor = localChins.iterator(); localChinsItor.hasNext();) {
					chinFcid = (String)localChinsItor.next();

					String where = "(fcid = ? AND chin_fcid = ?) OR (fcid = ?)";
					String[] field = {fcid, chinFcid, chinFcid};
					m_dbChins.delete("chins", where, field);

					field = new String[]{fcid, chinFcid};

					where = "fcid != ? AND chin_fcid = ?";
					cv.clear();
					cv.put("is_chin_and_chinchin", "N");
					m_dbChins.update("chins", cv,where,field);

					flagUpdate = true;
				}
				if(m_dbChins.inTransaction()) m_dbChins.setTransactionSuccessful();
				m_dbChins.endTransaction();
				if(m_dbGroup.inTransaction()) m_dbGroup.setTransactionSuccessful();
				m_dbGroup.endTransaction();
			} catch (Exception e) {
				FCLog.eLog("exception#3 = " + e.getMessage());
				if ( m_dbChins != null && m_dbChins.isOpen() ) {
					m_dbChins.endTransaction();
					m_dbChins = null;
				}
				if ( m_dbGroup != null && m_dbGroup.isOpen() ) {
					m_dbGroup.endTransaction();
					m_dbGroup = null;
				}
			}
		}

		// 아직 남은 값이 있다면 해당 친구에 대한 정보를 서버에 요청함.
		if (nList.size() > 0) {
			ArrayList<String> arrayWaitingFcid;
			arrayWaitingFcid = new ArrayList<String>();
			Iterator nListItor = nList.iterator();

			// Only the first remaining id is put in the request.
			if (nListItor.hasNext()) {

				HashMap<String, Object> map= (HashMap<String, Object>)nListItor.next();
				String myFcId = (String) map.get("id");
				arrayWaitingFcid.add(myFcId);
			}
			requestChin(arrayWaitingFcid);
		}

		// The home tab is refreshed only when a row was actually changed or removed.
		if ( flagUpdate ) {

			FCTabHomeActivity activity = FCTabHomeActivity.getInstance();
			if ( activity != null )
				activity.refreshChatIds();

		}

		return true;
	}


	/**
	 * The reply is parsed but its content is not used; a call that fails is only logged.
	 */
	private void requestChin(ArrayList<String> map)
	{
		FCLog.mLog("START");

		try {
			if(!FCServerConnect.isConnectedToNetwork()) return;
			FCMyInfo fmc = FCMyInfo.myInfo();
			String myFcid	 = fmc.fcid;
			String password	 = fmc.password;

			JSONObject jobject = new JSONObject();

			JSONArray fcidArr = new JSONArray(map);
			jobject.put("c"	, fcidArr);
			jobject.put("pw", password);
			jobject.put("ver", FCApp.getVersionCode());

			String encodedURL = FCApp.FC_MEMBER_ELB + "/chins/request_chin/"+ myFcid +".json";

			FCServerConnect fsc = new FCServerConnect();
			String response = fsc.httpPost(encodedURL, jobject.toString());
			JSONObject retJsonObject= new JSONObject (response);

		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	// 친구의 친구 sync 대상이 될 chin 목록을 선택합니다.
	// 대상이 없으면 is_sync_chinchin 을 모두 초기화한 뒤 다시 선택합니다.
	private ArrayList<FCChin> chooseSyncChinChinsTarget(int target)
	{
		FCLog.mLog("START");

		ArrayList<FCChin> chosenChins = new ArrayList<>();

		String fcid = FCMyInfo.myFcid();

		FCConfigs fcc = FCConfigs.fcConfigs();

		int limit = fcc.syncChinchinsMax;
		int period = fcc.syncChinchinsEachPeriod;

		ContentValues cv = new ContentValues();

		int now = FCDateHelper.getNowTime();
		String sql = "SELECT chin_fcid, sync_chinchins_profile_time FROM chins WHERE fcid = ? AND is_sync_chinchin = 'N' AND sync_chinchins_profile_time < ?";
		String[] args = {fcid, Integer.toString(now - period)};

		ArrayList<FCChin> arrayChins = DBMembersHelper.getInstance().selectAllChins(sql, args, true);

		if ( arrayChins != null ) {
			for ( FCChin chin : arrayChins ) {
				if ( chosenChins.size() < limit ) {
					chosenChins.add(chin);
				}
				else
					break;
			}

			// When every chin is 'Y', all are reset to 'N' to start a new round and the select
			// runs again.
			if ( chosenChins.isEmpty() ) {
				cv.clear();
				cv.put("is_sync_chinchin", "N");
				if ( DBMembersHelper.getInstance().updateRow("chins", cv
						, "fcid = ? AND is_sync_chinchin = 'Y'", new String[]{fcid}) == false ) {
					FCLog.eLog("update chins error");
					return null;
				}
				
				sql = "SELECT chin_fcid, sync_chinchins_profile_time FROM chins WHERE fcid = ? AND is_sync_chinchin = 'N' AND sync_chinchins_profile_time < ?";
				args = new String[]{fcid, Integer.toString(now - period)};

				arrayChins = DBMembersHelper.getInstance().selectAllChins(sql, args, true);

				if ( arrayChins == null ) {
					FCLog.eLog("select chins error#2");
					return null;
				}
				
				for ( FCChin chin : arrayChins ) {
					if ( chosenChins.size() < limit ) {
						chosenChins.add(chin);
					}
					else
						break;
				}
			}
		}
		else {
			FCLog.eLog("select chins error#1");
			return null;
		}
		
		return chosenChins;
	}

	// 서버에서 받은 친구의 친구 sync 정보를 반영합니다.
	private boolean syncChinChins(JSONArray squArray)
	{
		FCLog.mLog("START");

		// Returns true whenever my chin list could be read, even after a rolled-back transaction;
		// the caller then advances the sync time.
		ArrayList<String> arrayExistChins;
		String fcid = FCMyInfo.myFcid();

		String allChinsSql = "SELECT DISTINCT chin_fcid FROM chins WHERE fcid = ?";
		arrayExistChins = DBMembersHelper.getInstance().selectStrings(allChinsSql, new String[]{fcid});
		if ( arrayExistChins == null ) {
			FCLog.eLog("select chin_fcids error");
			return false;
		}

		boolean result = false;

		int count = squArray.length();
		String changedChinFcid;


		// 서버에서 새로 받아와야 할 친구의 친구 fcid 값
		ArrayList<HashMap<String, Object>> insertTargetMap = new ArrayList<>();

		ContentValues cv = new ContentValues();
		SQLiteDatabase db = null;

		Cursor cursor = null;

		int now;

		try {
			db = DBMembersHelper.getInstance().getWritableDatabase();
			db.beginTransaction();

			for (int index = count - 1; index >= 0; index--) {
				JSONObject obj = squArray.getJSONObject(index);

				if ( obj.isNull("id") == false && obj.isNull("s") == false ) {

					changedChinFcid = obj.getString("id");
					String status = obj.getString("s");

					if ( arrayExistChins.contains(changedChinFcid) ) {

						if ( status.equals("c") ) {

							// ccs 정보가 없으면 sync 시간도 갱신하지 않습니다.
							if ( obj.isNull("ccs") )
								continue;

							ArrayList<String> arrayExistChinChins = new ArrayList<>();
							String cChinsSql = "SELECT DISTINCT chin_fcid FROM chins WHERE fcid = ?";

							cursor = db.rawQuery(cChinsSql, new String[]{changedChinFcid});
							if ( cursor.getCount() > 0 ) {
								while ( cursor.moveToNext() ) {
									arrayExistChinChins.add(cursor.getString(0));
								}
							}

							cursor.close();

							JSONArray cArray = obj.getJSONArray("ccs");

							// 친구의 친구 fcid
							String fcid_2;
							ArrayList<HashMap<String, Object>> arrayServerChins = new ArrayList<>();

							for (int idx_2 = 0; idx_2 < cArray.length(); idx_2++) {

								JSONObject ccobj = cArray.getJSONObject(idx_2);
								HashMap<String, Object> members = new HashMap<>();

								members.put("id", ccobj.getString("id"));

								if ( ccobj.isNull("key") == false )
									members.put("key", ccobj.getString("key"));
								else
									members.put("key", null);

								if ( ccobj.isNull("ido") == false )
									members.put("ido", ccobj.getString("ido"));
								else
									members.put("ido", null);

								members.put("img", null);
								members.put("img_t", -1);

								if (ccobj.isNull("it") == false)
									members.put("it", ccobj.getString("it"));
								else
									members.put("it", null);

								if ( ccobj.isNull("prot") == false )
									members.put("prot", ccobj.getString("prot"));
								else
									members.put("prot", null);

								arrayServerChins.add(members);
							}

							// 단말에 이미 있는 친구의 친구 정보를 members 테이블에 업데이트합니다.
							for (int jdx = arrayServerChins.size() - 1; jdx >= 0; jdx--) {
								HashMap<String, Object> serverMap = arrayServerChins.get(jdx);

								fcid_2 = (String) serverMap.get("id");

								for (int jdx_2 = arrayExistChinChins.size() - 1; jdx_2 >= 0; jdx_2--) {
									String existFcid = arrayExistChinChins.get(jdx_2);
									if (fcid_2.equals(existFcid)) {

										String img = (String) serverMap.get("img");
										int imgTime = (Integer)serverMap.get("img_t");
										String ido = (String) serverMap.get("ido");
										String keyword = (String) serverMap.get("key");
										String interests = (String) serverMap.get("it");
										String prot = (String) serverMap.get("prot");

										boolean isOpen = false;
										// Profile data from a chin-chin is read only when it is
										// not my own chin and its prot is "N".
										if ( arrayExistChins.contains(fcid_2) == false && prot != null )
											isOpen = prot.equals("N");

										if ( isOpen && (img != null || keyword != null || interests != null) ) {
											cursor = null;
											FCMember member = null;
											try {
												cursor = db.rawQuery("SELECT name, nickname, image, image1_time, keyword, interests FROM members WHERE fcid = ?",
														new String[]{fcid_2});

												if ( cursor != null && cursor.getCount() > 0 ) {
													if ( cursor.moveToNext() )
														member = new FCMember(cursor);
												}
												else img = null;

												if ( member == null || member.image1Time >= imgTime )
													img = null;

												if ( img != null && img.equals("Y") && member != null )
													member.image = "Y";
											} catch ( SQLiteException e) {
												img = null;
											}
											finally {
												if ( cursor != null && cursor.isClosed() == false )
													cursor.close();
												cursor = null;
											}
										}

										cv.clear();

										if ( keyword != null ) {
											String[] location_key = keyword.split(":");
											if (location_key != null && location_key.length > 0) {
												cv.put("keyword", location_key[0]);

												if ( location_key.length >= 2 ) {
													try {
														int loc = Integer.parseInt(location_key[1]);
														cv.put("location", loc);
													} catch ( Exception e) {
														FCLog.eLog("keyword exception = " + e.getMessage());
													}
												}
											}
										}

										if ( ido != null ) {
											cv.put("ido", ido);
										}

										if ( interests != null )
											cv.put("interests", interests);

										if ( cv.size() > 0 ) {
											db.update("members", cv
													,"fcid = ?", new String[]{fcid_2});

											FCLog.mLog("update complete " + fcid_2);
										}

										if ( prot != null ) {
											cv.clear();
											cv.put("is_protected", prot);
											db.update("chins", cv, "fcid = ? AND chin_fcid = ?",
													new String[]{changedChinFcid, fcid_2});
										}

										arrayExistChinChins.remove(existFcid);
										arrayServerChins.remove(serverMap);
										break;
									}
								}
							}

							// Chin-chins stored locally but missing from the server list are
							// removed for this chin.
							int idx_3 = arrayExistChinChins.size();
							if ( idx_3 > 0 ) {
								for ( String existChin : arrayExistChinChins ) {
									if ( db.delete("chins", "fcid = ? AND chin_fcid =?",
											new String[]{changedChinFcid, existChin}) >= 0 ) {
										FCLog.mLog("delete_chinchin = " + existChin);
									}
								}
							}

							idx_3 = arrayServerChins.size();
							// ArrayList 안에 새로운 fcid 정보가 있다면, 서버에서 받아와야 함.
							if ( idx_3 > 0 ) {
								ArrayList<String> localChinChins = new ArrayList<>();
								Iterator serverItor = arrayServerChins.iterator();

								while ( serverItor.hasNext() ) {

									HashMap<String, Object> serverMap = (HashMap<String, Object>)serverItor.next();
									fcid_2 = (String) serverMap.get("id");
									if ( fcid_2 == null ) {
										continue;
									}
									// since the user received new chin-chin id, inserting into "insertTargetMap"
									if ( arrayExistChins.contains(fcid_2) == false ) {
										FCLog.mLog("새로 받아와야할 친친 server_chinchin_fcid  = " + fcid_2);
										localChinChins.add(fcid_2);
									}
									// if the user already have the chin-chin, update info (whether to show the profile)
									else {
										FCLog.mLog("친구이자 친친 server_chinchin_fcid  = " + fcid_2);
										cv.clear();

										cv.put("fcid", changedChinFcid);
										cv.put("chin_fcid", fcid_2);
										cv.put("is_protected", (String) serverMap.get("prot"));
										cv.put("is_chin_and_chinchin", "Y");

										db.insertWithOnConflict("chins", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
									}
								}
								if (localChinChins.size() > 0) {
									HashMap<String, Object> rmap = new HashMap<>();
									rmap.put("cid", changedChinFcid);
									rmap.put("ccids", localChinChins);
									insertTargetMap.add(rmap);
								}
							}
						}
						else if ( status.equals("nc") ) {
							FCLog.mLog("no_chin : chin_fcid = " + changedChinFcid);

							// Deletes my link to the chin, every row it owns and its group
							// messages. Other owners' rows pointing to it are marked no longer
							// both chin and chin-chin.
							if ( db.delete("chins", "(fcid = ? AND chin_fcid = ?) OR (fcid = ?)",
									new String[]{fcid, changedChinFcid, changedChinFcid}) >= 0 ) {
								// 연결된 group_chats 데이터를 삭제
								DBGroupChatsHelper.getInstance().deleteRow("writer_id = ?", new String[]{changedChinFcid});

								// is_chin_and_chinchin 이 Y인 다른 계정 값을 N으로 업데이트해 줍니다.
								cv.clear();
								cv.put("is_chin_and_chinchin", "N");
								db.update("chins", cv, "fcid != ? AND chin_fcid = ?", new String[]{fcid, changedChinFcid});

								result = true;
							}
						}
						else if ( status.equals("no") ) {
							FCLog.mLog("no_open : chin_fcid = " + changedChinFcid);

							cv.clear();
							cv.put("is_open_chin", "N");
							if ( db.update("members", cv, "fcid = ?"
									, new String[]{changedChinFcid}) >= 0 )
								result = true;
						}

						// Stamped for every handled chin whatever its status, which takes it out
						// of chooseSyncChinChinsTarget until the next round.
						now = FCDateHelper.getNowTime();
						cv.clear();
						cv.put("sync_chinchins_profile_time", now);
						cv.put("is_sync_chinchin", "Y");
						db.update("chins", cv, "fcid = ? AND chin_fcid = ?", new String[]{fcid,changedChinFcid});

						// Same yield as in syncChins: chins already handled stay committed even if
						// a later entry throws.
						db.yieldIfContendedSafely();
					}
				}
			}
			if(db.inTransaction()) db.setTransactionSuccessful();
			db.endTransaction();
		}
		catch (Exception e) {
			FCLog.exLog(e);
			if (db!= null && db.isOpen()) {
				db.endTransaction();
				db = null;
			}
		}

		if ( insertTargetMap.size() > 0 ) {
			if ( getChinChinsFromServer(insertTargetMap) ) {
				result = true;
			}
		}

		if ( result ) {
			FCTabHomeActivity activity = FCTabHomeActivity.getInstance();
			if ( activity != null )
				activity.refreshChatIds();
		}

		return true;
	}


	// 새로 받아와야 할 친구의 친구 정보를 서버에서 받아 저장합니다.
	private boolean getChinChinsFromServer(ArrayList<HashMap<String, Object>> data)
	{
		FCLog.mLog("START");

		if ( !FCServerConnect.isConnectedToNetwork() ) return false;
		String encodedURL = null;
		String response = null;
		String fcid = FCMyInfo.myInfo().fcid;

		FCMyInfo fmc = FCMyInfo.myInfo();
		String password	 = fmc.password;

		encodedURL = FCApp.FC_MEMBER_ELB + "/chins/get_chinchins/"+ fcid +".json";
		FCServerConnect fsc = new FCServerConnect();

		ContentValues cv = new ContentValues();

		SQLiteDatabase db = null;

		try
		{
			int size = data.size();

			HashMap<String, Object> map;
			JSONArray cc_ids = null;
			JSONArray inputArray = new JSONArray();

			for ( int i = 0; i < size ; i++) {
				map = data.get(i);
				cc_ids = new JSONArray((ArrayList<String>)map.get("ccids"));

				JSONObject obj = new JSONObject();
				obj.put("cid", map.get("cid"));
				obj.put("ccids", cc_ids);

				inputArray.put(obj);
			}

			JSONObject jobject = new JSONObject();
			jobject.put("ccs", inputArray);
			jobject.put("pw", password);

			jobject.put("ver", FCApp.getVersionCode());

			// 서버로부터 메세지를 받는다.
			response = fsc.httpPost(encodedURL, jobject.toString());

			JSONObject retJsonObject = new JSONObject (response);
			int res_code = retJsonObject.getInt("res");

			if (res_code != 100) {
				FCLog.eLog("res exception");
				return false;
			}

			String chid;
			Cursor cursor;

			db = DBMembersHelper.getInstance().getWritableDatabase();
			db.beginTransaction();
			JSONArray array = retJsonObject.getJSONArray("c");

			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				fcid = obj.getString("cid");
				String chinName = "";
				String chinImage = "";
				cursor = db.rawQuery("SELECT name, image FROM members WHERE fcid = ?", new String[]{fcid});

				if ( cursor != null && cursor.getCount() > 0 ) {
					if ( cursor.moveToNext() ) {
						chinName = cursor.getString(cursor.getColumnIndex("name"));
						chinImage = cursor.getString(cursor.getColumnIndex("image"));
					}
				}
				cursor.close();

				JSONArray cArray = obj.getJSONArray("infos");
				if (cArray != null && cArray.length() > 0) {
					for (int jdx = 0; jdx < cArray.length(); jdx++) {
						JSONObject item = cArray.getJSONObject(jdx);
						String image = "N";
						if (item.isNull("info") == false) {
							JSONObject cobj = item.getJSONObject("info");

							String nick_name = "";
							String nick_sound = "";
							if (cobj.isNull("id") == false) {
								cv.clear();

								chid = cobj.getString("id");
								if (cobj.isNull("n") == false) {
									nick_name = cobj.getString("n");
									nick_sound = FCString.getFirstSoundForName(nick_name);
								}
								
								if (cobj.isNull("i") == false) {
									image = cobj.getString("i");
									cv.put("image", image);
									if ( cobj.isNull("i_t") == false )
										cv.put("image1_time", cobj.getInt("i_t"));
								}
								if ( cobj.isNull("k") == false )
									cv.put("keyword", cobj.getString("k"));
								if ( cobj.isNull("it") == false )
									cv.put("interests", cobj.getString("it"));
								if ( cobj.isNull("s") == false )
									cv.put("sex", cobj.getString("s"));
								if ( cobj.isNull("ido") == false )
									cv.put("ido", cobj.getInt("ido"));
								if ( cobj.isNull("loc") == false )
									cv.put("location", cobj.getInt("loc"));
								
								cv.put("nickname", nick_name);
								cv.put("nickname_initial", nick_sound);

								// Update first so an existing row gets the new fields. The insert
								// below then adds the row, with name fields, only when it is
								// missing; its key clash is ignored.
								int res1 = db.update("members", cv,
										"fcid = ?", new String[]{chid});

								cv.put("fcid", chid);
								cv.put("name", nick_name);
								cv.put("name_initial", nick_sound);

								long res2 = db.insertWithOnConflict("members", null, cv,
										SQLiteDatabase.CONFLICT_IGNORE);

								if (res1 >= 0 || res2 >= 0) {
									cv.clear();

									cv.put("fcid", fcid);
									cv.put("chin_fcid", chid);

									if (item.isNull("prot") == false) {
										cv.put("is_protected",
												item.getString("prot"));
									}
									cv.put("is_chin_and_chinchin", "N");
									// The pair is inserted only if missing; the update below then
									// applies prot to an existing pair as well.
									db.insertWithOnConflict("chins", null, cv,
											SQLiteDatabase.CONFLICT_IGNORE);

									if ( item.isNull("prot") == false ) {
										cv.clear();
										cv.put("is_protected", item.getString("prot"));

										db.update("chins", cv,
												"fcid = ? AND chin_fcid = ?",
												new String[]{fcid, chid});
									}

									if ( item.isNull("prot") == false ) {
										if ( item.getString("prot").equals("N") ) {
											FCLog.mLog("add udtNetworkChins = " + chinName);
										}
									}

									if (image.equals("Y")) {
										try {
											if ( FCApp.appContext.getFileStreamPath(chid + ".png").exists() == false ) {
												cv.clear();
												cv.put("fcid", chid);
											}
										} catch (Exception e) {
											FCLog.eLog("exception = " + e.getMessage());
										}
									}
								}
							}
						}
					}
				}
			}
			if(db.inTransaction()) db.setTransactionSuccessful();
			db.endTransaction();

			return true;
		}
		catch (Exception e) {
			FCLog.eLog("exception#2 = " + e.getMessage());

			if (db!= null && db.isOpen()) {
				db.endTransaction();
				db = null;
			}
			return false;
		}

	}


	/**
	 * Diffs the device phone book against the contacts table. Numbers gone from the device are
	 * deleted on the server and then locally; new numbers are inserted locally for
	 * registerContacts to send.
	 */
	private void syncContacts()
	{
		FCLog.mLog("START");

		if ( FCConfigs.isShowingChins() == false )
			return;

		ArrayList<HashMap<String, Object>> nList;
		nList = new ArrayList<>();

		ArrayList<HashMap<String, Object>> arrayContacts;
		arrayContacts = new ArrayList<>();
		ContentValues cv = new ContentValues();

		Cursor cursorContacts = null;

		SQLiteDatabase db 		= null;

		try {
			db = DBContactsHelper.getInstance().getWritableDatabase();

			String sql = "SELECT phone_num, chin_fcid, name FROM contacts ORDER BY record_id";

			cursorContacts = db.rawQuery(sql, null);

			if ( cursorContacts.getCount() > 0 ) {
				while ( cursorContacts.moveToNext() ) {
					HashMap<String, Object> names = new HashMap<>();

					names.put("phone_num", cursorContacts.getString(0));
					names.put("chin_fcid", cursorContacts.getString(1));
					names.put("name", cursorContacts.getString(2));

					arrayContacts.add(names);
				}
			}

			cursorContacts.close();
			cursorContacts = null;

			ArrayList<HashMap<String, Object>> arrayNewContacts;
			arrayNewContacts = new ArrayList<>();

			ArrayList<String> arrayNewEncryptedContacts;
			arrayNewEncryptedContacts = new ArrayList<>();

			String name = "";
			int rid = 0;
			String ph 	   = null;	// 전화번호 String
			String ori_ph  = null;	// 전화번호 String (Original)
			HashMap<String, Object> map;

			ContentResolver cr = FCApp.appContext.getContentResolver();

			cursorContacts = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
										new String[] {
												ContactsContract.CommonDataKinds.Phone._ID,
												ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
												ContactsContract.CommonDataKinds.Phone.NUMBER,
										}
										, null, null, null);

			while (cursorContacts.moveToNext()) {

				rid = Integer.parseInt(cursorContacts.getString(cursorContacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID)));
				name= cursorContacts.getString(cursorContacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				ori_ph= cursorContacts.getString(cursorContacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

				if ( ori_ph != null && ori_ph.contains("+82") ) {
					ph = ori_ph.replace("+82", "0");
				} else {
					ph = ori_ph;
				}

				ph = FCString.getOnlyNum((ph));

				// Device entries are de-duplicated by cleaned number, and the first entry for each
				// number wins.
				if ( arrayNewEncryptedContacts.contains(ph) == false ) {
					map = new HashMap<String, Object>();

					map.put("phone_num", ph);
					map.put("name", name);
					map.put("record_id", rid);

					nList.add(map);
					arrayNewEncryptedContacts.add(ph);
				}
			}

			if (cursorContacts != null)
				cursorContacts.close();

			// 단말과 DB 양쪽에 있는 연락처는 두 목록에서 모두 제외합니다.
			if (nList.size() > 0) {

				HashMap<String, Object> names;

				// Backward loops so removing by index keeps the remaining indices valid. Each
				// match removes one entry from each list.
				for (int i = arrayContacts.size() - 1; i >= 0; i--) {
					names = arrayContacts.get(i);

					for (int j = nList.size() - 1; j >= 0; j--) {
						map = nList.get(j);

						if( ((String)names.get("phone_num")).equals((String)map.get("phone_num")) )
						{
							arrayContacts.remove(i);
							nList.remove(j);
							break;
						}
					}
				}
			}

			if (arrayContacts.size() > 0) {
				ArrayList<String> deleteTargetPhonenum = new ArrayList<String>();
				ArrayList<HashMap<String, Object>> deleteChins = new ArrayList<HashMap<String, Object>>();

				Iterator itor = arrayContacts.iterator();
				while (itor.hasNext()) {
					HashMap<String, Object> names = (HashMap<String, Object>)itor.next();

					String chid	 = (String)names.get("chin_fcid");
					String ph1   = (String)names.get("phone_num");

					// Numbers linked to a member go to delete_chins, and the rest go to
					// delete_contacts.
					if (chid != null && chid.equals("N") == false) {
						deleteChins.add(names);
					}
					else {
						deleteTargetPhonenum.add(ph1);
					}
				}
				int result;
				if (deleteTargetPhonenum.size() > 0) {
					result = deleteContactsFromServer(deleteTargetPhonenum);

					// Local rows are deleted only after a 100 reply; on failure they stay and are
					// retried on the next sync.
					if ( result == 100 ) {
						for ( String ph1 : deleteTargetPhonenum ) {
							String where = "phone_num = ?";
							String[] field = {ph1};

							db.delete("contacts", where, field);
						}
					}
				}

				if (deleteChins.size() > 0) {
					result =  deleteChinsFromServer(deleteChins);

					if ( result == 100 ) {

						for ( HashMap<String, Object> map_s : deleteChins ) {
							ContentValues cv_svr = new ContentValues();

							String chid = (String) map_s.get("chin_fcid");
							String where = "phone_num = ?";
							String[] field = {(String)map_s.get("phone_num")};
							db.delete("contacts", where, field);

							where = "(fcid = ? AND chin_fcid = ?) OR fcid = ?";
							field = new String[]{FCMyInfo.myInfo().fcid, chid, chid};
							DBMembersHelper.getInstance().deleteRow("chins", where, field);

							where = "writer_id = ?";
							field = new String[]{chid};
							DBGroupChatsHelper.getInstance().deleteRow(where, field);

							field = new String[]{FCMyInfo.myInfo().fcid, chid};
							where = "fcid != ? AND chin_fcid = ?";
							cv_svr.clear();
							cv_svr.put("is_chin_and_chinchin", "N");
							DBMembersHelper.getInstance().updateRow("chins", cv_svr, where, field);
						}

						FCTabHomeActivity tabHomeActivity = FCTabHomeActivity.getInstance();
						if ( tabHomeActivity != null )
							tabHomeActivity.refreshChatIds();
					}
				}
			}

			Iterator itor = nList.iterator();

			while (itor.hasNext()) {
				map = (HashMap<String, Object>)itor.next();

				rid = (Integer) map.get("record_id");
				name=(String)map.get("name");
				String sound = FCString.getFirstSoundForName(name);
				ph=(String)map.get("phone_num");

				cv.clear();
				cv.put("phone_num", ph);
				cv.put("name", name);
				cv.put("name_initial", sound);
				cv.put("record_id", rid);

				// Contacts 테이블에는 기본적으로 전화번호가 등록되어 있으나, 혹은 말도안되는 값들이 들어갈 수 있습니다.
				// 해당 전화번호는 서비스 가입 대상이 아니므로, 1. 일단 무시는 하지만 테이블에는 넣어두고, 2. is_allowed_chin 값을 "N"으로 설정합니다.
				// is_allowed_chin 값이 "N"이라면, 연락처를 전송할 테이블을 생성할 때 해당 연락처는 제외됩니다.
				// 그리고 Registration 역시 하지 않아도 되므로, is_reg 값을 "Y"로 설정합니다.
				if ( ph.length() < 7 || ph.length() > 13 ) {
					cv.put("is_allowed_chin", "N");
					cv.put("is_reg", "Y");
				}
				else {
					cv.put("is_allowed_chin", "Y");
				}

				// REPLACE overwrites any row with a clashing key.
				db.insertWithOnConflict("contacts", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
			if ( cursorContacts != null && cursorContacts.isClosed() == false ) cursorContacts.close();
		}
	}

	/**
	 * Returns the server's result code, or -100 for no network or an exception.
	 */
	private int deleteContactsFromServer(ArrayList<String> nList)
	{
		FCLog.mLog("START");

		if ( !FCServerConnect.isConnectedToNetwork() ) return -100;

		String fcid = FCMyInfo.myInfo().fcid;

		FCMyInfo fmc = FCMyInfo.myInfo();
		String password	 = fmc.password;

		String encodedURL = FCApp.FC_MEMBER_ELB + "/contacts/delete_contacts/"+ fcid +".json";

		try
		{
			JSONObject jobject = new JSONObject();

			jobject.put("c", new JSONArray(nList));
			jobject.put("pw", password);

			jobject.put("ver", FCApp.getVersionCode());

			FCServerConnect fsc = new FCServerConnect();
			// 서버로부터 메시지를 받는다.
			String response = fsc.httpPost(encodedURL, jobject.toString());

			JSONObject retJsonObject = new JSONObject (response);
			int res_code = retJsonObject.getInt("res");

			return res_code;
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}

		return -100;

	}

	/**
	 * Sends each map whole, with phone_num, chin_fcid and name, as one JSON object. Returns -100
	 * for no network or an exception.
	 */
	private int deleteChinsFromServer(ArrayList<HashMap<String, Object>> nList)
	{
		FCLog.mLog("START");

		if ( !FCServerConnect.isConnectedToNetwork() ) return -100;
		String encodedURL = null;

		String fcid = FCMyInfo.myInfo().fcid;

		FCMyInfo fmc = FCMyInfo.myInfo();
		String password	 = fmc.password;

		encodedURL = FCApp.FC_MEMBER_ELB + "/contacts/delete_chins/"+ fcid +".json";

		try
		{
			JSONArray array = new JSONArray();

			Iterator itor = nList.iterator();
			while (itor.hasNext()) {
				HashMap<String, Object> map = (HashMap<String, Object>)itor.next();
				array.put(new JSONObject(map));
			}
			JSONObject jobject = new JSONObject();
			jobject.put("c", array);
			jobject.put("pw", password);

			jobject.put("ver", FCApp.getVersionCode());

			FCServerConnect fsc = new FCServerConnect();
			// 서버로부터 메시지를 받는다.
			String response = fsc.httpPost(encodedURL, jobject.toString());

			JSONObject retJsonObject = new JSONObject (response);
			int res_code = retJsonObject.getInt("res");

			return res_code;
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}

		return -100;
	}

	/**
	 * 읽은 메시지 중 아직 ack 를 보내지 않은 메시지의 ack 를 그룹별로 서버에 전송합니다.
	 */
	public void sendAck()
	{
		FCLog.eLog("START");
		if (!FCServerConnect.isConnectedToNetwork()) return;

		try {
			String sql = "SELECT * FROM group_chats WHERE type = 2 AND is_read = 'Y' AND give_ack = 'N' ORDER BY original_time DESC";
			ArrayList<FCGroupChat> data = DBGroupChatsHelper.getInstance().selectAll(sql, null,true);

			if (data == null || data.isEmpty()) {
				FCLog.mLog("no acks");
				return;
			}

			String fcid = FCMyInfo.myFcid();
			FCMyInfo fmc = FCMyInfo.myInfo();
			String password	 = fmc.password;

			JSONObject jobject = new JSONObject();

			JSONObject item;


			HashMap<String, ArrayList<JSONObject>> ackList = new HashMap<>();
			for (FCGroupChat msg : data) {
				if (!ackList.containsKey(msg.groupId)) {
					ArrayList<JSONObject> list = new ArrayList<>();
					ackList.put(msg.groupId, list);
				}
				ArrayList<JSONObject> list = ackList.get(msg.groupId);
				item = new JSONObject();
				item.put("mid", msg.msgId);
				item.put("sid", msg.senderId);
				list.add(item);
				ackList.put(msg.groupId, list);
			}

			JSONObject gs = new JSONObject();
			for (String groupId : ackList.keySet()) {
				ArrayList<JSONObject> list = ackList.get(groupId);
				JSONArray arr = new JSONArray();
				for (JSONObject m : list) {
					arr.put(m);
				}
				gs.put(groupId, arr);
			}

			jobject.put("pw", password);
			jobject.put("gs", gs);
			jobject.put("ver", FCApp.getVersionCode());
			String encodedURL = FCApp.FC_MEMBER_ELB + "/talks/send_ack/"+ fcid +".json";

			FCServerConnect fsc = new FCServerConnect();
			// 서버로부터 메시지를 받는다.
			String response = fsc.httpPost(encodedURL, jobject.toString());

			JSONObject retJsonObject = new JSONObject (response);
			int res_code = retJsonObject.getInt("res");

			if (res_code == 100) {
				ContentValues cv = new ContentValues();

				SQLiteDatabase db = DBGroupChatsHelper.getInstance().getWritableDatabase();
				db.beginTransaction();
				for (FCGroupChat msg : data) {
					cv.clear();
					cv.put("give_ack", "Y");

					db.update("group_chats", cv, "msg_id = ?", new String[]{msg.msgId});
				}
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
			return;
		}
	}

	/**
	 * An inner class, so it runs on this same instance and shares its fields and mRegChins.
	 */
	private class FCRunnable extends FCBaseRunnable
	{
		public FCRunnable(int methodCode, Object... params) {
			super(methodCode, params);
		}

		@Override
		public void run() {
			runMethodOnThread(mMethodCode, mParams);
		}
	}

	/**
	 * Builds a new instance each run, so the per-run fields start empty. Exceptions are logged
	 * instead of ending the thread with an error.
	 */
	public static class FCBWRunnable extends FCBaseRunnable
	{
		public FCBWRunnable(int methodCode, Object... params) {
			super(methodCode, params);
		}

		@Override
		public void run() {
			try {
				new FCBackgroundWorks().runMethodOnThread(mMethodCode, mParams);
			} catch (Exception e) {
				FCLog.exLog(e);
			}
		}
	}
}

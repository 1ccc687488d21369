/*
 * Keeps second-level interest entries in a local SQLite table, one row per entry keyed by
 * interest2_id and linked to its parent through interest1_id. createTable builds the table and
 * then calls initTable, which seeds it from hard-coded parent groups and derives each child id
 * from the first two characters of the parent id plus a sequence. The static lookups all go
 * through the one instance from getInstance and share selectAll, which turns each cursor row into
 * an FCInterest2. insertInterests adds rows in a single transaction, replacing any row whose
 * interest2_id already exists, and deleteInterest2s removes all children of a parent.
 */
package com.dralevel.somoim.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCInterest1;
import com.dralevel.somoim.data.FCInterest2;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;
import java.util.Iterator;

public class DBInterest2Helper extends FCSQLiteOpenHelper {

	/**
	 * Created on first use and then reused by every static method, so they all work on one helper
	 * and one database file.
	 */
	private static DBInterest2Helper sInstance;
	/**
	 * Synchronized so that two threads calling this at once cannot each build their own helper.
	 * The helper is bound to FCApp.appContext, which must be set before the first call.
	 */
	public synchronized static DBInterest2Helper getInstance() {
		if (sInstance == null) {
			sInstance = new DBInterest2Helper(FCApp.appContext);
		}
		return sInstance;
	}

	private static final String fileName = "sqliteInterest2.db";
	private static final String helperName = "DBInterest2Helper";
	public static final String tableName = "interest2";
	
    private DBInterest2Helper(Context context) {
    	// Passes schema version 1, the file name and the table name to the base helper.
    	super(context, fileName, null, 1, helperName, tableName);
    }
    
	@Override
	public void createTable(SQLiteDatabase db) {

		// interest2_id is the primary key, which lets the CONFLICT_REPLACE inserts below overwrite
		// a row instead of failing on a repeated id.
		String interest2Id = "interest2_id TEXT NOT NULL PRIMARY KEY";
		String name = "name TEXT";
		// Declared without a type, unlike the other columns.
		String interest1Id = "interest1_id";
		String type =  "type INTEGER DEFAULT 0";
		String seqNum = "number INTEGER DEFAULT 999";
		String isDisplay = "is_display TEXT DEFAULT 'Y'";
		
		StringBuilder builder = new StringBuilder("CREATE TABLE ");
		builder.append(tableName).append("( ");
		builder.append(interest2Id).append(", ");
		builder.append(name).append(", ");
		builder.append(interest1Id).append(", ");
		builder.append(type).append(", ");
		builder.append(seqNum).append(", ");
		builder.append(isDisplay);
		builder.append(");");
		
		String query = builder.toString();
		
		// If CREATE TABLE fails, the error is only logged and initTable still runs, so its inserts
		// go to whatever table exists.
		try {
			db.execSQL(query);
		} 
		catch (Exception e) {
			FCLog.exLog(e);
		}
		
		initTable(db);
	}
	
	/**
	 * Builds a list of parent groups, each with its child names in names2, and writes one row per
	 * child. Only one group, the one with a third tier, also fills names3. There is no
	 * transaction: an exception stops the seeding and is logged, and rows already inserted stay in
	 * the table.
	 */
	public void initTable(SQLiteDatabase db)
	{
	    try {
			// Reused for every row and cleared before each insert so that no column carries over
			// from the previous row.
			ContentValues values = new ContentValues();
			
			ArrayList<FCInterest1> list = new ArrayList<FCInterest1>();
			String[] array1 = {"등산", "산책/트래킹", "캠핑/백패킹", "국내여행", "해외여행", "낚시", "패러글라이딩"};
			FCInterest1 interest1 = new FCInterest1(); interest1.number = 1; interest1.name = "아웃도어"; interest1.interest1Id = "120000";
			interest1.names2 = array1;
			list.add(interest1);
			String[] array2 = {"자전거", "배드민턴", "볼링", "테니스/스쿼시", "스키/보드", "골프", "클라이밍", "다이어트", "헬스/크로스핏", "요가/필라테스", "탁구", "당구/포켓볼", "러닝/마라톤", "수영/스쿠버다이빙", "서핑/웨이크보드/요트", "축구/풋살", "농구", "야구", "배구", "승마", "펜싱", "복싱", "태권도/유도", "검도", "무술/주짓수", "스케이트/인라인", "크루즈보드", "족구", "양궁"};
			interest1 = new FCInterest1(); interest1.number = 2; interest1.name = "운동/스포츠"; interest1.interest1Id = "180000";
			interest1.names2 = array2;
			list.add(interest1);
			String[] array3 = {"책/독서", "인문학", "심리학", "철학", "역사", "시사/경제", "작문/글쓰기"};
			interest1 = new FCInterest1(); interest1.number = 3; interest1.name = "인문학/책/글";  interest1.interest1Id = "200000";
			interest1.names2 = array3;
			list.add(interest1);
			

			
			// For this group, names2 holds only the three tier labels. The rows themselves come
			// from the three arrays in names3, whose order fixes the type values 1, 2 and 3.
			String[] workNetworkingTypes = new String[3];
			workNetworkingTypes[0] = "업종"; workNetworkingTypes[1] = "직무"; workNetworkingTypes[2] = "테마";
			ArrayList<String[]> workNetworkingList = new ArrayList<String[]>();
			String[] names1 = {
					"의료/건강/제약", 
					"IT/포털/인터넷", 
					"교육업", 
					"광고/마케팅업계", 
					"디자인업계", 
					"무역/상사", 
					"금융업", 
					"세무/회계", 
					"법률/법무/법조계", 
					"컨설팅", 
					"전자/기계/전기", 
					"자동차", 
					"에너지/화학", 
					"조선/중공업", 
					"패션/의류/뷰티", 
					"건축/건설/인테리어", 
					"물류/항공/운수", 
					"백화점/유통/소비재", 
					"문화/예술", 
					"방송/언론/출판", 
					"여행/호텔/레저", 
					"부동산/중개업", 
					"식음료/외식업", 
					"서비스업"
			};
			workNetworkingList.add(names1);
			String[] names2 = {
					"기획/전략/경영직", 
					"의료/보건직", 
					"교사/강사/교육직", 
					"프로그래머/개발직", 
					"디자이너", 
					"마케터/PR", 
					"영업/제휴직", 
					"비서/수행원", 
					"인사/노무직", 
					"법률/법무직", 
					"재무/회계/세무직", 
					"외국어/통역직", 
					"상품기획/MD", 
					"설계/건축가", 
					"구매/자재직", 
					"물류/재고직", 
					"공정/품질관리", 
					"사회복지사", 
					"안내/상담직", 
					"요리/영양/제빵", 
					"예술/방송인", 
					"정비/기술직", 
					"체육/스포츠직", 
					"뷰티/미용직", 
					"경호/보안직", 
					"서비스직"
			};
			workNetworkingList.add(names2);
			String[] names3 = {
					"대기업", 
					"중소기업/강소기업", 
					"외국계", 
					"공기업/공무원", 
					"사업/창업", 
					"프리랜서", 
					"대학원/연구원", 
					"인턴", 
					"알바"
			};
			workNetworkingList.add(names3);
			FCInterest1 interest1_3 = new FCInterest1(); interest1_3.number = 4; interest1_3.name = "업종/직무"; interest1_3.interest1Id = "170000";
			interest1_3.names2 = workNetworkingTypes;
			interest1_3.names3 = workNetworkingList;
			list.add(interest1_3);
			
			
			String[] array4 = {"영어", "일본어", "중국어", "프랑스어", "스페인어", "러시아어"};
			interest1 = new FCInterest1(); interest1.number = 5; interest1.name = "외국/언어"; interest1.interest1Id = "300000";
			interest1.names2 = array4;
			list.add(interest1);
			String[] array5 = {"뮤지컬/오페라", "공연/연극", "영화", "전시회", "연기/공연제작", "고궁/문화재탐방", "파티/페스티벌"};
			interest1 = new FCInterest1(); interest1.number = 6; interest1.name = "문화/공연"; interest1.interest1Id = "070000";
			interest1.names2 = array5;
			list.add(interest1);
			String[] array6 = {"노래/보컬", "기타/베이스", "우쿨렐레", "드럼", "피아노", "바이올린", "플룻", "오카리나", "밴드/합주", "작사/작곡", "인디음악", "랩/힙합/DJ", "클래식", "재즈", "락/메탈", "일렉트로닉", "국악/사물놀이", "찬양/CCM"};
			interest1 = new FCInterest1(); interest1.number = 7; interest1.name = "음악/악기"; interest1.interest1Id = "060000";
			interest1.names2 = array6;
			list.add(interest1);
			String[] array7 = {"미술/그림", "캘리그라피", "플라워아트", "캔들/디퓨저/석고", "천연비누/화장품", "소품공예", "가죽공예", "가구/목공예", "설탕/앙금공예", "도자/점토공예", "자수/뜨개질", "키덜트/프라모델", "메이크업/네일"};
			interest1 = new FCInterest1(); interest1.number = 8; interest1.name = "공예/만들기"; interest1.interest1Id = "310000";
			interest1.names2 = array7;
			list.add(interest1);
			String[] array8 = {"라틴댄스", "사교댄스", "방송/힙합", "스트릿댄스", "발레", "재즈댄스", "한국무용", "밸리댄스", "현대무용", "스윙댄스"};
			interest1 = new FCInterest1(); interest1.number = 9; interest1.name = "댄스/무용"; interest1.interest1Id = "320000";
			interest1.names2 = array8;
			list.add(interest1);
			String[] array9 = {"양로원", "보육원", "환경봉사", "사회봉사", "교육/재능나눔", "유기동물보호"};
			interest1 = new FCInterest1(); interest1.number = 10; interest1.name = "봉사활동"; interest1.interest1Id = "130000";
			interest1.names2 = array9;
			list.add(interest1);
			String[] mLifeList = {"지역", "나이", "성별", "싱글/연애", "기혼/유부", "돌싱", "와인/커피/차", "맛집/미식회"};
			interest1 = new FCInterest1(); interest1.number = 11; interest1.name = "사교/인맥"; interest1.interest1Id = "190000";
			interest1.names2 = mLifeList;
			list.add(interest1);
			String[] array10 = {"현대", "기아", "르노", "GM", "쌍용", "일본차", "미국차", "유럽차", "바이크"};
			interest1 = new FCInterest1(); interest1.number = 12; interest1.name = "차/오토바이"; interest1.interest1Id = "030000";
			interest1.names2 = array10;
			list.add(interest1);
			String[] array11 = {"DSLR", "필름카메라", "영상제작", "디지털카메라"};
			interest1 = new FCInterest1(); interest1.number = 13; interest1.name = "사진"; interest1.interest1Id = "080000";
			interest1.names2 = array11;
			list.add(interest1);
			String[] array12 = {"삼성라이온즈", "기아타이거즈", "롯데자이언츠", "두산베어스", "LG트윈스", "SK와이번스", "키움히어로즈", "한화이글스", "NC다이노스", "KT위즈"};
			interest1 = new FCInterest1(); interest1.number = 14; interest1.name = "야구관람"; interest1.interest1Id = "010000";
			interest1.names2 = array12;
			list.add(interest1);

			String[] array13 = {"다트", "보드게임", "두뇌심리게임", "온라인게임", "콘솔게임", "단체놀이", "타로카드", "마술"};
			interest1 = new FCInterest1(); interest1.number = 15; interest1.name = "게임/오락"; interest1.interest1Id = "330000";
			interest1.names2 = array13;
			list.add(interest1);

			String[] array14 = {"한식", "양식", "중식", "일식", "베이킹/제과", "핸드드립", "소믈리에/와인", "주류제조/칵테일"};
			interest1 = new FCInterest1(); interest1.number = 16; interest1.name = "요리/제조"; interest1.interest1Id = "340000";
			interest1.names2 = array14;
			list.add(interest1);

			String[] array15 = {"강아지", "고양이", "물고기", "파충류", "설치류/중치류"};
			interest1 = new FCInterest1(); interest1.number = 17; interest1.name = "반려동물"; interest1.interest1Id = "350000";
			interest1.names2 = array15;
			list.add(interest1);

			String[] array16 = {"결혼/웨딩", "육아/맘", "아빠/대디"};
			interest1 = new FCInterest1(); interest1.number = 18; interest1.name = "가족/결혼"; interest1.interest1Id = "140000";
			interest1.names2 = array16;
			list.add(interest1);

			String[] array17 = {"스피치/발성", "시험/자격증", "취업스터디", "금융보험", "기타(etc)"};
			interest1 = new FCInterest1(); interest1.number = 19; interest1.name = "자유주제"; interest1.interest1Id = "160000";
			interest1.names2 = array17;
			list.add(interest1);


			Iterator<FCInterest1> iterator = list.iterator();
			while (iterator.hasNext()) {
				FCInterest1 data = iterator.next();
				String mainTopicId = data.interest1Id;
				// Ids are built from this two-character prefix, so two parent ids sharing their
				// first two characters would produce clashing child ids that overwrite each other.
				String mainTopicIdPrefix = mainTopicId.substring(0, 2);
				String[] array = data.names2;
				int number = 0;
				String mainTopicSubId = null;

				// In the grouped theme, the number part of each id carries the tier index in front
				// of a two-digit position. For example, prefix "17" with typeIndex 2 and
				// tempNumber 12 gives "17212", and tempNumber 3 gives "17203".
				if (FCInterest1.isWorkNetworkingTheme(mainTopicId)) {
					// Starts at 1 so that these rows never share the type value 0 that plain rows
					// are given.
					int typeIndex = 1;
					Iterator<String[]> iterator2 = data.names3.iterator();
					while (iterator2.hasNext()) {
						String[] evaluationNames = iterator2.next();

						int tempNumber = 1;
						int length = evaluationNames.length;
						for (int i=0; i<length; i++) {
							String evaluationName = evaluationNames[i];

							if (tempNumber < 10) {
								mainTopicSubId = mainTopicIdPrefix + typeIndex + "0" + tempNumber;
							} else {
								mainTopicSubId = mainTopicIdPrefix + typeIndex + tempNumber;
							}

							values.clear();
							values.put("interest2_id", mainTopicSubId);
							// The number restarts at 1 in each tier, so ORDER BY number only gives
							// a single sequence once the rows are also filtered by type.
							values.put("number", tempNumber);
							values.put("interest1_id", mainTopicId);
							values.put("type", typeIndex);
							values.put("name", evaluationName);
							values.put("is_display", "Y");
							db.insertWithOnConflict(tableName, null, values,SQLiteDatabase.CONFLICT_REPLACE);

							tempNumber++;
						}
						++typeIndex;
					}
					// Skips the flat loop below, which would otherwise also write this group's
					// tier labels from names2 as ordinary rows.
					continue;
				}
				int length = array.length;
				number = 1;

				for (int i=0; i<length; i++) {
					String name = array[i];

					// Pads the position to three digits. For example, prefix "12" with number 3
					// gives "12003", 12 gives "12012", and 100 or more is appended as it stands.
					if (number < 10)
						mainTopicSubId = mainTopicIdPrefix + "00" + number;
					else if (number < 100)
						mainTopicSubId = mainTopicIdPrefix + "0" + number;
					else
						mainTopicSubId = mainTopicIdPrefix + number;

					values.clear();
					values.put("interest2_id", mainTopicSubId);
					values.put("number", number);
					values.put("interest1_id", mainTopicId);
					values.put("type", 0);
					values.put("name", name);
					values.put("is_display", "Y");
					// CONFLICT_REPLACE makes re-running the seed overwrite existing rows with the
					// same ids rather than adding duplicates.
					db.insertWithOnConflict(tableName, null, values,SQLiteDatabase.CONFLICT_REPLACE);

					++number;
				}
			}
		} 
		catch (Exception e) {
			FCLog.exLog(e);
		}
		
	}
	
	/**
	 * Runs any raw query and builds one FCInterest2 from each row. Only an SQLiteException is
	 * caught: the cursor is closed, and the method returns either null or an empty list depending
	 * on the flag, so callers can tell a failure from having no rows when they pass true.
	 */
	public ArrayList<FCInterest2> selectAll(String query, String[] selectionArgs, boolean returnNullIfException)
	{
		ArrayList<FCInterest2> array = new ArrayList<FCInterest2>();
		Cursor cursor = null;
		try {
			
			SQLiteDatabase db = getReadableDatabase();
			cursor = db.rawQuery(query, selectionArgs);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					FCInterest2 data = new FCInterest2(cursor);
					array.add(data);
				}
			}
			cursor.close();
		} 
		catch (SQLiteException e) {
			FCLog.exLog(e);
			if (cursor != null && !cursor.isClosed()) cursor.close();
			return (returnNullIfException) ? null : new ArrayList<FCInterest2>();
		}
		return array;
	}

	public static ArrayList<FCInterest2> getAllInterest2s(String mainTopicId) {
		// Returns every child of the parent, including hidden ones, in stored sequence order.
		return getInstance().selectAll("SELECT * FROM " + tableName + " WHERE interest1_id = ? ORDER BY number",
				new String[]{mainTopicId}, false);
	}

	/**
	 * Returns only rows with is_display 'Y'. initTable always writes 'Y', but rows written by
	 * insertInterests take whatever initRow puts there.
	 */
	public static ArrayList<FCInterest2> getActiveInterest2s(String mainTopicId) {
		return getInstance().selectAll("SELECT * FROM " + tableName + " WHERE interest1_id = ? AND is_display = 'Y' ORDER BY number",
				new String[]{mainTopicId}, false);
	}

	/**
	 * chapterNumber is matched against the type column, so 1 to 3 pick the tiers seeded by
	 * initTable and 0 picks nothing here. It is bound as a string, but because type has INTEGER
	 * affinity, SQLite converts the argument to a number before comparing.
	 */
	public static ArrayList<FCInterest2> getActiveInterest2sOfWorkNetworking(int chapterNumber) {
		String mainTopicId = FCInterest1.getWorkNetworkingThemeId();
		return getInstance().selectAll("SELECT * FROM " + tableName + " WHERE interest1_id" +
				" = ? AND type = ? AND is_display = 'Y' ORDER BY number",
				new String[]{mainTopicId, Integer.toString(chapterNumber)}, false);
	}

	public static FCInterest2 getInterest2(String interest2Id) {
		// Passes true so that a query failure and a missing id both end up returning null. Since
		// interest2_id is the primary key, at most one row can match.
		ArrayList<FCInterest2> array = getInstance().selectAll("SELECT * FROM " + tableName + " WHERE interest2_id = ?",
				new String[]{interest2Id}, true);
		return (array != null && !array.isEmpty()) ? array.get(0) : null;
	}

	/**
	 * Returns an empty string instead of null when the id is not found or the lookup fails.
	 */
	public static String getInterest2Name(String interest2Id) {
		FCInterest2 data = getInterest2(interest2Id);
		return (data != null) ? data.name : "";
	}

	public static void deleteInterest2s(String interest1Id) {
		// Uses the base helper's deleteRow with a WHERE clause on the parent id, removing all of
		// that parent's children, hidden or not.
		getInstance().deleteRow("interest1_id = ?", new String[] {interest1Id});
	}

	/**
	 * All inserts run in one transaction. Each row is filled by FCInterest2.initRow and replaces
	 * any existing row with the same interest2_id.
	 */
	public static void insertInterests(ArrayList<FCInterest2> array) {
		SQLiteDatabase db = getInstance().getWritableDatabase();
		db.beginTransaction();
		
		ContentValues values = new ContentValues();
		Iterator<FCInterest2> iterator = array.iterator();
		while (iterator.hasNext()) {
			FCInterest2 interest2 = iterator.next();
			values.clear();
			interest2.initRow(values);
			db.insertWithOnConflict(tableName, null, values,SQLiteDatabase.CONFLICT_REPLACE);
		}
		
		// Marking the transaction successful before endTransaction is what makes the inserts
		// commit instead of being rolled back.
		if (db.inTransaction()) {
			db.setTransactionSuccessful();
		}
		db.endTransaction();
	}

	public static void showAllRows() {

		// Does nothing unless debug mode is on. Even then it logs only the row count, not the row
		// contents.
		if (FCApp.debugMode == false) return;
		
		DBInterest2Helper helper = getInstance();
		ArrayList<FCInterest2> array = helper.selectAll("SELECT * FROM " + tableName, null, false);
		int size = array.size();
		FCLog.tLog("rows size = " + size);
	}
	
}

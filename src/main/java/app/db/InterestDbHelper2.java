/*
 * Keeps a second-level interest table (interest2) in its own SQLite database, behind one lazily
 * created helper. Reads go through query, which turns each cursor row into an Interest2. Writes go
 * through saveSubInterests or, when the table is created, insertDefaults. insertDefaults builds
 * the built-in groups in memory first, then flattens each group's names into rows. Each row gets a
 * five-character id and the parent group id as interest1_id. All inserts use CONFLICT_REPLACE, so
 * a row with an existing interest2_id overwrites the old one instead of failing.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.Iterator;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.model.Interest;
import app.model.Interest2;
import app.util.AppHelper;

/**
 * TABLE_NAME = interest2 <br>
 * DB_NAME = sqliteInterest2.db
 *
 */
public final class InterestDbHelper2 extends DbTableHelper
{
	/**
	 * Shared helper handed out by getInstance; because it is public it can also be read or
	 * replaced directly.
	 */
	public static InterestDbHelper2 instance;

	public InterestDbHelper2(Context context, String dbName, String tag, String tableName)
	{
		super(context, dbName, tag, tableName);
	}

	/**
	 * Synchronized so that concurrent first calls create only one helper against
	 * sqliteInterest2.db.
	 */
	public synchronized static InterestDbHelper2 getInstance()
	{
		if(instance == null)
			instance = new InterestDbHelper2(AppContext.context, "sqliteInterest2.db", "DBInterest2Helper", "interest2");

		return instance;
	}

	/**
	 * Returns one subgroup of the "170000" group, the only group that insertDefaults stores with a
	 * non-zero type (1, 2 or 3). Hidden rows are left out and rows come back in their "number"
	 * order; a query error yields an empty list.
	 */
	public static ArrayList getSubInterestsByType(int type)
	{
		return getInstance().query("SELECT * FROM interest2 WHERE interest1_id = ? AND type = ? AND is_display = 'Y' ORDER BY number", new String[]{"170000", Integer.toString(type)}, false);
	}

	/**
	 * Passing true to query makes an SQL error come back as null, and the isEmpty check maps "no
	 * row" to null too. Callers therefore get either the row or null.
	 */
	public static Interest2 getSubInterest(String sub2InterestId)
	{
		ArrayList interests = getInstance().query("SELECT * FROM interest2 WHERE interest2_id = ?", new String[]{sub2InterestId}, true);

		return interests != null && !interests.isEmpty() ? (Interest2)interests.get(0) : null;
	}

	/**
	 * Writes all given items in one transaction, replacing rows whose interest2_id already exists.
	 */
	public static void saveSubInterests(ArrayList interests)
	{
		SQLiteDatabase db = getInstance().getWritableDatabase();

		// One transaction around all inserts makes the batch a single commit instead of one commit
		// per row.
		db.beginTransaction();

		ContentValues cvs = new ContentValues();

		// The insert sits in the loop's update clause, so it runs after the body has filled cvs
		// for the current item.
		for(Iterator it = interests.iterator(); it.hasNext(); db.insertWithOnConflict("interest2", null, cvs, 5))
		{
			// One ContentValues is reused for every item; clearing it stops a field from the
			// previous item leaking into a row where the current value is null.
			cvs.clear();
			Interest2 interest = (Interest2)it.next();

			// Null string fields are left out of the row, so the column default applies instead:
			// 'Y' for is_display, NULL for name and interest1_id.
			String v = interest.interest2Id;
			if(v != null)
				cvs.put("interest2_id", v);

			v = interest.name;
			if(v != null)
				cvs.put("name", v);

			v = interest.interest1Id;
			if(v != null)
				cvs.put("interest1_id", v);

			// type and number are primitives, so they are always written, even when zero.
			cvs.put("type", Integer.valueOf(interest.type));
			cvs.put("number", Integer.valueOf(interest.number));

			v = interest.isDisplay;
			if(v != null)
				cvs.put("is_display", v);
		}

		// Only marked successful while a transaction is open; endTransaction then commits, or
		// rolls back if the mark was not set.
		if(db.inTransaction())
			db.setTransactionSuccessful();

		db.endTransaction();
	}

	/**
	 * Visible rows of one parent group, ordered by number; an SQL error gives an empty list, not
	 * null.
	 */
	public static ArrayList getSubInterests(String interest)
	{
		return getInstance().query("SELECT * FROM interest2 WHERE interest1_id = ? AND is_display = 'Y' ORDER BY number", new String[]{interest}, false);
	}

	/**
	 * Seeds the built-in interest tree through the given db, which lets createTable fill the table
	 * it just created. Any exception is logged and stops the seeding, leaving the rows already
	 * written in place.
	 */
	public final void insertDefaults(SQLiteDatabase db)
	{
		try
		{
			ContentValues cvs = new ContentValues();

			// Each Interest here holds a group id, a display order and its child names in ids.
			// Only the "170000" group also carries subInterests.
			ArrayList interests = new ArrayList();

			String[] names = {
					"등산",
					"산책/트래킹",
					"캠핑/백패킹",
					"국내여행",
					"해외여행",
					"낚시",
					"패러글라이딩"
			};
			Interest interest = new Interest();

			interest.number = 1;

			interest.name = "아웃도어";

			interest.id = "120000";

			interest.ids = names;

			interests.add(interest);

			String[] names2 = {
					"자전거",
					"배드민턴",
					"볼링",
					"테니스/스쿼시",
					"스키/보드",
					"골프",
					"클라이밍",
					"다이어트",
					"헬스/크로스핏",
					"요가/필라테스",
					"탁구",
					"당구/포켓볼",
					"러닝/마라톤",
					"수영/스쿠버다이빙",
					"서핑/웨이크보드/요트",
					"축구/풋살",
					"농구",
					"야구",
					"배구",
					"승마",
					"펜싱",
					"복싱",
					"태권도/유도",
					"검도",
					"무술/주짓수",
					"스케이트/인라인",
					"크루즈보드",
					"족구",
					"사격/양궁"
			};
			interest = new Interest();

			interest.number = 2;

			interest.name = "운동/스포츠";

			interest.id = "180000";

			interest.ids = names2;

			interests.add(interest);

			String[] names3 = {
					"책/독서",
					"인문학",
					"심리학",
					"철학",
					"역사",
					"시사/경제",
					"작문/글쓰기"
			};
			interest = new Interest();

			interest.number = 3;

			interest.name = "인문학/책/글";

			interest.id = "200000";

			interest.ids = names3;

			interests.add(interest);

			String[] names4 = {
					"업종",
					"직무",
					"테마"
			};

			// Each array added here is one subgroup of the "170000" group; its position in this
			// list becomes the row's type (1, 2, 3).
			ArrayList interestList = new ArrayList();
			String[] names5 = {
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
			interestList.add(names5);

			String[] names6 = {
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
			interestList.add(names6);

			String[] names7 = {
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
			interestList.add(names7);
			interest = new Interest();

			interest.number = 4;

			interest.name = "업종/직무";

			interest.id = "170000";

			interest.ids = names4;

			// For this group, ids holds only the three subgroup labels, while the rows themselves
			// come from subInterests.
			interest.subInterests = interestList;

			interests.add(interest);

			String[] names8 = {
					"영어",
					"일본어",
					"중국어",
					"프랑스어",
					"스페인어",
					"러시아어",
					"독일어"
			};
			interest = new Interest();

			interest.number = 5;

			interest.name = "외국/언어";

			interest.id = "300000";

			interest.ids = names8;

			interests.add(interest);

			String[] names9 = {
					"뮤지컬/오페라",
					"공연/연극",
					"영화",
					"전시회",
					"연기/공연제작",
					"고궁/문화재탐방",
					"파티/페스티벌"
			};
			interest = new Interest();

			interest.number = 6;

			interest.name = "문화/공연";

			interest.id = "070000";

			interest.ids = names9;

			interests.add(interest);

			String[] names10 = {
					"노래/보컬",
					"기타/베이스",
					"우쿨렐레",
					"드럼",
					"피아노",
					"바이올린",
					"플룻",
					"오카리나",
					"밴드/합주",
					"작사/작곡",
					"인디음악",
					"랩/힙합/DJ",
					"클래식",
					"재즈",
					"락/메탈",
					"일렉트로닉",
					"국악/사물놀이",
					"찬양/CCM"
			};
			interest = new Interest();

			interest.number = 7;

			interest.name = "음악/악기";

			interest.id = "060000";

			interest.ids = names10;

			interests.add(interest);

			String[] names11 = {
					"미술/그림",
					"캘리그라피",
					"플라워아트",
					"캔들/디퓨저/석고",
					"천연비누/화장품",
					"소품공예",
					"가죽공예",
					"가구/목공예",
					"설탕/앙금공예",
					"도자/점토공예",
					"자수/뜨개질",
					"키덜트/프라모델",
					"메이크업/네일"
			};
			interest = new Interest();

			interest.number = 8;

			interest.name = "공예/만들기";

			interest.id = "310000";

			interest.ids = names11;

			interests.add(interest);

			String[] names12 = {
					"라틴댄스",
					"사교댄스",
					"방송/힙합",
					"스트릿댄스",
					"발레",
					"재즈댄스",
					"한국무용",
					"밸리댄스",
					"현대무용",
					"스윙댄스"
			};
			interest = new Interest();

			interest.number = 9;

			interest.name = "댄스/무용";

			interest.id = "320000";

			interest.ids = names12;

			interests.add(interest);

			String[] names13 = {
					"양로원",
					"보육원",
					"환경봉사",
					"사회봉사",
					"교육/재능나눔",
					"유기동물보호"
			};
			interest = new Interest();

			interest.number = 10;

			interest.name = "봉사활동";

			interest.id = "130000";

			interest.ids = names13;

			interests.add(interest);

			String[] names14 = {
					"지역",
					"나이",
					"여성",
					"파티",
					"결혼",
					"돌싱",
					"와인/커피/차",
					"맛집/미식회"
			};
			interest = new Interest();

			interest.number = 11;

			interest.name = "사교/인맥";

			interest.id = "190000";

			interest.ids = names14;

			interests.add(interest);

			String[] names15 = {
					"현대",
					"기아",
					"르노",
					"GM",
					"쌍용",
					"일본차",
					"미국차",
					"유럽차",
					"바이크"
			};
			interest = new Interest();

			interest.number = 12;

			interest.name = "차/바이크";

			interest.id = "030000";

			interest.ids = names15;

			interests.add(interest);

			String[] names16 = {
					"DSLR",
					"필름카메라",
					"영상제작",
					"디지털카메라"
			};
			interest = new Interest();

			interest.number = 13;

			interest.name = "사진";

			interest.id = "080000";

			interest.ids = names16;

			interests.add(interest);

			String[] names17 = {
					"삼성라이온즈",
					"기아타이거즈",
					"롯데자이언츠",
					"두산베어스",
					"LG트윈스",
					"SSG랜더스",
					"키움히어로즈",
					"한화이글스",
					"NC다이노스",
					"KT위즈",
					"야구KBO",
					"축구K리그",
					"농구KBL",
					"배구V리그",
					"e스포츠",
					"해외축구"
			};
			interest = new Interest();

			interest.number = 14;

			interest.name = "스포츠관람";

			interest.id = "010000";

			interest.ids = names17;

			interests.add(interest);

			String[] names18 = {
					"다트",
					"보드게임",
					"두뇌심리게임",
					"온라인게임",
					"콘솔게임",
					"단체놀이",
					"타로카드",
					"마술"
			};
			interest = new Interest();

			interest.number = 15;

			interest.name = "게임/오락";

			interest.id = "330000";

			interest.ids = names18;

			interests.add(interest);

			String[] names19 = {
					"한식",
					"양식",
					"중식",
					"일식",
					"베이킹/제과",
					"핸드드립",
					"소믈리에/와인",
					"주류제조/칵테일"
			};
			interest = new Interest();

			interest.number = 16;

			interest.name = "요리/제조";

			interest.id = "340000";

			interest.ids = names19;

			interests.add(interest);

			String[] names20 = {
					"강아지",
					"고양이",
					"물고기",
					"파충류",
					"설치류/중치류"
			};
			interest = new Interest();

			interest.number = 17;

			interest.name = "반려동물";

			interest.id = "350000";

			interest.ids = names20;

			interests.add(interest);

			String[] names21 = {
					"결혼/웨딩",
					"육아/맘",
					"아빠/대디"
			};
			interest = new Interest();

			interest.number = 18;

			interest.name = "가족/결혼";

			interest.id = "140000";

			interest.ids = names21;

			interests.add(interest);

			String[] names22 = {
					"스피치/발성",
					"시험/자격증",
					"스터디",
					"투자/금융",
					"기타(etc)"
			};
			interest = new Interest();

			interest.number = 19;

			interest.name = "자기계발";

			interest.id = "160000";

			interest.ids = names22;
			interests.add(interest);

			for(Iterator i = interests.iterator(); i.hasNext();)
			{
				interest = (Interest)i.next();

				// Despite the name, this is the first two characters of the group id, e.g.
				// "120000" gives "12". It becomes the prefix of every child id.
				String lastDigit = interest.id.substring(0, 2);
				String[] subInterest = interest.ids;

				// Career groups are expanded per subgroup with their type set; every other group
				// goes through the flat branch below with type 0.
				if(Interest.isCareerId(interest.id))
				{
					// Subgroup counter, starting at 1. It becomes both the third id character and
					// the stored type.
					int prefix = 1;

					for(Iterator it = interest.subInterests.iterator(); it.hasNext();)
					{
						String[] subGroup = (String[])it.next();

						int suffixNumb = 1;
						int bound = subGroup.length;

						for(int j = 0; j < bound; j++)
						{
							String name = subGroup[j];

							// Pads the in-subgroup position to two digits. Trace: the second
							// subgroup's 10th name gives "17" + 2 + "" + 10 = "17210", and its 1st
							// gives "17201".
							String suffix = suffixNumb < 10 ? "0" : "";

							// Written as a string concatenation, so prefix and suffixNumb are
							// appended as text, not added together.
							String id = lastDigit + prefix + suffix + suffixNumb;

							cvs.clear();

							cvs.put("interest2_id", id);

							cvs.put("number", Integer.valueOf(suffixNumb));

							cvs.put("interest1_id", interest.id);

							// Stored type equals the subgroup position, which is what
							// getSubInterestsByType filters on.
							cvs.put("type", Integer.valueOf(prefix));

							cvs.put("name", name);

							cvs.put("is_display", "Y");

							db.insertWithOnConflict("interest2", null, cvs, 5);

							suffixNumb++;
						}

						prefix++;
					}
				}
				else
				{
					// Position within the group, starting at 1. It is both the row's display
					// number and the last id digits.
					int suffixNumb = 1;
					int bound2 = subInterest.length;

					for(int j = 0; j < bound2; j++)
					{
						String name = subInterest[j];

						// Pads to three digits so ids stay five characters long. For group
						// "120000": item 1 gives "12001", item 10 gives "12010", and item 100
						// would give "12100".
						String prifix = suffixNumb < 10 ? "00" : suffixNumb < 100 ? "0" : "";

						String id = lastDigit + prifix + suffixNumb;

						cvs.clear();

						cvs.put("interest2_id", id);

						cvs.put("number", Integer.valueOf(suffixNumb));

						cvs.put("interest1_id", interest.id);

						cvs.put("type", Integer.valueOf(0));

						cvs.put("name", name);

						cvs.put("is_display", "Y");

						// Replace mode makes reseeding idempotent: running this again rewrites the
						// same ids instead of adding duplicates.
						db.insertWithOnConflict("interest2", null, cvs, 5);

						suffixNumb++;
					}
				}
			}
		}
		catch(Exception e)
		{
			AppHelper.logException(e);
		}
	}

	/**
	 * Runs a raw read query and maps each row through the Interest2 cursor constructor. With no
	 * matching rows the result is an empty list. After an SQLiteException it is null if returnNull
	 * is true, otherwise a new empty list.
	 */
	public final ArrayList query(String sql, String[] params, boolean returnNull)
	{
		ArrayList interests = new ArrayList();
		Cursor c = null;

		try
		{
			c = getReadableDatabase().rawQuery(sql, params);

			// On an empty result the loop is skipped and the list stays empty.
			if(c.getCount() > 0)
			{
				while(c.moveToNext())
					interests.add(new Interest2(c));
			}

			// The cursor is closed before returning on the normal path; the catch block closes it
			// when an exception is thrown.
			c.close();

			return interests;
		}
		catch(SQLiteException e)
		{
			AppHelper.logException(e);

			if(c != null && !c.isClosed())
				c.close();

			// Lets single-row callers tell an error apart only by null, while list callers can
			// iterate without a null check.
			return returnNull ? null : new ArrayList();
		}
	}

	@Override
	public final void createTable(SQLiteDatabase db)
	{
		try
		{
			// interest2_id is the primary key, so the replace inserts match on it. Rows saved
			// without number or is_display fall back to 999 and 'Y'.
			db.execSQL("CREATE TABLE interest2( interest2_id TEXT NOT NULL PRIMARY KEY, name TEXT, interest1_id TEXT, type INTEGER DEFAULT 0, number INTEGER DEFAULT 999, is_display TEXT DEFAULT 'Y');");
		}
		catch(Exception e)
		{
			AppHelper.logException(e);
		}

		// Called even if table creation threw, so seeding is still tried against an existing
		// table. Replace inserts then refresh the default rows.
		insertDefaults(db);
	}
}

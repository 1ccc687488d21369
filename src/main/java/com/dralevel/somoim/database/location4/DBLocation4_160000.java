/*
 * Builds the lists of location4 entries for the province passed to the base as "160000" and hands
 * each list to the inherited four-argument initTable, one call per district code. The constructor
 * only forwards the database, code and name to DBBaseLocation4; the lists are built when
 * initTable() is called. initTable() then runs 31 city methods in fixed code order, and each one
 * calls one or more list builders. Each builder fills a fresh ArrayList of FCLocation4 with an
 * eight-character id and a name, then passes it on with the city code, its own six-character code
 * and a display name. Every id is the builder's code plus a two-digit running number, so ids stay
 * distinct even where the same name recurs under another city.
 */
package com.dralevel.somoim.database.location4;

import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.data.FCLocation4;

import java.util.ArrayList;

/**
 * 경기도
 */
public class DBLocation4_160000 extends DBBaseLocation4 {


	/**
	 * Takes an open SQLiteDatabase and passes it straight to the base constructor with the
	 * province code and name. Nothing else happens here, so this class builds no lists until
	 * initTable() is called on the new object.
	 */
	public DBLocation4_160000(SQLiteDatabase db) {
		// Every city code used below shares this code's leading "16" and steps by 100, from
		// "160100" for the first city to "163100" for the last, so the 31 cities fit in one
		// numeric block.
		super(db, "160000", "경기도");
	}
	
	/**
	 * Runs the 31 city methods in ascending code order on the calling thread. Each city's calls to
	 * the four-argument initTable finish before the next city starts. That makes 42 lists in the
	 * same order on every run: 25 single-list cities plus 17 lists from six subdivided cities. A
	 * second call repeats all 42 calls with identical ids; what that does is decided by the
	 * inherited method, not here.
	 */
	public void initTable() {
		
		// Cities with no subdivision get one builder whose code replaces the city code's trailing
		// "00" with "99", here 160100 to 160199. The same pattern holds for all 25 single-list
		// cities.
		init_160100();
		// The first of six subdivided cities; 161200, 161300, 161500, 161700 and 162300 are the
		// others. A subdivided city calls several builders numbered 01, 02 and so on instead of
		// one builder numbered 99.
		init_160200();
		init_160300();
		init_160400();
		init_160500();
		init_160600();
		init_160700();
		init_160800();
		init_160900();
		init_161000();
		// Largest single list in the file comes from this call: 161199 builds 36 entries, still
		// well under the 99 that a two-digit sequence allows.
		init_161100();
		init_161200();
		// Four builders, 161301 to 161304, the most subdivisions of any city here; the other
		// subdivided cities have two or three.
		init_161300();
		init_161400();
		init_161500();
		init_161600();
		init_161700();
		init_161800();
		init_161900();
		init_162000();
		init_162100();
		init_162200();
		init_162300();
		init_162400();
		init_162500();
		init_162600();
		init_162700();
		init_162800();
		init_162900();
		init_163000();
		// Last city. The init methods are private and reached only through these explicit calls,
		// so a new city method must also get a call added here or its list is never built.
		init_163100();
	}
	
	
	//****************************************************************************************************
	//***   가평군, 가평읍
	//****************************************************************************************************
	private void init_160100()
	{
		// "160100" is the city code shared by the whole list, "160199" is the builder's own code
		// and the prefix of every id it creates. The name passed is the city's name, because this
		// city is not split into subdivisions.
		init_160199("160100", "160199", "가평군");
	}
		/**
		 * Builds six entries, 16019901 to 16019906, in written order, and hands them on in one
		 * call at the end. The three string arguments are not read while the list is filled; they
		 * are only forwarded with it.
		 */
		private void init_160199(String location2Id, String id, String name)
		{
			// A new list on every call, so entries never carry over from one builder to another,
			// even though every builder uses the same local names list and data.
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			// Each entry gets its own FCLocation4. Reassigning data to a new object before every
			// add matters: setting fields on one shared instance would put the same object into
			// the list six times, all showing the last id and name.
			data = new FCLocation4();
			// The id is the builder code plus a two-digit sequence: "160199" + "01" gives
			// "16019901". Two digits allow at most 99 entries per builder before the id would grow
			// past eight characters.
			data.location4Id = "16019901";
			data.location4Name = "가평읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16019902";
			data.location4Name = "북면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16019903";
			data.location4Name = "상면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16019904";
			data.location4Name = "설악면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16019905";
			data.location4Name = "조종면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16019906";
			data.location4Name = "청평면";
			list.add(data);

			// Called only after the list is complete, with the arguments passed through unchanged.
			// Anything done with the entries, including how a repeated id or name is treated,
			// happens in the inherited method.
			initTable(location2Id, id, name, list);
		}
	
	
	//****************************************************************************************************
	//***  고양시, 덕양구  일산동구  일산서구
	//****************************************************************************************************
	private void init_160200()
	{
		// Three builders share the city code "160200". Each has its own code, 160201 to 160203,
		// and a subdivision name, so the city produces three separate lists rather than one merged
		// list.
		init_160201("160200", "160201", "덕양구");
		init_160202("160200", "160202", "일산동구");
		init_160203("160200", "160203", "일산서구");
	}
	
		/**
		 * Builds 19 entries, 16020101 to 16020119. The name 능곡동 here recurs as 16149903 under
		 * 161499, so names are not unique across the province; only the id tells the two apart.
		 */
		private void init_160201(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			// First entry of this list takes sequence 01 on top of the builder code: "160201" +
			// "01" = "16020101". The last, the nineteenth, is "16020119".
			data = new FCLocation4();
			data.location4Id = "16020101";
			data.location4Name = "고양동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020102";
			data.location4Name = "관산동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020103";
			data.location4Name = "능곡동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020104";
			data.location4Name = "대덕동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020105";
			data.location4Name = "성사1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020106";
			data.location4Name = "성사2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020107";
			data.location4Name = "신도동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020108";
			data.location4Name = "원신동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020109";
			data.location4Name = "주교동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020110";
			data.location4Name = "창릉동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020111";
			data.location4Name = "행신1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020112";
			data.location4Name = "행신2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020113";
			data.location4Name = "행신3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020114";
			data.location4Name = "행주동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020115";
			data.location4Name = "화전동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020116";
			data.location4Name = "화정1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020117";
			data.location4Name = "화정2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020118";
			data.location4Name = "효자동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020119";
			data.location4Name = "흥도동";
			list.add(data);
			
			// Passes "160200", "160201", "덕양구" and the 19 entries; the city code stays the same in
			// all three calls from init_160200, and only the second and third arguments change.
			initTable(location2Id, id, name, list);
		}

		/**
		 * Builds 11 entries, 16020201 to 16020211. 풍산동 at 11 appears again under builder 163099 as
		 * 16309913, with a different id.
		 */
		private void init_160202(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16020201";
			data.location4Name = "고봉동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020202";
			data.location4Name = "마두1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020203";
			data.location4Name = "마두2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020204";
			data.location4Name = "백석1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020205";
			data.location4Name = "백석2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020206";
			data.location4Name = "식사동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020207";
			data.location4Name = "장항1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020208";
			data.location4Name = "장항2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020209";
			data.location4Name = "정발산동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020210";
			data.location4Name = "중산동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020211";
			data.location4Name = "풍산동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}

		/**
		 * Builds nine entries, 16020301 to 16020309, the smallest of this city's three lists; the
		 * three lists together hold 39 entries.
		 */
		private void init_160203(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16020301";
			data.location4Name = "대화동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020302";
			data.location4Name = "송산동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020303";
			data.location4Name = "송포동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020304";
			data.location4Name = "일산1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020305";
			data.location4Name = "일산2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020306";
			data.location4Name = "일산3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020307";
			data.location4Name = "주엽1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020308";
			data.location4Name = "주엽2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16020309";
			data.location4Name = "탄현동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}
	
	
	//****************************************************************************************************
	//***  과천시
	//****************************************************************************************************
	private void init_160300()
	{
		// Single-list city, so the builder code ends in 99 and the display name is the city's own
		// name rather than a subdivision name.
		init_160399("160300", "160399", "과천시");
	}
		/**
		 * Builds six entries, 16039901 to 16039906. 부림동 here recurs under builder 161701 as
		 * 16170108, and 중앙동 at 06 recurs in six other lists, so a name alone never picks out one
		 * entry.
		 */
		private void init_160399(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16039901";
			data.location4Name = "갈현동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16039902";
			data.location4Name = "과천동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16039903";
			data.location4Name = "문원동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16039904";
			data.location4Name = "별양동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16039905";
			data.location4Name = "부림동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16039906";
			data.location4Name = "중앙동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}

	
	//****************************************************************************************************
	//***  광명시
	//****************************************************************************************************
	private void init_160400()
	{
		// Single-list city with builder code 160499; its entries run from 16049901 upward.
		init_160499("160400", "160499", "광명시");
	}
		/**
		 * Builds 18 entries. Written order matches the numbered names, so 광명1동 to 광명7동 take
		 * sequences 01 to 07, and 학온동, written last, gets 18.
		 */
		private void init_160499(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16049901";
			data.location4Name = "광명1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16049902";
			data.location4Name = "광명2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16049903";
			data.location4Name = "광명3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16049904";
			data.location4Name = "광명4동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16049905";
			data.location4Name = "광명5동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16049906";
			data.location4Name = "광명6동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16049907";
			data.location4Name = "광명7동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16049908";
			data.location4Name = "소하1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16049909";
			data.location4Name = "소하2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16049910";
			data.location4Name = "철산1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16049911";
			data.location4Name = "철산2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16049912";
			data.location4Name = "철산3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16049913";
			data.location4Name = "철산4동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16049914";
			data.location4Name = "하안1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16049915";
			data.location4Name = "하안2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16049916";
			data.location4Name = "하안3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16049917";
			data.location4Name = "하안4동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16049918";
			data.location4Name = "학온동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}

	
	//****************************************************************************************************
	//***  광주시
	//****************************************************************************************************
	private void init_160500()
	{
		// Single-list city with builder code 160599.
		init_160599("160500", "160599", "광주시");
	}
		/**
		 * Builds ten entries, 16059901 to 16059910, mixing 동, 읍 and 면 names in one flat list. The
		 * id does not encode the kind of unit; only the name carries it.
		 */
		private void init_160599(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16059901";
			data.location4Name = "경안동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16059902";
			data.location4Name = "곤지암읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16059903";
			data.location4Name = "광남동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16059904";
			data.location4Name = "남종면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16059905";
			data.location4Name = "남한산성면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16059906";
			data.location4Name = "도척면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16059907";
			data.location4Name = "송정동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16059908";
			data.location4Name = "오포읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16059909";
			data.location4Name = "초월읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16059910";
			data.location4Name = "퇴촌면";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}
	
	
	//****************************************************************************************************
	//***  구리시
	//****************************************************************************************************
	private void init_160600()
	{
		// Single-list city with builder code 160699.
		init_160699("160600", "160699", "구리시");
	}
		/**
		 * Builds eight entries, 16069901 to 16069908. 수택1동 to 수택3동 sit at 05, 06 and 07 because
		 * the sequence simply follows the written order.
		 */
		private void init_160699(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16069901";
			data.location4Name = "갈매동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16069902";
			data.location4Name = "교문1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16069903";
			data.location4Name = "교문2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16069904";
			data.location4Name = "동구동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16069905";
			data.location4Name = "수택1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16069906";
			data.location4Name = "수택2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16069907";
			data.location4Name = "수택3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16069908";
			data.location4Name = "인창동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}
	
	
	//****************************************************************************************************
	//***  군포시
	//****************************************************************************************************
	private void init_160700()
	{
		// Single-list city with builder code 160799.
		init_160799("160700", "160799", "군포시");
	}

		/**
		 * Builds 11 entries, 16079901 to 16079911. 대야동 at 06 recurs under builder 161499 as
		 * 16149904, so code that matches entries should compare ids, not names.
		 */
		private void init_160799(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16079901";
			data.location4Name = "광정동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16079902";
			data.location4Name = "군포1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16079903";
			data.location4Name = "군포2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16079904";
			data.location4Name = "궁내동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16079905";
			data.location4Name = "금정동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16079906";
			data.location4Name = "대야동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16079907";
			data.location4Name = "산본1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16079908";
			data.location4Name = "산본2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16079909";
			data.location4Name = "수리동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16079910";
			data.location4Name = "오금동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16079911";
			data.location4Name = "재궁동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}

	
	//****************************************************************************************************
	//***  김포시
	//****************************************************************************************************
	private void init_160800()
	{
		// Single-list city with builder code 160899.
		init_160899("160800", "160899", "김포시");
	}
		/**
		 * Builds 13 entries, 16089901 to 16089913. As elsewhere, a new entry should take the next
		 * free number, 14, since changing an existing literal changes the id that entry is passed
		 * on with.
		 */
		private void init_160899(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16089901";
			data.location4Name = "고촌읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16089902";
			data.location4Name = "구래동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16089903";
			data.location4Name = "김포1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16089904";
			data.location4Name = "김포2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16089905";
			data.location4Name = "대곶면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16089906";
			data.location4Name = "사우동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16089907";
			data.location4Name = "양촌읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16089908";
			data.location4Name = "운양동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16089909";
			data.location4Name = "월곶면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16089910";
			data.location4Name = "장기동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16089911";
			data.location4Name = "통진읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16089912";
			data.location4Name = "풍무동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16089913";
			data.location4Name = "하성면";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}

	
	//****************************************************************************************************
	//***  남양주시
	//****************************************************************************************************
	private void init_160900()
	{
		// Single-list city with builder code 160999.
		init_160999("160900", "160999", "남양주시");
	}
		/**
		 * Builds 16 entries, 16099901 to 16099916. 별내동 and 별내면 are separate entries, 03 and 04,
		 * with different names. 금곡동 at 01 recurs under builders 161201 and 161301.
		 */
		private void init_160999(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16099901";
			data.location4Name = "금곡동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16099902";
			data.location4Name = "도농동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16099903";
			data.location4Name = "별내동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16099904";
			data.location4Name = "별내면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16099905";
			data.location4Name = "수동면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16099906";
			data.location4Name = "양정동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16099907";
			data.location4Name = "오남읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16099908";
			data.location4Name = "와부읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16099909";
			data.location4Name = "조안면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16099910";
			data.location4Name = "지금동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16099911";
			data.location4Name = "진건읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16099912";
			data.location4Name = "진접읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16099913";
			data.location4Name = "퇴계원읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16099914";
			data.location4Name = "평내동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16099915";
			data.location4Name = "호평동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16099916";
			data.location4Name = "화도읍";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}

	
	//****************************************************************************************************
	//***  동두천시
	//****************************************************************************************************
	private void init_161000()
	{
		// Single-list city with builder code 161099.
		init_161099("161000", "161099", "동두천시");
	}
		/**
		 * Builds eight entries, 16109901 to 16109908. 중앙동 at 08 is one of seven entries with that
		 * name across the file, each with a different builder prefix.
		 */
		private void init_161099(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16109901";
			data.location4Name = "보산동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16109902";
			data.location4Name = "불현동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16109903";
			data.location4Name = "상패동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16109904";
			data.location4Name = "생연1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16109905";
			data.location4Name = "생연2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16109906";
			data.location4Name = "소요동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16109907";
			data.location4Name = "송내동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16109908";
			data.location4Name = "중앙동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}

	
	//****************************************************************************************************
	//***  부천시
	//****************************************************************************************************
	private void init_161100()
	{
		// Single-list city with builder code 161199; it produces the longest list in the file.
		init_161199("161100", "161199", "부천시");
	}
		/**
		 * Builds 36 entries, 16119901 to 16119936, far below the two-digit limit of 99. Numbered
		 * and 본동 forms such as 고강1동 and 고강본동, or 심곡본1동 and 심곡본동, are separate entries with their
		 * own ids.
		 */
		private void init_161199(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16119901";
			data.location4Name = "고강1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119902";
			data.location4Name = "고강본동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119903";
			data.location4Name = "괴안동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119904";
			data.location4Name = "도당동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119905";
			data.location4Name = "범박동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119906";
			data.location4Name = "상1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119907";
			data.location4Name = "상2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119908";
			data.location4Name = "상3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119909";
			data.location4Name = "상동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119910";
			data.location4Name = "성곡동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119911";
			data.location4Name = "소사동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119912";
			data.location4Name = "소사본3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119913";
			data.location4Name = "소사본동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119914";
			data.location4Name = "송내1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119915";
			data.location4Name = "송내2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119916";
			data.location4Name = "신흥동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119917";
			data.location4Name = "심곡1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119918";
			data.location4Name = "심곡2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119919";
			data.location4Name = "심곡3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119920";
			data.location4Name = "심곡본1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119921";
			data.location4Name = "심곡본동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119922";
			data.location4Name = "약대동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119923";
			data.location4Name = "역곡1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119924";
			data.location4Name = "역곡2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119925";
			data.location4Name = "역곡3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119926";
			data.location4Name = "오정동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119927";
			data.location4Name = "원미1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119928";
			data.location4Name = "원미2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119929";
			data.location4Name = "원종1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119930";
			data.location4Name = "원종2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119931";
			data.location4Name = "중1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119932";
			data.location4Name = "중2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119933";
			data.location4Name = "중3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119934";
			data.location4Name = "중4동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119935";
			data.location4Name = "중동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16119936";
			data.location4Name = "춘의동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}

	
	//****************************************************************************************************
	//***  성남시(분당구/수정구/중원구) -> 시/구/동
	//****************************************************************************************************
	private void init_161200()
	{
		// Three builders share the city code "161200", each passing its own code, 161201 to
		// 161203, and subdivision name. They run in code order, each finishing its call before the
		// next begins.
		init_161201("161200", "161201", "분당구");
		init_161202("161200", "161202", "수정구");
		init_161203("161200", "161203", "중원구");
	}
		/**
		 * Builds 22 entries, 16120101 to 16120122. 정자1동 to 정자3동 here share names with 16130305 to
		 * 16130307 under builder 161303, and 금곡동 at 03 recurs twice elsewhere.
		 */
		private void init_161201(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			// Sequence 01 again restarts for this builder; the numbering is per builder, not per
			// city, so 161201, 161202 and 161203 each begin at 01.
			data.location4Id = "16120101";
			data.location4Name = "구미1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120102";
			data.location4Name = "구미동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120103";
			data.location4Name = "금곡동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120104";
			data.location4Name = "백현동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120105";
			data.location4Name = "분당동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120106";
			data.location4Name = "삼평동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120107";
			data.location4Name = "서현1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120108";
			data.location4Name = "서현2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120109";
			data.location4Name = "수내1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120110";
			data.location4Name = "수내2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120111";
			data.location4Name = "수내3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120112";
			data.location4Name = "야탑1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120113";
			data.location4Name = "야탑2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120114";
			data.location4Name = "야탑3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120115";
			data.location4Name = "운중동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120116";
			data.location4Name = "이매1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120117";
			data.location4Name = "이매2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120118";
			data.location4Name = "정자1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120119";
			data.location4Name = "정자2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120120";
			data.location4Name = "정자3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120121";
			data.location4Name = "정자동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120122";
			data.location4Name = "판교동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}
		/**
		 * Builds 17 entries, 16120201 to 16120217. 고등동 recurs as 16130401, 신촌동 as 16170116 and 위례동
		 * as 16309909, each under a different builder code.
		 */
		private void init_161202(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16120201";
			data.location4Name = "고등동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120202";
			data.location4Name = "단대동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120203";
			data.location4Name = "복정동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120204";
			data.location4Name = "산성동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120205";
			data.location4Name = "수진1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120206";
			data.location4Name = "수진2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120207";
			data.location4Name = "시흥동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120208";
			data.location4Name = "신촌동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120209";
			data.location4Name = "신흥1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120210";
			data.location4Name = "신흥2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120211";
			data.location4Name = "신흥3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120212";
			data.location4Name = "양지동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120213";
			data.location4Name = "위례동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120214";
			data.location4Name = "태평1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120215";
			data.location4Name = "태평2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120216";
			data.location4Name = "태평3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120217";
			data.location4Name = "태평4동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}
		/**
		 * Builds 11 entries, 16120301 to 16120311. 성남동 at 07 and 중앙동 at 10 are ordinary entries;
		 * nothing here marks any entry as the city centre.
		 */
		private void init_161203(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16120301";
			data.location4Name = "금광1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120302";
			data.location4Name = "금광2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120303";
			data.location4Name = "도촌동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120304";
			data.location4Name = "상대원1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120305";
			data.location4Name = "상대원2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120306";
			data.location4Name = "상대원3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120307";
			data.location4Name = "성남동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120308";
			data.location4Name = "은행1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120309";
			data.location4Name = "은행2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120310";
			data.location4Name = "중앙동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16120311";
			data.location4Name = "하대원동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}

	
	//****************************************************************************************************
	//***  수원시(권선구/영통구/장안구/팔달구) -> 시/구/동
	//****************************************************************************************************
	private void init_161300()
	{
		// Four builders share the city code "161300" and run in code order, 161301 to 161304,
		// giving four separate lists.
		init_161301("161300", "161301", "권선구");
		init_161302("161300", "161302", "영통구");
		init_161303("161300", "161303", "장안구");
		init_161304("161300", "161304", "팔달구");
	}
		/**
		 * Builds 12 entries, 16130101 to 16130112. 금곡동 at 05 is the third entry with that name in
		 * the file, after 16099901 and 16120103.
		 */
		private void init_161301(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16130101";
			data.location4Name = "곡선동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130102";
			data.location4Name = "구운동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130103";
			data.location4Name = "권선1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130104";
			data.location4Name = "권선2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130105";
			data.location4Name = "금곡동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130106";
			data.location4Name = "서둔동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130107";
			data.location4Name = "세류1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130108";
			data.location4Name = "세류2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130109";
			data.location4Name = "세류3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130110";
			data.location4Name = "입북동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130111";
			data.location4Name = "평동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130112";
			data.location4Name = "호매실동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}
		/**
		 * Builds ten entries, 16130201 to 16130210; the numbered names 매탄1동 to 매탄4동 fall on
		 * sequences 03 to 06 in written order.
		 */
		private void init_161302(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16130201";
			data.location4Name = "광교1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130202";
			data.location4Name = "광교2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130203";
			data.location4Name = "매탄1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130204";
			data.location4Name = "매탄2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130205";
			data.location4Name = "매탄3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130206";
			data.location4Name = "매탄4동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130207";
			data.location4Name = "영통1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130208";
			data.location4Name = "영통2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130209";
			data.location4Name = "원천동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130210";
			data.location4Name = "태장동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}
		/**
		 * Builds ten entries, 16130301 to 16130310. 정자1동 to 정자3동 at 05 to 07 repeat names already
		 * built under builder 161201, with different ids.
		 */
		private void init_161303(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16130301";
			data.location4Name = "송죽동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130302";
			data.location4Name = "연무동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130303";
			data.location4Name = "영화동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130304";
			data.location4Name = "율천동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130305";
			data.location4Name = "정자1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130306";
			data.location4Name = "정자2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130307";
			data.location4Name = "정자3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130308";
			data.location4Name = "조원1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130309";
			data.location4Name = "조원2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130310";
			data.location4Name = "파장동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}
		/**
		 * Builds ten entries, 16130401 to 16130410. 고등동 at 01 shares its name with 16120201 in
		 * another city's list.
		 */
		private void init_161304(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16130401";
			data.location4Name = "고등동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130402";
			data.location4Name = "매교동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130403";
			data.location4Name = "매산동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130404";
			data.location4Name = "우만1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130405";
			data.location4Name = "우만2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130406";
			data.location4Name = "인계동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130407";
			data.location4Name = "지동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130408";
			data.location4Name = "행궁동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130409";
			data.location4Name = "화서1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16130410";
			data.location4Name = "화서2동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}
	
	
	//****************************************************************************************************
	//***  시흥시
	//****************************************************************************************************
	private void init_161400()
	{
		// Single-list city with builder code 161499.
		init_161499("161400", "161499", "시흥시");
	}
		/**
		 * Builds 17 entries, 16149901 to 16149917. 능곡동 and 대야동 here share names with entries in
		 * two other cities; 정왕1동 to 정왕4동 come before 정왕본동 at 17.
		 */
		private void init_161499(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16149901";
			data.location4Name = "과림동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16149902";
			data.location4Name = "군자동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16149903";
			data.location4Name = "능곡동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16149904";
			data.location4Name = "대야동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16149905";
			data.location4Name = "매화동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16149906";
			data.location4Name = "목감동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16149907";
			data.location4Name = "신천동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16149908";
			data.location4Name = "신현동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16149909";
			data.location4Name = "연성동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16149910";
			data.location4Name = "월곶동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16149911";
			data.location4Name = "은행동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16149912";
			data.location4Name = "장곡동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16149913";
			data.location4Name = "정왕1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16149914";
			data.location4Name = "정왕2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16149915";
			data.location4Name = "정왕3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16149916";
			data.location4Name = "정왕4동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16149917";
			data.location4Name = "정왕본동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}

	
	//****************************************************************************************************
	//***  안산시(단원구/상록구) -> 시/구/동
	//****************************************************************************************************
	private void init_161500()
	{
		// Two builders share the city code "161500", with codes 161501 and 161502, each called
		// with its subdivision name.
		init_161501("161500", "161501", "단원구");
		init_161502("161500", "161502", "상록구");
	}
		/**
		 * Builds 12 entries, 16150101 to 16150112; 원곡1동, 원곡2동 and 원곡본동 take 08, 09 and 10.
		 */
		private void init_161501(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16150101";
			data.location4Name = "고잔1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16150102";
			data.location4Name = "고잔2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16150103";
			data.location4Name = "대부동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16150104";
			data.location4Name = "선부1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16150105";
			data.location4Name = "선부2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16150106";
			data.location4Name = "선부3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16150107";
			data.location4Name = "와동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16150108";
			data.location4Name = "원곡1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16150109";
			data.location4Name = "원곡2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16150110";
			data.location4Name = "원곡본동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16150111";
			data.location4Name = "초지동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16150112";
			data.location4Name = "호수동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}
		/**
		 * Builds 13 entries, 16150201 to 16150213. 반월동 at 01 recurs as 16319910 and 부곡동 at 05 as
		 * 16249904, in other cities' lists.
		 */
		private void init_161502(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16150201";
			data.location4Name = "반월동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16150202";
			data.location4Name = "본오1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16150203";
			data.location4Name = "본오2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16150204";
			data.location4Name = "본오3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16150205";
			data.location4Name = "부곡동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16150206";
			data.location4Name = "사1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16150207";
			data.location4Name = "사2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16150208";
			data.location4Name = "사3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16150209";
			data.location4Name = "성포동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16150210";
			data.location4Name = "안산동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16150211";
			data.location4Name = "월피동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16150212";
			data.location4Name = "이동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16150213";
			data.location4Name = "일동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}

	
	//****************************************************************************************************
	//***  안성시
	//****************************************************************************************************
	private void init_161600()
	{
		// Single-list city with builder code 161699.
		init_161699("161600", "161699", "안성시");
	}
		/**
		 * Builds 15 entries, 16169901 to 16169915, mostly 면 names, with one 읍 at 02 and 안성1동 to
		 * 안성3동 at 09 to 11.
		 */
		private void init_161699(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16169901";
			data.location4Name = "고삼면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16169902";
			data.location4Name = "공도읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16169903";
			data.location4Name = "금광면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16169904";
			data.location4Name = "대덕면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16169905";
			data.location4Name = "미양면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16169906";
			data.location4Name = "보개면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16169907";
			data.location4Name = "삼죽면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16169908";
			data.location4Name = "서운면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16169909";
			data.location4Name = "안성1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16169910";
			data.location4Name = "안성2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16169911";
			data.location4Name = "안성3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16169912";
			data.location4Name = "양성면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16169913";
			data.location4Name = "원곡면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16169914";
			data.location4Name = "일죽면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16169915";
			data.location4Name = "죽산면";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}

	
	//****************************************************************************************************
	//***  안양시(동안구/만안구) -> 시/구/동
	//****************************************************************************************************
	private void init_161700()
	{
		// Two builders share the city code "161700", with codes 161701 and 161702.
		init_161701("161700", "161701", "동안구");
		init_161702("161700", "161702", "만안구");
	}
		/**
		 * Builds 17 entries, 16170101 to 16170117. Unlike most lists, written order is not name
		 * order: 비산1동 comes first and 갈산동 last. Ids follow written order, so any sorting by name
		 * has to happen wherever the entries are read, not here.
		 */
		private void init_161701(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16170101";
			data.location4Name = "비산1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170102";
			data.location4Name = "비산2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170103";
			data.location4Name = "비산3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170104";
			data.location4Name = "부흥동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170105";
			data.location4Name = "달안동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170106";
			data.location4Name = "관양1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170107";
			data.location4Name = "관양2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170108";
			data.location4Name = "부림동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170109";
			data.location4Name = "평촌동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170110";
			data.location4Name = "평안동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170111";
			data.location4Name = "귀인동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170112";
			data.location4Name = "호계1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170113";
			data.location4Name = "호계2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170114";
			data.location4Name = "호계3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170115";
			data.location4Name = "범계동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170116";
			data.location4Name = "신촌동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170117";
			data.location4Name = "갈산동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}
		/**
		 * Builds 14 entries, 16170201 to 16170214; 안양1동 to 안양9동 take 06 to 14 in numeric order.
		 */
		private void init_161702(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16170201";
			data.location4Name = "박달1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170202";
			data.location4Name = "박달2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170203";
			data.location4Name = "석수1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170204";
			data.location4Name = "석수2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170205";
			data.location4Name = "석수3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170206";
			data.location4Name = "안양1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170207";
			data.location4Name = "안양2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170208";
			data.location4Name = "안양3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170209";
			data.location4Name = "안양4동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170210";
			data.location4Name = "안양5동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170211";
			data.location4Name = "안양6동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170212";
			data.location4Name = "안양7동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170213";
			data.location4Name = "안양8동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16170214";
			data.location4Name = "안양9동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}
	
	
	//****************************************************************************************************
	//***  양주시
	//****************************************************************************************************
	private void init_161800()
	{
		// Single-list city with builder code 161899.
		init_161899("161800", "161899", "양주시");
	}
		/**
		 * Builds 11 entries, 16189901 to 16189911, ending with 회천1동 to 회천4동 at 08 to 11.
		 */
		private void init_161899(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16189901";
			data.location4Name = "광적면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16189902";
			data.location4Name = "남면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16189903";
			data.location4Name = "백석읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16189904";
			data.location4Name = "양주1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16189905";
			data.location4Name = "양주2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16189906";
			data.location4Name = "은현면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16189907";
			data.location4Name = "장흥면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16189908";
			data.location4Name = "회천1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16189909";
			data.location4Name = "회천2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16189910";
			data.location4Name = "회천3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16189911";
			data.location4Name = "회천4동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}

	
	//****************************************************************************************************
	//***  양평군
	//****************************************************************************************************
	private void init_161900()
	{
		// Single-list city with builder code 161999.
		init_161999("161900", "161999", "양평군");
	}
		/**
		 * Builds 12 entries, 16199901 to 16199912, with a single 읍 name, 양평읍 at 08, among 면 names.
		 */
		private void init_161999(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16199901";
			data.location4Name = "강상면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16199902";
			data.location4Name = "강하면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16199903";
			data.location4Name = "개군면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16199904";
			data.location4Name = "단월면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16199905";
			data.location4Name = "서종면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16199906";
			data.location4Name = "양동면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16199907";
			data.location4Name = "양서면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16199908";
			data.location4Name = "양평읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16199909";
			data.location4Name = "옥천면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16199910";
			data.location4Name = "용문면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16199911";
			data.location4Name = "지평면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16199912";
			data.location4Name = "청운면";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}

	
	//****************************************************************************************************
	//***  여주시
	//****************************************************************************************************
	private void init_162000()
	{
		// Single-list city with builder code 162099.
		init_162099("162000", "162099", "여주시");
	}

		/**
		 * Builds 12 entries, 16209901 to 16209912. 중앙동 at 11 is another reuse of that name with
		 * its own prefix.
		 */
		private void init_162099(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16209901";
			data.location4Name = "가남읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16209902";
			data.location4Name = "강천면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16209903";
			data.location4Name = "금사면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16209904";
			data.location4Name = "능서면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16209905";
			data.location4Name = "대신면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16209906";
			data.location4Name = "북내면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16209907";
			data.location4Name = "산북면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16209908";
			data.location4Name = "여흥동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16209909";
			data.location4Name = "오학동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16209910";
			data.location4Name = "점동면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16209911";
			data.location4Name = "중앙동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16209912";
			data.location4Name = "흥천면";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}

	
	//****************************************************************************************************
	//***  연천군
	//****************************************************************************************************
	private void init_162100()
	{
		// Single-list city with builder code 162199.
		init_162199("162100", "162199", "연천군");
	}
		/**
		 * Builds ten entries, 16219901 to 16219910. Two 읍 names, 연천읍 at 05 and 전곡읍 at 08, sit
		 * among 면 names.
		 */
		private void init_162199(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16219901";
			data.location4Name = "군남면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16219902";
			data.location4Name = "미산면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16219903";
			data.location4Name = "백학면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16219904";
			data.location4Name = "신서면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16219905";
			data.location4Name = "연천읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16219906";
			data.location4Name = "왕징면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16219907";
			data.location4Name = "장남면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16219908";
			data.location4Name = "전곡읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16219909";
			data.location4Name = "중면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16219910";
			data.location4Name = "청산면";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}

	
	//****************************************************************************************************
	//***  오산시
	//****************************************************************************************************
	private void init_162200()
	{
		// Single-list city with builder code 162299.
		init_162299("162200", "162299", "오산시");
	}

		/**
		 * Builds six entries, 16229901 to 16229906, one of the four six-entry lists, the smallest
		 * in the file.
		 */
		private void init_162299(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16229901";
			data.location4Name = "남촌동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16229902";
			data.location4Name = "대원동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16229903";
			data.location4Name = "세마동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16229904";
			data.location4Name = "신장동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16229905";
			data.location4Name = "중앙동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16229906";
			data.location4Name = "초평동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}

	
	//****************************************************************************************************
	//***  용인시(기흥구/수지구/처인구) -> 시/구/동
	//****************************************************************************************************
	private void init_162300()
	{
		// Three builders share the city code "162300", with codes 162301 to 162303.
		init_162301("162300", "162301", "기흥구");
		init_162302("162300", "162302", "수지구");
		init_162303("162300", "162303", "처인구");
	}
		/**
		 * Builds 11 entries, 16230101 to 16230111, all 동 names.
		 */
		private void init_162301(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16230101";
			data.location4Name = "구갈동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230102";
			data.location4Name = "구성동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230103";
			data.location4Name = "기흥동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230104";
			data.location4Name = "동백동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230105";
			data.location4Name = "마북동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230106";
			data.location4Name = "보정동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230107";
			data.location4Name = "상갈동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230108";
			data.location4Name = "상하동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230109";
			data.location4Name = "서농동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230110";
			data.location4Name = "신갈동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230111";
			data.location4Name = "영덕동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}
		/**
		 * Builds nine entries, 16230201 to 16230209; 풍덕천1동 and 풍덕천2동 close the list at 08 and 09.
		 */
		private void init_162302(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16230201";
			data.location4Name = "동천동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230202";
			data.location4Name = "상현1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230203";
			data.location4Name = "상현2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230204";
			data.location4Name = "성복동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230205";
			data.location4Name = "신봉동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230206";
			data.location4Name = "죽전1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230207";
			data.location4Name = "죽전2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230208";
			data.location4Name = "풍덕천1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230209";
			data.location4Name = "풍덕천2동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}
		/**
		 * Builds 11 entries, 16230301 to 16230311, mixing 동, 읍 and 면 names. 이동면 at 09 shares its
		 * name with 16299910 under builder 162999.
		 */
		private void init_162303(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16230301";
			data.location4Name = "남사면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230302";
			data.location4Name = "동부동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230303";
			data.location4Name = "모현면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230304";
			data.location4Name = "백암면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230305";
			data.location4Name = "양지면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230306";
			data.location4Name = "역삼동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230307";
			data.location4Name = "원삼면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230308";
			data.location4Name = "유림동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230309";
			data.location4Name = "이동면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230310";
			data.location4Name = "중앙동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16230311";
			data.location4Name = "포곡읍";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}
	
	
	//****************************************************************************************************
	//***  의왕시
	//****************************************************************************************************
	private void init_162400()
	{
		// Single-list city with builder code 162499.
		init_162499("162400", "162499", "의왕시");
	}
		/**
		 * Builds six entries, 16249901 to 16249906. 부곡동 at 04 shares its name with 16150205 in
		 * another city's list.
		 */
		private void init_162499(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16249901";
			data.location4Name = "고천동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16249902";
			data.location4Name = "내손1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16249903";
			data.location4Name = "내손2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16249904";
			data.location4Name = "부곡동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16249905";
			data.location4Name = "오전동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16249906";
			data.location4Name = "청계동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}

	
	//****************************************************************************************************
	//***  의정부시
	//****************************************************************************************************
	private void init_162500()
	{
		// Single-list city with builder code 162599.
		init_162599("162500", "162599", "의정부시");
	}
		/**
		 * Builds 15 entries, 16259901 to 16259915; numbered names such as 가능1동 to 가능3동 take
		 * consecutive sequences 01 to 03.
		 */
		private void init_162599(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16259901";
			data.location4Name = "가능1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16259902";
			data.location4Name = "가능2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16259903";
			data.location4Name = "가능3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16259904";
			data.location4Name = "녹양동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16259905";
			data.location4Name = "송산1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16259906";
			data.location4Name = "송산2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16259907";
			data.location4Name = "신곡1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16259908";
			data.location4Name = "신곡2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16259909";
			data.location4Name = "의정부1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16259910";
			data.location4Name = "의정부2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16259911";
			data.location4Name = "의정부3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16259912";
			data.location4Name = "자금동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16259913";
			data.location4Name = "장암동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16259914";
			data.location4Name = "호원1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16259915";
			data.location4Name = "호원2동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}

	
	//****************************************************************************************************
	//***  이천시
	//****************************************************************************************************
	private void init_162600()
	{
		// Single-list city with builder code 162699.
		init_162699("162600", "162699", "이천시");
	}
		/**
		 * Builds 14 entries, 16269901 to 16269914. Names of different unit kinds are interleaved
		 * by name, so 관고동 at 01 is followed by 대월면 at 02.
		 */
		private void init_162699(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16269901";
			data.location4Name = "관고동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16269902";
			data.location4Name = "대월면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16269903";
			data.location4Name = "마장면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16269904";
			data.location4Name = "모가면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16269905";
			data.location4Name = "백사면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16269906";
			data.location4Name = "부발읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16269907";
			data.location4Name = "설성면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16269908";
			data.location4Name = "신둔면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16269909";
			data.location4Name = "율면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16269910";
			data.location4Name = "장호원읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16269911";
			data.location4Name = "중리동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16269912";
			data.location4Name = "증포동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16269913";
			data.location4Name = "창전동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16269914";
			data.location4Name = "호법면";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}
	
	
	//****************************************************************************************************
	//***  파주시
	//****************************************************************************************************
	private void init_162700()
	{
		// Single-list city with builder code 162799.
		init_162799("162700", "162799", "파주시");
	}
		/**
		 * Builds 20 entries, 16279901 to 16279920. 군내면 at 03 shares its name with 16299903 under
		 * builder 162999.
		 */
		private void init_162799(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16279901";
			data.location4Name = "광탄면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16279902";
			data.location4Name = "교하동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16279903";
			data.location4Name = "군내면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16279904";
			data.location4Name = "금촌1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16279905";
			data.location4Name = "금촌2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16279906";
			data.location4Name = "금촌3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16279907";
			data.location4Name = "문산읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16279908";
			data.location4Name = "법원읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16279909";
			data.location4Name = "운정1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16279910";
			data.location4Name = "운정2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16279911";
			data.location4Name = "운정3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16279912";
			data.location4Name = "월롱면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16279913";
			data.location4Name = "장단면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16279914";
			data.location4Name = "적성면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16279915";
			data.location4Name = "조리읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16279916";
			data.location4Name = "진동면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16279917";
			data.location4Name = "진서면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16279918";
			data.location4Name = "탄현면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16279919";
			data.location4Name = "파주읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16279920";
			data.location4Name = "파평면";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}

	
	//****************************************************************************************************
	//***  평택시
	//****************************************************************************************************
	private void init_162800()
	{
		// Single-list city with builder code 162899.
		init_162899("162800", "162899", "평택시");
	}
		/**
		 * Builds 22 entries, 16289901 to 16289922. 신장1동 and 신장2동 at 09 and 10 share names with
		 * 16309907 and 16309908 under builder 163099.
		 */
		private void init_162899(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16289901";
			data.location4Name = "고덕면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16289902";
			data.location4Name = "비전1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16289903";
			data.location4Name = "비전2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16289904";
			data.location4Name = "서정동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16289905";
			data.location4Name = "서탄면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16289906";
			data.location4Name = "세교동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16289907";
			data.location4Name = "송북동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16289908";
			data.location4Name = "송탄동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16289909";
			data.location4Name = "신장1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16289910";
			data.location4Name = "신장2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16289911";
			data.location4Name = "신평동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16289912";
			data.location4Name = "안중읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16289913";
			data.location4Name = "오성면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16289914";
			data.location4Name = "원평동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16289915";
			data.location4Name = "중앙동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16289916";
			data.location4Name = "지산동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16289917";
			data.location4Name = "진위면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16289918";
			data.location4Name = "청북읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16289919";
			data.location4Name = "통복동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16289920";
			data.location4Name = "팽성읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16289921";
			data.location4Name = "포승읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16289922";
			data.location4Name = "현덕면";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}

	
	//****************************************************************************************************
	//***  포천시
	//****************************************************************************************************
	private void init_162900()
	{
		// Single-list city with builder code 162999.
		init_162999("162900", "162999", "포천시");
	}
		/**
		 * Builds 14 entries, 16299901 to 16299914. 군내면 and 이동면 here repeat names from two other
		 * cities, told apart only by their ids.
		 */
		private void init_162999(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16299901";
			data.location4Name = "가산면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16299902";
			data.location4Name = "관인면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16299903";
			data.location4Name = "군내면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16299904";
			data.location4Name = "내촌면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16299905";
			data.location4Name = "선단동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16299906";
			data.location4Name = "소흘읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16299907";
			data.location4Name = "신북면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16299908";
			data.location4Name = "영북면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16299909";
			data.location4Name = "영중면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16299910";
			data.location4Name = "이동면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16299911";
			data.location4Name = "일동면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16299912";
			data.location4Name = "창수면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16299913";
			data.location4Name = "포천동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16299914";
			data.location4Name = "화현면";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}

	
	//****************************************************************************************************
	//***  하남시
	//****************************************************************************************************
	private void init_163000()
	{
		// Single-list city with builder code 163099.
		init_163099("163000", "163099", "하남시");
	}
		/**
		 * Builds 13 entries, 16309901 to 16309913; 위례동 at 09 and 풍산동 at 13 repeat names found
		 * under builders 161202 and 160202.
		 */
		private void init_163099(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16309901";
			data.location4Name = "감북동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16309902";
			data.location4Name = "덕풍1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16309903";
			data.location4Name = "덕풍2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16309904";
			data.location4Name = "덕풍3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16309905";
			data.location4Name = "미사1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16309906";
			data.location4Name = "미사2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16309907";
			data.location4Name = "신장1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16309908";
			data.location4Name = "신장2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16309909";
			data.location4Name = "위례동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16309910";
			data.location4Name = "천현동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16309911";
			data.location4Name = "초이동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16309912";
			data.location4Name = "춘궁동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16309913";
			data.location4Name = "풍산동";
			list.add(data);
			
			initTable(location2Id, id, name, list);
		}

	
	//****************************************************************************************************
	//***  화성시(서신면/비봉면/송산면/양감면/우정읍/장안면/팔탄면/화산동)
	//****************************************************************************************************
	private void init_163100()
	{
		// Last single-list city, builder code 163199; this call is the 42nd and final list passed
		// on by initTable().
		init_163199("163100", "163199", "화성시");
	}
		/**
		 * Builds 24 entries, 16319901 to 16319924, the second-longest list after builder 161199.
		 * 반월동 at 10 shares its name with 16150201 in another city.
		 */
		private void init_163199(String location2Id, String id, String name)
		{
			ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
			FCLocation4 data;
			data = new FCLocation4();
			data.location4Id = "16319901";
			data.location4Name = "기배동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16319902";
			data.location4Name = "남양읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16319903";
			data.location4Name = "동탄1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16319904";
			data.location4Name = "동탄2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16319905";
			data.location4Name = "동탄3동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16319906";
			data.location4Name = "동탄4동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16319907";
			data.location4Name = "동탄면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16319908";
			data.location4Name = "마도면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16319909";
			data.location4Name = "매송면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16319910";
			data.location4Name = "반월동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16319911";
			data.location4Name = "병점1동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16319912";
			data.location4Name = "병점2동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16319913";
			data.location4Name = "봉담읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16319914";
			data.location4Name = "비봉면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16319915";
			data.location4Name = "서신면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16319916";
			data.location4Name = "송산면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16319917";
			data.location4Name = "양감면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16319918";
			data.location4Name = "우정읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16319919";
			data.location4Name = "장안면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16319920";
			data.location4Name = "정남면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16319921";
			data.location4Name = "진안동";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16319922";
			data.location4Name = "팔탄면";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16319923";
			data.location4Name = "향남읍";
			list.add(data);
			data = new FCLocation4();
			data.location4Id = "16319924";
			data.location4Name = "화산동";
			list.add(data);
			
			// Final hand-off of the file. After it returns, initTable() has passed on all 42
			// lists, and this class keeps none of them, since each list was local to its builder.
			initTable(location2Id, id, name, list);
		}

	
}

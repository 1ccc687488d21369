/*
 * Builds fourth-level location entries for region code 070000. The constructor passes the
 * database, that code and the region name to DBBaseLocation4, and initTable() then visits 22
 * third-level areas, 070100 through 072200, in ascending code order. For each area, a small
 * wrapper fixes the area code, its end code and its name, and hands them to a builder method. The
 * builder fills a new local ArrayList of FCLocation4 objects, each with an eight-character id and
 * a name, and passes all four values to the inherited four-argument initTable. The builders share
 * no fields, so they depend on one another only through the order in which initTable() calls them.
 */
package com.dralevel.somoim.database.location4;

import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.data.FCLocation4;

import java.util.ArrayList;

/**
 * Holds region 070000 and its 22 child areas. Each area code ends in 00 and steps by 100. Each
 * area's end code keeps the first four digits and ends in 99, so "070100" pairs with "070199".
 * Every fourth-level id in the area is that end code followed by a two-digit serial.
 */
public class DBLocation4_070000 extends DBBaseLocation4 {

	/**
	 * Only forwards the open database, the region code "070000" and the region name to the
	 * superclass. No area is built here, so the child areas appear only after initTable() is
	 * called on the constructed object.
	 */
	public DBLocation4_070000(SQLiteDatabase db) {
		super(db, "070000", "전라남도");
	}	
	
	/**
	 * Calls the 22 area builders in ascending code order, which is also the Korean alphabetical
	 * order of the area names. Each call works on its own list and its own codes. Removing a call
	 * skips only that area, and adding an area needs a new wrapper, a new builder and a call
	 * placed here.
	 */
	public void initTable() {

		// The first area, 070100, comes first; the code order 0701, 0702, ... 0722 below is kept
		// so that areas are handed over in the same order as their codes.
		init_070100();
		init_070200();
		init_070300();
		init_070400();
		init_070500();
		init_070600();
		init_070700();
		init_070800();
		init_070900();
		init_071000();
		init_071100();
		init_071200();
		init_071300();
		init_071400();
		init_071500();
		init_071600();
		init_071700();
		init_071800();
		init_071900();
		init_072000();
		init_072100();
		init_072200();
	}

	/**
	 * Area 070100: the end code "070199" is the area code with its last two digits replaced by 99,
	 * and the third argument is the area name, passed through unchanged.
	 */
	private void init_070100() {
		init_070199("070100", "070199", "강진군");
	}

	/**
	 * Builds the 11 entries for area 070100. Each id is the end code plus a two-digit serial that
	 * starts at 01 and rises by one in list order: "070199" + "01" gives "07019901", and the
	 * eleventh gives "07019911". The names here are in Korean alphabetical order, so the serial
	 * follows the name order.
	 */
	private void init_070199(String location3Id, String location3EndId, String location3Name) {
		// A new list is made on each call, so the entries of one area never mix with another's,
		// even when the same builder runs twice.
		ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();

		// Each entry gets its own FCLocation4. Reusing one object and only changing its two fields
		// would leave the list holding the same reference eleven times, all showing the last id
		// and name.
		FCLocation4 location4 = new FCLocation4();
		location4.location4Id = "07019901";
		location4.location4Name = "강진읍";
		location4List.add(location4);

		// The variable is reassigned to a fresh object only after the previous one was added, so
		// each reference already in the list keeps the values it was given.
		location4 = new FCLocation4();
		location4.location4Id = "07019902";
		location4.location4Name = "군동면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07019903";
		location4.location4Name = "대구면";
		location4List.add(location4);

		// This name also appears in area 072200 as "07229904", with the same serial 04. Only the
		// area digits in the id tell the two apart, so lookups must not go by name alone.
		location4 = new FCLocation4();
		location4.location4Id = "07019904";
		location4.location4Name = "도암면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07019905";
		location4.location4Name = "마량면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07019906";
		location4.location4Name = "병영면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07019907";
		location4.location4Name = "성전면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07019908";
		location4.location4Name = "신전면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07019909";
		location4.location4Name = "옴천면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07019910";
		location4.location4Name = "작천면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07019911";
		location4.location4Name = "칠량면";
		location4List.add(location4);

		// Hands the area code, end code, area name and the completed list to the inherited
		// four-argument initTable. It runs after the eleventh add, so the call receives all 11
		// entries.
		this.initTable(
				location3Id, location3EndId, location3Name, location4List);
	}

	/**
	 * Area 070200: end code "070299", built the same way as the other wrappers, by setting the
	 * last two digits of the area code to 99.
	 */
	private void init_070200() {
		init_070299("070200", "070299", "고흥군");
	}

	/**
	 * Builds 16 entries for area 070200, with ids "07029901" to "07029916". The list is ordered by
	 * name and not by kind, so entries whose names end in 읍 sit between entries ending in 면
	 * wherever their names fall.
	 */
	private void init_070299(String location3Id, String location3EndId, String location3Name) {
		ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();

		FCLocation4 location4 = new FCLocation4();
		location4.location4Id = "07029901";
		location4.location4Name = "고흥읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07029902";
		location4.location4Name = "과역면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07029903";
		location4.location4Name = "금산면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07029904";
		location4.location4Name = "남양면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07029905";
		location4.location4Name = "대서면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07029906";
		location4.location4Name = "도덕면";
		location4List.add(location4);

		// 도양읍 gets serial 07 because it sorts between 도덕면 (06) and 도화면 (08). Inserting a name here
		// would shift every later serial unless the new entry were given the next free number
		// instead.
		location4 = new FCLocation4();
		location4.location4Id = "07029907";
		location4.location4Name = "도양읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07029908";
		location4.location4Name = "도화면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07029909";
		location4.location4Name = "동강면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07029910";
		location4.location4Name = "동일면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07029911";
		location4.location4Name = "두원면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07029912";
		location4.location4Name = "봉래면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07029913";
		location4.location4Name = "영남면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07029914";
		location4.location4Name = "점암면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07029915";
		location4.location4Name = "포두면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07029916";
		location4.location4Name = "풍양면";
		location4List.add(location4);

		// Called once, after all 16 adds; the list size passed on is 16.
		this.initTable(
				location3Id, location3EndId, location3Name, location4List);
	}

	/**
	 * Area 070300: end code "070399".
	 */
	private void init_070300() {
		init_070399("070300", "070399", "곡성군");
	}

	/**
	 * Builds 11 entries for area 070300, ids "07039901" to "07039911", in Korean alphabetical
	 * order of the names.
	 */
	private void init_070399(String location3Id, String location3EndId, String location3Name) {
		ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();

		FCLocation4 location4 = new FCLocation4();
		location4.location4Id = "07039901";
		location4.location4Name = "겸면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07039902";
		location4.location4Name = "고달면";
		location4List.add(location4);

		// The entry whose name matches the area's own name sits third, as "07039903", not first,
		// because position follows name order only.
		location4 = new FCLocation4();
		location4.location4Id = "07039903";
		location4.location4Name = "곡성읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07039904";
		location4.location4Name = "목사동면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07039905";
		location4.location4Name = "삼기면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07039906";
		location4.location4Name = "석곡면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07039907";
		location4.location4Name = "오곡면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07039908";
		location4.location4Name = "오산면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07039909";
		location4.location4Name = "옥과면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07039910";
		location4.location4Name = "입면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07039911";
		location4.location4Name = "죽곡면";
		location4List.add(location4);

		// Passes area 070300 with its 11 entries on to the inherited initTable.
		this.initTable(
				location3Id, location3EndId, location3Name, location4List);
	}

	/**
	 * Area 070400: end code "070499".
	 */
	private void init_070400() {
		init_070499("070400", "070499", "광양시");
	}

	/**
	 * Builds 12 entries for area 070400, ids "07049901" to "07049912". Names ending in 동, 읍 and 면
	 * share one list and one serial sequence, so the suffix of a name has no effect on its id.
	 */
	private void init_070499(String location3Id, String location3EndId, String location3Name) {
		ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();

		FCLocation4 location4 = new FCLocation4();
		location4.location4Id = "07049901";
		location4.location4Name = "골약동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07049902";
		location4.location4Name = "광양읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07049903";
		location4.location4Name = "광영동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07049904";
		location4.location4Name = "금호동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07049905";
		location4.location4Name = "다압면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07049906";
		location4.location4Name = "봉강면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07049907";
		location4.location4Name = "옥곡면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07049908";
		location4.location4Name = "옥룡면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07049909";
		location4.location4Name = "중마동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07049910";
		location4.location4Name = "진상면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07049911";
		location4.location4Name = "진월면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07049912";
		location4.location4Name = "태인동";
		location4List.add(location4);

		// Passes area 070400 with its 12 entries on to the inherited initTable.
		this.initTable(
				location3Id, location3EndId, location3Name, location4List);
	}

	/**
	 * Area 070500: end code "070599".
	 */
	private void init_070500() {
		init_070599("070500", "070599", "구례군");
	}

	/**
	 * Builds 8 entries for area 070500, ids "07059901" to "07059908". After area 071900, this is
	 * the second-smallest list in the region.
	 */
	private void init_070599(String location3Id, String location3EndId, String location3Name) {
		ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();

		FCLocation4 location4 = new FCLocation4();
		location4.location4Id = "07059901";
		location4.location4Name = "간전면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07059902";
		location4.location4Name = "광의면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07059903";
		location4.location4Name = "구례읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07059904";
		// 마산면 here is "07059904"; the same name appears in area 072100 as "07219902", so the name
		// alone does not identify an entry.
		location4.location4Name = "마산면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07059905";
		location4.location4Name = "문척면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07059906";
		location4.location4Name = "산동면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07059907";
		location4.location4Name = "용방면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07059908";
		location4.location4Name = "토지면";
		location4List.add(location4);

		// Passes area 070500 with its 8 entries on to the inherited initTable.
		this.initTable(
				location3Id, location3EndId, location3Name, location4List);
	}

	/**
	 * Area 070600: end code "070699".
	 */
	private void init_070600() {
		init_070699("070600", "070699", "나주시");
	}

	/**
	 * Builds 20 entries for area 070600, ids "07069901" to "07069920". The names run in Korean
	 * alphabetical order, so the last name, 평읍, gets serial 20.
	 */
	private void init_070699(String location3Id, String location3EndId, String location3Name) {
		ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();

		FCLocation4 location4 = new FCLocation4();
		location4.location4Id = "07069901";
		location4.location4Name = "공산면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07069902";
		location4.location4Name = "금남동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07069903";
		location4.location4Name = "금천면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07069904";
		location4.location4Name = "노안면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07069905";
		location4.location4Name = "다도면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07069906";
		location4.location4Name = "다시면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07069907";
		// 동강면 here is "07069907"; area 070200 also has 동강면, as "07029909".
		location4.location4Name = "동강면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07069908";
		location4.location4Name = "문평면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07069909";
		location4.location4Name = "반남면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07069910";
		location4.location4Name = "봉황면";
		location4List.add(location4);

		// Entry 11, "07069911", lies in the middle of the alphabet, so adding a name that sorts
		// before it would displace everything from here on if serials were kept in name order.
		location4 = new FCLocation4();
		location4.location4Id = "07069911";
		location4.location4Name = "빛가람동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07069912";
		location4.location4Name = "산포면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07069913";
		location4.location4Name = "성북동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07069914";
		location4.location4Name = "세지면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07069915";
		location4.location4Name = "송월동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07069916";
		location4.location4Name = "영강동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07069917";
		location4.location4Name = "영산동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07069918";
		location4.location4Name = "왕곡면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07069919";
		location4.location4Name = "이창동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07069920";
		location4.location4Name = "평읍";
		location4List.add(location4);

		// Passes area 070600 with its 20 entries on to the inherited initTable.
		this.initTable(
				location3Id, location3EndId, location3Name, location4List);
	}

	/**
	 * Area 070700: end code "070799".
	 */
	private void init_070700() {
		init_070799("070700", "070799", "담양군");
	}

	/**
	 * Builds 12 entries for area 070700, ids "07079901" to "07079912".
	 */
	private void init_070799(String location3Id, String location3EndId, String location3Name) {
		ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();

		FCLocation4 location4 = new FCLocation4();
		location4.location4Id = "07079901";
		location4.location4Name = "고서면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07079902";
		location4.location4Name = "금성면";
		location4List.add(location4);

		// 남면 is "07079903" here. The same name also occurs as "07139903", "07179901" and
		// "07229901" in three other areas of this region, so it appears four times across the file
		// with different ids.
		location4 = new FCLocation4();
		location4.location4Id = "07079903";
		location4.location4Name = "남면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07079904";
		location4.location4Name = "담양읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07079905";
		location4.location4Name = "대덕면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07079906";
		location4.location4Name = "대전면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07079907";
		location4.location4Name = "무정면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07079908";
		location4.location4Name = "봉산면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07079909";
		location4.location4Name = "수북면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07079910";
		location4.location4Name = "용면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07079911";
		location4.location4Name = "월산면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07079912";
		location4.location4Name = "창평면";
		location4List.add(location4);

		// Passes area 070700 with its 12 entries on to the inherited initTable.
		this.initTable(
				location3Id, location3EndId, location3Name, location4List);
	}

	/**
	 * Area 070800: end code "070899".
	 */
	private void init_070800() {
		init_070899("070800", "070899", "목포시");
	}

	/**
	 * Builds 23 entries for area 070800, ids "07089901" to "07089923". Every name in this list
	 * ends in 동, and the names are in Korean alphabetical order.
	 */
	private void init_070899(String location3Id, String location3EndId, String location3Name) {
		ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();

		FCLocation4 location4 = new FCLocation4();
		location4.location4Id = "07089901";
		location4.location4Name = "대성동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07089902";
		location4.location4Name = "동명동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07089903";
		location4.location4Name = "만호동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07089904";
		location4.location4Name = "목원동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07089905";
		location4.location4Name = "부주동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07089906";
		location4.location4Name = "부흥동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07089907";
		location4.location4Name = "북항동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07089908";
		location4.location4Name = "산정동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07089909";
		location4.location4Name = "삼학동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07089910";
		location4.location4Name = "삼향동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07089911";
		location4.location4Name = "상동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07089912";
		location4.location4Name = "신흥동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07089913";
		location4.location4Name = "연동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07089914";
		location4.location4Name = "연산동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07089915";
		location4.location4Name = "옥암동";
		location4List.add(location4);

		// The two numbered names take consecutive serials, 16 and 17, because their digits decide
		// their order when the rest of the name is the same.
		location4 = new FCLocation4();
		location4.location4Id = "07089916";
		location4.location4Name = "용당1동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07089917";
		location4.location4Name = "용당2동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07089918";
		location4.location4Name = "용해동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07089919";
		location4.location4Name = "원산동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07089920";
		location4.location4Name = "유달동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07089921";
		location4.location4Name = "이로동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07089922";
		location4.location4Name = "죽교동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07089923";
		location4.location4Name = "하당동";
		location4List.add(location4);

		// Passes area 070800 with its 23 entries on to the inherited initTable.
		this.initTable(
				location3Id, location3EndId, location3Name, location4List);
	}

	/**
	 * Area 070900: end code "070999".
	 */
	private void init_070900() {
		init_070999("070900", "070999", "무안군");
	}

	/**
	 * Builds 9 entries for area 070900, ids "07099901" to "07099909".
	 */
	private void init_070999(String location3Id, String location3EndId, String location3Name) {
		ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();

		FCLocation4 location4 = new FCLocation4();
		location4.location4Id = "07099901";
		location4.location4Name = "망운면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07099902";
		location4.location4Name = "몽탄면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07099903";
		location4.location4Name = "무안읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07099904";
		location4.location4Name = "삼향읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07099905";
		location4.location4Name = "운남면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07099906";
		location4.location4Name = "일로읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07099907";
		location4.location4Name = "청계면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07099908";
		location4.location4Name = "해제면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07099909";
		location4.location4Name = "현경면";
		location4List.add(location4);

		// Passes area 070900 with its 9 entries on to the inherited initTable.
		this.initTable(
				location3Id, location3EndId, location3Name, location4List);
	}

	/**
	 * Area 071000: end code "071099". From here on the area code reaches two-digit area numbers,
	 * so the digits run 0710 rather than 0709 + 1 in some other base. The end code is "0710"
	 * followed by "99".
	 */
	private void init_071000() {
		init_071099("071000", "071099", "보성군");
	}

	/**
	 * Builds 12 entries for area 071000, ids "07109901" to "07109912". Each id is still the
	 * six-character end code plus two digits, so the eight-character length holds for two-digit
	 * area numbers too.
	 */
	private void init_071099(String location3Id, String location3EndId, String location3Name) {
		ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();

		FCLocation4 location4 = new FCLocation4();
		location4.location4Id = "07109901";
		location4.location4Name = "겸백면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07109902";
		location4.location4Name = "노동면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07109903";
		location4.location4Name = "득량면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07109904";
		location4.location4Name = "문덕면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07109905";
		location4.location4Name = "미력면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07109906";
		location4.location4Name = "벌교읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07109907";
		location4.location4Name = "보성읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07109908";
		location4.location4Name = "복내면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07109909";
		location4.location4Name = "웅치면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07109910";
		location4.location4Name = "율어면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07109911";
		location4.location4Name = "조성면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07109912";
		location4.location4Name = "회천면";
		location4List.add(location4);

		// Passes area 071000 with its 12 entries on to the inherited initTable.
		this.initTable(
				location3Id, location3EndId, location3Name, location4List);
	}

	/**
	 * Area 071100: end code "071199".
	 */
	private void init_071100() {
		init_071199("071100", "071199", "순천시");
	}

	/**
	 * Builds 24 entries for area 071100, ids "07119901" to "07119924", the second-largest list in
	 * the region after area 071300.
	 */
	private void init_071199(String location3Id, String location3EndId, String location3Name) {
		ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();

		FCLocation4 location4 = new FCLocation4();
		location4.location4Id = "07119901";
		location4.location4Name = "낙안면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07119902";
		location4.location4Name = "남제동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07119903";
		location4.location4Name = "덕연동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07119904";
		location4.location4Name = "도사동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07119905";
		location4.location4Name = "매곡동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07119906";
		location4.location4Name = "별량면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07119907";
		location4.location4Name = "삼산동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07119908";
		location4.location4Name = "상사면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07119909";
		location4.location4Name = "서면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07119910";
		location4.location4Name = "송광면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07119911";
		location4.location4Name = "승주읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07119912";
		location4.location4Name = "왕조1동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07119913";
		location4.location4Name = "왕조2동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07119914";
		location4.location4Name = "외서면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07119915";
		location4.location4Name = "월등면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07119916";
		location4.location4Name = "장천동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07119917";
		location4.location4Name = "저전동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07119918";
		location4.location4Name = "조곡동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07119919";
		location4.location4Name = "주암면";
		location4List.add(location4);

		// 중앙동 is "07119920" here and "07139923" in area 071300. Equal names in different areas
		// always differ in the third and fourth digits of the id.
		location4 = new FCLocation4();
		location4.location4Id = "07119920";
		location4.location4Name = "중앙동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07119921";
		location4.location4Name = "풍덕동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07119922";
		location4.location4Name = "해룡면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07119923";
		location4.location4Name = "향동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07119924";
		location4.location4Name = "황전면";
		location4List.add(location4);

		// Passes area 071100 with its 24 entries on to the inherited initTable.
		this.initTable(
				location3Id, location3EndId, location3Name, location4List);
	}

	/**
	 * Area 071200: end code "071299".
	 */
	private void init_071200() {
		init_071299("071200", "071299", "신안군");
	}

	/**
	 * Builds 14 entries for area 071200, ids "07129901" to "07129914".
	 */
	private void init_071299(String location3Id, String location3EndId, String location3Name) {
		ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();

		FCLocation4 location4 = new FCLocation4();
		location4.location4Id = "07129901";
		location4.location4Name = "도초면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07129902";
		location4.location4Name = "비금면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07129903";
		location4.location4Name = "신의면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07129904";
		location4.location4Name = "안좌면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07129905";
		location4.location4Name = "암태면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07129906";
		location4.location4Name = "압해읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07129907";
		location4.location4Name = "임자면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07129908";
		location4.location4Name = "자은면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07129909";
		location4.location4Name = "장산면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07129910";
		location4.location4Name = "증도면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07129911";
		location4.location4Name = "지도읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07129912";
		location4.location4Name = "팔금면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07129913";
		location4.location4Name = "하의면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07129914";
		location4.location4Name = "흑산면";
		location4List.add(location4);

		// Passes area 071200 with its 14 entries on to the inherited initTable.
		this.initTable(
				location3Id, location3EndId, location3Name, location4List);
	}

	/**
	 * Area 071300: end code "071399".
	 */
	private void init_071300() {
		init_071399("071300", "071399", "여수시");
	}

	/**
	 * Builds 27 entries for area 071300, ids "07139901" to "07139927", the largest list here. The
	 * serial has only two digits, so an area can hold at most 99 entries before an id would need a
	 * ninth character.
	 */
	private void init_071399(String location3Id, String location3EndId, String location3Name) {
		ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();

		FCLocation4 location4 = new FCLocation4();
		location4.location4Id = "07139901";
		location4.location4Name = "광림동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139902";
		location4.location4Name = "국동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139903";
		location4.location4Name = "남면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139904";
		location4.location4Name = "대교동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139905";
		location4.location4Name = "돌산읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139906";
		location4.location4Name = "동문동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139907";
		location4.location4Name = "둔덕동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139908";
		location4.location4Name = "만덕동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139909";
		location4.location4Name = "묘도동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139910";
		location4.location4Name = "문수동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139911";
		location4.location4Name = "미평동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139912";
		location4.location4Name = "삼산면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139913";
		location4.location4Name = "삼일동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139914";
		location4.location4Name = "서강동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139915";
		location4.location4Name = "소라면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139916";
		location4.location4Name = "시전동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139917";
		location4.location4Name = "쌍봉동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139918";
		location4.location4Name = "여서동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139919";
		location4.location4Name = "여천동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139920";
		location4.location4Name = "월호동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139921";
		location4.location4Name = "율촌면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139922";
		location4.location4Name = "주삼동";
		location4List.add(location4);

		// Serial 23 in this area. The same name in area 071100 has serial 20, so serials are only
		// meaningful together with the area digits.
		location4 = new FCLocation4();
		location4.location4Id = "07139923";
		location4.location4Name = "중앙동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139924";
		location4.location4Name = "충무동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139925";
		location4.location4Name = "한려동";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139926";
		location4.location4Name = "화양면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07139927";
		location4.location4Name = "화정면";
		location4List.add(location4);

		// Passes area 071300 with its 27 entries on to the inherited initTable.
		this.initTable(
				location3Id, location3EndId, location3Name, location4List);
	}

	/**
	 * Area 071400: end code "071499".
	 */
	private void init_071400() {
		init_071499("071400", "071499", "영광군");
	}

	/**
	 * Builds 11 entries for area 071400, ids "07149901" to "07149911".
	 */
	private void init_071499(String location3Id, String location3EndId, String location3Name) {
		ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();

		FCLocation4 location4 = new FCLocation4();
		location4.location4Id = "07149901";
		location4.location4Name = "군남면";
		location4List.add(location4);

		// 군서면 is "07149902" here and "07159901" in the next area; the same name takes a different
		// serial in each list because serials follow each list's own order.
		location4 = new FCLocation4();
		location4.location4Id = "07149902";
		location4.location4Name = "군서면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07149903";
		location4.location4Name = "낙월면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07149904";
		location4.location4Name = "대마면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07149905";
		location4.location4Name = "묘량면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07149906";
		location4.location4Name = "백수읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07149907";
		location4.location4Name = "법성면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07149908";
		location4.location4Name = "불갑면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07149909";
		location4.location4Name = "염산면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07149910";
		location4.location4Name = "영광읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07149911";
		location4.location4Name = "홍농읍";
		location4List.add(location4);

		// Passes area 071400 with its 11 entries on to the inherited initTable.
		this.initTable(
				location3Id, location3EndId, location3Name, location4List);
	}

	/**
	 * Area 071500: end code "071599".
	 */
	private void init_071500() {
		init_071599("071500", "071599", "영암군");
	}

	/**
	 * Builds 11 entries for area 071500, ids "07159901" to "07159911".
	 */
	private void init_071599(String location3Id, String location3EndId, String location3Name) {
		ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();

		FCLocation4 location4 = new FCLocation4();
		location4.location4Id = "07159901";
		location4.location4Name = "군서면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07159902";
		location4.location4Name = "금정면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07159903";
		location4.location4Name = "덕진면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07159904";
		location4.location4Name = "도포면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07159905";
		location4.location4Name = "미암면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07159906";
		location4.location4Name = "삼호읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07159907";
		location4.location4Name = "서호면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07159908";
		location4.location4Name = "시종면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07159909";
		location4.location4Name = "신북면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07159910";
		location4.location4Name = "영암읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07159911";
		location4.location4Name = "학산면";
		location4List.add(location4);

		// Passes area 071500 with its 11 entries on to the inherited initTable.
		this.initTable(
				location3Id, location3EndId, location3Name, location4List);
	}

	/**
	 * Area 071600: end code "071699".
	 */
	private void init_071600() {
		init_071699("071600", "071699", "완도군");
	}

	/**
	 * Builds 12 entries for area 071600, ids "07169901" to "07169912".
	 */
	private void init_071699(String location3Id, String location3EndId, String location3Name) {
		ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();

		FCLocation4 location4 = new FCLocation4();
		location4.location4Id = "07169901";
		location4.location4Name = "고금면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07169902";
		location4.location4Name = "군외면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07169903";
		location4.location4Name = "금당면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07169904";
		location4.location4Name = "금일읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07169905";
		location4.location4Name = "노화읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07169906";
		location4.location4Name = "보길면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07169907";
		location4.location4Name = "생일면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07169908";
		location4.location4Name = "소안면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07169909";
		location4.location4Name = "신지면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07169910";
		location4.location4Name = "약산면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07169911";
		location4.location4Name = "완도읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07169912";
		location4.location4Name = "청산면";
		location4List.add(location4);

		// Passes area 071600 with its 12 entries on to the inherited initTable.
		this.initTable(
				location3Id, location3EndId, location3Name, location4List);
	}

	/**
	 * Area 071700: end code "071799".
	 */
	private void init_071700() {
		init_071799("071700", "071799", "장성군");
	}

	/**
	 * Builds 11 entries for area 071700, ids "07179901" to "07179911". The list opens with 남면,
	 * which also opens area 072200 as "07229901".
	 */
	private void init_071799(String location3Id, String location3EndId, String location3Name) {
		ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();

		FCLocation4 location4 = new FCLocation4();
		location4.location4Id = "07179901";
		location4.location4Name = "남면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07179902";
		location4.location4Name = "동화면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07179903";
		location4.location4Name = "북이면";
		location4List.add(location4);

		// 북일면 is "07179904" here and "07219904" in area 072100: the same name and the same serial,
		// separated only by the area digits 17 and 21.
		location4 = new FCLocation4();
		location4.location4Id = "07179904";
		location4.location4Name = "북일면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07179905";
		location4.location4Name = "북하면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07179906";
		location4.location4Name = "삼계면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07179907";
		location4.location4Name = "삼서면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07179908";
		location4.location4Name = "서삼면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07179909";
		location4.location4Name = "장성읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07179910";
		location4.location4Name = "진원면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07179911";
		location4.location4Name = "황룡면";
		location4List.add(location4);

		// Passes area 071700 with its 11 entries on to the inherited initTable.
		this.initTable(
				location3Id, location3EndId, location3Name, location4List);
	}

	/**
	 * Area 071800: end code "071899".
	 */
	private void init_071800() {
		init_071899("071800", "071899", "장흥군");
	}

	/**
	 * Builds 10 entries for area 071800, ids "07189901" to "07189910".
	 */
	private void init_071899(String location3Id, String location3EndId, String location3Name) {
		ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();

		FCLocation4 location4 = new FCLocation4();
		location4.location4Id = "07189901";
		location4.location4Name = "관산읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07189902";
		location4.location4Name = "대덕읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07189903";
		location4.location4Name = "부산면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07189904";
		location4.location4Name = "안양면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07189905";
		location4.location4Name = "용산면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07189906";
		location4.location4Name = "유치면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07189907";
		location4.location4Name = "장동면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07189908";
		location4.location4Name = "장평면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07189909";
		location4.location4Name = "장흥읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07189910";
		location4.location4Name = "회진면";
		location4List.add(location4);

		// Passes area 071800 with its 10 entries on to the inherited initTable.
		this.initTable(
				location3Id, location3EndId, location3Name, location4List);
	}

	/**
	 * Area 071900: end code "071999".
	 */
	private void init_071900() {
		init_071999("071900", "071999", "진도군");
	}

	/**
	 * Builds 7 entries for area 071900, ids "07199901" to "07199907", the smallest list in the
	 * region.
	 */
	private void init_071999(String location3Id, String location3EndId, String location3Name) {
		ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();

		FCLocation4 location4 = new FCLocation4();
		location4.location4Id = "07199901";
		location4.location4Name = "고군면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07199902";
		location4.location4Name = "군내면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07199903";
		location4.location4Name = "의신면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07199904";
		location4.location4Name = "임회면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07199905";
		location4.location4Name = "조도면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07199906";
		location4.location4Name = "지산면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07199907";
		location4.location4Name = "진도읍";
		location4List.add(location4);

		// Passes area 071900 with its 7 entries on to the inherited initTable.
		this.initTable(
				location3Id, location3EndId, location3Name, location4List);
	}

	/**
	 * Area 072000: end code "072099".
	 */
	private void init_072000() {
		init_072099("072000", "072099", "함평군");
	}

	/**
	 * Builds 9 entries for area 072000, ids "07209901" to "07209909".
	 */
	private void init_072099(String location3Id, String location3EndId, String location3Name) {
		ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();

		FCLocation4 location4 = new FCLocation4();
		location4.location4Id = "07209901";
		location4.location4Name = "나산면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07209902";
		location4.location4Name = "대동면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07209903";
		location4.location4Name = "손불면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07209904";
		location4.location4Name = "신광면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07209905";
		location4.location4Name = "엄다면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07209906";
		location4.location4Name = "월야면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07209907";
		location4.location4Name = "학교면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07209908";
		location4.location4Name = "함평읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07209909";
		location4.location4Name = "해보면";
		location4List.add(location4);

		// Passes area 072000 with its 9 entries on to the inherited initTable.
		this.initTable(
				location3Id, location3EndId, location3Name, location4List);
	}

	/**
	 * Area 072100: end code "072199".
	 */
	private void init_072100() {
		init_072199("072100", "072199", "해남군");
	}

	/**
	 * Builds 14 entries for area 072100, ids "07219901" to "07219914". Three of its names also
	 * occur elsewhere in this region: 마산면, 북일면 and 삼산면.
	 */
	private void init_072199(String location3Id, String location3EndId, String location3Name) {
		ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();

		FCLocation4 location4 = new FCLocation4();
		location4.location4Id = "07219901";
		location4.location4Name = "계곡면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07219902";
		location4.location4Name = "마산면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07219903";
		location4.location4Name = "문내면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07219904";
		location4.location4Name = "북일면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07219905";
		location4.location4Name = "북평면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07219906";
		location4.location4Name = "산이면";
		location4List.add(location4);

		// 삼산면 is "07219907" here and "07139912" in area 071300.
		location4 = new FCLocation4();
		location4.location4Id = "07219907";
		location4.location4Name = "삼산면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07219908";
		location4.location4Name = "송지면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07219909";
		location4.location4Name = "옥천면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07219910";
		location4.location4Name = "해남읍";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07219911";
		location4.location4Name = "현산면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07219912";
		location4.location4Name = "화산면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07219913";
		location4.location4Name = "화원면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07219914";
		location4.location4Name = "황산면";
		location4List.add(location4);

		// Passes area 072100 with its 14 entries on to the inherited initTable.
		this.initTable(
				location3Id, location3EndId, location3Name, location4List);
	}

	/**
	 * Area 072200, the last one, with end code "072299". It is the last call in initTable(), so
	 * its list is the final one handed on.
	 */
	private void init_072200() {
		init_072299("072200", "072299", "화순군");
	}

	/**
	 * Builds 13 entries for area 072200, ids "07229901" to "07229913". The names run in Korean
	 * alphabetical order, so the entry named after the area itself comes last, as "07229913".
	 */
	private void init_072299(String location3Id, String location3EndId, String location3Name) {
		ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();

		FCLocation4 location4 = new FCLocation4();
		location4.location4Id = "07229901";
		location4.location4Name = "남면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07229902";
		location4.location4Name = "능주면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07229903";
		location4.location4Name = "도곡면";
		location4List.add(location4);

		// 도암면 is "07229904" here and "07019904" in area 070100. The last four digits match, so
		// only the area digits 22 and 01 separate the two.
		location4 = new FCLocation4();
		location4.location4Id = "07229904";
		location4.location4Name = "도암면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07229905";
		location4.location4Name = "동면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07229906";
		location4.location4Name = "동복면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07229907";
		location4.location4Name = "북면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07229908";
		location4.location4Name = "이서면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07229909";
		location4.location4Name = "이양면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07229910";
		location4.location4Name = "청풍면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07229911";
		location4.location4Name = "춘양면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07229912";
		location4.location4Name = "한천면";
		location4List.add(location4);

		location4 = new FCLocation4();
		location4.location4Id = "07229913";
		location4.location4Name = "화순읍";
		location4List.add(location4);

		// Passes the last area, 072200, with its 13 entries on to the inherited initTable. After
		// this call all 22 areas and 297 entries of region 070000 have been handed on.
		this.initTable(
				location3Id, location3EndId, location3Name, location4List);

	}
}

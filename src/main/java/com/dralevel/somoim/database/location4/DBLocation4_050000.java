/*
 * Builds fixed lists of smallest-level location entries, each an id and a name, for one top-level
 * region whose code and display name go to the DBBaseLocation4 superclass along with the
 * SQLiteDatabase. The public initTable() runs eighteen private group methods in a fixed order.
 * Each group method calls a builder with a large id, a small id and a small name. The builder
 * fills a new ArrayList of FCLocation4 objects and passes it, with those three strings, to the
 * inherited four-argument initTable. The class keeps no fields of its own; every list is a local
 * created fresh inside its builder.
 */
package com.dralevel.somoim.database.location4;

import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.data.FCLocation4;

import java.util.ArrayList;

/**
 * Every id in this class starts with "05", the first two digits of the region code given to super.
 * Group codes have the shape 05GG00, small ids 05GGSS, and entry ids add a two-digit sequence. For
 * example, 05 + 01 + 99 + 01 gives "05019901", the first entry built below. The hierarchy is
 * encoded only in these string prefixes; no code here checks that a child id really starts with
 * its parent's digits.
 */
public class DBLocation4_050000 extends DBBaseLocation4 {

	/**
	 * Forwards the database handle unchanged, together with the region code "050000" and its
	 * display name, to the superclass. No other line in this class touches inDB, so any reading or
	 * writing of the database happens in inherited code.
	 */
	public DBLocation4_050000(SQLiteDatabase inDB) {
		super(inDB, "050000", "경상남도");
	}

	/**
	 * Fills every group of this region by calling the group methods from 050100 through 051800 in
	 * ascending code order. The inherited initTable overload is reached 22 times in all, because
	 * 051300 splits into five small groups while the other seventeen have one each. Those 22 lists
	 * hold 314 entries together. Nothing here is caught, so an exception from any inherited call
	 * stops the groups that come after it.
	 */
	public void initTable() {
		// No call below reads anything an earlier call set. The order only decides the sequence in
		// which groups reach the inherited method.
		init_050100();
		init_050200();
		init_050300();
		init_050400();
		init_050500();
		init_050600();
		init_050700();
		init_050800();
		init_050900();
		init_051000();
		init_051100();
		init_051200();
		// 051300 is the only group method that makes more than one builder call. Its five small
		// groups are passed one by one before 051400 starts.
		init_051300();
		init_051400();
		init_051500();
		init_051600();
		init_051700();
		// Last group in the run; once init_051899 returns, this method returns with nothing
		// further to do.
		init_051800();
	}

	/**
	 * Binds group 050100 to its single small group 050199 and that group's name. In this file the
	 * small-id suffix 99 appears only for groups with exactly one small group; 051300 uses 01 to
	 * 05 instead.
	 */
	private void init_050100() {
		init_050199("050100", "050199", "거제시");
	}

	/**
	 * Builds 18 entries, 05019901 to 05019918, and hands them on. The three parameters are never
	 * read while the list is built; they are only passed through at the end. The entry ids are
	 * therefore hard-coded literals, and they must be kept in step with inSmallId by hand if a
	 * caller ever passes other values.
	 */
	private void init_050199(String inLargeId, String inSmallId,
			String inSmallName) {

		// A new list on every call, so entries from one group can never end up in another group's
		// call to initTable.
		ArrayList<FCLocation4> aList = new ArrayList<FCLocation4>();

		// aData is pointed at a fresh FCLocation4 before each entry. aList stores references, so
		// reusing one object and overwriting its fields would leave every slot showing the last id
		// and name written.
		FCLocation4 aData;
		aData = new FCLocation4();
		// Entry id = small id 050199 + sequence 01, giving 05019901. In every list here the
		// sequence rises by one per entry and matches the entry's position, starting at 01.
		// Nothing enforces this; a new entry needs the next unused number written by hand.
		aData.location4Id = "05019901";
		aData.location4Name = "거제면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05019902";
		aData.location4Name = "고현동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05019903";
		aData.location4Name = "남부면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05019904";
		aData.location4Name = "능포동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05019905";
		aData.location4Name = "동부면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05019906";
		aData.location4Name = "둔덕면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05019907";
		aData.location4Name = "사등면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05019908";
		aData.location4Name = "상문동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05019909";
		aData.location4Name = "수양동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05019910";
		aData.location4Name = "아주동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05019911";
		aData.location4Name = "연초면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05019912";
		aData.location4Name = "옥포1동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05019913";
		aData.location4Name = "옥포2동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05019914";
		aData.location4Name = "일운면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05019915";
		aData.location4Name = "장목면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05019916";
		aData.location4Name = "장승포동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05019917";
		aData.location4Name = "장평동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05019918";
		aData.location4Name = "하청면";
		aList.add(aData);

		// Passes the caller's three strings and the 18-entry list to the initTable overload
		// inherited from the superclass. That overload decides what is done with them.
		initTable(inLargeId, inSmallId, inSmallName, aList);
	}

	/**
	 * Group 050200 has one small group, 050299, so this wrapper makes a single builder call.
	 */
	private void init_050200() {
		init_050299("050200", "050299", "거창군");
	}

	/**
	 * Builds 12 entries, 05029901 to 05029912. As in every builder here, only the location4Id and
	 * location4Name fields of each FCLocation4 are set. Any other fields keep whatever the
	 * FCLocation4 constructor gives them.
	 */
	private void init_050299(String inLargeId, String inSmallId,
			String inSmallName) {

		ArrayList<FCLocation4> aList = new ArrayList<FCLocation4>();

		FCLocation4 aData;
		aData = new FCLocation4();
		aData.location4Id = "05029901";
		aData.location4Name = "가북면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05029902";
		aData.location4Name = "가조면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05029903";
		aData.location4Name = "거창읍";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05029904";
		aData.location4Name = "고제면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05029905";
		aData.location4Name = "남상면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05029906";
		aData.location4Name = "남하면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05029907";
		aData.location4Name = "마리면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05029908";
		aData.location4Name = "북상면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05029909";
		aData.location4Name = "신원면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05029910";
		aData.location4Name = "웅양면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05029911";
		aData.location4Name = "위천면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05029912";
		aData.location4Name = "주상면";
		aList.add(aData);

		// The list is not used again after this call, so its contents are final once it is passed
		// on.
		initTable(inLargeId, inSmallId, inSmallName, aList);
	}

	/**
	 * Group 050300 maps to the single small group 050399; the large and small ids share their
	 * first four digits, 0503.
	 */
	private void init_050300() {
		init_050399("050300", "050399", "고성군");
	}

	/**
	 * Builds 14 entries, 05039901 to 05039914. The ids follow list order, not name order, so
	 * looking an entry up by name means comparing names rather than computing an id.
	 */
	private void init_050399(String inLargeId, String inSmallId,
			String inSmallName) {

		ArrayList<FCLocation4> aList = new ArrayList<FCLocation4>();

		FCLocation4 aData;
		aData = new FCLocation4();
		aData.location4Id = "05039901";
		aData.location4Name = "고성읍";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05039902";
		aData.location4Name = "삼산면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05039903";
		aData.location4Name = "하일면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05039904";
		aData.location4Name = "하이면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05039905";
		aData.location4Name = "상리면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05039906";
		aData.location4Name = "대가면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05039907";
		aData.location4Name = "영현면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05039908";
		aData.location4Name = "영오면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05039909";
		aData.location4Name = "개천면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05039910";
		aData.location4Name = "구만면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05039911";
		aData.location4Name = "회화면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05039912";
		aData.location4Name = "마암면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05039913";
		aData.location4Name = "동해면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05039914";
		aData.location4Name = "거류면";
		aList.add(aData);

		initTable(inLargeId, inSmallId, inSmallName, aList);
	}

	/**
	 * Group 050400 maps to the single small group 050499.
	 */
	private void init_050400() {
		init_050499("050400", "050499", "김해시");
	}

	/**
	 * Builds 19 entries, 05049901 to 05049919. The name at 05049908 also appears in group 050699
	 * as 05069913. Names are therefore not unique across groups, and only the id tells such
	 * entries apart.
	 */
	private void init_050499(String inLargeId, String inSmallId,
			String inSmallName) {

		ArrayList<FCLocation4> aList = new ArrayList<FCLocation4>();

		FCLocation4 aData;
		aData = new FCLocation4();
		aData.location4Id = "05049901";
		aData.location4Name = "내외동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05049902";
		aData.location4Name = "대동면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05049903";
		aData.location4Name = "동상동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05049904";
		aData.location4Name = "부원동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05049905";
		aData.location4Name = "북부동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05049906";
		aData.location4Name = "불암동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05049907";
		aData.location4Name = "삼안동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05049908";
		aData.location4Name = "상동면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05049909";
		aData.location4Name = "생림면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05049910";
		aData.location4Name = "장유1동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05049911";
		aData.location4Name = "장유2동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05049912";
		aData.location4Name = "장유3동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05049913";
		aData.location4Name = "주촌면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05049914";
		aData.location4Name = "진례면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05049915";
		aData.location4Name = "진영읍";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05049916";
		aData.location4Name = "칠산서부동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05049917";
		aData.location4Name = "한림면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05049918";
		aData.location4Name = "활천동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05049919";
		aData.location4Name = "회현동";
		aList.add(aData);

		// Sends the 19 entries onward under large id 050400 and small id 050499.
		initTable(inLargeId, inSmallId, inSmallName, aList);
	}

	/**
	 * Group 050500 maps to the single small group 050599.
	 */
	private void init_050500() {
		init_050599("050500", "050599", "남해군");
	}

	/**
	 * Builds exactly 10 entries. The tenth id, 05059910, shows that the sequence stays two digits
	 * wide past 09, so every entry id in this file is eight characters long.
	 */
	private void init_050599(String inLargeId, String inSmallId,
			String inSmallName) {

		ArrayList<FCLocation4> aList = new ArrayList<FCLocation4>();

		FCLocation4 aData;
		aData = new FCLocation4();
		aData.location4Id = "05059901";
		aData.location4Name = "고현면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05059902";
		aData.location4Name = "남면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05059903";
		aData.location4Name = "남해읍";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05059904";
		aData.location4Name = "미조면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05059905";
		aData.location4Name = "삼동면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05059906";
		aData.location4Name = "상주면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05059907";
		aData.location4Name = "서면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05059908";
		aData.location4Name = "설천면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05059909";
		aData.location4Name = "이동면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05059910";
		aData.location4Name = "창선면";
		aList.add(aData);

		// Hands the 10-entry list to the inherited overload along with the caller's ids.
		initTable(inLargeId, inSmallId, inSmallName, aList);
	}

	/**
	 * Group 050600 maps to the single small group 050699.
	 */
	private void init_050600() {
		init_050699("050600", "050699", "밀양시");
	}

	/**
	 * Builds 16 entries, 05069901 to 05069916. Its thirteenth entry shares its name with entry
	 * 05049908 of group 050400, which is why a name must not be treated as a key.
	 */
	private void init_050699(String inLargeId, String inSmallId,
			String inSmallName) {

		ArrayList<FCLocation4> aList = new ArrayList<FCLocation4>();

		FCLocation4 aData;
		aData = new FCLocation4();
		aData.location4Id = "05069901";
		aData.location4Name = "가곡동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05069902";
		aData.location4Name = "교동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05069903";
		aData.location4Name = "내이동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05069904";
		aData.location4Name = "내일동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05069905";
		aData.location4Name = "단장면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05069906";
		aData.location4Name = "무안면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05069907";
		aData.location4Name = "부북면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05069908";
		aData.location4Name = "산내면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05069909";
		aData.location4Name = "산외면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05069910";
		aData.location4Name = "삼랑진읍";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05069911";
		aData.location4Name = "삼문동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05069912";
		aData.location4Name = "상남면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05069913";
		aData.location4Name = "상동면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05069914";
		aData.location4Name = "청도면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05069915";
		aData.location4Name = "초동면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05069916";
		aData.location4Name = "하남읍";
		aList.add(aData);

		// Passes on the 16-entry list for small group 050699.
		initTable(inLargeId, inSmallId, inSmallName, aList);
	}

	/**
	 * Group 050700 maps to the single small group 050799.
	 */
	private void init_050700() {
		init_050799("050700", "050799", "사천시");
	}

	/**
	 * Builds 14 entries, 05079901 to 05079914. The name at 05079905 is repeated in small group
	 * 051301 as 05130105, so the same name occurs under two different groups with different ids.
	 */
	private void init_050799(String inLargeId, String inSmallId,
			String inSmallName) {

		ArrayList<FCLocation4> aList = new ArrayList<FCLocation4>();

		FCLocation4 aData;
		aData = new FCLocation4();
		aData.location4Id = "05079901";
		aData.location4Name = "곤명면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05079902";
		aData.location4Name = "곤양면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05079903";
		aData.location4Name = "남양동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05079904";
		aData.location4Name = "동서금동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05079905";
		aData.location4Name = "동서동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05079906";
		aData.location4Name = "벌용동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05079907";
		aData.location4Name = "사남면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05079908";
		aData.location4Name = "사천읍";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05079909";
		aData.location4Name = "서포면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05079910";
		aData.location4Name = "선구동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05079911";
		aData.location4Name = "용현면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05079912";
		aData.location4Name = "정동면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05079913";
		aData.location4Name = "축동면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05079914";
		aData.location4Name = "향촌동";
		aList.add(aData);

		// Passes on the 14-entry list for small group 050799.
		initTable(inLargeId, inSmallId, inSmallName, aList);
	}

	/**
	 * Group 050800 maps to the single small group 050899.
	 */
	private void init_050800() {
		init_050899("050800", "050899", "산청군");
	}

	/**
	 * Builds 11 entries, 05089901 to 05089911, following the same fresh-object-per-entry pattern
	 * as the other builders.
	 */
	private void init_050899(String inLargeId, String inSmallId,
			String inSmallName) {

		ArrayList<FCLocation4> aList = new ArrayList<FCLocation4>();

		FCLocation4 aData;
		aData = new FCLocation4();
		aData.location4Id = "05089901";
		aData.location4Name = "금서면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05089902";
		aData.location4Name = "단성면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05089903";
		aData.location4Name = "산청읍";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05089904";
		aData.location4Name = "삼장면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05089905";
		aData.location4Name = "생비량면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05089906";
		aData.location4Name = "생초면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05089907";
		aData.location4Name = "시천면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05089908";
		aData.location4Name = "신등면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05089909";
		aData.location4Name = "신안면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05089910";
		aData.location4Name = "오부면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05089911";
		aData.location4Name = "차황면";
		aList.add(aData);

		// Passes on the 11-entry list for small group 050899.
		initTable(inLargeId, inSmallId, inSmallName, aList);
	}

	/**
	 * Group 050900 maps to the single small group 050999.
	 */
	private void init_050900() {
		init_050999("050900", "050999", "양산시");
	}

	/**
	 * Builds 13 entries, 05099901 to 05099913. The name at 05099911 is the most repeated in this
	 * file: it also appears in small groups 051199, 051301, 051303, 051305 and 051499, each time
	 * with that group's own prefix.
	 */
	private void init_050999(String inLargeId, String inSmallId,
			String inSmallName) {

		ArrayList<FCLocation4> aList = new ArrayList<FCLocation4>();

		FCLocation4 aData;
		aData = new FCLocation4();
		aData.location4Id = "05099901";
		aData.location4Name = "강서동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05099902";
		aData.location4Name = "덕계동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05099903";
		aData.location4Name = "동면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05099904";
		aData.location4Name = "물금읍";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05099905";
		aData.location4Name = "삼성동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05099906";
		aData.location4Name = "상북면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05099907";
		aData.location4Name = "서창동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05099908";
		aData.location4Name = "소주동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05099909";
		aData.location4Name = "양주동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05099910";
		aData.location4Name = "원동면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05099911";
		aData.location4Name = "중앙동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05099912";
		aData.location4Name = "평산동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05099913";
		aData.location4Name = "하북면";
		aList.add(aData);

		// Passes on the 13-entry list for small group 050999.
		initTable(inLargeId, inSmallId, inSmallName, aList);
	}

	/**
	 * Group 051000 maps to the single small group 051099. From here the group digits pass 09, so
	 * codes read 0510, 0511 and so on, with no change in width.
	 */
	private void init_051000() {
		init_051099("051000", "051099", "의령군");
	}

	/**
	 * Builds 13 entries, 05109901 to 05109913. The small id 051099 keeps the four-digit prefix
	 * 0510 of its group code, as with every single-group case here.
	 */
	private void init_051099(String inLargeId, String inSmallId,
			String inSmallName) {

		ArrayList<FCLocation4> aList = new ArrayList<FCLocation4>();

		FCLocation4 aData;
		aData = new FCLocation4();
		aData.location4Id = "05109901";
		aData.location4Name = "가례면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05109902";
		aData.location4Name = "궁류면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05109903";
		aData.location4Name = "낙서면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05109904";
		aData.location4Name = "대의면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05109905";
		aData.location4Name = "봉수면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05109906";
		aData.location4Name = "부림면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05109907";
		aData.location4Name = "용덕면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05109908";
		aData.location4Name = "유곡면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05109909";
		aData.location4Name = "의령읍";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05109910";
		aData.location4Name = "정곡면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05109911";
		aData.location4Name = "지정면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05109912";
		aData.location4Name = "칠곡면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05109913";
		aData.location4Name = "화정면";
		aList.add(aData);

		// Passes on the 13-entry list for small group 051099.
		initTable(inLargeId, inSmallId, inSmallName, aList);
	}

	/**
	 * Group 051100 maps to the single small group 051199.
	 */
	private void init_051100() {
		init_051199("051100", "051199", "진주시");
	}

	/**
	 * Builds 32 entries, 05119901 to 05119932, the longest list in this file. The two-digit
	 * sequence leaves room up to 99 entries per small group before the eight-character id shape
	 * would have to change.
	 */
	private void init_051199(String inLargeId, String inSmallId,
			String inSmallName) {

		ArrayList<FCLocation4> aList = new ArrayList<FCLocation4>();

		FCLocation4 aData;
		aData = new FCLocation4();
		aData.location4Id = "05119901";
		aData.location4Name = "가호동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119902";
		aData.location4Name = "금곡면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119903";
		aData.location4Name = "금산면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119904";
		aData.location4Name = "내동면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119905";
		aData.location4Name = "대곡면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119906";
		aData.location4Name = "대평면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119907";
		aData.location4Name = "명석면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119908";
		aData.location4Name = "문산읍";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119909";
		aData.location4Name = "미천면";
		aList.add(aData);

		// Entries from 10 onward have no leading zero in the sequence; 05119910 is 051199 + 10.
		aData = new FCLocation4();
		aData.location4Id = "05119910";
		aData.location4Name = "사봉면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119911";
		aData.location4Name = "상대1동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119912";
		aData.location4Name = "상대2동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119913";
		aData.location4Name = "상봉동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119914";
		aData.location4Name = "상평동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119915";
		aData.location4Name = "성북동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119916";
		aData.location4Name = "수곡면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119917";
		aData.location4Name = "신안동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119918";
		aData.location4Name = "이반성면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119919";
		aData.location4Name = "이현동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119920";
		aData.location4Name = "일반성면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119921";
		aData.location4Name = "정촌면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119922";
		aData.location4Name = "중앙동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119923";
		aData.location4Name = "지수면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119924";
		aData.location4Name = "진성면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119925";
		aData.location4Name = "집현면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119926";
		aData.location4Name = "천전동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119927";
		aData.location4Name = "초장동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119928";
		aData.location4Name = "충무공동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119929";
		aData.location4Name = "판문동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119930";
		aData.location4Name = "평거동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119931";
		aData.location4Name = "하대1동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05119932";
		aData.location4Name = "하대2동";
		aList.add(aData);

		// Passes on all 32 entries in one call; the list is built in full before the inherited
		// method sees any of it.
		initTable(inLargeId, inSmallId, inSmallName, aList);
	}

	/**
	 * Group 051200 maps to the single small group 051299.
	 */
	private void init_051200() {
		init_051299("051200", "051299", "창녕군");
	}

	/**
	 * Builds 14 entries, 05129901 to 05129914, in the same shape as the other single-group
	 * builders.
	 */
	private void init_051299(String inLargeId, String inSmallId,
			String inSmallName) {

		ArrayList<FCLocation4> aList = new ArrayList<FCLocation4>();

		FCLocation4 aData;
		aData = new FCLocation4();
		aData.location4Id = "05129901";
		aData.location4Name = "계성면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05129902";
		aData.location4Name = "고암면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05129903";
		aData.location4Name = "길곡면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05129904";
		aData.location4Name = "남지읍";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05129905";
		aData.location4Name = "대지면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05129906";
		aData.location4Name = "대합면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05129907";
		aData.location4Name = "도천면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05129908";
		aData.location4Name = "부곡면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05129909";
		aData.location4Name = "성산면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05129910";
		aData.location4Name = "영산면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05129911";
		aData.location4Name = "유어면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05129912";
		aData.location4Name = "이방면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05129913";
		aData.location4Name = "장마면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05129914";
		aData.location4Name = "창녕읍";
		aList.add(aData);

		// Passes on the 14-entry list for small group 051299.
		initTable(inLargeId, inSmallId, inSmallName, aList);
	}

	/**
	 * The one group split into five small groups, 051301 to 051305. All five share large id
	 * 051300, and each builder is called with its own small id and name. The calls run in
	 * ascending small-id order, so the inherited method gets five separate lists for this group
	 * rather than one combined list.
	 */
	private void init_051300() {
		// Small id 051301 replaces the 99 suffix used elsewhere; its entry ids are 051301 +
		// sequence, starting at 05130101.
		init_051301("051300", "051301", "마산합포구");
		init_051302("051300", "051302", "마산회원구");
		init_051303("051300", "051303", "성산구");
		init_051304("051300", "051304", "의창구");
		init_051305("051300", "051305", "진해구");
	}

	/**
	 * Builds 19 entries, 05130101 to 05130119. Two of its names also occur under other groups:
	 * 05130105 matches 05079905, and 05130114 matches the repeated name first seen at 05099911.
	 */
	private void init_051301(String inLargeId, String inSmallId,
			String inSmallName) {

		ArrayList<FCLocation4> aList = new ArrayList<FCLocation4>();

		FCLocation4 aData;
		aData = new FCLocation4();
		aData.location4Id = "05130101";
		aData.location4Name = "가포동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130102";
		aData.location4Name = "교방동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130103";
		aData.location4Name = "구산면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130104";
		aData.location4Name = "노산동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130105";
		aData.location4Name = "동서동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130106";
		aData.location4Name = "문화동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130107";
		aData.location4Name = "반월동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130108";
		aData.location4Name = "산호동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130109";
		aData.location4Name = "성호동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130110";
		aData.location4Name = "오동동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130111";
		aData.location4Name = "완월동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130112";
		aData.location4Name = "월영동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130113";
		aData.location4Name = "자산동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130114";
		aData.location4Name = "중앙동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130115";
		aData.location4Name = "진동면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130116";
		aData.location4Name = "진북면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130117";
		aData.location4Name = "진전면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130118";
		aData.location4Name = "합포동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130119";
		aData.location4Name = "현동";
		aList.add(aData);

		// Sends this small group's 19 entries with the shared large id 051300.
		initTable(inLargeId, inSmallId, inSmallName, aList);
	}

	/**
	 * Builds 13 entries, 05130201 to 05130213, for the second small group of 051300.
	 */
	private void init_051302(String inLargeId, String inSmallId,
			String inSmallName) {

		ArrayList<FCLocation4> aList = new ArrayList<FCLocation4>();

		FCLocation4 aData;
		aData = new FCLocation4();
		aData.location4Id = "05130201";
		aData.location4Name = "구암1동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130202";
		aData.location4Name = "구암2동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130203";
		aData.location4Name = "내서읍";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130204";
		aData.location4Name = "봉암동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130205";
		aData.location4Name = "석전1동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130206";
		aData.location4Name = "석전2동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130207";
		aData.location4Name = "양덕1동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130208";
		aData.location4Name = "양덕2동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130209";
		aData.location4Name = "합성1동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130210";
		aData.location4Name = "합성2동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130211";
		aData.location4Name = "회성동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130212";
		aData.location4Name = "회원1동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130213";
		aData.location4Name = "회원2동";
		aList.add(aData);

		// Sends the 13 entries for small group 051302 under the same large id as its siblings.
		initTable(inLargeId, inSmallId, inSmallName, aList);
	}

	/**
	 * Builds 7 entries, 05130301 to 05130307, the shortest list in this file. The repeated name
	 * appears again at 05130307.
	 */
	private void init_051303(String inLargeId, String inSmallId,
			String inSmallName) {

		ArrayList<FCLocation4> aList = new ArrayList<FCLocation4>();

		FCLocation4 aData;
		aData = new FCLocation4();
		aData.location4Id = "05130301";
		aData.location4Name = "가음정동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130302";
		aData.location4Name = "반송동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130303";
		aData.location4Name = "사파동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130304";
		aData.location4Name = "상남동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130305";
		aData.location4Name = "성주동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130306";
		aData.location4Name = "웅남동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130307";
		aData.location4Name = "중앙동";
		aList.add(aData);

		// Sends the 7 entries for small group 051303.
		initTable(inLargeId, inSmallId, inSmallName, aList);
	}

	/**
	 * Builds 8 entries, 05130401 to 05130408. The name at 05130401 also appears in group 051600 as
	 * 05169903.
	 */
	private void init_051304(String inLargeId, String inSmallId,
			String inSmallName) {

		ArrayList<FCLocation4> aList = new ArrayList<FCLocation4>();

		FCLocation4 aData;
		aData = new FCLocation4();
		aData.location4Id = "05130401";
		aData.location4Name = "대산면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130402";
		aData.location4Name = "동읍";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130403";
		aData.location4Name = "명곡동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130404";
		aData.location4Name = "봉림동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130405";
		aData.location4Name = "북면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130406";
		aData.location4Name = "용지동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130407";
		aData.location4Name = "의창동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130408";
		aData.location4Name = "팔룡동";
		aList.add(aData);

		// Sends the 8 entries for small group 051304.
		initTable(inLargeId, inSmallId, inSmallName, aList);
	}

	/**
	 * Builds 15 entries, 05130501 to 05130515, for the last small group of 051300. Its entry
	 * 05130511 repeats the name used at 05099911.
	 */
	private void init_051305(String inLargeId, String inSmallId,
			String inSmallName) {

		ArrayList<FCLocation4> aList = new ArrayList<FCLocation4>();

		FCLocation4 aData;
		aData = new FCLocation4();
		aData.location4Id = "05130501";
		aData.location4Name = "경화동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130502";
		aData.location4Name = "덕산동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130503";
		aData.location4Name = "병암동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130504";
		aData.location4Name = "석동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130505";
		aData.location4Name = "여좌동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130506";
		aData.location4Name = "웅동1동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130507";
		aData.location4Name = "웅동2동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130508";
		aData.location4Name = "웅천동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130509";
		aData.location4Name = "이동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130510";
		aData.location4Name = "자은동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130511";
		aData.location4Name = "중앙동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130512";
		aData.location4Name = "충무동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130513";
		aData.location4Name = "태백동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130514";
		aData.location4Name = "태평동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05130515";
		aData.location4Name = "풍호동";
		aList.add(aData);

		// The fifth and last call for group 051300; after it returns, initTable moves on to
		// 051400.
		initTable(inLargeId, inSmallId, inSmallName, aList);
	}

	/**
	 * Group 051400 maps to the single small group 051499, returning to the 99-suffix pattern.
	 */
	private void init_051400() {
		init_051499("051400", "051499", "통영시");
	}

	/**
	 * Builds 15 entries, 05149901 to 05149915. The name at 05149914 is the sixth occurrence of the
	 * most repeated name in this file.
	 */
	private void init_051499(String inLargeId, String inSmallId,
			String inSmallName) {

		ArrayList<FCLocation4> aList = new ArrayList<FCLocation4>();

		FCLocation4 aData;
		aData = new FCLocation4();
		aData.location4Id = "05149901";
		aData.location4Name = "광도면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05149902";
		aData.location4Name = "도산면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05149903";
		aData.location4Name = "도천동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05149904";
		aData.location4Name = "명정동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05149905";
		aData.location4Name = "무전동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05149906";
		aData.location4Name = "미수동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05149907";
		aData.location4Name = "봉평동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05149908";
		aData.location4Name = "북신동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05149909";
		aData.location4Name = "사량면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05149910";
		aData.location4Name = "산양읍";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05149911";
		aData.location4Name = "욕지면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05149912";
		aData.location4Name = "용남면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05149913";
		aData.location4Name = "정량동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05149914";
		aData.location4Name = "중앙동";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05149915";
		aData.location4Name = "한산면";
		aList.add(aData);

		// Passes on the 15-entry list for small group 051499.
		initTable(inLargeId, inSmallId, inSmallName, aList);
	}

	/**
	 * Group 051500 maps to the single small group 051599.
	 */
	private void init_051500() {
		init_051599("051500", "051599", "하동군");
	}

	/**
	 * Builds 13 entries, 05159901 to 05159913.
	 */
	private void init_051599(String inLargeId, String inSmallId,
			String inSmallName) {

		ArrayList<FCLocation4> aList = new ArrayList<FCLocation4>();

		FCLocation4 aData;
		aData = new FCLocation4();
		aData.location4Id = "05159901";
		aData.location4Name = "고전면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05159902";
		aData.location4Name = "금남면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05159903";
		aData.location4Name = "금성면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05159904";
		aData.location4Name = "북천면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05159905";
		aData.location4Name = "악양면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05159906";
		aData.location4Name = "양보면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05159907";
		aData.location4Name = "옥종면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05159908";
		aData.location4Name = "적량면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05159909";
		aData.location4Name = "진교면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05159910";
		aData.location4Name = "청암면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05159911";
		aData.location4Name = "하동읍";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05159912";
		aData.location4Name = "화개면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05159913";
		aData.location4Name = "횡천면";
		aList.add(aData);

		// Passes on the 13-entry list for small group 051599.
		initTable(inLargeId, inSmallId, inSmallName, aList);
	}

	/**
	 * Group 051600 maps to the single small group 051699.
	 */
	private void init_051600() {
		init_051699("051600", "051699", "함안군");
	}

	/**
	 * Builds 10 entries, 05169901 to 05169910. Entry 05169903 shares its name with 05130401 in
	 * group 051300.
	 */
	private void init_051699(String inLargeId, String inSmallId,
			String inSmallName) {

		ArrayList<FCLocation4> aList = new ArrayList<FCLocation4>();

		FCLocation4 aData;
		aData = new FCLocation4();
		aData.location4Id = "05169901";
		aData.location4Name = "가야읍";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05169902";
		aData.location4Name = "군북면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05169903";
		aData.location4Name = "대산면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05169904";
		aData.location4Name = "법수면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05169905";
		aData.location4Name = "산인면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05169906";
		aData.location4Name = "여항면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05169907";
		aData.location4Name = "칠북면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05169908";
		aData.location4Name = "칠서면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05169909";
		aData.location4Name = "칠원읍";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05169910";
		aData.location4Name = "함안면";
		aList.add(aData);

		// Passes on the 10-entry list for small group 051699.
		initTable(inLargeId, inSmallId, inSmallName, aList);
	}

	/**
	 * Group 051700 maps to the single small group 051799.
	 */
	private void init_051700() {
		init_051799("051700", "051799", "함양군");
	}

	/**
	 * Builds 11 entries, 05179901 to 05179911.
	 */
	private void init_051799(String inLargeId, String inSmallId,
			String inSmallName) {

		ArrayList<FCLocation4> aList = new ArrayList<FCLocation4>();

		FCLocation4 aData;
		aData = new FCLocation4();
		aData.location4Id = "05179901";
		aData.location4Name = "마천면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05179902";
		aData.location4Name = "백전면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05179903";
		aData.location4Name = "병곡면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05179904";
		aData.location4Name = "서상면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05179905";
		aData.location4Name = "서하면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05179906";
		aData.location4Name = "수동면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05179907";
		aData.location4Name = "안의면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05179908";
		aData.location4Name = "유림면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05179909";
		aData.location4Name = "지곡면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05179910";
		aData.location4Name = "함양읍";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05179911";
		aData.location4Name = "휴천면";
		aList.add(aData);

		// Passes on the 11-entry list for small group 051799.
		initTable(inLargeId, inSmallId, inSmallName, aList);
	}

	/**
	 * Group 051800, the last one initTable calls, maps to the single small group 051899.
	 */
	private void init_051800() {
		init_051899("051800", "051899", "합천군");
	}

	/**
	 * Builds 17 entries, 05189901 to 05189917. A new entry for this group would take the next
	 * unused sequence, 05189918, written as a literal like the others.
	 */
	private void init_051899(String inLargeId, String inSmallId,
			String inSmallName) {

		ArrayList<FCLocation4> aList = new ArrayList<FCLocation4>();

		FCLocation4 aData;
		aData = new FCLocation4();
		aData.location4Id = "05189901";
		aData.location4Name = "가야면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05189902";
		aData.location4Name = "가회면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05189903";
		aData.location4Name = "대병면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05189904";
		aData.location4Name = "대양면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05189905";
		aData.location4Name = "덕곡면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05189906";
		aData.location4Name = "묘산면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05189907";
		aData.location4Name = "봉산면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05189908";
		aData.location4Name = "삼가면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05189909";
		aData.location4Name = "쌍백면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05189910";
		aData.location4Name = "쌍책면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05189911";
		aData.location4Name = "야로면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05189912";
		aData.location4Name = "용주면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05189913";
		aData.location4Name = "율곡면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05189914";
		aData.location4Name = "적중면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05189915";
		aData.location4Name = "청덕면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05189916";
		aData.location4Name = "초계면";
		aList.add(aData);

		aData = new FCLocation4();
		aData.location4Id = "05189917";
		aData.location4Name = "합천읍";
		aList.add(aData);

		// Final inherited call of the whole run; its 17 entries bring the total passed on by
		// initTable() to 314.
		initTable(inLargeId, inSmallId, inSmallName, aList);
	}
}

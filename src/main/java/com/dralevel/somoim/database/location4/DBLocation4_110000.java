/*
 * Builds the fixed list of lowest-level place entries for region "110000" and hands them, one
 * group at a time, to the four-argument initTable inherited from DBBaseLocation4. The public
 * initTable() runs sixteen private wrappers in ascending ID order. Each wrapper fixes a six-digit
 * start ID ending in 00, an end ID ending in 99 and a gungu name, then calls its builder. The
 * builder fills a new ArrayList of FCLocation4 objects, 205 in all across the groups, and passes
 * it on with those three values. The SQLiteDatabase given to the constructor goes straight to the
 * superclass; nothing in this class opens, queries or closes it.
 */
package com.dralevel.somoim.database.location4;

import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.data.FCLocation4;

import java.util.ArrayList;

/**
 * Only the constructor and initTable() can be called from outside; every wrapper and builder is
 * private and is reached only through initTable(), so a caller cannot load one group on its own.
 */
public class DBLocation4_110000 extends DBBaseLocation4 {
	/**
	 * This class declares no fields. The database handle and the two region strings go unchanged
	 * to the DBBaseLocation4 constructor, which Java runs before any method here can be called.
	 */
	public DBLocation4_110000(SQLiteDatabase db) {
		// The leading "11" of "110000" also begins every group start ID and every location4Id
		// written as a literal below, for example group 110100 and entry 11019901. Changing this
		// code without editing those literals would leave the two out of step, because nothing
		// here derives one from the other.
		super(db, "110000", "부산광역시");
	}

	/**
	 * Takes no arguments and returns nothing; it makes exactly sixteen hand-offs, 110100 through
	 * 111600 in steps of 100, so the inherited overload sees the groups in that order. Nothing
	 * here guards against a second call, which would repeat all sixteen hand-offs with identical
	 * data.
	 */
	public void initTable() {
		// Group prefixes run 1101 to 1116 with no gaps, so a new group would take start ID 111700
		// and end ID 111799, and its call would go after init_111600 to keep the ascending order.
		init_110100();
		init_110200();
		init_110300();
		init_110400();
		init_110500();
		init_110600();
		init_110700();
		init_110800();
		init_110900();
		init_111000();
		init_111100();
		init_111200();
		init_111300();
		init_111400();
		init_111500();
		init_111600();
	}

	/**
	 * Every wrapper below has this same shape: it only fixes the range and name and delegates, so
	 * each builder receives them as parameters instead of repeating the literals.
	 */
	private void init_110100() {
		String startLocationId = "110100";
		// The end ID is the start ID with its last two digits set to 99. The builder appends a
		// two-digit sequence to it, so 110199 followed by 01 gives the first entry ID 11019901.
		String endLocationId = "110199";
		String gungu = "강서구";

		init_110199(startLocationId, endLocationId, gungu);
	}

	/**
	 * Builds the seven entries with IDs 11019901 to 11019907 and passes them on. ArrayList keeps
	 * insertion order, so the list follows the IDs, and 11019907 stays last.
	 */
	private void init_110199(String startLocationId, String endLocationId, String gungu) {
		// A new list per builder keeps one group's entries out of every other group's hand-off.
		ArrayList<FCLocation4> data = new ArrayList<FCLocation4>();

		FCLocation4 fc;

		// Each entry needs its own new FCLocation4. The fc variable is reused only as a name. If
		// it were not reassigned to a new object before its fields are set, every list slot would
		// point at one object holding the last ID and name written.
		fc = new FCLocation4();
		fc.location4Id = "11019901";
		// In every group the sequence numbers follow the ascending order of the names, except for
		// 11019907 here, which keeps its existing ID. Adding a
		// name that sorts into the middle would either break that order or force renumbering of
		// IDs that already exist.
		fc.location4Name = "가덕도동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11019902";
		fc.location4Name = "가락동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11019903";
		fc.location4Name = "강동동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11019904";
		fc.location4Name = "녹산동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11019905";
		fc.location4Name = "대저2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11019906";
		fc.location4Name = "명지동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11019907";
		fc.location4Name = "대저1동";
		data.add(fc);

		// Passes back the same start ID, end ID and gungu the wrapper chose. The literal entry IDs
		// above agree with that range only because both are written by hand; no code checks that
		// 11019901 falls under 110199.
		initTable(startLocationId, endLocationId, gungu, data);
	}

	/**
	 * Second group, range 110200 to 110299; its builder uses the prefix 110299.
	 */
	private void init_110200() {
		String startLocationId = "110200";
		String endLocationId = "110299";
		String gungu = "금정구";

		init_110299(startLocationId, endLocationId, gungu);
	}

	/**
	 * Builds seventeen entries, 11029901 to 11029917. Names with a number share a stem, and the
	 * stems stay together in number order; for example 부곡제1동 to 부곡제4동 take sequences 06 to 09.
	 */
	private void init_110299(String startLocationId, String endLocationId, String gungu) {
		ArrayList<FCLocation4> data = new ArrayList<FCLocation4>();

		FCLocation4 fc;

		fc = new FCLocation4();
		fc.location4Id = "11029901";
		fc.location4Name = "구서제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11029902";
		fc.location4Name = "구서제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11029903";
		fc.location4Name = "금사동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11029904";
		fc.location4Name = "금성동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11029905";
		fc.location4Name = "남산동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11029906";
		fc.location4Name = "부곡제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11029907";
		fc.location4Name = "부곡제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11029908";
		fc.location4Name = "부곡제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11029909";
		fc.location4Name = "부곡제4동";
		data.add(fc);

		fc = new FCLocation4();
		// From the tenth entry the sequence has two significant digits. Sequences 01 to 09 carry a
		// leading zero, so every ID has eight characters, and string order matches numeric order:
		// 11029909 sorts before 11029910.
		fc.location4Id = "11029910";
		fc.location4Name = "서제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11029911";
		fc.location4Name = "서제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11029912";
		fc.location4Name = "서제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11029913";
		fc.location4Name = "선두구동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11029914";
		fc.location4Name = "장전제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11029915";
		fc.location4Name = "장전제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11029916";
		fc.location4Name = "장전제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11029917";
		fc.location4Name = "청룡노포동";
		data.add(fc);

		initTable(startLocationId, endLocationId, gungu, data);
	}

	/**
	 * Third group, range 110300 to 110399.
	 */
	private void init_110300() {
		String startLocationId = "110300";
		String endLocationId = "110399";
		String gungu = "기장군";

		init_110399(startLocationId, endLocationId, gungu);
	}

	/**
	 * The smallest group, with five entries, 11039901 to 11039905. These names end in 읍 or 면
	 * rather than 동, but the builder treats every name as plain text, so the suffix has no effect
	 * on the ID or on the list order.
	 */
	private void init_110399(String startLocationId, String endLocationId, String gungu) {
		ArrayList<FCLocation4> data = new ArrayList<FCLocation4>();

		FCLocation4 fc;

		fc = new FCLocation4();
		fc.location4Id = "11039901";
		fc.location4Name = "기장읍";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11039902";
		fc.location4Name = "일광면";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11039903";
		fc.location4Name = "장안읍";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11039904";
		fc.location4Name = "정관읍";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11039905";
		fc.location4Name = "철마면";
		data.add(fc);

		initTable(startLocationId, endLocationId, gungu, data);
	}

	/**
	 * Fourth group, range 110400 to 110499.
	 */
	private void init_110400() {
		String startLocationId = "110400";
		String endLocationId = "110499";
		String gungu = "남구";

		init_110499(startLocationId, endLocationId, gungu);
	}

	/**
	 * Builds seventeen entries, 11049901 to 11049917, the last being 우암동 at sequence 17.
	 */
	private void init_110499(String startLocationId, String endLocationId, String gungu) {
		ArrayList<FCLocation4> data = new ArrayList<FCLocation4>();

		FCLocation4 fc;

		fc = new FCLocation4();
		fc.location4Id = "11049901";
		fc.location4Name = "감만제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11049902";
		fc.location4Name = "감만제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11049903";
		fc.location4Name = "대연제1동";
		data.add(fc);

		// Sequence 04 goes to 대연제3동, right after 대연제1동 at 03. The sequence counts list entries,
		// not the number inside a name, so an ID cannot be worked out from its name.
		fc = new FCLocation4();
		fc.location4Id = "11049904";
		fc.location4Name = "대연제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11049905";
		fc.location4Name = "대연제4동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11049906";
		fc.location4Name = "대연제5동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11049907";
		fc.location4Name = "대연제6동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11049908";
		fc.location4Name = "문현제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11049909";
		fc.location4Name = "문현제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11049910";
		fc.location4Name = "문현제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11049911";
		fc.location4Name = "문현제4동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11049912";
		fc.location4Name = "용당동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11049913";
		fc.location4Name = "용호제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11049914";
		fc.location4Name = "용호제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11049915";
		fc.location4Name = "용호제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11049916";
		fc.location4Name = "용호제4동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11049917";
		fc.location4Name = "우암동";
		data.add(fc);

		initTable(startLocationId, endLocationId, gungu, data);
	}

	/**
	 * Fifth group, range 110500 to 110599.
	 */
	private void init_110500() {
		String startLocationId = "110500";
		String endLocationId = "110599";
		String gungu = "동구";

		init_110599(startLocationId, endLocationId, gungu);
	}

	/**
	 * Builds twelve entries, 11059901 to 11059912. The same name-versus-sequence gap applies:
	 * 범일제5동 is 11059903 and 초량제6동 is 11059912.
	 */
	private void init_110599(String startLocationId, String endLocationId, String gungu) {
		ArrayList<FCLocation4> data = new ArrayList<FCLocation4>();

		FCLocation4 fc;

		fc = new FCLocation4();
		fc.location4Id = "11059901";
		fc.location4Name = "범일제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11059902";
		fc.location4Name = "범일제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11059903";
		fc.location4Name = "범일제5동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11059904";
		fc.location4Name = "수정제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11059905";
		fc.location4Name = "수정제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11059906";
		fc.location4Name = "수정제4동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11059907";
		fc.location4Name = "수정제5동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11059908";
		fc.location4Name = "좌천동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11059909";
		fc.location4Name = "초량제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11059910";
		fc.location4Name = "초량제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11059911";
		fc.location4Name = "초량제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11059912";
		fc.location4Name = "초량제6동";
		data.add(fc);

		initTable(startLocationId, endLocationId, gungu, data);
	}

	/**
	 * Sixth group, range 110600 to 110699.
	 */
	private void init_110600() {
		String startLocationId = "110600";
		String endLocationId = "110699";
		String gungu = "동래구";

		init_110699(startLocationId, endLocationId, gungu);
	}

	/**
	 * Builds thirteen entries, 11069901 to 11069913. The three 온천 entries end the group at
	 * sequences 11 to 13.
	 */
	private void init_110699(String startLocationId, String endLocationId, String gungu) {
		ArrayList<FCLocation4> data = new ArrayList<FCLocation4>();

		FCLocation4 fc;

		fc = new FCLocation4();
		fc.location4Id = "11069901";
		fc.location4Name = "명륜동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11069902";
		fc.location4Name = "명장제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11069903";
		fc.location4Name = "명장제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11069904";
		fc.location4Name = "복산동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11069905";
		fc.location4Name = "사직제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11069906";
		fc.location4Name = "사직제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11069907";
		fc.location4Name = "사직제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11069908";
		fc.location4Name = "수민동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11069909";
		fc.location4Name = "안락제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11069910";
		fc.location4Name = "안락제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11069911";
		fc.location4Name = "온천제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11069912";
		fc.location4Name = "온천제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11069913";
		fc.location4Name = "온천제3동";
		data.add(fc);

		initTable(startLocationId, endLocationId, gungu, data);
	}

	/**
	 * Seventh group, range 110700 to 110799.
	 */
	private void init_110700() {
		String startLocationId = "110700";
		String endLocationId = "110799";
		String gungu = "부산진구";

		init_110799(startLocationId, endLocationId, gungu);
	}

	/**
	 * The largest group, with twenty entries, 11079901 to 11079920. The two-digit sequence allows
	 * at most 99 entries per group, 01 to 99. A hundredth entry would need a third digit and no
	 * longer fit the eight-character form of every other ID.
	 */
	private void init_110799(String startLocationId, String endLocationId, String gungu) {
		ArrayList<FCLocation4> data = new ArrayList<FCLocation4>();

		FCLocation4 fc;

		fc = new FCLocation4();
		fc.location4Id = "11079901";
		fc.location4Name = "가야제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11079902";
		fc.location4Name = "가야제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11079903";
		fc.location4Name = "개금제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11079904";
		fc.location4Name = "개금제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11079905";
		fc.location4Name = "개금제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11079906";
		fc.location4Name = "당감제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11079907";
		fc.location4Name = "당감제2동";
		data.add(fc);

		// 당감제4동 takes sequence 08 right after 당감제2동 at 07, and 부암제3동 below takes 12 after 부암제1동 at
		// 11, again showing that the sequence is positional.
		fc = new FCLocation4();
		fc.location4Id = "11079908";
		fc.location4Name = "당감제4동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11079909";
		fc.location4Name = "범천제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11079910";
		fc.location4Name = "범천제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11079911";
		fc.location4Name = "부암제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11079912";
		fc.location4Name = "부암제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11079913";
		fc.location4Name = "부전제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11079914";
		fc.location4Name = "부전제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11079915";
		fc.location4Name = "양정제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11079916";
		fc.location4Name = "양정제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11079917";
		fc.location4Name = "연지동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11079918";
		fc.location4Name = "전포제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11079919";
		fc.location4Name = "전포제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11079920";
		fc.location4Name = "초읍동";
		data.add(fc);

		initTable(startLocationId, endLocationId, gungu, data);
	}

	/**
	 * Eighth group, range 110800 to 110899.
	 */
	private void init_110800() {
		String startLocationId = "110800";
		String endLocationId = "110899";
		String gungu = "북구";

		init_110899(startLocationId, endLocationId, gungu);
	}

	/**
	 * Builds thirteen entries, 11089901 to 11089913, in four numbered runs: 구포 01 to 03, 덕천 05 to
	 * 07, 만덕 08 to 10 and 화명 11 to 13, with 금곡동 between the first two.
	 */
	private void init_110899(String startLocationId, String endLocationId, String gungu) {
		ArrayList<FCLocation4> data = new ArrayList<FCLocation4>();

		FCLocation4 fc;

		fc = new FCLocation4();
		fc.location4Id = "11089901";
		fc.location4Name = "구포제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11089902";
		fc.location4Name = "구포제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11089903";
		fc.location4Name = "구포제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11089904";
		fc.location4Name = "금곡동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11089905";
		fc.location4Name = "덕천제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11089906";
		fc.location4Name = "덕천제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11089907";
		fc.location4Name = "덕천제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11089908";
		fc.location4Name = "만덕제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11089909";
		fc.location4Name = "만덕제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11089910";
		fc.location4Name = "만덕제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11089911";
		fc.location4Name = "화명제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11089912";
		fc.location4Name = "화명제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11089913";
		fc.location4Name = "화명제3동";
		data.add(fc);

		initTable(startLocationId, endLocationId, gungu, data);
	}

	/**
	 * Ninth group, range 110900 to 110999.
	 */
	private void init_110900() {
		String startLocationId = "110900";
		String endLocationId = "110999";
		String gungu = "사상구";

		init_110999(startLocationId, endLocationId, gungu);
	}

	/**
	 * Builds twelve entries, 11099901 to 11099912. 모라제3동 follows 모라제1동 at sequence 06, and 학장동
	 * closes the group at 12.
	 */
	private void init_110999(String startLocationId, String endLocationId, String gungu) {
		ArrayList<FCLocation4> data = new ArrayList<FCLocation4>();

		FCLocation4 fc;

		fc = new FCLocation4();
		fc.location4Id = "11099901";
		fc.location4Name = "감전동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11099902";
		fc.location4Name = "괘법동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11099903";
		fc.location4Name = "덕포제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11099904";
		fc.location4Name = "덕포제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11099905";
		fc.location4Name = "모라제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11099906";
		fc.location4Name = "모라제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11099907";
		fc.location4Name = "삼락동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11099908";
		fc.location4Name = "엄궁동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11099909";
		fc.location4Name = "주례제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11099910";
		fc.location4Name = "주례제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11099911";
		fc.location4Name = "주례제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11099912";
		fc.location4Name = "학장동";
		data.add(fc);

		initTable(startLocationId, endLocationId, gungu, data);
	}

	/**
	 * Tenth group, range 111000 to 111099. From here on the prefix's third and fourth digits are
	 * 10 and up, for example 1110, so IDs begin 111 rather than 110.
	 */
	private void init_111000() {
		String startLocationId = "111000";
		String endLocationId = "111099";
		String gungu = "사하구";

		init_111099(startLocationId, endLocationId, gungu);
	}

	/**
	 * Builds sixteen entries, 11109901 to 11109916. The four 괴정 entries take 03 to 06, and the two
	 * 하단 entries end the group at 15 and 16.
	 */
	private void init_111099(String startLocationId, String endLocationId, String gungu) {
		ArrayList<FCLocation4> data = new ArrayList<FCLocation4>();

		FCLocation4 fc;

		fc = new FCLocation4();
		fc.location4Id = "11109901";
		fc.location4Name = "감천제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11109902";
		fc.location4Name = "감천제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11109903";
		fc.location4Name = "괴정제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11109904";
		fc.location4Name = "괴정제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11109905";
		fc.location4Name = "괴정제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11109906";
		fc.location4Name = "괴정제4동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11109907";
		fc.location4Name = "구평동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11109908";
		fc.location4Name = "다대제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11109909";
		fc.location4Name = "다대제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11109910";
		fc.location4Name = "당리동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11109911";
		fc.location4Name = "신평제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11109912";
		fc.location4Name = "신평제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11109913";
		fc.location4Name = "장림제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11109914";
		fc.location4Name = "장림제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11109915";
		fc.location4Name = "하단제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11109916";
		fc.location4Name = "하단제2동";
		data.add(fc);

		initTable(startLocationId, endLocationId, gungu, data);
	}

	/**
	 * Eleventh group, range 111100 to 111199.
	 */
	private void init_111100() {
		String startLocationId = "111100";
		String endLocationId = "111199";
		String gungu = "서구";

		init_111199(startLocationId, endLocationId, gungu);
	}

	/**
	 * Builds thirteen entries, 11119901 to 11119913. 서대신제3동 takes 08 right after 서대신제1동 at 07, so
	 * its 3 and its sequence differ.
	 */
	private void init_111199(String startLocationId, String endLocationId, String gungu) {
		ArrayList<FCLocation4> data = new ArrayList<FCLocation4>();

		FCLocation4 fc;

		fc = new FCLocation4();
		fc.location4Id = "11119901";
		fc.location4Name = "남부민제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11119902";
		fc.location4Name = "남부민제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11119903";
		fc.location4Name = "동대신제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11119904";
		fc.location4Name = "동대신제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11119905";
		fc.location4Name = "동대신제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11119906";
		fc.location4Name = "부민동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11119907";
		fc.location4Name = "서대신제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11119908";
		fc.location4Name = "서대신제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11119909";
		fc.location4Name = "서대신제4동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11119910";
		fc.location4Name = "아미동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11119911";
		fc.location4Name = "암남동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11119912";
		fc.location4Name = "초장동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11119913";
		fc.location4Name = "충무동";
		data.add(fc);

		initTable(startLocationId, endLocationId, gungu, data);
	}

	/**
	 * Twelfth group, range 111200 to 111299.
	 */
	private void init_111200() {
		String startLocationId = "111200";
		String endLocationId = "111299";
		String gungu = "수영구";

		init_111299(startLocationId, endLocationId, gungu);
	}

	/**
	 * Builds ten entries, 11129901 to 11129910; the last, 수영동, is the only one with a two-digit
	 * sequence.
	 */
	private void init_111299(String startLocationId, String endLocationId, String gungu) {
		ArrayList<FCLocation4> data = new ArrayList<FCLocation4>();

		FCLocation4 fc;

		fc = new FCLocation4();
		fc.location4Id = "11129901";
		fc.location4Name = "광안제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11129902";
		fc.location4Name = "광안제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11129903";
		fc.location4Name = "광안제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11129904";
		fc.location4Name = "광안제4동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11129905";
		fc.location4Name = "남천제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11129906";
		fc.location4Name = "남천제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11129907";
		fc.location4Name = "망미제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11129908";
		fc.location4Name = "망미제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11129909";
		fc.location4Name = "민락동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11129910";
		fc.location4Name = "수영동";
		data.add(fc);

		initTable(startLocationId, endLocationId, gungu, data);
	}

	/**
	 * Thirteenth group, range 111300 to 111399.
	 */
	private void init_111300() {
		String startLocationId = "111300";
		String endLocationId = "111399";
		String gungu = "연제구";

		init_111399(startLocationId, endLocationId, gungu);
	}

	/**
	 * Builds twelve entries, 11139901 to 11139912. The 연산 run takes 05 to 12, with 연산제8동 at 11
	 * right after 연산제6동 at 10.
	 */
	private void init_111399(String startLocationId, String endLocationId, String gungu) {
		ArrayList<FCLocation4> data = new ArrayList<FCLocation4>();

		FCLocation4 fc;

		fc = new FCLocation4();
		fc.location4Id = "11139901";
		fc.location4Name = "거제제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11139902";
		fc.location4Name = "거제제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11139903";
		fc.location4Name = "거제제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11139904";
		fc.location4Name = "거제제4동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11139905";
		fc.location4Name = "연산제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11139906";
		fc.location4Name = "연산제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11139907";
		fc.location4Name = "연산제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11139908";
		fc.location4Name = "연산제4동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11139909";
		fc.location4Name = "연산제5동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11139910";
		fc.location4Name = "연산제6동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11139911";
		fc.location4Name = "연산제8동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11139912";
		fc.location4Name = "연산제9동";
		data.add(fc);

		initTable(startLocationId, endLocationId, gungu, data);
	}

	/**
	 * Fourteenth group, range 111400 to 111499.
	 */
	private void init_111400() {
		String startLocationId = "111400";
		String endLocationId = "111499";
		String gungu = "영도구";

		init_111499(startLocationId, endLocationId, gungu);
	}

	/**
	 * Builds eleven entries, 11149901 to 11149911. The group starts with 남항동, which has no number,
	 * before the numbered 동삼 run at 02 to 04.
	 */
	private void init_111499(String startLocationId, String endLocationId, String gungu) {
		ArrayList<FCLocation4> data = new ArrayList<FCLocation4>();

		FCLocation4 fc;

		fc = new FCLocation4();
		fc.location4Id = "11149901";
		fc.location4Name = "남항동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11149902";
		fc.location4Name = "동삼제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11149903";
		fc.location4Name = "동삼제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11149904";
		fc.location4Name = "동삼제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11149905";
		fc.location4Name = "봉래제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11149906";
		fc.location4Name = "봉래제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11149907";
		fc.location4Name = "신선동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11149908";
		fc.location4Name = "영선제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11149909";
		fc.location4Name = "영선제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11149910";
		fc.location4Name = "청학제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11149911";
		fc.location4Name = "청학제2동";
		data.add(fc);

		initTable(startLocationId, endLocationId, gungu, data);
	}

	/**
	 * Fifteenth group, range 111500 to 111599.
	 */
	private void init_111500() {
		String startLocationId = "111500";
		String endLocationId = "111599";
		String gungu = "중구";

		init_111599(startLocationId, endLocationId, gungu);
	}

	/**
	 * Builds nine entries, 11159901 to 11159909. Every sequence here is a single digit written
	 * with its leading zero, so the eight-character width holds without any two-digit case.
	 */
	private void init_111599(String startLocationId, String endLocationId, String gungu) {
		ArrayList<FCLocation4> data = new ArrayList<FCLocation4>();

		FCLocation4 fc;

		fc = new FCLocation4();
		fc.location4Id = "11159901";
		fc.location4Name = "광복동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11159902";
		fc.location4Name = "남포동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11159903";
		fc.location4Name = "대청동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11159904";
		fc.location4Name = "동광동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11159905";
		fc.location4Name = "보수동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11159906";
		fc.location4Name = "부평동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11159907";
		fc.location4Name = "영주제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11159908";
		fc.location4Name = "영주제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11159909";
		fc.location4Name = "중앙동";
		data.add(fc);

		initTable(startLocationId, endLocationId, gungu, data);
	}

	/**
	 * Sixteenth and last group, range 111600 to 111699; it is the final call made by initTable().
	 */
	private void init_111600() {
		String startLocationId = "111600";
		String endLocationId = "111699";
		String gungu = "해운대구";

		init_111699(startLocationId, endLocationId, gungu);
	}

	/**
	 * Builds eighteen entries, 11169901 to 11169918, ending with 중제2동. Both 우제 and 좌제 runs appear,
	 * at 08 to 10 and 13 to 16, each kept in number order.
	 */
	private void init_111699(String startLocationId, String endLocationId, String gungu) {
		ArrayList<FCLocation4> data = new ArrayList<FCLocation4>();

		FCLocation4 fc;

		fc = new FCLocation4();
		fc.location4Id = "11169901";
		fc.location4Name = "반송제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11169902";
		fc.location4Name = "반송제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11169903";
		fc.location4Name = "반여제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11169904";
		fc.location4Name = "반여제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11169905";
		fc.location4Name = "반여제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11169906";
		fc.location4Name = "반여제4동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11169907";
		fc.location4Name = "송정동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11169908";
		fc.location4Name = "우제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11169909";
		fc.location4Name = "우제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11169910";
		fc.location4Name = "우제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11169911";
		fc.location4Name = "재송제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11169912";
		fc.location4Name = "재송제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11169913";
		fc.location4Name = "좌제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11169914";
		fc.location4Name = "좌제2동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11169915";
		fc.location4Name = "좌제3동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11169916";
		fc.location4Name = "좌제4동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11169917";
		fc.location4Name = "중제1동";
		data.add(fc);

		fc = new FCLocation4();
		fc.location4Id = "11169918";
		fc.location4Name = "중제2동";
		data.add(fc);

		// The last of the sixteen hand-offs; after it returns, initTable() has passed all 205
		// entries on and ends with no result.
		initTable(startLocationId, endLocationId, gungu, data);
	}
}

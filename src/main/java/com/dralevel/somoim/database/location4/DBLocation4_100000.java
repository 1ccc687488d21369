/*
 * Builds the fixed lowest-level location records for the top-level area "100000" (인천광역시) and hands
 * them, one group at a time, to the inherited table-filling logic of DBBaseLocation4. initTable
 * runs ten method pairs in a set order. In each pair, a short init_10xx00 method supplies a group
 * code, that code with its last two digits replaced by "99", and a Korean name. The matching
 * init_10xx99 method then builds an ArrayList of FCLocation4 entries and passes all four values to
 * the inherited four-argument initTable. Each id is the "99" code plus a two-digit sequence,
 * giving 150 entries in all.
 */
package com.dralevel.somoim.database.location4;

import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.data.FCLocation4;

import java.util.ArrayList;

/**
 * Supplies data only: the one database handle goes to the base constructor, and every write is
 * left to inherited members.
 */
public class DBLocation4_100000  extends DBBaseLocation4 {	
 
	/**
	 * Gives the base class the handle, the top code "100000" and its name; the group codes below
	 * step by 100 from "100100" to "101000" and so stay inside this top code's block.
	 */
	public DBLocation4_100000 ( SQLiteDatabase	db ) {
		super ( db, "100000", "인천광역시" ) ;
	}

	/**
	 * Runs the groups in ascending code order, so the inherited initTable receives "100100" first
	 * and "101000" last. Each call builds a new list, and a repeat call hands equal lists to the
	 * base class again.
	 */
	public void initTable() {

		init_100100() ;
		init_100200() ;
		init_100300() ;
		init_100400() ;
		init_100500() ;
		init_100600() ;
		init_100700() ;
		init_100800() ;
		init_100900() ;
		// The tenth group is the only one whose fourth digit changes: "101000" becomes the prefix
		// "101099", so its ids run from "10109901".
		init_101000() ;
	}

	/**
	 * Pairs group "100100" with "100199" by setting the last two digits to 99; the "99" code, not
	 * the group code, is the prefix of each id the builder writes.
	 */
	private void init_100100() {
				
		init_100199 ( "100100", "100199", "강화군" ) ;
	}

	/**
	 * Builds 13 entries, "10019901" to "10019913". The three parameters are only passed through to
	 * the inherited call; the ids are written as literals, so changing a code in init_100100 alone
	 * would leave the ids with the old prefix.
	 */
	private void init_100199( String p_LocationName1Code1, String p_LocationName1Code2, String p_LocationName1Name ) {

		// A new list per group keeps one group's entries out of every other group's call.
		ArrayList<FCLocation4> lLocaion4List = new ArrayList<FCLocation4>() ;													             

		// Starts as null but is replaced by a new object before any field is set.
		FCLocation4 lLocation4 = null ;
		// A fresh FCLocation4 for each entry is required, because the list stores references;
		// reusing one object and resetting its fields would leave every slot holding the last id
		// and name.
		lLocation4 = new FCLocation4() ;				
		// The id is the prefix "100199" plus the suffix "01"; each later line raises the suffix by
		// one, with no gaps.
		lLocation4.location4Id = "10019901" ;		lLocation4.location4Name = "강화읍" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10019902" ;		lLocation4.location4Name = "교동면" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10019903" ;		lLocation4.location4Name = "길상면" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10019904" ;		lLocation4.location4Name = "내가면" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10019905" ;		lLocation4.location4Name = "불은면" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10019906" ;		lLocation4.location4Name = "삼산면" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10019907" ;		lLocation4.location4Name = "서도면" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10019908" ;		lLocation4.location4Name = "선원면" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10019909" ;		lLocation4.location4Name = "송해면" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10019910" ;		lLocation4.location4Name = "양도면" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10019911" ;		lLocation4.location4Name = "양사면" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10019912" ;		lLocation4.location4Name = "하점면" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		// Suffix 13 is the last one, so the list holds 13 entries when it is passed on.
		lLocation4.location4Id = "10019913" ;		lLocation4.location4Name = "화도면" ;		lLocaion4List.add( lLocation4 ) ; 

		// Entries reach the base class in the order they were added, so position i holds suffix i
		// + 1; for example, index 0 holds "10019901".
		initTable( p_LocationName1Code1, p_LocationName1Code2, p_LocationName1Name, lLocaion4List ) ;
	}

	/**
	 * Pairs group "100200" with "100299"; the name passed here becomes the group name, not an
	 * entry name.
	 */
	private void init_100200() {
				
		init_100299 ( "100200", "100299", "계양구" ) ;
	}

	/**
	 * Builds 12 entries, "10029901" to "10029912", written as literals like those of every other
	 * builder.
	 */
	private void init_100299( String p_LocationName1Code1, String p_LocationName1Code2, String p_LocationName1Name ) {

		ArrayList<FCLocation4> lLocaion4List = new ArrayList<FCLocation4>() ;													             

		FCLocation4 lLocation4 = null ;
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10029901" ;		lLocation4.location4Name = "계산1동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10029902" ;		lLocation4.location4Name = "계산2동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10029903" ;		lLocation4.location4Name = "계산3동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10029904" ;		lLocation4.location4Name = "계산4동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10029905" ;		lLocation4.location4Name = "계양1동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10029906" ;		lLocation4.location4Name = "계양2동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10029907" ;		lLocation4.location4Name = "계양3동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10029908" ;		lLocation4.location4Name = "작전1동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10029909" ;		lLocation4.location4Name = "작전2동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		// Entry names vary in length; a single name may be longer than its neighbours and is
		// passed as written.
		lLocation4.location4Id = "10029910" ;		lLocation4.location4Name = "작전서운동" ;	lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10029911" ;		lLocation4.location4Name = "효성1동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10029912" ;		lLocation4.location4Name = "효성2동" ;		lLocaion4List.add( lLocation4 ) ; 

		// Hands over the "100200" codes with a list of 12 entries, the last one holding suffix
		// "12".
		initTable( p_LocationName1Code1, p_LocationName1Code2, p_LocationName1Name, lLocaion4List ) ;
	}

	/**
	 * Pairs group "100300" with "100399"; a typo in either literal here would not be caught,
	 * because nothing checks that the two codes share their first four digits.
	 */
	private void init_100300() {
				
		init_100399 ( "100300", "100399", "남구" ) ;
	}

	/**
	 * Builds 21 entries, "10039901" to "10039921"; suffixes stay two digits, and a group could
	 * reach 99 before an id grew past eight characters.
	 */
	private void init_100399( String p_LocationName1Code1, String p_LocationName1Code2, String p_LocationName1Name ) {

		ArrayList<FCLocation4> lLocaion4List = new ArrayList<FCLocation4>() ;													             

		FCLocation4 lLocation4 = null ;
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10039901" ;		lLocation4.location4Name = "관교동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10039902" ;		lLocation4.location4Name = "도화1동" ;	lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		// A name may join two numbers with a middle dot, as in "도화2·3동"; the string is stored
		// exactly as written.
		lLocation4.location4Id = "10039903" ;		lLocation4.location4Name = "도화2·3동" ;	lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10039904" ;		lLocation4.location4Name = "문학동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10039905" ;		lLocation4.location4Name = "숭의1·3동" ;	lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10039906" ;		lLocation4.location4Name = "숭의2동" ;	lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10039907" ;		lLocation4.location4Name = "숭의4동" ;	lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10039908" ;		lLocation4.location4Name = "용현1·4동" ;	lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10039909" ;		lLocation4.location4Name = "용현2동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10039910" ;		lLocation4.location4Name = "용현3동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10039911" ;		lLocation4.location4Name = "용현5동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10039912" ;		lLocation4.location4Name = "주안1동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10039913" ;		lLocation4.location4Name = "주안2동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10039914" ;		lLocation4.location4Name = "주안3동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10039915" ;		lLocation4.location4Name = "주안4동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10039916" ;		lLocation4.location4Name = "주안5동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10039917" ;		lLocation4.location4Name = "주안6동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10039918" ;		lLocation4.location4Name = "주안7동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10039919" ;		lLocation4.location4Name = "주안8동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10039920" ;		lLocation4.location4Name = "학익1동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		// The entry with suffix 21 closes this group, so the group "100300" list holds 21 entries.
		lLocation4.location4Id = "10039921" ;		lLocation4.location4Name = "학익2동" ;		lLocaion4List.add( lLocation4 ) ; 

		// Passes the "100300" codes and its 21-entry list in a single inherited call.
		initTable( p_LocationName1Code1, p_LocationName1Code2, p_LocationName1Name, lLocaion4List ) ;
	}

	/**
	 * Pairs group "100400" with "100499" for the fourth call made from initTable.
	 */
	private void init_100400() {
				
		init_100499 ( "100400", "100499", "남동구" ) ;
	}

	/**
	 * Builds 19 entries, "10049901" to "10049919"; the prefix "100499" repeats the "99" code
	 * passed in but is not read from it.
	 */
	private void init_100499( String p_LocationName1Code1, String p_LocationName1Code2, String p_LocationName1Name ) {

		ArrayList<FCLocation4> lLocaion4List = new ArrayList<FCLocation4>() ;													             

		FCLocation4 lLocation4 = null ;
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10049901" ;		lLocation4.location4Name = "간석1동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10049902" ;		lLocation4.location4Name = "간석2동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10049903" ;		lLocation4.location4Name = "간석3동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10049904" ;		lLocation4.location4Name = "간석4동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10049905" ;		lLocation4.location4Name = "구월1동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10049906" ;		lLocation4.location4Name = "구월2동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10049907" ;		lLocation4.location4Name = "구월3동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10049908" ;		lLocation4.location4Name = "구월4동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		// Id "10049909" is "100499" plus "09"; the leading zero keeps every suffix two characters
		// long, so the ids within a group sort in the same order as text or as numbers.
		lLocation4.location4Id = "10049909" ;		lLocation4.location4Name = "남촌도림동" ;	lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10049910" ;		lLocation4.location4Name = "논현1동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10049911" ;		lLocation4.location4Name = "논현2동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10049912" ;		lLocation4.location4Name = "논현고잔동" ;	lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10049913" ;		lLocation4.location4Name = "만수1동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10049914" ;		lLocation4.location4Name = "만수2동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10049915" ;		lLocation4.location4Name = "만수3동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10049916" ;		lLocation4.location4Name = "만수4동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10049917" ;		lLocation4.location4Name = "만수5동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10049918" ;		lLocation4.location4Name = "만수6동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10049919" ;		lLocation4.location4Name = "장수서창동" ;	lLocaion4List.add( lLocation4 ) ; 

		// Hands over the "100400" codes with 19 entries.
		initTable( p_LocationName1Code1, p_LocationName1Code2, p_LocationName1Name, lLocaion4List ) ;
	}

	/**
	 * Pairs group "100500" with "100599".
	 */
	private void init_100500() {
				
		init_100599 ( "100500", "100599", "동구" ) ;
	}

	/**
	 * Builds 11 entries, "10059901" to "10059911", following the same new-object, set-fields, add
	 * pattern as every other builder.
	 */
	private void init_100599( String p_LocationName1Code1, String p_LocationName1Code2, String p_LocationName1Name ) {

		ArrayList<FCLocation4> lLocaion4List = new ArrayList<FCLocation4>() ;													             

		FCLocation4 lLocation4 = null ;
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10059901" ;		lLocation4.location4Name = "금창동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10059902" ;		lLocation4.location4Name = "만석동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10059903" ;		lLocation4.location4Name = "송림1동" ;	lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10059904" ;		lLocation4.location4Name = "송림2동" ;	lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		// This name joins two numbers with a full stop rather than a middle dot; each separator is
		// kept exactly as typed.
		lLocation4.location4Id = "10059905" ;		lLocation4.location4Name = "송림3.5동" ;	lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10059906" ;		lLocation4.location4Name = "송림4동" ;	lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10059907" ;		lLocation4.location4Name = "송림6동" ;	lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10059908" ;		lLocation4.location4Name = "송현1.2동" ;	lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10059909" ;		lLocation4.location4Name = "송현3동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10059910" ;		lLocation4.location4Name = "화수1.화평동" ;	lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10059911" ;		lLocation4.location4Name = "화수2동" ;		lLocaion4List.add( lLocation4 ) ; 

		// Passes the "100500" codes and their 11 entries to the inherited call.
		initTable( p_LocationName1Code1, p_LocationName1Code2, p_LocationName1Name, lLocaion4List ) ;
	}

	/**
	 * Pairs group "100600" with "100699".
	 */
	private void init_100600() {
				
		init_100699 ( "100600", "100699", "부평구" ) ;
	}

	/**
	 * Builds 22 entries, "10069901" to "10069922", the largest group in this class; with 22
	 * entries it still stays far below the 99 that two-digit suffixes allow.
	 */
	private void init_100699( String p_LocationName1Code1, String p_LocationName1Code2, String p_LocationName1Name ) {

		ArrayList<FCLocation4> lLocaion4List = new ArrayList<FCLocation4>() ;													             

		FCLocation4 lLocation4 = null ;
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10069901" ;		lLocation4.location4Name = "갈산1동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10069902" ;		lLocation4.location4Name = "갈산2동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10069903" ;		lLocation4.location4Name = "부개1동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10069904" ;		lLocation4.location4Name = "부개2동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10069905" ;		lLocation4.location4Name = "부개3동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10069906" ;		lLocation4.location4Name = "부평1동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10069907" ;		lLocation4.location4Name = "부평2동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10069908" ;		lLocation4.location4Name = "부평3동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10069909" ;		lLocation4.location4Name = "부평4동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10069910" ;		lLocation4.location4Name = "부평5동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10069911" ;		lLocation4.location4Name = "부평6동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10069912" ;		lLocation4.location4Name = "산곡1동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10069913" ;		lLocation4.location4Name = "산곡2동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10069914" ;		lLocation4.location4Name = "산곡3동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10069915" ;		lLocation4.location4Name = "산곡4동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10069916" ;		lLocation4.location4Name = "삼산1동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10069917" ;		lLocation4.location4Name = "삼산2동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10069918" ;		lLocation4.location4Name = "십정1동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10069919" ;		lLocation4.location4Name = "십정2동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10069920" ;		lLocation4.location4Name = "일신동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10069921" ;		lLocation4.location4Name = "청천1동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		// Suffix 22 is the last entry of this group.
		lLocation4.location4Id = "10069922" ;		lLocation4.location4Name = "청천2동" ;			lLocaion4List.add( lLocation4 ) ; 

		// Passes the "100600" codes and their 22 entries to the inherited call.
		initTable( p_LocationName1Code1, p_LocationName1Code2, p_LocationName1Name, lLocaion4List ) ;
	}

	/**
	 * Pairs group "100700" with "100799".
	 */
	private void init_100700() {
				
		init_100799 ( "100700", "100799", "서구" ) ;
	}

	/**
	 * Builds 21 entries, "10079901" to "10079921"; an entry added to this group would take suffix
	 * "22", id "10079922".
	 */
	private void init_100799( String p_LocationName1Code1, String p_LocationName1Code2, String p_LocationName1Name ) {

		ArrayList<FCLocation4> lLocaion4List = new ArrayList<FCLocation4>() ;													             

		FCLocation4 lLocation4 = null ;
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10079901" ;		lLocation4.location4Name = "가정1동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10079902" ;		lLocation4.location4Name = "가정2동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10079903" ;		lLocation4.location4Name = "가정3동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10079904" ;		lLocation4.location4Name = "가좌1동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10079905" ;		lLocation4.location4Name = "가좌2동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10079906" ;		lLocation4.location4Name = "가좌3동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10079907" ;		lLocation4.location4Name = "가좌4동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10079908" ;		lLocation4.location4Name = "검단1동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10079909" ;		lLocation4.location4Name = "검단2동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10079910" ;		lLocation4.location4Name = "검단3동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10079911" ;		lLocation4.location4Name = "검단4동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10079912" ;		lLocation4.location4Name = "검단5동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10079913" ;		lLocation4.location4Name = "검암경서동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10079914" ;		lLocation4.location4Name = "석남1동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10079915" ;		lLocation4.location4Name = "석남2동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10079916" ;		lLocation4.location4Name = "석남3동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10079917" ;		lLocation4.location4Name = "신현원창동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10079918" ;		lLocation4.location4Name = "연희동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10079919" ;		lLocation4.location4Name = "청라1동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10079920" ;		lLocation4.location4Name = "청라2동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10079921" ;		lLocation4.location4Name = "청라3동" ;			lLocaion4List.add( lLocation4 ) ; 

		// Passes the "100700" codes and their 21 entries to the inherited call.
		initTable( p_LocationName1Code1, p_LocationName1Code2, p_LocationName1Name, lLocaion4List ) ;
	}

	/**
	 * Pairs group "100800" with "100899".
	 */
	private void init_100800() {
				
		init_100899 ( "100800", "100899", "연수구" ) ;
	}

	/**
	 * Builds 13 entries, "10089901" to "10089913".
	 */
	private void init_100899( String p_LocationName1Code1, String p_LocationName1Code2, String p_LocationName1Name ) {

		ArrayList<FCLocation4> lLocaion4List = new ArrayList<FCLocation4>() ;													             

		FCLocation4 lLocation4 = null ;
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10089901" ;		lLocation4.location4Name = "동춘1동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10089902" ;		lLocation4.location4Name = "동춘2동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10089903" ;		lLocation4.location4Name = "동춘3동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10089904" ;		lLocation4.location4Name = "선학동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10089905" ;		lLocation4.location4Name = "송도1동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10089906" ;		lLocation4.location4Name = "송도2동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10089907" ;		lLocation4.location4Name = "송도3동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10089908" ;		lLocation4.location4Name = "연수1동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10089909" ;		lLocation4.location4Name = "연수2동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10089910" ;		lLocation4.location4Name = "연수3동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10089911" ;		lLocation4.location4Name = "옥련1동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10089912" ;		lLocation4.location4Name = "옥련2동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		// Suffix 13 closes this group, matching the count of the first group.
		lLocation4.location4Id = "10089913" ;		lLocation4.location4Name = "청학동" ;		lLocaion4List.add( lLocation4 ) ; 

		// Passes the "100800" codes and their 13 entries to the inherited call.
		initTable( p_LocationName1Code1, p_LocationName1Code2, p_LocationName1Name, lLocaion4List ) ;
	}

	/**
	 * Pairs group "100900" with "100999".
	 */
	private void init_100900() {
				
		init_100999 ( "100900", "100999", "옹진군" ) ;
	}

	/**
	 * Builds 7 entries, "10099901" to "10099907", the smallest group here; the method still
	 * creates its own list and makes one inherited call.
	 */
	private void init_100999( String p_LocationName1Code1, String p_LocationName1Code2, String p_LocationName1Name ) {

		ArrayList<FCLocation4> lLocaion4List = new ArrayList<FCLocation4>() ;													             

		FCLocation4 lLocation4 = null ;
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10099901" ;		lLocation4.location4Name = "대청면" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10099902" ;		lLocation4.location4Name = "덕적면" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10099903" ;		lLocation4.location4Name = "백령면" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10099904" ;		lLocation4.location4Name = "북도면" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10099905" ;		lLocation4.location4Name = "연평면" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10099906" ;		lLocation4.location4Name = "영흥면" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10099907" ;		lLocation4.location4Name = "자월면" ;			lLocaion4List.add( lLocation4 ) ; 

		// Passes the "100900" codes and their 7 entries to the inherited call.
		initTable( p_LocationName1Code1, p_LocationName1Code2, p_LocationName1Name, lLocaion4List ) ;
	}

	/**
	 * Pairs group "101000" with "101099", the last of the ten groups called from initTable.
	 */
	private void init_101000() {
				
		init_101099 ( "101000", "101099", "중구" ) ;
	}

	/**
	 * Builds 11 entries, "10109901" to "10109911"; adding these to the 139 entries before them
	 * gives the 150 entries this class creates.
	 */
	private void init_101099( String p_LocationName1Code1, String p_LocationName1Code2, String p_LocationName1Name ) {

		ArrayList<FCLocation4> lLocaion4List = new ArrayList<FCLocation4>() ;													             

		FCLocation4 lLocation4 = null ;
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10109901" ;		lLocation4.location4Name = "도원동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10109902" ;		lLocation4.location4Name = "동인천동" ;		lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10109903" ;		lLocation4.location4Name = "북성동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10109904" ;		lLocation4.location4Name = "송월동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10109905" ;		lLocation4.location4Name = "신포동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10109906" ;		lLocation4.location4Name = "신흥동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10109907" ;		lLocation4.location4Name = "연안동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10109908" ;		lLocation4.location4Name = "영종동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10109909" ;		lLocation4.location4Name = "용유동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10109910" ;		lLocation4.location4Name = "운서동" ;			lLocaion4List.add( lLocation4 ) ; 
		lLocation4 = new FCLocation4() ;				
		lLocation4.location4Id = "10109911" ;		lLocation4.location4Name = "율목동" ;			lLocaion4List.add( lLocation4 ) ; 

		// This last inherited call ends initTable; no list is kept here after it returns.
		initTable( p_LocationName1Code1, p_LocationName1Code2, p_LocationName1Name, lLocaion4List ) ;
	}

}

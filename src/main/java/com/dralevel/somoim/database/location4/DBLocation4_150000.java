/*
 * Registers the five districts of "대전광역시" and the 79 named areas inside them, as lists handed to
 * the base class. The constructor passes the database handle and the city's code and name to
 * DBBaseLocation4. The no-argument initTable then runs one builder per district. Each builder
 * fills a fresh list of FCLocation4 entries from literal ids and names, then passes the list, with
 * that district's start code, end code and name, to the inherited four-argument initTable. No
 * state is shared between the builders; the only common data is what the base class keeps from the
 * constructor.
 */
package com.dralevel.somoim.database.location4;

import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.data.FCLocation4;

import java.util.ArrayList;

public class DBLocation4_150000 extends DBBaseLocation4 {

    /**
     * The city code "150000" given here is also the first two digits of every district code below,
     * for example "150100" through "150500", and of every entry id, for example "15019901".
     */
    public DBLocation4_150000(SQLiteDatabase db) {
        super(db,"150000", "대전광역시");
    }

    /**
     * Calls the five district builders in a fixed order, 150100 through 150500, so the inherited
     * four-argument initTable runs five times with five separate lists. That order follows the
     * district names in Hangul order: 대덕구, 동구, 서구, 유성구, 중구. Each call to this method builds all 79
     * FCLocation4 objects again. What happens to rows from an earlier call is decided by the base
     * class.
     */
    public void initTable() {

        // The builders do not depend on one another, so the order here only sets the order in
        // which the lists reach the base class.
        init_150100();
        init_150200();
        init_150300();
        init_150400();
        init_150500();
    }

    /**
     * 대덕구
     */
    private void init_150100() {
        // The range runs from "150100" to "150199", so it covers the hundred codes of the 01
        // district under city 15. The end code "150199" is also the prefix of every id built in
        // the called method.
        init_150199("150100","150199", "대덕구");
    }

    /**
     * Builds the twelve 대덕구 entries. The parameters are only passed through to the base class. The
     * ids below are literal strings, so passing a different end code would not change them.
     */
    private void init_150199(String location2CodeStart, String location2CodeEnd, String location2Name) {
        // The list starts empty and an ArrayList keeps insertion order, so the base class receives
        // the entries in the order written. That order is Hangul name order, which here matches
        // the sequence numbers 01 to 12.
        ArrayList<FCLocation4> list = new ArrayList();

        // Each id is the district end code followed by a two-digit sequence number, so "150199"
        // plus "01" gives "15019901". The four-digit suffix in the variable name plays no part in
        // the stored value. Only the id and the name are set on each entry; any other field of
        // FCLocation4 keeps its default.
        FCLocation4 fcLocation4_1501990001 = new FCLocation4();
        fcLocation4_1501990001.location4Id = "15019901";
        fcLocation4_1501990001.location4Name = "대화동";
        list.add(fcLocation4_1501990001);

        FCLocation4 fcLocation4_1501990002 = new FCLocation4();
        fcLocation4_1501990002.location4Id = "15019902";
        fcLocation4_1501990002.location4Name = "덕암동";
        list.add(fcLocation4_1501990002);

        FCLocation4 fcLocation4_1501990003 = new FCLocation4();
        fcLocation4_1501990003.location4Id = "15019903";
        fcLocation4_1501990003.location4Name = "목상동";
        list.add(fcLocation4_1501990003);

        FCLocation4 fcLocation4_1501990004 = new FCLocation4();
        fcLocation4_1501990004.location4Id = "15019904";
        // "법1동" and "법2동" are separate entries with their own numbers, 04 and 05. The other
        // numbered names in these lists follow the same pattern.
        fcLocation4_1501990004.location4Name = "법1동";
        list.add(fcLocation4_1501990004);

        FCLocation4 fcLocation4_1501990005 = new FCLocation4();
        fcLocation4_1501990005.location4Id = "15019905";
        fcLocation4_1501990005.location4Name = "법2동";
        list.add(fcLocation4_1501990005);

        FCLocation4 fcLocation4_1501990006 = new FCLocation4();
        fcLocation4_1501990006.location4Id = "15019906";
        fcLocation4_1501990006.location4Name = "비래동";
        list.add(fcLocation4_1501990006);

        FCLocation4 fcLocation4_1501990007 = new FCLocation4();
        fcLocation4_1501990007.location4Id = "15019907";
        fcLocation4_1501990007.location4Name = "석봉동";
        list.add(fcLocation4_1501990007);

        FCLocation4 fcLocation4_1501990008 = new FCLocation4();
        fcLocation4_1501990008.location4Id = "15019908";
        fcLocation4_1501990008.location4Name = "송촌동";
        list.add(fcLocation4_1501990008);

        FCLocation4 fcLocation4_1501990009 = new FCLocation4();
        fcLocation4_1501990009.location4Id = "15019909";
        // "신탄진동" is number 09 because it falls between "송촌동" and "오정동" in name order.
        fcLocation4_1501990009.location4Name = "신탄진동";
        list.add(fcLocation4_1501990009);

        FCLocation4 fcLocation4_1501990010 = new FCLocation4();
        fcLocation4_1501990010.location4Id = "15019910";
        fcLocation4_1501990010.location4Name = "오정동";
        list.add(fcLocation4_1501990010);

        FCLocation4 fcLocation4_1501990011 = new FCLocation4();
        fcLocation4_1501990011.location4Id = "15019911";
        fcLocation4_1501990011.location4Name = "중리동";
        list.add(fcLocation4_1501990011);

        FCLocation4 fcLocation4_1501990012 = new FCLocation4();
        fcLocation4_1501990012.location4Id = "15019912";
        fcLocation4_1501990012.location4Name = "회덕동";
        // This is the highest sequence number in this district, 12. Under the same scheme the next
        // number would give "15019913".
        list.add(fcLocation4_1501990012);

        // Hands the twelve entries to the inherited overload, together with the range
        // "150100"–"150199" and the name "대덕구" received from init_150100.
        initTable(location2CodeStart, location2CodeEnd, location2Name, list);
    }

    /**
     * 동구
     */
    private void init_150200() {
        // Same pattern as init_150100, for district 02: the range is "150200"–"150299" and the ids
        // start with "150299".
        init_150299("150200","150299", "동구");
    }

    /**
     * Builds the sixteen 동구 entries, numbered 01 to 16 in name order, with ids "15029901" through
     * "15029916".
     */
    private void init_150299(String location2CodeStart, String location2CodeEnd, String location2Name) {
        ArrayList<FCLocation4> list = new ArrayList();

        FCLocation4 fcLocation4_1502990001 = new FCLocation4();
        fcLocation4_1502990001.location4Id = "15029901";
        // "150299" plus "01" gives "15029901". Paired names such as "가양1동" and "가양2동" take
        // consecutive numbers.
        fcLocation4_1502990001.location4Name = "가양1동";
        list.add(fcLocation4_1502990001);

        FCLocation4 fcLocation4_1502990002 = new FCLocation4();
        fcLocation4_1502990002.location4Id = "15029902";
        fcLocation4_1502990002.location4Name = "가양2동";
        list.add(fcLocation4_1502990002);

        FCLocation4 fcLocation4_1502990003 = new FCLocation4();
        fcLocation4_1502990003.location4Id = "15029903";
        fcLocation4_1502990003.location4Name = "대동";
        list.add(fcLocation4_1502990003);

        FCLocation4 fcLocation4_1502990004 = new FCLocation4();
        fcLocation4_1502990004.location4Id = "15029904";
        fcLocation4_1502990004.location4Name = "대청동";
        list.add(fcLocation4_1502990004);

        FCLocation4 fcLocation4_1502990005 = new FCLocation4();
        fcLocation4_1502990005.location4Id = "15029905";
        fcLocation4_1502990005.location4Name = "산내동";
        list.add(fcLocation4_1502990005);

        FCLocation4 fcLocation4_1502990006 = new FCLocation4();
        fcLocation4_1502990006.location4Id = "15029906";
        fcLocation4_1502990006.location4Name = "삼성동";
        list.add(fcLocation4_1502990006);

        FCLocation4 fcLocation4_1502990007 = new FCLocation4();
        fcLocation4_1502990007.location4Id = "15029907";
        fcLocation4_1502990007.location4Name = "성남동";
        list.add(fcLocation4_1502990007);

        FCLocation4 fcLocation4_1502990008 = new FCLocation4();
        fcLocation4_1502990008.location4Id = "15029908";
        fcLocation4_1502990008.location4Name = "신인동";
        list.add(fcLocation4_1502990008);

        FCLocation4 fcLocation4_1502990009 = new FCLocation4();
        fcLocation4_1502990009.location4Id = "15029909";
        fcLocation4_1502990009.location4Name = "용운동";
        list.add(fcLocation4_1502990009);

        FCLocation4 fcLocation4_1502990010 = new FCLocation4();
        fcLocation4_1502990010.location4Id = "15029910";
        fcLocation4_1502990010.location4Name = "용전동";
        list.add(fcLocation4_1502990010);

        FCLocation4 fcLocation4_1502990011 = new FCLocation4();
        fcLocation4_1502990011.location4Id = "15029911";
        fcLocation4_1502990011.location4Name = "자양동";
        list.add(fcLocation4_1502990011);

        FCLocation4 fcLocation4_1502990012 = new FCLocation4();
        fcLocation4_1502990012.location4Id = "15029912";
        fcLocation4_1502990012.location4Name = "중앙동";
        list.add(fcLocation4_1502990012);

        FCLocation4 fcLocation4_1502990013 = new FCLocation4();
        fcLocation4_1502990013.location4Id = "15029913";
        fcLocation4_1502990013.location4Name = "판암1동";
        list.add(fcLocation4_1502990013);

        FCLocation4 fcLocation4_1502990014 = new FCLocation4();
        fcLocation4_1502990014.location4Id = "15029914";
        fcLocation4_1502990014.location4Name = "판암2동";
        list.add(fcLocation4_1502990014);

        FCLocation4 fcLocation4_1502990015 = new FCLocation4();
        fcLocation4_1502990015.location4Id = "15029915";
        fcLocation4_1502990015.location4Name = "홍도동";
        list.add(fcLocation4_1502990015);

        FCLocation4 fcLocation4_1502990016 = new FCLocation4();
        fcLocation4_1502990016.location4Id = "15029916";
        fcLocation4_1502990016.location4Name = "효동";
        list.add(fcLocation4_1502990016);

        // Passes the sixteen entries with the range and name received from init_150200.
        initTable(location2CodeStart, location2CodeEnd, location2Name, list);
    }

    /**
     * 서구
     */
    private void init_150300() {
        // Same pattern for district 03: the range is "150300"–"150399" and the ids start with
        // "150399".
        init_150399("150300","150399", "서구");
    }

    /**
     * Builds the 23 서구 entries, the largest list in this class, numbered 01 to 23 in name order.
     * The two-digit sequence leaves room for up to 99 entries in a district.
     */
    private void init_150399(String location2CodeStart, String location2CodeEnd, String location2Name) {
        ArrayList<FCLocation4> list = new ArrayList();

        FCLocation4 fcLocation4_1503990001 = new FCLocation4();
        fcLocation4_1503990001.location4Id = "15039901";
        fcLocation4_1503990001.location4Name = "가수원동";
        list.add(fcLocation4_1503990001);

        FCLocation4 fcLocation4_1503990002 = new FCLocation4();
        fcLocation4_1503990002.location4Id = "15039902";
        fcLocation4_1503990002.location4Name = "가장동";
        list.add(fcLocation4_1503990002);

        // "갈마1동" and "갈마2동" are numbered 03 and 04. The numbered groups "관저", "도마", "둔산" and "월평"
        // follow the same pattern further down, for example "둔산1동" through "둔산3동" as 12 to 14.
        FCLocation4 fcLocation4_1503990003 = new FCLocation4();
        fcLocation4_1503990003.location4Id = "15039903";
        fcLocation4_1503990003.location4Name = "갈마1동";
        list.add(fcLocation4_1503990003);

        FCLocation4 fcLocation4_1503990004 = new FCLocation4();
        fcLocation4_1503990004.location4Id = "15039904";
        fcLocation4_1503990004.location4Name = "갈마2동";
        list.add(fcLocation4_1503990004);

        FCLocation4 fcLocation4_1503990005 = new FCLocation4();
        fcLocation4_1503990005.location4Id = "15039905";
        fcLocation4_1503990005.location4Name = "관저1동";
        list.add(fcLocation4_1503990005);

        FCLocation4 fcLocation4_1503990006 = new FCLocation4();
        fcLocation4_1503990006.location4Id = "15039906";
        fcLocation4_1503990006.location4Name = "관저2동";
        list.add(fcLocation4_1503990006);

        FCLocation4 fcLocation4_1503990007 = new FCLocation4();
        fcLocation4_1503990007.location4Id = "15039907";
        // "괴정동" comes after "관저2동" because the vowel ㅘ sorts before ㅚ in Hangul order, and so it
        // takes number 07.
        fcLocation4_1503990007.location4Name = "괴정동";
        list.add(fcLocation4_1503990007);

        FCLocation4 fcLocation4_1503990008 = new FCLocation4();
        fcLocation4_1503990008.location4Id = "15039908";
        fcLocation4_1503990008.location4Name = "기성동";
        list.add(fcLocation4_1503990008);

        FCLocation4 fcLocation4_1503990009 = new FCLocation4();
        fcLocation4_1503990009.location4Id = "15039909";
        fcLocation4_1503990009.location4Name = "내동";
        list.add(fcLocation4_1503990009);

        FCLocation4 fcLocation4_1503990010 = new FCLocation4();
        fcLocation4_1503990010.location4Id = "15039910";
        fcLocation4_1503990010.location4Name = "도마1동";
        list.add(fcLocation4_1503990010);

        FCLocation4 fcLocation4_1503990011 = new FCLocation4();
        fcLocation4_1503990011.location4Id = "15039911";
        fcLocation4_1503990011.location4Name = "도마2동";
        list.add(fcLocation4_1503990011);

        FCLocation4 fcLocation4_1503990012 = new FCLocation4();
        fcLocation4_1503990012.location4Id = "15039912";
        fcLocation4_1503990012.location4Name = "둔산1동";
        list.add(fcLocation4_1503990012);

        FCLocation4 fcLocation4_1503990013 = new FCLocation4();
        fcLocation4_1503990013.location4Id = "15039913";
        fcLocation4_1503990013.location4Name = "둔산2동";
        list.add(fcLocation4_1503990013);

        FCLocation4 fcLocation4_1503990014 = new FCLocation4();
        fcLocation4_1503990014.location4Id = "15039914";
        fcLocation4_1503990014.location4Name = "둔산3동";
        list.add(fcLocation4_1503990014);

        FCLocation4 fcLocation4_1503990015 = new FCLocation4();
        fcLocation4_1503990015.location4Id = "15039915";
        fcLocation4_1503990015.location4Name = "만년동";
        list.add(fcLocation4_1503990015);

        FCLocation4 fcLocation4_1503990016 = new FCLocation4();
        fcLocation4_1503990016.location4Id = "15039916";
        fcLocation4_1503990016.location4Name = "변동";
        list.add(fcLocation4_1503990016);

        FCLocation4 fcLocation4_1503990017 = new FCLocation4();
        fcLocation4_1503990017.location4Id = "15039917";
        fcLocation4_1503990017.location4Name = "복수동";
        list.add(fcLocation4_1503990017);

        FCLocation4 fcLocation4_1503990018 = new FCLocation4();
        fcLocation4_1503990018.location4Id = "15039918";
        fcLocation4_1503990018.location4Name = "용문동";
        list.add(fcLocation4_1503990018);

        FCLocation4 fcLocation4_1503990019 = new FCLocation4();
        fcLocation4_1503990019.location4Id = "15039919";
        fcLocation4_1503990019.location4Name = "월평1동";
        list.add(fcLocation4_1503990019);

        FCLocation4 fcLocation4_1503990020 = new FCLocation4();
        fcLocation4_1503990020.location4Id = "15039920";
        fcLocation4_1503990020.location4Name = "월평2동";
        list.add(fcLocation4_1503990020);

        FCLocation4 fcLocation4_1503990021 = new FCLocation4();
        fcLocation4_1503990021.location4Id = "15039921";
        fcLocation4_1503990021.location4Name = "월평3동";
        list.add(fcLocation4_1503990021);

        FCLocation4 fcLocation4_1503990022 = new FCLocation4();
        fcLocation4_1503990022.location4Id = "15039922";
        fcLocation4_1503990022.location4Name = "정림동";
        list.add(fcLocation4_1503990022);

        FCLocation4 fcLocation4_1503990023 = new FCLocation4();
        fcLocation4_1503990023.location4Id = "15039923";
        fcLocation4_1503990023.location4Name = "탄방동";
        list.add(fcLocation4_1503990023);

        // Passes the 23 entries with the range and name received from init_150300.
        initTable(location2CodeStart, location2CodeEnd, location2Name,list);
    }

    /**
     * 유성구
     */
    private void init_150400() {
        // Same pattern for district 04: the range is "150400"–"150499" and the ids start with
        // "150499".
        init_150499("150400", "150499", "유성구");
    }

    /**
     * Builds the eleven 유성구 entries, numbered 01 to 11 in name order. The three "노은" entries are
     * 03, 04 and 05.
     */
    private void init_150499(String location2CodeStart, String location2CodeEnd, String location2Name) {
        ArrayList<FCLocation4> list = new ArrayList();

        FCLocation4 fcLocation4_1504990001 = new FCLocation4();
        fcLocation4_1504990001.location4Id = "15049901";
        fcLocation4_1504990001.location4Name = "관평동";
        list.add(fcLocation4_1504990001);

        FCLocation4 fcLocation4_1504990002 = new FCLocation4();
        fcLocation4_1504990002.location4Id = "15049902";
        fcLocation4_1504990002.location4Name = "구즉동";
        list.add(fcLocation4_1504990002);

        FCLocation4 fcLocation4_1504990003 = new FCLocation4();
        fcLocation4_1504990003.location4Id = "15049903";
        fcLocation4_1504990003.location4Name = "노은1동";
        list.add(fcLocation4_1504990003);

        FCLocation4 fcLocation4_1504990004 = new FCLocation4();
        fcLocation4_1504990004.location4Id = "15049904";
        fcLocation4_1504990004.location4Name = "노은2동";
        list.add(fcLocation4_1504990004);

        FCLocation4 fcLocation4_1504990005 = new FCLocation4();
        fcLocation4_1504990005.location4Id = "15049905";
        fcLocation4_1504990005.location4Name = "노은3동";
        list.add(fcLocation4_1504990005);

        FCLocation4 fcLocation4_1504990006 = new FCLocation4();
        fcLocation4_1504990006.location4Id = "15049906";
        fcLocation4_1504990006.location4Name = "신성동";
        list.add(fcLocation4_1504990006);

        FCLocation4 fcLocation4_1504990007 = new FCLocation4();
        fcLocation4_1504990007.location4Id = "15049907";
        fcLocation4_1504990007.location4Name = "온천1동";
        list.add(fcLocation4_1504990007);

        FCLocation4 fcLocation4_1504990008 = new FCLocation4();
        fcLocation4_1504990008.location4Id = "15049908";
        fcLocation4_1504990008.location4Name = "온천2동";
        list.add(fcLocation4_1504990008);

        FCLocation4 fcLocation4_1504990009 = new FCLocation4();
        fcLocation4_1504990009.location4Id = "15049909";
        fcLocation4_1504990009.location4Name = "원신흥동";
        list.add(fcLocation4_1504990009);

        FCLocation4 fcLocation4_1504990010 = new FCLocation4();
        fcLocation4_1504990010.location4Id = "15049910";
        fcLocation4_1504990010.location4Name = "전민동";
        list.add(fcLocation4_1504990010);

        FCLocation4 fcLocation4_1504990011 = new FCLocation4();
        fcLocation4_1504990011.location4Id = "15049911";
        fcLocation4_1504990011.location4Name = "진잠동";
        list.add(fcLocation4_1504990011);

        // Passes the eleven entries with the range and name received from init_150400.
        initTable(location2CodeStart, location2CodeEnd, location2Name,list);
    }

    /**
     * 중구
     */
    private void init_150500() {
        // Same pattern for district 05, the last one: the range is "150500"–"150599" and the ids
        // start with "150599".
        init_150599("150500", "150599", "중구");
    }

    /**
     * Builds the seventeen 중구 entries, numbered 01 to 17 in name order.
     */
    private void init_150599(String location2CodeStart, String location2CodeEnd, String location2Name) {
        ArrayList<FCLocation4> list = new ArrayList();

        FCLocation4 fcLocation4_1505990001 = new FCLocation4();
        fcLocation4_1505990001.location4Id = "15059901";
        fcLocation4_1505990001.location4Name = "대사동";
        list.add(fcLocation4_1505990001);

        FCLocation4 fcLocation4_1505990002 = new FCLocation4();
        fcLocation4_1505990002.location4Id = "15059902";
        fcLocation4_1505990002.location4Name = "대흥동";
        list.add(fcLocation4_1505990002);

        FCLocation4 fcLocation4_1505990003 = new FCLocation4();
        fcLocation4_1505990003.location4Id = "15059903";
        fcLocation4_1505990003.location4Name = "목동";
        list.add(fcLocation4_1505990003);

        FCLocation4 fcLocation4_1505990004 = new FCLocation4();
        fcLocation4_1505990004.location4Id = "15059904";
        fcLocation4_1505990004.location4Name = "문창동";
        list.add(fcLocation4_1505990004);

        FCLocation4 fcLocation4_1505990005 = new FCLocation4();
        fcLocation4_1505990005.location4Id = "15059905";
        fcLocation4_1505990005.location4Name = "문화1동";
        list.add(fcLocation4_1505990005);

        FCLocation4 fcLocation4_1505990006 = new FCLocation4();
        fcLocation4_1505990006.location4Id = "15059906";
        fcLocation4_1505990006.location4Name = "문화2동";
        list.add(fcLocation4_1505990006);

        FCLocation4 fcLocation4_1505990007 = new FCLocation4();
        fcLocation4_1505990007.location4Id = "15059907";
        fcLocation4_1505990007.location4Name = "부사동";
        list.add(fcLocation4_1505990007);

        FCLocation4 fcLocation4_1505990008 = new FCLocation4();
        fcLocation4_1505990008.location4Id = "15059908";
        fcLocation4_1505990008.location4Name = "산성동";
        list.add(fcLocation4_1505990008);

        FCLocation4 fcLocation4_1505990009 = new FCLocation4();
        fcLocation4_1505990009.location4Id = "15059909";
        fcLocation4_1505990009.location4Name = "석교동";
        list.add(fcLocation4_1505990009);

        FCLocation4 fcLocation4_1505990010 = new FCLocation4();
        fcLocation4_1505990010.location4Id = "15059910";
        fcLocation4_1505990010.location4Name = "오류동";
        list.add(fcLocation4_1505990010);

        FCLocation4 fcLocation4_1505990011 = new FCLocation4();
        fcLocation4_1505990011.location4Id = "15059911";
        fcLocation4_1505990011.location4Name = "용두동";
        list.add(fcLocation4_1505990011);

        FCLocation4 fcLocation4_1505990012 = new FCLocation4();
        fcLocation4_1505990012.location4Id = "15059912";
        fcLocation4_1505990012.location4Name = "유천1동";
        list.add(fcLocation4_1505990012);

        FCLocation4 fcLocation4_1505990013 = new FCLocation4();
        fcLocation4_1505990013.location4Id = "15059913";
        fcLocation4_1505990013.location4Name = "유천2동";
        list.add(fcLocation4_1505990013);

        FCLocation4 fcLocation4_1505990014 = new FCLocation4();
        fcLocation4_1505990014.location4Id = "15059914";
        // "은행선화동" comes after "유천2동" because ㅠ sorts before ㅡ, and so it takes number 14.
        fcLocation4_1505990014.location4Name = "은행선화동";
        list.add(fcLocation4_1505990014);

        FCLocation4 fcLocation4_1505990015 = new FCLocation4();
        fcLocation4_1505990015.location4Id = "15059915";
        fcLocation4_1505990015.location4Name = "중촌동";
        list.add(fcLocation4_1505990015);

        FCLocation4 fcLocation4_1505990016 = new FCLocation4();
        fcLocation4_1505990016.location4Id = "15059916";
        fcLocation4_1505990016.location4Name = "태평1동";
        list.add(fcLocation4_1505990016);

        FCLocation4 fcLocation4_1505990017 = new FCLocation4();
        fcLocation4_1505990017.location4Id = "15059917";
        fcLocation4_1505990017.location4Name = "태평2동";
        list.add(fcLocation4_1505990017);

        // Passes the seventeen entries with the range and name received from init_150500. This is
        // the fifth and last call made by initTable.
        initTable(location2CodeStart, location2CodeEnd, location2Name, list);
    }

}

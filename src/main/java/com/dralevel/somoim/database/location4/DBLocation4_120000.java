/*
 * Builds the fixed list of lowest-level areas for one parent region and hands each district's list
 * to the inherited four-argument initTable. The constructor gives the base class the database
 * handle, the parent code "120000" and a display name. The public no-argument initTable then runs
 * eight private pairs of methods, one pair per district. In each pair, a thin wrapper supplies
 * three strings: a district code, the same code ending in "99", and the district's display name.
 * The builder creates FCLocation4 objects, each with an eight-character id and a name, collects
 * them in a new ArrayList, and passes everything on in one call.
 */
package com.dralevel.somoim.database.location4;

import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.data.FCLocation4;

import java.util.ArrayList;

/**
 * Subclass of DBBaseLocation4 that holds only data and the order of district calls. It declares no
 * fields of its own, so all database access comes through the constructor's super call and the
 * inherited methods.
 */
public class DBLocation4_120000 extends DBBaseLocation4 {

    /**
     * The database handle goes straight to the superclass. Nothing here opens, checks or closes
     * it, so callers must supply one that the inherited table code can use.
     */
    public DBLocation4_120000(SQLiteDatabase db) {
        // The parent code "120000" is the root of every code in this class. Each district code is
        // its first two digits, a two-digit district number and "00", for example "12" + "01" +
        // "00" gives "120100".
        super(db, "120000", "대구광역시");
    }

    /**
     * Runs the eight district loads one after another. If the inherited table code throws, the
     * loads for the remaining districts are not reached. This class does nothing to stop the whole
     * load from running twice.
     */
    public void initTable() {
        // Calls run in ascending district code order, "120100" up to "120800". The builders share
        // no data, so reordering them only changes the order in which lists reach the base class.
        init_120100();    // 남구
        init_120200();    // 달서구
        init_120300();    // 달성군
        init_120400();    // 동구
        init_120500();    // 북구
        init_120600();    // 서구
        init_120700();    // 수성구
        init_120800();    // 중구
    }

    // 남구
    private void init_120100() {
        // Wrapper that fixes this district's three arguments. They are its own code, the same code
        // with the last two digits replaced by "99" ("120100" becomes "120199"), and its display
        // name, which reaches the builder as the third parameter.
        init_120199("120100", "120199", "남구");
    }
    /**
     * Parameters are taken by position: the second one receives the "99" code and the third the
     * display name, whatever their names suggest. All three are forwarded unchanged to the base
     * class. Each child id is the "99" code followed by a two-digit sequence number, so "120199"
     * plus "01" gives "12019901".
     */
    private void init_120199(String locationId, String locationName, String locationNameShort4) {
        // A new list is created on every call, so entries from one district never end up in
        // another district's call.
        ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();
        // One variable is reused, but a fresh FCLocation4 is created before each entry. The list
        // keeps references, so reusing one object would leave every element showing the last
        // values set.
        FCLocation4 location4;
        // 13
        location4 = new FCLocation4();
        // Ids here run 01 to 13 with no gaps and do not follow the numbers inside the names; entry
        // 07, for instance, is named 대명9동. When adding entries, keep the two-digit suffix; the
        // eight-character id format holds only up to 99 entries.
        location4.location4Id = "12019901";
        location4.location4Name = "대명1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12019902";
        location4.location4Name = "대명2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12019903";
        location4.location4Name = "대명3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12019904";
        location4.location4Name = "대명4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12019905";
        location4.location4Name = "대명5동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12019906";
        location4.location4Name = "대명6동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12019907";
        location4.location4Name = "대명9동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12019908";
        location4.location4Name = "대명10동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12019909";
        location4.location4Name = "대명11동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12019910";
        location4.location4Name = "봉덕1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12019911";
        location4.location4Name = "봉덕2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12019912";
        location4.location4Name = "봉덕3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12019913";
        location4.location4Name = "이천동";
        location4List.add(location4);


        // Resolves to the inherited four-argument initTable, not the no-argument method above,
        // because Java picks the overload by argument count, so there is no recursion. The list is
        // complete when passed and is not touched here afterwards.
        initTable(locationId, locationName, locationNameShort4, location4List);
    }

    // 달서구
    private void init_120200() {
        // Same pattern as the other wrappers: "120200" pairs with "120299", and the display name
        // travels as the third argument.
        init_120299("120200", "120299", "달서구");
    }
    /**
     * Builds 22 entries with ids "12029901" through "12029922", in the order they are added, then
     * makes one call to the base class.
     */
    private void init_120299(String locationId, String locationName, String locationNameShort4) {
        ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();
        FCLocation4 location4;

        // 22
        location4 = new FCLocation4();
        // The sequence restarts at 01 for each district rather than continuing from the previous
        // district's last number. This works because the "99" code in front already differs per
        // district.
        location4.location4Id = "12029901";
        location4.location4Name = "감삼동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12029902";
        location4.location4Name = "도원동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12029903";
        location4.location4Name = "두류3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12029904";
        // Names are stored exactly as written, including the period in combined names such as this
        // one. Nothing in this class splits or normalises them, and the combined name takes a
        // single id.
        location4.location4Name = "두류1.2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12029905";
        location4.location4Name = "본동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12029906";
        location4.location4Name = "본리동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12029907";
        location4.location4Name = "상인1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12029908";
        location4.location4Name = "상인2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12029909";
        location4.location4Name = "상인3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12029910";
        location4.location4Name = "성당동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12029911";
        location4.location4Name = "송현1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12029912";
        location4.location4Name = "송현2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12029913";
        location4.location4Name = "신당동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12029914";
        location4.location4Name = "용산1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12029915";
        location4.location4Name = "용산2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12029916";
        location4.location4Name = "월성1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12029917";
        location4.location4Name = "월성2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12029918";
        location4.location4Name = "이곡1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12029919";
        location4.location4Name = "이곡2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12029920";
        location4.location4Name = "장기동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12029921";
        location4.location4Name = "죽전동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12029922";
        location4.location4Name = "진천동";
        location4List.add(location4);


        // Hands the finished list to the base class together with "120200", "120299" and the
        // display name.
        initTable(locationId, locationName, locationNameShort4, location4List);
    }

    // 달성군
    private void init_120300() {
        // Wrapper for the only group here whose names end in 읍 or 면 rather than 동. The code treats
        // them the same, as plain name strings.
        init_120399("120300", "120399", "달성군");
    }
    /**
     * Builds 9 entries with ids "12039901" to "12039909". It is the shortest list in this class,
     * but the id rule is unchanged.
     */
    private void init_120399(String locationId, String locationName, String locationNameShort4) {
        ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();
        FCLocation4 location4;

        // 9
        location4 = new FCLocation4();
        // As in every builder, the first id is the "99" code plus "01". Here that is "120399" +
        // "01" = "12039901".
        location4.location4Id = "12039901";
        location4.location4Name = "가창면";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12039902";
        location4.location4Name = "구지면";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12039903";
        location4.location4Name = "논공읍";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12039904";
        location4.location4Name = "다사읍";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12039905";
        location4.location4Name = "옥포면";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12039906";
        location4.location4Name = "유가면";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12039907";
        location4.location4Name = "하빈면";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12039908";
        location4.location4Name = "현풍면";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12039909";
        location4.location4Name = "화원읍";
        location4List.add(location4);

        // Passes this district's list to the base class. The next district starts a brand-new
        // list.
        initTable(locationId, locationName, locationNameShort4, location4List);
    }

    // 동구
    private void init_120400() {
        // "120400" pairs with "120499"; this is the fourth district call in the public initTable.
        init_120499("120400", "120499", "동구");
    }
    /**
     * Builds 20 entries with ids "12049901" to "12049920", then hands them on in one call.
     */
    private void init_120499(String locationId, String locationName, String locationNameShort4) {
        ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();
        FCLocation4 location4;

        // 20
        location4 = new FCLocation4();
        location4.location4Id = "12049901";
        location4.location4Name = "공산동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12049902";
        location4.location4Name = "도평동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12049903";
        location4.location4Name = "동촌동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12049904";
        location4.location4Name = "방촌동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12049905";
        // Another combined name is kept as one string with its period. Its id is simply the next
        // number in the sequence, 05.
        location4.location4Name = "불로.봉무동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12049906";
        location4.location4Name = "신암1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12049907";
        location4.location4Name = "신암2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12049908";
        location4.location4Name = "신암3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12049909";
        location4.location4Name = "신암4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12049910";
        location4.location4Name = "신암5동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12049911";
        location4.location4Name = "신천1.2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12049912";
        location4.location4Name = "신천3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12049913";
        location4.location4Name = "신천4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12049914";
        location4.location4Name = "안심1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12049915";
        location4.location4Name = "안심2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12049916";
        location4.location4Name = "안심3.4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12049917";
        location4.location4Name = "지저동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12049918";
        location4.location4Name = "해안동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12049919";
        location4.location4Name = "효목1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12049920";
        location4.location4Name = "효목2동";
        location4List.add(location4);

        // Makes one call for the district, only after all 20 entries are in the list.
        initTable(locationId, locationName, locationNameShort4, location4List);
    }

    // 북구
    private void init_120500() {
        // "120500" pairs with "120599", following the same wrapper pattern.
        init_120599("120500", "120599", "북구");
    }
    /**
     * Builds 23 entries with ids "12059901" to "12059923". It ties with the 수성구 builder for the
     * longest list in this class.
     */
    private void init_120599(String locationId, String locationName, String locationNameShort4) {
        ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();
        FCLocation4 location4;

        // 23
        location4 = new FCLocation4();
        // The fifth district's digits "05" sit in the third and fourth places of each id here,
        // matching "120500".
        location4.location4Id = "12059901";
        location4.location4Name = "검단동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12059902";
        location4.location4Name = "고성동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12059903";
        location4.location4Name = "관문동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12059904";
        location4.location4Name = "관음동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12059905";
        location4.location4Name = "구암동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12059906";
        location4.location4Name = "국우동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12059907";
        location4.location4Name = "노원동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12059908";
        location4.location4Name = "대현동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12059909";
        location4.location4Name = "동천동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12059910";
        location4.location4Name = "무태조야동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12059911";
        location4.location4Name = "복현1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12059912";
        location4.location4Name = "복현2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12059913";
        location4.location4Name = "산격1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12059914";
        location4.location4Name = "산격2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12059915";
        location4.location4Name = "산격3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12059916";
        location4.location4Name = "산격4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12059917";
        location4.location4Name = "읍내동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12059918";
        location4.location4Name = "칠성동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12059919";
        location4.location4Name = "침산1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12059920";
        location4.location4Name = "침산2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12059921";
        location4.location4Name = "침산3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12059922";
        location4.location4Name = "태전1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12059923";
        location4.location4Name = "태전2동";
        location4List.add(location4);

        // Forwards the district's list with its codes. The entry count is not passed separately,
        // so the base class sees it only through the list.
        initTable(locationId, locationName, locationNameShort4, location4List);
    }

    // 서구
    private void init_120600() {
        // "120600" pairs with "120699".
        init_120699("120600", "120699", "서구");
    }
    /**
     * Builds 17 entries with ids "12069901" to "12069917".
     */
    private void init_120699(String locationId, String locationName, String locationNameShort4) {
        ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();
        FCLocation4 location4;

        // 17
        location4 = new FCLocation4();
        location4.location4Id = "12069901";
        location4.location4Name = "내당1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12069902";
        // A combined name takes a single id. Here "02" covers the whole string, so the next entry
        // is "03", not "04".
        location4.location4Name = "내당2.3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12069903";
        location4.location4Name = "내당4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12069904";
        location4.location4Name = "비산1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12069905";
        location4.location4Name = "비산2.3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12069906";
        location4.location4Name = "비산4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12069907";
        location4.location4Name = "비산5동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12069908";
        location4.location4Name = "비산6동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12069909";
        location4.location4Name = "비산7동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12069910";
        location4.location4Name = "상중이동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12069911";
        location4.location4Name = "원대동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12069912";
        location4.location4Name = "평리1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12069913";
        location4.location4Name = "평리2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12069914";
        location4.location4Name = "평리3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12069915";
        location4.location4Name = "평리4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12069916";
        location4.location4Name = "평리5동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12069917";
        location4.location4Name = "평리6동";
        location4List.add(location4);

        // Same hand-off as the other builders, with "120600" and "120699".
        initTable(locationId, locationName, locationNameShort4, location4List);
    }

    // 수성구
    private void init_120700() {
        // "120700" pairs with "120799".
        init_120799("120700", "120799", "수성구");
    }
    /**
     * Builds 23 entries with ids "12079901" to "12079923".
     */
    private void init_120799(String locationId, String locationName, String locationNameShort4) {
        ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();
        FCLocation4 location4;

        // 23
        location4 = new FCLocation4();
        // All entries are created with only an id and a name set. Any other FCLocation4 fields are
        // left as the constructor sets them.
        location4.location4Id = "12079901";
        location4.location4Name = "고산1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12079902";
        location4.location4Name = "고산2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12079903";
        location4.location4Name = "고산3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12079904";
        location4.location4Name = "두산동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12079905";
        location4.location4Name = "만촌1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12079906";
        location4.location4Name = "만촌2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12079907";
        location4.location4Name = "만촌3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12079908";
        location4.location4Name = "범물1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12079909";
        location4.location4Name = "범물2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12079910";
        location4.location4Name = "범어1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12079911";
        location4.location4Name = "범어2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12079912";
        location4.location4Name = "범어3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12079913";
        location4.location4Name = "범어4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12079914";
        // Very short names are stored as they are. This class applies no length or format check to
        // names or ids, so typing errors go straight to the base class.
        location4.location4Name = "상동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12079915";
        location4.location4Name = "수성1가동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12079916";
        location4.location4Name = "수성2.3가동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12079917";
        location4.location4Name = "수성4가동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12079918";
        location4.location4Name = "중동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12079919";
        location4.location4Name = "지산1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12079920";
        location4.location4Name = "지산2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12079921";
        location4.location4Name = "파동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12079922";
        location4.location4Name = "황금1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12079923";
        location4.location4Name = "황금2동";
        location4List.add(location4);

        // Hand-off for this district; after it returns, only the last district remains in the
        // public initTable.
        initTable(locationId, locationName, locationNameShort4, location4List);
    }

    // 중구
    private void init_120800() {
        // Last wrapper called: "120800" pairs with "120899".
        init_120899("120800", "120899", "중구");
    }
    /**
     * Builds 12 entries with ids "12089901" to "12089912".
     */
    private void init_120899(String locationId, String locationName, String locationNameShort4) {
        ArrayList<FCLocation4> location4List = new ArrayList<FCLocation4>();
        FCLocation4 location4;

        // 12
        location4 = new FCLocation4();
        // The district digits "08" sit in the third and fourth places of every id here, matching
        // "120800". So an id alone shows which district builder produced it.
        location4.location4Id = "12089901";
        location4.location4Name = "남산1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12089902";
        location4.location4Name = "남산2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12089903";
        location4.location4Name = "남산3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12089904";
        location4.location4Name = "남산4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12089905";
        location4.location4Name = "대봉1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12089906";
        location4.location4Name = "대봉2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12089907";
        location4.location4Name = "대신동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12089908";
        location4.location4Name = "동인동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12089909";
        location4.location4Name = "삼덕동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12089910";
        location4.location4Name = "성내1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12089911";
        location4.location4Name = "성내2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "12089912";
        location4.location4Name = "성내3동";
        location4List.add(location4);

        // Final call of the whole load. When it returns, all eight district lists, 139 entries in
        // total (13, 22, 9, 20, 23, 17, 23 and 12), have been passed to the base class.
        initTable(locationId, locationName, locationNameShort4, location4List);
    }

}

/*
 * Supplies the fixed list of lowest-level place entries for one province and passes it, city by
 * city, to the inherited four-argument initTable of DBBaseLocation4. The constructor hands the
 * database handle, the province code "060000" and the province name to the base class. The public
 * no-argument initTable() then runs twenty-three private dispatchers in ascending code order. Each
 * dispatcher fixes a code, a second code and a city name, and passes them to a builder. The
 * builder fills a fresh ArrayList of FCLocation4 with literal id and name pairs and ends with the
 * inherited call; one dispatcher uses two builders, giving twenty-four calls and 332 entries.
 */
package com.dralevel.somoim.database.location4;

import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.data.FCLocation4;

import java.util.ArrayList;

/**
 * Declares no fields of its own, so the builders share no state inside this class and can each be
 * read or edited alone. The database handle and anything else they depend on is held by
 * DBBaseLocation4. The inherited four-argument initTable is the only place where a built list
 * leaves this class.
 */
public class DBLocation4_060000 extends DBBaseLocation4 {

    /**
     * Only forwards the database handle, the province code and the province name to the base
     * constructor; no entries are built here, that happens once initTable() is invoked. The code
     * "060000" shares its leading "06" with every city code and every entry id in this class, for
     * example "060100" and "06019901".
     */
    public DBLocation4_060000(SQLiteDatabase db) {
        super(db, "060000", "경상북도");
    }

    /**
     * Public entry point that walks the province one city at a time. Each call below is a private
     * dispatcher with no arguments. Adding a city therefore takes three pieces: a dispatcher, a
     * builder and one new call in this list. A dispatcher and builder pair that is written but not
     * called here compiles and runs nothing, so its entries never reach the base class.
     */
    public void initTable() {
        // The calls go up from "060100" to "062300" in steps of 100. Because each dispatcher makes
        // its inherited initTable call before returning, the base class receives the cities in
        // this same ascending order.
        init_060100();
        init_060200();
        init_060300();
        init_060400();
        init_060500();
        init_060600();
        init_060700();
        init_060800();
        init_060900();
        init_061000();
        init_061100();
        init_061200();
        init_061300();
        init_061400();
        init_061500();
        init_061600();
        init_061700();
        init_061800();
        init_061900();
        init_062000();
        init_062100();
        init_062200();
        // The only city split in two; its dispatcher calls two builders instead of one. This
        // single line therefore produces two lists, of 14 and 15 entries, and two inherited
        // initTable calls.
        init_062300();
    }

    /**
     * Passes code "060100" and second code "060199", which is the code with its last two digits
     * replaced by "99", the pattern every single-part dispatcher here follows. The builder writes
     * its ids as string literals rather than deriving them from the second code. A code changed
     * here without the matching ids in the builder leaves the two out of step.
     */
    private void init_060100() {
        init_060199("060100", "060199", "경산시");
    }

    /**
     * Builds the 15 entries for 경산시 and hands them on. Each id is the second code "060199"
     * followed by a two-digit sequence number from 01 to 15; for example, "06019905" is the fifth
     * block, 북부동. In this list the names are in Korean dictionary order, and the sequence numbers
     * follow that order.
     */
    private void init_060199(String code, String code2, String cityName) {

        // A fresh list for each builder call. It is filled by the blocks below and passed whole to
        // the inherited call at the end, and this method keeps no reference to it after returning.
        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        // One local reference serves every entry. Each block assigns it a newly constructed
        // FCLocation4 before setting its fields, and that keeps the list slots distinct. If the
        // fields were set again on the same object, every slot would point to one object that held
        // only the last id and name.
        FCLocation4 location4;

        // Every entry takes four steps: construct, set the id, set the name, add to the list. The
        // list order is the order of these blocks. To insert a name in the middle and keep the
        // sequence unbroken, the ids of every later block must be renumbered by hand.
        location4 = new FCLocation4();
        location4.location4Id = "06019901";
        location4.location4Name = "남부동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06019902";
        location4.location4Name = "남산면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06019903";
        location4.location4Name = "남천면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06019904";
        location4.location4Name = "동부동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06019905";
        location4.location4Name = "북부동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06019906";
        // 서부1동 and 서부2동 differ only in the digit, so they are separate entries with consecutive
        // ids, 06 and 07.
        location4.location4Name = "서부1동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06019907";
        location4.location4Name = "서부2동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06019908";
        location4.location4Name = "압량면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06019909";
        location4.location4Name = "와촌면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06019910";
        location4.location4Name = "용성면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06019911";
        location4.location4Name = "자인면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06019912";
        location4.location4Name = "중방동";
        location4_list.add(location4);

        // 중앙동 is used again under 영천시 as "06159912" and under 포항북구 as "06230212". Only the id
        // separates these three entries, because the name alone repeats across cities.
        location4 = new FCLocation4();
        location4.location4Id = "06019913";
        location4.location4Name = "중앙동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06019914";
        location4.location4Name = "진량읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06019915";
        location4.location4Name = "하양읍";
        location4_list.add(location4);

        // Passes the finished list, together with the three values received from the dispatcher,
        // to the inherited four-argument overload. It is the last statement, so all 15 blocks have
        // been added before the call.
        initTable(code, code2, cityName, location4_list);
    }

    /**
     * Dispatcher for 경주시 with code "060200" and second code "060299", the same "99" pattern as the
     * other single-part cities.
     */
    private void init_060200() {
        init_060299("060200", "060299", "경주시");
    }

    /**
     * Builds the 23 entries for 경주시. Its ids run from "06029901" to "06029923", the prefix
     * "060299" matching the second code passed in. The list mixes 읍, 면 and 동 units in a single
     * sequence; the unit type has no effect on the numbering.
     */
    private void init_060299(String code, String code2, String cityName) {

        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        FCLocation4 location4;

        location4 = new FCLocation4();
        location4.location4Id = "06029901";
        location4.location4Name = "감포읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06029902";
        location4.location4Name = "강동면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06029903";
        location4.location4Name = "건천읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06029904";
        location4.location4Name = "내남면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06029905";
        location4.location4Name = "동천동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06029906";
        location4.location4Name = "보덕동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06029907";
        location4.location4Name = "불국동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06029908";
        location4.location4Name = "산내면";
        location4_list.add(location4);

        // The name 서면 here, id "06029909", also appears under 울릉군 as "06179902". A search that
        // matches by name alone would find both.
        location4 = new FCLocation4();
        location4.location4Id = "06029909";
        location4.location4Name = "서면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06029910";
        location4.location4Name = "선도동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06029911";
        location4.location4Name = "성건동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06029912";
        location4.location4Name = "안강읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06029913";
        location4.location4Name = "양남면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06029914";
        location4.location4Name = "양북면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06029915";
        location4.location4Name = "외동읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06029916";
        location4.location4Name = "용강동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06029917";
        location4.location4Name = "월성동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06029918";
        location4.location4Name = "중부동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06029919";
        location4.location4Name = "천북면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06029920";
        location4.location4Name = "현곡면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06029921";
        location4.location4Name = "황남동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06029922";
        location4.location4Name = "황성동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06029923";
        location4.location4Name = "황오동";
        location4_list.add(location4);

        // The inherited call receives code "060200", second code "060299", the city name and all
        // 23 entries.
        initTable(code, code2, cityName, location4_list);
    }

    /**
     * Dispatcher for 고령군 with code "060300" and second code "060399".
     */
    private void init_060300() {
        init_060399("060300", "060399", "고령군");
    }

    /**
     * Builds the 8 entries for 고령군, ids "06039901" to "06039908". The same count appears in four
     * other builders, so a list length alone does not identify a city.
     */
    private void init_060399(String code, String code2, String cityName) {

        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        FCLocation4 location4;

        location4 = new FCLocation4();
        location4.location4Id = "06039901";
        location4.location4Name = "개진면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06039902";
        location4.location4Name = "다산면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06039903";
        location4.location4Name = "대가야읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06039904";
        location4.location4Name = "덕곡면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06039905";
        location4.location4Name = "성산면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06039906";
        location4.location4Name = "쌍림면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06039907";
        location4.location4Name = "우곡면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06039908";
        location4.location4Name = "운수면";
        location4_list.add(location4);

        // Hands the 8 entries to the inherited call with the dispatcher's three values.
        initTable(code, code2, cityName, location4_list);
    }

    /**
     * Dispatcher for 구미시 with code "060400" and second code "060499".
     */
    private void init_060400() {
        init_060499("060400", "060499", "구미시");
    }

    /**
     * Builds the 27 entries for 구미시, the longest list in this class, with ids "06049901" to
     * "06049927". The sequence part of an id has two digits, so one city can hold at most 99
     * entries before that format runs out; 27 leaves plenty of room.
     */
    private void init_060499(String code, String code2, String cityName) {

        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        FCLocation4 location4;

        location4 = new FCLocation4();
        location4.location4Id = "06049901";
        location4.location4Name = "고아읍";
        location4_list.add(location4);

        // 공단1동 and 공단2동 take 02 and 03. The numbered pairs 신평, 원평 and 형곡 later in this list also
        // take consecutive ids.
        location4 = new FCLocation4();
        location4.location4Id = "06049902";
        location4.location4Name = "공단1동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049903";
        location4.location4Name = "공단2동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049904";
        location4.location4Name = "광평동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049905";
        location4.location4Name = "도개면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049906";
        location4.location4Name = "도량동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049907";
        location4.location4Name = "무을면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049908";
        location4.location4Name = "비산동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049909";
        location4.location4Name = "산동면";
        location4_list.add(location4);

        // 상모사곡동 and 선주원남동 are single names, each with one id, even though they are longer than the
        // others.
        location4 = new FCLocation4();
        location4.location4Id = "06049910";
        location4.location4Name = "상모사곡동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049911";
        location4.location4Name = "선산읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049912";
        location4.location4Name = "선주원남동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049913";
        location4.location4Name = "송정동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049914";
        location4.location4Name = "신평1동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049915";
        location4.location4Name = "신평2동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049916";
        location4.location4Name = "양포동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049917";
        location4.location4Name = "옥성면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049918";
        location4.location4Name = "원평1동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049919";
        location4.location4Name = "원평2동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049920";
        location4.location4Name = "인동동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049921";
        location4.location4Name = "임오동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049922";
        location4.location4Name = "장천면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049923";
        location4.location4Name = "지산동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049924";
        location4.location4Name = "진미동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049925";
        location4.location4Name = "해평면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049926";
        location4.location4Name = "형곡1동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06049927";
        location4.location4Name = "형곡2동";
        location4_list.add(location4);

        // Hands all 27 entries to the inherited call.
        initTable(code, code2, cityName, location4_list);
    }

    /**
     * Dispatcher for 군위군 with code "060500" and second code "060599".
     */
    private void init_060500() {
        init_060599 ("060500", "060599", "군위군");
    }

    /**
     * Builds the 8 entries for 군위군, ids "06059901" to "06059908", in the same create, set, add
     * pattern as every builder here.
     */
    private void init_060599(String code, String code2, String cityName) {

        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        FCLocation4 location4;

        location4 = new FCLocation4();
        location4.location4Id = "06059901";
        location4.location4Name = "고로면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06059902";
        location4.location4Name = "군위읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06059903";
        location4.location4Name = "부계면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06059904";
        location4.location4Name = "산성면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06059905";
        location4.location4Name = "소보면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06059906";
        location4.location4Name = "우보면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06059907";
        location4.location4Name = "의흥면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06059908";
        location4.location4Name = "효령면";
        location4_list.add(location4);

        // Passes code "060500", second code "060599", the city name and the 8 entries to the
        // inherited call.
        initTable(code, code2, cityName, location4_list);
    }

    /**
     * Dispatcher for 김천시 with code "060600" and second code "060699".
     */
    private void init_060600() {
        init_060699 ("060600", "060699", "김천시");
    }

    /**
     * Builds the 22 entries for 김천시, ids "06069901" to "06069922".
     */
    private void init_060699(String code, String code2, String cityName) {

        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        FCLocation4 location4;

        location4 = new FCLocation4();
        location4.location4Id = "06069901";
        location4.location4Name = "감문면";
        location4_list.add(location4);

        // 감천면 at "06069902" shares its name with the first entry of 예천군, "06169901". As elsewhere,
        // the ids keep the two apart.
        location4 = new FCLocation4();
        location4.location4Id = "06069902";
        location4.location4Name = "감천면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06069903";
        location4.location4Name = "개령면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06069904";
        location4.location4Name = "구성면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06069905";
        location4.location4Name = "남면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06069906";
        location4.location4Name = "농소면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06069907";
        location4.location4Name = "대곡동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06069908";
        location4.location4Name = "대덕면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06069909";
        location4.location4Name = "대신동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06069910";
        location4.location4Name = "대항면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06069911";
        location4.location4Name = "봉산면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06069912";
        location4.location4Name = "부항면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06069913";
        location4.location4Name = "아포읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06069914";
        location4.location4Name = "양금동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06069915";
        location4.location4Name = "어모면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06069916";
        location4.location4Name = "율곡동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06069917";
        location4.location4Name = "자산동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06069918";
        location4.location4Name = "조마면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06069919";
        location4.location4Name = "증산면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06069920";
        location4.location4Name = "지례면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06069921";
        location4.location4Name = "지좌동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06069922";
        location4.location4Name = "평화남산동";
        location4_list.add(location4);

        // Hands the 22 entries to the inherited call.
        initTable(code, code2, cityName, location4_list);
    }

    /**
     * Dispatcher for 문경시 with code "060700" and second code "060799".
     */
    private void init_060700() {
        init_060799("060700", "060799", "문경시");
    }

    /**
     * Builds the 14 entries for 문경시, ids "06079901" to "06079914".
     */
    private void init_060799(String code, String code2, String cityName) {

        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        FCLocation4 location4;

        location4 = new FCLocation4();
        location4.location4Id = "06079901";
        location4.location4Name = "가은읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06079902";
        location4.location4Name = "농암면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06079903";
        location4.location4Name = "동로면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06079904";
        location4.location4Name = "마성면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06079905";
        location4.location4Name = "문경읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06079906";
        location4.location4Name = "산북면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06079907";
        location4.location4Name = "산양면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06079908";
        location4.location4Name = "영순면";
        location4_list.add(location4);

        // 점촌1동 to 점촌5동 sit on five consecutive ids, 09 to 13. Removing one of them would leave a
        // gap unless the later ids, including 호계면 at 14, are renumbered.
        location4 = new FCLocation4();
        location4.location4Id = "06079909";
        location4.location4Name = "점촌1동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06079910";
        location4.location4Name = "점촌2동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06079911";
        location4.location4Name = "점촌3동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06079912";
        location4.location4Name = "점촌4동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06079913";
        location4.location4Name = "점촌5동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06079914";
        location4.location4Name = "호계면";
        location4_list.add(location4);

        // Passes the 14 entries with the dispatcher's three values.
        initTable(code, code2, cityName, location4_list);
    }

    /**
     * Dispatcher for 봉화군 with code "060800" and second code "060899".
     */
    private void init_060800() {
        init_060899("060800", "060899", "봉화군");
    }

    /**
     * Builds the 10 entries for 봉화군, ids "06089901" to "06089910". Only 봉화읍 is an 읍; the rest are
     * 면.
     */
    private void init_060899(String code, String code2, String cityName) {

        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        FCLocation4 location4;

        location4 = new FCLocation4();
        location4.location4Id = "06089901";
        location4.location4Name = "명호면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06089902";
        location4.location4Name = "물야면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06089903";
        location4.location4Name = "법전면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06089904";
        location4.location4Name = "봉성면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06089905";
        location4.location4Name = "봉화읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06089906";
        location4.location4Name = "상운면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06089907";
        location4.location4Name = "석포면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06089908";
        location4.location4Name = "소천면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06089909";
        location4.location4Name = "재산면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06089910";
        location4.location4Name = "춘양면";
        location4_list.add(location4);

        // Hands the 10 entries to the inherited call.
        initTable(code, code2, cityName, location4_list);
    }

    /**
     * Dispatcher for 상주시 with code "060900" and second code "060999".
     */
    private void init_060900() {
        init_060999 ("060900", "060999", "상주시");
    }

    /**
     * Builds the 24 entries for 상주시, ids "06099901" to "06099924". Together with 안동시, this is the
     * second-longest list after 구미시.
     */
    private void init_060999(String code, String code2, String cityName) {

        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        FCLocation4 location4;

        location4 = new FCLocation4();
        location4.location4Id = "06099901";
        location4.location4Name = "계림동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06099902";
        location4.location4Name = "공검면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06099903";
        location4.location4Name = "공성면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06099904";
        location4.location4Name = "낙동면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06099905";
        location4.location4Name = "남원동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06099906";
        location4.location4Name = "내서면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06099907";
        location4.location4Name = "동문동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06099908";
        location4.location4Name = "동성동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06099909";
        location4.location4Name = "모동면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06099910";
        location4.location4Name = "모서면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06099911";
        location4.location4Name = "북문동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06099912";
        location4.location4Name = "사벌면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06099913";
        location4.location4Name = "신흥동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06099914";
        location4.location4Name = "외남면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06099915";
        location4.location4Name = "외서면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06099916";
        location4.location4Name = "은척면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06099917";
        location4.location4Name = "이안면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06099918";
        location4.location4Name = "중동면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06099919";
        location4.location4Name = "청리면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06099920";
        location4.location4Name = "함창읍";
        location4_list.add(location4);

        // 화남면 and 화북면 here (21 and 23) reappear under 영천시 as "06159914" and "06159915", another
        // case where only the city prefix of the id tells the entries apart.
        location4 = new FCLocation4();
        location4.location4Id = "06099921";
        location4.location4Name = "화남면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06099922";
        location4.location4Name = "화동면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06099923";
        location4.location4Name = "화북면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06099924";
        location4.location4Name = "화서면";
        location4_list.add(location4);

        // Passes the 24 entries to the inherited call.
        initTable(code, code2, cityName, location4_list);
    }

    /**
     * Dispatcher for 성주군 with code "061000" and second code "061099". From here on, the third and
     * fourth digits of the code reach 10 and above, so the codes continue in steps of 100.
     */
    private void init_061000() {
        init_061099("061000", "061099", "성주군");
    }

    /**
     * Builds the 10 entries for 성주군, ids "06109901" to "06109910"; the prefix "061099" follows the
     * second code.
     */
    private void init_061099(String code, String code2, String cityName) {

        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        FCLocation4 location4;

        location4 = new FCLocation4();
        location4.location4Id = "06109901";
        location4.location4Name = "가천면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06109902";
        location4.location4Name = "금수면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06109903";
        location4.location4Name = "대가면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06109904";
        location4.location4Name = "벽진면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06109905";
        location4.location4Name = "선남면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06109906";
        location4.location4Name = "성주읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06109907";
        location4.location4Name = "수륜면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06109908";
        location4.location4Name = "용암면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06109909";
        location4.location4Name = "월항면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06109910";
        location4.location4Name = "초전면";
        location4_list.add(location4);

        // Hands the 10 entries to the inherited call.
        initTable(code, code2, cityName, location4_list);
    }

    /**
     * Dispatcher for 안동시 with code "061100" and second code "061199".
     */
    private void init_061100() {
        init_061199 ("061100", "061199", "안동시");
    }

    /**
     * Builds the 24 entries for 안동시, ids "06119901" to "06119924". 옥동, at 14, is the shortest name
     * in the list and is handled exactly like the others.
     */
    private void init_061199(String code, String code2, String cityName) {

        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        FCLocation4 location4;

        location4 = new FCLocation4();
        location4.location4Id = "06119901";
        location4.location4Name = "강남동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06119902";
        location4.location4Name = "길안면";
        location4_list.add(location4);

        location4  = new FCLocation4();
        location4.location4Id = "06119903";
        location4.location4Name = "남선면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06119904";
        location4.location4Name = "남후면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06119905";
        location4.location4Name = "녹전면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06119906";
        location4.location4Name = "도산면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06119907";
        location4.location4Name = "명륜동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06119908";
        location4.location4Name = "북후면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06119909";
        location4.location4Name = "서구동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06119910";
        location4.location4Name = "서후면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06119911";
        location4.location4Name = "송하동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06119912";
        location4.location4Name = "안기동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06119913";
        location4.location4Name = "예안면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06119914";
        location4.location4Name = "옥동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06119915";
        location4.location4Name = "와룡면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06119916";
        location4.location4Name = "용상동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06119917";
        location4.location4Name = "일직면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06119918";
        location4.location4Name = "임동면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06119919";
        location4.location4Name = "임하면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06119920";
        location4.location4Name = "중구동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06119921";
        location4.location4Name = "태화동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06119922";
        location4.location4Name = "평화동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06119923";
        location4.location4Name = "풍산읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06119924";
        location4.location4Name = "풍천면";
        location4_list.add(location4);

        // Passes the 24 entries with code "061100", second code "061199" and the city name.
        initTable(code, code2, cityName, location4_list);
    }

    /**
     * Dispatcher for 영덕군 with code "061200" and second code "061299".
     */
    private void init_061200() {
        init_061299("061200", "061299", "영덕군");
    }

    /**
     * Builds the 9 entries for 영덕군, ids "06129901" to "06129909".
     */
    private void init_061299(String code, String code2, String cityName) {

        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        FCLocation4 location4;

        location4 = new FCLocation4();
        location4.location4Id = "06129901";
        location4.location4Name = "강구면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06129902";
        location4.location4Name = "남정면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06129903";
        location4.location4Name = "달산면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06129904";
        location4.location4Name = "병곡면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06129905";
        location4.location4Name = "영덕읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06129906";
        location4.location4Name = "영해면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06129907";
        location4.location4Name = "지품면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06129908";
        location4.location4Name = "창수면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06129909";
        location4.location4Name = "축산면";
        location4_list.add(location4);

        // Hands the 9 entries to the inherited call.
        initTable(code, code2, cityName, location4_list);
    }

    /**
     * Dispatcher for 영양군 with code "061300" and second code "061399".
     */
    private void init_061300() {
        init_061399("061300", "061399", "영양군");
    }

    /**
     * Builds the 6 entries for 영양군, ids "06139901" to "06139906".
     */
    private void init_061399(String code, String code2, String cityName) {

        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        FCLocation4 location4;

        location4 = new FCLocation4();
        location4.location4Id = "06139901";
        location4.location4Name = "석보면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06139902";
        location4.location4Name = "수비면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06139903";
        location4.location4Name = "암면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06139904";
        location4.location4Name = "영양읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06139905";
        location4.location4Name = "일월면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06139906";
        location4.location4Name = "청기면";
        location4_list.add(location4);

        // Passes the 6 entries to the inherited call.
        initTable(code, code2, cityName, location4_list);
    }

    /**
     * Dispatcher for 영주시 with code "061400" and second code "061499".
     */
    private void init_061400() {
        init_061499 ("061400", "061499", "영주시");
    }

    /**
     * Builds the 19 entries for 영주시, ids "06149901" to "06149919".
     */
    private void init_061499(String code, String code2, String cityName) {

        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        FCLocation4 location4;
        
        location4 = new FCLocation4();
        location4.location4Id = "06149901";
        location4.location4Name = "가흥1동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06149902";
        location4.location4Name = "가흥2동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06149903";
        location4.location4Name = "단산면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06149904";
        location4.location4Name = "문수면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06149905";
        location4.location4Name = "봉현면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06149906";
        location4.location4Name = "부석면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06149907";
        location4.location4Name = "상망동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06149908";
        location4.location4Name = "순흥면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06149909";
        location4.location4Name = "안정면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06149910";
        location4.location4Name = "영주1동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06149911";
        location4.location4Name = "영주2동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06149912";
        location4.location4Name = "이산면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06149913";
        location4.location4Name = "장수면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06149914";
        location4.location4Name = "평은면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06149915";
        location4.location4Name = "풍기읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06149916";
        location4.location4Name = "하망동";
        location4_list.add(location4);

        // 휴천1동, 휴천2동 and 휴천3동 end the list on ids 17, 18 and 19, so appending an entry after them
        // would start at 20.
        location4 = new FCLocation4();
        location4.location4Id = "06149917";
        location4.location4Name = "휴천1동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06149918";
        location4.location4Name = "휴천2동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06149919";
        location4.location4Name = "휴천3동";
        location4_list.add(location4);

        // Hands the 19 entries to the inherited call.
        initTable(code, code2, cityName, location4_list);
    }

    /**
     * Dispatcher for 영천시 with code "061500" and second code "061599".
     */
    private void init_061500() {
        init_061599("061500", "061599", "영천시");
    }

    /**
     * Builds the 16 entries for 영천시, ids "06159901" to "06159916".
     */
    private void init_061599(String code, String code2, String cityName) {

        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        FCLocation4 location4;

        location4 = new FCLocation4();
        location4.location4Id = "06159901";
        location4.location4Name = "고경면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06159902";
        location4.location4Name = "금호읍";
        location4_list.add(location4);

        // 남부동 here ("06159903") and 동부동 ("06159905") repeat names used under 경산시 as "06019901" and
        // "06019904". The shared names get different ids because each city's ids start from its
        // own second code.
        location4 = new FCLocation4();
        location4.location4Id = "06159903";
        location4.location4Name = "남부동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06159904";
        location4.location4Name = "대창면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06159905";
        location4.location4Name = "동부동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06159906";
        location4.location4Name = "북안면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06159907";
        location4.location4Name = "서부동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06159908";
        location4.location4Name = "신녕면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06159909";
        location4.location4Name = "완산동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06159910";
        location4.location4Name = "임고면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06159911";
        location4.location4Name = "자양면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06159912";
        location4.location4Name = "중앙동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06159913";
        location4.location4Name = "청통면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06159914";
        location4.location4Name = "화남면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06159915";
        location4.location4Name = "화북면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06159916";
        location4.location4Name = "화산면";
        location4_list.add(location4);

        // Passes the 16 entries to the inherited call.
        initTable(code, code2, cityName, location4_list);
    }

    /**
     * Dispatcher for 예천군 with code "061600" and second code "061699".
     */
    private void init_061600() {
        init_061699 ("061600", "061699", "예천군");
    }

    /**
     * Builds the 12 entries for 예천군, ids "06169901" to "06169912".
     */
    private void init_061699(String code, String code2, String cityName) {

        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        FCLocation4 location4;

        location4 = new FCLocation4();
        location4.location4Id = "06169901";
        location4.location4Name = "감천면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06169902";
        location4.location4Name = "개포면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06169903";
        location4.location4Name = "보문면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06169904";
        location4.location4Name = "예천읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06169905";
        location4.location4Name = "용궁면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06169906";
        location4.location4Name = "용문면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06169907";
        location4.location4Name = "유천면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06169908";
        location4.location4Name = "은풍면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06169909";
        location4.location4Name = "지보면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06169910";
        location4.location4Name = "풍양면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06169911";
        location4.location4Name = "호명면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06169912";
        location4.location4Name = "효자면";
        location4_list.add(location4);

        // Hands the 12 entries to the inherited call.
        initTable(code, code2, cityName, location4_list);
    }

    /**
     * Dispatcher for 울릉군 with code "061700" and second code "061799".
     */
    private void init_061700() {
        init_061799 ("061700", "061799", "울릉군");
    }

    /**
     * Builds the 3 entries for 울릉군, the shortest list here, with ids "06179901" to "06179903".
     * Both 북면 and 서면 in this list reuse names found under other cities: 북면 under 울진군 and 서면 under
     * 경주시.
     */
    private void init_061799(String code, String code2, String cityName) {

        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        FCLocation4 location4;

        location4 = new FCLocation4();
        location4.location4Id = "06179901";
        location4.location4Name = "북면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06179902";
        location4.location4Name = "서면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06179903";
        location4.location4Name = "울릉읍";
        location4_list.add(location4);

        // Passes the 3 entries to the inherited call.
        initTable(code, code2, cityName, location4_list);
    }

    /**
     * Dispatcher for 울진군 with code "061800" and second code "061899".
     */
    private void init_061800() {
        init_061899 ("061800", "061899", "울진군");
    }

    /**
     * Builds the 10 entries for 울진군, ids "06189901" to "06189910".
     */
    private void init_061899(String code, String code2, String cityName) {

        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        FCLocation4 location4;

        location4 = new FCLocation4();
        location4.location4Id = "06189901";
        location4.location4Name = "근남면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06189902";
        location4.location4Name = "금강송면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06189903";
        location4.location4Name = "기성면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06189904";
        location4.location4Name = "매화면";
        location4_list.add(location4);

        // 북면 at "06189905" matches the first name under 울릉군, "06179901"; the city prefix in the id
        // is what separates them.
        location4 = new FCLocation4();
        location4.location4Id = "06189905";
        location4.location4Name = "북면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06189906";
        location4.location4Name = "온정면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06189907";
        location4.location4Name = "울진읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06189908";
        location4.location4Name = "죽변면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06189909";
        location4.location4Name = "평해읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06189910";
        location4.location4Name = "후포면";
        location4_list.add(location4);

        // Hands the 10 entries to the inherited call.
        initTable(code, code2, cityName, location4_list);
    }

    /**
     * Dispatcher for 의성군 with code "061900" and second code "061999".
     */
    private void init_061900() {
        init_061999 ("061900", "061999", "의성군");
    }

    /**
     * Builds the 18 entries for 의성군, ids "06199901" to "06199918". Only 의성읍, at 16, is an 읍.
     */
    private void init_061999(String code, String code2, String cityName) {

        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        FCLocation4 location4;

        location4 = new FCLocation4();
        location4.location4Id = "06199901";
        location4.location4Name = "가음면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06199902";
        location4.location4Name = "구천면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06199903";
        location4.location4Name = "금성면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06199904";
        location4.location4Name = "다인면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06199905";
        location4.location4Name = "단밀면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06199906";
        location4.location4Name = "단북면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06199907";
        location4.location4Name = "단촌면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06199908";
        location4.location4Name = "봉양면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06199909";
        location4.location4Name = "비안면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06199910";
        location4.location4Name = "사곡면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06199911";
        location4.location4Name = "신평면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06199912";
        location4.location4Name = "안계면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06199913";
        location4.location4Name = "안사면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06199914";
        location4.location4Name = "안평면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06199915";
        location4.location4Name = "옥산면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06199916";
        location4.location4Name = "의성읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06199917";
        location4.location4Name = "점곡면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06199918";
        location4.location4Name = "춘산면";
        location4_list.add(location4);

        // Passes the 18 entries to the inherited call.
        initTable(code, code2, cityName, location4_list);
    }

    /**
     * Dispatcher for 청도군 with code "062000" and second code "062099".
     */
    private void init_062000() {
        init_062099 ("062000", "062099", "청도군");
    }

    /**
     * Builds the 9 entries for 청도군, ids "06209901" to "06209909". Two of them, 청도읍 and 화양읍, are 읍.
     */
    private void init_062099(String code, String code2, String cityName) {

        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        FCLocation4 location4;

        location4 = new FCLocation4();
        location4.location4Id = "06209901";
        location4.location4Name = "각남면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06209902";
        location4.location4Name = "각북면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06209903";
        location4.location4Name = "금천면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06209904";
        location4.location4Name = "매전면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06209905";
        location4.location4Name = "운문면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06209906";
        location4.location4Name = "이서면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06209907";
        location4.location4Name = "청도읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06209908";
        location4.location4Name = "풍각면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06209909";
        location4.location4Name = "화양읍";
        location4_list.add(location4);

        // Hands the 9 entries to the inherited call.
        initTable(code, code2, cityName, location4_list);
    }

    /**
     * Dispatcher for 청송군 with code "062100" and second code "062199".
     */
    private void init_062100() {
        init_062199 ("062100", "062199", "청송군");
    }

    /**
     * Builds the 8 entries for 청송군, ids "06219901" to "06219908".
     */
    private void init_062199(String code, String code2, String cityName) {

        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        FCLocation4 location4;

        location4 = new FCLocation4();
        location4.location4Id = "06219901";
        location4.location4Name = "부남면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06219902";
        location4.location4Name = "부동면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06219903";
        location4.location4Name = "안덕면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06219904";
        location4.location4Name = "진보면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06219905";
        location4.location4Name = "청송읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06219906";
        location4.location4Name = "파천면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06219907";
        location4.location4Name = "현동면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06219908";
        location4.location4Name = "현서면";
        location4_list.add(location4);

        // Passes the 8 entries to the inherited call.
        initTable(code, code2, cityName, location4_list);
    }

    /**
     * Dispatcher for 칠곡군 with code "062200" and second code "062299".
     */
    private void init_062200() {
        init_062299 ("062200", "062299", "칠곡군");
    }

    /**
     * Builds the 8 entries for 칠곡군, ids "06229901" to "06229908". It is the last builder that
     * follows the single-part "99" pattern.
     */
    private void init_062299(String code, String code2, String cityName) {

        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        FCLocation4 location4 ;

        location4 = new FCLocation4();
        location4.location4Id = "06229901";
        location4.location4Name = "가산면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06229902";
        location4.location4Name = "기산면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06229903";
        location4.location4Name = "동명면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06229904";
        location4.location4Name = "북삼읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06229905";
        location4.location4Name = "석적읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06229906";
        location4.location4Name = "약목면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06229907";
        location4.location4Name = "왜관읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06229908";
        location4.location4Name = "지천면";
        location4_list.add(location4);

        // Hands the 8 entries to the inherited call.
        initTable(code, code2, cityName, location4_list);
    }

    /**
     * The one dispatcher with two builder calls. Both pass the same code "062300". The second
     * codes are "062301" and "062302" rather than the "062399" the other cities' pattern would
     * give, and each part has its own name. Each part builds its own list, so the inherited
     * initTable runs twice for this code, the 남구 part first and the 북구 part second.
     */
    private void init_062300() {
        init_062301 ("062300", "062301", "포항남구");
        init_062302 ("062300", "062302", "포항북구");
    }

    /**
     * Builds the 14 entries for 포항남구. The ids start with "062301", not a "99" form, and run from
     * "06230101" to "06230114". As in the other builders, these prefixes are string literals, so
     * they must be kept in line with the second code by hand.
     */
    private void init_062301(String code, String code2, String cityName) {

        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        FCLocation4 location4;

        location4 = new FCLocation4();
        location4.location4Id = "06230101";
        location4.location4Name = "구룡포읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230102";
        location4.location4Name = "대송면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230103";
        location4.location4Name = "대이동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230104";
        location4.location4Name = "동해면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230105";
        location4.location4Name = "상대동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230106";
        location4.location4Name = "송도동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230107";
        location4.location4Name = "연일읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230108";
        location4.location4Name = "오천읍";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230109";
        location4.location4Name = "장기면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230110";
        location4.location4Name = "제철동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230111";
        location4.location4Name = "청림동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230112";
        location4.location4Name = "해도동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230113";
        location4.location4Name = "호미곶면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230114";
        location4.location4Name = "효곡동";
        location4_list.add(location4);

        // Passes code "062300", second code "062301", the name and the 14 entries to the inherited
        // call.
        initTable(code, code2, cityName, location4_list);
    }

    /**
     * Builds the 15 entries for 포항북구, ids "06230201" to "06230215". The third occurrence of 중앙동 in
     * this class sits here at "06230212". Its list is created independently of the 남구 list, so the
     * two parts share no entries or objects.
     */
    private void init_062302(String code, String code2, String cityName) {

        ArrayList<FCLocation4> location4_list = new ArrayList<>();

        FCLocation4 location4;

        // The prefix "062302" differs from the 남구 builder's "062301" only in the last digit.
        // Copying a block between the two builders therefore needs that digit changed, or the
        // entry will carry the other part's prefix.
        location4 = new FCLocation4();
        location4.location4Id = "06230201";
        location4.location4Name = "기계면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230202";
        location4.location4Name = "기북면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230203";
        location4.location4Name = "두호동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230204";
        location4.location4Name = "송라면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230205";
        location4.location4Name = "신광면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230206";
        location4.location4Name = "양학동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230207";
        location4.location4Name = "용흥동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230208";
        location4.location4Name = "우창동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230209";
        location4.location4Name = "장량동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230210";
        location4.location4Name = "죽도동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230211";
        location4.location4Name = "죽장면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230212";
        location4.location4Name = "중앙동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230213";
        location4.location4Name = "청하면";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230214";
        location4.location4Name = "환여동";
        location4_list.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "06230215";
        location4.location4Name = "흥해읍";
        location4_list.add(location4);

        // Final inherited call for this class: code "062300", second code "062302", the name and
        // all 15 entries. With it, the province's 332 entries have been handed over in 24 calls.
        initTable(code, code2, cityName, location4_list);
    }

}

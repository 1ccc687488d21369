/*
 * Builds the lowest-level location rows for the area whose id is "020000" and whose name is "강원도".
 * The constructor hands the database, that id and that name to DBBaseLocation4. initTable() then
 * runs one wrapper per district in ascending id order. Each wrapper passes three fixed strings to
 * a builder, which fills a fresh ArrayList of FCLocation4 with an eight-character id and a name
 * per entry, then passes the list and the strings to the inherited four-argument initTable. No
 * fields are declared here, so the builders share only what the base class holds; 18 districts and
 * 189 entries are produced in all.
 */
package com.dralevel.somoim.database.location4;

import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.data.FCLocation4;

import java.util.ArrayList;

/**
 * Holds no state of its own: every id and name it passes on is a string literal in this class, and
 * the only outside input is the SQLiteDatabase given to the constructor. Within each district the
 * entries are written in Hangul syllable order and numbered in that order, so a new name must be
 * slotted in and the later suffixes shifted to keep both orders aligned.
 */
public class DBLocation4_020000 extends DBBaseLocation4 {

    /**
     * Does nothing beyond the super call, so building an instance assembles no lists; the entries
     * below are only created and handed off when initTable() is invoked on it.
     */
    public DBLocation4_020000(SQLiteDatabase db) {
        // The "02" that starts this id also starts every district id and entry id in the class,
        // e.g. "020100" and "02019901", so all three levels line up by prefix.
        super(db, "020000","강원도");
    }

    /**
     * Overrides the no-argument initTable of DBBaseLocation4. Each call below builds and hands off
     * one whole district before the next starts, so an exception thrown while building one
     * district stops every later district from being handed off.
     */
    @Override
    public void initTable() {
        // The calls run from "020100" to "021800" in steps of "0100", which is also the Hangul
        // order of the district names in the trailing comments; adding a district means a new
        // wrapper, a new builder and a new call placed here.
        init_020100(); // 강릉시
        init_020200(); // 고성군
        init_020300(); // 동해시
        init_020400(); // 삼척시
        init_020500(); // 속초시
        init_020600(); // 양구군
        init_020700(); // 양양군
        init_020800(); // 영월군
        // 원주시 here and 춘천시 further down supply the two largest lists, with 25 entries each; the
        // smallest, 양구군 and 화천군, have 5 each.
        init_020900(); // 원주시
        init_021000(); // 인제군
        init_021100(); // 정선군
        init_021200(); // 철원군
        init_021300(); // 춘천시
        init_021400(); // 태백시
        init_021500(); // 평창군
        init_021600(); // 홍천군
        init_021700(); // 화천군
        // Last call. After it returns, 18 lists holding 21+6+10+12+8+5+6+9+25+6+9+7+25+8+8+10+5+9
        // = 189 FCLocation4 entries have been passed on.
        init_021800(); // 횡성군
    }

    // 강릉시
    private void init_020100() {
        // Forwards three literals: the district id "020100", "020199", which is its first four
        // characters plus "99", and the name "강릉시". The builder receives them under the parameter
        // names location1Id, location3Id and location2Name.
        init_020199("020100","020199", "강릉시");
    }

    /**
     * Builds 21 entries numbered "02019901" to "02019921", each being "020199" followed by a
     * two-digit counter. The ids are literals, not computed from location3Id, so they only agree
     * with the prefix when the method is called with "020199", as it is here.
     */
    private void init_020199(String location1Id, String location3Id, String location2Name) {
        // A new list for each call, so entries from another district cannot mix into this one;
        // this method keeps no reference to it after the hand-off at the end.
        ArrayList<FCLocation4> mLocationArray = new ArrayList<>();

        // Each entry needs its own new FCLocation4. The list stores references, so filling one
        // shared object again and again would leave every slot showing the last id and name
        // assigned.
        FCLocation4 fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02019901";
        fcLocation4.location4Name = "강남동";
        // ArrayList keeps insertion order, so an entry's index is its suffix minus one; for
        // example "02019901" sits at index 0 and "02019921" at index 20.
        mLocationArray.add(fcLocation4);

        // Pointing the variable at a fresh object is what leaves the first entry, "강남동", unchanged
        // in the list while this one is filled in.
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02019902";
        fcLocation4.location4Name = "강동면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02019903";
        fcLocation4.location4Name = "경포동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02019904";
        fcLocation4.location4Name = "교1동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02019905";
        fcLocation4.location4Name = "교2동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02019906";
        fcLocation4.location4Name = "구정면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02019907";
        fcLocation4.location4Name = "내곡동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02019908";
        fcLocation4.location4Name = "사천면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02019909";
        fcLocation4.location4Name = "성덕동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02019910";
        fcLocation4.location4Name = "성산면";
        mLocationArray.add(fcLocation4);

        // 송정동 gets "02019911" here, while the same name in 동해시 gets "02039909". Names repeat
        // across districts, so only the id tells such entries apart.
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02019911";
        fcLocation4.location4Name = "송정동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02019912";
        fcLocation4.location4Name = "연곡면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02019913";
        fcLocation4.location4Name = "옥계면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02019914";
        fcLocation4.location4Name = "옥천동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02019915";
        fcLocation4.location4Name = "왕산면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02019916";
        fcLocation4.location4Name = "주문진읍";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02019917";
        fcLocation4.location4Name = "중앙동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02019918";
        fcLocation4.location4Name = "초당동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02019919";
        fcLocation4.location4Name = "포남1동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02019920";
        fcLocation4.location4Name = "포남2동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02019921";
        fcLocation4.location4Name = "홍제동";
        mLocationArray.add(fcLocation4);

        // Passes all 21 entries and the three strings received from init_020100 to the inherited
        // overload. This is the only point where the built list leaves the method.
        initTable(location1Id, location3Id, location2Name, mLocationArray);
    }

    // 고성군
    private void init_020200() {
        // Forwards "020200", "020299" and "고성군". As in every wrapper, the second id is the first
        // four characters of the first plus "99".
        init_020299("020200","020299", "고성군");
    }

    /**
     * Six entries, "02029901" to "02029906". The counter restarts at 01 in each district, so ids
     * from different districts differ only in their third and fourth characters.
     */
    private void init_020299(String location1Id, String location3Id, String location2Name) {
        ArrayList<FCLocation4> mLocationArray = new ArrayList<>();

        FCLocation4 fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02029901";
        fcLocation4.location4Name = "간성읍";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02029902";
        fcLocation4.location4Name = "거진읍";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02029903";
        fcLocation4.location4Name = "수동면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02029904";
        fcLocation4.location4Name = "죽왕면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02029905";
        fcLocation4.location4Name = "토성면";
        mLocationArray.add(fcLocation4);

        // Last entry. Its suffix, 06, equals the list size, because numbering starts at 01 and has
        // no gaps.
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02029906";
        fcLocation4.location4Name = "현내면";
        mLocationArray.add(fcLocation4);

        // Hands off the six entries under "020200". Like every builder here it returns nothing, so
        // the caller cannot tell from this method how the hand-off went.
        initTable(location1Id, location3Id, location2Name, mLocationArray);
    }

    // 동해시
    private void init_020300() {
        // Forwards "020300", "020399" and "동해시". Changing only one of the two ids would break the
        // link between the district id and the prefix of its entry ids.
        init_020399("020300","020399", "동해시");
    }

    /**
     * Ten entries, "02039901" to "02039910". The tenth shows that the counter stays two digits,
     * "10", so every id remains eight characters long.
     */
    private void init_020399(String location1Id, String location3Id, String location2Name) {
        ArrayList<FCLocation4> mLocationArray = new ArrayList<>();

        FCLocation4 fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02039901";
        fcLocation4.location4Name = "동호동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02039902";
        fcLocation4.location4Name = "망상동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02039903";
        fcLocation4.location4Name = "묵호동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02039904";
        fcLocation4.location4Name = "발한동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02039905";
        fcLocation4.location4Name = "부곡동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02039906";
        fcLocation4.location4Name = "북삼동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02039907";
        fcLocation4.location4Name = "북평동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02039908";
        fcLocation4.location4Name = "삼화동";
        mLocationArray.add(fcLocation4);

        // "02039909" here, against "02019911" for the same name under 강릉시, so a name alone does
        // not identify an entry.
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02039909";
        fcLocation4.location4Name = "송정동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02039910";
        fcLocation4.location4Name = "천곡동";
        mLocationArray.add(fcLocation4);

        // Hands off ten entries for "020300" together with the name "동해시".
        initTable(location1Id, location3Id, location2Name, mLocationArray);
    }

    // 삼척시
    private void init_020400() {
        // Forwards "020400", "020499" and "삼척시".
        init_020499("020400","020499", "삼척시");
    }

    /**
     * Twelve entries, "02049901" to "02049912". The list mixes names ending in 읍, 면 and 동, and
     * sorts them together purely by syllable.
     */
    private void init_020499(String location1Id, String location3Id, String location2Name) {
        ArrayList<FCLocation4> mLocationArray = new ArrayList<>();

        FCLocation4 fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02049901";
        fcLocation4.location4Name = "가곡면";
        mLocationArray.add(fcLocation4);

        // 교동 also appears under 속초시 as "02059901" and under 춘천시 as "02139902"; three different ids
        // share this one name.
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02049902";
        fcLocation4.location4Name = "교동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02049903";
        fcLocation4.location4Name = "근덕면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02049904";
        fcLocation4.location4Name = "남양동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02049905";
        fcLocation4.location4Name = "노곡면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02049906";
        fcLocation4.location4Name = "도계읍";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02049907";
        fcLocation4.location4Name = "미로면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02049908";
        fcLocation4.location4Name = "성내동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02049909";
        fcLocation4.location4Name = "신기면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02049910";
        fcLocation4.location4Name = "원덕읍";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02049911";
        fcLocation4.location4Name = "정라동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02049912";
        fcLocation4.location4Name = "하장면";
        mLocationArray.add(fcLocation4);

        // Hands off the twelve entries for "020400".
        initTable(location1Id, location3Id, location2Name, mLocationArray);
    }

    // 속초시
    private void init_020500() {
        // Forwards "020500", "020599" and "속초시".
        init_020599("020500","020599", "속초시");
    }

    /**
     * Eight entries, "02059901" to "02059908".
     */
    private void init_020599(String location1Id, String location3Id, String location2Name) {
        ArrayList<FCLocation4> mLocationArray = new ArrayList<>();

        // 교동 comes first here with suffix 01, but second under 삼척시 with suffix 02, because each
        // suffix depends only on the name's rank inside its own district.
        FCLocation4 fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02059901";
        fcLocation4.location4Name = "교동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02059902";
        fcLocation4.location4Name = "금호동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02059903";
        fcLocation4.location4Name = "노학동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02059904";
        fcLocation4.location4Name = "대포동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02059905";
        fcLocation4.location4Name = "동명동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02059906";
        fcLocation4.location4Name = "영랑동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02059907";
        fcLocation4.location4Name = "조양동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02059908";
        fcLocation4.location4Name = "청호동";
        mLocationArray.add(fcLocation4);

        // Hands off the eight entries for "020500".
        initTable(location1Id, location3Id, location2Name, mLocationArray);
    }

    // 양구군
    private void init_020600() {
        // Forwards "020600", "020699" and "양구군".
        init_020699("020600","020699", "양구군");
    }

    /**
     * Five entries, "02069901" to "02069905", the smallest list in the class along with 화천군.
     */
    private void init_020699(String location1Id, String location3Id, String location2Name) {
        ArrayList<FCLocation4> mLocationArray = new ArrayList<>();

        // 남면 is the most repeated name in this class. 양구군, 영월군, 인제군, 정선군, 춘천시 and 홍천군 each have
        // one, with ids such as "02069901" here and "02139904" in 춘천시.
        FCLocation4 fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02069901";
        fcLocation4.location4Name = "남면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02069902";
        fcLocation4.location4Name = "동면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02069903";
        fcLocation4.location4Name = "방산면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02069904";
        fcLocation4.location4Name = "양구읍";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02069905";
        fcLocation4.location4Name = "해안면";
        mLocationArray.add(fcLocation4);

        // Hands off the five entries for "020600".
        initTable(location1Id, location3Id, location2Name, mLocationArray);
    }

    // 양양군
    private void init_020700() {
        // Forwards "020700", "020799" and "양양군".
        init_020799("020700","020799", "양양군");
    }

    /**
     * Six entries, "02079901" to "02079906".
     */
    private void init_020799(String location1Id, String location3Id, String location2Name) {
        ArrayList<FCLocation4> mLocationArray = new ArrayList<>();

        FCLocation4 fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02079901";
        fcLocation4.location4Name = "강현면";
        mLocationArray.add(fcLocation4);

        // 서면 ("02079902") is shared with 철원군, 춘천시 and 홍천군, each holding it under its own prefix.
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02079902";
        fcLocation4.location4Name = "서면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02079903";
        fcLocation4.location4Name = "손양면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02079904";
        fcLocation4.location4Name = "양양읍";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02079905";
        fcLocation4.location4Name = "현남면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02079906";
        fcLocation4.location4Name = "현북면";
        mLocationArray.add(fcLocation4);

        // Hands off the six entries for "020700".
        initTable(location1Id, location3Id, location2Name, mLocationArray);
    }

    // 영월군
    private void init_020800() {
        // Forwards "020800", "020899" and "영월군".
        init_020899("020800","020899", "영월군");
    }

    /**
     * Nine entries, "02089901" to "02089909".
     */
    private void init_020899(String location1Id, String location3Id, String location2Name) {
        ArrayList<FCLocation4> mLocationArray = new ArrayList<>();

        // 김삿갓면 takes suffix 01 because its first syllable 김 comes before 남 in Hangul order, not
        // because of any other ranking.
        FCLocation4 fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02089901";
        fcLocation4.location4Name = "김삿갓면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02089902";
        fcLocation4.location4Name = "남면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02089903";
        fcLocation4.location4Name = "북면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02089904";
        fcLocation4.location4Name = "상동읍";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02089905";
        fcLocation4.location4Name = "수주면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02089906";
        fcLocation4.location4Name = "영월읍";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02089907";
        fcLocation4.location4Name = "주천면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02089908";
        fcLocation4.location4Name = "중동면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02089909";
        fcLocation4.location4Name = "한반도면";
        mLocationArray.add(fcLocation4);

        // Hands off the nine entries for "020800".
        initTable(location1Id, location3Id, location2Name, mLocationArray);
    }

    // 원주시
    private void init_020900() {
        // Forwards "020900", "020999" and "원주시".
        init_020999("020900","020999", "원주시");
    }

    /**
     * 25 entries, "02099901" to "02099925". Together with 춘천시, this is the highest suffix reached;
     * a two-digit counter allows at most 99 entries per district under this id pattern.
     */
    private void init_020999(String location1Id, String location3Id, String location2Name) {
        ArrayList<FCLocation4> mLocationArray = new ArrayList<>();

        FCLocation4 fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099901";
        fcLocation4.location4Name = "개운동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099902";
        fcLocation4.location4Name = "귀래면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099903";
        fcLocation4.location4Name = "단계동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099904";
        fcLocation4.location4Name = "단구동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099905";
        fcLocation4.location4Name = "명륜1동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099906";
        fcLocation4.location4Name = "명륜2동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099907";
        fcLocation4.location4Name = "무실동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099908";
        fcLocation4.location4Name = "문막읍";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099909";
        fcLocation4.location4Name = "반곡관설동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099910";
        fcLocation4.location4Name = "봉산동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099911";
        fcLocation4.location4Name = "부론면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099912";
        fcLocation4.location4Name = "소초면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099913";
        fcLocation4.location4Name = "신림면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099914";
        fcLocation4.location4Name = "우산동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099915";
        fcLocation4.location4Name = "원인동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099916";
        fcLocation4.location4Name = "일산동";
        mLocationArray.add(fcLocation4);

        // 중앙동 is "02099917" here and "02019917" under 강릉시. The suffix happens to match, so the two
        // ids differ only in characters three and four.
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099917";
        fcLocation4.location4Name = "중앙동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099918";
        fcLocation4.location4Name = "지정면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099919";
        fcLocation4.location4Name = "태장1동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099920";
        fcLocation4.location4Name = "태장2동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099921";
        fcLocation4.location4Name = "판부면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099922";
        fcLocation4.location4Name = "학성동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099923";
        fcLocation4.location4Name = "행구동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099924";
        fcLocation4.location4Name = "호저면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02099925";
        fcLocation4.location4Name = "흥업면";
        mLocationArray.add(fcLocation4);

        // Hands off the 25 entries for "020900".
        initTable(location1Id, location3Id, location2Name, mLocationArray);
    }

    // 인제군
    private void init_021000() {
        // Forwards "021000", "021099" and "인제군". This is the first district whose id has a
        // non-zero third digit, so its entries start with "0210".
        init_021099("021000","021099", "인제군");
    }

    /**
     * Six entries, "02109901" to "02109906".
     */
    private void init_021099(String location1Id, String location3Id, String location2Name) {
        ArrayList<FCLocation4> mLocationArray = new ArrayList<>();

        FCLocation4 fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02109901";
        fcLocation4.location4Name = "기린면";
        mLocationArray.add(fcLocation4);

        // 남면 and 북면 here, "02109902" and "02109903", also appear under 영월군 as "02089902" and
        // "02089903", again with matching suffixes.
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02109902";
        fcLocation4.location4Name = "남면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02109903";
        fcLocation4.location4Name = "북면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02109904";
        fcLocation4.location4Name = "상남면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02109905";
        fcLocation4.location4Name = "서화면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02109906";
        fcLocation4.location4Name = "인제읍";
        mLocationArray.add(fcLocation4);

        // Hands off the six entries for "021000".
        initTable(location1Id, location3Id, location2Name, mLocationArray);
    }

    // 정선군
    private void init_021100() {
        // Forwards "021100", "021199" and "정선군".
        init_021199("021100","021199", "정선군");
    }

    /**
     * Nine entries, "02119901" to "02119909".
     */
    private void init_021199(String location1Id, String location3Id, String location2Name) {
        ArrayList<FCLocation4> mLocationArray = new ArrayList<>();

        // 고한읍 is first even though the list also holds names ending in 면; the kind of unit plays
        // no part in the numbering.
        FCLocation4 fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02119901";
        fcLocation4.location4Name = "고한읍";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02119902";
        fcLocation4.location4Name = "남면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02119903";
        fcLocation4.location4Name = "북평면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02119904";
        fcLocation4.location4Name = "사북읍";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02119905";
        fcLocation4.location4Name = "신동읍";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02119906";
        fcLocation4.location4Name = "여량면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02119907";
        fcLocation4.location4Name = "임계면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02119908";
        fcLocation4.location4Name = "정선읍";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02119909";
        fcLocation4.location4Name = "화암면";
        mLocationArray.add(fcLocation4);

        // Hands off the nine entries for "021100".
        initTable(location1Id, location3Id, location2Name, mLocationArray);
    }

    // 철원군
    private void init_021200() {
        // Forwards "021200", "021299" and "철원군".
        init_021299("021200","021299", "철원군");
    }

    /**
     * Seven entries, "02129901" to "02129907".
     */
    private void init_021299(String location1Id, String location3Id, String location2Name) {
        ArrayList<FCLocation4> mLocationArray = new ArrayList<>();

        FCLocation4 fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02129901";
        fcLocation4.location4Name = "갈말읍";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02129902";
        fcLocation4.location4Name = "근남면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02129903";
        fcLocation4.location4Name = "근북면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02129904";
        fcLocation4.location4Name = "김화읍";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02129905";
        fcLocation4.location4Name = "동송읍";
        mLocationArray.add(fcLocation4);

        // 서면 is "02129906" here; the same name carries different suffixes in other districts, e.g.
        // "02079902" under 양양군.
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02129906";
        fcLocation4.location4Name = "서면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02129907";
        fcLocation4.location4Name = "철원읍";
        mLocationArray.add(fcLocation4);

        // Hands off the seven entries for "021200".
        initTable(location1Id, location3Id, location2Name, mLocationArray);
    }

    // 춘천시
    private void init_021300() {
        // Forwards "021300", "021399" and "춘천시".
        init_021399("021300","021399", "춘천시");
    }

    /**
     * 25 entries, "02139901" to "02139925", tied with 원주시 for the longest list.
     */
    private void init_021399(String location1Id, String location3Id, String location2Name) {
        ArrayList<FCLocation4> mLocationArray = new ArrayList<>();

        // 강남동 is "02139901" here and "02019901" under 강릉시; both are first in their lists, so only
        // the district part of the ids differs.
        FCLocation4 fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139901";
        fcLocation4.location4Name = "강남동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139902";
        fcLocation4.location4Name = "교동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139903";
        fcLocation4.location4Name = "근화동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139904";
        fcLocation4.location4Name = "남면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139905";
        fcLocation4.location4Name = "남산면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139906";
        fcLocation4.location4Name = "동내면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139907";
        fcLocation4.location4Name = "동면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139908";
        fcLocation4.location4Name = "동산면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139909";
        fcLocation4.location4Name = "북산면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139910";
        fcLocation4.location4Name = "사북면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139911";
        fcLocation4.location4Name = "서면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139912";
        fcLocation4.location4Name = "석사동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139913";
        fcLocation4.location4Name = "소양동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139914";
        fcLocation4.location4Name = "신동면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139915";
        fcLocation4.location4Name = "신북읍";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139916";
        fcLocation4.location4Name = "신사우동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139917";
        fcLocation4.location4Name = "약사명동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139918";
        fcLocation4.location4Name = "조운동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139919";
        fcLocation4.location4Name = "퇴계동";
        mLocationArray.add(fcLocation4);

        // 효자1동 to 효자3동 take consecutive suffixes 20 to 22, and 후평1동 to 후평3동 take 23 to 25, because
        // the digit inside each name orders them.
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139920";
        fcLocation4.location4Name = "효자1동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139921";
        fcLocation4.location4Name = "효자2동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139922";
        fcLocation4.location4Name = "효자3동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139923";
        fcLocation4.location4Name = "후평1동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139924";
        fcLocation4.location4Name = "후평2동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02139925";
        fcLocation4.location4Name = "후평3동";
        mLocationArray.add(fcLocation4);

        // Hands off the 25 entries for "021300".
        initTable(location1Id, location3Id, location2Name, mLocationArray);
    }

    // 태백시
    private void init_021400() {
        // Forwards "021400", "021499" and "태백시".
        init_021499("021400","021499", "태백시");
    }

    /**
     * Eight entries, "02149901" to "02149908".
     */
    private void init_021499(String location1Id, String location3Id, String location2Name) {
        ArrayList<FCLocation4> mLocationArray = new ArrayList<>();

        FCLocation4 fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02149901";
        fcLocation4.location4Name = "구문소동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02149902";
        fcLocation4.location4Name = "문곡소도동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02149903";
        fcLocation4.location4Name = "삼수동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02149904";
        fcLocation4.location4Name = "상장동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02149905";
        fcLocation4.location4Name = "장성동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02149906";
        fcLocation4.location4Name = "철암동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02149907";
        fcLocation4.location4Name = "황연동";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02149908";
        fcLocation4.location4Name = "황지동";
        mLocationArray.add(fcLocation4);

        // Hands off the eight entries for "021400".
        initTable(location1Id, location3Id, location2Name, mLocationArray);
    }

    // 평창군
    private void init_021500() {
        // Forwards "021500", "021599" and "평창군".
        init_021599("021500","021599", "평창군");
    }

    /**
     * Eight entries, "02159901" to "02159908". 대관령면 precedes 대화면 because 관 sorts before 화.
     */
    private void init_021599(String location1Id, String location3Id, String location2Name) {
        ArrayList<FCLocation4> mLocationArray = new ArrayList<>();

        FCLocation4 fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02159901";
        fcLocation4.location4Name = "대관령면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02159902";
        fcLocation4.location4Name = "대화면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02159903";
        fcLocation4.location4Name = "미탄면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02159904";
        fcLocation4.location4Name = "방림면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02159905";
        fcLocation4.location4Name = "봉평면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02159906";
        fcLocation4.location4Name = "용평면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02159907";
        fcLocation4.location4Name = "진부면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02159908";
        fcLocation4.location4Name = "평창읍";
        mLocationArray.add(fcLocation4);

        // Hands off the eight entries for "021500".
        initTable(location1Id, location3Id, location2Name, mLocationArray);
    }

    // 홍천군
    private void init_021600() {
        // Forwards "021600", "021699" and "홍천군".
        init_021699("021600","021699", "홍천군");
    }

    /**
     * Ten entries, "02169901" to "02169910". 남면 sorts before 내면, and 내면 before 내촌면, syllable by
     * syllable.
     */
    private void init_021699(String location1Id, String location3Id, String location2Name) {
        ArrayList<FCLocation4> mLocationArray = new ArrayList<>();

        // 남면 is "02169901" here and "02069901" under 양구군, with the same suffix 01.
        FCLocation4 fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02169901";
        fcLocation4.location4Name = "남면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02169902";
        fcLocation4.location4Name = "내면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02169903";
        fcLocation4.location4Name = "내촌면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02169904";
        fcLocation4.location4Name = "동면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02169905";
        fcLocation4.location4Name = "두촌면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02169906";
        fcLocation4.location4Name = "북방면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02169907";
        fcLocation4.location4Name = "서면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02169908";
        fcLocation4.location4Name = "서석면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02169909";
        fcLocation4.location4Name = "홍천읍";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02169910";
        fcLocation4.location4Name = "화촌면";
        mLocationArray.add(fcLocation4);

        // Hands off the ten entries for "021600".
        initTable(location1Id, location3Id, location2Name, mLocationArray);
    }

    // 화천군
    private void init_021700() {
        // Forwards "021700", "021799" and "화천군".
        init_021799("021700","021799", "화천군");
    }

    /**
     * Five entries, "02179901" to "02179905".
     */
    private void init_021799(String location1Id, String location3Id, String location2Name) {
        ArrayList<FCLocation4> mLocationArray = new ArrayList<>();

        FCLocation4 fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02179901";
        fcLocation4.location4Name = "간동면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02179902";
        fcLocation4.location4Name = "사내면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02179903";
        fcLocation4.location4Name = "상서면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02179904";
        fcLocation4.location4Name = "하남면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02179905";
        fcLocation4.location4Name = "화천읍";
        mLocationArray.add(fcLocation4);

        // Hands off the five entries for "021700".
        initTable(location1Id, location3Id, location2Name, mLocationArray);
    }

    // 횡성군
    private void init_021800() {
        // Forwards "021800", "021899" and "횡성군". This wrapper is the last one called from
        // initTable().
        init_021899("021800","021899", "횡성군");
    }

    /**
     * Nine entries, "02189901" to "02189909".
     */
    private void init_021899(String location1Id, String location3Id, String location2Name) {
        ArrayList<FCLocation4> mLocationArray = new ArrayList<>();

        FCLocation4 fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02189901";
        fcLocation4.location4Name = "갑천면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02189902";
        fcLocation4.location4Name = "강림면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02189903";
        fcLocation4.location4Name = "공근면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02189904";
        fcLocation4.location4Name = "둔내면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02189905";
        fcLocation4.location4Name = "서원면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02189906";
        fcLocation4.location4Name = "안흥면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02189907";
        fcLocation4.location4Name = "우천면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02189908";
        fcLocation4.location4Name = "청일면";
        mLocationArray.add(fcLocation4);

        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "02189909";
        fcLocation4.location4Name = "횡성읍";
        mLocationArray.add(fcLocation4);

        // Final hand-off. Once it returns, the last call in initTable() is complete and all 189
        // entries have been passed on.
        initTable(location1Id, location3Id, location2Name, mLocationArray);
    }
}

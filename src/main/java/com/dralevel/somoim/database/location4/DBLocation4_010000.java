/*
 * Builds a fixed list of neighbourhood entries for each of the 25 districts under the 서울특별시
 * region, and passes each district's list, with its code range and district name, to the
 * four-argument initTable inherited from DBBaseLocation4. The public initTable() is the only entry
 * point. It calls one wrapper per district in ascending code order. Each wrapper fixes a start
 * code, an end code and a district name and forwards them to a builder, which fills a fresh
 * ArrayList of FCLocation4 objects and hands it on. Nothing in this class keeps state between
 * districts: each list lives only for one builder call.
 */
package com.dralevel.somoim.database.location4;

import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.data.FCLocation4;

import java.util.ArrayList;

// 서울특별시의 구별 동 목록으로 테이블을 초기화한다.
public class DBLocation4_010000 extends DBBaseLocation4 {

    /**
     * Gives the base class the database, this region's own six-digit code and its name. The region
     * code "010000" begins with the same two digits "01" as every district code below, from
     * "010100" for 강남구 to "012500" for 중랑구. Every entry id assigned in this class also starts with
     * those two digits.
     */
    public DBLocation4_010000(SQLiteDatabase database) {
        super(database, "010000", "서울특별시");
    }

    /**
     * Builds all 25 district lists in one pass. It calls the per-district wrappers in ascending
     * start-code order, from 010100 to 012500 in steps of 100. The calls do not depend on one
     * another, so adding a district means adding a wrapper and builder pair plus one call here. A
     * district whose call is left out never has its list built. Across all calls, 424 FCLocation4
     * entries are created.
     */
    public void initTable() {

        // The first call covers start code 010100. Its middle digits "01" give the district's
        // place in this sequence, and these digits reach 25 with init_012500 at the end of the
        // list.
        init_010100();
        init_010200();
        init_010300();
        init_010400();
        init_010500();
        init_010600();
        init_010700();
        init_010800();
        init_010900();
        init_011000();
        init_011100();
        init_011200();
        init_011300();
        init_011400();
        init_011500();
        init_011600();
        init_011700();
        init_011800();
        init_011900();
        init_012000();
        init_012100();
        init_012200();
        init_012300();
        init_012400();
        // The last call covers 012500, the 25th district. Its builder's ids begin with "0125",
        // which matches this position.
        init_012500();
    }

    /**
     * Sets 강남구's range. The start code "010100" and end code "010199" differ only in their last
     * two digits, so the range spans the 100 codes 010100 to 010199. The end code also serves as
     * the prefix of every id that the builder assigns below.
     */
    private void init_010100() {
        String startCode = "010100";
        String endCode = "010199";
        String upperName = "강남구";
        init_010199(startCode, endCode, upperName);
    }


    /**
     * Creates 22 entries, with ids "01019901" to "01019922". Each id is the end code "010199"
     * followed by a two-digit sequence number that counts up from 01 in list order. With only two
     * digits, a district can number at most 99 entries this way.
     */
    private void init_010199(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        // The variable is declared once and pointed at a new FCLocation4 before every entry. A
        // fresh object per entry matters because the list stores references. Refilling and
        // re-adding a single shared object would leave every slot showing the last id and name
        // assigned.
        FCLocation4 location4 = null;

        // First entry, traced: end code "010199" plus sequence "01" gives the id "01019901". Its
        // name is set on the same object before the object is added to the list.
        location4 = new FCLocation4();
        location4.location4Id = "01019901";
        location4.location4Name = "개포1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01019902";
        location4.location4Name = "개포2동";
        location4List.add(location4);

        // The sequence number follows position in this list, not the digit inside the name. 개포4동
        // is the third entry, so it receives "03" and the id "01019903".
        location4 = new FCLocation4();
        location4.location4Id = "01019903";
        location4.location4Name = "개포4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01019904";
        location4.location4Name = "논현1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01019905";
        location4.location4Name = "논현2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01019906";
        location4.location4Name = "대치1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01019907";
        location4.location4Name = "대치2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01019908";
        location4.location4Name = "대치4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01019909";
        location4.location4Name = "도곡1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01019910";
        location4.location4Name = "도곡2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01019911";
        location4.location4Name = "삼성1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01019912";
        location4.location4Name = "삼성2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01019913";
        location4.location4Name = "세곡동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01019914";
        location4.location4Name = "수서동";
        location4List.add(location4);

        // 신사동 appears here with id "01019915" and again in 관악구 with id "01059913". Because names
        // repeat across districts, only the id tells such entries apart.
        location4 = new FCLocation4();
        location4.location4Id = "01019915";
        location4.location4Name = "신사동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01019916";
        location4.location4Name = "압구정동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01019917";
        location4.location4Name = "역삼1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01019918";
        location4.location4Name = "역삼2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01019919";
        location4.location4Name = "일원1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01019920";
        location4.location4Name = "일원2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01019921";
        location4.location4Name = "일원본동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01019922";
        location4.location4Name = "청담동";
        location4List.add(location4);

        // Passes the finished 22-entry list, the range and the district name to the inherited
        // four-argument overload, which decides what to do with them. This method does nothing
        // further with the list after the call.
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets 강동구's range: start "010200", end "010299". The second district in the sequence uses 02
     * as its middle digits, and its entry ids all begin with "010299".
     */
    private void init_010200() {
        String startCode = "010200";
        String endCode = "010299";
        String upperName = "강동구";
        init_010299(startCode, endCode, upperName);
    }


    /**
     * Creates 18 entries, from "01029901" for 강일동 to "01029918" for 천호제3동. Each id is the end code
     * "010299" with a two-digit sequence appended in the order the entries are added.
     */
    private void init_010299(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01029901";
        location4.location4Name = "강일동";
        location4List.add(location4);

        // Names here use the "제" form, for example 고덕제1동. The name text is stored exactly as
        // written, so the same numbered dong in another district may be spelled without "제", as in
        // 강남구's 개포1동.
        location4 = new FCLocation4();
        location4.location4Id = "01029902";
        location4.location4Name = "고덕제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01029903";
        location4.location4Name = "고덕제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01029904";
        location4.location4Name = "길동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01029905";
        location4.location4Name = "둔촌제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01029906";
        location4.location4Name = "둔촌제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01029907";
        location4.location4Name = "명일제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01029908";
        location4.location4Name = "명일제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01029909";
        location4.location4Name = "상일동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01029910";
        location4.location4Name = "성내제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01029911";
        location4.location4Name = "성내제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01029912";
        location4.location4Name = "성내제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01029913";
        location4.location4Name = "암사제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01029914";
        location4.location4Name = "암사제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01029915";
        location4.location4Name = "암사제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01029916";
        location4.location4Name = "천호제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01029917";
        location4.location4Name = "천호제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01029918";
        location4.location4Name = "천호제3동";
        location4List.add(location4);

        // Hands the 18 강동구 entries to the inherited overload together with "010200", "010299" and
        // "강동구".
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets 강북구's range: start "010300", end "010399". This district has the shortest list in the
     * first group, with 13 entries built by init_010399.
     */
    private void init_010300() {
        String startCode = "010300";
        String endCode = "010399";
        String upperName = "강북구";
        init_010399(startCode, endCode, upperName);
    }


    /**
     * Creates 13 entries, with ids "01039901" to "01039913". For example, the ninth entry, 수유제1동,
     * gets "010399" + "09" = "01039909". The leading zero keeps every id eight characters long.
     */
    private void init_010399(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01039901";
        location4.location4Name = "미아동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01039902";
        location4.location4Name = "번제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01039903";
        location4.location4Name = "번제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01039904";
        location4.location4Name = "번제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01039905";
        location4.location4Name = "삼각산동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01039906";
        location4.location4Name = "삼양동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01039907";
        location4.location4Name = "송중동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01039908";
        location4.location4Name = "송천동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01039909";
        location4.location4Name = "수유제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01039910";
        location4.location4Name = "수유제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01039911";
        location4.location4Name = "수유제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01039912";
        location4.location4Name = "우이동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01039913";
        location4.location4Name = "인수동";
        location4List.add(location4);

        // Passes the 13-entry list for 강북구 with its range to the inherited overload.
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets 강서구's range, "010400" to "010499", and its name. The builder's ids therefore all share
     * the six-character prefix "010499".
     */
    private void init_010400() {
        String startCode = "010400";
        String endCode = "010499";
        String upperName = "강서구";
        init_010499(startCode, endCode, upperName);
    }


    /**
     * Creates 20 entries, from "01049901" to "01049920". The ids are dense and gap-free even where
     * the dong numbers in the names skip values. For example, 화곡제4동 is at 18, and the next entry,
     * 화곡제6동, is at 19.
     */
    private void init_010499(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01049901";
        location4.location4Name = "가양제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01049902";
        location4.location4Name = "가양제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01049903";
        location4.location4Name = "가양제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01049904";
        location4.location4Name = "공항동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01049905";
        location4.location4Name = "등촌제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01049906";
        location4.location4Name = "등촌제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01049907";
        location4.location4Name = "등촌제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01049908";
        location4.location4Name = "발산제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01049909";
        location4.location4Name = "방화제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01049910";
        location4.location4Name = "방화제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01049911";
        location4.location4Name = "방화제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01049912";
        location4.location4Name = "염창동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01049913";
        location4.location4Name = "우장산동";
        location4List.add(location4);

        // 화곡본동 comes before 화곡제1동 in this list, so it takes sequence 14 and the numbered 화곡
        // entries follow from 15. Reordering these blocks would change which id each name
        // receives.
        location4 = new FCLocation4();
        location4.location4Id = "01049914";
        location4.location4Name = "화곡본동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01049915";
        location4.location4Name = "화곡제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01049916";
        location4.location4Name = "화곡제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01049917";
        location4.location4Name = "화곡제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01049918";
        location4.location4Name = "화곡제4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01049919";
        location4.location4Name = "화곡제6동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01049920";
        location4.location4Name = "화곡제8동";
        location4List.add(location4);

        // Hands the 20 강서구 entries and the range "010400"–"010499" to the inherited overload.
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets 관악구's range: "010500" to "010599". Its builder produces the second-longest list after
     * 송파구's.
     */
    private void init_010500() {
        String startCode = "010500";
        String endCode = "010599";
        String upperName = "관악구";
        init_010599(startCode, endCode, upperName);
    }


    /**
     * Creates 21 entries, with ids "01059901" to "01059921". Every name in this district is a
     * single word ending in 동, with no numbered "제" variants. The sequence still runs strictly
     * from 01 to 21.
     */
    private void init_010599(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01059901";
        location4.location4Name = "낙성대동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01059902";
        location4.location4Name = "난곡동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01059903";
        location4.location4Name = "난향동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01059904";
        location4.location4Name = "남현동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01059905";
        location4.location4Name = "대학동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01059906";
        location4.location4Name = "미성동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01059907";
        location4.location4Name = "보라매동";
        location4List.add(location4);

        // This district's 삼성동 (id "01059908") differs in text from 강남구's 삼성1동 and 삼성2동. Any lookup
        // by name must match the exact string stored here.
        location4 = new FCLocation4();
        location4.location4Id = "01059908";
        location4.location4Name = "삼성동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01059909";
        location4.location4Name = "서림동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01059910";
        location4.location4Name = "서원동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01059911";
        location4.location4Name = "성현동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01059912";
        location4.location4Name = "신림동";
        location4List.add(location4);

        // 신사동 repeats a name already added for 강남구. Within this district it gets "01059913", which
        // is distinct from 강남구's "01019915" because the district prefix differs.
        location4 = new FCLocation4();
        location4.location4Id = "01059913";
        location4.location4Name = "신사동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01059914";
        location4.location4Name = "신원동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01059915";
        location4.location4Name = "은천동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01059916";
        location4.location4Name = "인헌동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01059917";
        location4.location4Name = "조원동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01059918";
        location4.location4Name = "중앙동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01059919";
        location4.location4Name = "청룡동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01059920";
        location4.location4Name = "청림동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01059921";
        location4.location4Name = "행운동";
        location4List.add(location4);

        // Passes all 21 관악구 entries to the inherited overload with the district's start code, end
        // code and name.
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets 광진구's range: start "010600", end "010699". Ids built from the end code begin with
     * "010699".
     */
    private void init_010600() {
        String startCode = "010600";
        String endCode = "010699";
        String upperName = "광진구";
        init_010699(startCode, endCode, upperName);
    }


    /**
     * Creates 15 entries, "01069901" through "01069915". For example, 화양동 is last at sequence 15,
     * so its id is "010699" + "15" = "01069915".
     */
    private void init_010699(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01069901";
        location4.location4Name = "광장동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01069902";
        location4.location4Name = "구의제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01069903";
        location4.location4Name = "구의제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01069904";
        location4.location4Name = "구의제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01069905";
        location4.location4Name = "군자동";
        location4List.add(location4);

        // 능동 is a two-character name. Name length has no effect on the id, which depends only on
        // the entry's position, here sixth, giving "01069906".
        location4 = new FCLocation4();
        location4.location4Id = "01069906";
        location4.location4Name = "능동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01069907";
        location4.location4Name = "자양제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01069908";
        location4.location4Name = "자양제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01069909";
        location4.location4Name = "자양제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01069910";
        location4.location4Name = "자양제4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01069911";
        location4.location4Name = "중곡제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01069912";
        location4.location4Name = "중곡제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01069913";
        location4.location4Name = "중곡제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01069914";
        location4.location4Name = "중곡제4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01069915";
        location4.location4Name = "화양동";
        location4List.add(location4);

        // Hands the 15 광진구 entries to the inherited overload.
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets 구로구's range: "010700" to "010799". The district name is passed on unchanged as the
     * upper name.
     */
    private void init_010700() {
        String startCode = "010700";
        String endCode = "010799";
        String upperName = "구로구";
        init_010799(startCode, endCode, upperName);
    }


    /**
     * Creates 15 entries, from "01079901" for 가리봉동 to "01079915" for 오류제2동. The five 구로 entries
     * take the consecutive sequence numbers 07 through 11.
     */
    private void init_010799(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01079901";
        location4.location4Name = "가리봉동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01079902";
        location4.location4Name = "개봉제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01079903";
        location4.location4Name = "개봉제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01079904";
        location4.location4Name = "개봉제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01079905";
        location4.location4Name = "고척제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01079906";
        location4.location4Name = "고척제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01079907";
        location4.location4Name = "구로제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01079908";
        location4.location4Name = "구로제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01079909";
        location4.location4Name = "구로제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01079910";
        location4.location4Name = "구로제4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01079911";
        location4.location4Name = "구로제5동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01079912";
        location4.location4Name = "수궁동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01079913";
        location4.location4Name = "신도림동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01079914";
        location4.location4Name = "오류제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01079915";
        location4.location4Name = "오류제2동";
        location4List.add(location4);

        // Passes the 15-entry 구로구 list to the inherited overload with "010700" and "010799".
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets 금천구's range: "010800" to "010899". This district has the fewest entries of the 25.
     */
    private void init_010800() {
        String startCode = "010800";
        String endCode = "010899";
        String upperName = "금천구";
        init_010899(startCode, endCode, upperName);
    }


    /**
     * Creates 10 entries, so the sequence reaches exactly two digits with "01089910" for 시흥제5동.
     * Every other district here ends between 13 and 27.
     */
    private void init_010899(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01089901";
        location4.location4Name = "가산동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01089902";
        location4.location4Name = "독산제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01089903";
        location4.location4Name = "독산제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01089904";
        location4.location4Name = "독산제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01089905";
        location4.location4Name = "독산제4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01089906";
        location4.location4Name = "시흥제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01089907";
        location4.location4Name = "시흥제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01089908";
        location4.location4Name = "시흥제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01089909";
        location4.location4Name = "시흥제4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01089910";
        location4.location4Name = "시흥제5동";
        location4List.add(location4);

        // Hands the 10 금천구 entries to the inherited overload.
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets 노원구's range: start "010900", end "010999". The end code is the prefix "010999" for all
     * 19 ids the builder makes.
     */
    private void init_010900() {
        String startCode = "010900";
        String endCode = "010999";
        String upperName = "노원구";
        init_010999(startCode, endCode, upperName);
    }


    /**
     * Creates 19 entries, with ids "01099901" to "01099919". The ids follow the order of the
     * blocks below, which is a text-style ordering of the names rather than the numbers inside
     * them.
     */
    private void init_010999(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01099901";
        location4.location4Name = "공릉1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01099902";
        location4.location4Name = "공릉2동";
        location4List.add(location4);

        // 상계10동 is the third entry, ahead of 상계1동. As a result it gets "01099903", and 상계1동 gets
        // "01099904". The id never encodes the dong's own number.
        location4 = new FCLocation4();
        location4.location4Id = "01099903";
        location4.location4Name = "상계10동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01099904";
        location4.location4Name = "상계1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01099905";
        location4.location4Name = "상계2동";
        location4List.add(location4);

        // Some names join two dong numbers with a dot, such as 상계3.4동 here and 중계2.3동 below. Each
        // still counts as one entry with one id, in this case "01099906".
        location4 = new FCLocation4();
        location4.location4Id = "01099906";
        location4.location4Name = "상계3.4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01099907";
        location4.location4Name = "상계5동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01099908";
        location4.location4Name = "상계6.7동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01099909";
        location4.location4Name = "상계8동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01099910";
        location4.location4Name = "상계9동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01099911";
        location4.location4Name = "월계1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01099912";
        location4.location4Name = "월계2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01099913";
        location4.location4Name = "월계3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01099914";
        location4.location4Name = "중계1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01099915";
        location4.location4Name = "중계2.3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01099916";
        location4.location4Name = "중계4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01099917";
        location4.location4Name = "중계본동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01099918";
        location4.location4Name = "하계1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01099919";
        location4.location4Name = "하계2동";
        location4List.add(location4);

        // Passes all 19 노원구 entries to the inherited overload with the district range.
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets 도봉구's range: "011000" to "011099". From here on, the middle digits are two-digit
     * district numbers starting at 10.
     */
    private void init_011000() {
        String startCode = "011000";
        String endCode = "011099";
        String upperName = "도봉구";
        init_011099(startCode, endCode, upperName);
    }


    /**
     * Creates 14 entries, "01109901" to "01109914". The id prefix "0110" carries the district
     * number 10, and the last two digits count the entries in the order added.
     */
    private void init_011099(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01109901";
        location4.location4Name = "도봉제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01109902";
        location4.location4Name = "도봉제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01109903";
        location4.location4Name = "방학제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01109904";
        location4.location4Name = "방학제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01109905";
        location4.location4Name = "방학제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01109906";
        location4.location4Name = "쌍문제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01109907";
        location4.location4Name = "쌍문제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01109908";
        location4.location4Name = "쌍문제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01109909";
        location4.location4Name = "쌍문제4동";
        location4List.add(location4);

        // The 창 entries take the last five sequence numbers, 10 through 14. For example, 창제5동 is
        // "011099" + "14" = "01109914".
        location4 = new FCLocation4();
        location4.location4Id = "01109910";
        location4.location4Name = "창제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01109911";
        location4.location4Name = "창제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01109912";
        location4.location4Name = "창제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01109913";
        location4.location4Name = "창제4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01109914";
        location4.location4Name = "창제5동";
        location4List.add(location4);

        // Hands the 14 도봉구 entries to the inherited overload.
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets 동대문구's range: start "011100", end "011199". This district is the 11th of the 25.
     */
    private void init_011100() {
        String startCode = "011100";
        String endCode = "011199";
        String upperName = "동대문구";
        init_011199(startCode, endCode, upperName);
    }


    /**
     * Creates 14 entries, from "01119901" for 답십리제1동 to "01119914" for 휘경제2동. Each new FCLocation4
     * gets its id and name set before it is appended.
     */
    private void init_011199(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01119901";
        location4.location4Name = "답십리제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01119902";
        location4.location4Name = "답십리제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01119903";
        location4.location4Name = "용신동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01119904";
        location4.location4Name = "이문제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01119905";
        location4.location4Name = "이문제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01119906";
        location4.location4Name = "장안제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01119907";
        location4.location4Name = "장안제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01119908";
        location4.location4Name = "전농제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01119909";
        location4.location4Name = "전농제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01119910";
        location4.location4Name = "제기동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01119911";
        location4.location4Name = "청량리동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01119912";
        location4.location4Name = "회기동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01119913";
        location4.location4Name = "휘경제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01119914";
        location4.location4Name = "휘경제2동";
        location4List.add(location4);

        // Passes the 14-entry 동대문구 list, with "011100", "011199" and the district name, to the
        // inherited overload.
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets 동작구's range: "011200" to "011299". Its ids will all start with "011299".
     */
    private void init_011200() {
        String startCode = "011200";
        String endCode = "011299";
        String upperName = "동작구";
        init_011299(startCode, endCode, upperName);
    }


    /**
     * Creates 15 entries, with ids "01129901" to "01129915". The five 사당 entries run consecutively
     * from 04 to 08, and the four 상도 entries from 09 to 12.
     */
    private void init_011299(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01129901";
        location4.location4Name = "노량진제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01129902";
        location4.location4Name = "노량진제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01129903";
        location4.location4Name = "대방동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01129904";
        location4.location4Name = "사당제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01129905";
        location4.location4Name = "사당제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01129906";
        location4.location4Name = "사당제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01129907";
        location4.location4Name = "사당제4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01129908";
        location4.location4Name = "사당제5동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01129909";
        location4.location4Name = "상도제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01129910";
        location4.location4Name = "상도제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01129911";
        location4.location4Name = "상도제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01129912";
        location4.location4Name = "상도제4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01129913";
        location4.location4Name = "신대방제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01129914";
        location4.location4Name = "신대방제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01129915";
        location4.location4Name = "흑석동";
        location4List.add(location4);

        // Hands the 15 동작구 entries to the inherited overload.
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets 마포구's range: start "011300", end "011399". The district name 마포구 becomes the upper name
     * for every entry in this batch.
     */
    private void init_011300() {
        String startCode = "011300";
        String endCode = "011399";
        String upperName = "마포구";
        init_011399(startCode, endCode, upperName);
    }


    /**
     * Creates 16 entries, "01139901" through "01139916". For example, 합정동 is the 16th block, so
     * its id is "011399" + "16".
     */
    private void init_011399(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01139901";
        location4.location4Name = "공덕동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01139902";
        location4.location4Name = "대흥동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01139903";
        location4.location4Name = "도화동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01139904";
        location4.location4Name = "망원제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01139905";
        location4.location4Name = "망원제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01139906";
        location4.location4Name = "상암동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01139907";
        location4.location4Name = "서강동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01139908";
        location4.location4Name = "서교동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01139909";
        location4.location4Name = "성산제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01139910";
        location4.location4Name = "성산제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01139911";
        location4.location4Name = "신수동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01139912";
        location4.location4Name = "아현동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01139913";
        location4.location4Name = "연남동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01139914";
        location4.location4Name = "염리동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01139915";
        location4.location4Name = "용강동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01139916";
        location4.location4Name = "합정동";
        location4List.add(location4);

        // Passes the 16 마포구 entries to the inherited overload.
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets 서대문구's range: "011400" to "011499". This district is the 14th of the 25.
     */
    private void init_011400() {
        String startCode = "011400";
        String endCode = "011499";
        String upperName = "서대문구";
        init_011499(startCode, endCode, upperName);
    }


    /**
     * Creates 14 entries, from "01149901" for 남가좌제1동 to "01149914" for 홍제제3동. The 홍은 and 홍제
     * entries are separate names with separate sequence numbers, 10–11 and 12–14.
     */
    private void init_011499(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01149901";
        location4.location4Name = "남가좌제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01149902";
        location4.location4Name = "남가좌제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01149903";
        location4.location4Name = "북가좌제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01149904";
        location4.location4Name = "북가좌제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01149905";
        location4.location4Name = "북아현동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01149906";
        location4.location4Name = "신촌동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01149907";
        location4.location4Name = "연희동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01149908";
        location4.location4Name = "천연동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01149909";
        location4.location4Name = "충현동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01149910";
        location4.location4Name = "홍은제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01149911";
        location4.location4Name = "홍은제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01149912";
        location4.location4Name = "홍제제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01149913";
        location4.location4Name = "홍제제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01149914";
        location4.location4Name = "홍제제3동";
        location4List.add(location4);

        // Hands the 14 서대문구 entries to the inherited overload with its range.
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets 서초구's range: start "011500", end "011599". Its builder ids share the prefix "011599".
     */
    private void init_011500() {
        String startCode = "011500";
        String endCode = "011599";
        String upperName = "서초구";
        init_011599(startCode, endCode, upperName);
    }


    /**
     * Creates 18 entries, "01159901" to "01159918". The id order follows the block order, so 내곡동
     * comes first at 01, ahead of the 반포 entries.
     */
    private void init_011599(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01159901";
        location4.location4Name = "내곡동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01159902";
        location4.location4Name = "반포1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01159903";
        location4.location4Name = "반포2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01159904";
        location4.location4Name = "반포3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01159905";
        location4.location4Name = "반포4동";
        location4List.add(location4);

        // 반포본동 comes after 반포4동 here, so it receives sequence 06. 방배본동 below likewise follows
        // 방배4동, at 11.
        location4 = new FCLocation4();
        location4.location4Id = "01159906";
        location4.location4Name = "반포본동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01159907";
        location4.location4Name = "방배1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01159908";
        location4.location4Name = "방배2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01159909";
        location4.location4Name = "방배3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01159910";
        location4.location4Name = "방배4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01159911";
        location4.location4Name = "방배본동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01159912";
        location4.location4Name = "서초1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01159913";
        location4.location4Name = "서초2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01159914";
        location4.location4Name = "서초3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01159915";
        location4.location4Name = "서초4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01159916";
        location4.location4Name = "양재1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01159917";
        location4.location4Name = "양재2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01159918";
        location4.location4Name = "잠원동";
        location4List.add(location4);

        // Passes the 18 서초구 entries to the inherited overload.
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets 성동구's range: "011600" to "011699". This district is the 16th in the sequence.
     */
    private void init_011600() {
        String startCode = "011600";
        String endCode = "011699";
        String upperName = "성동구";
        init_011699(startCode, endCode, upperName);
    }


    /**
     * Creates 17 entries, with ids "01169901" to "01169917". Several names include a 가 segment,
     * such as 금호1가동. They are stored as plain strings and never parsed for numbers.
     */
    private void init_011699(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01169901";
        location4.location4Name = "금호1가동";
        location4List.add(location4);

        // 금호2.3가동 is a single entry with id "01169902". The dot is part of the name string and
        // splits nothing.
        location4 = new FCLocation4();
        location4.location4Id = "01169902";
        location4.location4Name = "금호2.3가동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01169903";
        location4.location4Name = "금호4가동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01169904";
        location4.location4Name = "마장동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01169905";
        location4.location4Name = "사근동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01169906";
        location4.location4Name = "성수1가제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01169907";
        location4.location4Name = "성수1가제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01169908";
        location4.location4Name = "성수2가제1동";
        location4List.add(location4);

        // The 성수 entries are 성수1가제1동, 성수1가제2동, 성수2가제1동 and 성수2가제3동. They take sequence numbers 06
        // to 09 in that order, so 성수2가제3동 is "01169909".
        location4 = new FCLocation4();
        location4.location4Id = "01169909";
        location4.location4Name = "성수2가제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01169910";
        location4.location4Name = "송정동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01169911";
        location4.location4Name = "옥수동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01169912";
        location4.location4Name = "왕십리도선동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01169913";
        location4.location4Name = "왕십리제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01169914";
        location4.location4Name = "용답동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01169915";
        location4.location4Name = "응봉동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01169916";
        location4.location4Name = "행당제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01169917";
        location4.location4Name = "행당제2동";
        location4List.add(location4);

        // Hands the 17 성동구 entries to the inherited overload.
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets 성북구's range: start "011700", end "011799". This district has 20 entries.
     */
    private void init_011700() {
        String startCode = "011700";
        String endCode = "011799";
        String upperName = "성북구";
        init_011799(startCode, endCode, upperName);
    }


    /**
     * Creates 20 entries, "01179901" to "01179920". The four 정릉 entries occupy 16–19, and 종암동
     * closes the list at 20.
     */
    private void init_011799(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01179901";
        location4.location4Name = "길음제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01179902";
        location4.location4Name = "길음제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01179903";
        location4.location4Name = "돈암제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01179904";
        location4.location4Name = "돈암제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01179905";
        location4.location4Name = "동선동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01179906";
        location4.location4Name = "보문동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01179907";
        location4.location4Name = "삼선동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01179908";
        location4.location4Name = "석관동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01179909";
        location4.location4Name = "성북동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01179910";
        location4.location4Name = "안암동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01179911";
        location4.location4Name = "월곡제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01179912";
        location4.location4Name = "월곡제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01179913";
        location4.location4Name = "장위제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01179914";
        location4.location4Name = "장위제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01179915";
        location4.location4Name = "장위제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01179916";
        location4.location4Name = "정릉제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01179917";
        location4.location4Name = "정릉제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01179918";
        location4.location4Name = "정릉제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01179919";
        location4.location4Name = "정릉제4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01179920";
        location4.location4Name = "종암동";
        location4List.add(location4);

        // Passes the 20 성북구 entries to the inherited overload.
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets 송파구's range: "011800" to "011899". This district has the longest list, at 27 entries,
     * which still fits well within the two-digit sequence limit of 99.
     */
    private void init_011800() {
        String startCode = "011800";
        String endCode = "011899";
        String upperName = "송파구";
        init_011899(startCode, endCode, upperName);
    }


    /**
     * Creates 27 entries, with ids "01189901" through "01189927". For example, the last one is
     * "011899" + "27" = "01189927", for 풍납2동.
     */
    private void init_011899(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01189901";
        location4.location4Name = "가락1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189902";
        location4.location4Name = "가락2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189903";
        location4.location4Name = "가락본동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189904";
        location4.location4Name = "거여1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189905";
        location4.location4Name = "거여2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189906";
        location4.location4Name = "마천1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189907";
        location4.location4Name = "마천2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189908";
        location4.location4Name = "문정1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189909";
        location4.location4Name = "문정2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189910";
        location4.location4Name = "방이1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189911";
        location4.location4Name = "방이2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189912";
        location4.location4Name = "삼전동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189913";
        location4.location4Name = "석촌동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189914";
        location4.location4Name = "송파1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189915";
        location4.location4Name = "송파2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189916";
        location4.location4Name = "오금동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189917";
        location4.location4Name = "오륜동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189918";
        location4.location4Name = "잠실2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189919";
        location4.location4Name = "잠실3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189920";
        location4.location4Name = "잠실4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189921";
        location4.location4Name = "잠실6동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189922";
        location4.location4Name = "잠실7동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189923";
        location4.location4Name = "잠실본동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189924";
        location4.location4Name = "장지동";
        location4List.add(location4);

        // 위례동 comes after 장지동 and before the 풍납 entries, so it takes 25, and 풍납1동 and 풍납2동 take 26
        // and 27. Moving this block would renumber every entry after it.
        location4 = new FCLocation4();
        location4.location4Id = "01189925";
        location4.location4Name = "위례동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189926";
        location4.location4Name = "풍납1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01189927";
        location4.location4Name = "풍납2동";
        location4List.add(location4);

        // Hands all 27 송파구 entries to the inherited overload with the range and name.
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets 양천구's range: start "011900", end "011999". This district is the 19th.
     */
    private void init_011900() {
        String startCode = "011900";
        String endCode = "011999";
        String upperName = "양천구";
        init_011999(startCode, endCode, upperName);
    }


    /**
     * Creates 18 entries, from "01199901" for 목1동 to "01199918" for 신정7동. The 목 entries take
     * 01–05, the 신월 entries 06–12 and the 신정 entries 13–18.
     */
    private void init_011999(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01199901";
        location4.location4Name = "목1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01199902";
        location4.location4Name = "목2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01199903";
        location4.location4Name = "목3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01199904";
        location4.location4Name = "목4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01199905";
        location4.location4Name = "목5동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01199906";
        location4.location4Name = "신월1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01199907";
        location4.location4Name = "신월2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01199908";
        location4.location4Name = "신월3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01199909";
        location4.location4Name = "신월4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01199910";
        location4.location4Name = "신월5동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01199911";
        location4.location4Name = "신월6동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01199912";
        location4.location4Name = "신월7동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01199913";
        location4.location4Name = "신정1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01199914";
        location4.location4Name = "신정2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01199915";
        location4.location4Name = "신정3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01199916";
        location4.location4Name = "신정4동";
        location4List.add(location4);

        // 신정6동 directly follows 신정4동, so it gets 17 rather than a number matching its name. 신정7동
        // then takes 18.
        location4 = new FCLocation4();
        location4.location4Id = "01199917";
        location4.location4Name = "신정6동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01199918";
        location4.location4Name = "신정7동";
        location4List.add(location4);

        // Passes the 18 양천구 entries to the inherited overload.
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets 영등포구's range: "012000" to "012099". This is the first district whose middle digits
     * start with 2.
     */
    private void init_012000() {
        String startCode = "012000";
        String endCode = "012099";
        String upperName = "영등포구";
        init_012099(startCode, endCode, upperName);
    }


    /**
     * Creates 18 entries, "01209901" to "01209918". The id counter stays continuous across each
     * group of similar names, such as 대림제1–3동 at 03–05.
     */
    private void init_012099(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01209901";
        location4.location4Name = "당산제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01209902";
        location4.location4Name = "당산제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01209903";
        location4.location4Name = "대림제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01209904";
        location4.location4Name = "대림제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01209905";
        location4.location4Name = "대림제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01209906";
        location4.location4Name = "도림동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01209907";
        location4.location4Name = "문래동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01209908";
        location4.location4Name = "신길제1동";
        location4List.add(location4);

        // 신길제3동 follows 신길제1동 at sequence 09, and the remaining 신길 entries continue to 13. The
        // name's own number and the id's sequence stay unrelated.
        location4 = new FCLocation4();
        location4.location4Id = "01209909";
        location4.location4Name = "신길제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01209910";
        location4.location4Name = "신길제4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01209911";
        location4.location4Name = "신길제5동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01209912";
        location4.location4Name = "신길제6동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01209913";
        location4.location4Name = "신길제7동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01209914";
        location4.location4Name = "양평제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01209915";
        location4.location4Name = "양평제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01209916";
        location4.location4Name = "여의동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01209917";
        location4.location4Name = "영등포동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01209918";
        location4.location4Name = "영등포본동";
        location4List.add(location4);

        // Hands the 18 영등포구 entries to the inherited overload.
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets 용산구's range: start "012100", end "012199". This district is the 21st.
     */
    private void init_012100() {
        String startCode = "012100";
        String endCode = "012199";
        String upperName = "용산구";
        init_012199(startCode, endCode, upperName);
    }


    /**
     * Creates 16 entries, with ids "01219901" to "01219916". For example, 이태원제2동 is the 11th
     * block, so its id is "012199" + "11" = "01219911".
     */
    private void init_012199(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01219901";
        location4.location4Name = "남영동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01219902";
        location4.location4Name = "보광동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01219903";
        location4.location4Name = "서빙고동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01219904";
        location4.location4Name = "용문동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01219905";
        location4.location4Name = "용산2가동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01219906";
        location4.location4Name = "원효로제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01219907";
        location4.location4Name = "원효로제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01219908";
        location4.location4Name = "이촌제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01219909";
        location4.location4Name = "이촌제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01219910";
        location4.location4Name = "이태원제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01219911";
        location4.location4Name = "이태원제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01219912";
        location4.location4Name = "청파동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01219913";
        location4.location4Name = "한강로동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01219914";
        location4.location4Name = "한남동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01219915";
        location4.location4Name = "효창동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01219916";
        location4.location4Name = "후암동";
        location4List.add(location4);

        // Passes the 16 용산구 entries to the inherited overload.
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets 은평구's range: "012200" to "012299". The upper name passed along is 은평구.
     */
    private void init_012200() {
        String startCode = "012200";
        String endCode = "012299";
        String upperName = "은평구";
        init_012299(startCode, endCode, upperName);
    }


    /**
     * Creates 16 entries, from "01229901" for 갈현제1동 to "01229916" for 진관동. The three 응암 entries
     * sit at 12–14.
     */
    private void init_012299(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01229901";
        location4.location4Name = "갈현제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01229902";
        location4.location4Name = "갈현제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01229903";
        location4.location4Name = "구산동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01229904";
        location4.location4Name = "녹번동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01229905";
        location4.location4Name = "대조동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01229906";
        location4.location4Name = "불광제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01229907";
        location4.location4Name = "불광제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01229908";
        location4.location4Name = "수색동";
        location4List.add(location4);

        // 신사제1동 and 신사제2동 are distinct strings from the 신사동 entries in 강남구 and 관악구. The differing
        // district prefix in the id would separate them even if the names matched.
        location4 = new FCLocation4();
        location4.location4Id = "01229909";
        location4.location4Name = "신사제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01229910";
        location4.location4Name = "신사제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01229911";
        location4.location4Name = "역촌동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01229912";
        location4.location4Name = "응암제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01229913";
        location4.location4Name = "응암제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01229914";
        location4.location4Name = "응암제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01229915";
        location4.location4Name = "증산동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01229916";
        location4.location4Name = "진관동";
        location4List.add(location4);

        // Hands the 16 은평구 entries to the inherited overload.
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets 종로구's range: start "012300", end "012399". This district is the 23rd.
     */
    private void init_012300() {
        String startCode = "012300";
        String endCode = "012399";
        String upperName = "종로구";
        init_012399(startCode, endCode, upperName);
    }


    /**
     * Creates 17 entries, "01239901" to "01239917". 가회동 is first at 01, and 혜화동 closes the list at
     * 17.
     */
    private void init_012399(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01239901";
        location4.location4Name = "가회동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01239902";
        location4.location4Name = "교남동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01239903";
        location4.location4Name = "무악동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01239904";
        location4.location4Name = "부암동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01239905";
        location4.location4Name = "사직동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01239906";
        location4.location4Name = "삼청동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01239907";
        location4.location4Name = "숭인제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01239908";
        location4.location4Name = "숭인제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01239909";
        location4.location4Name = "이화동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01239910";
        location4.location4Name = "종로1.2.3.4가동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01239911";
        location4.location4Name = "종로5.6가동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01239912";
        location4.location4Name = "창신제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01239913";
        location4.location4Name = "창신제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01239914";
        location4.location4Name = "창신제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01239915";
        location4.location4Name = "청운효자동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01239916";
        location4.location4Name = "평창동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01239917";
        location4.location4Name = "혜화동";
        location4List.add(location4);

        // Passes the 17 종로구 entries to the inherited overload.
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets the range for the district named 중구: start "012400", end "012499". This is the 24th
     * district in the sequence.
     */
    private void init_012400() {
        String startCode = "012400";
        String endCode = "012499";
        String upperName = "중구";
        init_012499(startCode, endCode, upperName);
    }


    /**
     * Creates 15 entries, with ids "01249901" to "01249915". 광희동 is first and 회현동 is last at
     * "012499" + "15".
     */
    private void init_012499(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01249901";
        location4.location4Name = "광희동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01249902";
        location4.location4Name = "다산동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01249903";
        location4.location4Name = "동화동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01249904";
        location4.location4Name = "명동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01249905";
        location4.location4Name = "소공동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01249906";
        location4.location4Name = "신당동";
        location4List.add(location4);

        // 신당동 at 06 and 신당제5동 at 07 are separate entries with separate ids. A search by a name
        // prefix would match both, but an exact id match picks only one.
        location4 = new FCLocation4();
        location4.location4Id = "01249907";
        location4.location4Name = "신당제5동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01249908";
        location4.location4Name = "약수동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01249909";
        location4.location4Name = "을지로동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01249910";
        location4.location4Name = "장충동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01249911";
        location4.location4Name = "중림동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01249912";
        location4.location4Name = "청구동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01249913";
        location4.location4Name = "필동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01249914";
        location4.location4Name = "황학동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01249915";
        location4.location4Name = "회현동";
        location4List.add(location4);

        // Hands the 15 entries for 중구 to the inherited overload.
        initTable(startCode, endCode, upperName, location4List);
    }

    /**
     * Sets 중랑구's range: "012500" to "012599". This is the last district, called from the final
     * line of initTable().
     */
    private void init_012500() {
        String startCode = "012500";
        String endCode = "012599";
        String upperName = "중랑구";
        init_012599(startCode, endCode, upperName);
    }


    /**
     * Creates 16 entries, "01259901" to "01259916". The ids run 망우본동 at 01, 망우제3동 at 02, and so on
     * to 중화제2동 at 16.
     */
    private void init_012599(String startCode, String endCode, String upperName) {
        ArrayList<FCLocation4> location4List = new ArrayList<>();

        FCLocation4 location4 = null;

        location4 = new FCLocation4();
        location4.location4Id = "01259901";
        location4.location4Name = "망우본동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01259902";
        location4.location4Name = "망우제3동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01259903";
        location4.location4Name = "면목본동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01259904";
        location4.location4Name = "면목제2동";
        location4List.add(location4);

        // 면목제3.8동 is one entry at sequence 05. Its neighbours are 면목제2동 at 04 and 면목제4동 at 06, so
        // the ids stay consecutive however the names are numbered.
        location4 = new FCLocation4();
        location4.location4Id = "01259905";
        location4.location4Name = "면목제3.8동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01259906";
        location4.location4Name = "면목제4동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01259907";
        location4.location4Name = "면목제5동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01259908";
        location4.location4Name = "면목제7동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01259909";
        location4.location4Name = "묵제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01259910";
        location4.location4Name = "묵제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01259911";
        location4.location4Name = "상봉제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01259912";
        location4.location4Name = "상봉제2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01259913";
        location4.location4Name = "신내1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01259914";
        location4.location4Name = "신내2동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01259915";
        location4.location4Name = "중화제1동";
        location4List.add(location4);

        location4 = new FCLocation4();
        location4.location4Id = "01259916";
        location4.location4Name = "중화제2동";
        location4List.add(location4);

        // Final hand-off of the whole class: the 16 중랑구 entries go to the inherited overload.
        // After this returns, initTable() has processed all 25 districts and 424 entries in total.
        initTable(startCode, endCode, upperName, location4List);
    }

}

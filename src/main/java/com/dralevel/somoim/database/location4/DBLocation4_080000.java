/*
 * Builds the fourth-level location lists for the region with code "080000" and name 전라북도. The
 * constructor hands the database and those two values to DBBaseLocation4. initTable() then runs
 * fourteen init_08xx00 methods in ascending code order. Each of them calls one list-building
 * helper, except init_081200, which calls two. Each helper fills a fresh ArrayList of FCLocation4
 * objects with fixed ids and names, then passes it with a third-level id, an end id and a name to
 * the inherited four-argument initTable. Helpers share no state, and each list is built and handed
 * over within a single call.
 */
package com.dralevel.somoim.database.location4;

import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.data.FCLocation4;

import java.util.ArrayList;

/**
 * Declares no fields of its own, so everything beyond list building comes from DBBaseLocation4.
 * Every location4Id built here starts with "08", the same first two characters as the code passed
 * to the superclass. Across all helpers the class produces 241 entries in fifteen lists.
 */
public class DBLocation4_080000 extends DBBaseLocation4 {
   /**
    * The SQLiteDatabase is only forwarded to the superclass. No method in this class touches it
    * directly, so any use of the database happens in DBBaseLocation4.
    */
   public DBLocation4_080000(SQLiteDatabase db) {
      // The code and name are constants, so every instance of this class stands for the same
      // single region. Their leading "08" matches the first two characters of every id below, for
      // example "08019901".
      super(db, "080000", "전라북도");
   }
    
   /* 시/구/군에 대한 읍/면/동 정보를 초기화 한다. */
   public void initTable() {
      // Calls the fourteen third-level initialisers in ascending code order, 080100 through
      // 081400. Each builds its own list and makes its own call to the inherited four-argument
      // initTable, so nothing computed by one call is read by the next. A new third-level unit
      // needs both a new init method and a call added here, because an init method that is not
      // listed is never run.
      init_080100();
      init_080200();
      init_080300();
      init_080400();
      init_080500();
      init_080600();
      init_080700();
      init_080800();
      init_080900();
      init_081000();
      init_081100();
      init_081200();
      init_081300();
      init_081400();
   }

   /**
    * Each init_08xx00 method only supplies the three identifying values for its unit and delegates
    * the list building to a helper.
    */
   private void init_080100() {
      // The end id is the start id with its last two digits replaced by 99: "080100" becomes
      // "080199". Every unit in this class follows this pattern except 081200, which uses 01 and
      // 02 for its two parts.
      init_080199("080100", "080199", "고창군");
   }
   /**
    * Builds the fourteen entries for 고창군 and passes them on. The three parameters are only
    * forwarded and play no part in building the ids. Each location4Id is written out in full as
    * the end id "080199" followed by a two-digit sequence number. If a caller passed a different
    * end id, the ids in the list and the end id handed to the overload would disagree.
    */
   private void init_080199(String location3Id, String location3IdEnd, String location3Name) {
      // A new list is made on every call and filled before the single hand-off at the end. This
      // class keeps no reference to it afterwards.
      ArrayList<FCLocation4> array4 = new ArrayList<>();
      // A single local variable serves as the cursor for every entry, but it is pointed at a new
      // object before each entry is filled.
      FCLocation4 location4;
      // A separate FCLocation4 per entry is required, because array4.add stores the reference and
      // not a copy of the fields. Reusing one object for every entry would leave all fourteen
      // slots pointing at the same instance, which would hold only the last id and name written.
      location4 = new FCLocation4();
      // Ids are eight-character strings: the six-character end id "080199" plus "01" for the first
      // entry. Keeping them as strings preserves the leading zero of "08", which an int would drop
      // (8019901).
      location4.location4Id = "08019901";
      location4.location4Name = "고수면";
      // An ArrayList keeps insertion order, so entries reach the overload in id order. In this
      // list that is also the Hangul order of the names, from 고수면 to 흥덕면.
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08019902";
      location4.location4Name = "고창읍";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08019903";
      location4.location4Name = "공음면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08019904";
      location4.location4Name = "대산면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08019905";
      location4.location4Name = "무장면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08019906";
      location4.location4Name = "부안면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08019907";
      location4.location4Name = "상하면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08019908";
      location4.location4Name = "성내면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08019909";
      location4.location4Name = "성송면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08019910";
      location4.location4Name = "신림면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08019911";
      location4.location4Name = "심원면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08019912";
      location4.location4Name = "아산면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08019913";
      location4.location4Name = "해리면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08019914";
      location4.location4Name = "흥덕면";
      array4.add(location4);
      // Hands the finished list, 08019901 to 08019914, to the inherited overload together with
      // "080100", "080199" and 고창군. None of the lists built in this class is empty, so every call
      // to the overload carries at least six entries.
      initTable(location3Id, location3IdEnd, location3Name, array4);
   }
   private void init_080200() {
      // 군산시 uses start id "080200" and end id "080299", the same 99 pattern as 고창군.
      init_080299("080200", "080299", "군산시");
   }
   /**
    * Builds 27 entries for 군산시. Names are not unique across the class: 중앙동 also appears in 익산시 and
    * 완산구, and 조촌동 in 덕진구. The name alone therefore does not identify an entry, whereas the
    * location4Id does, because its first six characters carry the unit's end id.
    */
   private void init_080299(String location3Id, String location3IdEnd, String location3Name) {
      ArrayList<FCLocation4> array4 = new ArrayList<>();
      FCLocation4 location4;
      location4 = new FCLocation4();
      // Numbering follows Hangul order, so 개정동 sorts before 개정면 (ㄷ before ㅁ) and takes 01, while
      // 개정면 takes 02.
      location4.location4Id = "08029901";
      location4.location4Name = "개정동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029902";
      location4.location4Name = "개정면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029903";
      location4.location4Name = "경암동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029904";
      location4.location4Name = "구암동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029905";
      // Numbered subdivisions of one name are separate entries with consecutive ids: 나운1동, 나운2동
      // and 나운3동 take 05, 06 and 07.
      location4.location4Name = "나운1동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029906";
      location4.location4Name = "나운2동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029907";
      location4.location4Name = "나운3동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029908";
      location4.location4Name = "나포면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029909";
      location4.location4Name = "대야면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029910";
      location4.location4Name = "미성동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029911";
      location4.location4Name = "삼학동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029912";
      location4.location4Name = "서수면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029913";
      location4.location4Name = "성산면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029914";
      location4.location4Name = "소룡동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029915";
      location4.location4Name = "수송동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029916";
      location4.location4Name = "신풍동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029917";
      location4.location4Name = "옥구읍";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029918";
      location4.location4Name = "옥도면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029919";
      location4.location4Name = "옥산면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029920";
      location4.location4Name = "옥서면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029921";
      location4.location4Name = "월명동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029922";
      location4.location4Name = "임피면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029923";
      location4.location4Name = "조촌동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029924";
      location4.location4Name = "중앙동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029925";
      location4.location4Name = "해신동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029926";
      location4.location4Name = "회현면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08029927";
      location4.location4Name = "흥남동";
      array4.add(location4);
      // Passes 27 entries, 08029901 to 08029927. The two-digit suffix leaves room for at most 99
      // entries per list, 01 to 99, before the eight-character id would have to grow.
      initTable(location3Id, location3IdEnd, location3Name, array4);
   }
   private void init_080300() {
      // 김제시 uses start id "080300" and end id "080399".
      init_080399("080300", "080399", "김제시");
   }
   /**
    * Builds 19 entries for 김제시. 신풍동 here is 08039913, while 군산시's 신풍동 is 08029916. The names are
    * the same, but the ids differ because each is prefixed by its own unit's end id.
    */
   private void init_080399(String location3Id, String location3IdEnd, String location3Name) {
      ArrayList<FCLocation4> array4 = new ArrayList<>();
      FCLocation4 location4;
      location4 = new FCLocation4();
      location4.location4Id = "08039901";
      location4.location4Name = "검산동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08039902";
      location4.location4Name = "공덕면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08039903";
      location4.location4Name = "광활면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08039904";
      location4.location4Name = "교월동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08039905";
      location4.location4Name = "금구면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08039906";
      location4.location4Name = "금산면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08039907";
      location4.location4Name = "만경읍";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08039908";
      location4.location4Name = "백구면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08039909";
      location4.location4Name = "백산면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08039910";
      location4.location4Name = "봉남면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08039911";
      location4.location4Name = "부량면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08039912";
      location4.location4Name = "성덕면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08039913";
      location4.location4Name = "신풍동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08039914";
      location4.location4Name = "요촌동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08039915";
      location4.location4Name = "용지면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08039916";
      location4.location4Name = "죽산면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08039917";
      location4.location4Name = "진봉면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08039918";
      location4.location4Name = "청하면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08039919";
      location4.location4Name = "황산면";
      array4.add(location4);
      // Passes 19 entries, 08039901 to 08039919, with "080300", "080399" and 김제시.
      initTable(location3Id, location3IdEnd, location3Name, array4);
   }
   private void init_080400() {
      // 남원시 uses start id "080400" and end id "080499".
      init_080499("080400", "080499", "남원시");
   }
   /**
    * Builds 23 entries for 남원시. 대산면 (08049905) shares its name with 고창군's 08019904. 산내면 (08049911)
    * shares its name with 정읍시's 08139907, and 주천면 (08049921) with 진안군's 08149910.
    */
   private void init_080499(String location3Id, String location3IdEnd, String location3Name) {
      ArrayList<FCLocation4> array4 = new ArrayList<>();
      FCLocation4 location4;
      location4 = new FCLocation4();
      location4.location4Id = "08049901";
      location4.location4Name = "금동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08049902";
      location4.location4Name = "금지면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08049903";
      location4.location4Name = "노암동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08049904";
      location4.location4Name = "대강면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08049905";
      location4.location4Name = "대산면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08049906";
      location4.location4Name = "덕과면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08049907";
      location4.location4Name = "도통동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08049908";
      location4.location4Name = "동충동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08049909";
      location4.location4Name = "보절면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08049910";
      location4.location4Name = "사매면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08049911";
      location4.location4Name = "산내면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08049912";
      location4.location4Name = "산동면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08049913";
      location4.location4Name = "송동면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08049914";
      location4.location4Name = "수지면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08049915";
      location4.location4Name = "아영면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08049916";
      location4.location4Name = "왕정동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08049917";
      location4.location4Name = "운봉읍";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08049918";
      location4.location4Name = "이백면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08049919";
      location4.location4Name = "인월면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08049920";
      location4.location4Name = "주생면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08049921";
      location4.location4Name = "주천면";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08049922";
      location4.location4Name = "죽항동";
      array4.add(location4);
      location4 = new FCLocation4();
      location4.location4Id = "08049923";
      location4.location4Name = "향교동";
      array4.add(location4);
      // Passes 23 entries, 08049901 to 08049923, for 남원시.
      initTable(location3Id, location3IdEnd, location3Name, array4);
   }
    private void init_080500() {
        // 무주군 uses start id "080500" and end id "080599". At six entries it has the shortest list
        // in this class.
        init_080599("080500", "080599", "무주군");
    }
    /**
     * Builds six entries, 08059901 to 08059906. Because ids run in sequence and follow name order,
     * inserting a new name in its Hangul position would renumber every entry after it. Giving it
     * the next free number, 07, keeps existing ids unchanged but breaks the name ordering.
     */
    private void init_080599(String location3Id, String location3IdEnd, String location3Name) {
        ArrayList<FCLocation4> array4 = new ArrayList<>();
        FCLocation4 location4;
        location4 = new FCLocation4();
        location4.location4Id = "08059901";
        location4.location4Name = "무주읍";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08059902";
        location4.location4Name = "무풍면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08059903";
        location4.location4Name = "부남면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08059904";
        location4.location4Name = "설천면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08059905";
        location4.location4Name = "안성면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08059906";
        location4.location4Name = "적상면";
        array4.add(location4);
        // Passes the six 무주군 entries with "080500" and "080599".
        initTable(location3Id, location3IdEnd, location3Name, array4);
    }
    private void init_080600() {
        // 부안군 uses start id "080600" and end id "080699".
        init_080699("080600", "080699", "부안군");
    }
    /**
     * Builds 13 entries for 부안군. 백산면 here (08069903) shares its name with 김제시's 08039909, so any
     * lookup by name alone would find two matches.
     */
    private void init_080699(String location3Id, String location3IdEnd, String location3Name) {
        ArrayList<FCLocation4> array4 = new ArrayList<>();
        FCLocation4 location4;
        location4 = new FCLocation4();
        location4.location4Id = "08069901";
        location4.location4Name = "계화면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08069902";
        location4.location4Name = "동진면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08069903";
        location4.location4Name = "백산면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08069904";
        location4.location4Name = "변산면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08069905";
        location4.location4Name = "보안면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08069906";
        location4.location4Name = "부안읍";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08069907";
        location4.location4Name = "상서면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08069908";
        location4.location4Name = "위도면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08069909";
        location4.location4Name = "주산면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08069910";
        location4.location4Name = "줄포면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08069911";
        location4.location4Name = "진서면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08069912";
        location4.location4Name = "하서면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08069913";
        location4.location4Name = "행안면";
        array4.add(location4);
        // Passes 13 entries, 08069901 to 08069913, for 부안군.
        initTable(location3Id, location3IdEnd, location3Name, array4);
    }
    private void init_080700() {
        // 순창군 uses start id "080700" and end id "080799".
        init_080799("080700", "080799", "순창군");
    }
    /**
     * Builds 11 entries for 순창군, numbered 01 to 11 in Hangul order from 구림면 to 풍산면.
     */
    private void init_080799(String location3Id, String location3IdEnd, String location3Name) {
        ArrayList<FCLocation4> array4 = new ArrayList<>();
        FCLocation4 location4;
        location4 = new FCLocation4();
        location4.location4Id = "08079901";
        location4.location4Name = "구림면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08079902";
        location4.location4Name = "금과면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08079903";
        location4.location4Name = "동계면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08079904";
        location4.location4Name = "복흥면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08079905";
        location4.location4Name = "순창읍";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08079906";
        location4.location4Name = "쌍치면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08079907";
        location4.location4Name = "유등면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08079908";
        location4.location4Name = "인계면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08079909";
        location4.location4Name = "적성면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08079910";
        location4.location4Name = "팔덕면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08079911";
        location4.location4Name = "풍산면";
        array4.add(location4);
        // Passes the 11 순창군 entries with "080700" and "080799".
        initTable(location3Id, location3IdEnd, location3Name, array4);
    }
    private void init_080800() {
        // 완주군 uses start id "080800" and end id "080899".
        init_080899("080800", "080899", "완주군");
    }
    /**
     * Builds 13 entries for 완주군, 08089901 to 08089913. The list mixes 면 and 읍 names, such as 봉동읍
     * at 05 and 삼례읍 at 07, in one shared sequence.
     */
    private void init_080899(String location3Id, String location3IdEnd, String location3Name) {
        ArrayList<FCLocation4> array4 = new ArrayList<>();
        FCLocation4 location4;
        location4 = new FCLocation4();
        location4.location4Id = "08089901";
        location4.location4Name = "경천면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08089902";
        location4.location4Name = "고산면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08089903";
        location4.location4Name = "구이면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08089904";
        location4.location4Name = "동상면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08089905";
        location4.location4Name = "봉동읍";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08089906";
        location4.location4Name = "비봉면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08089907";
        location4.location4Name = "삼례읍";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08089908";
        location4.location4Name = "상관면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08089909";
        location4.location4Name = "소양면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08089910";
        location4.location4Name = "용진읍";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08089911";
        location4.location4Name = "운주면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08089912";
        location4.location4Name = "이서면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08089913";
        location4.location4Name = "화산면";
        array4.add(location4);
        // Passes the 13 완주군 entries with "080800" and "080899".
        initTable(location3Id, location3IdEnd, location3Name, array4);
    }
    private void init_080900() {
        // 익산시 uses start id "080900" and end id "080999".
        init_080999("080900", "080999", "익산시");
    }
    /**
     * Builds 29 entries, the longest list in this class. Its last id, 08099929, still fits the
     * two-digit counter with 70 numbers to spare. 동산동 (08099904) and 중앙동 (08099923) also appear
     * under other units.
     */
    private void init_080999(String location3Id, String location3IdEnd, String location3Name) {
        ArrayList<FCLocation4> array4 = new ArrayList<>();
        FCLocation4 location4;
        location4 = new FCLocation4();
        location4.location4Id = "08099901";
        location4.location4Name = "금마면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099902";
        location4.location4Name = "남중동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099903";
        location4.location4Name = "낭산면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099904";
        location4.location4Name = "동산동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099905";
        location4.location4Name = "마동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099906";
        location4.location4Name = "망성면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099907";
        location4.location4Name = "모현동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099908";
        location4.location4Name = "삼기면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099909";
        location4.location4Name = "삼성동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099910";
        location4.location4Name = "성당면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099911";
        location4.location4Name = "송학동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099912";
        location4.location4Name = "신동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099913";
        location4.location4Name = "어양동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099914";
        location4.location4Name = "여산면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099915";
        location4.location4Name = "영등1동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099916";
        location4.location4Name = "영등2동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099917";
        location4.location4Name = "오산면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099918";
        location4.location4Name = "왕궁면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099919";
        location4.location4Name = "용동면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099920";
        location4.location4Name = "용안면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099921";
        location4.location4Name = "웅포면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099922";
        location4.location4Name = "인화동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099923";
        location4.location4Name = "중앙동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099924";
        location4.location4Name = "춘포면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099925";
        location4.location4Name = "팔봉동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099926";
        location4.location4Name = "평화동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099927";
        location4.location4Name = "함라면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099928";
        location4.location4Name = "함열읍";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08099929";
        location4.location4Name = "황등면";
        array4.add(location4);
        // Passes all 29 익산시 entries in a single call with "080900" and "080999".
        initTable(location3Id, location3IdEnd, location3Name, array4);
    }
    private void init_081000() {
        // 임실군 uses start id "081000" and end id "081099". From here the unit code is "10" and
        // above, yet the ids keep six characters: "08" + "10" + "99".
        init_081099("081000", "081099", "임실군");
    }
    /**
     * Builds 12 entries for 임실군, 08109901 to 08109912. 성수면 (08109905) also appears in 진안군 as
     * 08149906.
     */
    private void init_081099(String location3Id, String location3IdEnd, String location3Name) {
        ArrayList<FCLocation4> array4 = new ArrayList<>();
        FCLocation4 location4;
        location4 = new FCLocation4();
        location4.location4Id = "08109901";
        location4.location4Name = "강진면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08109902";
        location4.location4Name = "관촌면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08109903";
        location4.location4Name = "덕치면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08109904";
        location4.location4Name = "삼계면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08109905";
        location4.location4Name = "성수면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08109906";
        location4.location4Name = "신덕면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08109907";
        location4.location4Name = "신평면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08109908";
        location4.location4Name = "오수면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08109909";
        location4.location4Name = "운암면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08109910";
        location4.location4Name = "임실읍";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08109911";
        location4.location4Name = "지사면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08109912";
        location4.location4Name = "청웅면";
        array4.add(location4);
        // Passes the 12 임실군 entries with "081000" and "081099".
        initTable(location3Id, location3IdEnd, location3Name, array4);
    }
    private void init_081100() {
        // 장수군 uses start id "081100" and end id "081199".
        init_081199("081100", "081199", "장수군");
    }
    /**
     * Builds seven entries for 장수군, 08119901 to 08119907, running from 계남면 to 천천면 in Hangul order.
     */
    private void init_081199(String location3Id, String location3IdEnd, String location3Name) {
        ArrayList<FCLocation4> array4 = new ArrayList<>();
        FCLocation4 location4;
        location4 = new FCLocation4();
        location4.location4Id = "08119901";
        location4.location4Name = "계남면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08119902";
        location4.location4Name = "계북면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08119903";
        location4.location4Name = "번암면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08119904";
        location4.location4Name = "산서면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08119905";
        location4.location4Name = "장계면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08119906";
        location4.location4Name = "장수읍";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08119907";
        location4.location4Name = "천천면";
        array4.add(location4);
        // Passes the seven 장수군 entries with "081100" and "081199".
        initTable(location3Id, location3IdEnd, location3Name, array4);
    }
    private void init_081200() {
        // Unlike every other unit, 081200 is split across two helpers, one per 구. Both pass the
        // same start id "081200" but different end ids: "081201" for 덕진구 and "081202" for 완산구.
        // Only the end id and the name tell the two batches apart, and each list's ids take their
        // prefix from its own end id.
        init_081201("081200", "081201", "덕진구");
        // Runs after the 덕진구 call. The two lists are built separately and share no FCLocation4
        // objects.
        init_081202("081200", "081202", "완산구");
    }
    /**
     * Builds 15 entries for 덕진구. The prefix here is "081201", so the ids run 08120101 to 08120115
     * and carry no 99 segment.
     */
    private void init_081201(String location3Id, String location3IdEnd, String location3Name) {
        ArrayList<FCLocation4> array4 = new ArrayList<>();
        FCLocation4 location4;
        location4 = new FCLocation4();
        location4.location4Id = "08120101";
        location4.location4Name = "금암1동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120102";
        location4.location4Name = "금암2동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120103";
        location4.location4Name = "덕진동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120104";
        location4.location4Name = "동산동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120105";
        location4.location4Name = "송천1동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120106";
        location4.location4Name = "송천2동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120107";
        location4.location4Name = "우아1동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120108";
        location4.location4Name = "우아2동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120109";
        location4.location4Name = "인후1동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120110";
        location4.location4Name = "인후2동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120111";
        location4.location4Name = "인후3동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120112";
        location4.location4Name = "조촌동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120113";
        location4.location4Name = "진북동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120114";
        location4.location4Name = "팔복동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120115";
        location4.location4Name = "호성동";
        array4.add(location4);
        // Passes the 덕진구 list with location3Id "081200" and location3IdEnd "081201".
        initTable(location3Id, location3IdEnd, location3Name, array4);
    }
    /**
     * Builds 18 entries for 완산구 with prefix "081202", ids 08120201 to 08120218. The counter
     * restarts at 01 because the prefix differs from 덕진구's, so the two lists cannot produce the
     * same id.
     */
    private void init_081202(String location3Id, String location3IdEnd, String location3Name) {
        ArrayList<FCLocation4> array4 = new ArrayList<>();
        FCLocation4 location4;
        location4 = new FCLocation4();
        location4.location4Id = "08120201";
        location4.location4Name = "노송동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120202";
        location4.location4Name = "동서학동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120203";
        location4.location4Name = "삼천1동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120204";
        location4.location4Name = "삼천2동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120205";
        location4.location4Name = "삼천3동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120206";
        location4.location4Name = "서서학동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120207";
        location4.location4Name = "서신동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120208";
        location4.location4Name = "완산동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120209";
        location4.location4Name = "중앙동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120210";
        location4.location4Name = "중화산1동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120211";
        location4.location4Name = "중화산2동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120212";
        location4.location4Name = "평화1동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120213";
        location4.location4Name = "평화2동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120214";
        location4.location4Name = "풍남동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120215";
        location4.location4Name = "효자1동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120216";
        location4.location4Name = "효자2동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120217";
        location4.location4Name = "효자3동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08120218";
        location4.location4Name = "효자4동";
        array4.add(location4);
        // Passes the 완산구 list with location3Id "081200" and location3IdEnd "081202".
        initTable(location3Id, location3IdEnd, location3Name, array4);
    }
    private void init_081300() {
        // 정읍시 uses start id "081300" and end id "081399".
        init_081399("081300", "081399", "정읍시");
    }
    /**
     * Builds 23 entries for 정읍시, 08139901 to 08139923. 산내면 here (08139907) shares its name with
     * 남원시's 08049911.
     */
    private void init_081399(String location3Id, String location3IdEnd, String location3Name) {
        ArrayList<FCLocation4> array4 = new ArrayList<>();
        FCLocation4 location4;
        location4 = new FCLocation4();
        location4.location4Id = "08139901";
        location4.location4Name = "감곡면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08139902";
        location4.location4Name = "고부면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08139903";
        location4.location4Name = "내장상동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08139904";
        location4.location4Name = "농소동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08139905";
        location4.location4Name = "덕천면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08139906";
        location4.location4Name = "북면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08139907";
        location4.location4Name = "산내면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08139908";
        location4.location4Name = "산외면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08139909";
        location4.location4Name = "상교동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08139910";
        location4.location4Name = "소성면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08139911";
        location4.location4Name = "수성동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08139912";
        location4.location4Name = "시기동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08139913";
        location4.location4Name = "신태인읍";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08139914";
        location4.location4Name = "연지동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08139915";
        location4.location4Name = "영원면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08139916";
        location4.location4Name = "옹동면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08139917";
        location4.location4Name = "이평면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08139918";
        location4.location4Name = "입암면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08139919";
        location4.location4Name = "장명동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08139920";
        location4.location4Name = "정우면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08139921";
        location4.location4Name = "초산동";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08139922";
        location4.location4Name = "칠보면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08139923";
        location4.location4Name = "태인면";
        array4.add(location4);
        // Passes the 23 정읍시 entries with "081300" and "081399".
        initTable(location3Id, location3IdEnd, location3Name, array4);
    }
    private void init_081400() {
        // 진안군 is the last unit called from initTable() and uses start id "081400" and end id
        // "081499".
        init_081499("081400", "081499", "진안군");
    }
    /**
     * Builds 11 entries for 진안군. 성수면 (08149906) and 주천면 (08149910) share their names with entries
     * in 임실군 and 남원시.
     */
    private void init_081499(String location3Id, String location3IdEnd, String location3Name) {
        ArrayList<FCLocation4> array4 = new ArrayList<>();
        FCLocation4 location4;
        location4 = new FCLocation4();
        location4.location4Id = "08149901";
        location4.location4Name = "동향면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08149902";
        location4.location4Name = "마령면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08149903";
        location4.location4Name = "백운면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08149904";
        location4.location4Name = "부귀면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08149905";
        location4.location4Name = "상전면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08149906";
        location4.location4Name = "성수면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08149907";
        location4.location4Name = "안천면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08149908";
        location4.location4Name = "용담면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08149909";
        location4.location4Name = "정천면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08149910";
        location4.location4Name = "주천면";
        array4.add(location4);
        location4 = new FCLocation4();
        location4.location4Id = "08149911";
        location4.location4Name = "진안읍";
        array4.add(location4);
        // The last hand-off of a full initTable() run. By the time it returns, fifteen lists
        // holding 241 entries in total have been passed to the inherited overload, one per helper.
        initTable(location3Id, location3IdEnd, location3Name, array4);
    }
}

/*
 * Seeds the location4s table with every fourth-level entry under top-level id 090000, 43 rows in
 * all. The constructor fixes the top-level id and name in the base class. initTable() then walks
 * two districts in turn, each through a pair of private methods: the outer one supplies the
 * district's location2 id, location3 id and name, and the inner one builds that district's entry
 * list and passes it to the inherited initTable, which writes the rows. The database handle is
 * held only by the base class and is shared by both districts.
 */
package com.dralevel.somoim.database.location4;

import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.data.FCLocation4;

import java.util.ArrayList;

public class DBLocation4_090000 extends DBBaseLocation4 {
    
    /**
     * The id and name given here are copied into every row that either district writes, so
     * changing them relabels all 43 rows.
     */
    public DBLocation4_090000(SQLiteDatabase database) {
        super(database, "090000", "제주특별자치도");
    }

    /**
     * Runs the districts in a fixed order, 090100 before 090200, and each writes all its rows
     * before the next starts; their location4 ids share no prefix, so swapping the calls changes
     * only the order of writes.
     */
    public void initTable() {
        init_090100();
        init_090200();
    }

    /**
     * The location3 id is the location2 id with its last two digits set to 99, so 090100 becomes
     * 090199, and that value is the prefix of every entry id built below.
     */
    private void init_090100() {
        init_090199("090100", "090199", "서귀포시");
    }

    /**
     * Builds 17 entries with ids from 09019901 to 09019917, each the location3 id followed by a
     * two-digit sequence; the parameters go unused until the final call, which stamps them onto
     * every row.
     */
    private void init_090199(String location2Id, String location3Id, String location3Name) {
        ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
        FCLocation4 fcLocation4;
        
        // Each entry needs its own new object because the variable is reused: if this line were
        // dropped for a later entry, the list would hold one object several times, and every such
        // row would carry the last id and name assigned to it.
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09019901";
        fcLocation4.location4Name = "남원읍";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09019902";
        fcLocation4.location4Name = "대륜동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09019903";
        fcLocation4.location4Name = "대정읍";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09019904";
        fcLocation4.location4Name = "대천동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09019905";
        fcLocation4.location4Name = "동홍동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09019906";
        fcLocation4.location4Name = "서홍동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09019907";
        fcLocation4.location4Name = "성산읍";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09019908";
        fcLocation4.location4Name = "송산동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09019909";
        fcLocation4.location4Name = "안덕면";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09019910";
        fcLocation4.location4Name = "영천동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09019911";
        fcLocation4.location4Name = "예래동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09019912";
        fcLocation4.location4Name = "정방동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09019913";
        fcLocation4.location4Name = "중문동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09019914";
        fcLocation4.location4Name = "중앙동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09019915";
        fcLocation4.location4Name = "천지동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09019916";
        fcLocation4.location4Name = "표선면";
        list.add(fcLocation4);
        
        // To add an entry, append it after this one with suffix 18 rather than renumbering,
        // because the id is what tells rows apart and renumbering would move existing names onto
        // different ids.
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09019917";
        fcLocation4.location4Name = "효돈동";
        list.add(fcLocation4);
        
        // Hands the finished list to the base class; nothing is written before this call, so an
        // exception while the list is being built leaves this district's rows untouched.
        initTable(location2Id, location3Id, location3Name, list);
    }

    /**
     * Same scheme as the first district: 090200 gives location3 id 090299.
     */
    private void init_090200() {
        init_090299("090200", "090299", "제주시");
    }

    /**
     * Builds 26 entries, 09029901 through 09029926, in the same shape as the first district's
     * list.
     */
    private void init_090299(String location2Id, String location3Id, String location3Name) {
        ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
        FCLocation4 fcLocation4;
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029901";
        fcLocation4.location4Name = "건입동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029902";
        fcLocation4.location4Name = "구좌읍";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029903";
        fcLocation4.location4Name = "노형동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029904";
        fcLocation4.location4Name = "도두동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029905";
        fcLocation4.location4Name = "봉개동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029906";
        fcLocation4.location4Name = "삼도1동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029907";
        fcLocation4.location4Name = "삼도2동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029908";
        fcLocation4.location4Name = "삼양동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029909";
        fcLocation4.location4Name = "아라동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029910";
        fcLocation4.location4Name = "애월읍";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029911";
        fcLocation4.location4Name = "연동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029912";
        fcLocation4.location4Name = "오라동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029913";
        fcLocation4.location4Name = "외도동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029914";
        fcLocation4.location4Name = "용담1동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029915";
        fcLocation4.location4Name = "용담2동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029916";
        fcLocation4.location4Name = "우도면";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029917";
        fcLocation4.location4Name = "이도1동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029918";
        fcLocation4.location4Name = "이도2동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029919";
        fcLocation4.location4Name = "이호동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029920";
        fcLocation4.location4Name = "일도1동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029921";
        fcLocation4.location4Name = "일도2동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029922";
        fcLocation4.location4Name = "조천읍";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029923";
        fcLocation4.location4Name = "추자면";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029924";
        fcLocation4.location4Name = "한경면";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029925";
        fcLocation4.location4Name = "한림읍";
        list.add(fcLocation4);
        
        // Last entry, with suffix 26; the two-digit suffix leaves room for up to 99 entries in a
        // district while keeping ids eight characters long.
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "09029926";
        fcLocation4.location4Name = "화북동";
        list.add(fcLocation4);
        
        // Writes this district's 26 rows, which completes the 43 that initTable() writes.
        initTable(location2Id, location3Id, location3Name, list);
    }
}

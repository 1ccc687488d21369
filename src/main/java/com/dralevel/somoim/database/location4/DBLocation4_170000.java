/*
 * Registers "세종특별자치시" as a city with a single district of the same name, and hands that district's
 * fourteen areas to the base class. The constructor passes the database handle, code "170000" and
 * the name to DBBaseLocation4. The no-argument initTable then runs one builder. That builder fills
 * a list of FCLocation4 entries and passes it to the inherited four-argument initTable, together
 * with the range "179900"–"179999".
 */
package com.dralevel.somoim.database.location4;

import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.data.FCLocation4;

import java.util.ArrayList;

public class DBLocation4_170000 extends DBBaseLocation4 {

    public DBLocation4_170000(SQLiteDatabase db) {
        // The same name is passed again below as the district name, so the city and its only
        // district share one label.
        super(db,"170000", "세종특별자치시");
    }

    public void initTable() {

        // There is only one district here, so the inherited overload runs once per call.
        init_179900();
    }

    /**
     * 세종특별자치시
     */
    private void init_179900() {
        // District part "99" gives the range "179900"–"179999". The ids start with "179999", for
        // example "17999901".
        init_179999("179900","179999", "세종특별자치시");
    }

    /**
     * Builds fourteen entries, numbered 01 to 14 in Hangul name order. Names ending in 면, 동 and 읍
     * are mixed in this one list.
     */
    private void init_179999(String location2CodeStart, String location2CodeEnd, String location2Name) {
        ArrayList<FCLocation4> list = new ArrayList();

        FCLocation4 fcLocation4_1799990001 = new FCLocation4();
        fcLocation4_1799990001.location4Id = "17999901";
        fcLocation4_1799990001.location4Name = "금남면";
        list.add(fcLocation4_1799990001);

        FCLocation4 fcLocation4_1799990002 = new FCLocation4();
        fcLocation4_1799990002.location4Id = "17999902";
        fcLocation4_1799990002.location4Name = "도담동";
        list.add(fcLocation4_1799990002);

        FCLocation4 fcLocation4_1799990003 = new FCLocation4();
        fcLocation4_1799990003.location4Id = "17999903";
        fcLocation4_1799990003.location4Name = "부강면";
        list.add(fcLocation4_1799990003);

        FCLocation4 fcLocation4_1799990004 = new FCLocation4();
        fcLocation4_1799990004.location4Id = "17999904";
        fcLocation4_1799990004.location4Name = "소정면";
        list.add(fcLocation4_1799990004);

        FCLocation4 fcLocation4_1799990005 = new FCLocation4();
        fcLocation4_1799990005.location4Id = "17999905";
        fcLocation4_1799990005.location4Name = "아름동";
        list.add(fcLocation4_1799990005);

        FCLocation4 fcLocation4_1799990006 = new FCLocation4();
        fcLocation4_1799990006.location4Id = "17999906";
        fcLocation4_1799990006.location4Name = "연기면";
        list.add(fcLocation4_1799990006);

        FCLocation4 fcLocation4_1799990007 = new FCLocation4();
        fcLocation4_1799990007.location4Id = "17999907";
        fcLocation4_1799990007.location4Name = "연동면";
        list.add(fcLocation4_1799990007);

        FCLocation4 fcLocation4_1799990008 = new FCLocation4();
        fcLocation4_1799990008.location4Id = "17999908";
        fcLocation4_1799990008.location4Name = "연서면";
        list.add(fcLocation4_1799990008);

        FCLocation4 fcLocation4_1799990009 = new FCLocation4();
        fcLocation4_1799990009.location4Id = "17999909";
        fcLocation4_1799990009.location4Name = "장군면";
        list.add(fcLocation4_1799990009);

        FCLocation4 fcLocation4_1799990010 = new FCLocation4();
        fcLocation4_1799990010.location4Id = "17999910";
        fcLocation4_1799990010.location4Name = "전동면";
        list.add(fcLocation4_1799990010);

        FCLocation4 fcLocation4_1799990011 = new FCLocation4();
        fcLocation4_1799990011.location4Id = "17999911";
        fcLocation4_1799990011.location4Name = "전의면";
        list.add(fcLocation4_1799990011);

        FCLocation4 fcLocation4_1799990012 = new FCLocation4();
        fcLocation4_1799990012.location4Id = "17999912";
        fcLocation4_1799990012.location4Name = "조치원읍";
        list.add(fcLocation4_1799990012);

        FCLocation4 fcLocation4_1799990013 = new FCLocation4();
        fcLocation4_1799990013.location4Id = "17999913";
        fcLocation4_1799990013.location4Name = "종촌동";
        list.add(fcLocation4_1799990013);

        FCLocation4 fcLocation4_1799990014 = new FCLocation4();
        fcLocation4_1799990014.location4Id = "17999914";
        fcLocation4_1799990014.location4Name = "한솔동";
        list.add(fcLocation4_1799990014);

        // Passes the fourteen entries with the range and name received from init_179900.
        initTable(location2CodeStart, location2CodeEnd, location2Name, list);
    }

}

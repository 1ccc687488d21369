/*
 * Seeds the location4s table with every fourth-level entry under top-level id 130000, 56 rows
 * across five districts. The constructor records the top-level id and name in the base class, and
 * initTable() calls one method per district. Each of those passes fixed location2 and location3
 * ids and a district name to a builder, which fills a list of entries and hands it to the
 * inherited initTable for writing. Every district writes all of its rows before the next one
 * starts, and the database handle stays with the base class.
 */
package com.dralevel.somoim.database.location4;

import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.data.FCLocation4;

import java.util.ArrayList;

/**
 * Holds no state beyond what the base class keeps; constructing it writes nothing, and only
 * initTable() touches the database.
 */
public class DBLocation4_130000 extends DBBaseLocation4 {
    
    /**
     * Every one of the 56 rows gets this id and name in its location1 columns.
     */
    public DBLocation4_130000(SQLiteDatabase database) {
        super(database, "130000", "울산광역시");
    }

    /**
     * Runs five districts in ascending id order, with 14, 9, 8, 12 and 13 entries; their location3
     * ids 130199 through 130599 are distinct prefixes, so entry ids cannot collide across
     * districts and the call order affects only the order of writes.
     */
    public void initTable() {
        init_130100();
        init_130200();
        init_130300();
        init_130400();
        init_130500();
    }

    /**
     * Location3 id 130199 is location2 id 130100 with its last two digits replaced by 99; the same
     * rule gives each later district's pair.
     */
    private void init_130100() {
        init_130199("130100", "130199", "남구");
    }

    /**
     * Builds 14 entries, 13019901 to 13019914; each id is written out literally as the location3
     * id plus a two-digit position, so nothing derives it and a new entry needs its id typed in
     * the same form.
     */
    private void init_130199(String location2Id, String location3Id, String location3Name) {
        ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
        FCLocation4 fcLocation4;
        
        // A fresh object per entry keeps each list element distinct; the variable is only a holder
        // that is rebound before every add.
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13019901";
        fcLocation4.location4Name = "달동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13019902";
        fcLocation4.location4Name = "대현동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13019903";
        fcLocation4.location4Name = "무거동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13019904";
        fcLocation4.location4Name = "삼산동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13019905";
        fcLocation4.location4Name = "삼호동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13019906";
        fcLocation4.location4Name = "선암동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13019907";
        fcLocation4.location4Name = "수암동";
        list.add(fcLocation4);
        
        // These names differ only by a digit, yet each keeps its own id and its own row.
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13019908";
        fcLocation4.location4Name = "신정1동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13019909";
        fcLocation4.location4Name = "신정2동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13019910";
        fcLocation4.location4Name = "신정3동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13019911";
        fcLocation4.location4Name = "신정4동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13019912";
        fcLocation4.location4Name = "신정5동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13019913";
        fcLocation4.location4Name = "야음장생포동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13019914";
        fcLocation4.location4Name = "옥동";
        list.add(fcLocation4);
        
        // Passes this district's list down; because the base class uses conflict replacement,
        // running initTable() twice rewrites these 14 rows instead of adding copies, provided the
        // table enforces uniqueness on the column holding the id.
        initTable(location2Id, location3Id, location3Name, list);
    }

    /**
     * Second district: 130200, with location3 id 130299.
     */
    private void init_130200() {
        init_130299("130200", "130299", "동구");
    }

    /**
     * Builds 9 entries, 13029901 through 13029909.
     */
    private void init_130299(String location2Id, String location3Id, String location3Name) {
        ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
        FCLocation4 fcLocation4;
        
        // The suffix restarts at 01 under the new prefix 130299, so suffixes repeat across
        // districts while full ids do not.
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13029901";
        fcLocation4.location4Name = "남목1동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13029902";
        fcLocation4.location4Name = "남목2동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13029903";
        fcLocation4.location4Name = "남목3동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13029904";
        fcLocation4.location4Name = "대송동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13029905";
        fcLocation4.location4Name = "방어동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13029906";
        fcLocation4.location4Name = "일산동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13029907";
        fcLocation4.location4Name = "전하1동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13029908";
        fcLocation4.location4Name = "전하2동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13029909";
        fcLocation4.location4Name = "화정동";
        list.add(fcLocation4);
        
        // Writes 9 rows, which brings the total after two districts to 23.
        initTable(location2Id, location3Id, location3Name, list);
    }

    private void init_130300() {
        init_130399("130300", "130399", "북구");
    }

    /**
     * The smallest list in the class: 8 entries, 13039901 to 13039908.
     */
    private void init_130399(String location2Id, String location3Id, String location3Name) {
        ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
        FCLocation4 fcLocation4;
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13039901";
        fcLocation4.location4Name = "강동동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13039902";
        fcLocation4.location4Name = "농소1동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13039903";
        fcLocation4.location4Name = "농소2동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13039904";
        fcLocation4.location4Name = "농소3동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13039905";
        fcLocation4.location4Name = "송정동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13039906";
        fcLocation4.location4Name = "양정동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13039907";
        fcLocation4.location4Name = "염포동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13039908";
        fcLocation4.location4Name = "효문동";
        list.add(fcLocation4);
        
        // Writes 8 rows; 31 have been written so far across the first three districts.
        initTable(location2Id, location3Id, location3Name, list);
    }

    /**
     * Fourth district: 130400, with location3 id 130499.
     */
    private void init_130400() {
        init_130499("130400", "130499", "울주군");
    }

    /**
     * Builds 12 entries, 13049901 through 13049912.
     */
    private void init_130499(String location2Id, String location3Id, String location3Name) {
        ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
        FCLocation4 fcLocation4;
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13049901";
        fcLocation4.location4Name = "두동면";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13049902";
        fcLocation4.location4Name = "두서면";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13049903";
        fcLocation4.location4Name = "범서읍";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13049904";
        fcLocation4.location4Name = "삼남면";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13049905";
        fcLocation4.location4Name = "삼동면";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13049906";
        fcLocation4.location4Name = "상북면";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13049907";
        fcLocation4.location4Name = "서생면";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13049908";
        fcLocation4.location4Name = "언양읍";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13049909";
        fcLocation4.location4Name = "온산읍";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13049910";
        fcLocation4.location4Name = "온양읍";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13049911";
        fcLocation4.location4Name = "웅촌면";
        list.add(fcLocation4);
        
        // The last of twelve entries; suffix 12 matches the list size because the numbering has no
        // gaps.
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13049912";
        fcLocation4.location4Name = "청량면";
        list.add(fcLocation4);
        
        // Writes 12 rows, for 43 in total so far.
        initTable(location2Id, location3Id, location3Name, list);
    }

    /**
     * Last district called by initTable(): 130500, with location3 id 130599.
     */
    private void init_130500() {
        init_130599("130500", "130599", "중구");
    }

    /**
     * Builds 13 entries, 13059901 to 13059913.
     */
    private void init_130599(String location2Id, String location3Id, String location3Name) {
        ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();
        FCLocation4 fcLocation4;
        
        // Entries keep ascending ids in list order, and the base class writes them in that order,
        // one insert per entry.
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13059901";
        fcLocation4.location4Name = "다운동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13059902";
        fcLocation4.location4Name = "반구1동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13059903";
        fcLocation4.location4Name = "반구2동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13059904";
        fcLocation4.location4Name = "병영1동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13059905";
        fcLocation4.location4Name = "병영2동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13059906";
        fcLocation4.location4Name = "복산1동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13059907";
        fcLocation4.location4Name = "복산2동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13059908";
        fcLocation4.location4Name = "성안동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13059909";
        fcLocation4.location4Name = "약사동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13059910";
        fcLocation4.location4Name = "우정동";
        list.add(fcLocation4);
        
        // The same name also appears under top-level id 090000 with id 09019914; names are not
        // unique across regions, so only the ids tell those two rows apart.
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13059911";
        fcLocation4.location4Name = "중앙동";
        list.add(fcLocation4);
        
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13059912";
        fcLocation4.location4Name = "태화동";
        list.add(fcLocation4);
        
        // Last entry; a new one would take suffix 14, giving 13059914.
        fcLocation4 = new FCLocation4();
        fcLocation4.location4Id = "13059913";
        fcLocation4.location4Name = "학성동";
        list.add(fcLocation4);
        
        // Writes the final 13 rows, which completes all 56 for this region.
        initTable(location2Id, location3Id, location3Name, list);
    }
}

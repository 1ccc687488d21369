/*
 * Builds five groups of fourth-level location entries for the region coded 140000. Each group goes
 * to the inherited four-argument initTable with its start code, end code and name. initTable() is
 * the entry point: it calls five small wrappers in a fixed order, and each wrapper forwards
 * hard-coded start, end and name values to a builder method. Each builder creates a fresh
 * ArrayList, fills it with FCLocation4 objects whose location4Id and location4Name fields it sets
 * directly, and passes the finished list on. The class declares no fields, so the only state is
 * what the constructor hands to DBBaseLocation4.
 */
package com.dralevel.somoim.database.location4;

import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.data.FCLocation4;

import java.util.ArrayList;

/**
 * Subclass of DBBaseLocation4 that only supplies data; the SQLiteDatabase handle goes to the base
 * class, and each finished group goes to the base initTable.
 */
public class DBLocation4_140000 extends DBBaseLocation4 {


    /**
     * Forwards the caller's database handle unchanged to the base constructor, together with the
     * fixed region code "140000" and the region name. Nothing else is set here.
     */
    public DBLocation4_140000(SQLiteDatabase mDB)
    {
        super( mDB, "140000", "광주광역시");

    }


    /**
     * Public entry point that fills all five groups in the order 140100, 140200, 140300, 140400,
     * 140500. Each call builds its own list, so entries from one group never appear in another.
     * Calling this twice would pass every group to the base initTable twice, with whatever effect
     * that method has on repeated input.
     */
    public void initTable()
    {
        init_140100();
        init_140200();
        init_140300();
        init_140400();
        init_140500();
    }


    /**
     * Wrapper that fixes the arguments for the first group: start code "140100", end code "140199"
     * and its name. The builder below reads only these parameters, so changing the codes here
     * changes what is passed on without touching the entries.
     */
    private void init_140100() {
        init_140199("140100", "140199", "광산구");
    }

    /**
     * Builds the 21 entries of the first group. Each location4Id is the end code followed by a
     * two-digit sequence number: "14019901" is "140199" plus "01", and the last, "14019921", is
     * "140199" plus "21". A new entry here should take the next number, "14019922", to keep that
     * pattern and stay unique.
     */
    private void init_140199(String location3Id_startWith, String location3Id_endWith, String location3Name)
    {
        // A new list per call, so the group holds only the entries added below.
        ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();

        // FCLocation4 is created with its no-argument constructor, and only its public id and name
        // fields are assigned.
        FCLocation4 item = new FCLocation4();
        item.location4Id="14019901";
        item.location4Name="도산동";
        list.add(item);


        // Every entry needs a new object because the list stores references. Reusing one instance
        // and overwriting its fields would leave every slot pointing at the same object, holding
        // the last id and name.
        item = new FCLocation4();
        item.location4Id="14019902";
        item.location4Name="동곡동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14019903";
        item.location4Name="본량동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14019904";
        item.location4Name="비아동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14019905";
        item.location4Name="삼도동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14019906";
        item.location4Name="송정1동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14019907";
        item.location4Name="송정2동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14019908";
        item.location4Name="수완동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14019909";
        item.location4Name="신가동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14019910";
        item.location4Name="신창동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14019911";
        item.location4Name="신흥동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14019912";
        item.location4Name="어룡동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14019913";
        // The same name appears again in the 140499 group under "14049917", so names are not
        // unique across groups; only the ids tell these entries apart.
        item.location4Name="우산동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14019914";
        item.location4Name="운남동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14019915";
        item.location4Name="월곡1동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14019916";
        item.location4Name="월곡2동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14019917";
        item.location4Name="임곡동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14019918";
        item.location4Name="첨단1동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14019919";
        item.location4Name="첨단2동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14019920";
        item.location4Name="평동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14019921";
        item.location4Name="하남동";
        list.add(item);


        // Passes the start code, end code, name and the filled list to the inherited four-argument
        // initTable. The list is not touched again in this method after the call.
        initTable(location3Id_startWith, location3Id_endWith, location3Name,  list);
    }


    /**
     * Wrapper for the second group, start "140200", end "140299".
     */
    private void init_140200() {
        init_140299("140200", "140299", "남구");
    }

    /**
     * Builds the 16 entries of the second group, ids "14029901" through "14029916", each formed as
     * "140299" plus a two-digit number. The entries follow the same one-object-per-entry pattern
     * as the first group.
     */
    private void init_140299(String location3Id_startWith, String location3Id_endWith, String location3Name)
    {
        ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();

        FCLocation4 item = new FCLocation4();
        item.location4Id="14029901";
        item.location4Name="대촌동";
        list.add(item);


        item = new FCLocation4();
        item.location4Id="14029902";
        item.location4Name="방림1동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14029903";
        item.location4Name="방림2동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14029904";
        item.location4Name="백운1동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14029905";
        item.location4Name="백운2동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14029906";
        item.location4Name="봉선1동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14029907";
        item.location4Name="봉선2동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14029908";
        item.location4Name="사직동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14029909";
        item.location4Name="송암동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14029910";
        item.location4Name="양림동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14029911";
        item.location4Name="월산4동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14029912";
        item.location4Name="월산5동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14029913";
        item.location4Name="월산동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14029914";
        item.location4Name="주월1동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14029915";
        item.location4Name="주월2동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14029916";
        item.location4Name="효덕동";
        list.add(item);


        // Same hand-off as the first group, with this group's codes and its 16 entries.
        initTable(location3Id_startWith, location3Id_endWith, location3Name,  list);
    }


    /**
     * Wrapper for the third group, start "140300", end "140399".
     */
    private void init_140300() {
        init_140399("140300", "140399", "동구");
    }

    /**
     * Builds the 13 entries of the third group, ids "14039901" through "14039913".
     */
    private void init_140399(String location3Id_startWith, String location3Id_endWith, String location3Name)
    {
        ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();

        FCLocation4 item = new FCLocation4();
        item.location4Id="14039901";
        item.location4Name="계림1동";
        list.add(item);


        item = new FCLocation4();
        item.location4Id="14039902";
        item.location4Name="계림2동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14039903";
        item.location4Name="동명동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14039904";
        item.location4Name="산수1동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14039905";
        item.location4Name="산수2동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14039906";
        item.location4Name="서남동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14039907";
        item.location4Name="지산1동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14039908";
        item.location4Name="지산2동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14039909";
        item.location4Name="지원1동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14039910";
        item.location4Name="지원2동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14039911";
        item.location4Name="충장동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14039912";
        item.location4Name="학동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14039913";
        item.location4Name="학운동";
        list.add(item);


        // Hands the 13 entries of the third group to the base initTable.
        initTable(location3Id_startWith, location3Id_endWith, location3Name,  list);
    }


    /**
     * Wrapper for the fourth group, start "140400", end "140499".
     */
    private void init_140400() {
        init_140499("140400", "140499", "북구");
    }

    /**
     * Builds the 27 entries of the fourth group, the largest in this class; ids run from
     * "14049901" to "14049927". The two-digit suffix leaves room for 99 entries per group within
     * the eight-character id form; a hundredth would need a third digit.
     */
    private void init_140499(String location3Id_startWith, String location3Id_endWith, String location3Name)
    {
        ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();

        FCLocation4 item = new FCLocation4();
        item.location4Id="14049901";
        item.location4Name="건국동";
        list.add(item);


        item = new FCLocation4();
        item.location4Id="14049902";
        item.location4Name="동림동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049903";
        item.location4Name="두암1동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049904";
        item.location4Name="두암2동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049905";
        item.location4Name="두암3동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049906";
        item.location4Name="매곡동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049907";
        item.location4Name="문화동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049908";
        item.location4Name="문흥1동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049909";
        item.location4Name="문흥2동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049910";
        item.location4Name="삼각동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049911";
        item.location4Name="석곡동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049912";
        item.location4Name="신안동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049913";
        item.location4Name="양산동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049914";
        item.location4Name="오치1동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049915";
        item.location4Name="오치2동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049916";
        item.location4Name="용봉동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049917";
        // Shares its name with "14019913" in the first group; the ids differ, so any matching
        // should rely on the id.
        item.location4Name="우산동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049918";
        item.location4Name="운암1동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049919";
        item.location4Name="운암2동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049920";
        item.location4Name="운암3동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049921";
        item.location4Name="일곡동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049922";
        item.location4Name="임동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049923";
        item.location4Name="중앙동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049924";
        item.location4Name="중흥1동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049925";
        item.location4Name="중흥2동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049926";
        item.location4Name="중흥3동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14049927";
        item.location4Name="풍향동";
        list.add(item);


        // Hands the 27 entries of the fourth group to the base initTable.
        initTable(location3Id_startWith, location3Id_endWith, location3Name,  list);
    }


    /**
     * Wrapper for the fifth and last group, start "140500", end "140599".
     */
    private void init_140500() {
        init_140599("140500", "140599", "서구");
    }

    /**
     * Builds the 18 entries of the fifth group, ids "14059901" through "14059918". Entries are
     * added in the listed order, which is the order the list carries into initTable.
     */
    private void init_140599(String location3Id_startWith, String location3Id_endWith, String location3Name)
    {
        ArrayList<FCLocation4> list = new ArrayList<FCLocation4>();

        FCLocation4 item = new FCLocation4();
        item.location4Id="14059901";
        item.location4Name="광천동";
        list.add(item);


        item = new FCLocation4();
        item.location4Id="14059902";
        item.location4Name="금호1동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14059903";
        item.location4Name="금호2동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14059904";
        item.location4Name="농성1동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14059905";
        item.location4Name="농성2동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14059906";
        item.location4Name="동천동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14059907";
        item.location4Name="상무1동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14059908";
        item.location4Name="상무2동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14059909";
        item.location4Name="서창동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14059910";
        item.location4Name="양3동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14059911";
        item.location4Name="양동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14059912";
        item.location4Name="유덕동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14059913";
        item.location4Name="치평동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14059914";
        item.location4Name="풍암동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14059915";
        item.location4Name="화정1동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14059916";
        item.location4Name="화정2동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14059917";
        item.location4Name="화정3동";
        list.add(item);

        item = new FCLocation4();
        item.location4Id="14059918";
        item.location4Name="화정4동";
        list.add(item);


        // Last hand-off; when it returns, initTable() has passed on all five groups, 95 entries in
        // total (21 + 16 + 13 + 27 + 18).
        initTable(location3Id_startWith, location3Id_endWith, location3Name,  list);
    }

}

/*
 * Builds fixed fourth-level location entries for the group with code 040000 and hands them to the
 * inherited four-argument initTable, one third-level group at a time. The constructor passes the
 * database, that code and its name up to DBBaseLocation4, and this class keeps no fields of its
 * own. Calling the public no-argument initTable runs fifteen wrapper methods in ascending code
 * order. Each wrapper calls one builder, except init_041200, which calls two. Every builder fills
 * a new ArrayList of FCLocation4 objects, whose ids are its end3Id plus a two-digit counter
 * starting at 01, and then passes the list on with its group id, end3Id and name.
 */
package com.dralevel.somoim.database.location4;

import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.data.FCLocation4;

import java.util.ArrayList;

/**
 * Supplies only data. Whatever is done with the SQLiteDatabase is decided in DBBaseLocation4,
 * whose initTable overload receives every list built here. Nothing in this class reads data back.
 */
public class DBLocation4_040000 extends DBBaseLocation4 {
    /**
     * Forwards the caller's open database together with the fixed code 040000 and its name. This
     * constructor builds no lists itself; they are created only when initTable() runs, so the
     * object must be constructed before that call.
     */
    public DBLocation4_040000(SQLiteDatabase db) {
        super(db, "040000", "충청남도");
    }

    /**
     * Walks the groups 040100 to 041500 in code steps of 100, and each call finishes its hand-off
     * before the next begins. If the inherited initTable throws for one group, the later groups in
     * this sequence are never reached. A new group must be added as a wrapper call here, because
     * nothing else calls the wrappers. Calling this method twice builds and passes every list
     * again with the same ids.
     */
    public void initTable() {
        init_040100();
        init_040200();
        init_040300();
        init_040400();
        init_040500();
        init_040600();
        init_040700();
        init_040800();
        init_040900();
        init_041000();
        init_041100();
        init_041200();
        init_041300();
        init_041400();
        init_041500();
    }

    /**
     * Each wrapper fixes three values for its builder: the group id, an end3Id that keeps the
     * group's first four digits and ends in 99, and the group's name. Here 040100 becomes 040199,
     * and all entry ids of this group start with 040199, not with 040100.
     */
    private void init_040100() {
        init_040199("040100", "040199", "계룡시" );
    }

    /**
     * Builds four entries, 04019901 to 04019904. The first six digits repeat end3Id and the last
     * two count up from 01 in list order. The ids are literals, not computed from the parameter,
     * so passing a different end3Id would not change them; the two must be kept in step by hand.
     */
    private void init_040199(String location3Id, String end3Id, String location3Name) {
        ArrayList<FCLocation4> arrayList = new ArrayList<>();
        FCLocation4 c = null;
        // A fresh FCLocation4 is created for every entry before its fields are set. The list
        // stores references, so reusing one object without new would leave several slots pointing
        // at a single entry that holds only the last values written.
        c = new FCLocation4();  c.location4Id = "04019901";  c.location4Name = "금암동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04019902";  c.location4Name = "두마면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04019903";  c.location4Name = "신도안면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04019904";  c.location4Name = "엄사면";  arrayList.add(c);

        // The list is handed over only after all entries are added. The group id 040100 and the
        // end3Id 040199 travel as separate arguments, and every entry id in the list starts with
        // the latter.
        initTable(location3Id, end3Id, location3Name, arrayList);
    }

    /**
     * Same mapping as the other single-builder groups: 040200 goes with end3Id 040299.
     */
    private void init_040200() {
        init_040299("040200", "040299", "공주시" );
    }

    /**
     * Sixteen entries, 04029901 to 04029916. With a two-digit counter one prefix can hold at most
     * 99 ids, 01 to 99, before an id would need more than eight characters. A larger group would
     * need a different scheme.
     */
    private void init_040299(String location3Id, String end3Id, String location3Name) {
        ArrayList<FCLocation4> arrayList = new ArrayList<>();
        FCLocation4 c = null;
        c = new FCLocation4();  c.location4Id = "04029901";  c.location4Name = "계룡면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04029902";  c.location4Name = "금학동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04029903";  c.location4Name = "반포면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04029904";  c.location4Name = "사곡면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04029905";  c.location4Name = "신관동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04029906";  c.location4Name = "신풍면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04029907";  c.location4Name = "옥룡동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04029908";  c.location4Name = "우성면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04029909";  c.location4Name = "웅진동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04029910";  c.location4Name = "월송동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04029911";  c.location4Name = "유구읍";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04029912";  c.location4Name = "의당면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04029913";  c.location4Name = "이인면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04029914";  c.location4Name = "정안면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04029915";  c.location4Name = "중학동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04029916";  c.location4Name = "탄천면";  arrayList.add(c);

        // Passes 040200, 040299 and the group name with the sixteen-entry list; the call order
        // inside initTable() puts this group second.
        initTable(location3Id, end3Id, location3Name, arrayList);
    }

    /**
     * 040300 is paired with end3Id 040399.
     */
    private void init_040300() {
        init_040399("040300", "040399", "금산군" );
    }

    /**
     * Ten entries. The counter is zero-padded, so the ninth and tenth ids are 04039909 and
     * 04039910 and every id keeps eight characters.
     */
    private void init_040399(String location3Id, String end3Id, String location3Name) {
        ArrayList<FCLocation4> arrayList = new ArrayList<>();
        FCLocation4 c = null;
        c = new FCLocation4();  c.location4Id = "04039901";  c.location4Name = "군북면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04039902";  c.location4Name = "금산읍";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04039903";  c.location4Name = "금성면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04039904";  c.location4Name = "남이면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04039905";  c.location4Name = "남일면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04039906";  c.location4Name = "복수면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04039907";  c.location4Name = "부리면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04039908";  c.location4Name = "제원면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04039909";  c.location4Name = "진산면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04039910";  c.location4Name = "추부면";  arrayList.add(c);

        initTable(location3Id, end3Id, location3Name, arrayList);
    }

    /**
     * 040400 is paired with end3Id 040499.
     */
    private void init_040400() {
        init_040499("040400", "040499", "논산시" );
    }

    /**
     * Fifteen entries, 04049901 to 04049915. Ids follow list position, so inserting a name in the
     * middle would shift the ids of every later entry in this group.
     */
    private void init_040499(String location3Id, String end3Id, String location3Name) {
        ArrayList<FCLocation4> arrayList = new ArrayList<>();
        FCLocation4 c = null;
        c = new FCLocation4();  c.location4Id = "04049901";  c.location4Name = "가야곡면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04049902";  c.location4Name = "강경읍";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04049903";  c.location4Name = "광석면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04049904";  c.location4Name = "노성면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04049905";  c.location4Name = "벌곡면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04049906";  c.location4Name = "부적면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04049907";  c.location4Name = "부창동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04049908";  c.location4Name = "상월면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04049909";  c.location4Name = "성동면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04049910";  c.location4Name = "양촌면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04049911";  c.location4Name = "연무읍";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04049912";  c.location4Name = "연산면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04049913";  c.location4Name = "은진면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04049914";  c.location4Name = "채운면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04049915";  c.location4Name = "취암동";  arrayList.add(c);

        initTable(location3Id, end3Id, location3Name, arrayList);
    }

    /**
     * 040500 is paired with end3Id 040599.
     */
    private void init_040500() {
        init_040599("040500", "040599", "당진시" );
    }

    /**
     * Fourteen entries, 04059901 to 04059914.
     */
    private void init_040599(String location3Id, String end3Id, String location3Name) {
        ArrayList<FCLocation4> arrayList = new ArrayList<>();
        FCLocation4 c = null;
        c = new FCLocation4();  c.location4Id = "04059901";  c.location4Name = "고대면";  arrayList.add(c);
        // Names that differ only by a number, such as 당진1동 to 당진3동, still get their own
        // consecutive ids, here 04059902 to 04059904.
        c = new FCLocation4();  c.location4Id = "04059902";  c.location4Name = "당진1동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04059903";  c.location4Name = "당진2동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04059904";  c.location4Name = "당진3동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04059905";  c.location4Name = "대호지면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04059906";  c.location4Name = "면천면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04059907";  c.location4Name = "석문면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04059908";  c.location4Name = "송산면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04059909";  c.location4Name = "송악읍";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04059910";  c.location4Name = "순성면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04059911";  c.location4Name = "신평면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04059912";  c.location4Name = "우강면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04059913";  c.location4Name = "정미면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04059914";  c.location4Name = "합덕읍";  arrayList.add(c);

        initTable(location3Id, end3Id, location3Name, arrayList);
    }

    /**
     * 040600 is paired with end3Id 040699.
     */
    private void init_040600() {
        init_040699("040600", "040699", "보령시" );
    }

    /**
     * Sixteen entries, 04069901 to 04069916. The five numbered 대천 entries take ids 04069902 to
     * 04069906 in the order listed.
     */
    private void init_040699(String location3Id, String end3Id, String location3Name) {
        ArrayList<FCLocation4> arrayList = new ArrayList<>();
        FCLocation4 c = null;
        c = new FCLocation4();  c.location4Id = "04069901";  c.location4Name = "남포면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04069902";  c.location4Name = "대천1동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04069903";  c.location4Name = "대천2동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04069904";  c.location4Name = "대천3동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04069905";  c.location4Name = "대천4동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04069906";  c.location4Name = "대천5동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04069907";  c.location4Name = "미산면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04069908";  c.location4Name = "성주면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04069909";  c.location4Name = "오천면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04069910";  c.location4Name = "웅천읍";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04069911";  c.location4Name = "주교면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04069912";  c.location4Name = "주산면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04069913";  c.location4Name = "주포면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04069914";  c.location4Name = "천북면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04069915";  c.location4Name = "청라면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04069916";  c.location4Name = "청소면";  arrayList.add(c);

        initTable(location3Id, end3Id, location3Name, arrayList);
    }

    /**
     * 040700 is paired with end3Id 040799.
     */
    private void init_040700() {
        init_040799("040700", "040799", "부여군" );
    }

    /**
     * Sixteen entries, 04079901 to 04079916.
     */
    private void init_040799(String location3Id, String end3Id, String location3Name) {
        ArrayList<FCLocation4> arrayList = new ArrayList<>();
        FCLocation4 c = null;
        c = new FCLocation4();  c.location4Id = "04079901";  c.location4Name = "구룡면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04079902";  c.location4Name = "규암면";  arrayList.add(c);
        // The name 남면 also appears in the 041499 list as 04149903. A name alone does not identify
        // an entry across groups; only the id, which carries the group prefix, does.
        c = new FCLocation4();  c.location4Id = "04079903";  c.location4Name = "남면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04079904";  c.location4Name = "내산면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04079905";  c.location4Name = "부여읍";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04079906";  c.location4Name = "석성면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04079907";  c.location4Name = "세도면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04079908";  c.location4Name = "양화면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04079909";  c.location4Name = "옥산면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04079910";  c.location4Name = "외산면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04079911";  c.location4Name = "은산면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04079912";  c.location4Name = "임천면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04079913";  c.location4Name = "장암면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04079914";  c.location4Name = "초촌면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04079915";  c.location4Name = "충화면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04079916";  c.location4Name = "홍산면";  arrayList.add(c);

        initTable(location3Id, end3Id, location3Name, arrayList);
    }

    /**
     * 040800 is paired with end3Id 040899.
     */
    private void init_040800() {
        init_040899("040800", "040899", "서산시" );
    }

    /**
     * Fifteen entries, 04089901 to 04089915. 동문1동 and 동문2동 take 04089903 and 04089904.
     */
    private void init_040899(String location3Id, String end3Id, String location3Name) {
        ArrayList<FCLocation4> arrayList = new ArrayList<>();
        FCLocation4 c = null;
        c = new FCLocation4();  c.location4Id = "04089901";  c.location4Name = "고북면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04089902";  c.location4Name = "대산읍";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04089903";  c.location4Name = "동문1동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04089904";  c.location4Name = "동문2동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04089905";  c.location4Name = "부석면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04089906";  c.location4Name = "부춘동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04089907";  c.location4Name = "석남동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04089908";  c.location4Name = "성연면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04089909";  c.location4Name = "수석동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04089910";  c.location4Name = "운산면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04089911";  c.location4Name = "음암면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04089912";  c.location4Name = "인지면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04089913";  c.location4Name = "지곡면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04089914";  c.location4Name = "팔봉면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04089915";  c.location4Name = "해미면";  arrayList.add(c);

        initTable(location3Id, end3Id, location3Name, arrayList);
    }

    /**
     * 040900 is paired with end3Id 040999.
     */
    private void init_040900() {
        init_040999("040900", "040999", "서천군" );
    }

    /**
     * Thirteen entries, 04099901 to 04099913.
     */
    private void init_040999(String location3Id, String end3Id, String location3Name) {
        ArrayList<FCLocation4> arrayList = new ArrayList<>();
        FCLocation4 c = null;
        c = new FCLocation4();  c.location4Id = "04099901";  c.location4Name = "기산면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04099902";  c.location4Name = "마산면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04099903";  c.location4Name = "마서면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04099904";  c.location4Name = "문산면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04099905";  c.location4Name = "비인면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04099906";  c.location4Name = "서면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04099907";  c.location4Name = "서천읍";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04099908";  c.location4Name = "시초면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04099909";  c.location4Name = "장항읍";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04099910";  c.location4Name = "종천면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04099911";  c.location4Name = "판교면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04099912";  c.location4Name = "한산면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04099913";  c.location4Name = "화양면";  arrayList.add(c);

        initTable(location3Id, end3Id, location3Name, arrayList);
    }

    /**
     * 041000 is paired with end3Id 041099. The group code passes from 0409 to 0410 because the
     * four digits count as a number, not as two separate parts.
     */
    private void init_041000() {
        init_041099("041000", "041099", "아산시" );
    }

    /**
     * Seventeen entries, 04109901 to 04109917. Together with 041201, this is the longest list in
     * this class. The six numbered 온양 entries take 04109909 to 04109914.
     */
    private void init_041099(String location3Id, String end3Id, String location3Name) {
        ArrayList<FCLocation4> arrayList = new ArrayList<>();
        FCLocation4 c = null;
        c = new FCLocation4();  c.location4Id = "04109901";  c.location4Name = "도고면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04109902";  c.location4Name = "둔포면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04109903";  c.location4Name = "배방읍";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04109904";  c.location4Name = "선장면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04109905";  c.location4Name = "송악면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04109906";  c.location4Name = "신창면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04109907";  c.location4Name = "염치읍";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04109908";  c.location4Name = "영인면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04109909";  c.location4Name = "온양1동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04109910";  c.location4Name = "온양2동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04109911";  c.location4Name = "온양3동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04109912";  c.location4Name = "온양4동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04109913";  c.location4Name = "온양5동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04109914";  c.location4Name = "온양6동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04109915";  c.location4Name = "음봉면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04109916";  c.location4Name = "인주면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04109917";  c.location4Name = "탕정면";  arrayList.add(c);

        initTable(location3Id, end3Id, location3Name, arrayList);
    }

    /**
     * 041100 is paired with end3Id 041199.
     */
    private void init_041100() {
        init_041199("041100", "041199", "예산군" );
    }

    /**
     * Twelve entries, 04119901 to 04119912.
     */
    private void init_041199(String location3Id, String end3Id, String location3Name) {
        ArrayList<FCLocation4> arrayList = new ArrayList<>();
        FCLocation4 c = null;
        c = new FCLocation4();  c.location4Id = "04119901";  c.location4Name = "고덕면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04119902";  c.location4Name = "광시면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04119903";  c.location4Name = "대술면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04119904";  c.location4Name = "대흥면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04119905";  c.location4Name = "덕산면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04119906";  c.location4Name = "봉산면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04119907";  c.location4Name = "삽교읍";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04119908";  c.location4Name = "신암면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04119909";  c.location4Name = "신양면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04119910";  c.location4Name = "예산읍";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04119911";  c.location4Name = "오가면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04119912";  c.location4Name = "응봉면";  arrayList.add(c);

        initTable(location3Id, end3Id, location3Name, arrayList);
    }

    /**
     * Unlike the other wrappers, this group is split over two builders. Both receive the same
     * group id 041200, but their end3Id values are 041201 and 041202 instead of 041299. The two
     * lists therefore carry different id prefixes, while the inherited initTable receives group id
     * 041200 twice, first with 동남구 and then with 서북구.
     */
    private void init_041200() {
        // Runs before the 041202 call, so the first list handed over for group 041200 is the
        // 041201 one.
        init_041201("041200", "041201", "동남구" );
        init_041202("041200", "041202", "서북구" );
    }

    /**
     * Seventeen entries, 04120101 to 04120117. The prefix here is 041201, so these ids cannot
     * collide with the other half of the group.
     */
    private void init_041201(String location3Id, String end3Id, String location3Name) {
        ArrayList<FCLocation4> arrayList = new ArrayList<>();
        FCLocation4 c = null;
        c = new FCLocation4();  c.location4Id = "04120101";  c.location4Name = "광덕면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120102";  c.location4Name = "동면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120103";  c.location4Name = "목천읍";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120104";  c.location4Name = "문성동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120105";  c.location4Name = "병천면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120106";  c.location4Name = "봉명동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120107";  c.location4Name = "북면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120108";  c.location4Name = "성남면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120109";  c.location4Name = "수신면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120110";  c.location4Name = "신방동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120111";  c.location4Name = "신안동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120112";  c.location4Name = "원성1동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120113";  c.location4Name = "원성2동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120114";  c.location4Name = "일봉동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120115";  c.location4Name = "중앙동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120116";  c.location4Name = "청룡동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120117";  c.location4Name = "풍세면";  arrayList.add(c);

        // Hands over the first half of group 041200. The group id is the same as in the next call;
        // only end3Id and the name differ.
        initTable(location3Id, end3Id, location3Name, arrayList);
    }

    /**
     * Thirteen entries, 04120201 to 04120213. The counter restarts at 01 because the six-digit
     * prefix changed from 041201 to 041202.
     */
    private void init_041202(String location3Id, String end3Id, String location3Name) {
        ArrayList<FCLocation4> arrayList = new ArrayList<>();
        FCLocation4 c = null;
        c = new FCLocation4();  c.location4Id = "04120201";  c.location4Name = "백석동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120202";  c.location4Name = "부성1동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120203";  c.location4Name = "부성2동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120204";  c.location4Name = "불당동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120205";  c.location4Name = "성거읍";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120206";  c.location4Name = "성정1동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120207";  c.location4Name = "성정2동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120208";  c.location4Name = "성환읍";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120209";  c.location4Name = "쌍용1동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120210";  c.location4Name = "쌍용2동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120211";  c.location4Name = "쌍용3동";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120212";  c.location4Name = "입장면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04120213";  c.location4Name = "직산읍";  arrayList.add(c);

        // Hands over the second half of group 041200, after which initTable() moves on to 041300.
        initTable(location3Id, end3Id, location3Name, arrayList);
    }

    /**
     * 041300 is paired with end3Id 041399.
     */
    private void init_041300() {
        init_041399("041300", "041399", "청양군" );
    }

    /**
     * Ten entries, 04139901 to 04139910.
     */
    private void init_041399(String location3Id, String end3Id, String location3Name) {
        ArrayList<FCLocation4> arrayList = new ArrayList<>();
        FCLocation4 c = null;
        c = new FCLocation4();  c.location4Id = "04139901";  c.location4Name = "남양면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04139902";  c.location4Name = "대치면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04139903";  c.location4Name = "목면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04139904";  c.location4Name = "비봉면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04139905";  c.location4Name = "운곡면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04139906";  c.location4Name = "장평면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04139907";  c.location4Name = "정산면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04139908";  c.location4Name = "청남면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04139909";  c.location4Name = "청양읍";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04139910";  c.location4Name = "화성면";  arrayList.add(c);

        initTable(location3Id, end3Id, location3Name, arrayList);
    }

    /**
     * 041400 is paired with end3Id 041499.
     */
    private void init_041400() {
        init_041499("041400", "041499", "태안군" );
    }

    /**
     * Eight entries, 04149901 to 04149908. 04149903 repeats a name used in the 040799 list, as
     * noted there.
     */
    private void init_041499(String location3Id, String end3Id, String location3Name) {
        ArrayList<FCLocation4> arrayList = new ArrayList<>();
        FCLocation4 c = null;
        c = new FCLocation4();  c.location4Id = "04149901";  c.location4Name = "고남면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04149902";  c.location4Name = "근흥면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04149903";  c.location4Name = "남면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04149904";  c.location4Name = "소원면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04149905";  c.location4Name = "안면읍";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04149906";  c.location4Name = "원북면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04149907";  c.location4Name = "이원면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04149908";  c.location4Name = "태안읍";  arrayList.add(c);

        initTable(location3Id, end3Id, location3Name, arrayList);
    }

    /**
     * 041500 is paired with end3Id 041599. This is the last call made by initTable().
     */
    private void init_041500() {
        init_041599("041500", "041599", "홍성군" );
    }

    /**
     * Eleven entries, 04159901 to 04159911.
     */
    private void init_041599(String location3Id, String end3Id, String location3Name) {
        ArrayList<FCLocation4> arrayList = new ArrayList<>();
        FCLocation4 c = null;
        c = new FCLocation4();  c.location4Id = "04159901";  c.location4Name = "갈산면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04159902";  c.location4Name = "결성면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04159903";  c.location4Name = "광천읍";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04159904";  c.location4Name = "구항면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04159905";  c.location4Name = "금마면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04159906";  c.location4Name = "서부면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04159907";  c.location4Name = "은하면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04159908";  c.location4Name = "장곡면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04159909";  c.location4Name = "홍동면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04159910";  c.location4Name = "홍북면";  arrayList.add(c);
        c = new FCLocation4();  c.location4Id = "04159911";  c.location4Name = "홍성읍";  arrayList.add(c);

        // Final hand-off of the sequence. The group id 041500 and end3Id 041599 are passed, and
        // every id in the list starts with 041599.
        initTable(location3Id, end3Id, location3Name, arrayList);
    }
}

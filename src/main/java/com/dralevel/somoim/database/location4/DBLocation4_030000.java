/*
 * Supplies a fixed set of FCLocation4 entries, each an eight-character id and a name, for the area
 * whose code "030000" is passed to DBBaseLocation4 along with the database. After construction,
 * initTable() walks eleven group methods in ascending code order. Each wrapper passes a group
 * code, a sub-code and a name to a builder, which fills a fresh ArrayList and hands it, with those
 * three values, to the inherited four-argument initTable. Most groups use one sub-code made of the
 * group's first four digits plus "99". Group "031000" instead fans out to four builders with
 * sub-codes "031001" to "031004". The lists are local, so the only shared state is whatever the
 * base class keeps.
 */
package com.dralevel.somoim.database.location4;

import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.data.FCLocation4;

import java.util.ArrayList;

/**
 * Declares no fields. All codes and names below are string literals, so adding, renaming or
 * removing an entry means editing the matching builder method.
 */
public class DBLocation4_030000 extends DBBaseLocation4 {

    /**
     * Takes the SQLiteDatabase from the caller and passes it straight to the base constructor. No
     * code in this class opens or closes it.
     */
    public DBLocation4_030000(SQLiteDatabase database) {
        // The area code "030000" begins with "03", and so does every group code, sub-code and
        // entry id in this class. The second argument is the area's name.
        super(database, "030000", "충청북도");
    }

    /**
     * Entry point for filling the table. Each call below builds and hands off one group, and every
     * call returns void, so no call depends on a value from another.
     */
    @Override
    public void initTable() {
        // Calls run in ascending code order from "030100" to "031100". A group whose wrapper is
        // not called from this list is never built, however its methods are written.
        init_030100();
        init_030200();
        init_030300();
        init_030400();
        init_030500();
        init_030600();
        init_030700();
        init_030800();
        init_030900();
        // Unlike the other ten calls, this one leads to four builder calls rather than one, each
        // with its own sub-code and list.
        init_031000();
        init_031100();
    }

    /**
     * Wrapper that fixes the three arguments for one group: the group code "030100", the sub-code
     * "030199", and the group name passed on as name3.
     */
    private void init_030100() {
        init_030199("030100", "030199", "괴산군");
    }

    /**
     * Builds the entry list for sub-code "030199". Each id is the sub-code followed by a two-digit
     * sequence, so the first entry is "030199" + "01" = "03019901" and the eleventh is "03019911".
     * The ids are literals, not built from s2. The prefix written in them and the s2 given by the
     * wrapper have to be kept in step by hand.
     */
    private void init_030199(String s1, String s2, String name3) {
        // A new list per call keeps groups apart. No list is reused between builders; each is
        // handed to the base class once.
        ArrayList<FCLocation4> results = new ArrayList<>();
        // Declared once and reassigned for each entry. Reassigning the variable does not touch
        // objects already added, because the list holds references to those earlier objects.
        FCLocation4 result;
        // Each entry needs its own new FCLocation4. If one object were reused and only its fields
        // changed, every element of the list would be that same object, showing the last id and
        // name.
        result = new FCLocation4();
        // Id layout: characters 1 to 6 are the sub-code, and characters 7 to 8 are the sequence.
        // "03019901" splits into "030199" and "01".
        result.location4Id = "03019901";
        result.location4Name = "감물면";
        // Elements are appended in the order written, so list order matches the sequence numbers
        // from "01" upward. In this list the names also run in Hangul order.
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03019902";
        result.location4Name = "괴산읍";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03019903";
        result.location4Name = "문광면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03019904";
        result.location4Name = "불정면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03019905";
        result.location4Name = "사리면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03019906";
        result.location4Name = "소수면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03019907";
        result.location4Name = "연풍면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03019908";
        result.location4Name = "장연면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03019909";
        result.location4Name = "청안면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03019910";
        result.location4Name = "청천면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03019911";
        result.location4Name = "칠성면";
        results.add(result);
        // Hands over all eleven entries with the three arguments unchanged. What happens with the
        // list after this point is decided by the inherited initTable.
        initTable(s1, s2, name3, results);
    }

    /**
     * Same pattern for group "030200", with sub-code "030299".
     */
    private void init_030200() {
        init_030299("030200", "030299", "단양군");
    }

    /**
     * Builds eight entries, "03029901" to "03029908". The last sequence number equals the list
     * size. This holds in every builder here, since numbering starts at "01" and has no gaps.
     */
    private void init_030299(String s1, String s2, String name3) {
        ArrayList<FCLocation4> results = new ArrayList<>();
        FCLocation4 result;
        result = new FCLocation4();
        result.location4Id = "03029901";
        result.location4Name = "가곡면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03029902";
        result.location4Name = "단성면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03029903";
        result.location4Name = "단양읍";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03029904";
        result.location4Name = "대강면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03029905";
        result.location4Name = "매포읍";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03029906";
        result.location4Name = "어상천면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03029907";
        result.location4Name = "영춘면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03029908";
        result.location4Name = "적성면";
        results.add(result);
        initTable(s1, s2, name3, results);
    }

    /**
     * Group "030300", sub-code "030399".
     */
    private void init_030300() {
        init_030399("030300", "030399", "보은군");
    }

    /**
     * Eleven entries, "03039901" to "03039911", passed on with s1 "030300" and s2 "030399".
     */
    private void init_030399(String s1, String s2, String name3) {
        ArrayList<FCLocation4> results = new ArrayList<>();
        FCLocation4 result;
        result = new FCLocation4();
        result.location4Id = "03039901";
        result.location4Name = "내북면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03039902";
        result.location4Name = "마로면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03039903";
        result.location4Name = "보은읍";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03039904";
        result.location4Name = "산외면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03039905";
        result.location4Name = "삼승면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03039906";
        result.location4Name = "속리산면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03039907";
        result.location4Name = "수한면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03039908";
        result.location4Name = "장안면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03039909";
        result.location4Name = "탄부면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03039910";
        result.location4Name = "회남면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03039911";
        result.location4Name = "회인면";
        results.add(result);
        initTable(s1, s2, name3, results);
    }

    /**
     * Group "030400", sub-code "030499".
     */
    private void init_030400() {
        init_030499("030400", "030499", "영동군");
    }

    /**
     * Eleven entries numbered "01" to "11" after the prefix "030499". The two-digit tail caps a
     * single sub-code at 99 entries if ids are to stay eight characters long.
     */
    private void init_030499(String s1, String s2, String name3) {
        ArrayList<FCLocation4> results = new ArrayList<>();
        FCLocation4 result;
        result = new FCLocation4();
        result.location4Id = "03049901";
        result.location4Name = "매곡면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03049902";
        result.location4Name = "상촌면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03049903";
        result.location4Name = "심천면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03049904";
        result.location4Name = "양강면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03049905";
        result.location4Name = "양산면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03049906";
        result.location4Name = "영동읍";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03049907";
        result.location4Name = "용산면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03049908";
        result.location4Name = "용화면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03049909";
        result.location4Name = "추풍령면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03049910";
        result.location4Name = "학산면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03049911";
        result.location4Name = "황간면";
        results.add(result);
        initTable(s1, s2, name3, results);
    }

    /**
     * Group "030500", sub-code "030599".
     */
    private void init_030500() {
        init_030599("030500", "030599", "옥천군");
    }

    /**
     * Nine entries, "03059901" to "03059909".
     */
    private void init_030599(String s1, String s2, String name3) {
        ArrayList<FCLocation4> results = new ArrayList<>();
        FCLocation4 result;
        result = new FCLocation4();
        result.location4Id = "03059901";
        result.location4Name = "군북면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03059902";
        result.location4Name = "군서면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03059903";
        result.location4Name = "동이면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03059904";
        result.location4Name = "안남면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03059905";
        result.location4Name = "안내면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03059906";
        result.location4Name = "옥천읍";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03059907";
        result.location4Name = "이원면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03059908";
        result.location4Name = "청산면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03059909";
        result.location4Name = "청성면";
        results.add(result);
        initTable(s1, s2, name3, results);
    }

    /**
     * Group "030600", sub-code "030699".
     */
    private void init_030600() {
        init_030699("030600", "030699", "음성군");
    }

    /**
     * Nine entries, "03069901" to "03069909". The count matches the "030500" list, but the ids
     * differ in their sub-code digits, so the two lists do not overlap.
     */
    private void init_030699(String s1, String s2, String name3) {
        ArrayList<FCLocation4> results = new ArrayList<>();
        FCLocation4 result;
        result = new FCLocation4();
        result.location4Id = "03069901";
        result.location4Name = "감곡면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03069902";
        result.location4Name = "금왕읍";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03069903";
        result.location4Name = "대소면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03069904";
        result.location4Name = "맹동면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03069905";
        result.location4Name = "삼성면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03069906";
        result.location4Name = "생극면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03069907";
        result.location4Name = "소이면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03069908";
        result.location4Name = "원남면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03069909";
        result.location4Name = "음성읍";
        results.add(result);
        initTable(s1, s2, name3, results);
    }

    /**
     * Group "030700", sub-code "030799".
     */
    private void init_030700() {
        init_030799("030700", "030799", "제천시");
    }

    /**
     * Seventeen entries, "03079901" to "03079917", the second-largest list in the class. Names
     * with different endings are mixed in one list and ordered by name, not grouped by ending.
     */
    private void init_030799(String s1, String s2, String name3) {
        ArrayList<FCLocation4> results = new ArrayList<>();
        FCLocation4 result;
        result = new FCLocation4();
        result.location4Id = "03079901";
        result.location4Name = "교동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03079902";
        result.location4Name = "금성면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03079903";
        result.location4Name = "남현동";
        results.add(result);
        result = new FCLocation4();
        // The name "덕산면" also appears under sub-code "030999", as "03099902". Names repeat across
        // groups, so only the id tells the two entries apart.
        result.location4Id = "03079904";
        result.location4Name = "덕산면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03079905";
        result.location4Name = "백운면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03079906";
        result.location4Name = "봉양읍";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03079907";
        result.location4Name = "송학면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03079908";
        result.location4Name = "수산면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03079909";
        result.location4Name = "신백동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03079910";
        result.location4Name = "영서동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03079911";
        result.location4Name = "용두동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03079912";
        result.location4Name = "의암동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03079913";
        result.location4Name = "인성동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03079914";
        result.location4Name = "청전동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03079915";
        result.location4Name = "청풍면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03079916";
        result.location4Name = "한수면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03079917";
        result.location4Name = "화산동";
        results.add(result);
        initTable(s1, s2, name3, results);
    }

    /**
     * Group "030800", sub-code "030899".
     */
    private void init_030800() {
        init_030899("030800", "030899", "증평군");
    }

    /**
     * The smallest list, with two entries, "03089901" and "03089902". The builder has the same
     * shape regardless of size.
     */
    private void init_030899(String s1, String s2, String name3) {
        ArrayList<FCLocation4> results = new ArrayList<>();
        FCLocation4 result;
        result = new FCLocation4();
        result.location4Id = "03089901";
        result.location4Name = "도안면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03089902";
        result.location4Name = "증평읍";
        results.add(result);
        // Passes the two-entry list on exactly as the larger builders pass theirs.
        initTable(s1, s2, name3, results);
    }

    /**
     * Group "030900", sub-code "030999".
     */
    private void init_030900() {
        init_030999("030900", "030999", "진천군");
    }

    /**
     * Seven entries, "03099901" to "03099907".
     */
    private void init_030999(String s1, String s2, String name3) {
        ArrayList<FCLocation4> results = new ArrayList<>();
        FCLocation4 result;
        result = new FCLocation4();
        result.location4Id = "03099901";
        result.location4Name = "광혜원면";
        results.add(result);
        result = new FCLocation4();
        // Same name as "03079904" in the "030799" list. The ids differ in the sub-code part,
        // "030999" against "030799".
        result.location4Id = "03099902";
        result.location4Name = "덕산면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03099903";
        result.location4Name = "문백면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03099904";
        result.location4Name = "백곡면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03099905";
        result.location4Name = "이월면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03099906";
        result.location4Name = "진천읍";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03099907";
        result.location4Name = "초평면";
        results.add(result);
        initTable(s1, s2, name3, results);
    }

    /**
     * The one group split in four. Every call passes the same group code "031000" as s1 but a
     * distinct sub-code as s2, so four separate lists reach the inherited initTable under one
     * group. None of these sub-codes ends in "99".
     */
    private void init_031000() {
        // Sub-codes run from "031001" to "031004" in call order, each paired with its own name3.
        init_031001("031000", "031001", "상당구");
        init_031002("031000", "031002", "서원구");
        init_031003("031000", "031003", "청원구");
        init_031004("031000", "031004", "흥덕구");
    }

    /**
     * Thirteen entries whose ids start with the sub-code "031001". For example, the last is
     * "031001" + "13" = "03100113".
     */
    private void init_031001(String s1, String s2, String name3) {
        ArrayList<FCLocation4> results = new ArrayList<>();
        FCLocation4 result;
        result = new FCLocation4();
        result.location4Id = "03100101";
        result.location4Name = "가덕면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100102";
        result.location4Name = "금천동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100103";
        result.location4Name = "남일면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100104";
        result.location4Name = "낭성면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100105";
        result.location4Name = "문의면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100106";
        result.location4Name = "미원면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100107";
        result.location4Name = "성안동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100108";
        result.location4Name = "영운동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100109";
        result.location4Name = "용담명암산성동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100110";
        result.location4Name = "용암1동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100111";
        result.location4Name = "용암2동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100112";
        result.location4Name = "중앙동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100113";
        result.location4Name = "탑대성동";
        results.add(result);
        initTable(s1, s2, name3, results);
    }

    /**
     * Eleven entries under "031002", "03100201" to "03100211". A name containing a digit, such as
     * "사직1동", is still one entry with its own id. The digit is part of the name, not of the
     * sequence.
     */
    private void init_031002(String s1, String s2, String name3) {
        ArrayList<FCLocation4> results = new ArrayList<>();
        FCLocation4 result;
        result = new FCLocation4();
        result.location4Id = "03100201";
        result.location4Name = "남이면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100202";
        result.location4Name = "모충동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100203";
        result.location4Name = "분평동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100204";
        result.location4Name = "사직1동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100205";
        result.location4Name = "사직2동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100206";
        result.location4Name = "사창동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100207";
        result.location4Name = "산남동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100208";
        result.location4Name = "성화개신죽림동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100209";
        result.location4Name = "수곡1동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100210";
        result.location4Name = "수곡2동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100211";
        result.location4Name = "현도면";
        results.add(result);
        initTable(s1, s2, name3, results);
    }

    /**
     * Eight entries under "031003", ids "03100301" to "03100308".
     */
    private void init_031003(String s1, String s2, String name3) {
        ArrayList<FCLocation4> results = new ArrayList<>();
        FCLocation4 result;
        result = new FCLocation4();
        result.location4Id = "03100301";
        result.location4Name = "내덕1동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100302";
        result.location4Name = "내덕2동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100303";
        result.location4Name = "내수읍";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100304";
        result.location4Name = "북이면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100305";
        result.location4Name = "오근장동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100306";
        result.location4Name = "오창읍";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100307";
        result.location4Name = "우암동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100308";
        result.location4Name = "율량사천동";
        results.add(result);
        initTable(s1, s2, name3, results);
    }

    /**
     * Eleven entries under "031004", "03100401" to "03100411". This is the last of the four lists
     * sharing group code "031000".
     */
    private void init_031004(String s1, String s2, String name3) {
        ArrayList<FCLocation4> results = new ArrayList<>();
        FCLocation4 result;
        result = new FCLocation4();
        result.location4Id = "03100401";
        result.location4Name = "가경동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100402";
        result.location4Name = "강내면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100403";
        result.location4Name = "강서1동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100404";
        result.location4Name = "강서2동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100405";
        result.location4Name = "복대1동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100406";
        result.location4Name = "복대2동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100407";
        result.location4Name = "봉명1동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100408";
        result.location4Name = "봉명2송정동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100409";
        result.location4Name = "오송읍";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100410";
        result.location4Name = "옥산면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03100411";
        result.location4Name = "운천신봉동";
        results.add(result);
        initTable(s1, s2, name3, results);
    }

    /**
     * Group "031100" goes back to the single sub-code pattern, with "031199".
     */
    private void init_031100() {
        init_031199("031100", "031199", "충주시");
    }

    /**
     * The largest list, 25 entries, "03119901" to "03119925". It still fits the two-digit
     * sequence, with room up to "99".
     */
    private void init_031199(String s1, String s2, String name3) {
        ArrayList<FCLocation4> results = new ArrayList<>();
        FCLocation4 result;
        result = new FCLocation4();
        result.location4Id = "03119901";
        result.location4Name = "교현2동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119902";
        result.location4Name = "교현안림동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119903";
        result.location4Name = "금가면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119904";
        result.location4Name = "노은면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119905";
        result.location4Name = "달천동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119906";
        result.location4Name = "대소원면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119907";
        result.location4Name = "동량면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119908";
        result.location4Name = "목행용탄동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119909";
        result.location4Name = "문화동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119910";
        result.location4Name = "봉방동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119911";
        result.location4Name = "산척면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119912";
        result.location4Name = "살미면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119913";
        result.location4Name = "성내충인동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119914";
        result.location4Name = "소태면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119915";
        result.location4Name = "수안보면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119916";
        result.location4Name = "신니면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119917";
        result.location4Name = "앙성면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119918";
        result.location4Name = "엄정면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119919";
        result.location4Name = "연수동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119920";
        result.location4Name = "용산동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119921";
        result.location4Name = "주덕읍";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119922";
        result.location4Name = "중앙탑면";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119923";
        result.location4Name = "지현동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119924";
        result.location4Name = "칠금금릉동";
        results.add(result);
        result = new FCLocation4();
        result.location4Id = "03119925";
        result.location4Name = "호암직동";
        results.add(result);
        // Passes all 25 entries. This is the last of the fourteen hand-offs one initTable() call
        // makes: ten single-builder groups plus four for "031000".
        initTable(s1, s2, name3, results);
    }
}

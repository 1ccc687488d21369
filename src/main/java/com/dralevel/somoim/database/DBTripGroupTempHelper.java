package com.dralevel.somoim.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

/**
 * Cache table for trip group rows in its own database file; getGroup reads back only the first
 * row.
 */
public class DBTripGroupTempHelper extends FCSQLiteOpenHelper {

    public static final String tableName = "trip_group_temp";

    private static final String fileName = "sqliteTripGroupTemp.db";
    private static final String helperName = "DBTripGroupTempHelper";

    private static DBTripGroupTempHelper sInstance;
    /**
     * Synchronized so concurrent first calls build only one helper. FCApp.appContext must already
     * be set, since it is read once here.
     */
    public static synchronized DBTripGroupTempHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DBTripGroupTempHelper(FCApp.appContext);
        }
        return sInstance;
    }

    // 기본 생성자입니다.
    private DBTripGroupTempHelper(Context context) {
        // Schema version stays 1; columns added later reach existing tables through the guarded
        // ALTER statements in updateTable.
        super(context, fileName, null, 1, helperName, tableName);
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        try {
            // 테이블 생성
            StringBuilder query = new StringBuilder();
            query.append("CREATE TABLE ");
            query.append(tableName);
            query.append("(");

            // group_id is the key, so there is at most one row per group. _id must be unique only
            // when set, because UNIQUE in SQLite allows several NULLs.
            query.append(" group_id TEXT NOT NULL PRIMARY KEY,");
            query.append(" _id INTEGER UNIQUE,");
            query.append(" rcmd_type INTEGER DEFAULT 0,");

            query.append(" interest1_id TEXT,");  // 관심사
            query.append(" local1_id TEXT,");  // 시/도
            query.append(" local2_id TEXT,");  // 시/도, 구/군, 읍/면/동 중 선택
            query.append(" age_line INTEGER DEFAULT 0,");  // 연령대

            query.append(" group_name TEXT,");  // 그룹이름
            query.append(" group_explain TEXT,");  // 그룹설명
            query.append(" group_member_max INTEGER DEFAULT 0,");  // 그룹멤버 제한
            query.append(" group_member_count INTEGER DEFAULT 0,");  // 그룹멤버 개수(가입인원)
            query.append(" group_time INTEGER DEFAULT 0,");  // 그룹생성 시간
            query.append(" notice_time INTEGER DEFAULT 0,");  // 공지 등록한 시간
            query.append(" notice TEXT,");  // 공지내용

            query.append(" admin_id TEXT,");  // 대표 아이디
            query.append(" admin_name TEXT,");  // 대표 이름
            query.append(" last_chat_time INTEGER DEFAULT 0,");  // 마지막 채팅을 한 시간
            query.append(" privacy INTEGER DEFAULT 0,");  // 비공개 그룹 여부 - 0:공개, 1:비공개

            query.append(" is_fold_notice TEXT DEFAULT 'N',");  // 공지사항을 접었는지 여부 - Y:접음, N:펼침
            query.append(" is_push TEXT DEFAULT 'Y',");  // 이 그룹의 푸쉬를 받을 것인지 여부 - Y:받음, N:안받음
            query.append(" event_name TEXT DEFAULT '',");  // 일정1
            query.append(" event_date INTEGER DEFAULT 0,");  // 일정1
            query.append(" event_time INTEGER DEFAULT 0,");  // 일정1
            query.append(" event_location TEXT DEFAULT '',");  // 일정1
            query.append(" event_expenses TEXT DEFAULT '',");  // 일정1
            query.append(" version INTEGER DEFAULT 0,");  // 그룹 버전
            query.append(" latest_article_id TEXT DEFAULT '',");  // 최신 글_id
            query.append(" latest_article_write_time INTEGER DEFAULT 0,");  // 최신글 작성 시간
            query.append(" create_month TEXT DEFAULT 'null',");  // 그룹이 생성된 월
            query.append(" am_i_manager TEXT DEFAULT 'N',");  // 내가 이 그룹의 공동관리자인지 여부 - Y:공동관리자, N:공동관리자 아님
            query.append(" am_i_member TEXT DEFAULT 'N',");  // 내가 이 그룹의 멤버인지 여부 - Y:멤버, N:멤버 아님
            query.append(" is_join_offmoim TEXT DEFAULT 'N',");  // 내가 이 그룹에 오프모임 참여 여부 - Y:한번이라도 참여, N:한번도 참여 안함
            query.append(" did_join_chat TEXT DEFAULT 'Y',");  // 내가 이 그룹의 gc_chatting에 놀고 있었는지 여부 - Y:놀고 있었음, N:놀고 있지 않았음

            query.append(" event_name2 TEXT DEFAULT '',");  // 일정2
            query.append(" event_name3 TEXT DEFAULT '',");  // 일정3

            query.append(" event_date2 INTEGER DEFAULT 0,");  // 일정2
            query.append(" event_date3 INTEGER DEFAULT 0,");  // 일정3
            query.append(" event_time2 INTEGER DEFAULT 0,");  // 일정2
            query.append(" event_time3 INTEGER DEFAULT 0,");  // 일정3
            query.append(" event_location2 TEXT DEFAULT '',");  // 일정2
            query.append(" event_location3 TEXT DEFAULT '',");  // 일정3
            query.append(" event_expenses2 TEXT DEFAULT '',");  // 일정2
            query.append(" event_expenses3 TEXT DEFAULT '',");  // 일정3

            query.append(" event_max_member INTEGER DEFAULT 0,");  // 일정1
            query.append(" event_max_member2 INTEGER DEFAULT 0,");  // 일정2
            query.append(" event_max_member3 INTEGER DEFAULT 0,");  // 일정3

            query.append(" is_join_offmoim2 TEXT DEFAULT 'N',");  // 내가 이 그룹에 오프모임 참여 여부 - Y:한번이라도 참여, N:한번도 참여 안함
            query.append(" is_join_offmoim3 TEXT DEFAULT 'N',");  // 내가 이 그룹에 오프모임 참여 여부 - Y:한번이라도 참여, N:한번도 참여 안함
            query.append(" did_join_chat2 TEXT DEFAULT 'Y',");  // 내가 이 그룹의 gc_chatting에 놀고 있었는지 여부 - Y:놀고 있었음, N:놀고 있지 않았음
            query.append(" did_join_chat3 TEXT DEFAULT 'Y',");  // 내가 이 그룹의 gc_chatting에 놀고 있었는지 여부 - Y:놀고 있었음, N:놀고 있지 않았음
            query.append(" date_for_sort INTEGER DEFAULT 0,");  // 정렬을 위해서 필요한 날짜
            query.append(" has_new_article TEXT DEFAULT 'N',");  // 신규글이 있는지 여부 - Y:있음, N:없음
            query.append(" has_new_event TEXT DEFAULT 'N',");  // 신규일정이 있는지 여부 - Y:있음, N:없음

            query.append(" is_new TEXT DEFAULT 'N',");  // 특정날짜로부터 일정시간 동안 신규 그룹이었는지 아닌지 - Y:신규, N:신규 아님
            query.append(" point INTEGER DEFAULT 0,");  // 그룹이 받은 추천수
            query.append(" editor_point TEXT DEFAULT 'N',");  // 그룹이 추천을 받은 여부 - Y:추천있음, N:추천없음
            query.append(" owner_id TEXT DEFAULT 'N',");  // 그룹 아이템의 주인
            query.append(" owner_name TEXT,");  // 그룹 아이템의 주인 이름
            query.append(" item_level TEXT,");  // 그룹 아이템들의 아이템 단계들
            query.append(" last_sync_item_time INTEGER DEFAULT 0,");  // 마지막으로 그룹의 아이템 소유자 정보를 동기화 시도한 시간
            query.append(" image_time INTEGER DEFAULT 0,");  // 대표사진 새로고침 시간
            query.append(" free_days INTEGER DEFAULT -1,");  // 그룹이 무료로 제공된 날
            query.append(" did_first_invite TEXT DEFAULT 'N',");  // 생성 후 첫 친구초대 팝업이 표시되었는지 여부 - Y:표시되었음, N:표시되지 않았음
            query.append(" did_free_noti TEXT DEFAULT 'N',");  // 추천 그룹 무료

            query.append(" earliest_event_time INTEGER DEFAULT 0,");  // 가장 일찍 열리는 일정 시간
            query.append(" has_together_group TEXT DEFAULT 'N',");  // 동행러들이 방을 가진 그룹인지 여부 - Y:있음, N:없음

            query.append(" group_type INTEGER DEFAULT 1,");  // 그룹 타입 - 1:아고라, 2:여행

            query.append(" local4_id TEXT DEFAULT 'N',");  // 여행

            // interest2_id through execution_time are also added by updateTable. A new column
            // needs both a definition here and a guarded ALTER there with the same default, or
            // upgraded and fresh tables will differ.
            query.append(" interest2_id TEXT DEFAULT 'N',");  // group_type가 2인 경우
            query.append(" interest2_id2 TEXT DEFAULT 'N',");

            query.append(" my_grade_level INTEGER DEFAULT 1,");  // group_type가 1인 경우, 자신의 그룹단계
            query.append(" local3_id TEXT DEFAULT 'N',");  // group_type가 1인 경우
            query.append(" neighbor_id TEXT DEFAULT 'N',");  // group_type가 1인 경우

            // The last column has no trailing comma, so add new columns above it.
            query.append(" execution_time INTEGER DEFAULT 0");

            query.append(");");

            db.execSQL(query.toString());
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public void updateTable(SQLiteDatabase db) {
        ArrayList<String> schema = getSchema(db);
        // A null schema means the column list could not be read, and nothing is altered.
        if (schema == null) return;
        try {
            // All ALTERs share one transaction. If any throws, setTransactionSuccessful is skipped
            // and none of them are kept. The SQLException is logged, not rethrown.
            db.beginTransaction();

            if (!schema.contains("interest2_id")) {
                StringBuilder query = new StringBuilder();
                query.append("ALTER TABLE ");
                query.append(tableName);
                query.append(" ADD COLUMN interest2_id TEXT DEFAULT 'N';");
                db.execSQL(query.toString());
            }
            if (!schema.contains("interest2_id2")) {
                StringBuilder query = new StringBuilder();
                query.append("ALTER TABLE ");
                query.append(tableName);
                query.append(" ADD COLUMN interest2_id2 TEXT DEFAULT 'N';");
                db.execSQL(query.toString());
            }
            if (!schema.contains("my_grade_level")) {
                StringBuilder query = new StringBuilder();
                query.append("ALTER TABLE ");
                query.append(tableName);
                query.append(" ADD COLUMN my_grade_level INTEGER DEFAULT 1;");
                db.execSQL(query.toString());
            }
            if (!schema.contains("local3_id")) {
                StringBuilder query = new StringBuilder();
                query.append("ALTER TABLE ");
                query.append(tableName);
                query.append(" ADD COLUMN local3_id TEXT DEFAULT 'N';");
                db.execSQL(query.toString());
            }
            if (!schema.contains("neighbor_id")) {
                StringBuilder query = new StringBuilder();
                query.append("ALTER TABLE ");
                query.append(tableName);
                query.append(" ADD COLUMN neighbor_id TEXT DEFAULT 'N';");
                db.execSQL(query.toString());
            }
            if (!schema.contains("execution_time")) {
                StringBuilder query = new StringBuilder();
                query.append("ALTER TABLE ");
                query.append(tableName);
                query.append(" ADD COLUMN execution_time INTEGER DEFAULT 0;");
                db.execSQL(query.toString());
            }

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            FCLog.exLog(e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    /**
     * Runs a raw query and maps each row to FCGroupInfo. No rows gives an empty list. On
     * SQLiteException the result is null when nullForError is true and an empty list otherwise, so
     * only the true form lets a caller tell a failure from an empty table.
     */
    public ArrayList<FCGroupInfo> selectAll(String query, String[] args, boolean nullForError) {
        ArrayList<FCGroupInfo> datas = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(query, args);
            int count = cursor.getCount();
            if (count > 0) {
                while (cursor.moveToNext()) {
                    datas.add(new FCGroupInfo(cursor));
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
            FCLog.exLog(e);
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (nullForError) {
                return null;
            } else {
                return new ArrayList<>();
            }
        }
        return datas;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // 이하 static method
    public static FCGroupInfo getGroup() {
        DBTripGroupTempHelper helper = DBTripGroupTempHelper.getInstance();

        StringBuilder query = new StringBuilder();
        query.append("SELECT * FROM ");
        query.append(tableName);

        ArrayList<FCGroupInfo> rows = helper.selectAll(query.toString(), null, true);
        if (rows != null && !rows.isEmpty()) {
            FCGroupInfo group = rows.get(0);
            return group;
        }
        return null;
    }

}

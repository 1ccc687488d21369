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
 * Recently viewed groups, one row per group_id, sorted by viewed_time when read.
 */
public class DBViewedGroupTempHelper extends FCSQLiteOpenHelper {

    public static final String tableName = "viewed_group_temp";

    private static final String fileName = "sqliteViewedGroupTemp.db";
    private static final String helperName = "DBViewedGroupTempHelper";

    private static DBViewedGroupTempHelper sInstance;
    /**
     * Synchronized so concurrent first calls share one helper. FCApp.appContext must be set first.
     */
    public static synchronized DBViewedGroupTempHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DBViewedGroupTempHelper(FCApp.appContext);
        }
        return sInstance;
    }

    // 기본 생성자입니다.
    private DBViewedGroupTempHelper(Context context) {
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

            // This key allows one row per group, so a repeat view of the same group cannot add a
            // second row.
            query.append(" group_id TEXT NOT NULL PRIMARY KEY,");  // _id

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
            query.append(" editor_point TEXT DEFAULT 'N',");  // 에디터가 추천을 해준 여부 - Y:에디터의 추천을 받음, N:에디터의 추천을 안받음
            query.append(" last_sync_time INTEGER DEFAULT 0,");  // 마지막으로 그룹의 정보를 동기화 시도한 시간
            query.append(" owner_id TEXT DEFAULT 'N',");  // 그룹 아이템의 주인
            query.append(" owner_name TEXT,");  // 그룹 아이템의 주인 이름
            query.append(" item_level TEXT,");  // 그룹 아이템들의 아이템 단계들
            query.append(" last_sync_item_time INTEGER DEFAULT 0,");  // 마지막으로 그룹의 아이템 소유자 정보를 동기화 시도한 시간
            query.append(" image_time INTEGER DEFAULT 0,");  // 대표사진 새로고침 시간
            query.append(" free_days INTEGER DEFAULT -1,");  // 그룹이 무료로 제공된 날
            query.append(" did_first_invite TEXT DEFAULT 'N',");  // 생성 후 첫 친구초대 팝업이 표시되었는지 여부 - Y:표시되었음, N:표시되지 않았음
            query.append(" did_free_noti TEXT DEFAULT 'N',");  // 추천 그룹 무료

            query.append(" join_time INTEGER DEFAULT 0,");  // 내가 이 그룹에 가입한 시간
            query.append(" earliest_event_time INTEGER DEFAULT 0,");  // 가장 일찍 열리는 일정의 시간
            query.append(" has_together_group TEXT DEFAULT 'N',");  // 동행러들이 방을 가진 그룹인지 여부 - Y:있음, N:없음
            query.append(" event_map_latlng TEXT,");  // 일정1의 위도경도 - 형식 : 위도\경도
            query.append(" event_map_latlng2 TEXT,");  // 일정2의 위도경도 - 형식 : 위도\경도
            query.append(" event_map_latlng3 TEXT,");  // 일정3의 위도경도 - 형식 : 위도\경도

            query.append(" group_type INTEGER DEFAULT 1,");  // 그룹 타입 - 1:아고라, 2:여행

            query.append(" local4_id TEXT DEFAULT 'N',");  // 여행

            query.append(" interest2_id TEXT DEFAULT 'N',");  // group_type가 2인 경우
            query.append(" interest2_id2 TEXT DEFAULT 'N',");

            query.append(" my_grade_level INTEGER DEFAULT 1,");  // 그룹일 때만
            query.append(" local3_id TEXT DEFAULT 'N',");  // 그룹일 때만
            query.append(" neighbor_id TEXT DEFAULT 'N',");  // 그룹일 때만

            // getGroup and getGroups sort on this column. Rows left at the default 0 sort last.
            query.append(" viewed_time INTEGER DEFAULT 0,");  // 그룹을 본 시간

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
        // A null schema means the column list is unreadable, and nothing is altered.
        if (schema == null) return;
        try {
            // The ALTER runs inside a transaction. On SQLException, endTransaction runs without
            // setTransactionSuccessful, so the change is dropped and the error is only logged.
            db.beginTransaction();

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
     * Maps each result row to FCGroupInfo. An empty result gives an empty list. On SQLiteException
     * it returns null if nullForError is true and an empty list otherwise.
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
        DBViewedGroupTempHelper helper = DBViewedGroupTempHelper.getInstance();

        StringBuilder query = new StringBuilder();
        query.append("SELECT * FROM ");
        query.append(tableName);
        query.append(" ORDER BY viewed_time DESC LIMIT 1");

        ArrayList<FCGroupInfo> rows = helper.selectAll(query.toString(), null, true);
        if (rows != null && !rows.isEmpty()) {
            FCGroupInfo group = rows.get(0);
            return group;
        }
        return null;
    }

    /**
     * Returns up to 30 groups, newest view first. Errors give an empty list, not null. LIMIT
     * bounds only this read, so older rows stay in the table.
     */
    public static ArrayList<FCGroupInfo> getGroups() {
        DBViewedGroupTempHelper helper = DBViewedGroupTempHelper.getInstance();

        StringBuilder query = new StringBuilder();
        query.append("SELECT * FROM ");
        query.append(tableName);
        query.append(" ORDER BY viewed_time DESC LIMIT 30");

        ArrayList<FCGroupInfo> allRows = helper.selectAll(query.toString(), null, false);

        return allRows;
    }

}

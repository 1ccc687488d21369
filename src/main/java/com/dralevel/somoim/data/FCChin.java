/*
 * Holds one friend-relation row for the local user, filled from a database cursor. The constructor
 * taking a cursor hands it to initWithCursor. That method copies only the columns the cursor
 * actually has, so fields for absent columns keep their default null or 0. toString prints only
 * part of the fields, for logging.
 */
package com.dralevel.somoim.data;

import android.database.Cursor;

import com.dralevel.somoim.abstraction.FCBaseData;

public class FCChin extends FCBaseData {

    public String fcid; // 나의 fcid
    public String chinFcid; // 친구의 fcid

    public String phoneNum; // 친구의 전화번호
    public String isOpenChin; // '친친 관계' 공개 여부
    public String isChinAndChinchin; // 친구 and 친친 여부
    public String isProtected; // 보호 여부

    public String isSyncChinchin; // 친구의 친친들 정보가 최신 버전인지 여부

    public int giveCnt;
    public int recvCnt;

    public int isGetRcmd; // 추천 친구 목록을 갖고온 적 있는지 여부
    public int getRcmdTime; // 추천 친구 목록 서버에서 갖고온 시간

    public int syncChinchinsProfileTime; // 친친 프로필 정보 최신화 시간
    public int syncChinchinsImageTime; // 친친 이미지 정보 최신화 시간

    public int clicked; // 추천 친친 클릭했는지 여부

    public FCChin() {

    }

    /**
     * The cursor must already be moved to the row to read, because the getters read the current
     * row.
     */
    public FCChin(Cursor cursor) {
        initWithCursor(cursor);
    }

    @Override
    public void initWithCursor(Cursor cursor) {
        // A null cursor leaves every field at its default (null for strings, 0 for ints).
        if (cursor == null) return;
        // getColumnIndex gives -1 for a column missing from the query's projection. The >= 0
        // checks therefore let a query select only some columns without failing, and the other
        // fields stay as they were.
        int idx;
        if ((idx = cursor.getColumnIndex("fcid")) >= 0)
            fcid = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex("chin_fcid")) >= 0)
            chinFcid = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex("phone_num")) >= 0)
            phoneNum = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex("is_open_chin")) >= 0)
            isOpenChin = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex("is_chin_and_chinchin")) >= 0)
            isChinAndChinchin = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex("is_protected")) >= 0)
            isProtected = cursor.getString(idx);
        // Counts and flags stored as integers are read with getInt. The yes/no flags above are
        // kept as raw strings.
        if ((idx = cursor.getColumnIndex("give_cnt")) >= 0)
            giveCnt = cursor.getInt(idx);
        if ((idx = cursor.getColumnIndex("recv_cnt")) >= 0)
            recvCnt = cursor.getInt(idx);
        if ((idx = cursor.getColumnIndex("is_sync_chinchin")) >= 0)
            isSyncChinchin = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex("sync_chinchins_profile_time")) >= 0)
            syncChinchinsProfileTime = cursor.getInt(idx);
        if ((idx = cursor.getColumnIndex("sync_chinchins_image_time")) >= 0)
            syncChinchinsImageTime = cursor.getInt(idx);
        if ((idx = cursor.getColumnIndex("is_get_rcmd")) >= 0)
            isGetRcmd = cursor.getInt(idx);
        if ((idx = cursor.getColumnIndex("get_rcmd_time")) >= 0)
            getRcmdTime = cursor.getInt(idx);
        if ((idx = cursor.getColumnIndex("clicked")) >= 0)
            clicked = cursor.getInt(idx);
    }

    @Override
    public String toString() {
        String text = "";
        text += "fcid = " + fcid;
        text += ", chin_fcid = " + chinFcid;
        text += ", is_open_chin = " + isOpenChin;
        text += ", is_chin_and_chinchin = " + isChinAndChinchin;
        text += ", is_protected = " + isProtected;
        text += ", is_sync_chinchin = " + isSyncChinchin;
        text += ", is_get_rcmd = " + isGetRcmd;
        text += ", get_rcmd_time = " + getRcmdTime;
        return text;
    }

}

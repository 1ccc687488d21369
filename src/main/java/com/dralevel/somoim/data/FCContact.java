/*
 * Describes one address-book contact together with its standing in the app: whether the person is
 * registered, a friend, or allowed as a friend. It is filled from a database cursor row. Only
 * columns present in the cursor are copied. isSent has no column read here, so it stays null
 * unless set directly, although toString prints it.
 */
package com.dralevel.somoim.data;

import android.database.Cursor;

import com.dralevel.somoim.abstraction.FCBaseData;

public class FCContact extends FCBaseData {

    public String phoneNum; // 전화번호

    public int recordId; // 연락처 레코드 id
    public String name; // 이름
    public String nameInitial; // 이름의 초성

    public String chinFcid; // 등록된 유저인 경우, 해당하는 fcid
    public String isAllowedChin; // 친구 허용 여부
    public String isReg; // 등록한 사람인지 여부
    public String isChin; // 친구 or 친친인지 여부
    public String isSent; // 초대 문자를 보냈었는지 여부

    public FCContact() {

    }

    public FCContact(Cursor cursor) {
        initWithCursor(cursor);
    }

    @Override
    public void initWithCursor(Cursor cursor) {
        // A null cursor leaves all fields at their defaults.
        if (cursor == null) return;
        int idx;
        // A column missing from the projection gives index -1 and is skipped, so partial queries
        // fill only the matching fields.
        if ((idx = cursor.getColumnIndex("phone_num")) >= 0)
            phoneNum = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex("record_id")) >= 0)
            recordId = cursor.getInt(idx);
        if ((idx = cursor.getColumnIndex("name")) >= 0)
            name = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex("name_initial")) >= 0)
            nameInitial = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex("chin_fcid")) >= 0)
            chinFcid = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex("is_allowed_chin")) >= 0)
            isAllowedChin = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex("is_reg")) >= 0)
            isReg = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex("is_chin")) >= 0)
            isChin = cursor.getString(idx);
    }

    @Override
    public String toString() {
        String text = "";
        text += "phone_num = " + phoneNum;
        text += ", record_id = " + recordId;
        text += ", name = " + name;
        text += ", name_initial = " + nameInitial;
        text += ", chin_fcid = " + chinFcid;
        text += ", is_allowed_chin = " + isAllowedChin;
        text += ", is_reg = " + isReg;
        text += ", is_chin = " + isChin;
        text += ", isSent = " + isSent;
        return text;
    }
}

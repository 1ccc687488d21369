/*
 * Holds one phone number, read from a cursor's phone_num column when present and shown by
 * toString.
 */
package com.dralevel.somoim.data;

import android.database.Cursor;

import com.dralevel.somoim.abstraction.FCBaseData;

public class FCSendSMS extends FCBaseData {
    public String phoneNum;

    public FCSendSMS() {
    }

    public FCSendSMS(Cursor c) {
        initWithCursor(c);
    }

    /**
     * A null cursor or a missing phone_num column leaves phoneNum as it was.
     */
    public void initWithCursor(Cursor c) {
        if (c == null) {
            return;
        }
        int index = c.getColumnIndex("phone_num");
        if (index >= 0) {
            phoneNum = c.getString(index);
        }
    }

    public String toString() {
        String ret;
        ret = "phone_num = " + phoneNum;
        return ret;
    }

}

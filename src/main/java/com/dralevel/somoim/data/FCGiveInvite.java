/*
 * Records one invitation send: the group it was sent from, the group and member chosen, and the
 * send time. It is filled from a cursor row or rebuilt from a Parcel, with writeToParcel and
 * readFromParcel moving the same three strings and one int in the same order.
 */
package com.dralevel.somoim.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralevel.somoim.abstraction.FCBaseData;

public class FCGiveInvite extends FCBaseData implements Parcelable {




    /**
     * 생성자
     */
    public FCGiveInvite() {

    }



    /**
     * Cursor로 데이터 설정
     */
    public void initWithCursor(Cursor cr)
    {
        // A null cursor leaves all fields unset; only the current row is read.
        if(cr == null) return ;
        int idx;
        idx = cr.getColumnIndex("group_id");
        // Columns absent from the query give index -1 and their fields keep prior values, so a
        // partial projection fills only the selected columns.
        if(idx >= 0)
            groupId = cr.getString(idx);
        idx = cr.getColumnIndex("selected_group_id");
        if(idx >= 0)
            selectedGroupId = cr.getString(idx);
        idx = cr.getColumnIndex("selected_member_id");
        if(idx >= 0)
            selectedMemberId = cr.getString(idx);
        idx = cr.getColumnIndex("send_time");
        // send_time is read with getInt, so the column value comes back as an int.
        if(idx >= 0)
            sendTime = cr.getInt(idx);
    }

    public FCGiveInvite(Cursor cr)
    {
        this.initWithCursor(cr);
    }



    //--------------------------------------------------------------------
    // for Parcelable : START

    public FCGiveInvite(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        // Order must match writeToParcel exactly: the three strings, then sendTime.
        groupId = in.readString();
        selectedGroupId = in.readString();
        selectedMemberId = in.readString();
        sendTime = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(selectedGroupId);
        dest.writeString(selectedMemberId);
        dest.writeInt(sendTime);
    }

    public static final Parcelable.Creator<FCGiveInvite> CREATOR = new Parcelable.Creator<FCGiveInvite>() {
        public FCGiveInvite createFromParcel(Parcel in) {
            return new FCGiveInvite(in);
        }

        public FCGiveInvite[] newArray(int size) {
            return new FCGiveInvite[size];
        }
    };
    // for Parcelable : END
    //--------------------------------------------------------------------



    @Override
    public String toString() {
        String result = "";
        // Prints all four fields in declaration order, separated by commas.
        result += "groupId = " + groupId;
        result += ", selectedGroupId = " + selectedGroupId;
        result += ", selectedMemberId = " + selectedMemberId;
        result += ", sendTime = " + sendTime;
        return result;
    }





    public String groupId;                            // 모임아이디
    public String selectedGroupId;                    // 초대발송시 선택된모임아이디
    public String selectedMemberId;                   // 초대발송시 선택된멤버아이디
    public int sendTime;                           // 초대발송시간
}

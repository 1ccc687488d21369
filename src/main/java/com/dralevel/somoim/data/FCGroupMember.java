/*
 * Holds one member's record within a group and moves it between four forms: a database Cursor row,
 * an org.json object (optionally mirrored into ContentValues), a field-by-field Jackson stream
 * parse, and a Parcel. The JSON paths use short keys such as "mid" or "v_t", while the cursor and
 * ContentValues use column names such as "member_id" and "visit_time". For a saved row to read
 * back, initWithJSON, initRow and initWithCursor must agree on those column names. Static helpers
 * sort a list in place by name, by most recent visit, or by highest grade level.
 */
package com.dralevel.somoim.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class FCGroupMember extends FCBaseData implements Parcelable, Cloneable {
	public String gmId;
	public String groupId;
	public String memberId;
	public String memberName;
	public int memberImageTime;			//	멤버이미지가 마지막으로 수정된 일시
	public String memberOs;
	public String memberKeyword;

	/**
	 * These flags are kept as strings, and the helpers below treat only the exact value "Y" as
	 * true.
	 */
	public String isPush;
	public int joinTime;
	public String isBan;
	public String isExit;
	public String isAdm;

	public String isManager;
	public String isJoinOffMoim;
	public String didJoinChat;
	public String isJoinOffMoim2;
	public String isJoinOffMoim3;
	public String didJoinChat2;
	public String didJoinChat3;

	/**
	 * The count fields are filled only from the cursor and the parcel: neither JSON path sets
	 * them, and initRow never writes them.
	 */
	public int count;
	public int count2;
	public int count3;
	public int visitTime;
	public int gradeLevel;

	/**
	 * No cursor or JSON path reads or writes these two fields, so they carry over only through the
	 * parcel, as 1 or 0.
	 */
	public boolean isChecked;
	public boolean isInvited;

	/**
	 * No method in this class reads or writes nameInitial or bannedUser, the parcel methods
	 * included, so a parceled copy arrives with both null.
	 */
	public String nameInitial;
	public FCBannedUser bannedUser;		// 강퇴 사유, 재가입 허용 (강퇴 팝업에서 채움)


	/**
	 * True only when memberId is set and equals the id from FCMyInfo.myFcid(). A null memberId
	 * gives false without calling equals.
	 */
	public boolean amI(){
		return memberId != null && memberId.equals(FCMyInfo.myFcid());
	}

	/**
	 * The match is exact and case-sensitive: "Y" counts, while "y", "N" or null do not.
	 */
	public boolean isGroupManager(){
		return isManager != null && isManager.equals("Y");
	}

	public boolean isBanned(){
		return isBan !=null && isBan.equals("Y");
	}


	/**
	 * Sorts the list in place, and a null or one-element list returns at once. Any exception
	 * thrown during the sort is logged and swallowed, so the caller never sees it.
	 */
	public static void sortForName(ArrayList<FCGroupMember> pArray){
		try {
			if(pArray == null || pArray.size() <2){
				return;
			}
			Collections.sort(pArray,comparatorFortName);
		}catch(Exception pE){
			FCLog.exLog(pE);
		}
	}

	private static final Comparator<FCGroupMember> comparatorFortName = new Comparator<FCGroupMember>(){
		@Override
		public int compare(FCGroupMember m1, FCGroupMember m2){
			try{
				// Letter case is ignored, so "alice" sorts before "Bob". A null memberName on
				// either side throws and is handled by the catch below.
				return m1.memberName.compareToIgnoreCase(m2.memberName);
			}catch(Exception pE){
				FCLog.exLog(pE);
				return 0;//exception 이 나면 그냥 같다고 판단
			}
		}
	};

	/**
	 * Puts the largest visitTime first. Collections.sort is stable, so members with equal
	 * visitTime keep their earlier relative order.
	 */
	public static void sortForVisitTime(ArrayList<FCGroupMember> pArray){
		try {
			if(pArray == null || pArray.size() <2){
				return;
			}
			Collections.sort(pArray,comparatorForVisitTime);
		}catch(Exception pE){
			FCLog.exLog(pE);
		}
	}

	private static final Comparator<FCGroupMember> comparatorForVisitTime = new Comparator<FCGroupMember>(){
		@Override
		public int compare(FCGroupMember m1, FCGroupMember m2){
			if(m1.visitTime == m2.visitTime) {
				return 0;
			}
			// Returning 1 when m1 is smaller places it later, so visitTime 5 against 9 gives 1 and
			// the list reads 9, 5. Comparing rather than subtracting cannot overflow int.
			return m1.visitTime<m2.visitTime ? 1 : -1;
		}
	};
	
	/**
	 * Orders by gradeLevel from highest to lowest, using the same descending comparison as the
	 * visit-time sort. Ties keep their prior order.
	 */
	public static void sortForGradeLevelDesc(ArrayList<FCGroupMember> pArray){
		try {
			if(pArray == null || pArray.size() <2){
				return;
			}
			Collections.sort(pArray,comparatorForGradeLevelDesc);
		}catch(Exception pE){
			FCLog.exLog(pE);
		}
	}
	
	private static final Comparator<FCGroupMember> comparatorForGradeLevelDesc = new Comparator<FCGroupMember>(){
		@Override
		public int compare(FCGroupMember m1, FCGroupMember m2){
			if(m1.gradeLevel == m2.gradeLevel) {
				return 0;
			}
			return m1.gradeLevel< m2.gradeLevel ? 1 : -1;
		}
	};




	public FCGroupMember(){}
	
	/**
	 * Reads the cursor's current row, so the cursor must already be moved onto a row.
	 */
	public FCGroupMember(Cursor pCursor){
		initWithCursor(pCursor);
	}
	
	@Override
	public void initWithCursor(Cursor pCursor){
		// A null cursor leaves every field at its default.
		if(pCursor == null){
			return;
		}
		int i;
		// getColumnIndex returns -1 for a column the query did not select, so each field is set
		// only when its column is present. A narrow projection therefore fills just those fields
		// and leaves the rest at their earlier values.
		i = pCursor.getColumnIndex("gm_id");
		if(i >= 0){
			gmId = pCursor.getString(i);
		}
		
		i = pCursor.getColumnIndex("group_id");
		if(i >= 0){
			groupId = pCursor.getString(i);
		}
		
		i = pCursor.getColumnIndex("member_id");
		if(i >= 0){
			memberId = pCursor.getString(i);
		}
		
		i = pCursor.getColumnIndex("member_name");
		if(i >= 0){
			memberName = pCursor.getString(i);
		}
		
		i = pCursor.getColumnIndex("member_image_time");
		if(i >= 0){
			memberImageTime = pCursor.getInt(i);
		}
		
		i = pCursor.getColumnIndex("member_os");
		if(i >= 0){
			memberOs = pCursor.getString(i);
		}
		
		i = pCursor.getColumnIndex("member_keyword");
		if(i >= 0){
			memberKeyword = pCursor.getString(i);
		}

		i = pCursor.getColumnIndex("is_push");
		if(i >= 0){
			isPush = pCursor.getString(i);
		}
		
		i = pCursor.getColumnIndex("join_time");
		if(i >= 0){
			joinTime = pCursor.getInt(i);
		}

		i = pCursor.getColumnIndex("is_ban");
		if(i >= 0){
			isBan = pCursor.getString(i);
		}

		i = pCursor.getColumnIndex("is_exit");
		if(i >= 0){
			isExit = pCursor.getString(i);
		}
		
		i = pCursor.getColumnIndex("is_adm");
		if(i >= 0){
			isAdm = pCursor.getString(i);
		}

		i = pCursor.getColumnIndex("is_manager");
		if(i >= 0){
			isManager = pCursor.getString(i);
		}

		i = pCursor.getColumnIndex("is_join_offmoim");
		if(i >= 0){
			isJoinOffMoim = pCursor.getString(i);
		}

		i = pCursor.getColumnIndex("did_join_chat");
		if(i >= 0){
			didJoinChat = pCursor.getString(i);
		}

		i = pCursor.getColumnIndex("is_join_offmoim2");
		if(i >= 0){
			isJoinOffMoim2 = pCursor.getString(i);
		}

		i = pCursor.getColumnIndex("is_join_offmoim3");
		if(i >= 0){
			isJoinOffMoim3 = pCursor.getString(i);
		}

		i = pCursor.getColumnIndex("did_join_chat2");
		if(i >= 0){
			didJoinChat2 = pCursor.getString(i);
		}

		i = pCursor.getColumnIndex("did_join_chat3");
		if(i >= 0){
			didJoinChat3 = pCursor.getString(i);
		}


		i = pCursor.getColumnIndex("count");
		if(i >= 0){
			count = pCursor.getInt(i);
		}

		i = pCursor.getColumnIndex("count2");
		if(i >= 0){
			count2 = pCursor.getInt(i);
		}

		i = pCursor.getColumnIndex("count3");
		if(i >= 0){
			count3 = pCursor.getInt(i);
		}

		i = pCursor.getColumnIndex("visit_time");
		if(i >= 0){
			visitTime = pCursor.getInt(i);
		}
		i = pCursor.getColumnIndex("grade_level");
		if(i >= 0){
			gradeLevel = pCursor.getInt(i);
		}


	}
	
	
	
	/**
	 * Reads each short key that is present and not null and sets the matching field. When pRow is
	 * given, it also copies the value into pRow under the database column name, so one call fills
	 * both the object and a row to insert. isNull is true for a missing key and for a JSON null,
	 * and either one leaves the field unchanged. A value under an int key that cannot convert
	 * makes getInt throw JSONException, which reaches the caller after the earlier fields are
	 * already set. isPush, isExit, isAdm, didJoinChat2 and didJoinChat3 are not read here.
	 */
	@Override
	public void initWithJSON(JSONObject pJSON, ContentValues pRow) throws JSONException {
		String val;
		int i;
		if (!pJSON.isNull("id")) {
			val = pJSON.getString("id");
			gmId = val;
			if(pRow!= null){pRow.put("gm_id", val);}
		}
		
		if (!pJSON.isNull("gid")) {
			val = pJSON.getString("gid");
			groupId = val;
	    	if(pRow!= null){
	    		pRow.put("group_id", val);
	    	}
		}
		
		if (!pJSON.isNull("mid")) {
			val = pJSON.getString("mid");
			memberId = val;
	    	if(pRow != null){
	    		pRow.put("member_id", val);
	    	}
		}
		
		if (!pJSON.isNull("mn")) {
			val = pJSON.getString("mn");
			memberName = val;
	    	if(pRow != null){
	    		pRow.put("member_name", val);
	    	}
		}
		
		if (!pJSON.isNull("i_t")) {
			i = pJSON.getInt("i_t");
			memberImageTime = i;
	    	if(pRow != null){
	    		pRow.put("member_image_time", i);
	    	}
		}
		
		if (!pJSON.isNull("os")) {
			val = pJSON.getString("os");
			memberOs = val;
	    	if(pRow!= null){
	    		pRow.put("member_os", val);
	    	}
		}
		
		if (!pJSON.isNull("key")) {
			val = pJSON.getString("key");
			memberKeyword = val;
	    	if(pRow != null){
	    		pRow.put("member_keyword", val);
	    	}
		}

		if (!pJSON.isNull("ban")) {
			val = pJSON.getString("ban");
			isBan = val;
			if(pRow != null){
				pRow.put("is_ban", val);
			}
		}

		if (!pJSON.isNull("i_m")) {
			val = pJSON.getString("i_m");
			isManager = val;
			if(pRow != null){
				pRow.put("is_manager", val);
			}
		}

		if (!pJSON.isNull("ijo")) {
			val = pJSON.getString("ijo");
			isJoinOffMoim = val;
			if(pRow != null){
				pRow.put("is_join_offmoim", val);
			}
		}

		if (!pJSON.isNull("ijo2")) {
			val = pJSON.getString("ijo2");
			isJoinOffMoim2 = val;
			if(pRow != null){
				pRow.put("is_join_offmoim2", val);
			}
		}

		if (!pJSON.isNull("ijo3")) {
			val = pJSON.getString("ijo3");
			isJoinOffMoim3 = val;
			if(pRow != null){
				pRow.put("is_join_offmoim3", val);
			}
		}

		if (!pJSON.isNull("djc")) {
			val = pJSON.getString("djc");
			didJoinChat = val;
			if(pRow != null){
				pRow.put("did_join_chat", val);
			}
		}


		if (!pJSON.isNull("v_t")) {
			i = pJSON.getInt("v_t");
			visitTime = i;
			if(pRow != null){
				pRow.put("visit_time", i);
			}
		}

		if (!pJSON.isNull("j_t")) {
			i = pJSON.getInt("j_t");
			joinTime = i;
			if(pRow != null){
				pRow.put("join_time", i);
			}
		}

		if(!pJSON.isNull("g_l")){
			i = pJSON.getInt("g_l");
			if(pRow != null){
				pRow.put("grade_level", i);
			}
			gradeLevel = i;
		}

	}

	/**
	 * Copies the current fields into pRow. Strings are written only when non-null, and ints only
	 * when above zero, so a value of 0 leaves that column out of the row. isPush, isExit,
	 * didJoinChat2, didJoinChat3 and the count fields are never written.
	 */
	@Override
	public void initRow(ContentValues pRow){
		if(pRow == null){
			FCLog.eLog("row is null error");
			return;
		}
		
		if(gmId != null){
    		pRow.put("gm_id", gmId);
    	}
    	if(groupId != null){
    		pRow.put("group_id", groupId);
    	}
    	if(memberId != null){
    		pRow.put("member_id", memberId);
    	}
    	if(memberName != null){
    		pRow.put("member_name", memberName);
    	}
    	if(memberImageTime > 0){
    		pRow.put("member_image_time", memberImageTime);
    	}
    	if(memberOs != null){
    		pRow.put("member_os", memberOs);
    	}
    	if(memberKeyword != null){
    		pRow.put("member_keyword", memberKeyword);
    	}

		if(isBan != null){
			pRow.put("is_ban", isBan);
		}

		if(isManager != null){
			pRow.put("is_manager", isManager);
		}

		if(isAdm != null){
			pRow.put("is_adm", isAdm);
		}

		if(isJoinOffMoim != null){
			pRow.put("is_join_offmoim", isJoinOffMoim);
		}

		if(isJoinOffMoim2 != null){
			pRow.put("is_join_offmoim2", isJoinOffMoim2);
		}

		if(isJoinOffMoim3 != null){
			pRow.put("is_join_offmoim3", isJoinOffMoim3);
		}

		if(didJoinChat != null){
    		pRow.put("did_join_chat", didJoinChat);
    	}

		if(visitTime > 0){
			pRow.put("visit_time", visitTime);
		}

		if(joinTime > 0){
			pRow.put("join_time", joinTime);
		}

		// Unlike the other ints, this one is written every time, so a gradeLevel of 0 is stored as
		// 0.
		pRow.put("grade_level", gradeLevel);

	}
	
	/**
	 * Handles one key during a streaming Jackson parse by reading the value at the parser's
	 * current token. The keys are the same short ones initWithJSON uses, and any other key is
	 * ignored. A non-numeric token under an int key makes getIntValue throw. The catch logs it,
	 * the field keeps its earlier value, and no exception reaches the caller.
	 */
	@Override
	protected void parseField(JsonParser pParser, String pKey) throws JsonParseException, IOException {
		try {
			if(pKey.equals("id")){
				gmId = pParser.getText();
			}else if(pKey.equals("gid")){
				groupId = pParser.getText();
			}else if(pKey.equals("mid")){
				memberId = pParser.getText();
			}else if(pKey.equals("mn")){
				memberName = pParser.getText();
			}else if(pKey.equals("i_t")){
				memberImageTime = pParser.getIntValue();
			}else if(pKey.equals("os")){
				memberOs = pParser.getText();
			}else if(pKey.equals("key")){
				memberKeyword = pParser.getText();
			}else if(pKey.equals("ban")){
				isBan = pParser.getText();
			}else if(pKey.equals("i_m")){
				isManager = pParser.getText();
			}else if(pKey.equals("ijo")){
				isJoinOffMoim = pParser.getText();
			}else if(pKey.equals("ijo2")){
				isJoinOffMoim2 = pParser.getText();
			}else if(pKey.equals("ijo3")){
				isJoinOffMoim3 = pParser.getText();
			}else if(pKey.equals("djc")){
				didJoinChat = pParser.getText();
			}else if(pKey.equals("v_t")){
				visitTime = pParser.getIntValue();
			}else if(pKey.equals("j_t")){
				joinTime = pParser.getIntValue();
			}else if(pKey.equals("g_l")){
				gradeLevel = pParser.getIntValue();
			}
		}catch(Exception pE){
			FCLog.exLog(pE);
		}
	}
	
	
	public FCGroupMember(Parcel pParcel){
		readFromParcel(pParcel);
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them. Parcel values carry no names,
	 * so adding, removing or moving a field in one method without the other shifts every later
	 * value into the wrong field.
	 */
	private void readFromParcel(Parcel pParcel){
		gmId = pParcel.readString();
		groupId = pParcel.readString();
		memberId = pParcel.readString();
		memberName = pParcel.readString();
		memberImageTime = pParcel.readInt();
		memberOs = pParcel.readString();
		memberKeyword = pParcel.readString();

		isPush = pParcel.readString();
		joinTime = pParcel.readInt();
		isBan = pParcel.readString();
		isExit = pParcel.readString();
		isAdm = pParcel.readString();
		isManager = pParcel.readString();
		isJoinOffMoim = pParcel.readString();
		didJoinChat = pParcel.readString();
		isJoinOffMoim2 = pParcel.readString();
		isJoinOffMoim3 = pParcel.readString();
		didJoinChat2 = pParcel.readString();
		didJoinChat3 = pParcel.readString();

		count = pParcel.readInt();
		count2 = pParcel.readInt();
		count3 = pParcel.readInt();
		visitTime = pParcel.readInt();

		// Booleans travel as ints, and any value above 0 reads as true, which matches the 1 or 0
		// that is written.
		isChecked = pParcel.readInt()>0;
		isInvited = pParcel.readInt()>0;

		gradeLevel = pParcel.readInt();

	}
	
	@Override
	public void writeToParcel(Parcel pParcel, int i) {
		pParcel.writeString(gmId);
		pParcel.writeString(groupId);
		pParcel.writeString(memberId);
		pParcel.writeString(memberName);
		pParcel.writeInt(memberImageTime);
		pParcel.writeString(memberOs);
		pParcel.writeString(memberKeyword);
		pParcel.writeString(isPush);
		pParcel.writeInt(joinTime);
		pParcel.writeString(isBan);
		pParcel.writeString(isExit);
		pParcel.writeString(isAdm);
		pParcel.writeString(isManager);
		pParcel.writeString(isJoinOffMoim);
		pParcel.writeString(didJoinChat);
		pParcel.writeString(isJoinOffMoim2);
		pParcel.writeString(isJoinOffMoim3);
		pParcel.writeString(didJoinChat2);
		pParcel.writeString(didJoinChat3);
		pParcel.writeInt(count);
		pParcel.writeInt(count2);
		pParcel.writeInt(count3);
		pParcel.writeInt(visitTime);
		pParcel.writeInt(isChecked?1:0);
		pParcel.writeInt(isInvited?1:0);
		pParcel.writeInt(gradeLevel);
	}
	
	/**
	 * Android uses this CREATOR to rebuild single instances and arrays from a Parcel, and
	 * createFromParcel runs the Parcel constructor above.
	 */
	public static final Parcelable.Creator<FCGroupMember> CREATOR
		= new Parcelable.Creator<FCGroupMember>(){
	
		@Override
		public FCGroupMember createFromParcel(Parcel pParcel){
			return new FCGroupMember(pParcel);
		}
		
		@Override
		public FCGroupMember [] newArray(int size){
			return new FCGroupMember[size];
		}
		
	};
	
	/**
	 * Returns 0, meaning the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Delegates to super.clone and only narrows the return type. Nothing here copies any field
	 * more deeply.
	 */
	@Override
	public FCGroupMember clone() throws CloneNotSupportedException {
		FCGroupMember m;
		m = (FCGroupMember)super.clone();
		
		return m;
	}
	
	
	/**
	 * Builds a debug string of most fields. memberId is labelled "memberFcid", and nameInitial and
	 * bannedUser are left out.
	 */
	@Override
	public String toString(){
		String str;
		str = "gmId = " + gmId;
		str += ", groupId = " + groupId;
		str += ", memberFcid = " + memberId;
		str += ", memberName = " + memberName;
		str += ", gradeLevel = " + gradeLevel;
		str += ", memberImageTime = " + memberImageTime;
		str += ", memberOs = " + memberOs;
		str += ", memberKeyword = " + memberKeyword;
		str += ", isPush = " + isPush;
		str += ", joinTime = " + joinTime;
		str += ", isBan = " + isBan;
		str += ", isExit = " + isExit;
		str += ", isAdm = " + isAdm;
		str += ", isManager = " + isManager;
		str += ", isJoinOffMoim = " + isJoinOffMoim;
		str += ", isJoinOffMoim2 = " + isJoinOffMoim2;
		str += ", isJoinOffMoim3 = " + isJoinOffMoim3;
		str += ", didJoinChat2 = " + didJoinChat2;
		str += ", didJoinChat3 = " + didJoinChat3;
		str += ", didJoinChat = " + didJoinChat;
		str += ", visitTime = " + visitTime;

		str += ", count = " + count;
		str += ", count2 = " + count2;
		str += ", count3 = " + count3;

		str += ", isChecked = " + isChecked;
		str += ", isInvited = " + isInvited;
		return str;
	}


	
}

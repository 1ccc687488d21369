/*
 * Holds one member of a group and moves it between a database row (the Cursor constructor and
 * toContentValues), server JSON (fromJson on an org.json object, readJsonField on the streaming
 * reader), a Parcel, and the current user's own profile (fromUser). Every Y/N flag is a string,
 * and each reader sets a field only when its column or key is present, so a partial source leaves
 * the other fields at null or 0. fromJson can fill a ContentValues with the database column names
 * in the same pass. The static sorters order member lists, and isMe, isNewMember and
 * getJoinDateText derive display facts from the stored id and times.
 */
package app.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.check.MiscUtils;
import app.core.AppContext;
import app.json.JsonReader;
import app.parcel.ParcelCreatorFactory;
import app.sorting.EntryComparator;
import app.text.Utils;
import app.util.SomoimUtil;
import com.dralevel.somoim.helper.FCLog;

public final class GroupMember extends MiscUtils implements Parcelable, Cloneable
{
	public String gmId; // group + member id in local database
	public String groupId;
	public String memberId; // a FCID
	public String memberName;
	public int memberImageTime;
	public String memberOs;
	public String memberKeyword;
	public String isPush; // not exists on server
	public String isBan;
	// Set by the ban dialog for the red-card request (reason, rejoin permission); not stored
	public GroupBan state;
	public String isExit;
	public String isAdm;
	public String isManager;
	public String isJoinOffmoim;
	public String didJoinChat;
	public String isJoinOffmoim2;
	public String isJoinOffmoim3;
	public String isJoinOffmoim4;
	public String didJoinChat2;
	public String didJoinChat3;
	public String didJoinChat4;
	/**
	 * A time in seconds: isNewMember subtracts a ten-day span in seconds from
	 * SomoimUtil.nowTimeInt, and getJoinDateText converts it with intTimeToMillis; 0 or less means
	 * unknown and yields an empty date text.
	 */
	public int joinTime;
	/**
	 * Written to the database only when positive, so a 0 read from an incomplete source never
	 * overwrites a stored visit time.
	 */
	public int visitTime;
	public int count;

	public int count2;

	public int count3;

	public int count4;
	public int gradeLevel;

	// virtual
	public boolean isChecked;
	/**
	 * Like isChecked, this flag is not read from the database or JSON; only the parcel carries it,
	 * as an int 1 or 0.
	 */
	public boolean isInvited;
	/**
	 * Not written to the parcel, and shared between an object and its copy because clone is
	 * shallow.
	 */
	public GroupBan groupBan;
	
	/**
	 * Leaves every field at null, 0 or false; fromUser starts from this and fills only what it
	 * knows.
	 */
	public GroupMember()
	{
	}
	
	/**
	 * Reads whatever subset of member columns the query returned, so the same constructor serves
	 * narrow and full projections.
	 */
	public GroupMember(Cursor cursor)
	{
		int index;
		// getColumnIndex returns -1 for a column missing from the projection, so each guarded read
		// is skipped and the field keeps its default.
		index = cursor.getColumnIndex("gm_id");
		if (index >= 0)
		{
			gmId = cursor.getString(index);
		}
		index = cursor.getColumnIndex("group_id");
		if (index >= 0)
		{
			groupId = cursor.getString(index);
		}
		index = cursor.getColumnIndex("member_id");
		if (index >= 0)
		{
			memberId = cursor.getString(index);
		}
		index = cursor.getColumnIndex("member_name");
		if (index >= 0)
		{
			memberName = cursor.getString(index);
		}
		index = cursor.getColumnIndex("member_image_time");
		if (index >= 0)
		{
			memberImageTime = cursor.getInt(index);
		}
		index = cursor.getColumnIndex("member_os");
		if (index >= 0)
		{
			memberOs = cursor.getString(index);
		}
		index = cursor.getColumnIndex("member_keyword");
		if (index >= 0)
		{
			memberKeyword = cursor.getString(index);
		}
		index = cursor.getColumnIndex("is_push");
		if (index >= 0)
		{
			isPush = cursor.getString(index);
		}
		index = cursor.getColumnIndex("join_time");
		if (index >= 0)
		{
			joinTime = cursor.getInt(index);
		}
		index = cursor.getColumnIndex("is_ban");
		if (index >= 0)
		{
			isBan = cursor.getString(index);
		}
		index = cursor.getColumnIndex("is_exit");
		if (index >= 0)
		{
			isExit = cursor.getString(index);
		}
		index = cursor.getColumnIndex("is_adm");
		if (index >= 0)
		{
			isAdm = cursor.getString(index);
		}
		
		index = cursor.getColumnIndex("is_manager");
		if (index >= 0)
		{
			isManager = cursor.getString(index);
		}
		
		index = cursor.getColumnIndex("is_join_offmoim");
		if (index >= 0)
		{
			isJoinOffmoim = cursor.getString(index);
		}
		
		index = cursor.getColumnIndex("did_join_chat");
		if (index >= 0)
		{
			didJoinChat = cursor.getString(index);
		}
		
		index = cursor.getColumnIndex("is_join_offmoim2");
		if (index >= 0)
		{
			isJoinOffmoim2 = cursor.getString(index);
		}
		
		index = cursor.getColumnIndex("is_join_offmoim3");
		if (index >= 0)
		{
			isJoinOffmoim3 = cursor.getString(index);
		}
		
		index = cursor.getColumnIndex("is_join_offmoim4");
		if (index >= 0)
		{
			isJoinOffmoim4 = cursor.getString(index);
		}
		
		index = cursor.getColumnIndex("did_join_chat2");
		if (index >= 0)
		{
			didJoinChat2 = cursor.getString(index);
		}
		
		index = cursor.getColumnIndex("did_join_chat3");
		if (index >= 0)
		{
			didJoinChat3 = cursor.getString(index);
		}
		
		index = cursor.getColumnIndex("did_join_chat4");
		if (index >= 0)
		{
			didJoinChat4 = cursor.getString(index);
		}
		

		index = cursor.getColumnIndex("count");
		if (index >= 0)
		{
			this.count = cursor.getInt(index);
		}
		
		index = cursor.getColumnIndex("count2");
		if (index >= 0)
		{
			this.count2 = cursor.getInt(index);
		}
		
		index = cursor.getColumnIndex("count3");
		if (index >= 0)
		{
			this.count3 = cursor.getInt(index);
		}
		
		index = cursor.getColumnIndex("count4");
		if (index >= 0)
		{
			this.count4 = cursor.getInt(index);
		}
		

		index = cursor.getColumnIndex("visit_time");
		if (index >= 0)
		{
			visitTime = cursor.getInt(index);
		}
		index = cursor.getColumnIndex("grade_level");
		if (index >= 0)
		{
			gradeLevel = cursor.getInt(index);
		}
	}
	
	/**
	 * 내 프로필을 그룹멤버 객체로 만들어주기위함임
	 * @param group 그룹은 null 일 수 있음. The group can be null.
	 * @return the generated member
	 */
	public static GroupMember fromUser(final MoimGroup group)
	{
		// Identity comes from the UserInfo singleton, and isBan is always "N" for the current
		// user.
		final UserInfo ui = UserInfo.getInstance();
		GroupMember me = new GroupMember();
		me.memberId = ui.fcid;
		me.memberName = ui.nickname;
		me.memberKeyword = ui.keyword;
		me.isBan = "N";
		// With a null group, groupId, isExit and the role and participation flags stay null, and
		// gradeLevel and joinTime stay 0.
		if (group != null)
		{
			me.groupId = group.groupId;
			me.isManager = SomoimUtil.isManagedOrOwned(group) ? "Y" : "N";
			me.isAdm = SomoimUtil.isOwnedGroup(group) ? "Y" : "N";  
			
			me.isExit = "N";
			// Each group flag is normalized to exactly "Y" or "N", whatever form isYesFlag
			// accepts.
			me.isJoinOffmoim = isYesFlag(group.isJoinOffMoim) ? "Y" : "N";
			me.isJoinOffmoim2 = isYesFlag(group.isJoinOffMoim2) ? "Y" : "N";
			me.isJoinOffmoim3 = isYesFlag(group.isJoinOffMoim3) ? "Y" : "N";
			me.isJoinOffmoim4 = isYesFlag(group.isJoinOffMoim4) ? "Y" : "N";
			me.didJoinChat = isYesFlag(group.didJoinChat) ? "Y" : "N";
			
			me.didJoinChat2 = isYesFlag(group.didJoinChat2) ? "Y" : "N";
			
			me.didJoinChat3 = isYesFlag(group.didJoinChat3) ? "Y" : "N";
			
			me.didJoinChat4 = isYesFlag(group.didJoinChat4) ? "Y" : "N";
			me.gradeLevel = group.myGradeLevel;
			me.joinTime = group.joinTime;
		}
		return me;
	}

	/**
	 * One shared instance serves every sortByJoinOrder call.
	 */
	public static final EntryComparator joinOrderComparator = new EntryComparator(13);

	/**
	 * Sorts the list in place; lists of 0 or 1 entries return untouched, and any exception,
	 * including the one a null list raises at size(), is logged and not thrown.
	 */
	public static void sortByJoinOrder(final ArrayList<GroupMember> members)
	{	
		try
		{
			if (members.size() < 2)
			{
				return;
			}
			Collections.sort(members, joinOrderComparator);
		}
		catch (Exception e)
		{
			FCLog.exLog(e);
		}
	}

	public static final EntryComparator visitOrderComparator = new EntryComparator(14);

	/**
	 * Same contract as sortByJoinOrder, but a null list returns at once through an explicit check.
	 */
	public static void sortByVisitOrder(final ArrayList<GroupMember> members)
	{
		try
		{
			if (members == null)
			{
				return;
			}
			if (members.size() < 2)
			{
				return;
			}
			Collections.sort(members, visitOrderComparator);
		}
		catch (Exception e)
		{
			FCLog.exLog(e);
		}
	}
	
	public final boolean isMe()
	{
		// The null check makes a member without an id never count as the current user.
		return memberId != null && memberId.equals(UserInfo.getInstance().fcid);
	}

	public final GroupMember copy() throws CloneNotSupportedException
	{
		// Object.clone gives a shallow copy: strings and ints are independent values, but state
		// and groupBan point to the same GroupBan objects.
		return (GroupMember) super.clone();
	}
	
	public final boolean isNewMember()
	{
		// Ten days in seconds is 864000; with now at 1000000 the border is 136000, so joinTime
		// 200000 gives true and joinTime 136000 gives false.
		int borderTime = SomoimUtil.nowTimeInt() - (10 * 24 * 60 * 60);
		if (joinTime > borderTime)
		{
			return true;
		}
		return false;
	}
	
	public final String getJoinDateText()
	{
		if (joinTime <= 0)
		{
			return "";
		}
		// The pattern gives a two-digit year, month and day separated by dots; the result is
		// joined with a bullet separator and a suffix through Utils.concat3.
		DateFormat df = SomoimUtil.makeDateFormat("yy.MM.dd");
		String dateText = df.format(new Date(SomoimUtil.intTimeToMillis(joinTime)));
		dateText = Utils.concat3(" • ", dateText, " 가입");
		Context context = AppContext.context;
		return dateText;
	}
	
	/**
	 * Puts only non-null strings and positive times, so filling cv for an update leaves stored
	 * columns alone when this object lacks the value.
	 */
	public final void toContentValues(ContentValues cv)
	{
		if (gmId != null)
		{
			cv.put("gm_id", gmId);
		}
		if (groupId != null)
		{
			cv.put("group_id", groupId);
		}
		if (memberId != null)
		{
			cv.put("member_id", memberId);
		}
		if (memberName != null)
		{
			cv.put("member_name", memberName);
		}
		if (memberImageTime > 0)
		{
			cv.put("member_image_time", memberImageTime);
		}
		if (memberOs != null)
		{
			cv.put("member_os", memberOs);
		}
		if (memberKeyword != null)
		{
			cv.put("member_keyword", memberKeyword);
		}
		if (isBan != null)
		{
			cv.put("is_ban", isBan);
		}
		if (isManager != null)
		{
			cv.put("is_manager", isManager);
		}
		if (isAdm != null)
		{
			cv.put("is_adm", isAdm);
		}
		if (isJoinOffmoim != null)
		{
			cv.put("is_join_offmoim", isJoinOffmoim);
		}
		
		if (isJoinOffmoim2 != null)
		{
			cv.put("is_join_offmoim2", isJoinOffmoim2);
		}
		if (isJoinOffmoim3 != null)
		{
			cv.put("is_join_offmoim3", isJoinOffmoim3);
		}
		if (isJoinOffmoim4 != null)
		{
			cv.put("is_join_offmoim4", isJoinOffmoim4);
		}
		if (didJoinChat != null)
		{
			cv.put("did_join_chat", didJoinChat);
		}
		if (didJoinChat2 != null)
		{
			cv.put("did_join_chat2", didJoinChat2);
		}
		if (didJoinChat3 != null)
		{
			cv.put("did_join_chat3", didJoinChat3);
		}
		if (didJoinChat4 != null)
		{
			cv.put("did_join_chat4", didJoinChat4);
		}
			
		if (visitTime > 0)
		{
			cv.put("visit_time", visitTime);
		}
		if (joinTime > 0)
		{
			cv.put("join_time", joinTime);
		}
		
		// Written unconditionally, so a gradeLevel of 0 does overwrite the stored level.
		cv.put("grade_level", gradeLevel);
	}

	/**
	 * Maps short server keys to fields; isNull is true both for a missing key and for a JSON null,
	 * so either leaves the field unchanged.
	 */
	public final void fromJson(JSONObject jo, ContentValues cv) throws JSONException
	{
		if (!jo.isNull("id"))
		{
			gmId = jo.getString("id");
			// cv may be null, in which case only the object is filled.
			if (cv != null)
				cv.put("gm_id", gmId);
		}
		if (!jo.isNull("gid"))
		{
			groupId = jo.getString("gid");
			if (cv != null)
				cv.put("group_id", groupId);
		}
		if (!jo.isNull("mid"))
		{
			memberId = jo.getString("mid");
			if (cv != null)
				cv.put("member_id", memberId);
		}
		if (!jo.isNull("mn"))
		{
			memberName = jo.getString("mn");
			if (cv != null)
				cv.put("member_name", memberName);
		}
		if (!jo.isNull("i_t"))
		{
			// getInt throws JSONException when the value cannot be read as a number, which stops
			// the remaining keys from being read.
			memberImageTime = jo.getInt("i_t");
			if (cv != null)
				cv.put("member_image_time", memberImageTime);
		}
		if (!jo.isNull("os"))
		{
			memberOs = jo.getString("os");
			if (cv != null)
				cv.put("member_os", memberOs);
		}
		if (!jo.isNull("key"))
		{
			memberKeyword = jo.getString("key");
			if (cv != null)
				cv.put("member_keyword", memberKeyword);
		}
		if (!jo.isNull("ban"))
		{
			isBan = jo.getString("ban");
			if (cv != null)
				cv.put("is_ban", isBan);
		}
		if (!jo.isNull("i_m"))
		{
			isManager = jo.getString("i_m");
			if (cv != null)
				cv.put("is_manager", isManager);
		}
		if (!jo.isNull("ijo"))
		{
			isJoinOffmoim = jo.getString("ijo");
			if (cv != null)
				cv.put("is_join_offmoim", isJoinOffmoim);
		}
		
		if (!jo.isNull("ijo2"))
		{
			isJoinOffmoim2 = jo.getString("ijo2");
			if (cv != null)
				cv.put("is_join_offmoim2", isJoinOffmoim2);
		}
		
		if (!jo.isNull("ijo3"))
		{
			isJoinOffmoim3 = jo.getString("ijo3");
			if (cv != null)
				cv.put("is_join_offmoim3", isJoinOffmoim3);
		}
		
		if (!jo.isNull("ijo4"))
		{
			isJoinOffmoim4 = jo.getString("ijo4");
			if (cv != null)
				cv.put("is_join_offmoim4", isJoinOffmoim4);
		}
		
		if (!jo.isNull("djc"))
		{
			didJoinChat = jo.getString("djc");
			if (cv != null)
				cv.put("did_join_chat", didJoinChat);
		}
		if (!jo.isNull("v_t"))
		{
			visitTime = jo.getInt("v_t");
			if (cv != null)
				cv.put("visit_time", visitTime);
		}
		if (!jo.isNull("j_t"))
		{
			joinTime = jo.getInt("j_t");
			if (cv != null)
				cv.put("join_time", joinTime);
		}
		if (!jo.isNull("g_l"))
		{
			gradeLevel = jo.getInt("g_l");
			if (cv != null)
				cv.put("grade_level", gradeLevel);
		}
	}
	
	/**
	 * Overridden as public so callers outside the class can clone; it shares the shallow-copy
	 * behaviour described at copy.
	 */
	public final Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
	
	public final int describeContents()
	{
		return 0;
	}
	
	public final String toString()
	{
		// Every part begins with ", ", so the text opens with a separator.
		String text = "";
		text += ", memberFcid = " + memberId;
		text += ", memberName = " + memberName;
		text += ", isManager = " + isManager;
		text += ", joinTime = " + joinTime;
		text += ", memberImageTime = " + memberImageTime;
		text += ", memberKeyword = " + memberKeyword;
		text += ", isBan = " + isBan;
		text += ", isPush = " + isPush;
		text += ", memberOs = " + memberOs;
		text += ", isJoinOffMoim = " + isJoinOffmoim;
		
		text += ", isJoinOffMoim2 = " + isJoinOffmoim2;
		
		text += ", isJoinOffMoim3 = " + isJoinOffmoim3;
		
		text += ", isJoinOffMoim4 = " + isJoinOffmoim4;
		text += ", visitTime = " + visitTime;
		text += ", count = " + count;	
		
		text += ", count2 = " + count2;	
		
		text += ", count3 = " + count3;	
		
		text += ", count4 = " + count4;		
		text += ", isChecked = " + isChecked;
		text += ", isInvited = " + isInvited;
		return text;
	}
	
	@Override
	public final void readJsonField(final JsonReader reader, final String token)
	{
		try
		{	
			if (token.equals("id"))
			{
				gmId = reader.nextString();
			}
			else if (token.equals("gid"))
			{
				groupId = reader.nextString();
			}
			else if (token.equals("mid"))
			{
				memberId = reader.nextString();
			}
			else if (token.equals("mn"))
			{
				memberName = reader.nextString();
			}
			else if (token.equals("i_t"))
			{
				memberImageTime = reader.nextInt();
			}
			else if (token.equals("os"))
			{
				memberOs = reader.nextString();
			}
			else if (token.equals("key"))
			{
				memberKeyword = reader.nextString();
			}
			else if (token.equals("ban"))
			{
				isBan = reader.nextString(); 
			}
			else if (token.equals("i_m"))
			{
				isManager = reader.nextString();
			}
			else if (token.equals("ijo"))
			{
				isJoinOffmoim = reader.nextString();
			}
			
			else if (token.equals("ijo2"))
			{
				isJoinOffmoim2 = reader.nextString();
			}
			
			else if (token.equals("ijo3"))
			{
				isJoinOffmoim3 = reader.nextString();
			}
			
			else if (token.equals("ijo4"))
			{
				isJoinOffmoim4 = reader.nextString();
			}
			else if (token.equals("djc"))
			{			
				didJoinChat = reader.nextString();
			}
			else if (token.equals("v_t"))
			{
				visitTime = reader.nextInt();
			}
			else if (token.equals("j_t"))
			{
				joinTime = reader.nextInt();
			}
			else if (token.equals("g_l"))
			{
				gradeLevel = reader.nextInt();
			}			
		}
		catch (Exception e)
		{
			FCLog.exLog(e);
		}
	}
	
	/**
	 * The reader behind this creator must consume values in exactly the order and types
	 * writeToParcel writes them, or every later field shifts.
	 */
	public static final Parcelable.Creator<GroupMember> CREATOR = new ParcelCreatorFactory(28);
	
	/**
	 * The order here is the wire format; adding or moving a field needs the same change on the
	 * reading side.
	 */
	public final void writeToParcel(Parcel pc, int arg1)
	{
		pc.writeString(gmId);
		pc.writeString(groupId);
		pc.writeString(memberId);
		pc.writeString(memberName);
		pc.writeInt(memberImageTime);
		pc.writeString(memberOs);
		pc.writeString(memberKeyword);
		pc.writeString(isPush);
		pc.writeInt(joinTime);
		pc.writeString(isBan);
		pc.writeString(isExit);
		pc.writeString(isAdm);
		pc.writeString(isManager);
		pc.writeString(isJoinOffmoim);
		pc.writeString(isJoinOffmoim2);
		pc.writeString(isJoinOffmoim3);
		pc.writeString(isJoinOffmoim4);
		pc.writeString(didJoinChat);
		pc.writeString(didJoinChat2);
		pc.writeString(didJoinChat3);
		pc.writeString(didJoinChat4);
		pc.writeInt(count);
		pc.writeInt(count2);
		pc.writeInt(count3);
		pc.writeInt(count4);
		pc.writeInt(visitTime);
		// Booleans travel as ints: 1 for true, 0 for false.
		pc.writeInt(isChecked ? 1 : 0);
		pc.writeInt(isInvited ? 1 : 0);		
		pc.writeInt(gradeLevel);
	}

}

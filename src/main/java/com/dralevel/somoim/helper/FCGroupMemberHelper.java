/*
 * Orders group member lists for display and edits them. One sort groups members by role and puts
 * banned members last. Another builds a list split into grade sections, each with a header row.
 * The remaining methods remove a member by id, reset an offline-meeting join flag in the database,
 * and print names to the debug log. Roles come from FCGroupInfoHelper.isAdmin and the "Y" values
 * of isManager and isBan. On an exception, the sorting methods return a shallow clone of the input
 * list.
 */
package com.dralevel.somoim.helper;

import android.content.ContentValues;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCGroupMember;
import com.dralevel.somoim.database.DBGroupMembersHelper;

import java.util.ArrayList;

public class FCGroupMemberHelper {
	//
	// def
	//
	public static final int DAYILY_BAN_MAX = 10; // 추방은 하루에 10번

	// =================================================================================================================
	// OUT : 진양권리자-매니저-회원-추방리스트 순으로 정렬되어진다.
	//
	public static ArrayList<FCGroupMember> sortGroupMemberList(FCGroupInfo gi, ArrayList<FCGroupMember> gms) {
		try {
			if (gms == null) {
				FCLog.eLog("gms is null error");
				return null;
			}

			//
			// sort
			ArrayList<FCGroupMember> adminGms = new ArrayList<FCGroupMember>(); // 진장
			ArrayList<FCGroupMember> managerGms = new ArrayList<FCGroupMember>(); // 매니저
			ArrayList<FCGroupMember> regularGms = new ArrayList<FCGroupMember>(); // 일반 회원
			ArrayList<FCGroupMember> banGms = new ArrayList<FCGroupMember>(); // 추방 회원

			int i = 0;
			for (FCGroupMember gm: gms) {
				i++;
				// Null entries are skipped and logged with their 1-based position.
				if (gm == null) {
					FCLog.eLog("gm is null error #" + i);
					continue;
				}

				String memberId = gm.memberId;
				// Ban is checked before the role checks, so a banned admin or manager still goes
				// into the last bucket. Example: [manager M, banned B, admin A, regular R] becomes
				// [A, M, R, B], keeping input order within each bucket.
				boolean isBan = (gm.isBan != null && gm.isBan.equals("Y"));
				if (isBan) {
					banGms.add(gm);
					continue;
				}
				// 진장?
				if (FCGroupInfoHelper.isAdmin(gi, memberId)) {
					adminGms.add(gm);
					continue;
				}
				boolean isManager = (gm.isManager != null && gm.isManager.equals("Y"));
				// 매니저?
				if (isManager) {
					managerGms.add(gm);
					continue;
				}

				// 일반 회원
				regularGms.add(gm);
			}

			//
			// merge - 진장-매니저-일반회원-추방회원
			ArrayList<FCGroupMember> _gms = new ArrayList<FCGroupMember>();
			_gms.addAll(adminGms);
			_gms.addAll(managerGms);
			_gms.addAll(regularGms);
			_gms.addAll(banGms);

			return _gms;
		}
		catch (Exception e)
		{
			FCLog.exLog(e);
		}

		return (ArrayList<FCGroupMember>)gms.clone();
	}

	// =================================================================================================================
	// OUT : 진행권리자-매니저-등급5회원-등급4회원-등급3회원-등급2회원-등급1회원 순으로 정렬.
	//       등급마다 섹션 항목이 앞에 붙는다.
	//       추방 회원은 제외.
	//
	public static ArrayList<FCGroupMember> sortDisplayMemberList(FCGroupInfo gi, ArrayList<FCGroupMember> gms) {
		try {
			if (gms == null) {
				FCLog.eLog("gms is null error");
				return null;
			}

			//
			// sort
			ArrayList<FCGroupMember> adminGms = new ArrayList<FCGroupMember>(); // 진장
			ArrayList<FCGroupMember> managerGms = new ArrayList<FCGroupMember>(); // 매니저
			ArrayList<FCGroupMember> grade5Gms = new ArrayList<FCGroupMember>(); // 등급5
			ArrayList<FCGroupMember> grade4Gms = new ArrayList<FCGroupMember>(); // 등급4
			ArrayList<FCGroupMember> grade3Gms = new ArrayList<FCGroupMember>(); // 등급3
			ArrayList<FCGroupMember> grade2Gms = new ArrayList<FCGroupMember>(); // 등급2
			ArrayList<FCGroupMember> grade1Gms = new ArrayList<FCGroupMember>(); // 등급1

			FCGroupMember.sortForGradeLevelDesc(gms);

			for (FCGroupMember gm: gms) {
				String memberId = gm.memberId;
				// Header rows made by createGradeSection are skipped, so a list that already has
				// sections does not get them twice. A null memberId throws here, and the catch
				// returns a clone of the input.
				if (memberId.equals("GRADE_NAME")) continue;

				boolean isBan = (gm.isBan != null && gm.isBan.equals("Y"));
				if (isBan) continue;

				// managerGms 와 grade#Gms 에 중복 맴버 생성함.
				// 절대로 managerGms 보다 grade#Gms 가 아래에 있기 때문에 문제 없음.
				FCGroupMember gm2 = gm.clone();
				gm2.isManager = "N"; // 중요: 등급에 따라 붙어진다.

				switch (gm.gradeLevel) {
					case 5:
						grade5Gms.add(gm2);
						break;
					case 4:
						grade4Gms.add(gm2);
						break;
					case 3:
						grade3Gms.add(gm2);
						break;
					case 2:
						grade2Gms.add(gm2);
						break;
					// Any grade other than 2 to 5, including 0 or a negative value, falls into the
					// grade-1 bucket.
					default:
						grade1Gms.add(gm2);
				}

				// 진장?
				if (FCGroupInfoHelper.isAdmin(gi, memberId)) {
					adminGms.add(gm);
					continue;
				}
				boolean isManager = (gm.isManager != null && gm.isManager.equals("Y"));
				// 매니저?
				if (isManager) {
					managerGms.add(gm);
					continue;
				}
			}

			//
			// merge - 진장-매니저-등급5회원-등급4회원-등급3회원-등급2회원-등급1회원
			ArrayList<FCGroupMember> _gms = new ArrayList<FCGroupMember>();
			_gms.addAll(adminGms);
			_gms.addAll(managerGms);
			// A header row is added at the front of a bucket only when that bucket is not empty.
			if (grade5Gms.size() > 0) {
				grade5Gms.add(0, createGradeSection(5)); // create section
				_gms.addAll(grade5Gms);
			}
			if (grade4Gms.size() > 0) {
				grade4Gms.add(0, createGradeSection(4)); // create section
				_gms.addAll(grade4Gms);
			}
			if (grade3Gms.size() > 0) {
				grade3Gms.add(0, createGradeSection(3)); // create section
				_gms.addAll(grade3Gms);
			}
			if (grade2Gms.size() > 0) {
				grade2Gms.add(0, createGradeSection(2)); // create section
				_gms.addAll(grade2Gms);
			}
			if (grade1Gms.size() > 0) {
				grade1Gms.add(0, createGradeSection(1)); // create section
				_gms.addAll(grade1Gms);
			}

			return _gms;
		}
		catch (Exception e)
		{
			FCLog.exLog(e);
		}

		return (ArrayList<FCGroupMember>)gms.clone();
	}

	// =================================================================================================================
	//
	private static FCGroupMember createGradeSection(int gradeLevel) { // 등급 섹션
		FCGroupMember other = new FCGroupMember();
		other.memberId = "GRADE_NAME";
		// Grades 3, 4 and 5 all get the same header label, grade 2 gets a second label, and every
		// other value gets a third.
		if (gradeLevel >= 3) { // 등급 3,4,5 구분
			other.memberName = "금메달 등급";
		} else if (gradeLevel == 2) { // 등급 2 구분
			other.memberName = "은메달 등급";
		}  else { // 등급1 구분
			other.memberName = "동메달 등급";
		}
		return other;
	}

	// =================================================================================================================
	// return GroupMember:삭제한 결과를 리턴
	//
	// return null:없거나 실패했을때
	//
	// remove from member list
	public static FCGroupMember removeGroupMember(ArrayList<FCGroupMember> gms, String fcid) {
		FCGroupMember theGm = null; // return
		try {
			// Every entry with a matching id is removed. The index steps back after each removal
			// so the next element, now shifted into place, is not skipped. The method returns a
			// clone of the last match.
			if (gms == null || gms.size() == 0 || fcid == null) return null;

			for (int i = 0; i < gms.size(); i++) {
				FCGroupMember gm = gms.get(i);
				if (gm.memberId != null && gm.memberId.equals(fcid)) {
					theGm = gm.clone();
					gms.remove(i);
					i--;
				}
			}
		}
		catch (Exception e)
		{
			FCLog.exLog(e);
		}
		return theGm;
	}

	// =================================================================================================================
	//
	public static void initIsJoinOffMoim(int themeGroup, String groupId) {
		try {
			ContentValues args = new ContentValues();
			// themeGroup 1, 2 or 3 selects which join column is reset to "N". Any other value
			// leaves args empty when the update is called.
			switch (themeGroup) {
				case 1:
					args.put("is_join_offmoim", "N");
					break;
				case 2:
					args.put("is_join_offmoim2", "N");
					break;
				case 3:
					args.put("is_join_offmoim3", "N");
					break;
			}
			// The update matches on group_id alone, so it affects every member row of the group.
			DBGroupMembersHelper.getInstance().updateRow(args, "group_id = ?", new String[]{groupId});
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	// =================================================================================================================
	//
	public static void showGms(ArrayList<FCGroupMember> gms) {
		if (FCApp.debugMode == false) return;
		if (gms == null) return;

		StringBuilder sb = new StringBuilder();
		int count = 1;
		for (FCGroupMember gm: gms) {
			// Only the first 30 names are logged.
			if (count > 30) break;
			sb.append("#" + count + ": " + gm.memberName);
			sb.append(", ");
			count++;
		}
		FCLog.dLog(sb.toString());
	}
}

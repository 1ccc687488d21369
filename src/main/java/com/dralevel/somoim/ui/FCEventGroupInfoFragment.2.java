package com.dralevel.somoim.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCBaseFragment;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCGroupMember;
import com.dralevel.somoim.data.FCMember;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCRecentVisitor;
import com.dralevel.somoim.data.FCTogetherGroup;
import com.dralevel.somoim.database.DBGroupInfosHelper;
import com.dralevel.somoim.database.DBGroupMembersHelper;
import com.dralevel.somoim.database.DBRecvInvitesHelper;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCAppReviewHelper;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCGroupChatHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCServerConnect;
import com.dralevel.somoim.helper.FCServerRequest;
import com.dralevel.somoim.helper.FCServerResponse;
import com.dralevel.somoim.helper.FCToast;
import com.dralevel.somoim.ui.backup.FCTabHomeActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Group-info tab of the event screen. Almost all state lives in mActivity; this fragment forwards
 * to it and runs the server calls that runMethodOnThread dispatches.
 */
public class FCEventGroupInfoFragment extends FCBaseFragment
{
    private FCEventActivity mActivity;
    private String mFirstMessage;

    /**
     * Dispatches background work by mode. Params are read by position and cast, so callers must
     * pass the exact types and order each case expects, or a ClassCastException is thrown. An
     * unknown mode does nothing, and the result is always true.
     */
    public boolean runMethodOnThread(int mode, Object... params)
    {
        switch (mode)
        {
            case 2:
            {
                joinGroupToServer();
                break;
            }
            case 3:
            {
                leaveGroupToServer();
                break;
            }
            case 4:
            {
                setOffMoimToServer((String) params[0], (Integer) params[1], (Integer) params[2], (Integer) params[3]);
                break;
            }
            case 5:
            {
                setOffMoimToServer2((String) params[0], (Integer) params[1], (Integer) params[2], (Integer) params[3], (FCGroupMember) params[4]);
                break;
            }
            case 6:
            {
                yieldAdminToServer((FCGroupMember) params[0]);
                break;
            }
            case 7:
            {
                setManagerToServer((FCGroupMember) params[0], (String) params[1]);
                break;
            }
            case 8:
            {
                giveRedCardToServer((FCGroupMember) params[0], (String) params[1]);
                break;
            }
            case 9:
            {
                linkTogetherGroupToServer((FCGroupInfo) params[0]);
                break;
            }
            case 10:
            {
                unLinkTogetherGroupToServer((String) params[0]);
                break;
            }
            case 11:
            {
                selectInviteListFromServer();
                break;
            }
            case 12:
            {
                inviteMembersToServer();
                break;
            }
            case 13:
            {
                sendMessageToServer((String) params[0]);
                break;
            }
            case 14:
            {
                // Reads the group and its member list at send time, so the message goes to whoever
                // is a manager right now.
                String pureMessage = (String) params[0];
                FCGroupInfo groupInfo = getGroupInfo();
                ArrayList<FCGroupMember> members = getPureMembers();
                FCGroupChatHelper.sendMessageToManagers(pureMessage, groupInfo, members);
                break;
            }
            case 15:
            {
                FCMember member = (FCMember) params[0];
                int originMemberCount = (Integer) params[1];
                int originMaxMembersCount = (Integer) params[2];
                int monitorMemberCheckLimit = (Integer) params[3];
                joinLessonWithEvent(member, originMemberCount, originMaxMembersCount, monitorMemberCheckLimit);
                break;
            }
            case 16:
            {
                int originMemberCount = (Integer) params[0];
                int originMaxMembersCount = (Integer) params[1];
                int monitorMemberCheckLimit = (Integer) params[2];
                unJoinLessonWithEvent(originMemberCount, originMaxMembersCount, monitorMemberCheckLimit);
                break;
            }
            case 17:
            {
                int monitorLessonSeq = (Integer) params[0];
                int originMessagesCount = (Integer) params[1];
                String text = (String) params[2];
                createLessonCommentToServer(monitorLessonSeq, originMessagesCount, text);
                break;
            }
            case 18:
            {
                int originMemberCount = (Integer) params[0];
                int originMaxMembersCount = (Integer) params[1];
                int monitorMemberCheckLimit = (Integer) params[2];
                FCGroupMember banMember = (FCGroupMember) params[3];
                banJoinLessonWithEvent(originMemberCount, originMaxMembersCount, monitorMemberCheckLimit, banMember);
                break;
            }
            case 1:
            {
                syncGroupInfoToServer();
                break;
            }
        }

        return true;
    }

    /**
     * Getters dereference mActivity without a check and throw if the fragment is detached. Setters
     * below skip the call when mActivity is null.
     */
    private FCGroupInfo getGroupInfo()
    {
        return mActivity.getGroupInfo();
    }

    private FCGroupMember getGroupMemberByFcid(String fcid)
    {
        return mActivity.getGroupMemberByFcid(fcid);
    }

    private FCGroupMember getGroupMemberByPosition(int position)
    {
        return mActivity.getGroupMemberByPosition(position);
    }

    private boolean amIGroupMember()
    {
        return mActivity.amIGroupMember();
    }

    private void setAmIGroupMember(boolean amIGroupMember)
    {
        if(mActivity != null)
        {
            mActivity.setAmIGroupMember(amIGroupMember);
        }
    }

    private boolean amIManager()
    {
        return mActivity.amIManager();
    }

    private boolean amIAdminOrManager()
    {
        return mActivity.amIAdminOrManager();
    }

    private boolean isGroupMember(String fcid)
    {
        return mActivity.isGroupMember(fcid);
    }

    private boolean isManageMembersMode()
    {
        return mActivity.isManageMembersMode();
    }

    private void setIsManageMembersMode(boolean isManageMembersMode)
    {
        if(mActivity != null)
        {
            mActivity.setIsManageMembersMode(isManageMembersMode);
        }
    }

    private int getMemberListStatus()
    {
        return mActivity.getMemberListStatus();
    }

    private void setMemberListStatus(int status)
    {
        if(mActivity != null)
        {
            mActivity.setMemberListStatus(status);
        }
    }

    private void setDidIJoinChat(String didIJoinChat)
    {
        if(mActivity != null)
        {
            mActivity.setDidIJoinChat(didIJoinChat);
        }
    }

    private void initGroupMemberList()
    {
        if(mActivity != null)
        {
            mActivity.initGroupMemberList();
        }
    }

    private ArrayList<FCGroupMember> getMembers()
    {
        return mActivity.getMembers();
    }

    private ArrayList<FCGroupMember> getPureMembers()
    {
        return mActivity.getPureMembers();
    }

    private ArrayList<FCGroupMember> getDisplayMembers()
    {
        return mActivity.getDisplayMembers();
    }

    private ArrayList<FCGroupMember> getOffMoimMembers()
    {
        return mActivity.getOffMoimMembers();
    }

    private ArrayList<FCGroupMember> getOffMoimMembers2()
    {
        return mActivity.getOffMoimMembers2();
    }

    private ArrayList<FCGroupMember> getOffMoimMembers3()
    {
        return mActivity.getOffMoimMembers3();
    }

    private void initPureMembers()
    {
        if(mActivity != null)
        {
            mActivity.initPureMembers();
        }
    }

    private void initJoinOffMoimMembers()
    {
        if(mActivity != null)
        {
            mActivity.initJoinOffMoimMembers();
        }
    }

    private boolean hasNewGroupInfo()
    {
        return mActivity.hasNewGroupInfo();
    }

    private void setHasNewGroupInfo(boolean hasNewGroupInfo)
    {
        if(mActivity != null)
        {
            mActivity.setHasNewGroupInfo(hasNewGroupInfo);
        }
    }

    private boolean shouldSyncGroupInfoToServer()
    {
        return mActivity.shouldSyncGroupInfoToServer();
    }

    private void setShouldSyncGroupInfoToServer(boolean shouldSyncGroupInfoToServer)
    {
        if(mActivity != null)
        {
            mActivity.setShouldSyncGroupInfoToServer(shouldSyncGroupInfoToServer);
        }
    }

    private void syncGroupInfoToServer()
    {
        if(mActivity != null)
        {
            mActivity.syncGroupInfoToServer();
        }
    }

    private void updateAdminToMembers(String fcid)
    {
        if(mActivity != null)
        {
            mActivity.updateAdminToMembers(fcid);
        }
    }

    private void updateManagerToMembers(String fcid, String isManager)
    {
        if(mActivity != null)
        {
            mActivity.updateManagerToMembers(fcid, isManager);
        }
    }

    private void updateIsJoinOffMoimToMembers(String fcid, String isJoinOffMoim, int page)
    {
        if(mActivity != null)
        {
            mActivity.updateIsJoinOffMoimToMembers(fcid, isJoinOffMoim, page);
        }
    }

    private boolean shouldGroupInfoListScrollToMembersPosition()
    {
        return mActivity.shouldGroupInfoListScrollToMembersPosition();
    }

    private void setShouldGroupInfoListScrollToMembersPosition(boolean shouldGroupInfoListScrollToMembersPosition)
    {
        if(mActivity != null)
        {
            mActivity.setShouldGroupInfoListScrollToMembersPosition(shouldGroupInfoListScrollToMembersPosition);
        }
    }

    private void setAmIManager(boolean amIManager)
    {
        if(mActivity != null)
        {
            mActivity.setAmIManager(amIManager);
        }
    }

    private int getGroupMembersCount()
    {
        return mActivity.getGroupMembersCount();
    }

    private ArrayList<FCRecentVisitor> getInviteMembers()
    {
        return mActivity.getInviteMembers();
    }

    private void setInviteMembers(ArrayList<FCRecentVisitor> inviteMembers)
    {
        if(mActivity != null)
        {
            mActivity.setInviteMembers(inviteMembers);
        }
    }

    private boolean willIJoinOffMoim()
    {
        return mActivity.willIJoinOffMoim();
    }

    private boolean willIJoinOffMoim2()
    {
        return mActivity.willIJoinOffMoim2();
    }

    private boolean willIJoinOffMoim3()
    {
        return mActivity.willIJoinOffMoim3();
    }

    private boolean shouldInitTab()
    {
        return mActivity.shouldInitGroupInfoTab();
    }

    private void setShouldInitTab(boolean shouldInitTab)
    {
        if(mActivity != null)
        {
            mActivity.setShouldInitGroupInfoTab(shouldInitTab);
        }
    }

    private ArrayList<FCTogetherGroup> getTogetherGroups()
    {
        return mActivity.getTogetherGroups();
    }

    private ArrayList<FCGroupInfo> getTogetherGroupsEnabled()
    {
        return mActivity.getTogetherGroupsEnabled();
    }

    private void initTogetherGroups()
    {
        if(mActivity != null)
        {
            mActivity.initTogetherGroups();
        }
    }

    private void touchKakaoInviteButton()
    {
        if(mActivity != null)
        {
            mActivity.touchKakaoMoimInviteButton();
        }
    }

    private void GAForTotalInvitation(int totalInviteMembers)
    {
        if(mActivity != null)
        {
            mActivity.GAForTotalInvitation(totalInviteMembers);
        }
    }

    private void moveTab(int pos)
    {
        if(mActivity != null)
        {
            mActivity.moveTab(pos);
        }
    }

    private void refreshMenu()
    {
        if(mActivity != null)
        {
            mActivity.refreshMenu();
        }
    }

    private void showPremiumMoimPopUp(boolean isClick)
    {
        if(mActivity != null)
        {
            mActivity.showPremiumMoimPopUp(isClick);
        }
    }

    public ThreadPoolExecutor getDefaultQueue()
    {
        return mActivity.getDefaultQueue();
    }

    private void touchBanButton(FCGroupMember member, String isMemberManageMode)
    {
        if(mActivity != null)
        {
            mActivity.touchBanButton(member, isMemberManageMode);
        }
    }

    private void giveRedCardToServer(FCGroupMember member, String isMasc)
    {
        if(mActivity != null)
        {
            mActivity.giveRedCardToServer(member, isMasc);
        }
    }

    private void leaveGroupToServer()
    {
        if(mActivity != null)
        {
            mActivity.leaveGroupToServer();
        }
    }

    /**
     * Called through runMethodOnThread (mode 2), so it runs off the UI thread. Every UI change
     * after a successful join is posted with runOnUiThread.
     */
    public void joinGroupToServer()
    {
        try
        {
            FCGroupInfo groupInfo = getGroupInfo();
            FCMyInfo myInfo = FCMyInfo.myInfo();
            String fcid = myInfo.fcid;
            String nickname = myInfo.nickname;
            String os = myInfo.os;
            String notiId = myInfo.notiId;
            String keyword = myInfo.keyword;
            // The server gets 0 as the image time unless the profile image flag is exactly "Y".
            int myImageTime = 0;
            if(myInfo.image.equals("Y"))
            {
                myImageTime = myInfo.image1Time;
            }
            String groupId = groupInfo.groupId;
            String interestId = groupInfo.interest1Id;

            JSONObject request = FCServerRequest.getDefaultJSON();
            request.put("gid", groupId);
            request.put("it", interestId);
            request.put("n", nickname);
            request.put("os", os);
            request.put("nid", notiId);
            request.put("i_t", myImageTime);
            // The keyword is sent only when set; the server gets no "key" field at all for a null
            // keyword.
            if(keyword != null)
            {
                request.put("key", keyword);
            }
            FCServerRequest.putMyImage(request);

            String urlString = "join_groups/join_group";
            // Debug builds mark the request and switch to the auto-join endpoint, so the same flow
            // can be tested without the normal join path.
            if (FCApp.debugMode)
            {
                FCLog.dLog("debug mode!!!");
                request.put("deb", true);
                urlString = "join_groups/auto_join_group_for_todayevent";
            }

            FCServerRequest req = FCServerRequest.createRequest(urlString, request, getActivity());
            req.timeOut = 40000;

            FCServerResponse response = FCServerConnect.connect(req);
            // A finished response has already been handled by the connection layer, so this
            // returns without the error toast at the end.
            if(response.finished)
            {
                return;
            }
            int resCode = response.resCode;
            // Both 100 and 110 count as a successful join and take the same path.
            if (resCode == 100 || resCode == 110)
            {
                JSONObject responseJSON = response.resObj;

                // Without the "g" object nothing is written locally, so the app does not record a
                // join it cannot describe.
                if (responseJSON.isNull("g"))
                {
                    FCToast.showFCConnectionErrorToast(getActivity());
                    FCLog.eLog("no group error");
                    return;
                }
                JSONObject groupInfoJSON = responseJSON.getJSONObject("g");

                ContentValues groupInfoDBValues = new ContentValues();

                FCGroupInfo newGroupInfo = new FCGroupInfo();
                // Ids are set before initWithJSON so parsing works with this group's keys.
                newGroupInfo.groupId = groupId;
                newGroupInfo.interest1Id = interestId;
                newGroupInfo.initWithJSON(groupInfoJSON, groupInfoDBValues);

                // These puts come after initWithJSON, and ContentValues.put replaces a key, so
                // these values win over anything the parser wrote under the same names.
                groupInfoDBValues.put("group_id", groupId);
                groupInfoDBValues.put("interest1_id", interestId);
                groupInfoDBValues.put("version", FCApp.getVersionCode());
                // The joiner is treated as in the chat, in the model, the DB row and the activity
                // alike, so all three stay consistent.
                newGroupInfo.didJoinChat = "Y";
                groupInfoDBValues.put("did_join_chat", "Y");
                setDidIJoinChat("Y");

                groupInfoDBValues.put("is_push", "Y");
                // join_time is written only when the server sends "j_t". Otherwise the column is
                // left to insertOrReplace's handling of a missing value.
                if (!responseJSON.isNull("j_t"))
                {
                    int joinTime = responseJSON.getInt("j_t");
                    groupInfoDBValues.put("join_time", joinTime);
                }
                // If the group row cannot be saved, the method stops before invites are removed or
                // members stored, so a retry starts from the same local state.
                if (!DBGroupInfosHelper.getInstance().insertOrReplace(groupInfoDBValues))
                {
                    FCLog.eLog("db groupinfo error");
                    FCToast.showFCConnectionErrorToast(getActivity());
                    return;
                }

                // Once joined, any received invitation to this group is dropped so it is no longer
                // offered.
                DBRecvInvitesHelper.getInstance().deleteRow("invitation_group_id = ?", new String[]{groupId});

                GAForJoinGroup();
                if(mActivity != null)
                {
                    int fromType = mActivity.getFromType();
                    FCGoogleAnalyticsHelper.joinGroupFromType(getActivity(), groupInfo, fromType);
                }

                if (myInfo.joinMonth != null)
                {
                    if (Integer.parseInt(myInfo.joinMonth) > 134)
                    {
                        FCGoogleAnalyticsHelper.firstJoinGroup(getActivity(), groupInfo);
                    }
                }

                FCGoogleAnalyticsHelper.joinMaxGroupsOnlyOnePerMonth(getActivity(), groupInfo);

                FCGoogleAnalyticsHelper.joinGroupCntCohort(getActivity(), groupInfo);

                // The member list is optional in the response. When it is absent, no member rows
                // are written here.
                if (!responseJSON.isNull("l"))
                {
                    SQLiteDatabase db = DBGroupMembersHelper.getInstance().getWritableDatabase();
                    // All member rows go in one transaction, so the list is stored as a whole and
                    // the inserts are not committed one by one.
                    db.beginTransaction();
                    JSONArray memberList = responseJSON.getJSONArray("l");
                    for (int i = 0; i < memberList.length(); i++)
                    {
                        JSONObject memberJSON = memberList.getJSONObject(i);
                        ContentValues memberDBValues = new ContentValues();
                        // Entries without a member id are skipped, since gm_id could not be built
                        // for them.
                        if (memberJSON.isNull("mid"))
                        {
                            continue;
                        }
                        String mid = memberJSON.getString("mid");
                        // The current user is left out of the stored member list.
                        if (mid.equals(fcid))
                        {
                            continue;
                        }
                        FCGroupMember member = new FCGroupMember();
                        member.initWithJSON(memberJSON, memberDBValues);

                        String memberId = member.memberId;
                        memberDBValues.put("group_id", groupId);
                        // The row key joins the two ids with no separator. For example, group "g1"
                        // and member "m7" give "g1m7".
                        memberDBValues.put("gm_id", groupId + memberId);
                        // CONFLICT_REPLACE lets a re-join overwrite rows already stored for the
                        // same gm_id instead of failing.
                        db.insertWithOnConflict("group_members", null, memberDBValues, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    if(db.inTransaction())
                    {
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }

                // This is sent only after the group and member rows are stored.
                sendFirstMessage(mFirstMessage);

                // Static flags make these screens reload on their next display so they show the
                // new membership.
                FCTabHomeActivity.setShouldRefreshUI(true);
                FCTabTodayActivity.setShouldRefreshUI(true);
                FCTripArticleActivity.setShouldRefreshUI(true);
                FCTabNeighborActivity.setShouldRefreshUI(true);

                Runnable task = new Runnable()
                {
                    public void run()
                    {
                        // Runs on the UI thread. isPush is set to "Y" to match the is_push value
                        // just written to the DB row.
                        setAmIGroupMember(true);
                        FCGroupInfo groupInfo = getGroupInfo();
                        groupInfo.isPush = "Y";
                        groupInfo.createMonth = "null";

                        refreshFragment();

                        // After the refresh, this switches to tab 1 and confirms the join with a
                        // toast.
                        moveTab(1);
                        FCToast.showFCToast(getActivity(), "모임에 가입되었습니다.");
                    }
                };
                // getActivity() is called here without a null check, so a detached fragment would
                // throw, and the outer catch would then show the error toast.
                getActivity().runOnUiThread(task);
                return;
            }
            else if(resCode == 210)
            {
                FCAlertDialog.showAlertDialog(getActivity(), "현재 모임이 존재하지 않습니다.");
                return;
            }
            else if(resCode == 211)
            {
                FCAlertDialog.showAlertDialog(getActivity(), "정원이 초과되었습니다.");
                return;
            }
            else if(resCode == 212)
            {
                FCAlertDialog.showAlertDialog(getActivity(), "강퇴된 모임에는 가입하실 수 없습니다.");
                // A ban reply also stores a ban flag locally through the review helper.
                FCAppReviewHelper.putIsBanDB(true);
                return;
            }
        }
        catch (Exception e)
        {
            FCLog.exLog(e);
        }
        // Reached for any result code not handled above and for any exception, so the user always
        // gets some feedback when the join does not complete.
        FCToast.showFCConnectionErrorToast(getActivity());
    }
}

package com.dralevel.somoim.view;

import android.content.DialogInterface;
import android.widget.TextView;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCBaseAsyncTask;
import com.dralevel.somoim.abstraction.FCBaseAsyncTaskDialog;
import com.dralevel.somoim.data.FCConfigs;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCTodayEventInfo;
import com.dralevel.somoim.data.FCTodayJoinEvent;
import com.dralevel.somoim.database.DBTodayEventInfosHelper;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCKakaoLinkHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCMyImageHelper;
import com.dralevel.somoim.helper.FCToast;
import com.dralevel.somoim.helper.FCTodayEventHelper;
import com.dralevel.somoim.ui.FCEventActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class FCTodayEventPopupView {
    public interface PopupListener {
        void callEventActivity(FCTodayEventInfo event);

        void callProfileView(String groupId, FCGroupInfo groupInfo);
        void callStoreTodayEventActivity(FCTodayEventInfo event, int fromType);
        void callModifyTodayEventView(FCTodayEventInfo todayEventInfo);
        void callBanReportView();
        void callMyImageView();
        void onJoinTodayEvent(FCTodayEventInfo todayEventInfo);
        void onDeleteTodayEvent(FCTodayEventInfo todayEventInfo);
        void onRefreshTodayEvent(FCTodayEventInfo todayEventInfo);
    }

    // 컨텍스트
    private FCEventActivity					mEventActivity;
    private FCGroupInfo						mGroup;

    // 데이터
    private PopupListener mListener;
    private FCTodayEventInfo				mTodayEventInfo;
    private int								mFromType;

    // 오늘 모임 멤버 관리
    private FCJoinerAdapter					mAdapter;
    private TextView						mManageJoinersTextView;
    private boolean							isManageTodayEventJoinersMode = false;
    private ArrayList<FCTodayJoinEvent>		mTodayEventJoiners;
    private FCTodayEventBanReportPopupView	mTodayEventBanReportPopupView;
    private FCTodayEventBanReportPopupView.ViewListener mTodayEventBanReportPopupViewListener;



    private FCJoinTodayEventPopupView 		mJoinTodayEventPopupView;
    private FCJoinTodayEventPopupView.ViewListener mJoinTodayEventPopupViewListener;

    /**
     * This variant is built with the activity. FCAsyncTask is not, and is used only by
     * syncTodayEvent.
     */
    private class FCDialogAsyncTask extends FCBaseAsyncTaskDialog {
        public FCDialogAsyncTask(int methodCode) {
            super(FCTodayEventPopupView.this.getActivity(), methodCode);
        }
        @Override
        protected Boolean doInBackground(Object... params) {
            return runMethodOnThread(mMethodCode, params);
        }
    }

    private class FCAsyncTask extends FCBaseAsyncTask {
        public FCAsyncTask(int methodCode) {
            super(methodCode);
        }
        @Override
        protected Boolean doInBackground(Object... params) {
            return runMethodOnThread(mMethodCode, params);
        }
    }



    public void refreshTodayEvent(FCTodayEventInfo tei) {
        // Only the event is replaced. The joiner list is not rebuilt here, just redrawn.
        mTodayEventInfo = tei;
        refreshList();
    }

    private boolean amIGroupMember() {
        try {
            // Membership and role are known only when opened with mFromType 2 and an event
            // activity. Every other case answers false, as do exceptions.
            if (mFromType == 2 && mEventActivity != null)
                return mEventActivity.amIGroupMember();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return false;
    }

    private boolean amIAdminOrManager() {
        try {
            if (mFromType == 2 && mEventActivity != null)
                return mEventActivity.amIAdminOrManager();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return false;
    }

    private boolean isManager(String fcid) {
        try {
            if (mFromType == 2 && mEventActivity != null)
                return mEventActivity.isManager(fcid);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return false;
    }

    private boolean isTodayEventHost(String fcid) {
        return FCTodayEventHelper.isTodayEventHost(mTodayEventInfo, fcid);
    }

    private boolean isTodayEventSponsor(String fcid) {
        return FCTodayEventHelper.isTodayEventSponsor(mTodayEventInfo, fcid);
    }

    private boolean amIJoinTodayEvent() {
        String isJoin = mTodayEventInfo.isJoin;
        return isJoin != null && isJoin.equals("Y");
    }


    private void refreshList() {
        if (getActivity() == null)
            return;
        // Adapter refresh must run on the UI thread. With no activity it is silently dropped.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAdapter != null)
                        mAdapter.refreshAdapter();
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

    private void initTodayEventJoinerMe(final String isJoin) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String groupId = getGroupInfo().groupId;
                    FCMyInfo myInfo = FCMyInfo.myInfo();

                    // Work on a shallow copy and assign the field once at the end, so code reading
                    // mTodayEventJoiners never sees a half-edited list. The entries themselves are
                    // shared with the old list.
                    ArrayList<FCTodayJoinEvent> copied = (ArrayList<FCTodayJoinEvent>)mTodayEventJoiners.clone();

                    // "Y" re-adds me as type 1 and "H" as type 2. "N" only removes me. Any other
                    // value leaves the list as it was. A null isJoin throws here and is only
                    // logged.
                    if (isJoin.equals("Y")) {
                        // Remove any earlier entry for me first, so switching between "Y" and "H"
                        // does not leave two entries for me.
                        removeTodayJoinEvent(copied, FCMyInfo.myFcid());
                        FCTodayJoinEvent tje = new FCTodayJoinEvent();
                        tje.groupId = groupId;
                        tje.memberId = myInfo.fcid;
                        tje.memberName = myInfo.nickname;
                        tje.memberKeyword = myInfo.keyword;
                        tje.type = 1;
                        copied.add(tje);
                        mTodayEventJoiners = getSortTodayEventJoiners(copied);
                    } else if (isJoin.equals("N")) {
                        removeTodayJoinEvent(copied, FCMyInfo.myFcid());
                        mTodayEventJoiners = getSortTodayEventJoiners(copied);
                    } else if (isJoin.equals("H")) {
                        removeTodayJoinEvent(copied, FCMyInfo.myFcid());
                        FCTodayJoinEvent tje = new FCTodayJoinEvent();
                        tje.groupId = groupId;
                        tje.memberId = myInfo.fcid;
                        tje.memberName = myInfo.nickname;
                        tje.memberKeyword = myInfo.keyword;
                        tje.type = 2;
                        copied.add(tje);
                        mTodayEventJoiners = getSortTodayEventJoiners(copied);
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

	private FCTodayJoinEvent getTodayEventJoiner(int position) {
		try {
			// A negative position throws inside get and is caught, so every out-of-range position
			// returns null.
			if (mTodayEventJoiners != null && mTodayEventJoiners.size() > position)
				return mTodayEventJoiners.get(position);
		} catch (Exception e) {
            FCLog.exLog(e);
        }
		return null;
	}

    // 주최자를 첫번째에 넣고, 참가자 목록을 반환한다.
    private ArrayList<FCTodayJoinEvent> getSortTodayEventJoiners(ArrayList<FCTodayJoinEvent> joiners) {
        try {
            if (joiners == null)
                joiners = new ArrayList<FCTodayJoinEvent>();

            String groupId = getGroupInfo().groupId;
            ArrayList<FCTodayJoinEvent> joinList = new ArrayList<FCTodayJoinEvent>();
            ArrayList<FCTodayJoinEvent> absentList = new ArrayList<FCTodayJoinEvent>();


            // 번개 작성자를 참가자에 포함시킨다.
            FCTodayEventInfo tei = mTodayEventInfo;
            String hostFCID = tei.hostFcid;


            boolean todayEventHostNotInList = true;
            Iterator<FCTodayJoinEvent> iterator = joiners.iterator();
            while (iterator.hasNext()) {
                // A joiner with a null memberId throws here. The catch below then returns null, so
                // mTodayEventJoiners can become null.
                if (iterator.next().memberId.equals(hostFCID)) {
                    todayEventHostNotInList = false;
                    break;
                }
            }
            // The host is added at the front only when the host is missing from joiners. A host
            // already in the list keeps its own position among the type-1 entries.
            if (todayEventHostNotInList) {
                FCTodayJoinEvent tje = new FCTodayJoinEvent();
                tje.groupId = groupId;
                tje.memberId = hostFCID;
                tje.memberName = tei.hostNickname;
                tje.memberKeyword = tei.hostKeyword;
                tje.type = 1;
                tje.ngLocation4Id = tei.ngLocation4Id;

                joinList.add(tje);
            }

            // Entries are kept in input order, and only type 1 entries reach the returned list.
            for (FCTodayJoinEvent t : joiners) {

                if (t.type == 1)
                    joinList.add(t);
                else if (t.type == 2)
                    absentList.add(t);
            }

            ArrayList<FCTodayJoinEvent> stj = new ArrayList<FCTodayJoinEvent>();
            stj.addAll(joinList);


            return stj;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        // Reached only after an exception. Callers assigning this result can store null, which
        // getTodayEventJoiner tolerates.
        return null;
    }

    /**
     * Returns a clone of the last entry removed for fcid, or null when there is no match or the
     * input is null or empty. The joiners list is edited in place.
     */
    private FCTodayJoinEvent removeTodayJoinEvent(ArrayList<FCTodayJoinEvent> joiners, String fcid) {
        FCTodayJoinEvent tje = null;
        if (joiners == null || joiners.size() == 0 || fcid == null)
            return tje;

        try {
            for (int i = 0; i < joiners.size(); i++) {
                FCTodayJoinEvent t = joiners.get(i);
                if (t.memberId == null)
                    continue;

                if (t.memberId.equals(fcid)) {
                    tje = t.clone();
                    joiners.remove(i);
                }
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }

        return tje;
    }




    public void touchJoinEventButton() {
        try {
            int lastDate = FCTodayEventHelper.getRecentJoinTodayEventDB();
            // 하루에 한번만 가능. // 테스트 시
            if ((FCApp.debugMode ? 0 : lastDate) == FCDateHelper.getTodayInteger()) {
                FCAlertDialog.showAlertDialog(getActivity(), "\ubc99\uac1c\ub294 1\uc77c1\ud68c\ub9cc \ucc38\uc11d \uac00\ub2a5\ud569\ub2c8\ub2e4.");


                return;
            }

            // This is checked even when the date check passes, so an event still being joined also
            // blocks a new join.
            if (DBTodayEventInfosHelper.isJoiningTodayEvent()) {
                FCAlertDialog.showAlertDialog(getActivity(), "\ucc38\uc11d\uc911\uc778 \ubc99\uac1c\uac00 \uc788\uc2b5\ub2c8\ub2e4.\n\ubc99\uac1c\ub294 1\uc77c1\ud68c\ub9cc \ucc38\uc11d \uac00\ub2a5\ud569\ub2c8\ub2e4.");
                return;
            }

            // A profile image is required only when mFromType is 1 or 200. For other values the
            // join popup opens without one.
            if ((mFromType == 1 || mFromType == 200)) {
                if (!FCMyInfo.hasImage()) {
                    FCMyImageHelper.showDialog(getActivity(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mListener != null)
                                mListener.callMyImageView();
                        }
                    });
                    return;
                }
            }

            showJoinTodayEventPopupView();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void touchUnjoinEventButton() {
        try {
            FCAlertDialog.showAlertDialog2(getActivity(), "\ucc38\uc11d\ucde8\uc18c", "\ubc99\uac1c\ub294 1\uc77c1\ud68c\ub9cc \ucc38\uc11d \uac00\ub2a5\ud569\ub2c8\ub2e4.\n\ucde8\uc18c \uc2dc \ub2f9\uc77c \ubc99\uac1c\ucc38\uc11d\uc774 \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4.\n\ubd88\ucc38\ud558\uaca0\uc2b5\ub2c8\uae4c?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    joinTodayEvent("N");
                }
            });
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void showJoinTodayEventPopupView() {
        try {
            mJoinTodayEventPopupView = new FCJoinTodayEventPopupView(getActivity(), mJoinTodayEventPopupViewListener);
            mJoinTodayEventPopupView.show();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void joinTodayEvent(String isJoin) {
        try {
            // Only an exact "Y" counts as joining. Capacity is checked only for a join, so leaving
            // or marking absence goes ahead even when the event is full.
            boolean join = isJoin != null && isJoin.equals("Y");

            if (join) {
                FCTodayEventInfo tei = mTodayEventInfo;
                // currentMember equal to maxMember already counts as full, e.g. 10 of 10 is
                // rejected.
                if (tei.currentMember >= tei.maxMember) {
                    FCAlertDialog.showAlertDialog(getActivity(), "정원이 초과되었습니다.");
                    return;
                }
            }

            // Method code 1 with the isJoin string as its only parameter is dispatched to
            // runMethodOnThread.
            new FCDialogAsyncTask(1).execute(isJoin);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void deleteTodayEventInfo(String todayEventId) {
        try {
            DBTodayEventInfosHelper.deleteTodayEventInfo(todayEventId);
            // Resetting the stored join date to 0 means the daily check in touchJoinEventButton no
            // longer matches today after this event is deleted.
            FCTodayEventHelper.putRecentJoinTodayEventDB(0);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }





    private void touchModifyTodayEventButton() {
        try {
            if (mListener != null)
                mListener.callModifyTodayEventView(mTodayEventInfo);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void touchDeleteTodayEventButton() {
        try {
            final boolean isPublic = isTodayEventPublic();

            // Two blocking checks run before any confirmation: a public event of a new group, and
            // the current user being the sponsor.
            if (FCTodayEventHelper.isNewGroup(mTodayEventInfo) && isPublic) {
                FCAlertDialog.showAlertDialog(getActivity(), "\uc774\uc6c3\ubc99 \uc544\uc774\ud15c \uc0ac\uc6a9\uc911\uc73c\ub85c\n\uc0ad\uc81c\uac00 \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4.\n(\uc775\uc77c \uc790\ub3d9\uc0ad\uc81c\ub429\ub2c8\ub2e4.)");
                return;
            }
            if (FCTodayEventHelper.isTodayEventSponsor(mTodayEventInfo, FCMyInfo.myFcid())) {
                FCAlertDialog.showAlertDialog(getActivity(), "\uc774\uc6c3\ubc99 \uc544\uc774\ud15c \uc0ac\uc6a9\uc911\uc73c\ub85c\n\uc0ad\uc81c\uac00 \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4.\n(\uc775\uc77c \uc790\ub3d9\uc0ad\uc81c\ub429\ub2c8\ub2e4.)");
                return;
            }

            String alertStr = "번개를 삭제하시겠습니까?";
            if ((FCConfigs.isUsingTodayEvent() || FCConfigs.isUsingNeighborEvent()) && isPublic) {
                alertStr = "\uc774\uc6c3\ubc99\uac1c \uc544\uc774\ud15c \uc0ac\uc6a9\uc911\uc73c\ub85c\n\uc0ad\uc81c \uc2dc  \uc7ac\uc0ac\uc6a9\uc774 \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4.\n\uc0ad\uc81c\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?";
            }
            FCAlertDialog.showAlertDialog2(getActivity(), "번개삭제", alertStr, new DialogInterface.OnClickListener() {
                @Override
				public void onClick(DialogInterface dialog, int which) {
					// Public status is read again at click time rather than reusing isPublic,
					// because the event may have been refreshed while the dialog was open.
					if (isTodayEventPublic()) {
						FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/deletePublicOldTodayE", mGroup);
					}
                    // Method code 2 takes no parameters. The event being deleted comes from the
                    // fields.
                    new FCDialogAsyncTask(2).execute();
                }
            });
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void touchManageJoinerInTodayEventButton() {
        try {
            // Toggle first, then refresh the list and the label. Both read the new mode value.
            isManageTodayEventJoinersMode = !isManageTodayEventJoinersMode; // reverse
            refreshList();
            initManageJoinerInTodayEventButton();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void initManageJoinerInTodayEventButton() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mManageJoinersTextView != null)
                        mManageJoinersTextView.setText(!isManageTodayEventJoinersMode ? "\ucc38\uc11d\uc790\uad00\ub9ac" : "완료");
                }
            });
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }



    private void touchBanInTodayEventButton(int position) {
        try {
            FCTodayJoinEvent tje = getTodayEventJoiner(position);
            // A stale or out-of-range position yields null. It is logged, and no popup is shown.
            if (tje == null) {
                FCLog.eLog("tje is null errror #" + position);
                return;
            }

            mTodayEventBanReportPopupView = new FCTodayEventBanReportPopupView(getActivity(), mTodayEventBanReportPopupViewListener, tje);
            mTodayEventBanReportPopupView.show();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void shareTodayEventKakaoLink() {
        try {
            FCGroupInfo group = getGroupInfo();
            FCTodayEventInfo tei = mTodayEventInfo;

            if (tei == null) {
                FCLog.eLog("tei is null");
                return;
            }


            // A false result from the share helper is reported to the user with a toast. There is
            // no retry.
            if (!FCKakaoLinkHelper.shareTodayEventLink(getActivity(), group, tei, mFromType)) {
                FCToast.showFCToast(getActivity(), "\uce74\uce74\uc624\ud1a1\uc744 \ucd5c\uc2e0\ubc84\uc804\uc73c\ub85c \uc5c5\ub370\uc774\ud2b8\ud574\uc8fc\uc138\uc694.");
                return;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void touchPushButton() {
        try {
            String isPush = mTodayEventInfo.isPush;
            // A null or non-"Y" isPush counts as off, so the request asks for "Y".
            boolean now = isPush != null && isPush.equals("Y");
            String willIsPush = now ? "N" : "Y";

            // Method code 4 with the new push value as its parameter.
            new FCDialogAsyncTask(4).execute(willIsPush);

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    // 번개 공개 여부를 묻는 알럿다이얼로그 보여 주기.
    private void showOpenTodayEventAlertDialog() {
        try {
            FCAlertDialog.showAlertDialog2(getActivity(), "\uc774\uc6c3\ubc99\uac1c \uc544\uc774\ud15c", "\ubc99\uac1c\ub97c \uacf5\uac1c\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    touchOpenTodayEventButton();
                }
            });
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public void syncTodayEvent() {
        // Method code 6 with no parameters, using the non-dialog task.
        new FCAsyncTask(6).execute();
    }




}

package com.dralevel.somoim.view;
import android.app.Activity;
import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseAsyncTask;
import com.dralevel.somoim.data.FCEmoticon;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCTodayComment;
import com.dralevel.somoim.data.FCTodayEventInfo;
import com.dralevel.somoim.data.FCTodayJoinEvent;
import com.dralevel.somoim.database.DBEmoticonsHelper;
import com.dralevel.somoim.database.DBItemOwnerTodaysHelper;
import com.dralevel.somoim.database.DBTodayCommentsHelper;
import com.dralevel.somoim.database.DBTodayEventInfosHelper;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCServerConnect;
import com.dralevel.somoim.helper.FCServerRequest;
import com.dralevel.somoim.helper.FCServerResponse;
import com.dralevel.somoim.helper.FCString;
import com.dralevel.somoim.helper.FCToast;
import com.dralevel.somoim.helper.FCTodayEventHelper;
import com.dralevel.somoim.helper.FCUtils;
import com.dralevel.somoim.libs.volley.FCVolley;
import com.dralevel.somoim.ui.FCTabNeighborActivity;

import java.util.ArrayList;
import org.json.JSONObject;

/**
 * This is the popup for a today event ("번개"). It covers deleting the event, toggling push, banning
 * joiners and the comment chat. Server calls return the response code, or -1 on failure.
 */
public class FCTodayEventPopupView {

    private View mContentView;
    private PopupListener mListener;

    private RelativeLayout chatProfileMenuView;
    private ArrayList<FCTodayComment> mComments;
    private ArrayList<String> taggingList;
    private ArrayList<FCTodayJoinEvent> mTodayEventJoiners;

    private View textInputView;
    private EditText inputEditText;
    private FCEmoticon mSelectedEmoticon;
    private ImageView mFaceImageView = null;
    private boolean isManageTodayEventJoinersMode = false;

    private int mFromType;
    private FCTodayEventInfo mTodayEventInfo;
    private FCGroupInfo mGroup;

    /**
     * The host screen implements this to react to deletes and refreshes and to open related
     * screens. Every call is skipped when no listener is set.
     */
    public interface PopupListener {
        void onDeleteTodayEvent(FCTodayEventInfo todayEvent);
        void onRefreshTodayEvent(FCTodayEventInfo todayEvent);
        void onJoinTodayEvent(FCTodayEventInfo todayEvent);
        void callStoreTodayEventActivity(FCTodayEventInfo todayEvent, int fromType);
        void callModifyTodayEventView(FCTodayEventInfo todayEvent);
        void callProfileView(String fcid, FCGroupInfo group);
        void callEventActivity(FCTodayEventInfo event);
        void callMyImageView();
        void callBanReportView();
    }

    /**
     * Runs runMethodOnThread with the given method code off the UI thread.
     */
    private class FCAsyncTask extends FCBaseAsyncTask {

        public FCAsyncTask(int methodCode) {
            super(methodCode);
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            return runMethodOnThread(mMethodCode, params);
        }
    }

    private int deleteTodayEventToServer() {
        FCLog.mLog("START");
        try {
            FCGroupInfo group = getGroupInfo();
            String group_id = group.groupId;
            String interest1_id = group.interest1Id;
            int group_time = group.groupTime;
            String group_name = group.groupName;
            int image_time = group.imageTime;
            FCMyInfo myinfo = FCMyInfo.myInfo();
            String my_fcid = myinfo.fcid;
            String my_nickname = myinfo.nickname;

            JSONObject jsonObj = FCServerRequest.getDefaultJSON();
            jsonObj.put("gid", group_id);
            jsonObj.put("it", interest1_id);
            jsonObj.put("g_t", group_time);
            jsonObj.put("gn", group_name);
            FCServerRequest.putMyImage(jsonObj);
            FCServerRequest.putGroupImage(jsonObj, image_time);

            FCServerResponse response = FCServerConnect.connect(FCServerRequest.createRequest("today_event_infos/delete_today_event", jsonObj, getActivity()));
            // A finished response returns -1 without showing any message.
            if (response.finished) {
                return -1;
            }
            // Return values mirror the server resCode. -1 stands for any other failure or
            // exception.
            switch (response.resCode) {
                case 100:
                    // 성공

                    // 이 모임을 참조하는 아이템 번개 정보가 있으면 참조를 해제한다.
                    if (DBItemOwnerTodaysHelper.getItemOwnerTodayByGroupId(group_id) != null) {
                        ContentValues values = new ContentValues();
                        values.put("referred_group_id", "N");
                        values.put("referred_group_interest1_id", "N");
                        DBItemOwnerTodaysHelper.getInstance().updateRow(values, "referred_group_id = ?",
                                new String[]{group_id});
                    }

                    // This is evaluated before deleteTodayEventInfo runs, so it reflects the event
                    // as it was before removal.
                    boolean isHostDeleteTodayevent = isTodayEventHost(my_fcid); // 번개 생성 호스트가 삭제한 경우인지 여부를 판단한다.
                    deleteTodayEventInfo(group_id);
                    DBTodayCommentsHelper.deleteTodayComments(group_id);
                    FCToast.showFCToast(getActivity(), "번개가 삭제되었습니다.");

                    // 호스트가 아닌 사람이 번개를 삭제한 경우엔 운영진에게 메시지를 전송한다.
                    if( mFromType == 2 && isHostDeleteTodayevent == false) {
                        sendMessageToManagers("(운영진에게만)"+my_nickname+"님이 번개를 삭제하셨습니다.");
                    }

                    // Set before the listener call and dismiss, so the neighbor tab reloads when
                    // it is shown again.
                    FCTabNeighborActivity.setShouldRefreshUI(true);
                    if (mListener != null) mListener.onDeleteTodayEvent(mTodayEventInfo);
                    hideSoftKeyboard();

                    dismiss();

                    return 100;
                case 210:
                    // 존재하지 않는 모임입니다.
                    FCAlertDialog.showAlertDialog(getActivity(), "존재하지 않는 모임입니다.");
                    return 210;
                case 211:
                    // 강퇴당한 모임입니다.
                    FCAlertDialog.showAlertDialog(getActivity(), "강퇴당한 모임입니다.");
                    return 211;
                case 281:
                    // 삭제권한이 없습니다.
                    FCAlertDialog.showAlertDialog(getActivity(), "삭제 권한이 없습니다.");
                    return 281;
                default:
                    // 그외 에러
                    FCToast.showFCToast(getActivity(), "서버 연결에 문제가 있습니다.(TEPV-05-"+ response.resCode +")");
                    return -1;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
            FCToast.showFCConnectionErrorToast(getActivity());
            return -1;
        }
    }

    /**
     * isPush is stored as sent, both in the DB column is_push and on mTodayEventInfo.
     */
    private int updatePushToServer(String isPush) {
        FCLog.tLog("START: isPush = " + isPush);
        try {
            FCGroupInfo group = getGroupInfo();
            FCMyInfo myinfo = FCMyInfo.myInfo();
            String group_id = group.groupId;
            String interest1_id = group.interest1Id;
            int group_time = group.groupTime;
            String notiId = myinfo.notiId;
            String host_fcid = mTodayEventInfo.hostFcid;

            JSONObject jsonObj = FCServerRequest.getDefaultJSON();
            jsonObj.put("gid", group_id);
            jsonObj.put("it", interest1_id);
            jsonObj.put("g_t", group_time);
            jsonObj.put("hid", host_fcid);
            jsonObj.put("nid", notiId);
            jsonObj.put("push", isPush);

            FCServerResponse response = FCServerConnect.connect(FCServerRequest.createRequest("today_event_infos/update_push", jsonObj, getActivity()));
            if (response.finished) {
                return -1;
            }
            switch (response.resCode) {
                case 100:
                    // 성공
                    ContentValues values = new ContentValues();
                    values.put("is_push", isPush);
                    DBTodayEventInfosHelper.getInstance().updateRow(values, "group_id = ?", new String[] {group_id});

                    // The DB row and the in-memory event are both updated to keep them in
                    // agreement before refreshList.
                    mTodayEventInfo.isPush = isPush;
                    FCToast.showFCToast(getActivity(), "처리되었습니다.");
                    refreshList();
                    return 100;
                // The event is gone on the server, so local data is removed and the popup closes,
                // the same as a delete.
                case 280: // 존재하지 않는 번개
                    // 번개 정보 삭제
                    deleteTodayEventInfo(group_id);
                    FCAlertDialog.showAlertDialog(getActivity(), "번개가 존재하지 않습니다.");
                    if (mListener != null) mListener.onDeleteTodayEvent(mTodayEventInfo);
                    hideSoftKeyboard();

                    dismiss();

                    return 280;
                case 210:
                    // 존재하지 않는 모임입니다.
                    FCAlertDialog.showAlertDialog(getActivity(), "존재하지 않는 모임입니다.");
                    return 210;
                case 211:
                    // 강퇴당한 모임입니다.
                    FCAlertDialog.showAlertDialog(getActivity(), "강퇴당한 모임입니다.");
                    return 211;
                case 110: // 번개 멤버 아님
                    FCAlertDialog.showAlertDialog(getActivity(), "현재 번개 참석자가 아닙니다.");
                    return 110;
                // 111 gets the same message as 110, but the code is returned separately.
                case 111: // 번개 멤버 아님
                    FCAlertDialog.showAlertDialog(getActivity(), "현재 번개 참석자가 아닙니다.");
                    return 111;
                default:
                    // 그외 에러
                    FCToast.showFCToast(getActivity(), "서버 연결에 문제가 있습니다.(TEPV-06-"+ response.resCode +")");
                    return -1;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
            FCToast.showFCConnectionErrorToast(getActivity());
            return -1;
        }
    }

    private int banInTodayEventToServer(String bannedFcid) {
        FCLog.tLog("START: bannedFcid = " + bannedFcid);
        try {
            FCGroupInfo group = getGroupInfo();
            String group_id = group.groupId;
            String interest1_id = group.interest1Id;
            int group_time = group.groupTime;
            String group_name = group.groupName;

            JSONObject jsonObj = FCServerRequest.getDefaultJSON();
            jsonObj.put("gid", group_id);
            jsonObj.put("it", interest1_id);
            jsonObj.put("g_t", group_time);
            jsonObj.put("gn", group_name);

            jsonObj.put("bid", bannedFcid);

            FCServerResponse response = FCServerConnect.connect(FCServerRequest.createRequest("today_event_infos/ban_in_today_event", jsonObj, getActivity()));
            if (response.finished) {
                return -1;
            }
            switch (response.resCode) {
                case 100:
                    // 성공

                    removeTodayJoinEvent(mTodayEventJoiners, bannedFcid);

                    // currentMember 값을 수정해준다.
                    int currentMember = mTodayEventInfo.currentMember;
                    currentMember = currentMember - 1;

                    // 추방자 하나 줄였다.
                    {
                        ContentValues values = new ContentValues();
                        values.put("event_current_member", currentMember);
                        DBTodayEventInfosHelper.getInstance().updateRow(values, "group_id = ?", new String[]{group_id});
                    }
                    mTodayEventInfo.currentMember = currentMember;
                    FCToast.showFCToast(getActivity(), "처리되었습니다.");

                    // 구글 애널리틱스 측정값을 입력합니다.
                    FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/banInTodayEvent", group);

                    // A ban ends manage mode, and the button is rebuilt to match before the list
                    // redraws.
                    isManageTodayEventJoinersMode = false;
                    initManageJoinerInTodayEventButton();
                    refreshList();
                    return 100;
                case 210:
                    // 존재하지 않는 모임입니다.
                    FCAlertDialog.showAlertDialog(getActivity(), "존재하지 않는 모임입니다.");
                    return 210;
                case 211:
                    // 강퇴당한 모임입니다.
                    FCAlertDialog.showAlertDialog(getActivity(), "강퇴당한 모임입니다.");
                    return 211;
                case 110: // 강퇴 권한 없음
                    FCToast.showFCToast(getActivity(), "강퇴 권한이 없습니다.");
                    return 110;
                case 280: // 존재하지 않는 번개
                    // 번개 정보 삭제
                    deleteTodayEventInfo(group_id);
                    FCAlertDialog.showAlertDialog(getActivity(), "번개가 존재하지 않습니다.");
                    if (mListener != null) mListener.onDeleteTodayEvent(mTodayEventInfo);
                    hideSoftKeyboard();

                    dismiss();

                    return 280;
                default:
                    // 그외 에러
                    FCToast.showFCToast(getActivity(), "서버 연결에 문제가 있습니다.(TEPV-06-"+ response.resCode +")");
                    return -1;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
            FCToast.showFCConnectionErrorToast(getActivity());
            return -1;
        }
    }

    private boolean isTodayEventPublic() {
        return mTodayEventInfo.isPublicState();
    }
    //---------------------------------------------------------------------------------------------
    private void touchOpenTodayEventButton() {
        try {
            // Task code 11 is started asynchronously. The listener call below does not wait for
            // it.
            FCAsyncTask task = new FCAsyncTask(11);
            task.execute();

            // fromType is 2 when FCTodayEventHelper.isNewGroup is true, and 1 otherwise.
            int fromType = 1;
            if (FCTodayEventHelper.isNewGroup(getGroupInfo(), mTodayEventInfo))
                fromType = 2;

            if (mListener != null) mListener.callStoreTodayEventActivity(mTodayEventInfo, fromType);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    //---------------------------------------------------------------------------------------------
    // 하단 텍스트 입력
    private void initCommentData() {
        try {
            // Both lists end up non-null, so later code can iterate and append without null
            // checks.
            if (taggingList == null) {
                taggingList = new ArrayList<String>();
            }
            mComments = DBTodayCommentsHelper.getTodayComments(mGroup.groupId, mTodayEventInfo.yymmdd);
            if (mComments == null) {
                mComments = new ArrayList<FCTodayComment>();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void touchResendButton(int position) {
        try {
            FCTodayComment todayComment = getCommentByIndex(position);
            if (todayComment == null) {
                FCLog.eLog("messages error");
                return;
            }

            String emoticonId = todayComment.emoticonId;
            // A stored emoticon is restored only if the user has not already selected another one.
            if (emoticonId != null && !emoticonId.equals("N")) {
                if (mSelectedEmoticon == null) {
                    mSelectedEmoticon = DBEmoticonsHelper.getEmoticonOne(emoticonId);
                }
            }
            // The failed comment is removed before it is recreated, so the list never shows it
            // twice.
            deleteComment(todayComment.commentId);
            refreshList();
            createComment(todayComment.content);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void touchChatProfileMenuButton(View view) {
        try {
            FCTodayComment todayComment = (FCTodayComment)view.getTag();
            final String member_id = todayComment.writerId;

            final View contentView = mContentView;

            chatProfileMenuView = (RelativeLayout) contentView.findViewById(R.id.event_chatprofilemenu_layout);
            FCView.setButtonElevation(chatProfileMenuView);

            mFaceImageView = (ImageView) chatProfileMenuView.findViewById(R.id.face_image);
            // 프로필 사진 설정
            FCImageFetcherParams params = FCImageFetcherParams.getFaceParams(member_id);
            params.noImageTime = true;
            // The face image is marked as deleted for viewers who are not group members.
            params.isDeleted = !amIGroupMember();
            mFaceImageView.setImageBitmap(null);
            FCVolley.getInstance().getImageLoader().get(params, mFaceImageView);

            // 이름
            TextView userName = (TextView) chatProfileMenuView.findViewById(R.id.name_text);
            userName.setText(todayComment.writerName);

            // 프로필 보기 버튼
            View face_layout = chatProfileMenuView.findViewById(R.id.face_layout);
            face_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) mListener.callProfileView(member_id, mGroup);
                }
            });

            // 태그 메시지 버튼
            TextView tagTextView = (TextView) chatProfileMenuView.findViewById(R.id.tag_text);
            tagTextView.setText("태그메시지");
            View tag_layout = chatProfileMenuView.findViewById(R.id.tag_layout);
            tag_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideChatProfileMenuView();
                    addTagMessage(member_id);
                }
            });

            // 귓속말 버튼
            View whisper_layout = chatProfileMenuView.findViewById(R.id.whisper_layout);
            whisper_layout.setVisibility(View.GONE);

            int[] location = {0, 0};
            view.getLocationInWindow(location);

            // 채팅 메뉴는 실제 입력창의 아래 부분 넘어로 좌표설정을 허용하지 않는다. 이렇게 하기 위해서는 입력창의 상단의 y좌표가 필요하다.
            int[] inputLocation = {0, 0};
            textInputView.getLocationInWindow(inputLocation);

            // 해당 메뉴가 안정적인 위치에 있도록 조절해 줍니다(마진을 세팅해 줍니다.)
            RelativeLayout mainLayout = (RelativeLayout) contentView.findViewById(R.id.inner_layout);

            RelativeLayout.LayoutParams profileLayoutParams = (RelativeLayout.LayoutParams) chatProfileMenuView.getLayoutParams();
            int dimen = FCUtils.getDimensionPixelSize(getActivity(), R.dimen.chat_profile_marginTop3);
            // The menu starts a fixed dimension above the tapped row. If its bottom would pass the
            // top of the input area, it is lifted by the overlap. With row y 900, input y 1000 and
            // height 300, 900 > 700, so it moves up 300 - 100 = 200 more.
            profileLayoutParams.topMargin = location[1] - dimen;
            if( location[1] > (inputLocation[1]-profileLayoutParams.height)){
                profileLayoutParams.topMargin -= (profileLayoutParams.height - (inputLocation[1]-location[1]) );
            }

            // A view that already has a parent cannot be added again, so it is detached from both
            // possible parents first.
            mainLayout.removeView(chatProfileMenuView);
            ViewGroup list_profile_layout = (ViewGroup) chatProfileMenuView.getParent();
            if (list_profile_layout != null) {
                list_profile_layout.removeView(chatProfileMenuView);
            }
            mainLayout.addView(chatProfileMenuView, profileLayoutParams);

            chatProfileMenuView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void hideChatProfileMenuView() {
        // A local copy is checked for null and then hidden.
        View chatProfileMenuView = this.chatProfileMenuView;
        if (chatProfileMenuView != null && chatProfileMenuView.getVisibility() != View.GONE) {
            chatProfileMenuView.setVisibility(View.GONE);
        }
    }

    private void touchGiveSettingButton(View view) {
        try {
            // The tag holds the comment's list position as an Integer.
            int position = (Integer)view.getTag();
            callModifyCommentView(getCommentByIndex(position));
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void sendFirstMessage(final String message) {
        FCLog.tLog("START");
        try {
            Activity activity = getActivity();
            // createComment touches views, so it is posted to the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createComment(message);
                }
            });
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void createComment(String message) {
        try {
            // Nothing is created or queued while offline.
            if (!FCServerConnect.isConnectedToNetwork()) {
                FCToast.showInternetErrorToast(getActivity());
                return;
            }

            // Seconds since the epoch minus 1,000,000,000, cast before the subtraction. For
            // example, 1,700,000,000,000 ms gives 1,700,000,000 s and a stored writeTime of
            // 700,000,000.
            int writeTime = (int) (FCDateHelper.getNowMilliseconds() / 1000) - 1000000000;
            String groupId = mGroup.groupId;

            // Whitespace-only text is allowed only when an emoticon is attached. Otherwise nothing
            // is created.
            if (FCString.isEmptyText(message) && mSelectedEmoticon == null) {
                FCLog.eLog("공백만 있음");
                return;
            }
            String content = message.trim();

            FCMyInfo myInfo = FCMyInfo.myInfo();
            String writerId = myInfo.fcid;
            String writerName = myInfo.nickname;

            int yymmdd = mTodayEventInfo.yymmdd;
            FCTodayComment lastRecord = getLastComment();
            // The number continues from the last stored comment, and 1 is used when there are
            // none. In touchResendButton the old comment is deleted first, so this counts from
            // whatever comment is last after that deletion.
            int number = 0;
            if (lastRecord != null) {
                number = lastRecord.number;
            }
            number++;
            // This is string concatenation with no separator, not addition. Group id "g7", yymmdd
            // 240315 and number 12 give "g724031512".
            String commentId = groupId + yymmdd + number;

            FCTodayComment todayComment = new FCTodayComment();
            todayComment.commentId = commentId;
            todayComment.groupId = groupId;
            todayComment.writerId = writerId;
            todayComment.writerName = writerName;
            todayComment.content = content;
            todayComment.number = number;
            todayComment.writeTime = writeTime;
            todayComment.isSent = "W";

            // 태깅된 리스트에서 대화내용과 맞지 않는 경우 db에 넣지 않도록 합니다.
            if (taggingList != null) {
                String tagging = "";
                boolean addSymbol = false;
                for( String aTag : taggingList) {
                    String[] tagParts = aTag.split(":");
                    if (tagParts.length > 0) {
                        if (content.contains(tagParts[1])) {
                            if (!addSymbol) {
                                tagging = tagging + aTag;
                            } else {
                                tagging = tagging + "@" + aTag;
                            }
                            addSymbol = true;
                        }
                    }
                }
                // When nothing matched, todayComment.taggingList is left unset.
                if( tagging != null && tagging.length() > 0)
                    todayComment.taggingList = tagging;
            }

            if (mSelectedEmoticon != null) {
                todayComment.emoticonId = mSelectedEmoticon.emoticonId;
                // The comment gets a clone of the emoticon. The selection is then cleared so the
                // next comment does not reuse it.
                FCEmoticon emoticon = mSelectedEmoticon.clone();
                todayComment.emoticon = emoticon;
                hideSelectedEmoticonWindow();
                mSelectedEmoticon = null;
            } else {
                // "N" marks no emoticon, matching the check in touchResendButton.
                todayComment.emoticonId = "N";
            }

            // The comment is shown locally first with isSent "W". The server send happens
            // afterwards on task code 7.
            addComment(todayComment);
            refreshList();
            scrollToLastPosition();

            FCAsyncTask task = new FCAsyncTask(7);
            task.execute(todayComment);

            if (inputEditText != null) {
                inputEditText.setText("");
            }

            // Tags are cleared only after being applied to this comment, so they never carry over
            // to the next one.
            if (taggingList != null) {
                taggingList.clear();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

}

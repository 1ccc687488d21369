package com.dralevel.somoim.helper;

import com.dralevel.somoim.data.FCMyInfo;

import org.json.JSONObject;

/**
 * Sends invite-reward requests for the current user.
 */
public class FCInviteRewardHelper {

    /**
     * 초대리워드 요청을 서버에 보낸다.
     * @param giverFcid
     *          마이인포에서 gfcid(reward giver fcid)
     * @param inviteTime
     *          마이인포에서 inv_t(invite reward giver invite time)
     */
    public static void picInvitationRewardToServer(String giverFcid, int inviteTime) {
        // Nothing is returned to the caller. A null giverFcid returns before any request, and
        // exceptions are only logged.
        FCLog.tLog("giverFcid  = " + giverFcid + ", inviteTime = " + inviteTime);

        try {
            if (giverFcid == null) {
                FCLog.eLog("giverFcid  is null error");
                return;
            }

            FCMyInfo myInfo= FCMyInfo.myInfo();
            String receiverNum = myInfo.phoneNum;                // 초대리워드 이벤트에 참여한 user의 전화번호
            int regTime = myInfo.regTime;                        // 초대리워드 이벤트에 참여한 user의 등록 시간

            JSONObject jsonObject = FCServerRequest.getDefaultJSON();
            // The field names must match what the pic_invitation_reward endpoint reads.
            jsonObject.put("gfcid", giverFcid);                 // 마이인포에서 gfcid(reward giver fcid)

            jsonObject.put("inv_t", inviteTime);                // 마이인포에서 inv_t(invite reward giver invite time)
            jsonObject.put("fpn", receiverNum);                 // 초대리워드 이벤트에 참여한 user의 전화번호
            jsonObject.put("fj_t", regTime);                    // 초대리워드 이벤트에 참여한 user의 등록 시간

            FCServerRequest serverRequest = FCServerRequest.createRequest("invited_sms_friends/pic_invitation_reward", jsonObject);
            serverRequest.background = true;
            FCServerResponse response = FCServerConnect.connect(serverRequest);
            if (response.finished) {
                return;
            }
            int res_code = response.resCode;
            return;

        } catch (Exception e) {
            FCLog.exLog(e);
            return;
        }
    }

}

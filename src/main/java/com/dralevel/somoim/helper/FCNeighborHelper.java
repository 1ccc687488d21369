/*
 * Sends a join request for a four-level location to the server and, on success, saves the returned
 * member record locally. A second method reads from the local database the groups the current user
 * administers. joinNeighborToServer reads the age line from FCMyInfo and reports the outcome as a
 * result code.
 */
package com.dralevel.somoim.helper;

import android.app.Activity;
import android.content.ContentValues;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCLocation4;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.database.DBGroupInfosHelper;
import com.dralevel.somoim.database.DBMyInfoHelper;

import java.util.ArrayList;

import org.json.JSONObject;

///////
/// 이웃 관련 클래스
//

public class FCNeighborHelper {

    /// 이웃에 참여한다.
    public static int joinNeighborToServer(FCLocation4 loc4, Activity activity) {
        // -1 is returned on any exception, on a finished response and for every resCode other than
        // 100; only a successful join returns 100.
        int resCode = -1;
        try {
            FCMyInfo my = FCMyInfo.myInfo();
            JSONObject jsonParams = FCServerRequest.getDefaultJSON();
            jsonParams.put("ng_loc1", loc4.location1Id);
            jsonParams.put("ng_loc2", loc4.location2Id);
            jsonParams.put("ng_loc3", loc4.location3Id);
            jsonParams.put("ng_loc4", loc4.location4Id);
            jsonParams.put("al", my.ageLine);

            FCServerRequest params = FCServerRequest.createRequest("neighbor/join_neighbor", jsonParams, activity);
            if (FCApp.debugMode == true) {
                params.params.put("debug", true);
                params.setTestRequest(); /// 테스트 request인 경우만 호출한다.
            }

            FCServerResponse response = FCServerConnect.connect(params);
            if (response.finished == true) {
                // finished가 true이면 resCode값이 무시된다.
            }
            else if (response.resCode == 100) {
                /// 응답 처리
                JSONObject jsonMember = response.resObj.getJSONObject("mem");
                ContentValues values = new ContentValues();
                FCMyInfo updatedMyInfo = new FCMyInfo();
                // initWithJSON fills values from the member JSON; updateMyRow writes them before
                // initMyInfo runs, so the refresh happens after the row holds the new data.
                updatedMyInfo.initWithJSON(jsonMember, values);

                DBMyInfoHelper.updateMyRow(values);
                FCMyInfo.initMyInfo();

                /// google analytics
                FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/joinNG_ng_" + updatedMyInfo.neighborId);

                resCode = 100;
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }

        /// error
        return resCode;
    }

    /// 내가 생성한 그룹 정보
    public static ArrayList<FCGroupInfo> getAdminGroups() {
        DBGroupInfosHelper helper = DBGroupInfosHelper.getInstance();
        // The user's id is bound as a query argument, and groups whose group_type is 3 are left
        // out; false is passed through to selectAll unchanged.
        String sql = "SELECT * FROM group_infos WHERE admin_id = ? AND group_type != 3";
        String[] sqlArgs = new String[] {FCMyInfo.myFcid()};
        return helper.selectAll(sql, sqlArgs, false);
    }
}

/*
 * Downloads member interests from the server and replaces the locally stored copy. A Jackson
 * listener collects each object in the "l" array into a list while the response is parsed.
 * FCServerConnect.connect returns the response directly, and only code 100 deletes the stored
 * interests for FCMyInfo.myFcid() and inserts the parsed list, returning 100. A finished response,
 * any other code, or an exception returns -1 and leaves the database unchanged.
 */
package com.dralevel.somoim.helper;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dralevel.somoim.data.FCMemberInterest;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.database.DBMemberInterestHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class FCMemberInterestHelper {
    public static int getMemberInterestFromServer() {
        FCLog.tLog("START");
        try {
            JSONObject json = FCServerRequest.getDefaultJSON();

            final ArrayList<FCMemberInterest> mits = new ArrayList<>();
            FCServerRequest sr = FCServerRequest.createRequestJackson("member_interest/get_member_interest", json, new FCServerResponse.JacksonListener() {
                public void onParse(JsonParser jp) {
                    try {
                        String curName = jp.getCurrentName();
                        if ("l".equals(curName)) {
                            JsonToken nextToken = jp.nextToken();
                            if (nextToken == JsonToken.START_ARRAY) {
                                // The loop advances token by token until END_ARRAY and hands each
                                // object start to mi.parse, so it relies on parse consuming that
                                // whole object.
                                while (nextToken != JsonToken.END_ARRAY) {
                                    nextToken = jp.nextToken();

                                    if (nextToken == JsonToken.START_OBJECT) {
                                        FCMemberInterest mi = new FCMemberInterest();
                                        mi.parse(jp);
                                        mits.add(mi);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors are only logged, so a partly filled list is still saved if
                        // the server answers 100.
                        FCLog.eLog("parseJSON : exception = " + e.getMessage());
                    }
                }
            });

            sr.background = true;

            FCServerResponse res = FCServerConnect.connect(sr);

            if (res.finished) return -1;

            if (res.resCode == 100) {
                // Deletion comes before insertion so that no old rows survive next to the new
                // ones; an empty parsed list leaves the user with no stored interests.
                DBMemberInterestHelper.deleteAllMemberInterests(FCMyInfo.myFcid());
                DBMemberInterestHelper.insertMemberInterests(mits);
                return 100;
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return -1;
    }
}

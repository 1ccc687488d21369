/*
 * Keeps a sub-tab number and a category id in SharedPreferences as current and next pairs, and
 * downloads interest lists from the server into local tables. The next values are staged by
 * setNextTabStatusDB and setNextCategoryStatusDB, and initTabStatusDBForInitFC later copies the
 * staged pair into the current keys, which the plain getters and setters read and write directly.
 * Both sync methods post a request, collect items parsed from the response's l array and store
 * them only when the result code is 100.
 */
package com.dralevel.somoim.helper;

import android.content.SharedPreferences;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dralevel.somoim.data.FCInterest1;
import com.dralevel.somoim.data.FCInterest2;
import com.dralevel.somoim.database.DBInterest1Helper;
import com.dralevel.somoim.database.DBInterest2Helper;

import java.util.ArrayList;

import org.json.JSONObject;

public class FCInterestHelper {
    /**
     * Sub-tab numbers stored under the tab keys; setNextTabStatusDB cycles through these three.
     */
    private static final int SUB1 = 1;
    private static final int SUB2 = 2;
    private static final int SUB3 = 3;

    // 최초 값 : SUB1
    public static final String TAB_STATUS_DB = "tabStatusDB";
    public static final String NEXT_TAB_STATUS_DB = "nextTabStatusDB";

    // 최초 값 : FCInterest1.getAllInterestThemeId()
    public static final String CATEGORY_STATUS_DB = "categoryStatusDB";
    public static final String NEXT_CATEGORY_STATUS_DB = "nextCategoryStatusDB";

    /**
     * Promotes staged values to current, defaulting to SUB1 and
     * FCInterest1.getAllInterestThemeId() when nothing is staged; commit writes synchronously, so
     * the values are stored when this returns.
     */
    public static void initTabStatusDBForInitFC() {
        try {
            SharedPreferences sp = FCLocalDataHelper.getSharedPreferences();
            final SharedPreferences.Editor editor = sp.edit();
            editor.putInt(TAB_STATUS_DB, sp.getInt(NEXT_TAB_STATUS_DB, SUB1));
            editor.putString(CATEGORY_STATUS_DB, sp.getString(NEXT_CATEGORY_STATUS_DB, FCInterest1.getAllInterestThemeId()));
            editor.commit();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    // 다음 탭 상태를 SUB1 -> SUB2 -> SUB3 -> SUB1 순으로 저장한다.
    public static void setNextTabStatusDB() {
        try {
            SharedPreferences sp = FCLocalDataHelper.getSharedPreferences();
            int tabStatusDB = sp.getInt(TAB_STATUS_DB, SUB1);
            // Wraps only at exactly SUB3: current 3 stages 1, current 2 stages 3, and a stored
            // value outside 1 to 3 is simply incremented.
            if (tabStatusDB == SUB3) {
                tabStatusDB = SUB1;
            } else {
                tabStatusDB += 1;
            }
            final SharedPreferences.Editor editor = sp.edit();
            editor.putInt(NEXT_TAB_STATUS_DB, tabStatusDB);
            editor.commit();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public static int getTabStatusDB() {
        // SUB1 when nothing has been stored.
        int subTab = FCLocalDataHelper.getInt(TAB_STATUS_DB, SUB1);
        return subTab;
    }

    public static void setTabStatusDB(int subTab) {
        FCLocalDataHelper.putInt(TAB_STATUS_DB, subTab);
    }

    /**
     * Stages a category only when the staged tab is SUB1; for any other staged tab the staged
     * category is left as it was.
     */
    public static void setNextCategoryStatusDB(String categoryUniqueId) {
        try {
            SharedPreferences sp = FCLocalDataHelper.getSharedPreferences();
            int nextTabStatusDB = sp.getInt(NEXT_TAB_STATUS_DB, SUB1);
            if (nextTabStatusDB == SUB1) {
                // 전체 카테고리이면 추천으로, 그 외에는 전체로 저장한다.
                String firstCategoryId = FCInterest1.getAllInterestThemeId();
                String rcmdCategoryId = FCInterest1.getRcmdInterestThemeId();
                // A null categoryUniqueId throws here and is only logged, so nothing is staged.
                if (categoryUniqueId.equals(firstCategoryId)) {
                    firstCategoryId = rcmdCategoryId;
                }
                final SharedPreferences.Editor editor = sp.edit();
                editor.putString(NEXT_CATEGORY_STATUS_DB, firstCategoryId);
                editor.commit();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public static String getCategoryStatusDB() {
        // Falls back to the all-interest theme id when no category is stored.
        String categoryId = FCLocalDataHelper.getString(CATEGORY_STATUS_DB, FCInterest1.getAllInterestThemeId());
        return categoryId;
    }

    public static void setCategoryStatusDB(String categoryId) {
        FCLocalDataHelper.putString(CATEGORY_STATUS_DB, categoryId);
    }

    /**
     * Returns 100 after storing the parsed list and calling FCInterest1.initInterests(), and -1
     * when the response is finished, carries any other code, or anything throws.
     */
    public static int syncInterest1ToServer() {
        try {
            JSONObject jsonObject = FCServerRequest.getDefaultJSON();
            final ArrayList<FCInterest1> list = new ArrayList<>();
            FCServerRequest serverRequest = FCServerRequest.createRequestJackson("interest1/sync_interest1", jsonObject, new FCServerResponse.JacksonListener() {
                @Override
                public void onParse(JsonParser parser) {
                    try {
                        // Only the field named l is handled; every other field passes through
                        // untouched.
                        String currentName = parser.getCurrentName();
                        if ("l".equals(currentName)) {
                            JsonToken token = parser.nextToken();

                            if (token == JsonToken.START_ARRAY) {
                                // Reads tokens until the array closes, handing each object start
                                // to item.parse and skipping any other token.
                                while (token != JsonToken.END_ARRAY) {
                                    token = parser.nextToken();
                                    if (token == JsonToken.START_OBJECT) {
                                        FCInterest1 item = new FCInterest1();
                                        item.parse(parser);

                                        list.add(item);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Items parsed before the error stay in the list, so a partial list can
                        // still be stored when the result code is 100.
                        FCLog.eLog("parseJSON : exception = " + e.getMessage());
                    }
                }
            });

            serverRequest.background = true;
            FCServerResponse response = FCServerConnect.connect(serverRequest);
            // finished is checked before resCode and gives -1 whatever the code.
            if (response.finished) {
                return -1;
            }
            if (response.resCode == 100) {
                // The list reaches the database only on code 100; an empty l array passes an empty
                // list.
                DBInterest1Helper.insertInterests(list);
                FCInterest1.initInterests();
                return 100;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return -1;
    }

    public static int syncInterest2ToServer(String interest1Id) {
        try {
            JSONObject jsonObject = FCServerRequest.getDefaultJSON();
            // With a null interest1Id the request is sent without the it field.
            if (interest1Id != null) {
                jsonObject.put("it", interest1Id);
            }
            final ArrayList<FCInterest2> list = new ArrayList<>();
            FCServerRequest serverRequest = FCServerRequest.createRequestJackson("interest2/sync_interest2", jsonObject, new FCServerResponse.JacksonListener() {
                @Override
                public void onParse(JsonParser parser) {
                    try {
                        String currentName = parser.getCurrentName();
                        if ("l".equals(currentName)) {
                            JsonToken token = parser.nextToken();

                            if (token == JsonToken.START_ARRAY) {
                                while (token != JsonToken.END_ARRAY) {
                                    token = parser.nextToken();
                                    if (token == JsonToken.START_OBJECT) {
                                        FCInterest2 item = new FCInterest2();
                                        item.parse(parser);

                                        list.add(item);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        FCLog.eLog("parseJSON : exception = " + e.getMessage());
                    }
                }
            });

            serverRequest.background = true;
            FCServerResponse response = FCServerConnect.connect(serverRequest);
            if (response.finished) {
                return -1;
            }
            // Unlike the interest1 sync, this stores the list without a follow-up init call.
            if (response.resCode == 100) {
                DBInterest2Helper.insertInterests(list);
                return 100;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return -1;
    }
}

/*
 * Fetches group interest records from the server, for one group or for a list of groups, and
 * either caches them in the local database or returns them to the caller. Each method builds the
 * default request JSON and registers a Jackson listener. The listener collects every object under
 * the "l" array into a list that the method owns. FCServerConnect.connect is called synchronously,
 * and the list and the one-element failure flag are read right after it returns. Database writes
 * happen only when resCode is 100; every other outcome returns -1 or null.
 */
package com.dralevel.somoim.helper;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dralevel.somoim.data.FCGroupInterest;
import com.dralevel.somoim.database.DBGroupInterestHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FCGroupInterestHelper {

	// =================================================================================================================
	// 그룹 테마 가져오기
	//
	public static int getGroupInterestFromServer(String gid) {
		FCLog.tLog("START");
		try {
			JSONObject jo = FCServerRequest.getDefaultJSON();
			jo.put("gid", gid);

			final ArrayList<FCGroupInterest> gis = new ArrayList<FCGroupInterest>();
			// This is a one-element array so the anonymous listener can set the flag, because a
			// captured local boolean cannot be reassigned from inside it.
			final boolean[] parseFailed = new boolean[1];
			FCServerRequest request = FCServerRequest.createRequestJackson("group_interest/get_group_interest", jo, new FCServerResponse.JacksonListener() {
				public void onParse(JsonParser jp) {
					try {
						// Any field other than "l" is ignored. If "l" does not hold an array, the
						// list stays empty.
						if ("l".equals(jp.getCurrentName()) == false) return;
						JsonToken token = jp.nextToken();
						if (JsonToken.START_ARRAY != token) return;
						// The loop reads tokens until the closing bracket. Only START_OBJECT
						// tokens become entries, and FCGroupInterest.parse reads that object from
						// the parser.
						while (token != JsonToken.END_ARRAY) {
							token = jp.nextToken();
							if (JsonToken.START_OBJECT == token) {
								FCGroupInterest gi = new FCGroupInterest();
								gi.parse(jp);
								gis.add(gi);
							}
						}
					} catch (Exception e) {
						parseFailed[0] = true;
						FCLog.eLog("parseJSON : exception = " + e.getMessage());
					}
				}
			});
			request.background = true;
			FCServerResponse response = FCServerConnect.connect(request);
			// A finished response or a flagged parse error returns -1 before the database is
			// touched, so in these cases the cached rows stay as they were.
			if (response.finished) return -1;
			if (parseFailed[0]) return -1;

			if (response.resCode == 100) {
				//
				// 삭제-추가
				DBGroupInterestHelper.deleteGroupInterests(gid);
				DBGroupInterestHelper.insertGroupInterests(gis);

				return 100;
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return -1;
	}

	// =================================================================================================================
	// 그룹테마 전부 가져오기
	//
	public static int getAllGroupInterestsFromServer(ArrayList<String> groupIds) {
		FCLog.tLog("START");
		try {
			// A null or empty id list returns -1 without contacting the server.
			if (groupIds == null || groupIds.isEmpty()) {
				FCLog.eLog("no groupIds error");
				return -1;
			}

			JSONObject jo = FCServerRequest.getDefaultJSON();
			// The JSONArray is built from the collection, so ids g1 and g2 are sent as ["g1","g2"]
			// under gids.
			JSONArray ja = new JSONArray(groupIds);
			jo.put("gids", ja);

			final ArrayList<FCGroupInterest> gis = new ArrayList<FCGroupInterest>();
			final boolean[] parseFailed = new boolean[1];
			FCServerRequest request = FCServerRequest.createRequestJackson("group_interest/get_all_group_interests", jo, new FCServerResponse.JacksonListener() {
				public void onParse(JsonParser jp) {
					try {
						if ("l".equals(jp.getCurrentName()) == false) return;
						JsonToken token = jp.nextToken();
						if (JsonToken.START_ARRAY != token) return;
						while (token != JsonToken.END_ARRAY) {
							token = jp.nextToken();
							if (JsonToken.START_OBJECT == token) {
								FCGroupInterest gi = new FCGroupInterest();
								gi.parse(jp);
								gis.add(gi);
							}
						}
					} catch (Exception e) {
						parseFailed[0] = true;
						FCLog.eLog("parseJSON : exception = " + e.getMessage());
					}
				}
			});
			request.background = true;
			FCServerResponse response = FCServerConnect.connect(request);
			if (response.finished) return -1;
			if (parseFailed[0]) return -1;

			if (response.resCode == 100) {
				//
				// 삭제-추가
				for (String groupId: groupIds) {
					DBGroupInterestHelper.deleteGroupInterests(groupId);
				}
				DBGroupInterestHelper.insertGroupInterests(gis);

				return 100;
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return -1;
	}

	// =================================================================================================================
	// 그룹 테마 리턴
	//
	/** @return null is error */
	public static ArrayList<FCGroupInterest> getGroupInterests(String gid) {
		FCLog.tLog("START");
		try {
			JSONObject jo = FCServerRequest.getDefaultJSON();
			jo.put("gid", gid);

			// Unlike the two methods above, a parse exception here is only logged. With resCode
			// 100, the list collected up to that point is returned.
			final ArrayList<FCGroupInterest> gis = new ArrayList<FCGroupInterest>();
			FCServerRequest request = FCServerRequest.createRequestJackson("group_interest/get_group_interest", jo, new FCServerResponse.JacksonListener() {
				public void onParse(JsonParser jp) {
					try {
						if ("l".equals(jp.getCurrentName()) == false) return;
						JsonToken token = jp.nextToken();
						if (JsonToken.START_ARRAY != token) return;
						while (token != JsonToken.END_ARRAY) {
							token = jp.nextToken();
							if (JsonToken.START_OBJECT == token) {
								FCGroupInterest gi = new FCGroupInterest();
								gi.parse(jp);
								gis.add(gi);
							}
						}
					} catch (Exception e) {
						FCLog.eLog("parseJSON : exception = " + e.getMessage());
					}
				}
			});
			request.background = true;
			FCServerResponse response = FCServerConnect.connect(request);
			// The method returns null when the response is finished, when the code is not 100, or
			// when an exception is thrown.
			if (response.finished) return null;

			if (response.resCode == 100) {
				return gis;
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return null;
	}

}

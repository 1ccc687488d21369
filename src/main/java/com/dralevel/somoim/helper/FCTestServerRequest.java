/*
 * Debug-only request rerouting. Each set* method checks whether request.path contains any
 * substring in its own list. On a hit it rewrites request.url to the test domain through
 * FCServerRequest.getDefaultUrl and logs the new URL. Matching uses String.contains, so an entry
 * also matches longer paths, and a request that matches nothing keeps its url. All methods except
 * setWEBrick do nothing unless FCApp.debugMode is true; setWEBrick always rewrites the url,
 * whatever the path.
 */
package com.dralevel.somoim.helper;

import com.dralevel.somoim.FCApp;

import java.util.ArrayList;

//서버의 요청 테스트
public class FCTestServerRequest {
			
	/**
	 * Runs whatever FCApp.debugMode and request.path are, so any caller redirects the request
	 * outright.
	 */
	public static void setWEBrick(FCServerRequest request) {
		String domain = "http://203.0.113.10:3000";//test
		request.url = FCServerRequest.getDefaultUrl(domain, request.path);
	}
	
	public static void setLocation4(FCServerRequest request) {
		if(FCApp.debugMode==false)
			return;
		
		// Runs the group-list rerouting first; this method's own list can then rewrite the url
		// again, to the same domain.
		setGroupList(request);
		
		boolean test = false;
		
		{
			String domain = "http://203.0.113.10:3000";
			
			ArrayList<String> testList = new ArrayList<String>();
			// Paths match by substring, so a path containing "ng_articles/select_articles" is also
			// caught by the broader "select_articles" entry in setNewArticle.
			testList.add("recv_msgs_and_syncs");
			testList.add("add_recent_visitor");
			testList.add("sync_only_gis");
			testList.add("ng_articles/select_articles");
			testList.add("select_lesson_list");
			testList.add("search_lesson");
			
			for(String test_str : testList) {
				if(request.path.contains(test_str)) {
					test = true;
					break;
				}
			}
			// The loop stops at the first hit. With no hit, any url already set by setGroupList
			// stays.
			if(test) {
				request.url = FCServerRequest.getDefaultUrl(domain, request.path);
				FCLog.dLog("test grouplist request!! : "+request.url);
			}	
		}
	}
	
	public static void setNewArticle(FCServerRequest request) {
		if(FCApp.debugMode==false)
			return;
		
		boolean test = false;
		
		{
			String domain = "http://203.0.113.10:3000";
			
			ArrayList<String> testList = new ArrayList<String>();
			// These are bare action names without a controller prefix. For example,
			// "create_article" also matches paths containing "ng_articles/create_article" or
			// "articles/create_article", which other methods list.
			testList.add("create_article");
			testList.add("modify_article");
			testList.add("select_articles");
			testList.add("delete_article");
			
			testList.add("make_photos");
			testList.add("select_photos");
			testList.add("delete_photo");
			
			testList.add("create_comment");
			testList.add("select_comments");
			testList.add("delete_comment");
			
			testList.add("create_reply");
			testList.add("select_replys");
			testList.add("delete_reply");
			
			testList.add("set_love");
			testList.add("select_loves");
			
			for(String test_str : testList) {
				if(request.path.contains(test_str)) {
					test = true;
					break;
				}
			}
			if(test) {
				request.url = FCServerRequest.getDefaultUrl(domain, request.path);
				FCLog.dLog("test new article request!! : "+request.url);
			}	
		}
	}
	
	public static void setGroupList(FCServerRequest request) {
		if(FCApp.debugMode==false)
			return;
		
		boolean test = false;
		
		{
			String domain = "http://203.0.113.10:3000";
			
			ArrayList<String> testList = new ArrayList<String>();
			testList.add("get_group_memberlist2");
			testList.add("get_grouplist2");
			testList.add("get_new_moim_list");
			testList.add("get_rcmd_grouplist2");
			testList.add("get_local_grouplist");
			testList.add("search_groups");
			
			testList.add("get_category_groups");
			testList.add("find_category_groups");
			testList.add("search_category_groups");
			
			// One matching entry is enough, and the log message is the only record of which
			// requests were rerouted.
			for(String test_str : testList) {
				if(request.path.contains(test_str)) {
					test = true;
					break;
				}
			}
			if(test) {
				request.url = FCServerRequest.getDefaultUrl(domain, request.path);
				FCLog.dLog("test grouplist request!! : "+request.url);
			}	
		}
	}

	public static void setPushCount(FCServerRequest request) {
		if(FCApp.debugMode==false)
			return;
		
		boolean test = false;
		
		{
			String domain = "http://203.0.113.10:3000";
			
			ArrayList<String> testList = new ArrayList<String>();
			testList.add("recv_msgs_and_syncs");
			testList.add("sync_push_count");
			testList.add("get_noti_redis");
            // "recv_msgs_and_syncs" is also listed in setLocation4, so that path is rerouted by
            // either method.
            testList.add("select_notifications");
            testList.add("update_nid");
			testList.add("update_push3");
			testList.add("join_group");
			testList.add("create_event");
			testList.add("send_msg");
			testList.add("invite_members");
			
			for(String test_str : testList) {
				if(request.path.contains(test_str)) {
					test = true;
					break;
				}
			}
			if(test) {
				request.url = FCServerRequest.getDefaultUrl(domain, request.path);
				FCLog.dLog("test push count request!! : "+request.url);
			}	
		}
	}
	
	public static void setNeighbor(FCServerRequest request) {
		if(FCApp.debugMode==false)
			return;
		
		boolean test = false;
		
		{
			String domain = "http://203.0.113.10:3000";
			
			ArrayList<String> testList = new ArrayList<String>();
			// These entries carry the "ng_" controller prefix, so only those paths match here,
			// while setNewArticle's bare names would also catch them.
			testList.add("ng_articles/create_article");
			testList.add("ng_articles/modify_article");
			testList.add("ng_comments/create_comment");
			testList.add("ng_comments/modify_comment");
			testList.add("ng_comments/create_reply");
			testList.add("ng_comments/modify_reply");
			testList.add("ng_articles/freeze_article");
			testList.add("ng_comments/freeze_comment_reply");
			
			for(String test_str : testList) {
				if(request.path.contains(test_str)) {
					test = true;
					break;
				}
			}
			if(test) {
				request.url = FCServerRequest.getDefaultUrl(domain, request.path);
				FCLog.dLog("test neighbor request!! : "+request.url);
			}	
		}
	}
	
	public static void setTodayEvent(FCServerRequest request) {
		if(FCApp.debugMode==false)
			return;
		
		boolean test = false;
		
		{
			String domain = "http://203.0.113.10:3000";
			
			ArrayList<String> testList = new ArrayList<String>();
			// These paths carry the "today_event_infos/" prefix. The log text reuses the neighbor
			// label, so these reroutes appear as "test neighbor request" in logs.
			testList.add("today_event_infos/create_today_event");
			testList.add("today_event_infos/create_group_and_today_event");
			testList.add("today_event_infos/modify_today_event");
			testList.add("today_event_infos/join_today_event");
			testList.add("today_event_infos/delete_today_event");
			
			for(String test_str : testList) {
				if(request.path.contains(test_str)) {
					test = true;
					break;
				}
			}
			if(test) {
				request.url = FCServerRequest.getDefaultUrl(domain, request.path);
				FCLog.dLog("test neighbor request!! : "+request.url);
			}	
		}
	}
	
	public static void setS3TempBucketUpload(FCServerRequest request) {
		if(FCApp.debugMode==false)
			return;
		
		boolean test = false;
		
		{
			String domain = "http://203.0.113.10:3000";
			
			ArrayList<String> testList = new ArrayList<String>();
			// Prefixed entries such as "articles/create_article" also match
			// "ng_articles/create_article", since contains does not anchor at the start of the
			// path.
			testList.add("articles/create_article");
			testList.add("lesson/create_lesson");
			testList.add("photos/make_photos");
			testList.add("join_groups/update_imt");
			testList.add("members/update_image");
			
			for(String test_str : testList) {
				if(request.path.contains(test_str)) {
					test = true;
					break;
				}
			}
			if(test) {
				request.url = FCServerRequest.getDefaultUrl(domain, request.path);
				FCLog.dLog("test s3 temp upload request!! : "+request.url);
			}	
		}
	}
}

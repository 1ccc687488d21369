/*
 * Keeps the local emoticon tables in step with the server. syncEmoticonTitleToServer fetches the
 * title list and upserts it. syncEmoticonToServer then fetches one title's emoticons, upserts
 * them, and marks that title downloaded once the stored count matches the server's. A title whose
 * version changes is reset to not downloaded, which is the same flag the per-title sync sets back
 * to Y. The remaining methods do anything only when FCApp.debugMode is set; they wipe the tables
 * and image folder or load fixed sample rows under title id 0003.
 */
package com.dralevel.somoim.helper;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.data.FCEmoticon;
import com.dralevel.somoim.data.FCEmoticonTitle;
import com.dralevel.somoim.database.DBEmoticonImagesHelper;
import com.dralevel.somoim.database.DBEmoticonTitlesHelper;
import com.dralevel.somoim.database.DBEmoticonsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FCEmoticonHelper {

	public static final int EMOTICONTITLE_FAVORITE_INDEX = 0;
	public static final int EMOTICON_DEFAULT = -1;
			
	// emoticontitle sync
	public static boolean syncEmoticonTitleToServer() {	
	
		// Returns true only after a response code of 100 with an "ets" array whose entries all
		// parse and all writes finish. A finished response, any other code, a missing array, a bad
		// entry or any exception gives false.
		FCLog.tLog("START");

		try {		
			final FCServerRequest request = FCServerRequest.createRequest( "emoticon_titles/sync_emoticon_titles", FCServerRequest.getDefaultJSON() );
			request.background = true;
			final FCServerResponse response = FCServerConnect.connect( request );
			if( response.finished == true ) {
				return false;
			} else {
				if( response.resCode == 100 ) {	// 성공
			
					final JSONObject json = response.resObj;
				
					if( json.isNull("ets") == true ) {
						FCLog.eLog("ets is null error");
						return false;
					}

					final JSONArray jsonArray = json.getJSONArray("ets");
				
					// Every entry is parsed before the database is opened, so one malformed entry
					// returns false with no rows written.
					ArrayList<FCEmoticonTitle> etList = new ArrayList<FCEmoticonTitle>();
					try {
						JSONObject jsonObject = null;
						for( int i = 0; i < jsonArray.length(); i++ ) {
					
							jsonObject = jsonArray.getJSONObject(i);	// entry[n]
							FCEmoticonTitle et = new FCEmoticonTitle();
							et.initWithJSON(jsonObject);
							etList.add(et);
						}
					} catch( Exception e  ) {
						FCLog.eLog("exception#1 = " + e.getMessage());
						return false;
					}
					
					// insert into db					
					ContentValues values = new ContentValues();
					SQLiteDatabase db = DBEmoticonTitlesHelper.getInstance().getWritableDatabase();							
					db.beginTransaction();
					try {
						// The favorites row with fixed id 0000 is rewritten with CONFLICT_REPLACE
						// on every sync. This makes it exist even when the server list is empty,
						// and it is always flagged Y.
						final String older_emoticon_title_id = "0000";
						
						// 즐겨찾기 항목
						values.put( "emoticon_title_id", older_emoticon_title_id);
						values.put( "emoticon_title_text", "즐겨찾기");
						values.put( "emoticon_title_type", 1);						
						values.put( "insert_time", 400);
						values.put( "emoticon_title_ver", 1);
						values.put( "is_downloaded", "Y" );
						db.insertWithOnConflict( "emoticon_titles", null, values, SQLiteDatabase.CONFLICT_REPLACE );

						for( FCEmoticonTitle et : etList ) {

							values.clear();
							
							// A new id is inserted as not downloaded. An existing id is rewritten
							// only when its version differs, for example stored ver 1 against
							// server ver 2, and is_downloaded goes back to N so the emoticons must
							// be synced again. Equal versions leave the stored row and its flag
							// untouched.
							FCEmoticonTitle et_db = DBEmoticonTitlesHelper.getEmoticonTitleOne(et.emoticonTitleId);
							if( et_db == null ) {
								values.put( "emoticon_title_id", et.emoticonTitleId);
								values.put( "emoticon_title_text", et.emoticonTitleText);
								values.put( "emoticon_title_type", et.emoticonTitleType);
								values.put( "insert_time", et.insertTime);
								values.put( "emoticon_title_ver", et.emoticonTitleVer);
								values.put( "is_downloaded", "N" );
								db.insertWithOnConflict( "emoticon_titles", null, values, SQLiteDatabase.CONFLICT_REPLACE );
							} else {
								// emoticontitle_id가 이미 존재하는 경우 ver 비교 필요
								FCLog.tLog("db에 이미 존재하는 경우");
								
								if( et_db.emoticonTitleVer != et.emoticonTitleVer ) {
									values.put( "emoticon_title_id", et.emoticonTitleId);
									values.put( "emoticon_title_text", et.emoticonTitleText);
									values.put( "emoticon_title_type", et.emoticonTitleType);
									values.put( "insert_time", et.insertTime);
									values.put( "emoticon_title_ver", et.emoticonTitleVer);
									values.put( "is_downloaded", "N" );
									db.update( "emoticon_titles", values, "emoticon_title_id = ?", new String[] { et.emoticonTitleId } );
								}
							}
						}

						// endTransaction in the finally block rolls back unless the transaction
						// was marked successful. An exception partway through the loop therefore
						// discards every title write, including the favorites row.
						if( db.inTransaction() == true ) {
							db.setTransactionSuccessful();
						}						
					} finally {
						db.endTransaction();
					}

					return true;
				}
			}
		} catch( Exception e ) {
			FCLog.exLog( e );
		}
		
		return false;		
	}
	
	// sync
	public static boolean syncEmoticonToServer( String emoticonTitleId ) {

		// The title id goes out as "etid", so one call syncs only that title's emoticons. The
		// true/false rules match the title sync, with "es" as the array key.
		try {		
			JSONObject jsonData = FCServerRequest.getDefaultJSON();
			jsonData.put("etid", emoticonTitleId );			
			
			final FCServerRequest request = FCServerRequest.createRequest( "emoticons/sync_emoticons", jsonData );
			request.background = true;
			final FCServerResponse response = FCServerConnect.connect( request );
			if( response.finished == true ) {
				return false;
			} else {
				if( response.resCode == 100 ) {	// 성공
			
					final JSONObject json = response.resObj;
				
					if( json.isNull("es") == true ) {
						FCLog.eLog("es is null error");
						return false;
					}

					final JSONArray jsonArray = json.getJSONArray("es");

					ArrayList<FCEmoticon> eList = new ArrayList<FCEmoticon>();
					try {
						JSONObject jsonObject = null;
						for( int i = 0; i < jsonArray.length(); i++ ) {

							jsonObject = jsonArray.getJSONObject(i);	// entry[n]
							FCEmoticon e = new FCEmoticon();
							e.initWithJSON(jsonObject);
							eList.add(e);
						}
					} catch( Exception e  ) {
						FCLog.eLog("exception#1 = " + e.getMessage());
						return false;
					}

					// insert into db					
					ContentValues values = new ContentValues();
					SQLiteDatabase db = DBEmoticonsHelper.getInstance().getWritableDatabase();							
					db.beginTransaction();
					try {
						for( FCEmoticon e : eList ) {

							values.clear();
							
							// There is no version check here: a new id is inserted, and an
							// existing id has all its columns overwritten with the server values.
							FCEmoticon e_db = DBEmoticonsHelper.getEmoticonOne(e.emoticonId);
							if( e_db == null ) {
								values.put( "emoticon_id", e.emoticonId );
								values.put( "emoticon_title_id", e.emoticonTitleId );
								values.put( "emoticon_text", e.emoticonText);
								values.put( "insert_time", e.insertTime);
								values.put( "image_time", e.imageTime);
								db.insertWithOnConflict( "emoticons", null, values, SQLiteDatabase.CONFLICT_REPLACE );				
							} else {
								// emoticon_id가 이미 존재하는 경우 update 한다.
								values.put( "emoticon_id", e.emoticonId );
								values.put( "emoticon_title_id", e.emoticonTitleId );
								values.put( "emoticon_text", e.emoticonText);
								values.put( "insert_time", e.insertTime);
								values.put( "image_time", e.imageTime);
								db.update( "emoticons", values, "emoticon_id = ?", new String[] { e.emoticonId } );
							}
						}						

						if( db.inTransaction() == true ) {
							db.setTransactionSuccessful();
						}						
					} finally {
						db.endTransaction();
					}

					// Counts every stored emoticon for the title after the upserts. If it equals
					// the server array length, for example 87 stored and 87 returned, the title is
					// flagged Y. Rows are only added or updated here, so a stored row the server
					// no longer lists makes the counts differ and leaves the flag as it was.
					ArrayList<FCEmoticon> el = DBEmoticonsHelper.selectAllEmoticonsForTitle(emoticonTitleId);
					if( el.size() == jsonArray.length() ) {

						// 전체 sync를 했기 때문에 다운로드를 끝냈음
						ContentValues lastValues = new ContentValues();
						lastValues.put( "emoticon_title_id", emoticonTitleId );
						lastValues.put( "is_downloaded", "Y" );
						DBEmoticonTitlesHelper.getInstance().updateRow( lastValues, "emoticon_title_id = ?", new String[] { emoticonTitleId } );
						
						FCLog.tLog("is_downloaded = 'Y'");
					}
					
					return true;
				}
			}
		} catch( Exception e ) {
			FCLog.exLog( e );
		}
		
		return false;				
	}
	
	// db 삭제 및 이모티콘 버전 초기화(디버깅용)
	public static void deleteEmoticonsForDebug() {
		
		// Drops and recreates all three emoticon tables, empties the EmoticonImage folder under
		// the app file dir, and sets the stored appEmoticonVerDB int back to 0.
		if( FCApp.debugMode == true ) {
			
			DBEmoticonTitlesHelper.getInstance().dropAndCreateTable();
			DBEmoticonsHelper.getInstance().dropAndCreateTable();
			DBEmoticonImagesHelper.getInstance().dropAndCreateTable();			

			FCFileHelper.clearFolder( FCApp.fileDir() + "EmoticonImage" );
			
			FCLocalDataHelper.putInt("appEmoticonVerDB", 0);
		}
	}
	
	// db 삭제 후 fake 데이터로 갱신(디버깅용)
	public static void updateEmoticonsForDebug() {
		
		if( FCApp.debugMode == true ) {

			// Clearing runs first so the fake rows for title 0003 and its images start from
			// nothing. Titles are then inserted before their emoticons.
			clearEmoticonForDebug();
			syncEmoticonTitleForDebug();
			syncEmoticonForDebug();
		}
	}

	// emoticontitle sync (testcode)
	public static void syncEmoticonTitleForDebug() {
		
		if( FCApp.debugMode == true ) {

			ArrayList<FCEmoticonTitle> etList = new ArrayList<FCEmoticonTitle>();			
			
			// The loop runs once and builds a single sample title, 0003 at version 1, which is
			// inserted as not downloaded.
			for( int i = 0; i < 1; i++ ) {
				FCEmoticonTitle et = new FCEmoticonTitle();
				final String emoticon_title_id = "0003";
				et.emoticonTitleId = emoticon_title_id;
				et.emoticonTitleText = "puru";
				et.emoticonTitleType = 1;
				et.insertTime = 298;
				et.emoticonTitleVer = 1;
				etList.add(et);
			}
					
			// insert into db					
			ContentValues values = new ContentValues();
			SQLiteDatabase db = DBEmoticonTitlesHelper.getInstance().getWritableDatabase();							
			// Commits because setTransactionSuccessful is reached inside the open transaction
			// before endTransaction.
			db.beginTransaction();
			{
				for( FCEmoticonTitle et : etList ) {

					values.clear();
					values.put( "emoticon_title_id", et.emoticonTitleId);
					values.put( "emoticon_title_text", et.emoticonTitleText);
					values.put( "emoticon_title_type", et.emoticonTitleType);
					values.put( "insert_time", et.insertTime);
					values.put( "emoticon_title_ver", et.emoticonTitleVer);
					values.put( "is_downloaded", "N" );
					db.insertWithOnConflict( "emoticon_titles", null, values, SQLiteDatabase.CONFLICT_REPLACE );
				}
				
				if( db.inTransaction() == true ) {
					db.setTransactionSuccessful();
				}						
			}
			db.endTransaction();
		}
	}
	
	// sync(testcode)
	public static void syncEmoticonForDebug() {
		
		if( FCApp.debugMode == true ) {

			ArrayList<FCEmoticon> eList = new ArrayList<FCEmoticon>();			
			
			int imageTime = 300;
			for( int i = 1; i <= 87; i++ ) {
			
				final String emoticon_title_id = "0003";			
				// Pads the number to four digits after the title id. i = 7 gives "00030007", i =
				// 42 gives "00030042", and the last, i = 87, gives "00030087".
				final String emoticon_id = emoticon_title_id +
											( (Integer.toString(i).length() == 1) ? "000" : ( (Integer.toString(i).length() == 2) ? "00" : "" ) ) +
											i;

				FCEmoticon e = new FCEmoticon();
				e.emoticonId = emoticon_id;
				e.emoticonTitleId = "0003";
				e.emoticonText = "이모티콘";
				// The counter named imageTime fills insert_time, starting at 300 and dropping by
				// one per emoticon, so emoticon 1 gets 300 and emoticon 87 gets 214. image_time
				// itself is always 1.
				e.insertTime = imageTime;
				e.imageTime = 1;
				eList.add(e);
				
				imageTime--;
			}

			// insert into db					
			SQLiteDatabase db = DBEmoticonsHelper.getInstance().getWritableDatabase();							
			db.beginTransaction();
			{
				ContentValues values = new ContentValues();
				for( FCEmoticon e : eList ) {

					values.clear();
					values.put( "emoticon_id", e.emoticonId );
					values.put( "emoticon_title_id", e.emoticonTitleId );
					values.put( "emoticon_text", e.emoticonText);
					values.put( "insert_time", e.insertTime);
					values.put( "image_time", e.imageTime);
					db.insertWithOnConflict( "emoticons", null, values, SQLiteDatabase.CONFLICT_REPLACE );
				}
				
				if( db.inTransaction() == true ) {
					db.setTransactionSuccessful();
				}						
			}
			db.endTransaction();
		}		
	}
	
	// emoticontitle, emoticon 테이블 초기화(emoticontitle_id = 0003)
	public static void clearEmoticonForDebug() {
		
		if( FCApp.debugMode == true ) {
			
			// Only title 0003's rows are deleted, but the whole images table is dropped and the
			// image folder emptied, so images of every title are removed.
			DBEmoticonTitlesHelper.getInstance().deleteRow("emoticon_title_id = ?",
					new String[]{ "0003" } );
			DBEmoticonsHelper.getInstance().deleteRow("emoticon_title_id = ?",
					new String[]{ "0003" } );
			
			DBEmoticonImagesHelper.getInstance().dropAndCreateTable();
			FCFileHelper.clearFolder( FCApp.fileDir() + "EmoticonImage" );
		}
	}
}

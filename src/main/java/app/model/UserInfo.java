/*
 * Holds the signed-in user's profile as one shared object, loaded on first use from the myinfo row
 * whose _id is 0 and kept current from server JSON. getInstance builds the object lazily; its
 * constructor queries the database and hands the row to loadFromCursor, which copies each column
 * it finds and, when the crypt column is 1, decrypts a set of text fields and shifts birth.
 * fromJson and fromNeighborJson overwrite fields from JSON keys and, given a ContentValues, mirror
 * most of them under their column names for the caller to store. readJsonField fills fields one
 * member name at a time from a streaming reader. The static helpers all read through getInstance,
 * so they always answer for the shared instance rather than for a copy.
 */
package app.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AppContext;
import app.check.MiscUtils;
import app.db.MyInfoDbHelper;
import com.dralevel.somoim.helper.FCCryptHelper;
import com.dralevel.somoim.helper.FCLog;
import app.util.TextHelper;
import app.util.SomoimUtil;
import app.json.JsonReader;

/**
 * Every field starts at null or zero and changes only when loadFromCursor, fromJson,
 * fromNeighborJson or readJsonField assigns it; a column or key that is absent leaves the earlier
 * value in place.
 */
public final class UserInfo extends MiscUtils implements Cloneable {

	/**
	 * Returned by getInstance; createInstance replaces it with a freshly loaded object, so a
	 * reference taken before that keeps the old values.
	 */
	public static UserInfo instance;
	
	public String userId;
	public String fcid;
	public String name;
	public String nickname;
	public String password;
	public String phoneNum;
	
	/**
	 * getBirthYear passes this to SomoimUtil.yymmddToYear; when crypt is 1, loadFromCursor
	 * subtracts a fixed amount from any nonzero value read from the row.
	 */
	public int birth;
	public int ageLine;
	public int age;
	
	public String location;
	public String location2;
	
	public String sex;
	public String interests;
	public String home5;

	/**
	 * Flag text tested by isYesFlag in isPremiumUser.
	 */
	public String isPremiumUser;
	/**
	 * isProfileOpenUnset treats null here the same as a yes flag.
	 */
	public String isProfileOpen;

	public String itemLevel;
	public long lastSyncItemTime;

	public int step;
	
	public String keyword;
	public String keyword2;
	
	public String saying;
	
	public String isOpenChin;
	
	/**
	 * hasImage compares this to "Y" exactly, so null, "y" or any other text counts as no image.
	 */
	public String image;
	
	public String os;
	public String devId;
	public String notiId;
	public String fbid;

	public String nicknameInitial;
	
	public String nation;
	public int regTime;
	/**
	 * When loadFromCursor reads 1 here it decrypts the listed text fields in place; any other
	 * value leaves them as read from the row.
	 */
	public int crypt;
	public int joinWeek;
	public String joinMonth;

	public int lastTime;
	public int image1Time;
	public int image2Time;
	
	public String ngLocation1Id;
	public String ngLocation2Id;
	public String ngLocation3Id;
	public String ngLocation4Id;
	public String ngLocation4Zone;
	public String neighborId;
	public int joinNeighborTime;
	public String isJoinNeighbor;
	
	public String workingLocation4Id;
	public String workingNeighborId;
	
	public String bookmarkLocation4Id;
	public String bookmarkNeighborId;
	
	public String push2;
	public String push3;
	
	/**
	 * Always builds a new object, even when one already exists, so calling it again reloads the
	 * profile from the database; it shares the class lock with getInstance.
	 */
	public static synchronized void createInstance() {
		instance = new UserInfo();
		// The FC screens read the same row through FCMyInfo: it is read again with this one.
		com.dralevel.somoim.data.FCMyInfo.initMyInfo();
	}
	
	/**
	 * The first call, or any call after instance has been set to null, builds and loads the
	 * object; later calls return the same one.
	 */
	public static synchronized UserInfo getInstance() {
		if (null == instance) {
			createInstance();
		}
		return instance;
	}
	
	/**
	 * Reads only the row with _id 0; with no such row the object keeps its defaults. Any exception
	 * is logged and swallowed, so a failure partway through loadFromCursor leaves the fields set
	 * before it and defaults after it.
	 */
	public UserInfo() {
	    try {
			final MyInfoDbHelper help = MyInfoDbHelper.getInstance();
			final SQLiteDatabase db = help.getReadableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM myinfo WHERE _id = 0", null);
			int count = cursor.getCount();
			// Empty result: no stored profile, so return with every field at its default.
			if (count <= 0) {
				cursor.close();
				return;
			}

			// Places the cursor on the single row; loadFromCursor reads from the current position
			// and does not move it.
			cursor.moveToFirst();
			loadFromCursor(cursor);
			cursor.close();
			db.close();
	    } catch (Exception x) {
	        FCLog.exLog(x);
	    }
	}

	public static final boolean isMyFcid(String fcid) {
		// Compares against the shared instance's fcid through TextHelper.safeEquals, so a null
		// argument reaches that helper instead of being dereferenced here.
		return TextHelper.safeEquals(fcid, getInstance().fcid);
	}

	public static final boolean isPremiumUser() {
		return isYesFlag(getInstance().isPremiumUser);
	}

	public static final boolean isProfileOpenUnset() {
		String isProfileOpen = getInstance().isProfileOpen;
		// True when the flag was never stored or is a yes value; only a non-null value that
		// isYesFlag rejects gives false.
		return isProfileOpen == null || isYesFlag(isProfileOpen);
	}

	public static final LocationDetail getNeighborInfo() {
		final UserInfo myInfo = getInstance();
		// Starts from the four stored neighbor ids; names are copied only when location4Id passes
		// isValidCode and findById returns a row, otherwise the name fields stay as the new object
		// has them.
		LocationDetail neighborInfo = new LocationDetail();
		neighborInfo.location1Id = myInfo.ngLocation1Id;
		neighborInfo.location2Id = myInfo.ngLocation2Id;
		neighborInfo.location3Id = myInfo.ngLocation3Id;
		neighborInfo.location4Id = myInfo.ngLocation4Id;
		if (LocationDetail.isValidCode(neighborInfo.location4Id)) {
			LocationDetail detailFromDb = LocationDetail.findById(neighborInfo.location4Id);
			if (detailFromDb != null) {
				neighborInfo.location1Name = detailFromDb.location1Name;
				neighborInfo.location2Name = detailFromDb.location2Name;
				neighborInfo.location3Name = detailFromDb.location3Name;
				neighborInfo.location4Name = detailFromDb.location4Name;
			}
		}
		return neighborInfo;
	}

	public static final boolean hasImage() {
		String image = getInstance().image;
		// The null check comes first, so an unloaded profile gives false instead of throwing.
		return image != null && image.equals("Y");
	}

	/**
	 * The year part of birth, as sent under "ab".
	 */
	public final int getBirthYear() {
		// Uses whatever birth was last loaded, so after an encrypted row it is the shifted value.
		return SomoimUtil.yymmddToYear(birth);
	}

	public static final boolean hasNgLocation4() {
		// Same validity check getNeighborInfo applies before it looks up location names.
		return LocationDetail.isValidCode(getInstance().ngLocation4Id);
	}

	public final ArrayList getNeighborIds() {
		// Starts from the valid codes Region.filterValidCodes takes from location2 and appends
		// ngLocation2Id if it is valid and not already listed. Example: a filter result of [A, B]
		// with ngLocation2Id C gives [A, B, C]; with B it stays [A, B]. Unlike the static helpers
		// it reads this object's own fields, so it also works on a copy.
		ArrayList ngIds = Region.filterValidCodes(location2);
		if (Region.isValidCode(ngLocation2Id) && !ngIds.contains(ngLocation2Id)) {
			ngIds.add(ngLocation2Id);
		}
		return ngIds;
	}

	public static final boolean containsInterest(String columnValue) {
		// A null columnValue returns false without touching the instance.
		if (columnValue != null) {
			final UserInfo myInfo = getInstance();
			// Matching is exact string equality against each id parseValidIds returns. Example:
			// interests parsed to ["3", "12"] gives true for "12" at k = 1, and false for "1",
			// since a partial match does not count.
			ArrayList interests = Interest.parseValidIds(myInfo.interests);
			int interestsSize = interests.size();
			for (int k=0; k<interestsSize; ++k) {
				String interest = (String) interests.get(k);
				if (interest != null) {
					if (columnValue.equals(interest)) {
						return true;
					}
				}
			}
		}
		return false;
	}

    /**
     * Looks each column up by name and reads it only when getColumnIndex finds it, so a table
     * lacking a column leaves that field unchanged. The crypt block has to come after every field
     * it decrypts has been read, birth, location and location2 included; the columns read after
     * it, ng_location1_id onward, are never decrypted.
     */
    public final void loadFromCursor(Cursor cursor) {
		int index = cursor.getColumnIndex("fcid");
	    if (index >= 0) {
	    	this.fcid = cursor.getString(index);
	    }
		
		index = cursor.getColumnIndex("nickname");
	    if (index >= 0) {
	    	// Both name and nickname take the nickname column; this method reads no separate name
	    	// column.
	    	this.name = this.nickname = cursor.getString(index);
	    }
	    
		index = cursor.getColumnIndex("phone_num");
	    if (index >= 0) {
	    	this.phoneNum = cursor.getString(index);
	    }
		
		index = cursor.getColumnIndex("is_auto_allow_chin");
	    if (index >= 0) {
	    	cursor.getString(index);
	    }
	    
		index = cursor.getColumnIndex("is_open_chin");
	    if (index >= 0) {
	    	this.isOpenChin = cursor.getString(index);
	    }
	    
		index = cursor.getColumnIndex("image");
	    if (index >= 0) {
	    	this.image = cursor.getString(index);
	    }
		
		index = cursor.getColumnIndex("sex");
	    if (index >= 0) {
	    	this.sex = cursor.getString(index);
	    }
		
		index = cursor.getColumnIndex("nickname_initial");
	    if (index >= 0) {
	    	this.nicknameInitial = cursor.getString(index);
	    }
		
		index = cursor.getColumnIndex("noti_id");
	    if (index >= 0) {
	    	this.notiId = cursor.getString(index);
	    }
	    
		index = cursor.getColumnIndex("dev_id");
	    if (index >= 0) {
	    	this.devId = cursor.getString(index);
	    }
		
		index = cursor.getColumnIndex("os");
	    if (index >= 0) {
	    	this.os = cursor.getString(index);
	    }
		
		index = cursor.getColumnIndex("fbid");
	    if (index >= 0) {
	    	this.fbid = cursor.getString(index);
	    }
		
		index = cursor.getColumnIndex("user_id");
	    if (index >= 0) {
	    	this.userId = cursor.getString(index);
	    }
		
		index = cursor.getColumnIndex("saying");
	    if (index >= 0) {
	    	this.saying = cursor.getString(index);
	    }
		
		index = cursor.getColumnIndex("keyword");
	    if (index >= 0) {
	    	this.keyword = cursor.getString(index);
	    }
	    
		index = cursor.getColumnIndex("keyword2");
	    if (index >= 0) {
	    	this.keyword2 = cursor.getString(index);
	    }
	    
		index = cursor.getColumnIndex("key2ex");
	    if (index >= 0) {
	    	cursor.getString(index);
	    }
		
		index = cursor.getColumnIndex("password");
	    if (index >= 0) {
	    	this.password = cursor.getString(index);
	    }
		
		index = cursor.getColumnIndex("set_pw");
	    if (index >= 0) {
	    	cursor.getString(index);
	    }
		
		index = cursor.getColumnIndex("nation");
	    if (index >= 0) {
	    	this.nation = cursor.getString(index);
	    }
		
		index = cursor.getColumnIndex("step");
	    if (index >= 0) {
	    	this.step = cursor.getInt(index);
	    }
		
		index = cursor.getColumnIndex("age");
	    if (index >= 0) {
	    	this.age = cursor.getInt(index);
	    }
		
		index = cursor.getColumnIndex("favorited_cnt");
	    if (index >= 0) {
	    	cursor.getInt(index);
	    }
		
	    index = cursor.getColumnIndex("last_time");
	    if (index >= 0) {
	    	this.lastTime = cursor.getInt(index);
	    }
	    
	    index = cursor.getColumnIndex("image1_time");
	    if (index >= 0) {
	    	this.image1Time = cursor.getInt(index);
	    }
	    
	    index = cursor.getColumnIndex("image2_time");
	    if (index >= 0) {
	    	this.image2Time = cursor.getInt(index);
	    }
	    
	    index = cursor.getColumnIndex("image3_time");
	    if (index >= 0) {
	    	cursor.getInt(index);
	    }
	    
	    index = cursor.getColumnIndex("update_nickname_time");
	    if (index >= 0) {
	    	cursor.getInt(index);
	    }
	    
	    index = cursor.getColumnIndex("update_saying_time");
	    if (index >= 0) {
	    	cursor.getInt(index);
	    }
	    
	    index = cursor.getColumnIndex("update_keyword_time");
	    if (index >= 0) {
	    	cursor.getInt(index);
	    }
	    
	    index = cursor.getColumnIndex("update_keyword2_time");
	    if (index >= 0) {
	    	cursor.getInt(index);
	    }
	    
	    index = cursor.getColumnIndex("ido");
	    if (index >= 0) {
	    	cursor.getInt(index);
	    }
	    
	    index = cursor.getColumnIndex("home1");
	    if (index >= 0) {
	    	cursor.getString(index);
	    }
	    
	    index = cursor.getColumnIndex("home2");
	    if (index >= 0) {
	    	cursor.getString(index);
	    }
	    
	    index = cursor.getColumnIndex("home3");
	    if (index >= 0) {
	    	cursor.getString(index);
	    }
	    
	    index = cursor.getColumnIndex("home4");
	    if (index >= 0) {
	    	cursor.getString(index);
	    }
	    
	    index = cursor.getColumnIndex("home5");
	    if (index >= 0) {
	    	this.home5 = cursor.getString(index);
	    }
	    
	    index = cursor.getColumnIndex("interests");
	    if (index >= 0) {
	    	this.interests = cursor.getString(index);
	    }
	    
	    index = cursor.getColumnIndex("birth");
	    if (index >= 0) {
	    	this.birth = cursor.getInt(index);
	    }
	    
	    index = cursor.getColumnIndex("age_line");
	    if (index >= 0) {
	    	this.ageLine = cursor.getInt(index);
	    }
	    
	    index = cursor.getColumnIndex("location");
	    if (index >= 0) {
	    	this.location = cursor.getString(index);
	    }
	    
	    index = cursor.getColumnIndex("location2");
	    if (index >= 0) {
	    	this.location2 = cursor.getString(index);
	    }
	    
	    index = cursor.getColumnIndex("reg_time");
	    if (index >= 0) {
	    	this.regTime = cursor.getInt(index);
	    }
	    
	    index = cursor.getColumnIndex("join_week");
	    if (index >= 0) {
	    	this.joinWeek = cursor.getInt(index);
	    }
	    
	    index = cursor.getColumnIndex("join_month");
	    if (index >= 0) {
	    	this.joinMonth = cursor.getString(index);
	    }
	    
	    index = cursor.getColumnIndex("crypt");
	    if (index >= 0) {
			this.crypt = cursor.getInt(index);
			// Decryption happens only for a row flagged 1; this method writes nothing back to the
			// database, so the flag stays 1 and every later load of the row runs this branch
			// again.
			if (this.crypt == 1) {
				this.toString();
				final Context context = AppContext.context;
				final FCCryptHelper helper = FCCryptHelper.getInstance();
				// the stored birth value is offset while encrypted
				this.birth = this.birth == 0 ? 0 : this.birth - 41769203;
				// helper.decrypt receives each listed field even when it is null because its
				// column was absent. image, os, home5, isOpenChin and the ng, working, bookmark
				// and premium fields are not in this set.
				this.name = this.nickname = helper.decrypt(this.nickname);
				this.nicknameInitial = helper.decrypt(this.nicknameInitial);
				this.phoneNum = helper.decrypt(this.phoneNum);
				this.sex = helper.decrypt(this.sex);
				this.notiId = helper.decrypt(this.notiId);
				this.devId = helper.decrypt(this.devId);
				this.fbid = helper.decrypt(this.fbid);
				this.userId = helper.decrypt(this.userId);
				this.saying = helper.decrypt(this.saying);
				this.keyword = helper.decrypt(this.keyword);
				this.keyword2 = helper.decrypt(this.keyword2);
				this.password = helper.decrypt(this.password);
				this.nation = helper.decrypt(this.nation);
				this.interests = helper.decrypt(this.interests);
				this.location = helper.decrypt(this.location);
				this.location2 = helper.decrypt(this.location2);
			}
	    }
	    
	    index = cursor.getColumnIndex("is_teacher");
	    if (index >= 0) {
	    	cursor.getString(index);
	    }
		
		index = cursor.getColumnIndex("ng_location1_id");
	    if (index >= 0) {
	    	this.ngLocation1Id = cursor.getString(index);
	    }
		
		index = cursor.getColumnIndex("ng_location2_id");
	    if (index >= 0) {
	    	this.ngLocation2Id = cursor.getString(index);
	    }
		
		index = cursor.getColumnIndex("ng_location3_id");
	    if (index >= 0) {
	    	this.ngLocation3Id = cursor.getString(index);
	    }
		
		index = cursor.getColumnIndex("ng_location4_id");
	    if (index >= 0) {
	    	this.ngLocation4Id = cursor.getString(index);
	    }

		index = cursor.getColumnIndex("neighbor_id");
	    if (index >= 0) {
	    	this.neighborId = cursor.getString(index);
	    }
	    
	    index = cursor.getColumnIndex("join_neighbor_time");
	    if (index >= 0) {
	    	this.joinNeighborTime = cursor.getInt(index);
	    }

		index = cursor.getColumnIndex("is_join_neighbor");
	    if (index >= 0) {
	    	this.isJoinNeighbor = cursor.getString(index);
	    }

		index = cursor.getColumnIndex("ng_location4_zone");
	    if (index >= 0) {
	    	this.ngLocation4Zone = cursor.getString(index);
	    }

		index = cursor.getColumnIndex("working_location4_id");
	    if (index >= 0) {
	    	this.workingLocation4Id = cursor.getString(index);
	    }

		index = cursor.getColumnIndex("bookmark_location4_id");
	    if (index >= 0) {
	    	this.bookmarkLocation4Id = cursor.getString(index);
	    }
	    
		index = cursor.getColumnIndex("working_neighbor_id");
	    if (index >= 0) {
	    	this.workingNeighborId = cursor.getString(index);
	    }
	    
		index = cursor.getColumnIndex("bookmark_neighbor_id");
	    if (index >= 0) {
	    	this.bookmarkNeighborId = cursor.getString(index);
	    }

		index = cursor.getColumnIndex("is_premium_user");
	    if (index >= 0) {
	    	this.isPremiumUser = cursor.getString(index);
	    }

		index = cursor.getColumnIndex("is_profile_open");
	    if (index >= 0) {
	    	this.isProfileOpen = cursor.getString(index);
	    }

		index = cursor.getColumnIndex("item_level");
	    if (index >= 0) {
	    	this.itemLevel = cursor.getString(index);
	    }

		index = cursor.getColumnIndex("last_sync_item_time");
	    if (index >= 0) {
	    	// Read as a long, unlike the other time columns, to fit the long field.
	    	this.lastSyncItemTime = cursor.getLong(index);
	    }

	}
	
	public final UserInfo copy() throws CloneNotSupportedException {
		// Shallow copy through clone: primitives are copied, and the String fields point at the
		// same objects, which Java never lets change.
		return (UserInfo)this.clone();
	}

	/**
	 * For each short key that is present and not JSON null, sets the field and, when cv is not
	 * null, puts the value under its column name; missing keys leave both alone. A value that
	 * cannot be read as a number makes getInt or getLong throw JSONException, which leaves the
	 * fields set before it already changed and the later ones untouched.
	 */
	public final void fromJson(JSONObject json, ContentValues cv) throws JSONException {

		if (!json.isNull("id")) {
			this.fcid = json.getString("id");
			if (cv != null) {
				cv.put("fcid", this.fcid);
			}
		}
		
		if (!json.isNull("n")) {
			this.nickname = json.getString("n");
			// Written to both the nickname and name columns, while loadFromCursor reads only
			// nickname back for both fields.
			this.name = this.nickname;
			if (cv != null) {
				cv.put("nickname", this.nickname);
				cv.put("name", this.nickname);
			}
		}
		
		if (!json.isNull("pn")) {
			this.phoneNum = json.getString("pn");
			if (cv != null) {
				cv.put("phone_num", this.phoneNum);
			}
		}
		
		if (!json.isNull("s")) {
			this.sex = json.getString("s");
			if (cv != null) {
				cv.put("sex", this.sex);
			}
		}
		
		if (!json.isNull("nid")) {
			this.notiId = json.getString("nid");
			if (cv != null) {
				cv.put("noti_id", this.notiId);
			}
		}
		
		if (!json.isNull("dev")) {
			this.devId = json.getString("dev");
			if (cv != null) {
				cv.put("dev_id", this.devId);
			}
		}
		
		if (!json.isNull("k")) {
			this.keyword = json.getString("k");
			if (cv != null) {
				cv.put("keyword", this.keyword);
			}
		}
		
		if (!json.isNull("i")) {
			this.image = json.getString("i");
			if (cv != null) {
				cv.put("image", this.image);
			}
		}
		
		if (!json.isNull("i_t")) {
			this.image1Time = json.getInt("i_t");
			if (cv != null) {
				cv.put("image1_time", this.image1Time);
			}
		}
		
		if (!json.isNull("i2_t")) {
			this.image2Time = json.getInt("i2_t");
			if (cv != null) {
				cv.put("image2_time", this.image2Time);
			}
		}

		if (!json.isNull("rt")) {
			this.regTime = json.getInt("rt");
			if (cv != null) {
				cv.put("reg_time", this.regTime);
			}
		}

		if (!json.isNull("bir")) {
			this.birth = json.getInt("bir");
			if (cv != null) {
				cv.put("birth", this.birth);
			}
		}

		if (!json.isNull("al")) {
			this.ageLine = json.getInt("al");
			if (cv != null) {
				cv.put("age_line", this.ageLine);
			}
		}

		if (!json.isNull("it")) {
			this.interests = json.getString("it");
			if (cv != null) {
				cv.put("interests", this.interests);
			}
		}
		
		if (!json.isNull("loc")) {
			this.location = json.getString("loc");
			if (cv != null) {
				cv.put("location", this.location);
			}
		}
		
		if (!json.isNull("loc2")) {
			this.location2 = json.getString("loc2");
			if (cv != null) {
				cv.put("location2", this.location2);
			}
		}
		
		if (!json.isNull("pw")) {
			this.password = json.getString("pw");
			if (cv != null) {
				cv.put("password", this.password);
			}
		}
		
		if (!json.isNull("teach")) {
			// Not kept on the object; this value reaches the database only through cv.
			String is_teacher = json.getString("teach");
		    if (cv != null) {
		    	cv.put("is_teacher", is_teacher);
		    }
		}
		
		// Neighbor keys are handled here, between the teach key and the working and bookmark keys,
		// so a full response updates them as well.
		fromNeighborJson(json, cv);

		if (!json.isNull("w_loc4")) {
			this.workingLocation4Id = json.getString("w_loc4");
			if (cv != null) {
				cv.put("working_location4_id", this.workingLocation4Id);
			}
		}

		if (!json.isNull("b_loc4")) {
			this.bookmarkLocation4Id = json.getString("b_loc4");
			if (cv != null) {
				cv.put("bookmark_location4_id", this.bookmarkLocation4Id);
			}
		}
		
		if (!json.isNull("w_ng_id")) {
			this.workingNeighborId = json.getString("w_ng_id");
			if (cv != null) {
				cv.put("working_neighbor_id", this.workingNeighborId);
			}
		}
		
		if (!json.isNull("b_ng_id")) {
			this.bookmarkNeighborId = json.getString("b_ng_id");
			if (cv != null) {
				cv.put("bookmark_neighbor_id", this.bookmarkNeighborId);
			}
		}
		
		if (!json.isNull("ipu")) {
			this.isPremiumUser = json.getString("ipu");
			if (cv != null) {
				cv.put("is_premium_user", this.isPremiumUser);
			}
		}
		
		if (!json.isNull("ipo")) {
			this.isProfileOpen = json.getString("ipo");
			if (cv != null) {
				cv.put("is_profile_open", this.isProfileOpen);
			}
		}
		
		if (!json.isNull("il")) {
			this.itemLevel = json.getString("il");
			if (cv != null) {
				// Reads il from json again rather than using the field; the two hold the same
				// value.
				cv.put("item_level", json.getString("il"));
			}
		}
		
		if (!json.isNull("lsi_t")) {
			this.lastSyncItemTime = json.getLong("lsi_t");
			if (cv != null) {
				cv.put("last_sync_item_time", json.getLong("lsi_t"));
			}
		}
		
		if (!json.isNull("h5")) {
			this.home5 = json.getString("h5");
			if (cv != null) {
				cv.put("home5", json.getString("h5"));
			}
		}
		
		if (!json.isNull("push")) {
			json.getString("push");
		}
		
		if (!json.isNull("push2")) {
			// push2 and push3 set fields only; this method never puts them into cv.
			this.push2 = json.getString("push2");
		}
		
		if (!json.isNull("push3")) {
			this.push3 = json.getString("push3");
		}
		
	} // end of fromJson

	/**
	 * Applies the same present-and-not-null rule as fromJson to the ng keys. Called alone, it
	 * changes only these eight fields and their columns.
	 */
	public final void fromNeighborJson(JSONObject json, ContentValues cv) throws JSONException {
		if (!json.isNull("ng_loc1")) {
			this.ngLocation1Id = json.getString("ng_loc1");
			if (cv != null) {
				cv.put("ng_location1_id", this.ngLocation1Id);
			}
		}
		
		if (!json.isNull("ng_loc2")) {
			this.ngLocation2Id = json.getString("ng_loc2");
			if (cv != null) {
				cv.put("ng_location2_id", this.ngLocation2Id);
			}
		}
		
		if (!json.isNull("ng_loc3")) {
			this.ngLocation3Id = json.getString("ng_loc3");
			if (cv != null) {
				cv.put("ng_location3_id", this.ngLocation3Id);
			}
		}
		
		if (!json.isNull("ng_loc4")) {
			this.ngLocation4Id = json.getString("ng_loc4");
			if (cv != null) {
				cv.put("ng_location4_id", this.ngLocation4Id);
			}
		}

		if (!json.isNull("ng_id")) {
			this.neighborId = json.getString("ng_id");
			if (cv != null) {
				cv.put("neighbor_id", this.neighborId);
			}
		}

		if (!json.isNull("jng_t")) {
			this.joinNeighborTime = json.getInt("jng_t");
			if (cv != null) {
				cv.put("join_neighbor_time", this.joinNeighborTime);
			}
		}

		if (!json.isNull("ijng")) {
			this.isJoinNeighbor = json.getString("ijng");
			if (cv != null) {
				cv.put("is_join_neighbor", this.isJoinNeighbor);
			}
		}

		if (!json.isNull("ng_loc4_zn")) {
			this.ngLocation4Zone = json.getString("ng_loc4_zn");
			if (cv != null) {
				cv.put("ng_location4_zone", this.ngLocation4Zone);
			}
		}
	}


    @Override
	public final Object clone() throws CloneNotSupportedException {
		// Object.clone succeeds because the class implements Cloneable; the cast only narrows the
		// returned type.
		return (UserInfo)super.clone();
	}

    @Override
    public final String toString() {
    	// Builds one line of field values for logging; a null field prints as the text null.
    	String info = null;
    	
		info = "fcid = " + fcid + ", step = " + step;
		info += ", name = " + name;
		info += ", nickname = " + nickname;
		info += ", isPremiumUser = " + isPremiumUser;
		info += ", isProfileOpen = " + isProfileOpen;
		info += ", itemLevel = " + itemLevel;
		info += ", lastSyncItemTime = " + lastSyncItemTime;
		info += ", phone_num = " + phoneNum;
		info += ", birth = " + birth;
		info += ", home5 = " + home5;
		info += ", ageLine = " + ageLine;
		info += ", sex = " + sex;
		info += ", interests = " + interests;
		info += ", location = " + location;
		info += ", location2 = " + location2;
		info += ", ngLocation1Id = " + ngLocation1Id;
		info += ", ngLocation2Id = " + ngLocation2Id;
		info += ", ngLocation3Id = " + ngLocation3Id;
		info += ", ngLocation4Id = " + ngLocation4Id;
		info += ", ngLocation4Zone = " + ngLocation4Zone;
		info += ", neighborId = " + neighborId;
		info += ", joinNeighborTime = " + joinNeighborTime;
		info += ", isJoinNeighbor = " + isJoinNeighbor;
		info += ", workingLocation4Id = " + workingLocation4Id;
		info += ", workingNeighborId = " + workingNeighborId;
		info += ", bookmarkLocation4Id = " + bookmarkLocation4Id;
		info += ", bookmarkNeighborId = " + bookmarkNeighborId;
		info += ", isPremiumUser = " + isPremiumUser;
		info += ", isProfileOpen = " + isProfileOpen;
		info += ", itemLevel = " + itemLevel;
		info += ", lastSyncItemTime = " + lastSyncItemTime;
		info += ", image = " + image;
		info += ", os = " + os;
		info += ", keyword  = " + keyword;
		info += ", lastTime = " + lastTime;
		info += ", regTime = " + regTime;
		info += ", joinWeek = " + joinWeek;
		info += ", join_month = " + joinMonth;
		info += ", dev_id = " + devId;
		info += ", noti_id = " + notiId;
		info += ", password = " + password;
		info += ", crypt = " + crypt;

		return info;
    }

    @Override
    public final void readJsonField(JsonReader jreader, String nameStr) {
    	try {
			if (nameStr.equals("name")) {
				this.name = jreader.readString();
				this.nickname = jreader.readString();
			}
			else if (nameStr.equals("sex")) {
				this.sex = jreader.readString();
			}
			else if (nameStr.equals("loc")) {
				this.location = jreader.readString();
			}
			else if (nameStr.equals("loc2")) {
				this.location2 = jreader.readString();
			}
			else if (nameStr.equals("bir")) {
				this.birth = jreader.readInt();
			}
			else if (nameStr.equals("img")) {
				this.image = jreader.readString();
			}
			else if (nameStr.equals("img_t")) {
				// Image time arrives as img_t here but as i_t in fromJson; both fill image1Time.
				this.image1Time = jreader.readInt();
			}
			else if (nameStr.equals("i2_t")) {
				this.image2Time = jreader.readInt();
			}
			else if (nameStr.equals("it")) {
				this.interests = jreader.readString();
			}
			else if (nameStr.equals("key")) {
				this.keyword = jreader.readString();
			}
			else if (nameStr.equals("teach")) {
				jreader.readString();
			}
			else if (nameStr.equals("ng_loc1")) {
				this.ngLocation1Id = jreader.readString();
			}
			else if (nameStr.equals("ng_loc2")) {
				this.ngLocation2Id = jreader.readString();
			}
			else if (nameStr.equals("ng_loc3")) {
				this.ngLocation3Id = jreader.readString();
			}
			else if (nameStr.equals("ng_loc4")) {
				this.ngLocation4Id = jreader.readString();
			}
			else if (nameStr.equals("ng_id")) {
				this.neighborId = jreader.readString();
			}
			else if (nameStr.equals("jng_t")) {
				this.joinNeighborTime = jreader.readInt();
			}
			else if (nameStr.equals("ijng")) {
				this.isJoinNeighbor = jreader.readString();
			}
			else if (nameStr.equals("ng_loc4_zn")) {
				this.ngLocation4Zone = jreader.readString();
			}
			else if (nameStr.equals("w_loc4")) {
				this.workingLocation4Id = jreader.readString();
			}
			else if (nameStr.equals("b_loc4")) {
				this.bookmarkLocation4Id = jreader.readString();
			}
			else if (nameStr.equals("w_ng_id")) {
				this.workingNeighborId = jreader.readString();
			}
			else if (nameStr.equals("b_ng_id")) {
				this.bookmarkNeighborId = jreader.readString();
			}
			else if (nameStr.equals("ipu")) {
				this.isPremiumUser = jreader.readString();
			}
			else if (nameStr.equals("ipo")) {
				this.isProfileOpen = jreader.readString();
			}
			else if (nameStr.equals("il")) {
				this.itemLevel = jreader.readString();
			}
			else if (nameStr.equals("lsi_t")) {
				// Read as a long, to match the long field and the getLong used in fromJson.
				this.lastSyncItemTime = jreader.readLong();
			}
			else if (nameStr.equals("h5")) {
				this.home5 = jreader.readString();
			}
			else if (nameStr.equals("push")) {
				jreader.readString();
			}
			else if (nameStr.equals("push2")) {
				this.push2 = jreader.readString();
			}
			else if (nameStr.equals("push3")) {
				this.push3 = jreader.readString();
			}
    	} catch (Exception x) {
    		FCLog.exLog(x);
    	}
	}
}
